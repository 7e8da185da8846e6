/*
 * Simulates ten particles flying straight from an origin point toward a target point. Their
 * allowed area is the box spanned by the two points, clipped to the field; a particle that leaves
 * it dies and posts an OnGiftParticleCollision with the system's type on the default EventBus.
 * Callers construct a system, call setDelay, then call updateState repeatedly with the same start
 * time, and use isAlive to learn whether any particle still lives.
 */
package com.fennenex.view.gifts.model;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fennenex.busevents.giftsrenderer.OnGiftParticleCollision;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class GiftSystem
{
    private static final float VELOCITY_VARIANCE = 0.2f;
    private static final int PARTICLES_DEFAULT = 10;
    private static final int DURATION_DEFAULT = 800;
    private Random random;
    private RectF subField;
    private Rect field;
    private Point pOrigin;
    private Point pTarget;
    private GiftParticle[] particles;
    private GiftType type;
    private int giftSystemDelay;

    public GiftSystem(Rect field, Point pOrigin, Point pTarget, GiftType type)
    {
        this.field = field;
        this.pOrigin = pOrigin;
        this.pTarget = pTarget;
        this.type = type;
        random = new Random();

        loadSubField();
        createParticles();
    }

    public void setDelay(int delay)
    {
        this.giftSystemDelay = delay;
    }

    private void loadSubField()
    {
        float left = Math.min(pOrigin.x, pTarget.x);
        float top = Math.min(pOrigin.y, pTarget.y);
        float right = Math.max(pOrigin.x, pTarget.x);
        float bottom = Math.max(pOrigin.y, pTarget.y);

        left = Math.max(left, field.left);
        top = Math.max(top, field.top);
        right = Math.min(right, field.right);
        bottom = Math.min(bottom, field.bottom);

        subField = new RectF(left, top, right, bottom);
    }

    private void createParticles()
    {
        particles = new GiftParticle[PARTICLES_DEFAULT];
        for (int pos = 0; pos < PARTICLES_DEFAULT; pos++)
        {
            float variance = random.nextFloat();

            GiftParticle particle = new GiftParticle(pOrigin, type);
            particle.setVelX(getRandomVel(variance, getCalculatedVelX()));
            particle.setVelY(getRandomVel(variance, getCalculatedVelY()));
            // Hidden until its delay passes, when updateParticle makes it visible.
            particle.setVisible(false);
            particle.setStartDelay(getStartDelay(pos));
            particles[pos] = particle;
        }
    }

    private int getStartDelay(int pos)
    {
        // Slots are 160 apart with a jitter of -20 to +19, so pos 0 gives -20..19 (clamped to 0)
        // and pos 3 gives 460..499. From pos 5 on, values reach 800 or more and are clamped, so
        // pos 6 to 9 all start at 800.
        int delay = (int) ((1600f / PARTICLES_DEFAULT) * pos - 20 + random.nextInt(40));

        if (delay < 0)
        {
            delay = 0;
        }
        else if (delay > 800)
        {
            delay = 800;
        }

        return delay;
    }

    private float getCalculatedVelY()
    {
        // Velocity covers the origin-to-target distance in 50 units of dt, for example origin y
        // 100 and target y 600 give 10 per unit.
        return (pTarget.y - pOrigin.y) / 50f;
    }

    private float getCalculatedVelX()
    {
        return (pTarget.x - pOrigin.x) / 50f;
    }

    public GiftParticle[] getParticles()
    {
        return particles;
    }

    public void updateState(long started, double dt)
    {
        for(GiftParticle particle : particles)
        {
            updateParticle(started, dt, particle);
        }
    }

    private void updateParticle(long started, double dt, GiftParticle particle)
    {
        if (!particle.isAlive()) {return;}

        // The particle waits for both the system-wide delay and its own delay, all measured from
        // the shared start time.
        boolean isActive = System.currentTimeMillis() >= started + giftSystemDelay + particle.getStartDelay();
        if (!isActive) { return;}
        particle.setVisible(true);

        particle.incrementPosX(dt);
        particle.incrementPosY(dt);
        // When origin and target share an x or y, the box is flat. The bounds test is inclusive,
        // so a particle moving along that flat box stays inside it.
        if (!isParticleInSubfield(particle))
        {
            particle.setAlive(false);
            EventBus.getDefault().post(new OnGiftParticleCollision(type));
        }
    }

    private boolean isParticleInSubfield(GiftParticle particle)
    {
        // Inclusive bounds keep a particle alive at its origin, which lies on a corner of the box,
        // and it dies only after it passes beyond the target side.
        return particle.getX() >= subField.left && particle.getX() <= subField.right
                && particle.getY() >= subField.top && particle.getY() <= subField.bottom;
    }

    public boolean isAlive()
    {
        boolean isAlive = false;
        for (GiftParticle particle: particles)
        {
            isAlive |= particle.isAlive();
        }
        return isAlive;
    }

    private float getRandomVel(float variance, float vel)
    {
        float randomVariance = VELOCITY_VARIANCE * vel;
        // Gives vel * (0.8 + 0.4 * variance), a spread of -20% up to just under +20%, so 10 with
        // variance 0.75 gives 11. The same variance scales both axes, so direction stays on the
        // origin-target line and only speed varies.
        return vel + (variance *(2*randomVariance) - randomVariance);
    }
}
