/*
 * Draws a mirrored knockout bracket from a JSON tournament. Rounds "-7" to "-4" get one column on
 * each side, with connector strips between paired matches, and round "-3" gets a middle column.
 * init stores the data and starts a ThreadRender, which holds renderLock while it inflates, fills
 * and positions every column off the UI thread and queues one mHandler message per column. The
 * handler appends columns in the order the messages arrive, so the call order in run fixes the
 * left-to-right order, and it drops messages from any thread that is no longer render. All
 * vertical offsets come from getVerticalMargin, and the shared full flag picks which spacing level
 * each round uses.
 */
package com.fennenex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

public class ClasificacionEliminatoriaView2 extends LinearLayout {
	/**
	 * These values match the round keys read as strings from the jornadas object, but here they
	 * only select a spacing level in getVerticalMargin; any other value, E_1 included, yields 0
	 * there.
	 */
	private final static int E_16 = -7; 
	private final static int E_8 = -6; 
	private final static int E_4 = -5; 
	private final static int E_2 = -4; 
	private final static int E_1 = -3; 

	/**
	 * Gap between cells: the integer half, 15 dp, separates the two cells of a pair, and the full
	 * 30 dp separates one pair from the next.
	 */
	private final static int TOP_MARGIN_IN_DP = 30;
	/**
	 * Cell height used in every offset; its integer half, 23 dp, marks a cell's vertical center,
	 * where connectors start and end.
	 */
	private final static int HEIGHT_CELDA_IN_DP = 46;
	
	private JSONObject	torneo;
	/**
	 * Becomes true only when round "-7" exists; later columns then use their own spacing level
	 * instead of the one below it, and der_16 rather than der_8 triggers tdse.setup(). Each render
	 * run resets it to false first.
	 */
	private boolean		full = false;
	
	/**
	 * Each column is inflated and filled on the render thread and attached by mHandler; izq
	 * columns end up left of izq_1 and der columns right of it, because of the add order.
	 */
	private RelativeLayout izq_16, der_16;
	private RelativeLayout izq_8, der_8;
	private RelativeLayout izq_4, der_4;
	private RelativeLayout izq_2, der_2;
	private RelativeLayout izq_1;
	
	/**
	 * Connector strips placed between a column and the next one inward; they are built by the add
	 * methods of the column on their outer side.
	 */
	private RelativeLayout uniones_8_4_izq, uniones_8_4_der;
	private RelativeLayout uniones_4_2_izq, uniones_4_2_der;
	private RelativeLayout uniones_2_1_izq, uniones_2_1_der;
	private RelativeLayout uniones_final_izq, uniones_final_der;
	
	/**
	 * Its setup() is called from handleMessage once the last right-hand column has been attached.
	 */
	private TDSEliminatoria tdse;
	
	
	/**
	 * The thread whose messages are currently accepted; it is written by init and read by both the
	 * render thread and the handler, hence volatile.
	 */
	private volatile Thread render;
	/**
	 * Serializes render runs so two threads never build columns or write the shared fields at the
	 * same time.
	 */
	private final Object renderLock = new Object();
	
