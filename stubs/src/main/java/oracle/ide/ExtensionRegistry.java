// Stand-in for the host IDE's class of the same name: here only the extensions' system folders,
// "<system folder>/<extension id>/". The system folder is the setting ide.system.dir.
package oracle.ide;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFileSystem;

public class ExtensionRegistry {
  private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

  public static ExtensionRegistry getExtensionRegistry() {
    return INSTANCE;
  }

  public static File getSystemFolder() {
    return new File(System.getProperty("ide.system.dir",
                                       System.getProperty("user.home") + File.separator + ".appoverview-ide"));
  }

  public URL getSystemDirectory(String extensionId) {
    File dir = new File(getSystemFolder(), extensionId);
    dir.mkdirs();
    return URLFileSystem.toURL(dir);
  }
}
