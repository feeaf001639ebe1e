// Stand-in for the host IDE's key-stroke registry: reads accelerator files
// (<accelerators><accelerator command="id" key="ctrl shift O"/></accelerators>).
package oracle.ide.keyboard;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Ide;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KeyStrokeContextRegistry {
  private final Map<Integer, KeyStroke> _keys = new LinkedHashMap<Integer, KeyStroke>();

  public synchronized void addAcceleratorDefinitionFile(ClassLoader loader, String path) {
    try {
      InputStream in = loader.getResourceAsStream(path);
      if (in == null) {
        throw new IllegalArgumentException("No accelerator file " + path);
      }
      try {
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
            .getElementsByTagName("accelerator");
        for (int i = 0; i < list.getLength(); i++) {
          Element e = (Element) list.item(i);
          KeyStroke key = KeyStroke.getKeyStroke(e.getAttribute("key"));
          if (key == null) {
            throw new IllegalArgumentException("Bad key " + e.getAttribute("key"));
          }
          _keys.put(Ide.findCmdID(e.getAttribute("command")), key);
        }
      } finally {
        in.close();
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Command id to key stroke. */
  public synchronized Map<Integer, KeyStroke> getKeyStrokes() {
    return new LinkedHashMap<Integer, KeyStroke>(_keys);
  }
}
