/*
 * Supplies a ViewPager with one page per SheetPagerEnum constant, inflating that constant's layout
 * and using its title as the page title; the page order is the enum's declaration order.
 */
package com.fennenex.core.spy.spyreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.fennenex.core.R;

public class SheetAdapter extends PagerAdapter {
    private Context context;
    public SheetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return SheetPagerEnum.values().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes values() directly, so position 0 inflates sheet A and position 1
        // inflates sheet B; reordering the constants reorders the pages.
        SheetPagerEnum sheetPagerEnum = SheetPagerEnum.values()[position];
        // Inflated without attaching so the container's layout params apply, then added
        // explicitly; the returned view is itself the page key that isViewFromObject compares.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(sheetPagerEnum.getLayoutId(), container, false);
        // The tag lets other code tell which sheet a page view holds.
        viewGroup.setTag(sheetPagerEnum);
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return SheetPagerEnum.values()[position].getTitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private enum SheetPagerEnum {
        SHEET_A("A", R.layout.spy_report_sheet_a),
        SHEET_B("B", R.layout.spy_report_sheet_b);

        private String title;
        private int layoutId;

        SheetPagerEnum(String title, int layoutId) {
            this.title = title;
            this.layoutId = layoutId;
        }

        public String getTitle() {
            return title;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }
}
