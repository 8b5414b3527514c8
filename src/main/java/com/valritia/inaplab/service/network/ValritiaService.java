/*
 * Declares the cloud API as Retrofit endpoints. Each method's annotations fix the HTTP verb and a
 * path relative to the base URL. They also fix where each argument goes: the Authorization header,
 * the query string, a path segment, a request body or a multipart part. Most endpoints have an
 * Observable form, which sends the request when it is subscribed, and some also have a Call form,
 * which sends only on execute or enqueue; both forms of a pair build the same request. Versioned
 * paths such as v2/upload and v4/record are separate endpoints beside the unversioned ones, and
 * the method the caller invokes picks which one is hit.
 */
package com.valritia.inaplab.service.network;

import com.valritia.inaplab.model.SmsVerifyModel;
import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.model.cloud_api_request.PairDeviceRequest;
import com.valritia.inaplab.model.cloud_api_request.StrengthRecordsRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueStrengthLoopRequest;
import com.valritia.inaplab.model.cloud_api_request.TongueTrainingSecDetailRequest;
import com.valritia.inaplab.model.cloud_api_request.UploadComplianceRequest;
import com.valritia.inaplab.model.cloud_api_request.UploadRemoteResultRequest;
import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.cloud_api_response.HistoryRecordResponse;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.cloud_api_response.RemoteTherapyAuthResponse;
import com.valritia.inaplab.model.cloud_api_response.TherapyRecordResponse;
import com.valritia.inaplab.model.cloud_api_response.TongueTrainingRecordResponse;
import com.valritia.inaplab.model.cloud_api_response.TreatmentTimeResponse;
import com.valritia.inaplab.model.cloud_api_response.UserInfoResponse;
import com.valritia.inaplab.model.entity.DeviceHistory;
import com.valritia.inaplab.model.entity.PressureInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import io.reactivex.rxjava3.core.Observable;

public interface ValritiaService {
    // region login/register

    /**
     * login
     */
    @POST("login")
    Observable<CloudResponse<LoginRegisterResponse>> login(
            @Query("media_id") String media_id,
            @Body RequestBody account
    );

    /**
     * sso/v2/alibaba
     */
    @POST("sso/v2/alibaba")
    Observable<CloudResponse<LoginRegisterResponse>> smsSignIn(
            @Query("media_id") String media_id,
            @Body SmsVerifyModel smsVerify
    );

    /**
     * register
     */
    @POST("register")
    Observable<CloudResponse<LoginRegisterResponse>> register(@Query("media_id")String media_id, @Body RequestBody body);

    /**
     * register
     */
    @POST("register")
    Call<CloudResponse<LoginRegisterResponse>> registerByCall(@Query("media_id")String media_id, @Body RequestBody body);

    /**
     * register check account
     */
    @GET("register")
    Observable<CloudResponse> registerCheckAccountExist(
            @Query("email") String namespace
    );

    /**
     * resetpassword
     */
    @POST("resetpassword")
    Observable<CloudResponse> resetpassword(@Body RequestBody body);

    // endregion

    // region user account

    /**
     * logout
     */
    @PUT("logout")
    Observable<CloudResponse> logout(
            @Header("Authorization") String auth,
            @Query("media_id") String mediaId
    );

    /**
     * password
     */
    @PUT("password")
    Observable<CloudResponse> changePassword(
            @Header("Authorization") String auth,
            @Body RequestBody body
    );

    /**
     * password phone register
     */
    @PUT("password_phone_register")
    Observable<CloudResponse> changePhonePassword(
            @Header("Authorization") String auth,
            @Body RequestBody body
    );

    /**
     * delete account
     */
    @DELETE("account")
    Observable<CloudResponse> deleteUserData(
            @Header("Authorization") String auth
    );
    // endregion

    // region user setting

    /**
     * userinnfo user setting
     */
    @PUT("userinfo")
    Observable<CloudResponse> uploadUserInfo(
            @Header("Authorization") String auth,
            @Body RequestBody body
    );

    /**
     * userinnfo user setting
     */
    @GET("userinfo")
    Observable<CloudResponse<UserInfoResponse>> getUserInfo(
            @Header("Authorization") String auth
    );

    /**
     * uploadPhoto
     */
    @Multipart
    @PUT("photo")
    Observable<CloudResponse> uploadPhoto(
            @Header("Authorization") String auth,
            @Part  MultipartBody.Part body
    );

    /**
     * uploadPhoto for test
     */
    @Multipart
    @PUT("lucira_photo")
    Call<CloudResponse> uploadPhotoByCall(
            @Part  MultipartBody.Part body,
            @Part("test_phone") String body2
    );

    /**
     * downloadPhoto
     */
    @Streaming
    @GET("photo")
    Observable<ResponseBody> getPhoto(
            @Header("Authorization") String auth
    );

