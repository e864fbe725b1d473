/*
 * A plain holder with no annotations or checks. The id, kept as text, and the name both stay null
 * until set.
 */
package com.torvarex.player.modelClass;

/**
 * A playlist: its id and name.
 */
public class MovieSeriesCategriesModelClass {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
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
}
