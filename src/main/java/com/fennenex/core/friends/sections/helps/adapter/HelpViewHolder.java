/*
 * Holds the views of one help row, found once by id when the holder is created. HelpAdapter reads
 * the package-private fields directly when binding.
 */
package com.fennenex.core.friends.sections.helps.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.makeramen.roundedimageview.RoundedImageView;

public class HelpViewHolder extends RecyclerView.ViewHolder {

    AnimCheckBox animCheckBox;
    RoundedImageView rivAvatar;
    TextView tvTitle, tvDate, tvDescription;
    View root;

    public HelpViewHolder(View itemView) {
        super(itemView);

        Views views = new Views(itemView);
        // The whole item view is kept as root, so that HelpAdapter can make the entire row the tap
        // target that toggles the check box.
        root = itemView;
        animCheckBox = (AnimCheckBox) views.get(R.id.item_help_acb_checkbox);
        rivAvatar = (RoundedImageView) views.get(R.id.item_help_riv_avatar);
        tvTitle = (TextView) views.get(R.id.item_help_tv_title);
        tvDate = (TextView) views.get(R.id.item_help_tv_date);
        tvDescription = (TextView) views.get(R.id.item_help_tv_description);
    }

}
