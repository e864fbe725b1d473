/*
 * Shows playlist categories as rows, each with a horizontal strip of its movies read from
 * PlaylistDatabase2 on every bind. The strip is wrapped in animation adapters chosen by a saved
 * preference. Ids of categories found with no movies are collected, and once every category is in
 * that set the external container passed in is shown. The more button opens
 * PlayListSubCatActivity. The option button or a long press opens rename and delete choices, as an
 * AlertDialog on large screens or a bottom sheet elsewhere. A successful rename or delete calls
 * activity.startLoading.
 */
package com.torvarex.player.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvarex.player.R;
import com.torvarex.player.activities.PlayListActivityDrawer;
import com.torvarex.player.activities.PlayListSubCatActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.MovieSeriesCategriesModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class PlaylistCategoryAdapter2 extends RecyclerView.Adapter<PlaylistCategoryAdapter2.PlaylistCategoryViewHolder> {
    private ArrayList<MovieSeriesCategriesModelClass> categories;
    /**
     * Adapter of the most recently bound non-empty row; it is replaced on every such bind.
     */
    MovieSubCategoryAdapter2 movieAdapter;
    /**
     * Movie list of the most recently bound row, overwritten on each bind.
     */
    private ArrayList<MovieSeriesDataModelClass> movies;
    private Context context;
    private PlaylistDatabase2 database;
    private PlayListActivityDrawer activity;
    /**
     * Kept in a field so the listeners built in showOptionsDialog can dismiss it. showRenameDialog
     * also copies its window attributes from this dialog.
     */
    private AlertDialog optionsDialog;
    private AlertDialog renameDialog;
    /**
     * Made visible once every category is empty; nothing here hides it again.
     */
    private LinearLayout container;
    /**
     * Distinct categories found with no movies. When their count reaches categories.size(), the
     * row's strip is hidden and the outer container is shown instead.
     */
    private final HashSet<String> emptyCategoryIds = new HashSet<>();


    public PlaylistCategoryAdapter2(ArrayList<MovieSeriesCategriesModelClass> categories, Context context, PlayListActivityDrawer activity, LinearLayout container) {
        this.categories = categories;
        this.context = context;
        this.activity = activity;
        database = new PlaylistDatabase2(context);
        this.container = container;
    }

    @Override
    public PlaylistCategoryAdapter2.PlaylistCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_playlist_cat_fragment, parent, false);
        return new PlaylistCategoryAdapter2.PlaylistCategoryViewHolder(view);
    }


    class PlaylistCategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView moviesRecycler;
        TextView moreButton, emptyMessage;
        TextView titleView;
        LinearLayout moviesContainer;
        ImageView optionButton;

        PlaylistCategoryViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.tv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            moviesRecycler = itemView.findViewById(R.id.recyclerView);
            emptyMessage = itemView.findViewById(R.id.tv_no_movie_found);
            moviesContainer = itemView.findViewById(R.id.ll_outer_movie_cat);
            optionButton = itemView.findViewById(R.id.iv_option);
        }
    }

    @Override
    public void onBindViewHolder(final PlaylistCategoryAdapter2.PlaylistCategoryViewHolder holder, final int position) {
        String catName = categories.get(position).getCategoryName();
        final String catId = categories.get(position).getCategoryId();
        // A null name clears the title. An empty name skips setText, so the view keeps the text it
        // already had.
        if (catName != null) {
            if (!catName.equalsIgnoreCase(""))
                holder.titleView.setText(catName);
        } else
            holder.titleView.setText("");

        // A fresh query is run on every bind, including rebinds after scrolling.
        movies = database.getMoviesByCategory(catId);
        // Null and empty results are handled the same way: the strip is hidden and the row counts
        // toward emptyCategoryIds.
        if (movies != null && movies.size() > 0) {
            // Removing the id lets a category that has gained movies stop counting as empty.
            // Because the set is keyed by id, rebinding the same empty row is not counted twice.
            emptyCategoryIds.remove(catId);
            holder.moviesContainer.setVisibility(View.VISIBLE);
            holder.emptyMessage.setVisibility(View.GONE);
            holder.moviesRecycler.setVisibility(View.VISIBLE);
            holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            movieAdapter = new MovieSubCategoryAdapter2(movies, context);
            // Example: the value "SlideInRightAnimatorAdapter" gives a right slide. Any other
            // value not matched above, including an unknown one, gives the bottom slide; matching
            // ignores case. Every choice lasts 1000 ms and is wrapped in ScaleInAnimationAdapter.
            // setFirstOnly(false) replays the animation on every item bind, not just the first.
            String animation = AppPrefs.getMovieCatAnimation(context);
            if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                AnimationAdapter slide = new SlideInLeftAnimationAdapter(movieAdapter);
                slide.setDuration(1000);
                slide.setFirstOnly(false);
                holder.moviesRecycler.setAdapter(new ScaleInAnimationAdapter(slide));
            } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                AnimationAdapter slide = new SlideInRightAnimationAdapter(movieAdapter);
                slide.setDuration(1000);
                slide.setFirstOnly(false);
                holder.moviesRecycler.setAdapter(new ScaleInAnimationAdapter(slide));
            } else {
                AnimationAdapter slide = new SlideInBottomAnimationAdapter(movieAdapter);
                slide.setDuration(1000);
                slide.setFirstOnly(false);
                holder.moviesRecycler.setAdapter(new ScaleInAnimationAdapter(slide));
            }

            movieAdapter.notifyDataSetChanged();
        } else {
            holder.moviesContainer.setVisibility(View.GONE);
            emptyCategoryIds.add(catId);
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at click time. The long-press and option
                // listeners below use the position captured at bind.
                String id = categories.get(holder.getAdapterPosition()).getCategoryId();
                String catName = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent = new Intent(context, PlayListSubCatActivity.class);
                // These extra keys are plain strings; the receiving activity must read the same
                // spellings.
                intent.putExtra("CategeoryId", id);
                intent.putExtra("categoryName", catName);
                context.startActivity(intent);
            }
        });
        // Example: with three categories, the third empty bind makes the set size 3, which equals
        // categories.size(), so the strip hides and the container shows. This is checked only
        // during a bind, so categories never bound do not count.
        if (categories != null && categories.size() == emptyCategoryIds.size()) {
            holder.moviesContainer.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }

        holder.moviesContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The screen size bits must equal LARGE exactly: large screens get the
                // AlertDialog, while small, normal and xlarge screens get the bottom sheet.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                    showOptionsDialog(categories.get(position).getCategoryId(),
                            categories.get(position).getCategoryName());
                else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                }
                return true;
            }
        });

        // Same size test as the long press above; this listener has no return value.
        holder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                    showOptionsDialog(categories.get(position).getCategoryId(),
                            categories.get(position).getCategoryName());
                else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private void showOptionsDialog(final String categoryId, final String categoryName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        // Not cancelable, so it closes only through Cancel, rename or delete.
        builder.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);
        LinearLayout renameLayout = dialogView.findViewById(R.id.ll_rename);
        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename dialog is built before this dialog is dismissed, because
                // showRenameDialog copies its window attributes from optionsDialog.
                showRenameDialog(categoryId, categoryName);
                if (optionsDialog.isShowing())
                    optionsDialog.dismiss();
            }
        });


        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(categoryId);
                if (optionsDialog != null && optionsDialog.isShowing())
                    optionsDialog.dismiss();
            }
        });


        // No button is passed, so focus only scales the row and swaps its background.
        renameLayout.setOnFocusChangeListener(new FocusEffectListener(renameLayout, null, context));

        deleteLayout.setOnFocusChangeListener(new FocusEffectListener(deleteLayout, null, context));


        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsDialog != null && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();
                }
            }
        });

        cancel.setOnFocusChangeListener(new FocusEffectListener(cancel, null, context));


        builder.setView(dialogView);
        optionsDialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are applied after show() so they reach
        // the shown window.
        layoutParams.width = -1;
        layoutParams.height = -2;
        optionsDialog.show();
        optionsDialog.getWindow().setAttributes(layoutParams);
        optionsDialog.setCancelable(false);
    }

    private void showRenameDialog(final String categoryId, String categoryName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        View view = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        final EditText input = view.findViewById(R.id.et_rename_playlist);
        // Only a non-empty current name is prefilled.
        if (input != null && categoryName != null && !(categoryName.equalsIgnoreCase(""))) {
            input.setText(categoryName);
        }
        Button renameButton = view.findViewById(R.id.btn_rename);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input gets the error hint and the dialog
                // stays open.
                String newRenamePlaylistname = input.getText().toString().trim();
                if (newRenamePlaylistname.isEmpty()) {
                    input.setError("Please enter the new playlist name");
                } else {
                    // The returned row count decides the result: above zero starts a reload
                    // through the activity, otherwise an error toast shows. The dialog closes in
                    // both cases.
                    int count = database.renamePlaylist(newRenamePlaylistname, categoryId);
                    if (count > 0) {
                        activity.startLoading();
                        Toast.makeText(context, context.getResources().getString(R.string.playlist_renamed_successfull), Toast.LENGTH_SHORT).show();
                    } else {
                        AppHelper.showToast(context, "Some error occur");
                    }
                    if (renameDialog != null && renameDialog.isShowing())
                        renameDialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.dismiss();
                }
            }
        });


        // Each button is passed as both target and button. With tag "1" or "2" it swaps drawable
        // and text color; otherwise it scales and takes the focused shape.
        cancelButton.setOnFocusChangeListener(new FocusEffectListener(cancelButton, cancelButton, context));

        renameButton.setOnFocusChangeListener(new FocusEffectListener(renameButton, renameButton, context));
        alertDialog.setView(view);
        renameDialog = alertDialog.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -2;
        renameDialog.show();
        renameDialog.getWindow().setAttributes(layoutParams);
        renameDialog.setCancelable(false);
    }


    private void showOptionsSheet(final String categoryId, final String categoryName) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);
        // A new sheet is made on each call. The listeners below capture this local, so they
        // dismiss this sheet only.
        BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.SheetDialog);
        LinearLayout renameLayout = dialogView.findViewById(R.id.ll_rename);
        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename sheet is a separate dialog, so it is shown before this one is
                // dismissed.
                showRenameSheet(categoryId, categoryName);
                sheet.dismiss();
            }
        });


        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(categoryId);
                sheet.dismiss();
            }
        });


        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.setContentView(dialogView);
        sheet.show();
    }


    private void showDeleteDialog(final String categoryId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // Unlike the options and rename dialogs, this confirmation can be cancelled with back or
        // an outside touch.
        alertDialog.setCancelable(true);
        alertDialog.setTitle("Confirm to Deleting...");
        alertDialog.setIcon(R.drawable.ic_question);
        alertDialog.setMessage("Do you want to Delete ?");
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A row count above zero counts as success and triggers a reload through the
                // activity.
                int count = database.deletePlaylist(categoryId);

                if (count > 0) {
                    activity.startLoading();
                    Toast.makeText(context, R.string.playlist_deleted_successfully, Toast.LENGTH_SHORT).show();
                } else {
                    AppHelper.showToast(context, "Some error occur");
                }
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showRenameSheet(final String categoryId, String categoryName) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.SheetDialog);
        final EditText input = view1.findViewById(R.id.et_rename_playlist);
        if (input != null && categoryName != null && !(categoryName.equalsIgnoreCase(""))) {
            input.setText(categoryName);
        }
        Button renameButton = view1.findViewById(R.id.btn_rename);
        Button cancelButton = view1.findViewById(R.id.btn_cancel);
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed here, so whitespace-only input passes the isEmpty check.
                String newRenamePlaylistname = input.getText().toString();
                if (newRenamePlaylistname.isEmpty()) {
                    input.setError("Please enter the new playlist name");

                } else {
                    int count = database.renamePlaylist(newRenamePlaylistname, categoryId);
                    if (count > 0) {
                        activity.startLoading();
                        Toast.makeText(context, R.string.playlist_renamed_successfull, Toast.LENGTH_SHORT).show();
                    } else {
                        AppHelper.showToast(context, "Some error occur");
                    }
                    sheet.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.setContentView(view1);
        sheet.show();
    }

    /**
     * Animates focus on dialog views. Untagged views grow to 1.04x and take a focused shape,
     * chosen by API level. Views tagged "1" or "2" stay at 1.0x and, if a button was given, switch
     * between button1 and button2 drawables and text colors. Losing focus scales back to 1.0x.
     */
    private static class FocusEffectListener implements View.OnFocusChangeListener {
        private Context context;
        private final View targetView;
        /**
         * Null for the option rows; then tagged views only get the scale change.
         */
        Button button;

        public FocusEffectListener(View targetView, Button button, Context context) {
            this.targetView = targetView;
            this.context = context;
            this.button = button;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Log.e("id is", targetView.getTag() + "");
                // Tags are compared as the strings "1" and "2", so a tag of another type never
                // matches.
                if (targetView != null && targetView.getTag() != null && (targetView.getTag().equals("1") || targetView.getTag().equals("2"))) {
                    animateScaleX(1.0f);
                    animateScaleY(1.0f);
                    if (button == null) {
                        return;
                    }
                    button.setBackgroundResource(R.drawable.button1_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    return;
                }
                animateScaleX(1.04f);
                animateScaleY(1.04f);

                // API 21 and above use the themed focused shape; older versions use the navigation
                // drawer shape.
                if (Build.VERSION.SDK_INT >= 21) {
                    targetView.setBackgroundResource(R.drawable.shape_box_focused_acc_to_theme);
                } else {
                    targetView.setBackgroundResource(R.drawable.shape_navigation_drawer_focused);
                }
            } else {
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);
                if (targetView != null && targetView.getTag() != null && (targetView.getTag().equals("1") || targetView.getTag().equals("2"))) {
                    if (button == null) {
                        return;
                    }
                    button.setBackgroundResource(R.drawable.button2_drawable);
                    button.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    return;
                }
                // Untagged views get the blank card shape when they lose focus.
                targetView.setBackgroundResource(R.drawable.shape_card_view_blank_focus);
            }
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float endAlpha = hasFocus ? 0.6f : 0.5f;  // Alpha value when focused or not focused
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", endAlpha);
                alphaAnimator.setDuration(150);
                alphaAnimator.start();
            }
        }


        /**
         * A single-value ObjectAnimator starts from the property's current value, so a quick focus
         * change continues from mid-animation. The animation lasts 150 ms.
         */
        private void animateScaleX(float targetScaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", targetScaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float targetScaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", targetScaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }
    }
}
