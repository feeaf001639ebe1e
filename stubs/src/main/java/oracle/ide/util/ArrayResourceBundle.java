// Stand-in for the host IDE's class of the same name: a resource bundle whose keys are the indexes
// of an array. The contents are read when first asked for, not when the bundle is made.
package oracle.ide.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class ArrayResourceBundle extends ResourceBundle {
  protected abstract Object[] getContents();

  private Object objectAt(int key) {
    return getObject(String.valueOf(key));
  }

  protected Object handleGetObject(String key) {
    Object[] contents = getContents();
    int i = Integer.parseInt(key);
    return contents != null && i < contents.length ? contents[i] : null;
  }

  public Enumeration<String> getKeys() {
    return Collections.emptyEnumeration();
  }

  public Integer getIntegerImpl(int key) {
    Object o = objectAt(key);
    return o instanceof Integer ? (Integer) o : Integer.valueOf(o.toString());
  }

  public char getCharImpl(int key) {
    return objectAt(key).toString().charAt(0);
  }

  public String getStringImpl(int key) {
    return (String) objectAt(key);
  }

  public String formatImpl(int key, Object... params) {
    return MessageFormat.format(getStringImpl(key), params);
  }

  /** The entry is a class-path resource; a missing one gives a blank placeholder. */
  public Image getImageImpl(int key) {
    URL url = ArrayResourceBundle.class.getResource(getStringImpl(key));
    return url != null ? new ImageIcon(url).getImage() : new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }

  public Icon getIconImpl(int key) {
    return new ImageIcon(getImageImpl(key));
  }
}
