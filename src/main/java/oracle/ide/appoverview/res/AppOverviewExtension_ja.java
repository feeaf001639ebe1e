/*
 * Supplies a locale table for the ja suffix with the same keys as AppOverviewExtension, whose
 * values are given as Unicode escapes. It extends ListResourceBundle directly instead of
 * AppOverviewExtension, so it inherits none of the static helpers, and its key constants repeat
 * those of the base class. ResourceBundle picks this class when the requested locale is Japanese,
 * and lookups of any key not found here go on to the parent bundle, which is the base
 * AppOverviewExtension table.
 */
package oracle.ide.appoverview.res;

import java.util.ListResourceBundle;

// AppOverviewExtension_ja is the Japanese translation of AppOverviewExtension.java
public class AppOverviewExtension_ja
  extends ListResourceBundle {
  public AppOverviewExtension_ja() { 
  }

  public Object[][] getContents() {
    return contents;
  }

  
  /**
   * Keys must match the base table exactly, or lookups for that key fall back to the base text.
   */
  static final Object[][] contents = {
  // string resources
    {"EXTENSION_NAME", "appoverview"}, 
    {"EXTENSION_OWNER", "Oracle"},
 
    {"ERROR_FILTER_LABEL", "\u30A8\u30E9\u30FC"},
    {"WARNING_FILTER_LABEL", "\u8B66\u544A"},
    {"INCOMPLETE_FILTER_LABEL", "\u4E0D\u5B8C\u5168"},
    {"ADVISORY_FILTER_LABEL", "\u30A2\u30C9\u30D0\u30A4\u30B6\u30EA"},
    {"OK_FILTER_LABEL", "OK"},
    {"UNCHECKED_FILTER_LABEL", "\u672A\u30C1\u30A7\u30C3\u30AF"},
 
    {"SHOW_OVERVIEW_ACTION", "\u6982\u8981\u306E\u8868\u793A"},
    {"SHOW_OVERVIEW_ACTION_CATEGORY", "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3"},
 
    {"STATUS_COLUMN_HEADER", "\u30B9\u30C6\u30FC\u30BF\u30B9"},
    {"FILE_COLUMN_HEADER", "\u30D5\u30A1\u30A4\u30EB"},
    {"PROJECT_COLUMN_HEADER", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8"}};

  // Resource keys
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String ERROR_FILTER_LABEL = "ERROR_FILTER_LABEL";
  public static final String WARNING_FILTER_LABEL = "WARNING_FILTER_LABEL";
  public static final String INCOMPLETE_FILTER_LABEL = "INCOMPLETE_FILTER_LABEL";
  public static final String ADVISORY_FILTER_LABEL = "ADVISORY_FILTER_LABEL";
  public static final String OK_FILTER_LABEL = "OK_FILTER_LABEL";
  public static final String UNCHECKED_FILTER_LABEL = "UNCHECKED_FILTER_LABEL";
  public static final String SHOW_OVERVIEW_ACTION = "SHOW_OVERVIEW_ACTION";
  public static final String SHOW_OVERVIEW_ACTION_CATEGORY="SHOW_OVERVIEW_ACTION_CATEGORY";
  public static final String STATUS_COLUMN_HEADER="STATUS_COLUMN_HEADER";
  public static final String FILE_COLUMN_HEADER="FILE_COLUMN_HEADER";
  public static final String PROJECT_COLUMN_HEADER="PROJECT_COLUMN_HEADER";
}
