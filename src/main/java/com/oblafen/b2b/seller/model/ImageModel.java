/*
 * Represents one slot in a product's main-image list. The constructor fixes the name, path and
 * local file. The OSS id is filled in afterwards through setOssId, so getOssId returns null until
 * the upload result is stored.
 */
package com.oblafen.b2b.seller.model;

/**
 * 商品主图列表中的一张图: 本地文件 (pathFile) 和上传后的 OSS 地址 (ossId).
 * name 为 "ic_add" 时是添加按钮, 不是图片.
 */
public class ImageModel {

    private int id;
    private String name;
    private String path;
    private String pathFile;
    private String ossId;

    public ImageModel(String name, String path, String pathFile) {
        this.name = name;
        this.path = path;
        this.pathFile = pathFile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getOssId() {
        return ossId;
    }

    public void setOssId(String ossId) {
        this.ossId = ossId;
    }
}
