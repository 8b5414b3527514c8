package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valritia.inaplab.view.splash.SplashViewController_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.StandIns;
import standin.ble.StandInBleDevices;

/**
 * The start command's launcher (README, "Start"): starts the app in Robolectric as Android does
 * (the manifest's application first, then the launcher activity SplashViewController_), with the
 * stand-ins of stubs/services running and the permissions that it asks for granted, follows the
 * activities and services that the app starts in turn (as Android would start them), prints
 * the texts of the screen it ends on and writes a PNG screenshot of it (system property
 * start.png, default target/start-screen.png). Not a test: run it with
 * {@code mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("=== screen: " + screen.getClass().getName());
        for (String text : texts(screen)) System.out.println(text);
        File png = new File(System.getProperty("start.png", "start-screen.png")).getAbsoluteFile();
        screenshot(screen, png);
        System.out.println("=== screenshot: " + png);
    }

    /**
     * Starts the stand-ins and the launcher activity (the application already exists: Robolectric
     * creates it before the test), then the activities and services that the app starts one after
     * the other, until none is started for a while. Returns the activity on screen.
     */
    private static ActivityController<? extends Activity> top;
    private static final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public static Activity launch() throws Exception {
        newProcess();
        StandIns.shared();
        // a phone whose Bluetooth is on, with the stand-in devices in range
        StandInBleDevices.shared();
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_ADVERTISE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashViewController_.class);
        stopped.clear();
        clockAt = System.currentTimeMillis();
        top = start(SplashViewController_.class, intent);
        return settle();
    }

    /**
     * A cold start is a new process: the AndroidAnnotations singletons (the view models and services
     * that the app's X_.getInstance_ keeps in a static field) of an earlier launch in this JVM are
     * dropped, so that the app builds them again, as a newly started process does. Tests that
     * launch the app call it again when they end, so that later tests get beans of their own.
     * The old process's services are stopped, which ends their worker loops.
     */
    public static void newProcess() throws Exception {
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        services.clear();
        File root = new File(AppLauncher.class.getClassLoader().getResource("com/valritia/inaplab/R.class").toURI()).getParentFile();
        List<File> dirs = new ArrayList<>(List.of(root));
        while (!dirs.isEmpty()) {
            File[] files = dirs.remove(dirs.size() - 1).listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.isDirectory()) {
                    dirs.add(f);
                } else if (f.getName().endsWith("_.class")) {
                    String name = root.getParentFile().getParentFile().getParentFile().toPath().relativize(f.toPath()).toString();
                    Class<?> cls = Class.forName(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'), false, AppLauncher.class.getClassLoader());
                    for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
                        if (field.getName().equals("instance_") && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs what the app has started since (activities, services) as Android would, until for a
     * while nothing new is started and no worker thread (Rx schedulers, OkHttp, the stand-ins) runs;
     * returns the activity on screen. Tests call it after a click.
     */
    public static Activity settle() throws Exception {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 1500 && System.currentTimeMillis() - start < 60000) {
            runMainLooper();
            if (workerRunning()) quietSince = System.currentTimeMillis();
            // as Android does: an activity that finished is destroyed (its subscriptions end there)
            for (ActivityController<? extends Activity> c : new ArrayList<>(stopped)) {
                if (c.get().isFinishing()) {
                    c.destroy();
                    stopped.remove(c);
                }
            }
            if (startNextService()) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // an implicit intent (the system's Bluetooth prompt, a browser): no activity of the app
                System.out.println("[launcher] not started here: " + next);
                continue;
            }
            if (next == null) {
                Thread.sleep(50);
                continue;
            }
            // the new activity covers the one on screen, which is paused and stopped
            top.pause().stop();
            stopped.add(top);
            top = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            quietSince = System.currentTimeMillis();
        }
        return top.get();
    }

    /** The real time up to which the main looper's clock has run. */
    private static long clockAt = System.currentTimeMillis();

    /**
     * Runs the main looper as a phone's runs: its clock first moves on by the real time that has
     * passed since it last ran, so that what the app and its libraries post with a delay runs when due.
     */
    public static void runMainLooper() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clockAt)));
        clockAt = now;
    }

    /**
     * Starts an activity as Android does: its launch (create, start, resume) runs as one step, then
     * the services that it started are created, and only then runs what it posted meanwhile.
     */
    private static ActivityController<? extends Activity> start(Class<? extends Activity> cls, Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        while (startNextService()) {
            // each service started is created (once) and given its start command
        }
        return c.visible().topActivityResumed(true);
    }

    /** Creates (once) and starts the next service that the app started; false if there is none. */
    private static boolean startNextService() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) return false;
        String name = service.getComponent().getClassName();
        if (!services.containsKey(name)) {
            ServiceController<? extends Service> created = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service);
            // onCreate as on a phone: the worker threads it hands work to (its Rx subscriptions) get going before the
            // main thread's next message runs (ServiceController.create() would run the main looper at once)
            created.get().onCreate();
            long end = System.currentTimeMillis() + 1000;
            do Thread.sleep(20); while (workerRunning() && System.currentTimeMillis() < end);
            services.put(name, created);
        }
        services.get(name).withIntent(service).startCommand(0, services.size());
        return true;
    }

    private static boolean workerRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            if (t.getState() == Thread.State.RUNNABLE
                    && (n.startsWith("Rx") || n.startsWith("OkHttp") || n.startsWith("stand-in") || n.startsWith("pool-"))) {
                return true;
            }
        }
        return false;
    }

    /** The texts that the screen shows, one line per view, in layout order; a WebView gives its page's text. */
    public static List<String> texts(Activity activity) throws Exception {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) throws Exception {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            out.add("WebView " + url + ": " + pageText(view, url));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            out.add(view.getClass().getSimpleName() + (view.isEnabled() ? "" : " (disabled)") + ": " + state + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String pageText(View view, String url) throws Exception {
        String prefix = "file:///android_asset/";
        if (url == null || !url.startsWith(prefix)) return "";
        try (InputStream in = view.getContext().getAssets().open(url.substring(prefix.length()))) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            html = html.replaceAll("(?s)<head>.*?</head>", "");
            return html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        }
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
