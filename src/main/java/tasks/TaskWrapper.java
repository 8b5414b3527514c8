/*
 * Implements many unrelated callback interfaces over a single payload, with kind steering the
 * branches in onSuccess and u. Each method casts payload to the type its caller expects, so only
 * the methods that match the constructor used can run without a ClassCastException. The
 * no-argument form is a one-shot latch. It counts down on success, failure or cancel, so any
 * waiter is released however the task ends.
 */
package tasks;

import android.os.Parcel;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.mlkit.vision.barcode.internal.zzh;

import gg.g0_2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;

import k8.pd_2;

import org.json.JSONException;
import org.json.JSONObject;

import pa.d0_2;
import pa.p1_2;

import asyncclient.t;
import asyncclient.u_2;

import ub.f1_2;
import ub.v0_2;
import ub.x0_2;

import camera2.s0_2;

public final class TaskWrapper implements OnSuccessListener, OnFailureListener, OnCanceledListener, ResultContinuation, wb.b_2, a0.c_2, ja.e_2, com.google.android.material.internal.a_2, nh.c_2, s7.j_2 {

    /**
     * Selects behaviour only in onSuccess and u; every other method ignores it.
     */
    public final int kind;
    public final Object payload;

    public TaskWrapper(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void accept(Object clientObject, Object sourceObject) {
        com.google.android.gms.common.internal.a_2 client = (y7.g_2) clientObject;
        TaskCompletionSource source = (TaskCompletionSource) sourceObject;
        y7.e_2 callback = new y7.e_2(source, 1);
        h8.a_2 service = (y7.d) client.o();
        ApiFeatureRequest request = (ApiFeatureRequest) this.payload;
        // The parcel receives the callback, then the request, then a null binder, in that order,
        // because parcel contents are read back by position. service.f then gets the parcel with
        // the argument 2.
        Parcel parcel = service.e();
        h8.c_2.d(parcel, callback);
        h8.c_2.c(parcel, request);
        parcel.writeStrongBinder(null);
        service.f(parcel, 2);
    }

    @Override
    public File a() {
        return ((wa.d) this.payload).d;
    }

    @Override
    public File b() {
        return ((wa.d) this.payload).f;
    }

    @Override
    public void c() {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public File d() {
        return ((wa.d) this.payload).e;
    }

    /**
     * Returns null instead of failing when the payload's a is null.
     */
    @Override
    public p1_2 e() {
        ua.b_2 files = ((wa.d) this.payload).a;
        return files != null ? (d0_2) files.I : null;
    }

    @Override
    public File f() {
        wa.d dVar = (wa.d) this.payload;
        return (File) dVar.a.r;
    }

    @Override
    public File g() {
        return ((wa.d) this.payload).c;
    }

    @Override
    public Object get() {
        f1_2 value = (f1_2) ((wb.c_2) this.payload).get();
        return new v0_2(value);
    }

    @Override
    public File h() {
        return ((wa.d) this.payload).b;
    }

    public ua.a_2 parseSettings(JSONObject jSONObject) throws JSONException {
        ua.c_2 transform;
        // getInt throws JSONException when settings_version is missing or not convertible to int.
        // Only version 3 gets hb.e_2(12). Any other version, such as 2, logs "settings version 2"
        // and falls back to q7.f_2. Either transform reads the payload as ic.a_2.
        int version = jSONObject.getInt("settings_version");
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new q7.f_2();
        } else {
            transform = new hb.e_2(12);
        }
        return transform.a((ic.a_2) this.payload, jSONObject);
    }

    public void scheduleTask(k4.f_2 request, t1.g_2 content, com.google.android.material.datepicker.c_2 constraints, n3.b_2 input, n3.a_2 output, h5.h_2 delay) {
        u_2 scheduler = (u_2) this.payload;
        scheduler.getClass();
        t task = new t(request, content, constraints, input, output);
        // When h5.h_2.b approves the delay, the task is scheduled with delay.e as the amount and
        // delay.r as the time unit, matching ScheduledExecutorService.schedule. Otherwise it is
        // handed to execute with no delay.
        boolean delayed = h5.h_2.b(delay);
        ScheduledExecutorService scheduledExecutorService = scheduler.U;
        if (delayed) {
            scheduledExecutorService.schedule(task, delay.e, delay.r);
        } else {
            scheduledExecutorService.execute(task);
        }
    }

    @Override
    public Object l(nh.d collector, xg.c_2 continuation) {
        x0_2 mapped = new x0_2(1, collector);
        Object outcome = ((g0_2) this.payload).l(mapped, continuation);
        // A suspension is passed straight up; any other outcome is reported as Unit.INSTANCE.
        return outcome == wg.a_2.COROUTINE_SUSPENDED ? outcome : kotlin.Unit.INSTANCE;
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 0 releases the latch and kind 9 ignores the value. Every other kind runs the
        // payload as f0.h_2 and discards the Void result.
        switch (this.kind) {
            case 0:
                ((CountDownLatch) this.payload).countDown();
                break;
            case 9: {
                Void result = (Void) obj;
                break;
            }
            default: {
                Void result = (Void) obj;
                ((f0.h_2) this.payload).run();
                break;
            }
        }
    }

    @Override
    public TaskImpl apply(Object obj) {
        // getClass fails with NullPointerException on a null payload before pd_2.e builds the task
        // from the list.
        List list = (List) obj;
        ((zzh) this.payload).getClass();
        return pd_2.e(list);
    }

    @Override
    public void u(Throwable throwable) {
        // Only kind 9 acts, closing the s0_2 payload whatever throwable arrived. A failure from
        // close is rethrown unchanged through sneakyThrow, even when it is checked.
        try {
            switch (this.kind) {
                case 9:
                    ((s0_2) this.payload).close();
                    break;
                default:
                    break;
            }
        } catch (Throwable closeFailure) {
            throw sneakyThrow(closeFailure);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public TaskWrapper(zzh delegate, int i3, int i10) {
        this.kind = 1;
        this.payload = delegate;
    }

    public TaskWrapper(y7.f_2 apiClient, ApiFeatureRequest apiFeatureRequest) {
        this.kind = 14;
        this.payload = apiFeatureRequest;
    }

    public TaskWrapper() {
        this.kind = 0;
        this.payload = new CountDownLatch(1);
    }

    public TaskWrapper(di.n_2 quirks, int kind) {
        this.kind = kind;
        // Kind 4 stores the CaptureSessionOnClosedNotCalledQuirk lookup. Every other kind stores
        // the AeFpsRangeLegacyQuirk's a, or null when quirks.e finds none.
        switch (kind) {
            case 4:
                this.payload = (CaptureSessionOnClosedNotCalledQuirk) quirks.e(CaptureSessionOnClosedNotCalledQuirk.class);
                break;
            default:
                AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) quirks.e(AeFpsRangeLegacyQuirk.class);
                this.payload = aeFpsRangeLegacyQuirk == null ? null : aeFpsRangeLegacyQuirk.a;
                break;
        }
    }
}
