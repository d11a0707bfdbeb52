/*
 * Maps an entity class to SQL by reflection: the table name is the class name with dots replaced
 * by underscores (com.a.Note becomes com_a_Note), and the columns are the fields found by
 * getColumns. DDSqlite uses these helpers to create tables and to read and write rows.
 */
package com.alsavo.base.db.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类与表的对应：表名为类的全名（"."换成"_"），列为类的非静态字段，字段 id 为主键
 */
public class SqlBuilder {

    public static String getTableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    public static List<Field> getColumns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the class up to, but not including, Object, so inherited fields become
        // columns too; static, transient and synthetic fields are skipped.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** 建表语句 */
    public static String getCreatTableSQL(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
        List<Field> fields = getColumns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Class<?> type = field.getType();
            // && binds before ||, so this means any primitive other than boolean, or any Number
            // subclass; only the id column gets a declared type, the others have none.
            boolean number = type.isPrimitive() && type != boolean.class || Number.class.isAssignableFrom(type);
            sql.append(i == 0 ? "" : ",").append(field.getName());
            if ("id".equals(field.getName())) {
                sql.append(number ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            }
        }
        return sql.append(")").toString();
    }

    public static String getSelectSQLByWhere(Class<?> clazz, String where) {
        String sql = "SELECT * FROM " + getTableName(clazz);
        return where == null || where.length() == 0 ? sql : sql + " WHERE " + where;
    }
}
