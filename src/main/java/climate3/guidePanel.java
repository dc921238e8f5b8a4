/*
 * Shows a ranked list of design guidelines for the current climate and lets the user open a sketch
 * or a web page for each one. Each guideline's score is the sum, over comfort zones, of its weight
 * times the zone's share of hours, taken from the shared CC state. reset then adds fixed boosts
 * for extreme zones, sinks the weaker members of overlapping groups by 2000 and sorts. The top
 * nDisplay guidelines fill two parallel button columns. paintComponent rebuilds the psychrometric
 * zone results from CC and then calls reset, so the list follows the current zone selection on
 * every repaint, and a click maps a row back through guideOrder to the guideline whose image, text
 * or URL is shown.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Extends graph2DPanel, passing both fonts to it, and acts as the ActionListener for every row
 * button it creates.
 */
public class guidePanel extends graph2DPanel implements ActionListener {
	
	/**
	 * Created on the first residential click and reused afterwards through showNewGuideline.
	 */
	public guideDialog dlg=null;

 	/**
 	 * Blank icon the size of the 2030 icon, given to rows without a link so their text lines up
 	 * with rows that show the logo.
 	 */
 	EmptyIcon eIcon;
 	
 	/**
 	 * Row index, not guideline index, of the last click; clicking the same row again is ignored
 	 * until another row is clicked, and it stays set even when no image is found.
 	 */
 	int lastSelected=-1;
 	
 	/**
 	 * Created lazily in paintComponent once b2030Link is true; the non-residential click branch
 	 * uses that instance.
 	 */
 	swingBrowser browser=null;
 	
 	/**
 	 * Makes the optimising calcZones pass (flag 1) run on the first paint only.
 	 */
 	boolean bFirst=true;
 	boolean bFirstPopup=true;
 	
	/**
	 * Rebuilt in paintComponent and in initialPopup; updateZoneSelection reads its zone flags, so
	 * one of those must have run first.
	 */
	newPsychroPlot plot2d;

	/**
	 * IDLabel[i] and guideLabel[i] form row i, and both buttons of a row select the same
	 * guideline.
	 */
	JButton IDLabel[];
	JButton guideLabel[];
	
	JTextArea introText;

	/**
	 * intro1[1], the formatted comfort percentage and intro1[2] make the sentence for the selected
	 * strategies; intro1[0] is the all-16 variant.
	 */
	String intro1[] = {
			"Assuming all 16 Design Strategies were selected on the Psychrometric Chart, " +
					"100.0% of the hours will be Comfortable.\n",
			"Assuming only the Design Strategies that were selected on the Psychrometric Chart, ",
			"% of the hours will be Comfortable.\n"};
	
	String intro[] = {
			"This list of Residential Design guidelines applies specifically to this particular climate, ",
			"starting with the most important first.  Click on a Guideline to see a sketch of how this ",
			"Design Guideline shapes building design (see Help)."};

	String introNR0[] = {
			"This list of Non-Residental Design guidelines applies specifically to this particular ",
			"climate, starting with the most important first."};		

	String introNR[] = {
			"This list of Non-Residential Design guidelines applies specifically to this particular ",
			"climate, starting with the most important first.  Click on a Guideline to link to the ",
			"2030 Palette for related passive design ideas (see Help)."};		


	String noData = "NOT ENOUGH DATA TO DETERMINE GUIDELINES -- NEED RELATIVE HUMIDITY.";

	BufferedImage guideImage;
	
	String imageFile[];
				
	int nGuides;
	int nZones;
	/**
	 * Rows read guideOrder[0] to guideOrder[nDisplay-1], so nGuides must be at least this.
	 */
	int nDisplay = 20;			// number of guidelines to display;
	String guideID[];
	/**
	 * guideOrder[rank] is the guideline index shown at that rank, highest score first after
	 * sortGuideLines.
	 */
	int guideOrder[];
	/**
	 * Indexed by guideline, not by rank.
	 */
	float guideScore[];
	String guideLines[];
	/**
	 * guideWeight[k][l] is guideline k's weight for zone l, with nZones columns matching
	 * CC.zonePer.
	 */
	int guideWeight[][];
									// weights per zone for each design guideline
	protected Font dialogFont;
	protected Font plainFont;

