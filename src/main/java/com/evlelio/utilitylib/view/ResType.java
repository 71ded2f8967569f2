package com.evlelio.utilitylib.view;

/**
 * Kind of resource that a ResInject field is filled from.
 */
public enum ResType {
    Animation, Boolean, Color, ColorStateList, Dimension, Drawable, IntArray, Integer, String, StringArray, Text
}
