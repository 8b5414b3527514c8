/*
 * Logs a failure to load the current user through TongueStrengthViewModel's logger and takes no
 * other action.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class StrengthCurrentUserErrorConsumer implements Consumer<Throwable> {

    /**
     * Stored, but not read by accept.
     */
    final TrainingReportInsertSuccessConsumer parent;


    public StrengthCurrentUserErrorConsumer(TrainingReportInsertSuccessConsumer parent) {

        this.parent = parent;
    }

    public void accept(Throwable throwable) {
        TongueStrengthViewModel.getLogger().error("Get Current User error ", throwable);

    }
}
