/*
 * Wraps one delegate object behind several camera, view, flow and task interfaces, with kind
 * recording which constructor path chose it. Most camera methods forward to a v.c_2 delegate, and
 * the image-returning ones pass their results through toFrame. setState and getState keep a state
 * value in an nh.w_2 flow, translating the flow's null marker to and from null. Each method casts
 * delegate to its own type, so it works only on instances built for it.
 */
package tasks;

import android.content.ClipDescription;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.fragment.app.v_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import k8.dd_2;

import o1.s1_2;
import o1.v0_2;
import o1.w_2;

import p1.t;

import camera2.f1_2;
import camera2.k0_2;
import camera2.s0_2;

import x.j0_2;
import x.j1;
import x.t0_2;
import x.u0_2;
import x.v1_2;

import y1.k1_2;
import y1.u1_2;
import y1.w0_2;
import y1.w1;

public class Wrapper implements w_2, t, j1, wb.b_2, a0.c_2, u0_2, x8.g_2 {

    public final Object delegate;
    public final int kind;

    @Override
    public void B(t0_2 listener, Executor executor) {
        ((v.c_2) delegate).B(new androidx.camera.lifecycle.c_2(this, 22, listener), executor);
    }

    /**
     * Expects the delegate to be a Wrapper whose own delegate is a TaskImpl, as the Wrapper(int)
     * constructor builds for kinds other than 1, 5, 6 and 16. Null is passed to that task's n.
     */
    public void clearTarget() {
        ((TaskImpl) ((Wrapper) delegate).delegate).n(null);
    }

    public ByteBuffer getBuffer2() {
        return ((Image.Plane) delegate).getBuffer();
    }

    public u1_2 getState() {
        nh.w_2 flow = (nh.w_2) delegate;
        flow.getClass();
        ac.f_2 nullMarker = oh.h_2.a;
        // The flow stores null as oh.h_2.a, so that marker is mapped back to null.
        Object value = nh.w_2.O.get(flow);
        return (u1_2) (value == nullMarker ? null : value);
    }

    public int getPixelStride2() {
        return ((Image.Plane) delegate).getPixelStride();
    }

    public int getRowStride2() {
        return ((Image.Plane) delegate).getRowStride();
    }

    public void setState(u1_2 newState) {
        eh.i_2.f(newState, "newState");
        nh.w_2 flow;
        Object expected;
        Object update;
        // Compare-and-set loop; a null state is stored as the flow's null marker.
        do {
            flow = (nh.w_2) this.delegate;
            flow.getClass();
            update = oh.h_2.a;
            expected = nh.w_2.O.get(flow);
            if (expected == update) {
                expected = null;
            }
            u1_2 current = (u1_2) expected;
            u1_2 next;
            // When the current state is a k1_2 or equals w1.b, newState replaces it. A y1.e_2 is
            // replaced only by a newState with a larger a: current 3 and new 5 stores the new
            // state, while new 2 keeps the current one. A w0_2 is never replaced, and any other
            // state throws v_2.
            if (current instanceof k1_2 ? false : !eh.i_2.a(current, w1.b)) {
                if (current instanceof y1.e_2) {
                    next = newState.a > current.a ? newState : current;
                } else if (current instanceof w0_2) {
                    next = current;
                } else {
                    throw new v_2();
                }
            } else {
                next = newState;
            }
            // The loop rereads the state and reapplies the rule until flow.d accepts the expected
            // and update pair.
            if (expected == null) {
                expected = update;
            }
            if (next != null) {
                update = next;
            }
        } while (!flow.d(expected, update));
    }

    @Override
    public int a() {
        return ((v.c_2) delegate).a();
    }

    @Override
    public void close() {
        ((v.c_2) delegate).close();
    }

    @Override
    public Object get() {
        // Kind 10 expects the delegate to be a Wrapper whose own delegate is an ib.b_2, and
        // returns that wrapped in ub.l_2. Every other kind returns the delegate itself.
        switch (this.kind) {
            case 10:
                return new ub.l_2((ib.b_2) ((Wrapper) this.delegate).delegate);
            default:
                return this.delegate;
        }
    }

    @Override
    public int getHeight() {
        return ((v.c_2) delegate).getHeight();
    }

