package oracle.ide.appoverview;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import oracle.ide.category.DisplayableTreeCellData;
import oracle.ide.model.Displayable;
import oracle.javatools.util.ModelUtil;

/**
 * Renders entries of filterable overview trees.
 */
public class OverviewTreeCellRenderer extends DefaultTreeCellRenderer {

  /**
   * Only FilterableTreeNode values holding a DisplayableTreeCellData get a custom icon and
   * tooltip. Any other value keeps the label and icon set by the super class, and no tooltip.
   */
  public Component getTreeCellRendererComponent(JTree tree, 
                                              Object value, 
                                              boolean sel,
                                              boolean expanded, 
                                              boolean leaf, 
                                              int row, 
                                              boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // The super class leaves the tooltip alone, so the previous row's tooltip is cleared here.
    setToolTipText(null);
    // The label of JLabel has already been set by the super class
    //
    if (value != null) {
      if (value instanceof FilterableTreeNode) {
        Object userObj = ((FilterableTreeNode)value).getUserObject();
        if (userObj != null) {
          if (userObj instanceof DisplayableTreeCellData) {
            DisplayableTreeCellData cellData = (DisplayableTreeCellData)userObj;

            // the icon for a displayable may be null, and the super class
            // will have already set the default icon, so only set it if we
            // actually have a replacement
            //
            Displayable displayable = cellData.getDisplayable();
            // A null Displayable leaves the default icon from the super class and no tooltip.
            if (displayable != null) {
              Icon dispIcon = displayable.getIcon();
              if (dispIcon != null) {
                // "This JLabel's icon" . In super.getTreeCellRendererComponenet, 
                // "this" is the JLabel.
                //
                setIcon(displayable.getIcon());
              }

              String tooltipText = displayable.getToolTipText();
              // Only a non-empty tooltip is applied; a null or empty one leaves none.
              if (ModelUtil.hasLength(tooltipText)) {
                setToolTipText(tooltipText);
              }
            }
          }
        }
      }
    }
    // The same component is returned for every row, so each call resets its state through the
    // super call and the tooltip first.
    return this;
  }
}
