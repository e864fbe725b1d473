/*
 * Runs on the UI thread after a CategoryFilterTask finishes. It points the adapter's categories at
 * the full or the filtered list, shows or hides the empty-result message, records the query length
 * as the previous one and refreshes every row.
 */
package com.torvarex.player.adapters;

import android.text.TextUtils;
import android.view.View;

import com.torvarex.player.R;

class FilterResultUpdater implements Runnable {
    final CategoryFilterTask task;

    FilterResultUpdater(CategoryFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // An empty query restores allCategories itself rather than the copy the task built; any
        // other query shows filteredCategories.
        if (TextUtils.isEmpty(task.query)) {
            task.owner.categories = task.owner.allCategories;
        } else if (!task.owner.filteredCategories.isEmpty() || task.owner.filteredCategories.isEmpty()) {
            task.owner.categories = task.owner.filteredCategories;
        }
        // The message is shown for an empty result and hidden again when a later result is not.
        if (task.owner.categories != null && task.owner.categories.size() == 0) {
            task.noLiveTVText.setVisibility(View.VISIBLE);
            task.noLiveTVText.setText(task.owner.context.getResources().getString(R.string.no_movie_category_found));
        } else {
            task.noLiveTVText.setVisibility(View.GONE);
        }
        task.owner.previousQueryLength = task.owner.queryLength;
        task.owner.notifyDataSetChanged();
    }
}
