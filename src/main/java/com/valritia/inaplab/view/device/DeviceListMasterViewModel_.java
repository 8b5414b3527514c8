package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.UserSettingDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.CheckNetworkConnectionStatusImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl_;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringViewModel_;
import com.valritia.inaplab.view.device.omniring.DoubtViewModel_;
import com.valritia.inaplab.view.device.omniring.ECGInstructionViewModel_;
import com.valritia.inaplab.view.device.omniring.ECGViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class DeviceListMasterViewModel_ extends DeviceListMasterViewModel {

	@Generated
	private static final Logger log = LoggerFactory.getLogger(DeviceListMasterViewModel_.class);
	private static DeviceListMasterViewModel_ instance_;
	private Context context_;
	private Object rootFragment_;

	private DeviceListMasterViewModel_(Context context) {
		this.context_ = context;
	}

	public static DeviceListMasterViewModel_ getInstance_(Context context) {
		if (instance_ == null) {
			org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new DeviceListMasterViewModel_(context.getApplicationContext());
			instance_.init_();
			org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		this.navigationViewModel = NavigationViewModel_.getInstance_(this.context_);
		this.deviceService = DeviceServiceImpl_.getInstance_(this.context_);
		this.dataSource = DataSource_.getInstance_(this.context_);
		this.networkService = NetworkServiceImpl_.getInstance_(this.context_);
		this.mAccountService = AccountServiceImpl_.getInstance_(this.context_);
		this.deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(this.context_);
		this.ecgInstructionViewModel = ECGInstructionViewModel_.getInstance_(this.context_);
		this.bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(this.context_);
		this.doubtViewModel = DoubtViewModel_.getInstance_(this.context_);
		this.ecgViewModel = ECGViewModel_.getInstance_(this.context_);
		this.deviceDao = DeviceDAOImpl_.getInstance_(this.context_);
		this.complianceRecordService = ComplianceRecordServiceImpl_.getInstance_(this.context_);
		this.checkNetworkConnectionStatus = CheckNetworkConnectionStatusImpl_.getInstance_(this.context_);
		this.verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(this.context_);
		this.mUserSettingDao = UserSettingDaoImpl_.getInstance_(this.context_);
	}

	private DeviceListMasterViewModel_(Context context, Object rootFragment) {
		this.context_ = context;
		this.rootFragment_ = rootFragment;
	}
}
