/*
 * Every method only builds an Observable from a CloudService client and returns it without
 * subscribing, so nothing goes over the network until the caller subscribes. Only addFitbitDevice
 * does work of its own, turning its request object into a JSON body.
 */
package com.valritia.inaplab.service.fitbit;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_request.FitbitAddDeviceRequest;
import com.valritia.inaplab.model.cloud_api_response.FitbitDeviceResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitTokenResponse;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.CloudService;
import com.valritia.inaplab.service.network.DownloadPairResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fitbit OAuth and device listing use the Fitbit client. Listing pairs, pairing and deleting use
 * the client from getValritiaServiceInstance.
 */
public class FitbitServiceImpl implements FitbitDeviceService {

    @Override
    public Observable<FitbitTokenResponse> getAccessToken(String code, String grantType, String redirectUri, String authorisation) {
        return CloudService.getFitbitServiceInstance().getAccessToken(code, grantType, redirectUri, authorisation);
    }

    @Override
    public Observable<FitbitTokenResponse> refreshAccessToken(String grantType, String refreshToken, String authorisation) {
        return CloudService.getFitbitServiceInstance().refreshAccessToken(grantType, refreshToken, authorisation);
    }

    @Override
    public Observable<List<FitbitDeviceResponse>> getFitbitDevice(String authorisation) {
        return CloudService.getFitbitServiceInstance().getFitbitDevice(authorisation);
    }

    @Override
    public Observable<CloudResponse<List<DownloadPairResponse>>> getPairFitbitDevice(String token) {
        // Passes the token unchanged to the backend's getPairDeviceInfo. Nothing here filters the
        // result down to Fitbit devices.
        return CloudService.getValritiaServiceInstance().getPairDeviceInfo(token);
    }

    @Override
    public Observable<CloudResponse> addFitbitDevice(String token, FitbitAddDeviceRequest fitbitAddDeviceRequest) {
        // A new Gson is created on each call and serialises the request's fields to JSON. By
        // Gson's default, null fields are left out.
        String json = new Gson().toJson(fitbitAddDeviceRequest);
        // The explicit utf-8 charset makes OkHttp encode the JSON as UTF-8 and send that
        // Content-Type with the pair request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return CloudService.getValritiaServiceInstance().pair(token, body);
    }

    @Override
    public Observable<CloudResponse> deleteFitbitDevice(String token, String deviceId) {
        return CloudService.getValritiaServiceInstance().deleteDevice(token, deviceId);
    }
}
