/*
 * Stores entities in SQLite by reflection, with table name and columns taken from SqlBuilder. Each
 * public method first calls checkTableExist, which creates the entity's table once per instance
 * and remembers it in tables. save writes every non-null field as text, booleans as 1 or 0;
 * findAllBySql reads rows back by matching column names to field names and parsing the text with
 * toValue.
 */
package com.alsavo.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsavo.base.db.sqlite.SqlBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地数据库：实体类对应一张表（见 SqlBuilder），表在第一次用到时创建
 */
public class DDSqlite {
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<String>();

    public DDSqlite(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * synchronized so two threads can't both create and record the same table; the statement uses
     * IF NOT EXISTS, so a table left by an earlier run is kept.
     */
    private synchronized void checkTableExist(Class<?> clazz) {
        String table = SqlBuilder.getTableName(clazz);
        if (!tables.contains(table)) {
            db.execSQL(SqlBuilder.getCreatTableSQL(clazz));
            tables.add(table);
        }
    }

    /** 保存（主键相同时替换），数字主键为 0 时自动生成 */
    public void save(Object entity) {
        checkTableExist(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : SqlBuilder.getColumns(entity.getClass())) {
                Object value = field.get(entity);
                // A numeric id of 0 is left out so SQLite assigns one through AUTOINCREMENT; a
                // nonzero id is written and, with CONFLICT_REPLACE, replaces the row holding that
                // id.
                boolean autoId = "id".equals(field.getName()) && value instanceof Number && ((Number) value).longValue() == 0;
                if (value != null && !autoId) {
                    values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insertWithOnConflict(SqlBuilder.getTableName(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        checkTableExist(clazz);
        db.delete(SqlBuilder.getTableName(clazz), where, null);
    }

    public <T> List<T> findAllBySql(Class<T> clazz, String sql) {
        checkTableExist(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            List<Field> fields = SqlBuilder.getColumns(clazz);
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor the caller can reach; columns missing from the
                // result or holding NULL leave the field at its default.
                T entity = clazz.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, toValue(field.getType(), cursor.getString(index)));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object toValue(Class<?> type, String s) {
        if (type == int.class || type == Integer.class) return Integer.valueOf(s);
        if (type == long.class || type == Long.class) return Long.valueOf(s);
        if (type == double.class || type == Double.class) return Double.valueOf(s);
        if (type == float.class || type == Float.class) return Float.valueOf(s);
        // Accepts both the 1 written by save and a literal true; any other text gives false.
        if (type == boolean.class || type == Boolean.class) return "1".equals(s) || "true".equals(s);
        return s;
    }
}
