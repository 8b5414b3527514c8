/*
 * Holder that keeps one data subscription in an immutable field.
 */
package network;

import io.objectbox.reactive.DataSubscription;

public final class HandlerOptions {

	public final DataSubscription options;

	public HandlerOptions(DataSubscription options) {
		this.options = options;
	}

}
