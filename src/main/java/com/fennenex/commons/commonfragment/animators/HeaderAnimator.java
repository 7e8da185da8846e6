/*
 * Lets a header flash value changes from an event and redraw its contents.
 */
package com.fennenex.commons.commonfragment.animators;

import android.view.View;

import com.fennenex.busevents.header.OnHeaderAnimationData;

public interface HeaderAnimator {
    void animateHeader(View view, OnHeaderAnimationData event);
    void updateData(View header);
}
