/*
 * Looks up the child views of a card layout whose root is a ConstraintLayout, and fails fast when
 * any one of them is absent. The static bind checks fourteen child IDs in a fixed order. At the
 * first absent ID it throws a NullPointerException naming that ID's resource. Otherwise it passes
 * the root and six of the found views to the private constructor. Every field is final and set
 * only there, so an instance exists only when all fourteen views were found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupedCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout header;

  /**
   * Holds the ConstraintLayout found under ID container.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * Holds the TextView found under ID title.
   */
  public final TextView counter2;

  public final Group group;

  /**
   * Holds the TextView found under ID label.
   */
  public final TextView subtitle;

  /**
   * Holds the ConstraintLayout found under ID progress, not the view with ID counter.
   */
  public final ConstraintLayout counter;

  private GroupedCardBinding(ConstraintLayout rootView, ConstraintLayout header,
      ConstraintLayout constraintLayout, TextView counter2, Group group, TextView subtitle,
      ConstraintLayout counter) {
    this.rootView = rootView;
    this.header = header;
    this.constraintLayout = constraintLayout;
    this.counter2 = counter2;
    this.group = group;
    this.subtitle = subtitle;
    this.counter = counter;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, because the cast at the return throws ClassCastException
   * otherwise. That cast runs only after every lookup has succeeded.
   */
  public static GroupedCardBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    // Each break jumps past the return to the throw, with id still set to the ID that failed. For
    // example, if header is absent, id is R.id.header and the message names that resource.
    missingId: {
      id = R.id.arrow1;
      AppCompatImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      AppCompatImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView counter2 = ViewBindings.findChildViewById(rootView, id);
      if (counter2 == null) {
        break missingId;
      }

      id = R.id.counter;
      // Only the presence of this view is checked, and it is kept as a plain View, so a view of
      // any type satisfies it.
      View view_of_counter = ViewBindings.findChildViewById(rootView, id);
      if (view_of_counter == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.arrow3;
      AppCompatImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView_5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView_6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView_7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView_4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The three arrows, the counter view and textView_4 to textView_7 must exist, but they are
      // not kept in the binding.
      return new GroupedCardBinding((ConstraintLayout) rootView, header, container, counter2, group, subtitle, progress);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
