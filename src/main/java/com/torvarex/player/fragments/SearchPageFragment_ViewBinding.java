package com.torvarex.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.torvarex.player.R;

public class SearchPageFragment_ViewBinding implements Unbinder {
    public SearchPageFragment_ViewBinding(SearchPageFragment target, View source) {
        target.liveRecyclerView = c_2.c(source, R.id.live_recycler_view, "field 'liveRecyclerView'", RecyclerView.class);
        target.movieRecyclerView = c_2.c(source, R.id.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
        target.seriesRecyclerView = c_2.c(source, R.id.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.live_channels_tab = c_2.c(source, R.id.live_channels_tab, "field 'live_channels_tab'", TextView.class);
        target.movies_tab = c_2.c(source, R.id.movies_tab, "field 'movies_tab'", TextView.class);
        target.series_tab = c_2.c(source, R.id.series_tab, "field 'series_tab'", TextView.class);
        target.tv_no_record_found = c_2.c(source, R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
    }
}
