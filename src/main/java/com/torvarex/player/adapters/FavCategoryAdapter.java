/*
 * Shows a vertical list of favourite categories. Each row has a title, a count read from a
 * database helper, and a horizontal nested list of the matching favourites. Category ids "1", "2"
 * and "3" select the movies, series and live lists passed to the constructor. Each bind rebuilds
 * that row's nested adapter and wraps it in slide and scale animation adapters picked by a stored
 * preference. Every bind also updates one empty-state label shared by all rows. The row's "more"
 * button opens the sub-category screen for that category.
 */
package com.torvarex.player.adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import com.torvarex.player.R;
import com.torvarex.player.activities.FavLivesubCatActivity;
import com.torvarex.player.activities.FavMoviesubCatActivity;
import com.torvarex.player.activities.FavSeriesSubCatActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.FavLiveRefresher;

import java.util.ArrayList;

public class FavCategoryAdapter extends RecyclerView.Adapter<FavCategoryAdapter.CategoryViewHolder>{
    Context context;
    /**
     * Drives getItemCount and supplies the id each row keys on. An id other than "1", "2" or "3"
     * gets no count and no nested list, so its count text and row visibility stay as the layout or
     * an earlier bind left them.
     */
    ArrayList<MovieCategriesModelClass> categories;
    ArrayList<MoviesDataModelClass> movies;
    ArrayList<SeriesDataModelClass> series;

