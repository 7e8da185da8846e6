/*
 * Turns a touch sequence on the detector view into a throw at one of six targets. ACTION_DOWN
 * records the raw start point and resets the VelocityTracker, and ACTION_MOVE feeds the tracker
 * and computes the velocity. ACTION_UP judges the gesture: if it is upward, fast enough and long
 * enough, the horizontal travel picks left, middle or right, and a short vertical travel adds 3.
 * The detector view is then hidden, and ThrowBallListener receives the target index, from 0 to 5.
 */
package com.fennenex.core.dailybonus.listeners;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.VelocityTrackerCompat;

import com.fennenex.tools.Functions;

public class DailyBonusGestureListener implements View.OnTouchListener {
	private float downX = 0;
	private float downY = 0;
	private ThrowBallListener throwBallListener;
	private View gesture_detector;
	
	/**
	 * Obtained on the first ACTION_DOWN and cleared on later ones. ACTION_CANCEL recycles it and
	 * sets it to null, so the next DOWN obtains a fresh one.
	 */
	private VelocityTracker mVelocityTracker;
	
	public DailyBonusGestureListener(View gesture_detector, ThrowBallListener throwBallListener){
		this.gesture_detector = gesture_detector;
		this.throwBallListener = throwBallListener;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int index = event.getActionIndex();
        int action = event.getAction();
        int pointerId = event.getPointerId(index);
        
        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN: {
	            //Obtiene la posición donde se pulsa
	            downX = event.getRawX();
	            downY = event.getRawY();
	            
	            //Inicializa el VelocityTracker
    			initVelocityTracker();
				mVelocityTracker.addMovement(event);
	            
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	            //Movimiento
	            
	            //Añadir movimiento al VelocityTracker
    			mVelocityTracker.addMovement(event);
    			
    			//Calcular la velocidad
    			mVelocityTracker.computeCurrentVelocity(1000);
	            
	            break;
	        }
	        // The velocities are those from the last computeCurrentVelocity(1000) in ACTION_MOVE,
	        // in pixels per second, because the UP event itself is never added to the tracker.
	        case MotionEvent.ACTION_UP: {
	            //Suelta
	            float velocityX = VelocityTrackerCompat.getXVelocity(mVelocityTracker, pointerId);
	            float velocityY = VelocityTrackerCompat.getYVelocity(mVelocityTracker, pointerId);
	            
	            // Both components are divided by the view width, speedY included. Only the sign of
	            // speedY is used later, and a negative value means the finger moved up the screen.
	            float speedX = velocityX / gesture_detector.getWidth();
	            float speedY = velocityY / gesture_detector.getWidth();
	            
	            // Squared velocity magnitude: the 100000 threshold in isIrrelevantGesture equals a
	            // speed of about 316 pixels per second.
	            float intensity = (velocityX*velocityX) + (velocityY*velocityY);
	            
				float deltaX = event.getRawX()-downX;
	            float deltaY = event.getRawY()-downY;
	            logValues(speedX, speedY, intensity, downX, event.getRawX(), deltaX, deltaY);
	            
	            //Debe ser hacia arriba
				if(!isIrrelevantGesture(deltaY, speedY, intensity)){
	            	int dartBoardPointed = getPointedDartboard(deltaX);
	            	//Si la patada fue baja
	            	if(isLowDirection(deltaY)){
	            		dartBoardPointed+=3;
	            	}
	            	gesture_detector.setVisibility(View.GONE);
	            	throwBallListener.onThrowGestureFinished(dartBoardPointed);
	            }
	            break;
	        }
	        case MotionEvent.ACTION_CANCEL: {
	            mVelocityTracker.recycle();
	            mVelocityTracker = null;
	            break;
	        }
        }
        // Returning true consumes every event, so the MOVE and UP events of the same gesture keep
        // reaching this listener.
        return true;
	}

	private void initVelocityTracker() {
		if (mVelocityTracker == null) {
		    mVelocityTracker = VelocityTracker.obtain();
		} else {
		    mVelocityTracker.clear();
		}
	}
	
	/**
	 * On a 1000x2000 detector, an upward swipe of 80 px is rejected because it is under 5% of the
	 * height, which is 100 px.
	 */
	private boolean isIrrelevantGesture(float deltaY, float speedY,
			float intensity) {
		return speedY>0 || //Si el gesto no es hacia arriba
				intensity<100000 || //O es demasiado lento
				Math.abs(deltaY)<minimumYMovePercent(); //O es demasiado corto
	}

	private float minimumYMovePercent() {
		//Altura minima necesaria requerida
		return gesture_detector.getHeight()*0.05f;
	}

	/**
	 * Returns 0, 1 or 2 for left, middle or right. On a 1000 px wide detector, a deltaX of -80
	 * exceeds the 50 px side threshold and gives 0, while -40 gives 1.
	 */
	public int getPointedDartboard(float deltaX){
		ThrowDirection throwDirection = getThrowDirection(deltaX);
	  	
	  	switch(throwDirection){
	  		case LEFT: return 0;
	  		case RIGHT: return 2;
			default: return 1;
	  	}
	}
	
	private ThrowDirection getThrowDirection(float deltaX) {
		ThrowDirection result;
		
		//Si se mueve algo a la izquierda
		if(deltaX<0 && Math.abs(deltaX)>minimumDeltaXToSideShot()){
			result = ThrowDirection.LEFT;
		}
		//Si se mueve algo a la derecha
		else if(deltaX>0 && Math.abs(deltaX)>minimumDeltaXToSideShot()){
			result = ThrowDirection.RIGHT;
		}
		//Medio centro
		else{
			result = ThrowDirection.MIDDLE;
		}
		return result;
	}

	private float minimumDeltaXToSideShot(){
		//Diferencia de anchura mínima para que dispare en el lateral
		return gesture_detector.getWidth()*0.05f;
	}
	
  	/**
  	 * On a 2000 px high detector, a throw counts as low when the finger rose less than 500 px, so
  	 * a 300 px swipe with deltaX -80 yields target 3.
  	 */
  	public boolean isLowDirection(float deltaY){
  		//Si no ha subido lo suficiente
  		return Math.abs(deltaY) < minimumDeltaYToHighShot();
  	}

	private float minimumDeltaYToHighShot(){
		//Altura mínima para que analice el gesto para disparar arriba
		return gesture_detector.getHeight()*0.25f;
	}
  	
  	private void logValues(float speedX, float speedY, float speed,
			float downX, float upX, float deltaX, float deltaY) {
		Functions.myLog("DAILYBONUS", "\nVelocidad ("+speedX+","+speedY+")"
				+ "\nintensidad "+speed
				+ "\ndownX "+downX
				+ "\nupX "+upX
				+ "\ndelta X "+deltaX
				+ "\ndelta Y"+deltaY
				+ "\nminimumDeltaYToHighShot "+minimumDeltaYToHighShot()
				);
	}
  	
  	public enum ThrowDirection{
  		LEFT, RIGHT, MIDDLE
  	}
}