	public guidePanel (Font df, Font pf) {
		super(df, pf);

		nGuides = CC.nGuideLines;
		guideID = CC.guideID;

		// A negative latitude picks the Southern Hemisphere texts; buildingType 0 takes the
		// residential set and any other value the non-residential one.
		if (CC.latitude < 0) {
			if (CC.buildingType == 0) guideLines = CC.guideLinesSH;
			else guideLines = CC.guideLinesSHNR;
		} else {
			
			if (CC.buildingType == 0) guideLines = CC.guideLines;
			else guideLines = CC.guideLinesNR;
		}
		
		guideWeight = CC.guideWeight;

		nZones = CC.zonePer.length;
		
		imageFile = new String[nGuides];
		guideOrder = new int[nGuides];
		guideScore = new float[nGuides];

		int i;

		for (i=0;i<nGuides;i++) {
			guideOrder[i] = i;
			imageFile[i] = null;
		}

		// Base score is a weighted sum over zones: weights {2,0,1} with zone percentages {10,30,5}
		// give 2*10 + 0*30 + 1*5 = 25.
		for (int k=0;k<nGuides;k++) {
			guideScore[k] = 0f;
			for (int l = 0; l < nZones; l++) {
				guideScore[k] = guideScore[k] + guideWeight[k][l] * CC.zonePer[l];
			}
		}

		// Must run before the buttons below read guideOrder.
		sortGuideLines();
		
		dialogFont = df;
		String fontFamily = dialogFont.getFamily();
		// largeFont, four points above the dialog font, is for the intro; smallFont, one point
		// below, is for guideline text that reset may shrink further to fit.
		Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+4);
		Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()-1);
		plainFont = pf;

		Border etched = BorderFactory.createEtchedBorder();
		Border padding = BorderFactory.createEmptyBorder(10,5,10,5);
		Border compound = BorderFactory.createCompoundBorder(etched,padding);
		setBorder(compound);

		Border etched2 = BorderFactory.createEtchedBorder();
		Border padding2 = BorderFactory.createEmptyBorder(0,5,0,5);
		Border compound2 = BorderFactory.createCompoundBorder(etched2,padding2);

		setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
		panel.setLayout(new GridLayout(1,1));

//	Introduction String
	
		String s;

		// Starts with the all-16, 100% sentence; paintComponent later swaps in the computed
		// percentage.
		if (CC.buildingType == 0)
			s = intro1[0] + intro[0] + intro[1] + intro[2];
		else
			s = intro1[0] + introNR[0] + introNR[1] + introNR[2];
			
		introText = new JTextArea(s);
		introText.setLineWrap(true);
		introText.setWrapStyleWord(true);
		// Matching the panel background makes the text area read as a label.
		introText.setBackground(panel.getBackground());
		introText.setFont(largeFont);
		panel.add(introText);
		add("North", panel);
		
//
//  Second panel
//
		
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		add("Center", panel);
							
		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,1));
		leftPanel.setLayout(new GridLayout(nDisplay, 1));

		IDLabel = new JButton[nDisplay];
		
		for (i=0; i<nDisplay; i++) {
			IDLabel[i] = new JButton(guideID[guideOrder[i]]);
			IDLabel[i].addActionListener(this);
			IDLabel[i].setBorder(compound2);
			IDLabel[i].setFont(dialogFont);
			leftPanel.add(IDLabel[i]);
		}
		panel.add("West", leftPanel);
				
		JPanel centerPanel = new JPanel();
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,1));
		centerPanel.setLayout(new GridLayout(nDisplay, 1));
		
		eIcon = new EmptyIcon(CC.icon2030.getIconWidth(), CC.icon2030.getIconHeight());
		
		guideLabel = new JButton[nDisplay];

//	rows of guidelines
			
		for (i=0; i<nDisplay; i++) {
			
			guideLabel[i] = new JButton(guideLines[guideOrder[i]]);
			
			// The logo shows only for non-residential buildings whose guideline has a URL in
			// CC.guideURL; all other rows get the blank icon.
			if (CC.guideURL[guideOrder[i]] != null && CC.buildingType > 0)
				guideLabel[i].setIcon(CC.icon2030);
			else guideLabel[i].setIcon(eIcon);
			// Text placed before the icon with left alignment puts the logo after the text in each
			// row.
			guideLabel[i].setHorizontalTextPosition(SwingConstants.LEADING);
			guideLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
			guideLabel[i].setFont(smallFont);
			guideLabel[i].setBackground(Color.white);
			guideLabel[i].addActionListener(this);
			
			centerPanel.add(guideLabel[i]);
		}
		panel.add("Center", centerPanel);	
	}
 
