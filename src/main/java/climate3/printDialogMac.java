/*
 * Same instruction dialog with different screen-capture text. It redeclares every field, so these
 * hide the printDialog fields of the same names. super() first runs printDialog's own private
 * jbInit on that class's fields. This class's jbInit then installs a fresh BorderLayout and adds
 * its own panel and button, and actionPerformed checks this class's button1.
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
import javax.swing.JPanel;

public class printDialogMac extends printDialog implements ActionListener  {
    String [] sentence={"To save an image of any screen you can...",
    "- Open the Preview application (Mac OS X 10.4 or later).",
    "- Select \"Window\" from the \"Grab\" item in the \"File\" menu.",
    "- Click on the Climate Consultant Window.",
    "Or",
    "- Open the Grab application (in Applications/Utilities).",
    "- Select Window from the capture menu.",
    "- Click \"Choose Window\" and then click on the HEED window.",
    "Or",
    "- Press the key combination: Apple+Shift+4",
    "- Click and drag the mouse to select an area of the screen.",
    "(The area you select will be saved to your desktop in a",
    "sequentially numbered file named Picture.)",
    "Or",
    "- Press the key combination Apple+Ctrl+Shift+4",
    "- Click and drag the mouse to select an area of the screen.",
    "(The area you select will be saved to your clipboard",
    "for pasting into another application.)"};
    /**
     * Paragraph line counts; their sum must equal the 18 entries in sentence (1+17).
     */
    int [] nSentence={1,17};
    int nPara=2;
    String [] paraTitle=new String[2];
    
    textPanel panel1;
    JPanel panel2 = new JPanel();
    Font dialogFont;
    Font plainFont;
    JButton button1 = new JButton();
    JButton button2 = new JButton();
    Frame parent;
    
    public printDialogMac(Frame parent,Font df,Font pf){
        super(parent,df,pf);
        // Needed because the super constructor set only the hidden printDialog fields; these are
        // this class's separate copies, which its jbInit reads.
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
    
    /**
     * Being private, this is not an override: the super constructor calls printDialog.jbInit, and
     * only this constructor calls this one.
     */
    private void jbInit() throws Exception {
        this.setTitle("Print Instructions");
        this.getContentPane().setLayout(new BorderLayout());
        panel1=new textPanel1(dialogFont,plainFont,"",sentence,nSentence,nPara,paraTitle,2,3,9);
        // The parent must be displayable, or getGraphics returns null. The size rule is the same:
        // widest line plus 40, text height plus 20.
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
    public void actionPerformed(ActionEvent e){
        // Compares against this class's button1, not the hidden one in printDialog.
        if(e.getSource()==button1){
            this.dispose();
            return;
        }
    }
}
