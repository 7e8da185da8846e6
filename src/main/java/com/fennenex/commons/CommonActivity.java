/*
 * Base activity for game screens. onCreate installs a crash handler, registers on the default
 * EventBus, and sets up error handling, Facebook, billing and anonymous Firebase sign-in;
 * onDestroy releases billing and unregisters from the bus. Screens stack overlay views as layers
 * inside the R.id.layer_generic FrameLayout, and the size of lCapas is used as the count of those
 * children for lookup, top-layer access and removal. onKeyDown routes the back key through
 * tutorial, lock, one-shot runnable and layer checks before falling back to the platform.
 * Subclasses replace the default IMainActivityFragment, whose methods all return false, through
 * setIMainActivityFragment.
 */
package com.fennenex.commons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.alarm.UpdateCancelAlarm;
import com.fennenex.busevents.alarm.UpdatePendingAlarm;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.commons.billingprocessor.BillingWrapper;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.crashreport.CrashReport;
import com.fennenex.core.crashreport.model.CrashData;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.LigasDirecto;
import com.fennenex.data.Promo;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.facebook.FacebookManagerImpl;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.metrics.Metrics;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.presenter.BaseView;
import com.fennenex.services.ScheduleWorkManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Superclase de todas las Activity de juego
 *
 */
public class CommonActivity extends AppCompatActivity implements BaseView, BaseBehavior, FacebookManager.FacebookManagerCallback
{

    /**
     * Static, so it outlives this activity; reiniciar sets it to true before relaunching Login.
     */
    public static boolean no_salir_del_todo = false;
    protected FacebookManager facebookManager;
    /**
     * One-shot action for the next back press. onKeyDown clears it before running it, so it runs
     * at most once per checkBackRunnable call.
     */
    private Runnable rBack;
    /**
     * When true, the back press that runs rBack is consumed. When false, layer handling continues
     * after the runnable.
     */
    private boolean checkBack = false;
    /**
     * Holds one entry per layer in layer_generic, and only its size is used, as the child index of
     * the top layer. It must grow and shrink in step with the FrameLayout's children, or lookups
     * hit the wrong view.
     */
    protected List<Integer> lCapas = new ArrayList<>();
    protected JSONObject receivedData;
    protected JSONObject lastReceivedData;
    protected ErrorManager errorManager;
    /**
     * Replaced by subclasses via setIMainActivityFragment; until then every hook answers false.
     */
    private IMainActivityFragment iMainActivityFragment;
    /**
     * When false, onKeyDown swallows the back key. hideLoading sets it back to true.
     */
    private boolean backEnabled = true;

    protected FirebaseAnalytics firebaseAnalytics;
    private FirebaseAuth firebaseAuth;
    private BillingWrapper billingWrapper;

    /**
     * Filled in by CommonActivity$$InjectAdapter.injectMembers.
     */
    @Inject
    EmployeeManager employeeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before anything else so that a crash in the rest of onCreate still reaches the
        // crash report.
        setUncaughtExceptions();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Pairs with the unregister in onDestroy. The onEvent methods below receive posts made on
        // the default bus.
        EventBus.getDefault().register(this);

        errorManager = new ErrorManager(this);

        facebookManager = new FacebookManagerImpl();
        facebookManager.setCallback(this);
        facebookManager.initialize(this);

        // These defaults make onKeyDown behave as if no fragment locks, handles or is full screen,
        // and as if the last fragment check never asks for exit confirmation.
        iMainActivityFragment = new IMainActivityFragment() {
            @Override
            public boolean checkLastFragment() {
                return false;
            }

            @Override
            public boolean isBackLocked() {
                return false;
            }

            @Override
            public boolean currentFragmentIsFullScreen() {
                return false;
            }

            @Override
            public boolean onFMBackPressed() {
                return false;
            }
        };

        // onActivityResult and onDestroy call billingWrapper without a null check, so it has to be
        // built here.
        initializeBillingWrapper();

