/*
 * One capping rule set: a generic block time for the whole ad type, plus optional block times per
 * placement. All times are epoch seconds, and a zero or past value blocks nothing.
 */
package com.fennenex.ads.adscapping.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Capping<T> implements Serializable {
	private static final long serialVersionUID = -5681262339146978964L;
	@SerializedName("generic")
	@Expose
	private long timeToBlock;
	@SerializedName("placements")
	@Expose
	private Map<T, Long> placements;

	public long getTimeToBlock() {
		return timeToBlock;
	}

	public void setTimeToBlock(long timeToBlock) {
		this.timeToBlock = timeToBlock;
	}

	public Map<T, Long> getPlacements() {
		return placements;
	}
}
