/*
 * Shows the employees that can be hired for one screen type as pages of a horizontal pager and
 * handles hiring through an injected presenter. onActivityCreated reads the type argument, hands
 * this fragment to the presenter and then initializes the presenter with that type; the presenter
 * then drives the screen through the HireEmployeeView methods (showEmployees,
 * showConfirmationAlert, scrollToLastEmployee, loadAd and the tutorial launchers). Each page is
 * built in getItemView, and a hired page gets a stamp animation that plays a sound and then moves
 * the pager from the first page to the second. The pager field is shared between showEmployees,
 * the stamp animation and scrollToLastEmployee.
 */
package com.fennenex.core.hireemployee;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.hireemployee.presenter.HireEmployeePresenter;
import com.fennenex.core.hireemployee.presenter.HireEmployeeView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.HorizontalPager;

import java.util.List;

import javax.inject.Inject;

public class HireEmployee extends CommonFragment implements HireEmployeeView
{
	/**
	 * Bundle key under which newInstance stores the employee screen type and getBundleArguments
	 * reads it back.
	 */
	private static String PARAM_TYPE = "type";

	/**
	 * Screen type passed to the presenter; getItemView also checks it for the value 2 to build
	 * marketing pages. It stays 0 when no arguments were set.
	 */
	private int employeeType = 0;

	@Inject HireEmployeePresenter presenter;
	@Inject AudioController audioController;
	private Views vw;
	/**
	 * Stays null until showEmployees runs with a non-empty list, which is why scrollToLastEmployee
	 * checks it.
	 */
	private HorizontalPager hp;

	//region HireEmployee Constructor
	public HireEmployee() { }

	/**
	 * Creates the fragment with the screen type in its arguments, so the value is still available
	 * when the fragment is recreated with its arguments.
	 */
	public static HireEmployee newInstance(int type) {
		HireEmployee fragment = new HireEmployee();
		Bundle args = new Bundle();
		args.putInt(PARAM_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}
	//endregion

	//region CommonFragment Implementation
	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.contratar_empleado, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Built here rather than in onCreateView so it wraps the root view the fragment already
		// holds; loadAd looks up the banner through it.
		vw = new Views(getView());

		getBundleArguments();

		// setView comes before initialize, so the presenter already holds this fragment when
		// initialize runs with the screen type.
		presenter.setView(this);
		presenter.initialize(employeeType);

		loadResources();
		loadTextos();
	}

