/*
 * Binds a list of live streams to cards in a RecyclerView and turns taps into playback. Binding
 * fills each card's title, icon, category text, progress bar and favorite heart from its
 * LiveStreamDBModel. A tap checks the stream's getAdded value against locked entries read from
 * PasswordDatabase, then either opens a password sheet or picks a player activity from the saved
 * player preference. A long press opens a popup menu for choosing a player, adding to a playlist
 * or toggling the favorite, which updates FavoriteLiveDatabase. In the favorites view,
 * un-favoriting also drops the row from the list. The view holder supplies slide-and-fade add and
 * remove animations.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

/**
 * Keeps the caller's list reference, not a copy, so rows removed in favorites mode also disappear
 * from the list the caller passed in.
 */
public class LiveSubcategoryAdapter extends RecyclerView.Adapter<LiveSubcategoryAdapter.LiveStreamViewHolder>  {

    /**
     * Backing list: its size is the item count and its indexes are the adapter positions every
     * listener reads from.
     */
    ArrayList<LiveStreamDBModel> streams;
    private Context context;
    /**
     * Controls of the most recently opened password sheet; showPasswordDialog reassigns them each
     * time it runs.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    /**
     * Opened once in the constructor and shared by binding, which shows the heart, and by the
     * menu, which adds or removes favorites.
     */
    com.torvarex.player.datebase.FavoriteLiveDatabase favoriteDb;
    /**
     * Filled when the long-press menu is built; menu item ids 0 to n-1 are indexes into this list
     * when an item is clicked.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * sourceType is overwritten by the constructor and compared with AppConstants.favoriteType to
     * decide whether an un-favorited row leaves the list; playerUrl holds the last URL built for
     * an external player.
     */
    String sourceType = com.torvarex.player.utils.AppConstants.movieTypeName,playerUrl = "";
    /**
     * Loaded when the password sheet opens; whether it is empty decides which password check
     * applies.
     */
    ArrayList<PasswordModel> passwords;
    /**
     * Rebuilt on every tap by clearing it and then calling loadLockedCategories, which appends to
     * this same field.
     */
    private ArrayList<String> lockedCategories = new ArrayList<>();
    private ArrayList<LiveDataModelClass> liveDataList;

    /**
     * Opens the favorites database here, so the context must be usable at construction time.
     */
    public LiveSubcategoryAdapter(ArrayList<LiveStreamDBModel> streams, Context context, String sourceType) {
        this.streams = streams;
        this.context = context;
        favoriteDb = new com.torvarex.player.datebase.FavoriteLiveDatabase(context);
        this.sourceType = sourceType;
    }

