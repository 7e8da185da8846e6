package com.fennenex.memory;

import android.view.View;

/**
 * Releases a view tree that is going away: its drawables are detached and its containers
 * emptied (LiberarMemoria's walk), so they can be collected. A null view is ignored.
 */
public class MemoryHelper {

	public static void releaseView(View view) {
		// Call this only on views that are going away, since their drawables are detached.
		LiberarMemoria.unbindDrawablesSingle(view);
	}
}
