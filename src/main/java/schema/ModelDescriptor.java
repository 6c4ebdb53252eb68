/*
 * Derives the database name, entity id and id property from the other members, so each descriptor
 * supplies only its name, fields and callbacks.
 */
package schema;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import callbacks.ModelCallback;

/** The app's EntityInfo: each entity's name, class, fields and the two callbacks. */
public interface ModelDescriptor extends EntityInfo {
    @Override
    ModelField[] getAllProperties();

    @Override
    ModelCallback getIdGetter();

    @Override
    ModelCallback getCursorFactory();

    @Override
    default String getDbName() {
        return getEntityName();
    }

    @Override
    default int getEntityId() {
        // The id is the entity's position in ObjectBoxRuntime's list, so a name that is not
        // registered there throws.
        return ObjectBoxRuntime.entityId(getEntityName());
    }

    @Override
    default Property getIdProperty() {
        // Assumes the id property comes first, as ModelField's id constructor gives it ordinal 0.
        return getAllProperties()[0];
    }
}
