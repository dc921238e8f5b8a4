/*
 * Non-modal dialog showing fixed instructions for copying a screen image, laid out in paragraphs
 * by a textPanel1 and closed by an OK button. Its preferred size is measured from the text using
 * the parent frame's Graphics. Construction errors from jbInit are printed and otherwise ignored,
 * leaving the dialog partly built.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class printDialog extends JDialog implements ActionListener {
    String [] sentence={"To Make Copies of Any Screen on the PC:",
    "- Hit Ctrl+Alt+PrintScreen all at once",
    "(in some computers it is Fn+Alt+PrintScreen)",
    "- Open Word or similar word procesor",
    "- Hit Ctrl+V to insert in any document",
    "(here you can re-size it and add any text)",
    "Another approach is to:",
    "- Open Paint or a similar program",
    "- Select the Climate Consultant graph you want to print",
    "- Hit Alt+PrintScreen",
    "- Hit Alt+Tab to return to the Paint program",
    "- Select Paste from the Edit menu",
    "- Select Print Setup",
    "- Select Landscape orientation",
    "- Select Fit To 1 page or modify margins",
    "- Print the image",
    "- Finally, Hit Alt+Tab to return to Climate Consultant"};
    /**
     * Line counts per paragraph; they must add up to the length of sentence (6+11=17).
     */
    int [] nSentence={6,11};
    int nPara=2;
    /**
     * Both titles stay null.
     */
    String [] paraTitle=new String[2];
    
    textPanel panel1;
    JPanel panel2 = new JPanel();
    Font dialogFont;
    Font plainFont;
    JButton button1 = new JButton();
    JButton button2 = new JButton();
    Frame parent;
    
    public printDialog(Frame parent,Font df,Font pf){
        super(parent);
        this.dialogFont=df;
        this.plainFont=pf;
        this.parent=parent;
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        this.setTitle("Print Instructions");
        this.getContentPane().setLayout(new BorderLayout());
        panel1=new textPanel1(dialogFont,plainFont,"",sentence,nSentence,nPara,paraTitle,2,3,9);
        // Component.getGraphics returns null when the parent is not displayable, so the parent
        // must be showing before this dialog is built. The size is the widest line plus 40 and the
        // text height plus 20.
        Graphics g=parent.getGraphics();
        int width=panel1.getMaxLine(g)+40;
        int height=panel1.getMaxHeight(g)+20;
        panel1.setPreferredSize(new Dimension(width,height));

        
        panel2.setLayout(new BorderLayout());
       
        button1.setText("OK");
        button1.addActionListener(this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
        buttonPanel.add(button1, null);
        panel2.add(buttonPanel, BorderLayout.CENTER);
        
        this.getContentPane().add(panel1,BorderLayout.NORTH);
        
        this.getContentPane().add(panel2,BorderLayout.SOUTH);
        this.setResizable(true);
        
    }
    /**
     * Any other event source is ignored; OK disposes the dialog, matching DISPOSE_ON_CLOSE.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource()==button1){
            this.dispose();
            return;
        }
    }
}
