/*
 * Holds the views of one footballer row and builds that row in its constructor. It inflates the
 * row, looks up its child views, appends the row to the given parent and wires the arrow to the
 * presenter's switch action for that footballer's index. Detail lines are created on demand per
 * string key and appended to the row's details container. Expand and collapse state is not stored:
 * it is read from the details container's visibility.
 */
package com.fennenex.view.pointsupdater;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.view.PlayerView;
import com.fennenex.view.pointsupdater.presenter.PointsUpdaterPresenter;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder
{
	public RelativeLayout rlFootballer;
	public TextView tvName;
	public TextView tvTotalValue;
	public ImageView ivShield;
	public PlayerView pvFootballer;
	public TextView tvDifference;
	public TextView tvPreviousPoints;
	public TextView tvCurrentPoints;
	public TextView tvDate;
	public LinearLayout llDetails;
	public TextView tvMatchTitle;
	public ImageView ivArrow;
	public ImageView ivPlanet;
	/**
	 * Detail lines keyed by the caller's key. Each key maps to one inflated line.
	 */
	public Map<String, ItemDetailViewHolder> itemDetails;
	public boolean isAnimating;
	public View vRoot;
	
	public ViewHolder(final int footballerIndex, ViewGroup parent, final PointsUpdaterPresenter presenter)
	{
		vRoot = Layer.inflar(parent.getContext(), R.layout.item_update_value, parent, false);
		rlFootballer = (RelativeLayout)vRoot.findViewById(R.id.item_update_value_rl_player);
		tvName = (TextView)vRoot.findViewById(R.id.item_update_value_tv_player_name);
		tvTotalValue = (TextView)vRoot.findViewById(R.id.item_update_value_tv_total_value);
		ivShield = (ImageView)vRoot.findViewById(R.id.item_update_value_iv_shield);
		pvFootballer = (PlayerView)vRoot.findViewById(R.id.item_jugador_jv_cara_camiseta);
		tvDifference = (TextView)vRoot.findViewById(R.id.item_update_value_tv_diff_ptos);
		tvPreviousPoints = (TextView)vRoot.findViewById(R.id.item_update_value_tv_prev_ptos);
		tvCurrentPoints = (TextView)vRoot.findViewById(R.id.item_update_value_tv_current_ptos);
		tvDate = (TextView)vRoot.findViewById(R.id.item_update_value_tv_date);
		ivArrow = (ImageView)vRoot.findViewById(R.id.item_update_value_iv_arrow);
		llDetails = (LinearLayout)vRoot.findViewById(R.id.item_update_value_ll_details);
		tvMatchTitle = (TextView)vRoot.findViewById(R.id.item_update_value_tv_match);
		ivPlanet = (ImageView)vRoot.findViewById(R.id.item_update_value_iv_planet);
		itemDetails = new HashMap<>();
		
		isAnimating = false;
		
		// The row is attached immediately, so rows show in their construction order.
		parent.addView(vRoot);
		
		ivArrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The index is captured at construction, so every click on this arrow reports the
				// same footballer.
				presenter.onFootballerSwitchClick(footballerIndex);
			}
		});
		
		// After layout the arrow is set to 180 degrees with a zero-length animation. This matches
		// the 180-to-360 rotation on expand and the 360-to-180 rotation on collapse.
		ivArrow.post(new Runnable()
		{
			@Override
			public void run()
			{
				ObjectAnimator rotation = ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180);
				rotation.setDuration(0);
				rotation.start();
			}
		});
	}

	public boolean isExpanded()
	{
		return llDetails.getVisibility() == View.VISIBLE;
	}

	/**
	 * This returns the existing line for the id, or else inflates a new line at the end of
	 * llDetails and caches it. Repeated ids reuse the same line rather than adding another one.
	 */
	public ItemDetailViewHolder obtainItemDetailViewHolder(String id)
	{
		if(itemDetails.containsKey(id))
		{
			return itemDetails.get(id);
		}
		
		ItemDetailViewHolder vh = new ItemDetailViewHolder(llDetails);
		itemDetails.put(id, vh);
		return vh;
	}

	public class ItemDetailViewHolder
	{
		TextView tvAction;
		TextView tvPoints;
		
		/**
		 * The line is inflated without attaching and then added to the end of the given group,
		 * after any lines already there.
		 */
		public ItemDetailViewHolder(ViewGroup viewGroup)
		{
			View v = Layer.inflar(viewGroup.getContext(), R.layout.item_update_value_line, viewGroup, false);
			tvAction = (TextView) v.findViewById(R.id.item_update_value_line_tv_action);
			tvPoints = (TextView) v.findViewById(R.id.item_update_value_line_tv_points);
			viewGroup.addView(v);
		}
	}
}
