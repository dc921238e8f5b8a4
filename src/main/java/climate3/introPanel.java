/*
 * Paints a centred instruction screen of titled paragraphs, shrinking its fonts once if the text
 * would not fit. Sentences whose highlight length is non-zero get a blue, underlined link span,
 * and paint records each span's box. A mouse press inside a recorded box opens the web site, so
 * links only work once a paint has filled the boxes.
 */
package climate3;

import com.apple.eio.FileManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class introPanel extends JPanel implements MouseListener {

    protected Font dialogFont;
    protected Font plainFont;
    protected Font largeFont;
    protected Font titleFont;

    protected Font midFont;

    /**
     * Holds every line of every paragraph in one flat list; nSentence splits it into paragraphs in
     * order.
     */
    String [] sentence = {
    "Files of hourly data are available for hundreds of stations around the world at the USDOE EnergyPlus Climate",
    "Data site which can be accessed through www.climate-weather-files-db.example.  To download and install your",
    "desired location in .EPW file format, select the Download EPW Weather Data File button when you Start a New",
    "Project or select Change Weather Data from the File Menu.  Once a file is successfully installed you can",
    "select it when you choose the Open Existing EPW Weather File button.",
    
    "The easiest way to navigate through Climate Consultant is to use the two buttons on the lower right corner.",
    "Click on NEXT to take you to the next logical screen, and click on BACK to retrace your steps.  At any point",
    "you can select any screen you wish from the pull-down menus on the top line.",

    "For a Demonstration of all the things that Climate Consultant can do, just click on NEXT and it will take",
    "you through all the screens in order.",

    "An interactive web-based tutorial showing how to use the Psychrometric Chart is available on",
    "www.climate-weather-files-db.example",

    "For definitions of terms on each screen click on Help on the main menu.",

    "Please let us know what you think of Climate Consultant 6, or if you have any problems or questions.",
    "You can reach us at help@climate-weather-files-db.example."
    };

    // Start index and length of the link text in each sentence
    int [][] highLightText ={{0,0}, {40,36}, {0,0}, {0,0}, {0,0}, {0,0}, {0,0}, {0,0}, {0,0}, {0,0}, {0,0}, {0,36}, {0,0}, {0,0}, {0,0}};
    /**
     * The counts add up to 15, which must equal the lengths of sentence and highLightText, and
     * there is one count per paraTitle entry.
     */
    int [] nSentence = {5, 3, 2, 2, 1, 2};
    int nPara = nSentence.length;
    
    String [] paraTitle = {
	"CLIMATE DATA", 
	"BACK and NEXT", 
	"DEMO",
	"PSYCHROMETRIC CHART TUTORIAL",
	"HELP", 
	"FEEDBACK and QUESTIONS"
	};

    int [] xLeft;
    int [] xRight;
    int [] yTop;
    int [] yBottom;
    /**
     * Must equal the number of highLightText rows with a non-zero length, here two, because paint
     * stores one box per such row.
     */
    int nHot = 2;

    /**
     * Font sizes are derived from the dialog font: 5 and 6 points larger, and a bold title 12
     * points larger.
     */
    public introPanel (Font f, Font f1) {

	dialogFont = f;
	String fontName = dialogFont.getFamily ();
	midFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+5);
	largeFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+6);
	titleFont = new Font (fontName, Font.BOLD, dialogFont.getSize ()+12);
	plainFont = f1;
	System.out.println ("introPanel dialogFont "+dialogFont.getSize ());
	System.out.println ("introPanel midFont "+midFont.getSize ());

	Border etchedBorder = BorderFactory.createEtchedBorder ();
	Border emptyBorder = BorderFactory.createEmptyBorder (20, 20, 20, 20);
	Border compound = BorderFactory.createCompoundBorder (etchedBorder, emptyBorder);
	setBorder (compound);

	setLayout (new FlowLayout ());

	JPanel dummy = new JPanel ();

	addMouseListener (this);

	// Bounds of the clickable link text
	xLeft = new int [nHot];
	xRight = new int [nHot];
	yTop = new int [nHot];
	yBottom = new int [nHot];
	}

/**
 * Finds the widest sentence in midFont; paint uses it both to centre the text and to test whether
 * it fits. Titles are not measured.
 */
public int getMaxLine (Graphics g) {
	int maxL = 0;
	for (int i=0; i<sentence.length; i++) {
		int k = g.getFontMetrics (midFont).stringWidth (sentence [i]);
		if (k > maxL) maxL = k;
		}
	return maxL;
	}

