/*
 * Wraps one object in `target` and, based on the `kind` chosen at construction, serves as one of
 * many callback or helper roles. These roles include forwarding menu events, reporting a floating
 * action button's collapsed size, logging profile-install results, closing drawers, padding a
 * NavigationRailView for window insets, parsing JSON bodies with a Gson adapter, settling futures,
 * wiring preview surface requests into a PreviewView, and correcting bytes with Reed-Solomon
 * decoding. Each role method casts `target` to the type it needs, so a holder may only be called
 * through the methods that match how it was built. For byte correction, a kind 16 holder owns an
 * inner holder that wraps the field, and decodeBytes hands its codewords to that inner holder's
 * decodeReedSolomon. onSuccess and u branch on `kind` at run time.
 */
package app.holder;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.appcompat.app.e0_2;
import androidx.appcompat.app.k0_2;
import androidx.appcompat.widget.y0_2;
import androidx.camera.view.PreviewView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.l0;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.d0_2;
import com.google.android.material.internal.f_2;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.gson.c0_2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import d9.h_2;

import di.f0_2;
import di.h0_2;

import g.v_2;

import gg.g0_2;

import ij.j_2;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import k0.k_2;
import k0.l_2;
import k0.p_2;
import k0.r_2;

import k8.cf_2;
import k8.f1_2;
import k8.pd_2;

import ma.n_2;

import n2.d;

import app.camera.b1_2;
import app.camera.e_2;
import app.camera.t0_2;

import o1.q1_2;
import o1.s1_2;

import p.g_2;

import p1.t;

import camera2.a1_2;
import camera2.m1_2;

import x.b2_2;
import x.e1_2;
import x.m0_2;
import x.y1_2;
import x.y_2;
import x.z0_2;
import x.z1;

