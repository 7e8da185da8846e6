/*
 * Counts a number of seconds down on a background Timer, showing the remaining time in a TextView
 * and running an end callback. The constructor only prepares the task. start schedules it once per
 * second beginning immediately, and stop cancels both the timer and the task. A cancelled Timer
 * cannot be scheduled again, so an instance is used for one run.
 */
package com.fennenex.data;

import android.widget.TextView;

import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class Contador {

	private long restante;
	private Timer t;
	private TimerTask tt;
	private TextView display;
	private Runnable rEnd;
	
	public Contador(long restante, TextView display, Runnable rEnd){
		this(restante, display, rEnd, false);
	}

	public Contador(long restante, TextView display, Runnable rEnd, final boolean cronoTorneos){
		
		this.restante = restante;
		this.display = display;
		this.rEnd = rEnd;
		
		tt = new TimerTask()
	    {
	        @Override
	        public void run()
	        {
	        	// The count drops before it is checked. A start value of 3 shows 2, 1 and 0 on the
	        	// first three ticks and ends on the fourth, about three seconds after start. rEnd
	        	// runs on the timer thread.
	        	Contador.this.restante--;
	        	if(Contador.this.restante < 0){
	        		if(Contador.this.rEnd!=null)
	        			Contador.this.rEnd.run();
	        		stop();
	        		return;
	        	}
	
	        	if(Contador.this.display!=null){
		        	// The text change is posted to the view's thread because the timer thread must
		        	// not touch the TextView. display is checked again inside the posted runnable.
		        	Contador.this.display.post( new Runnable() {
						@Override
						public void run() {
							if(Contador.this.display!=null) 
								Contador.this.display.setText( cronoTorneos? Functions.getFormattedTextFromSecsTorneos(Contador.this.restante) :  Functions.getFormattedTextFromSecs(Contador.this.restante));
						}
					});
	        	}
	        }
	    };
	    
	    t = new Timer();
	}
   
	public void start(){
		if(t!=null)
			t.schedule(tt, 0, 1000);
	}

	public void stop(){
		if(t != null)
			t.cancel();
		if(tt != null)
			tt.cancel();
	}
	
}
