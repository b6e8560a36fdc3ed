/*
 * Wraps a root view of one of several container kinds together with one secondary view, and
 * layoutType records which kind the root is. Each asX accessor casts the root to one container
 * type and throws ClassCastException when the root is another kind, so callers must pick the
 * accessor that matches layoutType. bind produces the image-card form with layout type 3, whose
 * secondary view is the image.
 */
package app.binding.parts;

import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.binding.R;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

public final class FlexContainerBinding implements ViewBinding {
  // Identifies which layout this shared binding class was created for.
  public final int layoutType;

  @NonNull
  private final View rootView;

  @NonNull
  public final View secondaryView;

  public FlexContainerBinding(@NonNull View rootView, @NonNull View secondaryView, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.secondaryView = secondaryView;
  }

  @NonNull
  public LinearLayout asLinearLayout() {
    return (LinearLayout) rootView;
  }

  @NonNull
  public CardView asCardView() {
    return (CardView) rootView;
  }

  @NonNull
  public FragmentContainerView asFragmentContainerView() {
    return (FragmentContainerView) rootView;
  }

  @NonNull
  public FlexboxLayout asFlexboxLayout() {
    return (FlexboxLayout) rootView;
  }

  @NonNull
  public MaterialCardView asMaterialCardView() {
    // Both branches make the same cast, so this works for any layout type whose root is a
    // MaterialCardView.
    switch (layoutType) {
      case 3:
        return (MaterialCardView) rootView;
      default:
        return (MaterialCardView) rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each case casts to the container that the layout type stands for, and every cast returns the
    // same object. getRoot therefore throws ClassCastException when layoutType and the actual root
    // disagree. Types 3 and 6 go through asMaterialCardView, and unknown values fall through to
    // LinearLayout.
    switch (layoutType) {
      case 0:
        return rootView;
      case 1:
        return (FlexboxLayout) rootView;
      case 2:
        return (FrameLayout) rootView;
      case 3:
        return asMaterialCardView();
      case 4:
        return (FragmentContainerView) rootView;
      case 5:
        return (CardView) rootView;
      case 6:
        return asMaterialCardView();
      default:
        return (LinearLayout) rootView;
    }
  }

  /** Binds an image card (R.layout.support_project_detail_image_layout): the card and its image. */
  @NonNull
  public static FlexContainerBinding bind(@NonNull View rootView) {
    // This uses the platform findViewById directly rather than the shared ViewFinder helper, and
    // it tags the result as layout type 3.
    return new FlexContainerBinding(rootView, rootView.findViewById(R.id.image), 3);
  }

  @NonNull
  public MaterialCardView getCardRoot() {
    return asMaterialCardView();
  }

  @NonNull
  public ImageView getImage() {
    // The cast assumes the secondary view is an ImageView, as it is for instances that bind
    // creates.
    return (ImageView) secondaryView;
  }
}
