/*
 * Mutable holder pairing enabled and selected flags with a text and a count.
 */
package com.oblafen.media;

public class ValueBean {
    public boolean enabled;

    public boolean selected;

    public String text;

    public int count;//数量
}
