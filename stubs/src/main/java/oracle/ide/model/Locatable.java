// Stand-in for the host IDE's interface of the same name.
package oracle.ide.model;

import java.net.URL;

public interface Locatable {
  URL getURL();
}
