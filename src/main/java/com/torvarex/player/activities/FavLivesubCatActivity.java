/*
 * Shows the user's favourite live channels in a vertical list, with each row carrying the
 * programme airing now and its progress. onCreate binds the views and starts LoadFavouritesTask.
 * Its background step, fetchFavourites, either reuses the list held by FavLiveRefresher or
 * rebuilds it from the favourites table, the stored streams and the EPG entries at the current
 * time, then stores it back there. Its UI step picks a row animation and sets the adapter, or
 * shows the empty state. The sort dialog and swipe-to-refresh notify FavLiveRefresher and queue
 * another load on the same serial executor, while the tab handlers set AppConstants.columnCount
 * and restart the dashboard in a new task.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavLiveAdapter;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;
import com.torvarex.player.utils.EpgCalculator;
import com.torvarex.player.utils.FavLiveRefresher;
import com.torvarex.player.utils.TimeZoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class FavLivesubCatActivity extends AppCompatActivity {
    /**
     * Raw favourite rows read from FavoriteLiveDatabase; fetchFavourites fills in their EPG
     * channel ids before copying them into display rows.
     */
    private ArrayList<LiveDataModelClass> liveDataList;
    private Context context;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read by onKeyUp to decide whether to make the movie tab focusable.
     */
    Menu menu;
    /**
     * Rebuilt on each successful load; the RecyclerView holds it wrapped in two animation adapters
     * rather than directly.
     */
    private FavLiveAdapter streamAdapter;
    private FavoriteLiveDatabase favouriteDbHelper;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept so the Save and Cancel handlers can dismiss the dialog they belong to.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;
    /**
     * Display rows built by the last rebuild in fetchFavourites, replaced by a new list on each
     * rebuild.
     */
    ArrayList<LiveStreamDBModel> streamList = new ArrayList<>();
    /**
     * Opened during each rebuild; it supplies both the EPG id for a stream id and the EPG entries
     * at a given time.
     */
    LiveDatabase watchHistoryDb;
    /**
     * EPG entries airing at the moment of the last rebuild; null until fetchFavourites first takes
     * the database path.
     */
    ArrayList<EpgEntry> cachedRecords = null;

    /**
     * All layout setup has to finish before loadFavourites, since the task's onPreExecute touches
     * the progress, list and empty views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_movie);
        ButterKnife.bind(this);
        context = this;
        tv_title.setText(getResources().getString(R.string.live_favorites));
        iv_search.setVisibility(View.GONE);
        liveDataList = new ArrayList<>();
        GifImageView gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        favouriteDbHelper = new FavoriteLiveDatabase(context);
        AppHelper.getColumnCount(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull does not reload at once; it asks first, and the spinner keeps turning until the
        // user answers No or the load ends.
        swipeRefreshLayout.setOnRefreshListener(() -> confirmRefresh());
        // The tab highlight follows the global column code set by whichever screen opened this
        // one, not this screen's own content.
        updateTabColors();
        loadFavourites();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu != null) {
                ll_movie.setFocusable(true);
            }
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * One handler for the back arrow, the options icon and the five tabs; any other id does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_option, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_live,
            R.id.ll_home})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.ll_series:
                openSeries();
                break;
            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_live:
                openLive();
                break;
            case R.id.ll_home:
                openHome();
                break;
        }
    }

    /**
     * true shows the list and hides the empty view; false does the reverse, but only when the
     * empty-state view is bound.
     */
    void showContent(Boolean status) {
        if (status) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            if (ll_no_data_found != null) {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call makes a new task, since an AsyncTask instance can run only once.
     */
    public void loadFavourites() {
        // SERIAL_EXECUTOR runs loads one after another. A load started from the sort dialog or
        // refresh waits for one still running from onCreate, so the later load sets the adapter.
        new LoadFavouritesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * An inner class, so it reads and writes the activity's fields directly; onPreExecute and
     * onPostExecute run on the UI thread, doInBackground on a worker.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFavouritesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return fetchFavourites();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            ll_progress.setVisibility(View.GONE);
            // Only a load started from the pull gesture has the spinner running, so loads from
            // onCreate or the sort dialog show no toast.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppHelper.showToast(context, "Refresh Favorite Movies successfully");
            }
            // A false result, a null list or an empty list all lead to the empty-state view. So
            // does any exception, since fetchFavourites logs it and returns false.
            if (success && favouriteStreams != null && favouriteStreams.size() > 0) {
                // A new adapter is built on every success rather than the old one being updated,
                // so the list always reflects favouriteStreams as it is now.
                showContent(true);
                streamAdapter = new FavLiveAdapter(favouriteStreams, context, FavLivesubCatActivity.this);
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
                recyclerView.setItemAnimator(overshootItemAnimator);
                // The preference is matched ignoring case: "SlideInLeftAnimatorAdapter" slides
                // rows in from the left, "SlideInRightAnimatorAdapter" from the right, and any
                // other value, unknown ones included, from the bottom. Each choice is then wrapped
                // in a scale-in adapter.
                String animation = AppPrefs.getMovieCatAnimation(context);
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(streamAdapter);
                    animatorAdapter.setDuration(1000);
                    // Each item animates for 1000 ms, and with first-only off, rows animate again
                    // every time they scroll back into view, not only when first shown.
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(streamAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(streamAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }
                streamAdapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }
    }

    /**
     * Shared between the worker and the UI thread: fetchFavourites assigns it and onPostExecute
     * reads it to build the adapter.
     */
    private ArrayList<LiveStreamDBModel> favouriteStreams = new ArrayList<>();
    /**
     * Returns true when there is at least one row to show. A non-empty list already held by
     * FavLiveRefresher is used as is, and rows are rebuilt from the databases only otherwise. Any
     * exception is logged and gives false, so the screen shows the empty state.
     */
    public Boolean fetchFavourites() {
        try {
            favouriteStreams = FavLiveRefresher.getInstance().getFavourites();
            if (favouriteStreams != null && favouriteStreams.size() > 0) {
                return true;
            }
            // Rebuild path; streamList starts fresh each time, so rows from an earlier rebuild
            // don't pile up.
            liveDataList = favouriteDbHelper.getFavorites();
            streamList = new ArrayList<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(TimeZoneUtils.getTimeZoneId()));
            LocalDateTime localDateTime = LocalDateTime.now();
            DateTime dateTime = localDateTime.toDateTime();
            // The current time in epoch milliseconds is shifted by the EPG offset. For example, a
            // time of 1,000,000 ms with an offset of 3,600,000 gives the string "4600000", which
            // picks the programmes airing then.
            String timeStamp = String.valueOf(dateTime.getMillis() + EpgCalculator.getTimeOffset(context));
            watchHistoryDb = new LiveDatabase(this);
            // One query covers all channels; the loop below matches each row against this list
            // instead of querying per channel.
            cachedRecords = watchHistoryDb.getEpgAtTime(null, timeStamp);

            // The favourites table keeps no EPG id, so each favourite takes it from its stored
            // live stream. The rows are filled as the live lists fill them: num is the stream id
            // that plays, added the category id, categoryId the programme title and position the
            // progress.
            for (int i = 0; i < liveDataList.size(); i++) {
                // The EPG id is looked up by the favourite's stream id and written back to the
                // favourite row; a null result makes the inner loop below skip the EPG match for
                // that row.
                liveDataList.get(i).setEpgChannelId(watchHistoryDb.getEpgChannelId(liveDataList.get(i).getStreamId()));
                LiveStreamDBModel streamList1 = new LiveStreamDBModel();
                streamList1.setNum(liveDataList.get(i).getStreamId());
                streamList1.setName(liveDataList.get(i).getName());
                streamList1.setStreamType(liveDataList.get(i).getStreamType());
                streamList1.setStreamId(liveDataList.get(i).getNum());
                streamList1.setStreamIcon(liveDataList.get(i).getStreamIcon());
                streamList1.setEpgChannelId(liveDataList.get(i).getEpgChannelId());
                streamList1.setAdded(liveDataList.get(i).getCategoryId());
                streamList1.setCustomSid(liveDataList.get(i).getCustomSid());
                streamList1.setTvArchive(liveDataList.get(i).getTvArchive());
                streamList1.setDirectSource(liveDataList.get(i).getDirectSource());
                streamList1.setTvArchiveDuration(liveDataList.get(i).getTvArchiveDuration());
                // attach the channel's current EPG entry and its remaining progress
                for (int j = 0; j < cachedRecords.size(); j++) {
                    if (liveDataList.get(i).getEpgChannelId() != null && liveDataList.get(i).getEpgChannelId().equals(cachedRecords.get(j).getChannelId())) {
                        // Start and stop are parsed as long numbers; a value that does not parse
                        // throws, and the whole load ends in the catch with false.
                        Long startMilis = Long.parseLong(cachedRecords.get(j).getStart());
                        Long endMilis = Long.parseLong(cachedRecords.get(j).getStop());
                        int progress = EpgCalculator.getProgress(startMilis, endMilis, context);
                        // Turns the elapsed share into the remaining share, so a getProgress
                        // result of 30 is stored as 70, while 0 stays 0 instead of becoming 100.
                        // Only the first matching EPG entry is used, because the break ends the
                        // search.
                        if (progress != 0) {
                            progress = 100 - progress;
                        }
                        streamList1.setCategoryId(cachedRecords.get(j).getTitle());
                        streamList1.setPosition(progress);
                        break;
                    }
                }
                streamList.add(streamList1);
                // The shared cache is written after every row, so favouriteStreams holds what
                // FavLiveRefresher returns for the rows built so far. With no favourites the loop
                // never runs, and favouriteStreams stays as first read.
                FavLiveRefresher.getInstance().saveFavourites(streamList);
                favouriteStreams = FavLiveRefresher.getInstance().getFavourites();
            }
            // An empty favourites table, or a cache that returns nothing, ends here with false and
            // the empty-state view.
            if (favouriteStreams != null && favouriteStreams.size() > 0) {
                FavLiveRefresher.getInstance().saveFavourites(favouriteStreams);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            Log.e("FavLivesubCatActivity", "fetchFavourites failed", ex);
        }
        return false;
    }

    /**
     * MenuBuilder and MenuPopupHelper are library-internal classes, hence the lint suppression;
     * they are used so that setForceShowIcon can show the menu icons.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        final MenuBuilder popup = new MenuBuilder(context);
        new MenuInflater(this).inflate(R.menu.menu_subcatactivity, popup);
        MenuPopupHelper helper = new MenuPopupHelper(context, popup, iv_option);
        helper.setForceShowIcon(true);
        popup.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        // Code 5 marks the home tab for the dashboard, which reads this global
                        // value.
                        AppConstants.columnCount = 5;
                        goToHomeActivity();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.logout:
                        confirmLogout();
                        return true;
                }
                // Unknown items return false so that the menu system may handle them.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        helper.show();
    }

    /**
     * Unlike the tab handlers, this starts the dashboard without clearing the task; finish removes
     * this screen from the back stack.
     */
    private void goToHomeActivity() {
        Intent intent = new Intent(FavLivesubCatActivity.this, NewDashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a non-cancelable sort dialog. The current choice is read from AppPrefs as a code: "1"
     * top added, "2" A to Z, "3" Z to A, and any other value the default. Save maps the checked
     * button back to a code by its label text, then reloads.
     */
    private void showSortDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        LayoutInflater layoutInflater = LayoutInflater.from(FavLivesubCatActivity.this);
        @SuppressLint("InflateParams")
        final View dialogView = layoutInflater.inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        RadioButton rb_default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // The top-added option is hidden, but it is still checked when the stored code is "1", so
        // Save keeps that code unless the user picks another.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);
        btn_save.setOnFocusChangeListener(new FocusAnimationListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new FocusAnimationListener(btn_cancel, btn_cancel, context));

        switch (AppPrefs.getFavSort(context)) {
            case "1":
                rb_top_added.setChecked(true);
                break;
            case "2":
                rb_atoz.setChecked(true);
                break;
            case "3":
                rb_ztoa.setChecked(true);
                break;
            default:
                rb_default.setChecked(true);
                break;
        }
        btn_cancel.setOnClickListener(view -> {
            if (sortDialog != null && sortDialog.isShowing())
                sortDialog.dismiss();
        });
        btn_save.setOnClickListener(view -> {
            // The code is found by comparing the checked button's label with the string resources;
            // a label that matches none keeps "0", the default.
            int SelectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) dialogView.findViewById(SelectedId);
            String selectedSort = "0";
            if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                selectedSort = "1";
            else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                selectedSort = "2";
            else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                selectedSort = "3";
            // The new code is stored before the notifications go out and the reload is queued.
            AppPrefs.setFavSort(selectedSort, context);
            if (sortDialog != null && sortDialog.isShowing()) {
                sortDialog.dismiss();
            }
            // Both notifications carry null, and both are sent before a new load is queued on the
            // serial executor.
            RefreshNotifier.getInstance().post(null);
            FavLiveRefresher.getInstance().notifyChange(null);
            loadFavourites();
        });
        builder.setView(dialogView);
        sortDialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes, then widens them to the full screen
        // width; they are applied after show, so they reach the window that is shown.
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        // Because the dialog is not cancelable, back or an outside tap can't close it; only Save
        // or Cancel can.
        sortDialog.setCancelable(false);
    }

    /**
     * Yes hands logout to AppHelper; No only closes the dialog.
     */
    public void confirmLogout() {
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppHelper.logout(context);
                    }
                }).show();
    }

    /**
     * Shown by the pull gesture. It can't be cancelled, so one of the buttons always runs, and the
     * spinner is stopped either by No or by the end of the load that Yes starts.
     */
    private void confirmRefresh() {
        final androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setTitle("Confirm to Refreshing...");
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage("Do you want to Refresh Movies from locally ?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No stops the spinner that the pull started, without reloading.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the cached data, then queues the clear of liveDataList on the serial
                // executor, so it runs after any load still in progress and before the load queued
                // next.
                CacheManager.getInstance().setData(null);
                FavLiveRefresher.getInstance().notifyChange(null);
                AsyncTask.SERIAL_EXECUTOR.execute(() -> liveDataList.clear());
                loadFavourites();
            }
        });
        builder.show();
    }

    /**
     * Code 1 selects the movie tab on the dashboard; clear-task plus new-task starts the dashboard
     * as the only screen in a fresh task.
     */
    private void openMovies() {
        AppConstants.columnCount = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same as openMovies with code 2, the series tab.
     */
    private void openSeries() {
        AppConstants.columnCount = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same as openMovies with code 3, the favourites tab.
     */
    private void openFavourites() {
        AppConstants.columnCount = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same as openMovies with code 7, the live tab.
     */
    private void openLive() {
        AppConstants.columnCount = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Same as openMovies with code 5, the home tab, which the options menu's home item also sets.
     */
    private void openHome() {
        AppConstants.columnCount = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Highlights the tab named by AppConstants.columnCount: 1 movies, 2 series, 3 favourites, 4
     * playlist, 5 home. Codes 1 to 4 fall through to grey out home, and 5 returns after lighting
     * home. Any other code, such as 7, returns early and changes nothing.
     */
    public void updateTabColors() {
        if (AppConstants.columnCount == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (AppConstants.columnCount == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_selected);
            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            return;
        } else {
            return;
        }
        // Reached only for codes 1 to 4.
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Focus effect for the sort dialog's buttons: swaps the background and text colour when focus
     * changes, and resets the scale. It holds the context only to read colours.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;
        Context context;
        Button button;

        public FocusAnimationListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * Animates over 150 ms to an absolute scale, starting from whatever scale the view has.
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

        /**
         * Runs only when hasFocus is true, and then targets an alpha of 0.6 over 150 ms.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnimation.setDuration(150);
                alphaAnimation.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            // Horizontal scale is reset on every change; vertical scale and alpha are touched only
            // on focus loss.
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + view.getTag());
                // When no button was given, only the animation runs.
                if (button == null) {
                    return;
                }
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (button == null) {
                    return;
                }
                button.setBackgroundResource(R.drawable.button2_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }
}
