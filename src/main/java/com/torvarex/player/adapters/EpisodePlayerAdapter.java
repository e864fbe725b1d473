/*
 * Binds a list of series episodes into RecyclerView rows and starts playback from them.
 * onCreateViewHolder inflates each row and EpisodeViewHolder looks up its views once;
 * onBindViewHolder fills title, duration, image and plot, hides the empty ones, and wires the
 * row's listeners. A click routes by the player saved in AppPrefs: "default" and "native" start
 * the two in-app players through AppHelper, and any other value is matched against package names
 * in ExternalPlayerDatabase and sent to PlayExternalPlayerActivity with a built stream URL. A long
 * click opens showPlayerChooser, a popup that lists both in-app players and every stored external
 * player, while a focus listener scales and restyles the play and download controls.
 */
package com.torvarex.player.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvarex.player.R;
import com.torvarex.player.activities.NewEpisodeDetailActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

/**
 * Keeps the caller's episode list by reference, so getItemCount and every click read that same
 * list; changes to it show only after the adapter is notified.
 */
public class EpisodePlayerAdapter extends RecyclerView.Adapter<EpisodePlayerAdapter.EpisodeViewHolder> {

    private Context context;
    /**
     * Last stream URL built for an external launch; each click or popup choice overwrites it right
     * before putting it in the intent, so no launch depends on an earlier value.
     */
    String playUrl = "";
    ArrayList<EpisodeSessonModelClass> episodes;
    /**
     * Filled by showPlayerChooser and read by its popup's click listener; the menu item ids 0 to
     * n-1 index into it, so it must still be the list the menu was built from.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;

    /**
     * Stores only the list and context; externalPlayers stays null until the chooser is first
     * opened.
     */
    public EpisodePlayerAdapter(ArrayList<EpisodeSessonModelClass> episodes, Context context) {
        this.context = context;
        this.episodes = episodes;

    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String titleText = episodes.get(position).getTitle();
        // The title is shown only when it is non-null and non-empty; otherwise GONE takes the view
        // out of the layout rather than leaving a blank gap.
        if (titleText != null && !titleText.equalsIgnoreCase("") && !titleText.isEmpty()) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(titleText);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        String durationText = episodes.get(position).getDuration();
        if (durationText != null && !durationText.equalsIgnoreCase("")) {
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(durationText);
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        String imageUrl = episodes.get(position).getMovieImage();
        // A present URL goes to Picasso with the placeholder shown while loading and on failure; a
        // missing URL sets the placeholder directly so a recycled row does not keep the previous
        // episode's picture.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            Picasso imageLoader = null;
            RequestCreator builder = imageLoader.with(context).load(imageUrl);
            builder.placeholder(R.drawable.movie_placeholder);
            builder.error(R.drawable.movie_placeholder);
            builder.into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.movie_placeholder);
        }

