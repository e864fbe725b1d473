/*
 * Shows one playlist's movies and series in a grid, with bottom tabs that jump back into the
 * dashboard. onCreate binds the views, reads the playlist id and sets up the grid, then calls
 * refreshList. refreshList queries PlaylistDatabase2 on every call and swaps in a new adapter. A
 * tab click stores its page number in the shared static AppConstants.columnCount, then starts the
 * dashboard in a cleared task and finishes this screen.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.adapters.MovieSubCatAdapter;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * The movies and series of one playlist, opened from the playlists screen with the extras
 * "CategeoryId" (the playlist id) and "categoryName". MovieSubCatAdapter calls refreshList after
 * removing an item.
 */
public class PlayListSubCatActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_sort_big)
    ImageView iv_sort_big;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_home)
    ImageView iv_home;

    /**
     * Set in onCreate. refreshList builds its database helper and adapter with it, so refreshList
     * must not run before onCreate.
     */
    Context context;
    /**
     * Holds the playlist id from the "CategeoryId" extra. It is null when the extra is absent.
     */
    String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_play_list_sub_cat);
        // This must come after setContentView, because the bound views are looked up in the
        // inflated layout and would not be found before it.
        ButterKnife.bind(this);
        context = this;
        categoryId = getIntent().getStringExtra("CategeoryId");
        tv_title.setText(getIntent().getStringExtra("categoryName"));
        // The grid gets one column more than the app-wide count. For example, a count of 3 gives a
        // 4-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, AppHelper.getColumnCount(context) + 1));
        refreshList();
    }

    /**
     * Reloads the playlist's items; an empty playlist shows the no-data view instead of the list.
     */
    public void refreshList() {
        // A new database helper is built on each call, so a refresh after a removal reads the
        // current rows.
        ArrayList<MovieSeriesDataModelClass> items = new PlaylistDatabase2(context).getMoviesByCategory(categoryId);
        if (items.size() > 0) {
            // A new adapter replaces the old one instead of updating it. It receives this activity
            // so it can call refreshList back.
            recyclerView.setAdapter(new MovieSubCatAdapter(items, context, this));
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An id bound here that has no case in the switch falls through, and its click does nothing.
     */
    @OnClick({R.id.iv_option, R.id.iv_sort_big, R.id.iv_back, R.id.ll_movie, R.id.ll_favourites, R.id.ll_playlist,
            R.id.ll_series, R.id.ll_home})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves this screen as the system back key would.
                onBackPressed();
                break;
            // The tabs open the dashboard on their page: 1 Movies, 2 Series, 3 Favourites, 4 the
            // playlist tab's page, 5 Home.
            case R.id.ll_movie:
                openDashboard(1);
                break;
            case R.id.ll_series:
                openDashboard(2);
                break;
            case R.id.ll_favourites:
                openDashboard(3);
                break;
            case R.id.ll_playlist:
                openDashboard(4);
                break;
            case R.id.ll_home:
                openDashboard(5);
                break;
        }
    }

    /**
     * The page number is passed through the static AppConstants.columnCount rather than as an
     * intent extra.
     */
    private void openDashboard(int page) {
        AppConstants.columnCount = page;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
        // dashboard starts, so back from the dashboard does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
