/*
 * Handles a failed token-expiry check on the endurance path by logging the throwable. The upload
 * and refresh steps are never reached.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class EnduranceVerifyTokenErrorConsumer implements Consumer<Throwable> {
	final EnduranceCheckTokenConsumer parent;

	public EnduranceVerifyTokenErrorConsumer(final EnduranceCheckTokenConsumer parent) {
		this.parent = parent;
	}

	public void accept(final Throwable throwable) {
		TongueStrengthViewModel.getLogger().error("Check Token Expired error ", throwable);
	}
}
