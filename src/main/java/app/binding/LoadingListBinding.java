/*
 * Binds a refreshable list screen whose root is a loading view and whose toolbar_3 include becomes
 * a StatusBarScreenBinding. Views under the root are checked by id through
 * ViewFinder.findChildViewById. The include's seven children are checked inside the include
 * itself, under a separate label and id variable. Every remaining root lookup and the return are
 * nested in the header block, so the binding exists only when all views at both levels are
 * present.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;
import app.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LoadingListBinding implements ViewBinding {
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final StatusBarScreenBinding header;

  /**
   * Same instance as the private root that getRoot returns.
   */
  @NonNull
  public final FennoRioLoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private LoadingListBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull StatusBarScreenBinding header, @NonNull FennoRioLoadingView loadingView,
      @NonNull TextView titleText, @NonNull View divider,
      @NonNull ShapeableImageView avatarImage, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.header = header;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up every required view under the root and throws if any is missing; the root itself must
   * be a FennoRioLoadingView or the cast throws.
   */
  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    // Holds the id of the root-level view being checked, which the final throw reads.
    int id;
    missingId: {
      id = R.id.toolbar_3;
      View header = ViewFinder.findChildViewById(id, rootView);
      if (header == null) {
        break missingId;
      }

      // The included header is bound in place; its missing views are reported against the header
      int headerId;
      missingHeaderId: {
        headerId = R.id.view_1926;
        ImageView headerIcon = (ImageView) ViewFinder.findChildViewById(headerId, header);
        if (headerIcon == null) {
          break missingHeaderId;
        }
        // The cast comes only after view_1926 is found; an include root of another type throws
        // ClassCastException.
        ConstraintLayout headerLayout = (ConstraintLayout) header;

        headerId = R.id.toolbar_image;
        ImageView headerImage = (ImageView) ViewFinder.findChildViewById(headerId, header);
        if (headerImage == null) {
          break missingHeaderId;
        }

        // Compared with the toolbar bound in DetailScreenBinding, this header also needs
        // header_label and image_view_2.
        headerId = R.id.header_label;
        TextView headerLabel = (TextView) ViewFinder.findChildViewById(headerId, header);
        if (headerLabel == null) {
          break missingHeaderId;
        }

        headerId = R.id.image_view_2;
        ShapeableImageView headerAvatar =
            (ShapeableImageView) ViewFinder.findChildViewById(headerId, header);
        if (headerAvatar == null) {
          break missingHeaderId;
        }

        headerId = R.id.toolbar_button;
        Button headerButton = (Button) ViewFinder.findChildViewById(headerId, header);
        if (headerButton == null) {
          break missingHeaderId;
        }

        headerId = R.id.caption_text;
        TextView headerSubtitle = (TextView) ViewFinder.findChildViewById(headerId, header);
        if (headerSubtitle == null) {
          break missingHeaderId;
        }

        headerId = R.id.footer_text;
        TextView headerTitle = (TextView) ViewFinder.findChildViewById(headerId, header);
        if (headerTitle == null) {
          break missingHeaderId;
        }
        // headerLayout fills two parameters, and the seven children follow in lookup order.
        StatusBarScreenBinding bindingheader = new StatusBarScreenBinding(headerLayout,
            headerIcon, headerLayout, headerImage, headerLabel, headerAvatar, headerButton,
            headerSubtitle, headerTitle);

        // Runs only after the whole header is bound, so a missing header child is reported before
        // a wrong root type.
        FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

        // Breaks from here target missingId and skip the header throw, so the error names a
        // root-level id through the root's resources; caption_text_2 fills titleText.
        id = R.id.caption_text_2;
        TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (titleText == null) {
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

        // slider_recycler_view fills recyclerView.
        id = R.id.slider_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout =
            (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
        if (refreshLayout == null) {
          break missingId;
        }

        id = R.id.status_bar_size_view;
        StatusBarSizeView statusBarSizeView =
            (StatusBarSizeView) ViewFinder.findChildViewById(id, rootView);
        if (statusBarSizeView == null) {
          break missingId;
        }

        // loadingView is passed both as the root and as the loadingView field.
        return new LoadingListBinding(loadingView, bindingheader, loadingView, titleText,
            divider, avatarImage, recyclerView, refreshLayout);
      }
      // Reached only from missingHeaderId; headerId names the child absent from the include,
      // resolved through the include's resources.
      String missingHeaderId = header.getResources().getResourceName(headerId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingHeaderId));
    }
    // Reached from any break missingId, including those inside the header block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
