/*
 * Loads the favourite movies from FavouritesDbHelper on a serial AsyncTask and shows them in a
 * grid wrapped in two animation adapters, or an empty-state view when there are none. The tab bar
 * and the menu's home item write a page code into the shared AppConstants.columnCount before
 * starting NewDashboardActivity, and updateTabColors reads that same field to decide which tab
 * looks selected. The sort dialog stores a code from "0" to "3" and reloads; a pull to refresh
 * first asks for confirmation, then clears the CacheManager data and reloads. FavoriteMovieAdapter
 * is given this activity so it can start a reload itself.
 */
package com.torvarex.player.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.torvarex.player.adapters.FavoriteMovieAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Screen listing the favourite movies of the current user as a poster grid. It offers sort,
 * refresh, logout and the tab bar that jumps back to the dashboard, like the favourite channels
 * screen.
 */
public class FavMoviesubCatActivity extends AppCompatActivity {
    /**
     * This activity, used for dialogs, preferences and toasts.
     */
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
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by a new adapter on each successful load.
     */
    private FavoriteMovieAdapter movieAdapter;
    /**
     * Created in onCreate and read on the background thread of LoadFavouritesTask.
     */
    private FavouritesDbHelper favouritesDbHelper;
    /**
     * Kept as a field because the save and cancel lambdas are built before create() and need the
     * dialog; they can only run after it is assigned and shown.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;
    /**
     * Written in doInBackground and read in onPostExecute.
     */
    private ArrayList<MoviesDataModelClass> favouriteMovies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_fav_movie);
        ButterKnife.bind(this);
        context = this;
        tv_title.setText(getResources().getString(R.string.movies_favorites));
        iv_search.setVisibility(View.GONE);
        // Found by id rather than through ButterKnife and given the sorry drawable once.
        GifImageView gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        favouritesDbHelper = new FavouritesDbHelper(context);
        // One more column than AppHelper reports, as on the favourite series grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, AppHelper.getColumnCount(context) + 1));
        swipeRefreshLayout.setColorSchemeResources(R.color.textColorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorAccent);
        // A pull does not reload straight away; the spinner keeps turning until the confirmation
        // dialog is answered.
        swipeRefreshLayout.setOnRefreshListener(() -> confirmRefresh());
        // Tab highlighting is set once from whatever page code the previous screen left in
        // AppConstants.columnCount.
        updateTabColors();
        startLoading();
    }

    @OnClick({R.id.iv_back, R.id.iv_option, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_live,
            R.id.ll_home})
    public void onclick(View view) {
        // Each tab writes its page code and finishes this screen; back and the options button stay
        // on it.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.ll_movie:
                openDashboard(1);
                break;
            case R.id.ll_series:
                openDashboard(2);
                break;
            case R.id.ll_favourites:
                openDashboard(3);
                break;
            case R.id.ll_live:
                openDashboard(7);
                break;
            case R.id.ll_home:
                openDashboard(5);
                break;
        }
    }

    /**
     * Shows the list or the empty-state view, never both.
     */
    void showContent(Boolean status) {
        // When false, swipeRefreshLayout is hidden too, so a pull to refresh is not possible from
        // the empty-state view.
        if (status) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            ll_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the favourites; FavoriteMovieAdapter calls it after a movie is unfavourited.
     */
    public void startLoading() {
        // SERIAL_EXECUTOR runs the tasks one after another in submission order, so reloads from
        // the sort dialog, the refresh dialog and the adapter never overlap.
        new LoadFavouritesTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * A non-static inner class so the task can reach the activity's views and fields; the lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFavouritesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query; the list and the empty view are both hidden
            // while the progress view shows.
            ll_progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs off the UI thread; the field is read back in onPostExecute, which runs on the
            // UI thread after this returns.
            favouriteMovies = favouritesDbHelper.getFavourites();
            // A null or empty result counts as failure and leads to the empty-state view.
            return favouriteMovies != null && favouriteMovies.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            ll_progress.setVisibility(View.GONE);
            // The toast appears only when the reload came from the pull gesture, whose spinner is
            // still on; reloads from sort or the adapter finish silently.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppHelper.showToast(context, "Refresh Favorite Movies successfully");
            }
            if (success) {
                showContent(true);
                // Passing the activity is what lets the adapter call startLoading after an item
                // changes.
                movieAdapter = new FavoriteMovieAdapter(favouriteMovies, context, FavMoviesubCatActivity.this);
                recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1.0f)));
                // The stored name picks the slide direction, case ignored:
                // "slideinrightanimatoradapter" gives the right-hand slide, while any other value,
                // including an empty one, falls back to sliding in from the bottom.
                String animation = AppPrefs.getMovieCatAnimation(context);
                AnimationAdapter animatorAdapter;
                if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    animatorAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    animatorAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                } else {
                    animatorAdapter = new SlideInBottomAnimationAdapter(movieAdapter);
                }
                // Each item animates for 1000 ms, and setFirstOnly(false) replays the animation
                // whenever an item is bound again, not only on first appearance.
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                // The scale adapter wraps the slide adapter, so every item both slides and scales
                // in.
                recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else {
                showContent(false);
            }
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat internals, hence the suppression;
     * they are used here so setForceShowIcon can show the menu's icons.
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
                        // Home writes page code 5 and starts the dashboard without the
                        // task-clearing flags that openDashboard uses.
                        AppConstants.columnCount = 5;
                        startActivity(new Intent(FavMoviesubCatActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.logout:
                        confirmLogout();
                        return true;
                }
                // Any other item is left unhandled.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        helper.show();
    }

    /**
     * Stores the favourites order under "favsort", which FavouritesDbHelper reads, and reloads.
     */
    private void showSortDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.rg_radiogroup);
        final Button btn_save = (Button) dialogView.findViewById(R.id.btn_save);
        final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        RadioButton rb_default = (RadioButton) dialogView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = (RadioButton) dialogView.findViewById(R.id.rb_top_added);
        // The top-added choice is hidden, yet a stored "1" still checks it below.
        rb_top_added.setVisibility(View.GONE);
        RadioButton rb_atoz = (RadioButton) dialogView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = (RadioButton) dialogView.findViewById(R.id.rb_ztoa);
        btn_save.setOnFocusChangeListener(new FocusAnimationListener(btn_save, context));
        btn_cancel.setOnFocusChangeListener(new FocusAnimationListener(btn_cancel, context));
        // Stored codes map to choices: "1" top added, "2" A to Z, "3" Z to A; any other value,
        // including one never set, checks Default.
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
        btn_cancel.setOnClickListener(view -> sortDialog.dismiss());
        btn_save.setOnClickListener(view -> {
            // The code is found by comparing the checked button's text with the string resources,
            // so it depends on the layout's labels matching them: checking the Z to A button gives
            // "3", while Default matches none and stays "0".
            RadioButton radioButton = (RadioButton) dialogView.findViewById(radioGroup.getCheckedRadioButtonId());
            String selectedSort = "0";
            if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                selectedSort = "1";
            else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                selectedSort = "2";
            else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                selectedSort = "3";
            // Saved before the reload so the next query reads the new order.
            AppPrefs.setFavSort(selectedSort, context);
            sortDialog.dismiss();
            startLoading();
        });
        builder.setView(dialogView);
        sortDialog = builder.create();
        // The width is stretched to the screen and the new attributes are set on the window after
        // show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        sortDialog.setCancelable(false);
    }

    /**
     * Cancelable, so back or a tap outside dismisses it like No; only yes calls AppHelper.logout.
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
     * Not cancelable, so the user must choose: No only stops the spinner, yes clears the cached
     * data and reloads, and the spinner then stops in onPostExecute.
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
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the CacheManager singleton's data to null drops whatever it holds before
                // the reload.
                CacheManager.getInstance().setData(null);
                startLoading();
            }
        });
        builder.show();
    }

    /**
     * Opens the dashboard on the page with this code (1 movies, 2 series, 3 favourites, 5 home,
     * 7 live) in a fresh task and closes this screen.
     */
    private void openDashboard(int page) {
        // The same shared field that updateTabColors reads.
        AppConstants.columnCount = page;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the dashboard does not
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Highlights the tab of the page this screen was opened from.
     */
    public void updateTabColors() {
        // Codes 1 to 5 select movies, series, favourites, playlist and home; a code outside that
        // range, such as the 7 written by the live tab, leaves every tab grey.
        iv_movie.setImageResource(AppConstants.columnCount == 1 ? R.drawable.ic_movies : R.drawable.ic_movies_unselected);
        iv_series.setImageResource(AppConstants.columnCount == 2 ? R.drawable.ic_series_selected : R.drawable.ic_series_unseleceted);
        iv_favourite.setImageResource(AppConstants.columnCount == 3 ? R.drawable.ic_heart_white_selected : R.drawable.ic_heart_grey_unselected);
        iv_playlist.setImageResource(AppConstants.columnCount == 4 ? R.drawable.ic_search_selected : R.drawable.ic_search_unselected);
        iv_home.setImageResource(AppConstants.columnCount == 5 ? R.drawable.ic_home_selected : R.drawable.ic_home_unselected);
        tv_movie.setTextColor(getResources().getColor(AppConstants.columnCount == 1 ? R.color.textColorPrimary : R.color.colorGrey));
        tv_series.setTextColor(getResources().getColor(AppConstants.columnCount == 2 ? R.color.textColorPrimary : R.color.colorGrey));
        tv_favourites.setTextColor(getResources().getColor(AppConstants.columnCount == 3 ? R.color.textColorPrimary : R.color.colorGrey));
        tv_playlist.setTextColor(getResources().getColor(AppConstants.columnCount == 4 ? R.color.textColorPrimary : R.color.colorGrey));
        tv_home.setTextColor(getResources().getColor(AppConstants.columnCount == 5 ? R.color.textColorPrimary : R.color.colorGrey));
    }

    /**
     * Focus feedback for the sort dialog's buttons: button1_drawable and white text when focused,
     * button2_drawable and black text otherwise.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        /**
         * The listener changes this button rather than the view passed to onFocusChange; the two
         * are the same because each button gets its own listener.
         */
        private final Button button;
        private final Context context;

        FocusAnimationListener(Button button, Context context) {
            this.button = button;
            this.context = context;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Both background and text color swap on every focus change, so focus and blur are
            // symmetric.
            button.setBackgroundResource(hasFocus ? R.drawable.button1_drawable : R.drawable.button2_drawable);
            button.setTextColor(context.getResources().getColor(hasFocus ? R.color.colorWhite : R.color.colorBlack));
        }
    }
}
