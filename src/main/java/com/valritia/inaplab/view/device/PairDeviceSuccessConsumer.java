/*
 * Handles the paired-device list fetched with a valid token. It dismisses the wait dialog and
 * reconciles stored devices with the server list by serial number. It then copies the first
 * entry's therapy settings into the user held by TokenValidConsumer and saves that user. Stored
 * devices the server no longer lists are deleted and dropped from the database subject's published
 * list, and each entry may refresh Fitbit, tongue-training or pressure-disable state. Views are
 * told to update when a server serial is new locally or a deletion succeeds.
 */
package com.valritia.inaplab.view.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.DownloadPairResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

class PairDeviceSuccessConsumer implements Consumer<CloudResponse<List<DownloadPairResponse>>> {
    final TokenValidConsumer tokenValidConsumer;

    public PairDeviceSuccessConsumer(TokenValidConsumer tokenValidConsumer) {
        this.tokenValidConsumer = tokenValidConsumer;
    }

    public void accept(CloudResponse<List<DownloadPairResponse>> pairDeviceResponse) {
        // The dialog is dismissed before the success check, so it closes even when the response
        // reports failure.
        this.tokenValidConsumer.checkTokenConsumer.viewModel.navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.valueOf(true));
        List<Device> deviceList = this.tokenValidConsumer.checkTokenConsumer.viewModel.deviceDao.getAllDevice();
        DeviceListMasterViewModel.getLog().info("Init deviceList size: " + deviceList.size());
        ArrayList<Device> existDeviceList = new ArrayList();
        ArrayList<DownloadPairResponse> needAddDevice = new ArrayList();
        List<String> disablePressList = new ArrayList();

