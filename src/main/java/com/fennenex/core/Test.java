/*
 * Fragment with two coloured boxes demonstrating drag and drop: long-pressing the first box starts
 * a drag with no clip data, and dropping it on the second box swaps both boxes' colours. Each box
 * is toggled independently between red and blue. onDestroyView detaches every listener and drops
 * the view references.
 */
package com.fennenex.core;

import android.content.ClipData;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;

public class Test extends CommonFragment {

	private View vBox1, vBox2;
	/**
	 * Both colours keep alpha 0xCC, so the boxes are slightly translucent; swapping compares
	 * against these exact values.
	 */
	private final int RED = 0xCCFF0000, BLUE = 0xCC0000FF;
	
	public Test() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.test, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		vBox1 = getView().findViewById(R.id.test_box_1);
		vBox2 = getView().findViewById(R.id.test_box_2);
		
		vBox1.setBackgroundColor(RED);
		vBox2.setBackgroundColor(BLUE);
		
		vBox1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				ClipData data;
				View.DragShadowBuilder shadowBuilder;
				
		        // No clip data is carried; the drop handler only reacts to the drop itself.
		        data = null;
		        // Instantiates the drag shadow builder.
		        shadowBuilder = new View.DragShadowBuilder(view);

		        // Starts the drag
		        view.startDrag(data,  // the data to be dragged
		                shadowBuilder,  // the drag shadow builder
		                null,  // no need to use local data
		                0          // no need to use additional flags
		                );
		        
		        return true;
			}
		});
		
		vBox2.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				// Defines a variable to store the action type for the incoming event
		        final int action = event.getAction();
		        
		       // Only the drop action does anything; every other drag event is acknowledged and
		       // ignored.
		       if(action == DragEvent.ACTION_DROP){
		    	   onDragDrop(view, event);
		       }
		        // Returning true for every event, including the drag-start event, is what keeps
		        // this box registered to receive the later drop.
		        return true;
			}
		});
	}

	private void onDragDrop(View view, DragEvent event) {
		swapBoxColors();
	}
	
	private void swapBoxColors(){
		swapBox1Color();
		swapBox2Color();
	}
	
	private void swapBox2Color() {
		// setBackgroundColor installs a ColorDrawable, so the cast holds; the box turns blue if
		// red and red otherwise. Starting from red and blue, one drop leaves box 1 blue and box 2
		// red.
		if(RED == ((ColorDrawable) vBox2.getBackground()).getColor()) vBox2.setBackgroundColor(BLUE);
		else vBox2.setBackgroundColor(RED);
	}

	private void swapBox1Color() {
		if(RED == ((ColorDrawable) vBox1.getBackground()).getColor()) vBox1.setBackgroundColor(BLUE);
		else vBox1.setBackgroundColor(RED);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		// Clears listeners and references before the superclass tears down, so the anonymous
		// listeners stop holding the fragment.
		vBox1.setOnDragListener(null);
		vBox2.setOnDragListener(null);

		vBox1.setOnLongClickListener(null);
		vBox2.setOnLongClickListener(null);
		
		vBox1 = null;
		vBox2 = null;
		super.onDestroyView();
	}

	

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

}
