// Stand-in for com.lzy.imagepicker: holds the crop frame shapes the picker settings name.
package com.lzy.imagepicker.view;

public class CropImageView {

    /**
     * Only RECTANGLE; the library's CropImageView, a view, also has CIRCLE.
     */
    public enum Style {
        RECTANGLE
    }
}
