/*
 * Binds a two-button layout whose root is a ConstraintLayout. The static bind requires
 * cancel_button, done_button and image_view, in that order, and throws a NullPointerException
 * naming the first one that is absent. Only the two buttons and the root are kept.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class TwoButtonBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button cancelButton;

  public final Button doneButton;

  private TwoButtonBinding2(ConstraintLayout rootView, Button cancelButton, Button doneButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast in the return throws ClassCastException once all
   * three lookups succeed.
   */
  public static TwoButtonBinding2 bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The image view must exist and be a ShapeableImageView, but it is not stored.
      id = R.id.image_view;
      ShapeableImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      // Reached only when all three views were found; the image view is dropped here.
      return new TwoButtonBinding2((ConstraintLayout) rootView, cancelButton, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
