/*
 * Pairs an image path with an int source code, both public fields set by the constructor.
 */
package com.obletia.digestiondoctor.bean;

public class ImageItemBean {
    // 图片路径
    public String imagePath;
    // 图片来源
    public int comeFrom;

    public ImageItemBean(String path, int comeFrom) {
        imagePath = path;
        this.comeFrom = comeFrom;
    }
}
