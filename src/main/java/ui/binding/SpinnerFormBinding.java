/*
 * Binds a form with a spinner, a button and a footer under a custom loading-view root. It checks
 * seven ids in order and throws with the name of the first one that is missing. The constraint
 * layout, the header title and the secondary and tertiary texts are required but not kept. The
 * footer view is wrapped in a nested binding, and the root fills both rootView and loadingView.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

import app.binding.parts.ImageTextBinding;

import viewutil.ViewFinder;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageTextBinding footer;

  /**
   * Refers to the same object as the root.
   */
  @NonNull
  public final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView;

  @NonNull
  public final Spinner spinner;

  private SpinnerFormBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView, @NonNull
      Button button, @NonNull Spinner spinner, @NonNull ImageTextBinding footer) {
    this.rootView = rootView;
    this.button = button;
    this.footer = footer;
    this.loadingView = loadingView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so a break leaves the failing id here.
    int id;
    // A null lookup breaks to the throw; otherwise the return inside the block ends the method.
    missingId: {
      id = R.id.constrainAccessories;
      ConstraintLayout constrainAccessories = ViewFinder.findChildView(id, rootView);
      if (constrainAccessories == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView header = ViewFinder.findChildView(id, rootView);
      if (header == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findChildView(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewFinder.findChildView(id, rootView);
      if (spinner == null) {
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

      id = R.id.footer;
      View footer = ViewFinder.findChildView(id, rootView);
      if (footer == null) {
        break missingId;
      }
      // Built only after all six earlier ids have been found.
      ImageTextBinding binding_footer = ImageTextBinding.bindWithStatusBar(footer);

      // Both casts need the root to be the loading view type, or ClassCastException is thrown.
      return new SpinnerFormBinding((FennoRioLoadingView) rootView, (FennoRioLoadingView) rootView,
          button, spinner, binding_footer);
    }
    // For example, with no spinner in the layout, id still holds the spinner id and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
