package com.valritia.inaplab.view.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.DeviceWithGeneralDevice;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.Generated;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class TreatmentModeViewController extends BaseViewControllerFragment
{
	@Generated
	private static final Logger	log = LoggerFactory.getLogger(TreatmentModeViewController.class);
	public final static String	TAG = TreatmentModeViewController.class.getSimpleName();

	ImageView ivTreatmentDeviceTypeItemImage;
	TextView tvTreatmentSleepTherapy;
	TextView tvTreatmentDeviceModelName;
	Button  btnSetting;

	TextView tvSeekValue;
	TextView tvSeekValueMmhg;
	IndicatorSeekBar seekBar_pressure;
	TextView tvMinPressure;
	TextView tvMaxPressure;

	DeviceSettingViewModel deviceSettingViewModel;
	TreatmentModeViewModel treatmentModeViewModel;
    NavigationViewModel navigationViewModel;

	public TreatmentModeViewController() {}

	@Override
	public void bind()
	{
		try {
			int resId = INapProperties.Country.US_FLAG ? R.string.mmhg_us : R.string.mmhg;
			tvSeekValueMmhg.setText(resId);

			// UI event
			treatmentModeViewModel.input.settingClick = RxView.clicks(btnSetting);

			boolean setUpRet = treatmentModeViewModel.setUp(seekBar_pressure, tvMinPressure, tvMaxPressure);
			if (setUpRet) {
				Observable<DeviceWithGeneralDevice> uiDeviceSubject = treatmentModeViewModel.output.uiDeviceSubject;
				LambdaObserver<DeviceWithGeneralDevice> uiDeviceObserver = new LambdaObserver<>(device -> {
							// UI 設備 圖片 與 種類 名稱
							if (device.getSerialNo().startsWith("R7S")) {
								tvTreatmentSleepTherapy.setText(R.string.inap_snore);
								ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(getResources().getString(R.string.np_r7s)));
								tvTreatmentDeviceModelName.setText(R.string.np_r7s);
								seekBar_pressure.setEnabled(false);
								btnSetting.setVisibility(View.GONE);
							} else {
								tvTreatmentSleepTherapy.setText(R.string.inap_sleep_therapy);
								ivTreatmentDeviceTypeItemImage.setImageResource(getDeviceLargeImage(device.getDeviceCategory().getModelName()));
								tvTreatmentDeviceModelName.setText(device.getDeviceCategory().getModelName());
								seekBar_pressure.setEnabled(true);
								btnSetting.setVisibility(View.VISIBLE);
							}

							if (device.isDisablePressureFlag()) {
								btnSetting.setVisibility(View.GONE);
							}
						}, error -> {
							log.info("", error);
						}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				uiDeviceSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(uiDeviceObserver);
				addDisposable(uiDeviceObserver);

				Observable<Float> uiPSubject = treatmentModeViewModel.output.pressureSubject;
				LambdaObserver<Float> pressureObserver = new LambdaObserver<>(pressure -> {
							if (INapProperties.Country.US_FLAG) {
								tvSeekValue.setText(""+Math.round(pressure.intValue() * 1.3595) * -1);
							} else {
								tvSeekValue.setText(""+pressure.intValue() * -1);
							}


						}, error -> {
							log.info("", error);
						}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				uiPSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(pressureObserver);
				addDisposable(pressureObserver);

				Observable<Boolean> dismissDialogSubject = treatmentModeViewModel.output.dismissAndBackSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
				LambdaObserver<Boolean> dismissDialogObserver = new LambdaObserver<>(result -> {
					log.debug("setting : dismissDialogSubject accept . ");
					navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.TRUE);

					FragmentInfo info = TFragmentInfo.makeFragmentInfo(
							DeviceSettingViewController.TAG,
							DeviceListMasterController.TAG,
							R.string.device_setting,
							true,
							0,
							FragmentUtility.DEVICE_SETTING,
							FragmentUtility.DEVICE_LIST,
							R.string.device_list
					);
					navigationViewModel.output.fragmentInfoSubject.onNext(info);
				}, error -> {
					log.info("", error);
					navigationViewModel.output.dismissWaitDialogSubject.onNext(Boolean.TRUE);
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				dismissDialogSubject.subscribe(dismissDialogObserver);
				addDisposable(dismissDialogObserver);
			}
		} catch (Exception e) {
			log.error("", e);
		}
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	public int getDeviceLargeImage(String modelName)
	{
		if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.np_r03))) {
			return R.mipmap.ic_r03_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.np_r07))) {
			return R.mipmap.ic_r07_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.np_r7s))) {
			return R.mipmap.ic_r7s_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.forao2))) {
			return R.mipmap.ic_fora_o2_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.pc68_b))) {
			return R.mipmap.ic_pc68_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.td8255))) {
			return R.mipmap.ic_vtrust_l;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.fitbit_device))) {
			return R.mipmap.ic_fitbit_s;
		} else if (android.text.TextUtils.equals(modelName, getResources().getString(R.string.tongue_training_device))) {
			return R.mipmap.ic_r03_l;
		} else {
			return R.mipmap.ic_r07_l;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		treatmentModeViewModel.onCleared();
	}
}
