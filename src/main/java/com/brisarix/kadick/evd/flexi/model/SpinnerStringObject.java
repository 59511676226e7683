package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

/**
 * Spinner entry: a key sent to the server and the label the spinner shows.
 */
@Keep
public class SpinnerStringObject {

    private final String key;

    private final String label;

    public SpinnerStringObject(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return label;
    }
}
