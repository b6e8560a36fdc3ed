/*
 * Holds the root and three child views of the item_avatar layout, built either through the public
 * constructor or by inflate. A layoutType int is stored, but getRootView returns the same root on
 * every branch and getRoot delegates to it, so the value never changes what either returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarCardBinding implements ViewBinding {
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  public AvatarCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarView, @NonNull TextView emailText,
      @NonNull TextView nameText, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.emailText = emailText;
    this.nameText = nameText;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    switch (layoutType) {
      case 0:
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
      default:
        return getRootView();
    }
  }

  /** Inflates R.layout.item_avatar (the vote list's header and the project impact item). */
  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root and parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.item_avatar, parent, attachToParent);
    if (attachToParent) {
      // When attaching, LayoutInflater.inflate returns parent itself, so the new layout is read
      // back as parent's last child; parent must then be non-null.
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    // The three children are found under root with findViewById, and their types are inferred from
    // the constructor's parameters; inflate always passes layoutType 0.
    return new AvatarCardBinding((ConstraintLayout) root, root.findViewById(R.id.avatar_view),
        root.findViewById(R.id.email_text), root.findViewById(R.id.name_text), 0);
  }
}
