/*
 * Holds one wallpaper's link; the database mapper builds it through the empty constructor, calls
 * setImg_link_3D, and skips the child's other keys.
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground;

/**
 * One wallpaper, a child of a "Waterfall N" node, as the database client maps it: the child's key
 * img_link_3D fills the property of the same name.
 */
public class Image_Sample {

    private String img_link_3D;

    public Image_Sample() {
    }

    public String getImg_link_3D() {
        return img_link_3D;
    }

    public void setImg_link_3D(String img_link_3D) {
        this.img_link_3D = img_link_3D;
    }
}