    @Override
    public LiveStreamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.custom_live_subcategory_fragment, viewGroup, false);
        return new LiveStreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveStreamViewHolder holders, @SuppressLint("RecyclerView") final int position) {
        // A null name is written as empty text so a recycled holder does not keep the previous
        // row's title.
        if (streams.get(position).getName() != null) {
            holders.titleText.setText(streams.get(position).getName());
        } else {
            holders.titleText.setText("");
        }
        // Three icon cases: a null URL and an empty URL both show the placeholder, and any other
        // string is loaded through Picasso.
        if (streams.get(position).getStreamIcon() != null) {
        if (!streams.get(position).getStreamIcon().equalsIgnoreCase("")) {
            try {
                Picasso imageLoader = null;
                // Picasso loads the icon scaled to 120 by 160 and shows the placeholder while
                // loading and on a load error; an exception while building the request shows a
                // toast with its text.
                RequestCreator requestBuilder = imageLoader.with(context).load(streams.get(position).getStreamIcon());
                requestBuilder.resize(120, 160);
                requestBuilder.placeholder(R.drawable.movie_placeholder);
                requestBuilder.error(R.drawable.movie_placeholder);
                requestBuilder.into(holders.poster);
            }catch (Exception e){Toast.makeText(context, e+"", Toast.LENGTH_SHORT).show();}
        }
        else holders.poster.setImageResource(R.drawable.movie_placeholder);
        }else{
            Drawable placeholder = context.getResources().getDrawable(R.drawable.movie_placeholder);
            holders.poster.setImageDrawable(placeholder);
        }
        // Cleared first so a recycled holder never shows the previous row's category when this row
        // has none.
        holders.epgText.setText("");
        if (streams.get(position).getCategoryId() != null) {
            if (!streams.get(position).getCategoryId().isEmpty()) {
                holders.epgText.setText(streams.get(position).getCategoryId());
            }
        }
        // getPosition drives the progress bar; a zero value resets the bar to empty.
        if (streams.get(position).getPosition() != 0) {
            holders.progressLayout.setVisibility(View.VISIBLE);
            holders.progressBar.setProgress(streams.get(position).getPosition());
        } else {
            holders.progressBar.setProgress(0);
            holders.progressLayout.setVisibility(View.VISIBLE);
        }
        // The listener reads the row through getAdapterPosition for the lock check, so the value
        // is taken when the tap happens.
        holders.outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the whole list to the ChannelStore singleton before any player
                // activity starts.
                com.torvarex.player.utils.AppEvents.ChannelStore.getInstance().setChannels(streams);
                com.torvarex.player.utils.AppEvents.ChannelStore.getInstance().setChannels(streams);
                // The stream's getAdded value is the key matched against the locked entries.
                String id = streams.get(holders.getAdapterPosition()).getAdded();
                Intent i = null;
                // Clearing is needed because loadLockedCategories appends to this same field;
                // without it, entries would pile up across taps.
                lockedCategories.clear();
                lockedCategories = loadLockedCategories();
                // A locked key opens the password sheet and nothing else happens on this tap;
                // playback then starts only from the sheet's submit button.
                if (containsString(id, lockedCategories))
                    showPasswordDialog(holders.getAdapterPosition());
                else {
                    // Player routing: "default" opens ExoPlayerLiveActivity and "native" opens
                    // LivePlayerActivity, ignoring case; any other value is treated as the package
                    // name of an external player.
                    if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default"))
                        i = new Intent(context, ExoPlayerLiveActivity.class);
                    else if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native"))
                        i = new Intent(context, LivePlayerActivity.class);
                    else {
                        com.torvarex.player.datebase.ExternalPlayerDatabase dp = new com.torvarex.player.datebase.ExternalPlayerDatabase(context);
                        ArrayList<ExternalPlayerModelClass> externalPlayers = dp.getExternalPlayers();
                        String app_name = "", packagename = "";
                        // Takes the first external player whose package name equals the
                        // preference, ignoring case; if none matches, app_name and packagename
                        // stay empty strings.
                        for (int i1 = 0; i1 < externalPlayers.size(); i1++) {
                            if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i1).getPackageName())) {
                                app_name = externalPlayers.get(i1).getPackageName();
                                packagename = externalPlayers.get(i1).getClassName();
                                break;
                            }
                        }
                        // Builds the URL from the stream number, the account's allowed format and
                        // the stream type, then encodes spaces. The external branch starts its own
                        // activity and returns before the shared extras below.
                        playerUrl = com.torvarex.player.utils.AppHelper.buildSeriesPath(context,streams.get(position).getNum(), com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context),streams.get(position).getStreamType());
                        playerUrl = com.torvarex.player.utils.AppHelper.encodeSpaces(playerUrl);
                        i = new Intent(context, PlayExternalPlayerActivity.class);
                        i.putExtra("url", playerUrl);
                        i.putExtra("app_name", app_name);
                        i.putExtra("packagename", packagename);
                        context.startActivity(i);
                        return;
                    }
                    // Extras for the two built-in players; ContainerExtension is always empty for
                    // live streams.
                    i.putExtra("streamId", streams.get(position).getNum());
                    i.putExtra("MovieName", streams.get(position).getName());
                    i.putExtra("stream_type", streams.get(position).getStreamType());
                    i.putExtra("ContainerExtension", "");
                    i.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                    i.putExtra("catid", streams.get(position).getAdded());
                    context.startActivity(i);
                }
            }

            // Builds the sheet through AppHelper and shows it, then loads the current user's
            // passwords and hides the default-password label. Each call wires fresh listeners to
            // this sheet's buttons.
            private void showPasswordDialog(int position) {
                BottomSheetDialog bottomSheetDialog = com.torvarex.player.utils.AppHelper.createBottomSheet(context);
                submitButton = bottomSheetDialog.findViewById(R.id.bt_submit);
                closeButton = bottomSheetDialog.findViewById(R.id.bt_close);
                defaultPasswordText = bottomSheetDialog.findViewById(R.id.tv_default_password);
                EditText enterPasswordEditText = bottomSheetDialog.findViewById(R.id.et_password);


                //==============Focus listeners================
                bottomSheetDialog.show();

                // Focus scaling is attached only to buttons the sheet layout actually contains.
                if (submitButton != null) {
                    submitButton.setOnFocusChangeListener(new com.torvarex.player.utils.AppHelper.FocusScaleListener(submitButton));
                }
                if (closeButton != null) {
                    closeButton.setOnFocusChangeListener(new com.torvarex.player.utils.AppHelper.FocusScaleListener(closeButton));
                }

                com.torvarex.player.datebase.PasswordDatabase passwordDatabase = new com.torvarex.player.datebase.PasswordDatabase(context);
                passwords = passwordDatabase.getPasswords(com.torvarex.player.datebase.AppPrefs.getUserID(context));
                defaultPasswordText.setVisibility(View.GONE);

                // A one-element array lets the anonymous listener write the typed text, because
                // captured locals must be effectively final.
                final String[] enteredPassword = new String[1];
                enterPasswordEditText.requestFocus();
                String msg = enterPasswordEditText.getText().toString();


                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is checked until the field has text; an empty field only shows a
                        // toast and leaves the sheet open.
                        if (hasText()) {
                            onPasswordResult(isPasswordValid(msg));
                        }
                    }

                    // A valid password dismisses the sheet and starts the same player routing as
                    // an unlocked tap. An invalid one shows a toast and also dismisses the sheet,
                    // so the user must tap the channel again.
                    private void onPasswordResult(boolean passwordValid) {
                        if (passwordValid) {
                            bottomSheetDialog.dismiss();
                            com.torvarex.player.datebase.AccountPrefs.getUsername(context);

                            Intent i = null;
                            if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default"))
                                i = new Intent(context, ExoPlayerLiveActivity.class);
                            else if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native"))
                                i = new Intent(context, LivePlayerActivity.class);
                            else {
                                com.torvarex.player.datebase.ExternalPlayerDatabase dp = new com.torvarex.player.datebase.ExternalPlayerDatabase(context);
                                ArrayList<ExternalPlayerModelClass> externalPlayers = dp.getExternalPlayers();
                                String app_name = "", packagename = "";
                                for (int i1 = 0; i1 < externalPlayers.size(); i1++) {
                                    if (com.torvarex.player.datebase.AppPrefs.getSelectedPlayer(context).equalsIgnoreCase(externalPlayers.get(i1).getPackageName())) {
                                        app_name = externalPlayers.get(i1).getPackageName();
                                        packagename = externalPlayers.get(i1).getClassName();
                                        break;
                                    }
                                }
                                playerUrl = com.torvarex.player.utils.AppHelper.buildSeriesPath(context,streams.get(position).getNum(), com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context),streams.get(position).getStreamType());
                                playerUrl = com.torvarex.player.utils.AppHelper.encodeSpaces(playerUrl);
                                i = new Intent(context, PlayExternalPlayerActivity.class);
                                i.putExtra("url", playerUrl);
                                i.putExtra("app_name", app_name);
                                i.putExtra("packagename", packagename);
                                context.startActivity(i);
                                return;
                            }
                            i.putExtra("streamId", streams.get(position).getNum());
                            i.putExtra("MovieName", streams.get(position).getName());
                            i.putExtra("stream_type", streams.get(position).getStreamType());
                            i.putExtra("ContainerExtension", "");
                            i.putExtra("ImageUrl", streams.get(position).getStreamIcon());
                            i.putExtra("catid", streams.get(position).getAdded());
                            context.startActivity(i);
                        } else {
                            if (context != null)
                                Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                            bottomSheetDialog.dismiss();
                        }
                    }

                    // Reads the field's current text. If the user has stored passwords, the check
                    // goes to matchesStoredPassword with the account username; with none stored,
                    // the text must equal a fixed literal.
                    private boolean isPasswordValid(String enterPassword) {
                        enteredPassword[0] = String.valueOf(enterPasswordEditText.getText());
                        if (passwords.size() > 0) {
                            if (matchesStoredPassword(com.torvarex.player.datebase.AccountPrefs.getUsername(context), enteredPassword[0], com.torvarex.player.datebase.AppPrefs.getUserID(context))) {
                                return true;
                            }
                        } else if (enteredPassword[0].equals("1111")) {
                            return true;
                        }
                        return false;
                    }

                    // Returns false with a toast for empty text and true otherwise;
                    // whitespace-only text counts as non-empty.
                    private boolean hasText() {
                        enteredPassword[0] = String.valueOf(enterPasswordEditText.getText());
                        if (enteredPassword != null && enteredPassword[0].equals("")) {
                            Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                            return false;
                        }
                        if (enteredPassword != null && !enteredPassword[0].equals("")) {
                            return true;
                        }
                        return false;
                    }

                    // Fetches the current user's entries again. An entry matches when its
                    // getPassword equals the first argument and its getMessage is non-empty, and
                    // the last match's message wins. The result is true only when that message
                    // equals the second argument exactly. Example: entries [("user1", "4321")]
                    // with arguments ("user1", "4321") give true; ("user1", "1234") gives false;
                    // ("user2", "4321") gives false.
                    private boolean matchesStoredPassword(String passwordEntered, String passwordInput, int userId) {
                        String AdultMoviePass = "";
                        boolean PassFound = false;
                        ArrayList<PasswordModel> passwordModel = passwordDatabase.getPasswords(com.torvarex.player.datebase.AppPrefs.getUserID(context));
                        if (passwordModel != null) {
                            for (PasswordModel pass : passwordModel) {
                                if (pass.getPassword().equals(passwordEntered) && !pass.getMessage().isEmpty()) {
                                    PassFound = true;
                                    AdultMoviePass = pass.getMessage();
                                }
                            }
                        }
                        if (PassFound != false && passwordInput != null && !passwordInput.isEmpty()
                                && !passwordInput.equals("") && !AdultMoviePass.equals("") && AdultMoviePass.equals(passwordInput)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

            // A linear, case-sensitive scan; an empty list or a null id returns false.
            private boolean containsString(String id, ArrayList<String> lockedChannelList) {
                for (String i : lockedChannelList) {
                    if (i.equals(id))
                        return true;
                }
                return false;
            }
        });

        // The heart shows only when the favorites database holds this stream's number.
        if (favoriteDb.isFavorite(streams.get(holders.getAdapterPosition()).getNum()))
            holders.favoriteIcon.setVisibility(View.VISIBLE);
        else
            holders.favoriteIcon.setVisibility(View.GONE);

        // Collects the row's fields at the current adapter position. The extension is passed as an
        // empty string and getStreamId is passed as the EPG channel id.
        holders.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holders.getAdapterPosition();
                showOptionsMenu(holders, streams.get(pos).getNum(),streams.get(pos).getAdded(),streams.get(pos).getName(),streams.get(pos).getStreamType(),streams.get(pos).getStreamIcon(),"",streams.get(pos).getStreamId());
                return true;
            }
        });

    }

    /**
     * Does nothing when the context is null. The popup is anchored to the title view, and the
     * favorite state is checked when the menu opens.
     */
    private void showOptionsMenu(final LiveStreamViewHolder holders, final int streamId, String categoryId, final String streamName, String streamType, String streamIcon, String ContainerExtension, int epgChannelId) {
        if (context != null) {
            com.torvarex.player.utils.AppEvents.ChannelStore.getInstance().setChannels(streams);
            PopupMenu popup = new PopupMenu(context, holders.titleText);
            popup.inflate(R.menu.menu_option_vls_mx_dwnld_fav);
            // The resource's item at index 3 is shown when the stream is already a favorite, and
            // the item at index 4 otherwise.
            if (favoriteDb.isFavorite(streamId))
                popup.getMenu().getItem(3).setVisible(true);
            else
                popup.getMenu().getItem(4).setVisible(true);

            // Each external player is appended with item id and order k, so its id equals its
            // index in externalPlayers.
            externalPlayers = new ArrayList<>();
            com.torvarex.player.datebase.ExternalPlayerDatabase externalPlayerDatabase = new com.torvarex.player.datebase.ExternalPlayerDatabase(context);
            externalPlayers = externalPlayerDatabase.getExternalPlayers();
            if (externalPlayers != null) {
                try {
                    if (externalPlayers.size() > 0) {
                        for (int k = 0; k < externalPlayers.size(); k++) {
                            popup.getMenu().add(0, k, k, externalPlayers.get(k).getPackageName());
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // The id is matched to an index to launch that external player. The switch
                        // below still runs for the same id afterwards.
                        if (externalPlayers != null && externalPlayers.size() > 0) {
                            for (int i = 0; i < externalPlayers.size(); i++) {
                                if (item.getItemId() == i) {
                                    String playerUrl = com.torvarex.player.utils.AppHelper.buildSeriesPath(context,streamId, com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context),streamType);
                                    Intent intent = new Intent(context, PlayExternalPlayerActivity.class);
                                    intent.putExtra("url", playerUrl);
                                    intent.putExtra("app_name", externalPlayers.get(i).getPackageName());
                                    intent.putExtra("packagename", externalPlayers.get(i).getClassName());
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }


                    // Every handled branch returns false, as does the fall-through at the end.
                    switch (item.getItemId()) {
                        case R.id.play_with_default:
                            // The built-in player branches pass stream_type as empty, unlike the
                            // tap path, which passes the stream's type.
                            Intent ii = new Intent(context, ExoPlayerLiveActivity.class);
                            ii.putExtra("streamId", streamId);
                            ii.putExtra("MovieName", streamName);
                            ii.putExtra("stream_type", "");
                            ii.putExtra("ContainerExtension", ContainerExtension);
                            ii.putExtra("ImageUrl", streamIcon);
                            ii.putExtra("catid", categoryId);
                            context.startActivity(ii);
                            popup.dismiss();
                            return false;
                        case R.id.play_with_native:
                            Intent ia = new Intent(context, LivePlayerActivity.class);
                            ia.putExtra("streamId", streamId);
                            ia.putExtra("MovieName", streamName);
                            ia.putExtra("stream_type", "");
                            ia.putExtra("ContainerExtension", ContainerExtension);
                            ia.putExtra("ImageUrl", streamIcon);
                            ia.putExtra("catid", categoryId);
                            context.startActivity(ia);
                            popup.dismiss();
                            return false;
                        case R.id.add_to_playlist:
                            com.torvarex.player.utils.AppHelper.showPlaylistPopup(context, streamId, streamName, streamType, streamIcon, ContainerExtension, "", "", "", "", "", categoryId, "", "", "",epgChannelId);
                            popup.dismiss();
                            return false;
                        case R.id.download:
                            Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                            return false;
                        case R.id.favoirte:
                            // Arguments bind by position: streamType lands in the parameter named
                            // containerExtension, ContainerExtension in streamIDD and categoryId
                            // in iddd.
                            addToFavorites(streamName,streamType,streamId,streamIcon,ContainerExtension,categoryId);
                            popup.dismiss();
                            return false;
                        case R.id.unfavorite:
                            removeFromFavorites(streamId,holders.getAdapterPosition());
                            popup.dismiss();
                            return false;
                        case R.id.play_with_vlc:
                            com.torvarex.player.utils.AppHelper.openExternalPlayer(context, streamId, com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context), "vlc", com.torvarex.player.utils.AppConstants.LIVE_STREAM_TYPE);
                            popup.dismiss();
                            return false;
                        case R.id.play_with_mx:
                            com.torvarex.player.utils.AppHelper.openExternalPlayer(context, streamId, com.torvarex.player.datebase.AccountPrefs.getAllowedFormat(context), "mx", com.torvarex.player.utils.AppConstants.LIVE_STREAM_TYPE);
                            popup.dismiss();
                            return false;
                        default:
                            break;
                    }
                    return false;
                }
                // A positive return from removeFavorite counts as success. Only in the favorites
                // view is the row then removed from the list, autoPlayEnabled set and a refresh
                // posted; elsewhere only the heart is hidden.
                private void removeFromFavorites(int streamId, int pos) {
                    long favoriteId = favoriteDb.removeFavorite(streamId);
                    if (favoriteId > 0) {
                        com.torvarex.player.utils.AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        holders.favoriteIcon.setVisibility(View.GONE);
                        if (sourceType.equalsIgnoreCase(com.torvarex.player.utils.AppConstants.favoriteType)) {
                            com.torvarex.player.utils.AppConstants. autoPlayEnabled = true;
                            com.torvarex.player.utils.AppEvents.RefreshNotifier.getInstance().post(null);
                            // pos comes from getAdapterPosition at click time, so it indexes the
                            // list as currently displayed.
                            streams.remove(pos);
                            notifyDataSetChanged();
                            notifyItemRemoved(pos);
                        }
                    } else {
                        com.torvarex.player.utils.AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        holders.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }
                // A positive id means the row was stored: a refresh event is posted and the heart
                // shown. Otherwise the heart is hidden and an error toast shown.
                private void addToFavorites(String streamName, String containerExtension, int streamId, String streamIcon, String streamIDD, String iddd) {

                    long favoriteId = favoriteDb.addFavorite(streamName,containerExtension,streamId, streamIcon, streamIDD, iddd);

                    if (favoriteId > 0) {
                        com.torvarex.player.utils.AppEvents.RefreshNotifier.getInstance().post(null);
                        holders.favoriteIcon.setVisibility(View.VISIBLE);
                        com.torvarex.player.utils.AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));
                    } else {
                        holders.favoriteIcon.setVisibility(View.GONE);
                        com.torvarex.player.utils.AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                    }
                }
            });
            popup.show();
        }
    }
    @Override
    public int getItemCount() {
        return streams.size();
    }


    /**
     * Reads the user's status rows and adds the username of every row whose message is "1".
     * Entries held by the LockSinglton instance are then removed. Returns the same field object;
     * when the database returns null, the list comes back unchanged, and the tap path has emptied
     * it beforehand.
     */
    private ArrayList<String> loadLockedCategories() {
        ArrayList<PasswordStatusModel> models = new com.torvarex.player.datebase.PasswordDatabase(context).getPasswordStatuses(com.torvarex.player.datebase.AppPrefs.getUserID(context));
        if (models != null) {
            Log.e("hlo","n4");
            for (PasswordStatusModel model : models) {
                if (model.getMessage().equals("1")) {
                    lockedCategories.add(model.getUsername());
                }
            }
            lockedCategories.removeAll(LockSinglton.getInstance().getEntries());
        }
        return lockedCategories;
    }

    /**
     * Looks up all card views once per holder, and implements the animator's hooks for add and
     * remove.
     */
    class LiveStreamViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {

        private TextView titleText;
        private TextView epgText;
        private ImageView favoriteIcon;
        private ImageView poster;
        LinearLayout progressLayout;
        ProgressBar progressBar;
        private LinearLayout outerLayout;
        LiveStreamViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_image);
            epgText = itemView.findViewById(R.id.tv_epg_programme);
            titleText = itemView.findViewById(R.id.tv_title);
            CardView cardView = itemView.findViewById(R.id.card_movie_sub_cat);
            favoriteIcon = itemView.findViewById(R.id.iv_heart);
            outerLayout = itemView.findViewById(R.id.ll_outer);
            progressLayout = itemView.findViewById(R.id.ll_pb_recent_watch1);
            progressBar = itemView.findViewById(R.id.pb_recent_watch1);
        }

        /**
         * Starts an added row above its slot by 30% of its height and fully transparent. Example:
         * a 200 px row starts 60 px up.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder itemView) {
            this.itemView.setTranslationY(-(this.itemView .getHeight()*0.3f));
            this.itemView.setAlpha(0f);
        }

        /**
         * Removal needs no setup; it animates from the row's current position and opacity.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder itemView) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder itemView, Animator.AnimatorListener listener) {
            // Slides back to rest and fades in over 300 ms, reporting to the animator's listener.
            this.itemView.animate().translationY(0).alpha(1).setDuration(300).setListener(listener).start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder itemView, Animator.AnimatorListener listener) {
            // Mirrors the add animation: moves up by 30% of the height and fades out over 300 ms.
            this.itemView.animate().translationY(-(this.itemView.getHeight()*0.3f)).alpha(0).setDuration(300).setListener(listener).start();
        }
    }
}
