package standin.objectbox;

import io.objectbox.config.FlatStoreOptions;
import io.objectbox.exception.DbException;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;
import io.objectbox.model.ModelRelation;
import io.objectbox.model.PropertyFlags;
import io.objectbox.relation.ToOne;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in for ObjectBox's native engine (the JNI library of io.objectbox:objectbox-linux), which
 * Maven Central serves for Linux x86_64 only. Where it is not served, the shadows of
 * {@link ObjectBoxShadows} hand objectbox-java's native methods to this class, so the app's own
 * ObjectBox code runs unchanged. Only the native work that the app reaches is done here.
 *
 * A store keeps its data in memory, per directory, for the life of the JVM; the file data.mdb in
 * the directory marks it, so BoxStore.deleteAllFiles() leaves the next store empty. An object is a
 * row of values by the model's property ids (the id is the row's key). Write transactions take
 * turns and work on a copy of the data that commit publishes; a read transaction sees the data of
 * its start or renewal. Entities are built by reflection from the model (no-arg constructor, the
 * fields named by the properties, ToOne targets of relation properties, __boxStore), and queries
 * are evaluated over the rows.
 */
final class StandInStore {
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_HANDLE = new AtomicLong();
    /** The committed data of each store directory (canonical path). */
    private static final Map<String, Data> DIRECTORIES = new HashMap<>();

    private StandInStore() {
    }

