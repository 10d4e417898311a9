/*
 * Plays an animated GIF decoded with Movie. setMovieResource loads the image and resets the start
 * time, and onMeasure sizes the view to the image plus padding. onDraw picks the frame from the
 * uptime elapsed since the first draw, scales the frame to fit and centers it, then invalidates
 * again, so the view keeps redrawing while shown.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放raw里的gif动图，显示时一直循环；解不出动图就什么也不画
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie 只能画在软件层上
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置要播放的gif
     */
    public void setMovieResource(int rawId) {
        InputStream is = getResources().openRawResource(rawId);
        movie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
        // Zero means not started; the next onDraw records the real start time.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no decoded image, the view measures itself as a plain View.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = movie.width() + getPaddingLeft() + getPaddingRight();
        int height = movie.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        if (duration <= 0) {
            // Keeps the modulo below from dividing by zero when the image reports no duration.
            duration = 1000;
        }
        // Example: a duration of 1200 ms and 3000 ms since start give frame time 600.
        movie.setTime((int) ((now - movieStart) % duration));

        // 按比例缩放到控件大小，居中
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Keeps the aspect ratio. Example: a 100x100 image in a 300x200 content area gets scale 2
        // and is shifted right by (300-200)/2 = 50.
        float scale = Math.min((float) w / movie.width(), (float) h / movie.height());
        canvas.save();
        canvas.translate(getPaddingLeft() + (w - movie.width() * scale) / 2,
                getPaddingTop() + (h - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        // 显示时一直重画，动图就动起来
        invalidate();
    }
}
