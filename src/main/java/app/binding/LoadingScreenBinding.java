/*
 * Binds an already inflated loading screen instead of inflating one. bind checks thirteen child
 * IDs in order under the given root. It keeps five child views plus a nested
 * StatusBarScreenBinding built from the toolbar_2 child, and casts the root itself to the loading
 * view type. The first missing ID breaks out of the labeled block and is named in a
 * NullPointerException. Within the class, bind is the only caller of the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;
import app.util.ViewLookup;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;

/**
 * Binding for a loading screen whose root is a FennoRioLoadingView; no getRootView() is offered,
 * only the View-typed getRoot().
 */
public final class LoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final StatusBarScreenBinding infoBinding;

  private LoadingScreenBinding(@NonNull FennoRioLoadingView rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView footerText, @NonNull Button retryButton,
      @NonNull LinearLayout buttonContainer, @NonNull StatusBarScreenBinding infoBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.footerText = footerText;
    this.retryButton = retryButton;
    this.buttonContainer = buttonContainer;
    this.infoBinding = infoBinding;
  }

  @NonNull
  public static LoadingScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so a break leaves id on the first absent child.
    // For example, if view_1898 is missing, only title_text_7 has been found, and the message
    // names view_1898.
    missingId: {
      id = R.id.title_text_7;
      TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_1898;
      if (ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_1926;
      if ((ImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.message_text_2;
      TextView messageText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Checks like this keep no reference and only require the child to exist; a child of another
      // type makes the cast throw ClassCastException.
      if ((ConstraintLayout) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.footer_text_4;
      TextView footerText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.view_2340;
      if ((TextView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      // The root is cast midway through the checks, so a root of another type throws
      // ClassCastException before cancel_button_2 and the later IDs are looked up.
      FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

      id = R.id.cancel_button_2;
      Button retryButton = (Button) ViewLookup.findChildViewById(id, rootView);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.view_2855;
      if ((TextView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      View infoBinding = ViewLookup.findChildViewById(id, rootView);
      if (infoBinding == null) {
        break missingId;
      }
      // The toolbar_2 child is wrapped by StatusBarScreenBinding.bind before the last two presence
      // checks run.
      StatusBarScreenBinding binding_infoBinding = StatusBarScreenBinding.bind(infoBinding);

      id = R.id.status_bar_size_view;
      if ((StatusBarSizeView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_3092;
      if ((ImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      return new LoadingScreenBinding(loadingView, titleText, messageText, footerText,
          retryButton, buttonContainer, binding_infoBinding);
    }
    // var infers String here; the resources turn the stored ID into its full resource name for the
    // message.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root with its stored loading view type widened to View.
    return rootView;
  }
}
