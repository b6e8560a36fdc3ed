/*
 * Holds a LinearLayout row with a title, a SwitchMaterial and a subtitle. The class has no bind
 * method, so callers construct it directly with the views and a variant. getRoot returns the
 * LinearLayout root whatever the variant, because both branches of each switch do the same thing.
 */
package app.binding.parts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements ViewBinding {
	// Identifies the layout this binding was created for.
	public final int variant;
	private final LinearLayout rootLayout;

	public final TextView titleView;

	public final SwitchMaterial switchView;

	public final TextView subtitleView;

	/**
	 * The views are stored as passed; no presence check happens here.
	 */
	public SwitchRowBinding(LinearLayout rootLayout, TextView titleView, SwitchMaterial switchView,
			TextView subtitleView, int variant) {
		this.variant = variant;
		this.rootLayout = rootLayout;
		this.titleView = titleView;
		this.switchView = switchView;
		this.subtitleView = subtitleView;
	}

	public final LinearLayout getRootLayout() {
		switch (variant) {
		case 0: {
			return (LinearLayout) rootLayout;
		}
		default: {
			return (LinearLayout) rootLayout;
		}
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
		case 0: {
			LinearLayout v = getRootLayout();

			return v;
		}
		default: {
			LinearLayout v = getRootLayout();

			return v;
		}
		}
	}
}
