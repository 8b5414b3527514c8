package standin.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Stand-in for ObjectBox's native library (libobjectbox-jni), which Maven Central serves for Linux
 * x86_64 only (io.objectbox:objectbox-linux): Robolectric shadows of the objectbox-java classes
 * that call it, whose native methods go to {@link StandInStore}; the library loader loads nothing.
 * Only the native methods that the app reaches are here; the others keep Robolectric's default.
 *
 * Robolectric finds this class through stubs/objectbox/META-INF/services, which the POM's profile
 * arm-objectbox puts on the test class path on machines where the real native is not served
 * (os.arch other than amd64). Elsewhere nothing names it and the real native runs.
 */
public class ObjectBoxShadows implements ShadowProvider {
    private static final Class<?>[] SHADOWS = {ShadowNativeLibraryLoader.class, ShadowBoxStore.class,
            ShadowTransaction.class, ShadowCursor.class, ShadowQueryBuilder.class, ShadowQuery.class};

    @Override
    public void reset(ClassTracker classTracker) {
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[]{"io.objectbox"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        List<Map.Entry<String, String>> shadows = new ArrayList<>();
        for (Class<?> shadow : SHADOWS) {
            Implements implementsAnnotation = shadow.getAnnotation(Implements.class);
            String shadowed = implementsAnnotation.className().isEmpty()
                    ? implementsAnnotation.value().getName() : implementsAnnotation.className();
            shadows.add(new SimpleEntry<>(shadowed, shadow.getName()));
        }
        return shadows;
    }

    /** The loader of the native library: nothing to load. */
    @Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
    public static class ShadowNativeLibraryLoader {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = BoxStore.class, isInAndroidSdk = false)
    public static class ShadowBoxStore {
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            return StandInStore.open(options, model);
        }

        @Implementation
        protected static void nativeDelete(long store) {
            StandInStore.drop(store);
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            return StandInStore.<StandInStore.Store>of(store).register(entityName, entityClass);
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            return StandInStore.handle(StandInStore.<StandInStore.Store>of(store).begin(false));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return StandInStore.handle(StandInStore.<StandInStore.Store>of(store).begin(true));
        }
    }

    @Implements(value = Transaction.class, isInAndroidSdk = false)
    public static class ShadowTransaction {
        private static StandInStore.Tx tx(long tx) {
            return StandInStore.of(tx);
        }

        @Implementation
        protected void nativeDestroy(long tx) {
            tx(tx).finish();
            StandInStore.drop(tx);
        }

        @Implementation
        protected int[] nativeCommit(long tx) {
            return tx(tx).commit();
        }

        @Implementation
        protected void nativeAbort(long tx) {
            tx(tx).finish();
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            tx(tx).recycle();
        }

        @Implementation
        protected void nativeRenew(long tx) {
            tx(tx).renew();
        }

        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> entityClass) {
            StandInStore.Tx transaction = tx(tx);
            return StandInStore.handle(new StandInStore.Cursor(transaction, transaction.store.entity(entityName)));
        }

        @Implementation
        protected boolean nativeIsActive(long tx) {
            return tx(tx).active;
        }

