// Stand-in for the host IDE's class of the same name: a checklist read from XML:
// <checklist><step title=".."><text>..</text><link target="type:value">label</link><step ../></step></checklist>
package oracle.javatools.ui.checklist.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.javatools.ui.checklist.Checklist;
import oracle.javatools.ui.checklist.ChecklistModel;
import oracle.javatools.ui.checklist.ContentElement;
import oracle.javatools.ui.checklist.Step;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XMLChecklist extends Checklist {
  public XMLChecklist(Reader reader) throws IOException {
    super(read(reader));
  }

  private static ChecklistModel read(Reader reader) throws IOException {
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader))
          .getDocumentElement();
      ChecklistModel model = new ChecklistModel();
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && "step".equals(n.getNodeName())) {
          model.addStep(readStep((Element) n));
        }
      }
      return model;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    } finally {
      reader.close();
    }
  }

  private static Step readStep(Element e) {
    String text = null;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "text".equals(n.getNodeName())) {
        text = n.getTextContent().trim();
      }
    }
    Step step = new Step(e.getAttribute("title"), text);
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "link".equals(n.getNodeName())) {
        step.getLinks().add(new ContentElement(n.getTextContent().trim(), ((Element) n).getAttribute("target")));
      } else if (n instanceof Element && "step".equals(n.getNodeName())) {
        step.addSubstep(readStep((Element) n));
      }
    }
    return step;
  }
}
