// Stand-in for the host IDE's class of the same name: a set of element attribute flags.
package oracle.ide.model;

public class Attributes {
  private int _bits;

  public void set(int attribute) {
    _bits |= attribute;
  }
}
