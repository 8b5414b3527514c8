package com.valritia.inaplab.view.main;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class SealingStatusViewModel extends BaseViewModel {
   @Generated
   private static final Logger log = LoggerFactory.getLogger(SealingStatusViewModel.class);
   private int MAX = 0;
   private int MIN = 0;
   AccountService accountService;
   DataSource dataSource;
   public SealingStatusViewModel.Input input = new SealingStatusViewModel.Input();
   public SealingStatusViewModel.Output output = new SealingStatusViewModel.Output();

   public boolean setUp() {
      boolean result = true;

      try {
         this.getPressureRange();
      } catch (Exception e) {
         log.error("", e);
         result = false;
      }

      return result;
   }

   private void getPressureRange() {

   }

   public class Output {
      public BehaviorSubject pressureRangeSubject = BehaviorSubject.create();

   }

   public class Input {
   }
}
