package network;

import androidx.appcompat.app.r0_2;

/**
 * Wraps the subscription record that subscribe attaches to the emitter.
 */
public final class HandlerOptions {

	public final r0_2 options;

	public HandlerOptions(r0_2 options) {
		this.options = options;
	}

}
