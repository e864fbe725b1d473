/*
 * Shows the episodes of one season in an animated grid. onCreate reads the season name passed as
 * the "sesson_name" intent extra, sets the title and column count, then calls loadEpisodes.
 * loadEpisodes picks from the shared EpisodeCache list the episodes whose season number matches
 * the number in that name and passes them to showEpisodes. showEpisodes either builds an animated
 * adapter or, through toggleContentVisibility, shows the empty-state text; both paths hide the
 * progress view. The bound views are only usable after ButterKnife.bind, so the steps in onCreate
 * must keep their order.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.res.Configuration;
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
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.EpisodeCache;

import java.util.ArrayList;

public class SessonSubCatActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_epsiode_found)
    TextView tv_no_epsiode_found;
    @BindView(R.id.tv_title)
    TextView tv_title;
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

    EpisodeAdapter episodeAdapter;
    /**
     * Full list taken from EpisodeCache; filteredEpisodes collects the entries of the chosen
     * season and is only appended to, never cleared.
     */
    ArrayList<EpisodeSessonModelClass> episodes;
    private String sessonName = "";
    private Context context;
    ArrayList<EpisodeSessonModelClass> filteredEpisodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_episode);
        // Fills the @BindView fields from the layout inflated just above; every view access below
        // depends on this running after setContentView.
        ButterKnife.bind(this);
        context = this;
        iv_back.setVisibility(View.VISIBLE);
        // Get the sesson name from intent
        sessonName = getIntent().getStringExtra("sesson_name");

        // A missing or empty extra falls back to the generic title, and loadEpisodes then does
        // nothing, so the list is never filled.
        if (sessonName != null && !sessonName.isEmpty()) {
            tv_title.setText(sessonName);
        } else {
            tv_title.setText("Episodes");
        }
        // Only the exact large size class gets the computed column count; small, normal and
        // extra-large screens all use a fixed 3 columns.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int columnCount = AppHelper.getColumnCount(context);
            recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }

        loadEpisodes();

    }


    /**
     * Switches between the list and the empty-state text; the progress view is hidden in both
     * cases, so loading ends either way.
     */
    public void toggleContentVisibility(Boolean success) {
        if (success) {
            tv_no_epsiode_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_no_epsiode_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    public void showEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        if (episodes != null && episodes.size() > 0) {
            toggleContentVisibility(true);
            episodeAdapter = new EpisodeAdapter(episodes, context);
            String animationType = AppPrefs.getMovieCatAnimation(context);

            // The preference value picks the slide direction, compared case-insensitively; any
            // other value falls back to slide-in-from-bottom. Each slide adapter is wrapped in a
            // ScaleInAnimationAdapter, so items slide and scale together.
            if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                // With firstOnly false, items animate every time they are bound while scrolling,
                // not only on first appearance; the 1000 ms duration is set on the inner slide
                // adapter.
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
            } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                AnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
            } else {
                AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(episodeAdapter);
                animationAdapter.setDuration(1000);
                animationAdapter.setFirstOnly(false);
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
            }
            episodeAdapter.notifyDataSetChanged();
        } else {
            toggleContentVisibility(false);
        }
    }

    public void loadEpisodes() {
        if (sessonName != null && !sessonName.isEmpty()) {
            episodes = EpisodeCache.getInstance().getEpisodes();

            // Season number is taken from a name like "Sesson 2"
            String onlySesonNo = sessonName.replace("Sesson", "").trim();
            // For "Sesson 2" the replace and trim leave "2", which parses to 2; the replace is
            // case-sensitive, so other spellings stay in the string and reach parseIntOrDefault
            // unchanged.
            int sesonNo = AppHelper.parseIntOrDefault(onlySesonNo);

            // The scan keeps cache order; an episode is kept only when its getSeason() equals the
            // parsed number exactly.
            for (int i = 0; i < episodes.size(); i++) {

                if (episodes.get(i).getSeason() == sesonNo) {
                    filteredEpisodes.add(episodes.get(i));
                }
            }

            // An empty result still reaches showEpisodes, which then shows the no-episode text.
            showEpisodes(filteredEpisodes);
        }
    }


}
