package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;

/**
 * This class will hold all necessary UI elements for the Field Item class.
 */
class FieldItemViewHolder
{
    /** ImageView for the the shield's background. */
    ImageView ivShieldBackground;
    /** ImageView for the shield. */
    ImageView ivShield;
    /** TextView for the upper message. */
    TextView tvUpperMessage;
    /** TextView for the lower message. */
    TextView tvLowerMessage;

    /**
     * Root of the inflated field item; FieldView fades this view and sets its visibility, so it
     * must be the same view the other fields were looked up in.
     */
    View vRoot;

    /**
     * Constructor. It will initialize and connect the UI elements.
     *
     * @param vRoot         The parent view of the element
     */
    FieldItemViewHolder(View vRoot)
    {
        this.vRoot = vRoot;
        // The casts assume the field_item layout defines these ids with these widget types; a
        // missing id leaves the field null rather than failing here.
        ivShieldBackground  = (ImageView) vRoot.findViewById(R.id.field_item_iv_shield_background);
        ivShield            = (ImageView) vRoot.findViewById(R.id.field_item_iv_shield);
        tvUpperMessage      = (TextView)  vRoot.findViewById(R.id.field_item_tv_upper_message);
        tvLowerMessage      = (TextView)  vRoot.findViewById(R.id.field_item_tv_lower_message);
    }
}
