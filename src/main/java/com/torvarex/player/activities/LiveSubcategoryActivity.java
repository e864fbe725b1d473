/*
 * Shows the live channels of one category, or of every category when opened with the search
 * action, in a vertical list with a search bar, an options menu and a bottom tab bar. onCreate
 * binds the views, works out the category from the intent, wires the search watcher and D-pad
 * focus routes, then calls loadStreamsAsync. That task reads the category's rows and the programme
 * guide entries for the current time from LiveDatabase on a pool thread, joins each channel to its
 * first matching guide entry, and hands the resulting liveStreamList to a new LiveStreamAdapter on
 * the UI thread. Tab clicks and the options menu leave for NewDashboardActivity after writing the
 * tab number to the shared AppConstants.columnCount, which updateTabSelection also reads.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import com.torvarex.player.R;
import com.torvarex.player.adapters.LiveStreamAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;
import com.torvarex.player.utils.EpgCalculator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * The activity itself is the Context used for the database, preferences and dialogs, held in
 * context once onCreate has run.
 */
public class LiveSubcategoryActivity extends AppCompatActivity {

    private Context context;
    /**
     * Stays null until the first successful load; every filter call checks for null, so typing
     * before the list arrives does nothing.
     */
    LiveStreamAdapter adapter;

    /**
     * Set by showSortDialog just before the dialog is shown, and read by the Save and Cancel
     * listeners to close that same dialog.
     */
    private androidx.appcompat.app.AlertDialog alertDialog;

    /**
     * "-1" with the name "All" in search mode, otherwise the intent extras, which may be null; a
     * null id makes loadStreams return no rows.
     */
    private String categoryId = "";
    private String categoryName = "";
    private String action = "";

