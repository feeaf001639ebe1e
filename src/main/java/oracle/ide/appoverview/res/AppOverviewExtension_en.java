/*
 * Gives the English locale the base table unchanged, by inheritance.
 */
package oracle.ide.appoverview.res;

public class AppOverviewExtension_en extends AppOverviewExtension {
}
