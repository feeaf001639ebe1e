/*
 * Supplies a new AppOverviewEditorStreamHandler for any protocol whose name begins with
 * "appoverview", and null for every other protocol so the default handler lookup applies.
 */
package oracle.ideimpl.appoverview;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public final class AppOverviewStreamHandlerFactory
    implements URLStreamHandlerFactory
{
    public URLStreamHandler createURLStreamHandler(String protocol)
    {
        URLStreamHandler handler;
        if (protocol.startsWith("appoverview"))
        {
          handler = new AppOverviewEditorStreamHandler();
        }
        else
        {
          handler = null;
        }
        return handler;
    }
}
