/*
 * Writes one debug line for each TreeModelEvent of the model it is registered with, and never
 * changes the tree itself. The three node handlers log the parent path and the affected child
 * nodes; a structure change logs only its path.
 */
package de.obrebex.gui.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs the changes made in an EditableTree: renamed, added and deleted nodes.
 */
public class EditableTreeModelListener implements TreeModelListener {

    //=================================================================
    // members
    //-----------------------------------------------------------------
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    //=================================================================

    @Override
    public void treeNodesChanged(TreeModelEvent event) {
        // The {} placeholders are filled by SLF4J only when debug is enabled, so the path and
        // children are not turned into text otherwise.
        LOGGER.debug("Node(s) edited below {}: {}", event.getTreePath(), event.getChildren());
    }

    //-----------------------------------------------------------------

    @Override
    public void treeNodesInserted(TreeModelEvent event) {
        LOGGER.debug("Node(s) added below {}: {}", event.getTreePath(), event.getChildren());
    }

    //-----------------------------------------------------------------

    @Override
    public void treeNodesRemoved(TreeModelEvent event) {
        LOGGER.debug("Node(s) deleted below {}: {}", event.getTreePath(), event.getChildren());
    }

    //-----------------------------------------------------------------

    @Override
    public void treeStructureChanged(TreeModelEvent event) {
        // For a structure change the path is the root of the replaced subtree, and only that path
        // is logged, without the children.
        LOGGER.debug("Tree structure changed below {}", event.getTreePath());
    }

    //=================================================================

}
