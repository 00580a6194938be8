// Stand-in for LitePal (not served here): the query LitePal.where(...) starts. An order is a
// field name with "-" for descending or "+" (or nothing) for ascending, as the app writes it.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Tables.query(modelClass, conditions, orderBy(modelClass, false), limit);
    }

    /** The first row in the query's order, by id without one; null when nothing matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, conditions, orderBy(modelClass, false), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last row in the query's order, by id without one; null when nothing matches. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = Tables.query(modelClass, conditions, orderBy(modelClass, true), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private String orderBy(Class<?> modelClass, boolean reverse) {
        String column = order == null ? "id" : order.trim();
        boolean desc = column.startsWith("-");
        if (desc || column.startsWith("+")) column = column.substring(1);
        return Tables.columns(modelClass, column) + (desc != reverse ? " DESC" : " ASC");
    }
}
