package app.models;

/**
 * The constructor takes key before order. All fields stay writable afterwards.
 */
public final class Setting {
    public int order;
    public String key;
    public boolean enabled;

    public Setting(String key, int order, boolean enabled) {
        this.order = order;
        this.key = key;
        this.enabled = enabled;
    }
}
