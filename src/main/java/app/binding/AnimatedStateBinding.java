/*
 * Inflates the item_my_impact_lets_talk_numbers layout without attaching it and resolves its
 * required children into final fields. If any required child is missing, it fails at once. inflate
 * is the only code in the class that calls the private constructor. It checks ten child IDs in a
 * fixed order and writes each ID into a shared local before the lookup, so the first absent one
 * can be named in the exception. The root is kept as a ConstraintLayout and also returned as a
 * plain View for the ViewBinding interface.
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

import app.util.ViewLookup;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  private AnimatedStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull ImageView iconView,
      @NonNull ImageView badgeIcon, @NonNull LottieAnimationView animationView,
      @NonNull View dividerView, @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.iconView = iconView;
    this.badgeIcon = badgeIcon;
    this.animationView = animationView;
    this.dividerView = dividerView;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @NonNull
  public static AnimatedStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; parent,
    // if given, only supplies layout parameters for that root.
    View rootView = inflater.inflate(R.layout.item_my_impact_lets_talk_numbers, parent, false);
    int id;
    // A null lookup result breaks out of this labeled block and skips the return, so control falls
    // to the throw with id still naming that view. For example, if value_view is missing,
    // title_view and subtitle_view have been found, id holds R.id.value_view, and the later IDs
    // are never checked.
    missingId: {
      id = R.id.view_1926;
      // This child only has to exist and is not kept; if the child with this ID is not an
      // ImageView, the cast throws ClassCastException before the null test.
      if ((ImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView =
          (LottieAnimationView) ViewLookup.findChildViewById(id, rootView);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewLookup.findChildViewById(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new AnimatedStateBinding((ConstraintLayout) rootView, titleView, subtitleView,
          valueView, iconView, badgeIcon, animationView, dividerView, captionText, footerText);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object as getRootView, widened to View.
    return rootView;
  }
}