    ArrayList<LiveStreamDBModel> liveStreams;
    TextView emptyLabel;
    /**
     * Passed to each nested favourites adapter; this class never calls it itself.
     */
    FavMovieSeriesCatFragment fragment;
    public FavCategoryAdapter(ArrayList<MovieCategriesModelClass> categories, Context context, FavMovieSeriesCatFragment fragment, TextView emptyLabel,
                              ArrayList<MoviesDataModelClass> movies, ArrayList<SeriesDataModelClass> series,
                              ArrayList<LiveStreamDBModel> liveStreams) {
        this.categories = categories;
        this.context = context;
        this.movies =  new ArrayList<>();
        this.emptyLabel = emptyLabel;
        new FavSeriesDbHelper(context);
        new FavouritesDbHelper(context);
        this.fragment = fragment;
        // The lists are kept by reference, so changes the caller makes to them show up on the next
        // bind. Any of them may be null, which onBindViewHolder and hasAnyFavourites treat like an
        // empty list.
        this.movies = movies;
        this.series = series;
        this.liveStreams = liveStreams;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params, but attachToRoot is false because the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder,  int position) {
        // Favourite rows never show the lock overlay, so it is hidden on every bind, including
        // recycled holders.
        holder.lockLayout.setVisibility(View.GONE);
        String categoryTitle = categories.get(position).getCategoryName();
        String categoryId = categories.get(position).getCategoryId();
        // A null title clears the text. An empty title leaves whatever text a recycled holder last
        // showed.
        if (categoryTitle != null) {
            if (!categoryTitle.equalsIgnoreCase("")) {
                holder.titleText.setText(categoryTitle);
            }
        } else {
            holder.titleText.setText("");
        }


        // Each count comes from a new helper instance queried on every bind, so it reflects the
        // database rather than the size of the list passed in. The two can differ if the lists are
        // stale.
        if (categoryId.equalsIgnoreCase("1")) {

            int countNum = new FavouritesDbHelper(context).getFavouritesCount();
            if (String.valueOf(countNum) != null) {
                holder.countText.setText(countNum + "");
            }
        } else if (categoryId.equalsIgnoreCase("2")) {
            int countNum = new FavSeriesDbHelper(context).getFavoriteCount();
            if (String.valueOf(countNum) != null) {
                holder.countText.setText(countNum + "");
            }

        } else if (categoryId.equalsIgnoreCase("3")) {

            int countNum = new FavoriteLiveDatabase(context).getFavoriteCount();
            if (String.valueOf(countNum) != null) {
                holder.countText.setText(countNum + "");
            }
        }


        // A non-empty list makes the row visible and builds a fresh nested adapter and layout
        // manager on each bind. A null or empty list hides the row.
        if (categoryId.equalsIgnoreCase("1")) {
            if (movies != null && movies.size()>0) {
                holder.outerLayout.setVisibility(View.VISIBLE);
                FavMovieSeriesAdapter adapter = new FavMovieSeriesAdapter(movies, context,  fragment);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // A tension of 1f makes items overshoot their target slightly before settling. The
                // series branch sets no item animator, so that row keeps whatever animator its
                // RecyclerView already has.
                OvershootInterpolator sampleInterpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(sampleInterpolator);
                holder.recyclerView.setItemAnimator(itemAnimator);
                // The stored preference is matched case-insensitively against two names, and any
                // other value falls through to the bottom slide-in. In every branch the slide
                // adapter is wrapped again in ScaleInAnimationAdapter, so items slide and scale
                // together. setFirstOnly(false) replays the animation each time an item is bound
                // while scrolling, not just the first time it appears.
                String swipeOption = AppPrefs.getMovieCatAnimation(context);
                AnimationAdapter slideInLeftAnimatorAdapter;
                AnimationAdapter slideInRightAnimatorAdapter;
                AnimationAdapter scaleInOutAnimatorAdapter;
                if (swipeOption.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    slideInLeftAnimatorAdapter.setDuration(500);
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));

                } else if (swipeOption.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimatorAdapter.setDuration(500);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    scaleInOutAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    scaleInOutAnimatorAdapter.setDuration(500);
                    scaleInOutAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(scaleInOutAnimatorAdapter));
                }
                adapter.notifyDataSetChanged();

            } else {
                holder.outerLayout.setVisibility(View.GONE);
            }
        } else if (categoryId.equalsIgnoreCase("2")) {
            if (series != null && series.size()>0) {
                holder.outerLayout.setVisibility(View.VISIBLE);
                SeriesFavAdapter adapter = new SeriesFavAdapter(series, context, fragment);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                String swipeOption = AppPrefs.getMovieCatAnimation(context);
                AnimationAdapter slideInLeftAnimatorAdapter;
                AnimationAdapter slideInRightAnimatorAdapter;
                AnimationAdapter scaleInOutAnimatorAdapter;
                if (swipeOption.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    // Series items animate for 1000 ms, twice the 500 ms used by the movie and
                    // live rows.
                    slideInLeftAnimatorAdapter.setDuration(1000);
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));
                } else if (swipeOption.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimatorAdapter.setDuration(1000);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    scaleInOutAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    scaleInOutAnimatorAdapter.setDuration(1000);
                    scaleInOutAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(scaleInOutAnimatorAdapter));
                }
                adapter.notifyDataSetChanged();
            } else {
                holder.outerLayout.setVisibility(View.GONE);
            }
        } else if (categoryId.equalsIgnoreCase("3")) {
            if (liveStreams != null && liveStreams.size()>0) {
                // Stores the current live list in the shared FavLiveRefresher instance each time
                // this row binds, before its adapter is built.
                FavLiveRefresher.getInstance().saveFavourites(liveStreams);
                holder.outerLayout.setVisibility(View.VISIBLE);
                FavouriteLiveAdapter adapter = new FavouriteLiveAdapter(liveStreams, context, fragment);

                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                OvershootInterpolator sampleInterpolator = new OvershootInterpolator(1f);
                SlideInUpAnimator itemAnimator = new SlideInUpAnimator(sampleInterpolator);
                holder.recyclerView.setItemAnimator(itemAnimator);
                String swipeOption = AppPrefs.getMovieCatAnimation(context);
                AnimationAdapter slideInLeftAnimatorAdapter;
                AnimationAdapter slideInRightAnimatorAdapter;
                AnimationAdapter scaleInOutAnimatorAdapter;
                if (swipeOption.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    slideInLeftAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
                    slideInLeftAnimatorAdapter.setDuration(500);
                    slideInLeftAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAnimatorAdapter));
                } else if (swipeOption.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    slideInRightAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
                    slideInRightAnimatorAdapter.setDuration(500);
                    slideInRightAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAnimatorAdapter));
                } else {
                    scaleInOutAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
                    scaleInOutAnimatorAdapter.setDuration(500);
                    scaleInOutAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(scaleInOutAnimatorAdapter));
                }
                adapter.notifyDataSetChanged();

            } else {
                holder.outerLayout.setVisibility(View.GONE);
            }
        }
        // No section has favourites: show the empty-state label
        if (!hasAnyFavourites()) {
            holder.outerLayout.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        } else {
            emptyLabel.setVisibility(View.GONE);
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String catId = categories.get(holder.getAdapterPosition()).getCategoryId();
                String catName = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent;
                // Uses the categoryId captured when the row was bound. Id "2" opens series, id "3"
                // opens live, and anything else, including "1", opens the movie screen. No extras
                // are put on the Intent.
                if (categoryId.equalsIgnoreCase("2")) {
                    intent = new Intent(context, FavSeriesSubCatActivity.class);
                } else if ( categoryId.equalsIgnoreCase("3")) {
                    intent = new Intent(context, FavLivesubCatActivity.class);
                } else {
                    intent = new Intent(context, FavMoviesubCatActivity.class);
                }
                context.startActivity(intent);

            }
        });


    }

    /**
     * Returns at the first category whose id is "1", "2" or "3" and whose matching list is
     * non-null and non-empty. For example, ids [1, 2] with an empty movies list and a series list
     * of 3 return true on the second category. An empty categories list returns false.
     */
    private boolean hasAnyFavourites() {
        for (MovieCategriesModelClass category : categories) {
            String id = category.getCategoryId();
            if ((id.equalsIgnoreCase("1") && movies != null && movies.size() > 0)
                    || (id.equalsIgnoreCase("2") && series != null && series.size() > 0)
                    || (id.equalsIgnoreCase("3") && liveStreams != null && liveStreams.size() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implementing AnimateViewHolder lets the animators from the same animation library call these
     * add and remove hooks instead of their default animations.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        TextView moreButton, titleText, countText;
        RecyclerView recyclerView;
        LinearLayout outerLayout;
        LinearLayout lockLayout;

        CategoryViewHolder(View view) {
            super(view);

            moreButton = view.findViewById(R.id.tv_more);
            titleText = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.recyclerView);
            TextView tv_no_movie_found = view.findViewById(R.id.tv_no_movie_found);
            outerLayout = view.findViewById(R.id.ll_outer_movie_cat);
            countText = view.findViewById(R.id.tv_count);
            lockLayout = view.findViewById(R.id.ll_lock);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder item) {
            // The offset is 30% of the row height, negated, so a 200 px row gives -60f. The remove
            // animation uses the same expression, so change both together.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            // Starting fully transparent lets animateAddImpl fade the row in while moving it back
            // to its resting position.
            ViewCompat.setAlpha(itemView, 0f);
        }

        /**
         * Left empty, so a remove starts from the row's current offset and opacity.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder item) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder item, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = itemView.animate();
            animator.translationY(0f);
            animator.alpha(1f);
            // Add and remove both use 300L, so entering and leaving rows stay symmetric.
            animator.setDuration(300L);
            // Passing the listener through tells the item animator when the animation ends.
            animator.setListener(listener);
            animator.start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder item, Animator.AnimatorListener listener) {
            ViewPropertyAnimator animator = itemView.animate();
            // Height is read when the animation starts, so a row that has not been laid out yet
            // (height 0) only fades without moving.
            animator.translationY(-itemView.getHeight() * 0.3f);
            animator.alpha(0f);
            animator.setDuration(300L);
            animator.setListener(listener);
            animator.start();
        }
    }



}
