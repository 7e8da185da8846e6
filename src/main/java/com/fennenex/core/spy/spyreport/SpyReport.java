/*
 * Shows a spy report as a full-screen layer with a two-holder ViewPager, and acts as the passive
 * view for a presenter that pushes every text, image, colour and visibility into it. The
 * fragment's own view is an empty placeholder; the real content is inflated separately, given a
 * stable id and pushed onto the host's layer stack, then removed by that id when the view is
 * destroyed. After the views are bound, onActivityCreated builds the presenter from the SpyData
 * argument and a per-user cache, initializes it, wires the close button and starts a one-second
 * ticker that drives presenter.onTimerUpdate. Page swipes and unlock-button taps are the other
 * inputs forwarded back to the presenter.
 */
package com.fennenex.core.spy.spyreport;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.adapter.SheetAdapter;
import com.fennenex.core.spy.spyreport.presenter.SpyReportPresenter;
import com.fennenex.core.spy.spyreport.presenter.SpyReportPresenterImpl;
import com.fennenex.core.spy.spyreport.presenter.SpyReportView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCacheImpl;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextViewRichDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Must be created through newInstance, because obtainSpyData reads the SpyData from the arguments
 * bundle and would fail on a fragment built without them.
 */
public class SpyReport extends CommonFragment implements SpyReportView {

	private static final int PAGE_INDICATOR_ACTIVE_COLOR = 0xFFFFFFFF;
	private static final int PAGE_INDICATOR_DESACTIVE_COLOR = 0xFF7F7F7F;
	private static final String ARG_SPY_DATA = "report_argument";
	/**
	 * Id given to the inflated layer view; the same value finds this layer again in
	 * isFullScreenFragment and onDestroyView.
	 */
	private int safeLayoutId;
	/**
	 * Ticker started in onActivityCreated and cancelled in onDestroyView; at most one is live,
	 * since startTimer cancels any previous one first.
	 */
	private Timer timer;
	/**
	 * Assigned in onActivityCreated after the pager and its listener already exist, so listeners
	 * read this field when they fire rather than capturing it at setup.
	 */
	private SpyReportPresenter presenter;

	// Main
	private ImageView ivClose;
	private ViewPager viewPager;
	private TextView tvLastNote;
	private TextView tvPages;
	private ImageView ivIndicator1;
	private ImageView ivIndicator2;
	private ImageView ivBackground;
	private ImageView ivArrow;



	private SheetAViewHolder sheetAViewHolder;
	private SheetBViewHolder sheetBViewHolder;
	/**
	 * Screen position of the unlock button's top-left corner, captured once on the first
	 * loadUnlockButton run and reused as the origin for every later vertical move; null until
	 * then.
	 */
	private int[] unlockLocation;

	/**
	 * Packs the SpyData as a Serializable under ARG_SPY_DATA so it survives fragment re-creation
	 * by the framework.
	 */
	public static SpyReport newInstance(SpyData spyData){
		SpyReport report = new SpyReport();
		Bundle args = new Bundle();
		args.putSerializable(ARG_SPY_DATA, spyData);
		report.setArguments(args);
		return report;
	}

	/**
	 * Full screen when the host has no layer on top, or when the top layer is the one this
	 * fragment added, matched by id.
	 */
	@Override
	public boolean isFullScreenFragment() {
		View lastLayer = miInterfaz.getLastLayer();
		return lastLayer == null || lastLayer.getId() == safeLayoutId;
	}

	/**
	 * Returns an empty view to the fragment manager; the visible report is the separate layer
	 * inflated against the host's parent container and registered with setLayer, so it is not a
	 * child of the returned view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vacio, container, false);
		int layoutId = R.layout.spy_report;
		// The id comes from LayoutIds for this layout, so it is the value later passed to
		// removeLayerById; changing it here without the other uses would leave the layer behind.
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
		View layerView = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
		layerView.setId(safeLayoutId);
		Views views = new Views(layerView);
		bindViews(views);
		miInterfaz.setLayer(layerView);
		return view;
	}

	/**
	 * Only looks up the shell views; the sheet-specific views are resolved by the two view holders
	 * in loadViewPager.
	 */
	private void bindViews(Views views) {
		ivClose = (ImageView)views.get(R.id.iv_close);
		viewPager = (ViewPager)views.get(R.id.spy_report_viewpager);
		tvLastNote = (TextView)views.get(R.id.spy_report_tv_last_note);
		tvPages = (TextView)views.get(R.id.spy_report_tv_pages);
		ivIndicator1 = (ImageView)views.get(R.id.spy_report_iv_indicator_1);
		ivIndicator2 = (ImageView)views.get(R.id.spy_report_iv_indicator_2);
		ivBackground = (ImageView)views.get(R.id.spy_report_iv_background);
		ivArrow = (ImageView)views.get(R.id.spy_report_iv_arrow);
	}

