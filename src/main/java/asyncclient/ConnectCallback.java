package asyncclient;

import java.io.IOException;
import java.io.InterruptedIOException;

import concurrency.CompletionCallback;
import exec.ExecCallback;
import http.HttpProtocolException;
import input.content.ContentDelegate;
import message.Request;
import network.KindDispatcher;

/**
 * This {@link CompletionCallback} runs when acquiring an endpoint for a request completes.
 * <p>
 * - If the endpoint is connected, it uses the {@link network.KindDispatcher} to proceed
 * with the request.
 * - Otherwise it continues with the next hop of the connection.
 * Failures and cancellation are reported to the {@link ExecCallback}.
 *
 */
public final class ConnectCallback implements CompletionCallback {
	/**
	 * The extra arguments are carried unchanged into whichever path completion takes.
	 */
	public final ConnectExec context;
	public final KindDispatcher responseHandler;
	public final Request request;
	public final ContentDelegate delegate;
	public final com.google.android.material.datepicker.c_2 connectHandler;
	public final ExecCallback failureCallback;
	public final ExecState connectionState;

	public ConnectCallback(ConnectExec context, KindDispatcher responseHandler, Request request, ContentDelegate delegate, com.google.android.material.datepicker.c_2 connectHandler, ExecCallback failureCallback, ExecState connectionState) {
		super();
		this.context = context;
		this.responseHandler = responseHandler;
		this.request = request;
		this.delegate = delegate;
		this.connectHandler = connectHandler;
		this.failureCallback = failureCallback;
		this.connectionState = connectionState;
	}

	@Override
	public final void failed(final Exception ex) {
		failureCallback.failed(ex);
	}

	@Override
	public final void cancelled() {
		// Cancellation is reported as a failure with an InterruptedIOException, so the callback
		// has a single error path.
		failureCallback.failed(new InterruptedIOException());
	}

	@Override
	public final void completed(final Object result) {
		// The result must be an ExecRuntime.
		final ExecRuntime runtime = (ExecRuntime) result;
		final ExecCallback this_failureCallback = failureCallback;
		// A connected endpoint moves on to the request. Otherwise the same state and arguments are
		// passed to the next hop.
		if (runtime.isEndpointConnected()) {
			try {
				responseHandler.proceed(
						request,
						delegate,
						connectHandler,
						this_failureCallback);
			} catch (final HttpProtocolException | IOException ex) {
				// Only these two exception types are reported. Runtime exceptions propagate to
				// whoever called completed.
				this_failureCallback.failed(ex);
			}
		} else {
			context.proceedToNextHop(
					connectionState,
					request,
					delegate,
					connectHandler,
					responseHandler,
					this_failureCallback);
		}
	}
}
