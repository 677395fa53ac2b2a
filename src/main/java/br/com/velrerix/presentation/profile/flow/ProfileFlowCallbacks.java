/*
 * Receives the current step number and each updated ProfileData of the profile flow.
 */
package br.com.velrerix.presentation.profile.flow;

import profile.ProfileData;

public interface ProfileFlowCallbacks {
    void onStepChanged(int step);
    void onDataChanged(ProfileData data);
}
