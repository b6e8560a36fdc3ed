/*
 * bind looks up the icon, label and value views in that order and returns them with the root,
 * which must be a ConstraintLayout. The labelled block lets a failed lookup jump past the return
 * while id still holds the id that failed, so one throw serves every view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewLookup;

/**
 * Binding for a row with an icon, a label and a value.
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView labelText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      // The value view comes from footer_text and the label from caption_text, so the field names
      // do not match the ids.
      TextView valueText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemRowBinding((ConstraintLayout) rootView, iconView, labelText, valueText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
