package android.support.v4.app;

import android.app.Activity;

/**
 * Stands in for the support library's FragmentActivity (android.support.v4.app.FragmentActivity),
 * which is not served. Glide 3.7.0 names it in one overload of Glide.with, so the compiler must
 * see the type to pick Glide.with(Context); the app never makes one. Like the real one it is an
 * Activity, which Glide's class relies on when it is loaded.
 */
public class FragmentActivity extends Activity {
}
