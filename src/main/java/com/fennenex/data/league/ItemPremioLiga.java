/*
 * Wraps one prize of a league reward, built from a JSON object whose "tipo" picks the payload: 9
 * makes Gson parse the "datos" object into a Footballer, and any other value into Equipment. The
 * source JSON is kept as text so getRawData can rebuild it, while toJSONObject writes a reduced
 * form with tipo, datos and cantidad. The Gson instance is transient and is recreated on demand by
 * getGson.
 */
package com.fennenex.data.league;

import com.fennenex.data.Equipment;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemPremioLiga implements Serializable {
	private static final long serialVersionUID = 2405778403079474153L;

	
	//datosPremio
	Equipment datosEquipamiento;
	int cantidadPremio;
	int tipoPremio;
	Footballer datosJugador;
	
	private transient Gson gson = new GsonBuilder().create();

	/**
	 * The constructor can use the field directly because the initializer has already run; other
	 * methods go through here.
	 */
	private Gson getGson() {
		if (this.gson == null) {
			this.gson = new GsonBuilder().create();
		}
		return this.gson;
	}
	
	/**
	 * Kept as text, so each getRawData call reparses it and returns a new JSONObject.
	 */
	private String jRawData;

	public ItemPremioLiga(JSONObject jPremio) {
		this.jRawData = jPremio.toString();
		// Without a "datos" object both payload fields stay null, but cantidad and tipo are still
		// read.
		if (jPremio.optJSONObject("datos") != null) {
			// tipo 9 carries a footballer, every other tipo carries equipment
			if (jPremio.optInt("tipo") != 9)
			{
				this.datosEquipamiento = gson.fromJson(jPremio.optJSONObject("datos").toString(),
													Equipment.class);
				this.datosJugador = null;
			}
			else
			{
				this.datosJugador = gson.fromJson(jPremio.optJSONObject("datos").toString(),
												Footballer.class);
				this.datosEquipamiento = null;
			}
		}
		this.cantidadPremio = jPremio.optInt("cantidad", 0);
		// optInt yields 0 for a missing or non-numeric "tipo", and 0 is not 9, so such an entry
		// was handled as an equipment prize above.
		this.tipoPremio = jPremio.optInt("tipo");
	}

	/**
	 * A parse failure gives an empty object rather than an exception.
	 */
	public JSONObject getRawData() {
		try {
			return new JSONObject(this.jRawData);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public Equipment getDatosEquipamiento() {
		return datosEquipamiento;
	}
	public void setDatosEquipamiento(Equipment datosEquipamiento) {
		this.datosEquipamiento = datosEquipamiento;
	}
	public int getCantidadPremio() {
		return cantidadPremio;
	}
	public void setCantidadPremio(int cantidadPremio) {
		this.cantidadPremio = cantidadPremio;
	}
	public int getTipoPremio() {
		return tipoPremio;
	}
	public void setTipoPremio(int tipoPremio) {
		this.tipoPremio = tipoPremio;
	}
	/**
	 * datos is written as a Gson JSON string, not a nested object, so the output shape differs
	 * from the input. For tipo 3 with cantidad 0 and no equipment the result is just {"tipo":3};
	 * cantidad is only written when positive and never for tipo 9.
	 */
	public JSONObject toJSONObject() {
		JSONObject jResult = new JSONObject();
		
		try {
			jResult.put("tipo", this.getTipoPremio());
			if (this.getTipoPremio() != 9)
			{
				if(getDatosEquipamiento()!=null)
				{
					jResult.put("datos", this.getGson().toJson(this.getDatosEquipamiento()));
				}
				if(getCantidadPremio()>0)
				{
					jResult.put("cantidad", this.getCantidadPremio());
				}
			}
			else if(this.getDatosJugador() != null)
			{
				jResult.put("datos", this.getGson().toJson(this.getDatosJugador()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jResult;
	}
	@Override
	public String toString() {
		// Equipment is printed as Gson JSON, while the footballer uses its own toString.
		String result = "ItemPremioLiga [";
		
			result += "cantidadPremio=" + this.cantidadPremio + ", ";
			result += "tipoPremio=" + this.tipoPremio + ", ";
			result += "datosPremio=";
			// gson is transient, so after Java deserialization it is null until getGson
			// recreates it.
			result += (this.datosEquipamiento != null ? this.getGson().toJson(this.datosEquipamiento) : "null") + ", ";
			result += "datosJugador=";
			result += (this.datosJugador != null ? this.datosJugador.toString() : "null");
			
		result += "]";
		return result;
	}

	public Footballer getDatosJugador() {
		return datosJugador;
	}

	public void setDatosJugador(Footballer datosJugador) {
		this.datosJugador = datosJugador;
	}


}
