/*
 * Binds the first tutorial page by looking up each view by id under one root, in this order:
 * toolbar, title, card, button. If any id is absent, TutorialBindings.require throws and no
 * binding is returned. Card and Footprint only group fields: they search the whole root rather
 * than a card view, so their ids must be unique in the layout.
 */
package com.fennorio.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.onboarding.R;

/** Binds the first tutorial page: toolbar, title, the footprint card and the next button. */
public final class TutorialFirstPageFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TutorialToolbarBinding toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Card card;

  @NonNull
  public final Button button;

  private TutorialFirstPageFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = TutorialToolbarBinding.bind(rootView);
    this.title = TutorialBindings.require(rootView, R.id.tutorial_title);
    this.card = new Card(rootView);
    this.button = TutorialBindings.require(rootView, R.id.button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFirstPageFragmentBinding bind(@NonNull View rootView) {
    return new TutorialFirstPageFragmentBinding(rootView);
  }

  /** The footprint card: the footprint value and a subtitle under it. */
  public static final class Card {
    @NonNull
    public final Footprint footprint;

    @NonNull
    public final TextView subtitle;

    Card(@NonNull View rootView) {
      this.footprint = new Footprint(rootView);
      this.subtitle = TutorialBindings.require(rootView, R.id.tutorial_subtitle);
    }
  }

  /** The footprint value. */
  public static final class Footprint {
    @NonNull
    public final TextView tertiaryView;

    /**
     * This constructor is package-private, so only bindings in this package create a Footprint;
     * the second page's binding builds one for its card.
     */
    Footprint(@NonNull View rootView) {
      this.tertiaryView = TutorialBindings.require(rootView, R.id.tutorial_footprint_value);
    }
  }
}
