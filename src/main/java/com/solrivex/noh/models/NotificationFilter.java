/*
 * ObjectBox entity holding one filter rule: a type string, a value, an enabled flag and a creation
 * time in milliseconds.
 */
package com.solrivex.noh.models;

import io.objectbox.annotation.Entity;

@Entity
public class NotificationFilter {

    public static final String TYPE_APP = "app";
    /**
     * Both text types start with this prefix, so startsWith(TYPE_TEXT_PREFIX) matches "text_title"
     * and "text_desc" but not TYPE_APP.
     */
    public static final String TYPE_TEXT_PREFIX = "text_";
    public static final String TYPE_TEXT_TITLE = TYPE_TEXT_PREFIX + "title";
    public static final String TYPE_TEXT_DESC = TYPE_TEXT_PREFIX + "desc";

    /**
     * Stamps date with the current time. The four-argument constructor keeps a given timestamp
     * instead.
     */
    public NotificationFilter(String type, String value, boolean enabled) {
        this.type = type;
        this.value = value;
        this.enabled = enabled;
        this.date = System.currentTimeMillis();
    }

    public NotificationFilter(String type, String value, boolean enabled, long date) {
        this.type = type;
        this.value = value;
        this.enabled = enabled;
        this.date = date;
    }

    private NotificationFilter() {

    }

    public long id;
    public String type;
    public String value;
    public boolean enabled;
    public long date;

    @Override
    public final String toString() {
        return "filter_" + id + "_" + type + "_" + value + "_" + enabled;
    }
}
