/*
 * Fragment that shows the challenges screen (rival list, league selector, history and reload
 * buttons, ad banner) as the passive view of a presenter. Android lifecycle callbacks build the
 * widgets through MatchesViewHolder, create the two list adapters and then the presenter, and
 * route every click, swipe and list callback into the presenter. The presenter calls back through
 * the MatchesView methods to fill text, images and lists, toggle the refresh spinner, open
 * dialogs, or swap to other fragments via the host interface. The adapters and view holder must
 * exist before the presenter is initialized.
 */
package com.fennenex.core.matches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.RetosHistorico;
import com.fennenex.core.challengeresult.RetosResultado;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.adapter.ChallengesAdapter;
import com.fennenex.core.matches.adapter.LeagueAdapter;
import com.fennenex.core.matches.customviews.LeagueSelector;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.presenter.MatchesPresenter;
import com.fennenex.core.matches.presenter.MatchesPresenterImpl;
import com.fennenex.core.matches.presenter.MatchesView;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.errortype.ErrorNoEnergy;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * Acts as the presenter's view, the pull-to-refresh listener and the callback target for rows of
 * the challenge list.
 */
public class Matches extends CommonFragment implements MatchesView, SwipeRefreshLayout.OnRefreshListener, ChallengesAdapter.Callback
{
	private MatchesPresenter presenter;
	private ChallengesAdapter challengesAdapter;
	private LeagueAdapter leagueAdapter;
	private MatchesViewHolder viewHolder;

	//region COMMON FRAGMENT OVERRIDEN METHODS
	public static Matches newInstance()
	{
		Matches matches = new Matches();
		return matches;
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The header is added here, in onCreateView, which runs before onActivityCreated sets the
		// adapter; on platform versions before KitKat, addHeaderView throws if called after
		// setAdapter.
		View root = inflater.inflate(R.layout.retos, container, false);

		View listHeader = Layer.inflar(getActivity(), R.layout.retos_list_header, null, false);
		listHeader.setId(LayoutIds.getInstance().getSafeLayoutId(R.id.listHeader));
		((ListView) root.findViewById(R.id.retos_lv)).addHeaderView(listHeader);

		// The holder is kept so every later view method can reach widgets without calling
		// findViewById again.
		viewHolder = new MatchesViewHolder(root);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Adapters are created before the presenter, because refreshChallenges and
		// refreshLeagueModels dereference them and would fail with a null adapter if the presenter
		// pushed data during initialize.
		setupChallengesAdapter();
		setupLeagueAdapter();
		setupSwipeRefreshLayout();
		initializePresenter();
		hookListeners();
	}
	//endregion

	//region SWIPE REFRESH LISTENER
	@Override
	public void onRefresh()
	{
		// The spinner is not stopped here; it stays on until the presenter calls hideLoading.
		presenter.onSwipeRefreshLayoutRefresh();
	}
	//endregion

	//region INIT METHODS
	private void setupChallengesAdapter()
	{
		// The fragment is passed as the adapter callback, so row taps land in
		// onFootballerButtonClick, onShieldButtonClick and onPlayChallengeButtonClick.
		challengesAdapter = new ChallengesAdapter(this);
		viewHolder.lvOpponents.setAdapter(challengesAdapter);

		boolean pauseOnScroll = true;
		boolean pauseOnFling = true;

		// Universal Image Loader pauses image loading while the list scrolls or is flung and
		// resumes when it stops, which keeps scrolling smooth.
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
		viewHolder.lvOpponents.setOnScrollListener(listener);
	}

	private void setupLeagueAdapter()
	{
		// This adapter is not attached to any view yet; showLeagueSelector attaches it to each new
		// selector, and refreshLeagueModels can fill it beforehand.
		leagueAdapter = new LeagueAdapter();
	}

	private void hookListeners()
	{
		hookReloadButtonListener();
		hookHistoryButtonListener();
		hookChangeLeagueButtonListener();
		hookLeagueShieldButtonListener();
	}

	private void hookLeagueShieldButtonListener()
	{
		viewHolder.ivLeagueShield.setOnClickListener(v -> presenter.onLeagueShieldButtonClick());
	}

	private void hookChangeLeagueButtonListener()
	{
		viewHolder.tvChangeLeague.setOnClickListener(v -> presenter.onChangeLeagueButtonClick());
	}

	private void hookHistoryButtonListener()
	{
		viewHolder.ivHistory.setOnClickListener(v -> presenter.onHistoryButtonClick());
	}

	private void hookReloadButtonListener()
	{
		viewHolder.ivReload.setOnClickListener(v -> presenter.onImageReloadButtonClick());
	}

	private void setupSwipeRefreshLayout()
	{
		viewHolder.swipeRefreshLayout.setColorSchemeColors(
				ResourcesCompat.getColor(getResources(), android.R.color.holo_blue_bright, null),
				ResourcesCompat.getColor(getResources(), android.R.color.holo_green_light, null),
				ResourcesCompat.getColor(getResources(), android.R.color.holo_orange_light, null),
				ResourcesCompat.getColor(getResources(), android.R.color.holo_red_light, null)
		);
		viewHolder.swipeRefreshLayout.setOnRefreshListener(this);
	}

	private void initializePresenter()
	{
		presenter = new MatchesPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}
	//endregion

	//region MATCHES VIEW IMPLEMENTATION
	@Override
	public void showLoading()
	{
		// The base loading behaviour runs first, then the pull-to-refresh spinner is shown too, so
		// a load started from code also shows the swipe indicator.
		super.showLoading();

		viewHolder.swipeRefreshLayout.setRefreshing(true);
	}

