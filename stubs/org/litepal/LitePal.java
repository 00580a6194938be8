// Stand-in for LitePal (not served here): the static calls the app makes, done on Android's
// SQLite through Tables. Conditions are a where clause with "?" followed by its arguments.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {

    /** Opens the database of assets/litepal.xml; the Application calls it once in onCreate. */
    public static void initialize(Context context) {
        Tables.open(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Deletes the rows matching the conditions, or every row without them; returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, conditions);
    }

    /** Saves each entity in one transaction; one that SQLite refuses is skipped. */
    public static void saveAll(Collection<? extends LitePalSupport> entities) {
        Tables.db().beginTransaction();
        try {
            for (LitePalSupport entity : entities) entity.save();
            Tables.db().setTransactionSuccessful();
        } finally {
            Tables.db().endTransaction();
        }
    }
}
