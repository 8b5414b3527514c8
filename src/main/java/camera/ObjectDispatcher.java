/*
 * One class answers many callback interfaces, and the int kind fixed at construction picks the
 * behaviour inside the methods that branch on it: accept, read, create and onFailure. The other
 * methods act the same for every kind: listing a registrar's components, loading transport
 * contexts from SQLite, supplying a preview surface and forwarding permission results. Each
 * branching method sends any kind it does not list to its default branch, so a caller must give a
 * kind that matches the interface it uses the object through; for example, kind 19 makes read
 * parse a rollout assignment.
 */
package camera;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.Surface;

import androidx.appcompat.app.r0_2;
import androidx.camera.view.PreviewView;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.view.account.LoginViewController;
import com.valritia.inaplab.view.more.FunctionListController;
import com.valritia.inaplab.view.scan.GoogleBarCodeScanViewController;

import components.LazyValue;
import components.QualifiedType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import executors.CameraExecutors;

import app.camera.DependencyContainer;

import crashreport.BuildIdInfo;
import crashreport.FileEntry;
import crashreport.RolloutAssignmentBuilder;
import crashreport.RolloutVariant;

import camera2.PendingSurfaceRequest;

public final class ObjectDispatcher implements camera2.ResultCallback, components.InstanceFactory, reactive.Consumer2, permissions.PermissionCallback, tasks.OnFailureListener, handlers.ExceptionHandler, components.RegistrarProcessor, events.EventListener, persistence.DatabaseFunction, serialization.JsonObjectParser {
    // Selects which of the implemented callbacks' behaviours this instance provides.
    public final int kind;

    public ObjectDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The view is not stored; kind is fixed at 0x13 (19), which no branching method lists, so
     * accept goes to the function-list handler, read parses a rollout assignment, create builds a
     * user-agent builder and onFailure logs the settings error.
     */
    public ObjectDispatcher(PreviewView previewView) {
        this.kind = 0x13;
    }

