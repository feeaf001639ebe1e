// Stand-in for the host IDE's class of the same name: an ordered list of values and hashes.
package oracle.javatools.data;

import java.util.ArrayList;

public class ListStructure extends ArrayList<Object> {
  protected ListStructure() {
  }

  public static ListStructure newInstance() {
    return new ListStructure();
  }
}
