/*
 * Drives a TextureView with its own drawing thread. Once the surface is available, a RenderThread
 * starts and, for each frame, calls updateState, locks the canvas, calls renderDrawing and posts
 * the result, then sleeps to fill a 16 ms frame. resumeRendering and pauseRendering toggle a pause
 * flag that the thread checks after each frame. Destroying the surface stops the thread. The
 * autostart attribute decides whether the thread begins paused.
 */
package com.fennenex.view.animationrenderer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import com.fennenex.core.R;

public abstract class TextureRenderer extends TextureView implements TextureView.SurfaceTextureListener{


	
	public static final int FRAME_DURATION=16;

	private static final int MIN_FRAMES_PER_SECOND = 60;
	private RenderThread renderThread;
	/**
	 * Only the AttributeSet constructors set this, so a view built with just a Context keeps false
	 * and its thread starts paused until resumeRendering is called.
	 */
	private boolean hasToAutoStart=false;
	
	public TextureRenderer(Context context) {
		super(context);
		init();
	}

	public TextureRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
		hasToAutoStart=obtainAutoStartValue(attrs);
		init();

	}
	
	public TextureRenderer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hasToAutoStart=obtainAutoStartValue(attrs);
		init();
	}
	
	private boolean obtainAutoStartValue(AttributeSet attrs)
	{
        int[] attrsArray = new int[] {
                R.attr.autostart
        };
      
        TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
        // Defaults to true when the layout leaves autostart unset.
        boolean hasToAutoStart=array.getBoolean(0,true);
        array.recycle();
        return hasToAutoStart;
	}

	protected void init()
	{
		setSurfaceTextureListener(this);
		// Non-opaque so that transparent pixels drawn by renderDrawing show the views behind.
		setOpaque(false);
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		renderThread = new RenderThread(this);
		renderThread.start();
		
		// The pause is only checked after a frame, so one frame is drawn before the thread waits.
		if (!hasToAutoStart)
			renderThread.onPause();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (renderThread != null)
			renderThread.stopRendering(); 
		// Returning true lets the view release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	
	}
	protected void resumeRendering()
	{
		if (renderThread != null)
			renderThread.onResume();
	}
	
	protected void pauseRendering()
	{
		if (renderThread != null)
			renderThread.onPause();
	}

	//To override to render the desired drawing.
	protected abstract void renderDrawing(Canvas canvas);
	

	//To override to implement the desired updateState logic.
	
	protected abstract void updateState(double interpolator);
	
	private class RenderThread extends Thread 
	{
		
		private boolean running = true;
		private long startTime = 0;
		private long currentDuration = 0;
		private double interpolator=1;
		private final TextureView textureView;
		private boolean isPaused;
		private final Object pauseLock;

		public RenderThread(TextureView textureView)
		{
			super();
			this.textureView = textureView;
			running = true;
			isPaused = false;
			pauseLock=new Object();
		}


		@Override
		public void run()
		{
			while (running && !isInterrupted()) 
			{
				startTime = SystemClock.uptimeMillis();
				updateState(interpolator);
				Canvas canvas = textureView.lockCanvas();
				try 
				{
					renderDrawing(canvas);
				} finally 
				{
					textureView.unlockCanvasAndPost(canvas);
				}
				currentDuration = SystemClock.uptimeMillis() - startTime;
				if (currentDuration < FRAME_DURATION) 
				{
					try 
					{
						Thread.sleep(FRAME_DURATION - currentDuration);
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
				currentDuration = SystemClock.uptimeMillis() - startTime;
				// Ratio of the whole frame time, sleep included, to 16 ms, passed to the next
				// updateState. A frame whose drawing took 20 ms gives 1.25, while a frame padded
				// by sleep gives about 1.0.
				interpolator=(currentDuration/(double)FRAME_DURATION);
				synchronized(pauseLock)
				{
					// Blocks between frames while paused. onResume's notifyAll wakes it, and
					// running and the interrupt flag are rechecked so that stopRendering can end
					// the wait.
					while(running && !isInterrupted() && isPaused)
					{
						try 
						{
							pauseLock.wait();
						} catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
				}
			}
		}

		private void stopRendering() 
		{
			// Interrupting wakes the thread from sleep or wait so that it can see running set to
			// false.
			interrupt();
			running = false;
		}
		
        public void onPause()
		{
            synchronized (pauseLock)
            {
                isPaused=true;
            }
        }

        public void onResume()
		{
            synchronized (pauseLock)
            {
                isPaused = false;
                pauseLock.notifyAll();
            }
        }
	}

}
