/*
 * Shows a dialog of instructions for defining a window sunshade by dragging the overhang and fin
 * circles on the calculator grid. The constructor stores the fonts and parent frame, sets the
 * window to dispose on close and builds the layout in jbInit. Any exception thrown while building
 * is printed rather than passed to the caller. The CLOSE button disposes the dialog, and checking
 * "Do not show this again" clears the shared CC.bShowShadeMessage flag.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class sunShadeDialog extends javax.swing.JDialog implements ItemListener, ActionListener
{
  Font dialogFont;
  Font plainFont;
  JFrame parent;
  JButton button1;
  JCheckBox noShow;
  
  public sunShadeDialog(JFrame parent, Font df, Font pf)
  {
    super(parent);
    dialogFont = df;
    plainFont = pf;
    this.parent = parent;
    
    // If jbInit fails partway, the dialog is still constructed, holding whatever components were
    // added before the failure.
    try
    {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception
  {
    setTitle("Window Sunshade Definition:");
    
    Border etchedCellBorder = BorderFactory.createEtchedBorder();
    Border emptyCellBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
    BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);
    
    this.getContentPane().setLayout(new BorderLayout());
    
    // Create and show the instructions...
    
    JPanel panel3 = new JPanel();
    // The nine grid rows and the nine-slot label array must match the count of instruction
    // strings; adding a string without enlarging the array throws ArrayIndexOutOfBoundsException
    // in the loop below.
    panel3.setLayout(new GridLayout(9, 1));
    panel3.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
    
    JLabel [] instruct = new JLabel[9];
    String [] sInstruct = new String[] {
      "To define the desired overhang, click and drag",
      "the circle at the top of the center-line of the",
      "calculator grid vertically to the desired Profile",
      "Angle (measured from the center of the window sill).",
      " ",
      "To define fins on either side, click and drag the",
      "circles on the tips of the East and West triangles",
      "horizontally to set the Bearing angle of each fin",
      "(measured from the center of the window sill).",
    };
    
    for (int i = 0; i < sInstruct.length; i++)
    {
      instruct[i] = new JLabel(sInstruct[i]);
      panel3.add(instruct[i]);
    }
    // The "North" and "South" string constraints depend on the content pane having the
    // BorderLayout set above.
    this.add("North", panel3);
    
    JPanel panel4 = new JPanel();
    panel4.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
    panel4.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
    
    noShow = new JCheckBox("Do not show this again");
    noShow.addItemListener(this);
    noShow.setSelected(false);
    panel4.add(noShow);
    
    button1 = new JButton("CLOSE");
    button1.addActionListener(this);
    button1.requestFocus();
    
    panel4.add(button1);
    this.add("South", panel4);
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    // Only the CLOSE button is handled here; the window's own close box disposes through
    // DISPOSE_ON_CLOSE.
    if (actionEvent.getSource() == button1)
      dispose();
  }
  
  @Override
  public void	itemStateChanged(ItemEvent e)
  {
    // Only a SELECTED change is acted on, so unchecking the box afterwards does not set the flag
    // back to true.
    if (e.getSource() == noShow)
      // handle the noShow item change...
      if (e.getStateChange() == ItemEvent.SELECTED)
        // They don't want to see this dialog again...
        CC.bShowShadeMessage = false;
    
    return;
  }
  
}