//	Generic sort guideLines

	public void sortGuideLines () {
		// Exchange sort of guideOrder by descending guideScore, swapping only on a strictly higher
		// score. For scores {5,9,7} the order goes {0,1,2} to {1,0,2} at i=0, then to {1,2,0} at
		// i=1.
		int i,j;
		
		int iSave;

		for (i=0;i<nGuides-1;i++) {
			for (j=i+1;j<nGuides;j++) {
				if (guideScore[guideOrder[i]] < guideScore[guideOrder[j]]) {	
					iSave = guideOrder[i];
					guideOrder[i] = guideOrder[j];
					guideOrder[j] = iSave;
				}
			}
		}
		
		// Copies scores by guideline index and the ranked order into the shared CC arrays, which
		// must hold at least nGuides entries.
		for (i=0;i<nGuides;i++) {
			CC.guideScore[i] = guideScore[i];
			CC.guideOrder[i] = guideOrder[i];
		}
	}
	
	/**
	 * Maps the clicked button to its row and then through guideOrder to guideline j. A residential
	 * building opens the sketch dialog; any other type opens the linked page in the browser when
	 * linking is on.
	 */
	public void actionPerformed(ActionEvent e) {

		int i,j;
				
		int iSelected = -1;
		
		// Both columns are checked, so either button of a row selects that row.
		for (i=0;i<nDisplay;i++)
			if (e.getSource() == IDLabel[i] || e.getSource() == guideLabel[i]) iSelected=i;
		
		if (iSelected < 0 || iSelected == lastSelected) return;
		
		lastSelected = iSelected;
 		
		j = guideOrder[iSelected];

		guideImage = null;

		if (CC.buildingType == 0) {

			try {

				// Image resources are numbered from one and looked up relative to mainFrame's
				// class, so guideline index 4 loads CC5.jpg.
				URL guideURL = mainFrame.class.getResource("CC" + (j + 1) + ".jpg");

				if (guideURL != null) {
					guideImage = ImageIO.read(guideURL);
				}

			} catch (IOException exception) {
				System.out.println("ERROR READING GUIDELINE IMAGE " + (j + 1));
				JOptionPane.showMessageDialog(null,"Image under construction ", "GUIDELINE " + (j+1),JOptionPane.INFORMATION_MESSAGE);        
			}

			// With no resource found, no dialog opens, although lastSelected already holds this
			// row.
			if (guideImage == null) return;

			if (dlg == null) {
				dlg = new guideDialog( CC.mainParent, this, dialogFont, guideID[j], guideLines[j], guideImage, CC.guideURL[j]);
				
				Dimension dlgSize = dlg.getPreferredSize();
				Dimension frmSize = CC.mainParent.getSize();
				Point loc = CC.mainParent.getLocation();
				// Centres the dialog on the main frame using its preferred size: a 1000-pixel
				// frame at x=50 and a 600-pixel dialog give x = (1000-600)/2 + 50 = 250.
				dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);

				dlg.setModal(false);
				dlg.pack();
				dlg.show();
				
				// These one-based guideline numbers get a north/south reminder in the Southern
				// Hemisphere, and guideline 37 gets a solstice note.
				if (CC.latitude <0 && (j+1 == 1 || j+1 == 16 || j+1 == 17 || j+1 == 19 || j+1 == 54 || j+1 == 59))
					JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words North and South on the diagram.");
				
				if (CC.latitude <0 && (j+1 == 37))
					JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words June and December,\n and the middle angle should be labeled March 21 and September 21.");

			} else {

				// Reuses the open dialog, loading it with the new guideline's text, image and URL.
				dlg.showNewGuideline(guideID[j], guideLines[j], guideImage, CC.guideURL[j]);
				dlg.show();

				if (CC.latitude <0 && (j+1 == 1 || j+1 == 16 || j+1 == 17|| j+1 == 19 || j+1 == 54 || j+1 == 59))
					JOptionPane.showMessageDialog(null, "  In the Southern Hemisphere reverse the words North and South.");
				
				if (CC.latitude <0 && (j+1 == 37))
					JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words June and December,\n and the middle angle should be labeled March 21 and September 21.");
			}
		} else {		// NON-RESIDENTIAL

			// Non-residential links come from guideURLNR, and nothing opens unless b2030Link is
			// set.
			if (CC.guideURLNR[j] != null) {
				
				if (CC.b2030Link) {
					browser.setVisible(true);
					browser.loadURL(CC.guideURLNR[j], guideID[j], guideLines[j]);
				}
				
			} else {
				
				if (CC.b2030Link)
					JOptionPane.showMessageDialog(null, "There are no corresponding examples in the 2030 Palette. ");
			}
		}
	}

	/**
	 * Returns the widest pixel width among the displayed guideline texts in the given font, or 0
	 * without a Graphics, as when the panel is not yet shown.
	 */
	public int getMaxLine (Graphics g, Font smallFont) {
		
		int i,k,maxL;
		
		maxL = 0;
		
		if (g == null) return 0;

 		for (i=0;i<nDisplay;i++) {
			k = g.getFontMetrics(smallFont).stringWidth(guideLines[guideOrder[i]]);
			if (k > maxL) maxL = k;
 		}
 		
 		return maxL;
	}
	
	/**
	 * Same as formatString0 without a leading zero, so 0.46 with one decimal gives ".5".
	 */
	public String formatString ( float f, int decim) {
		return formatString0 ( f, decim, false);
	}
	
	/**
	 * Rounds half up on the single digit after the last kept one, working on the characters of
	 * Float.toString. For 87.46 and decim 1, digit becomes {87,4,6}, and the 6 rounds digit[1] to
	 * 5, giving "87.5". For 99.96 the carry makes digit[1] 10, so digit[0] becomes 100 and the
	 * result is "100.0".
	 */
	public String formatString0 ( float f, int decim, boolean bLeading) {

		int i;
		
		int nExtraDigits = 2;
		
		// One slot holds the whole-number part and one the rounding digit beyond decim.
		int[] digit = new int[decim+nExtraDigits];
		
		String s, s1;
		
		s = "" + f;
		
		int n = s.indexOf(".");
		
		// A string with no decimal point gives "0.0" whatever decim is.
		if (n < 0) return "0.0";
		
		s1 = s.substring( 0, n);
		digit[0] = Integer.parseInt(s1);

		// Missing fraction digits count as zero, so 2.5 with decim 2 gives "2.50".
		for (i=1; i<=decim+1; i++) {
			if (n+i < s.length() ) {
				s1 = s.substring( n+i, n+i+1);
				digit[i] = Integer.parseInt(s1);
			}
			else digit[i] = 0;
		}	
		
		if (digit[decim+1] >= 5) digit[decim]++;
		
		// Carries run right to left, and digit[0] may exceed 9 because it holds the whole integer
		// part.
		for (i=decim; i>0; i--) {
			if (digit[i] > 9) {
				digit[i-1] ++;
				digit[i] = 0;
			}		
		}
		
		// A zero integer part prints as "0." when bLeading is set and as "." otherwise.
		if (digit[0] > 0) s = (digit[0]) + ".";
		else if (bLeading) s = "0.";
		else s = ".";
		
		for (i=1; i<=decim; i++)	s = s + (digit[i]);
		
		return s;
	}
	
	/**
	 * Recomputes zones and ranking on every repaint. It creates the browser once linking is on,
	 * re-picks the guideline texts, builds a fresh plot from the CC weather data and ends by
	 * calling reset.
	 */
	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);

		String introduction = null;
		
		if (browser == null && CC.b2030Link)  browser = new swingBrowser();		

		if (CC.latitude < 0) {
			if (CC.buildingType == 0) guideLines = CC.guideLinesSH;
			else guideLines = CC.guideLinesSHNR;
		} else {
			if (CC.buildingType == 0) guideLines = CC.guideLines;
			else guideLines = CC.guideLinesNR;
		}
		
 		plot2d = new newPsychroPlot (CC.temperature, CC.relativeHumidity);
 		
		plot2d.setZoneSelection(CC.bZoneSelection, CC.nSelected);
		
		// The first paint with heedLink set calls calcZones with flag 1 and copies the plot's
		// chosen zones into CC; clearing bFirst stops this from repeating.
		if (bFirst && CC.heedLink != null) {
			CC.debugOut("Optimize for heed");
		
 			// Month, day and hour choices are passed one higher than their stored indices.
 			plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1,  CC.singleDayChoice+1,
					CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1,  1);			
 			
 			bFirst=false;
 			CC.bOptimize = true;
 			
 			CC.debugOut("nSelected "+CC.nSelected);
 			
 			// Runs after calcZones so the flags it copies are those produced by this pass.
 			updateZoneSelection();
 			
 			for (int i=0;i<16;i++)
 				if (CC.bZoneSelection[i]) CC.debugOut(" selected "+i+" "+CC.zonePer[i]);
 		} else {
 			CC.debugOut("no Optimize");
 			
 			plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1,  CC.singleDayChoice+1,
 					CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1,  0);
 			
 			for (int i=0;i<16;i++)
 				if (CC.bZoneSelection[i]) CC.debugOut(" selected "+i+" "+CC.zonePer[i]);
 		}

 		// The sentence shows CC.comfortPer to one decimal with a leading zero, so 87.46 appears as
 		// 87.5.
 		if (CC.buildingType == 0)
 			introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] + intro[0] + intro[1] + intro[2];
 		else {
 			if (CC.b2030Link) {

 		 		introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] + introNR[0] + introNR[1] + introNR[2];
 			}
 			else {
 				introduction = intro1[1] + formatString0(CC.comfortPer,1,true) + intro1[2] + introNR[0] + introNR[1] + introNR[2];
 			}
 		}
 		
		introText.setText(introduction);

		// Re-ranks using the zone percentages now held in CC.
		reset();
	}
		
	/**
	 * Copies the plot's 16 zone flags into CC, counts them, and sets bModStrategy when fewer than
	 * nZones (the length of CC.zonePer) are selected; with 16 zones, selecting 9 sets it and
	 * selecting all 16 clears it.
	 */
	public void updateZoneSelection () {
		
		int nSelected=0;

		for (int i=0; i<=15; i++) {
			CC.bZoneSelection[i] = plot2d.getZoneSelection(i);
			if (CC.bZoneSelection[i]) nSelected++;
		}
		CC.nSelected = nSelected;
		
 		if (CC.nSelected < nZones) CC.bModStrategy = true;
 		else CC.bModStrategy=false;

	}

	/**
	 * Rebuilds the ranking from scratch in this order: base scores, a boost for the strongest
	 * extreme zone, a boost from zones 9 and 10, group pruning, a sort, and the adjustment for
	 * guideline indices 18 and 29. It then fits the font and rewrites the row texts.
	 */
	public void reset() {

		// getGraphics may return null before the panel is shown; the Graphics is disposed at the
		// end.
		Graphics g=getGraphics();
		String fontFamily = dialogFont.getFamily();
		Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize());
				
		int i,k,j,l;
		
 		// Restores the identity order so each ranking starts from guideline order.
 		for (i=0;i<nGuides;i++)
 			guideOrder[i] = i;

 		for (i=0;i<nGuides;i++) {
 			guideScore[i] = 0f;
 			for (j=0;j<nZones;j++)
 				guideScore[i] = guideScore[i] + guideWeight[i][j]*CC.zonePer[j];
 		}
 		
