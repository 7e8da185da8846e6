/*
 * Moves one rotating ball bitmap around a fixed w by h area, bouncing it off the edges and slowing
 * it with friction that grows step by step. The owner calls updatePhysics to advance position,
 * speed and angle, then doDraw to paint the bitmap at the current position and angle.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Ball {
	private static final int ROZAMIENTO_UPDATE = 500;
	private static final float ROZAMIENTO = 0.90f;
	
	private int degrees = 0;
	
	/**
	 * Starting at zero makes the very first updatePhysics call apply friction at once; after that,
	 * friction is applied at most once every 500 ms.
	 */
	private long rozamientoLastupdate = 0;
	private float rozamientoAcumulado;
	
	// Parámetros que no cambian
    private int w;
    private int h;
    
    // Variables de posición
    public int x;
    public int y;
    
    // Variables de velocidad
    private int velX;
    private int velY;
    
    // Bitmaps
    private Bitmap b;
    
	
	public Ball(int w, int h, int x, int y, int velX, int velY, Bitmap b) {
		this.w = w;
		this.h = h;
		
		this.x = x;
		this.y = y;
		
		this.velX = velX;
		this.velY = velY;
		
		this.b = b;
	}
	
    public void doDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		
		Matrix m = new Matrix();
	    m.preTranslate(x, y);
	    // Rotates about the bitmap's centre at the ball's current screen position, so the ball
	    // spins in place while it moves.
	    m.postRotate(degrees, x+b.getWidth()/2, y+b.getHeight()/2);
		
		canvas.drawBitmap(b, m, p);
    }
    
    /**
     * Moves one step, then reverses a velocity only when the ball is past an edge and still
     * heading outward. A ball left beyond an edge after a step is therefore not flipped back
     * again. Edges are measured against the bitmap's width and height.
     */
    public void updatePhysics() {
    	// Desplazamiento en función de las velocidades
    	x += velX;
    	y += velY;
    	
    	// Si se sale por la derecha, rebota
    	if (x + b.getWidth() >= w && velX > 0) velX = -velX;
    	// Si se sale por la izquierda, rebota
    	if (x <= 0 && velX < 0) velX = -velX;
    	
    	// Si se sale por abajo, rebota
    	if (velY > 0 && y + b.getHeight() >= h) velY = -velY;
    	// Si se sale por arriba, rebota
    	if (velY < 0 && y <= 0) velY = -velY;
    	
    	long now = System.currentTimeMillis();
    	if ((now - rozamientoLastupdate) > ROZAMIENTO_UPDATE) {
    		procesarRozamiento();
    		rozamientoLastupdate = System.currentTimeMillis();
    	}
    	
    	// The modulo binds to the step alone, so each update turns the ball by its speed magnitude
    	// (velX 3 and velY 4 give 5 degrees) while degrees itself keeps accumulating. The ball
    	// turns one way while moving right, the other way while moving up, and otherwise holds its
    	// angle.
    	if (velX > 0) {
    		degrees = degrees + (int) Math.sqrt(Math.abs(velX*velX) + Math.abs(velY*velY)) % 360;
    	}
    	else if (velY < 0) {
    		degrees = degrees - (int) Math.sqrt(Math.abs(velX*velX) + Math.abs(velY*velY)) % 360;
    	}
    }
    
    /**
     * Friction grows with every call, because the amount subtracted is the rounded running total
     * of 0.9. A speed of 20 therefore drops to 19, 17, 14 and then 10. Each axis stops at zero
     * instead of reversing.
     */
    private void procesarRozamiento() {
    	rozamientoAcumulado += ROZAMIENTO;
    	
    	if (velX > 0) {
    		velX = velX-(Math.round(rozamientoAcumulado));
    		if(velX < 0) velX = 0;
    	}
    	else if (velX < 0) {
    		velX = velX+(Math.round(rozamientoAcumulado));
    		if(velX > 0) velX = 0;
    	}
    	if (velY > 0) {
    		velY = velY-(Math.round(rozamientoAcumulado));
    		if(velY < 0) velY = 0;
    	}
    	else if (velY < 0) {
    		velY = velY+(Math.round(rozamientoAcumulado));
    		if(velY > 0) velY = 0;
    	}
    }
}
