/*
 * Serves ObjectBox as both an id getter and a cursor factory for three entity types, chosen by the
 * code given at construction. getId only tells 11 and 13 apart and casts to PremiumModel for any
 * other code. createCursor only tells 12 and 14 apart and builds a PremiumModelCursor otherwise.
 * For example, an instance with code 12 would cast its entity to PremiumModel in getId.
 */
package callbacks;

import com.solrivex.noh.models.NotificationFilter;
import com.solrivex.noh.models.NotificationFilterCursor;
import com.solrivex.noh.models.NotificationObject;
import com.solrivex.noh.models.NotificationObjectCursor;
import com.solrivex.noh.models.PremiumModel;
import com.solrivex.noh.models.PremiumModelCursor;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Id getter and cursor factory of the three entities: 11/12 NotificationFilter, 13/14
 * NotificationObject, 15/16 PremiumModel (odd codes read ids, even codes make cursors).
 */
public final class ModelCallback implements IdGetter<Object>, CursorFactory<Object> {
    public final int code;

    public ModelCallback(int code) {
        this.code = code;
    }

    @Override
    public long getId(Object entity) {
        switch (this.code) {
            case 11:
                return ((NotificationFilter) entity).id;
            case 13:
                return ((NotificationObject) entity).id;
            // Codes 15 and 16, and any other unmatched code, land here.
            default:
                return ((PremiumModel) entity).id;
        }
    }

    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
        switch (this.code) {
            case 12:
                return new NotificationFilterCursor(tx, cursor, boxStore);
            case 14:
                return new NotificationObjectCursor(tx, cursor, boxStore);
            default:
                return new PremiumModelCursor(tx, cursor, boxStore);
        }
    }
}
