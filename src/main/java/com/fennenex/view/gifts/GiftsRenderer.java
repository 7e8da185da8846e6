/*
 * Plays a gift fly-to animation: startAnimation builds one GiftSystem per GiftWrapper, staggers
 * each by 400 ms, and records one shared start time. updateState advances every system from that
 * start time and pauses rendering once no particle in any system is alive. renderDrawing clears
 * the canvas and draws each visible particle's bitmap centred on its position. The isRunning flag,
 * set by resumeRendering and pauseRendering, gates both updating and drawing. Only COINS and CASH
 * have sprites, so particles of other types are never drawn.
 */
package com.fennenex.view.gifts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.fennenex.core.R;
import com.fennenex.view.animationrenderer.TextureRenderer;
import com.fennenex.view.gifts.model.GiftParticle;
import com.fennenex.view.gifts.model.GiftSystem;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.gifts.model.GiftWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftsRenderer extends TextureRenderer
{
	private static final int GIFT_SYSTEM_DELAY = 400;
	private Map<GiftType, Bitmap> sprites;
    private Paint paint;
    /**
     * Wall-clock milliseconds taken at the end of startAnimation; every system and particle delay
     * is measured from this moment.
     */
    private long started;
    /**
     * Full display size in pixels, handed to each GiftSystem as the outer limit for its bounding
     * box.
     */
    private Rect field;
    private boolean isRunning;
    private List<GiftSystem> giftSystems;
	
	public GiftsRenderer(Context context)
	{
		super(context);
        init();
	}
	
	public GiftsRenderer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        init();
	}

	public GiftsRenderer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
        init();
	}
	
	protected void init()
	{
		super.init();
		isRunning = false;
        loadPaint();
        loadSprites();
        loadField();
        giftSystems = new ArrayList<>();
    }

    private void loadField()
    {
        field = new Rect();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        field.set(0, 0, size.x, size.y);
    }

    private void loadSprites()
    {
        sprites = new HashMap<>();
        sprites.put(GiftType.COINS, getCoinsBitmap());
        sprites.put(GiftType.CASH, getCashBitmap());
    }

    private Bitmap getCashBitmap()
    {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.cash_task);
        return drawable.getBitmap();
    }

    private Bitmap getCoinsBitmap()
    {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ico_shield);
        return drawable.getBitmap();
    }

    private void loadPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }
    
	@Override
	protected void updateState(double dt)
	{
		if (!isRunning) {return;}

		// ORed across all systems, so rendering continues while any one particle lives; an empty
		// list leaves it false and pauses on the first update.
		boolean isAlive = false;
		for (GiftSystem giftSystem : giftSystems)
        {
            giftSystem.updateState(started, dt);
            isAlive |= giftSystem.isAlive();
        }

		if (!isAlive)
        {
            pauseRendering();
        }
	}

	@Override
	protected synchronized void renderDrawing(Canvas canvas)
	{
		if(canvas == null) {return;}

		// Clearing runs before the isRunning check, so a paused renderer shows a transparent
		// canvas instead of the last frame.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (!isRunning) {return;}

        for (GiftSystem giftSystem : giftSystems)
        {
            drawGiftSystem(canvas, giftSystem);
        }
	}

    private void drawGiftSystem(Canvas canvas, GiftSystem giftSystem)
    {
        GiftParticle[] particles = giftSystem.getParticles();
        for (GiftParticle particle : particles)
        {
            drawParticle(canvas, particle);
        }
    }

    private void drawParticle(Canvas canvas, GiftParticle particle)
    {
        if (canvas == null) {return;}
        if (sprites.get(particle.getType()) == null) {return;}
        if (!particle.isVisible()) {return;}

        // Offsets by half the bitmap size so the sprite is centred: a particle at (100,200) with a
        // 40x30 bitmap is drawn at (80,185).
        int x = (int) (particle.getX() - sprites.get(particle.getType()).getWidth()/2f);
        int y = (int) (particle.getY() - sprites.get(particle.getType()).getHeight()/2f);
        canvas.drawBitmap(sprites.get(particle.getType()), x, y, paint);
    }

    /**
     * Replaces any running animation, since the old system list is discarded; a null list leaves
     * an empty list, which the next update pauses.
     */
    public synchronized void startAnimation(List<GiftWrapper> data)
    {
        resumeRendering();

        giftSystems = new ArrayList<>();
        if (data == null) {return;}

        int i = 0;
        for (GiftWrapper giftWrapper : data)
        {
            GiftType type = giftWrapper.getType();
            Point pOrigin = giftWrapper.getOriginPoint();
            Point pTarget = giftWrapper.getTargetPoint();

            GiftSystem giftSystem = new GiftSystem(field, pOrigin, pTarget, type);
            // Each wrapper starts 400 ms after the one before it, so the third wrapper (i = 2)
            // begins 800 ms after the start time.
            giftSystem.setDelay(i*GIFT_SYSTEM_DELAY);

            giftSystems.add(giftSystem);
            i++;
        }
        // Set only after all systems are built, so their delays count from the end of
        // construction.
        started = System.currentTimeMillis();
    }

	@Override
	protected void resumeRendering()
	{
        isRunning = true;
		super.resumeRendering();
	}

	@Override
	protected void pauseRendering()
	{
        isRunning = false;
		super.pauseRendering();
	}
}
