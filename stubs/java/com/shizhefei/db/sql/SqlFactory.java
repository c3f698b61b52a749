// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db.sql;

/**
 * Makes the statements {@link com.shizhefei.db.DBExecutor} runs. Conditions, order and limit are
 * added on the returned {@link Sql}.
 */
public class SqlFactory {

    private SqlFactory() {
    }

    /** Inserts the object as a new row; an auto-increment id still 0 is given by SQLite. */
    public static Sql insert(Object entity) {
        return new Sql(Sql.Type.INSERT, entity.getClass(), entity);
    }

    /** Writes every stored field of the object to the row with its id (or to the rows a where picks). */
    public static Sql update(Object entity) {
        return new Sql(Sql.Type.UPDATE, entity.getClass(), entity);
    }

    /** Deletes the rows a following where picks, or every row when none is added. */
    public static Sql delete(Class<?> entityClass) {
        return new Sql(Sql.Type.DELETE, entityClass, null);
    }

    /** Deletes every row of the entity's table. */
    public static Sql deleteAll(Class<?> entityClass) {
        return new Sql(Sql.Type.DELETE, entityClass, null);
    }

    /** Reads the rows a following where picks, or all rows. */
    public static Sql find(Class<?> entityClass) {
        return new Sql(Sql.Type.FIND, entityClass, null);
    }

    /** Counts the rows a following where picks, or all rows. */
    public static Sql count(Class<?> entityClass) {
        return new Sql(Sql.Type.COUNT, entityClass, null);
    }
}
