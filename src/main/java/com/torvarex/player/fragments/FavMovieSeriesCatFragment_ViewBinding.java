/*
 * Copies the fragment's four view references out of the inflated layout by id and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of another type throws
 * during binding.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class FavMovieSeriesCatFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second unbind returns at once.
     */
    private FavMovieSeriesCatFragment target;

    /**
     * Each description string names its field for the error message raised when that view is
     * missing or has another type.
     */
    public FavMovieSeriesCatFragment_ViewBinding(FavMovieSeriesCatFragment favMovieSeriesCatFragment, View view) {
        this.target = favMovieSeriesCatFragment;
        favMovieSeriesCatFragment.tv_no_data_found = Utils.findRequiredViewAsType(view, R.id.tv_no_data_found, "field 'tv_no_data_found'", TextView.class);
        favMovieSeriesCatFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        favMovieSeriesCatFragment.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        favMovieSeriesCatFragment.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    }

    /**
     * Clears the bound view fields so the views are released after unbind.
     */
    @Override
    public void unbind() {
        FavMovieSeriesCatFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.tv_no_data_found = null;
        target.recyclerView = null;
        target.ll_progress = null;
        target.ll_no_data_found = null;
    }
}
