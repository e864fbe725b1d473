/*
 * Shows the user's favourite series in a grid, read from FavSeriesDbHelper by a background
 * AsyncTask, with a new animated adapter built each time a read finishes. onCreate binds the
 * views, sets up the grid and pull-to-refresh, highlights the bottom navigation from the static
 * AppConstants.columnCount and starts the first load. A confirmed refresh and a saved sort choice
 * each call loadData again. The seriesList field is filled on the background thread and read
 * afterwards by onPostExecute on the UI thread, whose result chooses between the list and an
 * empty-state panel. Navigation taps write a section number into AppConstants.columnCount and
 * restart NewDashboardActivity, and the options popup offers home, sort and logout.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.torvarex.player.adapters.FavSeriesAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Activity whose state is held in the ButterKnife-bound views plus the list, adapter, database
 * helper and sort-dialog fields below; all view work runs on the main thread, and only the
 * database read runs in the background.
 */
public class FavSeriesSubCatActivity extends AppCompatActivity {


    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Set to this activity in onCreate and then used as the Context for the database helper,
     * adapter, preferences, dialogs and the popup menu.
     */
    private Context context;
    /**
     * Rebuilt on every successful load, so it always wraps the seriesList returned by the latest
     * read.
     */
    private FavSeriesAdapter seriesAdapter;
    /**
     * Created once in onCreate; loadSeriesFromDatabase reads favourites through it on the
     * background thread.
     */
    private FavSeriesDbHelper seriesDatabase;

    /**
     * Starts as an empty list in onCreate, is replaced wholesale by loadSeriesFromDatabase on the
     * background thread, and is read by onPostExecute afterwards on the UI thread.
     */
    private ArrayList<SeriesDataModelClass> seriesList;

    /**
     * Keeps the sort dialog so its Save and Cancel buttons, which are plain views from the
     * inflated layout rather than builder buttons, can dismiss it.
     */
    private androidx.appcompat.app.AlertDialog currentDialog;
    /**
     * Only tested for null in onKeyUp; the popup in showOptionsMenu uses a local variable of the
     * same name and leaves this field alone.
     */
    Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so anything it applies to the activity is already in effect
        // when the layout is inflated.
        AppHelper.applyTheme(this);

        setContentView(R.layout.activity_fav_series_sub_cat);
        // Must follow setContentView, because the bindings look views up in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        ll_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.series_favorites));

