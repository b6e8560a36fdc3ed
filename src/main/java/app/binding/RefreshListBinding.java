/*
 * bind requires three children under the root, in this order: the secondary_list_2 RecyclerView,
 * the refresh_layout SwipeRefreshLayout and the toolbar_2 view. It wraps toolbar_2 in a
 * StatusBarScreenBinding and hands the cast root, the two views and that binding to the private
 * constructor, which only stores them. The first null lookup makes bind throw a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import util.ViewFinder;

/**
 * Binds a list screen whose root is a FennoRioLoadingView. It holds the list, the refresh layout
 * and a nested binding.
 */
public final class RefreshListBinding implements ViewBinding {

    @NonNull
    private final FennoRioLoadingView rootView;

    /**
     * Built by StatusBarScreenBinding.bind from the toolbar_2 child.
     */
    @NonNull
    public final StatusBarScreenBinding emptyBinding;

    /**
     * Holds the secondary_list_2 child.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private RefreshListBinding(@NonNull FennoRioLoadingView rootView, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull StatusBarScreenBinding emptyBinding) {
        this.rootView = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.emptyBinding = emptyBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // id is assigned before each lookup, so the throw below names the one that returned null.
        missingId: {
            id = R.id.secondary_list_2;
            RecyclerView list = ViewFinder.findChildView(R.id.secondary_list_2, rootView);
            if (list == null) {
                break missingId;
            }

            // The root is cast only after secondary_list_2 is found, so a root of the wrong type
            // throws ClassCastException only if that list exists.
            FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewFinder.findChildView(R.id.refresh_layout, rootView);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_2;
            View emptyBinding = ViewFinder.findChildView(R.id.toolbar_2, rootView);
            if (emptyBinding == null) {
                break missingId;
            }
            // The constructor receives this nested binding rather than the raw toolbar_2 view.
            StatusBarScreenBinding emptyBindingBinding = StatusBarScreenBinding.bind(emptyBinding);

            return new RefreshListBinding(loadingView, list, refreshLayout, emptyBindingBinding);
        }
        // Reached only through break missingId.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
