/*
 * Supplies one fixed drawable resource id, the same for every instance.
 */
package com.fennenex.data;

import com.fennenex.core.R;

public class DirectivoEmp {
	
	public int getImageResId() {
		return R.drawable.employed_0_1;
	}
}
