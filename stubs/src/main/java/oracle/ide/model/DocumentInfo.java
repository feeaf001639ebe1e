// Stand-in for the host IDE's class of the same name: a document type's display name.
package oracle.ide.model;

public class DocumentInfo {
  private final String _name;

  public DocumentInfo(String name) {
    _name = name;
  }
}
