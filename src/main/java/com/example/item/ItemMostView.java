/*
 * Plain holder for one video's fields. Every field starts null and is filled through its setter,
 * and each getter returns the stored reference unchanged.
 */
package com.example.item;

/**
 * One video of a list, the details screen or the favourites table.
 */
public class ItemMostView {

    /**
     * All eleven fields are Strings, so numeric values such as viewC stay text and a reader must
     * parse them, for example before passing a count to JsonUtils.Format, which takes an int.
     * categoryId has a setter but no getter.
     */
    private String id, categoryId, categoryName, videoUrl, videoId, videoName, duration, description, imageUrl, type, viewC;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewC() {
        return viewC;
    }

    public void setViewC(String viewC) {
        this.viewC = viewC;
    }
}
