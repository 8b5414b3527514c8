/*
 * Subclass that provides one instance for the whole process, created on the first getInstance_
 * call and bound to the application context. The dialog itself lives in the parent's static
 * fields, so this instance shares it rather than owning it.
 */
package com.valritia.inaplab.utility;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class ProgressDialogUtil_
        extends ProgressDialogUtil
{

    private android.content.Context context_;
    private Object rootFragment_;
    private static ProgressDialogUtil_ instance_;

    private ProgressDialogUtil_(android.content.Context context) {
        super();
        context_ = context;
    }

    private ProgressDialogUtil_(android.content.Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
    }

    /**
     * Stores the application context instead of the argument, so the instance holds no Activity.
     * Calls after the first ignore their context argument.
     */
    public static ProgressDialogUtil_ getInstance_(android.content.Context context) {
        if (instance_ == null) {
            // the view notifier is cleared while the singleton is built
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ProgressDialogUtil_(context.getApplicationContext());
            instance_.init_();
            // Restores the notifier that was active before construction, leaving the global
            // notifier as the caller had it.
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
