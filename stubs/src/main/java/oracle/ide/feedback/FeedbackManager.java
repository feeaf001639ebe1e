// Stand-in for the host IDE's class of the same name: reports an exception on the console.
package oracle.ide.feedback;

public class FeedbackManager {
  private static final FeedbackManager INSTANCE = new FeedbackManager();

  public static FeedbackManager getFeedbackManager() {
    return INSTANCE;
  }

  public void reportException(Throwable t) {
    t.printStackTrace();
  }
}
