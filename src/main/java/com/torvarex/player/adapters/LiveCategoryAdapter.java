/*
 * Binds a vertical list of live-TV categories, each row showing that category's streams in a
 * nested horizontal list, a count label and a link to the full category screen. The constructor
 * records the categories' load order and may then sort the shown list by name. Each bind maps its
 * row back to that load order to find its streams and label, because the caller's map and list are
 * keyed by it. Locked categories show a lock icon whose password sheet, on success, records the
 * category in LockSinglton and rebinds. filterCategories swaps the shown list for a name search
 * built off the UI thread.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.LiveSubcategoryActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.CategoryHolder>  {


    /**
     * Scratch holder for the streams of the row being bound, reassigned on each bind.
     */
    ArrayList <LiveStreamDBModel> liveStreams = new ArrayList<>();
    /**
     * Keyed by a category's index in loadOrder, not by its position in the shown list.
     */
    HashMap<Integer, ArrayList<LiveStreamDBModel>> streamsByCategory;
    /**
     * Also indexed by load order; its entries are the text put into each row's count label.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    Context context;
    ArrayList<LiveCategoriesModelClass> categories;
    /**
     * These two hold whatever row was bound last, so they are not tied to any one row.
     */
    CategoryHolder holder;
    String currentCategoryId;
    Button submitButton,closeButton;
    TextView defaultPasswordText;
    ArrayList <PasswordModel> passwords;
    /**
     * Set by openPasswordDialogFor before the sheet opens, and read by its submit handler, so it
     * must be assigned first.
     */
    String pendingCategoryId;
    /**
     * Rebuilt from the password database on every bind.
     */
    private ArrayList <String> lockedIds = new ArrayList<>();

    private ArrayList<LiveCategoriesModelClass> filteredCategories;
    public int previousQueryLength, queryLength;
    private ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * The categories in the order the loader keyed streamsByCategory and the counts by.
     */
    private ArrayList<LiveCategoriesModelClass> loadOrder;

    /**
     * The categories list is kept by reference and may be sorted in place, so the caller's list
     * order changes too. allCategories is the same object, so it is sorted along with it.
     */
    public LiveCategoryAdapter(ArrayList <LiveCategoriesModelClass> categories, Context context, HashMap<Integer, ArrayList<LiveStreamDBModel>> streamsByCategory, ArrayList <String> categoryNames)
    {
        this.categories= categories;
        this.context = context;
        LiveDatabase liveDatabase = new LiveDatabase(context);
        ArrayList <LiveCategoriesModelClass> categoryArrayList = new ArrayList<>();
        ArrayList<LiveStreamDBModel> streams = new ArrayList<>();
        allCategories = categories;
        // Copied before any sort, so it keeps the order the caller's map and labels were built in.
        loadOrder = new ArrayList<>(categories);
        this.streamsByCategory = streamsByCategory;
        this.categoryNames = categoryNames;
        String order = AppPrefs.getLiveCatSort(context);
        // A sort value of "2" orders names A to Z and "3" orders them Z to A. Any other value
        // leaves the load order as it is.
        if(order.equals("2")){
            Collections.sort(categories, new Comparator<LiveCategoriesModelClass>(){
                public int compare(LiveCategoriesModelClass s1, LiveCategoriesModelClass s2) {
                    return s1.getCategoryName().compareTo(s2.getCategoryName());
                }
            });
        }
        if(order.equals("3")){
            Collections.sort(categories, new Comparator<LiveCategoriesModelClass>(){
                public int compare(LiveCategoriesModelClass s1, LiveCategoriesModelClass s2) {
                    return s2.getCategoryName().compareTo(s1.getCategoryName());
                }
            });
        }


    }

    /**
     * Row holder that also supplies its own add and remove animations to the item animator.
     */
    class CategoryHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        TextView titleText,moreText,noMovieFoundText,countText;
        RecyclerView moviesRecycler;
        LinearLayout outerLayout, lockLayout;
        ImageView lockIcon;

        CategoryHolder(View view)
        {
            super(view);

            moreText = view.findViewById(R.id.tv_more);
            titleText = view.findViewById(R.id.tv_title);
            moviesRecycler = view.findViewById(R.id.recyclerView);
            noMovieFoundText = view.findViewById(R.id.tv_no_movie_found);
            outerLayout = view.findViewById(R.id.ll_outer_movie_cat);
            countText = view.findViewById(R.id.tv_count);
            lockLayout = view.findViewById(R.id.ll_lock);
            lockIcon = view.findViewById(R.id.iv_lock);
        }


        /**
         * The view starts 30% of its height above its slot and fully transparent. animateAddImpl
         * then brings it to rest in 300 ms.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {

            View itemView = this.itemView;
            itemView.setTranslationY(-itemView.getHeight() * 0.3f);
            itemView.setAlpha(0.0f);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {

            View itemView = this.itemView;
            itemView.animate().translationY(0).alpha(1.0f).setDuration(300).setListener(listener).start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {

            View itemView = this.itemView;
            itemView.animate().translationY(-itemView.getHeight() * 0.3f).alpha(0.0f).setDuration(300).setListener(listener).start();
        }
    }

    /**
     * Collects the usernames of password statuses whose message is "1", then drops every id
     * already unlocked in LockSinglton. It appends to the shared lockedIds list, so the caller
     * clears that list first to avoid duplicates.
     */
    private ArrayList<String> getLockedIds()
    {
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
       ArrayList<PasswordStatusModel> saved =  passwordDatabase.getPasswordStatuses(AppPrefs.getUserID(context));

       if(saved!=null)
       {
           Log.e("hlo", "n4");
           for (PasswordStatusModel model : saved)
           {
               if(model.getMessage().equals("1"))
                   lockedIds.add(model.getUsername());
           }
           lockedIds.removeAll(LockSinglton.getInstance().getEntries());
       }


       return lockedIds;
    }

    /**
     * Linear exact-match search. A null keyword makes every comparison false.
     */
    private  Boolean containsString(String keyword, ArrayList<String> list) {
        for (String s : list) {
            if (s.equals(keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {



        this.holder = holder;
        // Read at bind time for the lock check. The click handlers look their category up again
        // rather than using this field.
        currentCategoryId = categories.get(position).getCategoryId();
        String catName = categories.get(position).getCategoryName();
        if(catName!=null)
        {
            // An empty name leaves whatever title the recycled view last showed.
            if(catName.equalsIgnoreCase(""))
            {

            }else {
                holder.titleText.setText(catName);
            }
        }
        else {
            holder.titleText.setText("");
        }
        // Maps the shown position back to the load order. For example, with load order [News,
        // Sports] sorted Z to A, position 0 is Sports, which gives loadIndex 1.
        int loadIndex = loadOrder.indexOf(categories.get(position));
         if(categoryNames.get(loadIndex)!=null && !categoryNames.get(loadIndex).isEmpty())
             holder.countText.setText(categoryNames.get(loadIndex));

        // Streams are only looked up when the map has entries. Otherwise liveStreams keeps its
        // earlier value.
        if(streamsByCategory.size()>0)
            liveStreams = streamsByCategory.get(loadIndex);

        lockedIds.clear();

        lockedIds = getLockedIds();

        // Locked rows hide the streams, count and "more" link and show only the lock layout.
        // Unlocking rebinds the row through notifyDataSetChanged.
        if(containsString(currentCategoryId,lockedIds))
        {
            Log.e("hlo", "n2");

            holder.moviesRecycler.setVisibility(View.GONE);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.moreText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);


            holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPasswordDialogFor(position);

                }
            });
        }
        else
        {

            holder.moviesRecycler.setVisibility(View.VISIBLE);
            holder.lockLayout.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.moreText.setVisibility(View.VISIBLE);

            // A null or empty stream list shows the "no movie found" text and hides the nested
            // list.
            if(liveStreams!=null && liveStreams.size() > 0)
            {
                this.holder.noMovieFoundText.setVisibility(View.GONE);
                this.holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                LiveSubcategoryAdapter horizontalRecyclerView_adapter = new LiveSubcategoryAdapter(liveStreams, context, AppConstants.LIVE_STREAM_TYPE);

                // The nested adapter is wrapped twice, scale-in outside slide-in. With
                // setFirstOnly(false) items animate on every bind, not only on their first
                // appearance.
                AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(horizontalRecyclerView_adapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                this.holder.moviesRecycler.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));

            }else {
                this.holder.noMovieFoundText.setVisibility(View.VISIBLE);
                this.holder.moviesRecycler.setVisibility(View.GONE);
                this.holder.outerLayout.setVisibility(View.VISIBLE);
            }

            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at click time, so after filtering it opens the
                    // category now shown in that row.
                    String categoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                    String categoryName = categories.get(holder.getAdapterPosition()).getCategoryName();
                    Intent intent = new Intent(context,LiveSubcategoryActivity.class);
                    intent.putExtra("CategeoryId",categoryId);
                    intent.putExtra("categoryName",categoryName);
                    context.startActivity(intent);
                }
            });
        }


    }


    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new CategoryHolder(view);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }



    /**
     * Builds and shows the bottom-sheet password prompt. The chosen category is read from
     * pendingCategoryId when the password is accepted.
     */
    private  void  showPasswordDialog()
    {
        BottomSheetDialog dialog = AppHelper.createBottomSheet(context);
        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);
        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        final EditText password = dialog.findViewById(R.id.et_password);
        dialog.show();
        if (submitButton != null)
            submitButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(submitButton));
        if (closeButton != null)
            closeButton.setOnFocusChangeListener(new AppHelper.FocusScaleListener(closeButton));

        final PasswordDatabase passwordDatabase  = new PasswordDatabase(context);
        // Loaded once per sheet. Whether any exist decides between matching a saved password and
        // accepting the fixed default.
        passwords = passwordDatabase.getPasswords(AppPrefs.getUserID(context));
        defaultPasswordText.setVisibility(View.GONE);
        // A one-element array, so the anonymous listener can write the typed text into it.
        final String[] userPassword = new String[1];

        password.requestFocus();
        String s = password.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows an error toast and returns false, leaving the sheet open
                // for another try.
                if (isPasswordEntered()) {
                    handleValidation(isPasswordValid(s));

                }
            }

            // On success the category joins LockSinglton's entries, so getLockedIds drops it on
            // the rebind that notifyDataSetChanged triggers. On failure a toast is shown and the
            // sheet closes.
            private void handleValidation(boolean validation) {
                if (validation) {
                    dialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addEntry(pendingCategoryId);
                    Log.e("hlo", "notify");
                    notifyDataSetChanged();

                } else {
                    if (context != null)
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }

            private boolean isPasswordValid(String s) {
                userPassword[0] = String.valueOf(password.getText());
                // The text is re-read from the field here, so the s argument does not affect the
                // result.
                if (passwords.size() > 0) {
                    if (matchesSavedPassword(AccountPrefs.getUsername(context), userPassword[0], AppPrefs.getUserID(context))) {
                        return true;
                    }else {
                        return false;
                    }
                }else {

                    // Default password when none has been saved
                    if (userPassword[0].equals("1111")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            private boolean isPasswordEntered() {
                userPassword[0] = String.valueOf(password.getText());

                if (userPassword!=null && userPassword[0].equals("")) {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }else if(userPassword!=null &&  !userPassword[0].equals("")) {
                    return true;
                }else {
                    return false;
                }
            }
            // Looks for an entry whose getPassword() equals the account username and whose
            // getMessage() is non-empty, and takes that message as the stored password. If several
            // entries match, the last one wins. Returns true only when such an entry exists and
            // the entered text exactly equals it.
            private boolean matchesSavedPassword(String useIdFromDb, String enteredPassword, int profileId)
            {
                ArrayList <PasswordModel> passwordModelArrayList =  passwordDatabase.getPasswords(AppPrefs.getUserID(context));
                String savedPassword = "";
                boolean passwordSavedInDb = false;
                if(passwordModelArrayList!=null)
                {
                    for (PasswordModel model: passwordModelArrayList)
                    {

                            if (model.getPassword().equals(useIdFromDb)) {
                                if (!model.getMessage().isEmpty()) {
                                    passwordSavedInDb = true;
                                    savedPassword = model.getMessage();
                                }

                        }
                    }
                }


                // No matching entry, or empty text on either side, counts as a mismatch rather
                // than a match.
                if(!passwordSavedInDb)
                {
                    return false;
                } else if(enteredPassword == null || enteredPassword.isEmpty() || enteredPassword.equals("")  ||  savedPassword.equals("")){
                    return false;
                }else if(savedPassword.equals(enteredPassword))
                {
                    return true;
                }
                else {
                    return false;
                }
            }

            });

    }

    /**
     * Records the tapped row's category id before showing the sheet that consumes it.
     */
    private void openPasswordDialogFor(int position)
    {
        pendingCategoryId = categories.get(position).getCategoryId();
        showPasswordDialog();
    }



    /**
     * Filters off the UI thread, then applies the result on it. The cast means context must be an
     * Activity. An empty query restores the full list. The linearLayout is shown when the
     * resulting list is empty and hidden otherwise.
     */
    public void filterCategories(final String query, final LinearLayout linearLayout) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh list on each call, so concurrent searches never share one.
                final ArrayList<LiveCategoriesModelClass> filteredCategories = new ArrayList<>();
                queryLength = query.length();
                if (filteredCategories != null)
                    filteredCategories.clear();

                if (TextUtils.isEmpty(query)) {
                    filteredCategories.addAll(allCategories);
                } else {
                    if(allCategories!=null) {
                        for (LiveCategoriesModelClass st : allCategories) {
                            // Case-insensitive substring match on the category name; for example,
                            // the query "new" matches "News".
                            if (st.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                                filteredCategories.add(st);
                            }
                        }
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-empty query installs the filtered list, even an empty one, which
                        // leads to the empty-state layout below.
                        if (TextUtils.isEmpty(query)) {
                            categories = allCategories;
                        } else if (!filteredCategories.isEmpty() || (filteredCategories.isEmpty())) {
                            // User is actively searching
                            categories = LiveCategoryAdapter.this.filteredCategories = filteredCategories;
                        }

                        if(categories!=null) {

                            if (categories.size() == 0) {
                                linearLayout.setVisibility(View.VISIBLE);
                            } else {
                                linearLayout.setVisibility(View.GONE);
                            }

                        }
                        // Records the applied query's length for later calls to compare against.
                        previousQueryLength = queryLength;
                        notifyDataSetChanged();
                        // This triggers a real-time update in the RecyclerView
                        // on the UI thread
                    }
                });
            }
        });
        thread.start();
    }

}
