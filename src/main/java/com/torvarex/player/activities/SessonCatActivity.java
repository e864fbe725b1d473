/*
 * Lists the seasons of one series as "Sesson N" rows. onCreate reads the series_id extra and
 * reuses the episodes in the EpisodeCache singleton when AppConstants.currentPage matches that ID
 * and AppConstants.downloadEnabled is true. Otherwise it calls loadEpisodes, which clears the
 * cache and asks CommonApi to fetch the episodes. CommonApi answers through the EpisodeCallback
 * methods: a loaded list marks the ID as current and enables reuse, while a message or an error
 * turns reuse off. These static flags and the cache outlive this activity, so the outcome here
 * decides whether the next open reloads.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.torvarex.player.R;
import com.torvarex.player.adapters.CategoryAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.callbacks.EpisodeCallback;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.CommonApi;
import com.torvarex.player.utils.EpisodeCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class SessonCatActivity extends AppCompatActivity implements EpisodeCallback {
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

  private Context context;
  /**
   * Stays 0 when the intent carries no series_id; it keys both the cache check and the fetch.
   */
  private int seriesId = 0;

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
  /**
   * Rebuilt on each showEpisodes call; the RecyclerView holds it only through the animation
   * wrappers.
   */
  CategoryAdapter adapter;

  /**
   * Shows the message, disables cache reuse so the next open fetches again, and closes the screen
   * through onBackPressed.
   */
  @Override
  public void onError(String message) {
    AppHelper.showToast(context, message);
    AppConstants.downloadEnabled = false;
    onBackPressed();
  }

  /**
   * The message text is not shown; the screen switches to the no-episodes state and cache reuse is
   * disabled.
   */
  @Override
  public void onEpisodeMessage(String message) {
    AppConstants.downloadEnabled = false;
    showEmptyState();
  }

  /**
   * Records this seriesId as currentPage so the onCreate check can reuse the cache for the same
   * series.
   */
  @Override
  public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodes) {
    AppConstants.downloadEnabled = true;
    AppConstants.currentPage = seriesId;
    showEpisodes(episodes);
  }

  /**
   * Hides the list and the progress views; used for null or empty results and for server messages.
   */
  public void showEmptyState() {
    tv_no_epsiode_found.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    ll_progress.setVisibility(View.GONE);
  }

  /**
   * Turns episodes into one row per season. A HashSet removes duplicate seasons and they are then
   * sorted as numbers. For example, seasons 2, 1, 2, 10 become "Sesson 1", "Sesson 2",
   * "Sesson 10". A null or empty list shows the empty state.
   */
  public void showEpisodes(ArrayList<EpisodeSessonModelClass> episodeSessonModelClasseps) {
    if (episodeSessonModelClasseps != null && episodeSessonModelClasseps.size() > 0) {
      ArrayList<Integer> episodeNames = new ArrayList<>();
      HashSet<Integer> hashSet = new HashSet<>();
      for (int i = 0; i < episodeSessonModelClasseps.size(); i++) {
        hashSet.add(episodeSessonModelClasseps.get(i).getSeason());
      }
      hashSet.addAll(episodeNames);
      // The set has no order, so the list is sorted after copying.
      episodeNames.addAll(hashSet);

      Collections.sort(episodeNames);

      ArrayList<String> episodess = new ArrayList<>();
      for (int i = 0; i < episodeNames.size(); i++) {
        episodess.add("Sesson " + episodeNames.get(i));
      }
      tv_no_epsiode_found.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      ll_progress.setVisibility(View.GONE);
      // The adapter receives only the label strings, so a row carries no season number apart from
      // its text.
      adapter = new CategoryAdapter(episodess, context);
      String model = AppPrefs.getMovieCatAnimation(context);
      // wrap the adapter in the animation chosen in the settings
      if (model.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
        SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
        // Every branch uses 1000 ms and setFirstOnly(false), so rows animate each time they are
        // bound while scrolling, not only when they first appear.
        animatorAdapter.setDuration(1000);
        animatorAdapter.setFirstOnly(false);
        // The slide adapter is wrapped again in ScaleInAnimationAdapter, so rows both scale and
        // slide in.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
      } else if (model.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
        SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(adapter);
        animatorAdapter.setDuration(1000);
        animatorAdapter.setFirstOnly(false);
        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
      } else {
        // Any other setting value, including an unknown one, falls back to the bottom slide.
        SlideInBottomAnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
        animatorAdapter.setDuration(1000);
        animatorAdapter.setFirstOnly(false);
        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
      }
      adapter.notifyDataSetChanged();
    } else {
      showEmptyState();
    }
  }

  public void loadEpisodes() {
    ll_progress.setVisibility(View.VISIBLE);
    tv_no_epsiode_found.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    // Cleared before the request, so no earlier list stays in the cache while this series loads.
    EpisodeCache.getInstance().setEpisodes(null);
    // Results come back through this activity's EpisodeCallback methods, because the activity is
    // passed as the callback.
    new CommonApi(context, this).loadSeriesEpisodes(seriesId, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppHelper.applyTheme(this);
    setContentView(R.layout.activity_episode);
    ButterKnife.bind(this);
    context = this;
    iv_back.setVisibility(View.VISIBLE);
    tv_title.setText("Sessons");
    seriesId = getIntent().getIntExtra("series_id", 0);
    // Masking keeps only the size bits. Only SCREENLAYOUT_SIZE_LARGE gets the two-column grid, so
    // an XLARGE or NORMAL screen gets the vertical list.
    int screenLayout = getResources().getConfiguration().screenLayout;
    screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
    if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE) {
      recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    // All three conditions must hold to skip the request: the same series as the last load, a last
    // load that succeeded, and a list still in the cache.
    if (AppConstants.currentPage == seriesId && AppConstants.downloadEnabled && EpisodeCache.getInstance().getEpisodes() != null) {
      showEpisodes(EpisodeCache.getInstance().getEpisodes());
    } else {
      loadEpisodes();
    }
  }

}
