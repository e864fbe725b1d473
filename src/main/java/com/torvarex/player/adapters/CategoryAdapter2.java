/*
 * Feeds a RecyclerView with movie category rows, each showing the category name and a movie count
 * read from MovieDatabase at bind time. The constructor sorts the passed list in place according
 * to the saved category sort. filter swaps the displayed list for the matches found in the full
 * list kept at construction. A row tap reads the category at the holder's current adapter
 * position, so it follows whatever list is showing.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.activities.MovieSubcategoryActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.modelClass.MovieCategriesModelClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List of movie categories, each with the number of its movies, in the order of the saved category
 * sort. A tap opens MovieSubcategoryActivity with the category under "CategeoryId" and
 * "categoryName".
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    ArrayList<MovieCategriesModelClass> categories;
    /**
     * This starts as the same list object as categories. filter always searches it, so an earlier
     * filter never narrows a later one.
     */
    ArrayList<MovieCategriesModelClass> allCategories;
    private Context context;
    MovieDatabase database;

    public CategoryAdapter2(ArrayList<MovieCategriesModelClass> categories, Context context) {
        this.categories = categories;
        this.allCategories = categories;
        this.context = context;
        database = new MovieDatabase(context);
        // Sort "2" orders by name ascending and "3" descending; any other value keeps the given
        // order.
        String selectedSort = AppPrefs.getMovieCatSort(context);
        if (selectedSort.equals("2") || selectedSort.equals("3")) {
            // Sorting in place also reorders the caller's list and allCategories, because all
            // three are one object.
            Collections.sort(categories, new Comparator<MovieCategriesModelClass>() {
                @Override
                public int compare(MovieCategriesModelClass first, MovieCategriesModelClass second) {
                    // String.compareTo compares character codes, so uppercase sorts first: "Zoo"
                    // comes before "apple" under sort "2".
                    int order = first.getCategoryName().compareTo(second.getCategoryName());
                    // Negating the comparison reverses the order. Under "3", "Drama" comes before
                    // "Action".
                    return selectedSort.equals("2") ? order : -order;
                }
            });
        }
    }

    @Override public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.titleText.setText(categories.get(position).getCategoryName());
        // The count is a database query run on each bind, so it is repeated whenever a row scrolls
        // back into view.
        holder.countText.setText(String.valueOf(database.getCategoryCount(categories.get(position).getCategoryId())));
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The position is read at tap time rather than captured at bind, so the category
                // still matches the row after filter has replaced the list.
                MovieCategriesModelClass category = categories.get(holder.getAdapterPosition());
                Intent intent = new Intent(context, MovieSubcategoryActivity.class);
                intent.putExtra("CategeoryId", category.getCategoryId());
                intent.putExtra("categoryName", category.getCategoryName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_movie_catagires, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Keeps the categories whose name holds the query, ignoring case; an empty query shows all of
     * them again. The no-data view shows only while nothing matches.
     */
    public void filter(String query, LinearLayout noDataView) {
        ArrayList<MovieCategriesModelClass> filtered = new ArrayList<>();
        for (MovieCategriesModelClass category : allCategories) {
            // The name and the query are both lowercased, so "ACT" matches "Action" and "Live
            // action". A category with a null name is kept only when the query is empty.
            if (TextUtils.isEmpty(query) || (category.getCategoryName() != null
                    && category.getCategoryName().toLowerCase().contains(query.toLowerCase()))) {
                filtered.add(category);
            }
        }
        categories = filtered;
        noDataView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        // The whole list was replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        RelativeLayout outerLayout;
        TextView titleText;

        CategoryViewHolder(View view) {
            super(view);
            // The three views are looked up once per holder, so binding only sets text and the
            // listener.
            this.countText = (TextView) view.findViewById(R.id.tv_count);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.outerLayout = (RelativeLayout) view.findViewById(R.id.rl_outter);
        }
    }
}