public class TaggedHolder implements a0.c_2, v_2, y0_2, l0, f_2, h_2, t, d0_2, y1_2, a1_2, f7.b_2, j_2,
        p8.h_2, d {

    // Selects which role this holder plays.
    public final int kind;
    /**
     * The wrapped object, whose type is fixed by the constructor and kind. Methods that use it
     * cast it without checking, so calling a method meant for another role throws
     * ClassCastException.
     */
    public Object target;

    /**
     * Kind 7 leaves target null for createOverScroller to fill. Kind 16 nests a kind 3 holder over
     * field ad.a_2.o for decodeBytes. Kind 19 starts an AtomicLong at zero for addCount. Every
     * other kind gets an empty ArrayList, which applyTransforms reads.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                return;
            case 16:
                // Reed-Solomon decoder over a fixed field.
                target = new TaggedHolder(3, ad.a_2.o);
                return;
            case 19:
                target = new AtomicLong(0L);
                return;
            default:
                target = new ArrayList<>();
                return;
        }
    }

    // Holds the given object under the given kind.
    public TaggedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hands the menu to the target's s method; isDrawMenu is not used.
     */
    @Override
    public void b(g.j_2 menu, boolean isDrawMenu) {
        ((e0_2) target).s(menu);
    }

    /**
     * Reports the menu as opened to the target window's callback under feature id 108. It returns
     * true even when the window has no callback.
     */
    @Override
    public boolean k(g.j_2 menu) {
        Window.Callback callback = ((e0_2)target).U.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Builds square layout params whose width and height both equal the button's collapsed size.
     */
    @Override
    public ViewGroup.LayoutParams p() {
        return new ViewGroup.LayoutParams(((ExtendedFloatingActionButton) target).getCollapsedSize(),
                ((ExtendedFloatingActionButton) target).getCollapsedSize());
    }

    /**
     * Returns the same collapsed padding as g.
     */
    @Override
    public int e() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    /**
     * Intentionally does nothing with the state.
     */
    @Override
    public void f(int state) {
    }

    /**
     * Returns the same collapsed size as getHeight, which also serves as both dimensions in p.
     */
    @Override
    public int a() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public int g() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    /**
     * Builds a new k7.j_2 on every call, using the Context stored in the target's e field, the
     * schema version taken from k7.j_2.M, and a fixed database name.
     */
    @Override
    public Object get() {
        Context context = (Context) ((f7.c_2) target).e;
        int schemaVersion = Integer.valueOf(k7.j_2.M);
        return new k7.j_2(schemaVersion, context, "com.google.android.datatransport.events");
    }

    /**
     * Ignores the value.
     */
    @Override
    public void m(int data) {

    }

    /**
     * Turns a profile-installer result code into its constant name; codes 9 and anything unlisted
     * map to an empty string. Codes 6, 7 and 8 are logged as errors with data cast to Throwable,
     * so data must be a Throwable or null for them. Other codes log at debug level, so for example
     * code 2 logs "RESULT_ALREADY_INSTALLED". The code is always copied to the receiver's result.
     */
    @Override
    public void c(int resultCode, Serializable data) {
        String name =
                switch (resultCode) {
                    case 1 -> "RESULT_INSTALL_SUCCESS";
                    case 2 -> "RESULT_ALREADY_INSTALLED";
                    case 3 -> "RESULT_UNSUPPORTED_ART_VERSION";
                    case 4 -> "RESULT_NOT_WRITABLE";
                    case 5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                    case 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
                    case 7 -> "RESULT_IO_EXCEPTION";
                    case 8 -> "RESULT_PARSE_EXCEPTION";
                    case 10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                    case 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
                    default -> "";
                };

        if (resultCode == 6 ||
                resultCode == 7 ||
                resultCode == 8) {
            Log.e("ProfileInstaller", name, (Throwable)data);
        } else {
            Log.d("ProfileInstaller", name);
        }

        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    /**
     * Only logs the diagnostic; nothing else changes.
     */
    @Override
    public void l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    /**
     * Reports the view as unhandled when DrawerLayout.k rejects it or the drawer's g state is 2.
     * Otherwise it calls b on the view and returns true.
     */
    @Override
    public boolean n(View view) {
        if (!DrawerLayout.k(view)
                || ((DrawerLayout) target).g(view) == 2) {
            return false;
        } else {
            ((DrawerLayout) target).b(view);
            return true;
        }
    }

    /**
     * Mutates the fields of initialPadding in place and then applies them as relative padding. Top
     * and bottom gain the inset-type-7 insets when the S or T override is true, or when the
     * override is null and the view fits system windows. For example, a top padding of 8 with a
     * top inset of 24 becomes 32. The start padding gains insets.c() when the layout direction is
     * 1 and insets.b() otherwise.
     */
    @Override
    public s1_2 j(View v, s1_2 insets, com.google.android.material.internal.e0_2 initialPadding) {
        NavigationRailView view = (NavigationRailView) target;
        boolean applyTopInset = view.S != null
                ? view.S : view.getFitsSystemWindows();
        q1_2 systemWindowInsets = insets.a;
        if (applyTopInset) {
            initialPadding.b += systemWindowInsets.f(7).b;
        }
        boolean applyBottomInset = view.T != null
                ? view.T : view.getFitsSystemWindows();
        if (applyBottomInset) {
            initialPadding.d += systemWindowInsets.f(7).d;
        }
        int isRtl = v.getLayoutDirection() != 1 ? 0 : 1;
        int start = insets.b();
        int end = insets.c();
        v.setPaddingRelative(initialPadding.a += isRtl != 0 ? end : start,
                initialPadding.b, initialPadding.c, initialPadding.d);
        return insets;
    }

    /**
     * Kind 12 keeps the ViewGroup's overlay, not the group itself.
     */
    public TaggedHolder(ViewGroup overlay) {
        kind = 12;
        target = overlay.getOverlay();
    }

    /**
     * Goes through the kind 7 constructor because it leaves target empty. A null interpolator
     * falls back to OverScroller's default.
     */
    public static TaggedHolder createOverScroller(Context context, Interpolator interpolator) {
        TaggedHolder overScroller = new TaggedHolder(7);
        overScroller.target = interpolator != null ? new OverScroller(context, interpolator)
                : new OverScroller(context);
        return overScroller;
    }

    /**
     * Kind 0 fills a HashMap in which every registration goes under the same RegistrationKey.class
     * key. The map therefore ends with at most one entry: the value of the last registration the
     * set yields.
     */
    public TaggedHolder(Set set) {
        kind = 0;
        target = new HashMap<>();
        for (Registration registration : (Set<Registration>) set) {
            ((HashMap) target).put(RegistrationKey.class, registration.value);
        }
    }

    /**
     * Exposes the held configuration as its x.y0_2 view.
     */
    @Override
    public x.y0_2 i() {
        return (z0_2) target;
    }

    /**
     * Kind 17 makes a pool with no core threads and no practical thread limit. Because a
     * SynchronousQueue holds no tasks, each submission either reuses an idle thread or starts a
     * new one. Idle threads exit after 60 seconds.
     */
    public TaggedHolder(ei.a_2 threadFactory) {
        kind = 17;
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory);
    }

    /**
     * Only valid on kind 19 holders, whose target is the AtomicLong; addAndGet makes concurrent
     * additions atomic.
     */
    public void addCount(long num) {
        ((AtomicLong) target).addAndGet(num);
    }

    /**
     * Wraps a fresh e1_2 built from the held configuration each time it is called.
     */
    @Override
    public z1 o() {
        return new j0.d(e1_2.a((z0_2) target));
    }

    /**
     * Kind 28 picks its wrapper by API level. On 28 and above it uses g_2 with no handler. Earlier
     * releases use e_2 with the handler wrapped in ob.c_2 tag 27.
     */
    public TaggedHolder(CameraCaptureSession session, Handler handler) {
        kind = 28;
        if (Build.VERSION.SDK_INT >= 28) {
            target = new g_2(session, null);
        } else {
            target = new e_2(
                    session,
                    new ob.c_2(27, handler)
            );
        }
    }

    /**
     * Kind 20 validates and then rewrites the configuration. The target-class check must run
     * before b0.l_2.c is overwritten, or it could never reject anything.
     */
    public TaggedHolder(z0_2 config) {
        kind = 20;
        target = config;

        // Ensures the target class and id have a valid pair of settings
        Object targetClassValue = null;
        // An IllegalArgumentException from g means the option is absent and is treated as null.
        try {
            targetClassValue = config.g(b0.l_2.c);
        } catch (IllegalArgumentException ignored) {
        }
        Class targetClass = (Class) targetClassValue;
        if (targetClass != null && !targetClass.equals(j0.c_2.class)) {
            throw new IllegalArgumentException(
                    "Invalid target class configuration for " + this + ": " + targetClass);
        }

        ((z0_2) target).p(z1.J, b2_2.STREAM_SHARING);

        ((z0_2) target).p(b0.l_2.c, j0.c_2.class);
        // An id set by the caller is kept; only a missing one is generated.
        Object id = null;
        try {
            id = ((z0_2) target).g(b0.l_2.b);
        } catch (IllegalArgumentException ignored) {
        }
        if (id == null) {
            // Produces an id of the form "<canonical class name>-<random UUID>", so two holders
            // never share an id.
            String generatedId = j0.c_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            ((z0_2) target).p(b0.l_2.b, generatedId);
        }
    }

    /**
     * Kind 13 holds the flag in an AtomicBoolean so it can be read and changed across threads.
     */
    public TaggedHolder(boolean zeroUsedBeforeScan) {
        kind = 13;
        target = new AtomicBoolean(zeroUsedBeforeScan);
    }

    /**
     * Kind 23 keeps only the type adapter; the gson argument is not stored.
     */
    public TaggedHolder(com.google.gson.n_2 gson, c0_2 typeAdapter) {
        kind = 23;
        target = typeAdapter;
    }

    /**
     * Reuses the body's cached reader when there is one. Otherwise it creates a reader over o()
     * using the content type's charset, falling back to ih.a_2.a when there is no content type or
     * charset, and caches it back into e. The finally block closes the body whether parsing
     * succeeds or throws.
     */
    @Override
    public Object h(Object body) throws IOException {
        h0_2 responseBody = (h0_2) body;
        f0_2 reader = responseBody.e;
        if (reader == null) {
            di.t contentType;
            Charset charset;
            reader = new f0_2(responseBody.o(),
                    (charset = (contentType = responseBody.i()) == null ? null : contentType.a(ih.a_2.a)) == null
                            ? ih.a_2.a : charset);
            responseBody.e = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        // Strict mode rejects non-standard JSON instead of tolerating it.
        jsonReader.setLenient(false);
        Object value;
        try {
            value = ((c0_2) target).a(jsonReader);
            // Anything left after the adapter's value is an error; for example, a body of {}{}
            // reads the first object and then sees BEGIN_OBJECT.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new com.google.gson.r_2("JSON document was not fully consumed.");
            }
        } finally {
            responseBody.close();
        }
        return value;
    }

    /**
     * Kind 1 completes the held completer, and if that completion throws, the same completer
     * receives the error instead. Any other kind only casts the value to Void, so a non-null value
     * throws ClassCastException.
     */
    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 1: {
                q0.h_2 completer = (q0.h_2) target;
                try {
                    completer.a(o);
                } catch (Throwable error) {
                    completer.b(error);
                }
                break;
            }
            default: {
                Void unused = (Void) o;
            }
        }
    }

    /**
     * Kind 1 fails the completer. Every other kind treats target as a session and releases it,
     * then releases every session that sessions.r() lists before it, and finally drops it from
     * sessions.f. If the session is absent from that list, every listed session is released.
     */
    @Override
    public void u(Throwable error) {
        switch (kind) {
            case 1:
                ((q0.h_2) target).b(error);
                break;
            default:
                b1_2 session = (b1_2) target;
                // Listeners are notified and k is cleared under lock a, so each listener fires at
                // most once even if u runs again or runs concurrently.
                synchronized (session.a) {
                    List listeners = session.k;
                    if (listeners != null) {
                        for (m0_2 onRepeatingListener : (List<m0_2>) listeners) onRepeatingListener.b();
                        session.k = null;
                    }
                }
                session.u.t();

                t0_2 sessions = session.b;
                // Release the sessions registered before this one as well
                for (b1_2 item : (ArrayList<b1_2>) sessions.r()) {
                    if (item == session) break; // Stop once reached the current one.
                    synchronized (item.a) {
                        List listeners = item.k;
                        if (listeners != null) {
                            for (m0_2 onRepeatingListener : (List<m0_2>) listeners) onRepeatingListener.b();
                            item.k = null;
                        }
                    }
                    item.u.t();
                }

                // Removal happens under lock c, which guards sessions.f.
                synchronized (sessions.c) {
                    ((LinkedHashSet) sessions.f).remove(session);
                }
        }
    }

    @Override
    public p8.r_2 q(Object o) {
        p8.r_2 res;
        ua.a_2 appSettings = (ua.a_2) o;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics",
                    "Received null app settings at app startup. Cannot send cached reports", null);
            res = pd_2.e(null);
        } else {
            g0_2 owner = (g0_2) target;
            n_2.a(((n_2) owner.I));
            n_2 crashlytics = (n_2) owner.I;
            crashlytics.m.m(null, crashlytics.e.a);
            crashlytics.q.b(null);
            res = pd_2.e(null);
        }
        return res;
    }

    /**
     * If l8.t.b() is false, it re-posts itself on the view context's f1_2.c executor and returns,
     * so the rest only runs once that check passes. It then records camera.k() in R_2, updates the
     * viewport's rect under the viewport's own lock, picks the implementation, and registers the
     * state observer before starting the implementation.
     */
    @Override
    public void d(m1_2 request) {
        if (!l8.t.b()) {
            f1_2.c(((PreviewView) target).getContext()).execute(new k0_2(this, 12, request));
            return;
        }
        cf_2.a("PreviewView", "Surface requested by Preview.");
        y_2 camera = request.d;

        ((PreviewView) target).R_2 = camera.k();
        l_2 viewPort = ((PreviewView) target).Q;
        // The crop rect for the viewport comes from camera.n().e().
        Rect cropRect = camera.n().e();
        new Rational(cropRect.width(), cropRect.height());
        synchronized (viewPort) {
            viewPort.b = cropRect;
        }

        // Registers the tag-5 c4.a_2 callback for this request on the context's executor.
        request.b(f1_2.c(((PreviewView) target).getContext()), new c4.a_2(this, camera, request, 5));

        k_2 currentPreviewImpl = ((PreviewView) target).r;
        k0.h_2 implementationMode = ((PreviewView) target).e;
        // The current implementation is kept only when it is a p_2 and PreviewView.b rejects the
        // request. Otherwise a new one is chosen: r_2 when PreviewView.b accepts it, or p_2 when
        // it does not.
        if (!(currentPreviewImpl instanceof p_2) || PreviewView.b(request, implementationMode)) {
            if (PreviewView.b(request, ((PreviewView) target).e)) {
                r_2 previewImpl = new r_2((PreviewView) target,
                        ((PreviewView) target).M);
                // A new r_2 starts with i false and an empty AtomicReference in k.
                previewImpl.i = false;
                previewImpl.k = new AtomicReference<>();
                ((PreviewView) target).r = previewImpl;
            } else {
                ((PreviewView) target).r = new p_2((PreviewView) target,
                        ((PreviewView) target).M);
            }
        }

        // The observer ties camera.k(), field O and the chosen implementation together. It is
        // stored in P so later code can reach the current observer, and it is subscribed to
        // camera.m() on the context's executor.
        k0.d stateObserver = new k0.d(camera.k(),
                ((PreviewView) target).O, ((PreviewView) target).r);

        ((PreviewView) target).P.set(stateObserver);
        camera.m().b(f1_2.c(((PreviewView) target).getContext()), stateObserver);

        ((PreviewView) target).r.e(request, new c4.a_2(this, stateObserver, camera, 6));

        // To make sure the child view is added
        if (((PreviewView) target).indexOfChild(((PreviewView) target).I) == -1) {
            ((PreviewView) target).addView(((PreviewView) target).I);
        }
    }

    // Mode 0 corrects all bytes; modes 1 and 2 correct only the even or odd positions.
    public void decodeBytes(byte[] bytes, int start, int numDataCodewords, int numECCodewords, int mode)
            throws uc.b_2 {
        // Mode 0 decodes all codewords, while modes 1 and 2 pick every other index and halve both
        // the buffer and the error-correction count. For example, 10 data and 6 EC codewords in
        // mode 2 give 16 total: the odd indexes 1 through 15 fill slots 0 through 7, and the
        // decoder receives 3 EC codewords.
        int numTotalBytes = numDataCodewords + numECCodewords;
        int divisor = mode == 0 ? 1 : 2;
        int[] codewordsInts = new int[numTotalBytes / divisor];
        for (int i = 0; i < numTotalBytes; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = bytes[i + start] & 0xFF;
            }
        }
        // The decoder's ad.b_2 is converted into this method's uc.b_2.
        try {
            ((TaggedHolder) target).decodeReedSolomon(codewordsInts,
                    numECCodewords / divisor);
        } catch (ad.b_2 ignored) {
            throw uc.b_2.a();
        }
        // Only data positions are written back; EC bytes keep their raw values. In mode 2 with 10
        // data codewords, indexes 1, 3, 5, 7 and 9 come from slots 0 through 4.
        for (int i = 0; i < numDataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                bytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    // Corrects the received codewords in place.
    public void decodeReedSolomon(int[] received, int numECCodewords) throws ad.b_2 {
        // Leading zeros are stripped only in the copy used for evaluation. For example, {0,0,5,3}
        // evaluates as {5,3}, and an all-zero array evaluates as {0}. Corrections are still
        // applied to the received array itself.
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int receivedLength = received.length;
        // Leading zero coefficients are skipped when evaluating the polynomial
        if (receivedLength > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < receivedLength && received[firstNonZero] == 0) {
                firstNonZero += 1;
            }
            if (firstNonZero == receivedLength) {
                coefficients = new int[]{0};
            } else {
                int remaining = receivedLength - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }

        // Evaluates the polynomial at points field.a[field.g + i]. Point 0 yields the constant
        // term, point 1 yields the XOR of all coefficients, and any other point uses Horner's rule
        // with field.b as the product. Results are stored in reverse order, and any non-zero value
        // means there are errors.
        int[] syndromeCoefficients = new int[numECCodewords];
        boolean noError = true;
        ad.a_2 field = ((ad.a_2) this.target);

        for (int i = 0; i < numECCodewords; i++) {
            int point = field.a[field.g + i];
            int evaluation;
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                evaluation = 0;
                for (int coefficient : coefficients) {
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    evaluation = field.b(point, evaluation) ^ coefficients[j];
                }
            }

            syndromeCoefficients[numECCodewords - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }

        // All-zero syndromes mean the codewords need no correction.
        if (noError) {
            return;
        }

        // Prepares the Euclidean algorithm from the syndrome polynomial and x raised to
        // numECCodewords, whose coefficient array is a leading 1 followed by zeros. The
        // lower-degree one is placed in remainder so that the loop's first swap divides the
        // higher-degree one by it.
        a4.c_2 lastRemainder = new a4.c_2(field, syndromeCoefficients);
        if (numECCodewords < 0) {
            throw new IllegalArgumentException();
        }
        int[] monomialCoefficients = new int[numECCodewords + 1];
        monomialCoefficients[0] = 1;
        a4.c_2 remainder = new a4.c_2(field, monomialCoefficients);
        if (remainder.q() >= lastRemainder.q()) {
            a4.c_2 swap = remainder;
            remainder = lastRemainder;
            lastRemainder = swap;
        }

        // Euclidean algorithm
        a4.c_2 zero = field.c;
        a4.c_2 locator = field.d;
        a4.c_2 lastLocator = zero;
        while (true) {
            a4.c_2 previous = remainder;
            remainder = lastRemainder;
            lastRemainder = previous;
            // Stops once the divisor's degree falls below half the EC count; with 6 EC codewords,
            // that is below 3.
            if (lastRemainder.q() < numECCodewords / 2) {
                break;
            }
            if (lastRemainder.w()) {
                throw new ad.b_2("r_{i-1} was zero");
            }

            // Long division: each step builds scale·x^degreeDiff, adds it to the quotient, and
            // folds the divisor times that monomial into the remainder with f. Multiplying by the
            // monomial scales each coefficient and pads degreeDiff zeros on the right, so the
            // product array has size+degreeDiff entries.
            int invLeadingTerm = field.a(lastRemainder.p(lastRemainder.q()));
            a4.c_2 quotient = zero;
            a4.c_2 product;
            for (; remainder.q() >= lastRemainder.q() && !remainder.w(); remainder = remainder.f(product)) {
                int degreeDiff = remainder.q() - lastRemainder.q();
                int scale = field.b(remainder.p(remainder.q()), invLeadingTerm);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }

                a4.c_2 monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    int[] coeffs = new int[degreeDiff + 1];
                    coeffs[0] = scale;
                    monomial = new a4.c_2(field, coeffs);
                }
                quotient = quotient.f(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }

                ad.a_2 lastField = (ad.a_2) lastRemainder.r;
                if (scale == 0) {
                    product = lastField.c;
                } else {
                    int[] lastCoefficients = (int[]) lastRemainder.I;
                    int size = lastCoefficients.length;
                    int[] productCoefficients = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        productCoefficients[k] = lastField.b(lastCoefficients[k], scale);
                    }
                    product = new a4.c_2(lastField, productCoefficients);
                }
            }

            // Next locator = quotient × locator combined by f with lastLocator. The product is
            // computed as a full convolution with XOR accumulation and is zero if either factor is
            // zero.
            ad.a_2 locatorField = (ad.a_2) locator.r;
            ad.a_2 quotientField = (ad.a_2) quotient.r;
            if (!quotientField.equals(locatorField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            a4.c_2 scaled;
            if (!quotient.w() && !locator.w()) {
                int[] quotientCoefficients = (int[]) quotient.I;
                int quotientSize = quotientCoefficients.length;
                int[] locatorCoefficients = (int[]) locator.I;
                int locatorSize = locatorCoefficients.length;
                int[] productCoefficients = new int[quotientSize + locatorSize - 1];
                for (int a = 0; a < quotientSize; a++) {
                    int coeff = quotientCoefficients[a];
                    for (int b = 0; b < locatorSize; b++) {
                        productCoefficients[a + b] ^= quotientField.b(coeff, locatorCoefficients[b]);
                    }
                }
                scaled = new a4.c_2(quotientField, productCoefficients);
            } else {
                scaled = quotientField.c;
            }
            a4.c_2 nextLocator = scaled.f(lastLocator);
            // Each division must lower the remainder's degree below the divisor's, or the loop
            // would not shrink.
            if (remainder.q() >= lastRemainder.q()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }

            lastLocator = locator;
            locator = nextLocator;
        }

        // A zero constant term has no inverse, so decoding stops. Otherwise the locator and the
        // evaluator are both passed through y with that inverse.
        int sigmaTildeAtZero = locator.p(0);
        if (sigmaTildeAtZero == 0) {
            throw new ad.b_2("sigmaTilde(0) was zero");
        }

        a4.c_2[] sigma = new a4.c_2[2];
        int inverse = field.a(sigmaTildeAtZero);
        sigma[0] = locator.y(inverse);
        sigma[1] = lastRemainder.y(inverse);
        a4.c_2 errorLocator = sigma[0];
        a4.c_2 errorEvaluator = sigma[1];
        // The error count equals the locator's degree. Degree 1 takes its root from coefficient 1
        // directly. Higher degrees test every element from 1 to field.e − 1 and record field.a of
        // each root. Finding fewer roots than the degree, for example 2 roots for degree 3, is
        // reported as an error.
        int numErrors = errorLocator.q();
        int[] errorPositions;
        if (numErrors == 1) {
            errorPositions = new int[]{errorLocator.p(1)};
        } else {
            errorPositions = new int[numErrors];
            int found = 0;
            for (int e = 1; e < field.e && found < numErrors; e++) {
                if (errorLocator.n(e) == 0) {
                    errorPositions[found] = field.a(e);
                    found++;
                }
            }

            if (found != numErrors) {
                throw new ad.b_2("Error locator degree does not match number of roots");
            }
        }

        int count = errorPositions.length;
        int[] errorMagnitudes = new int[count];

        // For each error, the denominator multiplies 1 + X_j·X_i⁻¹ over all other errors; the
        // ternary flips the low bit, which is that addition, so a term of 6 becomes 7. The
        // magnitude is the evaluator at X_i⁻¹ divided by the denominator, multiplied again by
        // X_i⁻¹ when field.g is non-zero.
        for (int i2 = 0; i2 < count; ++i2) {
            int xiInverse = field.a(errorPositions[i2]);
            int denominator = 1;

            for (int i3 = 0; i3 < count; ++i3) {
                if (i2 != i3) {
                    int term = field.b(errorPositions[i3], xiInverse);
                    denominator = field.b(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }

            int magnitude = errorMagnitudes[i2] = field.b(errorEvaluator.n(xiInverse), field.a(denominator));
            if (field.g != 0) {
                errorMagnitudes[i2] = field.b(magnitude, xiInverse);
            }
        }

        // Positions are counted from the end using the table field.b. For example, with 8
        // codewords and a table value of 2, index 5 is XOR-ed with the magnitude. A table value
        // larger than the last index is reported as "Bad error location".
        for (int i2 = 0; i2 < errorPositions.length; ++i2) {
            int last = received.length - 1;
            int location = errorPositions[i2];
            if (location == 0) {
                throw new IllegalArgumentException();
            }

            int position = last - field.b[location];
            if (position < 0) {
                throw new ad.b_2("Bad error location");
            }

            received[position] ^= errorMagnitudes[i2];
        }

    }

    /**
     * Walks the list from last to first and skips null entries and entries whose a flag is set.
     * Each remaining entry's d and e values are divided by 100 and its f value by 360 before
     * k3.f_2.a applies them, so for example 50 becomes 0.5.
     */
    public void applyTransforms(Path path) {
        ArrayList list = (ArrayList) target;
        for (int i = list.size() - 1; i >= 0; --i) {
            a3.t trimPath = (a3.t) list.get(i);
            if (trimPath != null && !trimPath.a) {
                k3.f_2.a(path, trimPath.d.l() / 100.0f, trimPath.e.l() / 100.0f, trimPath.f.l() / 360.0f);
            }
        }
    }

}
