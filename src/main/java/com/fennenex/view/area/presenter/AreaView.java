/*
 * The view operations that AreaPresenter calls. They set the name and its casing and the area and
 * gift images as URI strings, toggle the shine, animation, lock and gray layers, and launch the
 * area animation or the hiring flow.
 */
package com.fennenex.view.area.presenter;

public interface AreaView {

    void setNameAllCaps();

    void unsetNameAllCaps();

    void setName(String name);

    void hideShine();

    void setImage(String uriImage);

    void hideGiftImage();

    void hideAnimationLayer();

    void hideLockImage();

    void hideGrayLayer();

    void launchHireEmployee();

    void showAnimationLayer();

    void launchAreaAnimation();

    void showGiftImage();

    void showShine();

    void showLockImage();

    void showGrayLayer();

    void setGiftImage(String uriImage);
}
