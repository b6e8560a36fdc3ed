/*
 * Binds an already inflated screen. bind walks twenty-one top-level child IDs under the root in a
 * fixed order, wraps six of them in nested bindings, and passes the results with the root to the
 * private constructor. Two nested bindings, the settings row and the detail block, are built
 * inline with their own labeled blocks. A child missing inside them is reported by its own ID
 * through a separate throw, while a missing top-level child reaches the final throw. The root,
 * cast to the loading view type, is stored both as rootView and as overlayView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;
import app.binding.parts.SwitchRowBinding;
import app.binding.parts.TwoTextBinding;
import app.util.ViewLookup;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for a screen whose root is a FennoRioLoadingView; every field is resolved once in bind()
 * and never reassigned.
 */
public final class MainScreenBinding implements ViewBinding {
  /**
   * Refers to the same object as overlayView, because bind passes the cast root for both
   * parameters.
   */
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView gridList;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FennoRioLoadingView overlayView;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ItemRowBinding searchBinding;

  @NonNull
  public final ItemRowBinding headerBinding;

  @NonNull
  public final SwitchRowBinding settingsBinding;

  @NonNull
  public final ItemSlotBinding toolbarBinding;

  @NonNull
  public final StatusBarScreenBinding detailBinding;

  @NonNull
  public final TwoTextBinding footerBinding;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private MainScreenBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList,
      @NonNull ItemSlotBinding toolbarBinding, @NonNull SwitchRowBinding settingsBinding,
      @NonNull ItemRowBinding headerBinding, @NonNull FennoRioLoadingView overlayView,
      @NonNull RecyclerView gridList, @NonNull TextView footerText, @NonNull View dividerView,
      @NonNull ShapeableImageView avatarView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView scrollContainer, @NonNull RecyclerView featureList,
      @NonNull ItemRowBinding searchBinding, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull View bottomDivider, @NonNull StatusBarScreenBinding detailBinding,
      @NonNull TwoTextBinding footerBinding) {
    this.rootView = rootView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.toolbarBinding = toolbarBinding;
    this.settingsBinding = settingsBinding;
    this.headerBinding = headerBinding;
    this.overlayView = overlayView;
    this.gridList = gridList;
    this.footerText = footerText;
    this.dividerView = dividerView;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.scrollContainer = scrollContainer;
    this.featureList = featureList;
    this.searchBinding = searchBinding;
    this.refreshLayout = refreshLayout;
    this.bottomDivider = bottomDivider;
    this.detailBinding = detailBinding;
    this.footerBinding = footerBinding;
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each top-level lookup, so a break leaves it on the first absent child. For
    // example, if grid_list is missing, the toolbar, settings and header bindings have already
    // been built, and the exception names grid_list.
    missingId: {
      id = R.id.header_image_2;
      // Presence-only check; a child with this ID of another type makes the cast throw
      // ClassCastException instead of the missing-view error.
      if ((ShapeableImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.primary_list_2;
      RecyclerView primaryList = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondary_list_2;
      RecyclerView secondaryList = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.second_item;
      View toolbarBinding = ViewLookup.findChildViewById(id, rootView);
      if (toolbarBinding == null) {
        break missingId;
      }
      // ItemSlotBinding.bind wraps the second_item child as soon as it is found, before any later
      // ID is checked.
      ItemSlotBinding binding_toolbarBinding = ItemSlotBinding.bind(toolbarBinding);

      id = R.id.settings_binding;
      View settingsBinding = ViewLookup.findChildViewById(id, rootView);
      if (settingsBinding == null) {
        break missingId;
      }
      // Children of the settings row are looked up inside it and reported against it.
      SwitchRowBinding binding_settingsBinding;
      // The inner labeled blocks mirror the outer pattern. settingsId tracks the current inner ID,
      // a null result breaks to the inner throw, and success assigns the binding and breaks out of
      // settingsRow so that throw is skipped. Java's definite-assignment rules accept later use of
      // binding_settingsBinding because that break is the only normal exit from settingsRow.
      settingsRow: {
        int settingsId;
        missingSettingsId: {
          settingsId = R.id.settings_title;
          TextView settingsTitle =
              (TextView) ViewLookup.findChildViewById(settingsId, settingsBinding);
          if (settingsTitle == null) {
            break missingSettingsId;
          }

          settingsId = R.id.settings_switch;
          SwitchMaterial settingsSwitch =
              (SwitchMaterial) ViewLookup.findChildViewById(settingsId, settingsBinding);
          if (settingsSwitch == null) {
            break missingSettingsId;
          }

          settingsId = R.id.settings_subtitle;
          TextView settingsSubtitle =
              (TextView) ViewLookup.findChildViewById(settingsId, settingsBinding);
          if (settingsSubtitle == null) {
            break missingSettingsId;
          }

          // The cast requires the settings row's root to be a LinearLayout. Its three children go
          // in title, switch, subtitle order, followed by the constant 1 as SwitchRowBinding's
          // last argument.
          binding_settingsBinding = new SwitchRowBinding((LinearLayout) settingsBinding,
              settingsTitle, settingsSwitch, settingsSubtitle, 1);
          break settingsRow;
        }
        // A missing inner child throws here directly, not through missingId; the outer id still
        // holds R.id.settings_binding and plays no part in this message.
        String missingSettingsName = settingsBinding.getResources().getResourceName(settingsId);
        throw new NullPointerException(
            "Missing required view with ID: ".concat(missingSettingsName));
      }

      id = R.id.header_binding_3;
      View headerBinding = ViewLookup.findChildViewById(id, rootView);
      if (headerBinding == null) {
        break missingId;
      }
      // ItemRowBinding.bind is also used for search_binding below, so both rows are built the same
      // way from their own subtrees.
      ItemRowBinding binding_headerBinding = ItemRowBinding.bind(headerBinding);

      // The root is cast here, midway through the lookups, so a root of another type throws
      // ClassCastException before grid_list is checked.
      FennoRioLoadingView overlayView = (FennoRioLoadingView) rootView;

      id = R.id.grid_list;
      RecyclerView gridList = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (gridList == null) {
        break missingId;
      }

      id = R.id.caption_text_2;
      TextView footerText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewLookup.findChildViewById(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatarView =
          (ShapeableImageView) ViewLookup.findChildViewById(id, rootView);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.title_text_8;
      TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.section_label;
      TextView subtitleText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewLookup.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_3;
      NestedScrollView scrollContainer =
          (NestedScrollView) ViewLookup.findChildViewById(id, rootView);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.search_binding;
      View searchBinding = ViewLookup.findChildViewById(id, rootView);
      if (searchBinding == null) {
        break missingId;
      }
      ItemRowBinding binding_searchBinding = ItemRowBinding.bind(searchBinding);

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout =
          (SwipeRefreshLayout) ViewLookup.findChildViewById(id, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      // status_bar_size_view only has to exist; no field keeps it.
      id = R.id.status_bar_size_view;
      if ((StatusBarSizeView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewLookup.findChildViewById(id, rootView);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.detail_binding;
      View detailBinding = ViewLookup.findChildViewById(id, rootView);
      if (detailBinding == null) {
        break missingId;
      }
      // Children of the detail block are looked up inside it and reported against it.
      StatusBarScreenBinding binding_detailBinding;
      // Same inline pattern as the settings row: detailId tracks the inner ID, and success breaks
      // out of detailScreen past the inner throw. All eight children must be present under
      // detailBinding.
      detailScreen: {
        int detailId;
        missingDetailId: {
          detailId = R.id.view_2158;
          View detailLeadingView = ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailLeadingView == null) {
            break missingDetailId;
          }

          detailId = R.id.view_2411;
          View detailCenterView = ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailCenterView == null) {
            break missingDetailId;
          }

          detailId = R.id.detail_trailing_view;
          View detailTrailingView = ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailTrailingView == null) {
            break missingDetailId;
          }

          detailId = R.id.view_2625;
          TextView detailTitle = (TextView) ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailTitle == null) {
            break missingDetailId;
          }

          detailId = R.id.skip_button;
          TextView detailSubtitle =
              (TextView) ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailSubtitle == null) {
            break missingDetailId;
          }

          detailId = R.id.detail_image;
          ShapeableImageView detailImage =
              (ShapeableImageView) ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailImage == null) {
            break missingDetailId;
          }

          detailId = R.id.caption_text;
          TextView detailValue = (TextView) ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailValue == null) {
            break missingDetailId;
          }

          detailId = R.id.footer_text;
          TextView detailCaption =
              (TextView) ViewLookup.findChildViewById(detailId, detailBinding);
          if (detailCaption == null) {
            break missingDetailId;
          }

          // The cast requires the detail block's root to be a ConstraintLayout. Its eight children
          // are passed to StatusBarScreenBinding's constructor in the same order they were looked
          // up.
          binding_detailBinding = new StatusBarScreenBinding((ConstraintLayout) detailBinding,
              detailLeadingView, detailCenterView, detailTrailingView, detailTitle,
              detailSubtitle, detailImage, detailValue, detailCaption);
          break detailScreen;
        }
        // The name comes from detailBinding's resources; as with the settings row, this throw
        // bypasses the outer missingId path.
        String missingDetailName = detailBinding.getResources().getResourceName(detailId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingDetailName));
      }

      id = R.id.header_2;
      View footerBinding = ViewLookup.findChildViewById(id, rootView);
      if (footerBinding == null) {
        break missingId;
      }
      // header_2 is the last lookup, so when TwoTextBinding.bind runs every earlier check has
      // already passed; the result is held as footerBinding.
      TwoTextBinding binding_footerBinding = TwoTextBinding.bind(footerBinding);

      // The same cast root is passed as both the first and the seventh argument, so rootView and
      // overlayView refer to one object. The other arguments follow the constructor's parameter
      // order, not the lookup order.
      return new MainScreenBinding(overlayView, primaryList, secondaryList,
          binding_toolbarBinding, binding_settingsBinding, binding_headerBinding, overlayView,
          gridList, footerText, dividerView, avatarView, titleText, subtitleText,
          contentLayout, scrollContainer, featureList, binding_searchBinding, refreshLayout,
          bottomDivider, binding_detailBinding, binding_footerBinding);
    }
    // Reached only through a break from a top-level lookup; getResourceName yields the full name
    // of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final FennoRioLoadingView getRootView() {
    // Returns the root with its specific loading view type, while getRoot returns the same object
    // as a View for the ViewBinding interface.
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
