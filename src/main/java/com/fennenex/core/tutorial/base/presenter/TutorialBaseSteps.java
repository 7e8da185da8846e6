/*
 * Declares a single hook that runs a tutorial action step.
 */
package com.fennenex.core.tutorial.base.presenter;

public interface TutorialBaseSteps {
    void doActionStep();
}
