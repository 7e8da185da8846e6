/*
 * Pager adapter that supplies the two fan sections and their tab titles. It keeps each section
 * fragment in a cache keyed by position, so callers such as Fans can reach the live instance
 * through getItem.
 */
package com.fennenex.core.fans.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.data.Lang;

public class FansSectionAdapter extends FragmentStatePagerAdapter {
	/**
	 * Maps each pager position to the fragment last created or instantiated at that position.
	 */
	private SparseArray<CommonFragment> cache = new SparseArray<>();

	public FansSectionAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// A cached fragment is reused, so repeated getItem calls for the same position return the
		// same instance.
		if(cache.get(position) != null) {
			return cache.get(position);
		}

		CommonFragment commonFragment;
		switch (position) {
			case 0:
				commonFragment = FansSection.newInstance();
				break;
			case 1:
				commonFragment = FansPrizesSection.newInstance();
				break;
			// Positions other than 0 and 1 fall back to a fan list section, although getCount
			// limits the pager to two pages.
			default:
				commonFragment = FansSection.newInstance();
				break;
		}

		cache.put(position, commonFragment);
		return cache.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return Lang.get("socios", "tus_socios").toUpperCase();
			case 1:
				return Lang.get("comun", "premios").toUpperCase();
			default:
				return Lang.get("socios", "tus_socios").toUpperCase();
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// FragmentStatePagerAdapter can restore a saved fragment without calling getItem. Caching
		// the returned item keeps the cache pointing at the fragment actually shown.
		Object item = super.instantiateItem(container, position);
		if (item instanceof CommonFragment) {
			cache.put(position, (CommonFragment) item);
		}
		return item;
	}
}
