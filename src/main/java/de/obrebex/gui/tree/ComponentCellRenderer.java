/*
 * Tree cell renderer that labels each node with its class name, followed by its component name in
 * parentheses when it has one. Each node must be an AWT Component. The resulting string is handed
 * to the wrapped renderer, so selection colours and icons still come from that renderer.
 */
package de.obrebex.gui.tree;

import de.obrebex.BaseLib.constants.MyConstants;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentCellRenderer implements TreeCellRenderer {

    //=================================================================
    //  members
    //-----------------------------------------------------------------
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    private final TreeCellRenderer renderer;
    //=================================================================

    public ComponentCellRenderer(TreeCellRenderer treeCellRenderer) {
        this.renderer = treeCellRenderer;
    }

    //=================================================================

    @Override
    public Component getTreeCellRendererComponent(JTree jTree, Object  value,
                                                  boolean isSelected, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus) {

        // For a JButton named ok this yields javax.swing.JButton (ok, followed by
        // MyConstants.STR_PARENTHESIS_CLOSE. An unnamed component shows only its class name.
        String newVal = value.getClass().getName();
        // Any value that is not a Component makes this cast throw ClassCastException.
        String name = ((Component) value).getName();
        if (name != null) {
            newVal += " (" + name + MyConstants.STR_PARENTHESIS_CLOSE;
        }
        return renderer.getTreeCellRendererComponent(jTree, newVal, isSelected, expanded, leaf, row, hasFocus);
    }

    //=================================================================

    //=================================================================

}
