/*
 * Holds a ConstraintLayout root, a RecyclerView and footer and header TextViews, all supplied to
 * the public constructor together with a layoutType code. getRootView switches over codes 0, 1 and
 * a default, but each branch returns the same root. getRoot delegates to getRootView, so the code
 * never changes the result.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  public RecyclerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull TextView footerText, @NonNull TextView headerText, int layoutType) {
    // layoutType is stored exactly as given; no range is enforced, and any value falls into the
    // default branch of the switches.
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.listView = listView;
    this.footerText = footerText;
    this.headerText = headerText;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    switch (layoutType) {
      case 0:
        return rootView;
      case 1:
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
      case 1:
        return getRootView();
      default:
        return getRootView();
    }
  }
}
