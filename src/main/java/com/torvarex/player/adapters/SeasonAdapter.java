/*
 * Lists season names as tappable rows and sends every tap back to the owning
 * NewSeriesDetailActivity through selectSeason. The season given at construction is highlighted by
 * a larger text size. The size is chosen again on each bind by comparing that season with the
 * row's name, so rows recycled by RecyclerView always get the size that matches their current
 * name.
 */
package com.torvarex.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.activities.NewSeriesDetailActivity;

import java.util.ArrayList;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {
    Context context;
    private ArrayList<String> seasonNames;
    private NewSeriesDetailActivity activity;
    private String selectedSeason;

    public SeasonAdapter(ArrayList<String> seasonNames, Context context, NewSeriesDetailActivity activity, String selectedSeason) {
        this.seasonNames = seasonNames;
        this.context = context;
        this.activity = activity;
        this.selectedSeason = selectedSeason;
    }

    @Override public void onBindViewHolder(SeasonViewHolder holder, final int i) {
        holder.titleText.setText(this.seasonNames.get(i));
        // The same call is wired to both the row container and the title, so a tap reaches
        // selectSeason whichever of the two views receives it.
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                activity.selectSeason(seasonNames.get(i), "no");
            }
        });

        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                activity.selectSeason(seasonNames.get(i), "no");
            }
        });
        // Matching ignores case: with selectedSeason "Season 1", a row named "season 1" gets size
        // 22 and "Season 2" gets 16; a null name also falls to 16.
        if (seasonNames.get(i)!=null && seasonNames.get(i).equalsIgnoreCase(selectedSeason)) {
            holder.titleText.setTextSize(22);
        } else {
            holder.titleText.setTextSize(16);
        }
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.custom_seasoncat, viewGroup, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return seasonNames != null ? seasonNames.size() : 0;
    }

    public class SeasonViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private LinearLayout outerLayout;

        public SeasonViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.outerLayout = (LinearLayout) view.findViewById(R.id.ll_outer);
        }
    }
}
