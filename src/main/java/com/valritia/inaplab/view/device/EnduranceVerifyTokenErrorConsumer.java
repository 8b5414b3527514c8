package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class EnduranceVerifyTokenErrorConsumer implements Consumer<Throwable> {
	final EnduranceCheckTokenConsumer this$2;

	public EnduranceVerifyTokenErrorConsumer(final EnduranceCheckTokenConsumer this$2) {
		this.this$2 = this$2;
	}

	/**
	 * A failed token-expiry check is only logged, so nothing is uploaded.
	 */
	public void accept(final Throwable throwable) {
		TongueStrengthViewModel.getLogger().error("Check Token Expired error ", throwable);
	}
}