    // endregion

    // region device

    /**
     * pair
     */
    @POST("pair")
    Observable<CloudResponse> pair(
            @Header("Authorization") String auth,
            @Body RequestBody body
    );

    /**
     * pair
     */
    @POST("pair")
    Observable<CloudResponse> pair(
            @Header("Authorization") String auth,
            @Body PairDeviceRequest body
    );

    /**
     * device remote therapy
     */
    @GET("device_remote_therapy")
    Call<CloudResponse<RemoteTherapyAuthResponse>> getShouldTherapy(
            @Header("Authorization") String token,
             @Query("serial") String serial
    );

    /**
     * 傳送遠端治療資料
     */
    @POST("remote_therapy")
    Call<CloudResponse> uploadTherapyConfig(@Header("Authorization") String token,
                                 @Body UploadRemoteResultRequest request);

    /**
     * 傳送遠端使用者確認資訊
     */
    @GET("remote_therapy")
    Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyAuth(
            @Header("Authorization") String token,
            @Query("serial") String serial,
            @Query("auth_code") String authCode);

    /**
     * 傳送遠端使用者確認資訊(無authCode)
     */
    @GET("remote_therapy_without_auth_code")
    Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyWithoutAuth(
            @Header("Authorization") String token,
            @Query("serial") String serial);

    /**
     * pair
     */
    @GET("pair")
    Observable<CloudResponse<List<DownloadPairResponse>>> getPairDeviceInfo(
            @Header("Authorization") String auth
    );

    /**
     * pair
     */
    @DELETE("pair/{serial}")
    Observable<CloudResponse> deleteDevice(
            @Header("Authorization") String auth,
            @Path("serial") String serial
    );

    // endregion

    // region treatment

    /**
     * get history record
     */
    @GET("upload")
    Observable<CloudResponse<List<HistoryRecordResponse>>> getHistoryRecords( @Header("Authorization") String auth);

    /**
     * get history record V.2
     */
    @GET("v2/upload")
    Observable<CloudResponse<List<HistoryRecordResponse>>> getHistoryRecordsVersion2( @Header("Authorization") String auth);

    /**
     * get remote therapy history
     */
    @GET("remote_therapy_history")
    Call<CloudResponse<TherapyRecordResponse>> getTherapyHistoryRecords( @Header("Authorization") String auth);

    /**
     * get Device history
     */
    @GET("pairhistory")
    Observable<CloudResponse<List<DeviceHistory>>> getDeviceHistoryList( @Header("Authorization") String auth);

    /**
     * get tongue training records
     */
    @GET("strength")
    Observable<CloudResponse<List<TongueTrainingRecordResponse>>> getTongueTrainingRecords( @Header("Authorization") String auth, @Query("mode") Number mode);

    /**
     * upload strength records
     */
    @POST("strength")
    Observable<CloudResponse> uploadStrengthRecords(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                    @Body  StrengthRecordsRequest request);

    /**
     * upload strength records
     */
    @POST("strength")
    Call<CloudResponse> uploadStrengthRecordsByCall(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                    @Body  StrengthRecordsRequest request);
    /**
     * upload tongue strength loop result
     */
    @POST("strengthresult")
    Observable<CloudResponse> uploadStrengthLoopResult(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                    @Body  TongueStrengthLoopRequest request);

    /**
     * 上傳耐力測試紀錄
     */
    @POST("endurancedata")
    Observable<CloudResponse> uploadEnduranceSecondsData(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                         @Body TongueTrainingSecDetailRequest request);

    /**
     * 上傳耐力測試紀錄
     */
    @POST("endurancedata")
    Call<CloudResponse> uploadEnduranceSecondsDataByCall(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                         @Body TongueTrainingSecDetailRequest request);

    /**
     * 上傳 compliance 紀錄
     */
    @POST("compliance")
    Observable<CloudResponse> uploadCompliance(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                               @Body UploadComplianceRequest request);

    /**
     * 上傳 compliance 紀錄 V2
     */
    @POST("v2/compliance")
    Observable<CloudResponse> uploadComplianceVersion2(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                               @Body UploadComplianceRequest request);