//
//	Special cases based on extreme zones only
		  
 		float extra[] = new float[6];
 		// One-based guideline IDs, paired by position with extra[]; for example extra[1], zones 2
 		// and 3 together, maps to guideline 39.
 		int whichGuide[] = {51, 39, 50, 35, 42, 59};

 		extra[0] = CC.zonePer[2];
 		extra[1] = CC.zonePer[2]+CC.zonePer[3];
 		extra[2] = CC.zonePer[4];
 		extra[3] = CC.zonePer[6];
 		extra[4] = CC.zonePer[7];
 		extra[5] = CC.zonePer[14];
 		
// boost the guideline of the most significant extreme zone only

  		float maxE=0f;
  		int j0 = -1;
  		
  		// Strictly greater keeps the first of equal values; j0 stays -1 only when all values are
  		// 0, and the 2% test below then skips the boost.
  		for (i=0;i<6;i++)
  			if (extra[i] > maxE) {
  				maxE = extra[i];
  				j0 = i;
  			}
 		
 	   	// With zonePer[2]=1.5 and zonePer[3]=1.0, extra[1]=2.5 is the largest and at least 2, so
 	   	// guideline 39 (index 38) gains 250.
 	   	if (maxE >= 2f) guideScore[whichGuide[j0]-1] = guideScore[whichGuide[j0]-1] + 250f;	

		// Zone 9 must strictly beat zone 10; with both at 3 the else branch applies, and guideline
		// 24 (index 23) gains 250 instead of guideline 1.
		if (CC.zonePer[9] > CC.zonePer[10] && CC.zonePer[9] >= 2f)
			guideScore[0] = guideScore[0] + 250f;	
		else if (CC.zonePer[10] >= 2f)
			guideScore[23] = guideScore[23] + 250f;	