        // Play episode on click
        holder.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read again on every click, so a change made elsewhere applies
                // without rebinding; since the comparison ignores case, a stored "NATIVE" also
                // takes the second branch.
                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppHelper.startExoPlayerEpisode(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppHelper.startIjkSeriesPlayer(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else {
                    // Any other stored value is treated as an external player's package name; the
                    // first database entry with that package, compared without case, supplies
                    // package and class, and with no match both stay empty and the activity is
                    // still started.
                    ArrayList<ExternalPlayerModelClass> externalPlayerModelClasses = new ExternalPlayerDatabase(context).getExternalPlayers();
                    String packageName = "";
                    String className = "";
                    for (int i = 0; i < externalPlayerModelClasses.size(); i++) {
                        if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(externalPlayerModelClasses.get(i).getPackageName())) {
                            packageName = externalPlayerModelClasses.get(i).getPackageName();
                            className = externalPlayerModelClasses.get(i).getClassName();
                            break;
                        }
                    }

                    // getId must parse as an int, or Integer.parseInt throws NumberFormatException
                    // inside the click; spaces in the built path are then encoded before it goes
                    // into the intent.
                    playUrl = AppHelper.buildSeriesPath(context, Integer.parseInt(episodes.get(position).getId()), episodes.get(position).getContainerExtension(), AppConstants.seriesType);
                    playUrl = AppHelper.encodeSpaces(playUrl);
                    // The extras carry the URL under "url", the matched package name under
                    // "app_name" and the class name under "packagename".
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", playUrl);
                    intent.putExtra("app_name", packageName);
                    intent.putExtra("packagename", className);
                    context.startActivity(intent);
                }
            }
        });


        // Play episode on click
        holder.oneOuterLayout.setOnClickListener(new View.OnClickListener() {
            // Same routing as the outer layout's click listener, so both areas of the row behave
            // alike; a change to one branch has to be repeated in the other.
            @Override
            public void onClick(View v) {
                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppHelper.startExoPlayerEpisode(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppHelper.startIjkSeriesPlayer(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else {
                    ArrayList<ExternalPlayerModelClass> externalPlayerModelClasses = new ExternalPlayerDatabase(context).getExternalPlayers();
                    String packageName = "";
                    String className = "";
                    for (int i = 0; i < externalPlayerModelClasses.size(); i++) {
                        if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(externalPlayerModelClasses.get(i).getPackageName())) {
                            packageName = externalPlayerModelClasses.get(i).getPackageName();
                            className = externalPlayerModelClasses.get(i).getClassName();
                            break;
                        }
                    }

                    playUrl = AppHelper.buildSeriesPath(context, Integer.parseInt(episodes.get(position).getId()), episodes.get(position).getContainerExtension(), AppConstants.seriesType);
                    playUrl = AppHelper.encodeSpaces(playUrl);
                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", playUrl);
                    intent.putExtra("app_name", packageName);
                    intent.putExtra("packagename", className);
                    context.startActivity(intent);
                }
            }
        });
        // This listener handles the "default" and "native" selections itself and passes any other
        // selected player to the outer layout's listener.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppHelper.startExoPlayerEpisode(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppHelper.startIjkSeriesPlayer(context, episodes.get(position).getId(),
                            episodes.get(position).getContainerExtension(), episodes.get(position).getTitle(), "", AppConstants.seriesType);
                } else {
                    // performClick runs outerLayout's listener, which reads the preference again
                    // and, because the value is neither "default" nor "native", takes its
                    // external-player branch.
                    holder.outerLayout.performClick();
                }

            }
        });

        // Show player chooser on long click for episode
        holder.playLayout.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the view's normal click does not also run
            // when the finger is lifted.
            @Override
            public boolean onLongClick(View v) {
                showPlayerChooser(holder, episodes.get(position).getId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });
        holder.oneOuterLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayerChooser(holder, episodes.get(position).getId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPlayerChooser(holder, episodes.get(position).getId(), episodes.get(position).getContainerExtension(), episodes.get(position).getTitle());
                return true;
            }
        });

        String plotText = episodes.get(position).getPlot();
        // The plot is also hidden when it equals "N/A" in any case, and its enclosing layout is
        // hidden with it so no empty frame remains.
        if (plotText != null && !plotText.isEmpty() && !plotText.equalsIgnoreCase("N/A")) {
            holder.plotView.setVisibility(View.VISIBLE);
            holder.plotLayout.setVisibility(View.VISIBLE);
            holder.plotView.setText(plotText);
        } else {
            holder.plotView.setVisibility(View.GONE);
            holder.plotLayout.setVisibility(View.GONE);
        }

        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with each field of the episode passed as an extra, null
                // ones included, using the same position captured at bind time.
                Intent i = new Intent(context, NewEpisodeDetailActivity.class);
                i.putExtra("episode_id", episodes.get(position).getId());
                i.putExtra("name", episodes.get(position).getName());
                i.putExtra("episode_name", episodes.get(position).getTitle());
                i.putExtra("plot", episodes.get(position).getPlot());
                i.putExtra("episode_image", episodes.get(position).getMovieImage());
                i.putExtra("duration", episodes.get(position).getDuration());
                i.putExtra("container_extension", episodes.get(position).getContainerExtension());
                i.putExtra("rating", episodes.get(position).getRating());
                i.putExtra("release_date", episodes.get(position).getReleaseDate());
                context.startActivity(i);
            }
        });


        // Only the play and download controls get the focus animation; the outer layouts keep
        // their default focus appearance.
        holder.playLayout.setOnFocusChangeListener(new FocusAnimationListener(holder.playLayout));
        holder.downloadLayout.setOnFocusChangeListener(new FocusAnimationListener(holder.downloadLayout));

    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves attaching the row to RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_episode_view_adapter, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list passed to the constructor makes this call
        // throw.
        return episodes.size();
    }

    /**
     * Focus handler for one target view: gaining focus grows it by 1% on both axes over 150 ms and
     * switches to the focused background, and losing focus animates it back to scale 1 with the
     * blank-focus background.
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View targetView;

        public FocusAnimationListener(View view) {
            this.targetView = view;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                scaleX(1.01f);
                scaleY(1.01f);
                Log.e("id is", targetView.getTag() + "");
                // The scale animations have already started at this point, so with a null context
                // the view still animates but its background is left unchanged.
                if (context == null) {
                    return;
                }

                targetView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_categories_focused));
            } else {
                scaleX(1f);
                scaleY(1f);
                fadeAlpha(hasFocus);
                if (context == null) {
                    return;
                }
                targetView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_card_view_blank_focus));

            }
        }

        private void fadeAlpha(boolean entered) {
            if (entered) {
                float alpha = entered ? 0.6f : 0.5f;
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView, "alpha", alpha);
                fadeAnimator.setDuration(150);
                fadeAnimator.start();
            }
        }

        /**
         * Each call starts a new 150 ms ObjectAnimator from the view's current scale to the given
         * value, so a quick focus change starts from wherever the last animation stopped.
         */
        private void scaleX(float scaleX) {
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", scaleX);
            fadeAnimator.setDuration(150);
            fadeAnimator.start();

        }

        private void scaleY(float scaleY) {
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", scaleY);
            fadeAnimator.setDuration(150);
            fadeAnimator.start();

        }
    }
    /**
     * Looks up every row view once when the holder is created, so each bind reuses these
     * references instead of searching the view tree again.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView durationView;
        ImageView imageView;
        TextView plotView;
        LinearLayout plotLayout;

        RelativeLayout playLayout;
        RelativeLayout outerLayout;
        LinearLayout downloadLayout;

        LinearLayout oneOuterLayout;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_episode_duration);
            imageView = itemView.findViewById(R.id.img);
            outerLayout = itemView.findViewById(R.id.rl_outer);
            downloadLayout = itemView.findViewById(R.id.ll_download);
            plotView = itemView.findViewById(R.id.tv_plot);
            plotLayout = itemView.findViewById(R.id.ll_plot);
            oneOuterLayout = itemView.findViewById(R.id.ll_one_outer);
            playLayout = itemView.findViewById(R.id.rl_play);
        }
    }
    // Show player chooser for episode
    public void showPlayerChooser(EpisodeViewHolder holder, String episodeId, String id, String title) {
        if (context != null) {
            PopupMenu popup = new PopupMenu(context, holder.oneOuterLayout);
            // The popup starts with the items of the menu resource, then gets one item per stored
            // external player, with item id and order equal to its list index and the package name
            // as its title.
            popup.inflate(R.menu.menu_only_vls_mx);

            AppHelper.parseIntOrDefault(episodeId);
            // The field is replaced from the database on every call, and the listener below reads
            // the field rather than a local copy, so an older popup sees the latest list.
            externalPlayers = new ArrayList<>();
            ExternalPlayerDatabase dtb = new ExternalPlayerDatabase(context);
            externalPlayers = dtb.getExternalPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        for (int i = 0; i < externalPlayers.size(); i++) {
                            popup.getMenu().add(0, i, i, externalPlayers.get(i).getPackageName());
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // An item whose id equals a list index launches that external player;
                        // episodeId must parse as an int, and a parse failure is swallowed by the
                        // catch, so nothing starts.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    playUrl = AppHelper.buildSeriesPath(context, Integer.parseInt(episodeId), id, AppConstants.seriesType);
                                    playUrl = AppHelper.encodeSpaces(playUrl);
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", playUrl);
                                    intent.putExtra("app_name", externalPlayers.get(i).getPackageName());
                                    intent.putExtra("packagename", externalPlayers.get(i).getClassName());
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    // The resource items are matched by their own ids; an external-player item
                    // reaches default and returns false without calling dismiss.
                    switch (item.getItemId()) {
                        case R.id.play_with_default:
                            AppHelper.startExoPlayerEpisode(context, episodeId, id, title, "", AppConstants.seriesType);
                            break;
                        case R.id.play_with_native:
                            AppHelper.startIjkSeriesPlayer(context, episodeId, id, title, "", AppConstants.seriesType);
                            break;
                        default:
                            return false;
                    }
                    popup.dismiss();
                    return false;
                }
            });

            popup.show();
        }
    }

}
