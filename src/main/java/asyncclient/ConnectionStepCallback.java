/*
 * Completion callback for one step of building a connection along a route: step 0 is the direct
 * connection to the target, step 1 the connection to a proxy, and any other step the TLS layering
 * over an existing connection. The step is fixed by which constructor is used, the three differing
 * only in parameter order. On completion the shared RouteTracker is updated for that step and
 * control returns to the connector's proceedToNextHop with the same state, request and callbacks.
 * Failures and cancellations go to the failure callback.
 */
package asyncclient;

import java.io.InterruptedIOException;
import java.util.Objects;

import concurrency.CompletionCallback;
import exec.ExecCallback;
import http.Host;
import input.content.ContentDelegate;
import org.slf4j.Logger;
import message.Request;
import network.KindDispatcher;
import routing.LayerType;
import routing.Route;
import routing.RouteTracker;
import util.Checks;

public final class ConnectionStepCallback implements CompletionCallback
{
	public final ConnectExec connector;
	public final Route route;
	public final RouteTracker connection;
	public final String target;
	public final ExecState next;
	public final Request context;
	public final ContentDelegate executionContext;
	public final com.google.android.material.datepicker.c_2 connectionCallback;
	public final KindDispatcher responseHandler;
	public final ExecCallback failureCallback;

	/**
	 * Set by the constructor to 0, 1 or 2; completed treats every value other than 0 and 1 as the
	 * TLS step.
	 */
	public final int step;
	// for case 0
	public ConnectionStepCallback(ConnectExec connector, RouteTracker connection, Route route, String target, ExecState next, Request context, ContentDelegate executionContext, com.google.android.material.datepicker.c_2 connectionCallback, KindDispatcher responseHandler, ExecCallback failureCallback) {
		// Parameter order connection, route, target selects the direct-to-target step.
		this.step = 0;
		this.connector = connector;
		this.connection = connection;
		this.route = route;
		this.target = target;
		this.next = next;
		this.context = context;
		this.executionContext = executionContext;
		this.connectionCallback = connectionCallback;
		this.responseHandler = responseHandler;
		this.failureCallback = failureCallback;
	}
	// for case 1
	public ConnectionStepCallback(ConnectExec connector, Route route, RouteTracker connection, String target, ExecState next, Request context, ContentDelegate executionContext, com.google.android.material.datepicker.c_2 connectionCallback, KindDispatcher responseHandler, ExecCallback failureCallback) {
		// Parameter order route, connection, target selects the proxy step.
		this.step = 1;
		this.connector = connector;
		this.route = route;
		this.connection = connection;
		this.target = target;
		this.next = next;
		this.context = context;
		this.executionContext = executionContext;
		this.connectionCallback = connectionCallback;
		this.responseHandler = responseHandler;
		this.failureCallback = failureCallback;
	}
	// for case 2
	public ConnectionStepCallback(ConnectExec connector, String target, RouteTracker connection, Route route, ExecState next, Request context, ContentDelegate executionContext, com.google.android.material.datepicker.c_2 connectionCallback, KindDispatcher responseHandler, ExecCallback failureCallback) {
		// Parameter order target, connection, route selects the TLS step.
		this.step = 2;
		this.connector = connector;
		this.target = target;
		this.connection = connection;
		this.route = route;
		this.next = next;
		this.context = context;
		this.executionContext = executionContext;
		this.connectionCallback = connectionCallback;
		this.responseHandler = responseHandler;
		this.failureCallback = failureCallback;
	}

	/**
	 * Every step forwards the exception unchanged.
	 */
	@Override
	public final void failed(final Exception ex) {
		switch(step) {
		case 0:
			this.failureCallback.failed(ex);
			break;
		case 1:
			this.failureCallback.failed(ex);
			break;
		default:
			this.failureCallback.failed(ex);
			break;
		}
	}

	/**
	 * Cancellation at any step is reported as an InterruptedIOException, so callers see a single
	 * failure path.
	 */
	@Override
	public final void cancelled() {
		switch(step) {
		case 0:
			this.failureCallback.failed(new InterruptedIOException());
			break;
		case 1:
			this.failureCallback.failed(new InterruptedIOException());
			break;
		default:
			this.failureCallback.failed(new InterruptedIOException());
			break;
		}
	}

	@Override
	public final void completed(final Object result) {
		switch(step) {
		case 0: {
			final ExecRuntime runtime = (ExecRuntime) result;
			final boolean secure = route.secure;
			final RouteTracker tracker = connection;
			// The tracker must not already be connected; it is then marked connected, and secure
			// only when the route is.
			Checks.check("Already connected", !tracker.connected);
			tracker.connected = true;
			tracker.secure = secure;
			final Logger log = ConnectExec.LOG;
			if (log.isDebugEnabled()) {
				log.debug("{} connected to target", target);
			}
			connector.proceedToNextHop(next, context, executionContext, connectionCallback, responseHandler, failureCallback);
			break;
		}
		case 1: {
			final ExecRuntime runtime = (ExecRuntime) result;
			final Route route = this.route;
			final Host proxy = route.getProxyHost();
			// Through a proxy the hop counts as secure only when the route is secure and not
			// tunnelled. Example: a secure tunnelled route leaves secure false here, and the TLS
			// step later sets it from route.secure.
			final boolean secure = route.secure && !route.isTunnelled();
			final RouteTracker tracker = connection;
			// A route with no proxy host fails here with a NullPointerException before the tracker
			// changes.
			Objects.requireNonNull(proxy, "Proxy host");
			Checks.check("Already connected", !tracker.connected);
			tracker.connected = true;
			// The proxy chain becomes exactly this one proxy, replacing any earlier chain.
			tracker.proxyChain = new Host[]{proxy};
			tracker.secure = secure;
			final Logger log = ConnectExec.LOG;
			if (log.isDebugEnabled()) {
				log.debug("{} connected to proxy", target);
			}
			connector.proceedToNextHop(next, context, executionContext, connectionCallback, responseHandler, failureCallback);
			break;
		}
		default: {
			final ExecRuntime runtime = (ExecRuntime) result;
			final Logger log = ConnectExec.LOG;
			if (log.isDebugEnabled()) {
				log.debug("{} upgraded to TLS", target);
			}
			final boolean secure = route.secure;
			final RouteTracker tracker = connection;
			// Layering requires a tracker already connected by an earlier step; on success it is
			// marked LAYERED and secure as the route says.
			Checks.check("No layered protocol unless connected", tracker.connected);
			tracker.layered = LayerType.LAYERED;
			tracker.secure = secure;
			this.connector.proceedToNextHop(this.next, this.context, executionContext, this.connectionCallback, this.responseHandler, this.failureCallback);
			break;
		}
		}
	}
}
