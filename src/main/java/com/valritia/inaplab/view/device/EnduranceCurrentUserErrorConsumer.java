package com.valritia.inaplab.view.device;

import io.reactivex.rxjava3.functions.Consumer;

class EnduranceCurrentUserErrorConsumer implements Consumer<Throwable> {
	final TrainingReportInsertSuccessConsumer this$1;

	public EnduranceCurrentUserErrorConsumer(final TrainingReportInsertSuccessConsumer this$1) {
		this.this$1 = this$1;
	}

	/**
	 * A failed user lookup is only logged, so the mode-1 upload is skipped.
	 */
	public void accept(final Throwable throwable) {
		TongueStrengthViewModel.getLogger().error("Get Current User error ", throwable);
	}
}
