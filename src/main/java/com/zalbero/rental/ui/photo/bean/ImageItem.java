package com.zalbero.rental.ui.photo.bean;

import java.io.Serializable;

/**
 * One image of an album: its MediaStore id and file path, whether it is picked and whether it failed
 * to load.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public boolean isSelected;
    public boolean isError;

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }
}
