/*
 * Supplies the three pages of the account screen to a ViewPager. Each page fragment is built on
 * its first request and cached by position, so later requests reuse the same instance. Every page
 * gets the shared presenter, and the page at position 0 also gets the parent fragment. Page titles
 * come from Lang lookups, and destroyAllItems tears down every cached page through the pager that
 * the Callback hands over.
 */
package com.fennenex.core.myaccount.adapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.myaccount.ConnectFragment;
import com.fennenex.core.myaccount.MoreFragment;
import com.fennenex.core.myaccount.MyDataFragment;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.data.Lang;

public class SectionPagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * Cache of created pages keyed by pager position. Nothing here ever removes an entry, so a
	 * page built once is returned again even after the pager has destroyed it.
	 */
	private SparseArray<Fragment> fragments;
	private MyAccountPresenter basePresenter;
	private CommonFragment parentFragment;
	/**
	 * Kept next to the superclass's copy so destroyItem can open its own transactions.
	 */
	private FragmentManager fm;
	/**
	 * Asked for the ViewPager in destroyAllItems and dereferenced there without a check, so it
	 * must be non-null by then.
	 */
	private Callback callback;

	
		public SectionPagerAdapter(FragmentManager fm, CommonFragment parentFragment, final MyAccountPresenter basePresenter, final Callback callback)
		{
			super(fm);
			this.fm = fm;
			this.parentFragment = parentFragment;
			this.basePresenter = basePresenter;
			fragments = new SparseArray<Fragment>();
			this.callback = callback;
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment f = null;

			// A cached page skips creation, so the presenter and parent fragment are set only once
			// per position.
			if(fragments.get(position) != null)
				return fragments.get(position);
			
			// 0: connect, 1: my data, anything else: more
			switch(position)
			{
				case 0:
					f = new ConnectFragment();
					((ConnectFragment)f).setParentFragment(parentFragment);
					((ConnectFragment)f).setBasePresenter(basePresenter);
				break;
				case 1:							
					f = new MyDataFragment();
					((MyDataFragment)f).setBasePresenter(basePresenter);
				break;
				default:
					f = new MoreFragment();
					((MoreFragment)f).setBasePresenter(basePresenter);
				break;
			}

			fragments.put(position, f);

			return f;
		}

		@Override
		public int getCount() 
		{
			// Fixed page count; positions 0 to 2 map to the cases in getItem and getPageTitle.
			return 3;
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Keys are looked up in the "mi_cuenta" section: position 0 gives "conectar", 1 gives
			// "datos", and 2 falls through to "otros".
			switch(position)
			{
				case 1:
					return Lang.get("mi_cuenta", "datos");
				case 0:
					return Lang.get("mi_cuenta", "conectar");
				default:
					return Lang.get("mi_cuenta", "otros");
			}
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) 
		{
			// The superclass handles the fragment first. The extra removal below runs only while
			// the parent's activity exists and is not finishing, so no transaction is committed
			// while that activity is being torn down.
			super.destroyItem(container, position, object);

			if (parentFragment != null
				&& parentFragment.getActivity() != null
				&& !parentFragment.getActivity().isFinishing())
				{
					// Against a count of 3, positions 0 to 2 all pass this check.
					if (position <= getCount())
					{
						FragmentTransaction trans = fm.beginTransaction();
						trans.remove((Fragment)object);
						trans.commit();
					}
				}
		}
		
		public void destroyAllItems()
		{
			// Walks the cache by index; keyAt gives the position each entry was stored under.
			int count = fragments.size();
			for(int i=0; i<count; i++)
			{
				int key = fragments.keyAt(i);
				Fragment object = fragments.get(key); 		
			
				if(object != null)
				{
					// onDestroyView is called directly on each cached page before the pager-side
					// removal.
					object.onDestroyView();

					ViewPager viewPager = callback.getViewPager();
					if(viewPager != null)
					{
						// The loop index i is passed as the position argument.
						destroyItem(viewPager, i, object); 
					}
				}
			}
		}

		@Override
		public Parcelable saveState() {
			 // Returning null gives the ViewPager no adapter state to save, so page fragment
			 // states are not restored from it after recreation.
			 return null;
		}



	/**
	 * Implemented by the adapter's owner to hand over the ViewPager that destroyAllItems removes
	 * pages from.
	 */
	public interface Callback
	{
		ViewPager getViewPager();
	}
}
