/*
 * Binds a row of two buttons: first_button and skip_button are looked up under the root, the first
 * missing one is reported by resource name in a NullPointerException, and the root is cast to
 * LinearLayout only once both exist.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  private TwoButtonBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_button;
      Button firstButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (firstButton == null) {
        break missingId;
      }

      // skip_button fills secondButton.
      id = R.id.skip_button;
      Button secondButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (secondButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both buttons were
      // found.
      return new TwoButtonBinding((LinearLayout) rootView, firstButton, secondButton);
    }
    // id still holds whichever button id failed, so the message names that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
