/*
 * Lazily created, process-wide instance of the factor view model, injected with its data source
 * and device record view model. getInstance_ builds it once with the application context and calls
 * init_ before handing it out, so dataSource is set before any caller can run setUp.
 */
package com.valritia.inaplab.view.main;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.record.DeviceRecordViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class FactorSelectViewModel2_
        extends FactorSelectViewModel2 {
    /**
     * Created on the first getInstance_ call and returned unchanged by every later call.
     */
    private static FactorSelectViewModel2_ instance_;


    private Context context_;
    private Object rootFragment_;

    private FactorSelectViewModel2_(Context context) {
        context_ = context;
    }

    private FactorSelectViewModel2_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FactorSelectViewModel2_ getInstance_(Context context) {
        if (instance_ == null) {
            // no view-change notifier while the singleton is created and injected
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the singleton's stored context is not tied to the
            // activity that first asked for it.
            instance_ = new FactorSelectViewModel2_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fills the inherited fields from the other singletons; setUp reads dataSource.database.
     */
    private void init_() {
        dataSource = DataSource_.getInstance_(context_);
        deviceRecordViewModel = DeviceRecordViewModel_.getInstance_(context_);
    }

}
