/*
 * Serves as one binding type for several small layouts, storing a root, a broad Object slot and
 * one View slot, with layoutType recording which layout filled them. bind (type 1) keeps a card
 * and its shimmer view, and bindAlt (type 2) keeps a shimmer view and an icon. bindProgressSection
 * (type 4) keeps a nested ProgressCardBinding and a text view, and inflate (type 0) keeps a
 * loading button merged into a parent. Each binder throws on the first missing child with that
 * id's resource name.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.util.ViewFinder;

import com.fennorio.core_module.R;
import com.fennorio.core_module.presentation.util.view.FennoRioShimmerView;
import com.google.android.material.button.MaterialButton;

public final class ShimmerCardBinding implements ViewBinding {
  // Identifies which layout this shared binding class was created for.
  public final int layoutType;

  @NonNull
  private final View rootView;

  /**
   * Depending on the binder, this holds a CardView, an ImageView, a ProgressCardBinding or a
   * MaterialButton, so callers cast it according to layoutType.
   */
  @NonNull
  public final Object cardView;

  /**
   * This holds the shimmer view for types 1 and 2, the footer_text view for type 4, and the
   * progress bar for type 0.
   */
  @NonNull
  public final View heroImageShimmerView;

  public ShimmerCardBinding(@NonNull View rootView, @NonNull Object cardView,
      @NonNull View heroImageShimmerView, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.cardView = cardView;
    this.heroImageShimmerView = heroImageShimmerView;
  }

  @NonNull
  public CardView asCardView() {
    return (CardView) rootView;
  }

  @NonNull
  public ConstraintLayout asConstraintLayout() {
    // All branches make the same cast. It succeeds for the ConstraintLayout roots of types 2 and 4
    // and throws ClassCastException for the CardView root of type 1.
    switch (layoutType) {
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Type 0 returns the stored root unchanged, because inflate stores whatever parent it
    // received. Type 1 expects a CardView, and every other value expects a ConstraintLayout, with
    // type 4 reaching the default branch.
    switch (layoutType) {
      case 0:
        return rootView;
      case 1:
        return (CardView) rootView;
      case 2:
        return asConstraintLayout();
      case 3:
        return asConstraintLayout();
      default:
        return asConstraintLayout();
    }
  }

  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself, so cardView and rootView are the same object.
      CardView cardView = (CardView) rootView;

      id = R.id.hero_image_shimmer_view;
      FennoRioShimmerView heroImageShimmerView = (FennoRioShimmerView) ViewFinder.findChildViewById(R.id.hero_image_shimmer_view, rootView);
      if (heroImageShimmerView == null) {
        break missingId;
      }

      return new ShimmerCardBinding((CardView) rootView, cardView, heroImageShimmerView, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShimmerCardBinding bindProgressSection(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_binding;
      View progressLayout = ViewFinder.findChildViewById(R.id.header_binding, rootView);
      if (progressLayout == null) {
        break missingId;
      }
      // ProgressCardBinding.bind throws its own exception if the header lacks a required child,
      // before footer_text is ever checked.
      ProgressCardBinding progressBinding = ProgressCardBinding.bind(progressLayout);

      id = R.id.footer_text;
      TextView titleView = (TextView) ViewFinder.findChildViewById(R.id.footer_text, rootView);
      if (titleView == null) {
        break missingId;
      }

      // The footer_text view fills the View slot that other binders use for a shimmer view, so
      // getShimmerView returns it for type 4.
      return new ShimmerCardBinding((ConstraintLayout) rootView, progressBinding, titleView, 4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getConstraintRoot() {
    return asConstraintLayout();
  }

  @NonNull
  public View getShimmerView() {
    // Returns the View slot whatever layoutType is. For type 0 that slot holds the progress bar,
    // and for type 4 the text view.
    return heroImageShimmerView;
  }

  @NonNull
  public Object getInnerBinding() {
    return cardView;
  }

  @NonNull
  public static ShimmerCardBinding bindAlt(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hero_image_shimmer_view;
      FennoRioShimmerView shimmerView = (FennoRioShimmerView) ViewFinder.findChildViewById(id, rootView);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      return new ShimmerCardBinding((ConstraintLayout) rootView, imageView, shimmerView, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The loading button's label and spinner, merged into the given parent. */
  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with a parent attaches the loading button's views to parent. The lookups below
    // therefore search parent, and parent becomes the stored root.
    inflater.inflate(R.layout.fennorio_loading_button, parent);
    int id;
    missingId: {
      id = R.id.loading_button_progress;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, parent);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loading_button_label;
      MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(id, parent);
      if (button == null) {
        break missingId;
      }

      // The label button fills the Object slot and the progress bar fills the View slot, with the
      // result tagged as type 0.
      return new ShimmerCardBinding(parent, button, progressBar, 0);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
