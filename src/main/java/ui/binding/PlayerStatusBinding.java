/*
 * Binds a player screen with status texts under a custom loading-view root. It checks eight ids in
 * a fixed order and throws on the first one that is missing. Only four of the views it finds are
 * kept; the status icon, the two status texts and the status bar view just have to exist. The root
 * is kept only as rootView, with no separate loadingView field.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.exoplayer2.ui.PlayerView;

import viewutil.ViewFinder;

public final class PlayerStatusBinding implements ViewBinding {
  @NonNull
  private final com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView;

  @NonNull
  public final ConstraintLayout constrainAccessories;

  @NonNull
  public final Button playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Button stopButton;

  private PlayerStatusBinding(
      @NonNull
      com.fennorio.core_module.presentation.util.view.FennoRioLoadingView rootView, @NonNull
      Button playPauseButton, @NonNull ConstraintLayout constrainAccessories, @NonNull Button
      stopButton, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playPauseButton = playPauseButton;
    this.constrainAccessories = constrainAccessories;
    this.stopButton = stopButton;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerStatusBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the throw below names the one that failed.
    int id;
    // Any null result breaks here to the throw, and success returns from inside the block.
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

      // statusIcon, secondary, tertiary and statusBar are required, but each is dropped after its
      // check.
      id = R.id.statusIcon;
      ImageView statusIcon = ViewFinder.findChildView(id, rootView);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewFinder.findChildView(id, rootView);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.tertiary;
      TextView tertiary = ViewFinder.findChildView(id, rootView);
      if (tertiary == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarSizeView statusBar = ViewFinder.findChildView(id, rootView);
      if (statusBar == null) {
        break missingId;
      }

      // playerView is checked last, so a missing player view is reported only when all the other
      // views exist.
      id = R.id.playerView;
      PlayerView playerView = ViewFinder.findChildView(id, rootView);
      if (playerView == null) {
        break missingId;
      }

      // The cast needs the root to be a FennoRioLoadingView.
      return new PlayerStatusBinding((FennoRioLoadingView) rootView, playPauseButton,
          constrainAccessories, stopButton, playerView);
    }
    // Turns the id into its full resource name for the message, and is reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
