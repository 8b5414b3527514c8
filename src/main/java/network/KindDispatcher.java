/*
 * Implements several unrelated callback interfaces in a single class; each method casts target to
 * the type it needs, and kind chooses a branch only in onImageAvailable and onEntry. The methods
 * forward a server request to a holder, encode a session event to bytes, look up an exchange
 * handler by host and path, bridge a query's publisher to an emitter, attach a future completer,
 * handle camera images, expire pooled entries, pass IME content to an edit text, and write HTTP/2
 * request headers onto a stream. A caller must pair kind and target with the method it will call,
 * or the casts throw ClassCastException.
 */
package network;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.appcompat.app.r0_2;
import androidx.appcompat.widget.AppCompatEditText;

import app.camera.PlatformContentBuilder;
import app.camera.RequestCompleteListener;
import app.camera.TypedHolder;

import app.net2.ErrorCode;
import app.net2.StreamResetException;

import app.pinch.ContentBuilder;
import app.pinch.LegacyContentBuilder;
import app.pinch.ViewContent;

import app.shutdown.CloseMode;

import callbacks.EntryCallback;

import camera2.CameraWrapper;

import capture.CaptureNode;

import com.google.android.material.datepicker.c_2;

import diagnostics.DebugLog;

import disposal.Disposables;
import disposal.WrappedDisposable;

import emitters.CreateEmitter;

import encoding.PayloadTransform;

import exchange.RequestChannel;

import futures.FutureCompleter;
import futures.FutureResolver;

import h2.ExchangeHandler;
import h2.Multiplexers;
import h2.RequestStream;
import h2.StreamChannel;

import http.EntityInfo;
import http.Header;
import http.HttpException;
import http.MessageSupport;
import http.ProtocolVersion;
import http.SimpleHeader;

import imaging.ImageListener;
import imaging.ImageSource;

import input.content.ContentDelegate;
import input.content.ContentInfo2;

import io.objectbox.query.Query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import message.HeaderContainer;
import message.HeaderEntry;
import message.HeaderIterator;
import message.Request;

import pools.EntryPool;
import pools.PoolEntry;
import pools.RoutePool;

import protocol.ExchangeContext;
import protocol.PathMatcher;

import publish.EmitterObserver;
import publish.Publisher;

import reactive.Emitter;
import reactive.SubscribeAction;

import routing.Registration;

import server.HandlerContext;
import server.RequestHandler;

import sessions.SessionEvent;
import sessions.SessionEvents;
import sessions.SessionSerializer;

import tasks.Wrapper;

import text.Encodings;

import threading.ThreadChecks;

import uri.Authority;

import util.Logs;
import util.Texts;

/**
 * Objet à usages multiples : {@link #kind} choisit le comportement et {@link #target} porte
 * l'objet sur lequel il agit.
 */
public final class KindDispatcher implements SubscribeAction, FutureResolver, RequestHandler, PayloadTransform, ImageListener, EntryCallback, RequestChannel {
	/**
	 * Read by onImageAvailable, which treats 7 specially, and onEntry, which treats 9 specially;
	 * any other value takes their default branch.
	 */
	public final int kind;
	/**
	 * Object the called method acts on; its required type depends on which interface method is
	 * invoked.
	 */
	public final Object target;

