/*
 * Lays out one job area tile, inflating its child views and passing decisions to an AreaPresenter.
 * The presenter calls back through the AreaView methods to fade parts in or out, set text and
 * images, and run the frame animation. setArea must come before startAreaAnimation or
 * launchHireEmployee, because it stores the callback those use and initialises the presenter with
 * the JobArea. When the renderer's frame animation ends, the presenter is notified first and then
 * the callback.
 */
package com.fennenex.view.area;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.area.presenter.AreaPresenter;
import com.fennenex.view.area.presenter.AreaPresenterImpl;
import com.fennenex.view.area.presenter.AreaView;

public class Area extends FrameLayout implements AreaView{

	private AreaPresenter presenter;
	private Views vw;
	private AreaCallback callback;

	private static final int FADE_DURATION=200;

	/**
	 * Host callbacks. onAreaAnimationStart is sent right after the presenter starts the animation,
	 * and onAreaAnimationEnd when the renderer's animator ends.
	 */
	public interface AreaCallback 
	{
		void onAreaAnimationStart();
		void onAreaAnimationEnd();
		void launchHireEmployee();
	}

	public Area(Context context) {
		super(context);
		init();
	}

	public Area(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Area(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() 
	{
		inflateViews();
		// Views are inflated before the presenter is attached, so vw is ready for any view call
		// the presenter makes.
		presenter=new AreaPresenterImpl();
		presenter.setView(this);
	}

	private void inflateViews()
	{
		Layer.inflar(getContext(), R.layout.item_job_area, this, true);
		vw=new Views(this);
	}

	public void setArea(AreaCallback callback, JobArea area)
	{
		this.callback=callback;
		presenter.initialize(area);
	}
	
	public void hideLockImage()
	{
		hideView(vw.get(R.id.item_job_area_iv_lock));
	}
	
	public void hideGrayLayer()
	{
		hideView(vw.get(R.id.item_job_area_iv_gray_layer));
	}
	
	public void hideAnimationLayer()
	{
		hideView(vw.get(R.id.item_job_area_txv_animation));
	}
	
	public void setName(String name) {
		// Does nothing when the layout has no name view.
		if (vw != null && vw.get(R.id.item_job_area_tv_name) != null)
			((TextView)vw.get(R.id.item_job_area_tv_name)).setText(name);
	}

	public void setImage(String imageUrl) 
	{
		ImageView iv = vw.get(R.id.item_job_area_iv_area);
		ImageDownloaderProvider.get().setImageCache(imageUrl, iv);
	}

	public void startAreaAnimation()
	{
		presenter.startAreaAnimation();
		callback.onAreaAnimationStart();
	}

	@Override
	public void showAnimationLayer() 
	{
		showView(vw.get(R.id.item_job_area_txv_animation));
	}

	@Override
	public void launchAreaAnimation() {
		AreaAnimationRenderer renderer = vw.get(R.id.item_job_area_txv_animation);
		
		// A new listener is built on every launch, and the renderer keeps only the latest one,
		// replacing any earlier listener.
		Animator.AnimatorListener animatorListener = new AnimListener()
		{
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Skips both notifications when the view no longer has a context.
				if (getContext() == null)
					return;
				presenter.onAreaAnimationEnd();
				if (callback!=null)
					callback.onAreaAnimationEnd();
			}
		};
		renderer.addAnimatorListener(animatorListener);
		renderer.startAnimation();
	}

	@Override
	public void setNameAllCaps() {
		((TextView)vw.get(R.id.item_job_area_tv_name)).setAllCaps(true);
	}

	@Override
	public void unsetNameAllCaps() 
	{
		if (vw.get(R.id.item_job_area_tv_name) == null)
			return;
		
		((TextView)vw.get(R.id.item_job_area_tv_name)).setAllCaps(false);
	}
	
	@Override
	public void hideGiftImage() 
	{
		hideView(vw.get(R.id.item_job_area_iv_gift));
	}
	
	@Override
	public void showGiftImage() 
	{
		showView(vw.get(R.id.item_job_area_iv_gift));
	}

	@Override
	public void setGiftImage(String imageUrl) 
	{
		ImageView iv = vw.get(R.id.item_job_area_iv_gift);
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, iv);
	}

	@Override
	public void hideShine() 
	{
		hideView(vw.get(R.id.item_job_area_iv_shine));
	}
	
	@Override
	public void showShine() 
	{
		showView(vw.get(R.id.item_job_area_iv_shine));
	}

	public void lock()
	{
		presenter.onLock();
	}
	
	@Override
	public void showGrayLayer() 
	{
		showView(vw.get(R.id.item_job_area_iv_gray_layer));
	}

	@Override
	public void showLockImage() 
	{
		showView(vw.get(R.id.item_job_area_iv_lock));
	}
	
	private void hideView(View view)
	{
		// Fades from the current alpha rather than from 1, so a fade that interrupts another
		// continues from where the view is without a jump. The view stays laid out and only
		// becomes invisible.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
		objectAnimator.setDuration(FADE_DURATION);
		objectAnimator.start();
	}
	
	private void showView(View view)
	{
		// Ignores a missing view.
		if (view == null)
			return;
		
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
		objectAnimator.setDuration(FADE_DURATION);
		objectAnimator.start();
	}

	@Override
	public void launchHireEmployee() 
	{
		// Forwards the presenter's request to the host; callback is only set by setArea.
		callback.launchHireEmployee();
	}

	public void revealHiddenGift() {
		presenter.revealHiddenGift();
	}
	
}
