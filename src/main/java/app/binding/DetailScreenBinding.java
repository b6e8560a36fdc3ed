/*
 * Binds a detail screen with a loading-view root, a toolbar include and a card include, checking
 * each required view by id and throwing on the first one missing. Three nested labeled blocks each
 * keep their own id variable. The outer block covers views under the root, one inner block covers
 * the toolbar's children searched inside the toolbar view, and the other covers the card's
 * children searched inside the card. The two includes become a ProgressCardBinding and a
 * MultiLayoutBinding built directly from their found children. The successful return sits in the
 * innermost block, so every lookup must pass before the binding exists.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.MultiLayoutBinding;
import app.binding.parts.ProgressCardBinding;
import app.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressCardBinding toolbarBinding;

  @NonNull
  public final FennoRioLoadingView loadingView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MultiLayoutBinding cardBinding;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  private DetailScreenBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressCardBinding toolbarBinding,
      @NonNull FennoRioLoadingView loadingView, @NonNull Group contentGroup,
      @NonNull TextView captionText, @NonNull View divider,
      @NonNull ShapeableImageView avatarImage, @NonNull NestedScrollView scrollView,
      @NonNull MultiLayoutBinding cardBinding, @NonNull RecyclerView primaryList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView secondaryList,
      @NonNull TextView footerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.loadingView = loadingView;
    this.contentGroup = contentGroup;
    this.captionText = captionText;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.scrollView = scrollView;
    this.cardBinding = cardBinding;
    this.primaryList = primaryList;
    this.refreshLayout = refreshLayout;
    this.secondaryList = secondaryList;
    this.footerText = footerText;
    this.titleText = titleText;
  }

  /**
   * Returns the root, which bind also stores as loadingView.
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

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_image_2;
      ShapeableImageView headerImage =
          (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_3;
      // The include's children are looked up inside this view rather than the root; this matters
      // because ids such as toolbar_button and footer_text are searched again inside the card.
      View toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Included layouts are bound in place; their missing views are reported against the include
      int toolbarId;
      missingToolbarId: {
        toolbarId = R.id.view_1926;
        ImageView toolbarIcon = (ImageView) ViewFinder.findChildViewById(toolbarId, toolbar);
        if (toolbarIcon == null) {
          break missingToolbarId;
        }
        // The cast comes only after the first child is found; a toolbar root of another type
        // throws ClassCastException, not the missing-view error.
        ConstraintLayout toolbarLayout = (ConstraintLayout) toolbar;

        toolbarId = R.id.toolbar_image;
        ImageView toolbarImage = (ImageView) ViewFinder.findChildViewById(toolbarId, toolbar);
        if (toolbarImage == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.toolbar_button;
        Button toolbarButton = (Button) ViewFinder.findChildViewById(toolbarId, toolbar);
        if (toolbarButton == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.caption_text;
        TextView toolbarSubtitle = (TextView) ViewFinder.findChildViewById(toolbarId, toolbar);
        if (toolbarSubtitle == null) {
          break missingToolbarId;
        }

        toolbarId = R.id.footer_text;
        TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(toolbarId, toolbar);
        if (toolbarTitle == null) {
          break missingToolbarId;
        }
        // The toolbar root fills two parameters, and the constant 4 is passed through unchanged.
        ProgressCardBinding bindingtoolbarBinding = new ProgressCardBinding(toolbarLayout,
            toolbarIcon, toolbarLayout, toolbarImage, toolbarButton, toolbarSubtitle,
            toolbarTitle, 4);

        // From here on, lookups still sit inside the toolbar block, but they break to missingId,
        // which jumps past the toolbar throw to the outer one so the error uses the root's id and
        // resources.
        FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

        id = R.id.content_group_2;
        Group contentGroup = (Group) ViewFinder.findChildViewById(id, rootView);
        if (contentGroup == null) {
          break missingId;
        }

        // caption_text_2 under the root fills captionText; the toolbar's own caption_text was
        // consumed above.
        id = R.id.caption_text_2;
        TextView captionText = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (captionText == null) {
          break missingId;
        }

        id = R.id.top_barrier;
        Barrier topBarrier = (Barrier) ViewFinder.findChildViewById(id, rootView);
        if (topBarrier == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewFinder.findChildViewById(id, rootView);
        if (divider == null) {
          break missingId;
        }

        id = R.id.avatar;
        ShapeableImageView avatarImage =
            (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
        if (avatarImage == null) {
          break missingId;
        }

        id = R.id.space_view;
        View spaceView = ViewFinder.findChildViewById(id, rootView);
        if (spaceView == null) {
          break missingId;
        }

        id = R.id.section_label;
        TextView sectionLabel = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (sectionLabel == null) {
          break missingId;
        }

        id = R.id.scroll_view_3;
        NestedScrollView scrollView =
            (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
        if (scrollView == null) {
          break missingId;
        }

        // The card include gets the same treatment as the toolbar: it is found under the root,
        // then its children are searched inside it.
        id = R.id.card;
        View card = ViewFinder.findChildViewById(id, rootView);
        if (card == null) {
          break missingId;
        }

        int cardId;
        missingCardId: {
          cardId = R.id.score;
          TextView cardText = (TextView) ViewFinder.findChildViewById(cardId, card);
          if (cardText == null) {
            break missingCardId;
          }

          cardId = R.id.icon_view;
          ImageView cardImage = (ImageView) ViewFinder.findChildViewById(cardId, card);
          if (cardImage == null) {
            break missingCardId;
          }

          // Searched inside card, so this resolves to the card's button, not the toolbar's button
          // with the same id.
          cardId = R.id.toolbar_button;
          Button cardButton = (Button) ViewFinder.findChildViewById(cardId, card);
          if (cardButton == null) {
            break missingCardId;
          }

          cardId = R.id.footer_text;
          TextView cardTitle = (TextView) ViewFinder.findChildViewById(cardId, card);
          if (cardTitle == null) {
            break missingCardId;
          }
          // card is cast to CardView only after all four of its children are found.
          MultiLayoutBinding bindingcardBinding =
              new MultiLayoutBinding((CardView) card, cardText, cardImage, cardButton, cardTitle);

          // The remaining root lookups sit inside the card block and break to missingId, skipping
          // both inner throws.
          id = R.id.primary_list;
          RecyclerView primaryList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
          if (primaryList == null) {
            break missingId;
          }

          id = R.id.refresh_layout;
          SwipeRefreshLayout refreshLayout =
              (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
          if (refreshLayout == null) {
            break missingId;
          }

          id = R.id.secondary_list;
          RecyclerView secondaryList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
          if (secondaryList == null) {
            break missingId;
          }

          // footer_text_2 fills footerText and title_text_4 fills titleText; the plain footer_text
          // ids above belong to the includes.
          id = R.id.footer_text_2;
          TextView footerText = (TextView) ViewFinder.findChildViewById(id, rootView);
          if (footerText == null) {
            break missingId;
          }

          id = R.id.title_text_4;
          TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
          if (titleText == null) {
            break missingId;
          }

          id = R.id.status_bar_size_view;
          StatusBarSizeView statusBarSizeView =
              (StatusBarSizeView) ViewFinder.findChildViewById(id, rootView);
          if (statusBarSizeView == null) {
            break missingId;
          }

          // loadingView fills both the root and the loadingView field, so getRoot, getLoadingView
          // and loadingView share one instance.
          return new DetailScreenBinding(loadingView, contentLayout, bindingtoolbarBinding,
              loadingView, contentGroup, captionText, divider, avatarImage, scrollView,
              bindingcardBinding, primaryList, refreshLayout, secondaryList, footerText,
              titleText);
        }
        // Reached only by breaking missingCardId, so cardId holds the card child that failed and
        // its name is resolved through the card's resources.
        String missingCardId = card.getResources().getResourceName(cardId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingCardId));
      }
      // Reached only from missingToolbarId; toolbarId names the toolbar child that was not found.
      String missingToolbarId = toolbar.getResources().getResourceName(toolbarId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
    }
    // Reached from any break missingId at any nesting depth; id holds the last id assigned before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
