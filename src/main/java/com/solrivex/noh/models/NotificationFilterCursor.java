/*
 * Writes NotificationFilter entities to the ObjectBox store. put packs the type, value, date and
 * enabled fields into one native collect313311 call and copies the returned id back onto the
 * entity.
 */
package com.solrivex.noh.models;

import app.models.NotificationFilterDescriptor;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.Property;

public final class NotificationFilterCursor extends Cursor<NotificationFilter> {
    public static final Property _idProperty = NotificationFilterDescriptor.ID_PROPERTY;
    /**
     * Property ids used as slot keys in put; each value is written under its id.
     */
    public final static int enabledId = 4;
    public final static int typeId = 2;
    public final static int valueId = 3;
    public final static int dateId = 5;

    @Override
    public final long getId(NotificationFilter entity) {
        return entity.id;
    }

    /**
     * @return The ID of the inserted entity
     */
    @Override
    public final long put(NotificationFilter entity) {
        String type = entity.type;
        // A null string gets id 0, which leaves that slot unused, so the property is not written.
        int propertyId = type != null ? typeId : 0;
        String value = entity.value;
        int __id2 = value != null ? valueId : 0;
        // The date and the enabled flag are always written. Enabled is stored as 1 or 0 in an int
        // slot.
        long __put = collect313311(
                this.cursor, entity.id, 3,
                propertyId, type, __id2, value, 0, null,
                0, null,
                dateId, entity.date, 0, 0L, 0, 0L,
                enabledId, entity.enabled ? 1 : 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Once the id is stored on the entity, a later put of the same object updates that row
        // instead of inserting a new one.
        entity.id = __put;
        return __put;
    }

    public NotificationFilterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotificationFilterDescriptor.INSTANCE, boxStore);
    }
}
