/*
 * Routes a click to one of two static handlers on the onboarding welcome fragment, chosen by an
 * integer fixed at construction.
 */
package app.onboarding;

import android.view.View;

import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioFragment;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int action;
    public final OnBoardingWelcomeToFennoRioFragment fragment;

    public WelcomeClickListener(OnBoardingWelcomeToFennoRioFragment f, int actionId) {
        action = actionId;
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // Action 0 runs the skip handler, and every other value, negatives included, runs the
        // get-started handler.
        switch (action) {
            case 0: OnBoardingWelcomeToFennoRioFragment.onSkipClicked(fragment); return;
            default: OnBoardingWelcomeToFennoRioFragment.onGetStartedClicked(fragment); return;
        }
    }
}
