package com.valritia.inaplab.service.network.impl;

import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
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
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.CloudService;
import com.valritia.inaplab.service.network.DownloadPairResponse;
import com.valritia.inaplab.service.network.NetworkService;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Thin wrapper over the service instance from CloudService. Every method follows one rule: it
 * checks connectivity first, and when offline it shows a toast and returns null without building a
 * request. Callers must null-check the returned Observable or Call before subscribing, executing
 * or enqueueing it, or they get a NullPointerException. The check is only a snapshot, so a
 * connection lost after it still shows up as a request error rather than as null.
 */
@Slf4j
public class NetworkServiceImpl implements NetworkService
{
    /**
     * to send reset password request
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toResetpassword(RequestBody requestBody) {
        // Offline gives null, not an error Observable, so no onError callback runs in that case.
        // The user has already seen the toast here, so a caller that reports the offline case too
        // will show the message twice.
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // No Authorization value is added here; the request body is forwarded as given.
        return CloudService.getValritiaServiceInstance().resetpassword(requestBody);
    }

    /**
     * to get history record table
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse<List<HistoryRecordResponse>>> toGetHistoryRecord(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // accessToken must be the bare token, because the "Bearer " scheme prefix is added here. A
        // value that already has the prefix would go out as "Bearer Bearer ...". A null token is
        // concatenated as the text "null" instead of failing locally.
        return CloudService.getValritiaServiceInstance().getHistoryRecords("Bearer " + accessToken);
    }

    /**
     * to get history record table for version 2
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse<List<HistoryRecordResponse>>> toGetHistoryRecordVersion2(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // Same arguments and response type as toGetHistoryRecord, but a separate service method,
        // so callers can switch between them without changing how they parse the result.
        return CloudService.getValritiaServiceInstance().getHistoryRecordsVersion2("Bearer " + accessToken);
    }

    /**
     * to download history records
     * @param accessToken
     * @param datetimeType
     * @return
     */
    @Override
    public Observable<CloudResponse<List<DownloadRecordsResponse>>> toDownloadRecords(String accessToken, String datetimeType) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // datetimeType is forwarded unchecked; an empty or null value is not caught here.
        return CloudService.getValritiaServiceInstance().downloadRecords("Bearer " + accessToken, datetimeType);
    }

    /**
     * to download history records for version2
     * @param accessToken
     * @param datetimeType
     * @param inapSerial
     * @param offset
     * @param limit
     * @return
     */
    @Override
    public Observable<CloudResponse<List<DownloadRecordsResponse>>> toDownloadRecordsVersion2(String accessToken, String datetimeType, String inapSerial, Number offset, Number limit) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // offset and limit are typed as Number, so any boxed numeric type (Integer, Long,
        // Double) is accepted. How each one is written into the request is decided by the service
        // interface, not here.
        return CloudService.getValritiaServiceInstance().downloadRecordsVersion2("Bearer " + accessToken, datetimeType, inapSerial, offset, limit);
    }

    /**
     * to download history records(using retrofit call)
     * @param accessToken
     * @param datetimeType
     * @param inapSerial
     * @return
     */
    public Call<CloudResponse<List<DownloadRecordsResponse>>> toDownloadRecordsByCall(String accessToken, String datetimeType, String inapSerial, Number offset, Number limit) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call form: nothing is sent until execute() or enqueue() runs, and a Retrofit Call can
        // run only once, so use clone() to retry. On Android, execute() must run off the main
        // thread or it throws NetworkOnMainThreadException.
        return CloudService.getValritiaServiceInstance().downloadRecordsByCall("Bearer " + accessToken, datetimeType, inapSerial, offset, limit);
    }

    /**
     * to upload out lab records
     * @param accessToken
     * @param timeZone
     * @param uploadFile
     * @param deviceType
     * @param osVersion
     * @param appVersion
     * @param latitude
     * @param longitude
     * @return
     */
    @Override
    public Observable<CloudResponse> toUploadRecords(String accessToken, Number timeZone, MultipartBody.Part uploadFile, RequestBody deviceType, RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude) {
        // The five text fields are all RequestBody, so swapping two of them still compiles and
        // just sends the wrong part. Keep the argument order the same as the service method's
        // parameters.
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().uploadRecords("Bearer " + accessToken, timeZone, uploadFile, deviceType, osVersion, appVersion, latitude, longitude);
    }

    /**
     * to upload out lab records for version 2
     * @param accessToken
     * @param timeZone
     * @param uploadFile
     * @param deviceType
     * @param osVersion
     * @param appVersion
     * @param latitude
     * @param longitude
     * @return
     */
    @Override
    public Observable<CloudResponse> toUploadRecordsVersion2(String accessToken, Number timeZone, MultipartBody.Part uploadFile, RequestBody deviceType, RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Same parameters as toUploadRecords, sent through the version 2 service method.
        return CloudService.getValritiaServiceInstance().uploadRecordsVersion2("Bearer " + accessToken, timeZone, uploadFile, deviceType, osVersion, appVersion, latitude, longitude);
    }

    /**
     * to upoload records(using retrofit call)
     * @param accessToken
     * @param timeZone
     * @param uploadFile
     * @param deviceType
     * @param osVersion
     * @param appVersion
     * @param latitude
     * @param longitude
     * @return
     */
    @Override
    public Call<CloudResponse> toUploadRecordsByCall(String accessToken, Number timeZone, MultipartBody.Part uploadFile, RequestBody deviceType, RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of toUploadRecords, for callers that run the request themselves, e.g.
        // with execute() on a worker thread.
        return CloudService.getValritiaServiceInstance().uploadRecordsByCall("Bearer " + accessToken, timeZone, uploadFile, deviceType, osVersion, appVersion, latitude, longitude);
    }

    /**
     * to upload records (using retrofit call)
     * @param accessToken
     * @param timeZone
     * @param uploadFile
     * @param deviceType
     * @param osVersion
     * @param appVersion
     * @param latitude
     * @param longitude
     * @return
     */
    @Override
    public Call<CloudResponse> toUploadRecordsByCallVersion2(String accessToken, Number timeZone, MultipartBody.Part uploadFile, RequestBody deviceType, RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of toUploadRecordsVersion2; the same argument-order rule applies.
        return CloudService.getValritiaServiceInstance().uploadRecordsByCallVersion2("Bearer " + accessToken, timeZone, uploadFile, deviceType, osVersion, appVersion, latitude, longitude);
    }

    /**
     * to upload tongue training results
     * @param accessToken
     * @param timeZone
     * @param body
     * @return
     */
    @Override
    public Observable<CloudResponse> toUploadStrengthLoopResult(String accessToken, Number timeZone, TongueStrengthLoopRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The training result goes as a typed body; timeZone is forwarded unchanged.
        return CloudService.getValritiaServiceInstance().uploadStrengthLoopResult("Bearer " + accessToken, timeZone, body);
    }

    /**
     * to get tongue training results
     * @param accessToken
     * @param mode
     * @return
     */
    @Override
    public Observable<CloudResponse<List<TongueTrainingRecordResponse>>> getTongueTrainingRecords(String accessToken, Number mode) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // mode is forwarded without validation; any Number is accepted here.
        return CloudService.getValritiaServiceInstance().getTongueTrainingRecords("Bearer " + accessToken, mode);
    }

    /**
     * to get user info
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse<UserInfoResponse>> getUserInfo(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().getUserInfo("Bearer " + accessToken);
    }

    /**
     * to upload user info
     * @param accessToken
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toUploadUserInfo(String accessToken, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().uploadUserInfo("Bearer " + accessToken, requestBody);
    }

    /**
     * to update notes
     * @param accessToken
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toUpdateNote(String accessToken, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().updateNote("Bearer " + accessToken, requestBody);
    }

    /**
     * to logout the cloud account
     * @param token
     * @param mediaId
     * @return
     */
    @Override
    public Observable<CloudResponse> toLogout(String token, String mediaId) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Logout sends the media id (the phone's Android id) along with the token.
        return CloudService.getValritiaServiceInstance().logout("Bearer " + token, mediaId);
    }

    /**
     * to pair with the SNS device and cloud user account
     * @param accessToken
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toPair(String accessToken, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Overloaded with toPair(String, PairDeviceRequest). This one sends a prebuilt
        // RequestBody, the other a typed object. A call like toPair(token, null) is ambiguous
        // between the two and does not compile without a cast.
        return CloudService.getValritiaServiceInstance().pair("Bearer " + accessToken, requestBody);
    }

    /**
     * to delete device
     * @param accessToken
     * @param deviceserialnumber
     * @return
     */
    @Override
    public Observable<CloudResponse> toDeleteDevice(String accessToken, String deviceserialnumber) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The serial number here is a String and is forwarded unchanged.
        return CloudService.getValritiaServiceInstance().deleteDevice("Bearer " + accessToken, deviceserialnumber);
    }

    /**
     * to get photo
     * @param accessToken
     * @return
     */
    @Override
    public Observable<ResponseBody> toGetPhoto(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Returns the raw ResponseBody, not a CloudResponse. The caller must read it and then
        // close it, because an OkHttp ResponseBody that is never closed keeps its connection held.
        return CloudService.getValritiaServiceInstance().getPhoto("Bearer " + accessToken);
    }

    /**
     * to register the cloud account
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> register(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // No token is sent; only the media id and the body go to the service.
        return CloudService.getValritiaServiceInstance().register(mediaId, requestBody);
    }

    /**
     * to register the cloud account with retrofit call
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Call<CloudResponse<LoginRegisterResponse>> registerByCall(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of register; it runs once, when executed or enqueued.
        return CloudService.getValritiaServiceInstance().registerByCall(mediaId, requestBody);
    }

    /**
     * to save pressure
     * @param accessToken
     * @param pressureInfo
     * @return
     */
    @Override
    public Observable<CloudResponse> savePressure(String accessToken, PressureInfo pressureInfo) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // PressureInfo goes as a typed body, not as a prebuilt RequestBody.
        return CloudService.getValritiaServiceInstance().savePressure("Bearer " + accessToken, pressureInfo);
    }

    /**
     * to get device history list
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse<List<DeviceHistory>>> toGetDeviceHistoryList(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().getDeviceHistoryList("Bearer " + accessToken);
    }

    /**
     * to change the cloud account password
     * @param accessToken
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toChangePassword(String accessToken, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Uses the same token prefixing as the other authenticated calls; the body is forwarded as
        // given.
        return CloudService.getValritiaServiceInstance().changePassword("Bearer " + accessToken, requestBody);
    }

    /**
     * to change the password of a phone account
     * @param accessToken
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse> toChangePhonePassword(String accessToken, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Separate service method from toChangePassword, though the arguments are the same.
        return CloudService.getValritiaServiceInstance().changePhonePassword("Bearer " + accessToken, requestBody);
    }

    /**
     * to verify the token is available or not
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse> verifytoken(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // An expired or rejected token comes back as a server response. A null return here only
        // ever means the device was offline.
        return CloudService.getValritiaServiceInstance().verifytoken("Bearer " + accessToken);
    }

    /**
     * to get treatment time
     * @param accessToken
     * @param timeZone
     * @return
     */
    @Override
    public Observable<CloudResponse<TreatmentTimeResponse>> toGetTreatmentTime(String accessToken, Number timeZone) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // timeZone is sent as the timezone query parameter, unchanged.
        return CloudService.getValritiaServiceInstance().getTreatmentTime("Bearer " + accessToken, timeZone);
    }

    /**
     * to upload photo
     * @param accessToken
     * @param body
     * @return
     */
    @Override
    public Observable<CloudResponse> toUploadPhoto(String accessToken, MultipartBody.Part body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        return CloudService.getValritiaServiceInstance().uploadPhoto("Bearer " + accessToken, body);
    }

    /**
     * to delete the cloud account
     * @param accessToken
     * @return
     */
    @Override
    public Observable<CloudResponse> deleteUserAccount(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The public name is deleteUserAccount, but the service method it calls is deleteUserData.
        return CloudService.getValritiaServiceInstance().deleteUserData("Bearer " + accessToken);
    }

    /**
     * to login the cloud account
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> login(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().login(mediaId, requestBody);
    }

    /**
     * to register the account is exist or not
     * @param email
     * @return
     */
    @Override
    public Observable<CloudResponse> registercCheckAcountExist(String email) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // Only the call is logged; the email itself is not written to the log.
        log.info("CloudService.getValritiaServiceInstance().registerCheckAccountExist(email) registercCheckAcountExist: call");
        return CloudService.getValritiaServiceInstance().registerCheckAccountExist(email);
    }

    /**
     * to login the cloud account with Facebook account
     * @param mediaId
     * @param parameter
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> facebookSignIn(String mediaId, RequestBody parameter) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Like login, this takes a media id instead of a token, and the body is forwarded
        // unchanged.
        return CloudService.getValritiaServiceInstance().facebookSignIn(mediaId, parameter);
    }

    /**
     * to login the cloud account with Google account
     * @param mediaId
     * @param parameter
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> googleSignIn(String mediaId, RequestBody parameter) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().googleSignIn(mediaId, parameter);
    }

    /**
     * to login the cloud account with SMS
     * @param mediaId
     * @param smsVerifyModel
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> smsSignIn(String mediaId, SmsVerifyModel smsVerifyModel) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Unlike the other sign-ins, the SMS one sends a typed SmsVerifyModel instead of a
        // RequestBody.
        return CloudService.getValritiaServiceInstance().smsSignIn(mediaId, smsVerifyModel);
    }

    /**
     * to update the facebook token
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> updateFacebookToken(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().updateFacebookToken(mediaId, requestBody);
    }

    /**
     * to update the google token
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Observable<CloudResponse<LoginRegisterResponse>> updateGoogleToken(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().updateGoogleToken(mediaId, requestBody);
    }

    /**
     * to update the google token with retrofit call
     * @param mediaId
     * @param requestBody
     * @return
     */
    @Override
    public Call<CloudResponse<LoginRegisterResponse>> updateGoogleTokenByCall(String mediaId, RequestBody requestBody) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);

        }
        return null;
    }

    /**
     * to upload photo with the retrofit call
     * @param profileFile
     * @param token
     * @return
     */
    @Override
    public Call<CloudResponse> toUploadPhotoByCall(MultipartBody.Part profileFile, String token) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        return CloudService.getTestServiceInstance().uploadPhotoByCall(profileFile, token);
    }

    /**
     * Returns one TherapyRecordResponse, not a list like the history record calls.
     */
    @Override
    public Call<CloudResponse<TherapyRecordResponse>> getTherapyHistoryRecords(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().getTherapyHistoryRecords("Bearer " + accessToken);
    }

    @Override
    public Observable<CloudResponse> toPair(String accessToken, PairDeviceRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Typed-body overload of toPair; see the RequestBody version for the null-argument
        // ambiguity.
        return CloudService.getValritiaServiceInstance().pair("Bearer " + accessToken, body);
    }

    @Override
    public Call<CloudResponse> verifyTokenByCall(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of verifytoken, with the same meaning for null.
        return CloudService.getValritiaServiceInstance().verifyTokenByCall("Bearer " + accessToken);
    }

    @Override
    public Call<CloudResponse> uploadTherapyConfig(String accessToken, UploadRemoteResultRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Returns a Call, so the upload is not sent until the caller executes or enqueues it.
        return CloudService.getValritiaServiceInstance().uploadTherapyConfig("Bearer " + accessToken, body);
    }

    @Override
    public Call<CloudResponse<RemoteTherapyAuthResponse>> getShouldTherapy(String accessToken, String serial) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // serial is forwarded unchanged; an empty or null serial is not checked here.
        return CloudService.getValritiaServiceInstance().getShouldTherapy("Bearer " + accessToken, serial);
    }

    @Override
    public Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyAuth(String accessToken, String serial, String authCode) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Pairs with sendRemoteTherapyWithoutAuth. Both return the same response type; this one
        // also sends authCode.
        return CloudService.getValritiaServiceInstance().sendRemoteTherapyAuth("Bearer " + accessToken, serial, authCode);
    }

    @Override
    public Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyWithoutAuth(String accessToken, String serial) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Same as sendRemoteTherapyAuth but without a pin; serial is forwarded unchanged.
        return CloudService.getValritiaServiceInstance().sendRemoteTherapyWithoutAuth("Bearer " + accessToken, serial);
    }

    @Override
    public Observable<CloudResponse> toUploadComplianceVersion2(String accessToken, Number timeZone,
                                                                UploadComplianceRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Version 2 of toUploadCompliance, with the same arguments and body type.
        return CloudService.getValritiaServiceInstance().uploadComplianceVersion2("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Observable<CloudResponse> toUploadCompliance(String accessToken, Number timeZone, UploadComplianceRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        return CloudService.getValritiaServiceInstance().uploadCompliance("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Observable<CloudResponse<OmniRingEcgRecord>> getOmniRingEcg(String accessToken, String queryDate, boolean returnEcg) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // returnEcg is forwarded as given; this method never sets it.
        return CloudService.getValritiaServiceInstance().getOmniRingEcg("Bearer " + accessToken, queryDate, returnEcg);
    }

    @Override
    public Observable<CloudResponse> uploadOmniRingEcg(String accessToken, Number timeZone, OmniRingEcgRecord body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The same OmniRingEcgRecord type is used both as the download result and as the upload
        // body.
        return CloudService.getValritiaServiceInstance().uploadOmniRingEcg("Bearer " + accessToken, timeZone, body);
    }


    @Override
    public Observable<CloudResponse> toUploadEnduranceSecondsData(String accessToken, Number timeZone, TongueTrainingSecDetailRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The per-second training data goes as a typed body; timeZone is forwarded unchanged.
        return CloudService.getValritiaServiceInstance().uploadEnduranceSecondsData("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Call<CloudResponse> toUploadEnduranceSecondsDataByCall(String accessToken, Number timeZone, TongueTrainingSecDetailRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of toUploadEnduranceSecondsData.
        return CloudService.getValritiaServiceInstance().uploadEnduranceSecondsDataByCall("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Observable<CloudResponse> toUploadStrengthRecords(String accessToken, Number timeZone, StrengthRecordsRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // The strength records go as a typed body.
        return CloudService.getValritiaServiceInstance().uploadStrengthRecords("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Call<CloudResponse> toUploadStrengthRecordsByCall(String accessToken, Number timeZone, StrengthRecordsRequest body) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }

        // Call counterpart of toUploadStrengthRecords.
        return CloudService.getValritiaServiceInstance().uploadStrengthRecordsByCall("Bearer " + accessToken, timeZone, body);
    }

    @Override
    public Observable<CloudResponse<List<DownloadPairResponse>>> getPairDeviceInfo(String accessToken) {
        if (!ValritiaApplication.isNetworkConnect()) {
            ValritiaApplication.showToast(R.string.the_network_is_not_connected);
            return null;
        }
        // Returns a list that may hold any number of paired device entries; an empty list is
        // passed through as received.
        return CloudService.getValritiaServiceInstance().getPairDeviceInfo("Bearer " + accessToken);
    }

}
