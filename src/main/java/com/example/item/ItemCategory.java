/*
 * Holds one category's id, name and image URL, set one by one through setters; the class offers no
 * getters for them.
 */
package com.example.item;

/**
 * One category of the backend's cat_list.
 */
public class ItemCategory {

    private String categoryId, categoryName, categoryImageUrl;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }
}
