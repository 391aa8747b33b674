/*
 * JTree built on a ComponentTreeModel for the given component. Its default cell renderer is
 * wrapped in ComponentCellRenderer, so each node is labelled by class name and component name.
 */
package de.obrebex.gui.tree;

import java.awt.Component;

import javax.swing.JTree;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentTree extends JTree {

    //=================================================================
    // members
    //-----------------------------------------------------------------
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    //=================================================================

    public ComponentTree(Component component) {

        super(new ComponentTreeModel(component));

        setCellRenderer();

    }

    //=================================================================

    private void setCellRenderer() {
        // getCellRenderer is read only after super has installed the default renderer, since the
        // wrapper delegates all drawing to it.
        setCellRenderer(new ComponentCellRenderer(getCellRenderer()));

    }

    //=================================================================

    //=================================================================

}