        @Implementation
        protected boolean nativeIsOwnerThread(long tx) {
            return tx(tx).owner == Thread.currentThread();
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            return tx(tx).recycled;
        }

        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return tx(tx).readOnly;
        }
    }

    @Implements(value = Cursor.class, isInAndroidSdk = false)
    public static class ShadowCursor {
        private static StandInStore.Cursor cursor(long cursor) {
            return StandInStore.of(cursor);
        }

        @Implementation
        protected void nativeDestroy(long cursor) {
            StandInStore.drop(cursor);
        }

        @Implementation
        protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
            cursor(cursor).boxStore = boxStore;
        }

        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            return cursor(cursor).entity.propertyId(propertyName);
        }

        @Implementation
        protected long nativeGetCursorFor(long cursor, int entityId) {
            StandInStore.Cursor source = cursor(cursor);
            StandInStore.Cursor target = new StandInStore.Cursor(source.tx, source.tx.store.entities.get(entityId));
            target.boxStore = source.boxStore;
            return StandInStore.handle(target);
        }

        @Implementation
        protected static Object nativeGetEntity(long cursor, long key) {
            return cursor(cursor).get(key);
        }

        @Implementation
        protected static Object nativeFirstEntity(long cursor) {
            return cursor(cursor).first();
        }

        @Implementation
        protected static Object nativeNextEntity(long cursor) {
            return cursor(cursor).next();
        }

        @Implementation
        protected long nativeCount(long cursor, long maxCountOrZero) {
            long count = cursor(cursor).table().size();
            return maxCountOrZero > 0 ? Math.min(count, maxCountOrZero) : count;
        }

        @Implementation
        protected static boolean nativeDeleteEntity(long cursor, long key) {
            return cursor(cursor).delete(key);
        }

        @Implementation
        protected void nativeDeleteAll(long cursor) {
            cursor(cursor).deleteAll();
        }

        @Implementation
        protected List<Object> nativeGetBacklinkEntities(long cursor, int entityId, int propertyId, long key) {
            return cursor(cursor).withValue(propertyId, key);
        }

        @Implementation
        protected List<Object> nativeGetRelationEntities(long cursor, int sourceEntityId, int relationId, long key,
                                                         boolean backlink) {
            return cursor(cursor).related(relationId, key, backlink);
        }

        @Implementation
        protected void nativeModifyRelations(long cursor, int relationId, long key, long[] targetKeys, boolean remove) {
            cursor(cursor).relate(relationId, key, targetKeys, remove);
        }

        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3, int idInt1, int valueInt1,
                                            int idInt2, int valueInt2, int idInt3, int valueInt3,
                                            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            return cursor(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                    idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                    idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
        }

        @Implementation
        protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idStr4, String valueStr4) {
            return cursor(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                    idStr4, valueStr4);
        }

        @Implementation
        protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                            int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                            int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
            return cursor(cursor).collect(keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                    idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                    idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
        }

        @Implementation
        protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3, int idLong4, long valueLong4) {
            return cursor(cursor).collect(keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                    idLong3, valueLong3, idLong4, valueLong4);
        }

        @Implementation
        protected static long collectFloatArray(long cursor, long keyIfComplete, int flags, int propertyId,
                                                float[] value) {
            return cursor(cursor).collect(keyIfComplete, flags, propertyId, value);
        }
    }

    @Implements(value = QueryBuilder.class, isInAndroidSdk = false)
    public static class ShadowQueryBuilder {
        private static StandInStore.Builder builder(long handle) {
            return StandInStore.of(handle);
        }

        @Implementation
        protected long nativeCreate(long store, String entityName) {
            return StandInStore.handle(new StandInStore.Builder(StandInStore.<StandInStore.Store>of(store).entity(entityName)));
        }

        @Implementation
        protected void nativeDestroy(long handle) {
            StandInStore.drop(handle);
        }

        @Implementation
        protected long nativeBuild(long handle) {
            return StandInStore.handle(builder(handle).build());
        }

        @Implementation
        protected void nativeOrder(long handle, int propertyId, int flags) {
            builder(handle).orders.add(new int[]{propertyId, flags});
        }

        @Implementation
        protected long nativeCombine(long handle, long condition1, long condition2, boolean combineUsingOr) {
            return builder(handle).combine(condition1, condition2, combineUsingOr);
        }

        @Implementation
        protected long nativeEqual(long handle, int propertyId, long value) {
            return builder(handle).property(propertyId, v -> v instanceof Number && StandInStore.compare(v, value) == 0);
        }

        @Implementation
        protected long nativeLess(long handle, int propertyId, long value, boolean withEqual) {
            return builder(handle).property(propertyId, v -> v instanceof Number
                    && StandInStore.compare(v, value) < (withEqual ? 1 : 0));
        }

        @Implementation
        protected long nativeGreater(long handle, int propertyId, long value, boolean withEqual) {
            return builder(handle).property(propertyId, v -> v instanceof Number
                    && StandInStore.compare(v, value) > (withEqual ? -1 : 0));
        }

        @Implementation
        protected long nativeEqual(long handle, int propertyId, String value, boolean caseSensitive) {
            return builder(handle).property(propertyId, v -> StandInStore.equal(v, value, caseSensitive));
        }

        @Implementation
        protected long nativeContains(long handle, int propertyId, String value, boolean caseSensitive) {
            return builder(handle).property(propertyId, v -> StandInStore.contains(v, value, caseSensitive));
        }
    }

    @Implements(value = Query.class, isInAndroidSdk = false)
    public static class ShadowQuery {
        private static StandInStore.Query query(long handle) {
            return StandInStore.of(handle);
        }

        @Implementation
        protected void nativeDestroy(long handle) {
            StandInStore.drop(handle);
        }

        @Implementation
        protected List<Object> nativeFind(long handle, long cursorHandle, long offset, long limit) {
            return query(handle).find(StandInStore.of(cursorHandle), offset, limit);
        }

        @Implementation
        protected Object nativeFindFirst(long handle, long cursorHandle) {
            List<Object> found = query(handle).find(StandInStore.of(cursorHandle), 0, 1);
            return found.isEmpty() ? null : found.get(0);
        }

        @Implementation
        protected long nativeCount(long handle, long cursorHandle) {
            return query(handle).find(StandInStore.of(cursorHandle), 0, 0).size();
        }
    }
}
