/*
 * Holds a ConstraintLayout root together with a check box and a text view found beneath it, so
 * callers reach those views without searching again. bind looks up each child by id in turn and
 * stops at the first one that is absent, throwing with that id's resource name. When both children
 * are present it builds the binding with layout type 1, while callers of the public constructor
 * choose their own layout type.
 */
package app.binding.parts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.util.ViewFinder;

public final class CheckableItemBinding implements ViewBinding {
  // Identifies which layout this shared binding class was created for.
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView;

  public CheckableItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView textView, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Both branches return the same root, so the result does not depend on layoutType.
    switch (layoutType) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every layout type is delegated to getRootLayout, so ViewBinding callers always receive the
    // ConstraintLayout root.
    switch (layoutType) {
      case 0:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break out of the labelled block it names the
    // view that was missing.
    int id;
    missingId: {
      id = com.fennorio.R.id.checkbox;
      CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(com.fennorio.R.id.checkbox, rootView);
      if (checkBox == null) {
        break missingId;
      }

      id = com.fennorio.R.id.textView;
      TextView textView = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.textView, rootView);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new CheckableItemBinding((ConstraintLayout) rootView, checkBox, textView, 1);
    }
    // This is reached only by a break; getResourceName turns the recorded numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
