// Stand-in for the host IDE's interface of the same name.
package oracle.ide.model;

public interface Subject {
  void attach(Observer observer);

  void detach(Observer observer);
}
