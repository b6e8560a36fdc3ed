/*
 * Binds a layout whose root is itself the loading view, and keeps that root along with a view
 * pager found inside it. bind casts the root, looks up the pager by id, and throws with the id's
 * resource name if the pager is missing.
 */
package app.binding.parts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import app.binding.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

public final class LoadingPagerBinding implements ViewBinding {
  @NonNull
  private final FennoRioLoadingView rootView;

  @NonNull
  public final FennoRioLoadingView loadingView;

  @NonNull
  public final ViewPager2 viewPager;

  private LoadingPagerBinding(@NonNull FennoRioLoadingView rootView,
      @NonNull FennoRioLoadingView loadingView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPagerBinding bind(@NonNull View rootView) {
    // The root doubles as loadingView, so rootView and loadingView refer to the same object. The
    // cast throws ClassCastException for any other root type.
    FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

    int id = com.fennorio.R.id.view_pager_2;
    // Only the pager needs a lookup, because the loading view is the root itself.
    ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(com.fennorio.R.id.view_pager_2, rootView);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LoadingPagerBinding((FennoRioLoadingView) rootView, loadingView, viewPager);
  }
}
