package com.torvarex.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.activities.SeriesDetailActivity;
import com.torvarex.player.activities.SplashActivity;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.exoplayer.ExoPlayerVodActivity;
import com.torvarex.player.exoplayer.PlaybackProgressSaver;
import com.torvarex.player.exoplayer.PlayerCacheManager;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerSeriesActivity;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerVODActivity;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.network.RetrofitClient;
import com.torvarex.player.playback.CurrentEpisodeHolder;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.EpisodeCache;
import com.torvarex.player.utils.FavLiveRefresher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as its user does, from SplashActivity, against the server stand-in. */
public final class TestApp {

    /** The classes that keep the app's process state in static fields (AppEvents' holders join them). */
    private static final Class<?>[] STATE = {DebouncingOnClickListener.class, AppConstants.class, AppHelper.class,
            FavLiveRefresher.class, EpisodeCache.class, LockSinglton.class, CurrentEpisodeHolder.class, RetrofitClient.class,
            PlayerCacheManager.class, PlaybackProgressSaver.class, ExoPlayerVodActivity.class, ExoPlayerLiveActivity.class,
            LivePlayerActivity.class, NSTIJKPlayerVODActivity.class, NSTIJKPlayerSeriesActivity.class,
            SeriesDetailActivity.class, NewSeriesDetailActivity.class};
    private static Map<Field, Object> freshState;

    private TestApp() {
    }

    /**
     * Puts the app's static state back to how a fresh process starts: Robolectric keeps loaded
     * classes from test to test while each test has a new app. Every non-final static field of the
     * STATE classes gets the value that a fresh load of its class gives it.
     */
    public static void reset() {
        try {
            if (freshState == null) {
                freshState = freshState();
            }
            for (Map.Entry<Field, Object> field : freshState.entrySet()) {
                field.getKey().set(null, field.getValue());
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Loads the STATE classes once more from their bytes, apart, and reads their static fields. */
    private static Map<Field, Object> freshState() throws ReflectiveOperationException, IOException {
        class Apart extends ClassLoader {
            Apart() {
                super(TestApp.class.getClassLoader());
            }

            Class<?> load(Class<?> type) throws IOException, ClassNotFoundException {
                try (InputStream in = getParent().getResourceAsStream(type.getName().replace('.', '/') + ".class")) {
                    byte[] code = in.readAllBytes();
                    return Class.forName(defineClass(null, code, 0, code.length).getName(), true, this);
                }
            }
        }
        Apart apart = new Apart();
        List<Class<?>> classes = new ArrayList<>(Arrays.asList(STATE));
        classes.addAll(Arrays.asList(AppEvents.class.getDeclaredClasses()));
        Map<Field, Object> state = new HashMap<>();
        for (Class<?> type : classes) {
            for (Field fresh : apart.load(type).getDeclaredFields()) {
                if (Modifier.isStatic(fresh.getModifiers()) && !Modifier.isFinal(fresh.getModifiers())) {
                    Field field = type.getDeclaredField(fresh.getName());
                    fresh.setAccessible(true);
                    field.setAccessible(true);
                    state.put(field, fresh.get(null));
                }
            }
        }
        return state;
    }

    /** Runs the main looper, letting network answers land, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The app's start: SplashActivity, created and resumed. */
    public static Activity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The intent of the screen that the activity starts next, not yet opened. */
    public static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The screen that the activity starts next, created and resumed. */
    public static Activity next(Activity from) {
        return open(started(from));
    }

    /** Creates and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        return build(intent).get();
    }

    /** Creates and resumes the activity that the intent names; its controller ends it. */
    public static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the screens the app opens until the dashboard shows. */
    public static Activity toDashboard(Activity screen) {
        while (!(screen instanceof NewDashboardActivity)) {
            screen = next(screen);
        }
        return screen;
    }

    /** Fills the login screen and taps Login. */
    public static void login(Activity login, String url, String profile, String user, String password) {
        ((EditText) login.findViewById(R.id.et_url)).setText(url);
        ((EditText) login.findViewById(R.id.et_anyname)).setText(profile);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * From a fresh install: logs in with the active account, picks the saved profile and runs the
     * import until the dashboard shows; returns the dashboard.
     */
    public static Activity startLoggedIn(StandInServer server) {
        reset();
        Activity login = next(splash());
        login(login, server.url(), "Home", "demo", "demo123");
        Activity users = next(login);
        ListView list = users.findViewById(R.id.lv_users);
        until(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        return toDashboard(next(users));
    }

    /** Taps the view (it must take the tap), then the main looper runs as between two taps of a user. */
    public static void click(View view) {
        if (!view.performClick() && !(view instanceof Checkable)) {
            throw new AssertionError("the view took no tap");
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button (DialogInterface.BUTTON_...) of the dialog shown last. */
    public static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** How many requests the stand-in had that the pattern finds. */
    public static long requests(StandInServer server, String regex) {
        Pattern pattern = Pattern.compile(regex);
        return server.requests().stream().filter(r -> pattern.matcher(r).find()).count();
    }

    /** The page (fragment) that the dashboard shows now. */
    public static Fragment page(Activity dashboard) {
        return ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The dashboard's page of the type, once it shows with its view. */
    public static <T extends Fragment> T page(Activity dashboard, Class<T> type) {
        until(() -> type.isInstance(page(dashboard)) && page(dashboard).getView() != null);
        return type.cast(page(dashboard));
    }

    /** The row view at the adapter position, once the list lays it out. */
    public static View row(RecyclerView list, int position) {
        until(() -> layOut(list).getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The title (tv_title) of the row at the adapter position, once the list lays it out. */
    public static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The row views that the list lays out, in order. */
    public static List<View> rows(RecyclerView list) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the views with these ids in each row the list lays out, joined by a space. */
    public static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            }
            texts.add(text.toString());
        }
        return texts;
    }

    /** Lets posted work run and lays the list out as a large screen does (the host draws no frames). */
    private static RecyclerView layOut(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 5000);
        return list;
    }

    /** The user's pull on the list: the spinner shows and the layout's refresh listener runs. */
    public static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The window shown last (dialog, popup, menu) that holds a view with this id. */
    public static View window(int id) {
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i);
            }
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Picks the item with this id from the popup menu shown last (options, long-press, player chooser). */
    public static void chooseMenuItem(int id) {
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                shadowOf(menu).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("menu item not shown");
    }

    /** Sorts a list screen: its options button, Sort, the order's radio button, Save. */
    public static void sortBy(View options, int order) {
        click(options);
        chooseMenuItem(R.id.sort);
        View box = window(order);
        click(box.findViewById(order));
        click(box.findViewById(R.id.btn_save));
    }

    /** The first view of the type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
