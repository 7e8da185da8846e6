/*
 * Shows a list of ReputationGame entries as tappable game icons and tracks which one is selected.
 * getView reuses rows through a ViewHolder kept in the row's tag, loads each icon from the CDN and
 * fades each row according to the selection. Tapping an icon stores that game, redraws the visible
 * rows through notifyDataSetChanged and calls show() on the listener given to the constructor. add
 * and clear change the backing list without notifying, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.fennenex.core.reputation.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMultilicenceUpdate;

import java.util.ArrayList;
import java.util.List;

public class MultilicenciaAdapter extends BaseAdapter {
	
/**
 * Keeps a row's child views so that a recycled row skips findViewById. It is stored as the row
 * view's tag.
 */
private class ViewHolder {
		
		ImageView item_reputation_ly_iv_shield, item_reputation_ly_iv_over;
		RelativeLayout item_reputation_ly_rl_raiz; 
}
	
	Context context;
	private List<ReputationGame> list = new ArrayList<>();
	/**
	 * Game last tapped. It is null until the first tap, and clear() and add() leave it unchanged.
	 */
	private ReputationGame selected;
	private IMultilicenceUpdate iMultilicenseUpdate;

	public MultilicenciaAdapter(IMultilicenceUpdate iMultilicenseUpdate, Context context){	
		this.context = context;		
		this.iMultilicenseUpdate = iMultilicenseUpdate;
		list.clear();
	}
	
	public void clear(){
		list.clear();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ReputationGame getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		final ReputationGame currentReputationGame = list.get(position);
		
		ViewHolder holder;
		 
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_reputation_ly, parent, false);

			holder = new ViewHolder();
			holder.item_reputation_ly_iv_shield = convertView.findViewById(R.id.item_reputation_ly_iv_shield);
			holder.item_reputation_ly_iv_over = convertView.findViewById(R.id.item_reputation_ly_iv_over);
			holder.item_reputation_ly_rl_raiz = convertView.findViewById(R.id.item_reputation_ly_rl_raiz);
			convertView.setTag(holder);

		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
	
		// ----------------------- ESCUDO DEL GAME -----------------------
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("iconapp_" + currentReputationGame.getGameId() + ".png"), holder.item_reputation_ly_iv_shield);
		
		// A fresh listener is set on every bind, so a recycled row selects the game it now shows
		// and not the one it showed before.
		holder.item_reputation_ly_iv_shield.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selected = currentReputationGame;
				MultilicenciaAdapter.this.notifyDataSetChanged();
				iMultilicenseUpdate.show();
			}
		});
		
		// With no selection, every row fades in from 0 to full opacity on each bind. Once a game
		// is selected, rows animate from their current alpha: the tapped game's row goes to 1 with
		// its overlay shown, and the others dim to 0.5 with the overlay hidden.
		if(selected == null) {
			
			holder.item_reputation_ly_iv_over.setVisibility(View.GONE);			
			ObjectAnimator rotate =  ObjectAnimator.ofFloat(holder.item_reputation_ly_rl_raiz, "alpha",0f,1f);
			rotate.setDuration(200);
			rotate.start();
			
		} else if(selected.getGameId() == currentReputationGame.getGameId()) {
			
			holder.item_reputation_ly_iv_over.setVisibility(View.VISIBLE);			
			ObjectAnimator rotate =  ObjectAnimator.ofFloat(holder.item_reputation_ly_rl_raiz, "alpha", holder.item_reputation_ly_rl_raiz.getAlpha(),1f);
			rotate.setDuration(200);
			rotate.start();
			
		} else {
			
			holder.item_reputation_ly_iv_over.setVisibility(View.GONE);			
			ObjectAnimator rotate =  ObjectAnimator.ofFloat(holder.item_reputation_ly_rl_raiz, "alpha", holder.item_reputation_ly_rl_raiz.getAlpha(),0.5f);
			rotate.setDuration(200);
			rotate.start();
		}
		
		return convertView;
	}

	/**
	 * Replaces the contents rather than appending: the list is cleared before the items are
	 * copied. A null argument throws NullPointerException in the loop.
	 */
	public void add(List<ReputationGame> arrayList){
		list.clear();
		for(ReputationGame item: arrayList)
			list.add(item);
	}
	
	public ReputationGame getSelectedGame() {		
		return selected;
	}
	
}