        seriesList = new ArrayList<>();

        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);


        seriesDatabase = new FavSeriesDbHelper(context);
        int colums = AppHelper.getColumnCount(context);
        // Uses one column more than AppHelper reports; for example, a count of 3 gives a grid of 4
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, colums + 1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);

        // Pulling down does not reload straight away: confirmRefresh asks first, and the spinner
        // keeps running until the user answers No or the reload finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                confirmRefresh();
            }
        });

        // Uses the section number that the previous screen left in AppConstants.columnCount.
        updateNavigationColors();


        // First load; the task's onPreExecute hides both the list and the empty panel and shows
        // the progress view.
        loadData();


    }


    /**
     * A non-static inner task, so it keeps a reference to the activity and can reach its views in
     * onPostExecute; lint's leak warning about this is suppressed. doInBackground returns true
     * only when the database gave a non-empty list.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Load the favourite series from the database off the UI thread
            return loadSeriesFromDatabase();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Update UI components after loading data
            ll_progress.setVisibility(View.GONE);
            // Stops the pull-to-refresh spinner whatever the outcome, which is how a confirmed
            // refresh ends.
            swipeRefreshLayout.setRefreshing(false);
            // The list is shown only when the load succeeded and returned at least one series; a
            // failed read, a null list or an empty list all show the empty-state panel instead.
            if (success && seriesList != null && seriesList.size() > 0) {
                showContent(true);
                // A fresh adapter is made per load, wrapping the seriesList just read, rather than
                // updating the previous one.
                seriesAdapter = new FavSeriesAdapter(seriesList, context, FavSeriesSubCatActivity.this);

                // Item animator with an overshoot interpolator
                SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));

                recyclerView.setItemAnimator(animator);
                // Wrap the adapter with the desired animation adapter
                String animationtype = AppPrefs.getMovieCatAnimation(context);
                // The stored animation name picks the slide direction, compared without regard to
                // case; any other value falls back to sliding in from the bottom. Each slide
                // adapter runs for 1000 ms with setFirstOnly(false), so items animate every time
                // they are bound, not just on first appearance, and it is wrapped again in
                // ScaleInAnimationAdapter so items also scale in.
                if (animationtype.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                } else if (animationtype.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                } else {
                    AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(seriesAdapter);
                    animationAdapter.setDuration(1000);
                    animationAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
                }
                // Tells the new adapter to bind all of its rows; RecyclerView has already taken it
                // through setAdapter above.
                seriesAdapter.notifyDataSetChanged();
            } else {
                showContent(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show the progress view while loading
            ll_progress.setVisibility(View.VISIBLE);
            // The list and the empty panel are both hidden here, so only the progress view shows
            // until onPostExecute reveals exactly one of them.
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
        }
    }

            /**
             * SERIAL_EXECUTOR queues loads one after another rather than running them in
             * parallel. A refresh and a sort save can each start their own task.
             */
            public void loadData () {
                // Execute the AsyncTask to load series data from the database
                new FavSeriesSubCatActivity.LoadSeriesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }

            /**
             * The Menu key is intercepted: focus moves to the movies navigation item, and the
             * event goes straight to onKeyDown or onKeyUp depending on its action, bypassing
             * super.dispatchKeyEvent. All other keys take the normal dispatch path.
             */
            @Override
            public boolean dispatchKeyEvent (KeyEvent event){
                int keyCode = event.getKeyCode();
                boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        ll_movie.requestFocus();
                        ll_movie.requestFocusFromTouch();

                        return isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
                }
                return super.dispatchKeyEvent(event);
            }

            /**
             * true shows the swipe layout and the list and hides the empty panel; false does the
             * reverse, but only when ll_no_data_found is bound, and otherwise changes nothing.
             */
            void showContent (Boolean flag){
                if (flag) {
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
             * The Menu key release is consumed by returning true after focusing ll_movie, so the
             * superclass never handles it; every other key goes to super.onKeyUp.
             */
            @Override
            public boolean onKeyUp ( int keyCode, KeyEvent event){
                // Handle the key events here
                switch (keyCode) {

                    case KeyEvent.KEYCODE_MENU:
                        // ll_movie is made focusable only when optionsMenu is set, but the focus
                        // requests below run either way.
                        if (optionsMenu != null) {
                            ll_movie.setFocusable(true);

                        }
                        ll_movie.requestFocus();
                        ll_movie.requestFocusFromTouch();
                        return true;
                }

                return super.onKeyUp(keyCode, event);
            }

            /**
             * A static class, so it holds no hidden reference to the activity; it is given the
             * view to animate, the button to restyle and a context for loading colours. The sort
             * dialog passes the same button as both view and button.
             */
            private static class ButtonFocusListener implements View.OnFocusChangeListener {

                private final View view;
                Button button;
                Context context;

                public ButtonFocusListener(View view, Button button, Context context) {
                    this.view = view;
                    this.button = button;
                    this.context = context;
                }

                /**
                 * Animates scaleX to the given value over 150 ms; ObjectAnimator starts from the
                 * view's current value, so passing 1 returns the view to normal width.
                 */
                private void animateScaleX(float scale) {
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scale);
                    scaleXAnimator.setDuration(150);
                    scaleXAnimator.start();
                }

                /**
                 * The same as animateScaleX but for scaleY; the local variable name is reused from
                 * that method.
                 */
                private void animateScaleY(float scale) {
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleY", scale);
                    scaleXAnimator.setDuration(150);
                    scaleXAnimator.start();
                }

                /**
                 * Animates only when hasFocus is true, fading the view to 0.6 alpha over 150 ms;
                 * when it is false, the view's alpha is left unchanged.
                 */
                private void animateAlpha(boolean hasFocus) {
                    if (hasFocus) {
                        float alpha = hasFocus ? 0.6f : 0.5f;
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                        alphaAnimator.setDuration(150);
                        alphaAnimator.start();
                    }
                }

                @SuppressLint({"ResourceType", "ResourceType"})
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    animateScaleX(1f); // Adjust the scale factor as needed
                    if (hasFocus) {
                        // Logs the view's tag at error level each time the view gains focus.
                        Log.e("id is", "" + view.getTag());

                        if (button == null) {
                            return;
                        }
                        button.setBackgroundResource(R.drawable.button1_drawable);

                        button.setTextColor(context.getResources().getColor(R.color.colorWhite));

                    } else {
                        animateScaleY(1f); // Adjust the scale factor as needed
                        animateAlpha(hasFocus); // Adjust the alpha value as needed
                        if (button == null) {
                            return;
                        }
                        button.setBackgroundResource(R.drawable.button2_drawable);


                        button.setTextColor(context.getResources().getColor(R.color.colorBlack));

                    }
                }
            }


            /**
             * ButterKnife routes clicks on the listed ids here. Each navigation id leaves for the
             * dashboard, iv_back goes back, and iv_option opens the options popup.
             */
            @OnClick({R.id.iv_back, R.id.ll_home, R.id.ll_live, R.id.ll_movie, R.id.ll_playlist, R.id.ll_series,
                    R.id.ll_favourites, R.id.iv_option})
            public void onclick (View view){
                switch (view.getId()) {
                    case R.id.iv_back:
                        onBackPressed();
                        break;
                    case R.id.ll_home:
                        openHomeSection();
                        break;
                    case R.id.ll_live:
                        openLiveSection();
                        break;
                    case R.id.ll_movie:
                        openMoviesSection();
                        break;
                    case R.id.ll_playlist:
                        openPlaylistSection();
                        break;
                    case R.id.ll_series:
                        openSeriesSection();
                        break;
                    case R.id.ll_favourites:
                        openFavouritesSection();
                        break;
                    case R.id.iv_option:
                        showOptionsMenu();
                        break;
                }
            }

            /**
             * Marks the navigation item matching AppConstants.columnCount. Values 1 to 4 show the
             * selected icon for movies, series, favourites or search and highlight that label
             * while the others turn grey. Value 5 only turns the home label white and keeps the
             * unselected home icon. Any other value, such as the 7 set by openLiveSection, matches
             * no branch and leaves the layout's own images and colours.
             */
            public void updateNavigationColors () {
                if (AppConstants.columnCount == 1) {
                    iv_movie.setImageResource(R.drawable.ic_movies);
                    iv_series.setImageResource(R.drawable.ic_series_unseleceted);
                    iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
                    iv_playlist.setImageResource(R.drawable.ic_search_unselected);

                    tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
                    iv_home.setImageResource(R.drawable.ic_home_unselected);
                    tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
                } else if (AppConstants.columnCount == 2) {
                    iv_movie.setImageResource(R.drawable.ic_movies_unselected);
                    iv_series.setImageResource(R.drawable.ic_series_selected);
                    iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
                    iv_playlist.setImageResource(R.drawable.ic_search_unselected);

                    tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
                    iv_home.setImageResource(R.drawable.ic_home_unselected);
                    tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
                } else if (AppConstants.columnCount == 3) {
                    iv_movie.setImageResource(R.drawable.ic_movies_unselected);
                    iv_series.setImageResource(R.drawable.ic_series_unseleceted);
                    iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
                    iv_playlist.setImageResource(R.drawable.ic_search_unselected);

                    tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
                    iv_home.setImageResource(R.drawable.ic_home_unselected);
                    tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
                } else if (AppConstants.columnCount == 4) {
                    iv_movie.setImageResource(R.drawable.ic_movies_unselected);
                    iv_series.setImageResource(R.drawable.ic_series_unseleceted);
                    iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
                    iv_playlist.setImageResource(R.drawable.ic_search_selected);

                    tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
                    iv_home.setImageResource(R.drawable.ic_home_unselected);
                    tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
                } else if (AppConstants.columnCount == 5) {
                    iv_movie.setImageResource(R.drawable.ic_movies_unselected);
                    iv_series.setImageResource(R.drawable.ic_series_unseleceted);
                    iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
                    iv_playlist.setImageResource(R.drawable.ic_search_unselected);

                    tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
                    tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
                    iv_home.setImageResource(R.drawable.ic_home_unselected);
                    tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }

            /**
             * Each section opener writes its number into the static AppConstants.columnCount
             * before starting NewDashboardActivity; that number is how the next screen learns the
             * section. CLEAR_TASK together with NEW_TASK clears the current task so the dashboard
             * becomes its root, and finish() closes this screen.
             */
            private void openMoviesSection () {
                AppConstants.columnCount = 1;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * Same path as openMoviesSection, with section number 2.
             */
            private void openSeriesSection () {
                AppConstants.columnCount = 2;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * Same path as openMoviesSection, with section number 3.
             */
            private void openFavouritesSection () {
                AppConstants.columnCount = 3;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * Same path as openMoviesSection, with section number 4.
             */
            private void openPlaylistSection () {
                AppConstants.columnCount = 4;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * Live uses section number 7, which updateNavigationColors in this activity does not
             * highlight.
             */
            private void openLiveSection () {
                AppConstants.columnCount = 7;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * Home uses section number 5, the same value the popup's home item sets.
             */
            private void openHomeSection () {
                AppConstants.columnCount = 5;
                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
                finish();
            }

            /**
             * The dialog is non-cancelable, so it closes only through a button, and each button
             * settles the spinner the pull started: No stops it if it is still running, and yes
             * starts a reload whose onPostExecute stops it.
             */
            private void confirmRefresh () {

                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
                alertDialogBuilder.setCancelable(false);
                // Setting Dialog Title
                alertDialogBuilder.setTitle("Confirm to Refreshing...");
                // Setting Icon to Dialog
                alertDialogBuilder.setIcon(R.drawable.ic_question);
                // Setting Dialog Message
                alertDialogBuilder.setMessage("Do you want to Refresh Movies from locally ?");

                // Setting Negative "NO" Button
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Checks the spinner first so that answering No while nothing is
                                // refreshing leaves the layout alone.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });

                // Setting Positive "Yes" Button
                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Clears the shared CacheManager data and empties the current list
                                // before loadData queues a fresh database read.
                                CacheManager.getInstance().setData(null);
                                seriesList.clear();
                                loadData();
                            }
                        });


                // Showing Alert Message
                alertDialogBuilder.show();
            }

            /**
             * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the
             * RestrictedApi suppression. They are used here to anchor a popup on iv_option with
             * the menu icons forced to show.
             */
            @SuppressLint("RestrictedApi")
            private void showOptionsMenu () {
                final MenuBuilder menuBuilder =
                        new MenuBuilder(context);
                MenuInflater inflater = new MenuInflater(this);
                inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
                MenuPopupHelper optionsMenu =
                        new MenuPopupHelper(context, menuBuilder, iv_option);
                optionsMenu.setForceShowIcon(true);
                // Item clicks reach onMenuItemSelected; returning true marks the item as handled,
                // and false passes on ids this switch does not know.
                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public void onMenuModeChange(MenuBuilder menu) {

                    }

                    @Override
                    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                        switch (item.getItemId()) {
                            // Home sets section number 5 and starts the dashboard without the
                            // clear-task flags that the navigation bar uses, so earlier activities
                            // stay in the task; this screen still finishes.
                            case R.id.home:
                                AppConstants.columnCount = 5;
                                Intent mainIntent = new Intent(FavSeriesSubCatActivity.this, NewDashboardActivity.class);
                                FavSeriesSubCatActivity.this.startActivity(mainIntent);
                                FavSeriesSubCatActivity.this.finish();
                                return true;
                            case R.id.sort:
                                showSortDialog();
                                return true;

                            case R.id.logout:
                                showLogoutDialog();
                                return true;

                            default:
                                return false;
                        }
                    }

                    // Builds the sort dialog from sort_alert_box. The layout has its own Save and
                    // Cancel buttons instead of builder buttons, which is why the created dialog
                    // is kept in currentDialog.
                    private void showSortDialog() {

                        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

                        alertDialog.setCancelable(true);

                        LayoutInflater inflater1 = LayoutInflater.from(FavSeriesSubCatActivity.this);
                        final View dialogView = inflater1.inflate(R.layout.sort_alert_box, null);

                        final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
                        final Button btn_save = dialogView.findViewById(R.id.btn_save);
                        final Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                        final RadioButton rg_Default = dialogView.findViewById(R.id.rb_Default);
                        final RadioButton rb_top_added = dialogView.findViewById(R.id.rb_top_added);
                        // The top-added choice is hidden, so the user can pick only default, A to
                        // Z or Z to A, although a stored "1" still checks the hidden button.
                        rb_top_added.setVisibility(View.GONE);
                        final RadioButton rb_atoz = dialogView.findViewById(R.id.rb_atoz);
                        final RadioButton rb_ztoa = dialogView.findViewById(R.id.rb_ztoa);

                        // Gives both dialog buttons the focus styling, so a focused button shows
                        // the button1 look and an unfocused one the button2 look.
                        btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, context));
                        btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, context));

                        // Stored codes map to buttons as "0" default, "1" top added, "2" A to Z
                        // and "3" Z to A; any other string reaches the shared default case and
                        // checks Default.
                        String sort = AppPrefs.getFavSort(context);
                        switch (sort) {
                            case "0":
                            default:
                                rg_Default.setChecked(true);
                                break;
                            case "1":
                                rb_top_added.setChecked(true);
                                break;
                            case "2":
                                rb_atoz.setChecked(true);
                                break;
                            case "3":
                                rb_ztoa.setChecked(true);
                                break;
                        }

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentDialog != null && currentDialog.isShowing()) {
                                    currentDialog.dismiss();
                                }
                            }
                        });
                        btn_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The choice is identified by comparing the checked button's text
                                // with string resources, not by its id. Text matching none of the
                                // three, including the Default button's, saves "0"; for example,
                                // the button whose text equals sort_atoz saves "2".
                                int selectedId = radioGroup.getCheckedRadioButtonId();

                                RadioButton radioButton = dialogView.findViewById(selectedId);

                                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                                    AppPrefs.setFavSort("1", context);
                                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                                    AppPrefs.setFavSort("2", context);
                                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                                    AppPrefs.setFavSort("3", context);
                                } else {
                                    AppPrefs.setFavSort("0", context);
                                }
                                if (currentDialog != null && currentDialog.isShowing()) {
                                    currentDialog.dismiss();
                                }

                                // Reloads the list once the new sort code has been saved.
                                loadData();
                            }
                        });

                        alertDialog.setView(dialogView);
                        // The dialog is created rather than shown by the builder, so currentDialog
                        // refers to the same instance the buttons later dismiss.
                        currentDialog = alertDialog.create();
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(currentDialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        // Attributes are copied before show but applied after it, so the shown
                        // dialog window becomes full width and wraps its content in height.
                        currentDialog.show();
                        currentDialog.getWindow().setAttributes(lp);
                        // Turns off dismissal by the back key and by outside touches after
                        // showing, overriding the builder's setCancelable(true), so only Save or
                        // Cancel close the dialog.
                        currentDialog.setCancelable(false);


                    }
                });
                // The popup appears anchored to iv_option; item clicks go to the callback set
                // above.
                optionsMenu.show();
            }

            /**
             * Runs on the task's background thread. It replaces seriesList with whatever
             * getFavoriteSeries returns and reports true only for a non-null, non-empty list. A
             * null result or any exception, which is logged, gives false, so onPostExecute shows
             * the empty panel.
             */
            public Boolean loadSeriesFromDatabase () {
                Boolean dataAvailable = false;
                try {
                    seriesList = seriesDatabase.getFavoriteSeries();
                    if (seriesList != null && seriesList.size() > 0) {
                        dataAvailable = true;
                    }
                } catch (Exception e) {
                    Log.e("FavSeriesSubCat", "Failed to load favourite series", e);
                }
                return dataAvailable;
            }

            /**
             * Uses the platform AlertDialog rather than the androidx builder used by the other
             * dialogs here. It stays cancelable; No only dismisses it, and yes passes this
             * activity's context to AppHelper.logout.
             */
            public void showLogoutDialog () {
                new AlertDialog.Builder(this, R.style.AlertDialogCustom)

                        .setCancelable(true)
                        .setTitle("Confirm to Logout...")
                        .setIcon(R.drawable.ic_question)
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AppHelper.logout(context);
                            }
                        }).show();
            }
        }
