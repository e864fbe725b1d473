/*
 * Lists series categories, each row showing its name, the number of series stored for it and a
 * horizontal strip of those series, or a lock panel when parental control locks the category. The
 * constructor may sort the list by name according to a saved preference. filterCategories runs a
 * CategoryFilterTask off the main thread, which then switches categories between allCategories and
 * the filtered list. A category counts as locked when the password database marks it and
 * LockSinglton has no entry for it; entering the right password in the bottom sheet adds that
 * entry and rebinds the rows.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.SeriesSubcategoryActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.fragments.SeriesCatFragment;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeriesCategoryAdapter extends RecyclerView.Adapter<SeriesCategoryAdapter.SeriesCategoryViewHolder> {
    /**
     * The list currently displayed; getItemCount and binding read it, and after filtering it
     * points at allCategories or filteredCategories.
     */
    ArrayList<SeriesCategoriesModelClass> categories;
    /**
     * Filled by CategoryFilterTask on its own thread and shown only after FilterResultUpdater
     * switches categories to it.
     */
    ArrayList<SeriesCategoriesModelClass> filteredCategories;
    /**
     * Overwritten on every bind with the series of the row being bound, so it holds only the last
     * bound row's data.
     */
    ArrayList<SeriesDataModelClass> seriesData;
    ArrayList<PasswordModel> passwordModels;
    Context context;
    Button submitButton, closeButton;
    SeriesDatabase seriesDb;
    TextView defaultPasswordText;
    PopupWindow popupWindow;
    /**
     * Set when a lock icon is tapped and read when the password is accepted, so it names the
     * category that the open sheet unlocks.
     */
    String selectedCategoryId;
    /**
     * Starts as the same list object as categories, so the constructor's sort reorders both.
     */
    ArrayList<SeriesCategoriesModelClass> allCategories;
    SeriesCatFragment fragment;
    /**
     * Set by CategoryFilterTask from the query; FilterResultUpdater copies it into
     * previousQueryLength once the result is applied.
     */
    public int queryLength;
    public int previousQueryLength;
    /**
     * getLockedCategoryIds appends to this same list, so each bind clears it before rebuilding it.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();

    public SeriesCategoryAdapter(ArrayList<SeriesCategoriesModelClass> categories, Context context, TextView noLiveTVText, SeriesCatFragment fragment) {
        this.categories = categories;
        this.context = context;
        seriesDb = new SeriesDatabase(context);
        seriesData = new ArrayList<>();
        filteredCategories = new ArrayList<>();
        allCategories = categories;
        this.fragment = fragment;
        // Sort "2" orders by title ascending and "3" descending; any other value keeps the given
        // order. Names are compared case-sensitively, and a null name throws.
        String selectedSort = AppPrefs.getSeriesCatSort(context);
        if (selectedSort.equals("2")) {
            Collections.sort(categories, new Comparator<SeriesCategoriesModelClass>() {
                @Override
                public int compare(SeriesCategoriesModelClass seriesCategoriesModelClass, SeriesCategoriesModelClass t1) {
                    return seriesCategoriesModelClass.getCategoryName()
                            .compareTo(t1.getCategoryName());
                }
            });
        }
        if (selectedSort.equals("3")) {
            Collections.sort(categories, new Comparator<SeriesCategoriesModelClass>() {
                @Override
                public int compare(SeriesCategoriesModelClass seriesCategoriesModelClass, SeriesCategoriesModelClass t1) {
                    return t1.getCategoryName()
                            .compareTo(seriesCategoriesModelClass.getCategoryName());
                }
            });
        }

    }

    @Override
    public SeriesCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new SeriesCategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SeriesCategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is captured by the lock click listener, while the more button reads
        // getAdapterPosition at click time.
        final String title = categories.get(position).getCategoryName();
        final String categoryID = categories.get(position).getCategoryId();
        if (title != null) {
            // An empty or a null name clears the text.
            if (!title.equalsIgnoreCase("")) {
                holder.titleView.setText(title);
            } else {
                holder.titleView.setText("");
            }
        } else {
            holder.titleView.setText("");
        }

        // Queries SeriesDatabase on the UI thread for every row bound; a null result counts as
        // zero below.
        seriesData = seriesDb.getSeriesByCategory(categoryID);
        // Clearing first is needed because getLockedCategoryIds appends to this field and returns
        // the same object; without it, ids would pile up across binds.
        lockedCategoryIds.clear();
        lockedCategoryIds = getLockedCategoryIds();
        // Exact, case-sensitive match of the category id against the locked ids.
        Boolean lockedCategory = containsString(categoryID, lockedCategoryIds);
        // Reset on every bind because a recycled holder may have been hidden by the "-2" branch
        // below.
        holder.outerLayout.setVisibility(View.VISIBLE);
        // A locked row hides the strip, the count and the more button and shows only the lock,
        // whose tap opens the password sheet for this category.
        if (lockedCategory) {
            holder.moviesRecycler.setVisibility(View.GONE);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategoryId = categories.get(position).getCategoryId();
                    showPasswordDialog();
                }
            });
        } else {
            holder.moviesRecycler.setVisibility(View.VISIBLE);
            holder.lockLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            // For example, three stored series show "3", and a null result shows "0".
            holder.countView.setText(String.valueOf(seriesData != null ? seriesData.size() : 0));
            if (seriesData != null && seriesData.size() > 0) {
                holder.noMoviesView.setVisibility(View.GONE);
                holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A new inner adapter and animation wrapper are built on every bind of the row.
                SeriesGridAdapter subcategoryAdapter = new SeriesGridAdapter(seriesData, context);
                // wrap the adapter in the item animation chosen in the settings
                String selectedAnimation = AppPrefs.getMovieCatAnimation(context);
                // Any other preference value falls back to slide in from the bottom. Each variant
                // runs 1000 ms on every item, not only the first, and is wrapped once more in a
                // scale-in animation.
                if (selectedAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter slideInRightAdapter = new SlideInLeftAnimationAdapter(subcategoryAdapter);
                    slideInRightAdapter.setDuration(1000);
                    slideInRightAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(slideInRightAdapter);
                    holder.moviesRecycler.setAdapter(adapterWrapper);
                } else if (selectedAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter slideInRightAdapter = new SlideInRightAnimationAdapter(subcategoryAdapter);
                    slideInRightAdapter.setDuration(1000);
                    slideInRightAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(slideInRightAdapter);
                    holder.moviesRecycler.setAdapter(adapterWrapper);

                } else {
                    AnimationAdapter slideInRightAdapter = new SlideInBottomAnimationAdapter(subcategoryAdapter);
                    slideInRightAdapter.setDuration(1000);
                    slideInRightAdapter.setFirstOnly(false);
                    ScaleInAnimationAdapter adapterWrapper = new ScaleInAnimationAdapter(slideInRightAdapter);
                    holder.moviesRecycler.setAdapter(adapterWrapper);
                }
            } else {
                // An empty category with id "-2" hides its whole row; any other empty category
                // shows the no-series text.
                if (categoryID.equalsIgnoreCase("-2")) {
                    holder.outerLayout.setVisibility(View.GONE);
                    holder.moviesRecycler.setVisibility(View.GONE);
                    holder.noMoviesView.setVisibility(View.GONE);
                } else {
                    holder.outerLayout.setVisibility(View.VISIBLE);
                    holder.moviesRecycler.setVisibility(View.GONE);
                    holder.noMoviesView.setVisibility(View.VISIBLE);
                }
                // if there is only one category and it has no series
                if (categories != null && categories.size() == 1 && seriesData != null && seriesData.size() == 0) {
                    // Sent only when the single category has a non-null, empty result, and it
                    // passes false; two or more empty categories send nothing.
                    if (fragment != null) {
                        fragment.updateListVisibility(false);
                    }
                }
            }

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row's position at click time; the extra keys "CategeoryId" and
                    // "categoryName" must match what SeriesSubcategoryActivity reads.
                    String categoryID = categories.get(holder.getAdapterPosition()).getCategoryId();
                    String categoryName = categories.get(holder.getAdapterPosition()).getCategoryName();
                    Intent intent = new Intent(context, SeriesSubcategoryActivity.class);
                    intent.putExtra("CategeoryId", categoryID);
                    intent.putExtra("categoryName", categoryName);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Adds each username from the current user's password statuses whose message is "1", treating
     * it as a locked category id, then removes those listed in LockSinglton. It appends to
     * lockedCategoryIds and returns that same list, and a null status list returns it unchanged.
     * Example: statuses A "1", B "0" and C "1", with C unlocked, give [A].
     */
    private ArrayList<String> getLockedCategoryIds() {
        PasswordDatabase database = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> passwordStatus = database.getPasswordStatuses(AppPrefs.getUserID(context));
        if (passwordStatus != null) {
            for (PasswordStatusModel passwordStatusModel : passwordStatus) {
                if (passwordStatusModel.getMessage().equals("1")) {
                    lockedCategoryIds.add(passwordStatusModel.getUsername());
                }
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategoryIds;
    }

    /**
     * Linear search using equals; a null element in strings would throw.
     */
    private Boolean containsString(String id, ArrayList<String> strings) {
        for (String value : strings) {
            if (value.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call starts its own thread; the result reaches the views only through the activity's UI
     * thread.
     */
    public void filterCategories(String q, TextView noLiveTVText) {
        Thread thread = new Thread(new CategoryFilterTask(this, q, noLiveTVText));
        thread.start();

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list rather than allCategories, so a filter changes the number of
        // rows.
        return categories.size();
    }

    /**
     * A holder that also supplies its own add and remove animations to animators that use
     * AnimateViewHolder.
     */
    class SeriesCategoryViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        TextView moreButton, titleView, countView, noMoviesView;
        RecyclerView moviesRecycler;
        LinearLayout outerLayout, lockLayout;
        ImageView lockIcon;

        SeriesCategoryViewHolder(View itemView) {
            super(itemView);

            moreButton = itemView.findViewById(R.id.tv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            moviesRecycler = itemView.findViewById(R.id.recyclerView);
            noMoviesView = itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = itemView.findViewById(R.id.ll_outer_movie_cat);
            lockLayout = itemView.findViewById(R.id.ll_lock);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder item) {
            View view = itemView;
            // A row being added starts 30% of its height above its place and fully transparent;
            // for example, a 200 px row starts at -60 px.
            ViewCompat.setTranslationY(view, -view.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0.0f);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder item) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder item, Animator.AnimatorListener listener) {

            // Slides back to its place and fades in over 300 ms; the listener lets the item
            // animator know when it ends.
            ViewPropertyAnimator viewPropertyAnimatorCompat = itemView.animate();
            viewPropertyAnimatorCompat.translationY(0.0f);
            viewPropertyAnimatorCompat.alpha(1.0f);
            viewPropertyAnimatorCompat.setDuration(300);
            viewPropertyAnimatorCompat.setListener(listener);
            viewPropertyAnimatorCompat.start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder item, Animator.AnimatorListener listener) {

            ViewPropertyAnimator viewPropertyAnimatorCompat = itemView.animate();
            // Same minus 30% figure as in preAnimateAddImpl, recomputed from the current height.
            viewPropertyAnimatorCompat.translationY(-itemView.getHeight() * 0.3f);
            viewPropertyAnimatorCompat.alpha(0.0f);
            viewPropertyAnimatorCompat.setDuration(300);
            viewPropertyAnimatorCompat.setListener(listener);
            viewPropertyAnimatorCompat.start();
        }
    }

    /**
     * Opens a bottom sheet asking for the parental password. Submit first rejects empty input with
     * a toast, then checks the text. Success unlocks selectedCategoryId in LockSinglton and
     * rebinds every row, and failure shows a toast; both outcomes close the sheet.
     */
    private void showPasswordDialog() {
        BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText editText = dialog.findViewById(R.id.et_password);
        dialog.show();
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Only its size is used below: with no stored passwords the entry is compared to a fixed
        // built-in value, and otherwise to the user's stored password.
        passwordModels = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);
        final String[] password = new String[1];
        editText.requestFocus();
        // Read as soon as the sheet opens; the submit checks read the field again at click time.
        String exc = editText.getText().toString();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPasswordEntered()) {
                    handlePasswordResult(checkPassword(exc));
                }
            }

            // A wrong password also closes the sheet, so another try needs a new tap on the lock.
            private void handlePasswordResult(boolean passOK) {
                if (passOK) {
                    dialog.dismiss();
                    String userName = AccountPrefs.getUsername(context);
                    // With the id in LockSinglton, getLockedCategoryIds leaves it out at the next
                    // bind, which notifyDataSetChanged triggers for all rows.
                    LockSinglton.getInstance().addEntry(selectedCategoryId);
                    notifyDataSetChanged();
                } else {
                    if (context != null) {
                        Toast.makeText(
                                context,
                                context.getResources().getString(R.string.parental_invalid_password),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                    dialog.dismiss();
                }
            }

            // password[0] is refreshed from the field at click time, and the one-element array
            // lets these inner methods share it; comparisons are exact and case-sensitive.
            private boolean checkPassword(String pass) {
                password[0] = String.valueOf(editText.getText());
                if (passwordModels.size() > 0) {
                    String userName = AccountPrefs.getUsername(context);
                    if (matchesStoredPassword(userName, password[0], AppPrefs.getUserID(context))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (password[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            // Returns false and shows the error toast for empty text; any non-empty text,
            // whitespace included, returns true.
            private boolean isPasswordEntered() {
                password[0] = String.valueOf(editText.getText());
                if (password != null && password[0].equals("")) {
                    Toast.makeText(
                            context,
                            context.getResources().getString(R.string.enter_password_error),
                            Toast.LENGTH_LONG
                    ).show();
                    return false;
                }
                if (password != null && !password[0].equals("")) {
                    return true;
                } else {
                    return false;
                }
            }

            // Reloads the user's stored passwords and takes the message of the last entry whose
            // getPassword equals the account username as the expected password, skipping entries
            // with empty messages. It returns true only when such a message was found and equals
            // the entry exactly. Example: one entry with getPassword "user1" and message "4321",
            // and username "user1", accepts "4321" only.
            private boolean matchesStoredPassword(String userName, String password, int server) {
                ArrayList<PasswordModel> data = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                String defaultPassword = "";
                boolean resultFound = false;
                if (data != null) {
                    for (PasswordModel passwordModel : data) {
                        if (passwordModel.getPassword().equals(userName)) {
                            if (!passwordModel.getMessage().isEmpty()) {
                                defaultPassword = passwordModel.getMessage();
                                resultFound = true;
                            }
                        }
                    }
                }
                return resultFound && password != null && !password.isEmpty() && !password.equals("") && !defaultPassword.equals("") && defaultPassword.equals(password);
            }
        });
    }
}
