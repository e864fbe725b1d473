/*
 * Drives a search screen split into live, movie and series tabs, each paired with a RecyclerView
 * of results, and nests a SearchFragment in the child container. Callers feed result lists through
 * the populate methods and toggle tabs, lists and the no-record label through the show and hide
 * methods. Clicking a tab highlights it, hides the other two lists and shows its own.
 * TabFocusListener then checks which list is visible to choose a hover or clicked background as a
 * tab gains or loses focus. The view fields are null before onCreateView binds them and after
 * onDestroyView unbinds them, which is why most helpers check for null first.
 */
package com.torvarex.player.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvarex.player.R;
import com.torvarex.player.adapters.LiveStreamAdapter;
import com.torvarex.player.adapters.MoviesAdapter;
import com.torvarex.player.adapters.SeriesAdapter;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

/**
 * Fragment with live channel, movie and series tabs and their result lists.
 * Hosts a SearchFragment in its child fragment container.
 */
public class SearchPageFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.live_channels_tab)
    TextView live_channels_tab;
    @BindView(R.id.series_tab)
    TextView series_tab;
    @BindView(R.id.movies_tab)
    TextView movies_tab;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @BindView(R.id.live_recycler_view)
    RecyclerView liveRecyclerView;
    @BindView(R.id.series_recycler_view)
    RecyclerView seriesRecyclerView;
    @BindView(R.id.movie_recycler_view)
    RecyclerView movieRecyclerView;
    /**
     * Holds the movie adapter; set by populateMovies and dropped in onDestroyView. The live
     * adapter is never kept in a field.
     */
    MoviesAdapter movieAdapter;
    /**
     * Holds the series adapter; set by populateSeries and dropped in onDestroyView.
     */
    SeriesAdapter seriesAdapter;
    private Unbinder unbinder;

    /**
     * Runs after binding in onCreateView. Each tab gets its own TabFocusListener, which holds that
     * tab as the view it scales and restyles.
     */
    private void initTabFocusListeners() {
        if (live_channels_tab != null) {
            live_channels_tab.setOnFocusChangeListener(new TabFocusListener(live_channels_tab));
        }
        if (movies_tab != null) {
            movies_tab.setOnFocusChangeListener(new TabFocusListener(movies_tab));
        }
        if (series_tab != null) {
            series_tab.setOnFocusChangeListener(new TabFocusListener(series_tab));
        }
    }

    public void showMovieRecyclerView() {
        if (movieRecyclerView != null) {
            movieRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showMoviesTab() {
        if (movies_tab != null) {
            movies_tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text before making the label visible. Does nothing while the view is unbound.
     */
    public void showNoRecordFound(String msg) {
        if (tv_no_record_found != null) {
            tv_no_record_found.setText(msg);
            tv_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    public void showSeriesRecyclerView() {
        if (seriesRecyclerView != null) {
            seriesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showSeriesTab() {
        if (series_tab != null) {
            series_tab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_page, container, false);
        // Must run before the click listeners below, because the @BindView fields stay null until
        // bind fills them. bind also fails if a required id is missing from the layout.
        unbinder = ButterKnife.bind(this, rootView);
        movies_tab.setOnClickListener(this);
        series_tab.setOnClickListener(this);
        live_channels_tab.setOnClickListener(this);

        FrameLayout fl = (FrameLayout) rootView.findViewById(R.id.child_fragment_container);
        // A SearchFragment is added only when child_fragment_container does not already hold one,
        // so a retained or restored instance is reused.
        if (getChildFragmentManager().findFragmentById(R.id.child_fragment_container) == null) {
            SearchFragment searchFrag = new SearchFragment();
            FragmentTransaction childFragmentManager = getChildFragmentManager().beginTransaction();
            childFragmentManager.add(R.id.child_fragment_container, searchFrag);
            childFragmentManager.commit();
        }

        initTabFocusListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so later show, hide or highlight calls do nothing
        // instead of touching destroyed views. Clearing unbinder stops a second onDestroyView from
        // unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The adapters go with the views; the next populateMovies or populateSeries call creates
        // new ones.
        movieAdapter = null;
        seriesAdapter = null;
    }

    public void hideLiveRecyclerView() {
        if (liveRecyclerView != null) {
            liveRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideLiveTab() {
        if (live_channels_tab != null) {
            live_channels_tab.setVisibility(View.GONE);
        }
    }

    public void hideMovieRecyclerView() {
        if (movieRecyclerView != null) {
            movieRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideMoviesTab() {
        if (movies_tab != null) {
            movies_tab.setVisibility(View.GONE);
        }
    }

    public void hideNoRecordFound() {
        if (tv_no_record_found != null) {
            tv_no_record_found.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case highlights its tab, hides the other two lists and then shows its own, so
        // only the chosen list stays visible. Ids other than the three tabs do nothing, and the
        // no-record label and tab visibility are left unchanged.
        switch (v.getId()) {
            case R.id.live_channels_tab:
                highlightLiveTab();
                hideMovieRecyclerView();
                hideSeriesRecyclerView();
                showLiveRecyclerView();
                return;
            case R.id.movies_tab:
                highlightMoviesTab();
                hideLiveRecyclerView();
                hideSeriesRecyclerView();
                showMovieRecyclerView();
                return;
            case R.id.series_tab:
                highlightSeriesTab();
                hideLiveRecyclerView();
                hideMovieRecyclerView();
                showSeriesRecyclerView();
                return;
            default:
                return;
        }
    }

    public void hideSeriesRecyclerView() {
        if (seriesRecyclerView != null) {
            seriesRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideSeriesTab() {
        if (series_tab != null) {
            series_tab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1 && grantResults.length > 0) {
                int result = grantResults[0];
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each of the three highlight methods gives its tab the clicked background and resets the
     * other two to the plain one, so only one tab looks selected.
     */
    public void highlightLiveTab() {
        if (live_channels_tab != null) {
            live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
        }
        if (movies_tab != null) {
            movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
        if (series_tab != null) {
            series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
    }

    public void highlightMoviesTab() {
        if (movies_tab != null) {
            movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
        }
        if (live_channels_tab != null) {
            live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
        if (series_tab != null) {
            series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
    }

    public void highlightSeriesTab() {
        if (series_tab != null) {
            series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
        }
        if (live_channels_tab != null) {
            live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
        if (movies_tab != null) {
            movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
        }
    }

    /**
     * A null or empty list leaves the live list as it was, including any earlier adapter.
     * Otherwise the list gets a two-column grid with item animations off and a new
     * LiveStreamAdapter. Any exception is swallowed, such as the one from calling setLayoutManager
     * on a null liveRecyclerView after unbind.
     */
    public void populateLiveChannels(ArrayList<LiveStreamDBModel> liveStreamsList) {
        try {
            if (liveStreamsList != null && liveStreamsList.size() > 0) {
                androidx.recyclerview.widget.GridLayoutManager mLayoutManager =
                        new androidx.recyclerview.widget.GridLayoutManager(getContext(), 2);
                liveRecyclerView.setLayoutManager(mLayoutManager);
                liveRecyclerView.setItemAnimator(null);
                LiveStreamAdapter liveStreamAdapter = new LiveStreamAdapter(liveStreamsList, getContext());
                liveRecyclerView.setAdapter(liveStreamAdapter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same pattern as populateLiveChannels, but uses a four-column grid and keeps the
     * adapter in movieAdapter. Null or empty input changes nothing, and exceptions are swallowed.
     */
    public void populateMovies(ArrayList<MoviesDataModelClass> movies) {
        try {
            if (movies != null && movies.size() > 0) {
                androidx.recyclerview.widget.GridLayoutManager gridLayoutManager =
                        new androidx.recyclerview.widget.GridLayoutManager(getContext(), 4);
                movieRecyclerView.setLayoutManager(gridLayoutManager);
                movieRecyclerView.setItemAnimator(null);
                movieAdapter = new MoviesAdapter(movies, getContext());
                movieRecyclerView.setAdapter(movieAdapter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirrors populateMovies for series, storing the adapter in seriesAdapter.
     */
    public void populateSeries(ArrayList<SeriesDataModelClass> series) {
        try {
            if (series != null && series.size() > 0) {
                androidx.recyclerview.widget.GridLayoutManager gridLayoutManager =
                        new androidx.recyclerview.widget.GridLayoutManager(getContext(), 4);
                seriesRecyclerView.setLayoutManager(gridLayoutManager);
                seriesRecyclerView.setItemAnimator(null);
                seriesAdapter = new SeriesAdapter(series, getContext());
                seriesRecyclerView.setAdapter(seriesAdapter);
            }
        } catch (Exception ignored) {
        }
    }

    public void showLiveRecyclerView() {
        if (liveRecyclerView != null) {
            liveRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showLiveTab() {
        if (live_channels_tab != null) {
            live_channels_tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each instance keeps the tab it was built for in view and branches on that view's tag. It
     * reads the fragment's list fields to decide which background the tab gets.
     */
    @SuppressLint("ResourceType")
    private class TabFocusListener implements View.OnFocusChangeListener {
        private final View view;

        public TabFocusListener(View view) {
            this.view = view;
        }

        /**
         * Each scale helper starts its own 150 ms ObjectAnimator on the stored view. Calling the X
         * and Y helpers back to back runs both animations together.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // When focus is gained, a null view or null tag ends the handler with no change.
            if (hasFocus) {
                View view = this.view;
                if (view == null || view.getTag() == null) {
                    return;
                }
                // Tag "10" restyles live_channels_tab: it gets the hover_clicked variant when the
                // live list is visible, as after clicking that tab, and plain hover otherwise.
                // Tags "11" and "12" do the same for the movie and series tabs.
                if (this.view.getTag().equals("10")) {
                    androidx.recyclerview.widget.RecyclerView recyclerView = liveRecyclerView;
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                        live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover_clicked);
                        return;
                    } else {
                        live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover);
                        return;
                    }
                } else if (this.view.getTag().equals("11")) {
                    androidx.recyclerview.widget.RecyclerView recyclerView2 = movieRecyclerView;
                    if (recyclerView2 != null && recyclerView2.getVisibility() == View.VISIBLE) {
                        movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover_clicked);
                        return;
                    } else {
                        movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover);
                        return;
                    }
                } else if (this.view.getTag().equals("12")) {
                    androidx.recyclerview.widget.RecyclerView recyclerView3 = seriesRecyclerView;
                    if (recyclerView3 != null && recyclerView3.getVisibility() == View.VISIBLE) {
                        series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover_clicked);
                        return;
                    } else {
                        series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_hover);
                        return;
                    }
                } else {
                    // Any other non-null tag gets no background change and is scaled up instead.
                    // For example, tag "5" animates scaleX and scaleY to 1.15.
                    animateScaleX(1.15f);
                    animateScaleY(1.15f);
                    return;
                }
            } else if (!hasFocus && this.view != null) {
                if (this.view.getTag() == null) {
                    return;
                }
                // fVal stays at 1.0 on this path, so any tagged view animates back to normal size,
                // undoing the 1.15 scale applied on focus gain.
                float fVal = 1.0f;
                if (hasFocus) {
                    fVal = 1.09f;
                }
                animateScaleX(fVal);
                animateScaleY(fVal);
                // The tab whose list is visible returns to the clicked background and the others
                // to the plain one, matching what the highlight methods set. A tag other than
                // "10", "11" or "12" only gets the scale reset.
                if (this.view.getTag() != null && this.view.getTag().equals("10")) {
                    androidx.recyclerview.widget.RecyclerView recyclerView4 = liveRecyclerView;
                    if (recyclerView4 != null && recyclerView4.getVisibility() == View.VISIBLE) {
                        live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
                        return;
                    } else {
                        live_channels_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
                        return;
                    }
                } else if (this.view.getTag() != null && this.view.getTag().equals("11")) {
                    androidx.recyclerview.widget.RecyclerView recyclerView5 = movieRecyclerView;
                    if (recyclerView5 != null && recyclerView5.getVisibility() == View.VISIBLE) {
                        movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
                        return;
                    } else {
                        movies_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
                        return;
                    }
                } else if (this.view.getTag() == null || !this.view.getTag().equals("12")) {
                    return;
                } else {
                    androidx.recyclerview.widget.RecyclerView recyclerView6 = seriesRecyclerView;
                    if (recyclerView6 != null && recyclerView6.getVisibility() == View.VISIBLE) {
                        series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background_clicked);
                        return;
                    } else {
                        series_tab.setBackgroundResource(R.drawable.episode_cast_tab_background);
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }
}
