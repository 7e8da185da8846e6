/*
 * Holds one sprite's float position, velocity, gift type and start delay, plus alive and visible
 * flags. Position getters truncate to int, and a particle reports visible only while it is also
 * alive. Position moves by velocity times dt, either through updateState, which waits until
 * startTime plus startDelay has passed, or through incrementPosX and incrementPosY, which
 * GiftSystem calls after its own timing check.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;

public class GiftParticle
{
    private float x, y;
    private float velX, velY;
    private GiftType type;
    private int startDelay;
    private boolean isVisible, isAlive;

    public GiftParticle(Point point, GiftType type)
    {
        this.x = point.x;
        this.y = point.y;
        this.type = type;
        startDelay = 0;

        isVisible = true;
        isAlive = true;
    }

    public Point getPosition()
    {
        return new Point((int) x, (int) y);
    }

    public int getX()
    {
        return (int) x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return (int) y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public float getVelX()
    {
        return velX;
    }

    public void setVelX(float velX)
    {
        this.velX = velX;
    }

    public float getVelY()
    {
        return velY;
    }

    public void setVelY(float velY)
    {
        this.velY = velY;
    }

    public GiftType getType()
    {
        return type;
    }

    public int getStartDelay()
    {
        return startDelay;
    }

    public void setStartDelay(int startDelay)
    {
        this.startDelay = startDelay;
    }

    public boolean isVisible()
    {
        // Alive overrides the visible flag, so a dead particle is never drawn even if
        // setVisible(true) was called.
        return isAlive && isVisible;
    }

    public void setVisible(boolean visible)
    {
        isVisible = visible;
    }

    public boolean isAlive()
    {
        return isAlive;
    }

    public void setAlive(boolean isAlive)
    {
        this.isAlive = isAlive;
        // Killing a particle also hides it; reviving one makes it visible again.
        setVisible(isAlive);
    }

    public void updateState(long startTime, double dt)
    {
        boolean isActive = System.currentTimeMillis() >= startTime + startDelay;
        if (!isActive) { return;}

        x += velX * dt;
        y += velY * dt;
    }

    public void incrementPosX(double dt)
    {
        x += velX * dt;
    }

    public void incrementPosY(double dt)
    {
        y += velY * dt;
    }
}
