/*
 * Holds the root and four child views of a card with title, subtitle, icon and footer. An instance
 * is created either by inflating item_info_card or by binding an existing view. Two public
 * constructors take the same views in different argument orders and record which one was used in
 * layoutType, 0 or 1. getRootView returns the same root in every case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InfoCardBinding implements ViewBinding {
  public final int layoutType;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Overload resolution picks this constructor when the second argument is a TextView and the
   * fourth an ImageView, which sets layoutType to 0.
   */
  public InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconView, @NonNull TextView footerText) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.footerText = footerText;
  }

  /**
   * Picked when the ImageView comes second; it stores the same fields but sets layoutType to 1.
   */
  public InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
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

  /** Inflates R.layout.item_info_card (title, subtitle, icon and footer). */
  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_card, parent, attachToParent);
    if (attachToParent) {
      // When attaching, LayoutInflater.inflate returns parent, so the new card is read back as
      // parent's last child; parent must be non-null in that case.
      root = parent.getChildAt(parent.getChildCount() - 1);
    }
    // The explicit casts make the arguments match the first constructor's signature, so every card
    // built by inflate has layoutType 0.
    return new InfoCardBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.title_text),
        (TextView) root.findViewById(R.id.subtitle_text), (ImageView) root.findViewById(R.id.icon_view),
        (TextView) root.findViewById(R.id.footer_text));
  }

  /** Binds a card with the same four views as R.layout.item_info_card. */
  @NonNull
  public static InfoCardBinding bind(@NonNull View root) {
    // Nothing is inflated here. root is expected to be a ConstraintLayout that already contains
    // the four IDs, and the result also has layoutType 0.
    return new InfoCardBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.title_text),
        (TextView) root.findViewById(R.id.subtitle_text), (ImageView) root.findViewById(R.id.icon_view),
        (TextView) root.findViewById(R.id.footer_text));
  }
}
