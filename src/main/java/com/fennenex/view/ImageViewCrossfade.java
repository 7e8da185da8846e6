/*
 * Stacks two full-size, center-cropped image views and crossfades employee pose images between
 * them. showEmpleado loads an image into the back view after a post and fades it in. swapEmpleado
 * loads the next image into the front view, fades it in while dimming the back one, then exchanges
 * the two field references. The next swap therefore loads into the view that was just hidden.
 * Callbacks run after the image loads for a show, and after the front fade ends for a swap.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;

public class ImageViewCrossfade extends RelativeLayout{
	private ImageView ivFront;
	private ImageView ivBack;
	
	public ImageViewCrossfade(Context context) {
		super(context);
		init();
	}

	public ImageViewCrossfade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageViewCrossfade(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		// Both fields are null when init runs from a constructor, so nothing is removed then.
		if(ivFront != null){
			removeView(ivFront);
			ivFront = null;
		}
		
		if(ivBack != null){
			removeView(ivBack);
			ivBack = null;
		}
		
		// One LayoutParams instance is shared by both children, and both fill this layout.
		RelativeLayout.LayoutParams rlp_match_match = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		ivFront = new ImageView(getContext());
		ivFront.setLayoutParams(rlp_match_match);
		ivFront.setVisibility(View.INVISIBLE);
		ivFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(ivFront);
		
		// ivBack is added last, so it is drawn above ivFront until swapFrontAndBack reorders them.
		ivBack = new ImageView(getContext());
		ivBack.setLayoutParams(rlp_match_match);
		ivBack.setVisibility(View.INVISIBLE);
		ivBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(ivBack);
		
		// In the layout editor no download runs, so both views get a static preview image.
		if(isInEditMode()){
			ivFront.setBackgroundColor(Color.parseColor("#88FF0000"));
			ivBack.setImageResource(R.drawable.staff_maquetacion);
			ivFront.setImageResource(R.drawable.staff_maquetacion);
		}
		
		invalidate();
	}
	
	public void showEmpleado(final Employee employee, final int resPos, final int duration, final Runnable callback){		
		
		// Posting defers the download to a later pass of the UI message queue rather than running
		// it inside the caller.
		ivBack.post(new Runnable() {
			@Override
			public void run() {
				ImageDownloaderProvider.get().setImageEmployeeAlta(ivBack, employee.getImageUrlForPose(resPos), new Runnable() {
					@Override
					public void run() {
						new SimpleAnimation().newAnimation(ivBack, "alpha", 0, 1).setDuration(duration).start();
						
						if(callback != null)
							callback.run();
					}
				});
			}
		});
		
	}
	
	public void swapEmpleado(final Employee employee, int resPos, final int duration, final Runnable callback){		
		ImageDownloaderProvider.get().setImageEmployeeAlta(ivFront, employee.getImageUrlForPose(resPos), new Runnable() {
			@Override
			public void run() {
				
				ivFront.setVisibility(VISIBLE);
				final SimpleAnimation anim = new SimpleAnimation();
				// The front view fades from 0.2 to 1 over the full duration, and its end listener
				// swaps the references and then runs the callback.
				anim.newAnimation(ivFront, "alpha", 0.2f, 1).setDuration(duration).addListener(new Runnable() {
					@Override
					public void run() {
						swapFrontAndBack();
						if(callback != null)
							callback.run();
						anim.stop();
					}
				}, false);
				anim.start();
				
				final SimpleAnimation anim2 = new SimpleAnimation();
				// The back view dims from 1 to 0.5 during the second half only; for example, 800
				// ms starts at 400 ms and lasts 400 ms. Integer division drops 1 ms from each half
				// of an odd duration.
				anim2.newAnimation(ivBack, "alpha", 1, 0.5f).setStartDelay(duration / 2).setDuration(duration / 2).addListener(new Runnable() {
					@Override
					public void run() {
						anim2.stop();
					}
				}, false);
				anim2.start();
			}
		});
	}
	
	/**
	 * After the exchange, the view that just faded in is ivBack. The older view becomes ivFront,
	 * is raised to the top and is set GONE until the next swap loads into it.
	 */
	private void swapFrontAndBack(){
		ImageView temp = ivFront;
		ivFront = ivBack;
		ivBack = temp;
		
		bringChildToFront(ivFront);
		ivFront.setVisibility(View.GONE);
	}
}
