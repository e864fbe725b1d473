/*
 * Shows the live-TV category sidebar. The category list is taken from the shared LiveCategoryCache
 * when the adapter is built. Each bind sets the row's name, starts a background favorites count
 * for the row whose id is "-1", and paints the selected row cyan. A click stores the new id, tells
 * the host ExoPlayerLiveActivity (only when the context is one) and rebinds every row. The first
 * bind of the selected row also asks that activity to scroll to it, at most once per adapter.
 */
package com.torvarex.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.utils.AppEvents.LiveCategoryCache;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LiveCategoriesAdapter extends RecyclerView.Adapter<LiveCategoriesAdapter.LiveCategoryViewHolder> {

    private ArrayList<LiveCategoriesModelClass> categories;
    private Context context;
    /**
     * Id of the highlighted row. It is compared with equals in onBindViewHolder and in
     * CategoryFocusListener. The constructor replaces the "0" default with its argument.
     */
    private String selectedCategoryId = "0";
    private FavoriteLiveDatabase database;
    /**
     * Latch that makes scrollToCategory fire only on the first bind of the selected row. Nothing
     * resets it, so selecting another row by click does not scroll again.
     */
    private boolean selectionApplied = false;


    public LiveCategoriesAdapter(Context context, String searchbyCatId) {
        this.context = context;
        database = new FavoriteLiveDatabase(context);
        LiveCategoryCache.getInstance().getCategories();
        // Holds the cache's list as returned; a null list gives zero items through getItemCount.
        categories = LiveCategoryCache.getInstance().getCategories();
        this.selectedCategoryId = searchbyCatId;
    }

    @NotNull
    @Override
    public LiveCategoriesAdapter.LiveCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_live_all_data_left_cat_adapter_player, parent, false);
        return new LiveCategoriesAdapter.LiveCategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NotNull LiveCategoriesAdapter.LiveCategoryViewHolder holder, final int position) {
        // Any exception while binding is swallowed, so the row keeps whatever it showed from its
        // last bind.
        try {
            String catName = categories.get(position).getCategoryName();
            holder.nameView.setText(catName);
            // The row with id "-1" shows the favorites count, loaded in the background. Other rows
            // restore the count view as inflated.
            if (categories.get(position).getCategoryId().equalsIgnoreCase("-1")) {
                loadCount(holder);
            } else {
                // Clearing the tag makes any count task still running for this recycled holder
                // drop its result in onPostExecute.
                holder.countView.setTag(null);
                holder.countView.setVisibility(holder.countInitialVisibility);
                holder.countView.setText(holder.countInitialText);
            }

            holder.sidebarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The notifyDataSetChanged below
                    // rebinds every row, so the previously selected row loses its cyan through the
                    // else branch.
                    selectedCategoryId = categories.get(position).getCategoryId();
                    holder.sidebarView.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    if (context instanceof ExoPlayerLiveActivity) {
                        ((ExoPlayerLiveActivity) context).retainedIndex = position;
                        ((ExoPlayerLiveActivity) context).onCategorySelected(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                    }
                    notifyDataSetChanged();
                }
            });
            // Example: with selectedCategoryId "5", only the row whose id is "5" turns cyan and
            // updates categoryFilter. The first such bind also calls scrollToCategory.
            if (selectedCategoryId.equals(categories.get(position).getCategoryId())) {
                if (!selectionApplied) {
                    selectionApplied = true;
                    if (context instanceof ExoPlayerLiveActivity) {
                        ((ExoPlayerLiveActivity) context).scrollToCategory(position, categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                    }
                }
                if (context instanceof ExoPlayerLiveActivity) {
                    ((ExoPlayerLiveActivity) context).categoryFilter = selectedCategoryId;
                }
                holder.sidebarView.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
            } else {
                holder.sidebarView.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
            }
            // A new listener is created on each bind because a recycled holder can move to a
            // different position.
            holder.sidebarView.setOnFocusChangeListener(new CategoryFocusListener(holder.sidebarView, holder, position));
        } catch (Exception e) {
        }
    }

    private void loadCount(LiveCategoryViewHolder holder) {
        LiveCategoriesAdapter.CategoryCountTask task = new LiveCategoriesAdapter.CategoryCountTask(holder);
        // The tag marks which task owns this holder. A later loadCount on the same holder replaces
        // the tag, so an earlier task's result is discarded.
        holder.countView.setTag(task);
        // THREAD_POOL_EXECUTOR lets this count query run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder);
    }

    @Override
    public int getItemCount() {
        if (categories != null)
            return categories.size();
        else return 0;
    }

    static class LiveCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, countView;
        RelativeLayout sidebarView;
        /**
         * The count view's visibility and text as inflated. They are restored when a holder that
         * showed the favorites count is rebound to another category.
         */
        int countInitialVisibility;
        CharSequence countInitialText;

        public LiveCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cat_name);
            countView = itemView.findViewById(R.id.tv_cat_count);
            sidebarView = itemView.findViewById(R.id.rl_sidebar);
            countInitialVisibility = countView.getVisibility();
            countInitialText = countView.getText();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class CategoryCountTask extends AsyncTask<LiveCategoryViewHolder, Void, Integer> {
        private LiveCategoryViewHolder holder;

        CategoryCountTask(LiveCategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected Integer doInBackground(LiveCategoryViewHolder... voids) {
            return database.getFavoriteCount();
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            if (holder.countView.getTag() != this)
                return;
            // Example: a count of 7 shows "7"; 0 and -1 both show "0".
            if (count != 0 && count != -1)
                holder.countView.setText(String.valueOf(count));
            else
                holder.countView.setText("0");
            holder.countView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the count while the query runs; onPostExecute makes it visible again.
            holder.countView.setVisibility(View.GONE);
        }

    }

    /**
     * Focus paints the row red with white text. Losing focus restores cyan on the selected row,
     * sets a transparent background on other rows, and leaves the text color as it was.
     */
    private class CategoryFocusListener implements View.OnFocusChangeListener {
        private final LiveCategoryViewHolder holderRef;
        private final int position;

        public CategoryFocusListener(View itemView, LiveCategoryViewHolder holder, int position) {
            this.holderRef = holder;
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (holderRef == null) {
                    return;
                }
                TextView textViewRef = holderRef.nameView;
                if (textViewRef == null) {
                    return;
                }
                holderRef.nameView.setTextColor(Color.WHITE);

                holderRef.sidebarView.setBackground(context.getResources().getDrawable(R.color.colorBackgroundRed));
            } else {
                if (hasFocus) {
                    return;
                }
                // Reads selectedCategoryId when focus is lost, so a row selected by a click after
                // binding keeps its cyan.
                if (selectedCategoryId.equals(categories.get(position).getCategoryId())) {
                    holderRef.sidebarView.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                    return;
                }
                holderRef.sidebarView.setBackground(context.getResources().getDrawable(R.color.transparent));
            }
        }

    }
}
