/*
 * Runs a clock instead of a decoder. Start works only after prepareAsync succeeds. The position is
 * the stored offset plus the time since the last start or seek, and pause folds the elapsed time
 * into that offset. Stop clears prepared, so start waits for another prepare.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * Stands in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), which is not served.
 * Decoding is native, so this player decodes and draws nothing: prepareAsync requests the
 * stream and reads its first bytes, then reports prepared, or an error when the request fails;
 * after start the position runs with the clock. It has no tracks and no video size.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;

    /**
     * Loads nothing here, whereas ijkplayer loads its native libraries through the given loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /**
     * Both setOption overloads ignore their arguments here, whereas ijkplayer passes the options
     * to its native player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setDataSource(Context context, Uri uri) {
        this.uri = uri;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /**
     * Requests the stream off the main thread; the outcome is reported on the main thread.
     */
    public void prepareAsync() {
        final Uri source = uri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = open(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        if (error == 0) {
                            prepared = true;
                            if (onPreparedListener != null) {
                                onPreparedListener.onPrepared(IjkMediaPlayer.this);
                            }
                        } else if (onErrorListener != null) {
                            onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, error);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 0 when the stream answered with data, otherwise the HTTP status or MEDIA_ERROR_IO.
     */
    private static int open(Uri source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                return code;
            }
            InputStream in = connection.getInputStream();
            int read = in.read(new byte[188]);
            in.close();
            return read > 0 ? 0 : MEDIA_ERROR_IO;
        } catch (Exception e) {
            return MEDIA_ERROR_IO;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    /**
     * A live stream has no length.
     */
    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public IjkTrackInfo[] getTrackInfo() {
        // Always empty here, whereas ijkplayer lists the opened stream's tracks.
        return new IjkTrackInfo[0];
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }
}
