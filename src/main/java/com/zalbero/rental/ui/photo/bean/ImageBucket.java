package com.zalbero.rental.ui.photo.bean;

import java.util.ArrayList;

/**
 * One album: its name, how many images it has and the images, newest first.
 */
public class ImageBucket {
    public int count;
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
}
