/*
 * Looks up an icon, a constraint layout and three text views under the given root, in that order,
 * and throws naming the first one that is absent. The constraint layout must be present but is not
 * kept in a field. On success, the cast root and the four views it found are stored in final
 * fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

import viewutil.ViewFinder;

/**
 * Binds an icon with three text labels. The root must be a FennoRioLoadingView.
 */
public final class ImageWithLabelsBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView tertiary;

  private ImageWithLabelsBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      ImageView icon, @NonNull
      TextView primary, @NonNull TextView secondary, @NonNull TextView tertiary) {
    this.rootView = rootView;
    this.icon = icon;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithLabelsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; after a break it still names the view that was missing.
    int id;
    // A null result breaks to the throw, and a full pass returns from inside the block before
    // reaching it.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewFinder.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      // Checked only for presence: bind fails if constrainAccessories is missing, even though no
      // field holds it.
      id = R.id.constrainAccessories;
      ConstraintLayout layout = ViewFinder.findChildView(id, rootView);
      if (layout == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewFinder.findChildView(id, rootView);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewFinder.findChildView(id, rootView);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.tertiary;
      TextView tertiary = ViewFinder.findChildView(id, rootView);
      if (tertiary == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the root is any
      // other view type.
      return new ImageWithLabelsBinding((FennoRioLoadingView) rootView, icon, primary, secondary,
          tertiary);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
