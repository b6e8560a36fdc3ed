/*
 * Binds a media screen that holds a player view, a ViewPager2 and a page indicator under a custom
 * loading-view root. bind() checks six ids in a fixed order, keeps every view it finds, and throws
 * with the resource name of the first one that is missing. The root is stored twice, as rootView
 * and as loadingView, so both fields refer to the same object.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zhpan.indicator.IndicatorView;

import viewutil.ViewFinder;

public final class PlayerPagerBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final ConstraintLayout constrainAccessories;

  @NonNull
  public final IndicatorView indicator;

  /**
   * The same object as the root view, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Button stopButton;

  private PlayerPagerBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      Button playPauseButton, @NonNull ConstraintLayout constrainAccessories, @NonNull Button
      stopButton, @NonNull IndicatorView indicator, @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView loadingView, @NonNull
      PlayerView playerView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.playPauseButton = playPauseButton;
    this.constrainAccessories = constrainAccessories;
    this.stopButton = stopButton;
    this.indicator = indicator;
    this.loadingView = loadingView;
    this.playerView = playerView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPagerBinding bind(@NonNull View rootView) {
    // Set before each lookup. If that lookup returns null, this is the id the exception names.
    int id;
    // Breaking out skips the return and falls into the throw, so a full pass never reaches it.
    missingId: {
      id = R.id.playPauseButton;
      Button playPauseButton = ViewFinder.findChildView(id, rootView);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.constrainAccessories;
      ConstraintLayout constrainAccessories = ViewFinder.findChildView(id, rootView);
      if (constrainAccessories == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewFinder.findChildView(id, rootView);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewFinder.findChildView(id, rootView);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewFinder.findChildView(id, rootView);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewFinder.findChildView(id, rootView);
      if (pager == null) {
        break missingId;
      }

      // Both casts need the root to be the loading view type; otherwise ClassCastException is
      // thrown, not the missing-view exception.
      return new PlayerPagerBinding((FennoRioLoadingView) rootView, playPauseButton,
          constrainAccessories, stopButton, indicator, (FennoRioLoadingView) rootView, playerView,
          pager);
    }
    // For example, if the pager is absent but all the other views exist, id still holds the pager
    // id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
