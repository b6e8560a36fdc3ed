/*
 * Feeds a set of constraint widgets into a grouping pass and, when copied, rebuilds that set from
 * the copy map so it points at the copied widgets.
 */
package widget;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A widget that keeps references to other widgets in a growable array. */
public class WidgetArrayGroup extends ConstraintWidget implements WidgetContainer {

    /**
     * Only slots below count hold current widgets; later slots are null or stale.
     */
    public int count = 0;
    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    /**
     * Adds every held widget to the given group, then collects the dependents of each
     * held widget for the given orientation.
     */
    public final void resolveChildren(int orientation, WidgetGroup pass, ArrayList list) {
        // All widgets join the group before the first dependent search starts.
        for (int i = 0; i < count; i++) {
            pass.add(widgets[i]);
        }

        for (int i = 0; i < count; i++) {
            Grouping.findDependents(widgets[i], orientation, list, pass);
        }
    }

    @Override
    public final void removeAllWidgets() {
        count = 0;
        Arrays.fill(widgets, null);
    }

    @Override
    public final void add(ConstraintWidget widget) {
        // Null is skipped, so copy drops any widget absent from the map.
        if (widget == this || widget == null) {
            return;
        }

        // Capacity doubles when full: the fifth add grows 4 slots to 8.
        if (count + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[count] = widget;
        count = count + 1;
    }

    @Override
    public void copy(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copy(constraintWidget, hashMap);
        WidgetArrayGroup group = (WidgetArrayGroup) constraintWidget;
        // Old slots are overwritten by add rather than cleared.
        count = 0;
        int sourceCount = group.count;
        for (int i = 0; i < sourceCount; i++) {
            add(hashMap.get(group.widgets[i]));
        }
    }
}
