package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class TongueStrengthViewModel$20$2 implements Consumer<Throwable> {

    final TongueStrengthViewModel$20 parent;


    public TongueStrengthViewModel$20$2(TongueStrengthViewModel$20 parent) {

        this.parent = parent;
    }

    /**
     * A failure to get the current user is only logged, and no upload is attempted.
     */
    public void accept(Throwable throwable) {
        TongueStrengthViewModel.getLogger().error("Get Current User error ", throwable);

    }
}
