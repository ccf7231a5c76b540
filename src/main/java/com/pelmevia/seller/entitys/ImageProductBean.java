/*
 * Holds a newly added product image waiting for upload, with its position in the list.
 */
package com.pelmevia.seller.entitys;

import java.io.File;

/**
 * Describe: 新增的商品图片(上传用)
 */
public class ImageProductBean {
    private int id;
    private int index;//在图片列表中的位置
    private File file;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * This class has no getter for index, so only code holding the field directly can read it
     * back.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
