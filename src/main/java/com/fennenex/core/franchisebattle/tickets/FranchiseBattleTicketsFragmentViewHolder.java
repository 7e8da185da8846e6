/*
 * Caches the child views of the ticket overlay, found once by id in the inflated layout, so the
 * fragment can update them without repeated lookups. The fields are package-private and are read
 * directly by the fragment.
 */
package com.fennenex.core.franchisebattle.tickets;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.fennenex.core.R;

class FranchiseBattleTicketsFragmentViewHolder
{
	ImageView ivEmployee;
	ImageView ivClose;
	AppCompatTextView tvTitle;
	AppCompatTextView tvDescription;
	AppCompatTextView tvTickets;
	ImageView ivTickets;
	/**
	 * A ConstraintLayout Group changes the visibility of all the views it references at once, so
	 * the fragment toggles these groups instead of single views.
	 */
	Group groupBuyButton;
	Group groupVideoButton;
	AppCompatTextView tvBuy;
	AppCompatTextView tvBuyCost;
	/**
	 * Plain views used as tap targets; the fragment attaches its buy and video listeners to these
	 * rather than to the text views.
	 */
	View vBuyButton;
	View vVideoButton;
	AppCompatTextView tvVideo;
	AppCompatTextView tvTicket;

	/**
	 * Each lookup returns null if the id is not in the given layout. The declared field type must
	 * match the view in the XML, or the assignment throws ClassCastException.
	 */
	FranchiseBattleTicketsFragmentViewHolder(View v)
	{
		ivEmployee = v.findViewById(R.id.franchise_battle_tickets_iv_employee);
		ivClose = v.findViewById(R.id.iv_close);
		tvTitle = v.findViewById(R.id.franchise_battle_tickets_tv_title);
		tvDescription = v.findViewById(R.id.franchise_battle_tickets_tv_description);
		tvTickets = v.findViewById(R.id.franchise_battle_tickets_tv_tickets);
		ivTickets = v.findViewById(R.id.franchise_battle_tickets_iv_tickets);
		groupBuyButton = v.findViewById(R.id.franchise_battle_tickets_group_buy);
		groupVideoButton = v.findViewById(R.id.franchise_battle_tickets_group_video);
		tvBuy = v.findViewById(R.id.franchise_battle_tickets_tv_buy);
		tvBuyCost = v.findViewById(R.id.franchise_battle_tickets_tv_buy_cost);
		vBuyButton = v.findViewById(R.id.franchise_battle_tickets_v_buy);
		vVideoButton = v.findViewById(R.id.franchise_battle_tickets_v_video);
		tvVideo = v.findViewById(R.id.franchise_battle_tickets_tv_video);
		tvTicket = v.findViewById(R.id.franchise_battle_tickets_tv_ticket);
	}
}