    /**
     * 上傳治療紀錄
     */
    @Multipart
    @POST("upload")
    Observable<CloudResponse> uploadRecords(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                            @Part MultipartBody.Part uploadFile, @Part("device_type") RequestBody deviceType,
                                            @Part("os_version") RequestBody osVersion, @Part("app_version") RequestBody appVersion,
                                            @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);
    /**
     * 上傳治療紀錄 (Call)
     */
    @Multipart
    @POST("upload")
    Call<CloudResponse> uploadRecordsByCall(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                            @Part MultipartBody.Part uploadFile, @Part("device_type") RequestBody deviceType,
                                            @Part("os_version") RequestBody osVersion, @Part("app_version") RequestBody appVersion,
                                            @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    /**
     * 上傳治療紀錄 V2 (Call)
     */
    @Multipart
    @POST("v2/upload")
    Call<CloudResponse> uploadRecordsByCallVersion2(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                            @Part MultipartBody.Part uploadFile, @Part("device_type") RequestBody deviceType,
                                            @Part("os_version") RequestBody osVersion, @Part("app_version") RequestBody appVersion,
                                            @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);
    /**
     * 上傳治療紀錄V2
     */
    @Multipart
    @POST("v2/upload")
    Observable<CloudResponse> uploadRecordsVersion2(@Header("Authorization") String auth, @Query("timezone") Number timezone,
                                                      @Part MultipartBody.Part uploadFile, @Part("device_type") RequestBody deviceType,
                                                      @Part("os_version") RequestBody osVersion, @Part("app_version") RequestBody appVersion,
                                                      @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    /**
     * 更新備註
     */
    @PUT("note")
    Observable<CloudResponse> updateNote(@Header("Authorization") String auth, @Body RequestBody body);
    // endregion

    // region time
    /**
     * verifytoken
     */
    @GET("verifytoken")
    Observable<CloudResponse> verifytoken(@Header("Authorization") String auth);

    /**
     * 檢查 Token 是否有效
     */
    @GET("verifytoken")
    Call<CloudResponse> verifyTokenByCall(@Header("Authorization") String auth);

    /**
     * get treatment time
     */
    @GET("treatime")
    Observable<CloudResponse<TreatmentTimeResponse>> getTreatmentTime(@Header("Authorization") String auth, @Query("timezone") Number timezone);

    /**
     * 下載治療紀錄
     */
    @GET("record/{datetime_type}")
    Observable<CloudResponse<List<DownloadRecordsResponse>>> downloadRecords(@Header("Authorization") String auth,
                                                                     @Path("datetime_type") String datetimeType);

    /**
     * 下載治療紀錄 (Call)
     */
    @GET("v4/record/{datetime_type}")
    Call<CloudResponse<List<DownloadRecordsResponse>>> downloadRecordsByCall(@Header("Authorization") String auth,
                                                                             @Path("datetime_type") String datetimeType,
                                                                             @Query("inap_serial") String inap_serial,
                                                                             @Query("offset") Number  offset,
                                                                             @Query("limit") Number  limit);

    /**
     * 下載治療紀錄V2
     */
    @GET("v4/record/{datetime_type}")
    Observable<CloudResponse<List<DownloadRecordsResponse>>> downloadRecordsVersion2(@Header("Authorization") String auth,
                                                                                     @Path("datetime_type") String datetimeType,
                                                                             @Query("inap_serial") String inap_serial,
                                                                                     @Query("offset") Number  offset,
                                                                                     @Query("limit") Number  limit);

    // endregion

    // region  omni ring
    /**
     * get omni ring ECG result
     */
    @GET("ecg")
    Observable<CloudResponse<OmniRingEcgRecord>> getOmniRingEcg(@Header("Authorization") String auth,
                                                                @Query("query_date") String query_date,
                                                                @Query("return_ecg_detail") boolean returnEcg);
    /**
     * upload omni ring ECG result
     */
    @POST("ecg")
    Observable<CloudResponse> uploadOmniRingEcg(@Header("Authorization") String auth,
                                                 @Query("timezone") Number timezone,
                                                 @Body OmniRingEcgRecord ecgRecord);

    // endregion
    // region google Login

    /**
     * sso/google
     */
    @POST("sso/google")
    Observable<CloudResponse<LoginRegisterResponse>> googleSignIn(
            @Query("media_id") String media_id,
            @Body RequestBody account
    );

    /**
     * sso/google
     */
    @PUT("sso/google")
    Observable<CloudResponse<LoginRegisterResponse>> updateGoogleToken(
            @Query("media_id") String media_id,
            @Body RequestBody account);

    /**
     * sso/google
     */
    @PUT("sso/google")
    Call<CloudResponse<LoginRegisterResponse>> updateGoogleTokenByCall(
            @Query("media_id") String media_id,
            @Body RequestBody account);
    // endregion
    // region Facebook Login
    /**
     * sso/facebook
     */
    @POST("sso/facebook")
    Observable<CloudResponse<LoginRegisterResponse>> facebookSignIn(
            @Query("media_id") String media_id,
            @Body RequestBody account
    );

    /**
     * sso/facebook
     */
    @PUT("sso/facebook")
    Observable<CloudResponse<LoginRegisterResponse>> updateFacebookToken(
            @Query("media_id") String media_id,
            @Body RequestBody account
    );

    // endregion

    /**
     * savePressure
     */
    @POST("phone_therapy")
    Observable<CloudResponse> savePressure(@Header("Authorization") String auth, @Body PressureInfo pressureInfo);
}
