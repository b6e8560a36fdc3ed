/*
 * Binds a scrolling card screen whose root is a loading view, checking its children by id through
 * ViewFinder.findChildViewById. The shared id variable always holds the id being checked, so a
 * null breaks out of the labeled block and the throw names exactly that view. The header include
 * is wrapped with ImageTextBinding.bindSimple only after it is found. The root is passed twice, so
 * it serves as both the binding root and the loadingView field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.ImageTextBinding;
import app.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

public final class CardScrollBinding implements ViewBinding {
  /**
   * Same object as the public loadingView field.
   */
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final FennoRioLoadingButton primaryButton;

  @NonNull
  public final ImageTextBinding headerBinding;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FennoRioLoadingView loadingView;

  @NonNull
  public final FennoRioLoadingButton secondaryButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  private CardScrollBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull FennoRioLoadingButton primaryButton, @NonNull ImageTextBinding headerBinding,
      @NonNull ImageView badgeImage, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull FennoRioLoadingView loadingView,
      @NonNull FennoRioLoadingButton secondaryButton, @NonNull NestedScrollView scrollView,
      @NonNull ImageView thumbnailImage, @NonNull TextView bodyText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.headerBinding = headerBinding;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.thumbnailImage = thumbnailImage;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  /**
   * Returns the root, which is the instance also stored in loadingView.
   */
  @NonNull
  public FennoRioLoadingView getLoadingView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds the views in a fixed order and throws on the first missing one; the root must be a
   * FennoRioLoadingView.
   */
  @NonNull
  public static CardScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.outer_layout;
      LinearLayout outerLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      FennoRioLoadingButton primaryButton =
          (FennoRioLoadingButton) ViewFinder.findChildViewById(id, rootView);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.header_binding_2;
      View headerBinding = ViewFinder.findChildViewById(id, rootView);
      if (headerBinding == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so bindSimple never receives null from
      // this path.
      ImageTextBinding bindingheaderBinding = ImageTextBinding.bindSimple(headerBinding);

      id = R.id.icon_2;
      ImageView badgeImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = (CardView) ViewFinder.findChildViewById(id, rootView);
      if (imageCard == null) {
        break missingId;
      }

      // Casting here, between lookups, means a missing view checked earlier is reported before a
      // wrong root type would throw ClassCastException.
      FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

      id = R.id.secondary_button_2;
      FennoRioLoadingButton secondaryButton =
          (FennoRioLoadingButton) ViewFinder.findChildViewById(id, rootView);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.scroll_view_2;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Ids and field names differ here: caption_text fills bodyText, and footer_text, looked up
      // next, fills titleText.
      id = R.id.caption_text;
      TextView bodyText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      // loadingView is passed both as the root and as the loadingView field, so getRoot,
      // getLoadingView and loadingView all return one instance.
      return new CardScrollBinding(loadingView, primaryButton, bindingheaderBinding, badgeImage,
          contentLayout, iconImage, loadingView, secondaryButton, scrollView, thumbnailImage,
          bodyText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so a
    // failure on the primary button ends in id/primary_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception rather than a null field, since each field is set only after its
    // own check passes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
