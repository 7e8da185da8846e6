/*
 * Shows a support screen built from a server response. loadData fetches the data and, if no error
 * comes back, loadSoporteView builds a popup layer with a header and an empty container, `ll`. The
 * container then holds one of three views: the category list (loadSoporte01), the questions for
 * the category at faq_id (loadSoporte02), or a contact form that sends a Ticket through Zendesk
 * (loadSoporte03). Each loader clears `ll` and reads the inherited receivedData again. The loaders
 * also set `state`, and the back handler uses `state` to choose which view to rebuild.
 */
package com.fennenex.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Ticket;
import com.fennenex.data.Zendesk;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Soporte extends CommonFragment{

	/**
	 * NONE is the state until the first view is built; the back runnable ignores it.
	 */
	private enum SupportState{ NONE, MAIN, FAQ, CONTACT }
	
	/**
	 * Body container of the soporte layer; it is null until loadSoporteView runs, and every loader
	 * clears and refills it.
	 */
	private LinearLayout ll;
	/**
	 * Index into the "faqs" array, set by a category click; loadSoporte02 and loadSoporte03 both
	 * read the category at this index.
	 */
	private int faq_id=0;
	private SupportState state = SupportState.NONE;
	
	//metodos
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment's own view is an inflated placeholder; the visible UI is added later as a
		// layer through miInterfaz.setLayer.
		View v = inflater.inflate(R.layout.vacio, container, false);
		
		
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// loadData is started here, after super.onActivityCreated, so the request starts only once
		// the fragment is attached to its activity.
		loadData();
	}
	@Override
	public boolean isFullScreenFragment() {
		// True only when the top layer carries the id that loadSoporteView assigns to the soporte
		// root view.
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte);
	}
	
	private void loadData(){
		
		Runnable onConnectionEnds = new Runnable() {
			
			@Override
			public void run() {
				// receivedData is read here after the request ends; the loaders below read it
				// again each time they rebuild the body.
				if(ErrorManager.isError(receivedData)){
					rError.run();
					return;
				}
				loadSoporteView();
			}
		};
		
		// Requests soporte.php with no parameters; rError handles failures, and onConnectionEnds
		// runs when the request completes.
		new ConnectToServerAsyncTask().execute(new Connect_Holder("soporte.php", null, 2, rError, onConnectionEnds));
	}
	
	private void finish(){
		// Clears the back handler before the layer is removed, so a later back press no longer
		// calls into this fragment.
		miInterfaz.checkBackRunnable(false, null);
		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
		miInterfaz.finishFragment();
	}
	
	private void loadSoporteView(){

		View v = Layer.inflar(getActivity(), R.layout.soporte, null, false);
		if(v==null)	return;
		// finish, the close button, isFullScreenFragment and the success dialog all find this
		// layer by this id, so it must match R.layout.soporte's safe id.
		v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
		
		//color
		int color = Functions.getPersonalizedColor();
		
		//cerrar
		ImageView iv = (ImageView)v.findViewById(R.id.iv_close);
		// The personalized color fills the close button, and the drawable is then tinted white on
		// top of it.
		iv.setImageDrawable(new ColorDrawable(color));
		ImageUtils.setTint(iv, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				miInterfaz.checkBackRunnable(false, null);
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
				// Like finish(), the close button resets the back runnable.
				miInterfaz.finishFragment();
			}
		});
		
		// cabecera
		
		ImageView iv_finance = (ImageView)v.findViewById(R.id.cabecera_popup_iv_empleado);
		// The header picture shows the finance employee returned by FMEmployeeManager.
		ImageDownloaderProvider.get().setImageMainSectionEmployee(iv_finance, FMEmployeeManager.getInstance().getFinance());
		
		TextView tv_titulo = (TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo);
		tv_titulo.setTextColor(color);
		tv_titulo.setText(Lang.get("seccion", "soporte"));
		
		TextView tv_prentitulo = (TextView)v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo);
		tv_prentitulo.setText(Lang.get("soporte","sobre_dudas"));
		
		//body
		ll = (LinearLayout)v.findViewById(R.id.soporte_ll_contenedor);
		
		/* Back Button */
		miInterfaz.checkBackRunnable(true, new Runnable() {
			@Override
			public void run() {
				// Back from MAIN closes the screen. Back from FAQ rebuilds the category list, and
				// back from CONTACT rebuilds the category's questions. If that category's
				// array_faqs is empty, loadSoporte02 passes straight to loadSoporte03, so the
				// contact form is rebuilt again.
				switch(state){
				case NONE:
					break;
				case MAIN:
					finish();
					return;
				case FAQ:
					loadSoporte01();
					break;
				case CONTACT:
					loadSoporte02();
					break;				
				}
				// The handler is registered again after each back press that keeps the screen open, so it looks like a
				// one-shot callback that has to be rearmed.
				miInterfaz.checkBackRunnable(true, this);
			}
		});
		
		// The list is built before the layer is shown, so the layer appears with its content
		// already filled in.
		loadSoporte01(); //Empezamos mostrando el Main
		miInterfaz.setLayer(v);
	}
	
	
	private void loadSoporte01(){
		
		// The container is cleared first. If "faqs" is empty, the method returns with the body
		// blank and `state` left as it was.
		ll.removeAllViews();
		
		Data d = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs");
		JSONArray ar = d.toJSONArray();
		if(ar.length()==0) return;
		
		View v = Layer.inflar(getActivity(), R.layout.item_soporte_01, ll, false);
		if(v==null) return;
		TextView tv_cab = (TextView)v.findViewById(R.id.item_soporte_01_tv_foro);
		tv_cab.setText(Lang.get("soporte", "ven_foro"));
		LinearLayout llvertical = (LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container);
		llvertical.removeAllViews();
		
		for(int i=0; i<ar.length(); i++){
			View vaux = Layer.inflar(getActivity(), R.layout.item_soporte_01_fila, (LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container), false);
			if(vaux==null) continue;
			TextView tv = (TextView)vaux.findViewById(R.id.item_soporte_01_fila_tv);
			tv.setText(Data.getInstance(ar).getJSONObject(i).getString("nombre").toString());
			// The loop index is copied into a final local so each row's listener keeps its own
			// position; for example, the third row sets faq_id to 2.
			final int fi = i;
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					faq_id=fi;
					loadSoporte02();
				}
			});
			((LinearLayout)v.findViewById(R.id.item_soporte_01_ll_container)).addView(vaux);
		}
		
		// The forum icon opens an external view of the configured forum URL rather than an in-app
		// screen.
		ImageView iv_foro = (ImageView) v.findViewById(R.id.item_soporte_01_iv_foro);
		iv_foro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				abrirForo();
				
			}
		});
		ll.addView(v);
		// MAIN is set only after the list view is attached, so an early return leaves the previous
		// state in place.
		state = SupportState.MAIN;

	}
	
	private void abrirForo(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Config.config_url_ftb_foro));
        startActivity(intent);
	}
	
	private void loadSoporte02(){
		ll.removeAllViews();
		
		Data d = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs");
		// Picks the category at faq_id; an empty or null object leaves the body blank.
		JSONObject json = d.getJSONObject(faq_id).toJSONObject();
		if(json==null || json.length()==0) return;
		
		//array
		JSONArray ar = Data.getInstance(json).getJSONArray("array_faqs").toJSONArray();
		// A category with no questions goes straight to the contact form, so the FAQ view is never
		// shown for it.
		if(ar.length()==0){ loadSoporte03(); return; }
		
		//muestro array
		View v = Layer.inflar(getActivity(), R.layout.item_soporte_02, ll, false);
		if(v==null) return;
		
		LinearLayout containerll = (LinearLayout)v.findViewById(R.id.item_soporte_02_ll_container); 
		
		// header
		TextView tvcategoria =(TextView)v.findViewById(R.id.item_soporte_02_tv_categoria);
		// The header is set from the category object before `json` is reused for each question in
		// the loop below.
		tvcategoria.setText(Data.getInstance(json).getString("nombre").toString());
		
		//Agrego al único layout las preguntas y sus respuestas ocultas (para que aparezcan desplegadas justo debajo)
		for(int i=0; i<ar.length(); i++){
			
			//cojo pregunta
			json = Data.getInstance(ar).getJSONObject(i).toJSONObject();
			
			//muestro
			View vpregunta = Layer.inflar(getActivity(), R.layout.item_soporte_02_pregunta, containerll, false);
			if(vpregunta==null) continue;
			TextView tvpregunta = (TextView)vpregunta.findViewById(R.id.item_soporte_02_pregunta_tv);
			tvpregunta.setText(Data.getInstance(json).getString("pregunta").toString());
				
			final TextView tvrespuesta = (TextView)vpregunta.findViewById(R.id.item_soporte_02_respuesta_tv);
			tvrespuesta.setText(Data.getInstance(json).getString("respuesta").toString());
			// Each answer starts hidden inside the same row as its question, so showing it opens
			// it directly below the question.
			tvrespuesta.setVisibility(View.GONE); //La ocultamos
			//Clic en la pregunta muestra u oculta la respuesta
			tvpregunta.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each click switches the answer between GONE and VISIBLE.
					tvrespuesta.setVisibility(((tvrespuesta.getVisibility()==View.GONE)?View.VISIBLE:View.GONE));
				}
			});
			containerll.addView(vpregunta);
		}
		
		//si no ha resuelto el problema
		View fila = Layer.inflar(getActivity(), R.layout.item_soporte_02_contacto, containerll, false);
		TextView tv_aviso = (TextView)fila.findViewById(R.id.item_soporte_02_contacto_tv_resuelto);
		tv_aviso.setText(Lang.get("soporte", "dudas_no_resueltas"));
		TextView tv_contactar = (TextView)fila.findViewById(R.id.item_soporte_02_contacto_tv_contacta);
		tv_contactar.setText(Lang.get("seccion", "soporte"));
		ImageView iv = (ImageView)fila.findViewById(R.id.item_soporte_02_contacto_iv_contacta);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadSoporte03();
			}
		});
		containerll.addView(fila);		
				
		ll.addView(v);
		// FAQ is set only after the view is attached; back then returns to the list.
		state = SupportState.FAQ;

	}

	
	private void loadSoporte03(){
		
		ll.removeAllViews();
		
		Data d = Data.getInstance(receivedData).getJSONObject("datos").getJSONArray("faqs");
		JSONObject json = d.getJSONObject(faq_id).toJSONObject();
		// The category at faq_id is read again to get its "nombre" for the header and its "tipo"
		// for the ticket.
		if(json.length()==0) return;
		
		View v = Layer.inflar(getActivity(), R.layout.item_soporte_03, ll, false);
		if(v==null) return;
		
		//header
		TextView tvcategoria =(TextView)v.findViewById(R.id.item_soporte_03_tv_categoria);
		tvcategoria.setText(Data.getInstance(json).getString("nombre").toString());
		
		//hint y text inputs
		EditText etemail = ((EditText)v.findViewById(R.id.item_soporte_03_et_email));
		etemail.setHint(Lang.get("soporte", "email"));
		EditText etasunto = ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto));
		etasunto.setHint(Lang.get("soporte", "asunto"));
		EditText etnombre = ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion));
		etnombre.setHint(Lang.get("soporte", "descripcion"));

		//Autocompletar con el email del usuario si está disponible
		String email = UserManager.getInstance().getUser().getEmail();
		// A known user email is filled in and the field is locked, so the ticket uses the
		// account's address.
		if(email!=null && email.length()!=0){
			((EditText)v.findViewById(R.id.item_soporte_03_et_email)).setText(email);
			v.findViewById(R.id.item_soporte_03_et_email).setEnabled(false);
		} 
		
		//enviar (btn)
		TextView tvenviar = (TextView)v.findViewById(R.id.item_soporte_03_tv_enviar);
		tvenviar.setText(Lang.get("comun", "enviar"));
		tvenviar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v0) {
				// All three fields must hold non-empty text; otherwise the else branch shows the
				// "debes_rellenar" error and nothing is sent.
				if(	((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText()!=null && ((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString()!=null  && ((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString().length()!=0 &&
					((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText()!=null && ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString()!=null  && ((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString().length()!=0 &&
					((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText()!=null && ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString()!=null  && ((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString().length()!=0){
					
					
					Ticket t = new Ticket();
					t.setAppVersion(Compatibility.getAppVersionName(getActivity()));
					t.setDescription(((EditText)v.findViewById(R.id.item_soporte_03_et_descripcion)).getEditableText().toString());
					// The device model is sent as manufacturer and model joined by " - ".
					t.setDeviceModel(Compatibility.getDeviceManufacturer() + " - " + Compatibility.getDeviceModel() );
					t.setDeviceuid(Compatibility.getUniqueUserID(getActivity()));
					t.setDeviceVersion(Compatibility.versionName());
					t.setEmail(((EditText)v.findViewById(R.id.item_soporte_03_et_email)).getEditableText().toString());
					t.setIdioma(UserManager.getInstance().getUser().getLanguage());
					t.setManagerId(UserManager.getInstance().getUser().getId()+"");
					t.setManagerName(UserManager.getInstance().getUser().getName());
					t.setSubject(((EditText)v.findViewById(R.id.item_soporte_03_et_asunto)).getEditableText().toString());
					// The incident type comes from the selected category's "tipo" field.
					t.setTipoIncidencia(Data.getInstance(json).getString("tipo").toString());
					
					// The handler receives the send result; the first thing it does is turn off
					// the transition that was turned on just after the send call.
					Zendesk.sendTicket(t, new Handler(){
						
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							
							miInterfaz.setTransition(false);
							// Success is reported only when the message bundle's "submit" value
							// equals "successfully"; any other value shows the "envio_fail" error.
							if(msg.getData().getString("submit").equals("successfully")){
								final BasicBuilder basicBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
								basicBuilder.setMessage(Lang.get("soporte", "envio_ok"));
								// Accepting the success dialog closes the whole support screen in
								// the same order as finish(); cancel only dismisses the dialog.
								basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										basicBuilder.dismiss();
										miInterfaz.checkBackRunnable(false, null);
										miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.soporte));
										miInterfaz.finishFragment();
									}
								});
								basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
								basicBuilder.show();
							}else{
								new ErrorWithMessage(miInterfaz).process(null, Lang.get("soporte", "envio_fail"), null);
							}
						}
					});
					
					// The transition is turned on after sendTicket returns and is turned off again
					// in the handler.
					miInterfaz.setTransition(true);
					
					
				}else{
					new ErrorWithMessage(miInterfaz).process(null, Lang.get("error", "debes_rellenar"), null);
				}
			}
		});
		
		ll.addView(v);
		// CONTACT is set after the form is attached; back then rebuilds the current category's
		// view through loadSoporte02.
		state = SupportState.CONTACT;

	}
}