	@Override
	public void hideLoading()
	{
		super.hideLoading();

		viewHolder.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void launchHistory()
	{
		miInterfaz.cambiarDeFragment(new RetosHistorico());
	}

	@Override
	public void setSectionTitle(String title)
	{
		viewHolder.tvSectionTitle.setText(title);
	}

	@Override
	public void setChangeLeagueButtonText(String text)
	{
		viewHolder.tvChangeLeague.setText(text);
	}

	@Override
	public void setHistoryButtonText(String text)
	{
		viewHolder.tvHistory.setText(text);
	}

	@Override
	public void loadAd(AdLocation adLocation)
	{
		viewHolder.fmBanner.loadAd(adLocation);
	}

	@Override
	public void loadUserShieldImage(String imageUrl)
	{
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, viewHolder.ivUserShield);
	}

	@Override
	public void loadHistoryButtonTint()
	{
		ImageUtils.setTint(viewHolder.ivHistory,
				R.drawable.btn_menuback_historial,
				R.drawable.btn_menuback_historial_mask);
	}

	@Override
	public void showHistoryButton()
	{
		viewHolder.rlHistoryLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUserTeamName(String name)
	{
		viewHolder.tvUserTeamName.setText(name);
	}

	@Override
	public void loadOpponentShieldImage(String imageUrl)
	{
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, viewHolder.ivOpponentShield);
	}

	@Override
	public void setOpponentTeamName(String name)
	{
		viewHolder.tvOpponentTeamName.setText(name);
	}

	@Override
	public void refreshChallenges(List<Challenge> challenges)
	{
		// The list is handed to the adapter as given; this class does no filtering or sorting.
		challengesAdapter.refreshChallenges(challenges);
	}

	@Override
	public void onFootballerButtonClick(Footballer footballer, int teamId)
	{
		FichaJugador player = new FichaJugador();

		Bundle args = new Bundle();
		args.putSerializable("JUGADOR_VALUE", footballer);
		// The footballer is always marked as belonging to the user here, whatever team id is
		// passed.
		args.putBoolean("extra_is_mine", true);
		args.putInt("extra_id_franquicia", teamId);

		player.setArguments(args);
		miInterfaz.cambiarDeFragment(player);
	}

	@Override
	public void onShieldButtonClick(int idFranquicia, int idUsuario, String url)
	{
		FichaEquipo team = new FichaEquipo();

		Bundle args = new Bundle();
		args.putBoolean("rival", true);
		args.putInt("id_franquicia", idUsuario);
		args.putInt("id", idFranquicia);
		args.putString("server", url);

		team.setArguments(args);
		miInterfaz.cambiarDeFragment(team);
	}

	@Override
	public void onPlayChallengeButtonClick(int challengeId) {
		presenter.onPlayChallengeButtonClick(challengeId);
	}

	@Override
	public void launchChallengeResult(String result) {
		RetosResultado challengeResult = new RetosResultado();

		Bundle args = new Bundle();
		args.putString("data", result);

		challengeResult.setArguments(args);
		miInterfaz.cambiarDeFragment(challengeResult);
	}

	@Override
	public void showFriendWithDifferentLevelDialog(
			Challenge challenge,
			int userLevel,
			String dialogText,
			CoachEmployee coach,
			String okButtonText) {

		// A fresh dialog is built on each call; the OK action closes it before forwarding the same
		// challenge and user level to the presenter, so the presenter decides what happens next.
		DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		BasicBuilder dialog = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		dialog.setEmployeeImage(coach);
		dialog.setMessage(dialogText);
		dialog.setOKButton(okButtonText, v ->
		{
			dialog.dismiss();
			presenter.onFriendWithDifferentLevelAcceptButtonClick(challenge, userLevel);
		});
		dialog.setCancelButton(null, null);
		dialog.show();
	}

	@Override
	public void showErrorNotEnoughEnergy() {
		new ErrorNoEnergy(miInterfaz).process();
	}

	@Override
	public void showLeagueSelector()
	{
		// A new selector is created per call but shares the long-lived league adapter, so it shows
		// whatever models were last passed to refreshLeagueModels.
		LeagueSelector leagueSelector = new LeagueSelector(getActivity());
		leagueSelector.setAdapter(leagueAdapter);
		leagueSelector.setCallback(position ->
		{
			// The selector is closed first, then the tapped position is mapped back to its
			// LeagueModel through the adapter before the presenter is told.
			leagueSelector.close();
			LeagueModel leagueModel = leagueAdapter.getItem(position);
			presenter.onLeagueSelectorLeagueSelected(leagueModel);
		});
		leagueSelector.show();
	}

	@Override
	public void refreshLeagueModels(List<LeagueModel> leagueModels)
	{
		leagueAdapter.refresh(leagueModels);
	}

	@Override
	public void launchMatchesTutorial(SequenceType sequenceType) {
		// A null sequence type opens the manager's default tutorial fragment; any non-null value
		// opens the MATCHES sequence.
		CommonFragment commonFragment = (sequenceType == null)
				? TutorialManager.getInstance().getTutorialFragment()
				: TutorialManager.getInstance().getTutorialFragment(SequenceType.MATCHES);
		miInterfaz.cambiarDeFragment(commonFragment);
	}

	@Override
	public void doLoginInFacebook()
	{
		// Assumes the host activity is MainActivity; any other host makes this cast throw
		// ClassCastException.
		MainActivity activity = (MainActivity) getActivity();
		activity.getFacebookManager().loginWithCallback(getActivity(), new FacebookManager.GenericCallback()
		{
			@Override
			public void onSuccess(Object object)
			{
				// The login result object is discarded; the presenter only learns whether the
				// login succeeded or failed.
				presenter.onLoginInFacebookSuccess();
			}

			@Override
			public void onError()
			{
				presenter.onLoginInFacebookError();
			}
		});
	}

	//endregion
}
