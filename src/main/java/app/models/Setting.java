package app.models;

/**
 * The constructor takes key before order. All fields stay writable afterwards.
 */
public final class Setting {
    public Integer order;
    public String key;
    public Boolean enabled;

    public Setting() {
    }

    public Setting(String key, int order, boolean enabled) {
        this.order = order;
        this.key = key;
        this.enabled = enabled;
    }
}
