// Stand-in for the host IDE's class of the same name: shows a checklist's steps (title, status,
// expanded, enabled, text, links and substeps) and lets the user change them; a click on a link
// tells the content action listeners.
package oracle.javatools.ui.checklist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Checklist extends JPanel {
  private final ChecklistModel _model;
  private final List<ContentActionListener> _listeners = new ArrayList<ContentActionListener>();
  private final JPanel _steps = new JPanel();
  private final JCheckBox _showStatus = new JCheckBox("Show status", true);
  private Step _selected;

  public Checklist(ChecklistModel model) {
    super(new BorderLayout());
    _model = model;
    _steps.setLayout(new BoxLayout(_steps, BoxLayout.Y_AXIS));
    add(_showStatus, BorderLayout.NORTH);
    JPanel top = new JPanel(new BorderLayout());
    top.add(_steps, BorderLayout.NORTH);
    add(top, BorderLayout.CENTER);
    _showStatus.addActionListener(e -> refresh());
    for (int i = 0; i < model.getStepCount(); i++) {
      model.getStepAt(i).setOnChange(() -> SwingUtilities.invokeLater(this::refresh));
    }
    refresh();
  }

  public ChecklistModel getChecklistModel() {
    return _model;
  }

  public void addContentActionListener(ContentActionListener listener) {
    _listeners.add(listener);
  }

  public Step getSelectedStep() {
    return _selected;
  }

  public void setSelectedStep(Step step) {
    _selected = step;
    refresh();
  }

  public boolean getShowStatus() {
    return _showStatus.isSelected();
  }

  public void setShowStatus(boolean show) {
    _showStatus.setSelected(show);
    refresh();
  }

  /** Draws the steps again from their state. */
  public void refresh() {
    _steps.removeAll();
    for (int i = 0; i < _model.getStepCount(); i++) {
      addStep(_model.getStepAt(i), 0);
    }
    _steps.add(Box.createVerticalGlue());
    revalidate();
    repaint();
  }

  private void addStep(final Step step, int depth) {
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
    row.setBorder(BorderFactory.createEmptyBorder(0, depth * 20, 0, 0));
    JButton toggle = new JButton(step.isExpanded() ? "-" : "+");
    toggle.addActionListener(e -> {
      step.setExpanded(!step.isExpanded());
    });
    row.add(toggle);
    JButton title = new JButton(step.getTitle());
    title.setBorderPainted(false);
    title.setContentAreaFilled(step == _selected);
    title.setEnabled(step.isEnabled());
    title.addActionListener(e -> setSelectedStep(step));
    row.add(title);
    if (getShowStatus()) {
      final JComboBox<Step.StepStatus> status = new JComboBox<Step.StepStatus>(Step.StepStatus.values());
      status.setSelectedItem(step.getStatus());
      status.addActionListener(e -> step.setStatus((Step.StepStatus) status.getSelectedItem()));
      row.add(status);
    }
    final JCheckBox enabled = new JCheckBox("Enabled", step.isEnabled());
    enabled.addActionListener(e -> {
      step.setEnabled(enabled.isSelected());
    });
    row.add(enabled);
    _steps.add(row);
    if (step.isExpanded()) {
      JPanel body = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
      body.setBorder(BorderFactory.createEmptyBorder(0, depth * 20 + 30, 0, 0));
      if (step.getText() != null) {
        body.add(new JLabel(step.getText()));
      }
      for (final ContentElement link : step.getLinks()) {
        JButton b = new JButton(link.getLabel());
        b.setForeground(Color.BLUE);
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setEnabled(step.isEnabled());
        b.addActionListener(e -> {
          for (ContentActionListener l : new ArrayList<ContentActionListener>(_listeners)) {
            l.contentActionPerformed(new ContentActionEvent(this, link));
          }
        });
        body.add(b);
      }
      _steps.add(body);
      for (int i = 0; i < step.getSubstepCount(); i++) {
        addStep(step.getSubstepAt(i), depth + 1);
      }
    }
  }
}
