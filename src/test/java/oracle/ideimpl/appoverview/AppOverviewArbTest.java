/*
 * Checks that the resource class returns English strings, a formatted label and an icon by index
 * constant, and that a Japanese bundle found under the same base name answers the same indexes.
 */
package oracle.ideimpl.appoverview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.ideimpl.appoverview.res.AppOverviewArb;

import org.junit.Test;

public class AppOverviewArbTest {
  @Test
  public void stringsAreLookedUpByIndexInTheLocalesBundle() {
    // the build runs the tests in English
    assertEquals("Application Overview", AppOverviewArb.getString(AppOverviewArb.LONG_LABEL));
    // format fills the short label's one argument, giving "Shop Overview" for "Shop".
    assertEquals("Shop Overview", AppOverviewArb.format(AppOverviewArb.SHORT_LABEL, "Shop"));
    assertEquals("Select Project for Action", AppOverviewArb.getString(AppOverviewArb.SELECT_PROJECT_DIALOG_TITLE));
    assertNotNull(AppOverviewArb.getIcon(AppOverviewArb.ICON));

    // getBundle takes the class name as its base name, so the Japanese bundle is read directly,
    // whatever the default locale is.
    ArrayResourceBundle ja = (ArrayResourceBundle) ResourceBundle.getBundle(AppOverviewArb.class.getName(), Locale.JAPANESE);
    assertEquals("\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u6982\u8981", ja.getStringImpl(AppOverviewArb.LONG_LABEL));
    assertEquals("Shop\u6982\u8981", ja.formatImpl(AppOverviewArb.SHORT_LABEL, "Shop"));
  }
}
