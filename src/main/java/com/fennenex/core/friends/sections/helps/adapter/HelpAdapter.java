package com.fennenex.core.friends.sections.helps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.core.friends.sections.helps.model.HelpEntityType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.model.facebook.FacebookUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds HelpEntity items to rows. Each row shows an avatar from a Graph API picture URL, a title
 * and a localized description with the friend's name substituted, a date and a check box.
 * refreshHelps replaces the list and refreshes the id-to-FacebookUser map used for names. Tapping
 * a row toggles both the check box and the entity's checked flag, which getCheckedHelps later
 * collects.
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpViewHolder> {

    private int avatarSize;
    private List<HelpEntity> helps = new ArrayList<>();
    /**
     * Friend id to FacebookUser, filled in refreshHelps; ids missing from it give an empty name in
     * descriptions.
     */
    private Map<String, FacebookUser> facebookFriends;

    public HelpAdapter(int avatarSize) {
        this.avatarSize = avatarSize;
        facebookFriends = new HashMap<>();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_help, parent, false);

        HelpViewHolder helpViewHolder = new HelpViewHolder(view);

        return helpViewHolder;
    }

    @Override
    public void onBindViewHolder(final HelpViewHolder helpViewHolder, int position) {
        final HelpEntity helpEntity = helps.get(position);

        // Set without animation, because recycled holders must show the entity's state straight
        // away.
        helpViewHolder.animCheckBox.setChecked(helpEntity.isChecked(), false);

        String imageUrl = String.format("https://graph.facebook.com/%s/picture?width=%s&height=%s", helpEntity.getFacebookFriendId(), avatarSize, avatarSize);
        ImageDownloaderProvider.get().setImageCache(imageUrl, helpViewHolder.rivAvatar);

        String title, description;
        String descriptionReplace;

        if (HelpEntityType.REQUEST == helpEntity.getHelpEntityType()) {
            title = Lang.get("social", "msj_tit_recibido");
            descriptionReplace = "msj_recibido_%s";
        } else {
            title = Lang.get("social", "msj_tit_recoger");
            descriptionReplace = "msj_recoger_%s";
        }

        // The key is built from the help type id, so a REQUEST entry with type id 2 reads
        // "msj_recibido_2"; every "$$$" is then replaced by the friend's name, or by an empty
        // string when the id is not in the map.
        description = Lang.get("social", String.format(descriptionReplace, helpEntity.getHelpType().getId())).replace("$$$", facebookFriends.containsKey(helpEntity.getFacebookFriendId()) ? facebookFriends.get(helpEntity.getFacebookFriendId()).getName() : "");

        helpViewHolder.tvTitle.setText(title);
        helpViewHolder.tvDescription.setText(description);
        helpViewHolder.tvDate.setText(helpEntity.getDateStr());

        helpViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean current = helpViewHolder.animCheckBox.isChecked();
                helpViewHolder.animCheckBox.setChecked(!current, true);
                // The entity is updated along with the check box, so the choice survives rebinding
                // and is seen by getCheckedHelps.
                helpEntity.setChecked(!current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return helps == null ? 0 : helps.size();
    }

    public void refreshHelps(List<HelpEntity> helps) {
        List<FacebookUser> facebookUsers = UserManager.getInstance().getFacebookFriends();

        // The map is refilled only when its size differs from the user's friend list; entries are
        // overwritten by id and never removed, so a list of the same size with different people is
        // skipped.
        if (facebookUsers != null && facebookUsers.size() != facebookFriends.size()) {
            for (FacebookUser facebookUser : UserManager.getInstance().getFacebookFriends()) {
                facebookFriends.put(facebookUser.getId(), facebookUser);
            }
        }

        // The caller's list is stored by reference and becomes the backing list for binding and
        // getCheckedHelps.
        this.helps = helps;
        notifyDataSetChanged();
    }

    public List<HelpEntity> getCheckedHelps() {
        List<HelpEntity> checkedHelps = new ArrayList<>();
        for (HelpEntity helpEntity : helps) {
            if (helpEntity.isChecked()) {
                checkedHelps.add(helpEntity);
            }
        }
        return checkedHelps;
    }

}
