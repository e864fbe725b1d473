/*
 * Shows the stored movie categories as a vertical list. onCreate binds the views, hides the menu
 * icon, sets the title and opens MovieDatabase. It then passes the categories that MovieDatabase
 * returns to CategoryAdapter2. The list is read once per onCreate, so it does not change while the
 * screen stays open.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.adapters.CategoryAdapter2;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class MovieCategoryActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    Context context;
    ArrayList<MovieCategriesModelClass> categories;
    MovieDatabase movieDatabase = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_movie_category);
        // Runs after setContentView so the bound views exist before they are used below.
        ButterKnife.bind(this);
        context = this;

        iv_menu.setVisibility(View.GONE);
        tv_title.setText("Movies");

        if (movieDatabase == null) {
            movieDatabase = new MovieDatabase(context);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories = movieDatabase.getMovieCategories();
        // The adapter receives the loaded list together with this activity as its context.
        recyclerView.setAdapter(new CategoryAdapter2(categories, context));
    }


}