        initializeFirebase();
    }

    private void initializeFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();

        // Signs in anonymously only when no user is present, so an existing Firebase session is
        // reused.
        if(firebaseAuth.getCurrentUser() == null) {
            firebaseAuth.signInAnonymously();
        }
    }

    private void initializeBillingWrapper() {
        billingWrapper = new BillingWrapper(this, Config.config_google_public_publisher_key, firebaseAnalytics);
    }

    @Override
    protected void onDestroy() {
        // The processor may be null; it is released only when present.
        if(billingWrapper.getBillingProcessor() != null)
            billingWrapper.getBillingProcessor().release();
        // The content view is released before the bus is unregistered and before super.onDestroy
        // runs.
        MemoryHelper.releaseView(getWindow().getDecorView().findViewById(android.R.id.content));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setTransition(boolean visible) {
        View pantallaTransicion = findViewById(R.id.all_transicion);
        
        if(pantallaTransicion==null)
            return;
        
        // Captured before any change, so hiding animates only when the overlay was showing.
        // Showing always replays the fade-in, even if the overlay is already visible.
        boolean visibleActualmente = (pantallaTransicion.getVisibility() == View.VISIBLE);
        
        if(visible) {
            pantallaTransicion.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in));
            pantallaTransicion.setVisibility(View.VISIBLE);

            ImageView iv_spinner = (ImageView)findViewById(R.id.inc_sombra_transicion_iv_spinner);
            if(iv_spinner!=null) {
                // Expects the spinner's background to be an AnimationDrawable; any other drawable
                // fails this cast.
                AnimationDrawable anim = (AnimationDrawable) iv_spinner.getBackground();
                anim.start();
            }
        } else
        if(!visible && visibleActualmente) {
            pantallaTransicion.setAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out));
            pantallaTransicion.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void setLayer(View incluir) {
        setLayer(incluir, true);
    }

    @Override
    public void setLayer(View incluir, boolean fade) {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        // A null view or a missing container makes the call do nothing, and lCapas is left
        // untouched.
        if(incluir==null || pantalla==null)
            return;

        if(fade)
            incluir.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_in));
        pantalla.addView(incluir);
        // Appends the old count, so lCapas.size() rises by one for each child added.
        lCapas.add(lCapas.size());
    }
    
    @Override
    public void setLayer(View incluir, int numCapaAtras) {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        if(incluir == null)
            return;
        incluir.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_in));
        // numCapaAtras counts down from the top. With 3 children and numCapaAtras 1, the view goes
        // in at index 2, just below the top layer. The lCapas entry goes in at the matching
        // position, so numCapaAtras must lie between 0 and the current layer count.
        pantalla.addView(incluir, pantalla.getChildCount() - numCapaAtras);
        lCapas.add(lCapas.size() - numCapaAtras, lCapas.size());
    }

    protected View removeLastLayer()
    {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        // The top layer is the child at lCapas.size() - 1. With no layers the index is -1,
        // getChildAt returns null, and nothing is removed.
        View viewAEliminar = pantalla.getChildAt(lCapas.size() - 1);

        if(viewAEliminar != null){
            try {
                viewAEliminar.setAnimation(AnimationUtils.loadAnimation(getCustomContext(), R.anim.fade_out));
                MemoryHelper.releaseView(viewAEliminar);
                pantalla.removeView(viewAEliminar);
                lCapas.remove(lCapas.size() - 1);
            }catch (Exception ignored){
                ignored.printStackTrace();
            }
        }
        return viewAEliminar;
    }

    @Override
    public View removeLayerById(int id) {
        return removeLayerById(id, true);
    }

    @Override
    public View removeLayerById(int id, boolean fadeOut) {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        if(pantalla==null)
            return null;

        View viewAEliminar = null;
        int index = 0;
        boolean encontrado = false;

        // Scans from the bottom layer up and stops at the first child with a matching id. index
        // then points at that child, so the same slot is removed from lCapas.
        while(index < lCapas.size() && !encontrado) {
            View v = pantalla.getChildAt(index);
            if(v.getId() == id) {
                viewAEliminar = v;
                encontrado = true;
            } else {
                index++;
            }
        }

        if(viewAEliminar != null) {
            if(fadeOut)
                viewAEliminar.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.fade_out));
            pantalla.removeView(viewAEliminar);
            // Keeps the count in step with the removed child.
            lCapas.remove(index);
            MemoryHelper.releaseView(viewAEliminar);
        }

        // The caller gets null whether or not a layer was found and removed.
        return null;
    }

    @Override
    public void removeAllViews() {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        // Releases the container's views, then clears the children and the counter together, so
        // the two stay equal at zero.
        MemoryHelper.releaseView(pantalla);
        pantalla.removeAllViews();
        lCapas.clear();
    }
    
    /**
     * Devuelve el último layer
     */
    @Override
    public View getLastLayer() {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);
        if(pantalla==null)
            return null;
        // Returns the top layer, or null when there are no layers.
        return pantalla.getChildAt(lCapas.size() - 1);
    }

    @Override
    public View getLayerById(int id)
    {
        FrameLayout pantalla = (FrameLayout) findViewById(R.id.layer_generic);

        View viewBuscada = null;
        // Negative ids return null without searching.
        if(id < 0 || pantalla==null)
            return viewBuscada;

        int index = 0;
        boolean encontrado = false;

        // Same bottom-up scan as removeLayerById. When ids are duplicated, the lowest matching
        // layer wins.
        while(index < lCapas.size() && !encontrado) {
            View v = pantalla.getChildAt(index);
            if(v.getId() == id) {
                viewBuscada = v;
                encontrado = true;
            } else {
                index++;
            }
        }

        return viewBuscada;
    }
    
    @Override
    public int getLayerCount() {
        return lCapas.size();
    }
    
    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public void reiniciar(boolean forzarConfig) {
        LeaguesInfo.getInstance().reset();
        LigasDirecto.getInstance().reset();

        // Improve alarms are cancelled before UserManager.reset, since the roster is read from the
        // current user.
        List<Footballer> lista = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IMPROVING);

        for (Footballer f:lista) {
            FootballerAlarm fa = new FootballerAlarm(f);
            fa.cancelImproveAlarm();
        }
        Promo.getInstance().reset();
        UserManager.getInstance().reset();
        TutorialManager.getInstance().clear();
        Metrics.getInstance().clear();
        // Runs after the reset, on whatever user UserManager holds after it.
        UserManager.getInstance().getUser().setFranchiseId(-1);

        Functions.resetPersonlizedColor();

        no_salir_del_todo = true;
        Config.ticket = "";
        // config_has_data becomes the inverse of forzarConfig; true for forzarConfig marks the
        // config as missing.
        Config.config_has_data = !forzarConfig;

        deleteSharedPreferences();

        Intent intent = new Intent(this, Login.class);
        // CLEAR_TOP together with finish() leaves Login as the next screen. The comingFromLogout
        // extra tells Login how it was reached.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Config.ticket = "";
        intent.putExtra("comingFromLogout", true);
        startActivity(intent);
        finish();
    }

    private void deleteSharedPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // updatesImagenes is read before the clear and written back, so it is the only default
        // preference that survives a logout.
        String updatesImagenes = sharedPref.getString("updatesImagenes", "");
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString("updatesImagenes", updatesImagenes);
        editor.apply();
    }
    
    @Override
    public ViewGroup getParentViewContainer() {
        return (ViewGroup) findViewById(R.id.layer_generic);
    }
    
    @Override
    public void checkBackRunnable(boolean checkBack, Runnable rBack) {
        this.checkBack = checkBack;
        // Stored for the next back press; see the rBack handling in onKeyDown.
        this.rBack = rBack;
    }
    
    @Override
    public void setTransition(boolean visible, boolean skip) {
        // With skip set to true, the call changes nothing.
        if (skip)
            return;
        setTransition(visible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Functions.myLog("OAR", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing processor gets the result first. If it handles it, neither Facebook nor
        // super sees the result.
        if (!billingWrapper.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            facebookManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {

    }

    @Override
    public void reiniciarToLauncher() {
        Functions.exit();
    }

    @Override
    public Context getMApplicationContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading() {
        setTransition(true);
    }

    @Override
    public void hideLoading() {
        // Re-enables back as well, so a screen that disabled back while loading gets it back when
        // loading ends.
        setBackEnabled(true);
        setTransition(false);
    }

    @Override
    public void processServerError(int error, String errorTitle, String errorMessage) {
        // Packs the server error into a JSON object with status, titulo and mensaje and hands it
        // to a new ErrorManager. A JSONException is only printed, so the object may lack fields.
        JSONObject error_no_controlado_json = new JSONObject();
        try {
            error_no_controlado_json.put("status", error);
            error_no_controlado_json.put("titulo", errorTitle);
            error_no_controlado_json.put("mensaje", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorManager errorManager = new ErrorManager(this);
        errorManager.processError(error_no_controlado_json);
    }

    @Override
    public Context getCustomContext() {
        return getApplicationContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the top layer is the web view layout and lacks focus, focus is requested and the
        // key is forwarded to it. Handling then continues for every key.
        if(getLastLayer() != null
                && getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_webview)
                && !getLastLayer().isFocused()) {
               getLastLayer().requestFocus(163);
            getLastLayer().dispatchKeyEvent(event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tutorial layers, a fragment back lock and a disabled back key each swallow the press
            // in that order.
            if(TutorialManager.getInstance().hasLayerOnScreen())
                return true;
            else if (iMainActivityFragment.isBackLocked()) {
                return true;
            } else if(!backEnabled) {
                return true;
            } else if (rBack != null) {
                // The runnable is cleared before it runs, so it fires once even if it registers a
                // new rBack.
                Runnable tmpRunnable = rBack;
                rBack = null;

                if (checkBack) {
                    checkBack = false;
                    tmpRunnable.run();
                    return true;
                } else {
                    tmpRunnable.run();
                }
            }

            // With layers present, a full-screen fragment pops the top layer and still lets super
            // handle the key. A maintenance layer on top exits the app. Otherwise the top layer is
            // popped and the press is consumed.
            if (lCapas.size() > 0) {
                if (iMainActivityFragment.currentFragmentIsFullScreen()) {
                    removeLastLayer();
                    return super.onKeyDown(keyCode, event);
                } else if (getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.mantenimiento)) {
                    Functions.exit();
                    return true;
                }

                removeLastLayer();
                return true;
            } else {
                // With no layers, the fragment manager's handler goes first. Then, when
                // checkLastFragment is true, the exit confirmation is shown instead of the default
                // back.
                if (iMainActivityFragment.onFMBackPressed())
                    return true;

                if (iMainActivityFragment.checkLastFragment()) {
                    loadSalirConfirmacion();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadSalirConfirmacion() {
        // Confirming finishes this activity and exits; cancelling only closes the dialog.
        BasicBuilder b20 = (BasicBuilder) new DialogBuilderImpl(this).getBuilder(DialogType.BASIC);
        b20.setMessage(Lang.get("alertas", "salir_juego"));
        b20.setOKButton(Lang.get("comun", "salir"), new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
                Functions.exit();
            }
        });
        b20.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        b20.show();
    }

    protected void setIMainActivityFragment(IMainActivityFragment iMainActivityFragment) {
        this.iMainActivityFragment = iMainActivityFragment;
    }

    private void setUncaughtExceptions() {
        // Process-wide handler. It builds CrashData from the config and the current user, starts
        // CrashReport in a cleared task, logs to Crashlytics, then ends the process. Fabric is
        // initialised on demand so the Crashlytics calls below have an instance.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (!Fabric.isInitialized())
                    Fabric.with(CommonActivity.this, new Crashlytics());

                CrashData crashData = new CrashData();
                crashData.setConfigPHPBaseUrl(Config.config_php_base_url);
                crashData.setDebuggable(Compatibility.debuggable);
                crashData.setGameUrl(Config.gameURL);
                crashData.setLicense(UserManager.getInstance().getUser().getFranchiseId());
                crashData.setRawTexts(Lang.getJSONTexts().toString());
                crashData.setThrowable(throwable);
                crashData.setTicket(Config.ticket);
                crashData.setUserId(UserManager.getInstance().getUser().getId());
                crashData.setUserLanguage(UserManager.getInstance().getUser().getLanguage());
                crashData.setVersionName(Compatibility.getAppVersionName(getApplicationContext()));
                crashData.setUsername(UserManager.getInstance().getUser().getName());

                Intent intent = new Intent(CommonActivity.this, CrashReport.class);
                intent.putExtra("param_crash_data", crashData);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // getActivity() always returns this. If it is a MiInterfaz, the name of the current
                // fragment is logged, or a note that there is none.
                if (getActivity() != null && getActivity() instanceof MiInterfaz) {
                    CommonFragment commonFragment = (CommonFragment) ((MiInterfaz) getActivity()).getCurrentFragment();
                    if (commonFragment != null) {
                        Crashlytics.log("LastFragment: " + commonFragment.getClass().getName());
                    } else {
                        Crashlytics.log("LastFragment: none");
                    }
                }

                Crashlytics.logException(throwable);
                // Ends the process with status 1 after the report activity has been started and
                // the exception logged.
                System.exit(1);
            }
        });
    }
    
    /**
     * Received through EventBus by the method name onEvent. It cancels or schedules the alarm for
     * the notification id, depending on hasToCancel.
     */
    public void onEvent(UpdateUserNotifications updateUserNotifications) {
        if (updateUserNotifications.hasToCancel()) {
            AlarmController.getInstance().cancelAlarm(updateUserNotifications.getNotificationId());
        } else {
            AlarmController.getInstance().setAlarm(updateUserNotifications.getNotificationId(), updateUserNotifications.getCalendar(), updateUserNotifications.getDescription());
        }
    }
    
    public void onEvent(UpdateCancelAlarm updateCancelAlarm) {
        // Cancels the alarm through ScheduleWorkManager rather than AlarmController.
        ScheduleWorkManager.getInstance().cancelAlarm(updateCancelAlarm.getNotificationId());
    }
    
    public void onEvent(UpdatePendingAlarm updatePendingAlarm) {
        // Passes the notification id to AlarmController.setAllPendingAlarms.
        AlarmController.getInstance().setAllPendingAlarms(updatePendingAlarm.getNotificationId());
    }

    @Override
    public void showNoConnectionDialog(String message) {
        // Connectivity is checked once, when the dialog is built, not when it is clicked. With a
        // connection, the button only dismisses; without one, the app exits.
        final boolean inet = Functions.isThereInet(getCustomContext());
        // Debuggable builds show the raw message before the standard check_inet text.
        String errorMessage = Compatibility.debuggable ? message + " <-> " + getString(R.string.check_inet) : getString(R.string.check_inet);
        final BasicBuilder buildBasic = (BasicBuilder) new DialogBuilderImpl(this).getBuilder(DialogType.BASIC);

        final View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if (inet) {
                    buildBasic.dismiss();
                } else {
                    buildBasic.dismiss();
                    Functions.exit();
                    finish();
                }
            }
        };

        buildBasic.setMessage(errorMessage);
        buildBasic.setOKButton(getString(R.string.btn_aceptar), listener);
        // The same listener handles closing, so closing the dialog acts like pressing OK.
        buildBasic.setOnCloseListener(listener);
        buildBasic.show();
    }

    @Override
    public void showInfoDialog(String infoMessage) {
        final BasicBuilder buildBasic = (BasicBuilder) new DialogBuilderImpl(this).getBuilder(DialogType.BASIC);
        // Both OK and close only dismiss this dialog.
        final View.OnClickListener listener = v -> buildBasic.dismiss();
        buildBasic.setMessage(infoMessage);
        buildBasic.setOKButton(getString(R.string.btn_aceptar), listener);
        buildBasic.setOnCloseListener(listener);
        buildBasic.show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getActivity() {
        // Returns this activity; the crash handler relies on this for its MiInterfaz check.
        return this;
    }

    @Override
    public void launchNewspaperSection(final FTBLink ftbLink) {

    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {

    }

    @Override
    public void launchPlanetLevelUp() {

    }

    @Override
    public void launchWorldCupPlanetLevelUp() {

    }

    @Override
    public void showLevelUp() {

    }

    @Override
    public boolean isViewVisible() {
        // Always reports the view as visible.
        return true;
    }

    @Override
    public Runnable getBackRunnable() {
        // Null after a back press has consumed the runnable.
        return rBack;
    }

    @Override
    public int getPersonalizedColor() {
        return Functions.getPersonalizedColor();
    }

    public BillingProcessor getBillingProcesor() {
        // May be null, as the check in onDestroy allows.
        return billingWrapper.getBillingProcessor();
    }

    @Override
    public FacebookManager getFacebookManager() {
        return facebookManager;
    }

    @Override
    public void onFacebookLoginSuccess() {

    }

    @Override
    public void onFacebookLoginCancel() {
    }

    @Override
    public void onFacebookLoginError() {

    }

    public void onEvent(OnFacebookEvent onFacebookEvent) {
        // Forwards the bus event's name and data to the Facebook app event logger.
        facebookManager.getAppEventLogger().logEvent(onFacebookEvent.getEventName(), onFacebookEvent.getEventData());
    }
}
