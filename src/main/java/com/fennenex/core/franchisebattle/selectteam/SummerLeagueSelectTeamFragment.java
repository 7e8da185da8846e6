/*
 * Full-screen fragment where the user picks a team for the franchise battle, acting as the passive
 * view of its presenter. onCreateView inflates the layout and binds the views, then
 * onActivityCreated builds the presenter and adapter, attaches the list and wires the clicks. Row
 * taps reach presenter.onItemClick through the adapter callback, and the presenter answers by
 * calling the setters and show/hide methods below. Once showTeamSelectedSection runs, the confirm
 * button stops confirming and opens the league home instead.
 */
package com.fennenex.core.franchisebattle.selectteam;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.home.SummerLeagueHome;
import com.fennenex.core.franchisebattle.model.FranchiseBattle;
import com.fennenex.core.franchisebattle.selectteam.adapter.SummerLeagueSelectTeamAdapter;
import com.fennenex.core.franchisebattle.selectteam.adapter.SummerLeagueSelectTeamItemViewHolder;
import com.fennenex.core.franchisebattle.selectteam.presenter.SummerLeagueSelectTeamFragmentPresenter;
import com.fennenex.core.franchisebattle.selectteam.presenter.SummerLeagueSelectTeamFragmentPresenterImpl;
import com.fennenex.core.franchisebattle.selectteam.presenter.SummerLeagueSelectTeamFragmentView;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.List;

public class SummerLeagueSelectTeamFragment extends CommonFragment implements FranchiseBattle, SummerLeagueSelectTeamFragmentView
{
	private SummerLeagueSelectTeamFragmentViewHolder viewHolder;
	private SummerLeagueSelectTeamFragmentPresenter presenter;
	private SummerLeagueSelectTeamAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		View inflatedView = inflater.inflate(R.layout.summer_league_select_team, container, false);
		viewHolder = new SummerLeagueSelectTeamFragmentViewHolder(inflatedView);

