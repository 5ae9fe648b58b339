package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picked media file, passed between activities as a Serializable extra.
 */
public class LocalMedia implements Serializable {
    /**
     * Set once in the constructor. A String field keeps the object serializable as an Intent
     * extra.
     */
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
