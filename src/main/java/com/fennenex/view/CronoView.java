/*
 * Draws a round match clock: a background bitmap, then a slice of a progress bitmap that grows
 * clockwise from the top, then the current minute as centered text. onDraw calls invalidate every
 * frame, and each frame updatePhysics adds 1 percent, at most once per UPDATE_TIME ms, while the
 * clock runs. Percent maps to minutes from 0 to minutos_totales. Passing a minute registered with
 * addGolMarcado pauses the clock and runs its callback, and reaching 100 percent stops it and runs
 * the end callback; resume starts or continues the clock.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.Config;

import java.util.HashMap;
import java.util.Map;

public class CronoView extends View
{
	private static final int UPDATE_TIME = 60;//60 ms aprox. 16 fps
	private static final int TIEMPO_EN_COMPLETAR = 6000;//ms
	
	private Paint pTexto;
	private Bitmap background, progreso;
	
	private long lastUpdatePhysics = 0;
	private float completado = 0;//Numero entre 0 y 100
	/**
	 * The percent added on each step; the constructor sets it to 1, so a match takes 100 steps.
	 */
	private float intervalo = 0;
	private int minutos_totales = 90;
	private boolean run = false;
	private int minutos = 0;
	private Runnable rEnd = null;
	/**
	 * Maps a minute to its callback; each entry runs once and is then removed, and resetCrono
	 * clears the map.
	 */
	private Map<Integer, Runnable> hGoles; 
	private Rect boundsTexto;
	private int width, height;

	public CronoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		Bitmap b;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		b = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboard01, opts);
		background = b;
		b = BitmapFactory.decodeResource(getResources(), R.drawable.scoreboard02, opts);
		progreso = b;
		
		intervalo = 1f;
		run = false;
		hGoles = new HashMap<Integer, Runnable>();
		
		pTexto = getPincelTexto();
	}

	@Override 
	public void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(background, 0, 0, paint);
		
		drawArc(canvas);
		updatePhysics();
		drawMin(canvas);
		
		invalidate();
	}
	
	@Override 
	public void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		width = w;
		height = h;
	}
	
	public void resetCrono()
	{
		completado = 0;
		minutos_totales = 90;
		minutos = 0;
		hGoles.clear();
		invalidate();
	}
	
	/**
	 * A key above 90 raises minutos_totales to key + 1 so that minute is reached before 100
	 * percent; key 93 gives 94. A repeated key replaces the earlier callback.
	 */
	public void addGolMarcado(int key, Runnable r)
	{
		hGoles.put(key, r);
		if(key > 90)
			minutos_totales = key+1;
	}
	
	private void drawArc(Canvas canvas)
	{
		// The pie slice is drawn into an offscreen layer, then the progress bitmap is drawn with
		// SRC_IN, so only its pixels inside the slice remain.
		int contador = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |	Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		Paint p = new Paint();
		canvas.drawArc(new RectF(0, 0, width, height), -90, porcentajeAgrados(completado), true, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		if (progreso != null)
			canvas.drawBitmap(progreso, 0, 0, p);
		p.setXfermode(null);
		canvas.restoreToCount(contador == 0 ? 1 : contador);
	}
	
	private int porcentajeAgrados(float porcentaje)//devuelve entre 0 y 360
	{
		if(porcentaje >= 100)
			return 360;
		else if(porcentaje <= 0)
			return 0;
		
		// For 50 percent this gives 179.6 + 0.2 = 179.8, which becomes 179 degrees.
		return (int) (porcentaje * 3.592 + 0.2);
	}
	
	private int porcentajeAMinutos(float porcentaje)//devuelve entre 0 y minutos_totales
	{
		// For 50 percent of 90 minutes this gives 45.
		return (int) (porcentaje * (float)minutos_totales / 100);
	}
	
	private void updatePhysics()
	{
		if(run && (System.currentTimeMillis() - lastUpdatePhysics) > UPDATE_TIME)
		{
			completado += intervalo;
			int minutos_act = porcentajeAMinutos(completado);
			if(minutos != minutos_act)
			{
				// A step may span more than one minute, so every minute passed is checked.
				while(run && minutos < minutos_act)
				{
					minutos++;
					procesarSiGol();
				}
				if(run)
					minutos = minutos_act;
			}
			
			if(completado >= 100)
			{
				run = false;
				if(rEnd != null)
					rEnd.run();
			}
			
			lastUpdatePhysics = System.currentTimeMillis();
		}
	}
	
	/**
	 * run is set to false before the callback, which stops the minute loop in updatePhysics at
	 * this minute and lets the callback call resume.
	 */
	private void procesarSiGol()
	{
		if(hGoles.containsKey(minutos))
		{
			run = false;
			hGoles.get(minutos).run();
			hGoles.remove(minutos);
		}
	}
	
	private void drawMin(Canvas c)
	{
	    c.drawText(minutos+"'", width / 2, (height / 2)-boundsTexto.centerY(), pTexto);
	}
	
	private Paint getPincelTexto()
	{
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextSize(22f * Config.scale);
		p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		boundsTexto = new Rect();
		p.getTextBounds("88'", 0, "88'".length(), boundsTexto);
		p.setColor(Color.parseColor("#333333"));
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}
	
	//METODOS PUBLICOS
	
	public void pause()
	{
		run = false;
	}
	
	public void resume()
	{
		run = true;
	}
	
	public int getCurrentMinute()
	{
		return minutos;
	}
	
	public void setOnceMatchEnd(Runnable r)
	{
		rEnd = r;
	}
}
