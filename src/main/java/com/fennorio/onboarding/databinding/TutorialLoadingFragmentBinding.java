/*
 * Binds the tutorial loading page: the constructor finds the toolbar, the goal-ring group, the
 * explanation, the icon and the button under the root, in that order. Every lookup goes through
 * TutorialBindings.require, so an absent id throws NullPointerException with the resource name and
 * bind returns nothing. FootprintContainer and GoalProgress are plain holders whose views are all
 * found under the same root. The grouping exists only in the field structure, not in how views are
 * looked up.
 */
package com.fennorio.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioCircularOverflowProgressBar;
import com.fennorio.onboarding.R;

/** Binds the tutorial loading page: toolbar, the goal ring with its label, explanation, icon and button. */
public final class TutorialLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TutorialToolbarBinding toolbar;

  @NonNull
  public final FootprintContainer footprintContainer;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button button;

  private TutorialLoadingFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = TutorialToolbarBinding.bind(rootView);
    this.footprintContainer = new FootprintContainer(rootView);
    this.explanation = TutorialBindings.require(rootView, R.id.tutorial_explanation);
    this.icon = TutorialBindings.require(rootView, R.id.tutorial_icon);
    // R.id.button is also the first page's button id, so both layouts must define it.
    this.button = TutorialBindings.require(rootView, R.id.button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialLoadingFragmentBinding bind(@NonNull View rootView) {
    return new TutorialLoadingFragmentBinding(rootView);
  }

  /** The goal ring and the label over it. */
  public static final class FootprintContainer {
    @NonNull
    public final GoalProgress goalProgress;

    @NonNull
    public final TextView label;

    FootprintContainer(@NonNull View rootView) {
      this.goalProgress = new GoalProgress(rootView);
      this.label = TutorialBindings.require(rootView, R.id.tutorial_goal_label);
    }
  }

  /** The goal ring, its tree and its value over the goal. */
  public static final class GoalProgress {
    @NonNull
    public final View treeContainer;

    @NonNull
    public final FennoRioCircularOverflowProgressBar circularProgressBar;

    @NonNull
    public final TextView maxProgressText;

    @NonNull
    public final TextView progressText;

    /**
     * All four goal views must exist under these ids. The goal ring must be a
     * FennoRioCircularOverflowProgressBar, or the assignment throws ClassCastException, because
     * require infers T from this field's type.
     */
    GoalProgress(@NonNull View rootView) {
      this.treeContainer = TutorialBindings.require(rootView, R.id.tutorial_tree_container);
      this.circularProgressBar = TutorialBindings.require(rootView, R.id.tutorial_goal_ring);
      this.maxProgressText = TutorialBindings.require(rootView, R.id.tutorial_goal_max);
      this.progressText = TutorialBindings.require(rootView, R.id.tutorial_goal_value);
    }
  }
}
