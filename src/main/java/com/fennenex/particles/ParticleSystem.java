/*
 * Runs a burst of 15 particles that share one bitmap inside a w by h area. updatePhysics moves
 * them at most once every 50 ms and retires any that leave the area. doDraw paints them and fades
 * falling ones as they near the bottom.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ParticleSystem {
	private static final int NUM_PARTICLES = 15;
	private static final int UPDATE_TIME = 50;
	
	private Particle[] particles;
	private Bitmap bitmap;
	
	// Timers
	private long lastUpdatePhysics = 0;
	
	// Parámetros que no cambian
	private int w, h;
	
	public ParticleSystem(int posIniX, int posIniY, int posRanX, int posRanY, 
           int XspeedIni, int XspeedRange, 
           int YspeedIni, int YspeedRange, Bitmap b, int decayFactor, int w, int h) {
		this.w = w;
		this.h = h;
		this.bitmap = b;
		
		this.particles = new Particle[NUM_PARTICLES];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle(posIniX, posIniY, posRanX, posRanY, XspeedIni, XspeedRange, YspeedIni, YspeedRange, decayFactor);
        }
	}
	
	public void doDraw(Canvas canvas) {
        for (Particle particle : particles) {
        	Paint p = new Paint();
    		p.setAntiAlias(true);
    		p.setDither(true);
    		
    		// Alpha falls linearly from about 254 at half height to 0 at the bottom, reaching 127
    		// at three quarters. Only descending particles, those with a negative speedY, fade.
    		if(particle.speedY < 0 && particle.ypos > h/2) {
    			p.setAlpha((int)(509.8333f - ((509.8333f/h) * particle.ypos)));
    		}
    		
        	if (bitmap != null) {
                canvas.drawBitmap(this.bitmap, particle.xpos, particle.ypos, p);
            }
        }
    }
	
	public void updatePhysics(int dir) {
	    long now = System.currentTimeMillis();
	    if (now - lastUpdatePhysics > UPDATE_TIME){
	        /*
	         * UPDATE PARTICLES
	         */
	        for (Particle particle : particles) {
	        	if (particle.active) {
	            	particle.updatePhysics(dir);

	                // A particle is retired once it is below the bottom, fully past the left edge,
	                // or has its left side past the right edge. Leaving through the top does not
	                // retire it.
	                if(particle.ypos > h || (particle.xpos + bitmap.getWidth()) < 0 || particle.xpos > w) {
	                    particle.active = false;
	                }
	            }
	        }
	        
	        lastUpdatePhysics = System.currentTimeMillis();
	    }

	}
}
