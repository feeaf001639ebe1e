// Stand-in for the host IDE's class of the same name.
package oracle.ide.layout;

public class ViewId {
  private final String _id;

  public ViewId(String id) {
    _id = id;
  }

  public String getId() {
    return _id;
  }
}
