/*
 * Holds the bottom navigation layout's root LinearLayout, its bottom bar and four FrameLayout tab
 * containers, all found once by bind and kept in final fields. A caller inflates the layout,
 * passes its root to bind, and then reads the views from the public fields. getRoot returns that
 * same root.
 */
package com.fennorio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of bottom_navigation_fragment: the four tab containers and the bottom bar. */
public final class BottomNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final FrameLayout oblaNorContainer;

  @NonNull
  public final FrameLayout takeActionContainer;

  @NonNull
  public final FrameLayout vellaTiaContainer;

  @NonNull
  public final FrameLayout communityContainer;

  private BottomNavigationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar, @NonNull FrameLayout oblaNorContainer,
      @NonNull FrameLayout takeActionContainer, @NonNull FrameLayout vellaTiaContainer,
      @NonNull FrameLayout communityContainer) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.oblaNorContainer = oblaNorContainer;
    this.takeActionContainer = takeActionContainer;
    this.vellaTiaContainer = vellaTiaContainer;
    this.communityContainer = communityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException. oblaNorContainer is
   * taken from my_impact_container and vellaTiaContainer from green_tips_container, so for those
   * two the field names and the layout ids differ.
   */
  @NonNull
  public static BottomNavigationFragmentBinding bind(@NonNull View rootView) {
    return new BottomNavigationFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.bottom_navigation_bar),
        rootView.findViewById(R.id.my_impact_container),
        rootView.findViewById(R.id.take_action_container),
        rootView.findViewById(R.id.green_tips_container),
        rootView.findViewById(R.id.community_container));
  }
}
