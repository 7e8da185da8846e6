/*
 * Carries one Android Bundle, stored and returned as the same reference, null included.
 */
package com.fennenex.busevents.renewals;

import android.os.Bundle;

public class OnRenewalsNotification
{
	private Bundle bundle;
	public OnRenewalsNotification(Bundle bundle)
	{
		this.bundle = bundle;
	}
	public Bundle getBundle()
	{
		return bundle;
	}
}