	public KindDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

/**
 * Passes the request and all its arguments unchanged to the TypedHolder target, which does the
 * actual handling.
 */
@Override
public void handle(Request request, ContentDelegate details, c_2 trigger, HandlerContext context)
	throws HttpException
{
	((TypedHolder)target).forwardRequest(request, details, trigger, context);
}
/**
 * Encodes the SessionEvent to a string with SessionEvents.ENCODER, logs a debug line, and returns
 * the string's bytes in Encodings.DEFAULT.
 */
@Override
public Object apply(Object obj)
{
	SessionEvent sessionEvent = (SessionEvent) obj;
	final SessionSerializer sessionDataSerializer = (SessionSerializer) target;
	String serialize = SessionEvents.ENCODER.encode(sessionEvent);
	sessionEvent.getClass();
	Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
	byte[] bytes = serialize.getBytes(Encodings.DEFAULT);
	return bytes;
}

// Renvoie le gestionnaire correspondant à la requête ; le registre propre à l'hôte de la requête
// est préféré au registre par défaut.
public ExchangeHandler resolveHandler(Request request) {
	TypedHolder holder = (TypedHolder)target;
	Objects.requireNonNull(request, "Request");
	Authority authority = request.authority;
	// Lower-casing with Locale.ROOT makes the host lookup case-insensitive regardless of the
	// device locale; a request without an authority passes null and uses only the default
	// registry.
	final ExchangeHandler result = getObject(authority != null ? authority.host.name.toLowerCase( Locale .ROOT ) : null, holder, request);
	return result;
}

/**
 * Picks the host's PathMatcher from the secondary map when one is registered, otherwise the
 * primary one; returns null when neither exists or no pattern matches.
 */
private ExchangeHandler getObject(final String hostname, final TypedHolder holder, final Request request) {
	PathMatcher matcher = (PathMatcher) holder.primary;
	PathMatcher hostMatcher;
	if (hostname != null && (hostMatcher = (PathMatcher) ((ConcurrentHashMap) holder.secondary).get(hostname)) != null) {
		matcher = hostMatcher;
	}
	if (matcher != null) {
		String path = request.path;
		// The query string is dropped before matching, so /a?b=1 is matched as /a.
		int queryStart = path.indexOf('?');
		if (queryStart != -1) {
			path = path.substring(0, queryStart);
		}
		Object match;
		synchronized (matcher) {
			Objects.requireNonNull(path, "Request path");
			// An exact key match wins outright; the wildcard scan below runs only when no key
			// equals the path.
			match = matcher.patterns.get(path);
			if (match == null) {
				// le motif générique le plus long l'emporte ; à longueur égale, celui finissant par '*'
				String bestPattern = null;
				for (String pattern : (Set<String>) matcher.patterns.keySet()) {
					if ((pattern.equals("*") || (pattern.endsWith("*") && path.startsWith(pattern.substring(0, pattern.length() - 1))
							|| pattern.startsWith("*") && path.endsWith(pattern.substring(1)))) && (bestPattern == null
							|| bestPattern.length() < pattern.length() || bestPattern.length() == pattern.length() && pattern.endsWith("*"))) {
						match = matcher.patterns.get(pattern);
						bestPattern = pattern;
					}
				}
			}
		}
		// The stored value is a Registration whose value field is the handler; null when nothing
		// matched.
		Registration registration = (Registration) match;
		 ExchangeHandler res = null;
		if(registration!=null)
		 res= (ExchangeHandler)registration.value;
		return res;
	} else {
		return null; 
	}
}
/**
 * Bridges the query's publisher to a reactive emitter. An observer wrapping the emitter is
 * subscribed, then publishTo sends the current data to that same observer, and the subscription is
 * attached to the emitter as its disposable.
 */
@Override
public void subscribe(Emitter emitter)
{
	final Query query = (Query) this.target;
	query.i();
	CreateEmitter createEmitter = (CreateEmitter) emitter;
	EmitterObserver observer = new EmitterObserver(1, createEmitter);
	r0_2 subscription = new r0_2(25, false);
	Publisher publisher = query.I;
	subscription.r_3 = publisher;
	subscription.I = null;
	subscription.M = observer;
	publisher.subscribe(observer, null);
	publisher.publishTo(observer);
	// The subscription is wrapped in HandlerOptions, then in WrappedDisposable, before being set
	// on the emitter.
	Disposables.set(createEmitter, new WrappedDisposable(new HandlerOptions(subscription)));
	
}
/**
 * Stores the completer on the target listener and returns a label built from the listener's string
 * form.
 */
@Override
public Object attachCompleter(FutureCompleter listener)
{
	final RequestCompleteListener obj = (RequestCompleteListener) this.target;
	obj.completer = listener;
	return "RequestCompleteListener[" + obj + "]";
}
@Override
public void onImageAvailable(final ImageSource image) {
	switch(kind) {
	case 7:{
	final CameraWrapper cameraWrapper = (CameraWrapper) target;
	// The count is raised under the wrapper's lock, but processImage runs after the lock is
	// released.
	synchronized (cameraWrapper.lock) {
		cameraWrapper.imageCount++;
	}
	cameraWrapper.processImage(image);
	break;}
	default:{
		// Default branch: any image still obtainable from the source is taken and closed at once,
		// so it is not left held.
		final CaptureNode captureNode = (CaptureNode) target;
		captureNode.getClass();
		try {
			final AutoCloseable captureModuleImage = image.acquireImage();
			if (captureModuleImage != null) {
				ThreadChecks.verify();
				Logs.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + captureModuleImage);
				captureModuleImage.close();
			}
		} catch (IllegalStateException unused) {
			
		} catch (Exception e) {
			// sneakyThrow always throws, so this throw is never reached; any other exception
			// leaves unchanged, without a throws clause.
			throw sneakyThrow(e);
		}
	}
	}
}
/**
 * Both branches apply the same rule and differ only in the pool type target is cast to.
 */
