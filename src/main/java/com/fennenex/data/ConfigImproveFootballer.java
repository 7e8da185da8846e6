/*
 * A list of integers with a six-entry default table and a get that never goes out of range.
 */
package com.fennenex.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigImproveFootballer extends ArrayList<Integer> implements Serializable{
	private static final long serialVersionUID = -7379195835041932642L;
	
	public void fillDefaultValues() {
		clear();
		add(0);
		add(0);
		add(50);
		add(120);
		add(300);
		add(900);
	}

	
	/**
	 * Any index that is negative or past the end yields 0 instead of throwing.
	 */
	public Integer get(int index) {
		if(index >= 0 && index < size())
			return super.get(index);
		else return 0;
	}
}
