package oracle.ide.appoverview;

import java.awt.Component;
import java.net.URL;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.ide.model.Displayable;
import oracle.ide.net.URLFileSystem;

/**
 * Renders the object column: a URL by its file name, with the full URL as tooltip, and a
 * Displayable by its short label and icon.
 */
public class ObjectCellRenderer extends DefaultTableCellRenderer {
    public ObjectCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);
        if (value instanceof URL) {
            setText(URLFileSystem.getFileName((URL)value));
            setToolTipText(((URL)value).toExternalForm());
        } else if (value instanceof Displayable) {
            Displayable displayable = (Displayable)value;
            setText(displayable.getShortLabel());
            setIcon(displayable.getIcon());
            setToolTipText(displayable.getToolTipText());
        }
        return this;
    }
}
