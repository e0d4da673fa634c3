/** Stand-in for LitePal's model base (org.litepal.crud.LitePalSupport, not served by the registry). */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts the model (and sets its id field), or updates its row when the id is already set. */
    public boolean save() {
        try {
            Field idField = null;
            ContentValues values = new ContentValues();
            // Only String, int and long fields (boxed too) are saved; LitePal saves boolean,
            // double and Date too.
            for (Field f : LitePal.fields(getClass())) {
                if (f.getName().equals("id")) { idField = f; continue; }
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof String) values.put(f.getName(), (String) v);
                else values.put(f.getName(), ((Number) v).longValue());
            }
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            SQLiteDatabase db = LitePal.db(getClass());
            String table = LitePal.table(getClass());
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            id = db.insert(table, null, values);
            if (id < 0) return false;
            if (idField != null) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) idField.set(this, (int) id);
                else idField.set(this, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            // LitePal's save() returns false on errors; this throws.
            throw new RuntimeException(e);
        }
    }
}