	@Override
	public void launchMarketingDirectorTutorial() {
		// Replaces the current screen with the tutorial fragment for the marketing director
		// sequence.
		miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.MARKETING_DIRECTOR));
	}

	@Override
	public void launchHeadCoachTutorial() {
		miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.HEAD_COACH));
	}

	private void loadResources() {
		//Imagenes
		ImageView iv_bg = (ImageView) getView().findViewById(R.id.mejorar_jugador_background);
		// The background image name includes the user's franchise id, so each franchise loads its
		// own menu background from the CDN.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_menu_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"), iv_bg);


	}

	private void loadTextos() {
		//Todos los textos que se muestran en la sección
		((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get(R.string.section_hireEmployee));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees the audio controller's sounds once the view is gone, after the stamp animation can
		// no longer play them.
		releaseSounds();
	}
	//endregion

	//region HireEmployeeView Implementation
	@Override
	public void showEmployees(List<Employee> employees) {
		// A null or empty list returns early and leaves whatever the pager already showed in
		// place.
		if(employees == null || employees.size() == 0) return;
		if(getView() == null) return;

		hp = (HorizontalPager) getView().findViewById(R.id.contratar_empleado_hp);
		hp.setItemDivider(1f);
		LinearLayout pageIndicator = (LinearLayout) getView().findViewById(R.id.contratar_empleado_ll_pageindicator);

		pageIndicator.removeAllViews();
		hp.removeAllViews();
		// Pages and page indicators are cleared and the pager is reset to page 0 before
		// rebuilding, so a repeat call does not append to the old pages.
		hp.setCurrentScreen(0, false);

		//Mostrar los empleados (items)
		for (int i = 0; i < employees.size(); i++) {
			View item = getItemView(employees.get(i), i);
			// getItemView returns null for pages it can't build, and those employees are skipped,
			// so the page count can be smaller than the list size.
			if(item != null) hp.addView(item);
		}

		hp.setSeparadorView((LinearLayout) getView().findViewById(R.id.contratar_empleado_ll_pageindicator));
	}

	@Override
	public void showConfirmationAlert(final Employee employee, final Runnable doOnPositiveButtonClicked) {
		// Cost type 1 is checked against the user's coins and type 2 against cash. For example, a
		// cost of 500 coins with 300 in hand shows the no-coins error. Any other cost type skips
		// both checks and goes straight to the dialog.
		if(employee.getCoste().getTipo() == 1 && UserManager.getInstance().getUser().getCoins() < employee.getCoste().getCantidad()){
			new ErrorNoCoins(miInterfaz).process();
		}else if(employee.getCoste().getTipo() == 2 && UserManager.getInstance().getUser().getCash() < employee.getCoste().getCantidad()){
			new ErrorNoCash(miInterfaz).process();
		}else { //Si tenemos coins y/o dinero suficiente, podremos contratar
			String confirmHireText = Functions.replaceText(Lang.get(R.string.hireemployee_confirmHire), employee.getNombre(), Functions.formatNumber(employee.getCoste().getCantidad()));

			BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
			builder.setTitle(Lang.get(R.string.alerts_newEmployee));
			builder.setMessage(confirmHireText);
			// The dialog is dismissed before the callback runs; a null callback only closes the
			// dialog.
			builder.setOKButton(Lang.get(R.string.hireemployee_hire), (view) -> {
				builder.dismiss();

				if(doOnPositiveButtonClicked != null) {
					doOnPositiveButtonClicked.run();
				}
			});
			builder.setCancelButton(Lang.get(R.string.common_btnCancel), null);
			builder.show();
		}
	}

	@Override
	public void hideConfirmationAlert() {
		// Closes the confirmation by removing the layer whose id is derived from the generic popup
		// layout.
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_popup_generico));
	}
	//endregion

	//region HireEmployee Private Methods
	private void getBundleArguments() {
		Bundle arguments = getArguments();
		// Missing arguments or a missing key both give type 0.
		employeeType = arguments != null ? arguments.getInt(PARAM_TYPE, 0) : 0;
	}

	private View getItemView(Employee employee, int i){
		// Inflated with the application context and no parent; a null result makes the method
		// return null.
		View v = Layer.inflar(requireActivity().getApplicationContext(), R.layout.item_contratar_empleado, null, false);

		if(v != null) {

			TextView levelTextView = ((TextView) v.findViewById(R.id.item_contratar_empleado_tv_nivel));
			levelTextView.setTextColor(Functions.getPersonalizedColor());

			((TextView) v.findViewById(R.id.item_contratar_empleado_tv_coste_title)).setText(String.format("%s: ", Lang.get(R.string.freeagents_cost)));

			//Mostrar el icono de technical_skills con el color personalizado
			ImageView technicalSkillsSup = (ImageView) v.findViewById(R.id.item_contratar_empleado_technical_skills_separator);
			ImageUtils.setTint(technicalSkillsSup, R.drawable.technical_skills, Color.WHITE);

			//Colorear ambos camisetones con la máscara de color blanco (efectivamente aplicando las personalizaciones
			ImageView iconBgManager1 = (ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_bg_empleados_mask_01);
			ImageUtils.setTint(iconBgManager1, R.drawable.icon_bg_empleados_mask, Color.WHITE);

			ImageView iconBgManager2 = (ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_bg_empleados_mask_02);
			ImageUtils.setTint(iconBgManager2, R.drawable.icon_bg_empleados_mask, Color.WHITE);

			//Foto
			ImageView foto = (ImageView) v.findViewById(R.id.item_contratar_empleado_iv_foto);
			ImageDownloaderProvider.get().setImageCache(employee.getMiniImage(), foto);

			//Título
			((TextView) v.findViewById(R.id.item_contratar_empleado_tv_title)).setText(employee.getNombre());
			((TextView) v.findViewById(R.id.item_contratar_empleado_tv_nivel)).setText(String.format("* %s: %s", Lang.get(R.string.common_level), employee.getLevel()));

			// The condition reduces to "not improvable and not the first page". A non-improvable
			// employee at index 2 gets the hire button; at index 0, or any improvable employee,
			// goes to the hired branch.
			if(!employee.isMejorable() && !(!employee.isMejorable() && i == 0)){
				v.findViewById(R.id.item_contratar_empleado_ll_contratado).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_contratar_empleado_ll_contratar).setVisibility(View.VISIBLE);

				//Texto
				((TextView) v.findViewById(R.id.item_contratar_empleado_tv_contratar)).setText(Lang.get(R.string.hireemployee_hire));

				//Accion
				v.findViewById(R.id.item_contratar_empleado_iv_contratar).setOnClickListener((clickedView) -> presenter.hire(employee));

				((TextView)v.findViewById(R.id.item_contratar_empleado_tv_coste)).setText(String.format("%s: ", Lang.get(R.string.freeagents_cost)));
				// Cost type 1 shows the coins icon, and every other type shows the cash icon.
				if(employee.getCoste().getTipo() == 1){//Moneda
					((ImageView)v.findViewById(R.id.item_contratar_empleado_iv_tipo)).setImageResource(R.drawable.ico_coins);
				}else{//Dinero
					((ImageView)v.findViewById(R.id.item_contratar_empleado_iv_tipo)).setImageResource(R.drawable.ico_cash);
				}
				((TextView)v.findViewById(R.id.item_contratar_empleado_tv_coste)).setText(Functions.formatNumber(employee.getCoste().getCantidad()));
			}else {
				// Hired branch: the hire controls are hidden and the hired stamp is shown with a
				// zoom-in animation.
				v.findViewById(R.id.item_contratar_empleado_ll_contratar).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.item_contratar_empleado_ll_contratado).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_contratar_empleado_ll_contratado).setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_center));
				// The stamp animation, and with it the automatic move to the next page, is skipped
				// while the tutorial is pending.
				if(!presenter.hasToLoadTutorial()) {
					showHiredAnimation(v);
				}
			}

			// Employee type 1 gets coach details. Any other employee is only built when the screen
			// type is 2; otherwise the page is dropped by returning null.
			if(employee.getType() == Integer.parseInt("1")){//Jefe tecnicos
				loadTrainerItemDetails(v, employee);
			}//Jefe técnicos
			else {//Jefe marketing
				if (employeeType == (Integer.parseInt("2"))) {//Jefe marketing
					loadMarketingItemDetails(v, employee);

				} else { // Pantalla no valida
					return null;
				} //Pantalla no válida
			}


			return v;
		}
		else return null;
	}

	/**
	 * Casts to FinanceEmployee, so it must only receive marketing employees. It hides the first
	 * skill row and shows the maximum areas in the second.
	 */
	private void loadMarketingItemDetails(View v, Employee employee) {
		//Son los patrocinadores (areas que puede vender)
		// Ocultar solo el primero de ellos
		v.findViewById(R.id.item_contratar_empleado_ll_technical_skills_container_01).setVisibility(View.GONE);

		//Mostrar areas máximas en las que nos podemos meter
		((TextView)v.findViewById(R.id.item_contratar_empleado_tv_02)).setText(Lang.get(R.string.hireemployee_maxAreas, "" + ((FinanceEmployee)employee).getHabilidades().getMaxAreas()));

		//Cambiar icono
		ImageView iconWorkLevel = (ImageView)v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_02);
		iconWorkLevel.setImageResource(R.drawable.icon_entrenador_niveltrabajo);
	}

	/**
	 * Casts to CoachEmployee and fills both skill rows with improvement slots and maximum
	 * improvement level, each with its own icon.
	 */
	private void loadTrainerItemDetails(View v, Employee employee) {
		((TextView)v.findViewById(R.id.item_contratar_empleado_tv_01)).setText(Lang.get(R.string.hireemployee_improveSlots, "" + ((CoachEmployee)employee).getHabilidades().getHuecosMejora()));
		((TextView)v.findViewById(R.id.item_contratar_empleado_tv_02)).setText(Lang.get(R.string.hireemployee_maxImproveLevel, "" + ((CoachEmployee)employee).getHabilidades().getMaxNivelMejora()));
		ImageView iconImprove = (ImageView) v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_01);
		iconImprove.setImageResource(R.drawable.icon_entrenador_mejorar);

		ImageView iconPlayerLevel = (ImageView)v.findViewById(R.id.item_contratar_empleado_iv_icon_empleados_technical_skills_02);
		iconPlayerLevel.setImageResource(R.drawable.icon_entrenador_niveljugador);
	}

	private void showHiredAnimation(View v) {
		showStamp(v);
	}

	private void showStamp(View v) {
		// Desplazamiento máximo aleatorio del sello
		int maxTranslation = (int) getResources().getDimension(R.dimen._20dp);

		// The stamp starts at double size and transparent, then shrinks to 0.8 while fading in. It
		// is offset randomly within half of the 20dp dimension on each side (with 40 px, between
		// -20 and +20 px) and rotated between -15 and +15 degrees. It starts after 1000 ms and
		// runs for 300 ms with an overshoot.
		View contratado_new = v.findViewById(R.id.item_contratar_empleado_ll_contratado);
		contratado_new.setScaleX(2.0f);
		contratado_new.setScaleY(2.0f);
		contratado_new.setAlpha(0.0f);
		contratado_new.animate()
				.alpha(1.0f)
				.scaleX(0.8f)
				.scaleY(0.8f)
				.translationX((float) (Math.random() * maxTranslation) - maxTranslation / 2)
				.translationY((float) (Math.random() * maxTranslation) - maxTranslation / 2)
				.rotation((float) (Math.random() * 30) - 15)
				.setStartDelay(1000)
				.setInterpolator(new OvershootInterpolator())
				.setDuration(300)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation)
					{
						// The stamp sound is played when the animation actually starts, after the
						// start delay.
						audioController.playStampSound();
					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						// Paging only happens when the animation ends normally; the empty cancel
						// callback does not page.
						moveToNextExmployee();
					}

					@Override
					public void onAnimationCancel(Animator animation) { }

					@Override
					public void onAnimationRepeat(Animator animation) { }
				});
	}

	private void moveToNextExmployee() {
		//scrolamos a la siguiente página
		hp.postDelayed(() -> {
			// Advances only while the pager is still on page 0, half a second after the stamp
			// lands. A user who already scrolled away is not moved.
			if (hp.getCurrentScreen() == 0) {
				hp.setCurrentScreen(hp.getCurrentScreen() + 1, true);
			}
		}, 500);
	}

	private void releaseSounds() {
		audioController.releaseSounds();
	}

	@Override
	public void scrollToLastEmployee() {
		if(hp == null) return;
		// Jumps without animation to the last page added by showEmployees.
		hp.setCurrentScreen(hp.getChildCount() - 1, false);
	}

	@Override
	public void loadAd(AdLocation adLocation) {
		// No banner is loaded while the tutorial is pending, and none is loaded when the layout
		// has no ad view.
		if(presenter.hasToLoadTutorial()) return;

		FMBanner adview = (FMBanner) vw.get(R.id.adview);
		if(adview == null) return;

		adview.loadAd(adLocation);
	}
	//endregion
}
