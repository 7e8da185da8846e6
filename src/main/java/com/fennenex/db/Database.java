/*
 * Keeps one shared DBAdapter in a static field, created on the first initialize call and closed by
 * release.
 */
package com.fennenex.db;

import android.content.Context;

public class Database {
	public static DBAdapter db;
	public Database(){}
	public static void initialize(Context context){
		if(db == null)
			db = new DBAdapter(context);
	}
	/**
	 * Clearing the field lets a later initialize build a new adapter.
	 */
	public static void release(){
		if(db != null){
			db.close();
			db = null;
		}
	}
	@Override
	protected void finalize() throws Throwable {
		try{
			Database.release();
			super.finalize();
		} catch(final Throwable e){
			throw e;
		}
	}
}
