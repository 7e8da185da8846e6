/*
 * Detaches drawables from a view tree, empties its containers, and logs memory figures through
 * Functions.myLog. unbindDrawablesSingle walks the tree depth-first by recursion.
 * unbindDrawablesIt and LiberarMemoriaAT instead use an ArrayList as a queue and walk
 * breadth-first. Each walk sets background callbacks to null so drawables stop pointing back at
 * their views. start runs the AsyncTask version, which logs heap numbers when it finishes.
 */
package com.fennenex.memory;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Debug;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.tools.Functions;

import java.util.ArrayList;

public class LiberarMemoria 
{
	public static String TAG = "MEMORY"; 
	
	/**
	 * Recursive pass; a null view ends that branch, so a null root does nothing.
	 */
	public static void unbindDrawablesSingle(View view)
	{
	    if (view != null) 
	    {
	    	if(view instanceof ImageView) 
	    	{
	    		Drawable drawable = ((ImageView)view).getDrawable();
	    		if(drawable!=null)
	    			drawable.setCallback(null);
	    	}
	    	if (view.getBackground() != null) //Si esta vista tiene un drawable en el background...
	    	{
	    		view.getBackground().setCallback(null); //... lo liberamos
	    	}
	    	if (view instanceof ViewGroup) //Pero si la vista es un contenedor...
	    	{
	    		// Children are visited while still attached, so removeAllViews has to come after
	    		// this loop, which reads getChildCount and getChildAt.
	    		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) //Recorremos los hijos de la vista...
	    		{
	    			unbindDrawablesSingle(((ViewGroup) view).getChildAt(i)); //... para liberar sus propiedades
	    		}
				// A failure here only leaves this container unemptied; its children were already
				// processed and the caller's walk goes on.
				try 
		    	{
					((ViewGroup) view).removeAllViews();
				} 
		    	catch (Exception e) {}
	    	}
	    }
	}
	
	/**
	 * Index 0 is the head of the queue and children are appended, so the order is breadth-first.
	 * For a root with children A and B, where A holds C, the visits are root, A, B, C.
	 */
	public static void unbindDrawablesIt(View view)
	{
	  ArrayList<Object> views = new ArrayList<Object>();
	  if (view != null)
	    views.add(view);
	  while (views.isEmpty() == false)
	  {
	    View current = (View) views.get(0);
	    // Null entries from getChildAt skip this step, and instanceof is false for null, so the
	    // later checks skip them too.
	    if (current != null)
	      if (current.getBackground() != null)
	        current.getBackground().setCallback(null);
	    
	    if(current instanceof ImageView) 
	    {
  			Drawable drawable = ((ImageView)current).getDrawable();
  			if(drawable!=null)
  				drawable.setCallback(null);
	    }
	    
	    if (views.get(0) != null && (views.get(0)) instanceof ViewGroup)
	    {
	      for (int i = 0; i < ((ViewGroup) views.get(0)).getChildCount(); i++)
	        views.add(((ViewGroup) views.get(0)).getChildAt(i));
	      if (((ViewGroup) views.get(0)).getChildCount() == 0)
	      {
	        try 
	        {
	        	((ViewGroup) views.get(0)).removeAllViews();
	        } 
	        catch (Exception e) 
	        {
	        	e.printStackTrace();
	        }
	      }
	    }
	    views.remove(0);
	  }
	}
	
	/**
	 * Runs the same walk in doInBackground and sends containers through publishProgress, so
	 * onProgressUpdate calls removeAllViews on the UI thread. Unlike the other walks, it leaves
	 * ImageView drawables alone.
	 */
	public static class LiberarMemoriaAT extends AsyncTask<View, View, Void>
	{
		@Override
		protected Void doInBackground(View... params) 
		{
			 // With no argument nothing is walked, but onPostExecute still logs.
			 if(params.length==0)
				 return null;
			 
			 View view = params[0];
			 ArrayList<Object> views = new ArrayList<Object>();
			  if (view != null)
			    views.add(view);
			  while (views.isEmpty() == false)
			  {
			    View current = (View) views.get(0);
			    if (current != null)
			      if (current.getBackground() != null)
			        current.getBackground().setCallback(null);
			    
			    if (views.get(0) != null && (views.get(0)) instanceof ViewGroup)
			    {
			      for (int i = 0; i < ((ViewGroup) views.get(0)).getChildCount(); i++)
			        views.add(((ViewGroup) views.get(0)).getChildAt(i));
			      if (((ViewGroup) views.get(0)).getChildCount() == 0)
			      {
			        try 
			        {
			        	publishProgress((View) views.get(0));
			        } 
			        catch (Exception e) 
			        {
			        	e.printStackTrace();
			        }
			      }
			    }
			    views.remove(0);
			  }
			  return null;
		}
		
		@Override
		protected void onProgressUpdate (View... progress)
		{
			try 
	        {
	        	((ViewGroup) progress[0]).removeAllViews();
	        } 
	        catch (Exception e) 
	        {
	        	e.printStackTrace();
	        }
		}
		
		
		@Override
		protected void onPreExecute() 
		{
			Functions.myLog(TAG, "Vamos a liberar memoria");
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// Only a request for collection; the figures below are read right after, in bytes.
			System.gc();
			Functions.myLog(TAG, "---");
			Functions.myLog(TAG, "DESPU\ufffdS DE LIBERAR MEMORIA");
			Functions.myLog(TAG, "Memoria disponible: " + Runtime.getRuntime().totalMemory());
			Functions.myLog(TAG, "Memoria libre despu\ufffds de liberar: " + Runtime.getRuntime().freeMemory());
			Functions.myLog(TAG, "Native Heap Size: " + Debug.getNativeHeapSize());
			Functions.myLog(TAG, "Native Heap Allocated Size: " + Debug.getNativeHeapAllocatedSize());
			Functions.myLog(TAG, "Native Heap Free Size: " + Debug.getNativeHeapFreeSize());
			Functions.myLog(TAG, "---");
		}
	}
	
	/**
	 * Must be called on the UI thread, as AsyncTask requires; a new task is built each time
	 * because an instance can execute only once.
	 */
	public static void start(View view)
	{
		new LiberarMemoriaAT().execute(view);
	}
	
	/**
	 * Same figures as onPostExecute, without requesting collection first.
	 */
	public static void showMemInfo()
	{
		//notifica información sobre la memoria (en bytes)
		Functions.myLog(TAG, "---");
		Functions.myLog(TAG, "DESPU\ufffdS DE LIBERAR MEMORIA");
		Functions.myLog(TAG, "Memoria disponible: " + Runtime.getRuntime().totalMemory());
		Functions.myLog(TAG, "Memoria libre despu\ufffds de liberar: " + Runtime.getRuntime().freeMemory());
		Functions.myLog(TAG, "Native Heap Size: " + Debug.getNativeHeapSize());
		Functions.myLog(TAG, "Native Heap Allocated Size: " + Debug.getNativeHeapAllocatedSize());
		Functions.myLog(TAG, "Native Heap Free Size: " + Debug.getNativeHeapFreeSize());
		Functions.myLog(TAG, "---");
	}
}
