package com.fennenex.core.login.signupanimation.customviews;

/**
 * Told by NameSelectorCustomView when the name input is on screen and when a name is confirmed.
 */
public interface NameSelectorViewListener {
    void onNameSelectorDisplayed();

    /**
     * name is already trimmed and may be empty.
     */
    void onAccreditationNameSelected(String name);
}
