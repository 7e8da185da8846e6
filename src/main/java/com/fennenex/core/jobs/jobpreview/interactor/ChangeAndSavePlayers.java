/*
 * Contract for applying player replacements to the called-up footballers and saving the resulting
 * lineup on the server, reporting success through onRosterSaved.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import android.util.SparseArray;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface ChangeAndSavePlayers extends Interactor {
    void execute(List<Footballer> calledUpFootballers, SparseArray<Integer>changes, Callback callback);

    interface Callback extends Interactor.Callback {
        void onRosterSaved();
    }
}
