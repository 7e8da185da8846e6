/*
 * Base fragment that has its MainActivity host inject its fields during onCreate, so subclasses
 * can use injected members once super.onCreate returns.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fennenex.core.mainactivity.MainActivity;

public class InjectionFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    private void injectDependencies() {
        MainActivity activity = (MainActivity) getActivity();
        activity.inject(this);
    }
}
