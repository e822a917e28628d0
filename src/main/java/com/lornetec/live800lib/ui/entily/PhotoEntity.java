/*
 * Wraps one picture's file path; with no equals override, instances compare by identity.
 */
package com.lornetec.live800lib.ui.entily;

/** A picture on the device offered by ShowPhotoActivity. */
public class PhotoEntity {
    private final String path;

    public PhotoEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
