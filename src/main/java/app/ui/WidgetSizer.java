/*
 * Fixes a MATCH_PARENT widget's anchors to constant positions in the equation system, one axis at
 * a time, and tests bit flags.
 */
package app.ui;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public final class WidgetSizer {
    static boolean[] flags = new boolean[3];

    /** Pins a MATCH_PARENT widget directly to its margins inside a container that does not wrap its content. */
    static void resolveMatchParent(WidgetContainer container, EquationSystem system, ConstraintWidget constraintWidget) {
        // Both axis markers start at -1 and become 2 only for an axis resolved here.
        constraintWidget.O0000o00 = -1;
        constraintWidget.O0000o0 = -1;
        // Horizontal: applies only when the container is not WRAP_CONTENT on this axis. Example:
        // O000O0o0 margin 8, container.O00000oO() 100 and O000O0oO margin 12 give equalities 8 and
        // 88.
        if (container.O000OOoo[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.O000OOoo[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int i = constraintWidget.O000O0o0.O00000o;
            int right = container.O00000oO() - constraintWidget.O000O0oO.O00000o;
            constraintWidget.O000O0o0.O00000oo = system.createVariable(constraintWidget.O000O0o0);
            constraintWidget.O000O0oO.O00000oo = system.createVariable(constraintWidget.O000O0oO);
            system.addEquality(constraintWidget.O000O0o0.O00000oo, i);
            system.addEquality(constraintWidget.O000O0oO.O00000oo, right);
            constraintWidget.O0000o00 = 2;
            constraintWidget.O00000Oo(i, right);
        }
        if (container.O000OOoo[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.O000OOoo[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int i2 = constraintWidget.O000O0o.O00000o;
            // Vertical: the same scheme, using container.O00000oo() minus the O000O0oo margin.
            int bottom = container.O00000oo() - constraintWidget.O000O0oo.O00000o;
            constraintWidget.O000O0o.O00000oo = system.createVariable(constraintWidget.O000O0o);
            constraintWidget.O000O0oo.O00000oo = system.createVariable(constraintWidget.O000O0oo);
            system.addEquality(constraintWidget.O000O0o.O00000oo, i2);
            system.addEquality(constraintWidget.O000O0oo.O00000oo, bottom);
            // When O000OooO is positive or O000o0O0 equals 8, the O000OO00 anchor is also fixed,
            // at the top value plus O000OooO, e.g. 10 + 14 = 24.
            if (constraintWidget.O000OooO > 0 || constraintWidget.O000o0O0 == 8) {
                constraintWidget.O000OO00.O00000oo = system.createVariable(constraintWidget.O000OO00);
                system.addEquality(constraintWidget.O000OO00.O00000oo, i2 + constraintWidget.O000OooO);
            }
            constraintWidget.O0000o0 = 2;
            constraintWidget.O00000o0(i2, bottom);
        }
    }

    /**
     * True when every bit of i2 is set in i, e.g. (6, 4) is true and (6, 1) false; an i2 of 0 is
     * always true.
     */
    public static final boolean containsFlag(int i, int i2) {
        return (i & i2) == i2;
    }
}
