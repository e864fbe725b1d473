/*
 * Filters the owning adapter's categories on a background thread by a case-insensitive substring
 * match against the query, writing the matches and the query length into the adapter's fields. It
 * then hands itself to a FilterResultUpdater on the UI thread, which publishes the result. An
 * empty query copies every category.
 */
package com.torvarex.player.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvarex.player.modelClass.SeriesCategoriesModelClass;

import java.util.ArrayList;

class CategoryFilterTask implements Runnable {
    final SeriesCategoryAdapter owner;
    final String query;
    final TextView noLiveTVText;

    CategoryFilterTask(SeriesCategoryAdapter owner, String query, TextView noLiveTVText) {
        this.owner = owner;
        this.query = query;
        this.noLiveTVText = noLiveTVText;
    }

    /**
     * The owner's context must be an Activity, or the cast at the end throws; views and the
     * adapter are touched only in the posted FilterResultUpdater, on the UI thread.
     */
    @Override
    public void run() {
        // A new list replaces the old one, so a list the adapter is still showing is not changed
        // while this task runs.
        owner.filteredCategories = new ArrayList<>();
        owner.queryLength = query.length();
        if (owner.filteredCategories != null) {
            owner.filteredCategories.clear();
        }
        if (TextUtils.isEmpty(query)) {
            owner.filteredCategories.addAll(owner.allCategories);
        } else {
            // Every query is matched against allCategories, so a changed query also finds the
            // categories that the previous result left out.
            if (owner.allCategories != null) {
                for (SeriesCategoriesModelClass dataModel : owner.allCategories) {
                    // Both sides are lowercased in the default locale before the contains check; a
                    // category with a null name throws here.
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
