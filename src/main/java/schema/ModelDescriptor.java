package schema;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import callbacks.ModelCallback;

/** The app's EntityInfo: each entity's name, class, fields and the two callbacks. */
public interface ModelDescriptor extends EntityInfo {
    String getName();

    Class getModelClass();

    ModelField[] getFields();

    ModelCallback getIdType();

    ModelCallback getVersionType();

    @Override
    default String getEntityName() {
        return getName();
    }

    @Override
    default String getDbName() {
        return getName();
    }

    @Override
    default Class getEntityClass() {
        return getModelClass();
    }

    @Override
    default int getEntityId() {
        return ObjectBoxRuntime.entityId(getName());
    }

    @Override
    default Property[] getAllProperties() {
        return getFields();
    }

    @Override
    default Property getIdProperty() {
        return getFields()[0];
    }

    @Override
    default IdGetter getIdGetter() {
        return getIdType();
    }

    @Override
    default CursorFactory getCursorFactory() {
        return getVersionType();
    }
}