    static long handle(Object object) {
        long handle = LAST_HANDLE.incrementAndGet();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T of(long handle) {
        Object object = HANDLES.get(handle);
        if (object == null) {
            throw new IllegalStateException("Invalid ObjectBox handle " + handle);
        }
        return (T) object;
    }

    static void drop(long handle) {
        HANDLES.remove(handle);
    }

    /** Opens the store of the options' directory with the model's entities. */
    static long open(byte[] options, byte[] model) {
        String directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
        File marker = new File(directory, "data.mdb");
        Data data;
        synchronized (DIRECTORIES) {
            data = DIRECTORIES.get(directory);
            if (data == null || !marker.exists()) {
                data = new Data();
                DIRECTORIES.put(directory, data);
            }
            try {
                marker.createNewFile();
            } catch (IOException e) {
                throw new DbException("Could not create " + marker + ": " + e);
            }
        }
        return handle(new Store(data, Model.getRootAsModel(ByteBuffer.wrap(model))));
    }

    /** The committed data of one directory, and its id sequences (which an abort does not take back). */
    static final class Data {
        volatile State state = new State(null);
        final Map<Integer, Long> lastIds = new ConcurrentHashMap<>();
    }

    /**
     * The objects (entity id to object id to row) and standalone relations (relation id to source
     * and target id pairs). A write transaction's copy shares the parts it has not changed yet.
     */
    static final class State {
        final Map<Integer, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
        final Map<Integer, Set<List<Long>>> relations = new HashMap<>();
        /** Entity ids whose objects or relations this copy changed; the tables and relations it owns. */
        final Set<Integer> changed = new HashSet<>();
        final Set<Integer> ownedTables = new HashSet<>();
        final Set<Integer> ownedRelations = new HashSet<>();

        State(State base) {
            if (base != null) {
                tables.putAll(base.tables);
                relations.putAll(base.relations);
            }
        }

        TreeMap<Long, Map<Integer, Object>> table(int entityId) {
            TreeMap<Long, Map<Integer, Object>> table = tables.get(entityId);
            return table != null ? table : new TreeMap<>();
        }

        TreeMap<Long, Map<Integer, Object>> tableToChange(int entityId) {
            changed.add(entityId);
            if (ownedTables.add(entityId)) {
                tables.put(entityId, new TreeMap<>(table(entityId)));
            }
            return tables.get(entityId);
        }

        Set<List<Long>> relation(int relationId) {
            Set<List<Long>> pairs = relations.get(relationId);
            return pairs != null ? pairs : Collections.emptySet();
        }

        Set<List<Long>> relationToChange(int relationId, int sourceEntityId) {
            changed.add(sourceEntityId);
            if (ownedRelations.add(relationId)) {
                relations.put(relationId, new HashSet<>(relation(relationId)));
            }
            return relations.get(relationId);
        }
    }

    /** One open BoxStore: its model, its directory's data, and the turn of its writers. */
    static final class Store {
        final Data data;
        final Semaphore writer = new Semaphore(1);
        final Map<Integer, Entity> entities = new HashMap<>();
        final Map<String, Entity> entitiesByName = new HashMap<>();
        /** Relation id to {source entity id, target entity id}. */
        final Map<Integer, int[]> relations = new HashMap<>();

        Store(Data data, Model model) {
            this.data = data;
            for (int i = 0; i < model.entitiesLength(); i++) {
                ModelEntity modelEntity = model.entities(i);
                Entity entity = new Entity((int) modelEntity.id().id(), modelEntity.name());
                for (int j = 0; j < modelEntity.propertiesLength(); j++) {
                    Property property = new Property(modelEntity.properties(j));
                    entity.properties.put(property.id, property);
                    if ((property.flags & PropertyFlags.ID) != 0) {
                        entity.idProperty = property.id;
                    }
                }
                for (int j = 0; j < modelEntity.relationsLength(); j++) {
                    ModelRelation relation = modelEntity.relations(j);
                    relations.put((int) relation.id().id(), new int[]{entity.id, (int) relation.targetEntityId().id()});
                }
                entities.put(entity.id, entity);
                entitiesByName.put(entity.name, entity);
            }
        }

        Entity entity(String name) {
            Entity entity = entitiesByName.get(name);
            if (entity == null) {
                throw new DbException("No entity " + name + " in the model");
            }
            return entity;
        }

        int register(String name, Class<?> type) {
            Entity entity = entity(name);
            entity.bind(type);
            return entity.id;
        }

        Tx begin(boolean readOnly) {
            if (!readOnly) {
                writer.acquireUninterruptibly();
            }
            return new Tx(this, readOnly);
        }
    }

    static final class Entity {
        final int id;
        final String name;
        final Map<Integer, Property> properties = new TreeMap<>();
        int idProperty;
        Constructor<?> constructor;
        Field boxStoreField;

        Entity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        void bind(Class<?> type) {
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(type + " has no no-arg constructor");
            }
            boxStoreField = field(type, "__boxStore");
            for (Property property : properties.values()) {
                property.field = field(type, property.javaName);
                if (property.field == null && property.virtualTarget != null) {
                    property.toOne = field(type, property.virtualTarget);
                }
            }
        }

        Object value(Map<Integer, Object> row, long id, int propertyId) {
            return propertyId == idProperty ? (Object) id : row.get(propertyId);
        }

        int propertyId(String name) {
            for (Property property : properties.values()) {
                if (property.name.equals(name)) {
                    return property.id;
                }
            }
            return 0;
        }
    }

    static final class Property {
        final int id;
        final String name;
        final String javaName;
        final String virtualTarget;
        final String targetEntity;
        final long flags;
        Field field;
        Field toOne;

        Property(ModelProperty property) {
            id = (int) property.id().id();
            name = property.name();
            javaName = property.nameSecondary() != null ? property.nameSecondary() : name;
            virtualTarget = property.virtualTarget();
            targetEntity = property.targetEntity();
            flags = property.flags();
        }
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A transaction: a read one sees a committed state, a write one its own copy. */
    static final class Tx {
        final Store store;
        final boolean readOnly;
        final Thread owner = Thread.currentThread();
        State state;
        boolean active = true;
        boolean recycled;
        private boolean writing;

        Tx(Store store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
            writing = !readOnly;
            state = readOnly ? store.data.state : new State(store.data.state);
        }

