// Stand-in for the host IDE's class of the same name: a category with its data providers, made
// once per wrapper; null when the category names none.
package oracle.ideimpl.category;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.category.Category;
import oracle.ide.category.DataProvider;

public class CategoryDataWrapper {
  private final Category _category;
  private List<DataProvider> _providers;

  public CategoryDataWrapper(Category category) {
    _category = category;
  }

  public Category getCategory() {
    return _category;
  }

  public synchronized List<DataProvider> getDataProviders() {
    if (_providers == null && !_category.getDataProviderClasses().isEmpty()) {
      _providers = new ArrayList<DataProvider>();
      for (String name : _category.getDataProviderClasses()) {
        try {
          _providers.add((DataProvider) Class.forName(name, true, Category.class.getClassLoader()).newInstance());
        } catch (Exception e) {
          throw new IllegalStateException("Cannot create data provider " + name, e);
        }
      }
    }
    return _providers;
  }
}
