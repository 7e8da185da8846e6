/*
 * Button actions the renegotiation screen forwards to its presenter: close, pay, cancel and
 * confirm.
 */
package com.fennenex.core.renewals.renegotiate.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RenegotiateFragmentPresenter extends BasePresenter{
    void onCloseButtonClick();
    void onPayButtonClick();
    void onCancelButtonClick();
    void onConfirmButtonClick();
}
