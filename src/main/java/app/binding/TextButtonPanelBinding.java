/*
 * Binds a panel whose root is a ConstraintLayout. The static bind checks four child IDs in order
 * and throws a NullPointerException naming the first one that is absent. It hands the container
 * under button_panel to StatusBarScreenBinding.bind, and a failure there propagates. The view
 * under icon must exist but is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.parts.StatusBarScreenBinding;

public final class TextButtonPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the Button found under ID negative_button.
   */
  public final Button button;

  /**
   * Built by StatusBarScreenBinding.bind on the view found under ID button_panel.
   */
  public final StatusBarScreenBinding buttonPanel;

  public final TextView title;

  private TextButtonPanelBinding(ConstraintLayout rootView, Button button,
      StatusBarScreenBinding buttonPanel, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPanel = buttonPanel;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise.
   */
  public static TextButtonPanelBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View view_of_button_panel = ViewBindings.findChildViewById(rootView, id);
      if (view_of_button_panel == null) {
        break missingId;
      }
      // Bound last, so an exception from inside this nested bind comes only after the three direct
      // children have been found.
      StatusBarScreenBinding buttonPanel = StatusBarScreenBinding.bind(view_of_button_panel);

      return new TextButtonPanelBinding((ConstraintLayout) rootView, button, buttonPanel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
