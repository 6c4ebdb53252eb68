/*
 * Builds the ObjectBox model for the three app entities by hand and returns a BoxStoreBuilder that
 * registers their descriptors. Entity ids come from each entity's position in ENTITIES and entity
 * uids from the parallel ENTITY_UIDS array. Property uids are derived from both, so the same code
 * always yields the same model.
 */
package schema;

import app.models.NotificationFilterDescriptor;
import app.models.NotificationObjectDescriptor;
import app.models.PremiumModelDescriptor;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The store's model: the three entities with fixed ids and uids. A uid, once a database exists,
 * never changes: a property's uid is its entity's uid mixed with the property id.
 */
public final class ObjectBoxRuntime {
    /**
     * Order matters here: index + 1 is each entity's id and the index selects its uid, so
     * reordering or inserting entries changes the stored ids.
     */
    private static final ModelDescriptor[] ENTITIES = {
        NotificationObjectDescriptor.INSTANCE,
        NotificationFilterDescriptor.INSTANCE,
        PremiumModelDescriptor.INSTANCE,
    };
    private static final long[] ENTITY_UIDS = {7251938471625380913L, 3189274650178234412L, 5928371046283719065L};

    private ObjectBoxRuntime() {
    }

    /** Entity ids run from 1 in the order of ENTITIES. */
    public static int entityId(String name) {
        for (int i = 0; i < ENTITIES.length; i++) {
            if (ENTITIES[i].getEntityName().equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unknown entity " + name);
    }

    private static long propertyUid(int entity, int propertyId) {
        // propertyId is widened to long and the product wraps on overflow. The XOR with the entity
        // uid keeps property 1 of different entities apart; e.g. property 1 gives the entity uid
        // XOR the multiplier itself.
        return ENTITY_UIDS[entity] ^ (propertyId * 0x9E3779B97F4A7C15L);
    }

    public static BoxStoreBuilder objectBoxBuilder() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity is the final array entry, id 3, paired with the third uid.
        modelBuilder.lastEntityId(ENTITIES.length, ENTITY_UIDS[ENTITIES.length - 1]);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        for (int e = 0; e < ENTITIES.length; e++) {
            ModelDescriptor descriptor = ENTITIES[e];
            ModelField[] fields = descriptor.getAllProperties();
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(descriptor.getEntityName());
            // Assumes the fields are listed in ascending id order, so the last field carries the
            // highest property id.
            int lastId = fields[fields.length - 1].id;
            entityBuilder.id(e + 1, ENTITY_UIDS[e]).lastPropertyId(lastId, propertyUid(e, lastId));
            entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
            for (ModelField field : fields) {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property(field.name, propertyType(field.type));
                propertyBuilder.id(field.id, propertyUid(e, field.id));
                if (field.isId) {
                    propertyBuilder.flags(PropertyFlags.ID);
                }
            }
            entityBuilder.entityDone();
        }
        BoxStoreBuilder builder = new BoxStoreBuilder(modelBuilder.build());
        for (ModelDescriptor descriptor : ENTITIES) {
            builder.entity(descriptor);
        }
        return builder;
    }

    private static int propertyType(Class<?> type) {
        if (type == long.class) {
            return PropertyType.Long;
        }
        if (type == int.class) {
            return PropertyType.Int;
        }
        if (type == boolean.class) {
            return PropertyType.Bool;
        }
        // Any class other than the long, int and boolean primitives is declared as String.
        return PropertyType.String;
    }
}
