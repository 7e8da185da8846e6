/*
 * Full-screen overlay for getting franchise battle tickets through a buy button or a video button.
 * It follows a view/presenter split: this fragment only renders what the presenter asks for and
 * forwards taps, while the presenter decides the texts and which button groups are visible. Views
 * are looked up once in onCreateView through the view holder. In onActivityCreated the presenter
 * is created with the host activity's ad object and bound to this fragment.
 */
package com.fennenex.core.franchisebattle.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fennenex.ads.fmads.FMAds;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.tickets.presenter.FranchiseBattleTicketsFragmentPresenter;
import com.fennenex.core.franchisebattle.tickets.presenter.FranchiseBattleTicketsFragmentPresenterImpl;
import com.fennenex.core.franchisebattle.tickets.presenter.FranchiseBattleTicketsFragmentView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

public class FranchiseBattleTicketsFragment extends CommonFragment implements
		FranchiseBattleTicketsFragmentView, FranchiseBattle
{
	//region PROPERTIES
	private FranchiseBattleTicketsFragmentPresenter presenter;
	/**
	 * The holder is set in onCreateView, so view methods must not run before the layout is
	 * inflated.
	 */
	private FranchiseBattleTicketsFragmentViewHolder viewHolder;
	//endregion

	//region BUILDER
	public static FranchiseBattleTicketsFragment newInstance()
	{
		// No arguments are passed; all state comes from the presenter and shared managers.
		return new FranchiseBattleTicketsFragment();
	}
	//endregion

	//region ON CREATE VIEW
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		// The final false lets the fragment framework attach the layout, instead of adding it to
		// the container here.
		View layout = inflater.inflate(R.layout.franchise_battle_tickets, container, false);
		viewHolder = new FranchiseBattleTicketsFragmentViewHolder(layout);
		return layout;
	}
	//endregion

	//region ON ACTIVITY CREATED
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Order matters: the presenter must exist and hold this view before initialize runs, and
		// listeners are hooked last because their lambdas call the presenter.
		initializeFragment();
		presenter.initialize();
		hookListeners();
	}
	//endregion

	//region INITIALIZERS

	//region HOOK LISTENERS
	private void hookListeners()
	{
		// Each listener only forwards the tap, leaving every decision to the presenter.
		viewHolder.ivClose.setOnClickListener(v -> presenter.onCloseButtonClick());
		viewHolder.vBuyButton.setOnClickListener(v -> presenter.onBuyButtonClick());
		viewHolder.vVideoButton.setOnClickListener(v -> presenter.onVideoButtonClick());
	}
	//endregion

	//region INITIALIZE FRAGMENT
	private void initializeFragment()
	{
		// obtainMainAds returns null when the fragment has no context, so the presenter can
		// receive a null ads object.
		presenter = new FranchiseBattleTicketsFragmentPresenterImpl(obtainMainAds());
		presenter.setView(this);
	}
	//endregion

	private FMAds obtainMainAds()
	{
		if(getContext() == null)
			return null;

		// This assumes the host interface is a MainActivity; any other host throws
		// ClassCastException here.
		return ((MainActivity) miInterfaz).getFMAds();
	}

	//endregion

	//region VIEW IMPLEMENTATION
	@Override
	public void loadEmployeeImage()
	{
		// The image comes from the executive held by the shared employee manager, not from
		// fragment state.
		ImageDownloaderProvider.get().setImageMainSectionEmployee(viewHolder.ivEmployee, FMEmployeeManager.getInstance().getExecutive());
	}

	@Override
	public void closeFragment()
	{
		// Closing is delegated to the host, which removes this fragment.
		miInterfaz.finishFragment();
	}

	@Override
	public void setTitleText(String text)
	{
		viewHolder.tvTitle.setText(text);
	}

	@Override
	public void setDescriptionText(String text)
	{
		viewHolder.tvDescription.setText(text);
	}

	@Override
	public void loadNoMoreTickets()
	{
		// Hiding both groups removes every way to get tickets from this screen; loadMoreTickets
		// shows both again.
		viewHolder.groupBuyButton.setVisibility(View.GONE);
		viewHolder.groupVideoButton.setVisibility(View.GONE);
	}

	@Override
	public void loadMoreTickets()
	{
		viewHolder.groupBuyButton.setVisibility(View.VISIBLE);
		viewHolder.groupVideoButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setAvailableTicketsPerCoinsText(String text)
	{
		viewHolder.tvTickets.setText(text);
	}

	@Override
	public void setBuyText(String text)
	{
		viewHolder.tvBuy.setText(text);
	}

	@Override
	public void setBuyCostText(String text)
	{
		viewHolder.tvBuyCost.setText(text);
	}

	@Override
	public void setVideoText(String text)
	{
		viewHolder.tvVideo.setText(text);
	}

	@Override
	public void setAvailableTicketsPerVideoText(String text)
	{
		viewHolder.tvTicket.setText(text);
	}

	/**
	 * Shows or hides only the video group, leaving the buy group as it is.
	 */
	@Override
	public void showVideoButton()
	{
		viewHolder.groupVideoButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideVideoButton()
	{
		viewHolder.groupVideoButton.setVisibility(View.GONE);
	}

	@Override
	public void showVideoErrorDialog(String error_title, String error_message)
	{
		// The error is shown through the host's info dialog, using only the message.
		miInterfaz.showInfoDialog(error_message);
	}

	@Override
	public boolean hasTransparencies()
	{
		// Both flags are fixed to true for this fragment, whatever its state.
		return true;
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return true;
	}
	//endregion
}
