/*
 * bind checks the scale bar and the three markers one after another through nested ifs, and
 * returns the binding only when all four are found under the root, which must be a FrameLayout.
 * Each level sets id before its lookup. After any miss, id names the view that was not found, and
 * the shared throw below reports it.
 */
package app.binding.parts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.R;

import util.ViewFinder;

/**
 * Binding for the "where you stand" scale: the scale bar and the user, global-average and goal
 * markers placed along it.
 */
public final class WhereYouStandViewBinding implements ViewBinding {
	private final FrameLayout rootView;

	public final View scaleView;

	public final LinearLayout footprintIndicator;

	public final LinearLayout globalAverage;

	public final LinearLayout goalAverage;

	private WhereYouStandViewBinding(FrameLayout rootView, View scaleView, LinearLayout footprintIndicator,
			LinearLayout globalAverage, LinearLayout goalAverage) {
		this.rootView = rootView;
		this.scaleView = scaleView;
		this.footprintIndicator = footprintIndicator;
		this.globalAverage = globalAverage;
		this.goalAverage = goalAverage;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	public static WhereYouStandViewBinding bind(View view) {
		int id;

		id = R.id.scale_view;
		// The scale is kept as a plain View, so no cast can fail on it; the three markers are cast
		// to LinearLayout.
		View scaleView = ViewFinder.findViewById(id, view);

		if (scaleView != null) {
			id = R.id.footprint_indicator;
			LinearLayout footprintIndicator = (LinearLayout) ViewFinder.findViewById(id, view);

			if (footprintIndicator != null) {
				id = R.id.global_average;
				LinearLayout globalAverage = (LinearLayout) ViewFinder.findViewById(id, view);

				if (globalAverage != null) {
					id = R.id.goal_average;
					LinearLayout goalAverage = (LinearLayout) ViewFinder.findViewById(id, view);

					if (goalAverage != null) {
						// The root cast throws ClassCastException if the root is not a
						// FrameLayout.
						return new WhereYouStandViewBinding((FrameLayout) view, scaleView, footprintIndicator,
								globalAverage, goalAverage);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
