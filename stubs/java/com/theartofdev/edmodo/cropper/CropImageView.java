// Stand-in for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper): only its crop
// shape names, which the app passes to CropImage's builder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }

    private CropImageView() {
    }
}
