/*
 * Wraps the views of a card row layout so callers reach them through typed fields instead of
 * repeated lookups. bind checks five required child ids in a fixed order and builds a variant-1
 * binding rooted at a ConstraintLayout. It stops at the first missing id with a
 * NullPointerException naming it. The other constructors record other variants, and getRoot uses
 * the variant to return the root as a MaterialCardView for variant 0 and as a ConstraintLayout for
 * every other value.
 */
package app.binding.parts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import util.ViewFinder;

public final class CardRowBinding implements ViewBinding {
	// Identifies the layout this binding was created for; decides the type of the root.
	public final int variant;
	/**
	 * Typed as ViewGroup because the root is a MaterialCardView for variant 0 and a
	 * ConstraintLayout otherwise; the typed getters cast it back.
	 */
	private final ViewGroup rootLayout;

	public final View secondView;

	public final View firstView;

	public final TextView titleView;

	public final View barrierView;

	public final View footerView;

	/**
	 * Generic form: the caller supplies the variant, so it must match the root's real type or the
	 * cast in getRoot fails.
	 */
	public CardRowBinding(ViewGroup rootLayout, View firstView, View secondView, TextView titleView,
			TextView barrierView, View footerView, int variant) {
		this.variant = variant;
		this.rootLayout = rootLayout;
		this.firstView = firstView;
		this.secondView = secondView;
		this.titleView = titleView;
		this.barrierView = barrierView;
		this.footerView = footerView;
	}

	public static CardRowBinding bind(View view) {
		// Holds the id of the lookup in progress, so after a failed check it names exactly the
		// missing view; e.g. if second_view is found but icon_2 is not, the message carries
		// icon_2's resource name.
		int id;

		id = com.fennorio.R.id.second_view;
		ImageView secondView = (ImageView) ViewFinder.findViewById(id, view);

		if (secondView != null) {
			id = com.fennorio.R.id.icon_2;
			ImageView firstView = (ImageView) ViewFinder.findViewById(id, view);

			if (firstView != null) {
				id = com.fennorio.R.id.barrier_view;
				Barrier barrierView = (Barrier) ViewFinder.findViewById(id, view);

				if (barrierView != null) {
					id = com.fennorio.R.id.footer_view;
					View footerView = ViewFinder.findViewById(id, view);

					if (footerView != null) {
						id = com.fennorio.R.id.footer_text;
						TextView titleView = (TextView) ViewFinder.findViewById(id, view);

						if (titleView != null) {
							// The view passed in becomes the root and must be a ConstraintLayout;
							// the six-argument constructor fixes variant 1.
							return new CardRowBinding((ConstraintLayout) view, secondView, firstView, barrierView, footerView, titleView);
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Every branch performs the same cast, so this throws ClassCastException when the root is not
	 * a ConstraintLayout, as with a variant-0 card.
	 */
	public final ConstraintLayout getConstraintRoot() {
		switch (variant) {
		case 1: {
			return (ConstraintLayout) rootLayout;
		}
		case 2: {
			return (ConstraintLayout) rootLayout;
		}
		case 3: {
			return (ConstraintLayout) rootLayout;
		}
		case 4: {
			return (ConstraintLayout) rootLayout;
		}
		case 5: {
			return (ConstraintLayout) rootLayout;
		}
		default: {
			return (ConstraintLayout) rootLayout;
		}
		}
	}

	/**
	 * Casts without looking at the variant, so it only works when the root really is a
	 * MaterialCardView.
	 */
	public final MaterialCardView getCardRoot() {
		return (MaterialCardView) rootLayout;
	}

	@Override
	public final View getRoot() {
		switch (variant) {
		case 0: {
			return (MaterialCardView) rootLayout;
		}
		case 1: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 2: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 3: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 4: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 5: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		default: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		}
	}

	/**
	 * Used by bind; fixing variant 1 makes getRoot return the root as a ConstraintLayout.
	 */
	public CardRowBinding(ConstraintLayout rootLayout, ImageView secondView, ImageView firstView, Barrier barrierView,
			View footerView, TextView titleView) {
		this.variant = 1;
		this.rootLayout = rootLayout;
		this.secondView = secondView;
		this.firstView = firstView;
		this.barrierView = barrierView;
		this.footerView = footerView;
		this.titleView = titleView;
	}

	/**
	 * Variant 5: the LinearLayout, the Button and the text views go into the general View fields,
	 * so callers must cast them back.
	 */
	public CardRowBinding(ConstraintLayout rootLayout, TextView titleView, LinearLayout firstView, Button secondView,
			TextView barrierView, TextView footerView) {
		this.variant = 5;
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.firstView = firstView;
		this.secondView = secondView;
		this.barrierView = barrierView;
		this.footerView = footerView;
	}
}
