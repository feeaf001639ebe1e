/*
 * Holds the default string table for the overview extension and gives static access to it.
 * getBundle loads the bundle by base name on first use and keeps it in a static field, so later
 * calls reuse the same instance. get looks a key up in that bundle, res is another name for get,
 * and format passes the looked-up pattern to MessageFormat with the given arguments. The key
 * constants at the end match the first column of contents, so callers can use them instead of
 * literal strings.
 */
package oracle.ide.appoverview.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class AppOverviewExtension
  extends ListResourceBundle {

  //This creates a resource bundle using the contents of "AppOverviewExtension.java"
  public static final ResourceBundle getBundle() {
    // The bundle is loaded for the default locale at the time of the first call; later locale
    // changes do not reload it.
    if (instance == null) {
      instance =
          ResourceBundle.getBundle("oracle.ide.appoverview.res.AppOverviewExtension");
    }
    return instance;
  }
  private static ResourceBundle instance;

  public static String get(String key) {
    // An unknown key makes ResourceBundle.getString throw MissingResourceException.
    return AppOverviewExtension.getBundle().getString(key);
  }

  public static String res(String key) {
    return AppOverviewExtension.get(key);
  }

  public static String format(String key, Object... arguments) {
    // MessageFormat fills {0}, {1} and so on in the stored pattern from arguments in order.
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key and its text; a key added here should also get a constant below and a row in
   * the locale tables.
   */
  static final Object[][] contents = {
  // string resources
    {"EXTENSION_NAME", "appoverview"}, 
    {"EXTENSION_OWNER", "Oracle"},
 
    {"ERROR_FILTER_LABEL", "Error"},
    {"WARNING_FILTER_LABEL", "Warning"},
    {"INCOMPLETE_FILTER_LABEL", "Incomplete"},
    {"ADVISORY_FILTER_LABEL", "Advisory"},
    {"OK_FILTER_LABEL", "OK"},
    {"UNCHECKED_FILTER_LABEL", "Unchecked"},
 
    {"SHOW_OVERVIEW_ACTION", "Show Overview"},
    {"SHOW_OVERVIEW_ACTION_CATEGORY", "Application"},
 
    {"STATUS_COLUMN_HEADER", "Status"},
    {"FILE_COLUMN_HEADER", "File"},
    {"PROJECT_COLUMN_HEADER", "Project"}};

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
