/*
 * Shows the series of one category as an animated grid on a remote-driven screen, with a search
 * bar, an options popup and a bottom tab bar. onCreate reads the category from the launching
 * intent, or switches to an all-categories search mode. It then sets up the grid, key routing and
 * tab highlighting, and calls loadSeries. loadSeries runs LoadSeriesTask, which queries the
 * database off the main thread into seriesList and then builds a fresh SeriesAdapter from it in
 * onPostExecute. Typing in the search box, the cancel button and the search icon all filter
 * through that adapter, so they have no effect until a load has succeeded. The static
 * AppConstants.columnCount is shared with the dashboard: it decides which tab is drawn as selected
 * here, and each tab click writes its own value into it before restarting NewDashboardActivity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvarex.player.adapters.SeriesAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppEvents.CategoryCache;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class SeriesSubcategoryActivity extends AppCompatActivity {

    /**
     * categoryId decides which rows are loaded, and categoryName is shown as the title. A search
     * launch sets them to "-1" and "All". Otherwise both come from intent extras and are null when
     * an extra is missing, which is why loadSeriesFromDatabase and the title logic check for null.
     */
    String categoryId = "", categoryName = "", action = "";

    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    @BindView(R.id.tv_no_movie_found)
    TextView tv_no_movie_found;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;

    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.ll_home)
    LinearLayout ll_home;

    @BindView(R.id.ll_live)
    LinearLayout ll_live;

    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;

    @BindView(R.id.ll_series)
    LinearLayout ll_series;

    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;

    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;

    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.iv_movie)
    ImageView iv_movie;

    @BindView(R.id.iv_series)
    ImageView iv_series;

    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;

    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;

    @BindView(R.id.tv_movie)
    TextView tv_movie;

    @BindView(R.id.tv_series)
    TextView tv_series;

    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.tv_favourites)
    TextView tv_favourites;

    @BindView(R.id.tv_playlist)
    TextView tv_playlist;

    /**
     * Kept in a field because the save and cancel listeners are created before builder.create()
     * and still need to dismiss the dialog. Each opening of the sort dialog replaces it.
     */
    private androidx.appcompat.app.AlertDialog sortDialog;

    /**
     * Recreated on every load by loadSeriesFromDatabase rather than opened once.
     */
    private SeriesDatabase database;
    /**
     * Null until the first successful load, so every search path checks it before filtering. Each
     * successful load replaces it.
     */
    private SeriesAdapter adapter;

    /**
     * Starts empty and is replaced, not appended to, by each successful query. It is written on
     * the worker thread and then read on the main thread in onPostExecute.
     */
    ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();

    /**
     * Set to this in onCreate; the task, the dialogs and the preference calls all use it, so it is
     * null before onCreate runs.
     */
    Context context;

    /**
     * Restyles a dialog button as remote focus moves: a focused button gets the button1 background
     * and white text, an unfocused one gets button2 and black text. view is the object that is
     * animated and button the one that is restyled; the sort dialog passes the same button for
     * both. Being static, it holds no activity reference except the context passed in.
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
         * Animates scaleX from its current value to finalValue over 150 ms. Both callers pass 1.0,
         * which returns the view to its normal width.
         */
        private void animateScaleX(float finalValue) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", finalValue);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        /**
         * Same as animateScaleX but for height; only the focus-lost branch calls it.
         */
        private void animateScaleY(float finalValue) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", finalValue);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }

        /**
         * With hasFocus true the ternary yields 0.6, fading the view to 60% opacity over 150 ms.
         * With false the guard skips everything, so the call made on focus loss leaves alpha
         * unchanged.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) { // 참이라면
                float alphaValue = hasFocus ? 0.6f : 0.5f; // hasFocus = true라면 0.6f아니라면 0.5f
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", alphaValue);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Runs on both gaining and losing focus, so width is reset to 1.0 either way. Height
            // is reset only when focus is lost.
            animateScaleX(1.0f); // 필드에서 만든 함수를 사용 (scaleXAnimator 수행)

            if (hasFocus) {
                Log.e("id is", "" + this.view.getTag());
                // A null button skips the restyling, but the scale animation above has already
                // run, so the listener can also be used purely for animation.
                if (button == null)
                    return;

                button.setBackgroundResource(R.drawable.button1_drawable); //drawable 지정
                button.setTextColor(context.getResources().getColor(R.color.colorWhite)); // 글자 색깔 지정
            } else {
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (button == null)
                    return;
                button.setBackgroundResource(R.drawable.button2_drawable);
                button.setTextColor(context.getResources().getColor(R.color.colorBlack));                               //글자 색깔 지정
            }
        }
    }

    /**
     * An inner, non-static class, so it can write seriesList and the views directly; it keeps the
     * activity referenced for as long as it runs. The order is onPreExecute on the main thread
     * (spinner), then doInBackground on a worker thread (query), then onPostExecute back on the
     * main thread (views).
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadSeriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppHelper.showSpinKitDialog(SeriesSubcategoryActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Any exception is turned into false, which onPostExecute shows as the no-data
                // view instead of crashing.
                return loadSeriesFromDatabase();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            AppHelper.dismissProgressSafely();

            // true only when the query returned at least one series.
            if (success) {
                recyclerView.setVisibility(View.VISIBLE);
                ll_no_data_found.setVisibility(View.GONE);
                // A new adapter is built on each successful load from the just-loaded list, and it
                // replaces the one that the search listeners call.
                adapter = new SeriesAdapter(seriesList, context);

                // Applies to item add, remove and move changes. The OvershootInterpolator tension
                // of 1.0 makes items slide up slightly past their place and then settle back.
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1.0f));
                recyclerView.setItemAnimator(itemAnimator);

                String animationType = AppPrefs.getMovieCatAnimation(context);

                // The preference names are compared ignoring case. Any other value, including an
                // unknown name, falls back to the slide-in-bottom animation.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    // setDuration(1000) makes each item's slide last one second.
                    // setFirstOnly(false) replays the slide every time an item is bound again, for
                    // example when scrolling back. The outer ScaleInAnimationAdapter adds a
                    // scale-in on top of the slide; the other two branches build the same
                    // wrapping.
                    AnimationAdapter animAdapter = new SlideInLeftAnimationAdapter(adapter);
                    animAdapter.setDuration(1000);
                    animAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animAdapter = new SlideInRightAnimationAdapter(adapter);
                    animAdapter.setDuration(1000);
                    animAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));
                } else {
                    AnimationAdapter animAdapter = new SlideInBottomAnimationAdapter(adapter);
                    animAdapter.setDuration(1000);
                    animAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));
                }
                // Called on the inner adapter after the wrapped one has been attached to the grid.
                adapter.notifyDataSetChanged();
            } else {
                AppHelper.dismissProgressSafely();
                // An empty list, a null categoryId with an empty list, and an exception all end up
                // here: the grid is hidden and the sorry GIF with the no-series text is shown.
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the worker thread and reports whether there is anything to show. A category holding
     * 12 series replaces seriesList and returns true; an empty category returns false. When
     * categoryId is null the query is skipped and the result depends on what seriesList already
     * holds, which is empty on the first load.
     */
    private Boolean loadSeriesFromDatabase() {
        try {
            database = new SeriesDatabase(context);

            if (categoryId != null) {
                seriesList = database.getSeriesByCategory(categoryId);
            }

            return seriesList != null && seriesList.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_moive_subcategory);
        // Fills every @BindView field and wires the @OnClick handler; before this line all view
        // fields are null.
        ButterKnife.bind(this);

        context = this;

        // Hides the menu icon and shows the back arrow, because this screen is reached from the
        // dashboard.
        iv_menu.setVisibility(View.GONE);


        iv_back.setVisibility(View.VISIBLE);

        // This GIF is part of the no-data view that failed loads reveal.
        GifImageView gifImageView = findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        tv_no_movie_found.setText(getResources().getString(R.string.no_series_found));


        Intent intent = getIntent();
        action = intent.getAction();

        // A search launch loads every category through id "-1". It then opens the search bar at
        // once by simulating a tap on the search icon, which runs the search case of onclick and
        // swaps the normal app bar for the search bar.
        if (action != null && action.equalsIgnoreCase(AppConstants.actionSearch)) {
            categoryId = "-1";
            categoryName = "All";

            iv_search.performClick();
        } else {
            // The extra keys must match the spelling the launching screen uses; a missing extra
            // yields null.
            categoryId = intent.getStringExtra("CategeoryId");
            categoryName = intent.getStringExtra("categoryName");
        }

        int columnCount = AppHelper.getColumnCount(context);

        // The grid gets one column more than the helper reports; for example, a helper value of 3
        // gives a 4-column grid.
        int colum = 1 + columnCount;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, colum);
        recyclerView.setLayoutManager(layoutManager);

        // A null or empty name falls back to a fixed title.
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            tv_title.setText(categoryName);
        } else {
            tv_title.setText("Movies");
        }

        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke and passes the no-data view so the adapter can toggle
                // it. Typing before the first successful load is ignored.
                if (adapter != null) {
                    adapter.filterSeries(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The option and back buttons react to D-pad up when the key is released, sending focus to
        // the series tab and consuming the release. The press itself returns false and is not
        // consumed here.
        ll_option.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                        ll_series.requestFocus();
                        ll_series.requestFocusFromTouch();
                        return true;
                    }
                }
                return false;
            }
        });

        ll_back.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        ll_series.requestFocus();
                        ll_series.requestFocusFromTouch();
                        return true;

                    }
                }
                return false;
            }
        });

        // Each bottom tab reacts to the press of D-pad down by sending focus to the back button
        // and consuming the press, so the default focus search does not pick another view. The
        // five listeners below repeat the same routing for the other tabs.
        ll_series.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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

        ll_live.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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


        // Tab icons and colours are set from the shared columnCount before loading starts.
        updateTabColors();

        // Called last, once the views, grid and listeners are ready for onPostExecute to use.
        loadSeries();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keycodeCombo = event.getKeyCode();
        boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        // The menu key moves focus to the home tab
        if (keycodeCombo == KeyEvent.KEYCODE_MENU) {

            ll_home.requestFocus();
            ll_home.requestFocusFromTouch();

            return keyDown ? onKeyDown(keycodeCombo, event) : onKeyUp(keycodeCombo, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                ll_home.setFocusable(true);
                ll_home.requestFocus();
                ll_home.requestFocusFromTouch();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps columnCount to the highlighted tab: 1 movies, 2 series, 3 favourites, 4 the search-icon
     * tab, 5 home. The selected tab gets its selected icon and white or primary text, and the
     * others turn grey. Any other value, such as the 7 written by the live tab, matches no branch
     * and leaves the layout's icons and colours unchanged. The live tab's own views are never
     * touched here.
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

            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));

            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));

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

            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));

        }
    }

    @OnClick({R.id.iv_back, R.id.ll_back, R.id.iv_search, R.id.ll_search,R.id.iv_option, R.id.ll_option, R.id.iv_cancel, R.id.iv_searchicon,R.id.ll_searchicon,
            R.id.ll_home, R.id.ll_live, R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_playlist})
    public void onclick(View view) {
        switch (view.getId()) {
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
                // Only swaps the bars; filtering starts when text is typed or the search icon is
                // pressed.
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                // Restores the normal app bar and clears the filter with an empty query. The typed
                // text stays in the box.
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.filterSeries("", ll_no_data_found);
                }
                break;
            case R.id.ll_searchicon:
            case R.id.iv_searchicon:
                performSearch();
                break;
            case R.id.ll_home:
                if (AppConstants.columnCount != 5) {
                    openHomeDashboard();
                }
                break;

            case R.id.ll_live:
                if (AppConstants.columnCount != 7) {
                    openLiveDashboard();
                }
                break;

            case R.id.ll_movie:
                if (AppConstants.columnCount != 1) {
                    openMoviesDashboard();
                }

                break;

            case R.id.ll_series:
                if (AppConstants.columnCount != 2) {
                    openSeriesDashboard();
                }
                break;

            case R.id.ll_favourites:
                if (AppConstants.columnCount != 3) {
                    openFavouritesDashboard();
                }
                break;

            case R.id.ll_playlist:
                if (AppConstants.columnCount != 4) {
                    openPlaylistDashboard();
                }
                break;

        }
    }

    /**
     * Applies the box's current text once; it does nothing until an adapter exists.
     */
    private void performSearch() {
        if (adapter != null) {
            String searchText = et_searchText.getText().toString();
            adapter.filterSeries(searchText, ll_no_data_found);
        }
    }

    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper popup = new MenuPopupHelper(this, menuBuilder, iv_option);
        popup.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        // Sets 5 like the home tab does, but starts the dashboard without clearing
                        // the task.
                        AppConstants.columnCount = 5;
                        startActivity(new Intent(SeriesSubcategoryActivity.this, NewDashboardActivity.class));
                        finish();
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

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        popup.show();
    }

    /**
     * Every opener below writes its tab's value into the shared columnCount before starting
     * NewDashboardActivity, so the dashboard sees which tab is active. CLEAR_TASK together with
     * NEW_TASK removes every activity in the current task, this one included, and finish() also
     * ends this one.
     */
    private void openMoviesDashboard() {
        AppConstants.columnCount = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openSeriesDashboard() {
        AppConstants.columnCount = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openFavouritesDashboard() {
        AppConstants.columnCount = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openPlaylistDashboard() {
        AppConstants.columnCount = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openHomeDashboard() {
        AppConstants.columnCount = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openLiveDashboard() {
        AppConstants.columnCount = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * On "yes" it starts the login screen, marks the user as logged out in preferences, empties
     * the shared caches with null, posts null to refresh listeners and then finishes.
     * startActivity only queues the launch, so all of this clearing completes inside the click
     * before the login screen is created.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(new Intent(SeriesSubcategoryActivity.this, LoginActivity.class));
                        AppPrefs.setUserLogin("no", context);
                        CacheManager.getInstance().setData(null);
                        RefreshNotifier.getInstance().post(null);
                        CategoryCache.getInstance().setData(null);

                        finish();

                        dialog.dismiss();
                    }
                }).show();
    }

    private void showSortDialog() {
        // Inflates the sort layout, preselects the radio button that matches the stored series
        // sort code, and wires the save and cancel buttons. The top-added option is hidden from
        // the list.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialogbox);

        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View HomeSortSettingView = factory.inflate(R.layout.sort_alert_box, null);

        final RadioGroup group = HomeSortSettingView.findViewById(R.id.rg_radiogroup);
        Button btnsave = HomeSortSettingView.findViewById(R.id.btn_save);
        Button btncancel = HomeSortSettingView.findViewById(R.id.btn_cancel);

        RadioButton rbtnDefault = HomeSortSettingView.findViewById(R.id.rb_Default);
        RadioButton rbtnTopAdded = HomeSortSettingView.findViewById(R.id.rb_top_added);
        rbtnTopAdded.setVisibility(View.GONE);
        RadioButton rbAtoZ = HomeSortSettingView.findViewById(R.id.rb_atoz);
        RadioButton rbZtoA = HomeSortSettingView.findViewById(R.id.rb_ztoa);

        // Both buttons restyle and rescale as the remote moves focus between them.
        btnsave.setOnFocusChangeListener(new ButtonFocusListener(btnsave, btnsave, context));
        btncancel.setOnFocusChangeListener(new ButtonFocusListener(btncancel, btncancel, context));

        // Stored sort values: "0" default, "1" top added, "2" A-Z, "3" Z-A
        switch (AppPrefs.getSeriesSort(context)) {
            case "1":
                rbtnTopAdded.setChecked(true);
                break;

            case "2":
                rbAtoZ.setChecked(true);
                break;

            case "3":
                rbZtoA.setChecked(true);
                break;

            default:
                rbtnDefault.setChecked(true);

                break;
        }

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortDialog.dismiss();

            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the checked button back to a code by comparing its label with the
                // string resources, so the labels in the layout must match those strings. Any
                // other label, including the default option's, saves "0". For example, checking
                // the Z-A button saves "3" and then reloads.
                int selecttedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = HomeSortSettingView.findViewById(selecttedId);

                if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                    AppPrefs.setSeriesSort("1", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                    AppPrefs.setSeriesSort("2", context);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                    AppPrefs.setSeriesSort("3", context);
                } else {
                    AppPrefs.setSeriesSort("0", context);
                }

                sortDialog.dismiss();
                // Starts a fresh LoadSeriesTask, which requeries the database and rebuilds the
                // adapter.
                loadSeries();
            }
        });

        builder.setView(HomeSortSettingView);

        sortDialog = builder.create();
        // Copies the window's current attributes and widens the dialog to the full screen width
        // with content height. The attributes are applied only after show(), once the dialog
        // window is displayed.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sortDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sortDialog.show();
        sortDialog.getWindow().setAttributes(layoutParams);
        // Back and outside touches no longer close the dialog, so only the save and cancel buttons
        // dismiss it.
        sortDialog.setCancelable(false);
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can execute only once. Each
     * call shows the spinner and, on success, replaces seriesList and the adapter.
     */
    public void loadSeries() {
        new LoadSeriesTask().execute();
    }

}
