package widget;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/** A container that widgets can be added to and cleared from. */
public interface WidgetContainer {
    /** Removes all widgets */
    void removeAllWidgets();
    /** Adds a ConstraintWidget */
    void add(ConstraintWidget widget);
}
