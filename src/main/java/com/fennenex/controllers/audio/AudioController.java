/*
 * Declares two sound operations: playing a stamp sound and releasing played sounds.
 */
package com.fennenex.controllers.audio;

public interface AudioController {
    void playStampSound();
    void releaseSounds();
}
