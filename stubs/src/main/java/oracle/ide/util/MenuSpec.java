// Stand-in for the host IDE's class of the same name: where an editor's menu goes (unused here).
package oracle.ide.util;

public class MenuSpec {
  public MenuSpec(String label, String mnemonic, String menuId) {
  }
}
