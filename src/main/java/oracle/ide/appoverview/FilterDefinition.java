/*
 * Pairs a display label with the RowFilter it applies. equals compares only the wrapped filters,
 * so definitions with different labels but equal filters match, and a null argument throws.
 */
package oracle.ide.appoverview;

import javax.swing.RowFilter;

public class FilterDefinition {
    private String _label;
    private RowFilter _filter;
    
    public FilterDefinition(String label, RowFilter filter) {
        _label = label;
        _filter = filter;
    }
    
    public String getLabel() {
        return(_label);
    }
    
    public RowFilter getFilter() {
        return(_filter);
    }
    
    public boolean equals(FilterDefinition filterDefinition) {
        return(filterDefinition.getFilter().equals(getFilter()));
    }
}
