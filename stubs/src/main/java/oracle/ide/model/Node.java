// Stand-in for the host IDE's class of the same name: a document or folder of the IDE's model,
// found by URL, observable, and open or not.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import oracle.ide.net.URLFileSystem;

public class Node implements Element, Subject, Locatable {
  private static final Map<NodeListener, Class> LISTENERS = new LinkedHashMap<NodeListener, Class>();

  private URL _url;
  private boolean _open;
  private final Attributes _attributes = new Attributes();
  private final List<Observer> _observers = new ArrayList<Observer>();

  public Node() {
  }

  public URL getURL() {
    return _url;
  }

  public void setURL(URL url) {
    _url = url;
  }

  public boolean isOpen() {
    return _open;
  }

  /**
   * Only sets the open flag and reads nothing from the URL, unlike the host IDE's Node, whose open
   * loads the node's content.
   */
  public void open() throws IOException {
    _open = true;
  }

  public Object getData() {
    return this;
  }

  public boolean mayHaveChildren() {
    return false;
  }

  public Iterator getChildren() {
    return Collections.emptyList().iterator();
  }

  public Icon getIcon() {
    return null;
  }

  public String getToolTipText() {
    return getLongLabel();
  }

  public String getShortLabel() {
    return _url == null ? "" : URLFileSystem.getFileName(_url);
  }

  public String getLongLabel() {
    return _url == null ? "" : _url.getPath();
  }

  public Attributes getAttributes() {
    return _attributes;
  }

  public synchronized void attach(Observer observer) {
    if (!_observers.contains(observer)) {
      _observers.add(observer);
    }
  }

  public synchronized void detach(Observer observer) {
    _observers.remove(observer);
  }

  public void notifyObservers(Object observed, UpdateMessage change) {
    List<Observer> copy;
    synchronized (this) {
      copy = new ArrayList<Observer>(_observers);
    }
    for (Observer o : copy) {
      o.update(observed, change);
    }
  }

  public static synchronized void addNodeListenerForTypeHierarchy(Class type, NodeListener listener) {
    LISTENERS.put(listener, type);
  }

  public static synchronized void removeNodeListenerForTypeHierarchy(Class type, NodeListener listener) {
    // The type argument is ignored, and LISTENERS keeps one type per listener, so adding a
    // listener for a second type replaces the first. The host IDE instead adds and removes
    // listeners per type.
    LISTENERS.remove(listener);
  }

  private static synchronized List<NodeListener> listenersFor(Node node) {
    List<NodeListener> list = new ArrayList<NodeListener>();
    for (Map.Entry<NodeListener, Class> e : LISTENERS.entrySet()) {
      if (e.getValue().isInstance(node)) {
        list.add(e.getKey());
      }
    }
    return list;
  }

  /** Host side: tells the listeners registered for this node's type that it was deleted. */
  protected void fireNodeDeleted() {
    for (NodeListener l : listenersFor(this)) {
      l.nodeDeleted(new NodeEvent(this));
    }
  }

  /** Host side: moves the node to a new URL and tells the listeners and observers. */
  public void rename(URL newURL) {
    URL oldURL = _url;
    NodeFactory.rekey(this, oldURL, newURL);
    _url = newURL;
    for (NodeListener l : listenersFor(this)) {
      l.nodeRenamed(new NodeEvent(this), oldURL, newURL);
    }
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_RENAMED, this));
  }

  @Override
  public String toString() {
    return getShortLabel();
  }
}
