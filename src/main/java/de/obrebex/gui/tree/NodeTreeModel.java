/*
 * Adapts any TreeNode hierarchy to a TreeModel, with the node given to the constructor as the
 * root. Child count, child lookup and index lookup are all answered by walking the node's children
 * enumeration. ATreeModel keeps no listeners, so the model never reports changes; a JTree only
 * sees edits to the nodes if it is given a new model.
 */
package de.obrebex.gui.tree;

import java.util.Enumeration;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class NodeTreeModel extends ATreeModel implements TreeModel {

    //=================================================================
    // members
    //
    // a TreeNode is needed to populate the Tree.
    // This can be an "Adapter" for whatever you want
    //-----------------------------------------------------------------

    private final TreeNode node;

    //=================================================================

    public NodeTreeModel(final TreeNode node) {
        this.node = node;
    }

    //=================================================================

    //=================================================================

    @Override
    public Object getRoot() {
        return node;
    }

    //-----------------------------------------------------------------

    @Override
    public boolean isLeaf(Object node) {
        return ((TreeNode) node).isLeaf();
    }

    //-----------------------------------------------------------------

    @Override
    public int getChildCount(Object parent) {

        // Counts by walking children() rather than calling getChildCount. The post-increment in
        // the return does not change the result, so a node with three children returns 3.
        int cnt = 0;
        Enumeration<?> enumer = ((TreeNode) parent).children();
        while (enumer.hasMoreElements()) {
            enumer.nextElement();
            cnt++;
        }
        return cnt++;
    }

    //-----------------------------------------------------------------

    @Override
    public Object getChild(Object parent, int index) {
        // An index at or past the end yields null instead of reaching getChildAt. Each call walks
        // the children once for the count, and a negative index is passed straight through.
        if (index >= getChildCount(parent)) {
            return null;
        }
        return ((TreeNode) parent).getChildAt(index);
    }

    //-----------------------------------------------------------------

    @Override
    public int getIndexOfChild(Object parent, Object aChild) {
        int index = 0;
        // Children are matched by toString, not identity. If two siblings both print as x, index 0
        // is returned for either of them, and -1 means no child matched.
        String child = ((TreeNode) aChild).toString();
        Enumeration<?> enumer = ((TreeNode) parent).children();
        while (enumer.hasMoreElements()) {
            if (((TreeNode) enumer.nextElement()).toString().equals(child)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    //=================================================================

}
