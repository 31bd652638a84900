/*
 * Plays a GIF resource through android.graphics.Movie, shrunk to fit its measure limits and
 * centered. The constructor or setMovieResource decodes the movie. onMeasure picks the scale,
 * onLayout the centering offsets, and onDraw picks the frame from elapsed time and draws it
 * through drawFrame. While not paused, each onDraw schedules the next one. The visibility
 * callbacks set the visible flag, which lets scheduleRedraw continue or stop that loop.
 */
package com.fenvetix.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetix.ui.R;


/**
 * @description: 自动适配GIF图 
 */ 
public class GifMovieView extends View {
	public Movie            movie;

	public long             startTime;
	 
	private float           scale;
	private int             scaledWidth;
	private int             scaledHeight;

	private float           offsetX;
	private float           offsetY;
	public int              currentTime        = 0;
    public int gifResId;

	public volatile boolean paused             = false;

	private boolean         visible            = true;
	
	public GifMovieView (Context context) {
		this(context, null);
	}

	public GifMovieView (Context context, AttributeSet attrs) {
		this(context, attrs, R.styleable.CustomTheme_gifMoviewViewStyle);
	}

	public GifMovieView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
		gifResId = a.getResourceId(R.styleable.GifMoviewView_gif, -1);
		paused = a.getBoolean(R.styleable.GifMoviewView_paused, false);
		a.recycle();
		// -1 means no gif attribute, which leaves movie null; the view then measures to its
		// minimum size and draws nothing.
		if (gifResId != -1) {
			movie = Movie.decodeStream(getResources().openRawResource(gifResId));
		}
	}

	public void setMovieResource (int movieResId) {
		gifResId = movieResId;
		movie = Movie.decodeStream(getResources().openRawResource(gifResId));
		requestLayout();
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int movieWidth = movie.width();
			int movieHeight = movie.height();

			float scaleW = 1;
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			// UNSPECIFIED imposes no limit, so that side keeps a scale of 1; for other modes the
			// given size acts only as a ceiling.
			if (widthMode != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (movieWidth > maximumWidth) {
					scaleW = (float)movieWidth / (float)maximumWidth;
				}
			}

			float scaleH = 1;
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (heightMode != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (movieHeight > maximumHeight) {
					scaleH = (float)movieHeight / (float)maximumHeight;
				}
			}

			// The larger ratio wins, and the movie is only shrunk, never enlarged. For example, a
			// 400x300 movie with limits of 200 wide and 600 high gives scaleW 2, scaleH 1, scale
			// 0.5 and a measured size of 200x150.
			scale = 1f / Math.max(scaleW, scaleH);
			scaledWidth = (int)(movieWidth * scale);
			scaledHeight = (int)(movieHeight * scale);
			setMeasuredDimension(scaledWidth, scaledHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}
	}

	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		offsetX = (getWidth() - scaledWidth) / 2.0f;
		offsetY = (getHeight() - scaledHeight) / 2.0f;

		visible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw (Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				long now = android.os.SystemClock.uptimeMillis();
				// startTime 0 marks the first drawn frame. A pause or setMovieResource does not
				// reset it, so after a pause playback jumps to the frame for the whole elapsed
				// time.
				if (startTime == 0) {
					startTime = now;
				}

				int duration = movie.duration();
				// A zero duration would make the modulo below divide by zero, so 1000 ms is used
				// instead.
				if (duration == 0) {
					duration = 1000;
				}

				// Wraps elapsed time into the loop: 2500 ms elapsed on a 1000 ms movie draws the
				// frame at 500 ms.
				currentTime = (int)((now - startTime) % duration);
				drawFrame(canvas);
				scheduleRedraw();
			} else {
				// A paused view redraws its last computed frame and schedules nothing, so the
				// animation holds until the view is invalidated again.
				drawFrame(canvas);
			}
		}
	}

	@SuppressLint ("NewApi")
	private void scheduleRedraw () {
		if (visible) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
	}

	private void drawFrame (Canvas canvas) {
		movie.setTime(currentTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(scale, scale);
		// Offsets are divided by scale because the canvas is scaled: offsetX 20 at scale 0.5
		// becomes 40 movie units, which lands 20 pixels in. The save and restore around this keep
		// the scale out of later drawing.
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	@SuppressLint ("NewApi")
	@Override
	public void onScreenStateChanged (int screenState) {
		super.onScreenStateChanged(screenState);
		// When the screen turns back on, scheduleRedraw restarts the draw loop.
		visible = screenState == SCREEN_STATE_ON;
		scheduleRedraw();
	}

	@SuppressLint ("NewApi")
	@Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		scheduleRedraw();
	}

	@Override
	protected void onWindowVisibilityChanged (int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		scheduleRedraw();
	}
}
