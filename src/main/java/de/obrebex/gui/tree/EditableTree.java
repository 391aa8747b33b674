/*
 * JTree whose nodes can be edited by clicking and added or deleted through a right-click popup.
 * clearTreeGUI installs a fresh DefaultTreeModel holding a single root, turns on editing and
 * single selection, and registers the mouse listener that starts editing and opens the popup. In
 * the popup, Add appends a fixed-label child under the selection or the root, and Delete removes
 * the selected node through the model so the view updates. The constructor attaches
 * EditableTreeModelListener to the model JTree creates by default, so that listener stays on that
 * model and not on the one set later in clearTreeGUI.
 */
package de.obrebex.gui.tree;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EditableTree extends JTree {

    //=================================================================
    // Strings
    //=================================================================
    private final String STR_ROOT = "root";
    private final String STR_ADD = "Add";
    private final String STR_DELETE = "Delete";
    private final String STR_ADDED_NODE = "Added node";

    //-----------------------------------------------------------------

    //=================================================================

    //=================================================================

    public EditableTree() {

        addTreeModelListener();
    }

    //=================================================================

    private void addTreeModelListener() {
        this.getModel().addTreeModelListener(new EditableTreeModelListener());
    }

    //-----------------------------------------------------------------

    //=================================================================

    /**
     * Creates and sets the initial Model for this tree.
     */
    public void clearTreeGUI() {

        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(STR_ROOT);
        this.setModel(new DefaultTreeModel(rootNode));

        // Allow to edit the tree
        this.setEditable(true);

        // With single selection, deleteSelectedItemsFromTree sees at most one path, and the
        // popup's root check, which looks only at getSelectionPath, covers the whole selection.
        this.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);  // only one branch can
        // be selected
        this.setShowsRootHandles(true);

        // Each clearTreeGUI call registers one more listener in addition to any earlier ones.
        MouseListener mouseListener = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {

                // getRowForLocation returns -1 when the press is not over a row, for example in
                // the empty space below the last node, so no edit starts there.
                int rowIdx = getRowForLocation(evt.getX(), evt.getY());

                // Pruefen, ob ein Knoten des Baumes soeben markiert wurde
                if (rowIdx != -1 && evt.getClickCount() == 1) {
                    // A single press on a row opens its editor at once, and the click-count test
                    // keeps the second press of a double click from starting editing again.
                    TreePath selPath = getPathForLocation(evt.getX(), evt.getY());
                    startEditingAtPath(selPath);
                }
                // Behandeln des Gedrueckthaltens der rechten Maustaste ueber
                // einer Selection
                if ((evt.getModifiersEx() & InputEvent.BUTTON3_DOWN_MASK) !=
                        0 && getSelectionCount() > 0) {

                    // The selection-count test guards showPopupMenuForTree, which uses
                    // getSelectionPath without a null check.
                    showPopupMenuForTree(evt.getX(), evt.getY());
                }

            }
        };

        this.addMouseListener(mouseListener);
    }

    //=================================================================

    public void expandWholeTree() {

        // The loop re-reads getRowCount on each pass, and that count grows as rows expand, so
        // newly shown children are visited too. Example: a root with child A, which has child B.
        // Row 0 expands the root, A appears as row 1, and expanding it shows B as row 2.
        for (int i = 0; i < this.getRowCount(); i++) {
            this.expandRow(i);
        }
    }

    //=================================================================

    /**
     * Adds an object at the current position
     *
     * @param child TreeNode
     */
    private DefaultMutableTreeNode addObjectToTree(Object child) {
        // With nothing selected the new child goes under the root; otherwise it goes under the
        // selected node. Either way the new node is scrolled into view.
        TreePath selPath = getSelectionPath();
        DefaultMutableTreeNode parentNode = null;

        if (selPath == null)
            parentNode = (DefaultMutableTreeNode) this.getModel().getRoot();
        else
            parentNode = (DefaultMutableTreeNode) (selPath.getLastPathComponent());

        return addObjectToTree(parentNode, child, true);
    }

    //-----------------------------------------------------------------

    /**
     * Adds an object at the passed position
     *
     * @param parent          DefaultMutableTreeNode
     * @param child           Object
     * @param bShouldBeVisible boolean
     * @return DefaultMutableTreeNode
     */
    private DefaultMutableTreeNode addObjectToTree(DefaultMutableTreeNode parent,
                                                   Object child,
                                                   boolean bShouldBeVisible) {
        // Inserting at index getChildCount appends the node as the last child, and going through
        // insertNodeInto notifies the JTree. The cast needs a DefaultTreeModel, such as the one
        // clearTreeGUI sets.
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

        ((DefaultTreeModel) this.getModel()).insertNodeInto(childNode, parent,
                parent.getChildCount());

        // Make sure the user can see the lovely new node.
        if (bShouldBeVisible) {
            this.scrollPathToVisible(new TreePath(childNode.getPath()));
        }
        return childNode;
    }

    //-----------------------------------------------------------------

    /**
     * @param child Object
     */
    private void removeObjectFromTree(Object child) {

        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

        ((DefaultTreeModel) this.getModel()).removeNodeFromParent(childNode);

    }

    //-----------------------------------------------------------------

    /*
     * Zeigt das PopUp-Menue an, das nur auf eine selektierte Operation reagiert.
     */
    private void showPopupMenuForTree(int x, int y) {

        JPopupMenu popup = new JPopupMenu();

        JMenuItem menueItemAdd = new JMenuItem(STR_ADD);
        JMenuItem menueItemDelete = new JMenuItem(STR_DELETE);
        TreePath path = getSelectionPath();
        Object node = path.getLastPathComponent();
        // Delete is disabled for the root because removeNodeFromParent cannot remove a node that
        // has no parent.
        if (node == this.getModel().getRoot())
            menueItemDelete.setEnabled(false);
        popup.add(menueItemAdd);
        popup.add(menueItemDelete);

        // Both listeners read the selection when the item is clicked, not when the popup opened.
        ActionListener deleteListener = event -> deleteSelectedItemsFromTree();
        menueItemDelete.addActionListener(deleteListener);

        // Add ignores the popup position; the node labelled STR_ADDED_NODE goes under whatever is
        // selected when it is clicked.
        ActionListener addListener = event -> addObjectToTree(STR_ADDED_NODE);
        menueItemAdd.addActionListener(addListener);

        popup.show(this, x, y);
    }

    //=================================================================

    private void deleteSelectedItemsFromTree() {

        DefaultTreeModel model = (DefaultTreeModel) this.getModel();
        TreePath[] selPaths = getSelectionPaths();
        for (TreePath selPath : selPaths) {
            DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)
                    selPath.getLastPathComponent();
            // Removing through the model, not the node, fires nodesWereRemoved so the tree
            // redraws.
            model.removeNodeFromParent(selNode);
        }

    }

}
