/*
 * One particle launched upward that slows down and falls back. Each update moves it by its speeds
 * and then reduces its vertical speed by the decay factor, which acts like gravity.
 */
package com.fennenex.particles;

public class Particle {
    public int xpos;            // Posición
    public int ypos;
    public int speedX;          // Velocidad
    public int speedY;
    private int decayY;
    
    public boolean active;      // Activa
    
    public Particle(int posIniX, int posIniY, int posRanX, int posRanY, int XspeedIni, int XspeedRan, int YspeedIni, int YspeedRan, int decayFactor) {
    	// Posición
        this.xpos = (posIniX + (int) (Math.random() * (posRanX)));
        this.ypos = (posIniY + (int) (Math.random() * (posRanY)));
        
        double direction = -1;
        if(Math.random() >= 0.5) direction = 1;
        
        this.speedX = (int) (direction * (XspeedIni + Math.random() * (XspeedRan)));
        this.speedY = (int) (YspeedIni + Math.random() * (YspeedRan));
        
        this.decayY = decayFactor;
        
        this.active = true;
    }
    
    /**
     * With speedY 10 and decay 2, the particle rises 10, 8, 6, 4 and 2 pixels, pauses for one
     * update, then falls ever faster. The sign of the x movement was chosen at random at
     * construction.
     */
    public void updatePhysics(int dir) {
        // Desplazamos la pos. en función de la velocidad
        this.ypos -= speedY;
        this.xpos -= speedX;
        this.speedY -= decayY;
    }

    public boolean outOfSight() {
        return false;
    }

}
