/*
 * Tutorial overlay for the free agents sequence. It builds its presenter, then serves the
 * presenter's requests to aim an arrow image at the free agents button on the transfers screen and
 * at the first agent's buy button. A touch view is resized over each target and forwards touches
 * to the real control, so the user acts on the underlying screen. A completed tap on the free
 * agents button and a purchase event from the bus are reported back so the presenter can advance.
 */
package com.fennenex.core.tutorial.freeagents;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.busevents.tutorial.OnLimitedFreeAgentPurchased;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsPresenter;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsPresenterImpl;
import com.fennenex.core.tutorial.freeagents.presenter.TutorialFreeAgentsView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.view.button.Button;

public class TutorialFreeAgents extends TutorialBase implements TutorialFreeAgentsView 
{
	private TutorialFreeAgentsPresenter presenter;
	
	
	/**
	 * The flag travels in the fragment arguments, so it survives recreation; onActivityCreated
	 * reads it back.
	 */
	public static TutorialFreeAgents newInstance(boolean hasToUnlock)
	{		
		TutorialFreeAgents tutorial = new TutorialFreeAgents();
		Bundle args = new Bundle();
		args.putBoolean("hasToUnlock", hasToUnlock);
		tutorial.setArguments(args);
		
		return tutorial;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		if (vw == null) return;
		
		Bundle arguments = getArguments();
		// When unlocking, the manager is switched to the free agents sequence and its minimum
		// level is set to -1, both before the presenter is built and initialized.
		if (arguments != null && arguments.getBoolean("hasToUnlock"))
		{		
			TutorialManager.getInstance().moveToSequence(SequenceType.FREE_AGENTS);
			TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
		}
		
		// setView must come before initialize, because the presenter's initialize casts the stored
		// base view to the free agents view.
		presenter = new TutorialFreeAgentsPresenterImpl(this);
		presenter.setView(this);
		super.setTutorialBasePresenter(presenter);
		presenter.initialize();
	}
	
	
	@Override
	public void moveArrowToFreeAgents()
	{
		View view = miInterfaz.getFragmentByTag(Transfers.class.getName()).getView();
		
		if (view == null) 
		{
			presenter.onTutorialException();
			return;
		}
		
		final Button btFreeAgents = (Button)view.findViewById(R.id.transfer_bt_direct_buy);
		
		// Deferred with post so the arrow and button sizes are read on a later UI pass. The
		// arrow's bottom sits at the button's top and the arrow is centred horizontally: a button
		// at x 300 with width 200 and an arrow of width 40 give x 380.
		btFreeAgents.post(new Runnable() {
			public void run() 
			{
				if (btFreeAgents == null)
				{
					presenter.onTutorialException();
					return;
				}
			
				View ivAction = vw.get(R.id.tutorial_employee_iv_action_arrow);
				
				int acarr = ivAction.getMeasuredWidth();
				int alarr = ivAction.getMeasuredHeight();
				int afree = btFreeAgents.getMeasuredWidth();
				
				int[] coords = new int[2];
				btFreeAgents.getLocationOnScreen(coords);
				
				ivAction.setY(coords[1] - alarr);
				ivAction.setX(coords[0] + afree/2 - acarr/2);
			}
		});
	}
	
	
	@Override
	public void configFreeAgentsButton()
	{
		final Transfers transfers = (Transfers)miInterfaz.getFragmentByTag(Transfers.class.getName());
		final View transfersView = transfers.getView();
		
		if (transfersView == null) return;
		
		transfersView.post(new Runnable() {
			@Override
			public void run() 
			{
				View touch = vw.get(R.id.tutorial_employee_touch);
				Button btFreeAgents = (Button)transfersView.findViewById(R.id.transfer_bt_direct_buy);
				resizeTouchViewToViewSize(touch, btFreeAgents);
				hookFreeAgentsButtonListener(touch, btFreeAgents);
			}
		});
	}
	
	
	private void hookFreeAgentsButtonListener(View touch, final Button btFreeAgents)
	{
		touch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Every touch is forwarded to the real button; the result of dispatching the
				// release becomes the flag sent to the presenter.
				boolean werePerformedCorrectly = btFreeAgents.dispatchTouchEvent(event);
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Rect bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					// Event coordinates are relative to the overlay, so adding its left and top
					// maps them into the same parent coordinates as bounds. For example, an
					// overlay at (100,200) sized 50x40 with a release at (30,10) gives (130,210),
					// which is inside, so the click is reported. Returning true keeps the rest of
					// the gesture coming here.
					if (bounds.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY()))
					{
						presenter.onFreeAgentsClicked(werePerformedCorrectly);
					}
				}
				
				return true;
			}
		});
	}
	
	
	@Override
	public void moveArrowToFirstAgentPurchaseButton()
	{
		View view = ((FreeAgents)miInterfaz.getFragmentByTag(FreeAgents.class.getName())).getView();
		
		if (view == null) 
		{
			presenter.onTutorialException();
			return;
		}
		
		final RecyclerView freeAgentList = (RecyclerView)view.findViewById(R.id.freeAgentList);
		// An empty list leaves no row to point at, so the tutorial is failed through the presenter
		// instead.
		if (freeAgentList.getChildCount() == 0)
		{
			presenter.onTutorialException();
			return;
		}
		final View firstAgent = freeAgentList.getChildAt(0);
		
		final View buyingButton = firstAgent.findViewById(R.id.item_subastas_tv_comprar);
		
		int[] coords = {0,0};
		buyingButton.getLocationOnScreen(coords);
		
		final View ivAction = vw.get(R.id.tutorial_employee_iv_action_arrow);
		
		// measure(0, 0) uses an unspecified spec so the arrow reports its own preferred size,
		// since this runs immediately rather than after a post.
		ivAction.measure(0, 0);
		int afree = buyingButton.getWidth();
		int acarr = ivAction.getMeasuredWidth();
		int alarr = ivAction.getMeasuredHeight();
		
		ivAction.setX(coords[0] + afree/2 - acarr/2);
		ivAction.setY(coords[1] - alarr);
	}
	
	
	@Override
	public void loadFirstAgentInfo()
	{
		FreeAgents freeAgents = (FreeAgents)miInterfaz.getFragmentByTag(FreeAgents.class.getName());	
		if (freeAgents == null)
		{
			presenter.onTutorialException();
			return;
		}
		
		// Stored on the manager singleton; the presenter reads it right after to put the agent's
		// name into a step's text.
		AgentInfo agentInfo = freeAgents.getFirstAgentInfo();
		TutorialManager.getInstance().setAgentInfo(agentInfo);
	}
	
	
	@Override
	public void configFirstAgentPurchaseButton()
	{
		final FreeAgents freeAgents = (FreeAgents)miInterfaz.getFragmentByTag(FreeAgents.class.getName());	
		final View freeAgentsView = freeAgents.getView();
		
		if (freeAgentsView == null) return;
		
		freeAgentsView.post(new Runnable() {
			@Override
			public void run() 
			{
				View touch = vw.get(R.id.tutorial_employee_touch);
				RecyclerView freeAgentList = (RecyclerView)freeAgentsView.findViewById(R.id.freeAgentList);
				
				// Unlike moveArrowToFirstAgentPurchaseButton, an empty list here returns silently
				// without failing the tutorial.
				if (freeAgentList.getChildCount() == 0) return;
				
				View firstAgent = freeAgentList.getChildAt(0);
				View btBuy = firstAgent.findViewById(R.id.item_subastas_tv_comprar);
				
				resizeTouchViewToViewSize(touch, btBuy);
				hookFirstAgentPurchaseButtonListener(touch, btBuy);
			}
		});
	}
	
	
	@SuppressWarnings("unused")
	public void onEvent(OnLimitedFreeAgentPurchased event)
	{
		presenter.onAgentPurchased();
	}
	
	
	private void hookFirstAgentPurchaseButtonListener(View touch, final View btBuy)
	{
		touch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				btBuy.dispatchTouchEvent(event);
				
				return true;
			}
		});
	}
	
	
	@Override
	public boolean hasToMoveArrowToTransfers()
	{
		Fragment currentFragment = getCurrentNonTutorialFragment();
		
		// True unless the current screen is transfers or free agents, since either one means the
		// transfers tab step is already met.
		return !((currentFragment instanceof Transfers) 
				|| (currentFragment instanceof FreeAgents));
	}
	
	
	@Override
	public boolean hasToMoveArrowToFreeAgents()
	{
		return !(getCurrentNonTutorialFragment() instanceof FreeAgents);
	}
}
