/*
 * Shows a one-time overlay that points at a button. A caller snapshots the button with
 * obtainViewInfo and passes it through newInstance as a serialized argument, and the fragment
 * redraws that snapshot at the stored screen position on its own layer. onActivityCreated inflates
 * the layer, then creates the presenter, which sets the tip text and starts the looping finger
 * animation. Tapping the copied button makes the presenter close this fragment and open
 * PlanetInfo. Destroying the view records in shared preferences that the tutorial was seen, stops
 * the loop and removes the layer.
 */
package com.fennenex.core.planetinfo.tutorial;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.core.planetinfo.tutorial.model.ViewInfo;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialPresenter;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialPresenterImpl;
import com.fennenex.core.planetinfo.tutorial.presenter.PlanetInfoTutorialView;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

public class PlanetInfoTutorial extends CommonFragment implements PlanetInfoTutorialView{
	//Constants
	private static final String PARAM_VIEW_INFO = "param_view_info";
	/**
	 * Preference key read by hasToShowPlanetInfoTutorial; it stays unset, and so reads as true,
	 * until onDestroyView writes false.
	 */
	private static final String PREF_HAS_TO_SHOW = "preferences_has_to_show";
	
	//Presenter
	private PlanetInfoTutorialPresenter presenter;
	
	//Parameters
	private ViewInfo viewInfo;
	
	//Generated
	private AnimatorSet animatorSet;
	/**
	 * Lookup of child views inside the inflated tutorial layer, built in inflateView.
	 */
	private Views views;
	/**
	 * Decoded copy of the snapshot in viewInfo; its width and height position the finger container
	 * in animateFinger.
	 */
	private Bitmap buttonBitmap;
	/**
	 * Id given to the inflated layer so isFullScreenFragment can recognise it and onDestroyView
	 * can remove it.
	 */
	private int safeLayoutId;
	
	
	//Obtainers
	public static ViewInfo obtainViewInfo(View view){
		ViewInfo viewInfo = new ViewInfo();
        // Fills the ViewInfo's two-element array in place with the view's x and y on screen.
        view.getLocationOnScreen(viewInfo.getLocation());
        
        int width, height;
        // Uses the laid-out size when both sides are non-zero, otherwise measures with no
        // constraints; if that still yields a zero side, Bitmap.createBitmap throws.
        if(view.getWidth() != 0 && view.getHeight() != 0){
        	width = view.getWidth();
        	height = view.getHeight();
        } else {
        	view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        	width = view.getMeasuredWidth();
        	height = view.getMeasuredHeight();
        }
        
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view's current appearance into the bitmap, which setBitmap stores as PNG
        // bytes.
        view.draw(canvas);
        viewInfo.setBitmap(bitmap);
        
        return viewInfo;
	}
	
	public static PlanetInfoTutorial newInstance(ViewInfo viewInfo){
		PlanetInfoTutorial planetInfoTutorial = new PlanetInfoTutorial();
		
		Bundle arguments = new Bundle();
		// Stored as Serializable, so the snapshot travels as bytes inside the arguments bundle.
		arguments.putSerializable(PARAM_VIEW_INFO, viewInfo);
		planetInfoTutorial.setArguments(arguments);
		
		return planetInfoTutorial;
	}
	
	public static boolean hasToShowPlanetInfoTutorial(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true, so the tutorial is due until the preference has been written once.
		return sp.getBoolean(PREF_HAS_TO_SHOW, true);
	}


	//CommonFragment methods===========================================================================
	@Override
	public boolean isFullScreenFragment() {
		View lastLayer = miInterfaz.getLastLayer();
		// True when nothing is layered or when the top layer is this tutorial's own layer.
		return lastLayer == null || lastLayer.getId() == safeLayoutId;
	}

	@Override
	public boolean isBackLocked() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        viewInfo = (ViewInfo) arguments.getSerializable(PARAM_VIEW_INFO);
        // Without the snapshot there is nothing to point at, so the fragment closes before
        // inflating anything.
        if(viewInfo == null){
        	miInterfaz.finishFragment();
        	return;
        }
        buttonBitmap = viewInfo.obtainBitmap();

        //Init
        inflateView();

        //Presenter lifecycle
        presenter = new PlanetInfoTutorialPresenterImpl();
        // The layer must already be inflated, because initialize at once calls setTipText and
        // animateFinger, which read views; setView must come before initialize, which reads the
        // view back from the base presenter.
        presenter.setView(this);
        presenter.initialize();

