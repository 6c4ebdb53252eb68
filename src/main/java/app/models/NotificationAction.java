package app.models;

/**
 * One action of a recorded notification. The constructor takes title before iconId. All fields
 * stay writable afterwards.
 */
public final class NotificationAction {
    public Integer iconId;
    public String title;
    public Boolean isCompact;

    public NotificationAction() {
    }

    public NotificationAction(String title, int iconId, boolean isCompact) {
        this.iconId = iconId;
        this.title = title;
        this.isCompact = isCompact;
    }
}