// group lines
 		
		int glazID[] = {10, 20, 30};
 		
 		// Scratch buffer sized for the largest group of eight; each group copies its scores in
 		// before calling maxSub.
 		float score[] = new float[8];
 		
 		for (i=0;i<glazID.length;i++)
 			score[i] = guideScore[glazID[i]-1];
 		
 		// Keeps the top scorer among IDs 10, 20 and 30 and sinks the others by 2000.
 		maxSub(glazID, score, glazID.length, 1);
 		
 		int massID[] = {1, 21, 24, 51};
 		
 		for (i=0;i<massID.length;i++)
 			score[i] = guideScore[massID[i]-1];
 		
 		maxSub(massID, score, massID.length, 1);
 	

 		int pitchID[] = {13, 45, 55};
 		
 		for (i=0;i<pitchID.length;i++)
 			score[i] = guideScore[pitchID[i]-1];
 		
 		maxSub(pitchID, score, pitchID.length, 1);
 		

 		int floorID[] = {9, 33};
 		
 		for (i=0;i<floorID.length;i++)
 			score[i] = guideScore[floorID[i]-1]; 		
 		
 		maxSub(floorID, score, floorID.length, 1);
 		

 		// Groups overlap (57 appears with 19 and with 28, and 28 with 57 and with 37), and each
 		// call reads the current scores, so a guideline sunk in one pair enters the next pair
 		// already 2000 lower.
 		int n1957ID[] = {19, 57};
 		
 		for (i=0;i<n1957ID.length;i++)
 			score[i] = guideScore[n1957ID[i]-1];
 		
 		maxSub(n1957ID, score, n1957ID.length, 1);


 		int n2857ID[] = {28, 57};
 		
 		for (i=0;i<n2857ID.length;i++)
 			score[i] = guideScore[n2857ID[i]-1];
 		
 		maxSub(n2857ID, score, n2857ID.length, 1);


 		int n2837ID[] = {28, 37};
 		
 		for (i=0;i<n2837ID.length;i++)
 			score[i] = guideScore[n2837ID[i]-1];
 		
 		maxSub(n2837ID, score, n2837ID.length, 1);
 		

 		int tradID[] = { 61, 62, 63, 64, 65, 66, 67, 68 };
 		
 		for (i=0;i<tradID.length;i++)
 			score[i] = guideScore[tradID[i]-1];
 		
 		// l=2 keeps the two best of IDs 61 to 68.
 		maxSub(tradID, score, tradID.length, 2);
 		
 		for (i=0;i<tradID.length;i++) {}
 		
 		sortGuideLines();

