/*
 * Binds the where-you-stand screen by checking twelve ids under the root in a fixed order, and
 * throws with the resource name of the first one that is missing. The footer view is wrapped with
 * bindDefault, while the other bindings here that have a footer use bindWithStatusBar.
 * getRootLoadingView and getRoot return the same object, one typed as the loading view and the
 * other as a plain View.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.ImageTextBinding;

import com.fennorio.core_module.presentation.footprint.view.WhereYouStandView;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;

import viewutil.ViewFinder;

/**
 * Binds the where-you-stand layout whose root is a FennoRioLoadingView, and exposes only the views
 * callers use. The other views are looked up in bind() just to check that they are present.
 */
public final class WhereYouStandBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageTextBinding footer;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final WhereYouStandView whereYouStandView;

  /**
   * The parameter order differs from the field order, and bind passes its values in this parameter
   * order.
   */
  private WhereYouStandBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      Button button, @NonNull ImageTextBinding footer, @NonNull IndicatorView indicator, @NonNull
      TextView description, @NonNull
      ShapeableImageView photo, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView
      scrollView, @NonNull TextView subtitle, @NonNull TextView title, @NonNull
      WhereYouStandView whereYouStandView) {
    this.rootView = rootView;
    this.button = button;
    this.footer = footer;
    this.indicator = indicator;
    this.description = description;
    this.photo = photo;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.title = title;
    this.whereYouStandView = whereYouStandView;
  }

  /**
   * Gives typed access to the root without the caller having to cast the result of getRoot.
   */
  @NonNull
  public com.fennorio.core_module.presentation.util.view.FennoRioLoadingView getRootLoadingView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WhereYouStandBinding bind(@NonNull View rootView) {
    // Holds the id in progress; after a break it is the one that was missing.
    int id;
    // A null lookup breaks to the throw, and the return inside the block is reached only when all
    // twelve lookups succeed.
    missingId: {
      id = R.id.constrainAccessories;
      ConstraintLayout constrainAccessories = ViewFinder.findChildView(id, rootView);
      if (constrainAccessories == null) {
        break missingId;
      }

      id = R.id.photo;
      ShapeableImageView photo = ViewFinder.findChildView(id, rootView);
      if (photo == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewFinder.findChildView(id, rootView);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findChildView(id, rootView);
      if (button == null) {
        break missingId;
      }

      // title and subtitle are looked up by separate ids, with scrollView checked between them.
      id = R.id.title;
      TextView title = ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewFinder.findChildView(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewFinder.findChildView(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewFinder.findChildView(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewFinder.findChildView(id, rootView);
      if (footer == null) {
        break missingId;
      }
      // This footer uses bindDefault, not bindWithStatusBar, and the call runs before the two
      // where-you-stand ids are checked.
      ImageTextBinding binding_footer = ImageTextBinding.bindDefault(footer);

      // The custom view is checked after the footer, so a missing footer is reported first even if
      // this view is also absent.
      id = R.id.where_you_stand_view;
      WhereYouStandView whereYouStandView = ViewFinder.findChildView(id, rootView);
      if (whereYouStandView == null) {
        break missingId;
      }

      id = R.id.where_you_stand_view_title;
      TextView whereYouStandViewTitle = ViewFinder.findChildView(id, rootView);
      if (whereYouStandViewTitle == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FennoRioLoadingView, otherwise a
      // ClassCastException is thrown.
      return new WhereYouStandBinding((FennoRioLoadingView) rootView, button, binding_footer,
          indicator, description, photo, recyclerView, scrollView, subtitle,
          title, whereYouStandView);
    }
    // getResourceName resolves the id to its full resource name for the message. For example, if
    // only the custom view is absent, the message names the where_you_stand_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
