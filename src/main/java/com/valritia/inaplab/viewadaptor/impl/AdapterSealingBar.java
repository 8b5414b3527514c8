/*
 * Moves an index label along a seal bar so its horizontal position reflects a fixed value within a
 * range derived from each target pressure emitted by the data source, and writes that range's two
 * ends into the max and min labels. Subscriptions are kept in one CompositeDisposable that each
 * new call clears first and that finalize disposes. The dataSource field must be set before
 * calling, which the generated subclass does in its init step.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.utility.TDisplayUtility;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;

@SuppressWarnings({"rawtypes","unchecked"})
@Slf4j
public class AdapterSealingBar {
	AccountService accountService;

	DataSource dataSource;
	
	// Start at 90 and 20 but are overwritten on every emitted pressure, so they hold the range
	// from the latest emission.
	private int MAX = 90;
	private int MIN = 20;

	private CompositeDisposable compositeDisposable;

	public void addDisposable(Disposable disposable) {
		// A disposed CompositeDisposable disposes anything added to it at once, so a fresh
		// container replaces a missing or disposed one.
		if (compositeDisposable == null || compositeDisposable.isDisposed()) {
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	// Subscribes to the target pressure stream and repositions the index label on every emitted
	// value. Each call ends the observers of earlier calls before adding its own.
	public void caculatePersentage(Context context, View sealBackground, int value, View sealIndex, View sealValueView, View maxView, View minView) {
		if (compositeDisposable != null) {
			// clear disposes the earlier observers but leaves the container usable, unlike
			// dispose.
			compositeDisposable.clear();
		}

		ImageView imageView = (ImageView) sealBackground;
		TextView textView = (TextView) sealIndex;
		TextView max = (TextView) maxView;
		TextView min = (TextView) minView;

		// The bar is taken as a fixed 300dp wide, in pixels, and that span stands for the whole
		// range.
		float width = TDisplayUtility.convertDpToPixel(300, context);

		Consumer<Integer> onNext = new Consumer<Integer>(){

			@Override
			public void accept(Integer targetPressure) {

				int usePressure = targetPressure;

				int MaxRange = Math.abs(usePressure - 10);
				int MinRange = Math.abs(usePressure + 10);

				MAX = MaxRange;
				MIN = MinRange;

				log.debug("MAX = " + MAX + ", MIN = " + MIN);

				int range = MAX - MIN;
				int[] location = new int[2];
				imageView.getLocationOnScreen(location);
				int x = location[0];
				// Pixels per unit of range; a target pressure of 0 makes range 0, and the float
				// division then gives an infinite scale instead of throwing.
				float one = width / range;

				float valueForBar = (float) (value-MIN) * one;

				float x_IndexBar = valueForBar + x;
				log.info("width = " + width + ", range = " + range + ", x = " + x
						+ ", one = " + one + ", valueForBar = " + valueForBar
						+ ", x_IndexBar = "+x_IndexBar);

				textView.setTranslationX(x_IndexBar);

				// set text to min and max view
				if (INapProperties.Country.US_FLAG) {
					// Both ends are scaled by the fixed factor 1.3595 and rounded, so 40 shows as
					// 54.
					max.setText(String.valueOf(Math.round(MAX * 1.3595)));
					min.setText(String.valueOf(Math.round(MIN * 1.3595)));
				} else {
					max.setText(String.valueOf(MAX));
					min.setText(String.valueOf(MIN));
				}
			}
		};

		Consumer<Throwable> onError = new Consumer<Throwable>(){

			@Override
			public void accept(Throwable throwable) {
				log.info("",throwable);
			}
		};

		Observable<Integer>  subject = dataSource.userInterface.targetPressureSubject;
		// The LambdaObserver is also a Disposable, so it can be stored in the composite and ended
		// by a later call or by finalize.
		LambdaObserver<Integer> observer = new LambdaObserver<Integer>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		subject.subscribe(observer);

		addDisposable(observer);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		if (compositeDisposable != null) {
			compositeDisposable.dispose();
			compositeDisposable = null;
		}
	}
}