// Reorder 19 and 29

 		for (i=0;i<nDisplay;i++)
 			if (guideOrder[i] == 18)
 	 			for (int k0=0;k0<nDisplay;k0++)
 	 				if (guideOrder[k0] == 29) {
 	 					guideScore[19] = guideScore[29];
 	 					guideScore[29] = guideScore[29] - 2000f;
 	 					sortGuideLines();
 	 				}

 		
 		l = getMaxLine (g, smallFont);

//	Resize the string

 		k=1;

 		// Shrinks the font one point at a time until the widest text fits the first row's button
 		// or the size reaches 1. At size 12, a 520-pixel line in a 480-pixel button steps to 11,
 		// then 10, and so on; a null Graphics measures 0, so no shrinking happens.
 		while (l > guideLabel[0].getWidth() && k < dialogFont.getSize()) {
			smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()-k);
 			l = getMaxLine (g, smallFont);
 			k++;
 		}
 		
 		// Rows are rewritten, not rebuilt, so the buttons and their listeners are kept.
 		for (i=0; i<nDisplay; i++) {
 			IDLabel[i].setText(guideID[guideOrder[i]]);
 			guideLabel[i].setText(guideLines[guideOrder[i]]);
 			if (CC.guideURL[guideOrder[i]] != null && CC.buildingType > 0)
 				guideLabel[i].setIcon(CC.icon2030);
 			else guideLabel[i].setIcon(eIcon);
 			guideLabel[i].setFont(smallFont);
 		}
		if (g != null) g.dispose();
	}
 	
                   			
	/**
	 * Selection-sorts id and score together by descending score, then lowers guideScore by 2000
	 * for every id after the first l. For IDs {10,20,30} with scores {40,90,60} and l=1, the order
	 * becomes {20,30,10}, and IDs 30 and 10 each lose 2000. The caller's arrays are reordered in
	 * place.
	 */
	private void maxSub (int id[], float score[], int n, int l) {
		
		int i,k,j;
		float s;
		// sort the list
		
 		for (i=0;i<n-1;i++) {
 			k = i;
 			for (j=i+1;j<n;j++) {
 				// Strictly greater keeps the earlier id first on ties.
 				if (score[j] > score[k]) k = j;
 			}
 			if (k != i) {
 				s = score[i];
 				score[i] = score[k];
 				score[k] = s;
 				j = id[i];
 				id[i] = id[k];
 				id[k] = j;
 			}
 		}
 		
 		for (i=l;i<n;i++)
 			guideScore[id[i]-1] = guideScore[id[i]-1] - 2000f;
	}

	/**
	 * Empty overrides; this panel does its recomputation in paintComponent.
	 */
	public void upDate() {};
 
    public void restoreDefault() {};

	public void recalc() {}
	
