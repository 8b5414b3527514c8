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

import io.reactivex.rxjava3.core.Observable;

/**
 * Each method here has a counterpart in ValritiaService that takes the same arguments in the same
 * order. The names differ: the to- prefix, registercCheckAcountExist against
 * registerCheckAccountExist, deleteUserAccount against deleteUserData, toGetHistoryRecord against
 * getHistoryRecords. Match methods by endpoint, not by name.
 */
public interface NetworkService {

    // region login/register

    /**
     * 註冊
     */
    Observable<CloudResponse<LoginRegisterResponse>> register(String media_id, RequestBody account);

    /**
     * 註冊
     */
    Call<CloudResponse<LoginRegisterResponse>> registerByCall(String media_id, RequestBody account);

    /**
     * 檢查帳號是否存在
     */
    Observable<CloudResponse> registercCheckAcountExist(String email);

    /**
     * 登入
     */
    Observable<CloudResponse<LoginRegisterResponse>> login(String media_id, RequestBody account);

    /**
     * 簡訊登入
     */
    Observable<CloudResponse<LoginRegisterResponse>> smsSignIn(String media_id, SmsVerifyModel smsVerify);

    /**
     * 忘記密碼
     */
    Observable<CloudResponse> toResetpassword(RequestBody body);

    /**
     * google login
     */
    Observable<CloudResponse<LoginRegisterResponse>> googleSignIn(String media_id, RequestBody signIn);

    /**
     * updateGoogleToken
     */
    Observable<CloudResponse<LoginRegisterResponse>> updateGoogleToken(String media_id, RequestBody signIn);

    /**
     * updateGoogleToken
     */
    Call<CloudResponse<LoginRegisterResponse>> updateGoogleTokenByCall(String media_id, RequestBody signIn);

    /**
     * FB login
     */
    Observable<CloudResponse<LoginRegisterResponse>> facebookSignIn(String media_id, RequestBody signIn);

    /**
     * 更新facebook帳戶Token
     */
    Observable<CloudResponse<LoginRegisterResponse>> updateFacebookToken(String media_id, RequestBody signIn);
    // endregion

    // region user account

    /**
     * 登出
     */
    Observable<CloudResponse> toLogout(String auth,String media_id);

    /**
     * 更改密碼
     */
    Observable<CloudResponse> toChangePassword(String auth, RequestBody body);

    /**
     * 更改密碼(手機註冊使用)
     */
    Observable<CloudResponse> toChangePhonePassword(String auth, RequestBody body);

    /**
     * 刪除使用者資料
     */
    Observable<CloudResponse> deleteUserAccount(String auth);

    // endregion

    // region user setting

    /**
     * 上傳個人設定
     */
    Observable<CloudResponse> toUploadUserInfo(String auth, RequestBody body);

    /**
     * 獲得個人設定
     */
    Observable<CloudResponse<UserInfoResponse>> getUserInfo(String auth);

    /**
     * 上傳頭像
     */
    Observable<CloudResponse> toUploadPhoto(String auth, MultipartBody.Part body);

    /**
     * 上傳頭像(限定測試用)
     */
    Call<CloudResponse> toUploadPhotoByCall(MultipartBody.Part profileFile,String token);

    /**
     * 下載頭像
     */
    Observable<ResponseBody> toGetPhoto(String auth);

    // endregion

    // region device

    /**
     * pair
     */
    Observable<CloudResponse> toPair(String auth, PairDeviceRequest body);

    /**
     * pair
     */
    Observable<CloudResponse> toPair(String auth, RequestBody body);

    /**
     * 取得裝置遠端治療資訊
     */
    Call<CloudResponse<RemoteTherapyAuthResponse>> getShouldTherapy(String auth, String serial);

    /**
     * 傳送遠端治療資料
     */
    Call<CloudResponse> uploadTherapyConfig(String auth, UploadRemoteResultRequest body);

    /**
     * 傳送遠端使用者確認資訊
     */
    Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyAuth(String auth, String serial, String authCode);

    /**
     * 傳送遠端使用者確認資訊（無authCode）
     */
    Call<CloudResponse<RemoteTherapyAuthResponse>> sendRemoteTherapyWithoutAuth(String auth, String serial);

    /**
     * 取得pair裝置資料
     */
    Observable<CloudResponse<List<DownloadPairResponse>>> getPairDeviceInfo(String auth);

    /**
     * 刪除裝置
     */
    Observable<CloudResponse> toDeleteDevice(String auth, String serial);

    // endregion

    // region treatment

