/*
 * Dialog showing credits and acknowledgement text in a textPanel above a single OK button that
 * disposes it. The constructor runs jbInit, which fills the last four text lines with runtime
 * details and sizes the text panel from measurements made with the parent frame's Graphics. jbInit
 * then lays out both panels. Any exception there is printed, and the dialog keeps whatever parts
 * were already built. Closing the window also disposes it.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class mainFrame_AboutBox extends JDialog implements ActionListener
{
String[] sentence = {
"Climate Consultant 6 was developed by Taylor Brooks and Jordan Hale of the UCLA Energy Design",
"Tools Group with technical support from Sam Rivera and Chris Dalton (3-D charts are based on software",
"developed by Chris Dalton).  Graphics for the Design Guidelines were drawn by Pat Kerr, LEED AP.",
"UCLA 2008.  The Psychrometric Chart Tutorial was written in Flash by Lee Patel and is ",
"available on www.design-tools.example/energy-design-tools.",

"Prior versions of Climate Consultant were developed with Ravi Osman, Kai Brandt, Nina Sorel,",
"Mei-Ling Chou, Tom Avery, Dana Ross, and Jin H. Park.",

	
"This version of Climate Consultant 6 was developed with support from the California Energy Commission",
"PIER Program (Public Interest Energy Research) which is funded by California Utility Ratepayers.",
"Prior versions were supported by grants from the University of California Energy Institute (UCEI),",
"the UCLA Academic Senate, the University Energy Research Group and by Southern California Edison.",
"We deeply appreciate the unique contribution of the many graduate students in the UCLA Department of ",
"Architecture who have been employed as Research Assistants.  In some cases we were also able to help",
"support their Thesis Projects.  The Bibliography at www.energy-tools.example shows that",
"many of them have jointly-authored technical papers describing our various Energy Design Tools.",

"Climate Consultant is based on theoretical work by Ezra Stein and Jordan Hale, and is intended",
"to support the book Climatic Building Design by Paul Weber and Hugh Marsh.",

"If you encounter problems or have comments please email to: feedback@design-tools.example"," ", " ", " ", " "};
/**
 * Run lengths that sum to 22, the number of entries in sentence (5+2+2+2+4+2+1+4). The final 4
 * covers the runtime lines set in jbInit.
 */
int[] nSentence = {5,2,2,2,4,2,1,4};
int nPara = 8;
String[] paraTitle = {null,null,null,"ACKNOWLEDGEMENTS",null,"FEEDBACK",null};

textPanel panel1;
JPanel panel2 = new JPanel();
Font dialogFont;
Font plainFont;
JButton button1 = new JButton();
Frame parent;

public mainFrame_AboutBox(Frame parent, Font df, Font pf)
{
super(parent);
dialogFont=df;
plainFont=pf;
this.parent=parent;
try
	{
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	jbInit();
	}
catch (Exception e)
	{
    e.printStackTrace();
  	}
}
private void jbInit() throws Exception
{
int k=sentence.length;
// the last four lines report the runtime environment
sentence[k-4] = "Operating System : "+System.getProperty("os.name")+", version"+System.getProperty("os.version");
sentence[k-3] = "Java JRE Version : "+System.getProperty("java.version");
sentence[k-2] = "OpenGL Version : "+CC.glVersion;
sentence[k-1] = CC.joglSpecTitle+" : version "+CC.joglVersion;
setTitle("About");
getContentPane().setLayout(new BorderLayout());
panel1=new textPanel(dialogFont, plainFont, "ABOUT", sentence, nSentence, nPara, paraTitle, 2, 3, 9);
// Measured with the parent frame's Graphics because the dialog is not yet shown. The preferred
// width is the longest line plus 40 pixels.
Graphics g = parent.getGraphics();
int width=panel1.getMaxLine(g)+40;
int height=panel1.getMaxHeight(g);
panel1.setPreferredSize(new Dimension(width, height));
panel2.setLayout(new FlowLayout());
button1.setText("OK");
button1.addActionListener(this);
panel2.add(button1);
getContentPane().add(panel1, BorderLayout.NORTH);
getContentPane().add(panel2,  BorderLayout.SOUTH);
setResizable(true);
}
public void actionPerformed(ActionEvent actionEvent)
{
// Only the OK button is registered as a source, and dispose releases the dialog's resources.
if (actionEvent.getSource() == button1)
	{
	dispose();
	}                                            
}
}//mainFrame_AboutBox