// One-time hint on simplifying the design strategies
	
	public void initialPopup1() {
		
		// Shown only when heedLink is set, and only once per panel through bFirstPopup.
		if (CC.heedLink == null) return;
		
		if (bFirstPopup) {
			JOptionPane.showMessageDialog( this,
					"See how many Design Strategies you can eliminate and still keep the maximum\n"
					+ "number of the hours comfortable.  In other words try to simplify your building.\n"
					+ "To maximize the building\u2019s passive performance first temporarily remove Cooling\n"
					+ "and Heating from the bottom of the list, and adjust the remaining strategies to\n"
					+ "maximize comfort hours. Then replace Cooling and Heating. Click on a Design Strategy\n"
					+ "to subtract from or add to your building." +
					"\n\nIf you wish Climate Consultant to pick the best set of design strategies as a\n"
					+ "starting point, select the \"Show Best Set of Design Strategies\" box at the bottom of the\n"
					+ "legend panel.",
					"Modify Design Strategies",JOptionPane.INFORMATION_MESSAGE);  
			bFirstPopup = false;
		}
	} 
	
	/**
	 * Shows a separate warning for each condition that holds: all 16 strategies selected, only one
	 * selected, partial hours, partial months, or under 95% comfort. It then shows the one-time
	 * prompt about the 2030 Palette.
	 */
	public void initialPopup() {
 
		if (CC.nSelected == 16 )
			JOptionPane.showMessageDialog( this,
					"One building probably cannot incorporate all 16 Design Strategies. Click \"Back\" \n"
					+ "to return to the Psychrometric Chart and click \"Show Best Set of Design Strategies\" \n"
					+ "or select your own set of strategies to describe your building." +
					"\n\nTo create the best Passive building, remove Cooling and Heating from the bottom\n"
					+ "of the Strategies list, then adjust the remaining strategies to maximize comfort\n"
					+ "hours.  Then replace Cooling and Heating.",
					"WARNING: All 16 Design Strategies Selected",JOptionPane.WARNING_MESSAGE);  
		
 		// A single selection triggers the warning unless comfortChoice plus addChoice equals 3.
 		if (CC.nSelected == 1 && CC.comfortChoice+CC.addChoice != 3)	
			JOptionPane.showMessageDialog( this,
					"If only the Comfort Zone is selected on the Psychrometric Chart then the\n"
					+ "Design Guidelines cannot describe an actual building.  Click \"Back\" to return\n"
					+ "to the Psychrometric Chart and click \"Show Best Set of Design Strategies\"\n"
					+ "or select your own set of strategies to describe your building." +
					"\n\nTo create the best Passive building, remove Cooling and Heating from the bottom\n"
					+ "of the Strategies list, then adjust the remaining strategies to maximize comfort\n"
					+ "hours.  Then replace Cooling and Heating.",
					"WARNING: Only the Comfort Zone is Selected",JOptionPane.WARNING_MESSAGE);  

		// In these choice indices a full day is hours 0 to 23 and a full year is months 0 to 11.
		if ( CC.startHourChoice > 0 || CC.endHourChoice < 23)
			JOptionPane.showMessageDialog( this, 
					"The following set of Design Guidelines is not based on comfort for all hours\n" +
							"of the year.  To describe a building comfortable for all hours of the year,\n" +
							"return to the Psychrometric Chart and check \"All Hours\".",
					"WARNING: Not All Hours of the Year Considered",JOptionPane.WARNING_MESSAGE);  

		if ( CC.startMonthChoice > 0 || CC.endMonthChoice < 11 )
			JOptionPane.showMessageDialog( this,
					"The following set of Design Guidelines is not based on comfort for all months\n"
					+"of the year.  To describe a building comfortable for all months of the year,\n"
					+"return to the Psychrometric Chart and check \"All Months\".",
					"WARNING: Not All Months of the Year Considered",JOptionPane.WARNING_MESSAGE);  
		
		if (CC.nSelected > 1  && CC.nSelected < 16) {
		
// Attach psychrometric plot

			plot2d = new newPsychroPlot (CC.temperature, CC.relativeHumidity);
			
			plot2d.setZoneSelection(CC.bZoneSelection, CC.nSelected);
						
			// A fresh calcZones pass with flag 0 runs before the 95% test reads CC.comfortPer.
			plot2d.calcZones(CC.startMonthChoice+1, CC.endMonthChoice+1,  CC.singleDayChoice+1,
					CC.singleHourChoice+1, CC.startHourChoice+1, CC.endHourChoice+1,  0);
	    
			if (CC.comfortPer < 95f)
				JOptionPane.showMessageDialog( this,
						"The following set of Guidelines describes a building that is only comfortable\n" +
								"for "+formatString0(CC.comfortPer,1,true) +"% of the year.  Click \"Next\" to "+
								"return to the Psychrometric Chart\n" +
								"and check \"Show Best Set of Design Strategies\" or select your own set of\n" +
								"strategies that produce closer to 100% comfortable hours.\n" +
								"\nTo create the best Passive building, remove Cooling and Heating from the bottom\n" +
								"of the Strategies list, then adjust the remaining strategies to maximize comfort\n" +
								"hours.  Then replace Cooling and Heating.",
						"WARNING: Less than 95% of the Year Comfortable",
						JOptionPane.WARNING_MESSAGE);  		
		}

		// Runs once, because the flag is cleared right after the first choice, even if the dialog
		// is closed.
		if (CC.bFirstGLPanel) {
			
 	 		Object[] options = { "OK", "Tell Me More!"};
 	 		int n;

 			if (CC.buildingType == 0)
 	 			n = JOptionPane.showOptionDialog( this,
	 					"Residential Scale Homes are smaller buildings in which occupant thermal comfort\n" +
	 			    "is dominated by the design of the building shell (envelope dominated). Design\n" +
	 					"Sketches are available for each of the Design Guidelines displayed (click on a\n" +
	 	 				"guideline), plus in some cases a Link to the 2030 Palette is available.\n",
	 				"Link to Design Sketches and 2030 Palette",
	 	    		JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
	 	    		null, options, options[0]);
 			else
 		 		n = JOptionPane.showOptionDialog( this,
 	 					"Commercial Scale Buildings are larger structures in which occupant thermal comfort\n" +
 	 			    "is dominated by loads from lights, people, and equipment (internal loads dominated).\n" +
 	 					"Automatic links to the 2030 Palette are available for many of the Design Guidelines\n" +
 	 	 				"displayed (click on a guideline with a 2030 Palette logo).",
 	 				"Link to 2030 Palette",
 	 	    		JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
 	 	    		null, options, options[0]);
 	 			
 	 		CC.bFirstGLPanel = false;
 	 			
 	 		// showOptionDialog returns the index of the chosen button, so "OK" (0) equals
 	 		// YES_OPTION and "Tell Me More!" (1) equals NO_OPTION; closing returns CLOSED_OPTION
 	 		// and leaves linking as it was.
 	 		if (n == JOptionPane.YES_OPTION) {
 	 				
 	 			CC.b2030Link = true;

 	 			// Puts back the all-16 sentence; the next paint replaces it with the computed
 	 			// percentage.
 	 			if (CC.buildingType == 0)
 	 				introText.setText(intro1[0] + intro[0] + intro[1] + intro[2]);
 	 			else introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
 	 		}
 	 		else if (n == JOptionPane.NO_OPTION) {
 	 				
 	 		 	Object[] options2 = { "OK"};
 	 		 		
 	 			if (CC.buildingType == 1)
	 	 	 		n = JOptionPane.showOptionDialog( this,
	 	 	 				"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding\n" +
	 	 	 		    "principles, information, and resources \u2013 or Swatches \u2013 for the planning and design of sustainable\n" +
	 	 	 				"and resilient built environments.\n\n" +
	 	 	 	 			"Clicking on a guideline will open a browser window and connect you to the supporting 2030 Palette\n" +
	 	 	 	 			"Swatch or Information page if available (indicated by a 2030 Palette logo).",
	 	 	 			"Link to 2030 Palette",
	 	 	 	    	JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
	 	 	 	    	null, options2, options2[0]);
 	 			else n = JOptionPane.showOptionDialog( this,
	 	 	 				"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding\n" +
	 	 	 		    "principles, information, and resources \u2013 or Swatches \u2013 for the planning and design of sustainable\n" +
	 	 	 				"and resilient built environments.\n\n" +
	 	 	 	 			"A button (\"Link to 2030 Palette\") will appear at the bottom of each Guideline sketch where\n" +
				 			"there is a supporting 2030 Palette Swatch or Information page. Clicking on this button will open\n" +
				 			"a browser window and connect you to the appropriate 2030 Palette examples.",
	 	 	 			"Link to 2030 Palette",
	 	 	 	    	JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
	 	 	 	    	null, options2, options2[0]);
 	 			// The single "OK" is index 0, so pressing it turns linking on, while closing the
 	 			// dialog leaves it unchanged.
 	 			if (n == JOptionPane.YES_OPTION) {
 			 		CC.b2030Link = true;
 			 		if (CC.buildingType == 0)
 			 	  		introText.setText(intro1[0] + intro[0] + intro[1] + intro[2]);
 			 		else introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
 	 			}
 	 		}

		}	
 	}

 	/**
 	 * Resets the intro to the all-16 sentence for the current building type, as the constructor
 	 * does.
 	 */
 	@Override
	public void restart() {
		if (CC.buildingType == 0)
		    introText.setText(intro1[0] + intro[0] + intro[1] + intro[2]);
 		else {
 			if (CC.b2030Link)
 				introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
 			else introText.setText(intro1[0] + introNR[0] + introNR[1] + introNR[2]);
 		    
 		}
 	}
 
}
