/*
 * Shows a help dialog explaining how to download EPW weather files by hand, with one button that
 * opens the EnergyPlus weather page in a browser and one that closes the dialog. The constructor
 * stores the fonts and parent frame, then jbInit builds a text panel from the sentence table,
 * sizes it from text measurements taken on the parent's graphics, and adds the button row beneath
 * it. actionPerformed serves both buttons.
 */
package climate3;

import com.apple.eio.FileManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class manualDialog extends JDialog implements ActionListener {
    /**
     * Text of the dialog, one string per displayed line; nSentence groups these strings into
     * paragraphs, so adding or removing a line means changing the matching count there.
     */
    String sentence[]={
       "Automatic installation of EPW Weather Data is currently unavailable.  We are working on a",
       "fix and hope to have an update of the program soon.  Until then you can download EPW weather",
       "data files and install them manually as described below.",
       "If you want to manually install EPW files, the EnergyPlus website contains climate data for",
       "thousands of stations around the world available for download (https://energyplus.net/weather).",
       "You can go directly to this website by clicking the \"Go to Energy Plus Web Site\" button below.",
       "Select the weather data you wish in EPW format and save it to the appropriate folder depending on",
       "whether you are a PC or Mac User.  Once an EPW climate data file is downloaded and installed in",
       "the correct format and folder location, close this dialog, click the \"Open Existing EPW Weather",
       "File\" button and select your desired climate data from the list of EPW files you have downloaded",
       "or one of the sample EPW files included with Climate Consultant.",
       "Save EPW files into your C:\\Program\\FilesClimateX folder, where X is the version number of",
       "your current copy of Climate Consultant.",
       "Save EPW files into your ~/Library/Application Support/Climate Consultant/Climate Data folder",
       "(this folder is created the first time you use Climate Consultant, use the Go to Folder... command",
       "in the Finder's Go menu to open it quickly).",
       "If Climate Consultant has a problem reading the EPW file you downloaded, first check that the file",
       "is about 1.5 megabytes, and if not it means it is not a complete EPW file, so download it again.",
       "The most common problem is that the filename does not end with the .epw extension.  Do not be fooled",
       "because your computer may have added a hidden .txt or .html extension to the filename which you must",
       "remove.  To do this on a Mac you can use the File->Get Info command in Finder to rename the files.",
       "On a PC you can right click on the file name and delete everything after the .epw extension."
       };
    /**
     * Line count of each paragraph in order: 3+8+2+3+6 = 22, the number of strings in sentence,
     * and nPara equals this array's length.
     */
    int nSentence[] = {3, 8, 2, 3, 6};
    int nPara = 5;
    String paraTitle[] = {"MANUAL INSTALLATION", "PC Users", "Mac Users", "Trouble Shooting"};
    textPanel panel1;
    JPanel panel2 = new JPanel();
    Font dialogFont;
    Font plainFont;
	JButton button1 = new JButton();
    JButton button2 = new JButton();
    JFrame parent;
    int type;

    public manualDialog(JFrame parent, Font df, Font pf, int type) {
        super(parent);
        this.dialogFont = df;
        this.plainFont = pf;
        this.parent = parent;
        this.type = type;
        // Any exception while building the layout is printed and the dialog keeps whatever parts
        // were already added.
        try {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
 
    private void jbInit() throws Exception {
        this.setTitle("EPW File Download");
        getContentPane().setLayout(new BorderLayout());

        // The text panel takes the sentence table and paragraph counts; its measuring methods
        // below need a Graphics to compute sizes before the dialog is shown.
        panel1 = new textPanel(dialogFont, plainFont, "AUTOMATIC INSTALLATION CURRENTLY UNAVAILABLE", sentence, nSentence, nPara, paraTitle, 2, 3, 9);
		// The parent frame's Graphics is used because this dialog is not displayed yet; the
		// preferred size is the widest line plus 40 pixels and the text height plus 20, leaving
		// margins around the text.
		Graphics g = parent.getGraphics();
		int width = panel1.getMaxLine(g) + 40;
		int height = panel1.getMaxHeight(g) + 20;
		panel1.setPreferredSize(new Dimension(width, height));
        
        panel2.setLayout(new BorderLayout());
        button1.setText("Go to Energy Plus Web Site");
        button1.addActionListener(this);
        button2.setText("CLOSE");
        button2.addActionListener(this);
       
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout());
        // Pads the button row by 2 pixels above and below and 10 at the sides.
        p.setBorder(BorderFactory.createEmptyBorder(2,10,2,10));
        p.add(button1);
        p.add(button2);
       
        // Placing the row at EAST of a BorderLayout panel pushes both buttons to the right edge of
        // the bottom strip.
        panel2.add(p, BorderLayout.EAST);
        
        getContentPane().add(panel1, BorderLayout.NORTH);
        getContentPane().add(panel2, BorderLayout.SOUTH);
 
        setResizable(true);
    }
    
    /**
     * Both buttons share this listener and are told apart by event source.
     */
    public void actionPerformed(ActionEvent e) {
		if (e.getSource()==button1) {
	        // On macOS the Apple FileManager call opens the page, elsewhere BrowserControl does; a
	        // failed Mac call only prints to the console, so the user sees no message.
	        if(CC.isMacOSX()){
	        	try {
	        		FileManager.openURL("https://energyplus.net/weather");
	        	} catch (IOException macE) {
	        		System.out.println("MAC openURL call failed");
	        	}
	        } else {
	        	BrowserControl.displayURL("https://energyplus.net/weather");
	        }
		
		}
		if (e.getSource()==button2) {
            // Releases the window; DISPOSE_ON_CLOSE gives the title-bar close box the same effect.
            dispose();
		}
	}
}
