/*
 * Ties the image loader's pause and resume to RecyclerView scroll states. An idle list resumes
 * loading whatever the flags say, while a drag or a settle pauses it only when the matching flag
 * is set. Each state change and each scroll is then handed to the wrapped listener, if one was
 * given, after the loader has been adjusted.
 */
package com.fennenex.tools;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the image loader while a RecyclerView is dragged and/or flung, resumes it when the list
 * stops, and passes every event on to an optional listener.
 */
public class RecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener {

	private final ImageLoader imageLoader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	/**
	 * May be null; both callbacks check for that before forwarding.
	 */
	private final RecyclerView.OnScrollListener externalListener;

	public RecyclerViewPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
			RecyclerView.OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.externalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				imageLoader.resume();
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				if (pauseOnScroll)
					imageLoader.pause();
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				if (pauseOnFling)
					imageLoader.pause();
				break;
		}
		if (externalListener != null)
			externalListener.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (externalListener != null)
			externalListener.onScrolled(recyclerView, dx, dy);
	}
}