    /**
     * get history record
     */
    Observable<CloudResponse<List<HistoryRecordResponse>>> toGetHistoryRecord(String auth);

    /**
     * get history record V.2
     */
    Observable<CloudResponse<List<HistoryRecordResponse>>> toGetHistoryRecordVersion2(String auth);

    /**
     * 獲得遠端治療紀錄
     */
    Call<CloudResponse<TherapyRecordResponse>> getTherapyHistoryRecords(String auth);

    /**
     * 獲得裝置使用紀錄
     */
    Observable<CloudResponse<List<DeviceHistory>>> toGetDeviceHistoryList(String auth);

    /**
     * get tongue training records
     */
    Observable<CloudResponse<List<TongueTrainingRecordResponse>>> getTongueTrainingRecords(String auth, Number mode);

    /**
     * upload strength records
     */
    Observable<CloudResponse> toUploadStrengthRecords(String auth, Number timeZone, StrengthRecordsRequest strengthRecords);

    /**
     * upload strength records
     */
    Call<CloudResponse> toUploadStrengthRecordsByCall(String auth, Number timeZone, StrengthRecordsRequest strengthRecords);

    /**
     * upload tongue strength loop result
     */
    Observable<CloudResponse> toUploadStrengthLoopResult(String auth, Number timeZone,
                                                         TongueStrengthLoopRequest strengthRecords);

    /**
     * 上傳耐力測試紀錄
     */
    Observable<CloudResponse> toUploadEnduranceSecondsData(String auth, Number timeZone, TongueTrainingSecDetailRequest detail);

    /**
     * 上傳耐力測試紀錄
     */
    Call<CloudResponse> toUploadEnduranceSecondsDataByCall(String auth, Number timeZone, TongueTrainingSecDetailRequest detail);

    /**
     * 上傳 compliance 紀錄
     */
    Observable<CloudResponse> toUploadCompliance(String auth, Number timeZone, UploadComplianceRequest compliance);

    /**
     * 上傳 compliance 紀錄 V2
     */
    Observable<CloudResponse> toUploadComplianceVersion2(String auth, Number timeZone, UploadComplianceRequest compliance);

    /**
     * 上傳治療紀錄
     */
    Observable<CloudResponse> toUploadRecords(String auth, Number timeZone , MultipartBody.Part uploadFile, RequestBody deviceType,
                                              RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude);

    /**
     * 上傳治療紀錄 (Call)
     */
    Call<CloudResponse> toUploadRecordsByCall(String auth, Number timeZone , MultipartBody.Part uploadFile, RequestBody deviceType,
                                              RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude);

    /**
     * 上傳治療紀錄 V2 (Call)
     */
    Call<CloudResponse> toUploadRecordsByCallVersion2(String auth, Number timeZone , MultipartBody.Part uploadFile, RequestBody deviceType,
                                              RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude);

    /**
     * 上傳治療紀錄V2
     */
    Observable<CloudResponse> toUploadRecordsVersion2(String auth, Number timeZone , MultipartBody.Part uploadFile, RequestBody deviceType,
                                                      RequestBody osVersion, RequestBody appVersion, RequestBody latitude, RequestBody longitude);

    /**
     * 更新備註
     */
    Observable<CloudResponse> toUpdateNote(String auth, RequestBody note);

    // endregion

    // region time
    /**
     * 確認Token
     */
    Observable<CloudResponse> verifytoken(String auth);

    /**
     * getTreatmentTime
     */
    Observable<CloudResponse<TreatmentTimeResponse>> toGetTreatmentTime(String auth, Number timeZone);

    /**
     * 下載治療紀錄
     */
    Observable<CloudResponse<List<DownloadRecordsResponse>>> toDownloadRecords(String auth, String datetimeType);

    /**
     * 檢查Token是否有效
     */
    Call<CloudResponse> verifyTokenByCall(String token);

    /**
     * 下載治療紀錄V2
     */
    Observable<CloudResponse<List<DownloadRecordsResponse>>> toDownloadRecordsVersion2(String auth, String datetimeType, String inapSerial, Number offset , Number limit);

    // endregion

    // region  omni ring

    /**
     * get omni ring ECG
     */
    Observable<CloudResponse<OmniRingEcgRecord>> getOmniRingEcg(String auth, String query_date, boolean returnEcg);

    /**
     * upload omni ring ECG
     */
    Observable<CloudResponse> uploadOmniRingEcg(String auth, Number timeZone, OmniRingEcgRecord ecgRecord);

    // endregion

    /**
     * 上傳壓力資料
     */
    Observable<CloudResponse> savePressure(String auth, PressureInfo pressureInfo);
}
