package tv.danmaku.ijk.media.player;

/**
 * Stands in for ijkplayer's IjkLibLoader, which is not served: loads a native library by name.
 */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
