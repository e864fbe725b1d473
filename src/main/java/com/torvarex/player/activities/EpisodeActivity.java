/*
 * Shows the episodes of one series in a grid, using the series id passed in the launching intent.
 * onCreate either reuses EpisodeCache, when the shared AppConstants flags show that the last
 * successful load was for this same series, or calls loadEpisodes, which hands this activity to
 * CommonApi as the EpisodeCallback. The three callback methods keep AppConstants.downloadEnabled
 * and currentPage in step with the outcome. Each path ends in showEpisodes or showNoEpisodes,
 * which switch between the grid, the empty message and the progress panel.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.torvarex.player.R;
import com.torvarex.player.adapters.EpisodeAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.callbacks.EpisodeCallback;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.CommonApi;
import com.torvarex.player.utils.EpisodeCache;

import java.util.ArrayList;

public class EpisodeActivity extends AppCompatActivity implements EpisodeCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_epsiode_found)
    TextView tv_no_epsiode_found;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    EpisodeAdapter adapter;
    private Context context;
    /**
     * Defaults to 0 when the intent carries no series_id extra. It is written to
     * AppConstants.currentPage on success and compared with it in onCreate.
     */
    private int seriesId = 0;

    /**
     * Shows the message, clears downloadEnabled so a later onCreate will not take the cached path,
     * and then leaves the screen.
     */
    @Override
    public void onError(String aMessage) {
        AppHelper.showToast(context, aMessage);
        AppConstants.downloadEnabled = false;
        onBackPressed();
    }

    @Override
    public void onEpisodeMessage(String message) {
        // Clearing the flag here also stops a later launch from reusing the cache.
        AppConstants.downloadEnabled = false;
        showNoEpisodes();
    }

    @Override
    public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> aOnEpisodes) {
        // Recording success together with this seriesId is what lets onCreate reuse EpisodeCache
        // for the same series next time.
        AppConstants.downloadEnabled = true;
        AppConstants.currentPage = seriesId;
        showEpisodes(aOnEpisodes);

    }

    public void showNoEpisodes() {
        tv_no_epsiode_found.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ll_progress.setVisibility(View.GONE);
    }

    public void showEpisodes(ArrayList<EpisodeSessonModelClass> aOnEpisodes) {
        // A null or empty list goes to the empty-message state instead of showing an empty grid.
        if (aOnEpisodes != null && aOnEpisodes.size() > 0) {
            {

                tv_no_epsiode_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ll_progress.setVisibility(View.GONE);
                adapter = new EpisodeAdapter(aOnEpisodes, context);

                // The preference is compared ignoring case, and any value other than the two names
                // below falls through to the slide-in-from-bottom animation.
                String animation = AppPrefs.getMovieCatAnimation(context);

                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter adapter2 = new SlideInLeftAnimationAdapter(adapter);
                    // Each branch runs a 1000 ms slide inside a scale-in wrapper.
                    // setFirstOnly(false) makes items animate again whenever they are bound, not
                    // only the first time they appear.
                    adapter2.setDuration(1000);
                    adapter2.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter2));
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter adapter2 = new SlideInRightAnimationAdapter(adapter);
                    adapter2.setDuration(1000);
                    adapter2.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter2));

                } else {
                    AnimationAdapter adapter2 = new SlideInBottomAnimationAdapter(adapter);
                    adapter2.setDuration(1000);
                    adapter2.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter2));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showNoEpisodes();
        }
    }

    public void loadEpisodes() {
        // Progress stays visible until a callback replaces it with the grid or the empty message.
        ll_progress.setVisibility(View.VISIBLE);
        tv_no_epsiode_found.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        CommonApi commonApi = new CommonApi(context, this);
        // This activity is passed as the EpisodeCallback whose three methods above handle the
        // result.
        commonApi.loadSeriesEpisodes(seriesId,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_episode);
        // Binding must come before every view access below, because it fills the @BindView fields
        // through EpisodeActivity_ViewBinding.
        ButterKnife.bind(this);
        context = this;
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("Episodes");
        seriesId = getIntent().getIntExtra("series_id", 0);

        int colomn = AppHelper.getColumnCount(context);
        // The grid has one more column than AppHelper.getColumnCount returns, so a count of 3
        // gives a 4-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(EpisodeActivity.this, colomn + 1));
        // Reuse the cached episodes when they were loaded for this series
        if (AppConstants.currentPage == seriesId && AppConstants.downloadEnabled && EpisodeCache.getInstance().getEpisodes() != null) {
            showEpisodes(EpisodeCache.getInstance().getEpisodes());
        } else {
            // Otherwise the list is fetched again, for example when the last load was for another
            // series or ended in an error.
            loadEpisodes();
        }
    }


}
