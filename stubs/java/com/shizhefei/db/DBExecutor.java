// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.shizhefei.db.table.TableInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs {@link Sql} statements on the database of one SQLiteOpenHelper. Each entity class has its
 * own table, created the first time the class is used (and given any column its class gained
 * since). Failures are logged and reported as false / null / empty results.
 */
public class DBExecutor {

    private static final String TAG = "DBExecutor";

    private static DBExecutor instance;

    private final SQLiteOpenHelper helper;
    private final Set<String> checkedTables = new HashSet<String>();

    private DBExecutor(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** The executor of that helper; a new helper (a new database) gets a new executor. */
    public static synchronized DBExecutor getInstance(SQLiteOpenHelper helper) {
        if (instance == null || instance.helper != helper) {
            instance = new DBExecutor(helper);
        }
        return instance;
    }

    public SQLiteOpenHelper getHelper() {
        return helper;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Creates the entity's table when missing, and adds columns for fields it does not have yet. */
    private void checkTable(SQLiteDatabase db, TableInfo info) {
        String key = info.getTableName().toLowerCase();
        synchronized (checkedTables) {
            if (checkedTables.contains(key)) {
                return;
            }
            db.execSQL(info.getCreateSql());
            Set<String> existing = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + TableInfo.quote(info.getTableName()) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (TableInfo.Column c : info.getColumns()) {
                if (!existing.contains(c.name.toLowerCase()) && !c.isId) {
                    db.execSQL("ALTER TABLE " + TableInfo.quote(info.getTableName()) + " ADD COLUMN "
                            + info.getColumnDefinition(c));
                }
            }
            checkedTables.add(key);
        }
    }

    /** Runs one statement without its own transaction; returns the new row id for an insert. */
    private long run(SQLiteDatabase db, Sql sql) {
        TableInfo info = sql.getTableInfo();
        checkTable(db, info);
        SQLiteStatement statement = db.compileStatement(sql.getSqlText());
        try {
            Object[] args = sql.getBindArgs();
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
            }
            if (sql.getType() == Sql.Type.INSERT) {
                long id = statement.executeInsert();
                if (id == -1) {
                    throw new IllegalStateException("insert into " + info.getTableName() + " failed");
                }
                if (info.isIdGenerated(sql.getEntity())) {
                    info.setGeneratedId(sql.getEntity(), id);
                }
                return id;
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Runs the statements in order inside one transaction: either all take effect or, when one
     * fails, none does (and false is returned).
     */
    public boolean execute(Sql... sqls) {
        if (sqls == null || sqls.length == 0) {
            return true;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Sql sql : sqls) {
                if (sql != null) {
                    run(db, sql);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "execute failed", e);
            // Tables created inside the rolled-back transaction are gone again.
            synchronized (checkedTables) {
                checkedTables.clear();
            }
            // Ids handed out by a rolled-back insert no longer exist.
            for (Sql sql : sqls) {
                if (sql != null && sql.getType() == Sql.Type.INSERT) {
                    TableInfo info = sql.getTableInfo();
                    if (info.getIdColumn() != null && info.getIdColumn().autoIncrement) {
                        info.setGeneratedId(sql.getEntity(), 0);
                    }
                }
            }
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs every statement of the list in one transaction, as {@link #execute(Sql...)}. */
    public boolean execute(List<Sql> sqls) {
        return execute(sqls.toArray(new Sql[sqls.size()]));
    }

    /** The rows a find statement picks, as entity objects; empty when none or on failure. */
    @SuppressWarnings("unchecked")
    public <T> List<T> executeQuery(Sql sql) {
        List<T> result = new ArrayList<T>();
        try {
            SQLiteDatabase db = db();
            TableInfo info = sql.getTableInfo();
            checkTable(db, info);
            Cursor cursor = db.rawQuery(sql.getSqlText(), sql.getBindArgsAsStrings());
            try {
                while (cursor.moveToNext()) {
                    result.add((T) info.readEntity(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "query failed: " + sql.getSqlText(), e);
        }
        return result;
    }

    /** The first row a find statement picks, or null. */
    public <T> T executeQueryGetFirst(Sql sql) {
        List<T> list = executeQuery(sql.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The number of rows a count statement picks; 0 on failure. */
    public long executeCount(Sql sql) {
        try {
            SQLiteDatabase db = db();
            checkTable(db, sql.getTableInfo());
            return DatabaseUtils.longForQuery(db, sql.getSqlText(), sql.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            Log.e(TAG, "count failed: " + sql.getSqlText(), e);
            return 0;
        }
    }

    public long count(Class<?> entityClass) {
        return executeCount(SqlFactory.count(entityClass));
    }

    /** Inserts the object; its auto-increment id is set from the new row. */
    public boolean insert(Object entity) {
        return entity != null && execute(SqlFactory.insert(entity));
    }

    /** Inserts every object of the list in one transaction. */
    public boolean insertAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return true;
        }
        Sql[] sqls = new Sql[entities.size()];
        for (int i = 0; i < sqls.length; i++) {
            sqls[i] = SqlFactory.insert(entities.get(i));
        }
        return execute(sqls);
    }

    /** Writes the object's fields to the row with its id. */
    public boolean update(Object entity) {
        return entity != null && execute(SqlFactory.update(entity));
    }

    /** Deletes the row with the object's id. */
    public boolean delete(Object entity) {
        if (entity == null) {
            return false;
        }
        TableInfo info = TableInfo.get(entity.getClass());
        if (info.getIdColumn() == null) {
            return false;
        }
        return execute(SqlFactory.delete(entity.getClass()).where(info.getIdColumn().name, "=",
                info.getIdColumn().getDbValue(entity)));
    }

    public boolean deleteAll(Class<?> entityClass) {
        return execute(SqlFactory.deleteAll(entityClass));
    }

    public <T> List<T> findAll(Class<T> entityClass) {
        return executeQuery(SqlFactory.find(entityClass));
    }

    /** The first stored row (lowest id), or null when the table is empty. */
    public <T> T findFirst(Class<T> entityClass) {
        Sql sql = SqlFactory.find(entityClass);
        TableInfo.Column id = TableInfo.get(entityClass).getIdColumn();
        if (id != null) {
            sql.orderBy(id.name, false);
        }
        return executeQueryGetFirst(sql);
    }

    /** The row with that id, or null. */
    public <T> T findById(Class<T> entityClass, Object id) {
        TableInfo.Column idColumn = TableInfo.get(entityClass).getIdColumn();
        if (idColumn == null) {
            return null;
        }
        return executeQueryGetFirst(SqlFactory.find(entityClass).where(idColumn.name, "=", id));
    }
}
