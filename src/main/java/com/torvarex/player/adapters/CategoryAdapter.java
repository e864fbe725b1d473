/*
 * Shows a list of category name strings as rows, each with a title and a count field that binding
 * always blanks, and opens SessonSubCatActivity when a row is tapped. The adapter reads the list
 * passed to its constructor directly, so row count and row text follow whatever that list holds at
 * bind time. The tapped name travels to the next screen as the "sesson_name" extra.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.activities.SessonSubCatActivity;
import com.torvarex.player.datebase.MovieDatabase;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    ArrayList<String> categories;
    private Context context;

    public CategoryAdapter(ArrayList<String> categories, Context context) {
        this.categories = categories;
        this.context = context;
        new MovieDatabase(context);
    }

    @Override public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.titleText.setText(categories.get(position));
        // The count view is cleared on every bind so a recycled row never keeps text from an
        // earlier item.
        holder.countText.setText("");
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The position captured at bind time picks the name: tapping the row bound at
                // position 2 of ["A","B","C"] sends "C".
                Intent intent = new Intent(context, SessonSubCatActivity.class);
                intent.putExtra("sesson_name", categories.get(position));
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

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        RelativeLayout outerLayout;
        TextView titleText;

        CategoryViewHolder(View view) {
            super(view);
            this.countText = (TextView) view.findViewById(R.id.tv_count);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.outerLayout = (RelativeLayout) view.findViewById(R.id.rl_outter);
        }
    }
}
