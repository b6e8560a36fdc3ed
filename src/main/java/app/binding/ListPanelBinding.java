/*
 * Holds a ConstraintLayout root, a RecyclerView and a title TextView. An instance is built through
 * the public constructor with a caller-chosen layoutType, or by inflating item_list_panel.
 * getRootView switches over codes 0, 1, 2 and a default, yet every branch returns the same root,
 * and getRoot delegates to it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  public ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull TextView titleText, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.listView = listView;
    this.titleText = titleText;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    switch (layoutType) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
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
      case 2:
        return getRootView();
      default:
        return getRootView();
    }
  }

  /** Inflates R.layout.item_list_panel: a title over a horizontal list. */
  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_panel, parent, attachToParent);
    if (attachToParent) {
      // Attaching makes inflate return parent, so the added panel is fetched as parent's last
      // child; this requires a non-null parent.
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    // The RecyclerView and TextView types are inferred for findViewById from the constructor's
    // parameter types; inflate always uses layoutType 0.
    return new ListPanelBinding((ConstraintLayout) root, root.findViewById(R.id.list_view),
        root.findViewById(R.id.title_text), 0);
  }
}
