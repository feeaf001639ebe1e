// Stand-in for the host IDE's class of the same name: what a Subject tells its observers.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessage {
  public static final int ATTRIBUTE_CHANGED = 1;
  public static final int CHILD_ADDED = 2;
  public static final int CHILD_REMOVED = 3;
  public static final int CHILD_RENAMED = 4;
  public static final int OBJECT_RENAMED = 5;
  public static final int OBJECT_CLOSING = 6;
  public static final int CONTENT_MODIFIED = 7;
  public static final int PROPERTY_SET = 8;

  private final int _id;
  private final Object _origin;
  private final List<Object> _added = new ArrayList<Object>();
  private final List<Object> _removed = new ArrayList<Object>();

  public UpdateMessage(int id, Object source) {
    _id = id;
    _origin = source;
  }

  public int getMessageID() {
    return _id;
  }

  public Object getOrigin() {
    return _origin;
  }

  public List getAddObjects() {
    return _added;
  }

  public List getRemoveObjects() {
    return _removed;
  }
}
