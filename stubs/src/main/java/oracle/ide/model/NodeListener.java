// Stand-in for the host IDE's class of the same name: told when a node is deleted or renamed.
package oracle.ide.model;

import java.net.URL;

public class NodeListener {
  public NodeListener() {
  }

  public void nodeDeleted(NodeEvent e) {
  }

  public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
  }
}
