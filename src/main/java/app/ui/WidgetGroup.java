/*
 * Keeps a growable array of child ConstraintWidgets that can be added, copied through a widget
 * map, or cleared.
 */
package app.ui;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetHelper {
    /**
     * Starts with four slots; only the first childCount entries are live.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    @Override
    public final void addChild(ConstraintWidget constraintWidget) {
        // Null and the group itself are ignored, so a group never becomes its own child.
        if (!(constraintWidget == this || constraintWidget == null)) {
            if (this.childCount + 1 > this.children.length) {
                // Doubles capacity when full, e.g. adding a fifth child grows 4 slots to 8.
                this.children = Arrays.copyOf(this.children, this.children.length * 2);
            }
            this.children[this.childCount] = constraintWidget;
            this.childCount++;
        }
    }

    @Override
    public void onUpdate() {
    }

    /** Copies the child list, mapping each child through the given widget map. */
    @Override
    public void O000000o(ConstraintWidget constraintWidget, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.O000000o(constraintWidget, hashMap);
        WidgetGroup widgetGroup = (WidgetGroup) constraintWidget;
        // Children are rebuilt from the source group. Any whose map lookup returns null are
        // skipped by addChild, so childCount may end up smaller than the source's.
        this.childCount = 0;
        int i = widgetGroup.childCount;
        for (int i2 = 0; i2 < i; i2++) {
            addChild(hashMap.get(widgetGroup.children[i2]));
        }
    }

    @Override
    public final void clearChildren() {
        this.childCount = 0;
        // Nulls every slot, not just the live ones, so cleared children are no longer referenced.
        Arrays.fill(this.children, null);
    }
}
