/*
 * bind finds the title text and the content container under the root and returns them with the
 * root. Both must exist, and the root must be a ConstraintLayout. A miss breaks out of the
 * labelled block with id still set to the id not found, and control reaches the shared throw.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewLookup;

/**
 * Binding for a slot that shows a title above its content.
 */
public final class ItemSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ItemSlotBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is looked up by footer_text, so renaming that id in the layout means changing it
      // here too.
      id = R.id.footer_text;
      TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      return new ItemSlotBinding((ConstraintLayout) rootView, titleText, contentLayout);
    }
    // The message gives the resource name of the missing view; for example, if only the title was
    // found, it names container_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