        // Listeners are hooked last, once presenter is assigned for the click handler to call.
        hookListeners();
    }
	
	private void hookListeners() {
		hookPlanetInfoListener();
	}
	
	private void hookPlanetInfoListener(){
		final View ivButton = views.get(R.id.planet_info_tutorial_iv_button);
		
		// Widens the button's touch area by 20 dp on every side through a touch delegate on its
		// parent; posted so it runs after the current UI work, when the button has its bounds.
		int extraAreaPixels = (int)Functions.convertDpToPixel(20);
		ivButton.post(Functions.getTouchDelegateRun((View)ivButton.getParent(), ivButton, extraAreaPixels, extraAreaPixels, extraAreaPixels, extraAreaPixels));
		
		ivButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onPlanetInfoButtonClick();
			}
		});
	}

	@Override
	public void onDestroyView() {
		//Put preference so the user won't see this screen again
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getCustomContext());
		// Written as false so hasToShowPlanetInfoTutorial returns false from now on; apply saves
		// in the background.
		sp.edit().putBoolean(PREF_HAS_TO_SHOW, false).apply();

		//Stop animation
		if(animatorSet != null){
			// Listeners are removed first because end() fires onAnimationEnd, whose handler would
			// otherwise start the loop again.
			animatorSet.removeAllListeners();
			animatorSet.end();
		}

		//Remove view
		miInterfaz.removeLayerById(safeLayoutId);

		super.onDestroyView();
	}


	//View methods=====================================================================================
	private void inflateView() {
		int layoutId = R.layout.planet_info_tutorial;
		// The safe id is put on the inflated root so the layer can be found and removed later.
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
		View mainView = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
		mainView.setId(safeLayoutId);

		views = new Views(mainView);

		miInterfaz.setLayer(mainView);
		loadButtonImage();
	}

	@Override
	public boolean hasTransparencies(){
		return true;
	}

	private void loadButtonImage(){
		ImageView ivPlanetInfoButton = (ImageView) views.get(R.id.planet_info_tutorial_iv_button);
		ivPlanetInfoButton.setImageBitmap(buttonBitmap);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPlanetInfoButton.getLayoutParams();
		// Uses the stored screen x and y as margins, placing the copied image where the original
		// button was captured.
		layoutParams.leftMargin = viewInfo.getLocation()[0];
		layoutParams.topMargin = viewInfo.getLocation()[1];
		ivPlanetInfoButton.invalidate();
	}

	@Override
	public void setTipText(String text) {
		TextView tvTip = (TextView) views.get(R.id.planet_info_tutorial_tv_tip);
		tvTip.setText(text);
	}

	@Override
	public void animateFinger(){
		final LinearLayout llContainer = (LinearLayout) views.get(R.id.planet_info_tutorial_ll_container);
		final View vFinger = views.get(R.id.planet_info_tutorial_iv_finger);
		final View vTip = views.get(R.id.planet_info_tutorial_tv_tip);

		// Posted so the container has been laid out and its width is known before it is centred.
		vFinger.post(new Runnable() {
			@Override
			public void run() {
				if(llContainer == null){
					return;
				}

				// Centres the container under the button: with the button at x 100 and 60 px wide
				// and a 200 px container, x is 100 + 30 - 100 = 30; y puts the container's top at
				// the button's bottom edge.
				int x = viewInfo.getLocation()[0] + buttonBitmap.getWidth() / 2 - llContainer.getWidth() / 2;
				int y = viewInfo.getLocation()[1] + buttonBitmap.getHeight();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
                llContainer.invalidate();
                llContainer.requestLayout();

				animateFingerAndPlaceTip(vFinger, vTip);
			}
		});
	}

	private void animateFingerAndPlaceTip(View vFinger, View vTip){
		// The tip's top margin is the distance the finger starts below its rest position; the cast
		// needs the tip to sit inside a LinearLayout.
		float fingerInitialHeight = ((LinearLayout.LayoutParams)vTip.getLayoutParams()).topMargin;

		vFinger.setAlpha(0);
		// One cycle: fade in and rise from 1000 to 1750 ms, a blink from 1050 to 1350 ms on top of
		// it, then fade out and sink from 2100 to 2850 ms.
		ObjectAnimator moveDownAnimator = ObjectAnimator.ofPropertyValuesHolder(vFinger,
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("translationY", fingerInitialHeight, 0));
		moveDownAnimator.setDuration(750);
		moveDownAnimator.setStartDelay(1000);

		ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat(vFinger, "alpha", 1, 0.4f, 1);
		blinkAnimator.setDuration(300);
		blinkAnimator.setStartDelay(1050);

		ObjectAnimator moveUpAnimator = ObjectAnimator.ofPropertyValuesHolder(vFinger,
				PropertyValuesHolder.ofFloat("alpha", 1, 0),
				PropertyValuesHolder.ofFloat("translationY", 0, fingerInitialHeight));
		moveUpAnimator.setDuration(750);
		moveUpAnimator.setStartDelay(2100);

		//Generate a loop and start animation
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(moveDownAnimator, blinkAnimator, moveUpAnimator);
		// Restarts the whole set each time it ends, so the cycle repeats until onDestroyView
		// removes this listener.
		animatorSet.addListener(new AnimListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animatorSet.start();
			}
		});
		animatorSet.start();
	}

	@Override
	public void closeFragment() {
		miInterfaz.finishFragment();
	}

	@Override
	public void launchPlanetInfo() {
		miInterfaz.cambiarDeFragment(PlanetInfo.newInstance());
	}
}
