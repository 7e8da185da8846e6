/*
 * Owns a fixed pool of 100 confetti particles, all created up front with random x positions and
 * random bitmaps. Each updatePhysics call, limited to one every 50 ms, releases a few more
 * particles, moves the released ones and retires any that have fallen past the bottom. doDraw
 * paints every particle that is still active.
 */
package com.fennenex.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ConfetiParticleSystem {
	private static final int NUM_PARTICLES = 100;
	private static final int EMISOR_TIME = 1500;
	private static final int UPDATE_TIME = 50;
	
	private ConfetiParticle[] particles;
	
	// Partículas activadas y cuántas se activan en cada actualización
	private int particles_activadas = 0;
	private int particlesPerTick;
	
	// Timers
	private long lastUpdatePhysics = 0;
	
	// Parámetros que no cambian
	private int h;
	
	public ConfetiParticleSystem(int x_ini, 
           int XspeedIni, int XspeedRange, 
           int YspeedIni, int YspeedRange, 
           Bitmap[] bitmaps, int w, int h) {
		
		particles_activadas = 0;
		
		this.h = h;
		
		particles_activadas = 0;
        // Uses integer division: 100 / (1500 / 50) = 100 / 30 = 3 particles released per update.
        // After 33 updates the count reaches 99 and every index is moving, roughly 1.7 seconds at
        // the throttle rate.
        particlesPerTick = Math.round((NUM_PARTICLES / (EMISOR_TIME / UPDATE_TIME)));
        particles = new ConfetiParticle[NUM_PARTICLES];
        
        for (int i = 0; i < particles.length; i++) {
        	Bitmap b = bitmaps[(int) (Math.random() * bitmaps.length)];
            particles[i] = new ConfetiParticle((int) (Math.random() * w), 0, XspeedIni, XspeedRange, YspeedIni, YspeedRange, b);
        }
	}
	
	public void doDraw(Canvas canvas) {
        for (ConfetiParticle particle : particles) {
        	if (particle.active) {
        		particle.doDraw(canvas, h);
        	}
        }
    }
	
	public void updatePhysics(int dir) {
	    long now = System.currentTimeMillis();
	    if (now - lastUpdatePhysics > UPDATE_TIME){
	    	/*
	         * UPDATE PARTICLES
	         */
	    	if(particles_activadas < NUM_PARTICLES) {
	    		particles_activadas += particlesPerTick;
	    	}
	        for (int i = 0; i < particles.length; i++) {
	            ConfetiParticle particle = particles[i];
	            
	            // Particles with an index up to and including the released count move, so the
	            // first update moves particles 0 to 3.
	            if(particle.active && i <= particles_activadas) {
	            	particle.updatePhysics(dir);
		            
		            // A particle is retired only when ypos exceeds h by more than the bitmap's
		            // larger side. Retired particles are neither moved nor drawn again.
		            if((particle.ypos-Math.max(particle.b.getWidth(), particle.b.getHeight())) > h) {
		            	particle.active = false;
		            }
	            }
        	}
	        lastUpdatePhysics = System.currentTimeMillis();
	    }

	}
}