	@SuppressLint("HandlerLeak")
	private Handler  mHandler = new Handler() {
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			msg.obj = Thread.currentThread();
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// If init started a newer thread after this message was sent, the message's thread no
			// longer equals render and its view is skipped, so columns from two renders never mix.
			if (msg.obj != render)
				return;
			// Codes arrive as 101 to 109, then 117, 110, 111, 112, 113, 114, 115, 116; 117 comes
			// before 110 so the final connector sits between izq_1 and der_2.
			switch (msg.what) {
			case 101: addView(izq_16);
						break;
			case 102: addView(uniones_8_4_izq);
						break;			
			case 103: addView(izq_8);
						break;
			case 104: addView(uniones_4_2_izq);
						break;			
			case 105: addView(izq_4);
						break;
			case 106: addView(uniones_2_1_izq);
						break;			
			case 107: addView(izq_2);
						break;
			case 108: addView(uniones_final_izq);
						break;			
			case 109: addView(izq_1);
						break;
			
			case 110: addView(der_2);
						break;
			case 111: addView(uniones_2_1_der);
						break;
			case 112: addView(der_4);
						break;
			case 113: addView(uniones_4_2_der);
						break;
			case 114: addView(der_8);
						// Without the 16avos round der_8 is the last column, so the container is
						// set up here.
						if(!full)
							tdse.setup();
						break;
			case 115: addView(uniones_8_4_der);
						break;			
			case 116: addView(der_16);
			  			// Sent only from add16avos(true): with the 16avos round der_16 is the last
			  			// column, so the container is set up here.
			  			tdse.setup();
			  			break;
			case 117: addView(uniones_final_der);
						break;	
			}
		}    
	};

	
	/**
	 * A constructed view shows nothing until init supplies a tournament and starts the render
	 * thread.
	 */
	public ClasificacionEliminatoriaView2(Context context) {
		super(context);
	}

	public ClasificacionEliminatoriaView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(JSONObject torneo, TDSEliminatoria tdse){
		// Orientation and both fields are set even for a null tournament; then the old children
		// stay, since removeAllViews is skipped, and no thread starts.
		setOrientation(LinearLayout.HORIZONTAL);
		this.torneo = torneo;
		this.tdse = tdse;
		if(torneo==null)
			return;
		
		removeAllViews();
		// Views are inflated and filled on a background thread and only attached through mHandler.
		// Calling init again before the previous render ends starts a second thread that waits for
		// the first one; messages from the earlier thread are ignored.
		render = new ThreadRender();
		// init returns at once; columns appear one by one as the handler processes the queued
		// messages.
		render.start();
	}
	
	/**
	 * Returns a top offset in dp from the top of the column, derived from the 16-cell level. For
	 * E_16, positions 0 to 7 give 0, 61, 137, 198, 274, 335, 411 and 472.
	 */
	private int getVerticalMargin(int jornada, int position){		
		// Each step adds one cell height plus the gap before that cell: 15 dp for odd positions
		// (second cell of a pair), 30 dp for even ones, e.g. 2 → 61 + 46 + 30 = 137.
		if(jornada == E_16 ){ //para la posicion 0 no hay margen, para el resto hay que sumar la altura de las celdas
			if(position == 0)
				return 0;
			else if( position == 1)
				return HEIGHT_CELDA_IN_DP + TOP_MARGIN_IN_DP/(position%2!=0 ? 2 : 1);
			else
				return getVerticalMargin(jornada,position-1) + HEIGHT_CELDA_IN_DP + TOP_MARGIN_IN_DP/(position%2!=0 ? 2 : 1);		
		}
		
		if(jornada == E_8){
			// The two cell heights cancel, leaving the midpoint of the tops of E_16 cells 2p and
			// 2p+1: p=0 → 61/2 = 30, p=1 → 137 + 30 = 167, p=3 → 441.
			return getVerticalMargin(E_16, position*2) + (((getVerticalMargin(E_16, (position*2)+1))+HEIGHT_CELDA_IN_DP - getVerticalMargin(E_16, position*2)-HEIGHT_CELDA_IN_DP))/2;
		}
		
		if(jornada == E_4){
			// Midpoint between the tops of E_16 cells 4p and 4p+3: p=0 → 198/2 = 99, p=1 → 274 +
			// 99 = 373.
			return getVerticalMargin(E_16, position*4) + (getVerticalMargin(E_16, ((position+1)*4 )-1 ) - getVerticalMargin(E_16, position*4 ))/2;
		}
		
		if(jornada == E_2){
			// Ignores position: half the top of E_16 cell 7, 472/2 = 236.
			return getVerticalMargin(E_16,7)/2;					
		}
		// E_1 and any level not handled above give 0.
		return 0;
		
	}
	
	/**
	 * Fills one match cell with each side's name, two result strings and a shield. If either
	 * "local" or "visitante" is missing, the cell is left exactly as inflated.
	 */
	private void fillItemData(View item, JSONObject item_data){
		if(item_data==null)
			return;
		if(item==null)
			return;
		
		JSONObject item_data_local = item_data.optJSONObject("local");
		JSONObject item_data_visitante = item_data.optJSONObject("visitante");
		
		if(item_data_local==null || item_data_visitante==null)
			return;
		
		TextView nombre_1 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1));
		nombre_1.setText(item_data_local.optString("nombre"));
		TextView resultado_p1_1 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_1));
		resultado_p1_1.setText(item_data_local.optString("resultado_p1"));
		TextView resultado_p2_1 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1));
		resultado_p2_1.setText(item_data_local.optString("resultado_p2"));
		ImageView shield_1 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_1));
		// The shield URL comes from the entry's id_equipo, while the color check below compares
		// the entry's "id" with the signed-in user's id.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_data_local.optInt("id_equipo"))), shield_1);
		
		//si es el usuario se cambio el color a personalizado
		if(item_data_local.optInt("id") == UserManager.getInstance().getUser().getId())
			((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Functions.getPersonalizedColor());
		else
			((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Color.parseColor("#333333"));
		
		// The visitor side gets no color check; only its shield, name and two results are set.
		ImageView shield_2 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_2));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_data_visitante.optInt("id_equipo"))), shield_2);
		TextView nombre_2 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2));
		nombre_2.setText(item_data_visitante.optString("nombre"));
		TextView resultado_p1_2 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_2));
		resultado_p1_2.setText(item_data_visitante.optString("resultado_p1"));
		TextView resultado_p2_2 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_vuelta_2));
		resultado_p2_2.setText(item_data_visitante.optString("resultado_p2"));
	}
	
	/**
	 * Fills the middle column: entries 1 and 2 come from item (round "-3" "p1"), entries 3 and 4
	 * from item_np ("p2"). Only shields and names are shown, no results.
	 */
	private void fillItemDataFinal(View item, JSONObject item_data, JSONObject item_np){
		if(item_data==null)
			return;
		if(item==null)
			return;
		
		JSONObject item_data_local = item_data.optJSONObject("local");
		JSONObject item_data_visitante = item_data.optJSONObject("visitante");
		JSONObject item_np_local = item_np != null ? item_np.optJSONObject("local") : null;
		JSONObject item_np_visitante = item_np != null ? item_np.optJSONObject("visitante") : null;
				
		((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_final)).setText(Lang.get("torneos", "final"));
		((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_34)).setText(Lang.get("torneos", "tercer_puesto"));
		
		// The two headings are already set, so they show even when any of the four entries is
		// missing; in that case no team at all is filled.
		if(item_data_local==null || item_data_visitante==null || item_np_local==null || item_np_visitante == null)
			return;
		
		ImageView shield_1 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_1));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_data_local.optInt("id_equipo"))), shield_1);
		TextView nombre_1 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_1));
		nombre_1.setText(item_data_local.optString("nombre"));
		ImageView shield_2 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_2));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_data_visitante.optInt("id_equipo"))), shield_2);
		TextView nombre_2 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_2));
		nombre_2.setText(item_data_visitante.optString("nombre"));
		
		ImageView shield_3 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_3));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_np_local.optInt("id_equipo"))), shield_3);
		TextView nombre_3 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_3));
		nombre_3.setText(item_np_local.optString("nombre"));
		
		ImageView shield_4 = ((ImageView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_4));
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(item_np_visitante.optInt("id_equipo"))), shield_4);
		TextView nombre_4 = ((TextView)item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_4));
		nombre_4.setText(item_np_visitante.optString("nombre"));
	}
	
	/**
	 * Builds one half of the round "-7" column; the left half takes "p1" onward and the right half
	 * "p9" onward, in child order.
	 */
	private void add16avos(boolean right){

		if(!right){			
			// A missing round leaves full false, so every later column falls back one spacing
			// level.
			if (torneo.optJSONObject("jornadas").isNull("-7"))
				return;			
			//Lo colocamos y pasamos el handler
			full = true; //si hay 16avos sera full
			
			// full is already true here even if inflation fails.
			if((izq_16 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq, this, false))==null)
				return;
			
			JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p1");
			View item_layout =  izq_16.getChildAt(0);
			fillItemData(item_layout, item);
			
			// The loop runs over the layout's children, not the JSON entries; a missing "pN"
			// leaves that cell unfilled but still positioned. Child 0 keeps its layout position,
			// which matches E_16 position 0 = 0.
			for(int i = 1; i < izq_16.getChildCount(); i++){
				item = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p" + (i+1));
				item_layout =  izq_16.getChildAt(i);
				fillItemData(item_layout, item);
				
				RelativeLayout.LayoutParams params;
				params = (RelativeLayout.LayoutParams) izq_16.getChildAt(i).getLayoutParams();				
				// The dp offset is converted to pixels and truncated to int.
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i));
				((LinearLayout) izq_16.getChildAt(i)).setLayoutParams(params);					
			}			
			
			
			mHandler.sendEmptyMessage(101);
			addUniones8_4(right);
		}
		else{
			if (torneo.optJSONObject("jornadas").isNull("-7"))
				return;			
			//Lo colocamos y pasamos el handler
			full = true; //si hay 16avos sera full
			
			// On this side the connectors are queued (115) before the column (116) so they land
			// left of der_16, mirroring the left side, which queues the column first.
			if((der_16 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_der, this, false))==null)
				return;
			
			//Generamos primero las uniones
			addUniones8_4(right);
	
			JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p9");
			View item_layout =  der_16.getChildAt(0);
			fillItemData(item_layout, item);
			
			RelativeLayout.LayoutParams params;

			
			for(int i = 1; i < der_16.getChildCount(); i++){
				// Child i maps to "p(i+9)", so child 0 shows "p9" and child 7 "p16".
				item = torneo.optJSONObject("jornadas").optJSONObject("-7").optJSONObject("p"+(i+9));
				item_layout =  der_16.getChildAt(i);
				fillItemData(item_layout, item);
				
				
				params = (RelativeLayout.LayoutParams) der_16.getChildAt(i).getLayoutParams();				
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i));
				((LinearLayout) der_16.getChildAt(i)).setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(116);
		}
		
	}
	
	/**
	 * Builds one connector per pair of round "-7" cells, from the center of cell 2i to the center
	 * of cell 2i+1.
	 */
	private void addUniones8_4(boolean right){		
		//segun el orden de cada uno sera una pintura
		if(!right){
			uniones_8_4_izq = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, this, false);			
			
			for (int i = 0; i < uniones_8_4_izq.getChildCount(); i++) {
				View unionView = uniones_8_4_izq.getChildAt(i);
				// For i=0: top = 0 + 23 = 23 dp and bottom = 61 + 23 = 84 dp, giving 61 dp of
				// height.
				int top = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2)+(HEIGHT_CELDA_IN_DP/2));
				// The height is the difference of two values converted to pixels separately, so
				// each rounding is done on an absolute offset.
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(102);
		}
		else{
			uniones_8_4_der = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, this, false);			
			
			for (int i = 0; i < uniones_8_4_der.getChildCount(); i++) {
				 // The right side reuses the same layout resource but casts each child to
				 // CurveView and calls setDirection(false), which the left side never does.
				 CurveView unionView = (CurveView) uniones_8_4_der.getChildAt(i);
				 unionView.setDirection(false);
				int top = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, i*2)+(HEIGHT_CELDA_IN_DP/2));
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(E_16, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(115);
		}
	}
	
	/**
	 * Builds one half of the round "-6" column: the left half takes "p1" to "p4" and the right
	 * half "p5" onward.
	 */
	private void add8avos(boolean right){
		if(!right){
			if (torneo.optJSONObject("jornadas").isNull("-6"))
				return;
			
			if((izq_8 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq, this, false))==null)
				return;
			
			for(int i = 0; i < izq_8.getChildCount(); i++){
				JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-6").optJSONObject("p"+(i+1));
				View item_layout =  izq_8.getChildAt(i);
				fillItemData(item_layout, item);
				
				RelativeLayout.LayoutParams params;
				params = (RelativeLayout.LayoutParams) izq_8.getChildAt(i).getLayoutParams();				
				// Without a round "-7" column this is the outermost column and takes E_16 spacing:
				// child 1 sits at 61 dp, instead of E_8's 167 dp.
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8 : E_16, i));
				((LinearLayout) izq_8.getChildAt(i)).setLayoutParams(params);					
			}
			
			mHandler.sendEmptyMessage(103);
			addUniones4_2(right);
		}
		else{
			if (torneo.optJSONObject("jornadas").isNull("-6"))
				return;
			if((der_8 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_der, this, false))==null)
				return;
			//Generamos primero las uniones
			addUniones4_2(right);
			RelativeLayout.LayoutParams params;
			for(int i = 0; i < der_8.getChildCount(); i++){
				JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-6").optJSONObject("p"+(i+5));
				View item_layout =  der_8.getChildAt(i);
				fillItemData(item_layout, item);
				
				
				params = (RelativeLayout.LayoutParams) der_8.getChildAt(i).getLayoutParams();				
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8 : E_16, i));
				((LinearLayout) der_8.getChildAt(i)).setLayoutParams(params);
			}
			
			// When full is false der_8 is the last column, and this message also triggers
			// tdse.setup().
			mHandler.sendEmptyMessage(114);
		}
	}
	
	
	
	/**
	 * Joins round "-6" cells in pairs, using the same level choice as add8avos so each strip ends
	 * at the cell centers.
	 */
	private void addUniones4_2(boolean right){		
		if(!right){
			uniones_4_2_izq = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, this, false);			
			
			for (int i = 0; i < uniones_4_2_izq.getChildCount(); i++) {
				View unionView = uniones_4_2_izq.getChildAt(i);
				
				// With full and i=0: top = 30 + 23 = 53 dp, bottom = 167 + 23 = 190 dp.
				int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ?  E_8 : E_16, i*2)+(HEIGHT_CELDA_IN_DP/2));
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8 : E_16, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(104);
		}
		else{
			uniones_4_2_der = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, this, false);	

			for (int i = 0; i < uniones_4_2_der.getChildCount(); i++) {
				 CurveView unionView = (CurveView) uniones_4_2_der.getChildAt(i);
				 unionView.setDirection(false);

				int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8 : E_16, i*2)+(HEIGHT_CELDA_IN_DP/2));
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8 : E_16, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(113);
		}
	}
	
	
	/**
	 * Builds one half of the round "-5" column: left "p1" and "p2", right "p3" onward.
	 */
	private void addCuartos(boolean right){
		if(!right){
			if (torneo.optJSONObject("jornadas").isNull("-5"))
				return;
			if((izq_4 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq, this, false))==null)
				return;
			
			
			for(int i = 0; i < izq_4.getChildCount(); i++){
				JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-5").optJSONObject("p"+(i+1));
				View item_layout =  izq_4.getChildAt(i);
				
				fillItemData(item_layout, item);			
				
				RelativeLayout.LayoutParams params;
				params = (RelativeLayout.LayoutParams) izq_4.getChildAt(i).getLayoutParams();				
				
				// With full the cells sit at E_4 offsets 99 and 373 dp; without it at E_8 offsets
				// 30 and 167 dp.
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4 : E_8, i));
				((LinearLayout) izq_4.getChildAt(i)).setLayoutParams(params);					
			}
			
			mHandler.sendEmptyMessage(105);
			addUniones2_1(right);
		}
		else{
			if (torneo.optJSONObject("jornadas").isNull("-5"))
				return;
			if((der_4 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_der, this, false))==null)
				return;
			
			//Generamos primero las uniones
			addUniones2_1(right);
			
			for(int i = 0; i < der_4.getChildCount(); i++){
				JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-5").optJSONObject("p"+(i+3));
				View item_layout =  der_4.getChildAt(i);
			
			fillItemData(item_layout, item);
				
				RelativeLayout.LayoutParams params;
				params = (RelativeLayout.LayoutParams) der_4.getChildAt(i).getLayoutParams();	
				params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4 : E_8, i));
				((LinearLayout) der_4.getChildAt(i)).setLayoutParams(params);	
			}
			
			mHandler.sendEmptyMessage(112);
		}	
	}
	
	/**
	 * Joins the round "-5" cells of one side; with full and i=0 it runs from 99 + 23 = 122 dp to
	 * 373 + 23 = 396 dp.
	 */
	private void addUniones2_1(boolean right){		
		if(!right){
			uniones_2_1_izq = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);			

			for (int i = 0; i < uniones_2_1_izq.getChildCount(); i++) {
				View unionView = uniones_2_1_izq.getChildAt(i);
				
				int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ?  E_4 : E_8, i*2)+(HEIGHT_CELDA_IN_DP/2));
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4 : E_8, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(106);
		}
		else{
			uniones_2_1_der = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);	

			for (int i = 0; i < uniones_2_1_der.getChildCount(); i++) {
				 CurveView unionView = (CurveView) uniones_2_1_der.getChildAt(i);
				 unionView.setDirection(false);

				int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4 : E_8 , i*2)+(HEIGHT_CELDA_IN_DP/2));
				int height = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4 : E_8, (i*2)+1)+(HEIGHT_CELDA_IN_DP/2))-top;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
				params.topMargin = top;
				params.height = height;
				unionView.setLayoutParams(params);
			}
			
			mHandler.sendEmptyMessage(111);
		}
	}
	
	/**
	 * Builds the single round "-4" cell of one side: "p1" on the left, "p2" on the right.
	 */
	private void addSemifinales(boolean right){
		if(!right){
			if (torneo.optJSONObject("jornadas").isNull("-4"))
				return;			
			
			if((izq_2 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_izq, this, false))==null)
				return;
			
			JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-4").optJSONObject("p1");
			View item_layout =  izq_2.getChildAt(0);
			fillItemData(item_layout, item);
			
			
			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) izq_2.getChildAt(0).getLayoutParams();
			
			// With full the cell sits at E_2, 236 dp; without it at E_4 position 0, 99 dp.
			params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(!full ? E_4 : E_2, 0));
			
			((LinearLayout) izq_2.getChildAt(0)).setLayoutParams(params);	
			
			mHandler.sendEmptyMessage(107);
			// The field full is passed to the parameter of the same name.
			addUnionesFinal(full, right);
		}
		else{
			if (torneo.optJSONObject("jornadas").isNull("-4"))
				return;
			if((der_2 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_der, this, false))==null)
				return;
			
			JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-4").optJSONObject("p2");
			View item_layout =  der_2.getChildAt(0);
		
		fillItemData(item_layout, item);
			
			
			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) der_2.getChildAt(0).getLayoutParams();					
			
			params.topMargin = (int) Functions.convertDpToPixel(getVerticalMargin(!full ? E_4 : E_2, 0));
			
			((LinearLayout) der_2.getChildAt(0)).setLayoutParams(params);
			
			//Creamos las uniones de la SF con la final
			addUnionesFinal(full, right);
			// The connector (117) was queued before this message so it sits between izq_1 and
			// der_2.
			mHandler.sendEmptyMessage(110);
		}
	}
	
	/**
	 * Draws one horizontal strip level with the center of the round "-4" cell: 236 + 23 = 259 dp
	 * with full, 99 + 23 = 122 dp without.
	 */
	private void addUnionesFinal(boolean full, boolean right){		
		//segun el orden de cada uno sera una pintura
		if(!right){
			uniones_final_izq = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);			
			View unionView = uniones_final_izq.getChildAt(0);
			
			int top = (int) Functions.convertDpToPixel(getVerticalMargin(!full ? E_4 : E_2, 0)+(HEIGHT_CELDA_IN_DP/2));
			// Height is 2 raw pixels, not converted from dp.
			int height = 2;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
			params.topMargin = top;
			params.height = height;
			unionView.setLayoutParams(params);
			
			mHandler.sendEmptyMessage(108);
		}
		else{
			uniones_final_der = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);	
			View unionView = uniones_final_der.getChildAt(0);

			int top = (int) Functions.convertDpToPixel(getVerticalMargin(!full ? E_4 : E_2, 0)+(HEIGHT_CELDA_IN_DP/2));
			int height = 2;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) unionView.getLayoutParams();
			params.topMargin = top;
			params.height = height;
			unionView.setLayoutParams(params);
			
			mHandler.sendEmptyMessage(117);
		}
	}
	
	/**
	 * Builds the middle column from round "-3"; the whole inflated view is passed to
	 * fillItemDataFinal, and its offset is set on the column itself rather than on its children.
	 */
	private void addFinal(){
		if (torneo.optJSONObject("jornadas").isNull("-3"))
			return;
		if((izq_1 = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_columnfinal_izq, this, false))==null)
			return;

			// E_2 does not depend on full, so this is always 236/2 = 118 dp.
			int margin_p1 =   getVerticalMargin(E_2,0)/2;
			LayoutParams params = null;
			int top = 0;
			
			
			// With full: 118 + 70 = 188 dp; without: 118 - 65 = 53 dp.
			top = (int) Functions.convertDpToPixel(margin_p1-(full ? -70 : 65));
			JSONObject item = torneo.optJSONObject("jornadas").optJSONObject("-3").optJSONObject("p1");
			
			JSONObject item_np = torneo.optJSONObject("jornadas").optJSONObject("-3").optJSONObject("p2");
			
			
			
			fillItemDataFinal(izq_1, item, item_np);
		
			// Because this class extends LinearLayout, LayoutParams here means
			// LinearLayout.LayoutParams.
			params = (LayoutParams) izq_1.getLayoutParams();
			params.topMargin = top;
			izq_1.setLayoutParams(params);
			
			mHandler.sendEmptyMessage(109);

	}
	
	/**
	 * Runs the whole build while holding renderLock, so a second ThreadRender waits until this one
	 * has queued all its messages.
	 */
	private class ThreadRender extends Thread {
		
		@Override
		public void run() {
			// The thread gets a Looper but never calls loop(); the column messages go to
			// mHandler's Looper instead.
			Looper.prepare();
			currentThread().setPriority(Thread.MAX_PRIORITY);
			
			synchronized (renderLock) {
				// A thread replaced by a newer init before it got the lock exits without building
				// anything. One that is already inside keeps running, but handleMessage drops its
				// messages.
				if (render != currentThread())
					return;
				// Reset so the previous tournament's round "-7" cannot affect this layout.
				full = false;
				
				// Each message appends at the end, so this order produces the left half from the
				// outside in, then the final, then the right half from the inside out.
				add16avos(false);
				add8avos(false);
				addCuartos(false);
				addSemifinales(false);
				addFinal();
				addSemifinales(true);
				addCuartos(true);			
				add8avos(true);
				add16avos(true);
			}
			
		}
	}
}
