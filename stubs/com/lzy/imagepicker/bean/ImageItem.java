// Stand-in for com.lzy.imagepicker: one picked image, identified by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Only path and no equals, so items match by identity, unlike the library's path-based equals.
 */
public class ImageItem implements Serializable {
    /** 图片文件的绝对路径 */
    public String path;
}
