package schema;

import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;

/**
 * A property of one of the app's entities. The one-argument form is the id (ordinal 0, id 1);
 * the four-argument form takes the ordinal and the property id; the six-argument form is a
 * converted property (stored as its database type, read back through the converter).
 */
public class ModelField extends Property {
    public ModelField(Class<?> type) {
        super(null, 0, 1, type, "id", true, "id");
    }

    public ModelField(int ordinal, int id, Class<?> type, String name) {
        super(null, ordinal, id, type, name);
    }

    public ModelField(int id, Class<?> type, String name, String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        super(null, id - 1, id, type, name, false, dbName, converterClass, customType);
    }
}
