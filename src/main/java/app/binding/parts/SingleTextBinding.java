/*
 * Binds a ConstraintLayout layout holding one required text view, text_view_5. Because the
 * constructor is private, bind is the only way to build the binding, and it throws a
 * NullPointerException naming that id when the view is absent.
 */
package app.binding.parts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class SingleTextBinding implements ViewBinding {
	private final ConstraintLayout rootLayout;

	public final TextView titleView;

	private SingleTextBinding(ConstraintLayout rootLayout, TextView titleView) {
		this.rootLayout = rootLayout;
		this.titleView = titleView;
	}

	public static SingleTextBinding bind(View view) {
		TextView textView = (TextView) ViewFinder.findViewById(com.fennorio.R.id.text_view_5, view);

		if (textView == null) {
			String resourceName = view.getResources().getResourceName(com.fennorio.R.id.text_view_5);

			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		// The view passed in becomes the root and must be a ConstraintLayout.
		return new SingleTextBinding((ConstraintLayout) view, textView);
	}

	public final ConstraintLayout getRootLayout() {
		return this.rootLayout;
	}

	@Override
	public final View getRoot() {
		return this.rootLayout;
	}
}
