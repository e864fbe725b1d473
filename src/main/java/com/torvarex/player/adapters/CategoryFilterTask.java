package com.torvarex.player.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvarex.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

/**
 * Builds owner.filteredCategories off the UI thread, then posts FilterResultUpdater to apply it.
 * owner.context must be an Activity or the cast throws.
 */
class CategoryFilterTask implements Runnable {
    final SeriesCategoryAdapter owner;
    final String query;
    final TextView noLiveTVText;

    CategoryFilterTask(SeriesCategoryAdapter owner, String query, TextView noLiveTVText) {
        this.owner = owner;
        this.query = query;
        this.noLiveTVText = noLiveTVText;
    }

    @Override
    public void run() {
        owner.filteredCategories = new ArrayList<>();
        owner.queryLength = query.length();
        if (owner.filteredCategories != null) {
            owner.filteredCategories.clear();
        }
        // An empty query copies every category.
        if (TextUtils.isEmpty(query)) {
            owner.filteredCategories.addAll(owner.allCategories);
        } else {
            // A longer query narrows the current list. If the query got shorter or the list is
            // empty, the search restarts from allCategories. Example: "dra" after "dram" is 3 < 4,
            // so it restarts.
            if ((owner.categories != null && owner.categories.size() == 0)
                    || owner.previousQueryLength > owner.queryLength) {
                owner.categories = owner.allCategories;
            }
            if (owner.categories != null) {
                for (SeriesCategoriesModelClass dataModel : owner.categories) {
                    // Case-insensitive substring match. A null category name throws.
                    if (dataModel.getCategoryName()
                            .toLowerCase()
                            .contains(query.toLowerCase())) {
                        owner.filteredCategories.add(dataModel);
                    }
                }
            }
        }
        ((Activity) owner.context).runOnUiThread(new FilterResultUpdater(this));
    }
}
