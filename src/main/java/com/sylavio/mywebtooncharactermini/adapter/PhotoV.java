/*
 * One gallery entry: an image file path, null for the "no photo" entry, and a selected flag that
 * can change.
 */
package com.sylavio.mywebtooncharactermini.adapter;

public class PhotoV {
    private String imgPath;
    private boolean selected;

    public PhotoV(String imgPath, boolean selected) {
        this.imgPath = imgPath;
        this.selected = selected;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
