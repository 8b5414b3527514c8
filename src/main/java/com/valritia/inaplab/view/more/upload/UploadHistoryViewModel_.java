/*
 * Lazily creates one UploadHistoryViewModel instance for the whole process and returns it on every
 * call. It keeps the application context taken from whichever context is passed first. init_ then
 * fills the record, data and network service fields from their own getInstance_ methods.
 */
package com.valritia.inaplab.view.more.upload;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UploadHistoryViewModel_
    extends UploadHistoryViewModel
{

    private Context context_;
    private Object rootFragment_;
    /**
     * Shared static instance; once it is set, later calls ignore the context argument.
     */
    private static UploadHistoryViewModel_ instance_;

    private UploadHistoryViewModel_(Context context) {
        context_ = context;
    }

    private UploadHistoryViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static UploadHistoryViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the instance is built and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UploadHistoryViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        recordService = RecordServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
    }

}
