/*
 * Binds the second tutorial page from one root: first the toolbar, then the content group, then
 * the next button. Each view is found by id with TutorialBindings.require, so one absent view
 * fails the whole bind. The content group reuses the first page's Footprint class, so this layout
 * must also contain a TextView with id tutorial_footprint_value.
 */
package com.fennorio.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.onboarding.R;

/** Binds the second tutorial page: toolbar, the footprint card with its text and the next button. */
public final class TutorialSecondPageFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TutorialToolbarBinding toolbar;

  @NonNull
  public final Content content;

  @NonNull
  public final Button nextButton;

  private TutorialSecondPageFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = TutorialToolbarBinding.bind(rootView);
    this.content = new Content(rootView);
    this.nextButton = TutorialBindings.require(rootView, R.id.tutorial_next_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSecondPageFragmentBinding bind(@NonNull View rootView) {
    return new TutorialSecondPageFragmentBinding(rootView);
  }

  /** The page's content: the footprint card and the text under it. */
  public static final class Content {
    @NonNull
    public final TutorialFirstPageFragmentBinding.Footprint card;

    @NonNull
    public final TextView secondaryText;

    Content(@NonNull View rootView) {
      // card is a Footprint, not a first-page Card: it holds only tertiaryView and has no
      // subtitle.
      this.card = new TutorialFirstPageFragmentBinding.Footprint(rootView);
      this.secondaryText = TutorialBindings.require(rootView, R.id.tutorial_secondary_text);
    }
  }
}
