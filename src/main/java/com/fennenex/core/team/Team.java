/*
 * Team section fragment that inflates the equipo layout and, in onActivityCreated, builds a
 * TeamPresenterImpl with the employee manager, attaches itself as its view, initializes it and
 * hooks the three buttons. Button clicks and event-bus events (team, button, tutorial-finished and
 * banner updates) are passed to the presenter. The presenter calls back into the TeamView methods
 * here to set labels, show or hide buttons and the coach image, load the banner ad and switch
 * fragments through miInterfaz. vw must exist before initialize, because the presenter immediately
 * calls view methods that look up widgets through it.
 */
package com.fennenex.core.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.team.UpdateTeam;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.core.team.presenter.TeamPresenter;
import com.fennenex.core.team.presenter.TeamPresenterImpl;
import com.fennenex.core.team.presenter.TeamView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

public class Team extends CommonFragment implements TeamView{
	private Views vw;
	private TeamPresenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout
		return inflater.inflate(R.layout.equipo, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		//Init views
		vw = new Views(getView());

		// The employee manager is handed over so the presenter can look up the coach.
		presenter = new TeamPresenterImpl(employeeManager);
		presenter.setView(this);
		presenter.initialize();

		hookListeners();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The banner is reloaded each time the fragment becomes visible again.
		if(!hidden){
			loadAd();
		}
	}

	/**
	 * Widget listeners
     */
	private void hookListeners() {
		hookLineUpListener();
		hookImprovePlayerListener();
		hookHireEmployeeListener();
	}

	private void hookHireEmployeeListener() {
		vw.get(R.id.equipo_bt_hire_employee).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onHireEmployeeClicked();
			}
		});
	}

	private void hookImprovePlayerListener() {
		vw.get(R.id.equipo_bt_improve_player).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onImprovePlayerClicked();
			}
		});
	}

	private void hookLineUpListener() {
		vw.get(R.id.equipo_bt_lineup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.onLineUpClicked();
			}
		});
	}

	/**
	 * View methods
     */
	@Override
	public void loadEmployeeImage(Employee coach) {
		ImageView imageView = (ImageView) vw.get(R.id.equipo_iv_employee);
		// Undoes a previous hideEmployeeImage, which leaves the image INVISIBLE so the layout
		// keeps its space.
		imageView.setVisibility(View.VISIBLE);
		ImageDownloaderProvider.get().setImageMainSectionEmployee(imageView, coach, true);
	}

	@Override
	public void hideEmployeeImage() {
		vw.get(R.id.equipo_iv_employee).setVisibility(View.INVISIBLE);
	}

	@Override
	public void setLineUpText(String text) {
		((com.fennenex.view.button.Button)vw.get(R.id.equipo_bt_lineup)).setText(text);
	}

	@Override
	public void setImprovePlayerText(String text) {
		((com.fennenex.view.button.Button)vw.get(R.id.equipo_bt_improve_player)).setText(text);
	}

	@Override
	public void setHireEmployeeText(String text) {
		((TextView)vw.get(R.id.equipo_bt_hire_employee)).setText(text);
	}

	@Override
	public void launchLineUp() {
		// The flag passed on is false while a tutorial sequence is unfinished and true otherwise.
		boolean backstack = !TutorialManager.getInstance().hasUndoneSequence();
		miInterfaz.cambiarDeFragment(new Alineacion(), backstack);
	}

	@Override
	public void launchImprovePlayer() {
		miInterfaz.cambiarDeFragment(ImproveFootballer.newInstance(), true);
	}

	@Override
	public void launchHireEmployee() {
		HireEmployee fragment = HireEmployee.newInstance(Integer.parseInt("1"));
		miInterfaz.cambiarDeFragment(fragment, true);
	}

	@Override
	public void launchTutorial(CommonFragment fragment) {
		miInterfaz.cambiarDeFragment(fragment);
	}

	public void onEventMainThread(UpdateTeam event){
		presenter.onEventUpdateTeam();
	}

	public void onEventMainThread(UpdateTeamButtons event){
		// Events can arrive before onActivityCreated has set the presenter or after the view is
		// gone; both cases are ignored.
		if(presenter == null || getView() == null) return;
		presenter.onEventUpdateTeamButtons();
	}

	@Override
	public void showImprovePlayerButton() {
		vw.get(R.id.equipo_bt_improve_player).setVisibility(View.VISIBLE);
	}

	@Override
	public void showHeadCoachButton() {
		vw.get(R.id.equipo_bt_hire_employee).setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(OnTutorialFinished event){
		presenter.onTutorialFinished();
	}

	@Override
	public void loadAd(){
		// No ad is loaded during an unfinished tutorial sequence, nor when the layout has no
		// adview widget.
		if(TutorialManager.getInstance().hasUndoneSequence()) return;
		FMBanner adbanner = (FMBanner) vw.get(R.id.adview);
		if(adbanner == null) return;

		adbanner.loadAd(AdLocation.TEAM);
	}

	public void onEventMainThread(UpdateBanner event){
		presenter.onEventUpdateBanner();
	}

	@Override
	public void hideHeadCoachButton() {
		// GONE, unlike the image's INVISIBLE, also removes the button's space from the layout.
		vw.get(R.id.equipo_bt_hire_employee).setVisibility(View.GONE);
	}

	@Override
	public void hideImprovePlayerButton() {
		vw.get(R.id.equipo_bt_improve_player).setVisibility(View.GONE);
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
}
