/*
 * Builds a horizontal knockout-bracket widget from a tournament JSON object. Columns are added
 * left to right: the left half of each round from the earliest present round inwards, then the
 * final column, then the right half mirrored outwards. A curve or line column joins each pair of
 * rounds. Every vertical offset comes from getVerticalMargin in dp and is converted to pixels. The
 * earliest round that is present takes the widest spacing, and each later round is centred between
 * the matches that feed it.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import org.json.JSONObject;

public class ClasificacionEliminatoriaView extends LinearLayout{
	/**
	 * Height of one match cell in dp. getVerticalMargin steps by it, and the connectors add 23 dp,
	 * half of it, so their lines start at the middle of a cell.
	 */
	private final static int HEIGHT_CELDA_IN_DP = 46;
	/**
	 * Gap in dp between two pairs of cells. getVerticalMargin halves it to 15 dp between the two
	 * cells of a pair, so a pair is 61 dp apart and the next pair starts 76 dp later.
	 */
	private final static int TOP_MARGIN_IN_DP = 30;

	/**
	 * Set by init and read by every add method. Its "jornadas" object maps the round keys below to
	 * objects of matches named "p1", "p2" and so on.
	 */
	private JSONObject torneo;
	/**
	 * Round keys, each looked up as its string form (for example "-7") inside "jornadas", and also
	 * used as selectors in getVerticalMargin.
	 */
	private final static int E_16 = -7;
	private final static int E_8 = -6;
	private final static int E_4 = -5;
	private final static int E_2 = -4;
	private final static int E_1 = -3;
	/**
	 * Set by add16avos when a round-of-32 column exists. Later columns read it to choose which
	 * round's spacing to use, so add16avos must run first. init resets it to false before rebuilding.
	 */
	private boolean full = false;

	public ClasificacionEliminatoriaView(Context context) {
		super(context);
	}

	public ClasificacionEliminatoriaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rebuilds the whole bracket. The call order is the left-to-right column order, because each
	 * add method appends with addView.
	 */
	public void init(JSONObject torneo) {
		setOrientation(HORIZONTAL);
		this.torneo = torneo;
		// A null tournament returns before removeAllViews, so the bracket already shown stays on
		// screen.
		if(torneo == null) return;
		removeAllViews();
		full = false;
		// The left round-of-32 column must come first, because it sets full and every later column
		// reads full to pick its spacing.
		add16avos(true);
		add8avos(true);
		addCuartos(true);
		addSemifinales(true);
		addFinal();
		addSemifinales(false);
		addCuartos(false);
		add8avos(false);
		add16avos(false);
	}

	/**
	 * Adds the short horizontal line between a semifinal cell and the final column. The full
	 * parameter shadows the field but receives its value.
	 */
	private void addUnionesFinal(boolean full) {
		View v;
		if(full) v = Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);			
		else v = Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);
		RelativeLayout releCurvas = (RelativeLayout)v;
		View eq1 = releCurvas.getChildAt(0);

		int jornada;
		// The semifinal cell is placed with E_2 spacing when full and with E_4 otherwise, so the
		// line uses the same choice to stay level with it.
		if(full) jornada = E_2;
		else jornada = E_4;

		// When full this is 236+23 = 259 dp; when not full it is 99+23 = 122 dp, the centre of the
		// semifinal cell in both cases.
		int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin(jornada,0)+23);

		RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)eq1.getLayoutParams();
		lparam_eq1.topMargin = h_eq1;
		// This height is 2 raw pixels and is not converted from dp.
		lparam_eq1.height = 2;
		eq1.setLayoutParams(lparam_eq1);

		addView(v);
	}

	/**
	 * Returns a cell's top offset in dp for a round and a 0-based position, always measured on the
	 * round-of-32 grid. The E_16 tops are 0, 61, 137, 198, 274, 335, 411 and 472. Any other round
	 * value returns 0.
	 */
	private int getVerticalMargin(int eliminatoria, int pos){
		if(eliminatoria == E_16){
			// Recursive: an odd position adds 46+15 to the previous top, and an even position
			// above 0 adds 46+30. For example, pos 2 is 61+46+30 = 137.
			if(pos == 0)
				return 0;
			else if(pos == 1)
				return 61;
			else
				return getVerticalMargin(eliminatoria, pos-1)+HEIGHT_CELDA_IN_DP+TOP_MARGIN_IN_DP/(pos%2!=0?2:1);
		}else if(eliminatoria == E_8){
			// Centres a round-of-16 cell between its two feeder cells 2·pos and 2·pos+1. The cell
			// height added to margin_der cancels out below, so this equals
			// izq+(E16(2p+1)−E16(2p))/2. For example, pos 1 is 137+61/2 = 167, with integer
			// division.
			int tope_izq = pos*2;
			int tope_der = pos*2+1;
			int margin_izq = getVerticalMargin(E_16,tope_izq);

			int margin_der = getVerticalMargin(E_16,tope_der)+HEIGHT_CELDA_IN_DP;

			return margin_izq + (margin_der-margin_izq-HEIGHT_CELDA_IN_DP)/2;

		}else if(eliminatoria == E_4){
			// Centres a quarter-final cell over feeders 4·pos to 4·pos+3. For example, pos 0 is
			// 0+198/2 = 99 and pos 1 is 274+198/2 = 373.
			int tope_izq = pos*4;
			int tope_der = (pos+1)*4-1;

			int margin_izq = getVerticalMargin(E_16, tope_izq);
			int margin_der = getVerticalMargin(E_16, tope_der);

			return margin_izq + (margin_der-margin_izq)/2;

		}else if(eliminatoria == E_2){
			// The pos argument is ignored here, and the result is always 472/2 = 236, the middle
			// of the whole first-round column.
			return getVerticalMargin(E_16,7)/2;	

		}else
			return 0;
	}

	/**
	 * Fills one match cell with both sides' names, two result fields each and team shields.
	 */
	private void fillItemData(View v, JSONObject jugadores){
		if(jugadores == null || v == null) return;
		// If either side is missing or an empty object, nothing is written, so the cell keeps its
		// inflated contents.
		if(Data.getInstance(jugadores).getJSONObject("local").toJSONObject().length() == 0 || Data.getInstance(jugadores).getJSONObject("visitante").toJSONObject().length() == 0) return;

		JSONObject local = Data.getInstance(jugadores).getJSONObject("local").toJSONObject();
		JSONObject visitante = Data.getInstance(jugadores).getJSONObject("visitante").toJSONObject();

		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setText(Data.getInstance(local).getString("nombre").toString());
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_1)).setText(Data.getInstance(local).getString("resultado_p1").toString());
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1)).setText(Data.getInstance(local).getString("resultado_p2").toString());
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_1));

		// Only the side whose "id" equals the logged-in user's id gets the personalized colour,
		// and the other name is set to #333333. If neither side matches, both colours are left as
		// inflated.
		if(Data.getInstance(local).getInt("id").toInt() == UserManager.getInstance().getUser().getId() ){
			((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Functions.getPersonalizedColor());
			((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setTextColor(Color.parseColor("#333333"));
		}else if(Data.getInstance(visitante).getInt("id").toInt() == UserManager.getInstance().getUser().getId()) {
			((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setTextColor(Color.parseColor("#333333"));
			((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setTextColor(Functions.getPersonalizedColor());
		}

		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_2));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setText(Data.getInstance(visitante).getString("nombre").toString());
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_2)).setText(Data.getInstance(visitante).getString("resultado_p1").toString());
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_vuelta_2)).setText(Data.getInstance(visitante).getString("resultado_p2").toString());
		
	}

	/**
	 * Fills the final column with the final (eq1) and the third-place match (eq2): labels, and the
	 * names and shields of all four teams, but no scores.
	 */
	private void fillItemDataFinal(View v, JSONObject eq1,JSONObject eq2){
		if(eq1 == null || v == null) return;
		
		// The method returns without writing anything unless all four sides are non-empty, so a
		// final without a third-place match shows only the inflated defaults.
		if(Data.getInstance(eq1).getJSONObject("local").toJSONObject().length() == 0 || Data.getInstance(eq1).getJSONObject("visitante").toJSONObject().length() == 0 ||
		   Data.getInstance(eq2).getJSONObject("local").toJSONObject().length() == 0 || Data.getInstance(eq2).getJSONObject("visitante").toJSONObject().length() == 0 ) return;

		JSONObject local = Data.getInstance(eq1).getJSONObject("local").toJSONObject();
		JSONObject visitante = Data.getInstance(eq1).getJSONObject("visitante").toJSONObject();
		
		JSONObject local2 = Data.getInstance(eq2).getJSONObject("local").toJSONObject();
		JSONObject visitante2 = Data.getInstance(eq2).getJSONObject("visitante").toJSONObject();
		
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_final)).setText(Lang.get("torneos", "final"));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_34)).setText(Lang.get("torneos", "tercer_puesto"));
		
		// Slots 1 and 2 hold eq1's local and visitor, and slots 3 and 4 hold eq2's local and
		// visitor.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_1));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_1)).setText(Data.getInstance(local).getString("nombre").toString());

		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_2));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_2)).setText(Data.getInstance(visitante).getString("nombre").toString());
		
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(local2).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_3));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_3)).setText(Data.getInstance(local2).getString("nombre").toString());
		
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(visitante2).getInt("id_equipo").toInt())), (ImageView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_4));
		((TextView)v.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_4)).setText(Data.getInstance(visitante2).getString("nombre").toString());
	}

	/**
	 * Adds one half of the round-of-32 column: matches p1 upward on the left and p9 upward on the
	 * right. It is skipped when "-7" is missing or null.
	 */
	private void add16avos(boolean izq){
		RelativeLayout v;
		if(izq){
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_16)){
				// Setting full here, before any later column is built, shifts every later round to
				// its own spacing instead of the spacing of the round before it.
				full = true;
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq, this, false);
				if(v != null){
					// Child 0 keeps the top margin from its layout, which matches
					// getVerticalMargin(E_16, 0) = 0. Only children from 1 up get an offset.
					JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_16).getJSONObject("p1").toJSONObject();
					fillItemData(v.getChildAt(0), partido);
					for(int i = 1;i < v.getChildCount();i++){
						partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_16).getJSONObject("p"+(i+1)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						// Child i sits at E16(i) dp. For example, child 3 sits at 198 dp.
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(E_16, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
					addUniones8_4(izq);
				}
			}
		}else{
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_16)){
				full = true;
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_der, this, false);
				if(v != null){
					// On the right the connectors are added before the column, so they sit between
					// the inner column already placed and this outer one.
					addUniones8_4(izq);
					JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_16).getJSONObject("p9").toJSONObject();
					fillItemData(v.getChildAt(0), partido);
					for(int i = 1;i < v.getChildCount();i++){
						// Child i of the right column shows match p(i+9), continuing after the
						// left half's numbering.
						partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_16).getJSONObject("p"+(i+9)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(E_16, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
				}
			}
		}
	}


	/**
	 * Adds the curves joining each pair of round-of-32 cells to one round-of-16 cell. The left
	 * variant keeps the layout's drawing direction.
	 */
	private void addUniones8_4(boolean izq) {
		RelativeLayout releCurvas;
		View eq1;

		if(izq){
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				eq1 = releCurvas.getChildAt(i);

				// Curve i spans from the centre of cell 2i to the centre of cell 2i+1. For
				// example, for i = 0 that is 23 dp to 84 dp, a height of 61 dp.
				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin(E_16,i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin(E_16,i*2+1)+23);

				// Both ends are converted to pixels and truncated before subtracting, so the
				// height matches the converted cell tops exactly.
				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)eq1.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				eq1.setLayoutParams(lparam_eq1);

			}
			addView(releCurvas);
		}else{
			// The right side reuses the left curve layout and mirrors each child through
			// CurveView.setDirection(false). That call requires every child of this layout to be a
			// CurveView.
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				CurveView view;
				view = (CurveView)releCurvas.getChildAt(i);
				view.setDirection(false);

				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin(E_16,i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin(E_16,i*2+1)+23);

				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)view.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				view.setLayoutParams(lparam_eq1);
			}
			addView(releCurvas);
		}
	}

	/**
	 * Adds one half of the round-of-16 column: matches p1 to p(n) on the left and p5 upward on the
	 * right, with n being the layout's child count.
	 */
	private void add8avos(boolean izq){
		RelativeLayout v;
		if(izq){
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_8)){
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq, this, false);
				if(v != null){
					for(int i = 0;i < v.getChildCount();i++){
						JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_8).getJSONObject("p"+(i+1)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						// Without a round of 32, this becomes the outermost column and takes the
						// E_16 spacing (0, 61, 137, 198). With a round of 32 it is centred by E_8
						// (30, 167, …).
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_8:E_16, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
					addUniones4_2(izq);
				}
			}
		}else{
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_8)){
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_der, this, false);
				if(v != null){
					addUniones4_2(izq);
					for(int i = 0;i < v.getChildCount();i++){
						// Child i of the right column shows match p(i+5).
						JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_8).getJSONObject("p"+(i+5)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_8:E_16, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
				}
			}
		}
	}

	/**
	 * Curves from round-of-16 pairs to the quarter-finals. They use the same round choice as
	 * add8avos, so each curve ends on the centres of the cells it joins.
	 */
	private void addUniones4_2(boolean izq) {
		RelativeLayout releCurvas;
		View eq1;

		if(izq){
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				eq1 = releCurvas.getChildAt(i);

				// When full, curve 0 runs from 30+23 = 53 dp to 167+23 = 190 dp. Without a round
				// of 32 it runs from 23 dp to 84 dp.
				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_8:E_16),i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_8:E_16),i*2+1)+23);

				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)eq1.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				eq1.setLayoutParams(lparam_eq1);

			}
			addView(releCurvas);
		}else{
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				CurveView view;

				view = (CurveView)releCurvas.getChildAt(i);
				view.setDirection(false);

				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_8:E_16),i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_8:E_16),i*2+1)+23);

				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)view.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				view.setLayoutParams(lparam_eq1);
			}
			addView(releCurvas);
		}
	}

	/**
	 * Adds one half of the quarter-final column: p1 and up on the left, p3 and up on the right.
	 */
	private void addCuartos(boolean izq){
		RelativeLayout v;
		if(izq){
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_4)){

				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq, this, false);
				if(v != null){
					for(int i = 0;i < v.getChildCount();i++){
						JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_4).getJSONObject("p"+(i+1)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						// The spacing moves down one round when there is no round of 32. When full
						// the tops are 99 and 373 dp; otherwise they are the E_8 tops 30 and 167
						// dp.
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_4:E_8, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
					addUniones2_1(izq);
				}
			}
		}else{
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_4)){
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_der, this, false);
				if(v != null){
					addUniones2_1(izq);
					for(int i = 0;i < v.getChildCount();i++){
						// Child i of the right column shows match p(i+3).
						JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_4).getJSONObject("p"+(i+3)).toJSONObject();
						fillItemData(v.getChildAt(i), partido);
						int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_4:E_8, i));
						LinearLayout lin = (LinearLayout)v.getChildAt(i);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
						p.topMargin = h;
						lin.setLayoutParams(p);
					}
					addView(v);
				}
			}
		}
	}

	/**
	 * Curves from quarter-final pairs to the semifinal, using the quarter-final spacing choice.
	 * When full, curve 0 spans 122 dp to 396 dp.
	 */
	private void addUniones2_1(boolean izq) {
		RelativeLayout releCurvas;
		View eq1;

		if(izq){
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				eq1 = releCurvas.getChildAt(i);

				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_4:E_8),i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_4:E_8),i*2+1)+23);

				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)eq1.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				eq1.setLayoutParams(lparam_eq1);

			}
			addView(releCurvas);
		}else{
			releCurvas = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas, this, false);

			for(int i=0;i<releCurvas.getChildCount();i++){
				CurveView view;

				view = (CurveView)releCurvas.getChildAt(i);
				view.setDirection(false);

				int h_eq1 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_4:E_8),i*2)+23);
				int h_eq2 = (int)Functions.convertDpToPixel(getVerticalMargin((full?E_4:E_8),i*2+1)+23);

				int h_resultante = h_eq2 - h_eq1;

				RelativeLayout.LayoutParams lparam_eq1 = (RelativeLayout.LayoutParams)view.getLayoutParams();

				lparam_eq1.topMargin = h_eq1;
				lparam_eq1.height = h_resultante;
				view.setLayoutParams(lparam_eq1);
			}
			addView(releCurvas);
		}
	}


	/**
	 * Adds one semifinal cell per side: p1 on the left and p2 on the right, followed on the left
	 * (or preceded on the right) by the line to the final column.
	 */
	private void addSemifinales(boolean izq){
		RelativeLayout v;
		if(izq){
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_2)){
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_izq, this, false);
				if(v != null){
					JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_2).getJSONObject("p1").toJSONObject();
					fillItemData(v.getChildAt(0), partido);
					// When full the top is 236 dp, the middle of the bracket. Otherwise it is E_4
					// position 0, which is 99 dp.
					int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_2:E_4, 0));
					LinearLayout lin = (LinearLayout)v.getChildAt(0);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
					p.topMargin = h;
					lin.setLayoutParams(p);
					addView(v);
					addUnionesFinal(full);
				}
			}
		}else{
			if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_2)){
				v = (RelativeLayout)Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column1_der, this, false);
				if(v != null){
					JSONObject partido = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+E_2).getJSONObject("p2").toJSONObject();
					fillItemData(v.getChildAt(0), partido);
					int h = (int)Functions.convertDpToPixel(getVerticalMargin(full?E_2:E_4, 0));
					LinearLayout lin = (LinearLayout)v.getChildAt(0);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)lin.getLayoutParams();
					p.topMargin = h;
					lin.setLayoutParams(p);
					// The line is added before the right semifinal column, so it lies between the
					// final column and that cell.
					addUnionesFinal(full);
					addView(v);
				}
			}
		}
	}

	/**
	 * Adds the final column with the final (p1) and third-place match (p2). It is skipped when
	 * "-3" is missing or null.
	 */
	private void addFinal(){
		View v;
		if(!Data.getInstance(torneo).getJSONObject("jornadas").toJSONObject().isNull(""+E_1)){
			v = Layer.inflar(getContext(),R.layout.item_torneos_clasif_eliminatoria_columnfinal_izq, this, false);
			if(v != null){
				// getVerticalMargin(E_2, 0) is always 236, giving 118. When full, 118−(−70) = 188
				// dp; otherwise 118−65 = 53 dp.
				int h = (int)Functions.convertDpToPixel(getVerticalMargin(E_2, 0)/2-(full?-70:65));
				JSONObject finalData1 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+(E_1)).getJSONObject("p1").toJSONObject();
				JSONObject finalData2 = Data.getInstance(torneo).getJSONObject("jornadas").getJSONObject(""+(E_1)).getJSONObject("p2").toJSONObject();
				fillItemDataFinal(v, finalData1,finalData2);
				// The cast expects the inflated view's params to be LinearLayout params, the type
				// this horizontal LinearLayout uses for its children's top margin.
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)v.getLayoutParams();
				p.topMargin = h;
				v.setLayoutParams(p);
				addView(v);
			}
		}
	}
}
