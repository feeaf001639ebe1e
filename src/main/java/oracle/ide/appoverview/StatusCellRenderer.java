/*
 * Turns an integer status into its localized label and lets the default renderer draw that text,
 * so selection and focus colours still come from the superclass.
 */
package oracle.ide.appoverview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.ide.appoverview.res.AppOverviewExtension;

/**
 * Renders the status column: 1 Unchecked, 2 OK, 3 Advisory, 4 Warning, 5 Error, 6 Incomplete.
 * Any other value is shown empty.
 */
public class StatusCellRenderer extends DefaultTableCellRenderer {
    /**
     * Ordered so that status n reads its key at index n - 1; status 3 reads ADVISORY_FILTER_LABEL
     * at index 2. The bound check uses the array length, so adding a key here widens the accepted
     * range.
     */
    private static final String[] LABEL_KEYS = {
        AppOverviewExtension.UNCHECKED_FILTER_LABEL, AppOverviewExtension.OK_FILTER_LABEL,
        AppOverviewExtension.ADVISORY_FILTER_LABEL, AppOverviewExtension.WARNING_FILTER_LABEL,
        AppOverviewExtension.ERROR_FILTER_LABEL, AppOverviewExtension.INCOMPLETE_FILTER_LABEL
    };

    public StatusCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        String label = "";
        if (value instanceof Integer) {
            int status = ((Integer)value).intValue();
            // Null, non-Integer values, 0, negatives and 7 all fall through and keep the empty
            // label.
            if (status >= 1 && status <= LABEL_KEYS.length) {
                label = AppOverviewExtension.get(LABEL_KEYS[status - 1]);
            }
        }
        return super.getTableCellRendererComponent(table, label, isSelected, hasFocus, row, column);
    }
}
