/*
 * Base screen for the app's fragments: it binds to the host activity through MiInterfaz, injects
 * its dependencies, registers on the default EventBus and wires a CommonFragmentPresenter whose
 * view callbacks it implements. Server calls made through the inner ConnectToServerAsyncTask share
 * receivedData and lastReceivedData, and each finished response refreshes the shared user, special
 * planet, badges, header and buttons. Depending on the request's flag bits, a response may then
 * raise error, level-up, message or planet-up screens. Setup runs in onActivityCreated after
 * onAttach, and onDestroyView unregisters from the bus and clears the stored responses.
 */
package com.fennenex.commons.commonfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.giftsrenderer.OnGiftParticleCollision;
import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.home.UpdateHomeLeagues;
import com.fennenex.busevents.home.UpdateHomeMissions;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.busevents.leagues.OnUpdateLeagueInfo;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.sprints.UpdateSprings;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.busevents.usernotifications.OnDailyTasksUpdate;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.commons.commonfragment.animators.MainHeaderAnimator;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentPresenter;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentPresenterImpl;
import com.fennenex.commons.commonfragment.presenter.CommonFragmentView;
import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.connect.Response_Holder;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.footballerplanetup.FootballerPlanetUp;
import com.fennenex.core.home.Home;
import com.fennenex.core.levelup.LevelUp;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.Matches;
import com.fennenex.core.more.More;
import com.fennenex.core.planetup.PlanetUp;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.worldcupplanetinfo.WorldCupPlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Mision;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.qualifiers.MainHeader;
import com.fennenex.di.qualifiers.SecondaryHeader;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMisiones;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;
import com.fennenex.view.dailytaskcircularprogress.DailyTaskCircularProgress;
import com.fennenex.view.gifts.model.GiftType;
import com.gameanalytics.android.GameAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.tapjoy.Tapjoy;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Todas las ventanas comunes deberan heredar de esta clase y sobreescribir
 * los metodos necesarios (isFullScreenFragment())
 */
public abstract class CommonFragment extends Fragment implements CommonFragmentView
{
	//Cierra el fragment en caso de error
	protected Runnable rError;
	/**
	 * Created in onActivityCreated, after miInterfaz is set, and used by the async task to process
	 * response errors.
	 */
	protected ErrorManager errorManager;
	/**
	 * Built in initialize(); collecting a mission's reward sends a request to misiones.php, and
	 * opening the shop switches to the equipment shop.
	 */
	protected IMisiones iMisiones;
	/**
	 * Set to true only when checkForValidActivityStatus finds no session ticket and sends the app
	 * back to the launcher.
	 */
	protected boolean isNoContinue;
	/**
	 * The host activity, cast in onAttach; almost every UI action (transitions, back lock, layers,
	 * fragment changes, dialogs) goes through it.
	 */
	public MiInterfaz miInterfaz;

	//Para comunicar los envios y las respuestas de los misma manera para todos los CommonFragment
	public JSONObject receivedData, lastReceivedData;

	/**
	 * Injected by the MainActivity in injectDependencies, so it is only usable from
	 * onActivityCreated on; the presenter and every response handled by the async task use it.
	 */
	@Inject protected EmployeeManager employeeManager;
	/**
	 * Lazy, so the animator is only created on the first get(); this one is chosen whenever the
	 * cabecera_cab01 header is visible.
	 */
	@MainHeader @Inject Lazy<HeaderAnimator> mainHeaderAnimator;
	/**
	 * Chosen instead of the main animator when cabecera_cab01 is not visible, that is, when the
	 * screen shows the cabecera_cab02 header.
	 */
	@SecondaryHeader @Inject Lazy<HeaderAnimator> secondaryHeaderAnimator;

	/**
	 * Set in initializeFirebase; an anonymous sign-in is started when no user is signed in yet.
	 */
	private FirebaseAuth firebaseAuth;

