/*
 * Ranking presenter contract; declares nothing beyond what BasePresenter provides.
 */
package com.fennenex.core.livematch.adapter.lmranking.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMRankingFragmentPresenter extends BasePresenter {
}
