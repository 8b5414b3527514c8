package com.valritia.inaplab.service.ble;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.InapSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.service.bluetooth.impl.BluetoothServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.device.PairingDeviceViewModel_;
import com.valritia.inaplab.view.device.TongueStrengthViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.BluetoothDeviceViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import lombok.Generated;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class BleService_ extends BleService {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(BleService_.class);

  private void init_() {
    bluetoothDeviceViewModel = BluetoothDeviceViewModel_.getInstance_(this);
    pairingDeviceViewModel = PairingDeviceViewModel_.getInstance_(this);
    searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(this);
    dataSource = DataSource_.getInstance_(this);
    deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(this);
    bluetoothService = BluetoothServiceImpl_.getInstance_(this);
    navigationViewModel = NavigationViewModel_.getInstance_(this);
    inapSignalDao = InapSignalDaoImpl_.getInstance_(this);
    oximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(this);
    recordService = RecordServiceImpl_.getInstance_(this);
    mTrainingReportService = TrainingReportServiceImpl_.getInstance_(this);
    mTongueStrengthViewModel = TongueStrengthViewModel_.getInstance_(this);
  }

  @Override
  public void onCreate() {
    init_();
    super.onCreate();
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {
    public IntentBuilder_(Context context) {
      super(context, BleService_.class);
    }
  }
}
