/*
 * Lock settings screen with four tabs: three list the live, movie and series categories from their
 * databases through a ParentalLockAdapter, and the fourth shows a form for changing the lock
 * password. onCreate binds the views, opens the password database, builds the tabs and loads the
 * live list; selecting a tab then switches between the category panel and the password panel.
 * Saving checks the old password against either the stored entry for the current user or, when
 * none is stored, the default lock password. It then checks that the new and confirm fields are
 * filled and equal, updates or inserts the entry, and closes the screen.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.CategoryItem;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.ParentalLockAdapter;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.utils.AppConstants;

import java.util.ArrayList;

public class LockActivity extends AppCompatActivity {

    /**
     * Snapshot of the three password fields' text; captureInputsAndFocus and onViewClicked both
     * overwrite it, and only the values read in onViewClicked are used for saving.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_confirm_password)
    EditText tvConfirmPassword;
    @BindView(R.id.bt_save_password)
    Button btSavePassword;

    @BindView(R.id.fl_update_password)
    FrameLayout fl_update_password;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.rl_categories)
    RelativeLayout rl_categories;


    /**
     * Set to this activity in onCreate; the toasts check it for null, but captureInputsAndFocus
     * uses it directly, so it has to be assigned before the password tab can open.
     */
    Context context;
    PasswordDatabase passwordDb;
    RecyclerView categoryRecycler;
    TextView noDataTextView;
    TabLayout tabLayout;
    /**
     * Rebuilt by loadCategories only when the new list is non-empty; a null or empty result leaves
     * the previous list in place.
     */
    ArrayList<CategoryItem> categoryItems;

    /**
     * Adds four tabs in a fixed order, live, movie, series and password, whose positions 0 to 3
     * are what onTabSelected switches on, so reordering these calls changes which panel each tab
     * opens.
     */
    private void setupTabs() {

        TabLayout tabLayout = this.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.live_categories));
        tabLayout.addTab(tab);

        tabLayout = this.tabLayout;
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.vod_categories));
        tabLayout.addTab(tab);

        tabLayout = this.tabLayout;
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.series_categories));
        tabLayout.addTab(tab);

        tabLayout = this.tabLayout;
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.update_password_heading));
        tabLayout.addTab(tab);

        tabLayout = this.tabLayout;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab p0) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab p0) {
                p0.getPosition();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();


                // Each category tab shows the category panel, hides the password panel and reloads
                // its list; selecting the current tab again goes to onTabReselected, which does
                // nothing, so the list is not refreshed then.
                switch (position) {
                    case 0:
                        rl_categories.setVisibility(View.VISIBLE);
                        fl_update_password.setVisibility(View.GONE);
                        loadCategories("live");
                        break;
                    case 1:
                        rl_categories.setVisibility(View.VISIBLE);
                        fl_update_password.setVisibility(View.GONE);
                        loadCategories("movies");
                        break;
                    case 2:
                        rl_categories.setVisibility(View.VISIBLE);
                        fl_update_password.setVisibility(View.GONE);
                        // any type other than live or movies loads the series categories
                        loadCategories("");
                        break;

                    case 3:
                        rl_categories.setVisibility(View.GONE);
                        fl_update_password.setVisibility(View.VISIBLE);
                        // Position 3 swaps the panels and puts the cursor and the soft keyboard on
                        // the old-password field.
                        captureInputsAndFocus();
                        break;

                }

            }
        });


    }

    /**
     * Picks the source from the type: "live" and "movies" match without regard to case, and any
     * other value reads the series categories. A non-empty result is copied into CategoryItem
     * objects holding id and name, shown in a vertical list through a new adapter that also
     * receives the type, and the method returns.
     */
    public void loadCategories(String categoryType) {
        if (categoryType.equalsIgnoreCase("live")) {
            ArrayList<LiveCategoriesModelClass> allLiveCategories = new LiveDatabase(LockActivity.this).getCategories();
            if (allLiveCategories != null && allLiveCategories.size() > 0) {
                categoryItems = new ArrayList<>();
                for (int i = 0; i < allLiveCategories.size(); i++) {
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.setCategoryId(allLiveCategories.get(i).getCategoryId());
                    categoryItem.setCategoryName(allLiveCategories.get(i).getCategoryName());
                    categoryItems.add(categoryItem);
                }
                categoryRecycler.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                ParentalLockAdapter parentalLockAdapter = new ParentalLockAdapter(categoryItems, LockActivity.this, categoryType);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LockActivity.this, LinearLayoutManager.VERTICAL, false);
                categoryRecycler.setLayoutManager(mLayoutManager);
                categoryRecycler.setAdapter(parentalLockAdapter);
                // Returning here skips the no-data handling at the end, which only a null or empty
                // list reaches.
                return;
            }
        } else if (categoryType.equalsIgnoreCase("movies")) {
            ArrayList<MovieCategriesModelClass> allMovies = new MovieDatabase(LockActivity.this).getMovieCategories();
            if (allMovies != null && allMovies.size() > 0) {
                categoryItems = new ArrayList<>();
                for (int i = 0; i < allMovies.size(); i++) {
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.setCategoryId(allMovies.get(i).getCategoryId());
                    categoryItem.setCategoryName(allMovies.get(i).getCategoryName());
                    categoryItems.add(categoryItem);
                }
                categoryRecycler.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                ParentalLockAdapter parentalLockAdapter = new ParentalLockAdapter(categoryItems, LockActivity.this, categoryType);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LockActivity.this, LinearLayoutManager.VERTICAL, false);
                categoryRecycler.setLayoutManager(mLayoutManager);
                categoryRecycler.setAdapter(parentalLockAdapter);
                return;
            }
        } else {
            ArrayList<SeriesCategoriesModelClass> allSeries = new SeriesDatabase(LockActivity.this).getSeriesCategories();
            if (allSeries != null && allSeries.size() > 0 ) {
                categoryItems = new ArrayList<>();
                for (int i = 0; i < allSeries.size(); i++) {
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.setCategoryId(allSeries.get(i).getCategoryId());
                    categoryItem.setCategoryName(allSeries.get(i).getCategoryName());
                    categoryItems.add(categoryItem);
                    categoryItem.setCategoryName(allSeries.get(i).getCategoryName());
                }
                categoryRecycler.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                ParentalLockAdapter parentalLockAdapter = new ParentalLockAdapter(categoryItems, LockActivity.this, categoryType);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(LockActivity.this, LinearLayoutManager.VERTICAL, false);
                categoryRecycler.setLayoutManager(mLayoutManager);
                categoryRecycler.setAdapter(parentalLockAdapter);
                return;
            }
        }
        // Example: with two movie categories stored, the movies branch shows two rows and returns;
        // with none, execution lands here, hides the list and shows the no-data text.
        categoryRecycler.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);

    }


    /**
     * Reads the stored entries for the user id from AppPrefs and treats each row as a pair: the
     * password field holds the username and the message field holds the lock password, as
     * onViewClicked's insert writes them. The last matching row with a non-empty message wins. The
     * method returns true only if a row matched and the given password is non-empty and equal to
     * that message; for example, a row ("u1", "1234") accepts "1234" for user "u1" and rejects
     * "1235" or "".
     */
    private boolean isOldPasswordValid(String username,String userPassword, int userId) {

        String msg = "";
        int values = 0;
        ArrayList<PasswordModel> allPassword = passwordDb.getPasswords(AppPrefs.getUserID(LockActivity.this));
        if (allPassword != null) {
            for (PasswordModel passwordModel : allPassword) {
                if (passwordModel.getPassword().equals(username) && !passwordModel.getMessage().isEmpty()) {
                    msg = passwordModel.getMessage();
                    values++;
                }

            }
        }
        if (values != 0 && userPassword!=null && !userPassword.isEmpty() && !userPassword.equals("")
                && !msg.equals("") && msg.equals(userPassword))
            return true;
        else {
            return false;
        }
    }

    /**
     * Checks only that values are present: an empty new password, and after that an empty
     * confirmation, each show their own toast and return false. Whether the two are equal is left
     * to the caller, so "5678" and "5679" pass here.
     */
    private boolean validatePasswordInput(String newPassword, String confirmPassword) {
        if (newPassword == null || newPassword.equals("") || newPassword.isEmpty()) {
            if (context != null) {
                Toast.makeText(context, getResources().getString(R.string.enter_new_password_error), Toast.LENGTH_SHORT).show();
            }

            return false;
        } else if ((newPassword != null && !newPassword.isEmpty() && !newPassword.equals("")) && (confirmPassword == null || confirmPassword.isEmpty() || confirmPassword.equals(""))) {
            if (context != null) {
                Toast.makeText(context, getResources().getString(R.string.enter_confirm_password_error), Toast.LENGTH_SHORT).show();
            }

            return false;
        } else if ((newPassword == null || newPassword.isEmpty() || newPassword.equals("")) && (confirmPassword != null && !confirmPassword.isEmpty() || !confirmPassword.equals(""))) {
            return false;
        } else
            return true;
    }

    /**
     * Shows the success toast and empties the fields; onViewClicked calls it just before finish().
     */
    private void onPasswordSaved() {
        if (context != null) {
            Toast.makeText(context, getResources().getString(R.string.password_updated), Toast.LENGTH_SHORT).show();
        }
        clearPasswordFields();
    }

    /**
     * Clears the fields only when all three are bound, so it does nothing if any reference is
     * null.
     */
    private void clearPasswordFields() {
        if (tvOldPassword != null && tvConfirmPassword != null && tvNewPassword != null) {
            tvOldPassword.getText().clear();
            tvConfirmPassword.getText().clear();
            tvNewPassword.getText().clear();
        }

    }

    /**
     * Runs when the password tab opens: it copies the current field text into the snapshot fields,
     * focuses the old-password field and asks the input method to show the keyboard with
     * SHOW_IMPLICIT.
     */
    private void captureInputsAndFocus() {
        oldPassword = String.valueOf(tvOldPassword.getText());
        newPassword = String.valueOf(tvNewPassword.getText());
        confirmPassword = String.valueOf(tvConfirmPassword.getText());

        tvOldPassword.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(tvOldPassword, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The default back handling runs first, and then the shared AppConstants.liveSearchEnabled
     * flag is set to TRUE; the ll_back listener also calls this method, so both ways out set the
     * flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppConstants.liveSearchEnabled = Boolean.TRUE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Binding has to follow setContentView and come before any bound field such as ll_back is
        // used.
        ButterKnife.bind(this);
        context = this;
        // context is assigned first because the database helper is built from it.
        passwordDb = new PasswordDatabase(context);
        // These three views are found by id here rather than bound, and they must be assigned
        // before setupTabs and loadCategories use them.
        tabLayout = findViewById(R.id.tab_layout_invoices);
        categoryRecycler = findViewById(R.id.recy_categories);
        noDataTextView = findViewById(R.id.tv_no_data_found);
        setupTabs();
        // TabLayout selects the first tab while it is being added, before the listener exists, so
        // onTabSelected does not run for it; this call fills the live list for that initial tab.
        loadCategories("live");
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });



    }

    /**
     * Triggered by the save button. It reads the three fields and chooses a path by whether any
     * password entry exists for the current user id. If one exists, the old password must match it
     * and the entry is updated. If none exists, the old password must match the default lock
     * password, compared without regard to case, and a new entry is inserted.
     */
    @OnClick(R.id.bt_save_password)
    public void onViewClicked() {

        if (context != null) {
            oldPassword = String.valueOf(tvOldPassword.getText());
            newPassword = String.valueOf(tvNewPassword.getText());
            confirmPassword = String.valueOf(tvConfirmPassword.getText());
            String username = AccountPrefs.getUsername(context);
            if (passwordDb.getPasswords(AppPrefs.getUserID(context)).size() > 0) {
                if (!isOldPasswordValid(username,oldPassword,AppPrefs.getUserID(context))) {
                    if (context != null) {
                        Toast.makeText(context, getResources().getString(R.string.invalid_old_password), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!validatePasswordInput(newPassword, confirmPassword)) {
                        return;
                    }
                    // Example: new "5678" with confirm "5678" stores "5678" for the username,
                    // shows the success toast, clears the fields and closes the screen; new "5678"
                    // with confirm "5679" shows the mismatch toast and falls through to clear the
                    // fields.
                    if (newPassword.equals(confirmPassword)) {
                        passwordDb.updatePassword(username, newPassword, AppPrefs.getUserID(context));
                        onPasswordSaved();
                        finish();
                        return;
                    } else {
                        if (context != null) {
                            Toast.makeText(context, getResources().getString(R.string.parental_setting_new_confirm_password_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // without a stored password, the old one has to match the default lock password
                if (!oldPassword.equalsIgnoreCase(AppPrefs.getDefaultLockPassword(LockActivity.this))) {
                    // A wrong old password on this path returns without a toast and leaves the
                    // typed text in place.
                    return;
                }
                if (!validatePasswordInput(newPassword, confirmPassword)) {
                    return;
                }
                if (newPassword.equals(confirmPassword)) {
                    // The username goes into the password field and the new lock password into the
                    // message field, the same layout isOldPasswordValid reads back; the user id
                    // goes into the attempts field.
                    PasswordModel passwordModel = new PasswordModel();
                    passwordModel.setPassword(username);
                    passwordModel.setMessage(newPassword);
                    passwordModel.setAttempts(AppPrefs.getUserID(LockActivity.this));
                    passwordDb.addPassword(passwordModel);
                    onPasswordSaved();
                    finish();
                    return;
                } else if (context != null) {
                    Toast.makeText(context, getResources().getString(R.string.parental_setting_new_confirm_password_error), Toast.LENGTH_SHORT).show();
                }
            }
            // Reached only after a rejected old password on the stored-entry path or a new/confirm
            // mismatch on either path; the early returns for empty input skip it, so the typed
            // text stays.
            clearPasswordFields();
        }
    }
}
