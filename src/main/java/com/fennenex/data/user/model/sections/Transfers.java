/*
 * Holds the transfers-section switches from Gson for the player market, buy-now, auctions and
 * renewals, each on only at the value 1. It also holds a count of available renewals.
 */
package com.fennenex.data.user.model.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transfers extends Section {
	
	@Expose
	@SerializedName("market_players")
	private int market = 0;
	
	@Expose
	@SerializedName("market_buy_now")
	private int buyNow = 0;
	
	@Expose
	@SerializedName("market_auction")
	private int auctions = 0;
	
	@Expose
	@SerializedName("renovaciones")
	private int renewals = 0;
	
	/**
	 * This is a count rather than a 1/0 switch. It has a setter, so it can be changed after
	 * parsing, and it is 0 when the key is missing.
	 */
	@Expose
	@SerializedName("available_renewal")
	private int availableRenewals;
	
	
	public boolean isMarketEnable(){
		return market==1;
	}
	
	public boolean isMarketBuyNowEnable(){
		return buyNow==1;
	}
	
	public boolean isAuctionEnable(){
		return auctions==1;
	}
	
	public boolean isRenewalsEnable(){
		return renewals==1;
	}
	
	public int getAvailableRenewals() {
		return availableRenewals;
	}
	public void setAvailableRenewals(int availableRenewals) {
		this.availableRenewals = availableRenewals;
	}
}
