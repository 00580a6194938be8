// Stand-in for LitePal (not served here): the base class of the app's entities. save() inserts a
// new row or updates the row this object was read from or saved to.
package org.litepal.crud;

import org.litepal.Tables;

public class LitePalSupport {

    /** The row's id, 0 until the object is saved or read from the database. */
    protected transient long baseObjId;

    /** Inserts the object, or updates its row when it has one. False when SQLite refuses it. */
    public boolean save() {
        return Tables.save(this);
    }

    /** Same as save(): the app calls it without conditions. */
    public boolean saveOrUpdate() {
        return save();
    }
}
