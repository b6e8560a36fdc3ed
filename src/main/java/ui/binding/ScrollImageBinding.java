/*
 * Binds a scrolling screen with a header card, an image, a button and a footer under a
 * NestedScrollView root. It throws with the resource name of the first of its six ids that is
 * missing. The header and footer views are wrapped in nested bindings right after each one is
 * found, and the photo view only has to exist and is not kept.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.binding.parts.ImageTextBinding;
import app.binding.parts.ShimmerCardBinding;

import viewutil.ViewFinder;

public final class ScrollImageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ShimmerCardBinding cardHeader;

  @NonNull
  public final ImageTextBinding footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ScrollImageBinding(@NonNull NestedScrollView rootView, @NonNull TextView title,
      @NonNull ShimmerCardBinding cardHeader, @NonNull ImageView image, @NonNull Button button,
      @NonNull ImageTextBinding footer) {
    this.rootView = rootView;
    this.button = button;
    this.cardHeader = cardHeader;
    this.image = image;
    this.title = title;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollImageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, which the throw uses after a break.
    int id;
    missingId: {
      // The title field is filled from the view with id desc.
      id = R.id.desc;
      TextView title = ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewFinder.findChildView(id, rootView);
      if (header == null) {
        break missingId;
      }
      // Built before photo, image, button and footer are checked, so this call runs even if one of
      // those is later found missing.
      ShimmerCardBinding binding_header = ShimmerCardBinding.bindAlt(header);

      id = R.id.photo;
      ShapeableImageView checkBg = ViewFinder.findChildView(id, rootView);
      if (checkBg == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewFinder.findChildView(id, rootView);
      if (image == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findChildView(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewFinder.findChildView(id, rootView);
      if (footer == null) {
        break missingId;
      }
      ImageTextBinding binding_footer = ImageTextBinding.bindWithStatusBar(footer);

      // The cast fails with ClassCastException unless the root is a NestedScrollView. The
      // arguments follow the constructor's order: title, header, image, button, footer.
      return new ScrollImageBinding((NestedScrollView) rootView, title, binding_header, image,
          button, binding_footer);
    }
    // Only reached through a break, since a full pass returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
