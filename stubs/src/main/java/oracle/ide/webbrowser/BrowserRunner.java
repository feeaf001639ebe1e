// Stand-in for the host IDE's class of the same name. No browser is started: the URL is shown in
// the status pane.
package oracle.ide.webbrowser;

import java.net.URL;

import oracle.ide.StatusPane;

public class BrowserRunner {
  private static final BrowserRunner INSTANCE = new BrowserRunner();

  public static BrowserRunner getBrowserRunner() {
    return INSTANCE;
  }

  public void runBrowserOnURL(URL url, Object browser, Object options) {
    StatusPane.getStatusPane().show("Browser: " + url);
  }
}
