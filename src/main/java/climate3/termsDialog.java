/*
 * Shows the terms-of-use text in a dialog over the parent frame, with BACK and/or EXIT buttons
 * chosen by the type argument. The constructor stores the fonts and type, registers the dialog as
 * its own window listener, then builds the content in jbInit. BACK only disposes the dialog. EXIT
 * and the title-bar close both close the debug output if it is set, release
 * singleApplicationInstanceLock and end the process with System.exit(0), so closing by the title
 * bar ends the program whatever the type.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

 public class termsDialog extends JDialog implements ActionListener,WindowListener
{
  	String sentence[] =
  { "You are welcome to use this program without fee and are encouraged to share it with others",
    "provided that copies are not made or distributed for commercial advantage, and that these", 
    "\"TERMS OF USE\" are included unaltered including the release date and the Trustees copyright", "notices.",
    "Climate Consultant is copyrighted 1976, 1986, 2000, 2006, 2008, and 2010 through 2014 by the",
    "Trustees of Northwind Institute.  Users shall have no right to modify, change, alter,",
    "edit, or create Derivative works.",
    
    "You may publish the output of Climate Consultant provided that acknowledgement is made that it",
    "was developed by the Sample Thermal Software Team, along with the Trustees copyright notice.",

    "The information provided by this program is believed to be accurate and reliable.  However, we",
    "are not liable for direct or indirect damages due to the accuracy of this program or the climate",
    "data it uses, or for defects in the software or its documentation.  The correct application and",
    "operation of this Design Tool is the responsibility of the user.",
    
    "This program was developed as a result of work sponsored by the California Energy Commission.",
    "It does not necessarily represent the views of the Energy Commission, its employees, or the State", 
    "of California.  The Energy Commission, the State of California, its employees, contractors, and",
    "subcontractors make no warranty, express or implied, and assume no legal liability for the information",
    "in this report; nor does any party represent that the use of this information will not infringe upon",
    "privately owned rights."
  };
  
 	/**
 	 * Lines per paragraph, taken in order from sentence: 4+3+2+4+6 = 19, which must equal
 	 * sentence.length or textPanel's drawing loop runs past the array; nPara must match this
 	 * array's length.
 	 */
 	int nSentence[] = { 4,3,2,4,6 };
 int nPara =5;
 	/**
 	 * Entry j is drawn after paragraph j, and only for j below nPara-1, so index 2 puts the
 	 * heading between the third and fourth paragraphs; null means no heading.
 	 */
 	String paraTitle[] = { null,null,"DISCLAIMER",null };

  textPanel panel1 ;
  
  JPanel panel2 = new JPanel();
  
  Font dialogFont;
  Font plainFont;
  
  JButton button1 = new JButton();
  JButton button2 = new JButton();
  
  java.awt.Frame parent;
  /**
   * Selects the buttons in jbInit: above 0 adds BACK, 1 or below adds EXIT, so 0 gives EXIT, 1
   * both, 2 BACK, and a negative value EXIT only.
   */
  int type;
  /**
   * @param type 0: exit, 1: back and exit, 2: back
   */
  public termsDialog(java.awt.Frame parent,Font df,Font pf,int type) {
    super(parent);
    dialogFont=df;
    plainFont=pf;
    this.parent=parent;
    this.type=type;
    this.addWindowListener(this);
    try {
    	this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      jbInit();
     
    }
    catch(Exception e) {
      // Any failure while building the dialog is only printed, so the constructor still returns a
      // dialog that may be partly built.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setTitle("Terms of Use");
    this.getContentPane().setLayout(new BorderLayout());
  
   
    // Offsets 2, 3 and 9 are added to the dialog font size for body text, paragraph headings and
    // the title.
    panel1 = new textPanel(dialogFont,plainFont,   "CLIMATE CONSULTANT 6.0",
                sentence,nSentence,nPara,paraTitle,2,3,9);

    
    // The panel is measured with the parent's Graphics before it is shown, because its font
    // metrics are needed to set a preferred size; this Graphics is disposed right after.
    Graphics g = parent.getGraphics();
    
    // Adds 40 pixels of width and 20 of height around the measured text.
    int w=  panel1.getMaxLine(g)+40;
    int h= panel1.getMaxHeight(g)+20;
    if (g!=null) g.dispose();
    panel1.setPreferredSize(new Dimension(w,h));
    
	
    panel2.setLayout(new BorderLayout());
    button1.setText("BACK"  );

    button1.addActionListener(this);
    button2.setText("EXIT");
    button2.addActionListener(this);
    
    
    JPanel panel3 = new JPanel(); 
    panel3.setLayout(new FlowLayout());  
    panel3.setBorder(BorderFactory.
			    createEmptyBorder(2, 10, 2, 10));  
     
    
    if (type>0) panel3.add(button1);
    if (type<=1) panel3.add(button2);
    
    
    // The button row sits at the east side of the bottom panel, so the buttons align right.
    panel2.add(panel3, BorderLayout.EAST);
    
    this.getContentPane().add(panel1, BorderLayout.NORTH);
    this.getContentPane().add(panel2, BorderLayout.SOUTH);

    this.setResizable(true);
  }



  public void actionPerformed(ActionEvent e) {
    if (e.getSource() ==  button1) {
	this.dispose();
    }
    
    if (e.getSource() ==  button2) {
    	this.dispose();
    	// Closes the debug stream before exit so buffered output is written out.
    	CC.debugOut("closing file in terms dialog");if (CC.debugOut!=null) CC.debugOut.close();
    	try {
			// A failed lock release is only logged; exit still follows.
			CC.singleApplicationInstanceLock.release();
		} catch (IOException e1) {
			CC.debugOut("Warning can't release lock");
		}
    	System.exit(0);
    }
    
  }
  
  public void windowOpened(WindowEvent e) {
	  System.out.println("Opened "+e);
  }
	  public void windowActivated(WindowEvent e) {}
	  public void windowIconified(WindowEvent e) {}
	  public void windowDeiconified(WindowEvent e) {}
	  public void windowDeactivated(WindowEvent e) {}
  /**
   * Called for the title-bar close button; does the same shutdown as EXIT but logs to standard
   * output.
   */
  public void windowClosing(WindowEvent e) {
	  System.out.println("Close by x");
	  if (CC.debugOut!=null) CC.debugOut.close();
	  try {
			CC.singleApplicationInstanceLock.release();
		} catch (IOException ex) {
			System.out.println("Warning can't release lock");
		}
	  System.exit(0);  
  }
  public void windowClosed(WindowEvent e) {
	  System.out.println("Closed");    
  }
  

}
