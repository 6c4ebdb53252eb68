/*
 * Stores a list of notification actions as a JSON array string and reads it back, as an ObjectBox
 * property converter. convertToDatabaseValue builds one JSON object per action.
 * convertToEntityProperty parses the string through toJsonArray and rebuilds each action, filling
 * in defaults for missing or null fields. Null or empty input gives null both ways, so an empty
 * list is stored as null and reads back as null rather than as an empty list.
 */
package com.solrivex.noh.models;

import app.models.NotificationAction;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Maps a list of NotificationAction to a JSON array string and back. Each action becomes an object
 * with "title", "iconId" and "isCompat" (from isCompact).
 */
public class NotificationActionConverter implements PropertyConverter<List<NotificationAction>, String> {
    @Override
    public String convertToDatabaseValue(List<NotificationAction> entityProperty) {
        String result = null;
        if (entityProperty != null && entityProperty.size() > 0) {
            final JsonArray actions = new JsonArray();
            for (NotificationAction action : entityProperty) {
                JsonObject o = new JsonObject();
                // Null fields are written as JSON null. On reading they become "", 0 or false, so
                // a null title reads back as "".
                o.add("title", action.title == null ? JsonNull.INSTANCE : new JsonPrimitive(action.title));
                o.add("iconId", action.iconId == null ? JsonNull.INSTANCE : new JsonPrimitive(action.iconId));
                o.add("isCompat", action.isCompact == null ? JsonNull.INSTANCE : new JsonPrimitive(action.isCompact));
                actions.add(o);
            }
            // Example: one action with title "Reply", iconId 5 and isCompact true gives
            // [{"title":"Reply","iconId":5,"isCompat":true}].
            result = actions.toString();
        }
        return result;
    }

    /**
     * Returns the parsed array. After logging, it returns null instead when the text is not valid
     * JSON or parses to something other than an array, such as a bare object, so callers must
     * check for null.
     */
    private static JsonArray toJsonArray(String databaseValue) {
        JsonArray actions = null;
        try {
            JsonElement element = JsonParser.parseString(databaseValue);
            if (!element.isJsonArray()) {
                throw new IllegalStateException("Not a JSON Array: " + element);
            }
            actions = (JsonArray) element;
        } catch (Exception e) {
            AppLogger.warn(e);
        }
        return actions;
    }


    @Override
    public List<NotificationAction> convertToEntityProperty(String databaseValue) {
        List<NotificationAction> result = null;
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        final JsonArray actions = toJsonArray(databaseValue);
        // An unparsable or non-array string also ends here with null rather than an exception,
        // because toJsonArray returns null for it.
        if (actions == null) return null;
        result = new ArrayList<>();

        for (int i = 0; i < actions.size(); i++) {

            JsonElement actionElement = actions.get(i);

            if (actionElement.isJsonObject()) {
                JsonObject actionObject = actionElement.getAsJsonObject();

                // A missing key is handled like an explicit JSON null, so {} reads back as an
                // action with title "", iconId 0 and isCompact false.
                String title = actionObject.has("title") && !actionObject.get("title").isJsonNull() ? actionObject.get("title").getAsString() : "";
                int iconId = actionObject.has("iconId") && !actionObject.get("iconId").isJsonNull() ? actionObject.get("iconId").getAsInt() : 0;
                boolean isCompact = actionObject.has("isCompat") && !actionObject.get("isCompat").isJsonNull() && actionObject.get("isCompat").getAsBoolean();

                result.add(new NotificationAction(title, iconId, isCompact));
            } else {
                // A single element that is not an object aborts the whole read with an exception
                // instead of being skipped, so [1] throws rather than returning an empty list.
                throw new IllegalStateException("Not a JSON Object: " + actionElement);
            }
        }
        return result;
    }

}
