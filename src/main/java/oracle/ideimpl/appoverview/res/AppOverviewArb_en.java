/*
 * Provides English contents with the same sixteen entries and texts as the base array. It has no
 * loader or static getters, so it serves only as bundle contents, read through getContents.
 */
package oracle.ideimpl.appoverview.res;

import oracle.ide.util.ArrayResourceBundle;

public final class AppOverviewArb_en extends ArrayResourceBundle {
  /**
   * The base class reads this array by index, so its order must match the key constants.
   */
  protected Object[] getContents() { return contents; }

  /**
   * These constants repeat the base class values and must stay equal to them, or the keys will
   * pick different entries here.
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
   * The comma after the last entry is legal Java and adds no element, so the array still holds
   * sixteen entries.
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
                        "Select Project for Action",
  };
}
