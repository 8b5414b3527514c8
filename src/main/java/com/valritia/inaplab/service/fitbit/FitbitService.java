/*
 * Retrofit declaration of the Fitbit Web API calls, with paths relative to the client's base URL.
 * Each call is sent only when its Observable is subscribed, once per subscription.
 */
package com.valritia.inaplab.service.fitbit;

import com.valritia.inaplab.model.cloud_api_response.FitbitDeviceResponse;
import com.valritia.inaplab.model.cloud_api_response.FitbitTokenResponse;

import java.util.List;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

public interface FitbitService {
    // get the access token
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth2/token")
    Observable<FitbitTokenResponse> getAccessToken(@Query("code") String code,
                                            @Query("grant_type") String grantType,
                                            @Query("redirect_uri") String redirectUri,
                                            @Header("Authorization") String authorization);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth2/token")
    Observable<FitbitTokenResponse> refreshAccessToken(@Query("grant_type") String grantType,
                                                @Query("refresh_token") String refreshToken,
                                                @Header("Authorization") String authorization);

    /**
     * In the Fitbit Web API, the "-" segment means the user who owns the token. The Authorization
     * value must carry its scheme prefix.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("1/user/-/devices.json")
    Observable<List<FitbitDeviceResponse>> getFitbitDevice(@Header("Authorization") String authorization);

}
