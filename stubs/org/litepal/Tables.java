// Stand-in for LitePal (not served here): its storage engine. Reads assets/litepal.xml, keeps one
// SQLite table per listed entity class (named after the class, one column per field plus "id"),
// and turns objects into rows and rows back into objects by reflection.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Tables {

    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();
    private static final Pattern WORD = Pattern.compile("'[^']*'|[A-Za-z_][A-Za-z0-9_]*");

    private Tables() {
    }

    /** Opens the database named in assets/litepal.xml and creates the tables of its mappings. */
    static synchronized void open(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> mappings = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                if ("mapping".equals(parser.getName())) mappings.add(Class.forName(parser.getAttributeValue(null, "class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml: " + e, e);
        }
        // Unlike LitePal, which opens its database on first use, this stub opens it as soon as
        // initialize runs, and a read or write before that throws from db().
        sDatabase = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // In this stub a new version in litepal.xml changes nothing, so existing tables keep
            // their columns, whereas LitePal adds and drops columns to match the entities when it
            // upgrades.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<?> c : mappings) db.execSQL(createSql(c));
            }
        }.getWritableDatabase();
    }

    static SQLiteDatabase db() {
        if (sDatabase == null) throw new IllegalStateException("LitePal.initialize was not called");
        return sDatabase;
    }

    static String table(Class<?> c) {
        return "\"" + c.getSimpleName() + "\"";
    }

    /** The stored fields: instance fields of a type SQLite can hold, up to LitePalSupport. */
    static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = sFields.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of any other type, including other entities and lists, are left out here,
                // so the associations LitePal keeps through foreign keys or join tables are not
                // stored.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        sFields.put(c, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        return null;
    }

    static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            sb.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            Column column = f.getAnnotation(Column.class);
            if (column != null && column.unique()) sb.append(" UNIQUE");
        }
        return sb.append(")").toString();
    }

    /**
     * Quotes the words of a condition or order that name a column of c, so a field may carry a
     * name SQLite reserves (such as "index"). Values stay in the arguments.
     */
    static String columns(Class<?> c, String sql) {
        Map<String, String> names = new HashMap<>();
        names.put("id", "id");
        for (Field f : fields(c)) names.put(f.getName().toLowerCase(), f.getName());
        Matcher m = WORD.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = names.get(m.group().toLowerCase());
            m.appendReplacement(sb, Matcher.quoteReplacement(name == null ? m.group() : "\"" + name + "\""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String where(Class<?> c, String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : columns(c, conditions[0]);
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(table(c), null, where(c, conditions), args(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) list.add(read(c, cursor));
        }
        return list;
    }

    static int delete(Class<?> c, String[] conditions) {
        return db().delete(table(c), where(c, conditions), args(conditions));
    }

    public static boolean save(LitePalSupport entity) {
        try {
            Field idField = LitePalSupport.class.getDeclaredField("baseObjId");
            idField.setAccessible(true);
            ContentValues values = new ContentValues();
            for (Field f : fields(entity.getClass())) put(values, "\"" + f.getName() + "\"", f.get(entity));
            long id = idField.getLong(entity);
            if (id > 0) {
                return db().update(table(entity.getClass()), values, "id=?", new String[]{String.valueOf(id)}) > 0;
            }
            id = db().insert(table(entity.getClass()), null, values);
            if (id == -1) return false;
            idField.setLong(entity, id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Double || v instanceof Float) values.put(key, ((Number) v).doubleValue());
        else if (v instanceof Number) values.put(key, ((Number) v).longValue());
        else values.put(key, v.toString());
    }

    /** Builds an object of c from the cursor's row: its smallest constructor with zero values, then every field. */
    private static <T> T read(Class<T> c, Cursor cursor) {
        try {
            Constructor<?> ctor = null;
            for (Constructor<?> k : c.getDeclaredConstructors()) {
                if (ctor == null || k.getParameterTypes().length < ctor.getParameterTypes().length) ctor = k;
            }
            Class<?>[] types = ctor.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) params[i] = zero(types[i]);
            ctor.setAccessible(true);
            T entity = c.cast(ctor.newInstance(params));
            for (Field f : fields(c)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i >= 0) f.set(entity, value(f.getType(), cursor, i));
            }
            Field idField = LitePalSupport.class.getDeclaredField("baseObjId");
            idField.setAccessible(true);
            idField.setLong(entity, cursor.getLong(cursor.getColumnIndex("id")));
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object zero(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        return value(t, null, 0);
    }

    private static Object value(Class<?> t, Cursor cursor, int i) {
        boolean isNull = cursor == null || cursor.isNull(i);
        if (isNull && !t.isPrimitive()) return null;
        if (t == String.class) return cursor.getString(i);
        if (t == Date.class) return new Date(cursor.getLong(i));
        if (t == boolean.class || t == Boolean.class) return !isNull && cursor.getInt(i) != 0;
        if (t == char.class || t == Character.class) return isNull ? '\0' : cursor.getString(i).charAt(0);
        double d = isNull ? 0 : cursor.getDouble(i);
        long l = isNull ? 0 : cursor.getLong(i);
        if (t == double.class || t == Double.class) return d;
        if (t == float.class || t == Float.class) return (float) d;
        if (t == long.class || t == Long.class) return l;
        if (t == int.class || t == Integer.class) return (int) l;
        if (t == short.class || t == Short.class) return (short) l;
        return (byte) l;
    }
}
