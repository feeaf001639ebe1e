// Stand-in for the host IDE's class of the same name: a category's "new" link to a wizard.
package oracle.ide.category;

public class CategoryWizardInfo {
  private final String _label;
  private final String _wizardClass;
  private final ClassLoader _loader;

  public CategoryWizardInfo(String label, String wizardClass, ClassLoader loader) {
    _label = label;
    _wizardClass = wizardClass;
    _loader = loader;
  }

  public String getLabel() {
    return _label;
  }

  public String getWizardClass() {
    return _wizardClass;
  }

  public ClassLoader getWizardClassLoader() {
    return _loader;
  }
}
