/*
 * Lists playlist categories by name inside a dialog. Tapping a row's title or its outer layout
 * calls AppHelper.addToPlaylist with that category's name and id and the dialog the adapter was
 * built with.
 */
package com.torvarex.player.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.MovieSeriesCategriesModelClass;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class PlaylistCategoryAdapter extends RecyclerView.Adapter<PlaylistCategoryAdapter.PlaylistViewHolder> {

    Context context;
    private ArrayList<MovieSeriesCategriesModelClass> categories;
    /**
     * Passed unchanged to AppHelper.addToPlaylist on each tap.
     */
    private Dialog dialog;

    public PlaylistCategoryAdapter(Context context, ArrayList<MovieSeriesCategriesModelClass> arrayList, Dialog dialog) {
        this.context = context;
        this.categories = arrayList;
        this.dialog = dialog;
        new PlaylistDatabase2(context);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, null);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        holder.titleView.setText(categories.get(position).getCategoryName());

        // The title and the outer layout get the same action, so a tap on either adds to the same
        // category.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time with getAdapterPosition, so the tap targets
                // the row's current category even after the list changes since binding.
                AppHelper.addToPlaylist(context, categories.get(holder.getAdapterPosition()).getCategoryName(), categories.get(holder.getAdapterPosition()).getCategoryId(), dialog);
            }
        });
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.addToPlaylist(context, categories.get(holder.getAdapterPosition()).getCategoryName(), categories.get(holder.getAdapterPosition()).getCategoryId(), dialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        private LinearLayout outerLayout;

        public PlaylistViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            outerLayout = (LinearLayout) itemView.findViewById(R.id.ll_outer);
        }
    }
}
