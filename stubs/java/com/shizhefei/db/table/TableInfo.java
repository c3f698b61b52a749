// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db.table;

import android.database.Cursor;

import com.shizhefei.db.annotations.Id;
import com.shizhefei.db.annotations.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How one entity class maps to a table, worked out by reflection over its fields and those of its
 * super classes: every non-static, non-transient field of a storable type (primitives and their
 * boxes, String, char, Date, enums, byte[]) is one column named like the field. Fields of other
 * types (lists, nested entities, JSON objects) are not stored.
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();

    public enum ColumnType {
        INTEGER, REAL, TEXT, BLOB
    }

    /** One stored field. */
    public static class Column {
        public final Field field;
        public final String name;
        public final ColumnType type;
        public final boolean isId;
        public final boolean autoIncrement;

        Column(Field field, ColumnType type, boolean isId, boolean autoIncrement) {
            this.field = field;
            this.name = field.getName();
            this.type = type;
            this.isId = isId;
            this.autoIncrement = autoIncrement;
        }

        /** The field's value in the form it is bound to SQLite. */
        public Object getDbValue(Object entity) {
            try {
                return toDbValue(field.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Reads this column of the cursor's current row into the field. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        void readInto(Object entity, Cursor cursor, int index) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                field.set(entity, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (t == double.class || t == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (t == float.class || t == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s != null && s.length() > 0) {
                    field.set(entity, s.charAt(0));
                }
            } else if (t == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (t == Date.class) {
                field.set(entity, new Date(cursor.getLong(index)));
            } else if (t.isEnum()) {
                field.set(entity, Enum.valueOf((Class<? extends Enum>) t, cursor.getString(index)));
            } else if (t == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            }
        }
    }

    private final Class<?> entityClass;
    private final String tableName;
    private final List<Column> columns;
    private final Map<String, Column> columnsByName;
    private final Column idColumn;

    private TableInfo(Class<?> entityClass) {
        this.entityClass = entityClass;
        Table table = entityClass.getAnnotation(Table.class);
        String name = table == null ? "" : table.name();
        this.tableName = name == null || name.length() == 0 ? entityClass.getSimpleName() : name;

        List<Column> list = new ArrayList<Column>();
        Map<String, Column> byName = new LinkedHashMap<String, Column>();
        Set<String> seen = new HashSet<String>();
        Column id = null;
        // The class's own fields come first; a field hidden by a same-named subclass field is
        // skipped.
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                ColumnType type = typeOf(f.getType());
                if (type == null || !seen.add(f.getName().toLowerCase())) {
                    continue;
                }
                f.setAccessible(true);
                Id idAnn = f.getAnnotation(Id.class);
                Column column = new Column(f, type, idAnn != null && id == null,
                        idAnn != null && idAnn.autoIncrement() && type == ColumnType.INTEGER);
                if (column.isId) {
                    id = column;
                }
                list.add(column);
                byName.put(column.name.toLowerCase(), column);
            }
        }
        this.columns = Collections.unmodifiableList(list);
        this.columnsByName = byName;
        this.idColumn = id;
    }

    public static TableInfo get(Class<?> entityClass) {
        TableInfo info = CACHE.get(entityClass);
        if (info == null) {
            info = new TableInfo(entityClass);
            CACHE.put(entityClass, info);
        }
        return info;
    }

    static ColumnType typeOf(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return ColumnType.INTEGER;
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return ColumnType.REAL;
        }
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return ColumnType.TEXT;
        }
        if (t == byte[].class) {
            return ColumnType.BLOB;
        }
        return null;
    }

    /** A Java value in the form SQLite stores it (booleans as 1/0, dates as millis, enums by name). */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public Column getIdColumn() {
        return idColumn;
    }

    /** The column of that name (case-insensitive), or null when the entity has no such field. */
    public Column findColumn(String name) {
        return name == null ? null : columnsByName.get(name.toLowerCase());
    }

    /** The column of that name; an unknown name is refused, so nothing but field names reaches SQL text. */
    public Column requireColumn(String name) {
        Column column = findColumn(name);
        if (column == null) {
            throw new IllegalArgumentException("no column " + name + " in table " + tableName);
        }
        return column;
    }

    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName)).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(getColumnDefinition(columns.get(i)));
        }
        if (columns.isEmpty()) {
            // A table needs at least one column.
            sb.append("\"_rowid\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        return sb.append(')').toString();
    }

    public String getColumnDefinition(Column column) {
        StringBuilder sb = new StringBuilder(quote(column.name)).append(' ').append(column.type.name());
        if (column.isId) {
            sb.append(" PRIMARY KEY");
            if (column.autoIncrement) {
                sb.append(" AUTOINCREMENT");
            }
        }
        return sb.toString();
    }

    /** Whether the id is left to SQLite for this object (auto-increment key still 0). */
    public boolean isIdGenerated(Object entity) {
        if (idColumn == null || !idColumn.autoIncrement) {
            return false;
        }
        Object v = idColumn.getDbValue(entity);
        return v == null || ((Number) v).longValue() == 0;
    }

    public void setGeneratedId(Object entity, long id) {
        if (idColumn == null) {
            return;
        }
        try {
            Class<?> t = idColumn.field.getType();
            if (t == int.class || t == Integer.class) {
                idColumn.field.set(entity, (int) id);
            } else {
                idColumn.field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds an entity from the cursor's current row, matching columns by name. */
    public Object readEntity(Cursor cursor) {
        Object entity = newInstance();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            Column column = findColumn(names[i]);
            if (column != null) {
                try {
                    column.readInto(entity, cursor, i);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return entity;
    }

    private Constructor<?> constructor;
    private boolean constructorLooked;

    private Object newInstance() {
        if (!constructorLooked) {
            try {
                constructor = entityClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                constructor = null;
            }
            constructorLooked = true;
        }
        try {
            if (constructor != null) {
                return constructor.newInstance();
            }
            // An entity without a no-argument constructor is made without running one, like a
            // deserialised object; its stored fields are filled in afterwards.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
            return allocate.invoke(theUnsafe.get(null), entityClass);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + entityClass.getName(), e);
        }
    }

    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
