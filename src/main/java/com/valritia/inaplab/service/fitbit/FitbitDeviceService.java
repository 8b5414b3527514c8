package com.valritia.inaplab.service.fitbit;

import com.valritia.inaplab.model.cloud_api_request.FitbitAddDeviceRequest;
import com.valritia.inaplab.model.cloud_api_response.FitbitDeviceResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitTokenResponse;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.DownloadPairResponse;

import java.util.List;

import rf.h_2;

/**
 * Token and device-list calls go to the Fitbit API; the pairing calls go through
 * getValritiaServiceInstance, as FitbitServiceImpl shows.
 */
public interface FitbitDeviceService {

    /**
     * authorisation is sent unchanged as the Authorization header value.
     */
    h_2<FitbitTokenResponse> getAccessToken(String code, String grantType, String redirectUri, String authorisation);

    h_2<FitbitTokenResponse> refreshAccessToken(String grantType, String refreshToken, String authorisation);

    h_2<List<FitbitDeviceResponse>> getFitbitDevice(String authorisation);

    h_2<CloudResponse<List<DownloadPairResponse>>> getPairFitbitDevice(String token);

    /**
     * The request object is sent as a JSON body.
     */
    h_2<CloudResponse> addFitbitDevice(String token, FitbitAddDeviceRequest fitbitAddDeviceRequest);

    h_2<CloudResponse> deleteFitbitDevice(String token, String deviceId);
}
