/*
 * Describes one style-part cell: its image and thumbnail file names plus six status flags. All
 * values are fixed in the constructor, and there are no setters. Only the lock, ads-new and
 * updated flags can be read back.
 */
package com.sylavio.mywebtooncharactermini.data;

public class StyleCategoryItem {
    private String imageFileName;
    private String imageFileThumbName;
    private boolean isLock;
    private boolean isSelected;
    private boolean isAdsNew;
    private boolean isUpdated;
    private boolean isNew;
    private boolean isEvent;

    /**
     * The six booleans are positional and all of one type, so passing two of them in swapped order
     * still compiles.
     */
    public StyleCategoryItem(String imageFileName, String imageFileThumbName, boolean isLock, boolean isSelected, boolean isAdsNew,
                             boolean isUpdated, boolean isNew, boolean isEvent) {
        this.imageFileName = imageFileName;
        this.imageFileThumbName = imageFileThumbName;
        this.isLock = isLock;
        this.isSelected = isSelected;
        this.isAdsNew = isAdsNew;
        this.isUpdated = isUpdated;
        this.isNew = isNew;
        this.isEvent = isEvent;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getImageFileThumbName() {
        return imageFileThumbName;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public boolean getIsAdsNew() {
        return isAdsNew;
    }

    public boolean getIsUpdated() {
        return isUpdated;
    }
}
