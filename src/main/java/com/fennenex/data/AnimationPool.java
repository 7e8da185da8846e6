/*
 * Collects animations and views of any type so they can all be halted together. release stops or
 * cancels each item according to its runtime type, then empties the pool.
 */
package com.fennenex.data;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.fennenex.lib.animations.SimpleAnimation;

import java.util.ArrayList;
import java.util.List;

public class AnimationPool<T> {
	private List<T> pool;
	
	public AnimationPool() {
		super();
		pool = new ArrayList<T>();
	}

	public void add(T animation) {
		pool.add(animation);
	}
	
	public void release() {
		for(int i=0; i<pool.size(); i++) {
			// Types are tested in the order listed. An item matching none of them gets no call and
			// is only removed by the clear below.
			T item = pool.get(i);			
			if(item instanceof ValueAnimator)
				((ValueAnimator)item).cancel();
			else if(item instanceof Animation)
				((Animation)item).cancel();
			else if(item instanceof SimpleAnimation)
				((SimpleAnimation)item).stop();
			else if(item instanceof AnimatorSet)
				((AnimatorSet)item).cancel();
			else if(item instanceof View)
				((View)item).removeCallbacks(null);
		}
		pool.clear();
	}
}
