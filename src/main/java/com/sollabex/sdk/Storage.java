/*
 * Keeps a bounded history in a private file. Each push reads the whole list, appends the new item,
 * drops the oldest items over capacity and writes the list back.
 */
package com.sollabex.sdk;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

/**
 * Keeps the newest {@code capacity} items in the app's private file {@code name}.
 */
public class Storage<T extends Serializable> {

    private final int capacity;
    private final String name;

    public Storage(int capacity, String name) {
        this.capacity = capacity;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public void push(T item, Context context) {
        // One lock covers every Storage instance, so two pushes never interleave their read and
        // rewrite of a file and lose an item.
        synchronized (Storage.class) {
            LinkedList<T> items = new LinkedList<>();
            try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
                items = (LinkedList<T>) in.readObject();
            } catch (FileNotFoundException e) {
                // nothing stored yet
            } catch (IOException | ClassNotFoundException e) {
                // A corrupt or incompatible file is logged and then replaced by a new list that
                // starts with this item.
                Util.log("Dropping unreadable storage " + name, e);
            }
            items.addLast(item);
            // Trims from the front, so with capacity 2, pushing a, b and c leaves [b, c]. A
            // capacity of 0 or below always stores an empty list.
            while (items.size() > capacity) {
                items.removeFirst();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(
                    context.openFileOutput(name, Context.MODE_PRIVATE))) {
                out.writeObject(items);
            } catch (IOException e) {
                Util.log("Cannot write storage " + name, e);
            }
        }
    }
}
