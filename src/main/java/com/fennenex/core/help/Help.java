/*
 * Full-screen fragment that shows a HelpLayer for the HelpType passed to newInstance. The
 * fragment's own view is an empty placeholder. Once the activity exists, the layer is built and
 * handed to miInterfaz. When the layer signals it is done, it is removed by its layout id and the
 * fragment finishes.
 */
package com.fennenex.core.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.helplayer.HelpLayer;
import com.fennenex.view.helplayer.model.HelpType;

public class Help extends CommonFragment
{
    private static final String HELP_TYPE = "help_type";

    /**
     * Storing the type in the arguments Bundle keeps it when the fragment is re-created.
     * obtainHelpType reads it back, so instances must come from this factory.
     */
    public static Help newInstance(HelpType helpType) {
        Help f = new Help();

        Bundle args = new Bundle();
        args.putSerializable(HELP_TYPE, helpType);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflateView();
    }

    private void inflateView() {

        HelpLayer mHelpLayer = new HelpLayer(getCustomContext());
        mHelpLayer.setHelpType(obtainHelpType());
        mHelpLayer.setHelpLayerCallback(new HelpLayer.HelpLayerCallback() {
            @Override
            public void finishHelpLayerView() {
                finish();
            }
        });

        new Views(mHelpLayer);

        miInterfaz.setLayer(mHelpLayer);
    }

    private void finish() {
        // The id passed is the one for R.layout.help, resolved through LayoutIds, not the
        // placeholder layout inflated in onCreateView.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.help));
        miInterfaz.finishFragment();
    }

    private HelpType obtainHelpType() {
        return (HelpType) getArguments().getSerializable(HELP_TYPE);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }
}
