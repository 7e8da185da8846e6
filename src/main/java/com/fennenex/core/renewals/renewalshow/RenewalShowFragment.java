/*
 * Shows a contract renewal for one footballer as a layer held by miInterfaz, and acts as the view
 * half of a presenter pair. The renewal layout is inflated and given to miInterfaz as a layer,
 * while the fragment returns a separate vacio layout as its own view. The layer's id ties together
 * the full-screen check, back locking and removal. Once the activity exists, it builds the
 * presenter from the serialized player. The presenter then pushes colors, texts and images through
 * the view methods, and the entry animation tells the presenter when scene A appears.
 */
package com.fennenex.core.renewals.renewalshow;

import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.renewals.renewalshow.presenter.RenewalShowFragmentPresenter;
import com.fennenex.core.renewals.renewalshow.presenter.RenewalShowFragmentPresenterImpl;
import com.fennenex.core.renewals.renewalshow.presenter.RenewalShowFragmentView;
import com.fennenex.data.agents.Agent;
import com.fennenex.data.agents.AgentsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.LayoutIds;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RenewalShowFragment extends CommonFragment implements RenewalShowFragmentView {

	/**
	 * Bundle key under which newInstance stores the player and obtainPlayer reads it back.
	 */
	private static final String ARG_PLAYER = "arg_player";

	/**
	 * Fragments must be built through this factory: obtainPlayer reads the player from the
	 * arguments set here, so a fragment created another way has no arguments to read.
	 */
	public static RenewalShowFragment newInstance(Footballer player) {
		final RenewalShowFragment fragment = new RenewalShowFragment();
		final Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_PLAYER, player);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * Id given to the layer's root view, set in onCreateView and used afterwards to find and
	 * remove that layer, so it must not change while the layer is shown.
	 */
	private int safeLayoutId;
	private RenewalShowFragmentPresenter presenter;

	private RenewalShowFragmentViewHolder viewHolder;

	/**
	 * Counts as full screen exactly while miInterfaz still holds a layer with safeLayoutId.
	 */
	@Override public boolean isFullScreenFragment() {
		return miInterfaz.getLayerById(safeLayoutId) != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Obtained before inflation and then applied to the root view, so the layer can later be
		// looked up by this same id.
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.renewalshow);

		final View rootView = inflater.inflate(R.layout.renewalshow, container, false);
		rootView.setId(safeLayoutId);
		// The holder keeps references to the layer's views and every view method below writes
		// through it, so none of them may run before this line.
		viewHolder = new RenewalShowFragmentViewHolder((ViewGroup) rootView);

		miInterfaz.setLayer(rootView);
		// The renewal layout lives in the layer, not in the fragment; the fragment's own view is a
		// separate inflation of the vacio layout.
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: the presenter is created here and must exist before initialize is called
		// and before the animation callback can reach it.
		initializeFragment();

		presenter.initialize();

		// The callback fires once scene A is revealed, about 1300 ms after this call (a 300 ms
		// fade plus a 1000 ms delay in the holder).
		viewHolder.animate(() -> presenter.onSceneAEntered());
	}

	private void initializeFragment() {
		final Footballer player = obtainPlayer();

		presenter = new RenewalShowFragmentPresenterImpl(player);
		presenter.setView(this);

		hookListener();
	}

	/**
	 * The continue button sits on scene B; the click is only forwarded, and the presenter decides
	 * what follows.
	 */
	private void hookListener() {
		viewHolder.sceneBViewHolder.tvpContinue.setOnClickListener(view -> {
			presenter.onContinueButtonClick();
		});
	}

	private Footballer obtainPlayer() {
		// The cast is needed because the bundle returns a Serializable; the value is the one
		// newInstance stored under ARG_PLAYER.
		return (Footballer) getArguments().getSerializable(ARG_PLAYER);
	}

	@Override
	public void onDestroyView() {
		// After the layer is removed, isBackLocked and isFullScreenFragment return false, since
		// both only check whether the layer is present.
		miInterfaz.removeLayerById(safeLayoutId);
		super.onDestroyView();
	}

	@Override
	public boolean isBackLocked() {
		// Bloqueamos el bot√≥n si la capa sigue visible.
		return miInterfaz.getLayerById(safeLayoutId) != null;
	}

	@Override
	public void loadBackgroundColor(int color) {
		viewHolder.vBackground.setBackgroundColor(color);
	}

	@Override
	public void loadShieldImage(String imageUrl) {
		// The same shield URL fills both the main shield and the shield on scene B's panel.
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivShield);
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.sceneBViewHolder.ivPanelShield);
	}

	@Override
	public void loadTeamNameBackgroundColor(int color) {
		viewHolder.sceneAViewHolder.tvTeamName.setBackgroundColor(color);
	}

	@Override
	public void setTeamNameText(String teamName) {
		viewHolder.sceneAViewHolder.tvTeamName.setText(teamName);
	}

	@Override
	public void loadContractGradientColor(int color) {
		// MULTIPLY multiplies each pixel of the gradient image by the color, tinting it while
		// keeping its light and dark areas.
		viewHolder.sceneAViewHolder.ivContractGradient.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public void loadPlayerBackgroundImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.sceneAViewHolder.ivPlayerBackground);
	}

	@Override
	public void loadPlayer(Footballer player) {
		viewHolder.sceneAViewHolder.playerView.drawPlayer(player);
	}

	@Override
	public void loadPlayerShieldImage(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.sceneAViewHolder.ivPlayerShield);
	}

	@Override
	public void loadPlayerPositionColors(int color) {
		viewHolder.sceneAViewHolder.tvPlayerPosition.setBackgroundColor(color);
	}

	@Override
	public void setPlayerPosition(String position) {
		viewHolder.sceneAViewHolder.tvPlayerPosition.setText(position);
	}

	@Override
	public void setPlayerName(String name) {
		viewHolder.sceneAViewHolder.tvPlayerName.setText(name);
	}

	@Override
	public void setRenewalTitle(String title) {
		viewHolder.sceneAViewHolder.tvRenewalTitle.setText(title);
	}

	@Override
	public void loadAgentImage(int agentId) {
		viewHolder.sceneAViewHolder.ivAgent.setImageResource(getAgentImageResid(agentId));
	}

	/**
	 * Resolves a drawable by name: the agent's resource name is looked up among drawables in this
	 * app's package, and getIdentifier returns 0 when no drawable has that name.
	 */
	private int getAgentImageResid(int agentId) {
		final Agent agent = AgentsManager.getInstance().getAgent(agentId);
		return getResources().getIdentifier(agent.getImageResName(2), "drawable",
				getActivity().getPackageName());
	}

	@Override
	public void loadAgentDaysImage(int daysLeftToRenegotiate) {
		viewHolder.sceneAViewHolder.ivDays.setImageResource(getAgentDaysImageResid(daysLeftToRenegotiate));
	}

	/**
	 * Same name-to-drawable lookup as getAgentImageResid, but using the agent's days image name;
	 * the agent is fetched with the value passed in.
	 */
	private int getAgentDaysImageResid(int daysLeftToRenegotiate) {
		final Agent agent = AgentsManager.getInstance().getAgent(daysLeftToRenegotiate);
		return getResources().getIdentifier(agent.getDaysImagesResName(), "drawable",
				getActivity().getPackageName());
	}

	@Override
	public void setSignatureText(String signatureMessage) {
		viewHolder.sceneAViewHolder.tvSignature.setText(signatureMessage);
	}

	@Override
	public void startSignatureAnimation() {
		// The drawable on ivSignature must be an AnimationDrawable or this cast fails; one-shot
		// plays the frames once and stays on the last one.
		final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.sceneAViewHolder.ivSignature.getDrawable();
		animationDrawable.setOneShot(true);
		animationDrawable.start();
	}

	@Override
	public void setSceneBDisplayTitleText(String displayTitle) {
		viewHolder.sceneBViewHolder.tvDisplayTitle.setText(displayTitle);
	}

	@Override
	public void setSceneBPlayerName(String playerName) {
		viewHolder.sceneBViewHolder.tvDisplayPlayerName.setText(playerName);
	}

	@Override
	public void loadSceneBAgentImage(int agentId) {
		viewHolder.sceneBViewHolder.ivAgent.setImageResource(getAgentImageResid(agentId));
	}

	@Override
	public void loadSceneBPlayer(Footballer player) {
		viewHolder.sceneBViewHolder.playerView.drawPlayer(player);
	}

	@Override
	public void setSceneBDescriptionText(String description) {
		viewHolder.sceneBViewHolder.tvDescription.setText(description);
	}

	@Override
	public void setSceneBContinueButtonText(String buttonText) {
		viewHolder.sceneBViewHolder.tvpContinue.setText(buttonText);
	}

	@Override
	public void closeFragment() {
		miInterfaz.finishFragment();
	}
}
