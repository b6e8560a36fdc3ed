/*
 * Inflates the dialog_info layout on its own, with no parent, and wraps its two text views.
 * inflate checks that four ids are present, keeps only caption_text and footer_text, and builds a
 * variant-0 binding whose ConstraintLayout root getRoot returns.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class InflatedTwoTextBinding implements ViewBinding {
	// Identifies the layout this binding was created for.
	public final int variant;
	private final ConstraintLayout rootLayout;

	public final TextView secondText;

	public final TextView firstText;

	public InflatedTwoTextBinding(ConstraintLayout rootLayout, TextView firstText, TextView secondText, int variant) {
		this.variant = variant;
		this.rootLayout = rootLayout;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	public static InflatedTwoTextBinding inflate(LayoutInflater layoutInflater) {
		int id;

		// A null parent with attach set to false makes the returned view the layout's own root,
		// which is cast to ConstraintLayout below.
		View view = layoutInflater.inflate(com.fennorio.R.layout.dialog_info, null, false);
		id = com.fennorio.R.id.constraint_layout;
		// constraint_layout and view1 must exist but are not stored; if either is absent, inflate
		// still throws.
		ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findViewById(id, view);

		if (constraintLayout != null) {
			id = com.fennorio.R.id.view1;
			View view1 = ViewFinder.findViewById(id, view);

			if (view1 != null) {
				id = com.fennorio.R.id.caption_text;
				TextView firstText = (TextView) ViewFinder.findViewById(id, view);

				if (firstText != null) {
					id = com.fennorio.R.id.footer_text;
					TextView secondText = (TextView) ViewFinder.findViewById(id, view);

					if (secondText != null) {
						return new InflatedTwoTextBinding((ConstraintLayout) view, firstText, secondText, 0);
					}
				}
			}
		}
		// id still holds the first lookup that failed; e.g. a missing view1 means view1's name is
		// reported even though caption_text was never checked.
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final ConstraintLayout getRootLayout() {
		switch (variant) {
		case 0: {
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
		default: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		}
	}
}