@Override
public void onEntry(Object obj)
{
	PoolEntry instance = (PoolEntry) obj;
	switch(kind) {
	case 9:{
	final EntryPool pool = (EntryPool) target;
			pool.timeSource.getClass();
			final long currentTimeMillis = System.currentTimeMillis();
			final long timestamp = instance.lease.expiresAt;
			// The comparison is strict: an entry whose expiry equals the current millisecond is
			// kept until a later check.
			if (timestamp < currentTimeMillis) {
				instance.discard(CloseMode.GRACEFUL);
			} else {
				DebugLog.INSTANCE.getClass();
			}
			break;}
	default:{
		final RoutePool routePool = (RoutePool) target;
		routePool.timeSource.getClass();
		final long currentTimeMillis = System.currentTimeMillis();
		final long timestamp = instance.lease.expiresAt;
		if (timestamp < currentTimeMillis) {
			instance.discard(CloseMode.GRACEFUL);
		} else {
			DebugLog.INSTANCE.getClass();
		}
		break;}
	}
}

/**
 * Delivers content committed by an input method to the target edit text, returning true when
 * performReceive returns null.
 */
public boolean commitContentFromIme(Wrapper wrapper, final int n, Bundle opts) {
	int sdkInt;
	sdkInt = Build.VERSION.SDK_INT;
	// On API 25 and later with flag bit 0 set, permission for the content is requested first; if
	// that throws, the method returns false and nothing is delivered.
	if (sdkInt >= 25 && (n & 0x1) != 0x0) {
		try {
			((ContentInfo2)wrapper.delegate).requestPermission();
		}
		catch (Exception ex) {
			Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", (Throwable)ex);
			return false;
		}
		final Parcelable obj = (Parcelable)((ContentInfo2)wrapper.delegate).unwrap();
		if (opts == null) {
			opts = new Bundle();
		}
		else {
			// The caller's bundle is copied rather than changed when the content info is added to
			// it.
			opts = new Bundle(opts);
		}
		opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj);
	}
	final ContentInfo2 inputContentInfo2 = (ContentInfo2)wrapper.delegate;
	// The clip holds a single item built from the content URI, with the content's description.
	final ClipData primaryClip = new ClipData(inputContentInfo2.getDescription(), new ClipData.Item(inputContentInfo2.getContentUri()));
	final ContentBuilder builder;
	// API 31 and later use the platform-backed builder; older versions fill the legacy builder's
	// clip and source fields directly.
	if (sdkInt >= 31) {
		builder = new PlatformContentBuilder(primaryClip,2);
	}
	else {
		final LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
		builder = legacyBuilder;
		legacyBuilder.clip = primaryClip;
		legacyBuilder.source = 2;
	}
	builder.setLinkUri(inputContentInfo2.getLinkUri());
	builder.setExtras(opts);
	return ViewContent.performReceive((AppCompatEditText)target, builder.build()) == null;
}

/**
 * Sends the request head on an HTTP/2 stream. The stream is marked committed, the request is
 * stored in the context and processed, its pseudo-header fields are validated, and the header list
 * is committed under the session lock. Afterwards the stream state records whether and when a body
 * follows.
 */
