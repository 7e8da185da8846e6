/*
 * Shows planet information as a layer handed to miInterfaz, while the fragment's own view is only
 * the inflated R.layout.vacio. onActivityCreated inflates the wrapper layout first, then creates
 * the presenter, attaches this fragment as its view and calls initialize, and only then wires the
 * click listeners, because the presenter fills the screen through the PlanetInfoView setters,
 * which read from views. Planet rows are addressed by child index and requirement rows by array
 * position, so the presenter must create them (createPlanetItem, loadHoldersForPlanetRequirements)
 * before calling the setters for them. safeLayoutId links the layer to isFullScreenFragment and
 * onDestroyView, and onDestroyView cancels the countdown, removes the layer and posts
 * OnPlanetInfoClose.
 */
package com.fennenex.core.planetinfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.busevents.home.OnPlanetInfoClose;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.customviews.CircleImageView;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenter;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenterImpl;
import com.fennenex.core.planetinfo.presenter.PlanetInfoView;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.TextFitTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class PlanetInfo extends CommonFragment implements PlanetInfoView {

    private PlanetInfoPresenter presenter;
    private Views views;
    /**
     * Id given to the inflated layer's root; onDestroyView removes the layer by this id, and
     * isFullScreenFragment compares the top layer against it.
     */
    private int safeLayoutId;
    /**
     * One holder per requirement row, in the order the rows were added to the container; built by
     * loadHoldersForPlanetRequirements.
     */
    private PlanetRequirementViewHolder[] planetsRequirementsViewHolder;
    /**
     * Most recent timer started by startCountdown; onDestroyView cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Looked up on the first startCountdown call and reused by later timers.
     */
    private TextView tvCountdown;

    public static PlanetInfo newInstance() {
        return new PlanetInfo();
    }

    @Override
    public boolean isFullScreenFragment() {
        // Returns false only when a layer other than this fragment's is on top, and true when
        // there is no layer or this one is on top.
        View view = miInterfaz.getLastLayer();
        if (view == null) {
            return true;
        } else if (view.getId() != safeLayoutId) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the presenter is initialized, since initialize calls setters that look
        // up views in the inflated layer.
        inflateView();
        presenter = new PlanetInfoPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        hookCloseListener();
        hookWorldCupPlanetListener();
        hookMoreInfoListener();
    }

    private void hookCloseListener() {
        View closeButton = views.get(R.id.iv_close);

        // Widens the close button's touch area by 40dp on every side; the delegate is posted so it
        // is built later on the UI thread rather than during onActivityCreated.
        int touchAreaSize = (int) Functions.convertDpToPixel(40);
        View parent = (View) closeButton.getParent();
        closeButton.post(Functions.getTouchDelegateRun(parent, closeButton, touchAreaSize, touchAreaSize, touchAreaSize, touchAreaSize));
        views.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseButtonClick();
            }
        });
    }

    private void hookWorldCupPlanetListener() {
        views.get(R.id.planet_info_tv_back).setOnClickListener(view -> {
            presenter.onWorldCupPlanetClick();
        });
    }

    private void hookMoreInfoListener() {
        views.get(R.id.seeMoreInfo).setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // The URL is read at click time, so it reflects whatever special planet the manager
            // holds when the button is tapped.
            browserIntent.setData(Uri.parse(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetUrl()));
            startActivity(browserIntent);
        });
    }

    private void inflateView() {
        int layoutId = R.layout.planet_info_wrapper;
        // The root is inflated without attaching, given the safe id, then handed to miInterfaz as
        // a layer, so it lives outside this fragment's view and must be removed in onDestroyView.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        View layout = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        layout.setId(safeLayoutId);
        views = new Views(layout);
        miInterfaz.setLayer(layout);
    }

    @Override
    public void setPlanetName(String text) {
        ((TextView) views.get(R.id.planet_info_tv_name)).setText(text);
    }

    @Override
    public void setBigCircleColor(int color) {
        ((CircleImageView) views.get(R.id.planet_info_civ_big)).setPlanetColor(color);
    }

    @Override
    public void setSmallCircleColor(int color) {
        ((CircleImageView) views.get(R.id.planet_info_civ_small)).setPlanetColor(color);
    }

    @Override
    public void showWorldCupPlanetImage() {
        views.get(R.id.planet_info_iv_world_cup_planet).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWorldCupPlanetImage() {
        views.get(R.id.planet_info_iv_world_cup_planet).setVisibility(View.GONE);
    }

    @Override
    public void createPlanetItem() {
        LinearLayout planets;
        planets = ((LinearLayout) views.get(R.id.planet_info_ll_planets));
        // Appends one row to the planets list; the setters below address rows by their child
        // index, so the first row created is index 0.
        View item = Layer.inflar(getCustomContext(), R.layout.item_planet, planets, false);
        planets.addView(item);
    }

    @Override
    public void loadPlanetItemImage(int id, String key) {
        LinearLayout planets;
        planets = ((LinearLayout) views.get(R.id.planet_info_ll_planets));
        // id is a child index in the planets list, not a view id; the drawable resource comes from
        // the image cache by key.
        View item = planets.getChildAt(id);
        ImageView iv = item.findViewById(R.id.item_planet_iv_planet);
        iv.setImageResource(PlanetImageCacheSingleton.getInstance().get(key));
    }

    @Override
    public void loadArrowPlanetItemImage(int id, String key) {
        LinearLayout planets;
        planets = ((LinearLayout) views.get(R.id.planet_info_ll_planets));
        View item = planets.getChildAt(id);
        ImageView iv = item.findViewById(R.id.item_planet_iv_world_cup_arrow);
        iv.setImageResource(PlanetImageCacheSingleton.getInstance().get(key));
        // Loading an arrow also shows it, because hideArrowPlanetItem leaves it INVISIBLE.
        iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArrowPlanetItem(int id) {
        LinearLayout planets = ((LinearLayout) views.get(R.id.planet_info_ll_planets));
        View item = planets.getChildAt(id);
        ImageView iv = item.findViewById(R.id.item_planet_iv_world_cup_arrow);
        // INVISIBLE keeps the arrow's space in the row, unlike hidePlanetItemArrow, which uses
        // GONE.
        iv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hidePlanetItemStatus(int id) {
        ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_next_status).setVisibility(View.GONE);
    }

    @Override
    public void showPlanetItemStatus(int id) {
        ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_next_status).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlanetImageStatus(int id, int resource) {
        ((ImageView) ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_next_status)).setImageResource(resource);
    }

    @Override
    public void hidePlanetItemArrow(int id) {
        ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_arrow).setVisibility(View.GONE);
    }

    @Override
    public void showPlanetItemArrow(int id) {
        ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTintPlanetItemArrow(int id, final int color) {
        ImageView cpuPlanetArrow = ((LinearLayout) views.get(R.id.planet_info_ll_planets)).getChildAt(id).findViewById(R.id.item_planet_iv_arrow);
        // The arrow drawable is loaded through ImageLoader with a post-processor that recolors it
        // before it is displayed.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().postProcessor(
                new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                        // The decoded bitmap is copied into a new ARGB_8888 bitmap so the canvas
                        // has a mutable target to draw on.
                        Bitmap mutableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(mutableBitmap);
                        Paint paint = new Paint();
                        paint.setFilterBitmap(false);
                        canvas.drawBitmap(bmp, null, rect, paint);

                        // redraw the bitmap tinted with the given color
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(bmp, null, rect, paint);
                        return mutableBitmap;
                    }
                }
        ).build();
        ImageLoader.getInstance().displayImage(String.format("drawable://%s", R.drawable.planet_arrow), cpuPlanetArrow, options);
    }

    @Override
    public void setNextText(String text) {
        ((TextView) views.get(R.id.planet_info_tv_next)).setText(text);
    }

    @Override
    public void setNextPlanetName(String text) {
        ((TextView) views.get(R.id.planet_info_tv_next_planet_name)).setText(text);
    }

    @Override
    public void startInAnimation() {
        // The start is posted so view heights are measured before the slide-in offsets
        // (-getHeight) are read; the null check is repeated because the view can be destroyed
        // before the posted block runs.
        if (getView() == null) return;

        getView().post(() -> {
            if (getView() == null) return;

            // With a special planet, every animation runs with zero delay and duration, so the
            // views go straight to their final state.
            if (SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetId() != 0) {
                startBigCircleAnimation(0, 0);
                startSmallCircleAnimation(0, 0);
                startBackgroundAnimation(0, 0);
                startPlayerBackgroundAnimation(0, 0);
                startPlanetNameAnimation(0, 0);
                startPlanetsAnimation(0, 0);
                startNextPlanetInfoAnimation(0, 0);
                startRequerimentsAnimation(0, 0);
            } else {
                // Staggered entrance: the big circle drops in 0–300ms and the small one 250–550ms,
                // the name fades 400–800ms, the planets 500–900ms, the next-planet text 900–1300ms
                // and the requirements 1300–1700ms.
                startBigCircleAnimation(0, 300);
                startSmallCircleAnimation(250, 300);
                startBackgroundAnimation(300, 500);
                startPlayerBackgroundAnimation(500, 700);
                startPlanetNameAnimation(900 - 500, 400);
                startPlanetsAnimation(1000 - 500, 400);
                startNextPlanetInfoAnimation(1400 - 500, 400);
                startRequerimentsAnimation(1800 - 500, 400);
            }
        });
    }

    @Override
    public void hideRequirements() {
        this.views.get(R.id.planet_info_sv_requeriments).setVisibility(View.GONE);
    }

    @Override
    public void showRequirements() {
        this.views.get(R.id.planet_info_sv_requeriments).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpecialPlanetCountdown() {
        this.views.get(R.id.planet_info_ll_special_planet_countdown).setVisibility(View.GONE);
    }

    @Override
    public void showSpecialPlanetCountdown() {
        this.views.get(R.id.planet_info_ll_special_planet_countdown).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompetingText(String text) {
        TextView competingTextView = (TextView) this.views.get(R.id.planet_info_competing_tv_subtitle);
        competingTextView.setText(text);
    }

    @Override
    public void setCountdownTitleText(String text) {
        TextView competingCountdownTitle = (TextView) this.views.get(R.id.planet_info_competing_tv_countdown_title);
        competingCountdownTitle.setText(text);
    }

    @Override
    public void startCountdown(long millis) {

        if (tvCountdown == null) {
            tvCountdown = (TextView) this.views.get(R.id.planet_info_competing_tv_countdown);
        }

        // Ticks every 1000ms with the remaining time; each call creates a new timer and stores it
        // in the field.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millis) {
                // The remaining milliseconds are split into days, hours, minutes and seconds; for
                // example 90,061,000ms gives d=1, h=25%24=1, m=1501%60=1, s=90061%60=1, shown as
                // "01D 01H 01M 01S".
                long d = millis / (24 * 60 * 60 * 1000);
                long h = (millis / (60 * 60 * 1000)) % 24;
                long m = ((millis / (60 * 1000)) % 60);
                long s = ((millis / 1000) % 60);

                String countdownText = String.format(
                        Locale.getDefault(),
                        "%02dD %02dH %02dM %02dS",
                        d,
                        h,
                        m,
                        s);

                tvCountdown.setText(countdownText);
            }

            @Override
            public void onFinish() {
                // The zero text is set explicitly on finish, because the last onTick can show a
                // value above zero.
                tvCountdown.setText("00D 00H 00M 00S");
            }
        }.start();

    }

    @Override
    public void setInfoButtonText(String text) {
        TextView infoButtonText = (TextView) this.views.get(R.id.world_cup_planet_info_competing_tv_info);
        infoButtonText.setText(text);
    }

    @Override
    public void setInfoButtonColor(int color) {
        View infoButton = this.views.get(R.id.seeMoreInfo);
        infoButton.setBackgroundColor(color);
    }

    private void startRequerimentsAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_sv_requeriments);
        // Alpha is set to 0 before the animator starts so the view stays hidden during the start
        // delay.
        view.setAlpha(0F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.start();
    }

    private void startNextPlanetInfoAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_tv_next);
        view.setAlpha(0F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.setDuration(duration);
        scaleAnimation.start();

        view = views.get(R.id.planet_info_tv_next_planet_name);
        view.setAlpha(0F);
        scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.setDuration(duration);
        scaleAnimation.start();
    }

    private void startPlanetsAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_ll_info);
        view.setAlpha(0F);
        // Slides the block down from one view height above its place while it fades in; the height
        // is read inside the posted block from startInAnimation.
        float translationY = -view.getHeight();
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0F, 1F),
                PropertyValuesHolder.ofFloat("translationY", translationY, 0F));

        scaleAnimation.setStartDelay(delay);
        scaleAnimation.setDuration(duration);
        scaleAnimation.start();
    }

    private void startPlanetNameAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_tv_name);
        view.setAlpha(0F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.start();
    }

    private void startPlayerBackgroundAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_iv_background);
        view.setAlpha(0F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.start();
    }

    private void startBackgroundAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_background);
        view.setAlpha(0F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.start();
    }

    private void startSmallCircleAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_civ_small);
        // The circle is hidden until the delayed animation actually starts, so it does not appear
        // at its resting place before sliding down from one height above.
        view.setVisibility(View.GONE);
        float translationY = -view.getHeight();
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "translationY", translationY, 0F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        scaleAnimation.start();
    }

    private void startBigCircleAnimation(int delay, int duration) {
        View view = views.get(R.id.planet_info_civ_big);
        view.setVisibility(View.GONE);
        float translationY = -view.getHeight();
        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(view, "translationY", translationY, 0F);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartDelay(delay);
        scaleAnimation.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        scaleAnimation.start();
    }

    @Override
    public void finishFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so the countdown no longer updates after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The layer lives in miInterfaz's container rather than in this fragment's view, so it has
        // to be removed by id here.
        miInterfaz.removeLayerById(safeLayoutId);
        EventBus.getDefault().post(new OnPlanetInfoClose());
        super.onDestroyView();
    }

    @Override
    public void setPlayersMultiplierText(String text) {
        ((TextView) views.get(R.id.planet_info_tv_player_multiplier)).setText(text);
    }

    @Override
    public void loadHoldersForPlanetRequirements(int size) {
        // Each call appends size new rows to the container and replaces the array, so positions in
        // the setters refer only to rows from the latest call.
        this.planetsRequirementsViewHolder = new PlanetRequirementViewHolder[size];
        LinearLayout planetRequirementsContainer = (LinearLayout) this.views.get(R.id.planet_info_ll_requeriments_container);
        for (int i = 0; i < size; i++) {
            LinearLayout m = (LinearLayout) Layer.inflar(this.getCustomContext(), R.layout.planet_info_requirement, planetRequirementsContainer, false);
            PlanetRequirementViewHolder holder = new PlanetRequirementViewHolder(m);
            this.planetsRequirementsViewHolder[i] = holder;
            planetRequirementsContainer.addView(m);
        }
        // Both the container and the enclosing scroll view are invalidated and relaid out so the
        // newly added rows are measured and shown.
        planetRequirementsContainer.invalidate();
        planetRequirementsContainer.requestLayout();

        this.views.get(R.id.planet_info_sv_requeriments).invalidate();
        this.views.get(R.id.planet_info_sv_requeriments).requestLayout();
    }

    @Override
    public void setPlanetRequirementTitle(int pos, String title) {
        // pos must be within the size given to loadHoldersForPlanetRequirements.
        this.planetsRequirementsViewHolder[pos].tvTitle.setText(title);
    }

    @Override
    public void setPlanetRequirementProgress(int pos, String progress) {
        this.planetsRequirementsViewHolder[pos].tvProgress.setText(progress);
    }

    @Override
    public void setPlanetRequirementStatusImage(int pos, int resId) {
        // The status icon is drawn at its intrinsic size to the left of the requirement title.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), resId, null);
        this.planetsRequirementsViewHolder[pos].tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setPlanetRequirementProgressColor(int pos, int color) {
        this.planetsRequirementsViewHolder[pos].tvProgress.setTextColor(color);
    }

    @Override
    public void setGoToWorldCupPlanetText(String text) {
        ((TextFitTextView) views.get(R.id.planet_info_tv_back)).setText(text);
    }

    @Override
    public void setGoToWorldCupPlanetColor(int color) {
        views.get(R.id.seeWorldCupPlanet).setBackgroundColor(color);
    }

    @Override
    public void goToWorldCupPlanetFragment() {
        miInterfaz.cambiarDeFragment(WorldCupPlanetInfo.newInstance(false));
    }

    @Override
    public void showWorldCupPlanetButton() {
        views.get(R.id.planet_info_fl_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWorldCupPlanetButton() {
        views.get(R.id.planet_info_fl_back).setVisibility(View.GONE);
    }

    @Override
    public void hideNextPlanetText() {
        views.get(R.id.planet_info_tv_next).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

}
