// Stand-in for the host IDE's class of the same name: a CHILD_RENAMED message with the old URL
// and the renamed node.
package oracle.ide.cmd;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;

public class RenameMessage extends UpdateMessage {
  private final URL _oldURL;
  private final Node _newNode;
  private final boolean _pre;

  public RenameMessage(Object source, URL oldURL, Node newNode, boolean pre) {
    super(CHILD_RENAMED, source);
    _oldURL = oldURL;
    _newNode = newNode;
    _pre = pre;
  }

  public static boolean isPreRenameMessage(UpdateMessage msg) {
    return msg instanceof RenameMessage && ((RenameMessage) msg)._pre;
  }

  public static URL getOldURL(UpdateMessage msg) {
    return msg instanceof RenameMessage ? ((RenameMessage) msg)._oldURL : null;
  }

  public static Node getNewNode(UpdateMessage msg) {
    return msg instanceof RenameMessage ? ((RenameMessage) msg)._newNode : null;
  }
}
