/*
 * Plays an animated GIF from a raw resource using android.graphics.Movie. setImageResource decodes
 * the stream and requests a new layout, and onMeasure then sizes the view to the movie's width and
 * height. Each onDraw picks the frame from elapsed uptime and calls invalidate, so the view keeps
 * redrawing for as long as a movie is set.
 */
package com.torvarex.player.utils.animations.Transformations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends View {

    private Movie movie;

    private long movieStartTime = 0;
    private int resourceId;
    private int frameTime = 0;

    @SuppressLint("NewApi")
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws on a software canvas, so hardware acceleration is turned off for this view.
        if ((Build.VERSION.SDK_INT >= 11))
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void drawMovieFrame(Canvas canvas) {
        movie.setTime(frameTime);

        canvas.save();
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    private void updateFrameTime() {

        long time = SystemClock.uptimeMillis();

        // The first drawn frame fixes the start time, so playback counts from that first draw
        // rather than from the decode. Loading a new resource does not reset the start time.
        if (movieStartTime == 0) {
            movieStartTime = time;
        }
        int dur = movie.duration();
        // A zero duration becomes 1000 ms so the modulo below never divides by zero.
        if (dur == 0) {
            dur = 1000;
        }

        // Wraps elapsed time into the loop. For example, start 5000, now 7300 and duration 1000
        // give frame time 300.
        frameTime = (int) ((time - movieStartTime) % dur);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing to draw until a movie has been loaded
        if (movie != null) {
            updateFrameTime();
            drawMovieFrame(canvas);
            invalidate();

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        if (movie != null) {
            width = movie.width();
            height = movie.height();
        } else {
            width = getSuggestedMinimumWidth();
            height = getSuggestedMinimumHeight();

        }
        setMeasuredDimension(width, height);

    }


    public void setImageResource(int mResId) {
        this.resourceId = mResId;
        InputStream stream = getResources().openRawResource(resourceId);
        try {
            movie = Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // Triggers a new measure so the view takes the new movie's dimensions.
        requestLayout();
    }
}
