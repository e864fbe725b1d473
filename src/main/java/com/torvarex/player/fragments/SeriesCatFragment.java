/*
 * Shows the series categories held in a local series database as an animated list, with a live
 * text filter, a sort choice, a pull-to-refresh that asks before re-importing, and an options
 * menu. onCreateView binds the views and starts LoadCategoriesTask, whose background step fills
 * the shared categories list through loadCategories and whose UI step builds a
 * SeriesCategoryAdapter and wraps it in entrance animations. Saving a sort order stores it in
 * AppPrefs and runs the same task again. Typing in the search box, or tapping the search icon,
 * passes the current text to the adapter's filter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.adapters.SeriesCategoryAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.GifImageView;
import com.torvarex.player.utils.AppEvents.CategoryCache;

import java.util.ArrayList;

public class SeriesCatFragment extends Fragment {
    View rootView;
    Context context;
    /**
     * Created once in onCreateView, only if still null, so a view recreated later reuses the same
     * database helper.
     */
    SeriesDatabase dbHelper;
    @BindView(R.id.et_searchText)
    EditText et_searchText;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_cat_found)
    TextView tv_no_cat_found;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Null until the first successful load, so every filter call checks it before use.
     */
    SeriesCategoryAdapter adapter;

    public SeriesCatFragment() {
        ArrayList<SeriesCategoriesModelClass> categories = new ArrayList<>();
    }

    /**
     * Written on the background thread by loadCategories and read on the UI thread in
     * onPostExecute, where it is handed to the adapter.
     */
    ArrayList<SeriesCategoriesModelClass> categories;

    /**
     * Builds the list in three steps: the stored categories, then a synthetic "UnCategories" entry
     * (id "-2") at the end when any series sit in that id, then a synthetic "ALL" entry (id "-1")
     * at the front. For example, 3 stored categories and 5 uncategorized series give [ALL, c1, c2,
     * c3, UnCategories]. Returns false when the list is empty or any step throws, since the
     * exception is swallowed.
     */
    private boolean loadCategories() {
        try {

            new ArrayList<>();
            categories = dbHelper.getSeriesCategories();
            int uncategoriesCount = dbHelper.countSeriesInCategory("-2");
            if (uncategoriesCount != 0) {
                SeriesCategoriesModelClass uncategories = new SeriesCategoriesModelClass();
                uncategories.setCategoryName("UnCategories");
                uncategories.setCategoryId("-2");
                categories.add(uncategories);
            }
            // "ALL" is added only when at least one real or uncategorized entry exists, so an
            // empty database stays empty and the task shows the no-data view.
            if (categories != null && categories.size() > 0) {
                SeriesCategoriesModelClass allCategories = new SeriesCategoriesModelClass();
                allCategories.setCategoryName("ALL");
                allCategories.setCategoryId("-1");
                categories.add(0, allCategories);
                // The finished list, including both synthetic entries, is also stored in the
                // shared CategoryCache.
                CategoryCache.getInstance().setData(categories);
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Reapplies the filter with whatever text the search box holds now. It does nothing before the
     * adapter exists.
     */
    private void filterCategories() {
        if (adapter != null)
            adapter.filterCategories(et_searchText.getText().toString(), tv_no_cat_found);
    }

    /**
     * Not cancelable, so the user must pick a button, and both buttons stop the swipe spinner.
     * Only "yes" goes on to drop and re-import series data through AppHelper.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setTitle(R.string.confirm_to_refreshing);
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage(R.string.do_you_want_to_refresh_series);
        builder.setNegativeButton("No", (dialog, which) -> {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        builder.setPositiveButton("yes", (dialog, which) -> {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            AppHelper.resetAndImport(getActivity(), AppConstants.dropSeriesMessage);
        });
        builder.show();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the lint
     * suppression; they are used so the popup can show item icons.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        // Anchored to the options icon, so the popup opens next to it.
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.sort) {
                    showSortDialog();
                    return true;
                } else if (id == R.id.logout) {
                    // Finishes the hosting activity after logout, so the user does not return to
                    // this list.
                    AppHelper.logout(context);
                    getActivity().finish();
                    return true;
                }
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            // Opens a full-window popup with radio buttons that are preselected from the stored
            // sort value. Cancel only closes it; Save stores the new value and reloads the list.
            private void showSortDialog() {
                LinearLayout ll_sorting_layout = getActivity().findViewById(R.id.ll_sorting_layout);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popUpView = inflater.inflate(R.layout.sort_alert_box, ll_sorting_layout, false); // inflate the layout
                final PopupWindow popupWindow = new PopupWindow(context);
                popupWindow.setContentView(popUpView);
                // The popup covers the whole window and acts like a modal dialog.
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0); // show popup like dialog

                RadioGroup group = popUpView.findViewById(R.id.rg_radiogroup);
                Button btn_save = popUpView.findViewById(R.id.btn_save);
                Button btn_cancel = popUpView.findViewById(R.id.btn_cancel);
                RadioButton rb_Default = popUpView.findViewById(R.id.rb_Default);
                RadioButton rb_top_added = popUpView.findViewById(R.id.rb_top_added);
                // The "top added" choice is hidden for series, leaving Default, A to Z and Z to A
                // to pick.
                rb_top_added.setVisibility(View.GONE);
                RadioButton rb_atoz = popUpView.findViewById(R.id.rb_atoz);
                RadioButton rb_ztoa = popUpView.findViewById(R.id.rb_ztoa);
                String movieSort = AppPrefs.getSeriesCatSort(context);

                // Stored values map "1" to top added, "2" to A to Z and "3" to Z to A. Any other
                // value, such as "0", selects Default.
                switch (movieSort) {
                    default:
                        rb_Default.setChecked(true);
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
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The code is chosen by comparing the checked button's label with the
                        // string resources. Default matches none of them, so it keeps "0".
                        String sort = "0";
                        int selectedId = group.getCheckedRadioButtonId();
                        RadioButton radioButton = popUpView.findViewById(selectedId);
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added)))
                            sort = "1";
                        else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz)))
                            sort = "2";
                        else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa)))
                            sort = "3";
                        AppPrefs.setSeriesCatSort(sort, context);
                        popupWindow.dismiss();
                        // Reloads from the database so that the new sort order takes effect.
                        new LoadCategoriesTask().execute();
                    }
                });
            }
        });
        optionsMenu.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the menu, the popup and the task callbacks all need a Context.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series_cat, container, false);
        ButterKnife.bind(this, rootView);
        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);
        if (dbHelper == null)
            dbHelper = new SeriesDatabase(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Keeps the field non-null until the background load replaces it.
        if (categories == null)
            categories = new ArrayList<>();
        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke, passing the empty-state text view so the adapter can
                // show it when nothing matches.
                if (adapter != null)
                    adapter.filterCategories(charSequence.toString(), tv_no_cat_found);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.textColorPrimary);
        // A pull does not reload at once. It opens the confirmation dialog, which decides whether
        // to re-import.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });
        // The first load starts as soon as the view is built, on every view creation.
        new LoadCategoriesTask().execute();
        return rootView;
    }

    /**
     * One handler for four views. The search and cancel icons swap between the title bar and the
     * search bar, and cancel does not clear the typed text.
     */
    @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_option, R.id.iv_searchicon})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_option:
                showOptionsMenu();
                break;
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            // Lets the user re-run the filter explicitly with the current text.
            case R.id.iv_searchicon:
                filterCategories();
                break;
        }
    }

    /**
     * Public and takes a boxed Boolean. It always hides the progress view, whichever list state it
     * shows.
     */
    public void updateListVisibility(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Inner non-static task, so it holds the fragment and its views while it runs, hence the leak
     * warning suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadCategoriesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... objects) {
            return loadCategories();
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            ll_progress.setVisibility(View.GONE);
            // Shows the list first. The failure branch below switches it back to the no-data view.
            updateListVisibility(true);
            // Only a swipe-started refresh that is still spinning shows the success toast.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                AppHelper.showToast(context, getString(R.string.refresh_series_successfully));
            }
            // A fresh adapter is built on each successful load, so the search box's filter is not
            // carried over to the new list.
            if (loaded && categories != null && categories.size() > 0) {
                adapter = new SeriesCategoryAdapter(categories, context, tv_no_cat_found, SeriesCatFragment.this);
                // The animation choice is read from the movie-category animation preference.
                // Anything other than the two slide-in names falls back to slide-in-from-bottom.
                String animationType = AppPrefs.getMovieCatAnimation(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    slideInLeftAnimatorAdapter.setDuration(1000);
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    // Each slide adapter is wrapped in a scale-in adapter, so items both slide and
                    // scale. Each runs for 1000 ms, and setFirstOnly(false) animates items again
                    // each time they are bound, not only on first display.
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));
                } else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimatorAdapter.setDuration(1000);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    AnimationAdapter defaultAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    defaultAnimatorAdapter.setDuration(1000);
                    defaultAnimatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimatorAdapter));
                }
            } else {
                updateListVisibility(false);
            }
        }
    }
}