@Override
public void sendRequest(Request request, EntityInfo entityDetails, ExchangeContext context)
		throws HttpException, IOException {
	RequestStream stream = (RequestStream) target;
	// compareAndSet lets only the first call proceed; any later call, even from another thread,
	// gets a stream reset error.
	if (!stream.requestCommitted.compareAndSet(false, true)) {
		throw new StreamResetException(ErrorCode.INTERNAL_ERROR, "Request already committed");
	}
	stream.context.setProtocol(ProtocolVersion.HTTP_2);
	stream.context.store(request, "http.request");
	stream.processor.process(request, (ContentDelegate) entityDetails, stream.context);
	// Validation follows processing, so it checks the request as the processor left it.
	if (Texts.isBlank(request.method)) {
		throw new HttpException(MessageSupport.sanitize("Request method is empty"), 0);
	}
	String method = request.method;
	// CONNECT needs an authority and no path, and sends only :method and :authority; every other
	// method needs a non-blank scheme and path.
	boolean bl = "CONNECT".equalsIgnoreCase(method);
	if (bl) {
		if (request.authority == null) {
			throw new HttpException(MessageSupport.sanitize("CONNECT request authority is not set"), 0);
		}
		if (request.path != null) {
			throw new HttpException(MessageSupport.sanitize("CONNECT request path must be null"), 0);
		}
	} else {
		if (Texts.isBlank(request.scheme)) {
			throw new HttpException(MessageSupport.sanitize("Request scheme is not set"), 0);
		}
		if (Texts.isBlank(request.path)) {
			throw new HttpException(MessageSupport.sanitize("Request path is not set"), 0);
		}
	}
	ArrayList headers = new ArrayList<>();
	// Pseudo-headers are added first, in the order :method, :scheme, :authority, :path, because
	// HTTP/2 requires them before regular fields.
	headers.add(new HeaderEntry(":method", method, false));
	if (bl) {
		headers.add(new HeaderEntry(":authority", request.authority, false));
	} else {
		headers.add(new HeaderEntry(":scheme", request.scheme, false));
		Authority authority = request.authority;
		if (authority != null) {
			headers.add(new HeaderEntry(":authority", authority, false));
		}

		headers.add(new HeaderEntry(":path", request.path, false));
	}

	HeaderContainer message = (HeaderContainer) request;
	HeaderIterator iterator = message.headerIterator();
	while (iterator.hasNext()) {
		Header header = (SimpleHeader) iterator.next();
		String str = header.getName();
		String str2 = header.getValue();
		// Callers cannot supply pseudo-headers; those come only from the request fields above.
		if (str.startsWith(":")) {
			throw new HttpException("Header name '%s' is invalid", new Object[]{str});
		}
		// Connection-specific fields are rejected because HTTP/2 forbids them; TE is allowed only
		// with the value trailers.
		if (str.equalsIgnoreCase("Connection")
				|| str.equalsIgnoreCase("Keep-Alive")
				|| str.equalsIgnoreCase("Proxy-Connection")
				|| str.equalsIgnoreCase("Transfer-Encoding")
				|| str.equalsIgnoreCase("Host")
				|| str.equalsIgnoreCase("Upgrade")) {
			throw new HttpException("Header '%s: %s' is illegal for HTTP/2 messages", header.getName(), header.getValue());
		}
		if (str.equalsIgnoreCase("TE") && !str2.equalsIgnoreCase("trailers")) {
			throw new HttpException("Header '%s: %s' is illegal for HTTP/2 messages", header.getName(), header.getValue());
		}
		// Names are lower-cased because HTTP/2 field names must be lower case.
		headers.add(new HeaderEntry(Texts.toLowerCase(str), str2, false));
	}
	StreamChannel channel = stream.outputChannel;
	boolean endStream;
	// Without an entity, the HEADERS frame also ends the stream.
	if (entityDetails == null) {
		endStream = true;
	} else {
		endStream = false;
	}
	// The lock is released on both paths: in the catch before rethrowing, and after the try on
	// success.
	channel.multiplexer.connection.session.lock.lock();
	try {
		if (headers.isEmpty()) {
			throw new StreamResetException(ErrorCode.INTERNAL_ERROR, "Message headers are missing");
		}
		// Headers are committed only while the local side has not ended the stream, and the end is
		// recorded only after a successful commit.
		if (!channel.localEndStream) {
			channel.awaitingHeaders = false;
			Multiplexers.commitHeaders(channel.multiplexer, channel.streamId, headers, endStream);
			if (endStream) {
				channel.localEndStream = true;
			}
		}
	}
	catch (Throwable throwable) {
		channel.multiplexer.connection.session.lock.unlock();
		throw throwable;
	}
	channel.multiplexer.connection.session.lock.unlock();
	((AtomicLong) stream.metrics.requestCount).incrementAndGet();
	// Final state: 5 with no body, 3 while waiting for a 100-continue reply before sending the
	// body, otherwise 4 with the body producer started now.
	if (entityDetails == null) {
		stream.state = 5;
	} else {
		Header expect = message.getFirstHeader("Expect");
		// The value comparison ignores case, so 100-Continue also defers the body.
		if (expect != null && "100-continue".equalsIgnoreCase(expect.getValue())) {
			stream.state = 3;
		} else {
			stream.state = 4;
			stream.bodyProducer.start(stream.bodyChannel);
		}
	}
}

// relance l'exception telle quelle, sans avoir à la déclarer
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	// The cast to T is erased at run time, so any Throwable, checked or not, propagates without
	// being wrapped.
	throw (T) thrown;
}
}
