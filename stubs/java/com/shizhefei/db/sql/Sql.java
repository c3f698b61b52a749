// Stand-in for the com.shizhefei.db library (not obtainable here): a working replacement over android.database.sqlite.
package com.shizhefei.db.sql;

import com.shizhefei.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One statement on an entity's table, made by {@link SqlFactory} and run by
 * {@link com.shizhefei.db.DBExecutor}. Column names are entity field names and are checked against
 * the entity; values always travel as bind arguments.
 */
public class Sql {

    public enum Type {
        INSERT, UPDATE, DELETE, FIND, COUNT
    }

    private static final String[] OPERATORS = {"=", "==", "!=", "<>", "<", "<=", ">", ">=", "like", "not like"};

    private static class Condition {
        final String link;
        final String column;
        final String op;
        final Object value;

        Condition(String link, String column, String op, Object value) {
            this.link = link;
            this.column = column;
            this.op = op;
            this.value = value;
        }
    }

    private final Type type;
    private final Class<?> entityClass;
    private final Object entity;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private final List<String[]> orders = new ArrayList<String[]>();
    private int limit = -1;
    private int offset = 0;

    Sql(Type type, Class<?> entityClass, Object entity) {
        this.type = type;
        this.entityClass = entityClass;
        this.entity = entity;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public Object getEntity() {
        return entity;
    }

    public TableInfo getTableInfo() {
        return TableInfo.get(entityClass);
    }

    /**
     * Adds a condition, joined to any earlier one by AND. op is one of = != <> < <= > >= like,
     * "not like"; a null value with = or != becomes IS NULL / IS NOT NULL.
     */
    public Sql where(String column, String op, Object value) {
        return add("AND", column, op, value);
    }

    public Sql and(String column, String op, Object value) {
        return add("AND", column, op, value);
    }

    public Sql or(String column, String op, Object value) {
        return add("OR", column, op, value);
    }

    private Sql add(String link, String column, String op, Object value) {
        if (type == Type.INSERT) {
            throw new IllegalStateException("an insert takes no condition");
        }
        String o = op == null ? "" : op.trim().toLowerCase(Locale.US);
        boolean known = false;
        for (String s : OPERATORS) {
            if (s.equals(o)) {
                known = true;
                break;
            }
        }
        if (!known) {
            throw new IllegalArgumentException("unsupported operator " + op);
        }
        getTableInfo().requireColumn(column);
        conditions.add(new Condition(link, column, o, value));
        return this;
    }

    /** Sorts a find by that column, descending when isDesc is true; calls add further keys. */
    public Sql orderBy(String column, boolean isDesc) {
        getTableInfo().requireColumn(column);
        orders.add(new String[]{column, isDesc ? "DESC" : "ASC"});
        return this;
    }

    /** At most count rows, skipping the first offset ones. */
    public Sql limit(int offset, int count) {
        this.offset = offset;
        this.limit = count;
        return this;
    }

    public Sql limit(int count) {
        return limit(0, count);
    }

    /** The statement text, with a ? for each value. */
    public String getSqlText() {
        return build(new ArrayList<Object>());
    }

    /** The values for the ?s of {@link #getSqlText()}, in order. */
    public Object[] getBindArgs() {
        List<Object> args = new ArrayList<Object>();
        build(args);
        return args.toArray();
    }

    /** The bind values as strings, the form a query takes them. */
    public String[] getBindArgsAsStrings() {
        Object[] args = getBindArgs();
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return result;
    }

    private String build(List<Object> args) {
        TableInfo info = getTableInfo();
        String table = TableInfo.quote(info.getTableName());
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case INSERT: {
                StringBuilder names = new StringBuilder();
                StringBuilder marks = new StringBuilder();
                boolean skipId = info.isIdGenerated(entity);
                for (TableInfo.Column c : info.getColumns()) {
                    if (c.isId && skipId) {
                        continue;
                    }
                    if (names.length() > 0) {
                        names.append(", ");
                        marks.append(", ");
                    }
                    names.append(TableInfo.quote(c.name));
                    marks.append('?');
                    args.add(c.getDbValue(entity));
                }
                if (names.length() == 0) {
                    return sb.append("INSERT INTO ").append(table).append(" DEFAULT VALUES").toString();
                }
                return sb.append("INSERT INTO ").append(table).append(" (").append(names)
                        .append(") VALUES (").append(marks).append(')').toString();
            }
            case UPDATE: {
                sb.append("UPDATE ").append(table).append(" SET ");
                boolean first = true;
                for (TableInfo.Column c : info.getColumns()) {
                    if (c.isId) {
                        continue;
                    }
                    if (!first) {
                        sb.append(", ");
                    }
                    first = false;
                    sb.append(TableInfo.quote(c.name)).append(" = ?");
                    args.add(c.getDbValue(entity));
                }
                if (conditions.isEmpty()) {
                    // Without a condition an update goes to the row with the entity's own id.
                    TableInfo.Column id = info.getIdColumn();
                    if (id == null) {
                        throw new IllegalStateException(info.getTableName() + " has no id to update by");
                    }
                    sb.append(" WHERE ").append(TableInfo.quote(id.name)).append(" = ?");
                    args.add(id.getDbValue(entity));
                    return sb.toString();
                }
                break;
            }
            case DELETE:
                sb.append("DELETE FROM ").append(table);
                break;
            case FIND:
                sb.append("SELECT * FROM ").append(table);
                break;
            case COUNT:
                sb.append("SELECT COUNT(*) FROM ").append(table);
                break;
        }
        appendWhere(sb, args);
        if (type == Type.FIND) {
            for (int i = 0; i < orders.size(); i++) {
                sb.append(i == 0 ? " ORDER BY " : ", ");
                sb.append(TableInfo.quote(orders.get(i)[0])).append(' ').append(orders.get(i)[1]);
            }
            if (limit >= 0) {
                sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
            }
        }
        return sb.toString();
    }

    private void appendWhere(StringBuilder sb, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            Condition c = conditions.get(i);
            sb.append(i == 0 ? " WHERE " : " " + c.link + " ");
            sb.append(TableInfo.quote(c.column)).append(' ');
            Object value = TableInfo.toDbValue(c.value);
            if (value == null && ("=".equals(c.op) || "==".equals(c.op))) {
                sb.append("IS NULL");
            } else if (value == null && ("!=".equals(c.op) || "<>".equals(c.op))) {
                sb.append("IS NOT NULL");
            } else {
                sb.append(c.op.toUpperCase(Locale.US)).append(" ?");
                args.add(value);
            }
        }
    }

    @Override
    public String toString() {
        return getSqlText();
    }
}
