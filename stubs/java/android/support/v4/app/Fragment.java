package android.support.v4.app;

/**
 * Stands in for the support library's Fragment (android.support.v4.app.Fragment), which is not
 * served. Glide 3.7.0 names it in one overload of Glide.with, so the compiler must see the type to
 * pick Glide.with(Context); the app never makes one.
 */
public class Fragment {
}
