/*
 * A full-screen panel that shows footballers' points updates. It inflates its layout into itself
 * in every constructor and creates the presenter and button listeners only once it is attached to
 * a window. The presenter then drives the screen through the PointsUpdaterView setters, each keyed
 * by a footballer index. The first call for an index lazily builds that footballer's row and
 * starts its entrance animation, so rows appear in the order the presenter first touches them.
 * Navigation, back-button locking and closing are passed on to the Callback supplied with
 * startPointsUpdating.
 */
package com.fennenex.view.pointsupdater;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.lib.views.TextViewPulsado;
import com.fennenex.view.pointsupdater.animations.Animations;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenter;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenterImpl;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointsUpdater extends FrameLayout implements PointsUpdaterView
{
	private static final int LAYOUT_ID = R.layout.points_updater;
	
	private PointsUpdaterPresenter presenter;
	private Callback callback;
	
	private Views views;
	/**
	 * Row holders keyed by the footballer index the presenter uses, filled lazily by
	 * obtainViewHolder.
	 */
	private Map<Integer, ViewHolder> viewHolders;
	private Animations animations;
	private LinearLayout llFootballers;
	/**
	 * Number of rows created so far; it increments before use, so the first row gets 1. It is
	 * passed to the entrance animation for each new row.
	 */
	private int footballerAnimIndex;
	
	public PointsUpdater(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public PointsUpdater(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public PointsUpdater(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		viewHolders = new HashMap<>();
		// The layout is inflated without attaching and then added explicitly, so this FrameLayout
		// holds a single child root.
		View rFragment = Layer.inflar(getContext(), LAYOUT_ID, this, false);
		addView(rFragment);
		// The same safe id is computed again in closeView and handed to the callback, so the
		// caller can find this view by it.
		setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));
		views = new Views(rFragment);
		animations = new Animations(views);
		llFootballers = (LinearLayout)views.get(R.id.update_value_ll_players);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The presenter exists only after attachment, so any listener or posted task that uses it
		// must run after this point.
		presenter = new PointsUpdaterPresenterImpl(this);
		hookListeners();
	}
	
	private void hookListeners()
	{
		hookSkipButtonListener();
		hookContinueButtonListener();
		hookLineUpButtonListener();
		hookAcceptButtonListener();
	}

	private void hookAcceptButtonListener()
	{
		views.get(R.id.update_value_tv_aceptar).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onAcceptButtonClick();
			}
		});
	}

	private void hookLineUpButtonListener()
	{
		views.get(R.id.update_value_tv_alineacion).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onLineUpButtonClick();
			}
		});
	}

	private void hookContinueButtonListener()
	{
		views.get(R.id.update_value_tv_aceptar).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				animations.startTeamValueContainer(789, 1540);
			}
		});
	}

	private void hookSkipButtonListener()
	{
		views.get(R.id.update_value_tv_skip).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onSkipButtonClick();
			}
		});
	}
	
	/**
	 * The callback must be given here before the presenter triggers closeView, launchLineUp,
	 * processStep or the back-lock calls, because this is the only place it is assigned.
	 * Initialization is posted to the message queue so it runs on a later pass, normally after
	 * onAttachedToWindow has created the presenter.
	 */
	public void startPointsUpdating(final List<Footballer> footballers, final Callback callback)
	{
		this.callback = callback;
		post(new Runnable()
		{
			@Override
			public void run()
			{
				presenter.initialize(footballers);
			}
		});
	}
	
	@Override
	public void closeView()
	{
		int safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
		callback.unlockBack();
		callback.closeView(safeLayoutId);
	}
	
	@Override
	public void startBackgroundAnimation()
	{
		// Two copies of the same image are placed side by side and scrolled together to make an
		// endless horizontal background.
		final ResizableImageView backgroundOne = (ResizableImageView)views.get(R.id.update_value_background1);
		backgroundOne.setImageResource(R.drawable.bg_puntos);
		backgroundOne.setVisibility(View.VISIBLE);
		backgroundOne.setOnHeight(true);
		
		final ResizableImageView backgroundTwo = (ResizableImageView)views.get(R.id.update_value_background2);
		backgroundTwo.setImageResource(R.drawable.bg_puntos);
		backgroundTwo.setVisibility(View.VISIBLE);
		backgroundTwo.setOnHeight(true);
		
		ViewTreeObserver vto = backgroundOne.getViewTreeObserver(); 
		// The scroll distance depends on the measured width, so the animation waits for the first
		// global layout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{ 
			@Override 
			public void onGlobalLayout() 
			{
				// The listener removes itself on its first call so the animation starts only once.
				// The older method name is used below API 16.
				if(Build.VERSION.SDK_INT < 16)
					backgroundOne.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				else
					backgroundOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				animBackground(backgroundOne, backgroundTwo);
			} 
		});
	}
	
	/**
	 * Both images move one image width left in 80 seconds on a linear, infinitely repeating loop.
	 * For a width of 1080 px, the first goes from 0 to -1080 while the second goes from 1080 to 0.
	 * On each repeat both jump back together, and because the images match the seam is not
	 * visible.
	 */
	private void animBackground(ResizableImageView backgroundOne, ResizableImageView backgroundTwo)
	{
		int backgroundWidth = backgroundOne.getMeasuredWidth();
		
		ObjectAnimator firstAnimation = ObjectAnimator.ofFloat(backgroundOne, "translationX", 0, - backgroundWidth);
		firstAnimation.setRepeatCount(Animation.INFINITE);
		firstAnimation.setDuration(80000);
		
		ObjectAnimator secondAnimation =  ObjectAnimator.ofFloat(backgroundTwo, "translationX", backgroundWidth, 0);
		secondAnimation.setRepeatCount(Animation.INFINITE);
		secondAnimation.setDuration(80000);
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(firstAnimation, secondAnimation);
		set.setInterpolator(new LinearInterpolator());
		set.start();
	}

	@Override
	public void setFootballerPlayerName(int itemIndex, String name)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvName.setText(name);
	}

	/**
	 * This returns the cached row for the index, or else inflates a new row into llFootballers,
	 * caches it and starts its entrance animation with the next sequence number. Every setter goes
	 * through here, so whichever setter comes first for an index creates the row.
	 */
	private ViewHolder obtainViewHolder(int itemIndex)
	{
		if(viewHolders.containsKey(itemIndex))
		{
			return viewHolders.get(itemIndex);
		}
		
		ViewHolder vh = new ViewHolder(itemIndex, llFootballers, presenter);
		viewHolders.put(itemIndex, vh);
		animations.startTeamValueViewHolder(vh, ++footballerAnimIndex);
		return vh;
	}

	@Override
	public void setFootballerPreviousPoints(int itemIndex, String points)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvPreviousPoints.setText(points);
	}

	@Override
	public void setFootballerCurrentPoints(int itemIndex, String points)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvCurrentPoints.setText(points);
	}

	@Override
	public void setFootballerTotalPoints(int itemIndex, String points)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvTotalValue.setText(points);
	}

	@Override
	public void setFootballerDate(int itemIndex, String date)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvDate.setText(date);
	}

	@Override
	public void setFootballerPointsDifference(int itemIndex, String pointsDiff)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvDifference.setText(pointsDiff);
	}

	@Override
	public void setFootballerPointsDifferenceColor(int itemIndex, int color)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		// The color argument is a color resource id, resolved here. setTeamValueTextColor and
		// setCircleColor instead take a color value directly.
		vh.tvDifference.setTextColor(getContext().getResources().getColor(color));
	}

	@Override
	public void setFootballerView(int itemIndex, Footballer footballer)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.pvFootballer.drawPlayer(footballer);
	}

	@Override
	public void setFootballerShield(int itemIndex, String urlShield)
	{
		ImageDownloaderProvider.get().setImageCacheTagged(urlShield, obtainViewHolder(itemIndex).ivShield);
	}

	@Override
	public void setFootballerMatchTitle(int itemIndex, String title)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		vh.tvMatchTitle.setText(title);
	}
	
	@Override
	public void setFootballerItemDetailsAction(int itemIndex, String itemKey, String itemText)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		// Detail lines are keyed by itemKey inside the row. A new key appends another line to the
		// details container.
		ViewHolder.ItemDetailViewHolder detailVh = vh.obtainItemDetailViewHolder(itemKey);
		detailVh.tvAction.setText(itemText);
	}
	
	@Override
	public void setFootballerItemDetailsPoints(int itemIndex, String itemKey, String itemText)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		ViewHolder.ItemDetailViewHolder detailVh = vh.obtainItemDetailViewHolder(itemKey);
		detailVh.tvPoints.setText(itemText);
	}

	@Override
	public void setFootballerPlanet(int itemIndex, int drawableId)
	{
		obtainViewHolder(itemIndex).ivPlanet.setImageResource(drawableId);
	}

	@Override
	public Context getCustomContext()
	{
		return getContext();
	}

	@Override
	public void expandItemDetails(final int itemIndex)
	{
		final ViewHolder vh = obtainViewHolder(itemIndex);
		final ViewGroup view = vh.llDetails;
		view.setAlpha(0);
		view.setVisibility(View.VISIBLE);
		// The post runs after the pending layout, so getWidth gives the laid-out width when the
		// slide starts. The first child is used when one exists, otherwise the container itself.
		View childToObtainWidth = view.getChildCount() == 0 ? view : view.getChildAt(0);
		childToObtainWidth.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The details slide in from one full width to the left. Alpha is restored only
				// when the animation starts, and the arrow turns from 180 to 360 degrees at the
				// same time.
				ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", - view.getWidth(), 0);
				animation.setDuration(300);
				animation.addListener(new AnimListener()
				{
					@Override
					public void onAnimationStart(Animator animation)
					{
						view.setAlpha(1);
					}
				});
				animation.start();
				
				ObjectAnimator rotation = ObjectAnimator.ofFloat(obtainViewHolder(itemIndex).ivArrow, "rotation", 180, 360);
				rotation.setDuration(300);
				rotation.start();
			}
		});
	}
	
	@Override
	public boolean isItemDetailsExpanded(int itemIndex)
	{
		ViewHolder vh = obtainViewHolder(itemIndex);
		return vh.isExpanded();
	}

	@Override
	public void collapseItemDetails(final int itemIndex)
	{
		final ViewHolder vh = obtainViewHolder(itemIndex);
		final ViewGroup view = vh.llDetails;
		View childToObtainWidth = view.getChildCount() == 0 ? view : view.getChildAt(0);
		childToObtainWidth.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The details slide out to the left by their own width and become GONE only at the
				// end. The arrow turns back from 360 to 180 degrees.
				ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", 0, - view.getWidth());
				animation.setDuration(300);
				animation.addListener(new AnimListener()
				{
					@Override
					public void onAnimationEnd(Animator animation)
					{
						view.setVisibility(View.GONE);
					}
				});
				animation.start();
				
				ObjectAnimator rotation = ObjectAnimator.ofFloat(obtainViewHolder(itemIndex).ivArrow, "rotation", 360, 180);
				rotation.setDuration(300);
				rotation.start();
			}
		});
	}

	@Override
	public void setMainTitle(String title)
	{
		((TextView)views.get(R.id.update_value_tv_title)).setText(title);
	}

	@Override
	public void setSkipButtonText(String text)
	{
		((TextView)views.get(R.id.update_value_tv_skip)).setText(text);
	}

	@Override
	public void removeFootballerContainer()
	{
		((LinearLayout)views.get(R.id.update_value_ll_content_players)).removeAllViews();
	}

	@Override
	public void showTeamValueContainer(int basePoints, int totalPoints)
	{
		// The container is made visible before its animation starts, so the animation runs on a
		// shown view.
		views.get(R.id.update_value_rl_content_team_value).setVisibility(View.VISIBLE);
		animations.startTeamValueContainer(basePoints, totalPoints);
	}

	@Override
	public void setTeamValueTextColor(int color)
	{
		((TextView)views.get(R.id.update_value_tv_team_value)).setTextColor(color);
	}

	@Override
	public void setTeamValueDifferenceText(String text)
	{
		((TextView)views.get(R.id.update_value_tv_team_value_diff)).setText(text);
	}

	@Override
	public void setTeamValueText(String text)
	{
		((TextView)views.get(R.id.update_value_tv_team_value)).setText(text);
	}

	@Override
	public void setMessageText(String text)
	{
		((TextView)views.get(R.id.update_value_tv_msg)).setText(text);
	}

	@Override
	public void setCircleColor(int color)
	{
		((ImageView)views.get(R.id.update_value_iv_circle)).setColorFilter(color);
	}

	@Override
	public void setLineUpButtonText(String text)
	{
		((TextViewPulsado)views.get(R.id.update_value_tv_alineacion)).setText(text);
	}

	@Override
	public void setAcceptButtonText(String text)
	{
		((TextViewPulsado)views.get(R.id.update_value_tv_aceptar)).setText(text);
	}

	@Override
	public void launchLineUp()
	{
		callback.launchLineUp();
	}

	@Override
	public void processStep()
	{
		callback.processStep();
	}

	@Override
	public void lockBack()
	{
		callback.lockBack();
	}

	@Override
	public void setTeamValueDifferenceTextColor(int color)
	{
		((TextView)views.get(R.id.update_value_tv_team_value_diff)).setTextColor(getResources().getColor(color));
	}
	
	/**
	 * The host screen implements these calls. closeView receives the safe layout id that this view
	 * also uses as its own id.
	 */
	public interface Callback
	{
		void closeView(int layoutIndex);
		void launchLineUp();
		void processStep();

		void lockBack();
		void unlockBack();
	}

}
