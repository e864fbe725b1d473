/*
 * Backs a list view of live channels. The constructor copies the given list twice: allChannels
 * stays the full set, and displayedChannels is what getCount, getItem and getView read.
 * ChannelFilter matches allChannels against a lowercase query, replaces displayedChannels with the
 * matches and calls notifyDataSetChanged. Each row shows the channel name, category text, a
 * progress bar and a favourite mark read from FavoriteLiveDatabase, and the row is highlighted
 * when the channel number equals the id stored in shared preferences.
 */
package com.torvarex.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvarex.player.R;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
    private String currentlyPlayingId;
    private Context context;
    /**
     * The filter replaces this list as a whole, so a list returned by getDisplayedChannels before
     * a filter run keeps the old entries.
     */
    private ArrayList<LiveStreamDBModel> displayedChannels = null;
    /**
     * The filter searches this list on every run, so each query is matched against all channels
     * rather than against the previous results.
     */
    public ArrayList<LiveStreamDBModel> allChannels;
    private String sourceType = "mobile";
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only refers to
     * the current row during that call.
     */
    public ViewHolder viewHolder;
    FavoriteLiveDatabase database;
    /**
     * Both lists are copies of arrayList, so later changes to the caller's list do not show up
     * here, and a null arrayList makes addAll throw.
     */
    public ChannelAdapter(Context context, ArrayList<LiveStreamDBModel> arrayList) {
        new ChannelFilter();
        this.displayedChannels = new ArrayList<>();
        this.displayedChannels.addAll(arrayList);
        this.allChannels = new ArrayList<>();
        this.allChannels.addAll(arrayList);
        this.context = context;
        LayoutInflater.from(context);
        database = new FavoriteLiveDatabase(context);
    }
    /**
     * Re-read on every getView call so a newly stored id shows on the next redraw; a missing key
     * yields "", which highlights no row.
     */
    private void loadCurrentlyPlaying() {
        SharedPreferences preferences = this.context.getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        currentlyPlayingId = preferences.getString("currentlyPlayingVideo", "");
    }

    public ArrayList<LiveStreamDBModel> getDisplayedChannels() {
        return displayedChannels;
    }

    @Override
    public int getCount() {
        if (displayedChannels != null) {
            return displayedChannels.size();
        } else {
            return 0;
        }
    }

    /**
     * A position out of range, or a null list, returns null because the exception is caught.
     */
    @Override
    public Object getItem(int position) {
        try {
            return displayedChannels.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ids are positions, so a channel's id changes when the filter changes displayedChannels.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only new rows are inflated and have their child views looked up; recycled rows reuse the
        // holder stored as their tag.
        if (view == null) {
            try {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.player_live_all_data_left_channel_adapter, viewGroup, false);
                this.viewHolder = new ViewHolder();
                this.viewHolder.name = (TextView) view.findViewById(R.id.list_view);
                this.viewHolder.logo = (ImageView) view.findViewById(R.id.tv_logo);
                this.viewHolder.row = (LinearLayout) view.findViewById(R.id.ll_list_view);
                this.viewHolder.favourite = (ImageView) view.findViewById(R.id.iv_favourite);
                this.viewHolder.playingIndicator = (ImageView) view.findViewById(R.id.tv_currently_playing);
                this.viewHolder.progressContainer = (LinearLayout) view.findViewById(R.id.ll_pb_recent_watch);
                this.viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_recent_watch);
                this.viewHolder.programName = (TextView) view.findViewById(R.id.tv_program_name);
                this.viewHolder.programContainer = (LinearLayout) view.findViewById(R.id.ll_program);
                view.setTag(this.viewHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.viewHolder = (ViewHolder) view.getTag();
        }

        try {
            this.viewHolder.name.setText(displayedChannels.get(i).getName());

            // -1 is the id checked in the favourites database when getNum throws
            // NumberFormatException.
            int id = -1;
            try {
                id = displayedChannels.get(i).getNum();
            }catch (NumberFormatException e){

            }

            Boolean isFav = database.isFavorite(id);

            // A nonzero position sets the bar to that value, and otherwise the bar is reset to 0
            // so progress from a recycled row does not linger. Both branches show the container
            // and the category id, falling back to the no_program_found string when it is null or
            // empty.
            if (displayedChannels.get(i).getPosition() != 0) {
                this.viewHolder.progressContainer.setVisibility(View.VISIBLE);
                this.viewHolder.progressBar.setProgress(displayedChannels.get(i).getPosition());
                if (displayedChannels.get(i).getCategoryId() != null && !displayedChannels.get(i).getCategoryId().equals("")) {
                    this.viewHolder.programName.setText(displayedChannels.get(i).getCategoryId());
                } else {
                    this.viewHolder.programName.setText(context.getResources().getString(R.string.no_program_found));
                }
            }else {
                this.viewHolder.progressBar.setProgress(0);
                this.viewHolder.progressContainer.setVisibility(View.VISIBLE);
                if (displayedChannels.get(i).getCategoryId() != null && !displayedChannels.get(i).getCategoryId().equals("")) {
                    this.viewHolder.programName.setText(displayedChannels.get(i).getCategoryId());
                } else {
                    this.viewHolder.programName.setText(context.getResources().getString(R.string.no_program_found));
                }
            }


            // INVISIBLE rather than GONE keeps the icon's space, so row layout is the same for
            // favourites and others.
            if (isFav){
                try {
                    this.viewHolder.favourite.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    this.viewHolder.favourite.setVisibility(View.INVISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The stored id is compared with the channel number as text: a stored "42" highlights
            // the row whose getNum() is 42 with hp_cyan and marks its name selected, while every
            // other row gets the sidebar drawable.
            loadCurrentlyPlaying();
            if (!this.currentlyPlayingId.equals("") && this.currentlyPlayingId.equals(String.valueOf(displayedChannels.get(i).getNum()))) {
                this.viewHolder.row.setBackground(context.getResources().getDrawable(R.color.hp_cyan));
                this.viewHolder.name.setSelected(true);
            } else {
                this.viewHolder.row.setBackground(context.getResources().getDrawable(R.drawable.left_recycler_sidebar_tv));
                this.viewHolder.name.setSelected(false);
            }
            // Icons with a URL are loaded by Picasso at 80x55, with the placeholder on error.
            // Without a URL the placeholder is set directly, but only on Lollipop and later, where
            // the two-argument getDrawable exists; earlier versions keep the image already in the
            // recycled view.
            if (displayedChannels.get(i).getStreamIcon() != null && !displayedChannels.get(i).getStreamIcon().equals("")) {
                com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(displayedChannels.get(i).getStreamIcon());
                requestCreator.resize(80, 55);
                requestCreator.error(R.drawable.logo_placeholder_white);
                requestCreator.into(viewHolder.logo);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        LinearLayout row;
        TextView name;
        ImageView logo;
        ImageView favourite;
        ImageView playingIndicator;
        LinearLayout programContainer;
        LinearLayout progressContainer;
        ProgressBar progressBar;
        TextView programName;
    }

    /**
     * performFiltering builds the matching list and publishResults installs it as
     * displayedChannels.
     */
    private class ChannelFilter extends Filter {
        private ChannelFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Names match case-insensitively, while the stream id is matched on its text as given:
            // query "Sport" becomes "sport" and matches "Sky SPORTS", and "12" matches stream id
            // 1203. An empty query matches every channel.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            ArrayList<LiveStreamDBModel> list = allChannels;
            int count = list.size();
            ArrayList nlist = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                LiveStreamDBModel channel = list.get(i);
                if (channel.getName().toLowerCase().contains(filterString) || channel.getStreamId().toString().contains(filterString)) {
                    nlist.add(channel);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // allChannels is left as it is, so a later empty query brings back every channel.
                displayedChannels = (ArrayList<LiveStreamDBModel>) results.values;
                notifyDataSetChanged();
                // The no-channel message is toggled only when sourceType is not "mobile", by
                // casting context to ExoPlayerLiveActivity; any exception here is swallowed by the
                // catch.
                if (displayedChannels != null && displayedChannels.size() == 0) {
                    if (!sourceType.equals("mobile")) {
                        ((ExoPlayerLiveActivity) context).showNoChannelMessage();
                    }
                } else if (!sourceType.equals("mobile")) {
                    ((ExoPlayerLiveActivity) context).hideNoChannelMessage();
                }
            } catch (Exception e) {
            }
        }
    }
}
