/*
 * Connects SearchPageFragment's @BindView fields to views in an inflated layout. The constructor
 * looks up each view by id, and unbind sets every field back to null. ButterKnife.bind in the
 * fragment's onCreateView creates this binding, and the fragment calls unbind in onDestroyView.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class SearchPageFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind knows whose fields to clear.
     */
    private SearchPageFragment target;

    /**
     * Utils.findRequiredViewAsType throws when an id is absent from source or the view is not of
     * the given class, so a layout mismatch fails at bind time rather than at first use.
     */
    public SearchPageFragment_ViewBinding(SearchPageFragment target, View source) {
        this.target = target;
        target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recycler_view, "field 'liveRecyclerView'", RecyclerView.class);
        target.movieRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
        target.seriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.live_channels_tab = Utils.findRequiredViewAsType(source, R.id.live_channels_tab, "field 'live_channels_tab'", TextView.class);
        target.movies_tab = Utils.findRequiredViewAsType(source, R.id.movies_tab, "field 'movies_tab'", TextView.class);
        target.series_tab = Utils.findRequiredViewAsType(source, R.id.series_tab, "field 'series_tab'", TextView.class);
        target.tv_no_record_found = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
    }

    /**
     * Clears the bound view fields so they no longer point at the views after unbind.
     */
    @Override
    public void unbind() {
        SearchPageFragment target = this.target;
        target.liveRecyclerView = null;
        target.movieRecyclerView = null;
        target.seriesRecyclerView = null;
        target.live_channels_tab = null;
        target.movies_tab = null;
        target.series_tab = null;
        target.tv_no_record_found = null;
    }
}
