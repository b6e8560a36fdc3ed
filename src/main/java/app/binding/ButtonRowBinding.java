/*
 * Keeps a ConstraintLayout root and a layoutType code for the ViewBinding interface. getRootView
 * returns the root on every branch and getRoot delegates to it, so the code never affects the
 * result.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  public ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerText,
      @NonNull Button nextButton, @NonNull TextView captionText, int layoutType) {
    // layoutType is public and final, so callers can read back the code given at construction.
    this.layoutType = layoutType;
    this.rootView = rootView;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    switch (layoutType) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (layoutType) {
      case 0:
        return getRootView();
      default:
        return getRootView();
    }
  }
}
