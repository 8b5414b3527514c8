package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class ExpiredTokenErrorConsumer implements Consumer<Throwable>{

    final TongueStrengthViewModel$20$3$1 parent;

    public ExpiredTokenErrorConsumer(
            TongueStrengthViewModel$20$3$1 parent) {

        this.parent = parent;
    }

    /**
     * A failed token refresh is only logged here, and no upload follows from this handler.
     */
    public void accept(Throwable throwable) {
        TongueStrengthViewModel.getLogger().error("Expired Token error ", throwable);
    }
}
