/*
 * Pairs a footballer with a view in two public fields, set by the constructor and open to
 * reassignment.
 */
package com.fennenex.data;

import android.view.View;

import com.fennenex.data.footballer.Footballer;

public class DragInfo 
{
	public Footballer footballer;
	public View view;
	
	public DragInfo(Footballer footballer, View view) 
	{
		this.footballer = footballer;
		this.view = view;
	}
}
