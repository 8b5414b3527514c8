/*
 * Holds the logic behind the share screen. setUp wires the controller's inputs. A share click or a
 * stop event writes allowShare and idNumber into the stored user, uploads it through updateUserId,
 * and puts back the old values if the upload reports failure. The user is then published again on
 * output.shareStatus. Text changes are mapped to ID validity, and the mapper also records the text
 * in chrrentShareId, which the share flow reads. The mapper runs only while someone subscribes to
 * sharIdValid.
 */
package com.valritia.inaplab.view.more.externalshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.utility.ValidateUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;


import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

public class ChilineViewModel extends BaseViewModel {
    private static final Logger log = LoggerFactory.getLogger(ChilineViewModel.class);

    NavigationViewModel navigationViewModel;

    NetworkService networkService;

    AccountService accountService;

    DataSource dataSource;

    PreferenceDao preferenceDao;

    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    Database database;

    private Context context;

    /**
     * The controller sets Input's observables before setUp. Output.sharIdValid stays null until
     * setUp succeeds.
     */
    public ChilineViewModel.Input input = new ChilineViewModel.Input();
    public ChilineViewModel.Output output = new ChilineViewModel.Output();

    public void initView() {

    }

    /**
     * The last text seen by the validation mapper, read by the share flow. It starts empty, so a
     * click before any text change stores an empty ID.
     */
    String chrrentShareId="";

    /**
     * Checks the token and uploads the stored user. If the token is alive, the user is read and
     * then uploaded. If it has expired, a refresh is tried first. The chain emits the response's
     * isSuccess flag.
     */
    public Observable<Boolean> updateUserId() {
        return checkToken()
                .flatMap(isTokenAlive -> {
                    if (isTokenAlive) {
                        log.info("checkToken.....", isTokenAlive);
                        return getCurrentUser();
                    } else {
                        return verifyTokenBeforeApiService.processTokenExpired()
                                .flatMap(refreshed -> {
                                    if (refreshed) {
                                        log.info("processTokenExpired.....", refreshed);
                                        return getCurrentUser();
                                    } else {
                                        // If the refresh fails, the chain still goes on to the
                                        // upload, using the stored user.
                                        return Observable.just(accountService.getUser());
                                    }
                                });
                    }

                })
                .flatMap(user -> {
                    log.info("getUser.....", user.getAccount());
                    // The emitted user is only logged; updateUser reads accountService.getUser()
                    // again itself.
                    return updateUser();
                })
                .flatMap(cloudResponse -> {
                    log.info("updateUser.....", cloudResponse.isSuccess());
                    return Observable.just(cloudResponse.isSuccess());
                });
    }

    public Observable<Boolean> checkToken() {
        return verifyTokenBeforeApiService.checkTokenExpired();
    }

    public Observable<Boolean> getNewToken() {
        return verifyTokenBeforeApiService.processTokenExpired();
    }

    public Observable<User> getCurrentUser() {
        return dataSource.getCurrentUser();
    }

    public Observable<User> getCurrentToken() {
        return dataSource.getCurrentUser();
    }

    /**
     * Emits nothing when no user is stored, so the view keeps its current state.
     */
    public void getCurrentShareStatus() {
        User user = accountService.getUser();
        if (user != null) {
            output.shareStatus.onNext(user);
        }
    }

