package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LitePal's DataSupport (org.litepal.crud), written from this app's calls: models
 * extend it and are kept in SQLite, one table per model class named after the class. The columns
 * are the model's non-static, non-transient fields of type String, int, long, short, float,
 * double or boolean (boxed or not), named after the fields; other fields are not stored. Rows are
 * keyed by SQLite's rowid, so a saved object is updated by a later {@link #save()}. Conditions
 * are SQL with "?" placeholders followed by their values, as in
 * {@code where("userId = ?", id)}.
 */
public class DataSupport {
    /** rowid of the stored row, 0 until saved; transient so Gson and Serializable skip it */
    private transient long mRowId;

    /**
     * Exceptions from building the values or making the table reach the caller in this stub,
     * whereas LitePal's save() catches them and returns false.
     */
    public boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(this);
        if (mRowId > 0) {
            return db.update(getClass().getSimpleName(), values, "rowid = ?",
                    new String[]{String.valueOf(mRowId)}) > 0;
        }
        // Only mRowId receives the new row's key: a model field named id is an ordinary column in
        // this stub and keeps the value it had, whereas LitePal fills such an id field with the
        // generated id.
        mRowId = db.insert(getClass().getSimpleName(), null, values);
        return mRowId != -1;
    }

    public static void saveAll(Collection<? extends DataSupport> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(modelClass.getSimpleName(), values, clause(conditions),
                args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions, String order, String limit) {
        List<Field> fields = columns(modelClass);
        String[] names = new String[fields.size() + 1];
        for (int i = 0; i < fields.size(); i++) {
            names[i] = fields.get(i).getName();
        }
        names[fields.size()] = "rowid";
        Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), names,
                clause(conditions), args(conditions), null, null, order, limit);
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    if (!cursor.isNull(i)) {
                        fields.get(i).set(model, read(cursor, i, fields.get(i).getType()));
                    }
                }
                ((DataSupport) model).mRowId = cursor.getLong(fields.size());
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /**
     * The database, with the model's table made if it is not there yet.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName());
        List<Field> fields = columns(modelClass);
        for (int i = 0; i < fields.size(); i++) {
            Class<?> type = fields.get(i).getType();
            sql.append(i > 0 ? ", " : " (").append(fields.get(i).getName()).append(type == String.class ? " TEXT"
                    : type == float.class || type == Float.class || type == double.class || type == Double.class
                    ? " REAL" : " INTEGER");
        }
        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added to a
        // model later gets no column and saving that model fails here; LitePal adds such columns
        // when the database version is raised.
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && stored(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean stored(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == float.class || type == Float.class
                || type == double.class || type == Double.class;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getInt(index) != 0;
    }
}