    /**
     * Returns the registrar's own list, whatever the kind.
     */
    @Override
    public List components(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Kind 2 sends the throwable to the application's RxJava error handler; every other kind goes
     * to the function-list screen's handler. An argument that is not a Throwable fails the cast
     * with ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 2:
                ValritiaApplication.handleRxJavaError((Throwable) obj);
                return;
            default:
                FunctionListController.handleError((Throwable) obj);
                return;
        }
    }

    /**
     * Expects a SQLiteDatabase and returns one built transport context per row of the query. The
     * join with events leaves out contexts that have no events, and DISTINCT keeps a context with
     * many events from appearing more than once; a query with no rows gives an empty list.
     */
    @Override
    public Object apply(Object obj) {
        // The query has no placeholders, so an empty argument array is passed.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                // A fresh builder is taken for each row, so no value from an earlier row carries
                // into the next one.
                r0_2 builder = transport.TransportContexts.builder();
                // Columns are read by their position in the SELECT: 1 is backend_name, 2 is the
                // priority stored as an integer code that Priorities.fromCode converts, and 3 is
                // extras.
                builder.T(cursor.getString(1));
                builder.M = scheduling.Priorities.fromCode(cursor.getInt(2));
                String string = cursor.getString(3);
                // A NULL extras column stays null instead of being decoded; otherwise the stored
                // Base64 text is turned back into bytes.
                builder.I = string == null ? null : Base64.decode(string, 0);
                arrayList.add(builder.e());
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even when a row fails to build and the
            // exception leaves the method.
            cursor.close();
        }
    }


    /**
     * Parses one JSON object from the reader: kind 27 yields a BuildIdInfo, kind 28 a FileEntry
     * and any other kind a rollout assignment. Keys may come in any order, unknown keys are passed
     * to skipValue so the reader stays on the next name, and a key that repeats keeps its last
     * value.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        int kind = this.kind;
        String arch;
        String name;
        String buildId;
        byte[] contents;
        switch (kind) {
            case 27:
                name = null;
                arch = null;
                buildId = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            continue; // Go to next iteration
                        case "libraryName":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            continue; // Go to next iteration
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            continue; // Go to next iteration
                        default:
                            jsonReader.skipValue();
                            continue; // Go to next iteration
                    }
                }
                jsonReader.endObject();
                // All three fields are required; for example, an object holding only "arch" leaves
                // name and buildId null, so the builder below collects " libraryName buildId" and
                // an IllegalStateException is thrown with that list.
                if (arch != null && name != null && buildId != null) {
                    return new BuildIdInfo(arch, name, buildId);
                }
                StringBuilder missingBuild = new StringBuilder();
                if (arch == null) {
                    missingBuild.append(" arch");
                }
                if (name == null) {
                    missingBuild.append(" libraryName");
                }
                if (buildId == null) {
                    missingBuild.append(" buildId");
                }
                throw new IllegalStateException(text.StringHelper.withPrefix(missingBuild, "Missing required properties:"));
            case 28:
                name = null;
                contents = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "contents":
                            // The text is decoded before the null check, so a malformed Base64
                            // value fails inside Base64.decode with IllegalArgumentException.
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            continue; // Go to next iteration
                        case "filename":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null filename");
                            }
                            continue; // Go to next iteration
                        default:
                            jsonReader.skipValue();
                            continue; // Go to next iteration
                    }
                }
                jsonReader.endObject();
                // Both filename and contents must be present; any missing ones are listed in the
                // exception message in the order filename, contents.
                if (name != null && contents != null) {
                    return new FileEntry(name, contents);
                }
                StringBuilder missingFile = new StringBuilder();
                if (name == null) {
                    missingFile.append(" filename");
                }
                if (contents == null) {
                    missingFile.append(" contents");
                }
                throw new IllegalStateException(text.StringHelper.withPrefix(missingFile, "Missing required properties:"));
            default:
                // Outer fields are stored on a builder as they appear, and build() turns them into
                // the result once the object ends.
                RolloutAssignmentBuilder assignment = new RolloutAssignmentBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String fieldName = jsonReader.nextName();
                    switch (fieldName) {
                        case "parameterValue":
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            assignment.parameterValue = parameterValue;
                            continue; // Go to next iteration
                        case "templateVersion":
                            assignment.templateVersion = jsonReader.nextLong();
                            // Bit 1 of setFlags records that templateVersion was read, because the
                            // long field itself cannot be null to show that it is absent.
                            assignment.setFlags |= 1;
                            continue; // Go to next iteration
                        case "parameterKey":
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            assignment.parameterKey = parameterKey;
                            continue; // Go to next iteration
                        case "rolloutVariant":
                            // rolloutVariant is a nested object parsed in place; it must hold both
                            // rolloutId and variantId, and a missing one throws at once, before
                            // the outer object's remaining keys are read.
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String nestedName = jsonReader.nextName();
                                switch (nestedName) {
                                    case "variantId":
                                        String variant = jsonReader.nextString();
                                        if (variant == null) {
                                            throw new NullPointerException("Null variantId");
                                        }
                                        variantId = variant;
                                        continue; // Go to next iteration
                                    case "rolloutId":
                                        String rollout = jsonReader.nextString();
                                        if (rollout == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                        rolloutId = rollout;
                                        continue; // Go to next iteration
                                    default:
                                        jsonReader.skipValue();
                                        continue; // Go to next iteration
                                }
                            }
                            jsonReader.endObject();
                            if (rolloutId == null || variantId == null) {
                                StringBuilder missingRollout = new StringBuilder();
                                if (rolloutId == null) {
                                    missingRollout.append(" rolloutId");
                                }
                                if (variantId == null) {
                                    missingRollout.append(" variantId");
                                }
                                throw new IllegalStateException(text.StringHelper.withPrefix(missingRollout, "Missing required properties:"));
                            }
                            assignment.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                            continue; // Go to next iteration
                        default:
                            jsonReader.skipValue();
                            continue; // Go to next iteration
                    }
                }
                jsonReader.endObject();
                // The loop requires no outer key; an empty object reaches build() with nothing set
                // and no bit in setFlags.
                return assignment.build();
        }
    }

    @Override
    public void onError(Exception exception) {

    }

    /**
     * Supplies a Surface for a pending request: a SurfaceTexture sized to the requested resolution
     * is wrapped in a Surface and handed over together with the default camera executor and a
     * kind-0 SurfaceCleanup, which on accept releases both that Surface and its texture.
     */
    @Override
    public void onResult(PendingSurfaceRequest result) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The buffer size is set before the Surface is created from the texture, so the request's
        // width and height apply to what is drawn into it.
        surfaceTexture.setDefaultBufferSize(result.resolution.getWidth(), result.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        result.provideSurface(surface, CameraExecutors.defaultExecutor(), new SurfaceCleanup(surface, 0, surfaceTexture));
    }

    @Override
    public void onEvent(events.Event event) {

    }

    @Override
    public void onPermissionResult(boolean isEmptyPermissionResult, ArrayList noNeedRationable, ArrayList permissionDeniedAlways) {
        // The three permission results are passed on unchanged to the login screen's handler.
        LoginViewController.handleEmptyPermissionResult(isEmptyPermissionResult, noNeedRationable, permissionDeniedAlways);
    }


    /**
     * Builds the object that a component registration asks for, chosen by kind: 1, 9 and 18 call
     * the ABT, Firestore and Installations registrars' factory methods, 15 returns the main-thread
     * executor singleton, 12, 14 and 13 return the scheduled executors held in ExecutorsRegistrar
     * fields a, b and c, and any other kind builds a user-agent builder.
     */
    @Override
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            case 1:
                return AbtRegistrar.a(container);
            case 9:
                return FirestoreRegistrar.a(container);
            case 18:
                return FirebaseInstallationsRegistrar.a(container);
            case 15:
                LazyValue executor = ExecutorsRegistrar.a;
                return mainthread.MainThreadExecutor.INSTANCE;
            case 12:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 14:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 13:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                // Collects every registered library-version entry from the container; the set goes
                // to the user-agent builder together with the shared registry.
                Set versions = container.setOf(QualifiedType.of(platforminfo.LibraryVersionEntry.class));
                platforminfo.VersionRegistry instance = platforminfo.VersionRegistry.instance;
                // The VersionRegistry singleton is created lazily: a first check without the lock,
                // then a second check under the class monitor, so two threads that arrive together
                // do not each assign a new registry, and later calls skip the lock once instance
                // is set.
                if (instance == null) {
                    synchronized (platforminfo.VersionRegistry.class) {
                        instance = platforminfo.VersionRegistry.instance;
                        if (instance == null) {
                            platforminfo.VersionRegistry registry = new platforminfo.VersionRegistry(0);
                            platforminfo.VersionRegistry.instance = registry;
                            instance = registry;
                        }
                    }
                }
                return new platforminfo.UserAgentBuilder(versions, instance);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Kind 6 sends the exception to the barcode scanner's image-error logger; every other kind
        // logs it under the FirebaseCrashlytics tag as a settings-fetch error.
        switch (this.kind) {
            case 6:
                GoogleBarCodeScanViewController.logProcessImageError(exception);
                return;
            default:
                Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
                return;
        }
    }
}
