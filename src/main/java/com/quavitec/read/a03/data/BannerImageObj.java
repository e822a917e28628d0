/*
 * Read-only banner entry: there are no setters, so only a reflective parser fills its fields.
 */
package com.quavitec.read.a03.data;

/** A banner: its image and where a tap leads. */
public class BannerImageObj {
    private String image;
    private String link;

    public String getImage() { return image; }
    public String getLink() { return link; }
}
