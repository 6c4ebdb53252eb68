/*
 * Writes one NotificationObject to ObjectBox through a chain of native collect calls. Each call
 * takes a fixed number of typed slots, given as property id and value pairs. The first call
 * carries PUT_FLAG_FIRST; the last carries PUT_FLAG_COMPLETE with the entity id and returns the
 * id, which is stored back on the entity. The calls in between add slots to the same pending
 * object, so their order and flags must stay as they are.
 */
package com.solrivex.noh.models;

import app.models.NotificationObjectDescriptor;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Property;
import io.objectbox.Transaction;

import java.util.List;

/**
 * Cursor class for {@link NotificationObject}. Property ids are those of
 * NotificationObjectDescriptor (packageName 2 up to notificationActions 36). Every String slot is
 * collected before any scalar one.
 */
public final class NotificationObjectCursor extends Cursor<NotificationObject> {
    public static final Property _idProperty = NotificationObjectDescriptor.ID_PROPERTY;

    private final NotificationActionConverter notificationActionsConverter = new NotificationActionConverter();

    @Override
    public final long getId(NotificationObject entity) {
        return entity.id;
    }

    /**
     * Returns the property id only for a non-null value and 0 otherwise. A slot with id 0 is
     * skipped, so a null packageName leaves property 2 unset rather than storing text.
     */
    private static int idOf(Object value, int id) {
        return value != null ? id : 0;
    }

    /**
     * @return The ID of the inserted entity
     */
    @Override
    public final long put(NotificationObject entity) {
        NotificationObject e = entity;
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                idOf(e.packageName, 2), e.packageName, idOf(e.group, 8), e.group,
                idOf(e.category, 10), e.category, idOf(e.channelId, 13), e.channelId);
        collect400000(this.cursor, 0, 0,
                idOf(e.tag, 16), e.tag, idOf(e.groupKey, 17), e.groupKey,
                idOf(e.key, 18), e.key, idOf(e.sortKey, 19), e.sortKey);
        collect400000(this.cursor, 0, 0,
                idOf(e.style, 20), e.style, idOf(e.largeImageBase64, 23), e.largeImageBase64,
                idOf(e.notificationImageBase64, 24), e.notificationImageBase64, idOf(e.tickerText, 25), e.tickerText);
        collect400000(this.cursor, 0, 0,
                idOf(e.title, 26), e.title, idOf(e.titleBig, 27), e.titleBig,
                idOf(e.text, 28), e.text, idOf(e.textBig, 29), e.textBig);
        collect400000(this.cursor, 0, 0,
                idOf(e.textInfo, 30), e.textInfo, idOf(e.textSub, 31), e.textSub,
                idOf(e.textSummary, 32), e.textSummary, idOf(e.textLines, 33), e.textLines);
        List<app.models.NotificationAction> actions = e.notificationActions;
        // The converter also returns null for an empty list, so both a null list and an empty list
        // leave property 36 out.
        String actionsValue = actions != null ? this.notificationActionsConverter.convertToDatabaseValue(actions) : null;
        // This call's slots are three strings, one byte array, three longs, three ints, one float
        // and one double, and unused ones get id 0. Booleans go into int slots as 1 or 0, so an
        // isClearable of true is written as 1.
        collect313311(this.cursor, 0, 0,
                idOf(actionsValue, 36), actionsValue, 0, null, 0, null,
                0, null,
                3, e.postTime, 4, e.when, 5, e.systemTime,
                6, e.isClearable ? 1 : 0, 7, e.isOngoing ? 1 : 0, 9, e.isGroupSummary ? 1 : 0,
                0, 0.0F, 0, 0.0);
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                11, e.actionCount, 12, e.isLocalOnly ? 1 : 0, 14, e.priority,
                0, 0.0F, 0, 0.0);
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                15, e.nid, 21, e.color, 22, e.smallImageId,
                0, 0.0F, 0, 0.0);
        // The entity id goes only into this final call. With an id of 0 ObjectBox assigns a new
        // one; otherwise the object with that id is replaced.
        long __put = collect313311(this.cursor, e.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0L, 0, 0L, 0, 0L,
                34, e.hasMediaSession ? 1 : 0, 35, e.progressIndeterminate ? 1 : 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the id back means a second put of the same object updates it instead of adding a
        // copy.
        entity.id = __put;
        return __put;
    }

    public NotificationObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NotificationObjectDescriptor.INSTANCE, boxStore);
    }
}
