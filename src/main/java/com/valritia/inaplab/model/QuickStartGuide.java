package com.valritia.inaplab.model;

/**
 * One page of the quick start guide: a drawable resource id.
 */
public class QuickStartGuide {

    private int image;

    public QuickStartGuide(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
