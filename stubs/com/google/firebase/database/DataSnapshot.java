/*
 * Stand-in for the Firebase Realtime Database client: one node's parsed JSON. Children come in the
 * database's key order: whole-number keys first in number order, then the others by key.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && value != JSONObject.NULL;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    boolean na = a.matches("\\d{1,9}"), nb = b.matches("\\d{1,9}");
                    if (na && nb) {
                        return Integer.parseInt(a) - Integer.parseInt(b);
                    }
                    return na != nb ? (na ? -1 : 1) : a.compareTo(b);
                }
            });
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** Makes the object with its no-argument constructor and fills its public fields by name. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T item = type.newInstance();
            JSONObject object = (JSONObject) value;
            for (Field field : type.getFields()) {
                Object v = object.opt(field.getName());
                if (v != null && v != JSONObject.NULL) {
                    // Any value set on a String field becomes its text here, and only public
                    // fields are filled; the Firebase client also uses setters and raises an error
                    // when a number is mapped to a String field.
                    field.set(item, field.getType() == String.class ? v.toString() : v);
                }
            }
            return item;
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