public void paintComponent (Graphics g) {
	super.paintComponent (g);

	// Sizes are reset on every paint, so a shrink from an earlier paint does not carry over after
	// a resize.
	String fontName = dialogFont.getFamily ();
	midFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+5);
	largeFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+6);
	titleFont = new Font (fontName, Font.BOLD, dialogFont.getSize ()+12);

	int h = getHeight ();
	int w = getWidth ();

	int x = 0;
	int y = 0;
	
	// Size screen so it fits in window
	// Find maximum dimensions of desired message
	int maxL = getMaxLine (g);
	int titleH = g.getFontMetrics (titleFont).getHeight ();
	int charH = g.getFontMetrics (midFont).getHeight ();
	// The height estimate covers 1.5 title lines, 2 spacer lines, one line per sentence and 2
	// lines between paragraphs. For example, titleH 30 and charH 20 give 45+40+300+200 = 585.
	int maxH = (int) (1.5*titleH) + 2*charH + sentence.length*charH + (nPara-1)*2*charH;
	// There is only one fallback, 3 points smaller, and the result is not tested again.
	if (maxL > w || maxH > h) {
		midFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+2);
		largeFont = new Font (fontName, Font.PLAIN, dialogFont.getSize ()+3);
		titleFont = new Font (fontName, Font.BOLD, dialogFont.getSize ()+9);

		maxL = getMaxLine (g);
		titleH = g.getFontMetrics (titleFont).getHeight ();
		charH = g.getFontMetrics (midFont).getHeight ();
		maxH = (int) (1.5*titleH) + 2*charH + sentence.length*charH + (nPara-1)*2*charH;
		}

	// Draw title
	g.setFont (titleFont);
        // Centres the block on its widest line, so x goes negative if the text is still too wide.
        x = (w - maxL)/2;
        y = (int) (1.5 * titleH);
	g.drawString ("INSTRUCTIONS FOR CLIMATE CONSULTANT 6.0", x, y);

	// Draw paragraphs
	g.setFont (midFont);
	System.out.println ("logoPanel paint midFont "+midFont.getSize ());
	charH = g.getFontMetrics ().getHeight ();
	y = y + (int) (1.5 * charH);

	int l = 0;
	int m = 0;
	for (int j=0; j<nPara; j++) {

		if (j < nPara) {
			g.setFont (largeFont);
			g.drawString (paraTitle[j], x, y);
			y += (int) (1.5 * charH);
			}
		g.setFont (midFont);

		// m runs through the flat sentence list across all paragraphs, while l counts the links
		// found so far.
		for (int i=0; i < nSentence[j]; i++) {
			if (highLightText [m][1] == 0) {
				g.drawString (sentence [m], x, y+i*charH);
				}
				else {
				// l1 is the pixel offset where the link starts and l2 is its width. Sentence 1,
				// for example, has 40 plain characters and then 36 link characters.
				int l1 = g.getFontMetrics (midFont).stringWidth (sentence[m].substring (0, highLightText[m][0]));
				int l2 = g.getFontMetrics (midFont).stringWidth (sentence[m].substring (highLightText[m][0], highLightText[m][0]+highLightText[m][1]));
				g.drawString (sentence[m].substring (0, highLightText[m][0]), x, y+i*charH);
				g.setColor (Color.blue);
				g.drawString (sentence[m].substring (highLightText[m][0], highLightText[m][0]+highLightText[m][1]), x+l1, y+i*charH);
				g.drawLine (x+l1, y+i*charH+1, x+l1+l2, y+i*charH+1);
				g.setColor (Color.black);
				g.drawString (sentence[m].substring (highLightText[m][0]+highLightText[m][1]), x+l1+l2, y+i*charH);
				xLeft [l] = x+l1;
				xRight [l] = x+l1+l2;
				// The box reaches one line height above the baseline down to the underline one
				// pixel below it.
				yTop [l] = y+i*charH-charH;
				yBottom [l] = y+i*charH+1;
				l++;
				}
				m++;
		}

		// Moves past this paragraph's lines plus half a line of gap.
		y += (int) ((nSentence[j]+0.5F)*charH);
	}
}

/**
 * Every recorded box opens the same address. On Mac OS X the platform FileManager is used and a
 * failure is only printed; elsewhere BrowserControl is used.
 */
public void mousePressed (MouseEvent e) {
	int x = e.getX ();
	int y = e.getY ();
	for (int i=0; i<nHot; i++) {
		if (x >= xLeft[i] && x <= xRight[i] && y <= yBottom[i] && y >= yTop[i]) {
			if (CC.isMacOSX ()) {
				try {FileManager.openURL ("http://www.climate-weather-files-db.example");}
					catch (IOException ex) {System.out.println ("MAC openURL call failed");}
			}else{
			BrowserControl.displayURL ("http://www.climate-weather-files-db.example");
			}
		}
	}
}

/**
 * Only a press acts; the other listener events are ignored.
 */
public void mouseClicked (MouseEvent e) {}
public void mouseReleased (MouseEvent e) {}
public void mouseEntered (MouseEvent e) {}
public void mouseExited (MouseEvent e) {}

}
