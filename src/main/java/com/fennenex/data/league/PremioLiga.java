/*
 * Describes one league ranking reward as a Promotion: a range of final positions, a position
 * label, a type and a list of ItemPremioLiga prizes. It is built either from server JSON, read
 * through Data wrappers, or from a database Cursor row in which the prize list is one Gson JSON
 * string. The two constructors read the position range differently, and only the JSON one fills
 * the Promotion fields.
 */
package com.fennenex.data.league;

import android.database.Cursor;

import com.fennenex.lib.data.Data;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremioLiga extends Promotion {
	private static final long serialVersionUID = -8508056593644225096L;
	/**
	 * Shared by both constructors to parse "modificado", using the device's default locale.
	 */
	final static SimpleDateFormat DATE_TIME_FORMAT =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	//modificado
	Date modificado;
	//array_premios
	ArrayList<ItemPremioLiga> premios;
	//rango premio ("posicion_minima" - "posicion_maxima")
	int posicionMinima,posicionMaxima;
	//posicion la posicion real, el string
	String posicion;
	//tipo
	int tipo;

	public PremioLiga(){
	}
	
	public PremioLiga(JSONObject jPremioLiga) {
		// Parsed only when non-empty; a value that fails to parse is logged and modificado stays
		// null.
		if(!Data.getInstance(jPremioLiga).getString("modificado","").toString().equals("") && Data.getInstance(jPremioLiga).getString("modificado").toString().length() > 0)
		{
			try
			{
				this.modificado = DATE_TIME_FORMAT.parse(Data.getInstance(jPremioLiga).getString("modificado").toString());
			}
			catch (ParseException pe)
			{
				Functions.myLog("error", "error al parsear fecha de modificacion del premio. JSON" + pe.getMessage());
			}
		}

		// "array_premios" takes priority; "premio" is read only when it has no entries, and if
		// both are empty premios stays null.
		if(Data.getInstance(jPremioLiga).getJSONArray("array_premios").toJSONArray().length()>0)
		{
			if(this.premios == null)
				this.premios = new ArrayList<ItemPremioLiga>();
			for(int i = 0; i < Data.getInstance(jPremioLiga).getJSONArray("array_premios").toJSONArray().length(); i++)
			{
				JSONObject jPremio = Data.getInstance(jPremioLiga).getJSONArray("array_premios").getJSONObject(i).toJSONObject();
				// Empty objects are skipped here, while the "premio" branch below adds every
				// entry.
				if(jPremio.length() != 0){
					ItemPremioLiga premio = new ItemPremioLiga(jPremio);
					this.premios.add(premio);
				}
			}
		}
		else if(Data.getInstance(jPremioLiga).getJSONArray("premio").toJSONArray().length()>0)
		{
			if(this.premios == null)
				this.premios = new ArrayList<ItemPremioLiga>();
			JSONArray j= Data.getInstance(jPremioLiga).getJSONArray("premio").toJSONArray();
			for(int i = 0; i < j.length();i++)
			{
				JSONObject jPremio = Data.getInstance(j).getJSONObject(i).toJSONObject();
				ItemPremioLiga premio = new ItemPremioLiga(jPremio);
				this.premios.add(premio);
			}
		}
		// rango is split on "-": "4-10" gives minimum 4 and maximum 10, "1" gives minimum 1 and
		// leaves the maximum 0, and any part that is not a number becomes 0.
		String rango = Data.getInstance(jPremioLiga).getString("rango").toString();
		String [] posicionesPremio = rango.split("-");
		try
		{
			this.posicionMinima = Integer.parseInt(posicionesPremio[0]);
		}
		catch (Exception e) {
			this.posicionMinima = 0;
		}
		if(posicionesPremio.length > 1)
		{
			try
			{
				this.posicionMaxima = Integer.parseInt(posicionesPremio[1]);
			}
			catch (Exception e) {
				this.posicionMaxima = 0;
			}
		}
		this.posicion = Data.getInstance(jPremioLiga).getString("posicion").toString();
		this.tipo = Data.getInstance(jPremioLiga).getInt("tipo").toInt();
		this.promotionType = PromotionType.RANKING;
		this.title = Data.getInstance(jPremioLiga).getString("titulo").toString();
		this.imageUri = Data.getInstance(jPremioLiga).getString("imagen").toString();
	}

	/**
	 * Reads the columns modificado, premio, posicion_minima, posicion_maxima, posicion and tipo by
	 * name; promotionType, title and imageUri are left unset here.
	 */
	public PremioLiga(Cursor cPremio) {
		if(cPremio.getString(cPremio.getColumnIndex("modificado")) != null && !cPremio.getString(cPremio.getColumnIndex("modificado")).equals(""))
		{
			try
			{
				this.modificado = DATE_TIME_FORMAT.parse(cPremio.getString(cPremio.getColumnIndex("modificado")));
			}
			catch (ParseException pe)
			{
				Functions.myLog("error", "error al parsear fecha de modificacion del premio. CURSOR" + pe.getMessage());
			}
		}
		// A null column leaves premios null, while a parse error is logged and yields an empty
		// list.
		if(cPremio.getString(cPremio.getColumnIndex("premio")) != null)
		{
			Type type;
			try
			{
				// ItemPremioLiga has no no-argument constructor, so Gson creates items without
				// running field initializers, leaving their transient gson null until getGson
				// recreates it.
				type = new TypeToken<List<ItemPremioLiga>>(){}.getType();
				premios = new Gson().fromJson(cPremio.getString(cPremio.getColumnIndex("premio")), type);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				premios = new ArrayList<ItemPremioLiga>();
			}
		}
		// Here the range comes from two integer columns instead of a "min-max" string.
		this.posicionMinima = cPremio.getInt(cPremio.getColumnIndex("posicion_minima"));
		this.posicionMaxima = cPremio.getInt(cPremio.getColumnIndex("posicion_maxima"));
		this.posicion = cPremio.getString(cPremio.getColumnIndex("posicion"));
		this.tipo = cPremio.getInt(cPremio.getColumnIndex("tipo"));
	}
	

	public String getPosicion() {
		return posicion;
	}


	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}


	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	@Override
	public String toString() {
		String result = "PremioLiga [";
		
			result += "modificado=" + this.modificado + ", ";
			result += "posicion=" + this.posicion + ", ";
			result += "tipo=" + this.tipo + ", ";
			result += "premios=[";
				// A null premios, which either constructor can leave behind, is printed as empty.
				Iterator<ItemPremioLiga> iterator = (this.premios != null ? this.premios : new ArrayList<ItemPremioLiga>()).iterator();
				while(iterator.hasNext())
				{
					ItemPremioLiga item = iterator.next();
					result += item.toString() + ", ";
				}
			result += "]";
			
		result += "]";
		return result;
	}

	/**
	 * Returns the live list, which may be null; changes made through it change this object.
	 */
	public ArrayList<ItemPremioLiga> getPremios() {
		return premios;
	}

	public void setPremios(ArrayList<ItemPremioLiga> premios) {
		this.premios = premios;
	}

}
