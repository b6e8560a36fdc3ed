/*
 * Popup menu listener that passes each clicked item to LanguageSelectorView's static handler,
 * together with the view it was built for.
 */
package com.fennorio.core_module.presentation.util.view;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class LanguageMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final LanguageSelectorView languageSelectorView;

    public LanguageMenuItemListener(LanguageSelectorView languageSelectorView) {
        this.languageSelectorView = languageSelectorView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        LanguageSelectorView.onItemSelected(this.languageSelectorView, menuItem);
        // Returning true marks every click as consumed.
        return true;
    }
}
