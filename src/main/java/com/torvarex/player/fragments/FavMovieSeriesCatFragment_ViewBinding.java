package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class FavMovieSeriesCatFragment_ViewBinding implements Unbinder {
    public FavMovieSeriesCatFragment_ViewBinding(FavMovieSeriesCatFragment favMovieSeriesCatFragment, View view) {
        favMovieSeriesCatFragment.tv_no_data_found = Utils.findRequiredViewAsType(view, R.id.tv_no_data_found, "field 'tv_no_data_found'", TextView.class);
        favMovieSeriesCatFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        favMovieSeriesCatFragment.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        favMovieSeriesCatFragment.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    }

    /**
     * Nothing is cleared here; the fields keep pointing at the views after unbind.
     */
    @Override
    public void unbind() {
    }
}
