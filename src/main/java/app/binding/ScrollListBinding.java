/*
 * Binds a scrolling layout whose root is a NestedScrollView. The static bind checks nine child IDs
 * in order and throws a NullPointerException naming the first one that is absent. Otherwise it
 * builds an instance holding the root twice, as rootView and as scrollView, together with seven of
 * the found views. The container under organization_container and the view under textView_2 are
 * required, but they are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollListBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final ImageView image;

  public final RecyclerView list;

  public final TextView title;

  public final ImageView icon;

  public final TextView subtitle;

  /**
   * Holds the same object as rootView, because both come from casting the root passed to bind.
   */
  public final NestedScrollView scrollView;

  /**
   * Holds the TextView found under ID textView_3; textView4 holds the one under textView_4.
   */
  public final TextView textView3;

  public final TextView textView4;

  private ScrollListBinding(NestedScrollView rootView, ImageView image, RecyclerView list,
      TextView title, ImageView icon, TextView subtitle, NestedScrollView scrollView,
      TextView textView3, TextView textView4) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.scrollView = scrollView;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public final NestedScrollView getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a NestedScrollView. The cast midway throws ClassCastException otherwise, and
   * it runs only after the first six lookups have passed.
   */
  public static ScrollListBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Assigning the result to a CardView variable means a view of another type under this ID
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.organization_container;
      CardView view_of_organization_container = ViewBindings.findChildViewById(rootView, id);
      if (view_of_organization_container == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A failed cast here throws ClassCastException, which is not caught by the missing-view
      // handling.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Only the presence of this view is checked, and as a plain View any view type is accepted.
      id = R.id.textView_2;
      View view_of_textView_2 = ViewBindings.findChildViewById(rootView, id);
      if (view_of_textView_2 == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView_4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is cast a second time, so the stored root and scrollView refer to one object.
      return new ScrollListBinding((NestedScrollView) rootView, image, list, title, icon, subtitle,
          scrollView, textView3, textView4);
    }
    // Reached only through a break, with id holding the first absent ID. For example, if icon is
    // absent, the message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
