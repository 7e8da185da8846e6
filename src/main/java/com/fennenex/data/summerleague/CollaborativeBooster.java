/*
 * Holds the collaborative booster state parsed from JSON (whether it is active, its points
 * percentage and its coin cost) and remembers an earlier percentage so callers can tell when the
 * percentage has risen.
 */
package com.fennenex.data.summerleague;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollaborativeBooster implements Serializable {

	private static final long serialVersionUID = -3364734762131573478L;
	
	@SerializedName("activo")
	@Expose
	private int active;
	
	@SerializedName("porcentaje_puntos")
	@Expose
	private float pointsPercent;
	
	@SerializedName("coste_coins")
	@Expose
	private int coinsCost;
	
	private float oldPointsPercent;
	
	/**
	 * The earlier percentage is carried over from the booster Liga currently holds; when there is
	 * none, it is set to the new value so hasIncrementedPointsPercent starts out false.
	 */
	public static CollaborativeBooster newInstance(String jBooster){
		Gson gson = new Gson();
		CollaborativeBooster collaborativeBooster = gson.fromJson(jBooster, CollaborativeBooster.class);
		
		CollaborativeBooster oldBooster = Liga.getInstance().getCollaborativeBooster();
		
		if(oldBooster == null){
			collaborativeBooster.updateOldNewPointsPercent();
		} else {
			collaborativeBooster.setOldPointsPercent(oldBooster.oldPointsPercent);
		}
		
		return collaborativeBooster;
	}
	
	/**
	 * Only the value 1 counts as active.
	 */
	public boolean isActive(){
		return active == 1;
	}
	
	public int getCoinsCost(){
		return coinsCost;
	}
	
	public float getPointsPercent(){
		return pointsPercent;
	}
	
	public float getOldPointsPercent(){
		return oldPointsPercent;
	}
	
	private void setOldPointsPercent(float oldPointsPercent){
		this.oldPointsPercent = oldPointsPercent;
	}
	
	public boolean hasIncrementedPointsPercent(){
		return pointsPercent > oldPointsPercent;
	}
	
	/**
	 * Takes the current percentage as the new baseline, so hasIncrementedPointsPercent returns
	 * false until the percentage rises again.
	 */
	public void updateOldNewPointsPercent(){
		oldPointsPercent = pointsPercent;
	}
	
}
