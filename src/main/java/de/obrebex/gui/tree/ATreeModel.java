/*
 * Base TreeModel that leaves root, child and leaf queries to subclasses and makes editing and
 * listener registration do nothing. Since listeners are never stored, a JTree using such a model
 * gets no change events. It will not redraw by itself when the underlying nodes change, and edits
 * passed to valueForPathChanged are dropped.
 */
package de.obrebex.gui.tree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ATreeModel implements TreeModel {

    //=================================================================
    // members
    //-----------------------------------------------------------------
    protected final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());

    //=================================================================

    //=================================================================

    @Override
    public void valueForPathChanged(TreePath path, Object newVal) {

    }

    //-----------------------------------------------------------------

    @Override
    public void addTreeModelListener(TreeModelListener treemodellistener) {

    }

    //-----------------------------------------------------------------

    @Override
    public void removeTreeModelListener(TreeModelListener treemodellistener) {

    }

    //=================================================================

    //=================================================================

}
