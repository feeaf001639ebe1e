// Stand-in for the host IDE's class of the same name: menu weights and sections.
package oracle.ide.controller;

public final class MenuConstants {
  public static final float SECTION_SEARCH_CTXT_MENU = 3.0f;
  public static final float WEIGHT_SEARCH_SHOW_APP_OVERVIEW = 5.0f;

  private MenuConstants() {
  }
}
