/*
 * Shows the live-TV categories as a list, each row carrying its channel count and up to 25
 * channels tagged with the programme now airing. onCreateView binds the views, opens the
 * LiveDatabase and starts LiveDataLoader. Its background step, loadLiveStreams, fills the shared
 * fields categories, streamsByCategory and streamCounts. Its main-thread step hands them to
 * LiveCategoryAdapter, wrapped in an animation adapter chosen by a stored preference. Search,
 * pull-to-refresh and the options menu then act on that adapter or the stored data; the sort
 * picker saves a preference and runs the loader again.
 */
package com.torvarex.player.fragments;

import androidx.fragment.app.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.activities.LoginActivity;
import com.torvarex.player.adapters.LiveCategoryAdapter;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.animations.Transformations.GifImageView;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.EpgCalculator;
import com.torvarex.player.utils.AppEvents.LiveCategoryCache;
import com.torvarex.player.utils.TimeZoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.BaseItemAnimator;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class LiveCatFragment extends Fragment {
    //Objects
    Context context;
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
     * Created in onCreateView only when still null, so a recreated view reuses the same database
     * helper.
     */
    LiveDatabase dbHelper;
    /**
     * Replaced by loadLiveStreams on the background thread; after a load it holds ALL at index 0,
     * then the database categories, then UnCategories when streams exist under id -2.
     */
    ArrayList<LiveCategoriesModelClass> categories;
    ArrayList<LiveStreamDBModel> streamModels = new ArrayList<>();
    ArrayList<LiveDataModelClass> liveStreams  ;

    LiveCategoryAdapter adapter;
    /**
     * Keyed by each category's position in categories, not its id, so key 0 is the ALL row; each
     * value holds at most 25 streams.
     */
    HashMap<Integer, ArrayList<LiveStreamDBModel>> streamsByCategory = new HashMap<>();
    /**
     * One decimal string per category whose stream list was not null, giving the full stream
     * count, not the capped number of models.
     */
    ArrayList<String> streamCounts = new ArrayList<>();
    /**
     * Programmes airing at the instant computed in loadLiveStreams, queried once per load and
     * scanned for every stream.
     */
    ArrayList<EpgEntry> epgEntries = null;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so the loader, dialogs and menu callbacks can use it; it is null until
        // onCreate has run.
        context = getContext();
    }

    /**
     * Runs on the loader's background thread and rebuilds the shared fields from the database.
     * Returns true only when categories ends up non-empty. Any exception thrown along the way is
     * swallowed and gives false, so onPostExecute shows the empty state.
     */
    private boolean loadLiveStreams() {
        try {
            // Fresh containers on each run, so a reload after sorting never appends to the
            // previous load; an adapter built earlier keeps the references it was given.
            streamsByCategory = new HashMap<>();
            streamCounts = new ArrayList<>();

            categories = LiveCategoryCache.getInstance().getCategories();

            // The list shown comes from the database; the finished list is written back to
            // LiveCategoryCache below.
            categories = dbHelper.getCategories();

            // A synthetic category with id -2 is appended at the end only when the database counts
            // streams under that id.
            if (dbHelper.getStreamCount("-2") != 0) {
                LiveCategoriesModelClass unCategories = new LiveCategoriesModelClass();
                unCategories.setCategoryName("UnCategories");
                unCategories.setCategoryId("-2");
                categories.add(unCategories);
            }

            // ALL, with id -1, goes first only when some category exists, so an empty database
            // leaves the list empty and the method returns false.
            if (categories != null && categories.size() > 0) {
                LiveCategoriesModelClass allChannels = new LiveCategoriesModelClass();
                allChannels.setCategoryName("ALL");
                allChannels.setCategoryId("-1");
                categories.add(0, allChannels);
                LiveCategoryCache.getInstance().setData(categories);
            }
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(TimeZoneUtils.getTimeZoneId()));
            // Current time as epoch milliseconds plus the offset from EpgCalculator, turned into a
            // decimal string for the EPG query.
            String currentDateTime = String.valueOf(LocalDateTime.now().toDateTime().getMillis() + EpgCalculator.getTimeOffset(context));
            epgEntries = dbHelper.getEpgAtTime(null, currentDateTime);
            for (int i = 0; i < categories.size(); i++) {
                // Streams for this category's id; for the ALL row the id passed is -1.
                liveStreams = dbHelper.getStreams(categories.get(i).getCategoryId());
                if (liveStreams != null) {
                    // Full size recorded before capping: a category of 40 streams stores "40" here
                    // but gets only 25 models below.
                    streamCounts.add(liveStreams.size() + "");
                }
                streamModels = new ArrayList<>();
                int count = 0;
                // only the first 25 streams of each category are prepared
                for (int j = 0; liveStreams != null && j < liveStreams.size(); j++) {
                    // count runs one ahead of j, so the else branch breaks when j reaches 25,
                    // stopping the scan at the 26th stream.
                    count++;
                    if (count <= 25) {

                        LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                        liveStreamDBModel.setNum(liveStreams.get(j).getStreamId());
                        liveStreamDBModel.setName(liveStreams.get(j).getName());
                        liveStreamDBModel.setStreamType(liveStreams.get(j).getStreamType());
                        liveStreamDBModel.setStreamId(liveStreams.get(j).getNum());
                        liveStreamDBModel.setStreamIcon(liveStreams.get(j).getStreamIcon());
                        liveStreamDBModel.setEpgChannelId(liveStreams.get(j).getEpgChannelId());
                        // Filled as the other live lists: num is the stream id that plays, added
                        // the category id, categoryId the programme title and position the progress.
                        liveStreamDBModel.setAdded(liveStreams.get(j).getCategoryId());
                        liveStreamDBModel.setCustomSid(liveStreams.get(j).getCustomSid());
                        liveStreamDBModel.setTvArchive(liveStreams.get(j).getTvArchive());
                        liveStreamDBModel.setDirectSource(liveStreams.get(j).getDirectSource());
                        liveStreamDBModel.setTvArchiveDuration(liveStreams.get(j).getTvArchiveDuration());

                        // Linear scan of all current EPG entries for each stream; the first entry
                        // whose channel id equals the stream's EPG channel id wins, and a stream
                        // without a match keeps no title and no progress.
                        for (int x = 0; x < epgEntries.size(); x++) {

                            if (liveStreams.get(j).getEpgChannelId() != null && liveStreams.get(j).getEpgChannelId().equals(epgEntries.get(x).getChannelId())) {

                                // Start and stop are parsed as longs, so a non-numeric value
                                // throws, and the outer catch turns that into a false result for
                                // the whole load.
                                Long start = Long.parseLong(epgEntries.get(x).getStart());
                                Long end = Long.parseLong(epgEntries.get(x).getStop());
                                int progress = EpgCalculator.getProgress(start, end, context);

                                // A non-zero value from getProgress is replaced by its complement:
                                // 30 becomes 70, while 0 stays 0.
                                if (progress != 0) {
                                    progress = 100 - progress;
                                }
                                liveStreamDBModel.setCategoryId(epgEntries.get(x).getTitle());
                                liveStreamDBModel.setPosition(progress);
                                break;
                            }

                        }
                        streamModels.add(liveStreamDBModel);
                    } else {
                        break;
                    }
                }
                // Keyed by loop index i, so the map lines up with positions in categories.
                streamsByCategory.put(i, streamModels);
                Log.e("hi", streamsByCategory.size() + "");
            }

            if (categories != null && categories.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_movie_cat, container, false);
        ButterKnife.bind(this, rootView);

        tv_title.setText(getResources().getString(R.string.live));

        if (dbHelper == null) {
            dbHelper = new LiveDatabase(getContext());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        // Keeps the field non-null until the loader replaces it.
        if (categories == null) {
            categories = new ArrayList<>();
        }

        et_searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; text typed before the loader has built the adapter
                // is ignored.
                if (adapter != null) {
                    adapter.filterCategories(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        // A pull does not reload by itself; it only opens the confirmation dialog, which stops the
        // spinner on either answer.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshDialog();
            }
        });
        new LiveDataLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    /*onCLicks*/
    @OnClick({R.id.iv_search, R.id.iv_searchicon, R.id.iv_cancel, R.id.iv_option})
    public void onclick(View view) {
        // iv_search and iv_cancel only swap which bar is visible, and cancel leaves the typed text
        // and any applied filter as they are; iv_searchicon applies the filter again with the
        // current text.
        switch (view.getId()) {
            case R.id.iv_search:
                rl_appbar.setVisibility(View.GONE);
                ll_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_searchicon:
                filterBySearchText();
                break;
            case R.id.iv_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                ll_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.iv_option:
                showOptionsMenu();
                break;
        }

    }

    /**
     * Inner task that reads and writes the fragment's fields: doInBackground fills them off the
     * main thread, and onPostExecute builds the adapter from them back on the main thread after
     * that step has finished.
     */
    @SuppressLint("StaticFieldLeak")
    private class LiveDataLoader extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner stays up for the whole load; onPostExecute dismisses it whatever the
            // result.
            AppHelper.showSpinKitDialog(getActivity());
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadLiveStreams();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            AppHelper.dismissProgressSafely();
            if (result) {

                if (categories != null && categories.size() > 0) {
                    // The adapter is replaced on each load, and the search and filter calls use
                    // the newest one from then on.
                    adapter = new LiveCategoryAdapter(categories, context, streamsByCategory, streamCounts);

                    BaseItemAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator());
                    recyclerView.setItemAnimator(animator);

                    // The preference picks the entrance animation: the two named values select a
                    // left or right slide, and any other value the bottom slide. Each plays for
                    // 800 ms on every bind, not only on first appearance, and is wrapped again in
                    // a scale-in adapter.
                    String fragmentAnimation = AppPrefs.getMovieCatAnimation(context);

                    AnimationAdapter animatorAdapter = null;

                    if (fragmentAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                        animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                        animatorAdapter.setDuration(800);
                        animatorAdapter.setFirstOnly(false);
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    } else if (fragmentAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                        animatorAdapter = new SlideInRightAnimationAdapter(adapter);
                        animatorAdapter.setDuration(800);
                        animatorAdapter.setFirstOnly(false);
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    } else {
                        animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                        animatorAdapter.setDuration(800);
                        animatorAdapter.setFirstOnly(false);
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    }
                } else {
                    ll_no_data_found.setVisibility(View.VISIBLE);
                    tv_no_movie_cat_found.setText(getResources().getText(R.string.no_live_category_found));
                    recyclerView.setVisibility(View.GONE);
                }


            } else {

                // Any failure, including an exception inside loadLiveStreams, shows the same
                // no-category message as an empty list.
                ll_no_data_found.setVisibility(View.VISIBLE);
                tv_no_movie_cat_found.setText(context.getResources().getText(R.string.no_live_category_found));
                recyclerView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Same filter as the text watcher, triggered by the search icon; nothing happens before the
     * adapter exists.
     */
    private void filterBySearchText() {

        if (adapter != null) {
            adapter.filterCategories(et_searchText.getText().toString(), ll_no_data_found);
        }
    }

    /**
     * Not cancelable, so the user must pick a button; both buttons clear the swipe spinner.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setCancelable(false);
        builder.setTitle(R.string.confirm_to_refreshing);
        builder.setIcon(R.drawable.ic_question);
        builder.setMessage(R.string.do_you_want_refresh_live);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Clears the spinner before handing off to AppHelper.resetAndImport, so it is never
                // left spinning behind whatever that starts.
                AppHelper.resetAndImport(getActivity(), AppConstants.dropLiveMessage);

            }
        });
        builder.show();
    }

    /**
     * Uses the restricted MenuBuilder and MenuPopupHelper so that the popup anchored on iv_option
     * can show item icons.
     */
    @SuppressLint("RestrictedApi")
    private void showOptionsMenu() {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_subcatactivity, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, iv_option);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Returning true marks the item handled; logout opens LoginActivity and finishes
                // the host activity, so back does not return here.
                switch (item.getItemId()) {
                    case R.id.sort:
                        showSortDialog();
                        return true;
                    case R.id.logout:
                        startActivity(new Intent(context, LoginActivity.class));
                        getActivity().finish();
                        return true;

                    default:
                        return false;
                }

            }

            // Shows a full-screen popup centred over rootView. It preselects the radio button
            // matching the stored sort code, and on save it stores a new code and reloads.
            private void showSortDialog() {
                LinearLayout viewGroup = getActivity().findViewById(R.id.ll_sorting_layout);
                //then we will inflate the custom alert dialog xml that we created
                View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sort_alert_box, viewGroup);

                final PopupWindow popWindow = new PopupWindow(context);
                popWindow.setContentView(dialogView);
                popWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
                popWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
                popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                final RadioGroup radioGroup = dialogView.findViewById(R.id.rg_radiogroup);
                Button btnSave = dialogView.findViewById(R.id.btn_save);
                Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
                RadioButton radio_default = dialogView.findViewById(R.id.rb_Default);
                RadioButton radio_top_added = dialogView.findViewById(R.id.rb_top_added);
                RadioButton radio_atoz = dialogView.findViewById(R.id.rb_atoz);
                RadioButton radio_ztoa = dialogView.findViewById(R.id.rb_ztoa);

                // Top added is hidden, but it is still preselected when the stored code is 1, and
                // saving then keeps code 1.
                radio_top_added.setVisibility(View.GONE);
                String sorting_category = AppPrefs.getLiveCatSort(context);
                // Codes: 1 is top added, 2 is A to Z and 3 is Z to A; 0 and any unknown value fall
                // through to Default.
                switch (sorting_category) {
                    case "1":
                        radio_top_added.setChecked(true);
                        break;
                    case "2":
                        radio_atoz.setChecked(true);
                        break;
                    case "3":
                        radio_ztoa.setChecked(true);
                        break;
                    case "0":

                    default:
                        radio_default.setChecked(true);
                }
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = dialogView.findViewById(checkedRadioButtonId);

                        // The choice is mapped back to a code by comparing the checked button's
                        // label with string resources, so labels and resources must stay equal; a
                        // label that matches none stores 0.
                        if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_top_added))) {
                            AppPrefs.setLiveCatSort("1", context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_atoz))) {
                            AppPrefs.setLiveCatSort("2", context);
                        } else if (radioButton.getText().toString().equals(getResources().getString(R.string.sort_ztoa))) {
                            AppPrefs.setLiveCatSort("3", context);
                        } else {
                            AppPrefs.setLiveCatSort("0", context);
                        }
                        popWindow.dismiss();
                        // This reload runs on AsyncTask's default serial executor, unlike the
                        // first load.
                        new LiveDataLoader().execute();
                    }
                });

            }
        });
        optionsMenu.show();
    }

}
