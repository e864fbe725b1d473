/*
 * Shows the movies of one category, or of all categories when opened with the search action, in a
 * grid the user can filter and sort. onCreate reads the category from the Intent, sets up the
 * grid, search box and D-pad focus hops, then calls refreshMovies. LoadMoviesTask shows a spinner,
 * fills the shared movies field from MovieDatabase on a pool thread, then on the UI thread wraps
 * it in a MoviesAdapter with animation adapters, or shows the empty view. The bottom tabs set the
 * shared AppConstants.columnCount, which updateTabSelection also reads, and restart
 * NewDashboardActivity.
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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.torvarex.player.adapters.MoviesAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

/**
 * Screen state lives in the fields below: views bound by ButterKnife in onCreate, the category
 * chosen from the launching Intent, and the movie list and adapter that LoadMoviesTask replaces on
 * each refresh.
 */
public class MovieSubcategoryActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set in onCreate to "-1" for the search action or to the "CategeoryId" extra otherwise; the
     * extra can be absent, leaving null, and loadMoviesFromDb then skips the query.
     */
    private String categoryId = "";
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    Menu menu;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null until the first load that finds movies, so every filter call below checks it for
     * null before use.
     */
    MoviesAdapter moviesAdapter;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    /**
     * Replaced as a whole by loadMoviesFromDb on a background thread; onPostExecute reads it on
     * the UI thread only after doInBackground has returned.
     */
    ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    /**
     * Kept as a field because the Save and Cancel listeners, created before the dialog exists,
     * must dismiss it; each showSortDialog call replaces it with a new dialog.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;
    /**
     * Assigned to this activity in onCreate before any dialog, task or adapter that uses it is
     * created.
     */
    private Context context;
    /**
     * Shown as the screen title; for the search action it is forced to "All", and a null or empty
     * value falls back to the title "Movies".
     */
    private String categoryName = "";
    private String action = "";
    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.ll_searchicon)
    LinearLayout ll_searchicon;

    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_home)
    TextView tv_home;
    /**
     * A new MovieDatabase is built on every load, on the background thread, and kept here.
     */
    MovieDatabase movieDatabase;


    /**
     * Favourites tab: stores 3 in the shared columnCount, which updateTabSelection maps to the
     * heart icon. CLEAR_TASK with NEW_TASK starts the dashboard as the only activity of a fresh
     * task, and finish() ends this screen as well.
     */
    private void navigateToFavourites() {
        AppConstants.columnCount=3;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Home tab: stores 5, the value for which updateTabSelection highlights the home icon, then
     * restarts the dashboard as a fresh task the same way as the other tabs.
     */
    private void navigateToHome() {
        AppConstants.columnCount=5;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Runs on the LoadMoviesTask worker thread. It returns true only when the query produced a
     * non-null, non-empty list; an empty result, a thrown exception or a null categoryId with an
     * empty previous list all give false. With a null categoryId the query is skipped and movies
     * keeps its previous contents.
     */
    private Boolean loadMoviesFromDb() {
        Boolean flag = false;
        try {
            movieDatabase = new MovieDatabase(context);
            // Category "-1" is passed to the database like any other id; the search action relies
            // on this value.
            if (categoryId != null)
                movies = movieDatabase.getMoviesByCategory(categoryId);
            if (movies != null && movies.size() > 0)
                flag = true;
            else
                flag = false;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Live tab: stores 7, a value with no branch in updateTabSelection, so the tab icons stay as
     * they were while the dashboard is restarted.
     */
    private void navigateToLive() {
        AppConstants.columnCount=7;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Movies tab: stores 1, the value that highlights the movie icon, then restarts the dashboard
     * as a fresh task.
     */
    private void navigateToMovies() {
        AppConstants.columnCount=1;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Playlist tab: stores 4, for which updateTabSelection selects the playlist slot, then
     * restarts the dashboard as a fresh task.
     */
    private void navigateToPlaylist() {
        AppConstants.columnCount=4;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Explicit search from the search icon; it applies the same filter the TextWatcher already
     * applies on every keystroke, and does nothing before the adapter exists.
     */
    private void searchMovies(){
        if (moviesAdapter != null) {
            moviesAdapter.filterMovies(et_searchText.getText().toString(),ll_no_data_found);
        }

    }

    /**
     * Series tab: stores 2, for which the series icon is shown as selected, then restarts the
     * dashboard as a fresh task.
     */
    private void navigateToSeries() {
        AppConstants.columnCount=2;
        Intent i = new Intent(this, NewDashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the lint
     * suppression; using them lets the popup show item icons via setForceShowIcon and anchor to
     * iv_option.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(MovieSubcategoryActivity.this, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.logout:
                        showLogoutDialog();
                        return true;
                    // Unlike navigateToHome, this starts the dashboard without the clear-task
                    // flags, so only this activity is finished and older activities in the task
                    // stay.
                    case R.id.home:

                        AppConstants.columnCount=5;
                        startActivity(new Intent(MovieSubcategoryActivity.this, NewDashboardActivity.class));
                        finish();
                        return true;
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    // Returning false for other ids leaves the selection unhandled here.
                    default:
                        return false;
                }
            }
        });
        optionsMenu.show();
    }

    /**
     * Builds the sort dialog from sort_alert_box. The radio button for the stored choice is
     * pre-checked, and Save maps the checked button back to a code, stores it and reloads. Codes:
     * "1" top added, "2" A to Z, "3" Z to A, anything else default. For example, saving with Z to
     * A checked stores "3", and the next opening checks rb_ztoa.
     */
    private void showSortDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        View sortView = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null);
        final RadioGroup radioGroup = sortView.findViewById(R.id.rg_radiogroup);
        Button btn_save = sortView.findViewById(R.id.btn_save);
        Button btn_cancel = sortView.findViewById(R.id.btn_cancel);
        RadioButton rb_top_added = sortView.findViewById(R.id.rb_top_added);
        // The top-added option is made visible explicitly, so it shows here whatever the layout's
        // default visibility is.
        rb_top_added.setVisibility(View.VISIBLE);
        RadioButton rb_default = sortView.findViewById(R.id.rb_Default);
        RadioButton rb_ztoa = sortView.findViewById(R.id.rb_ztoa);
        RadioButton rb_atoz = sortView.findViewById(R.id.rb_atoz);
        btn_save.setOnFocusChangeListener(new ButtonFocusListener(btn_save, btn_save, context));
        btn_cancel.setOnFocusChangeListener(new ButtonFocusListener(btn_cancel, btn_cancel, context));
        // The movie sort choice is stored under the live sort preference, shared with whatever
        // else reads getLiveSort.
        String prevSort = AppPrefs.getLiveSort(context);
        // A stored value outside "1" to "3", including "0", falls to the default button.
        switch (prevSort) {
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
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = sortView.findViewById(selectedId);
                // The choice is identified by comparing the button's label with string resources,
                // so the labels in sort_alert_box must match these strings exactly; a checked
                // button whose label matches none is saved as "0".
                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                    AppPrefs.setLiveSort("1", context);
                else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                    AppPrefs.setLiveSort("2", context);
                else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                    AppPrefs.setLiveSort("3", context);
                else
                    AppPrefs.setLiveSort("0", context);
                sortDialog.dismiss();
                // The dialog is dismissed before the reload starts, so the loading spinner is not
                // stacked under it.
                refreshMovies();
            }
        });
        alertDialogBuilder.setView(sortView);
        sortDialog = alertDialogBuilder.create();

        // The window attributes are copied and widened to full width, then applied after show(),
        // once the dialog window has been shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(sortDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(lp);
        // Made non-cancelable so back presses and outside touches do not close it; only Save or
        // Cancel does.
        sortDialog.setCancelable(false);
    }

    /**
     * Intercepts the MENU key before normal dispatch: focus moves to the movies tab and the event
     * goes straight to onKeyDown or onKeyUp by its action, skipping super's dispatch. All other
     * keys take the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        boolean down = action == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();


            return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Paints the bottom tabs from the shared AppConstants.columnCount: 1 movies, 2 series, 3
     * favourites, 4 playlist slot, 5 home. For 1 to 4 the home tab is turned grey after the chain;
     * 5 highlights home and returns early; any other value, such as 7 from the live tab, returns
     * without changing anything.
     */
    public void updateTabSelection() {
        if (AppConstants.columnCount == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            // The playlist slot uses the search icons in every branch.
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
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Order matters: the theme is applied before setContentView so the layout inflates with it,
     * and ButterKnife.bind must run before any bound view is touched.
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
        tv_no_movie_found.setText(getResources().getString(R.string.no_movies_found));
        Intent intent = getIntent();
        action = intent.getAction();
        // The search action opens the whole catalogue (category "-1") and switches straight into
        // search mode through the same click handler that iv_search uses.
        if (action != null && action.equalsIgnoreCase(AppConstants.actionSearch)) {
            categoryId = "-1";
            categoryName = "All";
            iv_search.performClick();
        } else {
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }
        // One column is added to the configured count; for example a stored count of 4 gives a
        // five-column grid.
        int columnCount = AppHelper.getColumnCount(context);
        recyclerView.setLayoutManager(new GridLayoutManager(this, (columnCount + 1)));
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }
        // Filters on every text change; ll_no_data_found is passed so the adapter can show the
        // empty view when nothing matches. Typing before the first successful load does nothing.
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (moviesAdapter != null) {
                    moviesAdapter.filterMovies(s.toString(),ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On the lower row, D-pad up is acted on at key release and sends focus to the movies tab;
        // returning true stops the default focus search from choosing another view.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ll_movie.requestFocus();
                    ll_movie.requestFocusFromTouch();
                    return true;
                } else
                    return false;
            }
        });
        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ll_movie.requestFocus();
                    ll_movie.requestFocusFromTouch();
                    return true;
                } else
                    return false;
            }
        });
        // From each top tab, D-pad down is acted on at key press and sends focus to the back
        // button; other keys return false and keep default handling.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else
                    return false;
            }
        });
        ll_home.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else
                    return false;
            }
        });
        ll_live.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else

                    return false;
            }
        });
        ll_movie.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else

                    return false;
            }
        });
        ll_favourites.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else

                    return false;
            }
        });
        ll_playlist.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ll_back.requestFocus();
                    ll_back.requestFocusFromTouch();
                    return true;
                } else

                    return false;
            }
        });
        // Tabs are painted from the current columnCount before the first load starts.
        updateTabSelection();
        refreshMovies();
    }

    /**
     * For MENU the focus moves to the movies tab and the event is consumed; when the menu field is
     * set, the movies tab is first made focusable. Other keys keep the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                if (menu != null) {

                    ll_movie.setFocusable(true);


                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();


                result = true;
                break;
            }
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * One handler for every bound click target, branching on the view id; the image and its
     * surrounding layout share a branch where both are listed.
     */
    @OnClick({R.id.iv_cancel, R.id.ll_searchicon, R.id.iv_searchicon, R.id.ll_playlist, R.id.ll_movie, R.id.ll_series, R.id.ll_live, R.id.ll_option, R.id.ll_back, R.id.iv_option, R.id.ll_home, R.id.iv_back, R.id.ll_favourites, R.id.ll_search, R.id.iv_search})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_option:
            case R.id.ll_option:
                showOptionsMenu();
                break;
            case R.id.ll_back:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_home:
                navigateToHome();
                break;
            case R.id.ll_series:
                navigateToSeries();
                break;
            case R.id.ll_live:
                navigateToLive();
                break;
            case R.id.ll_movie:
                navigateToMovies();
                break;
            case R.id.ll_playlist:
                navigateToPlaylist();
                break;
            case R.id.ll_favourites:
                navigateToFavourites();
                break;
            case R.id.iv_search:
            case R.id.ll_search:
                // Search mode swaps the normal app bar for the search bar and puts focus in the
                // text box.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                et_searchText.requestFocus();
                et_searchText.requestFocusFromTouch();
                break;
            case R.id.ll_searchicon:
            case R.id.iv_searchicon:
                searchMovies();
                break;
            // Leaving search mode restores the app bar and resets the adapter filter to an empty
            // query; the text in the box itself is left as typed.
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                if (moviesAdapter != null) {
                    moviesAdapter.filterMovies("",ll_no_data_found);
                }
                break;
        }
    }

    /**
     * Dismisses on No or an outside touch; Yes hands logout to AppHelper.logout with this
     * activity's context before closing the dialog.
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
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppHelper.logout(context);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each call starts a new LoadMoviesTask on the shared pool executor, so loads are not queued
     * behind other AsyncTasks; the sort dialog and onCreate both use it.
     */
    public void refreshMovies() {
        new LoadMoviesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Focus feedback for the sort dialog buttons: focused buttons get button1_drawable with white
     * text, unfocused ones button2_drawable with black text. In the uses above, view and button
     * are the same Button.
     */
    private static class ButtonFocusListener implements View.OnFocusChangeListener {
        Button button;
        Context context;
        private final View view;

        public ButtonFocusListener(View view, Button button, Context context) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * Animates only when hasFocus is true; onFocusChange calls it only on focus loss, with
         * false, so alpha stays unchanged there.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float toValue = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", toValue);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        private void animateScaleX(float toValue) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", toValue);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float toValue) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", toValue);
            scaleY.setDuration(150);
            scaleY.start();
        }

        /**
         * Both paths animate scaleX back to 1.0 over 150 ms; only the focus-loss path also resets
         * scaleY. A null button skips the colour change but not the scale animation.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            animateScaleX(1.0f);
            if (hasFocus) {
                Log.e("id is", "" + (this.view.getTag()));
                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button1_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button2_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        }
    }

    /**
     * Inner, non-static task so it can read and write the activity's fields; the lint warning
     * about holding the activity is suppressed. onPreExecute and onPostExecute run on the UI
     * thread, doInBackground on a pool thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppHelper.showSpinKitDialog(MovieSubcategoryActivity.this);

        }

        /**
         * Wraps the load in its own try so any exception escaping loadMoviesFromDb is reported as
         * false rather than crashing the worker thread.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadMoviesFromDb();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * The spinner is dismissed first in every outcome. On success a fresh MoviesAdapter is
         * built from movies and wrapped twice, a slide-in adapter chosen by the stored animation
         * preference and a scale-in adapter outside it. On failure the grid is hidden and the
         * empty view shown.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            AppHelper.dismissProgressSafely();
            if (result) {
                moviesAdapter = new MoviesAdapter(movies, context);
                // The item animator uses an overshoot of 1, so changed items slide up slightly
                // past their place and settle back.
                SlideInUpAnimator overshootItemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                recyclerView.setItemAnimator(overshootItemAnimator);
                AnimationAdapter animatorAdapter;
                // Only the two exact names, compared ignoring case, select left or right slides;
                // any other stored value gives slide-in from bottom.
                String catAnimation = AppPrefs.getMovieCatAnimation(context);
                if (catAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    animatorAdapter = new SlideInLeftAnimationAdapter(moviesAdapter);
                    animatorAdapter.setDuration(1000);
                    // With setFirstOnly(false) each 1000 ms item animation plays every time a row
                    // is bound, not just on its first appearance.
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else if (catAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    animatorAdapter = new SlideInRightAnimationAdapter(moviesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    animatorAdapter = new SlideInBottomAnimationAdapter(moviesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                }
                moviesAdapter.notifyDataSetChanged();

            } else {
                AppHelper.dismissProgressSafely();
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