		return inflatedView;
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Order matters: viewHolder was set in onCreateView, and hookEvents needs the presenter
		// that initializeFragment creates.
		initializeFragment();
		configureRecyclerView();
		hookEvents();
	}

	private void initializeFragment()
	{
		presenter = new SummerLeagueSelectTeamFragmentPresenterImpl();
		// The method reference binds to this presenter instance, so item clicks reach it directly.
		final SummerLeagueSelectTeamItemViewHolder.Callback callback = presenter::onItemClick;
		adapter = new SummerLeagueSelectTeamAdapter(callback);
		// setView comes before initialize so the presenter has a view to call, and the adapter
		// already exists, so an early refreshItems does not hit a null field.
		presenter.setView(this);
		presenter.initialize();
	}

	private void configureRecyclerView()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		viewHolder.rvTeams.setLayoutManager(layoutManager);
		viewHolder.rvTeams.setAdapter(adapter);
	}

	private void hookEvents()
	{
		viewHolder.ivClose.setOnClickListener(l -> miInterfaz.finishFragment());
		// Cancel and confirm only forward to the presenter; showTeamSelectedSection later replaces
		// the confirm listener.
		viewHolder.ivCancel.setOnClickListener(l -> presenter.onCancelConfirmationClick());
		viewHolder.ivConfirm.setOnClickListener(l -> presenter.onSelectTeamConfirmed());
	}

	private void goToSummerLeagueHome()
	{
		CommonFragment summerLeagueHome = new SummerLeagueHome();
		miInterfaz.cambiarDeFragment(summerLeagueHome,true);
	}

	@Override
	public void setWelcomeText(final String welcomeText)
	{
		viewHolder.tvWelcome.setText(welcomeText);
	}

	@Override
	public void setTitleText(final String titleText)
	{
		viewHolder.tvTitle.setText(titleText);
	}

	@Override
	public void setSubtitleText(final String subtitleText)
	{
		viewHolder.tvSubtitle.setText(subtitleText);
	}

	@Override
	public void setCancelButtonText(final String cancelButtonText)
	{
		viewHolder.tvCancel.setText(cancelButtonText);
	}

	@Override
	public void setConfirmButtonText(final String confirmButtonText)
	{
		// This setter and the other runOnUiThread ones may be called off the main thread, while
		// setters without it touch views directly and must run on the main thread. requireActivity
		// throws IllegalStateException if the fragment is detached.
		requireActivity().runOnUiThread(() -> {
			viewHolder.tvConfirm.setText(confirmButtonText);
		});
	}

	@Override
	public void setSelectedSubtitleText(final String selectedSubtitleText)
	{
		viewHolder.tvSelectedSubtitle.setText(selectedSubtitleText);
	}

	@Override
	public void setSelectedTitleText(final String selectedTitleText)
	{
		requireActivity().runOnUiThread(() -> {
			viewHolder.tvSelectedTitle.setText(selectedTitleText);
		});
	}

	@Override
	public void setSelectedTeamSure(final String selectedTeamSureText)
	{
		requireActivity().runOnUiThread(() -> {
			viewHolder.tvSelectedTeamSure.setText(selectedTeamSureText);
		});
	}

	@Override
	public void setEventImage(final String eventImageURL)
	{
		// The URL goes unchanged to the shared image downloader, which loads it into ivEvent.
		ImageDownloaderProvider.get().setImageCache(eventImageURL, viewHolder.ivEvent);
	}

	@Override
	public void refreshItems(List<Equipo> equipos)
	{
		// The list is passed straight to the adapter without being copied here.
		adapter.refreshItems(equipos);
	}

	@Override
	public void showSelectionTeamSection()
	{
		viewHolder.tvSubtitle.setVisibility(View.VISIBLE);
		viewHolder.rvTeams.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSelectionTeamSection()
	{
		viewHolder.tvSubtitle.setVisibility(View.GONE);
		viewHolder.rvTeams.setVisibility(View.GONE);
	}

	@Override
	public void showConfirmationSection()
	{
		// Shows both confirmation button frames together with the selected team texts;
		// hideConfirmationSection mirrors it exactly.
		viewHolder.ivTeamSelected.setVisibility(View.VISIBLE);
		viewHolder.tvSelectedSubtitle.setVisibility(View.VISIBLE);
		viewHolder.tvSelectedTitle.setVisibility(View.VISIBLE);
		viewHolder.tvSelectedTeamSure.setVisibility(View.VISIBLE);
		viewHolder.flCancel.setVisibility(View.VISIBLE);
		viewHolder.flAccept.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideConfirmationSection()
	{
		viewHolder.ivTeamSelected.setVisibility(View.GONE);
		viewHolder.tvSelectedSubtitle.setVisibility(View.GONE);
		viewHolder.tvSelectedTitle.setVisibility(View.GONE);
		viewHolder.tvSelectedTeamSure.setVisibility(View.GONE);
		viewHolder.flCancel.setVisibility(View.GONE);
		viewHolder.flAccept.setVisibility(View.GONE);
	}

	@Override
	public void tintAcceptConfirmationButton(final int franchiseId)
	{
		// With DST_ATOP the drawable's own pixels stay on top, and the franchise colour shows
		// through its transparent areas.
		DrawableCompat.setTintMode(viewHolder.ivConfirm.getDrawable(), PorterDuff.Mode.DST_ATOP);
		DrawableCompat.setTint(viewHolder.ivConfirm.getDrawable(), Functions.getPersonalizedColor(franchiseId));
	}

	@Override
	public void loadSelectedTeamShield(final int teamId)
	{
		// Shield file names follow a fixed pattern: teamId 7 becomes battle_flag_7.png, which
		// Config.cdn resolves to a full URL.
		ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + teamId + ".png"), viewHolder.ivTeamSelected);
	}

	@Override
	public void showTeamSelectedSection()
	{
		requireActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				viewHolder.tvSelectedSubtitle.setVisibility(View.GONE);
				viewHolder.flCancel.setVisibility(View.GONE);
				// Replacing the listener drops the earlier onSelectTeamConfirmed call, so a second
				// tap navigates instead of confirming again.
				viewHolder.ivConfirm.setOnClickListener((view) ->
				{
					goToSummerLeagueHome();
				});
			}
		});
	}

	@Override
	public Handler getHandler()
	{
		// Uses the confirm label's Handler; View.getHandler returns null while that view is not
		// attached to a window.
		return viewHolder.tvConfirm.getHandler();
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return true;
	}
}
