/*
 * Hosts one league banner child, either a NormalLeague or a NotNormalLeague, and swaps or reuses
 * it as the presenter directs through the LeagueBannerView calls. The caller must first call
 * update() to store the navigator, because the presenter's inflate calls pass it to a newly built
 * child. The view listens on the default EventBus from construction until onDestroyView(). A
 * delayed UpdateDelayedLeagueInfo event schedules a later update() through a handler.
 */
package com.fennenex.view.leaguebanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fennenex.busevents.league.OnLeagueBannerStatusChanged;
import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.R;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.leaguebanner.notnormalleague.NotNormalLeague;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenter;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenterImpl;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class LeagueBanner extends FrameLayout implements LeagueBannerView
{
	private LeagueBannerPresenter presenter;
	/**
	 * Holds at most one pending UPDATE message and keeps this view only through a weak reference.
	 */
	private Handler handler;
	/**
	 * Kept so delayed refreshes and later-built children can reuse the navigator from the last
	 * update() call.
	 */
	private LeagueBannerNavigator navigator;
	
	public LeagueBanner(Context context) 
	{
		super(context);
		init();
	}
	
	public LeagueBanner(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	public LeagueBanner(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Every constructor runs this, so each instance registers on the EventBus once;
	 * onDestroyView() must be called to unregister it.
	 */
	private void init()
	{
		EventBus.getDefault().register(this);
		
		this.handler = new MyHandler(this);
		this.presenter = new LeagueBannerPresenterImpl();
		this.presenter.setView(this);
	}
	
	public void update(LeagueBannerNavigator navigator)
	{
		this.navigator = navigator;
		this.presenter.update();
	}
	
	/**
	 * Only child 0 is checked, since the inflate methods keep at most one banner child; with no
	 * children getChildAt(0) is null and both checks fail.
	 */
	public void onDestroyView()
	{
		if (getChildAt(0) instanceof NotNormalLeague)
			((NotNormalLeague)getChildAt(0)).onDestroyView();
		
		if (getChildAt(0) instanceof NormalLeague)
			((NormalLeague)getChildAt(0)).onDestroyView();
		
		presenter.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void hideNotViewStubViews() 
	{
		// ViewStubs stay as they are and every other child is hidden rather than removed, so an
		// inflate call can show it again.
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			
			if (!(child instanceof ViewStub))
				child.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void inflateNormalLeagueViewsStubs() 
	{
		// An existing NormalLeague is reused, so it is not rebuilt and not given the navigator
		// again.
		if (getChildCount() > 0 && getChildAt(0) instanceof NormalLeague)
		{
			getChildAt(0).setVisibility(View.VISIBLE);
			// This view receives the event itself on the main thread, and that handler calls
			// refreshState() on the reused child.
			EventBus.getDefault().post(new OnLeagueBannerStatusChanged());
		}
		else
		{
			// Drops the other banner type, if present, so child 0 is always the banner just built.
			removeAllViews();
			
			NormalLeague normalLeagueBanner = new NormalLeague(getContext());
					
			addView(normalLeagueBanner);
			
			normalLeagueBanner.initialize(navigator);
		}
	}
	
	@Override
	public void inflateNotNormalLeagueViewsStubs() 
	{
		// Same reuse rule as the normal case, but no status event is posted.
		if (getChildCount() > 0 && getChildAt(0) instanceof NotNormalLeague)
			getChildAt(0).setVisibility(View.VISIBLE);
		else
		{
			removeAllViews();
			
			NotNormalLeague notNormalLeagueBanner = new NotNormalLeague(getContext());
					
			addView(notNormalLeagueBanner);
			
			notNormalLeagueBanner.initialize(navigator);
		}
	}
	
	public void onEventMainThread(UpdateDelayedLeagueInfo event) 
	{
		// Only one UPDATE is pending at a time; for example delays of 5000 then 1000 ms give one
		// update 5000 ms after the first event, and the second event is dropped.
		if(!handler.hasMessages(MyHandler.UPDATE))
			handler.sendMessageDelayed(handler.obtainMessage(MyHandler.UPDATE), event.getDelay());

	}
	
	public void onEventMainThread(OnLeagueBannerStatusChanged event) 
	{
        if(getChildCount() > 0 && getChildAt(0) instanceof NormalLeague)
        {
            ((NormalLeague)getChildAt(0)).refreshState();
        }
	}
	
	/**
	 * Static, so a queued message does not hold the banner; if the banner has been collected, the
	 * message does nothing.
	 */
	private static final class MyHandler extends Handler
	{
		private static final int UPDATE = 1;
		
		WeakReference<LeagueBanner> leagueBannerWeakReference;
		
		MyHandler(LeagueBanner banner)
		{
			leagueBannerWeakReference = new WeakReference<LeagueBanner>(banner);
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			if (leagueBannerWeakReference.get() == null)
				return;
			
			// Re-runs update() with the navigator that was stored earlier, so the presenter
			// refreshes again.
			leagueBannerWeakReference.get().update(leagueBannerWeakReference.get().navigator);
		}
	}

	public Button getLeagueButton()
	{
		// The id is chosen from the presenter's current league type. findViewById returns null
		// when that banner type is not inflated.
		return (Button) findViewById(presenter.isNormalLeague() ? R.id.normal_league_bt_league : R.id.not_normal_league_bt_league);
	}

	@Override
	public Context getCustomContext() 
	{
		return getContext();
	}
	
	/**
	 * Only a NormalLeague child is told of the change; an empty banner or a NotNormalLeague child
	 * ignores it.
	 */
	public void onHiddenChanged(boolean hidden)
	{
		View v = getChildAt(0);

		if (v == null)
			return;

		if (v instanceof NormalLeague)
			((NormalLeague) v).onHiddenChanged(hidden);
	}
}
