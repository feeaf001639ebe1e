package oracle.ideimpl.appoverview;

import javax.swing.Icon;

import oracle.ide.model.Attributes;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;
import oracle.ideimpl.appoverview.res.AppOverviewArb;

public class AppOverviewDocument
  extends Node {

  private String _appName;

  public AppOverviewDocument(String applicationName) {
    // name must be non-null, because deriveName calls indexOf on it.
    _appName = deriveName(applicationName);
  }

  public AppOverviewDocument() {
    super();
  }

  public String getLongLabel() {
    if (_appName != null) {
      return _appName;
    }
    // Without a name, the label falls back to LONG_LABEL.
    return AppOverviewArb.getString(AppOverviewArb.LONG_LABEL);
  }

  public String getShortLabel() {
    if (_appName != null) {
      return _appName;
    }
    return AppOverviewArb.getString(AppOverviewArb.LONG_LABEL);
  }

  public Icon getIcon() {
    return AppOverviewArb.getIcon(AppOverviewArb.ICON);
  }

  public Attributes getAttributes() {
    Attributes attr = super.getAttributes();
    attr.set(ElementAttributes.CLOSEABLE);
    return attr;
  }

  /**
   * Updates the label of the overview document.
   * @param name The new name for the overview document.
   */
  void updateLabel(String name) {
    _appName = deriveName(name);
    // Observers are told the label attribute changed so displayed titles refresh.
    notifyObservers(this, new UpdateMessage(UpdateMessage.ATTRIBUTE_CHANGED, this));
  }

  private String deriveName(String name) {
    String newName = name;
    if (name.indexOf(".jws") != -1) {
      // Every occurrence is removed, not just the suffix. For example, "MyApp.jws" becomes "MyApp"
      // before it is formatted with SHORT_LABEL.
      newName = name.replace(".jws","");
    } 
    return AppOverviewArb.format(AppOverviewArb.SHORT_LABEL, newName);
  }
}
