/*
 * Holds the display texts and an icon path for the application overview feature, addressed by the
 * int constants below. All static accessors delegate to one bundle, loaded once under this class's
 * name and class loader. The _en and _ja classes carry the same sixteen keys and use the
 * locale-suffix naming pattern of resource bundle lookup.
 */
package oracle.ideimpl.appoverview.res;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class AppOverviewArb extends ArrayResourceBundle {
  /**
   * Loaded during class initialization. The static getters read from this field and never from the
   * instance that getContents belongs to.
   */
  private static final ArrayResourceBundle resources = 
      (ArrayResourceBundle)BundleLoader.getBundle(AppOverviewArb.class.getName(),
                                                  AppOverviewArb.class.getClassLoader());

  /**
   * Returns the shared loaded bundle and does not create a new one.
   */
  public static final ArrayResourceBundle getInstance() { return resources; }

  /**
   * Supplies the array that the base class indexes with the key constants.
   */
  protected Object[] getContents() { return contents; }

  /**
   * Each constant is the position of its entry in contents. For example, TABLE_LABEL 12 selects
   * "{0}:", so the constants and the array order must change together.
   */
  public static final int NEW_MENU_LABEL = 0;
  public static final int LONG_LABEL = 1;
  public static final int ICON = 2;
  public static final int SHORT_LABEL = 3;
  public static final int CHECKLIST_CATEGORY_LABEL = 4;
  public static final int CREATE_IN_PROJECT_LABEL = 5;
  public static final int FILTER_LABEL = 6;
  public static final int SHOW_ALL_MENU_ENTRY = 7;
  public static final int CURRENT_SELECTED_TAG = 8;
  public static final int NEW_BUTTON_TOOLTIP = 9;
  public static final int DELETE_BUTTON_TOOLTIP = 10;
  public static final int EDIT_BUTTON_TOOLTIP = 11;
  public static final int TABLE_LABEL = 12;
  public static final int FILTERED_TABLE_LABEL = 13;
  public static final int PROJECT_LABEL = 14;
  public static final int SELECT_PROJECT_DIALOG_TITLE = 15;

  /**
   * Only entries 0 to 9 carry index comments; later entries are keyed by position alone, so
   * inserting or removing one shifts every later key. Entry 2 is a resource path, not text.
   */
  private static final Object[] contents =
  {
    /** 0 **/           "New",
    /** 1 **/           "Application Overview",
    /** 2 **/           "/oracle/javatools/icons/application.png",
    /** 3 **/           "{0} Overview",
    /** 4 **/           "Checklist",
    /** 5 **/           "Create in Project",
    /** 6 **/           "Filter",
    /** 7 **/           "Show All",
    /** 8 **/           "(Current Selection)",
    /** 9 **/           "New",
                        "Delete",
                        "Edit",
                        "{0}:",
                        "{0} (filtered):",
                        "Project:",
                        "Select Project for Action"
  };

  public static Integer getInteger(int key) { return resources.getIntegerImpl(key); }

  public static char getChar(int key) { return resources.getCharImpl(key); }

  public static String getString(int key) { return resources.getStringImpl(key); }

  /**
   * The format overloads supply values for the {0} placeholders in entries 3, 12 and 13.
   */
  public static String format(int key, Object p0) { return resources.formatImpl(key, p0); }

  public static String format(int key, Object p0, Object p1) { return resources.formatImpl(key, p0, p1); }

  public static String format(int key, Object[] params) { return resources.formatImpl(key, params); }

  public static String format(int key, Object p0, Object p1, Object p2) { return resources.formatImpl(key, p0, p1, p2); }

  /**
   * getIcon and getImage suit the ICON key, whose entry is the path string rather than display
   * text.
   */
  public static Icon getIcon(int key) { return resources.getIconImpl(key); }

  public static Image getImage(int key) { return resources.getImageImpl(key); }
}
