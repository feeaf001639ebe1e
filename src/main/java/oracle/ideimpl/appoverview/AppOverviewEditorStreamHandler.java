package oracle.ideimpl.appoverview;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handles "appoverview" URLs, which name an overview document. Such a document has no content,
 * so a connection to one reads nothing.
 */
public final class AppOverviewEditorStreamHandler extends URLStreamHandler {
    public AppOverviewEditorStreamHandler() {
    }

    protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            public void connect() {
                connected = true;
            }

            public InputStream getInputStream() {
                return new ByteArrayInputStream(new byte[0]);
            }
        };
    }
}
