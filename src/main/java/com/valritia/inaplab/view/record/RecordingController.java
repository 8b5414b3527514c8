package com.valritia.inaplab.view.record;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.swipe_button.SwipeButtonCustom;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;

import d1.a_2;

import java.util.Locale;

import lombok.extern.slf4j.Slf4j;

/**
 * Recording Controller
 */
@Slf4j
public class RecordingController extends BaseViewControllerFragment {
	/**
	 * Log tag for this screen; logging itself goes through the Lombok logger.
	 */
	public final static String TAG = "RecordingController";

	RecordingViewModel recordingViewModel;

	DataSource dataSource;

	TextClock tvTimer;
	Chronometer chronometer;

	LinearLayout llRecording_oneValue;

	TextView tvRecording_oneValue;
	TextView tvRecording_oneValue_unit;

	LinearLayout llRecording_twoValue;
	TextView tvRecording_twoValue_pressure;
	TextView tvRecording_twoValue_mmhg;
	TextView tvRecording_twoValue_spo2;
	TextView tvRecording_twoValue_percentage;

	SwipeButtonCustom swipeButton;

	@Override
	public k2.b_2 getDefaultViewModelCreationExtras() {
		return k2.a_2.b;
	}

	@Override
	public void bind() {
		// bind runs from onViewChanged, so it runs again each time a new view is created.
		log.info("///" + "RecordingViewController bind start");
		try {
			initView();
			// When setUp returns false only initView runs, and nothing is subscribed or wired to
			// the swipe button.
			if (recordingViewModel.setUp()) {
				ag.h_2<Boolean> startTimerObserver = new ag.h_2<>(new wf.f_2<Boolean>() {
					@Override
					public void accept(Boolean unlocked) throws Exception {
						// Resetting the base before start makes the chronometer count from zero.
						chronometer.setBase(SystemClock.elapsedRealtime());
						chronometer.start();
					}
				}, new wf.f_2<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);

					}
				});
				dataSource.userInterface.startTimerSubject
						.i(og.f_2.c)
						.e(tf.b_2.a())
						.g(startTimerObserver);
				addDisposable(startTimerObserver);

				ag.h_2<Boolean> stopTimerObserver = new ag.h_2<>(new wf.f_2<Boolean>() {
					@Override
					public void accept(Boolean unlocked) throws Exception {
						log.info("stopTimerSubject accept . ");
						chronometer.stop();
						// Setting the base after stopping makes the display read zero again.
						chronometer.setBase(SystemClock.elapsedRealtime());
					}
				}, new wf.f_2<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				});
				dataSource.userInterface.stopTimerSubject
						.i(og.f_2.c)
						.e(tf.b_2.a())
						.g(stopTimerObserver);
				addDisposable(stopTimerObserver);

				ag.h_2<Integer> connectDeviceCountObserver = new ag.h_2<>(new wf.f_2<Integer>() {
					@Override
					public void accept(Integer value) throws Exception {
						Log.d("///", "connectDeviceCountSubject accept = " + value);
						// A count of 1 shows the one-value layout, 2 or more the two-value layout,
						// and 0 or less hides both.
						llRecording_oneValue.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
						llRecording_twoValue.setVisibility(value > 1 ? View.VISIBLE : View.GONE);
					}
				}, new wf.f_2<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				});
				recordingViewModel.output.connectDeviceCountSubject
						.e(tf.b_2.a())
						.g(connectDeviceCountObserver);
				addDisposable(connectDeviceCountObserver);

				ag.h_2<Float> pressureObserver = new ag.h_2<>(new wf.f_2<Float>() {
					@Override
					public void accept(Float aFloat) throws Exception {
						if (INapProperties.Country.US_FLAG) {
							// In US mode the value is scaled and rounded, so 10.0 shows as 14
							// (10.0 × 1.3595 = 13.595).
							tvRecording_oneValue.setText(String.valueOf(Math.round(aFloat * 1.3595)));
						} else {
							tvRecording_oneValue.setText(String.valueOf(aFloat.intValue()));
						}
						//	The two-value layout only shows values of up to four digits
						if (String.valueOf(aFloat.intValue()).length() <= 4) {
							if (INapProperties.Country.US_FLAG) {
								tvRecording_twoValue_pressure.setText(String.valueOf(Math.round(aFloat * 1.3595)));
							} else {
								tvRecording_twoValue_pressure.setText(String.valueOf(aFloat.intValue()));
							}
						}
					}
				}, new wf.f_2<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				});
				recordingViewModel.output.pressureSubject
						.e(tf.b_2.a())
						.g(pressureObserver);
				addDisposable(pressureObserver);

				ag.h_2<Float> spo2Observer = new ag.h_2<>(new wf.f_2<Float>() {
					@Override
					public void accept(Float aFloat) throws Exception {
						// This shares tvRecording_oneValue with the pressure observer, and
						// whichever value arrived last is shown.
						tvRecording_oneValue.setText(String.valueOf(aFloat.intValue()));
						tvRecording_oneValue_unit.setText(getResources().getString(R.string.percentage_spo2));
						tvRecording_twoValue_spo2.setText(String.valueOf(aFloat.intValue()));
					}
				}, new wf.f_2<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				});
				recordingViewModel.output.spo2Subject
						.e(tf.b_2.a())
						.g(spo2Observer);
				addDisposable(spo2Observer);

				// Values are ignored, and only errors from callOnDestroy are logged.
				ag.h_2<Boolean> callOnDestroyObserver = new ag.h_2<>(unlocked -> {
				}, error -> {
					log.error("Call onCleared error ", error);
				});
				recordingViewModel.output.callOnDestroy
						.g(callOnDestroyObserver);
				addDisposable(callOnDestroyObserver);

				// Callback
				swipeButton.setOnActiveListener(new h6.a_2() {
					@Override
					public void onActive() {
						log.info("setOnActiveListener onActive() . ");
						// A completed swipe only signals the view model; stopping is left to its
						// subscribers.
						recordingViewModel.input.unlockedSubject.onNext(true);
					}
				});
			}
		} catch (Exception e) {
			// Subscriptions made before a failure stay registered, and later ones are skipped.
			log.error("/// RecordingViewModel bind() try catch error: ", e);
		}
	}

	private void initView() {
		swipeButton.setText(getString(R.string.slide_to_stop));
		swipeButton.setButtonBackground(a_2.b(getContext(), R.drawable.swipe_button));

		// This is a case-sensitive match on the uppercase "DE", so "de_DE" and "en_DE" match but
		// "de_AT" does not.
		if (Locale.getDefault().toString().contains(Locale.GERMAN.toString().toUpperCase())) {
			swipeButton.setTextSize(16);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the fragment's own teardown.
		recordingViewModel.onCleared();
	}
}
