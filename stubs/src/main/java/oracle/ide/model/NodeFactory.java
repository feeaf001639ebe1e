// Stand-in for the host IDE's class of the same name: one node per URL.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class NodeFactory {
  private static final Map<String, Node> NODES = new HashMap<String, Node>();

  private NodeFactory() {
  }

  public static synchronized Node findOrCreate(Class type, URL url)
      throws IllegalAccessException, InstantiationException {
    Node node = NODES.get(url.toExternalForm());
    if (node == null) {
      node = (Node) type.newInstance();
      node.setURL(url);
      NODES.put(url.toExternalForm(), node);
    }
    return node;
  }

  public static Node findOrCreate(URL url) throws IllegalAccessException, InstantiationException {
    return findOrCreate(Recognizer.findClass(url), url);
  }

  static synchronized void rekey(Node node, URL oldURL, URL newURL) {
    NODES.remove(oldURL.toExternalForm());
    NODES.put(newURL.toExternalForm(), node);
  }
}
