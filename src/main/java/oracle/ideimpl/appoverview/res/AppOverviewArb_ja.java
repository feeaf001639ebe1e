/*
 * Provides Japanese contents, written as Unicode escapes, with the same sixteen keys in the same
 * order. The icon path and the {0} placeholders are kept unchanged, so icon and format calls take
 * the same arguments in either locale. It has no loader or getters of its own.
 */
package oracle.ideimpl.appoverview.res;

import oracle.ide.util.ArrayResourceBundle;

public final class AppOverviewArb_ja extends ArrayResourceBundle {
  /**
   * The base class indexes this array with the shared keys, so each translation must sit at the
   * same position as its base entry.
   */
  protected Object[] getContents() { return contents; }

  /**
   * These values must match the base class constants exactly.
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
   * Entries 2 and 12 are identical to the base array. Each translated pattern must keep its {0}
   * placeholder so that callers of format get their values inserted.
   */
  private static final Object[] contents =
  {
    /** 0 **/           "\u65B0\u898F",
    /** 1 **/           "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u6982\u8981",
    /** 2 **/           "/oracle/javatools/icons/application.png",
    /** 3 **/           "{0}\u6982\u8981",
    /** 4 **/           "\u30C1\u30A7\u30C3\u30AF\u30EA\u30B9\u30C8",
    /** 5 **/           "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306B\u4F5C\u6210",
    /** 6 **/           "\u30D5\u30A3\u30EB\u30BF",
    /** 7 **/           "\u3059\u3079\u3066\u8868\u793A",
    /** 8 **/           "(\u73FE\u5728\u306E\u9078\u629E)",
    /** 9 **/           "\u65B0\u898F",
                        "\u524A\u9664",
                        "\u7DE8\u96C6",
                        "{0}:",
                        "{0} (\u30D5\u30A3\u30EB\u30BF\u5BFE\u8C61):",
                        "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8:",
                        "\u30A2\u30AF\u30B7\u30E7\u30F3\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u9078\u629E"
  };
}
