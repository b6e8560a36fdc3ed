package widget;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/** A widget holding a list of child widgets.
 *
 * Adding a ConstraintWidget as a child makes this its parent and
 * removes it from its previous parent.
 */
public class WidgetTree extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public WidgetTree() {
    }

    /**
     * Resolve children widgets
     */
    public void resolveTree() {
        // children is public and not final, so it can have been set to null.
        if (children == null)  {
            return;
        }

        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            // Only nested WidgetTree children are resolved, depth first.
            if (widget instanceof WidgetTree) {
                ((WidgetTree) widget).resolveTree();
            }
        }
    }

    /**
     * Add a child widget at the end of the children list
     */
    public final void addChild(ConstraintWidget widget) {
        // Appended before leaving the old parent. If that parent is this tree, remove drops the
        // earlier entry, so the widget ends up last. A parent that is not a WidgetTree throws
        // ClassCastException.
        children.add(widget);
        ConstraintWidget constraintWidget = widget.mParent;
        if (constraintWidget != null) {
            ((WidgetTree) constraintWidget).children.remove(widget);
            // Only widgets that had a parent are reset; for a WidgetTree this also clears its own
            // children.
            widget.reset();
        }
        widget.mParent = this;
    }

    @Override
    public void reset() {
        // The removed children keep their mParent.
        children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache system) {
        super.resetSolverVariables(system);
        // The size is read once, so children added during the loop are not visited.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(system);
        }
    }

    /**
     * The argument is not read; the base constructor gets zeros.
     */
    public WidgetTree(int ignored) {
        super(0, 0);
    }
}
