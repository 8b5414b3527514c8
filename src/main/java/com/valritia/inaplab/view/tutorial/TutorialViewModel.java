/*
 * Relays device categories from DeviceCategoryViewModel to the tutorial screens and logs which
 * tutorial tab is selected. setUp subscribes a forwarder from the category view model's replay
 * subject into output.deviceCategorySubject. If input.tabLayoutSelected is set, it also subscribes
 * a tab logger. Views must assign input before calling setUp. Each subscription is kept in a field
 * so a repeated setUp disposes the earlier one before subscribing anew.
 */
package com.valritia.inaplab.view.tutorial;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import com.google.android.material.tabs.TabLayout;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class TutorialViewModel extends BaseViewModel {

    /**
     * Filled in by the owning view before setUp; setUp reads tabLayoutSelected only at call time.
     */
    public static class Input {
        public Observable<TabLayout.Tab> tabLayoutSelected;
    }

    public static class Output {
        /**
         * Holds the latest category and replays it to each new subscriber, so screens that
         * subscribe later still get the current device.
         */
        public BehaviorSubject<DeviceCategory> deviceCategorySubject = BehaviorSubject.create();
    }

    public Input input = new Input();
    public Output output = new Output();

    DeviceCategoryViewModel deviceCategoryViewModel;

    DeviceListMasterViewModel deviceListMasterViewModel;

    /**
     * Current tab subscription, kept so the next call can dispose it before replacing it.
     */
    private LambdaObserver tabSelectedObserver;

    /**
     * Current category forwarding subscription, replaced on each setUp.
     */
    private LambdaObserver deviceCategoryObserver;


    private void onTabLayoutSelected(@NonNull Observable<TabLayout.Tab> tabSelected) {
        try {

            LambdaObserver tabLayoutDisposable = new LambdaObserver(new Consumer<TabLayout.Tab>() {
                        @Override
                        public void accept(TabLayout.Tab tab) {
                            // Position 0 is the quick start guide tab and 1 the video tab,
                            // matching the pager order; other positions are ignored.
                            switch (tab.getPosition()) {
                                case 0:
                                    log.info("quick start guide selected . ");
                                    break;
                                case 1:
                                    log.info("video guide selected . ");
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Disposing first keeps repeated calls from stacking several loggers on the tab
            // stream.
            if (tabSelectedObserver != null) {
                tabSelectedObserver.dispose();
            }
            tabSelectedObserver = tabLayoutDisposable;
            tabSelected.subscribe(tabLayoutDisposable);

            addDisposable(tabLayoutDisposable);

        } catch (Exception ex) {
            log.error("TutorialViewModel onTabLayoutSelected error:", ex);
        }
    }


    /**
     * Returns true only when input.tabLayoutSelected was set and no exception occurred. The
     * category forwarding is subscribed even when it returns false, and every call replaces the
     * previous forwarding subscription.
     */
    public boolean setUp() {
        boolean result = false;

        try {
            LambdaObserver deviceCategoryDisposable = new LambdaObserver(new Consumer<DeviceCategory>() {
                        @Override
                        public void accept(DeviceCategory category) {
                            // Only values are forwarded; an error from the source is logged below
                            // and never reaches output.deviceCategorySubject.
                            output.deviceCategorySubject.onNext(category);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            if (deviceCategoryObserver != null) {
                deviceCategoryObserver.dispose();
            }
            deviceCategoryObserver = deviceCategoryDisposable;
            // Subscribing to a replay subject re-delivers the categories it has buffered, so each
            // setUp call pushes them into the output subject again.
            deviceCategoryViewModel.output
                    .deviceCategoryReplaySubject
                    .subscribe(deviceCategoryDisposable);
            // Also tracked by the base class's disposable collection, alongside the field used for
            // replacement.
            addDisposable(deviceCategoryDisposable);

            if (input.tabLayoutSelected != null) {
                onTabLayoutSelected(input.tabLayoutSelected);
                result = true;
            }
        } catch (Exception ex) {
            log.error("TutorialViewModel setup error:", ex);
        }
        return result;
    }
}
