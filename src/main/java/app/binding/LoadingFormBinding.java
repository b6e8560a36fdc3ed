/*
 * Binds a form whose root is the custom loading view. The root is cast once, then four child IDs
 * are looked up in order. Two included containers are wrapped through MultiLayoutBinding.bindCard
 * and StatusBarScreenBinding.bind. An absent direct child throws a NullPointerException naming its
 * ID. Exceptions from either nested bind propagate unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

import app.binding.parts.MultiLayoutBinding;
import app.binding.parts.StatusBarScreenBinding;

/**
 * Binds a form whose root is a FennoRioLoadingView, exposed as index as well as the root.
 */
public final class LoadingFormBinding implements ViewBinding {
  private final FennoRioLoadingView rootView;

  public final FennoRioLoadingView index;

  public final Button negativeButton;

  /**
   * Built by MultiLayoutBinding.bindCard on the view found under ID secondary_button.
   */
  public final MultiLayoutBinding secondaryButton;

  /**
   * Built by StatusBarScreenBinding.bind on the view found under ID button_panel.
   */
  public final StatusBarScreenBinding textView2;

  private LoadingFormBinding(FennoRioLoadingView rootView, FennoRioLoadingView index,
      Button negativeButton, MultiLayoutBinding secondaryButton, StatusBarScreenBinding textView2) {
    this.rootView = rootView;
    this.index = index;
    this.negativeButton = negativeButton;
    this.secondaryButton = secondaryButton;
    this.textView2 = textView2;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LoadingFormBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing view is reported.
      FennoRioLoadingView index = (FennoRioLoadingView) rootView;

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The views under secondary_1 and scroll_view are required only to exist and are not kept.
      id = R.id.secondary_1;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      View view_of_secondary_button = ViewBindings.findChildViewById(rootView, id);
      if (view_of_secondary_button == null) {
        break missingId;
      }
      // Any failure inside bindCard propagates from here, before button_panel is looked up.
      MultiLayoutBinding secondaryButton = MultiLayoutBinding.bindCard(view_of_secondary_button);

      id = R.id.button_panel;
      View view_of_textView_2 = ViewBindings.findChildViewById(rootView, id);
      if (view_of_textView_2 == null) {
        break missingId;
      }
      StatusBarScreenBinding textView2 = StatusBarScreenBinding.bind(view_of_textView_2);

      // The same cast root fills both the private root and the public index field.
      return new LoadingFormBinding(index, index, negativeButton, secondaryButton, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
