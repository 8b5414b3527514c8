/*
 * Holds the one shared ComplianceRecordDaoImpl and wires it. getInstance_ builds it on the first
 * call around the application context, then init_ fills the database and report-data fields from
 * their own shared instances. The view-change notifier is cleared during construction and restored
 * afterwards.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class ComplianceRecordDaoImpl_
    extends ComplianceRecordDaoImpl
{

    private static ComplianceRecordDaoImpl_ instance_;
    private Context context_;
    private Object rootFragment_;

    private ComplianceRecordDaoImpl_(Context context) {
        context_ = context;
    }

    public static ComplianceRecordDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context rather than the caller's context stops the
            // long-lived singleton from holding a shorter-lived one.
            instance_ = new ComplianceRecordDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
        mReportDataDao = ReportDataDaoImpl_.getInstance_(context_);
    }

    private ComplianceRecordDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
