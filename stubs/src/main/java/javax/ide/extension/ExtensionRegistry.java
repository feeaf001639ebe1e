// Stand-in for the host IDE's extension registry. At first use it boots the host: it reads every
// extension manifest on the class path (META-INF/ide-extension.xml, the host's own;
// META-INF/extension.xml; META-INF/sample-extension.xml) and registers, over all manifests and in
// this order: actions, URL protocols, hooks, context-menu listeners, then the addins (constructed,
// then initialized).
package javax.ide.extension;

import java.io.InputStream;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Ide;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorAddin;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFileSystemHelper;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtensionRegistry {
  public static final String[] MANIFESTS = {
    "META-INF/ide-extension.xml", "META-INF/extension.xml", "META-INF/sample-extension.xml"
  };
  private static ExtensionRegistry _instance;
  private static final List<URLStreamHandlerFactory> FACTORIES = new ArrayList<URLStreamHandlerFactory>();

  private final List<Document> _manifests = new ArrayList<Document>();
  private final Map<ElementName, HashStructureHook> _hooks = new LinkedHashMap<ElementName, HashStructureHook>();
  private final Map<IdeAction, String> _menus = new LinkedHashMap<IdeAction, String>();
  private final List<EditorAddin> _addins = new ArrayList<EditorAddin>();

  public static synchronized ExtensionRegistry getExtensionRegistry() {
    if (_instance == null) {
      _instance = new ExtensionRegistry();
      _instance.boot();
    }
    return _instance;
  }

  public HashStructureHook getHook(ElementName name) {
    return _hooks.get(name);
  }

  /** Each action with the name of the menu it goes in. */
  public Map<IdeAction, String> getActionMenus() {
    return Collections.unmodifiableMap(_menus);
  }

  public List<EditorAddin> getAddins() {
    return Collections.unmodifiableList(_addins);
  }

  private static Object create(String className) throws Exception {
    return Class.forName(className, true, ExtensionRegistry.class.getClassLoader()).newInstance();
  }

  private static List<Element> children(Element parent, String localName) {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
        list.add((Element) n);
      }
    }
    return list;
  }

  private void boot() {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      for (String name : MANIFESTS) {
        Enumeration<URL> urls = ExtensionRegistry.class.getClassLoader().getResources(name);
        while (urls.hasMoreElements()) {
          URL url = urls.nextElement();
          InputStream in = url.openStream();
          try {
            Document doc = f.newDocumentBuilder().parse(in, url.toExternalForm());
            _manifests.add(doc);
          } finally {
            in.close();
          }
        }
      }
      for (Document doc : _manifests) {
        Element root = doc.getDocumentElement();
        String bundle = root.getAttribute("rsbundle");
        for (Element a : children(root, "action")) {
          ResourceBundle rs = ResourceBundle.getBundle(bundle);
          IdeAction action = IdeAction.get(Ide.findCmdID(a.getAttribute("id")), rs.getString(a.getAttribute("label-rskey")));
          _menus.put(action, rs.getString(a.getAttribute("menu-rskey")));
        }
      }
      for (Document doc : _manifests) {
        for (Element p : children(doc.getDocumentElement(), "url-protocol")) {
          synchronized (FACTORIES) {
            FACTORIES.add((URLStreamHandlerFactory) create(p.getAttribute("stream-handler-factory")));
          }
          URLFileSystem.registerHelper(p.getAttribute("name"), (URLFileSystemHelper) create(p.getAttribute("file-system-helper")));
        }
      }
      installStreamHandlerFactory();
      for (Document doc : _manifests) {
        for (Element h : children(doc.getDocumentElement(), "hook-handler")) {
          _hooks.put(new ElementName(h.getAttribute("namespace"), h.getAttribute("element")),
                     (HashStructureHook) create(h.getAttribute("class")));
        }
      }
      for (Document doc : _manifests) {
        for (Element e : children(doc.getDocumentElement(), null)) {
          HashStructureHook hook = _hooks.get(new ElementName(e.getNamespaceURI(), e.getLocalName()));
          if (hook != null) {
            readInto(e, hook.getHashStructure(), new URL(doc.getDocumentURI()));
          }
        }
      }
      for (Document doc : _manifests) {
        for (Element l : children(doc.getDocumentElement(), "context-menu-listener")) {
          NavigatorManager.getApplicationNavigatorManager().getContextMenu()
              .addContextMenuListener((ContextMenuListener) create(l.getAttribute("class")));
        }
      }
      for (Document doc : _manifests) {
        for (Element a : children(doc.getDocumentElement(), "addin")) {
          _addins.add((EditorAddin) create(a.getAttribute("class")));
        }
      }
      for (EditorAddin addin : _addins) {
        addin.initialize();
      }
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new IllegalStateException("The host could not boot", e);
    }
  }

  /** XML to hash: attributes and "#text" as strings, child elements as hashes, repeats as lists. */
  private static void readInto(Element e, HashStructure hash, URL base) {
    hash.setBaseURL(base);
    for (int i = 0; i < e.getAttributes().getLength(); i++) {
      Node a = e.getAttributes().item(i);
      if (!a.getNodeName().startsWith("xmlns")) {
        hash.putString(a.getLocalName() != null ? a.getLocalName() : a.getNodeName(), a.getNodeValue());
      }
    }
    List<Element> kids = children(e, null);
    if (kids.isEmpty() && !e.getTextContent().trim().isEmpty()) {
      hash.putString("#text", e.getTextContent().trim());
    }
    for (Element k : kids) {
      HashStructure child = HashStructure.newInstance();
      readInto(k, child, base);
      Object old = hash.get(k.getLocalName());
      if (old == null) {
        hash.putHashStructure(k.getLocalName(), child);
      } else if (old instanceof ListStructure) {
        ((ListStructure) old).add(child);
      } else {
        ListStructure list = ListStructure.newInstance();
        list.add(old);
        list.add(child);
        hash.putListStructure(k.getLocalName(), list);
      }
    }
  }

  private static boolean _factoryInstalled;

  private static synchronized void installStreamHandlerFactory() {
    if (_factoryInstalled) {
      return;
    }
    _factoryInstalled = true;
    URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
      public URLStreamHandler createURLStreamHandler(String protocol) {
        synchronized (FACTORIES) {
          for (URLStreamHandlerFactory f : FACTORIES) {
            URLStreamHandler h = f.createURLStreamHandler(protocol);
            if (h != null) {
              return h;
            }
          }
        }
        return null;
      }
    });
  }
}
