// Stand-in for the host IDE's observer type: what Subject.attach takes and Editor implements.
package oracle.ide.model;

public interface Observer {
  void update(Object observed, UpdateMessage change);
}
