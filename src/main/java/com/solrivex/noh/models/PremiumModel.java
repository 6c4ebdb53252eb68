/*
 * ObjectBox entity holding a package name, an sku string, an original JSON string and a long date,
 * with an id that the store assigns.
 */
package com.solrivex.noh.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PremiumModel {

    public PremiumModel(String packageName, String sku, String originalJson, long date) {
        this.packageName = packageName;
        this.sku = sku;
        this.originalJson = originalJson;
        this.date = date;
    }

    /**
     * No-argument constructor for ObjectBox to create instances when reading rows.
     */
    private PremiumModel() {
    }

    @Id public long id;
    public String packageName;
    public String sku;
    public String originalJson;
    public long date;
}
