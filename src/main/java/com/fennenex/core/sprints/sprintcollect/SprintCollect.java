/*
 * Builds its layout as a layer rather than through onCreateView. newInstance packs the sprint id,
 * category and gift items into the arguments bundle, and onActivityCreated hands them to a
 * SprintCollectPresenterImpl with this fragment as its view. inflateView adds the layout tagged
 * with SAFE_LAYOUT_ID and wires the collect button. The view methods then fill text, images and
 * gift items as the presenter asks, and onDestroyView removes the layer by the same id before
 * notifying the presenter.
 */
package com.fennenex.core.sprints.sprintcollect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.sprints.sprintcollect.model.GiftItemsHolder;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectPresenter;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectPresenterImpl;
import com.fennenex.core.sprints.sprintcollect.presenter.SprintCollectView;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the gift items won in a sprint are collected
 */
public class SprintCollect extends CommonFragment implements SprintCollectView, GiftItemsCallback{
	
	// Constants
	private static final String PARAM_SPRINT_ID = "param_sprint_id";
	private static final String PARAM_CATEGORY_TYPE = "param_category_type";
	private static final String PARAM_GIFT_ITEMS = "param_gift_items";
	private static final int LAYOUT_ID = R.layout.sprint_collect;
	/**
	 * Computed once when the class loads; this id tags the inflated layer so that it can be found
	 * in isFullScreenFragment and removed in onDestroyView.
	 */
	private static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
	
	// Presenter
	private SprintCollectPresenter presenter;
	
	// Views
	private Views vw;
	
	/*******************************************************
	 * Factory methods
	 *******************************************************/
	
	public static SprintCollect newInstance(
			long sprintId,
			CategoryType categoryType,
			List<GiftItem> giftItems
	){
		SprintCollect instance = new SprintCollect();
		
		Bundle args = new Bundle();
		// The long is boxed to a Long, which obtainSprintId reads back with getLong.
		args.putSerializable(PARAM_SPRINT_ID, sprintId);
		args.putSerializable(PARAM_CATEGORY_TYPE, categoryType);
		// The list travels inside a GiftItemsHolder, which obtainGiftItems unwraps.
		args.putSerializable(PARAM_GIFT_ITEMS, new GiftItemsHolder(giftItems));
		instance.setArguments(args);
		
		return instance;
	}
	
	/*******************************************************
	 * Override fragment lifecycle
	 *******************************************************/
	
	@Override
	public boolean isFullScreenFragment() {
		// True only while this fragment's layer is the last layer shown.
		return miInterfaz.getLastLayer().getId() == SAFE_LAYOUT_ID;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns a placeholder layout; the visible content is added as a layer in inflateView.
		return inflater.inflate(R.layout.vacio, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Set the presenter
		presenter = new SprintCollectPresenterImpl(obtainSprintId(), obtainCategory(), obtainGiftItems());
		// The view is attached before initialize so that it is in place once the presenter starts.
		presenter.setView(this);
		presenter.initialize();
		
	}
	
	private long obtainSprintId(){
		return getArguments().getLong(PARAM_SPRINT_ID);
	}

	/*******************************************************
	 * Inflate method
	 *******************************************************/
	
	@Override
	public void inflateView() {
		// Create the view with the given layout and given container
		View view = Layer.inflar(getCustomContext(), LAYOUT_ID, miInterfaz.getParentViewContainer(), false);
		
		// Set fragment main layer (setting the knowm id)
		view.setId(SAFE_LAYOUT_ID);
		// Registering the layer under the known id is what isFullScreenFragment and onDestroyView
		// rely on.
		miInterfaz.setLayer(view);
		
		// Prepare views
		vw = new Views(view);
		
		// Hook listeners
		hookListeners();
	}

	/*******************************************************
	 * Listeners
	 *******************************************************/
	
	private void hookListeners(){
		hookContinueListener();
	}

	private void hookContinueListener() {
		// Depends on vw, which is set just before this in inflateView; the click reaches the
		// presenter created in onActivityCreated.
		vw.get(R.id.sprint_collect_bt_collect).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				presenter.onAcceptButtonClick();
			}

		});
	}
	
	/*******************************************************
	 * SprintCollect implementation
	 *******************************************************/
	
	private CategoryType obtainCategory() {
		// Cast back from the serializable stored by newInstance; yields null when the bundle has
		// no category entry.
		return (CategoryType) getArguments().getSerializable(PARAM_CATEGORY_TYPE);
	}

	private List<GiftItem> obtainGiftItems() {
		// Falls back to an empty list when there are no arguments or no stored holder.
		List<GiftItem> res = new ArrayList<GiftItem>();
		
		if(getArguments() != null){
			GiftItemsHolder giftItemsHolder = (GiftItemsHolder) getArguments().getSerializable(PARAM_GIFT_ITEMS);
			if(giftItemsHolder != null){
				res = giftItemsHolder.getGiftItems();
			}
		}
		
		return res;
	}

	/**
	 * Needs inflateView to have run, because vw is only assigned there; the same holds for the
	 * other view setters below.
	 */
	@Override
	public void loadGiftItems(List<GiftItem> giftItems) {
		((GiftItems)vw.get(R.id.sprint_collect_gift_items)).loadGiftItems(this, giftItems);
	}

	@Override
	public void onGiftItemClick(GiftItem giftItem) {
		// TextUtils.isEmpty covers both null and empty text, so items without a description open
		// no dialog.
		if(TextUtils.isEmpty(giftItem.getDescription())){
			return;
		}
		
		// The generic builder for GIFTITEM_DESC is cast to GiftItemDescBuilder so that the clicked
		// item can be passed to it.
		GiftItemDescBuilder builder = (GiftItemDescBuilder)new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.GIFTITEM_DESC);
		builder.setGiftItem(giftItem);
		builder.show();
	}

	@Override
	public void setTileImage(int resource) {
		ImageView ivTile = (ImageView)vw.get(R.id.sprint_collect_iv_rank);
		ivTile.setImageResource(resource);
	}
	
	@Override
	public void setTitleText(String text) {
		TextView tvTitle = (TextView)vw.get(R.id.sprint_collect_tv_title);
		tvTitle.setText(text);
	}

	@Override
	public void setSubtitleText(String text) {
		TextView tvSubtitle = (TextView)vw.get(R.id.sprint_collect_tv_subtitle);
		tvSubtitle.setText(text);
	}

	@Override
	public void setCollectButtonText(String text) {
		Button btCollect = (Button)vw.get(R.id.sprint_collect_bt_collect);
		btCollect.setText(text);
	}

	/**
	 * Disk caching is off, and a bundled drawable is shown if the URL fails to load.
	 */
	@Override
	public void loadBackground(String backgroundUrl) {
		// Display options for background
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisk(false)
		.showImageOnFail(R.drawable.mock_bg_starter)
		.build();
				
		// Obtain image view
		ImageView ivBack = (ImageView)vw.get(R.id.sprint_collect_iv_background);
		
		// Display image
		ImageLoader.getInstance().displayImage(backgroundUrl, ivBack, options);
	}
	
	@Override
	public void finish() {
		miInterfaz.finishFragment();
	}
	
	/*******************************************************
	 * Lifecycle cleanup: delete layers after destroy
	 *******************************************************/
	
	@Override
	public void onDestroyView() {
		// Remove layer when view destroyed
		miInterfaz.removeLayerById(SAFE_LAYOUT_ID);
		// Do the rest
		super.onDestroyView();
		
		// View destroyed
		presenter.onDestroyView();
	}
	
}