	/**
	 * Order matters: loadViewPager creates the sheet holders that loadViewTags writes to, the
	 * presenter is built only after all views exist so initialize can fill them, and listeners and
	 * the timer start last so nothing calls into a missing presenter.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadViewPager();
		loadViewTags();
		// The cache is scoped by the current user's id, so the user must already be available from
		// UserManager when the report opens.
		int userId = UserManager.getInstance().getUser().getId();
		presenter = new SpyReportPresenterImpl(obtainSpyData(), new SpyDataCacheImpl(userId, getActivity()));
		presenter.setView(this);
		presenter.initialize();
		hookListeners();
		startTimer();
	}

	/**
	 * Ticks immediately (delay 0) and then every 1000 ms; TimerTask.run executes on the Timer's
	 * own thread, not the UI thread.
	 */
	private void startTimer() {
		cancelTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Guards ticks that arrive before the presenter field has been assigned.
				if (presenter == null) {
					return;
				}
				presenter.onTimerUpdate();
			}
		}, 0, 1000);
	}

	/**
	 * A cancelled Timer cannot be rescheduled, which is why startTimer always builds a new one
	 * after cancelling.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Each tactic-type label carries its OptionTacticType as its tag; loadUnlockButton reads the
	 * tag of the label it was placed beside to tell the presenter which option was tapped.
	 */
	private void loadViewTags() {
		sheetBViewHolder.tvAttackType.setTag(OptionTacticType.ATTACK);
		sheetBViewHolder.tvPassType.setTag(OptionTacticType.PASS);
		sheetBViewHolder.tvCounterAttackType.setTag(OptionTacticType.COUNTERATTACK);
		sheetBViewHolder.tvStarType.setTag(OptionTacticType.STAR);
		sheetBViewHolder.tvLinesDistancesType.setTag(OptionTacticType.LINES_DISTANCES);
		sheetBViewHolder.tvMarkingType.setTag(OptionTacticType.MARKING);
		sheetBViewHolder.tvTackleType.setTag(OptionTacticType.TACKLE);
		sheetBViewHolder.tvOffsideType.setTag(OptionTacticType.OFFSIDE);
		sheetBViewHolder.tvStarDefenseType.setTag(OptionTacticType.STAR_DEFENSE);
		sheetBViewHolder.tvPressureType.setTag(OptionTacticType.PRESSURE);
	}

	/**
	 * The application context is handed to the adapter, not the activity.
	 */
	private void loadViewPager() {
		Context context = getActivity().getApplicationContext();
		SheetAdapter adapter = new SheetAdapter(context);
		viewPager.setAdapter(adapter);
		// Keeps up to two pages on each side of the current one attached, so views the holders
		// hold onto stay alive while the user swipes between sheets.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Reports the index of the newly shown sheet; the presenter then updates the page
				// text and indicators through this view.
				presenter.onSheetSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Both holders are built from the pager right after its adapter is set, and the tag and
		// unlock code depend on sheetBViewHolder existing.
		sheetAViewHolder = new SheetAViewHolder(viewPager);
		sheetBViewHolder = new SheetBViewHolder(viewPager);
		// Posting defers the resize until the background image has been laid out, since its height
		// is 0 before the first layout pass.
		ivBackground.post(new Runnable() {
			@Override
			public void run() {
				if (viewPager == null) {
					return;
				}
				resizeViewPager();
			}
		});
	}

	/**
	 * Pager height is 95% of the background height minus the top margin; for example a 1000 px
	 * background and a 50 px margin give (1000 - 50) * 0.95 = 902.5, truncated to 902 px.
	 */
	private void resizeViewPager() {
		int mainLayerMarginOffset = (int)getResources().getDimension(R.dimen.spyreport_main_layer_marginTop);
		ViewGroup.LayoutParams viewPagerLayoutParams = viewPager.getLayoutParams();
		int ivBackgroundHeight = ivBackground.getHeight();
		viewPagerLayoutParams.height = (int)((ivBackgroundHeight - mainLayerMarginOffset)*0.95d);
		viewPager.setLayoutParams(viewPagerLayoutParams);
		viewPager.invalidate();
	}

	/**
	 * Throws if the fragment has no arguments, so direct construction without newInstance is not
	 * supported.
	 */
	private SpyData obtainSpyData() {
		Bundle arguments = getArguments();
		return (SpyData)arguments.getSerializable(ARG_SPY_DATA);
	}

	private void hookListeners() {
		hookCloseListener();
	}

	private void hookCloseListener() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onCloseButtonClick();
			}
		});
	}

	/**
	 * The timer is cancelled before the layer is removed so no tick reaches the presenter after
	 * this fragment's views are taken down.
	 */
	@Override
	public void onDestroyView() {
		cancelTimer();
		miInterfaz.removeLayerById(safeLayoutId);
		super.onDestroyView();
	}

	@Override
	public void closeFragment() {
		miInterfaz.finishFragment();
	}

	@Override
	public void loadWinStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_victoria);
	}

	@Override
	public void loadDrawStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_empate);
	}

	@Override
	public void loadLoseStatusImage() {
		sheetAViewHolder.ivIconResult.setImageResource(R.drawable.etiqueta_derrota);
	}

	@Override
	public void setTitleText(String text) {
		sheetAViewHolder.tvTitle.setText(text);
	}

	@Override
	public void setRoundDivisionText(String text) {
		sheetAViewHolder.tvRoundDivision.setText(text);
	}

	@Override
	public void setDateText(String text) {
		sheetAViewHolder.tvDate.setText(text);
	}

	@Override
	public void setLocalUsername(String username) {
		sheetAViewHolder.tvLocalUsername.setText(username);
	}

	@Override
	public void setAwayUsername(String username) {
		sheetAViewHolder.tvAwayUsername.setText(username);
	}

	@Override
	public void setLocalUsernameColor(int colorCode) {
		sheetAViewHolder.tvLocalUsername.setTextColor(colorCode);
	}

	@Override
	public void setAwayUsernameColor(int colorCode) {
		sheetAViewHolder.tvAwayUsername.setTextColor(colorCode);
	}

	@Override
	public void loadLocalShieldImage(String remoteUrl) {
		ImageLoader.getInstance().displayImage(remoteUrl, sheetAViewHolder.ivLocalShield);
	}

	@Override
	public void loadAwayShieldImage(String remoteUrl) {
		ImageLoader.getInstance().displayImage(remoteUrl, sheetAViewHolder.ivAwayShield);
	}

	/**
	 * Three-stop horizontal gradient with a 1dp rounded corner and 1dp border;
	 * setRightToWinGradient uses the same three stops in reverse order, so the two differ only in
	 * which end each colour sits.
	 */
	@Override
	public void setRightToLoseGradient() {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xFF00BC3B, 0xFFFEE741, 0xFFFF001F});
		gradient.setCornerRadius(getResources().getDimension(R.dimen._1dp));
		gradient.setStroke((int)getResources().getDimension(R.dimen._1dp), 0xFF2B2B2B);
		sheetAViewHolder.ivStatusBar.setImageDrawable(gradient);
	}

	@Override
	public void setRightToWinGradient() {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xFFFF001F, 0xFFFEE741, 0xFF00BC3B});
		gradient.setCornerRadius(getResources().getDimension(R.dimen._1dp));
		gradient.setStroke((int)getResources().getDimension(R.dimen._1dp), 0xFF2B2B2B);
		sheetAViewHolder.ivStatusBar.setImageDrawable(gradient);
	}

	/**
	 * Positions the arrow along the status bar by percentage; posted so the bar and arrow widths
	 * are measured first. With a 300 px bar, a 20 px arrow and 25 percent, the usable width is 280
	 * and the left margin is 280 * 25 * 0.01 = 70 px; 0 puts the arrow at the left edge and 100
	 * puts its right side flush with the bar's end.
	 */
	@Override
	public void setStatusBarArrow(final int rightLostPercent) {
		sheetAViewHolder.ivStatusBar.post(new Runnable() {
			@Override
			public void run() {
				if (sheetAViewHolder.ivStatusBar == null) {
					return;
				}
				int containerWidth = sheetAViewHolder.ivStatusBar.getWidth();
				int arrowWidth = sheetAViewHolder.arrowDrawable.getWidth();
				int allWidthAvailable = containerWidth - arrowWidth;
				float absoluteLeftMargin = allWidthAvailable * rightLostPercent * 0.01f;
				// The cast requires the arrow to sit inside a RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)sheetAViewHolder.arrowDrawable.getLayoutParams();
				layoutParams.leftMargin = Math.round(absoluteLeftMargin);
				sheetAViewHolder.arrowDrawable.setLayoutParams(layoutParams);
			}
		});
	}

	@Override
	public void setReportTitleText(String text) {
		sheetAViewHolder.tvReportTitle.setText(text);
	}

	@Override
	public void setReportMessageText(String text) {
		sheetAViewHolder.tvReportMessage.setText(text);
	}

	/**
	 * positionIndex indexes footballerHolders directly, so it must be within that array's length;
	 * the same holds for the name and position-image setters below.
	 */
	@Override
	public void loadFootballerImage(int positionIndex, Footballer footballer, int clothingId) {
		sheetAViewHolder.footballerHolders[positionIndex].playerView.drawPlayer(footballer, true, clothingId);
	}

	@Override
	public void setFootballerName(int positionIndex, String name) {
		sheetAViewHolder.footballerHolders[positionIndex].tvName.setText(name);
	}

	@Override
	public void setFootballerPositionImage(int positionIndex, int resourceImageIdentifier) {
		sheetAViewHolder.footballerHolders[positionIndex].ivPosition.setImageResource(resourceImageIdentifier);
	}

	@Override
	public void setWarningText(String text) {
		sheetAViewHolder.tvWarning.setText(text);
	}

	@Override
	public void setLastNoteText(String text) {
		tvLastNote.setText(text);
	}

	@Override
	public void showLocalStar() {
		sheetAViewHolder.ivLocalStar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAwayStar() {
		sheetAViewHolder.ivAwayStar.setVisibility(View.GONE);
	}

	@Override
	public void hideLocalStar() {
		sheetAViewHolder.ivLocalStar.setVisibility(View.GONE);
	}

	@Override
	public void showAwayStar() {
		sheetAViewHolder.ivAwayStar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setPageText(String text) {
		tvPages.setText(text);
	}

	/**
	 * Only the two indicators exist, so the two methods mark whichever page is active and dim the
	 * other.
	 */
	@Override
	public void setActivePageIndicator1() {
		ivIndicator1.setColorFilter(PAGE_INDICATOR_ACTIVE_COLOR);
		ivIndicator2.setColorFilter(PAGE_INDICATOR_DESACTIVE_COLOR);
	}

	@Override
	public void setActivePageIndicator2() {
		ivIndicator1.setColorFilter(PAGE_INDICATOR_DESACTIVE_COLOR);
		ivIndicator2.setColorFilter(PAGE_INDICATOR_ACTIVE_COLOR);
	}

	/**
	 * Scales the arrow from 1x to 2x and back; a repeat count of 3 in REVERSE mode gives four 350
	 * ms passes (up, down, up, down), ending at 1x after 1400 ms. The fade starts at 1000 ms and
	 * lasts 400 ms, so it also ends at 1400 ms, leaving the arrow at alpha 0.
	 */
	@Override
	public void starArrowAnimation() {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
		ObjectAnimator zoomAnimation = ObjectAnimator.ofPropertyValuesHolder(ivArrow, pvhX, pvhY);
		zoomAnimation.setDuration(350);
		zoomAnimation.setRepeatMode(ValueAnimator.REVERSE);
		zoomAnimation.setRepeatCount(3);
		zoomAnimation.start();

		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ivArrow, "alpha", 1f, 0f);
		alphaAnimation.setDuration(400);
		alphaAnimation.setStartDelay(1000);
		alphaAnimation.start();

	}


	//
	//		Sheet #2
	//
	@Override
	public void setFormationTitleText(String text) {
		sheetBViewHolder.tvOpponentFormationTitle.setText(text);
	}

	@Override
	public void setAttackSectionText(String text) {
		sheetBViewHolder.tvAttack.setText(text);
	}

	@Override
	public void setTacticText(String text) {
		sheetBViewHolder.tvTactic.setText(text);
	}

	@Override
	public void setDefenseText(String text) {
		sheetBViewHolder.tvDefense.setText(text);
	}

	@Override
	public void setAttackTypeText(String text) {
		sheetBViewHolder.tvAttackType.setText(text);
	}

	@Override
	public void setPassTypeText(String text) {
		sheetBViewHolder.tvPassType.setText(text);
	}

	@Override
	public void setCounterAttackTypeText(String text) {
		sheetBViewHolder.tvCounterAttackType.setText(text);
	}

	@Override
	public void setStarTypeText(String text) {
		sheetBViewHolder.tvStarType.setText(text);
	}

	@Override
	public void setLinesDistancesTypeText(String text) {
		sheetBViewHolder.tvLinesDistancesType.setText(text);
	}

	@Override
	public void tintAttackTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvAttackType, color);
	}

	@Override
	public void tintPassTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvPassType, color);
	}

	@Override
	public void tintCounterAttackTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvCounterAttackType, color);
	}

	@Override
	public void tintStarTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvStarType, color);
	}

	@Override
	public void tintLinesDistancesTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvLinesDistancesType, color);
	}

	/**
	 * Tints only the left compound drawable; mutate gives this view its own drawable state so the
	 * tint does not spread to other views sharing the same resource. Re-setting it with intrinsic
	 * bounds clears the top, right and bottom slots.
	 */
	private void tintCompoundDrawable(TextView tvAttackType, int color) {
		Drawable mutate = tvAttackType.getCompoundDrawables()[0].mutate();
		DrawableCompat.setTint(mutate, color);
		tvAttackType.setCompoundDrawablesWithIntrinsicBounds(mutate, null, null, null);
	}

	@Override
	public void setMarkingText(String text) {
		sheetBViewHolder.tvMarkingType.setText(text);
	}

	@Override
	public void setTackleText(String text) {
		sheetBViewHolder.tvTackleType.setText(text);
	}

	@Override
	public void setOffsideText(String text) {
		sheetBViewHolder.tvOffsideType.setText(text);
	}

	@Override
	public void setStarDefenseText(String text) {
		sheetBViewHolder.tvStarDefenseType.setText(text);
	}

	@Override
	public void setPressureText(String text) {
		sheetBViewHolder.tvPressureType.setText(text);
	}

	@Override
	public void tintMarkingTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvMarkingType, color);
	}

	@Override
	public void tintTackleTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvTackleType, color);
	}

	@Override
	public void tintOffsideTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvOffsideType, color);
	}

	@Override
	public void tintStarDefenseTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvStarDefenseType, color);
	}

	@Override
	public void tintPressureTypeDrawable(int color) {
		tintCompoundDrawable(sheetBViewHolder.tvPressureType, color);
	}

	@Override
	public void setFormationText(String text) {
		sheetBViewHolder.tvFormation.setText(text);
	}

	@Override
	public void loadTacticImage(int resourceId) {
		sheetBViewHolder.ivTactic.setImageResource(resourceId);
	}

	@Override
	public void setAttackTypeSelectionText(String text) {
		sheetBViewHolder.tvAttackTypeValue.setText(text);
	}

	@Override
	public void setPassTypeSelectionText(String text) {
		sheetBViewHolder.tvPassTypeValue.setText(text);
	}

	@Override
	public void setCounterAttackTypeSelectionText(String text) {
		sheetBViewHolder.tvCounterAttackTypeValue.setText(text);
	}

	@Override
	public void setStarTypeSelectionText(String text) {
		sheetBViewHolder.tvStarTypeValue.setText(text);
	}

	@Override
	public void setLinesDistancesTypeSelectionText(String text) {
		sheetBViewHolder.tvLinesDistancesTypeValue.setText(text);
	}

	@Override
	public void setMarkingTypeSelectionText(String text) {
		sheetBViewHolder.tvMarkingTypeValue.setText(text);
	}

	@Override
	public void setTackleTypeSelectionText(String text) {
		sheetBViewHolder.tvTackleTypeValue.setText(text);
	}

	@Override
	public void setOffsideTypeSelectionText(String text) {
		sheetBViewHolder.tvOffsideTypeValue.setText(text);
	}

	@Override
	public void setStarDefenseTypeSelectionText(String text) {
		sheetBViewHolder.tvStarDefenseTypeValue.setText(text);
	}

	@Override
	public void setPressureTypeSelectionText(String text) {
		sheetBViewHolder.tvPressureTypeValue.setText(text);
	}

	@Override
	public void loadAttackTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvAttackTypeValue, drawableId);
	}

	/**
	 * Places the resource in the left slot and clears the others; requestLayout is needed because
	 * adding or removing a drawable changes the text view's width.
	 */
	private void loadCompoundDrawable(TextView tvAttackTypeValue, int drawableId) {
		tvAttackTypeValue.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), drawableId, null), null, null, null);
		tvAttackTypeValue.requestLayout();
	}

	@Override
	public void removeAttackTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvAttackTypeValue);
	}

	/**
	 * Clearing all four slots is the inverse of loadCompoundDrawable.
	 */
	private void removeCompoundDrawable(TextView tvAttackTypeValue) {
		tvAttackTypeValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvAttackTypeValue.requestLayout();
	}

	@Override
	public void loadPassTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvPassTypeValue, drawableId);
	}

	@Override
	public void removePassTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvPassTypeValue);
	}

	@Override
	public void loadCounterAttackTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvCounterAttackTypeValue, drawableId);
	}

	@Override
	public void removeCounterAttackTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvCounterAttackTypeValue);
	}

	@Override
	public void loadStarTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvStarTypeValue, drawableId);
	}

	@Override
	public void removeStarTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvStarTypeValue);
	}

	@Override
	public void loadLinesDistancesTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvLinesDistancesTypeValue, drawableId);
	}

	@Override
	public void removeLinesDistancesTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvLinesDistancesTypeValue);
	}

	@Override
	public void loadMarkingTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvMarkingTypeValue, drawableId);
	}

	@Override
	public void removeMarkingTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvMarkingTypeValue);
	}

	@Override
	public void loadTackleTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvTackleTypeValue, drawableId);
	}

	@Override
	public void removeTackleTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvTackleTypeValue);
	}

	@Override
	public void loadOffsideTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvOffsideTypeValue, drawableId);
	}

	@Override
	public void removeOffsideTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvOffsideTypeValue);
	}

	@Override
	public void loadStarDefenseTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvStarDefenseTypeValue, drawableId);
	}

	@Override
	public void removeStarDefenseTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvStarDefenseTypeValue);
	}

	@Override
	public void loadPressureTypeValueDrawable(int drawableId) {
		loadCompoundDrawable(sheetBViewHolder.tvPressureTypeValue, drawableId);
	}

	@Override
	public void removePressureTypeValueDrawable() {
		removeCompoundDrawable(sheetBViewHolder.tvPressureTypeValue);
	}

	@Override
	public void setUnlockButtonTitleText(String text) {
		sheetBViewHolder.unlock.tvUnlockTitle.setText(text);
	}

	/**
	 * Always true for this fragment.
	 */
	@Override
	public boolean hasTransparencies() {
		return true;
	}

	@Override
	public void hideUnlockButton() {
		sheetBViewHolder.unlock.flUnlockButton.setVisibility(View.GONE);
	}

	@Override
	public void showUnlockButton() {
		sheetBViewHolder.unlock.flUnlockButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUnlockButtonIntoAttack(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvAttackType, text, drawableId);
	}

	/**
	 * Moves the single shared unlock button so it is vertically centred on referenceView, sets its
	 * label and right-side drawable, and points its click at that view's tactic tag. The first
	 * call waits 500 ms before measuring, so layout has settled before unlockLocation is captured;
	 * later calls run on the next message with no delay because the origin is already known.
	 */
	private void loadUnlockButton(final View referenceView, String text, final int drawableId) {
		final TextViewRichDrawable tvUnlockValue = sheetBViewHolder.unlock.tvUnlockValue;
		tvUnlockValue.setText(text);
		tvUnlockValue.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), drawableId, null), null);
		int delay = (unlockLocation==null) ? 500:0;
		tvUnlockValue.postDelayed(new Runnable() {
			@Override
			public void run() {
				// measure(0, 0) passes an UNSPECIFIED spec, so getMeasuredHeight returns the
				// view's natural height even if it has not been laid out.
				referenceView.measure(0,0);
				int[] xy = new int[2];
				referenceView.getLocationOnScreen(xy);

				final FrameLayout flUnlockButton = sheetBViewHolder.unlock.flUnlockButton;
				flUnlockButton.measure(0, 0);
				if (unlockLocation == null) {
					// Vamos a guardarnos las coordenadas esquina superior izquierda de la vista donde se muestra el botón 'desbloquear'
					// Esto es para poder centrarlo a nivel vertical con respecto al tag de opcion de tactica al que se va a centrar
					unlockLocation = new int[2];
					flUnlockButton.getLocationOnScreen(unlockLocation);
				}

				// Calculamos la posicion Y necesario en base a la referencia
				float y = xy[1] - unlockLocation[1] + referenceView.getMeasuredHeight() / 2 - flUnlockButton.getMeasuredHeight() / 2;
				moveViewToY(flUnlockButton, y);
				Functions.myLog("zzz", String.format("referenceView (%s, %s)", xy[0], xy[1]));

				// The listener is replaced on every call, so a tap reports only the tag of the
				// most recent reference view.
				flUnlockButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onUnlockButtonClick((OptionTacticType) referenceView.getTag());
					}
				});

			}
		}, delay);
	}

	/**
	 * Sets the top margin, truncating the float, so the view's parent must be a RelativeLayout;
	 * the margin counts from the parent's top, which is where the captured unlockLocation lies.
	 */
	private void moveViewToY(View view, float to) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
		layoutParams.topMargin = (int)to;
		view.setLayoutParams(layoutParams);
		view.requestLayout();
	}

	@Override
	public void setUnlockButtonIntoPass(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvPassType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntocounterAttack(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvCounterAttackType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoStar(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvStarType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoLinesDistances(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvLinesDistancesType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoMarking(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvMarkingType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoTackle(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvTackleType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoOffside(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvOffsideType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoStarDefense(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvStarDefenseType, text, drawableId);
	}

	@Override
	public void setUnlockButtonIntoPressure(String text, int drawableId) {
		loadUnlockButton(sheetBViewHolder.tvPressureType, text, drawableId);
	}

	/**
	 * GONE removes the row from layout, shifting the rows below it; any later unlock placement
	 * measures screen positions at run time, so it follows the shifted row.
	 */
	@Override
	public void hideAttackTypeTacticOption() {
		sheetBViewHolder.llAttackTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hidePassTypeTacticOption() {
		sheetBViewHolder.llPassTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideCounterAttackTypeTacticOption() {
		sheetBViewHolder.llCounterAttackTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideStarTypeTacticOption() {
		sheetBViewHolder.llStarTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideLinesDistancesTypeTacticOption() {
		sheetBViewHolder.llLinesDistancesTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideMarkingTypeTacticOption() {
		sheetBViewHolder.llMarkingTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideTackleTypeTacticOption() {
		sheetBViewHolder.llTackleTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideOffsideTypeTacticOption() {
		sheetBViewHolder.llOffsideTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hideStarDefenseTypeTacticOption() {
		sheetBViewHolder.llStarDefenseTypeLayer.setVisibility(View.GONE);
	}

	@Override
	public void hidePressureTypeTacticOption() {
		sheetBViewHolder.llPressureTypeLayer.setVisibility(View.GONE);
	}
}
