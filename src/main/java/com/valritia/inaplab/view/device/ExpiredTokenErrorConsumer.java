/*
 * Logs a failure of the expired-token handling through TongueStrengthViewModel's logger and takes
 * no other action.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class ExpiredTokenErrorConsumer implements Consumer<Throwable>{

    /**
     * Kept for its owner; accept does not use it.
     */
    final EnduranceTokenValidConsumer parent;

    public ExpiredTokenErrorConsumer(
            EnduranceTokenValidConsumer parent) {

        this.parent = parent;
    }

    public void accept(Throwable throwable) {
        TongueStrengthViewModel.getLogger().error("Expired Token error ", throwable);
    }
}
