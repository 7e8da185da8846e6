/*
 * Shows a preview of one job as a full-screen layer and acts as the passive view for a presenter
 * that fills it in. newInstance puts the Job in the arguments bundle; onActivityCreated reads it
 * back, inflates the inc_job_preview layer, and only if that worked builds the presenter,
 * registers this fragment as its view, initializes it and wires the click listeners. The presenter
 * then calls the many setters, which all look up widgets through the shared vw holder. Bonus rows
 * are appended to one container and addressed by position. Change rows live in a layout swapped
 * into the basic container. closeFragment removes the layer by the id it was given at inflation.
 */
package com.fennenex.core.jobs.jobpreview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenter;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenterImpl;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewView;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JobPreview extends CommonFragment implements JobPreviewView {

    /**
     * Bundle key shared by newInstance, which writes the job, and getJob, which reads it back.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    /**
     * Widget lookup for the inflated layer root. It is null when inflation failed; every view
     * setter dereferences it without a check, so they rely on the presenter being created only
     * after a successful inflateView.
     */
    private Views vw;
    /**
     * Created in onActivityCreated only when inflation succeeded; the click lambdas call it, which
     * is why listeners are hooked after it is assigned.
     */
    private JobPreviewPresenter presenter;
    /**
     * Id derived from the layout resource, stamped on the layer root in inflateView and reused by
     * closeFragment to remove that same layer.
     */
    private int safeLayoutId;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment; state comes
     * from the arguments set in newInstance, not from constructor parameters.
     */
    public JobPreview() { }

    /**
     * Builds the fragment with the job stored as a Parcelable argument, so the job survives
     * fragment recreation and is available to getJob in onActivityCreated.
     */
    public static JobPreview newInstance(Job job) {
        JobPreview jobPreview = new JobPreview();
        Bundle args = new Bundle();

        args.putParcelable(PARCELLED_JOB, job);
        jobPreview.setArguments(args);

        return jobPreview;
    }

    /**
     * The fragment's own view is just R.layout.vacio; the actual preview content is a separate
     * layer that inflateView hands to miInterfaz.setLayer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getJob never returns null, so the presenter always receives a Job, possibly one built
        // from null when no argument was stored.
        Job job = getJob();

        inflateView();
        // When inflation failed, inflateView has already cleared vw and asked the host to finish;
        // returning here keeps the presenter from calling setters that would dereference a null
        // vw.
        if (vw == null) return;

        presenter = new JobPreviewPresenterImpl(employeeManager, job);
        // setView comes before initialize so that any view calls the presenter makes while
        // initializing reach this fragment.
        presenter.setView(this);
        presenter.initialize();

        // Listeners go on last: the lambdas call presenter, which is assigned only a few lines
        // above, so hooking them earlier could invoke a null presenter.
        hookListeners();
    }

    private void inflateView() {
        int layoutId = R.layout.inc_job_preview;
        // The safe id is computed from the same resource id that is inflated below, so
        // closeFragment can later find the root by it.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        // The root is inflated against the host's parent container but not attached (false);
        // attaching happens through setLayer once the id is set.
        View root = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);

        // A failed inflation leaves vw null and ends the fragment at once; onActivityCreated
        // checks vw right after this call to stop further setup.
        if (root == null) {
            vw = null;
            miInterfaz.finishFragment();
            return;
        }

        // The id must be set before setLayer so the layer can be matched by removeLayerById in
        // closeFragment.
        root.setId(safeLayoutId);
        vw = new Views(root);

        miInterfaz.setLayer(root);
    }

    private void hookListeners() {
        // Both the close bar and the cancel button go to the same presenter callback, so close and
        // cancel behave identically from this view's side.
        vw.get(R.id.inc_job_preview_iv_close).setOnClickListener(v -> presenter.onCloseBarClick());
        vw.get(R.id.inc_job_preview_iv_cancel).setOnClickListener(v -> presenter.onCloseBarClick());
        vw.get(R.id.inc_job_preview_iv_ok).setOnClickListener(v -> presenter.onOkClick());
        // The accelerate button's visibility is driven by show/hideWatchVideoRewardButton; its
        // click always forwards to the presenter's video-reward handler.
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setOnClickListener(v -> presenter.onVideoRewardClick());
    }

    private Job getJob() {
        // Falls back to new Job(null) when there are no arguments or no stored job, so callers
        // never see null; otherwise the parcel is read a second time and returned.
        if (getArguments() == null || getArguments().getParcelable(PARCELLED_JOB) == null) return new Job(null);
        return getArguments().getParcelable(PARCELLED_JOB);
    }

    @Override
    public void launchJobRunning(Job job) {
        // Switches the host to the running-job screen for the same job, passing true as the second
        // argument of JobRunning.newInstance.
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(job, true));
    }

    @Override
    public void setEmployeeImage(String imageUrl) {
        ImageView employeeImage = ((ImageView) vw.get(R.id.inc_job_preview_iv_employee));
        // The employee picture is loaded with Universal Image Loader, while the background and
        // bonus images below go through ImageDownloaderProvider instead.
        ImageLoader.getInstance().displayImage(imageUrl, employeeImage);
    }

    @Override
    public void setJobTitle(String title) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_title)).setText(title);
    }

    @Override
    public void setCloseBarColor(int color) {
        // The close bar ImageView first receives a plain ColorDrawable of the requested color; the
        // following setTint call then works on that same view with white and a drawable resource.
        ImageView header = ((ImageView) vw.get(R.id.inc_job_preview_iv_close));
        header.setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(header, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    /**
     * Removes the layer first, using the safeLayoutId stamped on the root in inflateView, then
     * finishes the fragment, so the layer added with setLayer does not remain in the host
     * container.
     */
    @Override
    public void closeFragment() {
        miInterfaz.removeLayerById(safeLayoutId);
        miInterfaz.finishFragment();
    }

    @Override
    public void setBackgroundImage(String imageUrl) {
        ImageView background = (ImageView) vw.get(R.id.inc_job_preview_iv_background);
        // Loads the background through the tagged image cache; the same helper is used for every
        // bonus and video-reward image in this class.
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, background);
    }

    @Override
    public void setDurationText(String durationText) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration)).setText(durationText);

    }

    @Override
    public void setPlayersText(String playersText) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_players)).setText(playersText);
    }

    @Override
    public void setDurationValueTextColor(int textColor) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration_value)).setTextColor(textColor);
    }

    @Override
    public void setDurationValueText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_duration_value)).setText(text);
    }

    /**
     * The three player slots are separate layout groups; hiding uses GONE, so a hidden slot takes
     * no space and the remaining slots shift in the layout.
     */
    @Override
    public void hidePlayerOne() {
        vw.get(R.id.inc_job_preview_rl_player_1).setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerTwo() {
        vw.get(R.id.inc_job_preview_rl_player_2).setVisibility(View.GONE);
    }

    @Override
    public void hidePlayerThree() {
        vw.get(R.id.inc_job_preview_rl_player_3).setVisibility(View.GONE);
    }

    /**
     * Each player slot has its own PlayerView, filled by drawPlayer with the Footballer the
     * presenter supplies.
     */
    @Override
    public void setPlayerOneImage(Footballer footballer) {
        PlayerView playerView = (PlayerView) vw.get(R.id.inc_job_preview_pv_1);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setPlayerTwoPlanetImage(int planetImageId) {
        ImageView playerTwoPlanet = ((ImageView) vw.get(R.id.inc_job_preview_iv_planet_2));
        playerTwoPlanet.setImageResource(planetImageId);
    }

    @Override
    public void setPlayerThreePlanetImage(int planetImageId) {
        ImageView playerThreePlanet = ((ImageView) vw.get(R.id.inc_job_preview_iv_planet_3));
        playerThreePlanet.setImageResource(planetImageId);
    }

    @Override
    public void showPlayerOne() {
        vw.get(R.id.inc_job_preview_rl_player_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerThreeImage(Footballer footballer) {
        PlayerView playerView = (PlayerView) vw.get(R.id.inc_job_preview_pv_3);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setPlayerOnePlanetImage(int planetImageId) {
        ImageView playerOnePlanet = ((ImageView) vw.get(R.id.inc_job_preview_iv_planet_1));
        playerOnePlanet.setImageResource(planetImageId);
    }

    @Override
    public void setPlayerTwoImage(Footballer footballer) {
        PlayerView playerView = (PlayerView) vw.get(R.id.inc_job_preview_pv_2);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void showPlayerTwo() {
        vw.get(R.id.inc_job_preview_rl_player_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayerThree() {
        vw.get(R.id.inc_job_preview_rl_player_3).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerOneName(String name) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_1_name)).setText(name);
    }

    @Override
    public void setPlayerTwoName(String name) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_2_name)).setText(name);
    }

    @Override
    public void setPlayerThreeName(String name) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_player_3_name)).setText(name);
    }

    /**
     * Cancel and ok share the same base and mask drawables and differ only in the color parsed
     * from the string; setTint combines the three for the given ImageView.
     */
    @Override
    public void setCancelButtonTint() {
        ImageView cancel = ((ImageView) vw.get(R.id.inc_job_preview_iv_cancel));
        ImageUtils.setTint(cancel, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCancelButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_cancel)).setText(text);
    }

    @Override
    public void setOkButtonText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_ok)).setText(text);
    }

    @Override
    public void setOkButtonTint() {
        ImageView ok = ((ImageView) vw.get(R.id.inc_job_preview_iv_ok));
        ImageUtils.setTint(ok, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    /**
     * Appends one equipment item to the shared bonus container; the view is inflated against the
     * container for layout params but attached explicitly with addView, so each call adds exactly
     * one new last child.
     */
    @Override
    public void inflateBonusEquipment() {
        LinearLayout bonusContainer = ((LinearLayout) vw.get(R.id.inc_job_preview_ll_bonus_container));
        View equipmentLayout = Layer.inflar(getActivity(), R.layout.item_job_equipment, bonusContainer, false);
        bonusContainer.addView(equipmentLayout);
    }

    /**
     * Appends a not-equipment item to the same container as equipment items, so both kinds share
     * one position index in append order.
     */
    @Override
    public void inflateBonusNotEquipment() {
        LinearLayout bonusContainer = ((LinearLayout) vw.get(R.id.inc_job_preview_ll_bonus_container));
        View notEquipmentLayout = Layer.inflar(getActivity(), R.layout.item_job_not_equipment, bonusContainer, false);
        bonusContainer.addView(notEquipmentLayout);
    }

    /**
     * The position names a row in the bonus container as resolved by getBonusContainerView; the
     * row at that position must be an equipment item, because findViewById returns null when the
     * row lacks the equipment plus view.
     */
    @Override
    public void hideBonusEquipmentPlus(int position) {
        View bonusContainer = getBonusContainerView(position);
        bonusContainer.findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.GONE);
    }

    /**
     * Returns the inflated bonus row at the given position, not the container itself. The index
     * wraps by the child count: with 3 rows, position 4 maps to 4 % 3 = 1, the second row. With no
     * rows the modulo divides by zero and throws, so an inflateBonus call must come before any
     * positional setter.
     */
    private View getBonusContainerView(int position) {
        LinearLayout bonusContainer = ((LinearLayout) vw.get(R.id.inc_job_preview_ll_bonus_container));
        return bonusContainer.getChildAt(position % bonusContainer.getChildCount());
    }

    @Override
    public void showBonusEquipmentPlus(int position) {
        View bonusContainer = getBonusContainerView(position);
        bonusContainer.findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.VISIBLE);
    }

    /**
     * Same lookup as the equipment variants, but the row must be a not-equipment item, since it is
     * searched for the not-equipment plus view id.
     */
    @Override
    public void hideBonusNotEquipmentPlus(int position) {
        View bonusContainer = getBonusContainerView(position);
        bonusContainer.findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void showBonusNotEquipmentPlus(int position) {
        View bonusContainer = getBonusContainerView(position);
        bonusContainer.findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.VISIBLE);
    }

    /**
     * Finds the image inside the not-equipment row at that position and loads the URL through the
     * tagged image cache.
     */
    @Override
    public void setNotEquipmentImage(int position, String imageUrl) {
        View bonusContainer = getBonusContainerView(position);
        ImageView notEquipmentImage = (ImageView) bonusContainer.findViewById(R.id.item_job_not_equipment_iv);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, notEquipmentImage);
    }

    @Override
    public void setNotEquipmentValue(int position, String value) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_not_equipment_tv)).setText(value);
    }

    @Override
    public void setNotEquipmentValueColor(int position, int color) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_not_equipment_tv)).setTextColor(color);
    }

    /**
     * Each positional equipment setter repeats the row lookup, so they can be called in any order
     * once the row exists.
     */
    @Override
    public void setEquipmentImage(int position, String imageUrl) {
        View bonusContainer = getBonusContainerView(position);
        ImageView equipmentImage = (ImageView) bonusContainer.findViewById(R.id.item_job_equipment_iv);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, equipmentImage);
    }

    @Override
    public void setEquipmentName(int position, String name) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_equipment_tv_name)).setText(name);
    }

    @Override
    public void setEquipmentTeamValue(int position, String value) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_equipment_tv_team_value)).setText(value);
    }

    /**
     * The team value text and its color are set by separate calls; the color stays on the view
     * until changed again.
     */
    @Override
    public void setEquipmentTeamValueColor(int position, int color) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_equipment_tv_team_value)).setTextColor(color);
    }

    @Override
    public void setEquipmentMatchesCount(int position, String matchesCount) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_equipment_tv_matches_count)).setText(matchesCount);
    }

    @Override
    public void setEquipmentMatchesCountColor(int position, int color) {
        View bonusContainer = getBonusContainerView(position);
        ((TextView) bonusContainer.findViewById(R.id.item_job_equipment_tv_matches_count)).setTextColor(color);
    }

    @Override
    public void setRewardText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_reward)).setText(text);
    }

    /**
     * Sets a drawable resource id directly on the row's position icon, unlike the other row
     * images, which are loaded from URLs.
     */
    @Override
    public void setEquipmentPositionImage(int position, int drawableId) {
        View bonusContainer = getBonusContainerView(position);
        ImageView equipmentPosition = (ImageView) bonusContainer.findViewById(R.id.item_job_equipment_iv_position);
        equipmentPosition.setImageResource(drawableId);
    }

    /**
     * Does not hide the container; it removes all of its children, so whatever was shown there is
     * discarded before showChangesLayout adds new content.
     */
    @Override
    public void hideBasicContainer() {
        ((FrameLayout) vw.get(R.id.inc_job_preview_fl_container)).removeAllViews();
    }

    /**
     * Appends the changes layout inside the basic container. The change-row setters below look up
     * the inc_job_preview_changes ids through vw, so they depend on this layout having been added
     * to the tree first.
     */
    @Override
    public void showChangesLayout() {
        FrameLayout container = ((FrameLayout) vw.get(R.id.inc_job_preview_fl_container));
        View changesLayout = Layer.inflar(getActivity(), R.layout.inc_job_preview_changes, container, false);
        container.addView(changesLayout);
    }

    @Override
    public void setChangeText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_changes_tv_info)).setText(text);
    }

    /**
     * The three change rows follow the same pattern as the player slots: GONE to hide, VISIBLE to
     * show, each toggled separately.
     */
    @Override
    public void hideFirstChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_1).setVisibility(View.GONE);
    }

    @Override
    public void hideSecondChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_2).setVisibility(View.GONE);
    }

    @Override
    public void hideThirdChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_3).setVisibility(View.GONE);
    }

    @Override
    public void showFirstChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSecondChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showThirdChangeRow() {
        vw.get(R.id.inc_job_preview_changes_rl_3).setVisibility(View.VISIBLE);
    }

    /**
     * Each change has two included copies of the same item layout, one for the lined-up player and
     * one for the new player. The include container is found first and then the shared
     * item_player_change id inside it, since the child ids repeat across every include.
     */
    @Override
    public void setFirstChangeLinedUpPlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setFirstChangeSustitutePlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setFirstChangeLinedUpPositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setFirstChangeLinedUpName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setFirstChangeLinedUpPlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    @Override
    public void setFirstChangeSustituteName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setFirstChangeSustitutePositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setFirstChangeSustitutePlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    /**
     * The lined-up marker is hidden on the new-player side and shown on the lined-up side through
     * separate calls, so the presenter decides both states.
     */
    @Override
    public void hideFirstChangeSustituteIcon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    @Override
    public void showFirstChangeLinedUpicon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name lacking the side, this sets the planet image on the lined-up include of the
     * first change; the new-player side of change one is set by
     * setFirstChangeSustitutePlanetImage.
     */
    @Override
    public void setFirstChangePlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_linedup);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    /**
     * The second and third changes expose planet setters for both the lined-up and new-player
     * includes, each writing the same planet image id inside its include.
     */
    @Override
    public void setSecondChangeLineUpPlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    @Override
    public void setSecondChangeSustitutePlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    @Override
    public void setThirdChangeLineUpPlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    @Override
    public void setThirdChangeSustitutePlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    /**
     * Shows the container whose click is wired to onVideoRewardClick in hookListeners; hiding uses
     * GONE so it takes no space.
     */
    @Override
    public void showWatchVideoRewardButton() {
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardButton() {
        vw.get(R.id.inc_job_preview_cl_accelerate_button).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_watch_video)).setText(text);
    }

    @Override
    public void setExtraBonusText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_extra_bonus)).setText(text);
    }

    @Override
    public void setWatchVideoRewardText(String text) {
        ((TextView) vw.get(R.id.inc_job_preview_tv_time_off)).setText(text);
    }

    /**
     * The time image and the equipment image are toggled separately, so the presenter can show
     * either reward icon.
     */
    @Override
    public void showWatchVideoRewardTimeImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video).setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the time image keeps its space in the layout while
     * hidden, unlike the equipment image.
     */
    @Override
    public void hideWatchVideoRewardTimeImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video_equipment).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardEquipmentImage() {
        vw.get(R.id.inc_job_preview_iv_watch_video_equipment).setVisibility(View.GONE);
    }

    /**
     * Loads the reward equipment image through the tagged cache; making it visible is a separate
     * call to showWatchVideoRewardEquipmentImage.
     */
    @Override
    public void setWatchVideoRewardEquipmentImage(String imageUrl) {
        ImageView watchVideoEquipment = (ImageView) vw.get(R.id.inc_job_preview_iv_watch_video_equipment);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, watchVideoEquipment);
    }

    /**
     * Registers the callback on the ads object before asking it to load the video, with the same
     * callback passed to both calls. The host interface is cast to MainActivity, so a different
     * host type throws ClassCastException.
     */
    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        ((MainActivity) miInterfaz).getFMAds().attachVideoCallback(videoCallback);
        ((MainActivity) miInterfaz).getFMAds().loadVideo(videoLocation, videoCallback);
    }

    /**
     * Completes the planet image pair for the first change by targeting its new-player include.
     */
    @Override
    public void setFirstChangeSustitutePlanetImage(int drawableId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_1_fl_new_player);
        ((ImageView) incChange.findViewById(R.id.item_player_change_iv_planet)).setImageResource(drawableId);
    }

    /**
     * Hides the lined-up marker inside the second change's new-player include, matching
     * hideFirstChangeSustituteIcon and hideThirdChangeSustituteIcon.
     */
    @Override
    public void hideSecondChangeSustituteIcon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    /**
     * The third change uses the same two-step include lookup as the first, with the changes_3
     * include ids.
     */
    @Override
    public void setThirdChangeLinedUpPlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setThirdChangeLinedUpPositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setThirdChangeLinedUpName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setThirdChangeLinedUpPlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    @Override
    public void showThirdChangeLinedUpicon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_linedup);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    /**
     * The second change's setters mirror the first and third, differing only in the changes_2
     * include ids.
     */
    @Override
    public void setSecondChangeLinedUpPlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setSecondChangeLinedUpPositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setSecondChangeLinedUpName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setSecondChangeLinedUpPlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    @Override
    public void showSecondChangeLinedUpicon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_linedup);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSecondChangeSustitutePlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setSecondChangeSustitutePositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setSecondChangeSustituteName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setSecondChangeSustitutePlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_2_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    @Override
    public void setThirdChangeSustitutePlayer(Footballer footballer) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        PlayerView playerView = (PlayerView) incChange.findViewById(R.id.item_player_change_pv);
        playerView.drawPlayer(footballer);
    }

    @Override
    public void setThirdChangeSustitutePositionImage(int positionImageId) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ImageView positionImage = (ImageView) incChange.findViewById(R.id.item_player_change_iv_position);
        positionImage.setImageResource(positionImageId);
    }

    @Override
    public void setThirdChangeSustituteName(String name) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_name)).setText(name);
    }

    @Override
    public void setThirdChangeSustitutePlayerValue(String playerValue) {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        ((TextView) incChange.findViewById(R.id.item_player_change_tv_player_value)).setText(playerValue);
    }

    @Override
    public void hideThirdChangeSustituteIcon() {
        View incChange = vw.get(R.id.inc_job_preview_changes_3_fl_new_player);
        incChange.findViewById(R.id.item_player_change_iv_linedup).setVisibility(View.GONE);
    }

    /**
     * Undoes the attachVideoCallback made in loadVideo on the same ads object; it uses the same
     * MainActivity cast, so the host must be a MainActivity here too.
     */
    @Override
    public void detachVideoCallback(VideoCallback videoCallback) {
        ((MainActivity) miInterfaz).getFMAds().detachVideoCallback(videoCallback);
    }

    /**
     * Returns true unconditionally, marking this preview as a full-screen fragment to whatever
     * code queries it.
     */
    @Override
    public boolean isFullScreenFragment() {
        return true;
    }
}
