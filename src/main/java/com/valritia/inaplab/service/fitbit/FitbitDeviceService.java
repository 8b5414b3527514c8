/*
 * Describes the app's Fitbit operations, each returning an Observable: OAuth token exchange and
 * refresh, listing the account's Fitbit devices, and listing, adding and removing pairings.
 */
package com.valritia.inaplab.service.fitbit;

import com.valritia.inaplab.model.cloud_api_request.FitbitAddDeviceRequest;
import com.valritia.inaplab.model.cloud_api_response.FitbitDeviceResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitTokenResponse;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.DownloadPairResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Token and device-list calls go to the Fitbit API; the pairing calls go through
 * getValritiaServiceInstance, as FitbitServiceImpl shows.
 */
public interface FitbitDeviceService {

    /**
     * Exchanges an OAuth authorisation code for tokens. The authorisation value is sent as the
     * Authorization header exactly as given.
     */
    Observable<FitbitTokenResponse> getAccessToken(String code, String grantType, String redirectUri, String authorisation);

    Observable<FitbitTokenResponse> refreshAccessToken(String grantType, String refreshToken, String authorisation);

    Observable<List<FitbitDeviceResponse>> getFitbitDevice(String authorisation);

    Observable<CloudResponse<List<DownloadPairResponse>>> getPairFitbitDevice(String token);

    /**
     * Returns a raw CloudResponse with no typed payload, as deleteFitbitDevice does.
     */
    Observable<CloudResponse> addFitbitDevice(String token, FitbitAddDeviceRequest fitbitAddDeviceRequest);

    Observable<CloudResponse> deleteFitbitDevice(String token, String deviceId);
}
