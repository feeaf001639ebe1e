/*
 * Groups FilterDefinitions under one heading label. Children keep insertion order, and
 * getChildFilters returns the stored list itself, so changes made through it alter this group.
 */
package oracle.ide.appoverview;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeDefinition {
    private String _label;
    private List<FilterDefinition> _childFilters = new ArrayList<FilterDefinition>();
    public FilterTypeDefinition(String label) {
        _label = label;
    }
    public void addChildFilter(FilterDefinition filterDefinition) {
        _childFilters.add(filterDefinition);
    }
    public String getLabel() {
        return(_label);
    }
    public List<FilterDefinition> getChildFilters() {
        return(_childFilters);
    }
}
