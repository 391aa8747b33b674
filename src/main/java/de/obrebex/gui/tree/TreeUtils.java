/*
 * Expands or collapses every node of a JTree whose model root is a TreeNode. The public expandAll
 * starts at the root path, and the private overload recurses depth-first, extending the path with
 * pathByAddingChild for each child. A node is expanded or collapsed only after all of its
 * descendants have been handled.
 */
package de.obrebex.gui.tree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeUtils {

    //=================================================================
    // members
    //-----------------------------------------------------------------
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    //=================================================================

    //-----------------------------------------------------------------

    public static void expandAll(JTree tree, boolean expand) {
        // A root that is not a TreeNode makes this cast throw ClassCastException.
        expandAll(tree, new TreePath(((TreeNode) tree.getModel().getRoot())),
                expand);
    }

    //-----------------------------------------------------------------

    private static void expandAll(JTree tree, TreePath parent, boolean expand) {

        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        // getChildCount is never negative, so the loop always runs over the children enumeration;
        // for a leaf that enumeration is simply empty.
        if (node.getChildCount() >= 0) {
            for (Enumeration<? extends TreeNode> en = node.children();
                    en.hasMoreElements(); ) {
                TreeNode n = en.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path, expand);
            }
        }

        // Expansion or collapse must be done bottom-up
        if (expand) {
            // expandPath has no effect on a leaf, so only inner nodes change state, and the root
            // path is handled last of all.
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    //=================================================================

    //=================================================================

}
