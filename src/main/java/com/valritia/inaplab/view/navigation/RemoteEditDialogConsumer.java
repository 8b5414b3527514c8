/*
 * Runs a remote therapy change from an input dialog: accept builds the dialog, and its positive
 * button asks the cloud whether the change for the dialog's serial number may run. If the change
 * is neither revoked nor done, the first local device with that serial goes through a fixed chain
 * of Bluetooth calls: stop monitoring, read the PCB version, write pressure, wait two seconds,
 * then set PWM. The result is then uploaded and the stored pressure updated, and each step starts
 * only from the previous step's success callback. The enclosing controller supplies the context,
 * network service, data source, logger and the view model subjects that show the wait dialog and
 * toasts.
 */
package com.valritia.inaplab.view.navigation;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.dialog.RemoteEditInputDialog;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_request.UploadRemoteResultRequest;
import com.valritia.inaplab.model.cloud_api_response.RemoteTherapyAuthResponse;
import com.valritia.inaplab.model.custom.RemoteEditDialogDetail;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TPressureInfo;
import com.valritia.inaplab.service.ble.device.IDeviceAccess;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.utility.ValritiaUtility;
import com.valritia.inaplab.utility.TTimeUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Consumer of dialog details; each detail it accepts gets a new dialog with its own listeners.
 */
