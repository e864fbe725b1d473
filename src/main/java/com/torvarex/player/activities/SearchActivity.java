/*
 * Search screen with three tab labels and three result lists. Tapping the movies or series tab
 * highlights that tab and leaves only its list visible. Only those two tabs get a listener, so the
 * live channels tab has no click handling here. The first back press only hides the soft keyboard,
 * and every later press goes through the default back handling.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set on the first back press and never reset, so only the first press in the screen's life is
     * held back.
     */
    boolean backPressedOnce = false;
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;

    @BindView(R.id.movies_tab)
    TextView movies_tab;
    @BindView(R.id.series_tab)
    TextView series_tab;
    @BindView(R.id.live_channels_tab)
    TextView live_channels_tab;

    @BindView(R.id.movieRecyclerView)
    RecyclerView movieRecyclerView;
    @BindView(R.id.seriesRecyclerView)
    RecyclerView seriesRecyclerView;
    @BindView(R.id.liveRecyclerView)
    RecyclerView liveRecyclerView;

    /**
     * The null checks let these helpers run even when a view is absent from the layout.
     */
    public void hideLiveChannels() {
        if (liveRecyclerView != null) {
            liveRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideMovies() {
        if (movieRecyclerView != null) {
            movieRecyclerView.setVisibility(View.GONE);
        }
    }

    public void hideSeries() {
        if (seriesRecyclerView != null) {
            seriesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the movies tab with the "clicked" background and puts the plain background on the
     * other two tabs. Exactly one tab looks selected afterwards.
     */
    public void selectMoviesTab() {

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

    public void selectSeriesTab() {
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

    public void showMovies() {
        if (movieRecyclerView != null) {
            movieRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showSeries() {
        if (seriesRecyclerView != null) {
            seriesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the soft keyboard.
        if (backPressedOnce)
            super.onBackPressed();
        else {
            // Set before the focus check, so the second press leaves the screen even when the
            // first found no focused view and hid nothing.
            backPressedOnce = true;
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 hides the keyboard regardless of how it was shown.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the movies and series tabs register this listener, and any other id falls through
        // without effect. Each case hides the other two lists before showing its own.
        switch (v.getId()) {
            case R.id.movies_tab:
                selectMoviesTab();
                hideLiveChannels();
                hideSeries();
                showMovies();
                break;
            case R.id.series_tab:
                selectSeriesTab();
                hideLiveChannels();
                hideMovies();
                showSeries();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must come after `setContentView` and before the listener calls, because the tab fields
        // stay null until binding.
        ButterKnife.bind(this);
        movies_tab.setOnClickListener(this);
        series_tab.setOnClickListener(this);
    }

    /**
     * Only request code 1 is looked at. Its first grant result is read, and nothing else is done
     * with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            if (requestCode == 1) {
                if (grantResults.length > 0) {
                    int permissionResult = grantResults[0];
                }
            }

        } catch (Exception e) {
            // Errors while reading the result are ignored.
        }

    }



}
