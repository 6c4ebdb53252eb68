/*
 * Describes the stored schema of PremiumModel: a long id followed by packageName, sku,
 * originalJson and date. ModelCallback ints 15 and 16 give its id getter and cursor factory. Only
 * sku is kept as a public static; the other fields are reachable only through getAllProperties.
 */
package app.models;

import com.solrivex.noh.models.PremiumModel;

import callbacks.ModelCallback;
import schema.ModelDescriptor;
import schema.ModelField;

public final class PremiumModelDescriptor implements ModelDescriptor {
    public static final ModelCallback idGetter = new ModelCallback(15);

    public static final ModelCallback cursorFactory = new ModelCallback(16);

    public static final PremiumModelDescriptor INSTANCE = new PremiumModelDescriptor();

    public static final ModelField sku;

    static {
    final Class<Long> longType = long.class;
    final ModelField idInfo = new ModelField(longType);
    // Model fields
    final ModelField packageName = new ModelField(1, 2, String.class, "packageName");
    sku = new ModelField(2, 3, String.class, "sku");
    final ModelField originalJson = new ModelField(3, 4, String.class, "originalJson");
    final ModelField date = new ModelField(4, 5, longType, "date");
    fields = new ModelField[]{
        idInfo,
        packageName,
        sku,
        originalJson,
        date,
    };
    }

    public static final ModelField[] fields;

    /**
     * Reads fields[0] during class initialisation, which works because the static block above has
     * already filled the array.
     */
    public static final ModelField ID_PROPERTY = fields[0];

    @Override
    public final ModelCallback getIdGetter() {
    return idGetter;
    }

    @Override
    public final Class getEntityClass() {
    return PremiumModel.class;
    }

    @Override
    public final String getEntityName() {
    return "PremiumModel";
    }

    @Override
    public final ModelField[] getAllProperties() {
    // Returns the shared array itself, so callers must not write to it.
    return fields;
    }

    @Override
    public final ModelCallback getCursorFactory() {
    return cursorFactory;
    }
}
