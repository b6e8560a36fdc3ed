/*
 * Binds the toolbar shared by the tutorial pages by finding the title and icon ids under a page
 * root. bind is package-private, and each page binding calls it first in its constructor.
 */
package com.fennorio.onboarding.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennorio.onboarding.R;

/**
 * The tutorial pages' toolbar: a title and one icon, which the pages call back, navIcon or
 * navigationIcon.
 */
public final class TutorialToolbarBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final ImageView navigationIcon;

  /**
   * back, navIcon and navigationIcon all hold the same ImageView, so a listener set through any
   * one name is the listener for all three.
   */
  private TutorialToolbarBinding(@NonNull TextView title, @NonNull ImageView icon) {
    this.title = title;
    this.back = icon;
    this.navIcon = icon;
    this.navigationIcon = icon;
  }

  @NonNull
  static TutorialToolbarBinding bind(@NonNull View rootView) {
    return new TutorialToolbarBinding(
        TutorialBindings.require(rootView, R.id.tutorial_toolbar_title),
        TutorialBindings.require(rootView, R.id.tutorial_toolbar_icon));
  }
}
