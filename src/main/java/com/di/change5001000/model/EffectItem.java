package com.di.change5001000.model;

/**
 * One entry of the effect list: its label and the drawable shown as its preview.
 */
public class EffectItem {
    private String name;
    private int imageResId;

    public EffectItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
