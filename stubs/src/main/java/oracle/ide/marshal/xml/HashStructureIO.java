// Stand-in for the host IDE's class of the same name: saves a HashStructure as XML and reads it
// back (strings, ints, booleans, URLs, nested hashes and lists).
package oracle.ide.marshal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HashStructureIO {
  private final String _namespace;
  private final String _root;

  public HashStructureIO(String namespace, String root) {
    _namespace = namespace;
    _root = root;
  }

  public void save(URL url, HashStructure hash) throws IOException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElementNS(_namespace, _root);
      doc.appendChild(root);
      writeHash(doc, root, hash);
      File file = URLFileSystem.toFile(url);
      file.getParentFile().mkdirs();
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      OutputStream out = new java.io.FileOutputStream(file);
      try {
        t.transform(new DOMSource(doc), new StreamResult(out));
      } finally {
        out.close();
      }
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  /** A file that does not exist gives a new, empty HashStructure. */
  public Object load(URL url) throws IOException {
    HashStructure hash = HashStructure.newInstance();
    if (!URLFileSystem.exists(url)) {
      return hash;
    }
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      InputStream in = url.openStream();
      try {
        readHash(f.newDocumentBuilder().parse(in).getDocumentElement(), hash);
      } finally {
        in.close();
      }
      return hash;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  private void writeHash(Document doc, Element parent, HashStructure hash) {
    for (String key : hash.keySet()) {
      Element e = writeValue(doc, parent, hash.get(key));
      e.setAttribute("n", key);
    }
  }

  private Element writeValue(Document doc, Element parent, Object value) {
    String kind = value instanceof HashStructure ? "hash" : value instanceof ListStructure ? "list"
        : value instanceof Integer ? "int" : value instanceof Boolean ? "boolean"
        : value instanceof URL ? "url" : "string";
    Element e = doc.createElementNS(_namespace, kind);
    parent.appendChild(e);
    if (value instanceof HashStructure) {
      writeHash(doc, e, (HashStructure) value);
    } else if (value instanceof ListStructure) {
      for (Object item : (ListStructure) value) {
        writeValue(doc, e, item);
      }
    } else {
      e.setTextContent(String.valueOf(value));
    }
    return e;
  }

  private void readHash(Element parent, HashStructure hash) throws IOException {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        hash.put(((Element) n).getAttribute("n"), readValue((Element) n));
      }
    }
  }

  private Object readValue(Element e) throws IOException {
    String kind = e.getLocalName();
    String text = e.getTextContent();
    if ("hash".equals(kind)) {
      HashStructure h = HashStructure.newInstance();
      readHash(e, h);
      return h;
    } else if ("list".equals(kind)) {
      ListStructure l = ListStructure.newInstance();
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element) {
          l.add(readValue((Element) n));
        }
      }
      return l;
    } else if ("int".equals(kind)) {
      return Integer.valueOf(text.trim());
    } else if ("boolean".equals(kind)) {
      return Boolean.valueOf(text.trim());
    } else if ("url".equals(kind)) {
      return new URL(text.trim());
    }
    return text;
  }
}
