// Stand-in for the host IDE's class of the same name.
package oracle.ide.model;

public final class ElementAttributes {
  public static final int CLOSEABLE = 1;

  private ElementAttributes() {
  }
}
