/*
 * Flips a view in 3D by rotating it about its X or Y axis with a Camera, taking the angle linearly
 * from the start to the end value over the animation's time. The rotation turns around a given
 * center point. The static start helper builds a Y-axis flip centered on the view, with linear
 * timing, and runs an optional callback when it ends. initialize must run first so the Camera
 * exists for applyTransformation.
 */
package com.fennenex.lib.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {

	public static void start(View view, long duration, final Runnable callback, int from, int to) {
		// Uses the view's current size, e.g. a 200x100 view pivots at (100, 50).
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		final Flip3dAnimation rotation = new Flip3dAnimation(from, to, centerX, centerY, true);
		rotation.setDuration(duration);
		rotation.setInterpolator(new LinearInterpolator());
		if(callback != null){
			rotation.setAnimationListener(new Animation.AnimationListener(){
				@Override public void onAnimationStart(Animation animation){}
				@Override public void onAnimationEnd(Animation animation){
					if(callback != null)
						callback.run();
				}
				@Override public void onAnimationRepeat(Animation animation){}
			});
		}
		view.startAnimation(rotation);
	}
	
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;

	/**
	 * Width and height from initialize, used as the pivot when a center argument is -1.
	 */
	private float cx, cy;
	private Camera mCamera;
	private final boolean rotateY;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY){
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		rotateY = false;
	}
	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean rotateY){
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		this.rotateY = rotateY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight){
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
		cx = width;
		cy = height;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t){
		final float fromDegrees = mFromDegrees;
		// e.g. from 0 to 180 at interpolatedTime 0.5 gives 90 degrees.
		final float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;
		final float centerX = mCenterX == -1 ? cx : mCenterX;
		final float centerY = mCenterY == -1 ? cy : mCenterY;
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();
		// The single Camera is reused each frame, so save/restore keeps rotations from piling up.
		camera.save();
		
		if(rotateY)
			camera.rotateY(degrees);
		else
			camera.rotateX(degrees);
		
		camera.getMatrix(matrix);
		camera.restore();
		// Shifting the center to the origin before the rotation and back after it makes the view
		// turn around that center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
	
}
