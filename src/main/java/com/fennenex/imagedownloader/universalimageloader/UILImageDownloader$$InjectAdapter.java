/*
 * Dagger binding for UILImageDownloader, registered under its provider key and members key; each
 * call to get builds a new instance through the no-argument constructor, separate from the static
 * getInstance object.
 */
package com.fennenex.imagedownloader.universalimageloader;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A Binding<UILImageDownloader> that instantiates via a direct invocation of the UILImageDownloader's no-args constructor.
 */
public final class UILImageDownloader$$InjectAdapter extends Binding<UILImageDownloader> implements Provider<UILImageDownloader> {
	public UILImageDownloader$$InjectAdapter() {
		super("com.fennenex.imagedownloader.universalimageloader.UILImageDownloader",
				"members/com.fennenex.imagedownloader.universalimageloader.UILImageDownloader", false,
				UILImageDownloader.class);
	}

	@Override
	public UILImageDownloader get() {
		return new UILImageDownloader();
	}
}
