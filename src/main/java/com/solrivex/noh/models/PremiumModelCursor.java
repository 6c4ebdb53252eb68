/*
 * Writes PremiumModel entities to the ObjectBox store. put packs the three strings and the date
 * into one collect313311 call and copies the returned id back onto the entity.
 */
package com.solrivex.noh.models;

import app.models.PremiumModelDescriptor;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.Property;

/**
 * Cursor class for {@link PremiumModel}.
 */
public final class PremiumModelCursor extends Cursor<PremiumModel> {
  public static final Property _idProperty = PremiumModelDescriptor.ID_PROPERTY;
  public final static int packageNameId = 2;
  public final static int skuId = 3;
  public final static int originalJsonId = 4;
  public final static int dateId = 5;


  @Override
  public final long getId(PremiumModel entity) {
    return entity.id;
  }

  /**
   * @return The ID of the inserted entity
   */
  @Override
  public final long put(PremiumModel entity) {
    String packageName = entity.packageName;
    // Each null string gets id 0, so its slot is skipped and that property is not written. The
    // date is always written.
    int __id = packageName != null ? packageNameId : 0;
    String sku = entity.sku;
    int __id2 = sku != null ? skuId : 0;
    String originalJson = entity.originalJson;
    int __id3 = originalJson != null ? originalJsonId : 0;
    long __put = collect313311(
        this.cursor, entity.id, 3,
        __id, packageName, __id2, sku, __id3, originalJson,
        0, null,
        dateId, entity.date, 0, 0L, 0, 0L,
        0, 0, 0, 0, 0, 0,
        0, 0.0F, 0, 0.0);

    // With the id stored on the entity, a later put of the same object updates its row instead of
    // inserting a new one.
    entity.id = __put;
    return __put;
  }

  public PremiumModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, PremiumModelDescriptor.INSTANCE, boxStore);
  }
}
