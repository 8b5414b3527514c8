/*
 * Bundles many unrelated roles into one class: each constructor sets a kind code and fills two
 * untyped slots, primary and secondary, and each method casts those slots to the types its role
 * expects. Calling a method on a holder built for another role fails with ClassCastException
 * unless the slot it reads is null. The roles cover several areas: camera2 wrappers (capture
 * sessions, the camera manager, availability listeners and capture-result state mapping),
 * remote-config reads and rollout parsing, byte-stream forwarding with debug logging or
 * shared-endpoint release, and a bit-grid pattern search built on line-run measurement. Only
 * closeStream, write and toString switch on kind. The other methods assume the caller built the
 * matching kind.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.cardview.widget.CardView;

import com.google.android.gms.common.R$string;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.StatusException;
import appenders.StringAppender;
import availability.ApiAvailability;
import builders.StringBuilders;
import callbacks.ResultListener;
import chain.ExecCallback;
import chain.ExecHandler;
import checks.Checks;
import common.SharedState;
import compat.AvailabilityWrapper;
import compat.CameraException;
import compat.ManagerCompat;
import components.ComponentProvider;
import config.ConfigCache;
import config.ConfigMetadata;
import config.ConfigSnapshot;
import config.FetchHandler;
import config.RealtimeHandler;
import core.AeState;
import core.AfState;
import core.AwbState;
import core.CameraSource;
import core.Delegate;
import core.StateRegistry;
import detect.CountedPoint;
import detect.PatternFinder;
import detect.SizedPoint;
import entity.RequestEntity;
import errors.NotFoundException;
import errors.PointCallback;
import exceptions.RolloutsException;
import executors.ListenerExecutor;
import handlers.MainHandler;
import http.ContentType;
import http.HttpException;
import ids.CameraId;
import installations.Installations;
import links.ChainLink;
import matrix.BitGrid;
import platform.AppInstance;
import quirks.DeviceQuirks;
import registry.Registry;
import requests.Request;
import rollouts.RolloutAssignment;
import rollouts.RolloutBuilder;
import rollouts.RolloutsState;
import sinks.ComponentSink;
import app.solver.LinearVariable;
import state.CameraStateValue;
import state.StateException;
import stream.EntityProducer;
import stream.FrameSink;
import stream.FrameSource;
import stream.Releasable;
import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskImpl;
import text.Joiner;
import threads.HandlerHolder;
import transport.RequestLogger;
import transport.StreamTracker;

public class TypedHolder implements CameraSource, ResultListener, FrameSource, OnCompleteListener, FrameSink {
    /**
     * First slot. Its type depends on kind: an ArrayList of "name=value" strings for 27, Resources
     * for 28, CameraManager for 10, BitGrid for 13, the CameraCaptureSession for 8.
     */
    public Object primary;
    /**
     * Second slot, usually the collaborator or owner of the role: the HandlerHolder for 8, another
     * holder carrying a listener map and Handler for 10, the resource package name for 28.
     */
    public Object secondary;
    // Selects which role-specific behaviour the shared methods below follow.
    public final int kind;

    /**
     * Leaves primary null. The caller picks kind, so this form serves any role whose methods read
     * only secondary or fill primary later.
     */
    public TypedHolder(int kind, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
    }

    /**
     * The flag is not stored, and both slots start null.
     */
    public TypedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public TypedHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same slots as the three-argument form with the argument order swapped. The flag is ignored.
     */
    public TypedHolder(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 28. Keeps the app Resources and the package that owns a known string resource, so
     * getStringByName can look up strings by name inside that package.
     */
    public TypedHolder(Context context) {
        this.kind = 28;
        Checks.notNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(R$string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 27. Builds a toString helper: add appends "name=value" entries to the list, and
     * toString prefixes them with the owner's simple class name.
     */
    public TypedHolder(Object owner) {
        this.kind = 27;
        this.secondary = owner;
        this.primary = new ArrayList<>();
    }

    /**
     * Kind 15. The sink argument is not kept.
     */
    public TypedHolder(String name, ComponentProvider provider, ComponentSink sink) {
        this.kind = 15;
        this.secondary = name;
        this.primary = provider;
    }

    /**
     * Kind 8, used by captureBurst2 and setRepeatingRequest. The getClass call makes a null
     * session throw NullPointerException before anything is stored.
     */
    public TypedHolder(CameraCaptureSession session, HandlerHolder handlerHolder) {
        this.kind = 8;
        session.getClass();
        this.primary = session;
        this.secondary = handlerHolder;
    }

    /**
     * Kind 3. Secondary is a new b0_2 holder whose j method is handed a CameraStateValue built
     * from 5 and null before the constructor returns.
     */
    public TypedHolder(StateRegistry registry) {
        this.kind = 3;
        this.primary = registry;
        androidx.lifecycle.b0_2 states = new androidx.lifecycle.b0_2();
        this.secondary = states;
        states.j(new CameraStateValue(5, null));
    }

    /**
     * Kind 10. Primary is the system camera service. Secondary must be a holder whose primary is
     * the listener-to-wrapper HashMap and whose secondary is the Handler, which is the layout of
     * the kind 9 constructor.
     */
    public TypedHolder(Context context, TypedHolder handlerOwner) {
        this.kind = 10;
        this.primary = (CameraManager) context.getSystemService("camera");
        this.secondary = handlerOwner;
    }

    /**
     * Kind 13. Secondary stays null, so findAlignmentInRegion hands PatternFinder a null
     * PointCallback.
     */
    public TypedHolder(BitGrid image) {
        this.kind = 13;
        this.primary = image;
    }

    /**
     * Kinds 16, 20, 24 and 29 get dedicated slot contents. Every other kind gets a LinkedList and
     * a HashMap. The kind 20 maps are synchronized and weakly keyed, so an entry goes away once
     * its key is no longer strongly reachable.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 20:
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 24:
                this.primary = new Registry();
                this.secondary = new ConcurrentHashMap<>();
                return;
            case 29: {
                ApiAvailability availability = ApiAvailability.INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = availability;
                return;
            }
            default:
                this.primary = new LinkedList<>();
                this.secondary = new HashMap<>();
                return;
        }
    }

    /**
     * Kind 18. Pairs the device quirk looked up by class with the wrapped camera id.
     */
    public TypedHolder(String cameraId) {
        this.kind = 18;
        this.primary = (ExtraSupportedOutputSizeQuirk) DeviceQuirks.QUIRKS.get(ExtraSupportedOutputSizeQuirk.class);
        this.secondary = new CameraId(cameraId);
    }

    /**
     * Kind 12. The same LinkedHashSet instance is stored in primary and handed to RealtimeHandler,
     * so listeners added through primary are visible to the handler, in insertion order and
     * without duplicates.
     */
    public TypedHolder(AppInstance app, Installations installations, FetchHandler fetchHandler, ConfigCache activatedCache,
            Context context, ConfigMetadata metadata, ScheduledExecutorService executor) {
        this.kind = 12;
        LinkedHashSet listeners = new LinkedHashSet<>();
        this.primary = listeners;
        this.secondary = new RealtimeHandler(app, installations, fetchHandler, activatedCache, context, listeners, metadata, executor);
    }

    /**
     * Kind 2. Builds one CameraEntry per id, all sharing one SharedState. A ManagerCompat argument
     * is reused, while anything else causes a new one bound to the main handler. An empty id set
     * leaves the map empty.
     */
    public TypedHolder(Context context, Object cameraManager, LinkedHashSet cameraIds) throws StateException {
        this.kind = 2;
        SharedState sharedState = new SharedState(9);
        this.primary = new HashMap<>();
        this.secondary = sharedState;
        ManagerCompat manager = cameraManager instanceof ManagerCompat
                ? (ManagerCompat) cameraManager
                : ManagerCompat.create(context, MainHandler.get());
        for (String cameraId : (LinkedHashSet<String>) cameraIds) {
            CameraEntry entry = new CameraEntry(context, cameraId, manager, (SharedState) this.secondary);
            ((HashMap) this.primary).put(cameraId, entry);
        }
    }

    /**
     * Kind 9. The map links each availability listener to its wrapper, and the Handler is where
     * camera callbacks are delivered. A kind 10 holder reads both through its secondary.
     */
    public TypedHolder(Handler handler) {
        this.kind = 9;
        this.primary = new HashMap<>();
        this.secondary = handler;
    }

    public TypedHolder(CameraController controller) {
        this.kind = 1;
        this.secondary = controller;
        this.primary = null;
    }

    /**
     * Prefers the cache's already-successful task so the common case never blocks. Otherwise it
     * waits through ConfigCache.await. A failed or timed-out wait, a null snapshot or a missing
     * key all yield null rather than an exception.
     */
    public static String getConfigString(ConfigCache cache, String key) {
        ConfigSnapshot snapshot = null;
        boolean cached = false;
        // Locking the cache keeps the check of cachedTask and the read of its result on the same
        // task instance.
        synchronized (cache) {
            TaskImpl task = cache.cachedTask;
            if (task != null && task.isSuccessful()) {
                snapshot = (ConfigSnapshot) cache.cachedTask.getResult();
                cached = true;
            }
        }
        // Nothing cached yet: wait for the stored config.
        if (!cached) {
            try {
                snapshot = (ConfigSnapshot) ConfigCache.await(cache.get(), TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e);
                snapshot = null;
            }
        }
        if (snapshot == null) {
            return null;
        }
        try {
            // org.json getString also returns non-string values in text form, and throws
            // JSONException only when the key is absent or null.
            return snapshot.values.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Kind 27 only. String.valueOf turns a null value into "null", and entries keep their call
     * order for toString.
     */
    public void add(Object value, String name) {
        String field = Joiner.join(name, "=", String.valueOf(value));
        ((ArrayList) this.primary).add(field);
    }

    @Override
    public int available() {
        // Delegates to the producer in secondary, and reports 0 when there is none.
        FrameSource source = (EntityProducer) this.secondary;
        return source != null ? source.available() : 0;
    }

    @Override
    public void attachSink(FrameSink sink) throws IOException {
        FrameSource source = (EntityProducer) this.secondary;
        if (source != null) {
            source.attachSink(sink);
        }
    }

    public void cancel() {
        androidx.appcompat.app.r0_2 pending = (androidx.appcompat.app.r0_2) this.primary;
        if (pending != null) {
            ((AtomicBoolean) pending.I).set(true);
            ((ScheduledFuture) pending.r_3).cancel(true);
        }
        this.primary = null;
    }

    /**
     * Kind 8. Wraps the callback with the executor in a CaptureCallbackAdapter and submits the
     * burst on the HandlerHolder's handler. The returned int is the capture sequence id from
     * camera2.
     */
    public int captureBurst2(ArrayList requests, ListenerExecutor executor, CameraCaptureSession.CaptureCallback callback)
            throws CameraAccessException {
        CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(executor, callback);
        return ((CameraCaptureSession) this.primary).captureBurst(requests, adapter, (Handler) ((HandlerHolder) this.secondary).handler);
    }

    /**
     * Kind 8, same wrapping as captureBurst2, for a repeating request.
     */
    public int setRepeatingRequest(CaptureRequest request, ListenerExecutor executor, CameraCaptureSession.CaptureCallback callback)
            throws CameraAccessException {
        CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(executor, callback);
        return ((CameraCaptureSession) this.primary).setRepeatingRequest(request, adapter, (Handler) ((HandlerHolder) this.secondary).handler);
    }

    @Override
    public void closeStream() throws IOException {
        // Kind 25 closes the wrapped sink and then counts down the tracker's open streams. Only
        // the close that brings the count to zero or below releases the shared endpoint. For
        // example, with two streams the first close leaves 1 and the second reaches 0 and
        // releases. Every other kind logs at debug level and then closes.
        switch (this.kind) {
            case 25: {
                ((FrameSink) this.primary).closeStream();
                StreamTracker tracker = (StreamTracker) this.secondary;
                if (tracker.pendingStreams.decrementAndGet() <= 0) {
                    tracker.endpoint.release();
                }
                return;
            }
            default: {
                RequestLogger logger = (RequestLogger) this.secondary;
                if (logger.log.isDebugEnabled()) {
                    logger.log.debug("{}: end of request data", logger.id);
                }
                ((FrameSink) this.primary).closeStream();
                return;
            }
        }
    }

    /**
     * One link of a handler chain. Secondary is the next holder, wrapped in a ChainLink so the
     * handler can pass the request on. At the end of the chain the handler receives a null link.
     */
    public void forwardRequest(Request request, RequestEntity entity, com.google.android.material.datepicker.c_2 scope,
            ExecCallback callback) throws HttpException {
        TypedHolder next = (TypedHolder) this.secondary;
        ChainLink link = next != null ? new ChainLink(3, next) : null;
        ((ExecHandler) this.primary).execute(request, entity, scope, link, callback);
    }

    /**
     * Kind 10. Reports camera2's CameraAccessException as CameraException so callers deal with one
     * exception type.
     */
    public CameraCharacteristics getCameraCharacteristics2(String cameraId) throws CameraException {
        try {
            return ((CameraManager) this.primary).getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw new CameraException(e);
        }
    }

    @Override
    public AeState getAeState() {
        // A missing AE key gives UNKNOWN. In camera2 values 1 and 5 are the searching and
        // precapture states, and both are reported as SEARCHING. Values above 5 are logged and
        // treated as UNKNOWN.
        Integer state = ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AE_STATE);
        AeState unknownState = AeState.UNKNOWN;
        if (state == null) {
            return unknownState;
        } else {
            switch (state.intValue()) {
                case 0: {
                    return AeState.INACTIVE;
                }
                case 1:
                case 5: {
                    return AeState.SEARCHING;
                }
                case 2: {
                    return AeState.CONVERGED;
                }
                case 3: {
                    return AeState.LOCKED;
                }
                case 4: {
                    return AeState.FLASH_REQUIRED;
                }
                default: {
                    StringBuilder message = new StringBuilder();
                    message.append("Undefined ae state: ");
                    message.append(state);
                    AppLog.warn("C2CameraCaptureResult", message.toString());
                    return unknownState;
                }
            }
        }
    }

    @Override
    public AfState getAfState() {
        // camera2 values 1 and 3 are the passive and active scans, and both become SCANNING.
        // Values above 6 are logged and mapped to UNKNOWN, as is a missing key.
        Integer state = ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AF_STATE);
        AfState unknownState = AfState.UNKNOWN;
        if (state == null) {
            return unknownState;
        } else {
            switch ((int) state) {
                case 0: {
                    return AfState.INACTIVE;
                }
                case 1:
                case 3: {
                    return AfState.SCANNING;
                }
                case 2: {
                    return AfState.PASSIVE_FOCUSED;
                }
                case 4: {
                    return AfState.LOCKED_FOCUSED;
                }
                case 5: {
                    return AfState.LOCKED_NOT_FOCUSED;
                }
                case 6: {
                    return AfState.PASSIVE_NOT_FOCUSED;
                }
                default: {
                    StringBuilder message = new StringBuilder();
                    message.append("Undefined af state: ");
                    message.append(state);
                    AppLog.warn("C2CameraCaptureResult", message.toString());
                    return unknownState;
                }
            }
        }
    }

    @Override
    public Delegate getAnalysisDelegate() {
        return (Delegate) this.primary;
    }

    @Override
    public AwbState getAwbState() {
        // camera2 value 1 is the searching state, reported here as METERING. A missing key or a
        // value above 3 gives UNKNOWN, and the latter is also logged.
        Integer state = ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AWB_STATE);
        AwbState unknownState = AwbState.UNKNOWN;
        if (state == null) {
            return unknownState;
        } else {
            switch ((int) state) {
                case 0: {
                    return AwbState.INACTIVE;
                }
                case 1: {
                    return AwbState.METERING;
                }
                case 2: {
                    return AwbState.CONVERGED;
                }
                case 3: {
                    return AwbState.LOCKED;
                }
                default: {
                    StringBuilder message = new StringBuilder();
                    message.append("Undefined awb state: ");
                    message.append(state);
                    AppLog.warn("C2CameraCaptureResult", message.toString());
                    return unknownState;
                }
            }
        }
    }

    @Override
    public CaptureResult getCaptureResult() {
        return (TotalCaptureResult) this.secondary;
    }

    /**
     * Always returns the immutable empty set. Nothing in the body throws the declared
     * CameraException.
     */
    public Set getEmptySet() throws CameraException {
        return Collections.emptySet();
    }

    /**
     * Kind 28. getIdentifier returns 0 for a name with no string resource in the stored package,
     * and that case returns null instead of letting getString throw.
     */
    public String getStringByName(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override
    public long getSensorTimestamp() {
        // Returns -1 when the result carries no sensor timestamp.
        Long timestamp = ((TotalCaptureResult) this.secondary).get(CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp == null) {
            return -1L;
        } else {
            return timestamp;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Any failure of the observed future is turned into an IllegalStateException that carries
        // the original cause.
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", t);
    }

    /**
     * Ignores the result and releases the Surface held in primary, then the SurfaceTexture held in
     * secondary.
     */
    @Override
    public void onSuccess(Object result) {
        ((Surface) this.primary).release();
        ((SurfaceTexture) this.secondary).release();
    }

    /**
     * Kind 10. The getClass calls reject a null executor or callback with NullPointerException
     * before the camera is opened. Callbacks arrive on the Handler held in the owner holder's
     * secondary, through a StateCallbackAdapter bound to the executor.
     */
    public void openCamera(String cameraId, ListenerExecutor executor, CameraDevice.StateCallback callback) throws CameraException {
        executor.getClass();
        callback.getClass();
        StateCallbackAdapter adapter = new StateCallbackAdapter(executor, callback);
        TypedHolder owner = (TypedHolder) this.secondary;
        try {
            ((CameraManager) this.primary).openCamera(cameraId, adapter, (Handler) owner.secondary);
            return;
        } catch (CameraAccessException e) {
            throw new CameraException(e);
        }
    }

    /**
     * Turns each rollout entry into one assignment stamped with the snapshot's template version.
     * Only the first affected key is used, so keys ["a","b"] log a warning and keep "a". A
     * malformed entry aborts the whole parse with RolloutsException instead of being skipped.
     */
    public RolloutsState parseRolloutsState(ConfigSnapshot snapshot) throws RolloutsException {
        JSONArray rollouts = snapshot.rollouts;
        long templateVersion = snapshot.templateVersion;
        HashSet assignments = new HashSet<>();
        int i = 0;
        while (i < rollouts.length()) {
            try {
                JSONObject rollout = rollouts.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray affectedKeys = rollout.getJSONArray("affectedParameterKeys");
                if (affectedKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys));
                }
                // An empty key array yields the key "".
                String parameterKey = affectedKeys.optString(0, "");
                // Looks in the primary cache first and falls back to the secondary cache. A key
                // found in neither gets the value "".
                String parameterValue = getConfigString((ConfigCache) this.primary, parameterKey);
                if (parameterValue == null) {
                    parameterValue = getConfigString((ConfigCache) this.secondary, parameterKey);
                    if (parameterValue == null) {
                        parameterValue = "";
                    }
                }
                int schemaVersion = RolloutAssignment.SCHEMA_VERSION;
                RolloutBuilder builder = new RolloutBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.rolloutId = rolloutId;
                String variantId = rollout.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.variantId = variantId;
                if (parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.parameterKey = parameterKey;
                builder.parameterValue = parameterValue;
                builder.templateVersion = templateVersion;
                builder.setFlags |= 1;
                assignments.add(builder.build());
                i++;
            } catch (JSONException e) {
                throw new RolloutsException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new RolloutsState(assignments);
    }

    /**
     * Reuses one wrapper per listener, created under the map's lock, so registering the same
     * listener twice hands camera2 the same wrapper object. The camera2 registration itself runs
     * outside the lock, on the owner's handler.
     */
    public void registerAvailability(ListenerExecutor executor, AvailabilityListener listener) {
        TypedHolder owner = (TypedHolder) this.secondary;
        AvailabilityWrapper availabilityWrapper;
        synchronized ((HashMap) owner.primary) {
            availabilityWrapper = (AvailabilityWrapper) ((HashMap) owner.primary).get(listener);
            if (availabilityWrapper == null) {
                availabilityWrapper = new AvailabilityWrapper(executor, listener);
                ((HashMap) owner.primary).put(listener, availabilityWrapper);
            }
        }
        ((CameraManager) this.primary).registerAvailabilityCallback(availabilityWrapper, (Handler) owner.secondary);
    }

    /**
     * Removes the listener's wrapper from the owner's map and sets its disabled flag under the
     * wrapper's own lock before telling camera2 to unregister it.
     */
    public void unregisterAvailability(CameraManager.AvailabilityCallback callback) {
        AvailabilityWrapper availabilityWrapper;
        if (callback != null) {
            TypedHolder owner = (TypedHolder) this.secondary;
            synchronized ((HashMap) owner.primary) {
                availabilityWrapper = (AvailabilityWrapper) ((HashMap) owner.primary).remove(callback);
            }
        } else {
            availabilityWrapper = null;
        }
        if (availabilityWrapper != null) {
            synchronized (availabilityWrapper.lock) {
                availabilityWrapper.disabled = true;
            }
        }
        ((CameraManager) this.primary).unregisterAvailabilityCallback(availabilityWrapper);
    }

    @Override
    public void removeListener(Task task) {
        ((Map) ((TypedHolder) this.secondary).secondary).remove((TaskCompletionSource) this.primary);
    }

    @Override
    public void release() {
        Releasable releasable = (EntityProducer) this.secondary;
        if (releasable != null) {
            releasable.release();
        }
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        CardView view = (CardView) this.secondary;
        view.M.set(left, top, right, bottom);
        Rect padding = view.I;
        CardView.a(view, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom);
    }

    /**
     * Copies both maps under their own locks and then works on the copies, so the originals can
     * change while failure callbacks run. With all true every entry is selected; otherwise only
     * entries whose Boolean value is true.
     */
    public void failPending(boolean all, Status status) {
        HashMap pendingResults;
        synchronized ((Map) this.primary) {
            pendingResults = new HashMap<>((Map) this.primary);
        }
        HashMap pendingTasks;
        synchronized ((Map) this.secondary) {
            pendingTasks = new HashMap<>((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                // A selected entry of this map always fails the cast.
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // Each selected completion source is failed with a StatusException carrying the given
        // status.
        for (Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()) {
            if (!all && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).setException(new StatusException(status));
        }
    }

    @Override
    public String toString() {
        // Kind 6 shows the body length, or "chunked" when primary is null. Kind 14 shows nine
        // strengths and then the variable. Kind 23 shows this link's handler class and the next
        // link's, or "null". Kind 27 joins the added entries: add(3,"x") then add(null,"y") on an
        // owner of class Foo gives "Foo{x=3, y=null}".
        switch (this.kind) {
            case 6: {
                StringBuilder builder = new StringBuilder("SimpleBody{content length=");
                byte[] content = (byte[]) this.primary;
                return builder.append(content != null ? (Object) Integer.valueOf(content.length) : "chunked")
                        .append(", content type=").append((ContentType) this.secondary).append("}").toString();
            }
            case 14: {
                LinearVariable variable = (LinearVariable) this.primary;
                String text = "[ ";
                if (variable != null) {
                    // The count is fixed at 9, so strengths needs at least nine elements or the
                    // loop throws.
                    for (int i = 0; i < 9; i++) {
                        text = StringBuilders.from(text).append(((LinearVariable) this.primary).strengths[i]).append(" ").toString();
                    }
                }
                return StringAppender.start(text, "] ").append((LinearVariable) this.primary).toString();
            }
            case 23: {
                StringBuilder builder = new StringBuilder("{handler=").append(((ExecHandler) this.primary).getClass())
                        .append(", next=");
                TypedHolder next = (TypedHolder) this.secondary;
                return builder.append(next != null ? (Object) ((ExecHandler) next.primary).getClass() : "null").append('}')
                        .toString();
            }
            case 27: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                ArrayList fields = (ArrayList) this.primary;
                int size = fields.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) fields.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public int write(ByteBuffer buffer) throws IOException {
        switch (this.kind) {
            case 25:
                return ((FrameSink) this.primary).write(buffer);
            default: {
                RequestLogger logger = (RequestLogger) this.secondary;
                if (logger.log.isDebugEnabled()) {
                    // remaining is read before delegating because the write advances the buffer's
                    // position.
                    Integer remaining = buffer.remaining();
                    logger.log.debug("{}: produce request data, len {} bytes", logger.id, remaining);
                }
                return ((FrameSink) this.primary).write(buffer);
            }
        }
    }

    /**
     * Measures the run in both directions, because one of them can come back NaN. If one is NaN
     * the other is divided by 7; otherwise the two are averaged and divided by 7. For example,
     * forward 14 and backward 16 give 30/14, about 2.14. NaN in both gives NaN.
     */
    public float averageLineScore(CountedPoint from, CountedPoint to) {
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        float forward = measureLineScore(fromX, fromY, toX, toY);
        float backward = measureLineScore((int) to.x, toY, (int) from.x, fromY);
        if (Float.isNaN(forward)) {
            return backward / 7.0F;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0F;
        }
        return (forward + backward) / 14.0F;
    }

    /**
     * Searches a window of allowanceFactor times moduleSize on each side of the estimate, clipped
     * to the image. Both sides must span at least 3 modules or NotFoundException is thrown. For
     * example, moduleSize 4 and factor 4 give an allowance of 16, and an estimate at x=10 in a
     * 100-wide image gives left 0 and width 26, which is at least 12.
     */
    public SizedPoint findAlignmentInRegion(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY)
            throws NotFoundException {
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estimatedX - allowance);
        BitGrid image = (BitGrid) this.primary;
        int regionWidth = Math.min(image.width - 1, estimatedX + allowance) - left;
        float minimumSize = 3.0F * moduleSize;
        if (regionWidth < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        int top = Math.max(0, estimatedY - allowance);
        int regionHeight = Math.min(image.height - 1, estimatedY + allowance) - top;
        if (regionHeight < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        PatternFinder finder = new PatternFinder((BitGrid) this.primary, left, top, regionWidth, regionHeight, moduleSize,
                (PointCallback) this.secondary);
        int finderWidth = finder.width;
        int startX = finder.startX;
        int endX = finderWidth + startX;
        int finderHeight = finder.height;
        int middleY = finderHeight / 2 + finder.startY;
        int[] stateCount = new int[3];
        SizedPoint pattern;
        // Row offsets run 0, -1, +1, -2, +2 from the middle, so the rows nearest the estimate are
        // tried first.
        for (int step = 0; step < finderHeight; step++) {
            // Scan rows alternately below and above the middle row.
            int row = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int column = startX;
            BitGrid grid;
            // Skips leading unset pixels so counting starts at the first set pixel of the row.
            while (true) {
                grid = finder.image;
                if (column >= endX || grid.get(column, row)) {
                    break;
                }
                column++;
            }
            // States 0 and 2 count unset runs and state 1 counts set runs. When a set pixel
            // follows state 2, the unset, set, unset triple is tested, then shifted left so the
            // trailing unset run becomes the leading one of the next triple.
            int state = 0;
            for (; column < endX; column++) {
                if (grid.get(column, row)) {
                    if (state == 1) {
                        stateCount[1]++;
                    } else if (state == 2) {
                        if (finder.matchesRatios(stateCount)) {
                            pattern = finder.handleCandidate(row, column, stateCount);
                            if (pattern != null) {
                                return pattern;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        state++;
                        stateCount[state]++;
                    }
                } else {
                    if (state == 1) {
                        state++;
                    }
                    stateCount[state]++;
                }
            }
            // A triple still open when the row ends is tested with endX as its end column.
            if (finder.matchesRatios(stateCount)) {
                pattern = finder.handleCandidate(row, endX, stateCount);
                if (pattern != null) {
                    return pattern;
                }
            }
        }
        // When no row produced a confirmed pattern, the finder's first collected candidate is
        // used. An empty list means nothing was found.
        ArrayList candidates = finder.candidates;
        if (candidates.isEmpty()) {
            throw NotFoundException.INSTANCE;
        }
        pattern = (SizedPoint) candidates.get(0);
        return pattern;
    }

    /**
     * Walks the line pixel by pixel, swapping axes when it is steeper than 45 degrees. expectSet
     * flips with state, so the walk crosses a set run, an unset run and a second set run, then
     * returns the distance from the start to the first unset pixel after that.
     */
    public float measureRunLength(int fromX, int fromY, int toX, int toY) {
        int steep;
        if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
            steep = 1;
        } else {
            steep = 0;
        }
        int majorStart;
        int majorEnd;
        int minorStart;
        int minorEnd;
        if (steep != 0) {
            majorStart = fromY;
            majorEnd = toY;
            minorStart = fromX;
            minorEnd = toX;
        } else {
            majorStart = fromX;
            minorStart = fromY;
            majorEnd = toX;
            minorEnd = toY;
        }
        int majorDistance = Math.abs(majorEnd - majorStart);
        int minorDelta = minorEnd - minorStart;
        int minorDistance = Math.abs(minorDelta);
        // Starting the error at minus half the major distance rounds the minor coordinate to the
        // nearest pixel. From (0,0) to (4,2) the minor coordinate steps at major 1 and 3.
        int error = -majorDistance / 2;
        int minorStep = -1;
        int majorStep;
        if (majorStart < majorEnd) {
            majorStep = 1;
        } else {
            majorStep = -1;
        }
        if (minorStart < minorEnd) {
            minorStep = 1;
        }
        int majorLimit = majorEnd + majorStep;
        int minor = minorStart;
        int state = 0;
        for (int major = majorStart; major != majorLimit; major += majorStep) {
            int pixelX = steep != 0 ? minor : major;
            int pixelY = steep != 0 ? major : minor;
            boolean expectSet;
            if (state == 1) {
                expectSet = true;
            } else {
                expectSet = false;
            }
            if (expectSet == ((BitGrid) this.primary).get(pixelX, pixelY)) {
                if (state == 2) {
                    int majorOffset = major - majorStart;
                    int minorOffset = minor - minorStart;
                    return (float) Math.sqrt(minorOffset * minorOffset + majorOffset * majorOffset);
                }
                state++;
            }
            error += minorDistance;
            if (error > 0) {
                // Stops once the minor coordinate has reached its end but would need another step.
                if (minor == minorEnd) {
                    break;
                }
                minor += minorStep;
                error -= majorDistance;
            }
        }
        // Still in the second set run when the walk ended, so the full length counts, measured one
        // step past the end. A horizontal walk from x 0 to 10 gives 11.
        if (state == 2) {
            int majorOffset = majorLimit - majorStart;
            return (float) Math.sqrt(minorDelta * minorDelta + majorOffset * majorOffset);
        }
        // Fewer than three runs were crossed.
        return Float.NaN;
    }

    /**
     * Adds the run toward the target to a run in the mirrored direction. The mirrored endpoint is
     * pulled back along the line onto the image edge when it falls outside. One is subtracted
     * because both runs count the start pixel.
     */
    public float measureLineScore(int fromX, int fromY, int toX, int toY) {
        float result = measureRunLength(fromX, fromY, toX, toY);
        int otherToX = fromX - (toX - fromX);
        BitGrid image = (BitGrid) this.primary;
        // Stays 0 when the projected y falls above the image, which clips the endpoint to the top
        // row.
        int otherToY = 0;
        float scaleX;
        // For example, from (10,10) toward (30,10) mirrors to x=-10, so scaleX = 10/20 = 0.5 and
        // the endpoint is clipped to x=0.
        if (otherToX < 0) {
            scaleX = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = image.width;
            if (otherToX >= width) {
                scaleX = (float) (width - 1 - fromX) / (otherToX - fromX);
                width--;
                otherToX = width;
            } else {
                scaleX = 1.0F;
            }
        }
        float startY = fromY;
        // The y offset is scaled by scaleX so the clipped endpoint stays on the same line.
        int projectedY = (int) (startY - (toY - fromY) * scaleX);
        float scaleY;
        if (projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        } else {
            int height = image.height;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - fromY) / (projectedY - fromY);
                otherToY = height - 1;
            } else {
                otherToY = projectedY;
                scaleY = 1.0F;
            }
        }
        // scaleY shortens the x offset when y had to be clipped. In the example above, y stays 10,
        // scaleY is 1 and the mirrored endpoint is (0,10).
        return measureRunLength(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0F;
    }
}