	/**
	 * Created at the end of onActivityCreated; the daily-task, tutorial, refresh and video-reward
	 * handlers all depend on it.
	 */
	private CommonFragmentPresenter presenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement MiInterfaz fails here at once, with a message naming
		// the activity, instead of failing later on first use.
		try{
			miInterfaz = (MiInterfaz) activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement MiInterfaz");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come first, because employeeManager is passed to the presenter below and
		// used by every response the async task handles.
		injectDependencies();
		initialize();
		// Registration makes the onEventMainThread handlers live; onDestroyView undoes it.
		EventBus.getDefault().register(this);
		errorManager = new ErrorManager(miInterfaz);
		// Runs after errorManager exists and after registration; with a valid ticket it also picks
		// the visible header and fills it with data.
		checkForValidActivityStatus();
		actualizarBotones();
		//Descartar eventos en ActionDown para CommonFragment's
		disableViewOnTouch();

		// The presenter is set up last, so it can call back into a fragment whose interface, error
		// manager and header are ready.
		presenter = new CommonFragmentPresenterImpl(employeeManager);
		presenter.setView(this);
		presenter.initialize();
	}

	private void injectDependencies() {
		// The cast assumes the host is a MainActivity; any other host throws ClassCastException
		// here.
		MainActivity activity = (MainActivity) getActivity();
		activity.inject(this);
	}

	private void checkForValidActivityStatus() {
		// A null or empty ticket counts as no session: the fragment marks itself as not
		// continuing, restarts to the launcher and closes itself.
		if (Config.ticket == null || Config.ticket.length() == 0) {
			isNoContinue = true;
			miInterfaz.reiniciarToLauncher();
			miInterfaz.finishFragment();
		} else {
			isNoContinue = false;
			setCabeceraLayout();	// Hacer visible la cabecera correcta
		}
	}

