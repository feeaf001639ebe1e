// Stand-in for the host IDE's class of the same name: maps a URL to the Node class that serves it.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public abstract class Recognizer {
  private static final Map<String, Recognizer> BY_SUFFIX = new HashMap<String, Recognizer>();
  private static final Map<Class, DocumentInfo> INFOS = new HashMap<Class, DocumentInfo>();

  public Recognizer() {
  }

  public abstract Class recognize(URL url);

  public static synchronized void registerDocumentInfo(Class type, DocumentInfo info) {
    INFOS.put(type, info);
  }

  public static synchronized void registerRecognizer(String suffix, Recognizer recognizer) {
    BY_SUFFIX.put(suffix.toLowerCase(), recognizer);
  }

  /** The class the recognizer for the URL's suffix names, or Node. */
  public static synchronized Class findClass(URL url) {
    Recognizer r = BY_SUFFIX.get(URLFileSystem.getSuffix(url).toLowerCase());
    Class c = r == null ? null : r.recognize(url);
    return c != null ? c : Node.class;
  }
}
