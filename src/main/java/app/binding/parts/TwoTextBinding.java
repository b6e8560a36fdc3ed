/*
 * Binds a ConstraintLayout layout with two required text views, caption_text and footer_text,
 * looked up in that order. bind produces variant 1 and throws a NullPointerException naming the
 * first missing id, while the public constructor also lets callers record variant 0. getRoot
 * returns the same root for every variant.
 */
package app.binding.parts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class TwoTextBinding implements ViewBinding {
	// Identifies the layout this binding was created for.
	public final int variant;
	private final ConstraintLayout rootLayout;

	public final TextView secondText;

	public final TextView firstText;

	public TwoTextBinding(ConstraintLayout rootLayout, TextView firstText, TextView secondText, int variant) {
		this.variant = variant;
		this.rootLayout = rootLayout;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	public static TwoTextBinding bind(View view) {
		// If caption_text is missing, id still holds caption_text, so the message names it rather
		// than footer_text.
		int id = com.fennorio.R.id.caption_text;
		TextView firstText = (TextView) ViewFinder.findViewById(id, view);

		if (firstText != null) {
			id = com.fennorio.R.id.footer_text;
			TextView secondText = (TextView) ViewFinder.findViewById(id, view);

			if (secondText != null) {
				// The view passed in becomes the root and must be a ConstraintLayout, or the cast
				// throws ClassCastException.
				return new TwoTextBinding((ConstraintLayout) view, firstText, secondText, 1);
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final ConstraintLayout getRootLayout() {
		switch (variant) {
		case 0: {
			return (ConstraintLayout) rootLayout;
		}
		case 1: {
			return (ConstraintLayout) rootLayout;
		}
		default: {
			return (ConstraintLayout) rootLayout;
		}
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
		case 0: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 1: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		default: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		}
	}
}
