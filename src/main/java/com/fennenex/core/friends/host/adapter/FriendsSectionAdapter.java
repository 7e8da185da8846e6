/*
 * Supplies the two pages of the friends area to a view pager. Position 1 is the helps list and
 * every other position is the friends list. Each fragment is built once per position and kept in a
 * SparseArray, so later getItem calls for that position return the same instance. Page titles come
 * from Lang lookups and are upper-cased.
 */
package com.fennenex.core.friends.host.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.friends.sections.helps.Helps;
import com.fennenex.core.friends.sections.yourfriends.YourFriends;
import com.fennenex.data.Lang;

public class FriendsSectionAdapter extends FragmentStatePagerAdapter {
	/**
	 * Keyed by pager position; entries are added in getItem and never removed.
	 */
	private SparseArray<CommonFragment> cache;

    public FriendsSectionAdapter(FragmentManager fm) {
        super(fm);

        cache = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        if (cache.get(position) != null) {
            return cache.get(position);
        } else {
            CommonFragment fragment;

            // Only position 1 maps to Helps; 0 and any other value fall to YourFriends, which
            // mirrors getPageTitle.
            switch (position) {
                case 1:
                    fragment = Helps.newInstance();
                    break;
                default:
                    fragment = YourFriends.newInstance();
                    break;
            }

            cache.put(position, fragment);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return Lang.get("socios", "ayudas").toUpperCase();
            default:
                return Lang.get("socios", "tus_amigos").toUpperCase();
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two cases handled by getItem and getPageTitle.
        return 2;
    }
}