        // The whole response is serialized to JSON for the log on each call.
        DeviceListMasterViewModel.getLog().info("Get PairDevice response: " + new Gson().toJson(pairDeviceResponse));
        if (pairDeviceResponse.isSuccess()) {
            boolean isNeedUpdate = false;

            // For each server entry, every stored device with the same serial is marked as
            // existing. TextUtils.equals treats two null serials as equal.
            for (DownloadPairResponse response : pairDeviceResponse.getData()) {
                boolean existSerial = false;

                for (Device dbDevice : deviceList) {
                    DeviceListMasterViewModel.getLog().info("Current Pair Device  API Device: " + response.getSerial() + " Db Device: " + dbDevice.getSerialNo());
                    if (TextUtils.equals(response.getSerial(), dbDevice.getSerialNo())) {
                        DeviceListMasterViewModel.getLog().info("Exist Device: " + dbDevice.getSerialNo());
                        existDeviceList.add(dbDevice);
                        existSerial = true;
                    }
                }
                // An entry with no stored match sets isNeedUpdate, which later triggers the
                // controller update.
                if (!existSerial) {
                    needAddDevice.add(response);
                    isNeedUpdate = true;
                }
                // Only the serial "FitbitDevice" triggers the Fitbit refresh, using that entry's
                // can-get flag and last time.
                if (TextUtils.equals(response.getSerial(), "FitbitDevice")) {
                    DeviceListMasterViewModel.invokeRefreshFitbitInfo(this.tokenValidConsumer.checkTokenConsumer.viewModel, response.getFitbit_can_get(), response.getFitbit_last_time());
                }
                // The model is compared with a string resource, so matching depends on the
                // resources the view model's context loads.
                if (TextUtils.equals(response.getModel(), DeviceListMasterViewModel.getContext(this.tokenValidConsumer.checkTokenConsumer.viewModel).getResources().getString(R.string.tongue_training_device))) {
                    DeviceListMasterViewModel.invokeRefreshTongueTrainingDevice(this.tokenValidConsumer.checkTokenConsumer.viewModel);
                }
                // Only a flag value of exactly 1 disables pressure for that serial.
                if(response.getmDisablePressureFlag() == 1) {
                    disablePressList.add(response.getSerial());
                }
            }

            // The loop below needs the subject to hold a value. Its list is edited in place, so
            // flag changes reach objects subscribers already hold.
            List<DeviceWithGeneralDevice> dbDeviceList = (List) this.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.database.deviceWithBleDevicesSubject.getValue();

            // Each published device is set explicitly, so one the server no longer flags is
            // switched back to false.
            for(DeviceWithGeneralDevice deviceWithBleDevice: dbDeviceList) {
                if (disablePressList.contains(deviceWithBleDevice.getSerialNo())) {
                    deviceWithBleDevice.setDisablePressureFlag(true);
                } else {
                    deviceWithBleDevice.setDisablePressureFlag(false);
                }
            }

            // Whatever is left is no longer paired on the server
            deviceList.removeAll(existDeviceList);

            // Example: stored A, B and C against server A and C leaves B here. If deleteDevice(B)
            // returns true, B is removed from the published list, the list is re-emitted and
            // isNeedUpdate becomes true.
            for (Device deviceForDelete : deviceList) {
                DeviceListMasterViewModel.getLog().info("Need To Delete Device: " + deviceForDelete.getSerialNo());
                if (this.tokenValidConsumer.checkTokenConsumer.viewModel.deviceDao.deleteDevice(deviceForDelete.getSerialNo())) {
                    Iterator<DeviceWithGeneralDevice> iterator = dbDeviceList.iterator();
                    // Removing through the iterator lets the list change while it is walked, and
                    // every entry with that serial is dropped.
                    while (iterator.hasNext()) {
                        String serialNo = iterator.next().getSerialNo();
                        if (StringUtils.equals(deviceForDelete.getSerialNo(), serialNo)) {
                            iterator.remove();
                        }
                    }

                    DeviceListMasterViewModel.getLog().info("database.deviceWithBleDevicesSubject.onNext() on callGetPairDevice 1");
                    this.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.database.deviceWithBleDevicesSubject.onNext(dbDeviceList);
                    isNeedUpdate = true;
                }
            }
            DeviceListMasterViewModel.getLog().info("Get PairDevice response ====7: " + deviceList.size());
            DeviceListMasterViewModel.getLog().info("isNeedUpdate====>: " + isNeedUpdate);
            if (isNeedUpdate) {
                this.tokenValidConsumer.checkTokenConsumer.viewModel.output.notifyControllerUpdateSubject.onNext(true);
            }

            // Only the first entry supplies the user settings; an empty list skips the user update
            // entirely.
            if (pairDeviceResponse.getData().size() > 0) {
                DownloadPairResponse data = pairDeviceResponse.getData().get(0);
                this.tokenValidConsumer.user.setTherapy(data.getTherapy());
                this.tokenValidConsumer.user.setIntensityMode(data.getIntensityMode());
                this.tokenValidConsumer.user.setErase(data.getErase());
                this.tokenValidConsumer.user.setReset(data.getReset());
                this.tokenValidConsumer.user.setRelief(data.getRelief());
                this.tokenValidConsumer.user.setTimesync(data.getTimeSync());
                this.tokenValidConsumer.user.setCompliance_without_clear_data(data.getComplianceWithoutClearData());
                this.tokenValidConsumer.user.setMax(data.getMax());
                this.tokenValidConsumer.user.setMin(data.getMin());
                // ECG support is read from the ecg flag already stored on the user, not from the
                // server entry; only the value 1 enables it.
                boolean flag = false;
                if (this.tokenValidConsumer.user.getEcg_flag()==1) {
                    flag = true;
                }
                this.tokenValidConsumer.checkTokenConsumer.viewModel.setSupportEcg(flag);
                // The changed user is saved through the account service, whatever the ECG result.
                this.tokenValidConsumer.checkTokenConsumer.viewModel.mAccountService.updateUser(this.tokenValidConsumer.user);
            }
        }
    }
}
