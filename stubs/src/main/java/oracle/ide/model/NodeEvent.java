// Stand-in for the host IDE's class of the same name.
package oracle.ide.model;

import java.util.EventObject;

public class NodeEvent extends EventObject {
  public NodeEvent(Node node) {
    super(node);
  }

  public Node getNode() {
    return (Node) getSource();
  }
}
