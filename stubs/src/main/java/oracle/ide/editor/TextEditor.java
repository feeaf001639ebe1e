// Stand-in host's plain text editor: shows a file node's text.
package oracle.ide.editor;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JTextArea;

import oracle.ide.net.URLFileSystem;

public class TextEditor extends Editor {
  private final JTextArea _text = new JTextArea();

  public void open() {
    try {
      _text.setText(new String(Files.readAllBytes(URLFileSystem.toFile(getContext().getNode().getURL()).toPath()), "UTF-8"));
    } catch (IOException | RuntimeException e) {
      _text.setText(String.valueOf(e));
    }
  }

  public String getText() {
    return _text.getText();
  }

  public Component getGUI() {
    return _text;
  }
}