        State state() {
            if (!active) {
                throw new IllegalStateException("Transaction is not active");
            }
            return state;
        }

        State writable() {
            if (readOnly) {
                throw new IllegalStateException("Cannot write in a read transaction");
            }
            return state();
        }

        /** Publishes the copy; returns the ids of the entity types that changed. */
        int[] commit() {
            State committed = writable();
            store.data.state = committed;
            finish();
            return committed.changed.stream().mapToInt(Integer::intValue).toArray();
        }

        void finish() {
            active = false;
            state = null;
            if (writing) {
                writing = false;
                store.writer.release();
            }
        }

        void recycle() {
            finish();
            recycled = true;
        }

        void renew() {
            state = store.data.state;
            active = true;
            recycled = false;
        }
    }

    /** A cursor over one entity type in a transaction; it also gathers the values of a put. */
    static final class Cursor {
        final Tx tx;
        final Entity entity;
        Object boxStore;
        private Map<Integer, Object> values;
        private long position;

        Cursor(Tx tx, Entity entity) {
            this.tx = tx;
            this.entity = entity;
        }

        TreeMap<Long, Map<Integer, Object>> table() {
            return tx.state().table(entity.id);
        }

        /** One collect call: id/value pairs; the call flagged complete stores the object. */
        long collect(long id, int flags, Object... pairs) {
            if ((flags & 1) != 0) {
                values = new HashMap<>();
            }
            for (int i = 0; i < pairs.length; i += 2) {
                if ((Integer) pairs[i] != 0 && pairs[i + 1] != null) {
                    values.put((Integer) pairs[i], stored(pairs[i + 1]));
                }
            }
            if ((flags & 2) == 0) {
                return 0;
            }
            State state = tx.writable();
            long lastId = tx.store.data.lastIds.getOrDefault(entity.id, 0L);
            if (id == 0) {
                id = lastId + 1;
                tx.store.data.lastIds.put(entity.id, id);
            } else if (id > lastId) {
                throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                        + " (vs. " + (lastId + 1) + "). Use ID 0 (zero) to insert new entities.");
            }
            for (Property property : entity.properties.values()) {
                Object value = values.get(property.id);
                if ((property.flags & PropertyFlags.UNIQUE) != 0 && value != null) {
                    for (Map.Entry<Long, Map<Integer, Object>> other : state.table(entity.id).entrySet()) {
                        if (other.getKey() != id && value.equals(other.getValue().get(property.id))) {
                            throw new UniqueViolationException("Unique constraint for " + entity.name + "."
                                    + property.name + " would be violated by putting object with ID " + id
                                    + " because same property value already exists in object with ID "
                                    + other.getKey());
                        }
                    }
                }
            }
            state.tableToChange(entity.id).put(id, values);
            values = null;
            return id;
        }

        Object get(long id) {
            Map<Integer, Object> row = table().get(checked(id));
            position = id;
            return row == null ? null : build(id, row);
        }

        Object first() {
            position = 0;
            return next();
        }

        Object next() {
            Map.Entry<Long, Map<Integer, Object>> entry = table().higherEntry(position);
            if (entry == null) {
                return null;
            }
            position = entry.getKey();
            return build(entry.getKey(), entry.getValue());
        }

        boolean delete(long id) {
            return tx.writable().table(entity.id).containsKey(checked(id)) && delete(Set.of(id));
        }

        private static long checked(long id) {
            if (id == 0) {
                throw new IllegalArgumentException("Illegal ID value: 0");
            }
            return id;
        }

        void deleteAll() {
            if (!table().isEmpty()) {
                delete(new HashSet<>(table().keySet()));
            }
        }

