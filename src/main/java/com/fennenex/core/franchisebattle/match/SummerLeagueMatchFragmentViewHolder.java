/*
 * Finds the collaborative booster banner's root, title and x2 mask views inside a match screen
 * root and groups them in an inner holder reached through collaborativeBoosterBanner.
 */
package com.fennenex.core.franchisebattle.match;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennenex.core.R;

class SummerLeagueMatchFragmentViewHolder
{
	CollaborativeBoosterBanner collaborativeBoosterBanner;

	SummerLeagueMatchFragmentViewHolder(final View root)
	{
		collaborativeBoosterBanner = new CollaborativeBoosterBanner(root);
	}

	class CollaborativeBoosterBanner
	{
		View itemView;
		AppCompatTextView tvTitle;
		ImageView ivX2Mask;

		CollaborativeBoosterBanner(final View root)
		{
			// Each lookup yields null when the id is absent from the inflated layout.
			itemView = root.findViewById(R.id.item_collaborative_booster_bannerl_cl_root);
			tvTitle = root.findViewById(R.id.item_collaborative_booster_banner_tv_title);
			ivX2Mask = root.findViewById(R.id.item_collaborative_booster_banner_iv_x2_mask);
		}
	}
}
