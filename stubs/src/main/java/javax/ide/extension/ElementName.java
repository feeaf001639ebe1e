// Stand-in for the host IDE's class of the same name: a namespace-qualified XML element name.
package javax.ide.extension;

public final class ElementName {
  private final String _namespace;
  private final String _localName;

  public ElementName(String namespace, String localName) {
    _namespace = namespace == null ? "" : namespace;
    _localName = localName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ElementName && ((ElementName) o)._namespace.equals(_namespace)
        && ((ElementName) o)._localName.equals(_localName);
  }

  @Override
  public int hashCode() {
    return _namespace.hashCode() * 31 + _localName.hashCode();
  }

  @Override
  public String toString() {
    return "{" + _namespace + "}" + _localName;
  }
}
