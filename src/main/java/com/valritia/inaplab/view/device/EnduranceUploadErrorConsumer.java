/*
 * Logs a failed endurance-seconds upload through TongueStrengthViewModel's logger and takes no
 * other action.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class EnduranceUploadErrorConsumer implements Consumer<Throwable> {
    /**
     * Stored, but not read by accept.
     */
    final EnduranceTokenValidConsumer parent;

    public EnduranceUploadErrorConsumer(
            EnduranceTokenValidConsumer parent) {

        this.parent = parent;
    }


    public void accept(Throwable throwable) {
        TongueStrengthViewModel.getLogger().error("Upload Endurance Seconds Data error ", throwable);
    }
}
