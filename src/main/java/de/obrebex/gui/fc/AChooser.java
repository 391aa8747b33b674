/*
 * Abstract panel that the choosers extend; it supplies STR_SELECT, which they pass to
 * JFileChooser.showDialog as the approve-button text.
 */
package de.obrebex.gui.fc;

import javax.swing.JPanel;

public abstract class AChooser extends JPanel {

    //=================================================================
    // Strings
    //-----------------------------------------------------------------
    protected final String STR_SELECT = "Select";
    //=================================================================

}
