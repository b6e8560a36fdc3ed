/*
 * Binds a scrolling screen. It looks up seven child ids under a NestedScrollView root, builds
 * nested bindings for the header and footer as soon as each is found, and throws naming the first
 * missing id. The background, desc and photo views only need to exist and are not kept.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.binding.parts.ImageTextBinding;
import app.binding.parts.ShimmerCardBinding;

import viewutil.ViewFinder;

public final class NestedScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageTextBinding footer;

  @NonNull
  public final ShimmerCardBinding header;

  @NonNull
  public final TextView title;

  private NestedScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ShimmerCardBinding header, @NonNull Button button,
      @NonNull TextView title, @NonNull ImageTextBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.button = button;
    this.title = title;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw can name it after a break.
    int id;
    // A null lookup breaks to the throw below; the return inside is reached only when all seven
    // lookups succeed.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewFinder.findChildView(id, rootView);
      if (background == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewFinder.findChildView(id, rootView);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewFinder.findChildView(id, rootView);
      if (header == null) {
        break missingId;
      }
      // The header binding is made right after its view is found, before photo, button, headline
      // and footer are checked.
      ShimmerCardBinding binding_header = ShimmerCardBinding.bindAlt(header);

      id = R.id.photo;
      ShapeableImageView icon = ViewFinder.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewFinder.findChildView(id, rootView);
      if (button == null) {
        break missingId;
      }

      // The title field is filled from the view with id headline.
      id = R.id.headline;
      TextView title = ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewFinder.findChildView(id, rootView);
      if (footer == null) {
        break missingId;
      }
      // The footer's nested binding is built last, just before the root is cast.
      ImageTextBinding binding_footer = ImageTextBinding.bindWithStatusBar(footer);

      // The cast throws ClassCastException when the root is not a NestedScrollView.
      return new NestedScrollBinding((NestedScrollView) rootView, binding_header, button, title,
          binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