        /**
         * Removes the objects with their standalone relations, and sets the relation properties
         * (ToOne) that point at them to 0.
         */
        private boolean delete(Set<Long> ids) {
            State state = tx.writable();
            state.tableToChange(entity.id).keySet().removeAll(ids);
            for (Map.Entry<Integer, int[]> relation : tx.store.relations.entrySet()) {
                int[] ends = relation.getValue();
                for (int end = 0; end < 2; end++) {
                    if (ends[end] != entity.id) continue;
                    for (List<Long> pair : new ArrayList<>(state.relation(relation.getKey()))) {
                        if (ids.contains(pair.get(end))) {
                            state.relationToChange(relation.getKey(), ends[0]).remove(pair);
                        }
                    }
                }
            }
            for (Entity source : tx.store.entities.values()) {
                for (Property property : source.properties.values()) {
                    if (!entity.name.equals(property.targetEntity)) continue;
                    for (Map.Entry<Long, Map<Integer, Object>> row : new ArrayList<>(state.table(source.id).entrySet())) {
                        if (ids.contains(row.getValue().get(property.id))) {
                            Map<Integer, Object> changed = new HashMap<>(row.getValue());
                            changed.put(property.id, 0L);
                            state.tableToChange(source.id).put(row.getKey(), changed);
                        }
                    }
                }
            }
            return true;
        }

        /** Objects of this cursor's type whose property holds the given id (backlinks of a ToOne). */
        List<Object> withValue(int propertyId, long id) {
            List<Object> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> entry : table().entrySet()) {
                Object value = entry.getValue().get(propertyId);
                if (value instanceof Long && (Long) value == id) {
                    found.add(build(entry.getKey(), entry.getValue()));
                }
            }
            return found;
        }

        /** Objects of this cursor's type related to the id by a standalone relation. */
        List<Object> related(int relationId, long id, boolean backlink) {
            TreeMap<Long, Map<Integer, Object>> table = table();
            Set<Long> ids = new TreeSet<>();
            for (List<Long> pair : tx.state().relation(relationId)) {
                if (pair.get(backlink ? 1 : 0) == id) {
                    ids.add(pair.get(backlink ? 0 : 1));
                }
            }
            List<Object> found = new ArrayList<>();
            for (Long relatedId : ids) {
                if (table.containsKey(relatedId)) {
                    found.add(build(relatedId, table.get(relatedId)));
                }
            }
            return found;
        }

        void relate(int relationId, long sourceId, long[] targetIds, boolean remove) {
            Set<List<Long>> pairs = tx.writable().relationToChange(relationId, tx.store.relations.get(relationId)[0]);
            for (long targetId : targetIds) {
                if (remove) {
                    pairs.remove(List.of(sourceId, targetId));
                } else {
                    pairs.add(List.of(sourceId, targetId));
                }
            }
        }

        Object build(long id, Map<Integer, Object> row) {
            try {
                Object object = entity.constructor.newInstance();
                for (Property property : entity.properties.values()) {
                    Object value = entity.value(row, id, property.id);
                    if (value == null) {
                        continue;
                    }
                    if (property.field != null) {
                        property.field.set(object, loaded(value, property.field.getType()));
                    } else if (property.toOne != null) {
                        ((ToOne<?>) property.toOne.get(object)).setTargetId((Long) value);
                    }
                }
                if (entity.boxStoreField != null) {
                    entity.boxStoreField.set(object, boxStore);
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new DbException("Could not build " + entity.name + " " + id + ": " + e);
            }
        }
    }

