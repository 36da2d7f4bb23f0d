package com.melnerix.debao.bean;

import java.util.List;

public class UploadImage {

    private String fileName;
    private String imageUrl;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Drops the uploads made from that file, as when its picked photo is removed. */
    public static void removeUploadsOf(List<UploadImage> images, String fileName) {
        for (int i = images.size() - 1; i >= 0; i--) {
            if (fileName.equals(images.get(i).fileName)) {
                images.remove(i);
            }
        }
    }
}
