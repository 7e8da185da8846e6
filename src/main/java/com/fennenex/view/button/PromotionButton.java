/*
 * Shows a promotion as a tappable card with an image and a title; rookie promotions add a discount
 * badge and a live countdown. init tints the background, inflates the layout and calls
 * refreshPromotion. refreshPromotion falls back to a NullPromotion, loads image and title, hides
 * both badges, then re-shows them by promotion type. loadPromotion repeats this for new data. A
 * rookie countdown runs on a java.util.Timer that posts each tick to the UI thread, and the owner
 * stops it through onDestroyView.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class PromotionButton extends FrameLayout{
	private static final int DEFAULT_COLOR = 0xCCFFECAA;

	private ImageView imageView;
	
	private Views views;
	private Drawable backgroundDrawable;
	 
	private Promotion promotion;
	
	/**
	 * The running countdown; startTimer replaces it and cancelTimer stops it.
	 */
	private Timer timer;
	
	public PromotionButton(Context context) 
	{
			super(context);
			init(DEFAULT_COLOR);
	}
	
	public PromotionButton(Context context, AttributeSet attrs) 
	{
			super(context, attrs);
			// obtainColor reads through getContext, so it runs only after super has stored the
			// context.
			init(obtainColor(attrs));
	}
	
	public PromotionButton(Context context, AttributeSet attrs, int defStyle) 
	{
			super(context, attrs, defStyle);
			init(obtainColor(attrs));
	}

	private void init(final int color){
		// The background is set before inflation so the content is drawn over it.
		changeDrawableColor(color);
		
		final View content = Layer.inflar(getContext(), R.layout.promotion_button, this, false);
		views = new Views(content);
		addView(content);
		
		imageView = (ImageView) views.get(R.id.promotion_button_iv);
		
		refreshPromotion();

		invalidate();
	}

	
	private void changeDrawableColor(int color) {
		backgroundDrawable = getResources().getDrawable(R.drawable.button_background).mutate();
		if(backgroundDrawable == null) return;
		((GradientDrawable) backgroundDrawable).setColor(color);
		setBackgroundDrawable(backgroundDrawable);
		invalidate();
	}
	
	private void refreshPromotion(){
		// A null promotion becomes a NullPromotion so later steps never see null. The method
		// returns early if the layout is not inflated yet.
		if(promotion == null) promotion = new NullPromotion();
		if(views == null || views.get(R.id.promotion_button_tv_discount) == null) return;
		
		// An empty image URI keeps the layout's image, unless the ranking branch below replaces
		// it.
		if(!TextUtils.isEmpty(promotion.getImageUri())) loadImage();
		
		loadTitle();
		// Both badges are hidden first, so a non-rookie promotion never keeps badges left by an
		// earlier rookie one.
		views.get(R.id.promotion_button_tv_discount).setVisibility(View.GONE);
		views.get(R.id.promotion_button_tv_counter).setVisibility(View.GONE);
		
		// The cast relies on every ROOKIE promotion being a RookiePromotion.
		if(PromotionType.ROOKIE == promotion.getPromotionType())
		{
			loadRookiePromotion((RookiePromotion) promotion);
		}
		else if (PromotionType.RANKING == promotion.getPromotionType())
		{
			loadRankingPromotion();
		}
	}
	
	private void loadRankingPromotion()
	{
		imageView.setImageResource(R.drawable.home_notification_icon_prize_rank);
	}
	
	private void loadRookiePromotion(RookiePromotion promotion){
		final TextView tvDiscount = (TextView) views.get(R.id.promotion_button_tv_discount);
		
		//Descuento
		if(promotion.getDiscount() > 0){
			tvDiscount.setVisibility(View.VISIBLE);
			// A discount of 20 shows "20% OFF!"; zero or a negative value hides the badge.
			tvDiscount.setText(promotion.getDiscount() + "% OFF!");
		} else {
			tvDiscount.setVisibility(View.GONE);
		}
		
		//Cuenta atrás
		final TextView tvTimer = (TextView) views.get(R.id.promotion_button_tv_counter);
		
		if(promotion.isTimeBased()){
			tvTimer.setVisibility(View.VISIBLE);
			startTimer(promotion);
		} else {
			tvTimer.setVisibility(View.GONE);
		}
	}
	
	private void startTimer(final RookiePromotion promotion){
		// Stops any earlier countdown so reloading a promotion does not leave two timers writing
		// the same view.
		cancelTimer();
		
		timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run(){
				// Timer ticks run on the timer's own thread, and views may only be changed on the
				// UI thread, so each tick is posted to it.
				post(new TimerTask(){
                    @Override
                    public void run() {

                        final TextView tvTimer = (TextView) views.get(R.id.promotion_button_tv_counter);
                        if (tvTimer == null) return;

                        // The remaining seconds are read fresh on every tick. At zero or below,
                        // the timer is cancelled and the text keeps its last value.
                        final long timeRemaining = promotion.getCountdown();
                        if (timeRemaining <= 0) {
                            cancelTimer();
                            return;
                        }

                        final String text = Functions.getFormattedTextFromSecs(timeRemaining);
                        tvTimer.setText(text);
                    }
                });
			}
		}, 0, 1000);
	}
	
	private void cancelTimer(){
		if(timer != null) timer.cancel();
	}
	
	private void loadTitle(){
		final TextView name = (TextView) views.get(R.id.promotion_button_tv_name);
		if(views == null || views.get(R.id.promotion_button_tv_name) == null) return;
		
		name.setText(promotion.getTitle());
	}
	
	private void loadImage(){
		if(isInEditMode()) return;
		if(Config.cdn == null) return;
		// On both success and error, the callback resets the background to DEFAULT_COLOR,
		// replacing any color from XML. On error it also shows the promotion's fallback image.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(promotion.getImageUri()), imageView, new ImageDownloader.Callback() {
			@Override
			public void onSuccess(ImageView imageView) {
				changeDrawableColor(DEFAULT_COLOR);
			}

			@Override
			public void onError(ImageView imageView) {
				changeDrawableColor(DEFAULT_COLOR);
				PromotionButton.this.imageView.setImageResource(promotion.getDefaultImageId());
			}
		});
	}
	
	public void loadPromotion(final Promotion promotion){
		this.promotion = promotion;
		refreshPromotion();
	}
	
	/**
	 * Same rule as the constructors rely on: android:background, when present, must be a plain
	 * color because of the ColorDrawable cast.
	 */
	private int obtainColor(AttributeSet attrs){
		int[] atributos = new int[]{android.R.attr.background};
		TypedArray a = getContext().obtainStyledAttributes(attrs, atributos);
		ColorDrawable backgrnd = (ColorDrawable) a.getDrawable(0);
		a.recycle();
		if(backgrnd == null) return DEFAULT_COLOR;
		return backgrnd.getColor();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(backgroundDrawable == null) return super.onTouchEvent(event);
		final int action = event.getAction();

		switch (action){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// While pressed, both the image and the background get the MULTIPLY tint.
			imageView.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
			backgroundDrawable.setColorFilter(0xff555555, PorterDuff.Mode.MULTIPLY);
			break;
		default:
			imageView.setColorFilter(null);
			backgroundDrawable.setColorFilter(null);
			break;
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * The owner calls this when tearing the view down, because the countdown's Timer thread runs
	 * until it is cancelled.
	 */
	public void onDestroyView(){
		cancelTimer();
	}
}