    @Override
    public Surface k() {
        return ((v.c_2) delegate).k();
    }

    @Override
    public boolean n(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
        if (!swipeDismissBehavior.s(view)) {
            return false;
        }
        WeakHashMap viewState = v0_2.a;
        boolean rtl = view.getLayoutDirection() == 1;
        int swipeDirection = swipeDismissBehavior.c;
        // The view slides one full width toward a side set by swipe direction c and layout
        // direction. For example, c = 0 in a left-to-right view of width 200 gives sign 1 and
        // moves it 200 px right, while right-to-left moves it left. It is then made fully
        // transparent.
        int sign = (swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl) ? -1 : 1;
        view.offsetLeftAndRight(sign * view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    public static f1_2 toFrame(s0_2 image) {
        // A null image yields null, so p and z pass an absent image through. The frame size takes
        // a() as width and getHeight() as height.
        if (image == null) {
            return null;
        }
        return new f1_2(image, new Size(image.a(), image.getHeight()), new b0.c_2(new aj.a_2(null, v1_2.b, image.n().c())));
    }

    @Override
    public s0_2 p() {
        return toFrame(((v.c_2) this.delegate).p());
    }

    @Override
    public int r() {
        return ((v.c_2) this.delegate).r();
    }

    @Override
    public j0_2 s() {
        return (j0_2) this.delegate;
    }

    @Override
    public void u(Throwable throwable) {
        ((k0_2) this.delegate).close();
    }

    @Override
    public void w() {
        ((v.c_2) this.delegate).w();
    }

    public Wrapper(int kind) {
        this.kind = kind;
        // Kind 1 builds a TaskImpl. Kinds 5 and 6 look up quirks through r.a_2.a, and 16 seeds a
        // new flow with w1.b. Any other kind gets a nested Wrapper(1), the shape clearTarget
        // relies on.
        switch (this.kind) {
            case 1:
                this.delegate = new TaskImpl();
                return;
            case 5:
                this.delegate = (SmallDisplaySizeQuirk) r.a_2.a.e(SmallDisplaySizeQuirk.class);
                return;
            case 6:
                this.delegate = (ExtraCroppingQuirk) r.a_2.a.e(ExtraCroppingQuirk.class);
                return;
            case 16:
                this.delegate = new nh.w_2(w1.b);
                return;
            default:
                this.delegate = new Wrapper(1);
                return;
        }
    }

    public Wrapper(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 7;
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new t1.f_2(uri, clipDescription, linkUri);
        } else {
            t1.g_2 content = new t1.g_2();
            content.e = uri;
            content.I = clipDescription;
            content.r = linkUri;
            this.delegate = content;
        }
    }

    @Override
    public s1_2 x(View view, s1_2 insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = v0_2.a;
        s1_2 newInsets = null;
        // Insets are kept only when the bar fits system windows; otherwise null is recorded. On a
        // change, the bar draws only when d0 is set and the top inset is positive, and a relayout
        // is requested. The insets are returned as received.
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        }
        if (!Objects.equals(appBarLayout.P, newInsets)) {
            appBarLayout.P = newInsets;
            appBarLayout.setWillNotDraw(appBarLayout.d0 == null || appBarLayout.getTopInset() <= 0);
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public int y() {
        return ((v.c_2) this.delegate).y();
    }

    @Override
    public s0_2 z() {
        return toFrame(((v.c_2) this.delegate).z());
    }

    public Wrapper(int kind, Object obj) {
        this.kind = kind;
        this.delegate = obj;
    }

    public static Wrapper wrap(Object instance) {
        // A null instance is rejected with NullPointerException; any other instance is kept as a
        // kind-14 delegate.
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new Wrapper(14, instance);
    }

    public static Wrapper fromCharacteristics(p.j_2 characteristics) {
        int sdk = Build.VERSION.SDK_INT;
        Wrapper wrapper = null;
        // Below API 33, or when the camera reports no dynamic range profiles, the shared q.d.a is
        // returned instead of a new Wrapper.
        if (sdk >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                dd_2.f("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdk >= 33);
                wrapper = new Wrapper(2, new q.c_2(profiles));
            }
        }
        return wrapper == null ? q.d.a : wrapper;
    }
}