class RemoteEditDialogConsumer implements Consumer<RemoteEditDialogDetail> {
    /**
     * Source of the context, network and device services, data source, logger, disposables and the
     * view model output subjects used in every callback.
     */
    final NavigationViewController controller;
    public RemoteEditDialogConsumer( NavigationViewController controller ) {
        this.controller = controller;
    }
    /**
     * Builds the dialog and sets both button listeners on the detail before the detail is handed
     * to the dialog at the end; no network or device work starts until the positive button is
     * clicked.
     */
    @Override
    public void accept(RemoteEditDialogDetail editDialogDetail) {
        RemoteEditInputDialog remoteEditInputDialog = new RemoteEditInputDialog(controller.getContext());
        // Each click starts a full authorization and device chain; the wait dialog raised first is
        // dismissed by the branch that ends the flow.
        editDialogDetail.setOnPositiveListener((view) -> {
            try{
                Log.d("RemoteTherapy", "First positiveListener onClick: ");
                // Shows the wait dialog before the request, so the failure branches below dismiss
                // it before their failure toast.
                controller.navigationViewModel.output.waitDialogSubject.onNext(true);
                // The request carries only the user's token and the serial number typed into the
                // dialog; pressure and intensity come back in the response.
                Call<CloudResponse<RemoteTherapyAuthResponse>> productCall = controller.networkService.sendRemoteTherapyWithoutAuth(controller.dataSource.getUser().getToken(), editDialogDetail.getSerialNo() );
                // Retrofit's enqueue runs the request asynchronously, so the branches below run
                // after this listener has returned.
                productCall.enqueue(new Callback<CloudResponse<RemoteTherapyAuthResponse>>() {
                    @Override
                    public void onResponse(Call<CloudResponse<RemoteTherapyAuthResponse>> call, Response<CloudResponse<RemoteTherapyAuthResponse>> apiResponse) {
                        CloudResponse<RemoteTherapyAuthResponse> responseData;
                        // Body null is checked before isSuccess, and the body is stored in
                        // responseData within the same test so the later steps reuse it.
                        if (apiResponse.raw().isSuccessful()
                                && apiResponse.body() != null
                                && (responseData = apiResponse.body()).isSuccess()) {
                            RemoteTherapyAuthResponse remoteTherapyAuthResponse = responseData.getData();
                            Log.d("RemoteTherapy", "sendRemoteTherapyAuth apiResponse: " + new Gson().toJson(responseData.getData()));
                            //從response資料中取得IsDone，1代表已經執行
                            if (remoteTherapyAuthResponse.getIsRevoked() == 1 || remoteTherapyAuthResponse.getIsDone() == 1) {
                                Log.d("RemoteTherapy", "This device has been done");
                                controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                return;
                            }
                            // Only the first device whose serial matches is used, because the
                            // return below runs for that match whether or not it is an
                            // IValritiaDevice.
                            for (DeviceWithGeneralDevice device : controller.dataSource.database.deviceWithBleDevicesSubject.getValue()) {
                                Log.d("RemoteTherapy", "for loop device SerialNo: " + device.getSerialNo() + " target SerialNo: " + editDialogDetail.getSerialNo());
                                if (TextUtils.equals(device.getSerialNo(), editDialogDetail.getSerialNo())) {
                                    DeviceWithGeneralDevice deviceWithGeneralDevice = device;
                                    // A matching device that is not an IValritiaDevice goes to the
                                    // else branch below and shows a failure toast.
                                    if (deviceWithGeneralDevice.getGeneralDevice() instanceof IValritiaDevice) {
                                        Log.d("RemoteTherapy", "Device is ValritiaDevice");
                                        // Captured as a final local so that every nested callback
                                        // can use the same device instance, not only the device
                                        // passed back to each callback.
                                        IValritiaDevice valritiaDevice = (IValritiaDevice) deviceWithGeneralDevice.getGeneralDevice();
                                        Log.d("RemoteTherapy", "valritiaDevice stopMonitor");
                                        // Monitoring is stopped first; a failure here or at any
                                        // later device step dismisses the wait dialog, shows a
                                        // toast and does not reach the upload.
                                        valritiaDevice.stopMonitor(new IDeviceAccess<IValritiaDevice, Integer>() {
                                            @Override
                                            public void onSuccess(IValritiaDevice device, Integer integer) {
                                                Log.d("RemoteTherapy", "valritiaDevice getPcbVersion");
                                                // The PCB version string is read only to decide the
                                                // last argument of makePressureInfo.
                                                valritiaDevice.getPCBVersion(new IDeviceAccess<IValritiaDevice, String>() {
                                                    @Override
                                                    public void onSuccess(IValritiaDevice device, String s) {
                                                        // Pressure comes from the response's current
                                                        // therapy, passed with a fixed 10f, and the flag is
                                                        // true when the version string contains "V20"; for
                                                        // example "V20.1" gives true and "V19" gives false.
                                                        TPressureInfo pressureInfo = ValritiaUtility.makePressureInfo(remoteTherapyAuthResponse.getCurrentTherapy().floatValue(), 10f, s.contains("V" + "20"));
                                                        Log.d("RemoteTherapy", "valritiaDevice setPressureInfo");
                                                        // The device's support2byte setting from the stored
                                                        // wrapper is passed along with the pressure info.
                                                        valritiaDevice.setPressureInfo(deviceWithGeneralDevice.getSupport2byte(), pressureInfo, new IDeviceAccess<IValritiaDevice, Boolean>() {
                                                            @Override
                                                            public void onSuccess(IValritiaDevice device, Boolean aBoolean) {
                                                                // The response's intensity is used as an index into
                                                                // the Intensity constants, so it must lie between
                                                                // zero and one less than the number of constants; 0
                                                                // picks the first constant.
                                                                ValritiaUtility.Intensity intensity = ValritiaUtility.Intensity.values()[remoteTherapyAuthResponse.getIntensity()];
                                                                // The chosen constant is mapped to the PWM value for
                                                                // this device's model, so the same response
                                                                // intensity can give different values on different
                                                                // models.
                                                                int newIntensity = ValritiaUtility.intensity(valritiaDevice.getModel(), intensity);
                                                                try {
                                                                    Log.d("RemoteTherapy", "currentThread start sleep");
                                                                    // Pauses the current thread for two seconds between
                                                                    // a successful pressure write and the PWM write;
                                                                    // sleep is static, so it acts on whatever thread
                                                                    // runs this callback.
                                                                    Thread.currentThread().sleep( 2_000L );
                                                                    Log.d("RemoteTherapy", "valritiaDevice setPWM");
                                                                    // Upload happens only after PWM is set, so the cloud
                                                                    // is told about a change only once both device
                                                                    // writes have reported success.
                                                                    valritiaDevice.setPwm(newIntensity, new IDeviceAccess<IValritiaDevice, Integer>() {
                                                                        @Override
                                                                        public void onSuccess(IValritiaDevice device, Integer integer) {
                                                                            Call<CloudResponse> uploadCall;

                                                                            // The request echoes current therapy and intensity
                                                                            // from the authorization response, not values read
                                                                            // back from the device.
                                                                            UploadRemoteResultRequest uploadRemoteResultRequest = new UploadRemoteResultRequest();
                                                                            uploadRemoteResultRequest.setRemoteTherapyID(remoteTherapyAuthResponse.getRemoteTherapyID());
                                                                            // Here device is this callback's parameter, which
                                                                            // shadows the loop variable of the same name, so the
                                                                            // serial comes from the Bluetooth device object.
                                                                            uploadRemoteResultRequest.setSerialNo(device.getSerialNo());
                                                                            uploadRemoteResultRequest.setAppTimeZone(TTimeUtility.getTimeZoneString());
                                                                            uploadRemoteResultRequest.setCurrentTherapy(remoteTherapyAuthResponse.getCurrentTherapy());
                                                                            uploadRemoteResultRequest.setIntensity(remoteTherapyAuthResponse.getIntensity());
                                                                            // Time is sent in seconds together with the app's
                                                                            // time zone string.
                                                                            uploadRemoteResultRequest.setTimeLong(TTimeUtility.getCurrentTimeInSeconds());
                                                                            Log.d("RemoteTherapy", "call uploadTherapyConfig");
                                                                            uploadCall = controller.networkService.uploadTherapyConfig(controller.dataSource.getUser().getToken(), uploadRemoteResultRequest);
                                                                            uploadCall.enqueue(new Callback<CloudResponse>() {
                                                                                @Override
                                                                                public void onResponse(Call<CloudResponse> call, Response<CloudResponse> response) {
                                                                                    // The wait dialog is dismissed as soon as any HTTP
                                                                                    // response arrives, before the result is checked, so
                                                                                    // the failure path below only adds a toast.
                                                                                    controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                                                    if( response.raw().isSuccessful()
                                                                                            && response.body() != null
                                                                                            && response.body().isSuccess() ) {

                                                                                        // Once the upload succeeds, the stored value under
                                                                                        // this preference key is set to -1.
                                                                                        INapProperties.INapShared.iNAPSharedPreference.edit().putLong( "remoteTherapyModifyPressuresLastTime", -1L ).apply();
                                                                                        // The database entity is changed in place and saved;
                                                                                        // the target is cast to int before storing, so the
                                                                                        // stored pressure holds only a whole number.
                                                                                        Device updatedEntity = deviceWithGeneralDevice.getDevice();
                                                                                        updatedEntity.setPressure((int) pressureInfo.getTarget());
                                                                                        // singleOrError turns the update stream into a
                                                                                        // Single that fails if the stream ends with no item
                                                                                        // or emits more than one.
                                                                                        Single<Device> deviceObservable = controller.deviceService.update(updatedEntity).singleOrError();
                                                                                        // Only after the database write succeeds are the
                                                                                        // input dialog closed, the completed toast shown and
                                                                                        // the device passed back to
                                                                                        // processBleDeviceReConnected, after monitoring was
                                                                                        // stopped at the start of the chain.
                                                                                        ConsumerSingleObserver<Device> deviceObserver = new ConsumerSingleObserver<>((device) -> {
                                                                                            remoteEditInputDialog.dismiss();
                                                                                            controller.navigationViewModel.output.showToastSubject.onNext(R.string.n_completed);
                                                                                            deviceWithGeneralDevice.dataSource.processBleDeviceReConnected(valritiaDevice);
                                                                                        }, (throwable) -> {
                                                                                            // A failed database update is only logged; the input
                                                                                            // dialog stays open and no toast is shown.
                                                                                            controller.logger.info("", throwable);
                                                                                        });
                                                                                        deviceObservable.subscribe(deviceObserver);
                                                                                        // Registered with the controller so the pending
                                                                                        // update can be disposed together with the
                                                                                        // controller's other subscriptions.
                                                                                        controller.addDisposable(deviceObserver);
                                                                                        Log.d("RemoteTherapy", "success and restart valritiaDevice");
                                                                                        // Returns so the failure toast below is shown only
                                                                                        // for an unsuccessful or empty upload response.
                                                                                        return;
                                                                                    }
                                                                                    // Reached when the HTTP status is not successful,
                                                                                    // the body is null or the body reports failure.
                                                                                    controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                                                                    okhttp3.Response rawResponse = response.raw();
                                                                                    Log.d("RemoteTherapy", "call uploadTherapyConfig: " + rawResponse.isSuccessful() + " " + rawResponse.message() );
                                                                                }
                                                                                @Override
                                                                                public void onFailure(Call<CloudResponse> call, Throwable t) {
                                                                                    controller.logger.error("uploadTherapyConfig error ", t);
                                                                                    Log.d("RemoteTherapy", "call uploadTherapyConfig fail: " + t.getMessage());
                                                                                    controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                                                    controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                                            controller.logger.error("setPwm on dialog errorCode: " + i);
                                                                            Log.d("RemoteTherapy", "setPwm on dialog errorCode: " + i);
                                                                            controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                                            controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                                                        }
                                                                    });
                                                                } catch (Exception  e) {
                                                                    // Any exception from the sleep or from calling
                                                                    // setPwm is logged here.
                                                                    controller.logger.error("Thread Sleep try catch error ", e);
                                                                    Log.e("RemoteTherapy", "try catch error ", e);
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                                controller.logger.error("RemoteTherapy setPressureInfo on dialog errorCode: " + i);
                                                                Log.d("RemoteTherapy", "setPressureInfo on dialog errorCode: " + i);
                                                                controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                                controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                        controller.logger.error("getPCBVersion on dialog errorCode: " + i);
                                                        Log.d("RemoteTherapy", "getPCBVersion on dialog errorCode: " + i);
                                                        controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                        controller.navigationViewModel.output.showToastSubject.onNext( R.string.get_pcb_fail );
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(IValritiaDevice valritiaDevice, int i) {
                                                controller.logger.error("stop monitor on dialog errorCode: " + i);
                                                Log.d("RemoteTherapy", "stop monitor on dialog errorCode: " + i);
                                                controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                                controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                            }
                                        });
                                    } else {
                                        controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                                        controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                                    }
                                    // Ends the flow after the first serial match, whichever branch
                                    // ran.
                                    return;
                                }
                            }
                            // Reached only when no device in the current device list has the
                            // requested serial number.
                            controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                        } else {
                            // Covers an HTTP failure, a null body or a body that reports failure;
                            // status and message are logged before the toast.
                            controller.logger.error("apiResponse is not correct: " + apiResponse.raw().isSuccessful() + " " + apiResponse.raw().message());
                            Log.d("RemoteTherapy", "apiResponse is not correct: " + apiResponse.raw().isSuccessful() + " " + apiResponse.raw().message());
                            controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                            controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                        }
                    }
                    @Override
                    public void onFailure(Call<CloudResponse<RemoteTherapyAuthResponse>> call, Throwable t) {
                        controller.logger.error("sendRemoteTherapyAuth on dialog error ", t);
                        Log.d("RemoteTherapy", "sendRemoteTherapyAuth fail: " + t.getMessage());
                        controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                        controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
                    }
                });
            }catch (Exception e){
                controller.logger.error("sendRemoteTherapyAuth error ", e);
                Log.d("RemoteTherapy", "EditDialog try catch error: " + e.getMessage());
                controller.navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
                controller.navigationViewModel.output.showToastSubject.onNext( R.string.n_fail );
            }
        });
        // The cancel button only closes the dialog; no request or device call is made.
        editDialogDetail.setOnNegativeListener((view) -> {
            try{
                if( null != remoteEditInputDialog ) {
                    remoteEditInputDialog.dismiss();
                }
            }catch (Exception e){
                controller.logger.error("EditInput Dialog onNegativeListener error ", e);
            }
        });
        // The detail must be handed over after both listeners are set on it, so the dialog
        // receives the listeners together with the detail.
        remoteEditInputDialog.setEditDialogDetail(editDialogDetail);
        // Called only after the detail has been set.
        remoteEditInputDialog.changeModifyPage();
    }
}
