/*
 * Describes one entry of an image grid that can point at a local file, a local path or a remote
 * address. isEmpty looks only at the path and the address, so an item with just imgFile set still
 * counts as the empty placeholder. The class is Serializable, and so is File, so the whole item
 * can be serialized.
 */
package com.pelmevia.seller.entitys;

import java.io.File;
import java.io.Serializable;

/**
 * Describe: 图片列表中的一项. 什么都没设置的实例是列表末尾的"添加图片"占位.
 */
public class ImageBean implements Serializable {
    /**
     * Starts at 0 unless set; nothing here makes it unique.
     */
    private int id;
    private File imgFile;//本地文件
    private String imgPath;//本地路径
    private String imgUrl;//网络地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * 没有本地路径也没有网络地址时为占位项
     */
    public boolean isEmpty() {
        // A null or "" path and a null or "" address give true; a path of "a.jpg" with a null
        // address gives false.
        return (imgPath == null || imgPath.equals("")) && (imgUrl == null || imgUrl.equals(""));
    }
}
