package com.valritia.inaplab.view.main;

import android.widget.ImageView;
import android.widget.TextView;

import logging.LogUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.viewadaptor.impl.AdapterSealingBar;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

public class SealingStatusViewController extends BaseViewControllerFragment {
   public static final String TAG;
   @Generated
   private static final Logger log;
   AdapterSealingBar adapterSealingBar;
   DataSource dataSource;
   ImageView ivSealingStatusBackground;
   MainPageViewModel mainPageViewModel;
   SealingStatusViewModel sealingStatusViewModel;
   TextView tvPressureBarMax;
   TextView tvPressureBarMin;
   TextView tvSealingBarIndex;
   TextView tvSealingValue;

   @Override
   public void bind() {
      try {
         if (this.sealingStatusViewModel.setUp()) {
            Observable sealingValueSubject = this.dataSource.userInterface.sealingValueSubject;
            Consumer onNext = new Consumer<Integer>() {
               public void accept(Integer integer) {
                  int sealingIndex = Math.abs(integer);
                  LogUtils.logWithValue("integer = ", sealingIndex, log);
                  // US builds show the value converted by a fixed factor
                  if (INapProperties.Country.US_FLAG) {
                     SealingStatusViewController.this.tvSealingValue.setText("" + Math.round(1.3595D * (double)integer));
                  } else {
                     SealingStatusViewController.this.tvSealingValue.setText("" + integer);
                  }

                  SealingStatusViewController.this.adapterSealingBar.caculatePersentage(SealingStatusViewController.this.getContext(), SealingStatusViewController.this.ivSealingStatusBackground, sealingIndex, SealingStatusViewController.this.tvSealingBarIndex, SealingStatusViewController.this.tvSealingValue, SealingStatusViewController.this.tvPressureBarMax, SealingStatusViewController.this.tvPressureBarMin);
               }
            };
            Consumer onError = new Consumer<Throwable>() {
               public void accept(Throwable throwable) {
                  log.info("", throwable);
               }
            };
            LambdaObserver sealingValueSubscription = new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            sealingValueSubject.subscribe(sealingValueSubscription);
            this.addDisposable(sealingValueSubscription);
         }
      } catch (Exception e) {
         log.error("", e);
      }

   }

   @Override
   public CreationExtras getDefaultViewModelCreationExtras() {
      return CreationExtras.Empty.INSTANCE;
   }

   static {
      TAG = SealingStatusViewController.class.getSimpleName();
      log = LoggerFactory.getLogger(SealingStatusViewController.class);
   }
}
