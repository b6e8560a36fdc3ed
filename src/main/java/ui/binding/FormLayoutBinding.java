/*
 * Binds a form screen whose root is a custom loading view. It checks thirteen child ids in a fixed
 * order and throws on the first one that is missing. bind() stores each id before looking it up,
 * leaves the labeled block when a lookup returns null, and then turns that id into its resource
 * name for the exception message. Seven of the views it finds end up in fields; the rest only have
 * to exist. The root is stored twice, as rootView and as loadingView.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioInputField;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;

import viewutil.ViewFinder;

public final class FormLayoutBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FennoRioLoadingButton continueButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FennoRioInputField inputField;

  @NonNull
  public final MotionLayout layout;

  /**
   * Points to the same object as the root, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  public final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  private FormLayoutBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      FennoRioLoadingButton continueButton, @NonNull ImageView icon, @NonNull
      FennoRioInputField inputField, @NonNull ConstraintLayout constraintLayout, @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView, @NonNull
      MotionLayout layout, @NonNull NestedScrollView scrollView, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.icon = icon;
    this.inputField = inputField;
    this.constraintLayout = constraintLayout;
    this.loadingView = loadingView;
    this.layout = layout;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so the throw below can name the first view that is
    // missing.
    int id;
    // A null lookup breaks out to the throw. When every view is found, the return inside the block
    // exits first and the throw is never reached.
    missingId: {
      id = R.id.continueButton;
      FennoRioLoadingButton continueButton = ViewFinder.findChildView(id, rootView);
      if (continueButton == null) {
        break missingId;
      }

      // The icon field is filled from the view with id formIcon.
      id = R.id.formIcon;
      ImageView icon = ViewFinder.findChildView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      // iconAnim is checked only for presence and is not kept, yet removing it from the layout
      // still makes bind throw.
      id = R.id.iconAnim;
      ImageView iconAnim = ViewFinder.findChildView(id, rootView);
      if (iconAnim == null) {
        break missingId;
      }

      id = R.id.inputField;
      FennoRioInputField inputField = ViewFinder.findChildView(id, rootView);
      if (inputField == null) {
        break missingId;
      }

      // Stored in the constraintLayout field even though its id is constrainAccessories.
      id = R.id.constrainAccessories;
      ConstraintLayout constraintLayout = ViewFinder.findChildView(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      // closeRight, textInfo, authCloseMenuButton, menuMarkImage and statusBar are likewise
      // required here, though none of them is stored.
      id = R.id.closeRight;
      TextView closeRight = ViewFinder.findChildView(id, rootView);
      if (closeRight == null) {
        break missingId;
      }

      id = R.id.layout;
      MotionLayout layout = ViewFinder.findChildView(id, rootView);
      if (layout == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewFinder.findChildView(id, rootView);
      if (textInfo == null) {
        break missingId;
      }

      // The scrollView field is filled from the view with id formScrollView.
      id = R.id.formScrollView;
      NestedScrollView scrollView = ViewFinder.findChildView(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.authCloseMenuButton;
      TextView authCloseMenuButton = ViewFinder.findChildView(id, rootView);
      if (authCloseMenuButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewFinder.findChildView(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.menuMarkImage;
      ImageView menuMarkImage = ViewFinder.findChildView(id, rootView);
      if (menuMarkImage == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarSizeView statusBar = ViewFinder.findChildView(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // Both casts need the root to be the loading view type, otherwise ClassCastException is
      // thrown instead of the missing-view exception. The same cast value fills rootView and
      // loadingView.
      return new FormLayoutBinding((FennoRioLoadingView) rootView, continueButton, icon,
          inputField, constraintLayout, (FennoRioLoadingView) rootView, layout, scrollView,
          actionButton);
    }
    // Reached only through a break. For example, if statusBar is the only absent view, every
    // earlier lookup passes and id still holds the statusBar id when this line resolves it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
