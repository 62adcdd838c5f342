package com.km.tim.model;

/**
 * One quick option above the chat input: icon resource (0 for none), label text and the option it stands for.
 */
public class FastOptItem {
    private final int icon;
    private final String text;
    private final FastOptType type;

    public FastOptItem(int icon, String text, FastOptType type) {
        this.icon = icon;
        this.text = text;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public FastOptType getType() {
        return type;
    }
}
