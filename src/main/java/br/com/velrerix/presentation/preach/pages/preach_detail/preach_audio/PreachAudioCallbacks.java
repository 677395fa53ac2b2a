/*
 * Declares one callback, onAudioFinished, with no arguments and no result.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio;

public interface PreachAudioCallbacks {
    void onAudioFinished();
}