    /**
     * Builds a JSON body from the stored user's profile fields, including id_number and
     * allow_share, and posts it with that user's token. If building the body throws, the error is
     * logged and requestBody is passed on as null.
     */
    public Observable<CloudResponse> updateUser() {

        User user = accountService.getUser();
        RequestBody requestBody = null;
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("name", user.getUsername());
            jsObj.put("birthday", user.getBirthday());
            jsObj.put("gender", user.getGender());
            jsObj.put("weight", user.getWeight());
            jsObj.put("height", user.getHeight());
            jsObj.put("id_number", user.getIdNumber());
            jsObj.put("allow_share", user.isAllowShare());
            log.info("///uploadUserInfo js = " + jsObj.toString());
            requestBody = RequestBodyMaker.normalMake(jsObj);
        } catch (Exception e) {
            log.error("updateUser error", e);
        }
        return networkService.toUploadUserInfo(user.getToken(), requestBody);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    /**
     * Returns true only when shareClick was set. Only then are the share, stop and validation
     * flows wired; otherwise it returns false and subscribes to nothing.
     */
    public boolean setUp(Context context) {
        this.context = context;
        boolean b = false;
        try {
            if (input.shareClick != null) {
                onShareClicked(input.shareClick);
                onShareStopClicked(input.doShareStopSubject);
                onShareIdValidation(input.shareId);
                b = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return b;
    }

    public class Input {
        public Observable<Unit> shareClick;
        /**
         * Created together with Input, so the controller's dialog can push true into it and setUp
         * can subscribe to it.
         */
        public PublishSubject doShareStopSubject = PublishSubject.create();
        public Observable<CharSequence> shareId;
        public Observable<Unit> cancelClick;
    }

    public class Output {
        /**
         * Carries User values. Because the subject is raw, subscribers have to cast.
         */
        public PublishSubject shareStatus = PublishSubject.create();
        public Observable<Boolean> sharIdValid;
    }

    /**
     * Downloads the photo for userId on an io thread, decodes it to a Bitmap, and writes it as a
     * quality-100 JPEG to iNAP_lab/Avatar.jpg under the app's files dir. Errors are logged and
     * their message goes to clouldAPI_ThrowableSubject.
     */
    private void callShareApi(String userId) {
        try {
            Observable<ResponseBody> photoRequest = networkService.toGetPhoto(userId).subscribeOn(Schedulers.io());
            Consumer<ResponseBody> onPhoto = response -> {
                InputStream is = response.source().inputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                int nRead;
                byte[] data = new byte[1024];

                // Copies the body in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream.
                while ((nRead = is.read(data)) != -1) {
                    buffer.write(data, 0, nRead);
                }

                buffer.close();
                is.close();

                byte[] imageBytes = buffer.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                log.info("bitmap = " + bitmap);

                File directory = new File(ValritiaApplication.getAppContext().getFilesDir() + "/iNAP_lab");

                if (!directory.exists())
                    directory.mkdir();

                File avatarFile = new File(directory + "/Avatar.jpg");

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(avatarFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();

            };
            Consumer<Throwable> onError = e -> {
                log.info("", e);
                dataSource.network.clouldAPI_ThrowableSubject.onNext(e.getMessage());
            };
            LambdaObserver observer = new LambdaObserver<>(onPhoto, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            photoRequest.subscribe(observer);
            // Adding the observer to the view model's disposables lets the request be cancelled
            // along with the other subscriptions.
            addDisposable(observer);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Lazy: the text is recorded and checked only while sharIdValid has a subscriber.
     */
    public void onShareIdValidation(Observable<CharSequence> shareId) {
        Function mapper = charSequence -> {
            chrrentShareId = charSequence.toString();
            return ValidateUtility.isValidIDorRCNumber(chrrentShareId);
        };
        output.sharIdValid = shareId.map(mapper);
    }

    /** Uploads the account; when that fails, the stored share flag and ID go back to the given ones. */
    private Observable<Boolean> updateUserIdOrRestore(boolean oldAllowShare, String oldIdNumber) {
        // onErrorReturnItem turns an error in the token check or the upload into false. That
        // triggers the rollback and keeps the error out of the outer flows, whose observers use
        // ON_ERROR_MISSING.
        return updateUserId()
                .onErrorReturnItem(false)
                .map(ok -> {
                    if (!ok) {
                        // Read again: a token refresh during the upload stored a new token.
                        User current = accountService.getUser();
                        current.setAllowShare(oldAllowShare);
                        current.setIdNumber(oldIdNumber);
                        accountService.updateUser(current);
                    }
                    return ok;
                });
    }

    /**
     * For each click, on an io thread, it saves the old flag and ID and stores allowShare true
     * with chrrentShareId. It then uploads. For example, if the stored state is (false, "") and
     * the upload fails, it is set back to (false, "") before the user is republished.
     */
    public void onShareClicked(Observable<Unit> shareClick) {
        log.info("onShareClicked event.....");
        Observable<Boolean> shareFlow = shareClick
                .observeOn(Schedulers.io())
                .flatMap(unit -> {
                    log.info("do shareClicked.....");
                    User user = accountService.getUser();
                    boolean oldAllowShare = user.isAllowShare();
                    String oldIdNumber = user.getIdNumber();
                    user.setAllowShare(true);
                    user.setIdNumber(chrrentShareId);
                    // Stored before the upload because updateUser reads the user from
                    // accountService rather than taking it as an argument.
                    accountService.updateUser(user);
                    return updateUserIdOrRestore(oldAllowShare, oldIdNumber);
                });
        Consumer<Boolean> onShared = b -> {
            // Republishes whether the upload succeeded or not, so after a rollback the screen
            // shows the restored values.
            getCurrentShareStatus();
        };
        LambdaObserver observer = new LambdaObserver<>(onShared, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        shareFlow.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Works like onShareClicked but stores allowShare false and an empty ID, and it restores both
     * if the upload fails.
     */
    public void onShareStopClicked(Observable<Boolean> stopShare) {
        log.info("onShareClicked event.....");
        Observable<Boolean> stopFlow = stopShare
                .observeOn(Schedulers.io())
                .flatMap(unit -> {
                    log.info("do shareStopClicked.....");
                    User user = accountService.getUser();
                    boolean oldAllowShare = user.isAllowShare();
                    String oldIdNumber = user.getIdNumber();
                    user.setAllowShare(false);
                    user.setIdNumber("");
                    accountService.updateUser(user);
                    return updateUserIdOrRestore(oldAllowShare, oldIdNumber);
                });
        Consumer<Boolean> onStopped = b -> {
            log.info("do shareStopClicked 22.....");

            getCurrentShareStatus();
        };
        LambdaObserver observer = new LambdaObserver<>(onStopped, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        stopFlow.subscribe(observer);
        addDisposable(observer);
    }
}