    /** A value as kept: whole numbers as Long, arrays copied. */
    static Object stored(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof float[]) {
            return ((float[]) value).clone();
        }
        return value;
    }

    /** A kept value in the type of the entity's field. */
    static Object loaded(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == short.class || type == Short.class) return number.shortValue();
            if (type == byte.class || type == Byte.class) return number.byteValue();
            if (type == boolean.class || type == Boolean.class) return number.longValue() != 0;
            if (type == char.class || type == Character.class) return (char) number.intValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == Date.class) return new Date(number.longValue());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof float[]) {
            return ((float[]) value).clone();
        }
        return value;
    }

    /** A condition on the rows of one entity type. */
    interface Condition {
        boolean matches(Entity entity, long id, Map<Integer, Object> row);
    }

    /** The conditions and order of a QueryBuilder; a condition's handle is its place + 1. */
    static final class Builder {
        final Entity entity;
        final List<Condition> made = new ArrayList<>();
        final List<Long> conditions = new ArrayList<>();
        final List<int[]> orders = new ArrayList<>();

        Builder(Entity entity) {
            this.entity = entity;
        }

        long add(Condition condition) {
            made.add(condition);
            conditions.add((long) made.size());
            return made.size();
        }

        /** A condition on one property's value; a null value matches none. */
        long property(int propertyId, Predicate<Object> test) {
            return add((entity, id, row) -> {
                Object value = entity.value(row, id, propertyId);
                return value != null && test.test(value);
            });
        }

        long combine(long first, long second, boolean or) {
            Condition a = made.get((int) first - 1);
            Condition b = made.get((int) second - 1);
            conditions.remove(Long.valueOf(first));
            conditions.remove(Long.valueOf(second));
            return add(or ? (entity, id, row) -> a.matches(entity, id, row) || b.matches(entity, id, row)
                    : (entity, id, row) -> a.matches(entity, id, row) && b.matches(entity, id, row));
        }

        Query build() {
            List<Condition> all = new ArrayList<>();
            for (long condition : conditions) {
                all.add(made.get((int) condition - 1));
            }
            return new Query(entity, all, new ArrayList<>(orders));
        }
    }

    static int compare(Object value, Object other) {
        if (value instanceof Double || value instanceof Float || other instanceof Double || other instanceof Float) {
            return Double.compare(((Number) value).doubleValue(), ((Number) other).doubleValue());
        }
        return Long.compare(((Number) value).longValue(), ((Number) other).longValue());
    }

    static boolean equal(Object value, String text, boolean caseSensitive) {
        return value instanceof String && (caseSensitive ? text.equals(value) : text.equalsIgnoreCase((String) value));
    }

    static boolean contains(Object value, String text, boolean caseSensitive) {
        return value instanceof String && (caseSensitive ? ((String) value).contains(text)
                : ((String) value).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)));
    }

    static final class Query {
        final Entity entity;
        final List<Condition> conditions;
        final List<int[]> orders;

        Query(Entity entity, List<Condition> conditions, List<int[]> orders) {
            this.entity = entity;
            this.conditions = conditions;
            this.orders = orders;
        }

        /** The matching objects in order (by id unless ordered), from offset, at most limit (0: all). */
        List<Object> find(Cursor cursor, long offset, long limit) {
            List<Map.Entry<Long, Map<Integer, Object>>> rows = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> entry : cursor.table().entrySet()) {
                boolean matches = true;
                for (Condition condition : conditions) {
                    matches &= condition.matches(entity, entry.getKey(), entry.getValue());
                }
                if (matches) {
                    rows.add(entry);
                }
            }
            for (int i = orders.size() - 1; i >= 0; i--) {
                int propertyId = orders.get(i)[0];
                int flags = orders.get(i)[1];
                Comparator<Map.Entry<Long, Map<Integer, Object>>> order = (a, b) -> {
                    Object x = entity.value(a.getValue(), a.getKey(), propertyId);
                    Object y = entity.value(b.getValue(), b.getKey(), propertyId);
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    if (x instanceof String) {
                        return (flags & 2) != 0 ? ((String) x).compareTo((String) y)
                                : ((String) x).compareToIgnoreCase((String) y);
                    }
                    return compare(x, y);
                };
                rows.sort((flags & 1) != 0 ? order.reversed() : order);
            }
            List<Object> found = new ArrayList<>();
            for (int i = (int) offset; i < rows.size() && (limit == 0 || found.size() < limit); i++) {
                found.add(cursor.build(rows.get(i).getKey(), rows.get(i).getValue()));
            }
            return found;
        }
    }
}
