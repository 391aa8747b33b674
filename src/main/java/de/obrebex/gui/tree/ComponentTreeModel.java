/*
 * Builds a tree model that reads live AWT containers on every query, so it keeps no copy of the
 * hierarchy and shows whatever the containers hold at call time. getChildCount, getChild and
 * getIndexOfChild all go straight to the Container, and isLeaf is derived from getChildCount.
 */
package de.obrebex.gui.tree;

import java.awt.Component;
import java.awt.Container;

/**
 * Shows the AWT/Swing component hierarchy below a component: the children of a node are the
 * components of a Container, and any other component is a leaf.
 */
public class ComponentTreeModel extends ATreeModel {

    //=================================================================
    // members
    //-----------------------------------------------------------------
    private final Component root;

    //=================================================================

    public ComponentTreeModel(Component root) {
        this.root = root;
    }

    //=================================================================

    @Override
    public Object getRoot() {
        return root;
    }

    //-----------------------------------------------------------------

    @Override
    public boolean isLeaf(Object node) {
        // An empty Container, such as a panel with no components yet, has zero children, so it is
        // shown as a leaf just like a non-container.
        return getChildCount(node) == 0;
    }

    //-----------------------------------------------------------------

    @Override
    public int getChildCount(Object parent) {
        return parent instanceof Container ? ((Container) parent).getComponentCount() : 0;
    }

    //-----------------------------------------------------------------

    @Override
    public Object getChild(Object parent, int index) {
        // Precondition: parent must be a Container and index must lie in 0 to
        // getComponentCount()-1, which callers get from getChildCount first.
        return ((Container) parent).getComponent(index);
    }

    //-----------------------------------------------------------------

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Children are matched by identity (==), not equals, so the index is that of the very
        // component instance passed in.
        if (parent instanceof Container) {
            Component[] children = ((Container) parent).getComponents();
            for (int i = 0; i < children.length; i++) {
                if (children[i] == child) {
                    return i;
                }
            }
        }
        // A non-container parent, or a child that is not among its components, gives -1, the
        // TreeModel answer for not found.
        return -1;
    }

    //=================================================================

}
