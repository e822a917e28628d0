/*
 * An immutable record of a picked picture. It holds the original file's path, its thumbnail's path
 * and the thumbnail's width and height in pixels. All are fixed at construction and read back
 * through getters.
 */
package com.lornetec.live800lib.ui.entily;

/** A picture picked to send: the original file, its thumbnail and the thumbnail's size in px. */
public class ThumbnailInfo {
    private final String path;
    private final String thumbnailPath;
    private final int width;
    private final int height;

    public ThumbnailInfo(String path, String thumbnailPath, int width, int height) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
