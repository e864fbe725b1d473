/*
 * Shows the movie categories stored in the local movie database and lets the user search, sort,
 * refresh or log out from that screen. When the view is created, a background task reads the
 * categories. It adds an "ALL" entry at the top, plus an "UnCategories" entry when such rows
 * exist, caches the list and then builds an animated adapter; an empty or failed load shows the
 * no-data layout instead. The search field and the search icon both call the adapter's filter,
 * which only exists after a successful load. Pull-to-refresh asks for confirmation before a full
 * reset and import, and the options menu opens a sort popup that saves a preference and reruns the
 * load task.
 */
package com.torvarex.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.BaseItemAnimator;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.adapters.CategoryAdapter2;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.util.ArrayList;

public class MovieCatFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_movie_cat_found)
    TextView tv_no_movie_cat_found;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    /**
     * Created in onCreateView only while still null, and reused by every later load.
     */
    MovieDatabase database;
    /**
     * Captured in onCreate, so it is set before onCreateView runs; the adapter, preferences, menus
     * and popup all use it.
     */
    Context context;
    /**
     * Replaced by each load on the background thread and read back in onPostExecute on the main
     * thread; the same list object goes to the adapter and to the cache.
     */
    ArrayList<MovieCategriesModelClass> categories;
    /**
     * Null until the first successful load, and replaced with a new adapter by each later one;
     * both search paths check it, so typing before data arrives does nothing.
     */
    CategoryAdapter2 adapter;
    View rootView;

    public MovieCatFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_cat, container, false);
        ButterKnife.bind(this, rootView);
        tv_title.setText(getResources().getString(R.string.movies));
        if (database == null) {
            database = new MovieDatabase(getContext());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that content changes do not alter the list view's own size, so
        // adapter updates skip a full relayout of the parent.
        recyclerView.setHasFixedSize(true);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        if (categories == null) {
            categories = new ArrayList<>();
        }
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, handing the adapter the current text together with
                // the no-data layout.
                if (adapter != null) {
                    adapter.filter(s.toString(),ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        // A pull does not reload anything by itself; it only opens the confirmation dialog, and
        // both of that dialog's buttons stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });
        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new LoadCategoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    /**
     * Loads the categories off the main thread while a spinner dialog is shown, then either
     * installs an animated adapter or shows the no-data layout. StaticFieldLeak is suppressed
     * because this inner task holds a reference to the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadCategoriesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppHelper.showSpinKitDialog(getActivity());
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadCategories();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            AppHelper.dismissProgressSafely();
            // A true result and a non-empty list are both needed; a failed or empty load hides the
            // list and shows the no-data layout.
            if (success && categories != null && categories.size() > 0) {
                adapter = new CategoryAdapter2(categories, context);
                ll_no_data_found.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Items added or removed later slide up with a slight overshoot past their final
                // place.
                BaseItemAnimator animatorTop = new SlideInUpAnimator(new OvershootInterpolator());
                recyclerView.setItemAnimator(animatorTop);
                // The stored animation name is matched case-insensitively, and any other value
                // falls back to sliding in from the bottom. In every branch the slide adapter is
                // wrapped in a ScaleInAnimationAdapter, so rows both slide and scale for 800 ms.
                // setFirstOnly(false) replays the animation each time a row is bound while
                // scrolling, not only on its first appearance.
                String animationType = AppPrefs.getMovieCatAnimation(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter mAnimAdapter = new SlideInLeftAnimationAdapter(adapter);
                    mAnimAdapter.setDuration(800);
                    mAnimAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mAnimAdapter));
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter mAnimAdapter = new SlideInRightAnimationAdapter(adapter);
                    mAnimAdapter.setDuration(800);
                    mAnimAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mAnimAdapter));
                } else {
                    AnimationAdapter mAnimAdapter = new SlideInBottomAnimationAdapter(adapter);
                    mAnimAdapter.setDuration(800);
                    mAnimAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(mAnimAdapter));
                }
            } else {
                ll_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the background thread. When rows with category -2 exist, an "UnCategories" entry
     * with id -2 is appended to the database list; then an "ALL" entry with id -1 is inserted at
     * index 0 and the result is cached. For example, categories [Action, Drama] with uncategorised
     * rows give [ALL, Action, Drama, UnCategories]. No categories and no uncategorised rows give
     * false, and any exception also gives false.
     */
    private boolean loadCategories() {
        try {
            new ArrayList<>();
            categories = database.getMovieCategories();
            // Even when the database returns an empty list, a non-zero count here makes it
            // non-empty, so the screen then shows only ALL and UnCategories.
            if(database.getCategoryCount("-2")!=0){
                MovieCategriesModelClass categriesModelClass = new MovieCategriesModelClass();
                categriesModelClass.setCategoryName("UnCategories");
                categriesModelClass.setCategoryId("-2");
                categories.add(categriesModelClass);
            }
            if (categories != null && categories.size() > 0) {
                MovieCategriesModelClass categriesModelClass = new MovieCategriesModelClass();
                categriesModelClass.setCategoryName("ALL");
                categriesModelClass.setCategoryId("-1");
                categories.add(0, categriesModelClass);
                // The cache receives the same list object the adapter is built from in
                // onPostExecute.
                AppEvents.CacheManager.getInstance().setData(categories);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_option,R.id.iv_searchicon})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                // Cancelling only swaps the bars back; the typed text and any filter already
                // applied stay in place.
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.iv_searchicon:
                filterCategories();
                break;
        }
    }

    /**
     * Applies the same filter as the text watcher, but on demand; without an adapter yet it does
     * nothing.
     */
    private void filterCategories() {
        if (adapter != null) {
            String searchTerm = et_searchText.getText().toString();
            adapter.filter(searchTerm,ll_no_data_found);
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. Both buttons stop the pull spinner, which
     * would otherwise keep spinning, and only "yes" calls resetAndImport with the drop-movie
     * message.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setTitle(R.string.confirm_to_refreshing);
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage(R.string.do_you_want_refresh_movies);
        builder.setNegativeButton("No", (dialog, id) -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        builder.setPositiveButton("yes", (dialog, which) -> {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            AppHelper.resetAndImport(getActivity(), AppConstants.dropMovieMessage);
        });
        builder.show();
    }

    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
                // Returning true marks the item as handled; any other item returns false and is
                // left to the default handling.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.sort) {
                    showSortDialog();
                    return true;
                } else if (itemId == R.id.logout) {
                    // Logs out and opens LoginActivity; finishing the host activity keeps back
                    // navigation from returning here.
                    AppHelper.logout(context);
                    getActivity().finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {
            }

            // Shows the sort choices in a full-screen popup centred on the screen and pre-checks
            // the stored choice; saving writes a new code and reruns the load.
            private void showSortDialog() {
                LinearLayout viewGroup = getActivity().findViewById(R.id.ll_sorting_layout);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.sort_alert_box, viewGroup);
                PopupWindow changeSortPop = new PopupWindow(context);
                changeSortPop.setContentView(dialogView);
                changeSortPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                changeSortPop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                changeSortPop.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
                RadioGroup group = dialogView.findViewById(R.id.rg_radiogroup);
                Button saveButton = dialogView.findViewById(R.id.btn_save);
                Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                RadioButton defaultButton = dialogView.findViewById(R.id.rb_Default);
                RadioButton topButton = dialogView.findViewById(R.id.rb_top_added);
                // The top-added choice is hidden, yet a stored code of "1" still checks it in the
                // switch below.
                topButton.setVisibility(View.GONE);
                RadioButton atozButton = dialogView.findViewById(R.id.rb_atoz);
                RadioButton ztoaButton = dialogView.findViewById(R.id.rb_ztoa);
                String movieTypeSort = AppPrefs.getMovieCatSort(context);
                // Codes "1", "2" and "3" check their own buttons; any other stored value,
                // including "0", checks Default. Placing the default label first does not affect
                // matching, because a Java switch tries every case label before falling to
                // default.
                switch (movieTypeSort) {
                    default:
                        defaultButton.setChecked(true);
                        break;
                    case "1":
                        topButton.setChecked(true);
                        break;
                    case "2":
                        atozButton.setChecked(true);
                        break;
                    case "3":
                        ztoaButton.setChecked(true);
                        break;
                }
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSortPop.dismiss();
                    }
                });
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The saved code comes from comparing the checked button's text with the
                        // string resources, not from its id, so the labels in sort_alert_box must
                        // match those strings. Anything else, Default included, saves "0".
                        int selectedId = group.getCheckedRadioButtonId();
                        RadioButton radioSelectedButton = dialogView.findViewById(selectedId);
                        if (radioSelectedButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppPrefs.setMovieCatSort("1", context);
                        } else if (radioSelectedButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppPrefs.setMovieCatSort("2", context);
                        } else if (radioSelectedButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPrefs.setMovieCatSort("3", context);
                        } else {
                            AppPrefs.setMovieCatSort("0", context);
                        }
                        changeSortPop.dismiss();
                        // This reload uses execute(), the default serial executor, unlike the
                        // first load, which runs on the thread pool.
                        new LoadCategoriesTask().execute();
                    }
                });
            }
        });
        optionsMenu.show();
    }
}
