package com.torvarex.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.torvarex.player.R;

public class FavMovieSeriesCatFragment_ViewBinding implements Unbinder {
    public FavMovieSeriesCatFragment_ViewBinding(FavMovieSeriesCatFragment favMovieSeriesCatFragment, View view) {
        favMovieSeriesCatFragment.tv_no_data_found = c_2.c(view, R.id.tv_no_data_found, "field 'tv_no_data_found'", TextView.class);
        favMovieSeriesCatFragment.recyclerView = c_2.c(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        favMovieSeriesCatFragment.ll_progress = c_2.c(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        favMovieSeriesCatFragment.ll_no_data_found = c_2.c(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    }
}
