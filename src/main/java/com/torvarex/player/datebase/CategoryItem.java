/*
 * A Serializable holder for one category's id and name, used as a row item by ParentalLockAdapter.
 * Both fields stay null until they are set.
 */
package com.torvarex.player.datebase;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
