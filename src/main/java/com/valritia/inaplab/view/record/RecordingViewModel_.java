/*
 * Provides a process-wide singleton of RecordingViewModel whose collaborators are taken from their
 * own getInstance_ factories, using the application context.
 */
package com.valritia.inaplab.view.record;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class RecordingViewModel_
    extends RecordingViewModel
{
    private Context context_;
    private Object rootFragment_;
    /**
     * The single shared instance; it is built on the first getInstance_ call.
     */
    private static RecordingViewModel_ instance_;

    private RecordingViewModel_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their context. The
     * application context is stored, so the singleton keeps no reference to the caller's activity.
     */
    public static RecordingViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The shared static notifier is cleared while the singleton is built, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RecordingViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Runs once from getInstance_ and assigns the four collaborators that setUp dereferences.
     */
    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        mDeviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        recordService = RecordServiceImpl_.getInstance_(context_);
    }

    private RecordingViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
