package launcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the Android host that Robolectric lacks: on a phone, Retrofit hands the callbacks of an
 * enqueued Call to the main thread (its Platform sees the VM named "Dalvik"); on Robolectric's JVM it
 * would call them on OkHttp's threads, where the app's toasts and views can't be touched. This
 * Robolectric shadow of retrofit2.Platform (named in src/test/resources/robolectric.properties) lets
 * Retrofit set itself up as on the JVM, then gives it Android's main-thread callback executor.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected static void __staticInitializer__() throws ReflectiveOperationException {
        ClassLoader loader = ShadowRetrofitPlatform.class.getClassLoader();
        Class<?> platform = Class.forName("retrofit2.Platform", false, loader);
        Shadow.directInitialize(platform);
        ReflectionHelpers.setStaticField(platform, "callbackExecutor",
                ReflectionHelpers.callConstructor(Class.forName("retrofit2.AndroidMainExecutor", true, loader)));
    }
}
