/*
 * Rotates a view about the X axis, or the Y axis when asked, between two angles using a
 * Camera-built 3D matrix around a chosen pivot. initialize stores the view size and creates the
 * Camera that applyTransformation reuses on each frame, so initialize must run first.
 */
package com.fennenex.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	/**
	 * The four-argument constructor sets this to false, which gives an X-axis rotation.
	 */
	private final boolean rotateY;
	private Camera mCamera;
	private float viewWidth;
	private float viewHeight;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		rotateY = false;
	}
	
	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY , boolean rotateY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		this.rotateY = rotateY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		final float fromDegrees = mFromDegrees;
		// Linear interpolation: from 0 to 180 degrees at interpolatedTime 0.5 gives 90.
		float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

		// A center of -1 means the view's own size is used
		final float centerX = mCenterX == -1? viewWidth : mCenterX;
		final float centerY = mCenterY == -1? viewHeight : mCenterY;
		final Camera camera = mCamera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		if(rotateY){
			camera.rotateY(degrees);  
		}else{
			camera.rotateX(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the camera matrix and back after it makes the
		// rotation turn around (centerX, centerY) rather than the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
