/*
 * Holds shared user-visible strings for menus, message box titles and dialog buttons, plus the
 * wait and default cursors, as public static constants for use across the GUI classes.
 */
package de.obrebex.gui;

import java.awt.Cursor;

public class MyGUIConstants {
  
  // General (not only) GUI constants
  // MenuTitle  
  public static final String STR_MEN_ABOUT = "About";
  public static final String STR_MEN_FILE = "File";
  public static final String STR_MEN_ITEM_EXIT = "Exit";
  // Message boxes' titles etc.
  public static final String STR_ATTENTION = "Attention";
  public static final String STR_ERROR = "Error";
  public static final String STR_INFO = "Info";
  public static final String STR_QUESTION = "Question";
  public static final String STR_USER_INPUT = "User Input";
  public static final String STR_WARN = "Warning";
  // Constants for dialogs
  public static final String STR_BTN_CANCEL = "Cancel";
  public static final String STR_BTN_NO = "No";
  public static final String STR_BTN_OK = "OK";
  public static final String STR_BTN_YES = "Yes";
  
  /**
   * The predefined cursors are fetched once here, so a caller can set a component to WAIT_CURSOR
   * during long work and back to DEFAULT_CURSOR afterwards.
   */
  public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  

}
