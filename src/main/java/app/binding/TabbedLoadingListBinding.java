/*
 * Binds a tabbed list layout whose root is the custom loading view. The static bind looks up nine
 * child IDs in a fixed order and casts the root partway through. At the first absent ID it throws
 * a NullPointerException naming that ID. Otherwise it returns an instance that holds the root
 * twice, together with all nine found views. No included layout is bound here, so every view comes
 * straight from the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds a layout whose root is a FennoRioLoadingView; that root is exposed both through
 * getRootView and as loadingView.
 */
public final class TabbedLoadingListBinding implements ViewBinding {
  private final FennoRioLoadingView rootView;

  public final ImageView image;

  public final RecyclerView list;

  public final TextView title;

  /**
   * Holds the RecyclerView found under ID list_2.
   */
  public final RecyclerView secondList;

  public final FennoRioLoadingView loadingView;

  /**
   * Holds the TextView found under ID subtitle_2.
   */
  public final TextView subtitle;

  /**
   * Holds the NestedScrollView found under ID scrollView, a child view, not the root.
   */
  public final NestedScrollView scrollView;

  public final ImageView qr;

  /**
   * Holds the TabLayout found under ID tabs_2.
   */
  public final TabLayout tabLayout;

  /**
   * Holds the TextView found under ID textView_4.
   */
  public final TextView textView3;

  private TabbedLoadingListBinding(FennoRioLoadingView rootView, ImageView image, RecyclerView list,
      TextView title, RecyclerView secondList, FennoRioLoadingView loadingView, TextView subtitle,
      NestedScrollView scrollView, ImageView qr, TabLayout tabLayout, TextView textView3) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.title = title;
    this.secondList = secondList;
    this.loadingView = loadingView;
    this.subtitle = subtitle;
    this.scrollView = scrollView;
    this.qr = qr;
    this.tabLayout = tabLayout;
    this.textView3 = textView3;
  }

  public final FennoRioLoadingView getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be the loading view type. The cast comes after four lookups, so a missing image,
   * list, title or list_2 is reported before a wrong root type raises ClassCastException.
   */
  public static TabbedLoadingListBinding bind(View rootView) {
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

      id = R.id.list_2;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // This cast and the one in the return produce the same reference for rootView and
      // loadingView.
      FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

      id = R.id.subtitle_2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.tabs_2;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView_4;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Called only after all nine lookups have found a view.
      return new TabbedLoadingListBinding((FennoRioLoadingView) rootView, image, list, title, secondList, loadingView, subtitle, scrollView, qr, tabLayout, textView3);
    }
    // Reached only through a break. For example, if qr is absent, id is R.id.qr and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
