/*
 * Serves an array's elements to a wheel as strings, with a fixed maximum length reported
 * separately.
 */
package com.evlelio.concert.adapter;

public class CityPluginArrayWheelAdapter<T> implements CityPluginWheelAdapter{
    /**
     * Used when no length is given; it matches the -1 the interface allows for getMaximumLength.
     */
    public static final int DEFAULT_LENGTH = -1;

    private T[] items;

    private int length;

    public CityPluginArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public CityPluginArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public String getItem(int index) {
        // Out-of-range indexes give null; elements must be non-null because toString is called on
        // them.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }

    public int getMaximumLength() {
        return length;
    }
}
