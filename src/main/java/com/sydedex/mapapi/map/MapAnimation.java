/*
 * Runs a repeating zoom animation that scales the map render by a factor of two around a pivot
 * point. start cancels gestures, configures the scale values, locks the map and starts the task.
 * Each tick steps the shared scale and hands a scale matrix to the renderer. onStop unlocks the
 * map, sets the target zoom level and can re-anchor the projector at the screen center. Calling
 * start during a running animation restarts from the previous end scale, and reversing makes the
 * stop it triggers skip that finishing work.
 */
package com.sydedex.mapapi.map;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

import com.sydedex.mapapi.core.GeoPoint;

// 动画
class MapAnimation extends RepeatTask {
	private boolean zoomIn;
	private float startScale;
	private float endScale;
	private float scaleStep;
	
	private boolean reversing = false;
	public int targetLevel = -1;
	public boolean updateCenter = false;
	/**
	 * This field is static, so every instance shares it; onStop resets it to 1.
	 */
	static float scale = 1;
	public MapView mapView;
	private Animation.AnimationListener listener;
	public float pivotX;
	public float pivotY;

	public MapAnimation(MapView mapView,
			Animation.AnimationListener listener) {
		super(160, 40);
		this.mapView = mapView;
		this.listener = listener;
	}

	/**
	 * 每一帧按步长更新缩放比例并应用到地图
	 */
	@Override
	protected final void onTick() {
			// update scale
			//不断对于缩放比例的增加或减少
			if (zoomIn)
				scale += scaleStep;
			else
				scale -= scaleStep;

			// update matrix
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale, pivotX, pivotY);
			this.mapView.renderer.applyScale(scale, matrix);
	}

	/**
	 * 过渡动画完成
	 */
	@Override
	protected final void onStop() {
			if (!reversing) {// not reversing
				// 移除动画状态
				this.mapView.mapContext.settings.locked = false;
				this.mapView.zoomer.setLevel(targetLevel);

				// trigger listener
				this.listener.onAnimationEnd(null);
				// 重新计算中心点
				if (updateCenter) {
					// Re-anchors the projector so that the geo point under the middle of the
					// screen becomes the projected center, pinned to the middle pixel.
					Point screenPoint = new Point(
							this.mapView.mapContext.state.width / 2,
							this.mapView.mapContext.state.height / 2);
					GeoPoint geoPoint = this.mapView.mapContext.screenConverter
							.toGeo(this.mapView.mapContext.state.width / 2,
									this.mapView.mapContext.state.height / 2);
					this.mapView.mapContext.projector.center = (com.sydedex.mapapi.map.MapProjector
							.toProjected(geoPoint));
					this.mapView.mapContext.projector.centerPixel = screenPoint;
					this.mapView.mapContext.state.setRedraw(false);
				}// end if

				this.mapView.animationState = 0;
				scale = 1;
			}
	}

	private void configure(float startScale, boolean zoomIn, float pivotX,
			float pivotY) {
		this.zoomIn = zoomIn;
		this.pivotX = pivotX;
		this.pivotY = pivotY;

		this.startScale = startScale;
		
		scale = this.startScale;
		//根据当前的图片的缩放比例为基数 * 缩放因子 
		if (this.zoomIn) {
			// Each tick moves scale by startScale*step/limit, or by half that when zooming out, so
			// after limit/step ticks it reaches endScale. For example, 1.0 grows to 2.0 and 1.5
			// shrinks to 0.75.
			endScale = this.startScale * 2;
			scaleStep = this.startScale * super.step / super.limit;
		} else {
			endScale = this.startScale * 0.5f;
			scaleStep = this.startScale * 0.5f * super.step / super.limit;
		}
	}

	/**
	 * 取消手势后开始缩放动画;已在动画中时从当前目标比例重新开始.
	 */
	public final void start(boolean zoomIn, float pivotX, float pivotY) {
		this.mapView.gesture.cancel();

		if (!super.running) {
			// 设置动画更新时间
			super.limit = 160;
			
			float curScale = this.mapView.renderer.baseScale;
			
			configure(curScale, zoomIn, pivotX, pivotY);
			
			this.mapView.mapContext.settings.animating = true;
			this.mapView.mapContext.settings.locked = true;

			// trigger listener
			this.listener.onAnimationStart(null);
			super.start();
		} else {// we are running an animation
			// Set before stop, so that onStop, if it runs, skips unlocking and the level change;
			// it is cleared once the new run has started.
			reversing = true;
			super.stop();

			// initialize parameter
			configure(this.endScale, zoomIn, pivotX, pivotY);

			this.mapView.mapContext.settings.animating = true;
			this.mapView.mapContext.settings.locked = true;

			// trigger listener
			this.listener.onAnimationStart(null);
			super.start();

			// reset state
			reversing = false;
		}// end if
	}
}
