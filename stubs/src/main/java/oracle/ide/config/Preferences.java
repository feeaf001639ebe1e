// Stand-in for the host IDE's class of the same name: the global preferences, kept in
// "<system folder>/preferences.xml" when the IDE exits.
package oracle.ide.config;

import java.io.File;
import java.io.IOException;

import oracle.ide.ExtensionRegistry;
import oracle.ide.marshal.xml.HashStructureIO;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage {
  private static Preferences _instance;
  private static final HashStructureIO IO = new HashStructureIO("urn:ide:preferences", "preferences");
  private final HashStructure _hash;

  private Preferences(HashStructure hash) {
    _hash = hash;
  }

  private static File file() {
    return new File(ExtensionRegistry.getSystemFolder(), "preferences.xml");
  }

  public static synchronized Preferences getPreferences() {
    if (_instance == null) {
      try {
        _instance = new Preferences((HashStructure) IO.load(URLFileSystem.toURL(file())));
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    return _instance;
  }

  public HashStructure getProperties() {
    return _hash;
  }

  public synchronized void save() throws IOException {
    IO.save(URLFileSystem.toURL(file()), _hash);
  }
}
