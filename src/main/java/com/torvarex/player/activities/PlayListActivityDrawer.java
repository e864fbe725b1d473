/*
 * Shows the playlists that hold at least one item, loading them off the main thread. onCreate
 * binds the views, opens PlaylistDatabase2 and starts LoadPlaylistTask. Its background step runs
 * loadPlaylists, which fills playlistsWithItems. Its main-thread step then either builds the
 * animated list adapter from that field or shows the empty state. onResume reruns the load
 * whenever the static AppConstants.parentalLock flag is set, and both back controls go to
 * NewDashboardActivity and close this screen.
 */
package com.torvarex.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import com.torvarex.player.R;
import com.torvarex.player.adapters.PlaylistCategoryAdapter2;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.MovieSeriesCategriesModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class PlayListActivityDrawer extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private PlaylistDatabase2 database;
    Context context;
    PlaylistCategoryAdapter2 adapter;
    /**
     * Replaced on every load; it holds only playlists whose item count is nonzero, and it is the
     * list the adapter receives.
     */
    ArrayList<MovieSeriesCategriesModelClass> playlistsWithItems = new ArrayList<>();
    ArrayList<MovieSeriesCategriesModelClass> allPlaylists = new ArrayList<>();

    /**
     * Reads every playlist, asks the database for each one's item count by category id and keeps
     * those with a nonzero count. For playlists with 3, 0 and 1 items, the kept list has two
     * entries and the result is true. Any exception is swallowed and yields false, because setting
     * the flag is the final step.
     */
    private Boolean loadPlaylists() {
        Boolean shouldAnimate = false;
        try {
            allPlaylists = new ArrayList<>();
            playlistsWithItems = new ArrayList<>();
            allPlaylists = database.getPlaylists();
            // A null or empty result skips filtering, which leaves playlistsWithItems empty and
            // the result false.
            if (allPlaylists != null && allPlaylists.size() > 0) {
                // keep only playlists that contain at least one item
                for (int position = 0; position < allPlaylists.size(); position++) {
                    if (database.getPlaylistItemCount(allPlaylists.get(position).getCategoryId()) != 0) {
                        playlistsWithItems.add(allPlaylists.get(position));
                    }
                }
                if (playlistsWithItems != null && playlistsWithItems.size() > 0) {
                    shouldAnimate = true;
                }
            }
        } catch (Exception playlistException) {
        }
        return shouldAnimate;
    }

    /**
     * true shows the list and hides the empty view. false does the reverse, but it returns before
     * hiding the progress row if the empty view is unbound.
     */
    void showContent(Boolean res) {
        if (res) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found == null)
                return;
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void startLoading() {
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        new LoadPlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * As an inner class the task reads the activity's views and fields directly; the annotation
     * only silences the lint leak warning.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPlaylistTask
            extends AsyncTask<Void, Void, Boolean> {

        @Override

        protected Boolean doInBackground(Void... voids) {

            try {

                // Runs on a worker thread and touches only the database and the two list fields,
                // never views.
                return loadPlaylists();

            } catch (Exception e) {

                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting visibility here matters on reloads from onResume, where an earlier empty
            // result left the no-data view showing.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }


        @Override
        protected void onPostExecute(Boolean loadPlaylistTasks) {
            super.onPostExecute(loadPlaylistTasks);
            ll_progress.setVisibility(View.GONE);
            if (loadPlaylistTasks) {
                showContent(true);
                adapter = new PlaylistCategoryAdapter2(playlistsWithItems, context, PlayListActivityDrawer.this, ll_no_data_found);
                SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(animator);
                ScaleInAnimationAdapter adapter1;
                // The stored name picks the slide direction, compared case-insensitively, and any
                // other value falls back to slide-in from the bottom. The chosen slide adapter is
                // wrapped in ScaleInAnimationAdapter, so rows slide and scale over 1000 ms.
                // setFirstOnly(false) replays the animation each time a row is bound, not only on
                // its first appearance.
                String animation = AppPrefs.getMovieCatAnimation(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    SlideInLeftAnimationAdapter adapter_run = new SlideInLeftAnimationAdapter(adapter);
                    adapter_run.setDuration(1000);
                    adapter_run.setFirstOnly(false);
                    adapter1 = new ScaleInAnimationAdapter(adapter_run);
                    recyclerView.setAdapter(adapter1);
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    SlideInRightAnimationAdapter adapter_run = new SlideInRightAnimationAdapter(adapter);
                    adapter_run.setDuration(1000);
                    adapter_run.setFirstOnly(false);
                    adapter1 = new ScaleInAnimationAdapter(adapter_run);
                    recyclerView.setAdapter(adapter1);
                } else {
                    SlideInBottomAnimationAdapter adapter_run = new SlideInBottomAnimationAdapter(adapter);
                    adapter_run.setDuration(1000);
                    adapter_run.setFirstOnly(false);
                    adapter1 = new ScaleInAnimationAdapter(adapter_run);
                    recyclerView.setAdapter(adapter1);
                }
                adapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_play_list_drawer);
        // Must follow setContentView, because before it the @BindView fields are still null.
        ButterKnife.bind(this);
        // context is set here because the database and the load below both use it.
        context = this;
        tv_title.setText(getResources().getString(R.string.playlist));
        database = new PlaylistDatabase2(context);
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        startLoading();
    }

    @OnClick({R.id.iv_back, R.id.ll_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_back:
                // Both back controls open the dashboard and finish this activity, so pressing back
                // does not return here.
                startActivity(new Intent(this, NewDashboardActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared when it is read, so each time it is set triggers one reload.
        // onResume also runs right after onCreate, so a flag already set at launch starts a second
        // load.
        if (AppConstants.parentalLock) {
            AppConstants.parentalLock = false;
            startLoading();
        }
    }
}
