/*
 * Binds a pager-style screen whose root is a loading view, checking each required child by id in
 * one labeled block and throwing with the resource name of the first one missing. Two includes are
 * wrapped after their presence check: the content view through MultiLayoutBinding.bindCard and the
 * toolbar_2 header through StatusBarScreenBinding.bind. The root fills both the binding root and
 * the loadingView field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.MultiLayoutBinding;
import app.binding.parts.StatusBarScreenBinding;
import app.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.zhpan.indicator.IndicatorView;

public final class IndicatorPagerBinding implements ViewBinding {
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MultiLayoutBinding contentBinding;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Same instance as the private root that getRoot returns.
   */
  @NonNull
  public final FennoRioLoadingView loadingView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StatusBarScreenBinding headerBinding;

  private IndicatorPagerBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MultiLayoutBinding contentBinding,
      @NonNull Button actionButton, @NonNull TextView footerText,
      @NonNull IndicatorView indicatorView, @NonNull FennoRioLoadingView loadingView,
      @NonNull TextView subtitleText, @NonNull Button cancelButton, @NonNull Group footerGroup,
      @NonNull RecyclerView itemList, @NonNull Button secondaryButton,
      @NonNull Group contentGroup, @NonNull TextView titleText,
      @NonNull StatusBarScreenBinding headerBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentBinding = contentBinding;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.cancelButton = cancelButton;
    this.footerGroup = footerGroup;
    this.itemList = itemList;
    this.secondaryButton = secondaryButton;
    this.contentGroup = contentGroup;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPagerBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.container_layout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewFinder.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }
      // bindCard receives the include only after the null check above; any exception it raises
      // propagates out of bind.
      MultiLayoutBinding bindingcontent = MultiLayoutBinding.bindCard(content);

      // Several ids map to fields with other names: continue_button fills actionButton, view_pager
      // fills itemList and skip_button fills secondaryButton.
      id = R.id.continue_button;
      Button actionButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer_text_3;
      TextView footerText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.indicator_2;
      IndicatorView indicatorView = (IndicatorView) ViewFinder.findChildViewById(id, rootView);
      if (indicatorView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so missing views checked before it are reported first;
      // a root that is not a loading view then throws ClassCastException.
      FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cancel_button_2;
      Button cancelButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = (Group) ViewFinder.findChildViewById(id, rootView);
      if (footerGroup == null) {
        break missingId;
      }

      // The view_pager id is read as a RecyclerView; a view of another class there throws
      // ClassCastException.
      id = R.id.view_pager;
      RecyclerView itemList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button secondaryButton = (Button) ViewFinder.findChildViewById(id, rootView);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content_group_3;
      Group contentGroup = (Group) ViewFinder.findChildViewById(id, rootView);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.title_text_5;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      View header = ViewFinder.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }
      // LoadingListBinding builds its StatusBarScreenBinding from the children of toolbar_3, but
      // this header is handed whole to StatusBarScreenBinding.bind.
      StatusBarScreenBinding bindingheader = StatusBarScreenBinding.bind(header);

      // Arguments follow the private constructor's order; loadingView appears twice, once as the
      // root and once as the field.
      return new IndicatorPagerBinding(loadingView, contentLayout, bindingcontent, actionButton,
          footerText, indicatorView, loadingView, subtitleText, cancelButton, footerGroup,
          itemList, secondaryButton, contentGroup, titleText, bindingheader);
    }
    // getResourceName yields the package:type/entry form, so a failure here ends in something like
    // id/title_text_5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
