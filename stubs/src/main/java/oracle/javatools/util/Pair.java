// Stand-in for the host IDE's class of the same name.
package oracle.javatools.util;

public class Pair {
  private final Object _first;
  private final Object _second;

  public Pair(Object first, Object second) {
    _first = first;
    _second = second;
  }
}
