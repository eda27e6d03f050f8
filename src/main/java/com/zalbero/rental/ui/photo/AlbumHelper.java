/*
 * Lists the images MediaStore reports on external storage and groups them into albums keyed by
 * bucket id.
 */
package com.zalbero.rental.ui.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalbero.rental.ui.photo.bean.ImageBucket;
import com.zalbero.rental.ui.photo.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from MediaStore and groups them by album.
 */
public class AlbumHelper {
    /**
     * Single shared instance. init must be called before getImagesBucketList, because resolver is
     * null until then.
     */
    private static final AlbumHelper instance = new AlbumHelper();
    private ContentResolver resolver;

    public static AlbumHelper getHelper() {
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /** The albums in the order of their newest image; empty when there are no images. */
    public List<ImageBucket> getImagesBucketList() {
        LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();
        // Rows come newest first, and the LinkedHashMap keeps buckets in the order they are first
        // seen, so each album sits where its newest image falls. Images inside an album are also
        // newest first. For example, rows A (album X), B (Y), C (X) give [X: A, C], [Y: B].
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes 0 to 3 follow the projection order: _ID, DATA, BUCKET_ID,
                // BUCKET_DISPLAY_NAME.
                String bucketId = cursor.getString(2);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name is read only from that album's first row.
                    bucket.bucketName = cursor.getString(3);
                    buckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                bucket.imageList.add(item);
                // count rises by one with each image added to imageList.
                bucket.count++;
            }
            cursor.close();
        }
        return new ArrayList<>(buckets.values());
    }
}
