/*
 * Handles a failed current-user lookup on the endurance path by logging it. The stream then ends,
 * so the token check never starts.
 */
package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class EnduranceCurrentUserErrorConsumer implements Consumer<Throwable> {
	final TrainingReportInsertSuccessConsumer parent;

	public EnduranceCurrentUserErrorConsumer(final TrainingReportInsertSuccessConsumer parent) {
		this.parent = parent;
	}

	public void accept(final Throwable throwable) {
		TongueStrengthViewModel.getLogger().error("Get Current User error ", throwable);
	}
}
