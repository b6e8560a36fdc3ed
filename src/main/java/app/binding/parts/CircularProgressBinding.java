/*
 * Inflates the circular progress layout into a parent that the caller must supply. It then finds
 * the progress view inside that parent and wraps both, with the parent serving as the root.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import app.binding.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.CircularRoundedCornerProgressView;

public final class CircularProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircularRoundedCornerProgressView progressView;

  private CircularProgressBinding(@NonNull View rootView,
      @NonNull CircularRoundedCornerProgressView progressView) {
    this.rootView = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named failure for a null parent, because the inflated content is
    // attached to parent and searched in it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent and no attach flag, inflate adds the layout's views to parent, so the lookup
    // below searches parent.
    inflater.inflate(com.fennorio.R.layout.circular_progress_view, parent);

    int id = com.fennorio.R.id.progress_view;
    CircularRoundedCornerProgressView progressView = (CircularRoundedCornerProgressView) ViewFinder.findChildViewById(com.fennorio.R.id.progress_view, parent);
    if (progressView == null) {
      String missingId = parent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // inflate's return value is ignored, and parent is stored as the root.
    return new CircularProgressBinding(parent, progressView);
  }
}
