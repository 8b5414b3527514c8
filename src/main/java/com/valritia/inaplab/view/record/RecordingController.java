/*
 * Shows live recording readings and lets the user stop by swiping, wiring view-model and
 * data-source streams to the screen in bind(). Start and stop signals reset and run the
 * chronometer, the connected-device count picks the one-value or two-value layout, and the
 * pressure and SpO2 streams fill their text views. Each subscription is handed to addDisposable,
 * and nothing is subscribed, nor the swipe listener set, unless the view model's setUp() returns
 * true. A completed swipe pushes true into the view model's unlockedSubject, and onDestroy clears
 * the view model.
 */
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

import androidx.core.content.ContextCompat;

import java.util.Locale;

import lombok.extern.slf4j.Slf4j;
import androidx.lifecycle.viewmodel.CreationExtras;
import com.ebanx.swipebtn.OnActiveListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Recording Controller
 */
@Slf4j
public class RecordingController extends BaseViewControllerFragment {
	public final static String TAG = "RecordingController";

	/**
	 * Assigned by the subclass's init_ during onCreate, before bind ever runs.
	 */
	RecordingViewModel recordingViewModel;

	DataSource dataSource;

	/**
	 * The view fields are assigned in the subclass's onViewChanged and set back to null in its
	 * onDestroyView.
	 */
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
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void bind() {
		log.info("///" + "RecordingViewController bind start");
		// Any exception while wiring is caught and logged, so bind never throws; subscriptions
		// added before the failure stay registered.
		try {
			initView();
			// When setUp returns false, no stream is observed and the swipe button gets no
			// listener.
			if (recordingViewModel.setUp()) {
				LambdaObserver<Boolean> startTimerObserver = new LambdaObserver<>(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean unlocked) throws Exception {
						// Setting the base to the current elapsed time before start makes the
						// chronometer count from zero on each start signal.
						chronometer.setBase(SystemClock.elapsedRealtime());
						chronometer.start();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);

					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				// Results are moved to the main thread because the chronometer is a view and
				// Android views may only be touched there.
				dataSource.userInterface.startTimerSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(startTimerObserver);
				// Registered with the base class's disposable handling rather than kept in a local
				// field.
				addDisposable(startTimerObserver);

				LambdaObserver<Boolean> stopTimerObserver = new LambdaObserver<>(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean unlocked) throws Exception {
						log.info("stopTimerSubject accept . ");
						chronometer.stop();
						// Moving the base to now after stopping puts the shown time back to zero.
						chronometer.setBase(SystemClock.elapsedRealtime());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				dataSource.userInterface.stopTimerSubject
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(stopTimerObserver);
				addDisposable(stopTimerObserver);

				LambdaObserver<Integer> connectDeviceCountObserver = new LambdaObserver<>(new Consumer<Integer>() {
					@Override
					public void accept(Integer value) throws Exception {
						Log.d("///", "connectDeviceCountSubject accept = " + value);
						// A count of 1 shows only the one-value layout, 2 or more shows only the
						// two-value layout, and 0 or a negative count hides both.
						llRecording_oneValue.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
						llRecording_twoValue.setVisibility(value > 1 ? View.VISIBLE : View.GONE);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				recordingViewModel.output.connectDeviceCountSubject
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(connectDeviceCountObserver);
				addDisposable(connectDeviceCountObserver);

				LambdaObserver<Float> pressureObserver = new LambdaObserver<>(new Consumer<Float>() {
					@Override
					public void accept(Float aFloat) throws Exception {
						// With US_FLAG set the value is multiplied by 1.3595 and rounded, so 10.0
						// becomes 13.595 and shows 14; otherwise it is truncated, so 10.7 shows
						// 10.
						if (INapProperties.Country.US_FLAG) {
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
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				recordingViewModel.output.pressureSubject
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(pressureObserver);
				addDisposable(pressureObserver);

				LambdaObserver<Float> spo2Observer = new LambdaObserver<>(new Consumer<Float>() {
					@Override
					public void accept(Float aFloat) throws Exception {
						// SpO2 writes into the same one-value text view as pressure and switches
						// its unit, so whichever stream emitted last is shown; 97.6 shows 97.
						tvRecording_oneValue.setText(String.valueOf(aFloat.intValue()));
						tvRecording_oneValue_unit.setText(getResources().getString(R.string.percentage_spo2));
						tvRecording_twoValue_spo2.setText(String.valueOf(aFloat.intValue()));
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable error) throws Exception {
						log.info("", error);
					}
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				recordingViewModel.output.spo2Subject
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(spo2Observer);
				addDisposable(spo2Observer);

				// Emitted values are ignored and only errors are logged; unlike the other streams,
				// no scheduler is set.
				LambdaObserver<Boolean> callOnDestroyObserver = new LambdaObserver<>(unlocked -> {
				}, error -> {
					log.error("Call onCleared error ", error);
				}, Functions.EMPTY_ACTION, Functions.emptyConsumer());
				recordingViewModel.output.callOnDestroy
						.subscribe(callOnDestroyObserver);
				addDisposable(callOnDestroyObserver);

				// Callback
				swipeButton.setOnActiveListener(new OnActiveListener() {
					@Override
					public void onActive() {
						log.info("setOnActiveListener onActive() . ");
						// A completed swipe sends true into the view model's input.
						recordingViewModel.input.unlockedSubject.onNext(true);
					}
				});
			}
		} catch (Exception e) {
			log.error("/// RecordingViewModel bind() try catch error: ", e);
		}
	}

	/**
	 * Called first in bind, so the button's text, background and German text size are set before
	 * any listener is attached.
	 */
	private void initView() {
		swipeButton.setText(getString(R.string.slide_to_stop));
		swipeButton.setButtonBackground(ContextCompat.getDrawable(getContext(), R.drawable.swipe_button));

		// This matches the German language in any region, so "de_DE" and "de_AT" match but
		// "en_DE" does not.
		if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
			swipeButton.setTextSize(16);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the fragment's own teardown, so the view model is cleared last.
		recordingViewModel.onCleared();
	}
}
