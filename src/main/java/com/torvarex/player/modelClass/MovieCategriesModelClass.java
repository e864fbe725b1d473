/*
 * Gson fills the id and the name from the category_id and category_name keys named in the
 * annotations. The Java names can change freely, but a key missing from the answer leaves its
 * field null.
 */
package com.torvarex.player.modelClass;

import com.google.gson.annotations.SerializedName;

/**
 * A category as the server lists it (player_api.php action get_vod_categories).
 */
public class MovieCategriesModelClass {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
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
