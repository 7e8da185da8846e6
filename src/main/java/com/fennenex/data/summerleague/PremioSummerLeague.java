/*
 * Models one ranked reward tier of a league and renders it as a list row. A tier holds a rank
 * range, a position code, a type, a modification time and a list of reward items. It can be built
 * from a server JSONObject, from a database Cursor, or empty and then filled through setters.
 * toContentValue writes the same column names the Cursor constructor reads, with the rewards
 * stored as Gson JSON, so a stored tier reads back as the same tier. getViewItemPremio reads the
 * instance only through its getters, so it works the same whichever way the instance was filled.
 */
package com.fennenex.data.summerleague;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.league.ItemPremioLiga;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.Data;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PremioSummerLeague 
{
	/**
	 * One pattern both parses "modificado" in the two constructors and formats it in
	 * getModificadoToString, so a date that is stored and later read back uses the same text form.
	 */
	final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    
	Date modificado;
    String posicion;
    int tipo;
    ArrayList<ItemPremioLiga> premios;
    /**
     * A posicionMaxima of 0 means the tier has no upper bound, and the row then shows the minimum
     * followed by "º+".
     */
    int posicionMinima;
    int posicionMaxima;
    
	//obtener vista de un item de premio
	public static View getViewItemPremio(PremioSummerLeague premio, Context context)
	{
		if(context == null)return null;
		
		//obtener vista padre
		View item = Layer.inflar(context, R.layout.item_liga_premio, null, false);
		
		if(item == null)return null;
		
		TextView tvClasificacionNum = item.findViewById(R.id.item_liga_premio_tv_clasificacion);
		// Example: min 11 and max 0 give "11º+". Min 3 and max 10 give the localized "to" text,
		// with $$$1 replaced by "3º" and $$$2 by "10º".
		if(premio.getPosicionMaxima() == 0)
		{
			tvClasificacionNum.setText(premio.getPosicionMinima()+"º+");
		}
		else
		{
			tvClasificacionNum.setText(Lang.get("liga", "to").replace("$$$1", premio.getPosicionMinima()+"º").replace("$$$2", premio.getPosicionMaxima()+"º"));
		}
		((TextView)item.findViewById(R.id.item_liga_premio_tv_clasificacion_texto)).setText(Lang.get(R.string.tournament_ranked));


        // hasPlayers decides below whether the player area collapses. The other two flags record
        // that coins or cash have already taken the first slot, and the slot rules for later
        // rewards depend on them.
        boolean hasPlayers = false;
        boolean homogeatedRewards = false;
        boolean homogeatedRewards2 = false;

		// Each reward type writes into fixed slots, so the order of rewards matters: cash after
		// coins goes to the second slot, coins after cash move the cash amount into the second
		// slot and take the first.
		if(premio.getPremios() != null)
		for(ItemPremioLiga premioLiga : premio.getPremios())
		{
			switch (premioLiga.getTipoPremio()) 
			{
				// monedas
				case 1:
					// Cash was already seen in the first slot, so its amount moves to the second
					// slot before the coins take the first one.
					if(homogeatedRewards2 == true)
					{
						item.findViewById(R.id.item_liga_premio_ll_grid_equip_drink).setBackgroundResource(R.drawable.summer_rewards_cash_back);

						((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink_texto)).setText(Lang.get(R.string.common_cash));
						((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink)).setText(((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_coins_cash)).getText());
					}

					item.findViewById(R.id.item_liga_premio_ll_grid_coins_cash).setBackgroundResource(R.drawable.summer_rewards_coins_back);

					((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_coins_cash_texto)).setText(Lang.get(R.string.common_coins));
					((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_coins_cash)).setText(Functions.formatNumber(premioLiga.getCantidadPremio()));

                    homogeatedRewards = true;
				break;
				// efectivo
				case 2:
					// Coins already fill the first slot, so this cash amount goes to the second
					// slot rather than overwriting them.
					if(homogeatedRewards == true)
					{
                        ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink_texto)).setText(Lang.get(R.string.common_cash));
                        ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink)).setText(Functions.formatNumber(premioLiga.getCantidadPremio()));
					    item.findViewById(R.id.item_liga_premio_ll_grid_equip_drink).setBackgroundResource(R.drawable.summer_rewards_cash_back);
                    }
                    else
					{
					    item.findViewById(R.id.item_liga_premio_ll_grid_coins_cash).setBackgroundResource(R.drawable.summer_rewards_cash_back_2);

					    ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_coins_cash_texto)).setText(Lang.get(R.string.common_cash));
                        ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_coins_cash)).setText(Functions.formatNumber(premioLiga.getCantidadPremio()));

					}

                    homogeatedRewards2 = true;
				break;
                // equipamiento
                case 4:

                    // An equipment reward fills the second slot with the item image, "x" plus its
                    // valid match count, and its upper-cased name.
                    ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl(premioLiga.getDatosEquipamiento().getImage()), (ImageView) item.findViewById(R.id.item_liga_premio_iv_grid_equip_drink));
                    ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink)).setText("x"+Functions.formatNumber(premioLiga.getDatosEquipamiento().getValidMatches()));
                    ((TextView)item.findViewById(R.id.item_liga_premio_tv_grid_equip_drink_texto)).setText(premioLiga.getDatosEquipamiento().getName().toUpperCase());

				break;
				// jugador
				case 9:

                    // A player reward with no player data is skipped entirely, so it neither draws
                    // anything nor sets hasPlayers.
                    if(premioLiga.getDatosJugador() == null)break;

					((PlayerView)item.findViewById(R.id.item_liga_premio_pv_jugador)).drawPlayer(premioLiga.getDatosJugador());

					((TextView)item.findViewById(R.id.item_liga_premio_tv_nombre_jugador)).setText(premioLiga.getDatosJugador().getName().toUpperCase()+"\n"+premioLiga.getDatosJugador().getLastName().toUpperCase());
					ForegroundColorSpan fcs;
					if(premio.getPosicion().equals("A"))
					{
						fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.item_liga_premio_oro));
					}
					else if(premio.getPosicion().equals("B"))
					{
						fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.item_liga_premio_plata));
					}
					else if(premio.getPosicion().equals("C"))
					{
						fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.item_liga_premio_bronce));
					}
					else
					{
						fcs = new ForegroundColorSpan(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
					}
					
					// Only the "level N" part is coloured: the span starts after the position name
					// and " | ". For example, a position name "DEF" makes the span start at index
					// 6 and run to the end of the text.
					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(Functions.obtainPositionName(premioLiga.getDatosJugador().getPositionType())+" | "+Lang.get("comun", "nivel")+" "+premioLiga.getDatosJugador().getLevel());
					stringBuilder.setSpan(fcs, (Functions.obtainPositionName(premioLiga.getDatosJugador().getPositionType())+" | ").length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					((TextView)item.findViewById(R.id.item_liga_premio_tv_posicion_jugador)).setText(stringBuilder);
                    hasPlayers = true;
				break;

                // dias de renovacion
                case 16:

                    // The renewal-days block is made visible only when such a reward is present.
                    // Its amount is grouped by the default locale, so 1500 shows as "1,500" under
                    // an English locale.
                    ConstraintLayout ll = item.findViewById(R.id.item_liga_premio_cl_renewals_days);
                    ll.setVisibility(View.VISIBLE);

                    ((TextView)ll.findViewById(R.id.item_liga_premio_tv_renewals_days_subtitle)).setText(Lang.get("contracts", "days_left"));
                    ((TextView)ll.findViewById(R.id.item_liga_premio_tv_renewals_days_title)).setText(String.format(Locale.getDefault(), "%,d", premioLiga.getCantidadPremio()));

                    break;
			}
		}

        ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank_clasificacion)).setText(premio.getPosicion());
        // Codes A, B and C tint the badge with the gold, silver and bronze colours and switch both
        // rank texts to the dark text colour. Any other code tints the badge with the user's
        // personalized colour and leaves the text colours as the layout sets them.
        if(premio.getPosicion().equals("A"))
        {
            ((ImageView)item.findViewById(R.id.item_liga_premio_iv_fondo_clasificacion)).setColorFilter(context.getResources().getColor(R.color.item_liga_premio_oro));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank_clasificacion)).setTextColor(context.getResources().getColor(R.color.negro_textos));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank)).setTextColor(context.getResources().getColor(R.color.negro_textos));
        }
        else if(premio.getPosicion().equals("B"))
        {
            ((ImageView)item.findViewById(R.id.item_liga_premio_iv_fondo_clasificacion)).setColorFilter(context.getResources().getColor(R.color.item_liga_premio_plata));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank_clasificacion)).setTextColor(context.getResources().getColor(R.color.negro_textos));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank)).setTextColor(context.getResources().getColor(R.color.negro_textos));
        }
        else if(premio.getPosicion().equals("C"))
        {
            ((ImageView)item.findViewById(R.id.item_liga_premio_iv_fondo_clasificacion)).setColorFilter(context.getResources().getColor(R.color.item_liga_premio_bronce));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank_clasificacion)).setTextColor(context.getResources().getColor(R.color.negro_textos));
            ((TextView)item.findViewById(R.id.item_liga_premio_tv_rank)).setTextColor(context.getResources().getColor(R.color.negro_textos));
        }
        else
        {
            ((ImageView)item.findViewById(R.id.item_liga_premio_iv_fondo_clasificacion)).setColorFilter(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
        }

        // Without a drawn player, the player info and player views are hidden, and the rewards
        // block gets the _65dp top margin. The cast requires the rewards block to sit inside a
        // RelativeLayout.
        if(!hasPlayers)
        {

            item.findViewById(R.id.item_liga_premio_ll_grid_player_info).setVisibility(View.GONE);
            item.findViewById(R.id.item_liga_premio_rl_jugador).setVisibility(View.GONE);

            RelativeLayout.LayoutParams paramRL = (RelativeLayout.LayoutParams) item.findViewById(R.id.item_liga_premio_ll_recompensas).getLayoutParams();
            paramRL.topMargin = context.getResources().getDimensionPixelSize(R.dimen._65dp);

            item.findViewById(R.id.item_liga_premio_ll_recompensas).setLayoutParams(paramRL);

            ((ImageView)item.findViewById(R.id.item_liga_premio_iv_shadow)).setAlpha(364);
        }
        else
        {
            item.findViewById(R.id.item_liga_premio_ll_grid_player_info).setVisibility(View.VISIBLE);
            item.findViewById(R.id.item_liga_premio_rl_jugador).setVisibility(View.VISIBLE);
        }

		return item;
	}
	
	
	/**
	 * Leaves every field at its default: null date and list, null position, and 0 for tipo and
	 * both rank bounds.
	 */
	public PremioSummerLeague()
	{
		
	}
	
	public PremioSummerLeague(JSONObject json)
	{
		// modificado is parsed only when the value is non-empty. A value that does not match
		// DATE_TIME_FORMAT is logged and modificado stays null.
		if(!Data.getInstance(json).getString("modificado", "").toString().equals("") && Data.getInstance(json).getString("modificado").toString().length() > 0)
		{
			try
			{
				setModificado(DATE_TIME_FORMAT.parse(Data.getInstance(json).getString("modificado").toString()));
			}
			catch(ParseException e)
			{
				Functions.myLog("error", "error al parsear fecha de modificacion del premio. JSON"+e.getMessage());
			}
		}
		
		
		// The list is created only when the "premio" array has at least one element, so an empty
		// array leaves premios null. Empty objects inside the array are skipped.
		if(Data.getInstance(json).getJSONArray("premio").toJSONArray().length() > 0)
		{
			if(premios == null)
				premios = new ArrayList<ItemPremioLiga>();
			
			
			for(int j=0; j<Data.getInstance(json).getJSONArray("premio").toJSONArray().length(); j++)
			{
				JSONObject obj = Data.getInstance(json).getJSONArray("premio").getJSONObject(j).toJSONObject();
				
				if(obj.length() != 0)
				{
					ItemPremioLiga premioLiga = new ItemPremioLiga(obj);
					
					premios.add(premioLiga);
				}
			}
		}
		
		// "rango" is split on "-". "3-10" gives min 3 and max 10. "11" gives min 11 and leaves max
		// at 0, which means unbounded. Any part that does not parse as an integer becomes 0.
		String [] sArray = Data.getInstance(json).getString("rango").toString().split("-");
		
		try
		{
			posicionMinima = Integer.parseInt(sArray[0]);
		}
		catch(Exception e)
		{
			posicionMinima = 0;
		}
		
		if(sArray.length > 1)
		{
    		try
    		{
    			posicionMaxima = Integer.parseInt(sArray[1]);
    		}
    		catch(Exception e)
    		{
    			posicionMaxima = 0;
    		}
		}
		
		setPosicion(Data.getInstance(json).getString("posicion").toString());
		setTipo(Data.getInstance(json).getInt("tipo").toInt());
	}
	
	public PremioSummerLeague(Cursor c)
	{
		if(c.getString(c.getColumnIndex("modificado")) != null && !c.getString(c.getColumnIndex("modificado")).equals(""))
		{
			try
			{
				setModificado(DATE_TIME_FORMAT.parse(c.getString(c.getColumnIndex("modificado"))));
			}
			catch(ParseException e)
			{
				Functions.myLog("error", "error al parsear fecha de modificacion del premio. CURSOR"+e.getMessage());
			}
		}
		
		// The column holds the Gson JSON written by toContentValue. Text that fails to parse gives
		// an empty list, while a null column leaves premios null.
		if(c.getString(c.getColumnIndex("premio")) != null)
		{
			if(premios == null)
				premios = new ArrayList<ItemPremioLiga>();

            Type itemsListType = new TypeToken<List<ItemPremioLiga>>() {}.getType();
            try
            {
                this.premios = new Gson().fromJson(c.getString(c.getColumnIndex("premio")), itemsListType);
            }
            catch(Exception e)
            {
                e.printStackTrace();

                premios = new ArrayList<ItemPremioLiga>();
            }


		}
		
		posicionMinima = c.getInt(c.getColumnIndex("posicion_minima")); 
		posicionMaxima = c.getInt(c.getColumnIndex("posicion_maxima")); 
		setPosicion(c.getString(c.getColumnIndex("posicion")));
		setTipo(c.getInt(c.getColumnIndex("tipo")));
	}
	
	/**
	 * Uses the column names the Cursor constructor reads. "premio" is omitted when premios is
	 * null, so reading the row back gives null premios. A null modificado is stored as "", which
	 * the Cursor constructor skips.
	 */
	public ContentValues toContentValue()
	{
		ContentValues values = new ContentValues();
		values.put("posicion", getPosicion());
		
		if(premios != null)
		{
			Gson gson = new Gson();
	        String json = gson.toJson(premios);
	        
			values.put("premio", json);
		}
		
		values.put("posicion_minima", getPosicionMinima());

		values.put("posicion_maxima", getPosicionMaxima());

		values.put("modificado", getModificadoToString());
		values.put("tipo", getTipo());
		
		return values;
	}
	
	public Date getModificado() 
	{
		return modificado;
	}
	
	public void setModificado(Date modificado) 
	{ 
		this.modificado = modificado;
	}
	
	/**
	 * Returns "" when modificado is null, so callers always get a string.
	 */
	public String getModificadoToString()
	{
		if(modificado == null)
			return "";
		
		return DATE_TIME_FORMAT.format(modificado);
	}
	
	public String getPosicion() 
	{
		return posicion;
	}
	
	public void setPosicion(String posicion) 
	{
		this.posicion = posicion;
	}
	
	public int getTipo() 
	{
		return tipo;
	}
	
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	
	
	public String toString()
	{
		String resultado = "";
		
		resultado = "PremioLiga " +
				"[modificado=" + modificado + 
				", posicion=" + posicion + 
				", tipo=" + tipo + 
				", " +
				"premios=[";
		    // No rewards loaded (premios null) prints as empty.
		    if(premios != null)
		    for(ItemPremioLiga item: premios)
		    	resultado += item.toString()+", ";
		
		resultado += "]]";
		
		return resultado;
	}


	public ArrayList<ItemPremioLiga> getPremios() {
		return premios;
	}
	
	public void setPremios(ArrayList<ItemPremioLiga> premios) {
		this.premios = premios;
	}
	
	public int getPosicionMinima() {
		return posicionMinima;
	}
	
	public void setPosicionMinima(int posicionMinima) {
		this.posicionMinima = posicionMinima;
	}
	
	public int getPosicionMaxima() {
		return posicionMaxima;
	}
	
	public void setPosicionMaxima(int posicionMaxima) {
		this.posicionMaxima = posicionMaxima;
	}
	
}
