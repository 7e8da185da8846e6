/*
 * A single confetti piece that falls and spins. The constructor randomises horizontal direction,
 * speeds, starting angle and spin. Each updatePhysics call moves the piece by its speeds and turns
 * it by a fixed step.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ConfetiParticle {
	private static final int MAX_DEGREES = 10;
	
	private boolean ccw = true;
	
	private int degrees_offset;
	private float degrees = 0;
	
	public int xpos;            // Posición
    public int ypos;
    public int speedX;          // Velocidad

    
    public int speedY;
    public boolean active;      // Activa
    public Bitmap b;
    
    
    public ConfetiParticle(int xpos, int ypos, int XspeedIni, int XspeedRan, int YspeedIni, int YspeedRan, Bitmap b) {
    	// Posición
        this.xpos = xpos;
        // Starts one and a half times the bitmap's larger side above the given y, so with y at 0
        // the piece begins above the top edge.
        this.ypos = ypos - (int)(1.5 * Math.max(b.getWidth(), b.getHeight()));
        
        double direction = -1;
        if(Math.random() >= 0.5) direction = 1;
        
        // A random sign times a magnitude in [XspeedIni, XspeedIni + XspeedRan), truncated toward
        // zero; for example, 0 and 3 give speeds from -2 to 2.
        this.speedX = (int) (direction * (XspeedIni + Math.random() * (XspeedRan)));
        
        this.speedY = (int) (YspeedIni + Math.random() * (YspeedRan));
        
        this.degrees = (float) (Math.random() * 360);
        
        this.active = true;
        
        this.b = b;
        
        ccw = Math.random() >= 0.5;
        
        // A spin step of 0 to 9 degrees, added to or subtracted from degrees on each update
        // depending on ccw.
        this.degrees_offset = (int)(Math.random() * MAX_DEGREES);
    }
    
    public void updatePhysics(int dir) {
        // Desplazamos la pos. en función de la velocidad
        this.ypos += speedY;
        this.xpos += speedX;
        
        degrees = (ccw ? degrees + degrees_offset : degrees - degrees_offset);
    }
    
    public void doDraw(Canvas canvas, int h) {
	    Paint p = new Paint();
	    p.setAntiAlias(true);
	    p.setDither(true);
	    
	    if(b != null) {
	    	Matrix m = new Matrix();
		    m.preTranslate(xpos, ypos);
		    m.setRotate(degrees);
		    m.postTranslate(xpos+b.getWidth()/2, ypos+b.getHeight()/2);
		    canvas.drawBitmap(this.b, m, p);
	    }
    }

    public boolean outOfSight() {
        return false;
    }
}