	private void disableViewOnTouch() {
		// Before onCreateView has produced a root view there is nothing to guard, so no listener
		// is set.
		if(getView() == null) return;
		getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both the ACTION_DOWN case and the fallthrough return true, so every touch that
				// reaches the root is consumed and never passes to views behind this fragment.
				switch( event.getAction() ){
					case MotionEvent.ACTION_DOWN:
						return true;
				}
				return true;
			}
		});
	}

	private void initialize(){
		rError = getErrorRunnable();
		iMisiones = getIMisiones();
		isNoContinue = false;

		initializeFirebase();
	}

	private void initializeFirebase() {
		firebaseAuth = FirebaseAuth.getInstance();
		// Only a missing current user starts a sign-in, so repeated fragment creation does not
		// create new anonymous sessions.
		if (firebaseAuth.getCurrentUser() == null) {
			firebaseAuth.signInAnonymously();
		}
	}

	private IMisiones getIMisiones() {
		return new IMisiones() {
			public void recoger(Mision m){
				Runnable r = getMissionGetRunnable(m);
				// The runnable built for this mission goes in the request's Connect_Holder
				// together with the op and the mission id.
				new ConnectToServerAsyncTask().execute(new Connect_Holder("misiones.php", "op=recompensa&id_mision="+m.getId_mision(), 2, null, r, 16));
			}
			public void abrirTienda(){
				miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
			}
		};
	}

	private Runnable getMissionGetRunnable(final Mision m) {
		return new Runnable() {
			public void run(){
				// The async task turned back off while the request ran, so it is turned on again
				// first, whatever the result.
				miInterfaz.setBackEnabled(true);
				//si hay error recuperar los datos anteriores y no hacer nada.
				if( ErrorManager.isError(receivedData) ){
					receivedData = lastReceivedData;
				}else{
					// The mission is moved to state 0 locally before analytics, achievements and
					// the home missions refresh run.
					m.setEstado(0);

					//GAMEANALITYCS
					if(Config.config_game_analytics_abierto){
						GameAnalytics.newDesignEvent("Mision:Terminada",(float)0,m.getId_mision()+"",(float)0,(float)0,(float)0);
						JSONArray recompensas = m.getRecompensa();
						// Each reward is logged by its tipo: 1 goes to Shields:Misiones, 2 to
						// Cash:Misiones and 5 to Exp:Misiones, with cantidad as the value (a tipo
						// 2 reward with cantidad 500 logs 500.0); any other tipo is skipped.
						for (int i = 0; i < recompensas.length(); i++) {

							JSONObject recompensaObject= Data.getInstance(recompensas).getJSONObject(i).toJSONObject();
							if(Data.getInstance(recompensaObject).getInt("tipo").toInt() == 1){
								GameAnalytics.newDesignEvent("Shields:Misiones", (float) (1 * Data.getInstance(recompensaObject).getInt("cantidad").toInt()));
							}else if(Data.getInstance(recompensaObject).getInt("tipo").toInt() == 2){
								GameAnalytics.newDesignEvent("Cash:Misiones", (float) (1 * Data.getInstance(recompensaObject).getInt("cantidad").toInt()));
							}else if(Data.getInstance(recompensaObject).getInt("tipo").toInt() == 5){
								GameAnalytics.newDesignEvent("Exp:Misiones", (float) (1 * Data.getInstance(recompensaObject).getInt("cantidad").toInt()));
							}
						}

					}

					GPSAchievements.syncMissionAchievements();
                    EventBus.getDefault().post(new UpdateHomeMissions());

					//continuar
					receivedData = lastReceivedData;
				}
			}
		};
	}

	private Runnable getErrorRunnable() {
		return new Runnable() {
			public void run(){
				miInterfaz.finishFragment();
			}
		};
	}

	/**
	 * Especifico background en ciertas vistas y cargo la imagen personalizada de cada franquicia.
	 */
	private void loadResources(){
		// Nothing is done when the activity has no common background view.
		ImageView bg = (ImageView) miInterfaz.getCommonBackground();
		if(bg == null)
			return;
		
		// instanceof also matches subclasses of these screens, unlike the exact class checks in
		// setCabeceraLayout.
		if(this instanceof Home ||
		   this instanceof Team ||
		   this instanceof Matches ||
		   this instanceof Finances ||
		   this instanceof More ||
		   this instanceof ShopSelector){
			// The bundled menu background is set only when the view has no image yet; when a CDN
			// is configured it then loads the image for the user's franchise id through the tagged
			// cache.
			if(bg.getDrawable() == null)
				bg.setImageResource(R.drawable.bg_menu);
			if (Config.cdn != null)
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.bg_menu_"+ UserManager.getInstance().getUser().getFranchiseId() +".jpg"), bg);
		}
	}
	

	public boolean onFMBackPressed(){ return false; }
	
	@Override
	public void onDestroyView() {
		// The view is released and the other screens are told to refresh before unregistering, so
		// the stored responses are cleared before the base class tears the view down.
		MemoryHelper.releaseView(getView());
		updateFragments();
		EventBus.getDefault().unregister(this);
		receivedData = null;
		lastReceivedData = null;
		super.onDestroyView();
	}

	private void updateFragments() {
        EventBus.getDefault().post(new UpdateHomeLeagues());
        EventBus.getDefault().post(new UpdateSprings());
        EventBus.getDefault().post(new UpdateImprove());
	}

	public void setCabeceraLayout(){
		if(getView() != null){
			View cabeceraRaiz = getView().findViewById(R.id.cabecera_raiz);
			// Layouts without a cabecera_raiz root keep their header as it is and get no header
			// data update.
			if(cabeceraRaiz != null) {
				//TODO: Revisar cabeceras de los fragments.
				if (getClass() == Home.class || getClass() == Transfers.class || getClass() == Team.class || getClass() == Finances.class || getClass() == ShopSelector.class || getClass() == More.class) {
					// The fragment's own header and the activity's animation container are
					// switched together, one always visible and the other gone, so the header
					// animators work on the header that is shown.
					getView().findViewById(R.id.cabecera_cab01).setVisibility(View.VISIBLE);
					getView().findViewById(R.id.cabecera_cab02).setVisibility(View.GONE);

					getActivity().findViewById(R.id.activity_main_ll_cabecera_01_anim_container).setVisibility(View.VISIBLE);
					getActivity().findViewById(R.id.activity_main_ll_cabecera_02_anim_container).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.cabecera_cab01).setVisibility(View.GONE);
					getView().findViewById(R.id.cabecera_cab02).setVisibility(View.VISIBLE);

					getActivity().findViewById(R.id.activity_main_ll_cabecera_01_anim_container).setVisibility(View.GONE);
					getActivity().findViewById(R.id.activity_main_ll_cabecera_02_anim_container).setVisibility(View.VISIBLE);
				}

				// Called directly rather than posted, so the chosen header is filled at once
				// through the animator that matches its visibility.
				onEventMainThread(new OnHeaderDataUpdate());
			}
		}
	}

	public void actualizarBotones(){
        EventBus.getDefault().post(new UpdateHomeButtons());
        EventBus.getDefault().post(new UpdateFinancesButtons());
        EventBus.getDefault().post(new UpdateTeamButtons());
	}


	protected CommonActivity getCommonActivity(){
		FragmentActivity f = getActivity();
		// Returns null both when the fragment is detached and when the host is not a
		// CommonActivity, so callers must check the result.
		if(f != null && f instanceof CommonActivity)
			return (CommonActivity) f;
		else
			return null;
	}

	//Para evitar que se pueda cerrar una pantalla mientras se carga en background
	public class ConnectToServerAsyncTask extends ConnectToServerAsyncTaskMaster {
		public ConnectToServerAsyncTask() {}
		public ConnectToServerAsyncTask(boolean hide_loading) {
			super(hide_loading);
		}

		/*****************************************
		 ASYNC_TASK
		 ******************************************/
		protected void onPreExecute(){
			// hide_loading is passed along so a background request can run without showing the
			// loading transition.
			miInterfaz.setTransition(true, hide_loading);
			miInterfaz.setBackEnabled(false);

			super.onPreExecute();
		}

		protected void onCancelled(){
			super.onCancelled();

			// The transition is only turned off when this task turned it on, matching the
			// hide_loading check in onPostExecute.
			if(!hide_loading) miInterfaz.setTransition(false);
			miInterfaz.setBackEnabled(true);
		}

		protected void onPostExecute(Response_Holder holder)
		{
			//Acaba el proceso, permitir el BACK
			if(miInterfaz != null)
				miInterfaz.setBackEnabled(true);

			//Guardo la respuesta al JSON
			//Guardo los datos
			if(this.holder.getMode() != 0){
				if(this.holder.getMode() == 1){
					receivedData = holder.getResponse();
				}
				else if(this.holder.getMode() == 2){
					lastReceivedData = receivedData;
					receivedData = holder.getResponse();
				}
			}

			if(holder.getResponse() != null){
				//Actualizo al usuario común.
				JSONObject jsonUsuario = Data.getInstance(holder.getResponse()).getJSONObject("usuario").toJSONObject();
				if(jsonUsuario != null && jsonUsuario.length() > 0){
					UserManager.getInstance().updateUser(jsonUsuario);
					//Actualizo los badges
                    EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
                    EventBus.getDefault().post(new UpdateBadgeFansRequestNumber());
				}

				//Actualizamos información de los empleados.
				employeeManager.storeEmployeesIfAvailable(holder.getResponse());

				//Trackers - Subir de nivel!
				if(LevelUp.hasRisenLevel()){
					int givenLevel = UserManager.getInstance().getUser().getLevel();
					//Facebook - Subir de nivel.
					Bundle params = new Bundle();
					params.putInt("fb_level", givenLevel);
                    EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_level_achieved", params));
					//TapJoy - Subir de nivel.
					Tapjoy.setUserLevel(givenLevel);

					//Se ejecutará al subir al nivel de usuario leal configurado.
					if(givenLevel == Config.config_appsflyer_loyal_user_level){
						Map eventValue = new HashMap();
						eventValue.put("af_level", UserManager.getInstance().getUser().getLevel());
						eventValue.put(String.format("loyal_user_level_%s", Config.config_appsflyer_loyal_user_level), "");
                        EventBus.getDefault().post(new OnAppsFlyerEvent("af_level_achieved", eventValue));
					}
				}

				//special planet
				JSONObject jsonSpecialPlanet = Data.getInstance(holder.getResponse()).getJSONObject("usuario").getJSONObject("special_planet").toJSONObject();
				if(jsonSpecialPlanet != null && jsonSpecialPlanet.length() > 0){
					SpecialPlanetManager.getInstance().updateSpecialPlanet(jsonSpecialPlanet);
				}
			}

			//Actualizo todos los botones
			actualizarBotones();

			//Desmarcar el rutillo que indica que se esta cargando en segundo plano
			if(hide_loading == false && miInterfaz != null)
				miInterfaz.setTransition(false);


			//Compruebo si hay algún error en la respuesta
			if( (this.holder.getFlag() & 8) != 8){
				errorManager.processError(receivedData);
				if(holder.getStatus() == -1){
					miInterfaz.showNoConnectionDialog("");
				}
			}

			//Trackers - Sube nivel.
			final JSONObject subeNiveJSON = Data.getInstance(Data.getInstance(receivedData).getJSONObject("usuario").toJSONObject()).getJSONObject("sube_nivel").toJSONObject();
			// Bit 2 of the flag holds back the level-up dialog; when it is clear, the dialog is
			// shown only if LevelUp reports a rise.
			if( (this.holder.getFlag() & 2) != 2){
				LevelUp levelUp = new LevelUp(miInterfaz);
				if(LevelUp.hasRisenLevel()){
					levelUp.show();
				}
			}

			//Actualizo la cabecera
			if(subeNiveJSON.length()==0 || (this.holder.getFlag() & 2)==2){
				HeaderController.getInstance().update();
			}

			//Muestro el mensaje si lo hay
			if(	(this.holder.getFlag() & 64) != 64
					&& holder != null
					&& holder.getResponse() != null
					&& Data.getInstance(holder.getResponse()).getJSONObject("usuario").toJSONObject().length() > 0
					&& (Data.getInstance(holder.getResponse()).getJSONObject("usuario").toJSONObject().isNull("mensaje") == false) )
			{
				BuyMessage buyMessage = BuyMessage.newInstance(Data.getInstance(receivedData).getJSONObject("usuario").getJSONObject("mensaje").toJSONObject());
				showBuyMessageDialog(buyMessage);
			}

			//Planet Up
			updatePlanetLevelUp();

			//World Cup Planet Up
			if(SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetLevelUp() == 1){
				launchWorldCupPlanetLevelUp();
			}

			// The base class's onPostExecute runs only after every update and screen change above.
			super.onPostExecute(holder);
		}

		private void updatePlanetLevelUp() {
			// A non-null planet level-up on the user opens PlanetUp and then posts the tab-bar
			// colour and planet-up events.
			if(UserManager.getInstance().getUser().getPlanetLevelUp() != null) {
				launchPlanetLevelUp();
                EventBus.getDefault().post(new UpdateTabbarColor());
                EventBus.getDefault().post(new OnPlanetUp());
			}
		}
	}

	/**
	 * <b>IMPORTANTE!</b>
	 * Esta función sirve para indicar si lo que se está viendo en la ventana es una imagen a pantalla completo
	 * para aplicarle el fondo negro mientras se carga la imagen. Esto quiere decir que en cada subtipo de
	 * {@link CommonFragment}, tendremos que indicar con este parámetro si la pantalla necesita del fondo completo negro.
	 * <ul><li><b>true</b> - {@link CommonFragment} en forma "pantalla completa".
	 * <li><b>false</b> - {@link CommonFragment} en formato estándard.
	 * </ul></p>
	 * @return - 'true' -> fullscreen | 'false' -> estándard (si tiene cabecera o otros botones)
	 */
	public abstract boolean isFullScreenFragment();

	@Override
	public void showLoading() {
		miInterfaz.setBackEnabled(false);
		miInterfaz.setTransition(true);
	}

	@Override
	public void hideLoading() {
		miInterfaz.setBackEnabled(true);
		miInterfaz.setTransition(false);
	}

	@Override
	public void processServerError(int status, String title, String message) {
		// The status, title and message are packed into a JSONObject so they go through
		// processError the same way a server response does; a JSONException is only printed.
		JSONObject response = new JSONObject();
		try {
			response.put("status", status);
			response.put("titulo", title);
			response.put("mensaje", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ErrorManager errorManager = new ErrorManager(miInterfaz);
		errorManager.processError(response);
	}

	@Override
	public void showLevelUp() {
		LevelUp levelUp = new LevelUp(miInterfaz);
		levelUp.show();
	}

	@Override
	public void showBuyMessageDialog(BuyMessage buyMessage) {
		DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
		BuyBuilder buyBuilder = (BuyBuilder) dialogBuilder.getBuilder(DialogType.BUY);
		buyBuilder.loadBuyMessage(buyMessage);
		buyBuilder.show();
	}

	@Override
	public void showNoConnectionDialog(String flag) {
		miInterfaz.showNoConnectionDialog(flag);
	}

	@Override
	public void showInfoDialog(String buyMessage) {
		miInterfaz.showInfoDialog(buyMessage);
	}

    public void onEventMainThread(OnHeaderDataUpdate event) {
		if(getView() == null) return;
		View cab01 = getView().findViewById(R.id.cabecera_raiz);
		if(cab01 == null) return;

		HeaderAnimator animator;
		// The animator matches the header that setCabeceraLayout made visible: cab01 visible means
		// main, otherwise secondary.
		if(getView().findViewById(R.id.cabecera_cab01).getVisibility() == View.VISIBLE)
			animator = mainHeaderAnimator.get();
		else
			animator = secondaryHeaderAnimator.get();

		animator.updateData(getView().findViewById(R.id.cabecera_raiz));
    }

	//TODO: Revisar si se puede hacer más genérico, de modo que se pueda utilizar el updateData con el header correcto.
	public void onEventMainThread(OnUpdateLeagueInfo event) {
		if(getView() == null) return;
		final View cab01 = getView().findViewById(R.id.cabecera_cab01);
		// Only the main header has a planet button, so nothing happens unless cabecera_cab01
		// exists and is visible; the cast expects the main-header binding to give a
		// MainHeaderAnimator.
		if(cab01 == null || cab01.getVisibility() != View.VISIBLE)
			return;
		MainHeaderAnimator animator = (MainHeaderAnimator) mainHeaderAnimator.get();
		animator.refreshPlanetButton(new Views(cab01));
	}

	public void onEventMainThread(OnHeaderAnimationData event) {
		if(getView() == null) return;
		View cab01 = getView().findViewById(R.id.cabecera_raiz);
		if(cab01 == null) return;

		Class fragmentWithHeaderView = getFirstFragmentClassWithHeaderView();
		// Only the fragment returned by the lookup animates, so fragments stacked below do not
		// animate their headers too.
		if(this.getClass() != fragmentWithHeaderView) return;

		HeaderAnimator animator;
		if(getView().findViewById(R.id.cabecera_cab01).getVisibility() == View.VISIBLE)
			animator = mainHeaderAnimator.get();
		else
			animator = secondaryHeaderAnimator.get();

		animator.animateHeader(getView().findViewById(R.id.cabecera_raiz), event);
	}

	private Class getFirstFragmentClassWithHeaderView() {
		List<Fragment> fragmentList = miInterfaz.getFragmentList();
		boolean header_found = false;
		// Scans from the end of the list toward the start and stops at the first fragment whose
		// view contains cabecera_raiz. With [Home, Shop] and only Home having a header, Shop is
		// checked first and Home.class is returned; an empty list or no match returns this
		// fragment's class.
		int i = fragmentList.size()-1;

		while(i >= 0 && !header_found) {
			header_found = (fragmentList.get(i).getView() != null
					&& fragmentList.get(i).getView().findViewById(R.id.cabecera_raiz) != null);
			if(!header_found)
				i--;
		}

		if(header_found)
			return fragmentList.get(i).getClass();

		return this.getClass();
	}

	public void onEventMainThread(OnGiftParticleCollision event) {
		if(getView() == null) return;
		GiftType type = event.getType();

		View goToView;
		// Only COINS and CASH have a target; each flashes the shine view in the cab02 header, and
		// other types or a layout without that view do nothing.
		if( GiftType.COINS == type )
			goToView = getView().findViewById(R.id.cabecera_02_iv_coins_shine);
		else if( GiftType.CASH == type )
			goToView = getView().findViewById(R.id.cabecera_02_iv_cash_shine);
		else goToView = null;

		if(goToView == null) return;

		// A single flash: alpha goes 0 to 1 and back to 0 over 200 ms.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(goToView, "alpha", 0f, 1f, 0f);
		alpha.setDuration(200);
		alpha.start();
	}

	@Override
	public int getPersonalizedColor() {
		return Functions.getPersonalizedColor();
	}

	public boolean isBackLocked(){
		return false;
	}

	public boolean hasTransparencies(){
		return false;
	}

	public void onEventMainThread(OnDailyTasksUpdate event) {
		presenter.onDailyTasksUpdate();
	}

	@Override
	public void showDailyTaskCollectLayer() {
		int layoutId = R.layout.tasks_collect;
		// The safe id is set on the layer and later used to find it, so all the daily-task setters
		// and hideDailyTaskCollectLayer look up the same layer.
		int safeId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
		// An existing layer is kept, so repeated calls never stack a second one.
		if (miInterfaz.getLayerById(safeId) != null) {
			return;
		}

		// Inflated without attaching to the parent container; miInterfaz.setLayer adds it, and
		// nothing is added if inflation returns null.
		View layer = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
		if(layer == null) return;

		layer.setId(safeId);
		miInterfaz.setLayer(layer);
	}

	@Override
	public void setYouGotText(String you_got) {
		// Like every setter below, it does nothing when the collect layer is not shown, so
		// showDailyTaskCollectLayer must run first.
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((TextView) layer.findViewById(R.id.tasks_collect_tv_you_got))
				.setText(you_got);
	}

	@Override
	public void setRewardText(String reward) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((TextView) layer.findViewById(R.id.tasks_collect_tv_reward))
				.setText(reward);
	}

	@Override
	public void setCollectButtonText(String collect) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((Button) layer.findViewById(R.id.tasks_collect_bt_collect))
				.setText(collect);
	}

	@Override
	public void hookCollectButtonListener(final DailyTask dailyTask) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		// The click goes back to the presenter with the task the layer was filled for.
		layer.findViewById(R.id.tasks_collect_bt_collect)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						presenter.onCollectButtonClick(dailyTask);
					}
				});
	}

	@Override
	public void setCongratsText(String congrats) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((TextView) layer.findViewById(R.id.tasks_collect_tv_congrats))
				.setText(congrats);
	}

	@Override
	public void setYouCompletedText(String you_completed) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((TextView) layer.findViewById(R.id.tasks_collect_tv_completed))
				.setText(you_completed);
	}

	@Override
	public void setEmployeeImage(String eid) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		ImageView iv_employee = (ImageView) layer.findViewById(R.id.tasks_collect_iv_employee);
		ImageDownloaderProvider.get().setImageEmployee(
				eid, iv_employee);
    }

	@Override
	public void setDailyTaskTitle(String dailyTaskTitle) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((TextView) layer.findViewById(R.id.tasks_collect_tv_task_title))
				.setText(dailyTaskTitle);
	}

	@Override
	public void setCircularProgressTo(int currentProgressCents, int totalProgressCents) {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((DailyTaskCircularProgress) layer.findViewById(R.id.tasks_collect_dtcp))
				.setProgress(currentProgressCents, totalProgressCents);
	}

	@Override
	public void hideCircularProgressLabel() {
		View layer = miInterfaz.getLayerById(
				LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks_collect));
		if(layer==null) return;

		((DailyTaskCircularProgress) layer.findViewById(R.id.tasks_collect_dtcp))
				.hideLabel();
	}

	@Override
	public void hideDailyTaskCollectLayer() {
		int layoutId = R.layout.tasks_collect;
		int safeId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
		miInterfaz.removeLayerById(safeId);
	}

	@Override
	public boolean isViewVisible() {
		List<Fragment> fragments = miInterfaz.getFragmentList();

		// Compares classes, not instances, of the last fragment in the list; it expects the list
		// not to be empty.
		return fragments.get(fragments.size()-1).getClass() == this.getClass();
	}

	@Override
	public void launchPlanetLevelUp() {
		miInterfaz.cambiarDeFragment(PlanetUp.newInstance());
	}

	@Override
	public void launchWorldCupPlanetLevelUp() {
		miInterfaz.cambiarDeFragment(WorldCupPlanetInfo.newInstance(true));
	}

	@Override
	public void launchFootballerPlanetUp(Footballer footballer) {
		miInterfaz.cambiarDeFragment(FootballerPlanetUp.newInstance(footballer));
	}

	public void refreshUser() {
		presenter.refreshUser();
	}

	//TODO: Funcionalidad Vídeo Reward.
	public void onUserVideoReward(OnUserVideoReward event) {
		// Passes the reward amount, security token and metric data on to the presenter.
		presenter.videoRewardToUser(event.getAmount(), event.getSecurityToken(), event.getMetricData());
	}

	@Override
	public Context getCustomContext() {
		// The application context is returned, or null once the fragment is detached, so the layer
		// inflation in showDailyTaskCollectLayer can get null.
		return getActivity() != null ? getActivity().getApplicationContext() : null;
	}

	//Tutorial
	public void onEventMainThread(OnTutorialFinished event) {
		presenter.onTutorialFinished();
	}

	@Override
	public void launchNewspaperSection(FTBLink ftbLink) {
		FTBLinkHandler linkHandler = new FTBLinkHandler();
		FTBLinkData linkData = new FTBLinkData(miInterfaz);
		// The handler picks the action for the link and runs it with the host interface packed in
		// FTBLinkData.
		linkHandler.getFTBAction(ftbLink).execute(linkData);
	}

	protected void hideView(final View view) {
		// Fades from the current alpha to 0 over 300 ms and only sets GONE at the end, so the view
		// stays laid out while it fades.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
		alpha.setDuration(300);

		alpha.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});

		alpha.start();
	}

	protected void showView(final View view) {
		// Visibility is set when the fade starts, so the view is shown while its alpha rises from
		// the current value to 1 over 300 ms.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1);
		alpha.setDuration(300);
		alpha.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				view.setVisibility(View.VISIBLE);
			}
		});

		alpha.start();
	}

	@Override
	public void showToast(String mesage){
		// Uses getContext(), which is null once the fragment is detached.
		Toast toast = Toast.makeText(getContext(), mesage, Toast.LENGTH_SHORT);
		toast.show();
	}

}
