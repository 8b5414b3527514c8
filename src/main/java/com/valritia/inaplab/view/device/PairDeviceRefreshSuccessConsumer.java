/*
 * Reconciles stored devices with the server's paired-device list after a token refresh. Server
 * entries are matched to stored devices by serial number. Stored devices left unmatched are
 * deleted from the DAO and from the list published by the database subject. Each entry can also
 * refresh Fitbit or tongue-training state and set the pressure-disable flag. Views are told to
 * update when a server serial has no stored match or a deletion succeeds. Unlike
 * PairDeviceSuccessConsumer, it neither dismisses the wait dialog nor writes settings into the
 * user.
 */
package com.valritia.inaplab.view.device;

import android.text.TextUtils;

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

class PairDeviceRefreshSuccessConsumer implements Consumer<CloudResponse<List<DownloadPairResponse>>> {
    final CurrentUserConsumer currentUserConsumer;

    public PairDeviceRefreshSuccessConsumer(CurrentUserConsumer currentUserConsumer) {
        this.currentUserConsumer = currentUserConsumer;
    }

    public void accept(CloudResponse<List<DownloadPairResponse>> pairDeviceResponse) {
        // A response that is not successful is ignored, so nothing is deleted, no flag changes and
        // no update is signalled.
        if (pairDeviceResponse.isSuccess()) {
            // This list is trimmed later to the devices to delete, so removal must work on the
            // list the DAO returns.
            List<Device> deviceList = this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.deviceDao.getAllDevice();
            ArrayList<Device> existDeviceList = new ArrayList<>();
            ArrayList<DownloadPairResponse> needAddDevice = new ArrayList<>();
            List<String> disablePressList = new ArrayList<>();
            // Becomes true if any server serial has no stored device or any deletion succeeds.
            boolean isNeedUpdate = false;

            for (DownloadPairResponse response : pairDeviceResponse.getData()) {
                boolean existSerial = false;

                // Every stored device is scanned, so a serial shared by several stored devices
                // adds each of them to existDeviceList. TextUtils.equals also treats two null
                // serials as a match.
                for (Device dbDevice : deviceList) {
                    DeviceListMasterViewModel.getLog().info("Current Pair Device  API Device: " + response.getSerial() + " Db Device: " + dbDevice.getSerialNo());
                    if (TextUtils.equals(response.getSerial(), dbDevice.getSerialNo())) {
                        DeviceListMasterViewModel.getLog().info("Exist Device: " + dbDevice.getSerialNo());
                        existDeviceList.add(dbDevice);
                        existSerial = true;
                    }
                }
                if (!existSerial) {
                    needAddDevice.add(response);
                    isNeedUpdate = true;
                }
                // Only an entry whose serial is exactly "FitbitDevice" passes its can-get flag and
                // last time to the Fitbit refresh.
                if (TextUtils.equals(response.getSerial(), "FitbitDevice")) {
                    DeviceListMasterViewModel.invokeRefreshFitbitInfo(this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel, response.getFitbit_can_get(), response.getFitbit_last_time());
                }
                // The model is compared with a string resource, so the match depends on the
                // resources the view model's context loads.
                if (TextUtils.equals(response.getModel(), DeviceListMasterViewModel.getContext(this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel).getResources().getString(R.string.tongue_training_device))) {
                    DeviceListMasterViewModel.invokeRefreshTongueTrainingDevice(this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel);
                }
                // Only a flag equal to 1 disables pressure for that serial; any other value leaves
                // it enabled.
                if(response.getmDisablePressureFlag() == 1) {
                    disablePressList.add(response.getSerial());
                }
            }
            // The subject's current value is edited in place, so the flag changes below reach
            // objects subscribers already hold. The list is re-emitted only if a deletion follows.
            List<DeviceWithGeneralDevice> dbDeviceList = (List) this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.database.deviceWithBleDevicesSubject.getValue();

            // Each published device gets its flag set explicitly, so one the server no longer
            // flags goes back to false. Example: server flags A with 1 and B with 0, so A becomes
            // true and B false.
            for(DeviceWithGeneralDevice deviceWithBleDevice: dbDeviceList) {
                if (disablePressList.contains(deviceWithBleDevice.getSerialNo())) {
                    deviceWithBleDevice.setDisablePressureFlag(true);
                } else {
                    deviceWithBleDevice.setDisablePressureFlag(false);
                }
            }
            // Whatever is left is no longer paired on the server
            deviceList.removeAll(existDeviceList);

            for (Device deviceForDelete : deviceList) {
                DeviceListMasterViewModel.getLog().info("Need To Delete Device: " + deviceForDelete.getSerialNo());
                // The in-memory list is pruned and re-emitted only when deleteDevice returns true,
                // so a device whose delete fails stays visible.
                if (this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.deviceDao.deleteDevice(deviceForDelete.getSerialNo())) {
                    Iterator<DeviceWithGeneralDevice> iterator = dbDeviceList.iterator();
                    while (iterator.hasNext()) {
                        String serialNo = iterator.next().getSerialNo();
                        if (StringUtils.equals(deviceForDelete.getSerialNo(), serialNo)) {
                            iterator.remove();
                        }
                    }
                    DeviceListMasterViewModel.getLog().info("database.deviceWithBleDevicesSubject.onNext() on callGetPairDevice 2");
                    // The same list instance is emitted once per successful deletion, so two
                    // deletions produce two emissions.
                    this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.dataSource.database.deviceWithBleDevicesSubject.onNext(dbDeviceList);
                    isNeedUpdate = true;
                }
            }
            // One controller update is sent at the end, however many devices were added or
            // removed.
            if (isNeedUpdate) {
                this.currentUserConsumer.processTokenExpiredConsumer.tokenValidConsumer.checkTokenConsumer.viewModel.output.notifyControllerUpdateSubject.onNext(true);
            }
        }
    }
}