    LiveDatabase database;
    /**
     * Raw rows for the current category, replaced by each call to loadStreams.
     */
    ArrayList<LiveDataModelClass> liveDataList = new ArrayList<>();
    /**
     * Display models built from liveDataList on the pool thread and handed to the adapter in
     * onPostExecute; each load assigns a fresh list.
     */
    ArrayList<LiveStreamDBModel> liveStreamList = new ArrayList<>();

    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.tv_movie)
    TextView tv_movie;

    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.tv_series)
    TextView tv_series;

    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.ll_searchicon)
    LinearLayout ll_searchicon;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    Menu menu;

    /**
     * One ButterKnife click handler for every listed view; the icon and its surrounding layout
     * share a case so either target gives the same action.
     */
    @OnClick({R.id.ll_back, R.id.ll_option, R.id.ll_home, R.id.ll_search, R.id.iv_back, R.id.iv_search, R.id.iv_option, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_playlist, R.id.iv_searchicon, R.id.ll_searchicon
            , R.id.iv_cancel})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_favourites:
                navigateToFavourites();

                break;
            case R.id.ll_home:
                navigateToHome();
                break;
            case R.id.ll_playlist:
                navigateToPlaylist();
                break;
            case R.id.ll_series:
                navigateToSeries();
                break;
            case R.id.ll_movie:
                navigateToMovies();
                break;
            case R.id.iv_back:
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.iv_option:
            case R.id.ll_option:

                showOptionsMenu();
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                // Search mode swaps the title bar for the search bar; the focus requests put the
                // cursor in the field for both touch and D-pad input.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                // Request focus on the search field
                et_searchText.requestFocus();
                et_searchText.requestFocusFromTouch();

                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                // Filtering with the empty string brings back the full list and leaves the search
                // bar hidden until search is chosen again.
                if (adapter != null) {
                    adapter.filter("", ll_no_data_found);
                }
                break;
            case R.id.iv_searchicon:
            case R.id.ll_searchicon:
                filterBySearchText();

                break;

        }
    }

    /**
     * Applies the search field's current text on demand; the text watcher set up in onCreate
     * already does this on each keystroke.
     */
    private void filterBySearchText() {
        if (adapter != null) {
            adapter.filter(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    /**
     * Each tab writes its number to AppConstants.columnCount before leaving (movies 1, series 2,
     * favourites 3, playlist 4, home 5), and updateTabSelection uses the same numbers.
     */
    private void navigateToHome() {
        AppConstants.columnCount = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so the dashboard becomes the
        // only activity and Back from it does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToFavourites() {
        AppConstants.columnCount = 3;

        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    private void navigateToPlaylist() {
        AppConstants.columnCount = 4;

        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();


    }

    private void navigateToSeries() {
        AppConstants.columnCount = 2;

        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    private void navigateToMovies() {
        AppConstants.columnCount = 1;


        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted support library classes, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {

        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);

        // Anchoring to iv_option makes the popup open next to the options icon even when the click
        // came from ll_option.
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, iv_option);

        // Without forcing, popup menus built this way show their items without icons.
        optionsMenu.setForceShowIcon(true);

        // The callback is attached to the builder, not the helper, because the builder is what
        // dispatches item selection.
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder builder) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.home) {
                    // Unlike navigateToHome, no task flags are set here, so the dashboard is
                    // pushed on top of the existing back stack and only this activity is finished.
                    AppConstants.columnCount = 5;
                    startActivity(new Intent(LiveSubcategoryActivity.this, NewDashboardActivity.class));
                    finish();
                    return true;
                } else if (id == R.id.sort) {

                    showSortDialog();
                    return true;
                } else if (id == R.id.logout) {
                    showLogoutDialog();
                    return true;
                }
                // Returning false for any other id leaves the selection unhandled.
                return false;
            }
        });

        optionsMenu.show();
    }

    /**
     * Builds a modal sort dialog from the custom layout, pre-checks the stored choice and saves
     * the new one on Save.
     */
    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        View view = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);
        final RadioGroup rg_radioGroup = (RadioGroup) view.findViewById(R.id.rg_radiogroup);
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = (RadioButton) view.findViewById(R.id.rb_Default);
        RadioButton rb_topAdded = (RadioButton) view.findViewById(R.id.rb_top_added);
        rb_topAdded.setVisibility(View.VISIBLE);
        RadioButton rb_atoz = (RadioButton) view.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = (RadioButton) view.findViewById(R.id.rb_ztoa);

        // Each button gets its own listener that animates it and swaps its background and text
        // colour as D-pad focus moves.
        btn_save.setOnFocusChangeListener(new FocusAnimationListener((View) btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new FocusAnimationListener((View) btn_cancel, btn_cancel, context));
        // The stored sort code is shared with the VOD screens through the same preference key.
        String catIds = com.torvarex.player.datebase.AppPrefs.getVODSort(context);

        // The default branch can sit first because Java matches string cases by value; any code
        // other than "1", "2" or "3", including "0", checks the Default option.
        switch (catIds) {
            default:
                rb_Default.setChecked(true);
                break;
            case "1":
                rb_topAdded.setChecked(true);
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
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checked button is looked up inside the dialog's own view, since its radio
                // buttons are not part of the activity layout.
                int selectedId = rg_radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                // The choice is identified by the button's label compared with the string
                // resources, so changing a label in the layout without the matching resource sends
                // the choice to the default code "0".
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    com.torvarex.player.datebase.AppPrefs.setVODSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    com.torvarex.player.datebase.AppPrefs.setVODSort("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    com.torvarex.player.datebase.AppPrefs.setVODSort("3", context);
                } else {
                    // Default option
                    com.torvarex.player.datebase.AppPrefs.setVODSort("0", context);
                }

                // The list is rebuilt with a new load so it reflects the newly saved sort code.
                alertDialog.dismiss();
                loadStreamsAsync();
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        // The width and height are copied from the dialog's window and reapplied after show, at
        // which point the window exists; the dialog then spans the screen width and is as tall as
        // its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(lp);
        // Not cancelable, so Back and outside taps do nothing and only Save or Cancel close the
        // dialog.
        alertDialog.setCancelable(false);
    }

    /**
     * Focus listener for the dialog buttons; each ObjectAnimator call runs a 150 ms tween on one
     * property of targetView.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View targetView;
        Button button;
        Context context;

        public FocusAnimationListener(View targetView, Button button, Context context) {
            this.targetView = targetView;
            this.button = button;
            this.context = context;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleX(float scaleX) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "scaleX", scaleX);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "scaleY", scaleY);
            animator.setDuration(150);
            animator.start();
        }

        /**
         * scaleX is reset to 1 on every focus change, and scaleY too when focus is lost, so the
         * button returns to its normal size.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            animateScaleX(1f);
            // A focused button gets the first drawable with white text; the else branch gives it
            // the second drawable with black text, keeping a single highlighted button.
            if (hasFocus) {
                Log.e("id is", "" + targetView.getTag());
                if (button == null) {
                    return;
                }
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                // Animate scaleY back to normal size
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

    /**
     * Intercepts the Menu key before normal dispatch so it always moves focus to the movies tab.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            // Routing to onKeyDown or onKeyUp directly skips super.dispatchKeyEvent, so the
            // focused view never sees the Menu key.
            return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }

        return super.dispatchKeyEvent(event);
    }

    // Highlights the bottom tab that matches AppConstants.columnCount
    public void updateTabSelection() {
        // Each known tab number lights its tab and greys the other three; 1 to 4 then fall through
        // to grey the home tab.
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
            // Tab 5 lights home and returns early so the greying of home below does not undo it.
            return;
        } else {
            // Any number outside 1 to 5 leaves every tab as it was.
            return;
        }
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));

    }

    /**
     * Order matters here: the theme must be applied before setContentView, and ButterKnife.bind
     * must run before any bound view is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_moive_subcategory);
        ButterKnife.bind(this);
        context = this;
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        // The shared layout serves several screens, so the empty-state text is set for live
        // channels here.
        tv_no_movie_found.setText(getResources().getString(R.string.no_live_data_found));

        Intent intent = getIntent();
        action = intent.getAction();
        // The search action lists the whole channel set and opens the search bar right away by
        // clicking the search icon through its click handler.
        if (action != null && action.equalsIgnoreCase(AppConstants.actionSearch)) {
            categoryId = "-1";
            categoryName = "All";
            iv_search.performClick();
        } else {
            // The extra key is spelled "CategeoryId", so a sender using any other spelling leaves
            // the id null.
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }


        AppHelper.getColumnCount(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ((GifImageView) findViewById(R.id.gifImageView)).setImageResource(R.drawable.sorry);

        // A null or empty category name falls back to the fixed title "Movies".
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }

        // Filters on each keystroke; the adapter shows ll_no_data_found itself when nothing
        // matches.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (adapter != null) {
                    adapter.filter(s.toString(), ll_no_data_found);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // D-pad Up from the back or options buttons in the top bar jumps to the movies tab, acting
        // on key release.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                        ll_movie.requestFocus();
                        ll_movie.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });
        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                        ll_movie.requestFocus();
                        ll_movie.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });
        // D-pad Down from any bottom tab jumps to the back button, acting on key press, and the
        // event is consumed so default focus search does not also move focus.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        ll_back.requestFocus();
                        ll_back.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });

        ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        ll_back.requestFocus();
                        ll_back.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });

        ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        ll_back.requestFocus();
                        ll_back.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });


        ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                        ll_back.requestFocus();
                        ll_back.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });

        ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        ll_back.requestFocus();
                        ll_back.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });


        // Tabs are highlighted from the current columnCount before the list starts loading in the
        // background.
        updateTabSelection();
        loadStreamsAsync();

    }

    /**
     * The Menu key's release always lands focus on the movies tab and is consumed; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Platform dialog that can be dismissed with Back; only "yes" calls AppHelper.logout, and "No"
     * simply closes it.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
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
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each call starts a new task on the shared thread pool, so a reload started from the sort
     * dialog does not queue behind other AsyncTasks.
     */
    public void loadStreamsAsync() {
        new LiveSubcategoryActivity.LoadStreamsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner (non-static) task so it can reach the activity's fields and views; the lint warning
     * about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadStreamsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before loading, so the spinner is showing while the pool
            // thread works.
            AppHelper.showSpinKitDialog(LiveSubcategoryActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception from loading counts as failure, so onPostExecute always gets a
            // non-null result.
            try {
                return loadStreams();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The spinner is dismissed before either outcome is handled.
            AppHelper.dismissProgressSafely();
            if (success) {
                // A new adapter is built on each success, so later filter calls act on the latest
                // list.
                adapter = new LiveStreamAdapter(liveStreamList, context);
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
                recyclerView.setItemAnimator(overshootItemAnimator);

                String BAnimaton = AppPrefs.getMovieCatAnimation(context);
                // The preference picks the entry animation by name, compared ignoring case; any
                // other value, including an unknown name, gives the slide-in-from-bottom variant.
                if (BAnimaton.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    slideInLeftAnimatorAdapter.setDuration(1000);
                    // With setFirstOnly(false) items animate on every bind, not only the first
                    // time, and each variant is also wrapped in a scale-in adapter, so both
                    // effects run together for 1000 ms.
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));

                } else if (BAnimaton.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimatorAdapter.setDuration(1000);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    AnimationAdapter alphaInAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    alphaInAnimatorAdapter.setDuration(1000);
                    alphaInAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(alphaInAnimatorAdapter));
                }
                adapter.notifyDataSetChanged();


            } else {
                // On failure the list is hidden and the empty-state layout shown; an empty
                // category and a load error look the same.
                AppHelper.dismissProgressSafely();
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the pool thread and returns true only when at least one channel row was built; any
     * exception is logged and reported as false.
     */
    private Boolean loadStreams() {
        boolean dataLoaded = false;
        try {
            database = new LiveDatabase(context);
            // Start from an empty list so a reload does not append duplicates
            liveStreamList = new ArrayList<>();
            // A null category id skips the query entirely, leaving the new empty list and a false
            // result.
            if (categoryId != null) {
                liveDataList = database.getStreams(categoryId);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

                // The current time is taken in epoch milliseconds, shifted by the offset from
                // EpgCalculator. The same instant is passed as a decimal string to the EPG query and
                // formatted only for the log line.
                Long today = LocalDateTime.now().toDateTime().getMillis() + EpgCalculator.getTimeOffset(context);
                String stringDate = String.valueOf(today);
                String programTime = sdf.format(today);
                // Passing null as the first argument asks the database for the guide entries at
                // that instant, queried once and reused for every channel below.
                ArrayList<EpgEntry> epgListLive = database.getEpgAtTime(null, stringDate);
                Log.e("Player", programTime);

                for (int i = 0; i < liveDataList.size(); i++) {
                    LiveStreamDBModel streamModel = new LiveStreamDBModel();
                    // The model's fields are filled crosswise: setStreamId takes the row's num and
                    // setNum its stream id, setAdded carries the row's category id, and
                    // setCategoryId is later reused for the programme title.
                    streamModel.setStreamId(liveDataList.get(i).getNum());
                    streamModel.setName(liveDataList.get(i).getName());
                    streamModel.setStreamType(liveDataList.get(i).getStreamType());
                    streamModel.setNum(liveDataList.get(i).getStreamId());
                    streamModel.setStreamIcon(liveDataList.get(i).getStreamIcon());
                    streamModel.setEpgChannelId(liveDataList.get(i).getEpgChannelId());
                    streamModel.setAdded(liveDataList.get(i).getCategoryId());
                    streamModel.setCustomSid(liveDataList.get(i).getCustomSid());
                    streamModel.setTvArchive(liveDataList.get(i).getTvArchive());
                    streamModel.setDirectSource(liveDataList.get(i).getDirectSource());
                    streamModel.setTvArchiveDuration(liveDataList.get(i).getTvArchiveDuration());

                    // Each channel scans the whole guide list, so the cost grows with channels
                    // times entries; the first entry with an equal channel id wins and the loop
                    // breaks.
                    for (int j = 0; j < epgListLive.size(); j++) {
                        // A channel whose EPG channel id is null matches no entry.
                        if (liveDataList.get(i).getEpgChannelId() != null && liveDataList.get(i).getEpgChannelId().equals(epgListLive.get(j).getChannelId())) {
                            // Start and stop must be numeric strings. A malformed value leaves this
                            // channel without programme details and the load continues.
                            Long epgStartTime;
                            Long epgStopTime;
                            try {
                                epgStartTime = Long.parseLong(epgListLive.get(j).getStart());
                                epgStopTime = Long.parseLong(epgListLive.get(j).getStop());
                            } catch (NumberFormatException e) {
                                Log.e("Player", "Invalid EPG time for channel " + liveDataList.get(i).getEpgChannelId(), e);
                                // The break stops the search for this channel, so a later valid
                                // entry with the same id is not tried.
                                break;
                            }

                            // The returned value is flipped to its complement from 100, for
                            // example 30 becomes 70, while 0 is kept as 0.
                            int remaingTime = EpgCalculator.getProgress(epgStartTime, epgStopTime, context);
                            Log.e("EpgPercenetage", "" + remaingTime);
                            if(remaingTime != 0)
                            {
                                 remaingTime =  (100-remaingTime);
                            }
                            // Only a matched channel gets a programme title and position; others
                            // keep the model's defaults.
                            streamModel.setCategoryId(epgListLive.get(j).getTitle());
                            streamModel.setPosition(remaingTime);
                            break;
                        }
                    }
                    // Every row is added whether or not a guide entry matched, so the list size
                    // equals the row count.
                    liveStreamList.add(streamModel);
                }
            }
            // The result is true only for a non-empty list, which is what makes onPostExecute show
            // the empty-state layout for a category with no rows.
            if (liveStreamList != null && liveStreamList.size() > 0) {
                dataLoaded = true;
            }
        } catch (Exception e) {
            Log.e("Player", "Failed to load live streams", e);
            dataLoaded = false;
        }
        return dataLoaded;
    }

}
