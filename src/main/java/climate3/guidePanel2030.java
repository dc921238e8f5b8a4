/*
 * Ranks climate design guidelines by score and shows the top rows as three columns of Swing
 * buttons: ID, guideline text and a palette link. A guideline's score is the sum of its per-zone
 * weights times the zone percentages in CC.zonePer. sortGuideLines turns the scores into
 * guideOrder and copies both arrays back into CC. paintComponent recomputes zones with a
 * newPsychroPlot, rewrites the intro with the comfort percentage and calls reset. reset rescores
 * with bonuses and group penalties, re-sorts and relabels the rows. A click on a row opens a
 * sketch dialog for residential buildings (buildingType 0) or loads a link in a swingBrowser
 * otherwise.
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
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

//----------------------------------------------------------------------
public class guidePanel2030 extends graph2DPanel implements  ActionListener {
	/**
	 * Built on the first residential click and reused after that through showNewGuideline, so
	 * there is only one dialog.
	 */
	public guideDialog2030 dlg = null;
	/**
	 * Row index of the last click. actionPerformed ignores a second click on the same row.
	 */
	int lastSelected=-1;
	/**
	 * Created lazily in paintComponent, and only while CC.b2030Link is true.
	 */
	swingBrowser browser=null;
	/**
	 * Cleared after the first paint that runs calcZones with mode 1 while CC.heedLink is set, so
	 * that pass runs at most once per panel.
	 */
	boolean bFirst=true;
	/**
	 * Limits the initialPopup1 message to one showing.
	 */
	boolean bFirstPopup=true;
	/**
	 * Rebuilt on every paint and in initialPopup from the current CC temperature, humidity and
	 * zone selection.
	 */
	newPsychroPlot plot2d;	
	/**
	 * IDLabel, guideLabel and p2030Label are parallel columns: element i of each is display row i,
	 * which shows guideline guideOrder[i].
	 */
	JButton[] IDLabel;
	JButton[] p2030Label;
	JButton[] guideLabel;
	JTextArea introText;
	
	// reminds users that comfort for all hours should be 100% if all strategies are selected
	String[] intro1={
			"Assuming all 16 Design Strategies were selected on the Psychrometric Chart, 100.0% of the hours will be Comfortable.\n",
			"Assuming only the Design Strategies that were selected on the Psychrometric Chart, ",
			"% of the hours will be Comfortable.\n"};
	
	/**
	 * The fragments are joined without separators, so each one carries its own trailing space.
	 */
	String[] intro={
			"This list of Residential Design guidelines applies specifically to this particular climate, ",
			"starting with the most important first.  Click on a Guideline to see a sketch of how this ",
			"Design Guideline shapes building design (see Help)."};
	
	/**
	 * Non-residential intro used while the palette link is off; introNR is used while it is on.
	 */
	String[] introNR0={
			"This list of Non-Residental Design guidelines applies specifically to this particular ",
			"climate, starting with the most important first."};
	
	String[] introNR={
			"This list of Non-Residential Design guidelines applies specifically to this particular ",
			"climate, starting with the most important first.  Click on a Guideline to link to the ",
			"2030 Palette for related passive design ideas (see Help)."};
	String noData="NOT ENOUGH DATA TO DETERMINE GUIDELINES -- NEED RELATIVE HUMIDITY.";
	BufferedImage guideImage;
	String[] imageFile;
	int nGuides;
	int nZones;
	/**
	 * Number of rows shown. Every loop over rows indexes guideOrder up to 19, so nGuides must be
	 * at least 20.
	 */
	int nDisplay=20;
	String[] guideID;
	/**
	 * A permutation of guideline indices sorted by descending guideScore; it is rebuilt from the
	 * identity before every sort.
	 */
	int[] guideOrder;
	float[] guideScore;
	String[] guideLines;
	/**
	 * Indexed [guideline][zone]. The int weight is promoted to float when it is multiplied by a
	 * zone percentage.
	 */
	int[][] guideWeight;
	protected Font dialogFont;
	protected Font plainFont;
	/**
	 * Computes an initial ranking from the current zone percentages and lays out the intro text
	 * above the three button columns.
	 */
	public guidePanel2030(Font df,Font pf) {
		super(df,pf);
		nGuides=CC.nGuideLines;
		guideID=CC.guideID;
		// Guideline wording depends on the hemisphere (sign of latitude) and on building type,
		// giving four possible text arrays.
		if (CC.latitude < 0f) {
			if (CC.buildingType == 0) guideLines=CC.guideLinesSH;
			else guideLines=CC.guideLinesSHNR;
		} else {
			if (CC.buildingType == 0) guideLines=CC.guideLines;
			else guideLines=CC.guideLinesNR;
		}
		guideWeight=CC.guideWeight;
		nZones=CC.zonePer.length;
		imageFile =new String[nGuides];
		guideOrder=new int[nGuides];
		guideScore=new float [nGuides];
		// The identity order is needed because sortGuideLines only swaps entries that already
		// exist.
		for (int i=0; i<nGuides; i++) {
			guideOrder[i]=i;
			imageFile[i]=null;
		}
		// Example: weights {2,0,1} with zonePer {10,50,40} give 2*10+0*50+1*40 = 60.
		for (int i=0; i<nGuides; i++) {
			guideScore[i]=0f;
			for (int j=0; j<nZones; j++) {
				guideScore[i]+=guideWeight[i][j]*CC.zonePer[j];
			}
		}
		// sortGuideLines also writes into CC.guideScore and CC.guideOrder, so those arrays need at
		// least nGuides entries.
		sortGuideLines();

		dialogFont=df;
		String fontFamily = dialogFont.getFamily();
		Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+4);
		Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()-1);
		plainFont=pf;
		Border etchedBorder=BorderFactory.createEtchedBorder();
		Border emptyBorder=BorderFactory.createEmptyBorder(10,5,10,5);
		Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
		setBorder(compound);
		Border etchedCellBorder=BorderFactory.createEtchedBorder();
		Border emptyCellBorder=BorderFactory.createEmptyBorder(0,5,0,5);
		Border emptyCellBorder2=BorderFactory.createEmptyBorder(0,2,0,2);
		Border compoundCell=BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);

		setLayout(new BorderLayout());
		JPanel topPanel=new JPanel();
		topPanel.setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
		topPanel.setLayout(new GridLayout(1,1));
		// No comfort percentage exists yet, so the intro starts with the all-strategies sentence;
		// paintComponent replaces it.
		String introduction;
		if (CC.buildingType == 0) {
			introduction=intro1[0]+intro[0]+intro[1]+intro[2]+"";
		} else {
			introduction=intro1[0]+introNR0[0]+introNR0[1];
		}
		introText=new JTextArea(introduction);
		introText.setLineWrap(true);
		introText.setWrapStyleWord(true);
		introText.setBackground(topPanel.getBackground());
		introText.setFont(largeFont);
		topPanel.add(introText);
		add("North",topPanel);

		JPanel bottomPanel=new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		add("Center",bottomPanel);

		JPanel westPanel=new JPanel();
		westPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,1));
		westPanel.setLayout(new GridLayout(nDisplay,1));
		IDLabel=new JButton[nDisplay];
		for (int i=0; i<nDisplay; i++) {
			// Labels reflect the constructor's ranking; reset relabels every row after the scores
			// are recomputed.
			IDLabel[i]=new JButton(guideID[guideOrder[i]]);
			IDLabel[i].addActionListener(this);
			IDLabel[i].setBorder(compoundCell);
			IDLabel[i].setFont(dialogFont);	
			westPanel.add(IDLabel[i]);
		}

		bottomPanel.add("West",westPanel);

		JPanel centerPanel=new JPanel();
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,1));
		centerPanel.setLayout(new GridLayout(nDisplay,1));
		guideLabel=new JButton[nDisplay];
		for (int i=0; i<nDisplay; i++) {
			guideLabel[i]=new JButton(guideLines[guideOrder[i]]);
			guideLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
			guideLabel[i].setFont(smallFont);				
			guideLabel[i].setBackground(Color.white);
			guideLabel[i].addActionListener(this);	
			centerPanel.add(guideLabel[i]);
		}
		bottomPanel.add("Center",centerPanel);

		JPanel eastPanel=new JPanel();
		eastPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		eastPanel.setLayout(new GridLayout(nDisplay,1));
		p2030Label=new JButton[nDisplay];
		for (int i=0; i<nDisplay; i++) {
			p2030Label[i]=new JButton("2030 Palette");
			// Rows whose guideline has no entry in CC.guideURL get a blank, disabled palette
			// button.
			if (CC.guideURL[guideOrder[i]]==null) {
				p2030Label[i].setText("");
				p2030Label[i].setEnabled(false);
			} 
			p2030Label[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),emptyCellBorder2));
			p2030Label[i].setFont(smallFont);				
			p2030Label[i].setBackground(Color.white);
			p2030Label[i].addActionListener(this);
			eastPanel.add(p2030Label[i]);
		} 

		bottomPanel.add("East",eastPanel);

	} // guidePanel2030

	/**
	 * Exchange sort in descending order: each later entry with a higher score is swapped into slot
	 * i. Example: scores {5,9,7} with order {0,1,2} becomes {1,0,2}, then {1,2,0}. Ties keep no
	 * guaranteed order.
	 */
	public void sortGuideLines() {
		for (int i=0; i<nGuides-1; i++) {
			for (int j=i+1; j<nGuides; j++) {
				if (guideScore[guideOrder[i]]<guideScore[guideOrder[j]]) {
					int iSave=guideOrder[i];
					guideOrder[i]=guideOrder[j];
					guideOrder[j]=iSave;
				}
			}
		}
		// Publishes the result so other code reading CC sees the same ranking.
		for (int i=0; i<nGuides; i++) {
			CC.guideScore[i]=guideScore[i];
			CC.guideOrder[i]=guideOrder[i];
		}
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Stays -1 when the event came from none of the row buttons, and the method then returns.
		int iSelected=-1;
		// A row maps back to a guideline through guideOrder. Clicks on the p2030Label buttons
		// select their row as well.
		for (int i=0; i<nDisplay; i++) {
			if (actionEvent.getSource()==IDLabel[i] ||
					actionEvent.getSource()==guideLabel[i] ||
					actionEvent.getSource()==p2030Label[i]) {
				iSelected=i; 
			}
		}
		if (iSelected<0 || iSelected==lastSelected) return;
		lastSelected=iSelected;
		// Converts the display row to the guideline index. All lookups below use this j.
		int j=guideOrder[iSelected];
		guideImage=null;
		
		if (CC.buildingType == 0) {
			try {
				// The resource name uses the 1-based guideline number, so j=4 loads "CC5.jpg"
				// relative to mainFrame's class.
				URL guideURL=mainFrame.class.getResource("CC"+(j+1)+".jpg");
			
				if (guideURL!=null) {
					guideImage=ImageIO.read(guideURL);
				}
			} catch (IOException e) {
				System.out.println("ERROR READING GUIDELINE IMAGE "+(j+1));
				JOptionPane.showMessageDialog(null, "Image under construction " ,"GUIDELINE "+(j+1),JOptionPane.INFORMATION_MESSAGE );
			}
			// A missing resource leaves the image null and returns silently. A read failure shows
			// the message above before returning.
			if (guideImage==null) return;
			if (dlg==null) {
				dlg=new guideDialog2030(CC.mainParent,this,dialogFont,guideID[j],guideLines[j],guideImage,CC.guideURL[j]);
				Dimension dlgSize=dlg.getPreferredSize();
				Dimension frmSize=CC.mainParent.getSize();
				Point loc=CC.mainParent.getLocation();
				// Centers the dialog over CC.mainParent. Example: a frame 1000 wide at x=100 with
				// a 400-wide dialog gives x = 300+100 = 400. The preferred size is read before
				// pack.
				dlg.setLocation((frmSize.width - dlgSize.width)/2+loc.x,(frmSize.height - dlgSize.height)/2+loc.y);
				dlg.setModal(false);
				dlg.pack();
				dlg.show();
				// Hemisphere notes apply only to the listed 1-based guideline numbers, and only
				// when the dialog opens.
				if (CC.latitude < 0f) {
				if (j+1 == 1 || j+1 == 16 || j+1 == 17 || j+1 == 19 || j+1 == 54 || j+1 == 59) {
					JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words North and South on the diagram." );
				}
				if (j+1 == 37) {
					JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words June and December,\n and the middle angle should be labeled March 21 and September 21." );
				}
			}
			} else {
				// The existing dialog is refilled in place, and the same hemisphere notes follow.
				dlg.showNewGuideline(guideID[j],guideLines[j],guideImage,CC.guideURL[j]);
				dlg.show();
				if (CC.latitude < 0f) {
					if (j+1 == 1 || j+1 == 16 || j+1 == 17 || j+1 == 19 || j+1 == 54 || j+1 == 59) {
						JOptionPane.showMessageDialog(null, "  In the Southern Hemisphere reverse the words North and South." );
					}
					if (j+1 == 37) {
						JOptionPane.showMessageDialog(null, "In the Southern Hemisphere reverse the words June and December,\n and the middle angle should be labeled March 21 and September 21." );
					}
				}
			}    
		} else {
			// Non-residential clicks use CC.guideURLNR. When CC.b2030Link is false they do
			// nothing.
			if (CC.guideURLNR[j]==null) {
				if (CC.b2030Link) {
					JOptionPane.showMessageDialog(null, "There are no corresponding examples in the 2030 Palette. " );
				}
			} else {
				if (CC.b2030Link) {
				browser.setVisible(true);
				browser.loadURL(CC.guideURLNR[j],guideID[j],guideLines[j]);
				}
			}
		}
	}   // actionPerformed

	/**
	 * Returns the widest pixel width among the displayed guideline texts in the given font.
	 * Without a Graphics it returns 0, which stops reset's shrink loop at once.
	 */
	public int getMaxLine(Graphics g,Font smallFont) {
		int maxL=0;
		if (g==null) return 0;
		for (int i=0;  i<nDisplay; i++) {
			int k=g.getFontMetrics(smallFont).stringWidth(guideLines[guideOrder[i]]);
			if (k>maxL) maxL=k;
		}
		return maxL;
	} // getMaxLine

	/**
	 * Formats with no leading zero before the point for values below 1.
	 */
	public String formatString(float value,int nDecimals) {
		return formatString0(value,nDecimals,false);
	}
	/**
	 * Rounds half up using the decimal digits of the float's string form. Example: 87.46 with 1
	 * decimal gives digits {87,4,6}; 6>=5 makes 5, giving "87.5". 0.96 gives {0,9,6}, then 10
	 * carries to {1,0}, giving "1.0".
	 */
	public String formatString0(float value,int nDecimals,boolean bLeading) {
		int[] digit=new int[nDecimals+2];
		String st=value+"";
		int n=st.indexOf("."); // get position of decimal point
		// With no '.' in the string form, the fixed "0.0" is returned.
		if (n<0) return "0.0"; // ERROR 
		String s1=st.substring(0,n); // left digit
		digit[0]=Integer.parseInt(s1); // convert to an integer
		for (int i=1; i<=nDecimals+1; i++) {
			if (n+i<st.length()) {
				s1=st.substring(n+i,n+i+1); // decimal digit
				digit[i]=Integer.parseInt(s1); // convert to an integer
			} else {
				// Missing digits count as zero, so 2.5 with 3 decimals gives "2.500".
				digit[i]=0;
			}
		}
		// round on the digit after the last one kept
		if (digit[nDecimals+1]>=5) digit[nDecimals]++;
		// add in carries
		for (int i=nDecimals; i>0; i--) {
			if (digit[i]>9) {
				digit[i-1]++;
				digit[i]=0;
			}
		}
		String s;
		// A zero integer part gives ".x" unless bLeading is set, which gives "0.x". For example
		// 0.04 becomes ".0" or "0.0".
		if (digit[0]>0) {
			s=digit[0]+".";
		} else {
			if (bLeading) s="0.";
			else s=".";
		}
		for (int i=1; i<=nDecimals; i++) {
			s+=digit[i];
		}
		return s;
	}

	@Override
	public void paintComponent(Graphics g) {
		// Until the first-visit question is answered, the link flag is forced on so that the
		// browser gets created.
		if (CC.bFirstGLPanel) CC.b2030Link=true;
		super.paintComponent(g);
		if (browser==null) {
			if (CC.b2030Link)
				browser=new swingBrowser();
		}
		 String introduction=null;
		
		 // The text array is picked again on each paint because latitude or building type may have
		 // changed since construction.
		 if (CC.latitude < 0f) {
			if (CC.buildingType == 0) guideLines=CC.guideLinesSH;
			else guideLines=CC.guideLinesSHNR; 	
		} else {
			if (CC.buildingType == 0)  guideLines=CC.guideLines;
			else guideLines=CC.guideLinesNR;
		}
		plot2d=new newPsychroPlot(CC.temperature,CC.relativeHumidity);
		plot2d.setZoneSelection(CC.bZoneSelection,CC.nSelected);
		// The last calcZones argument is 1 only on the first paint while CC.heedLink is set, and 0
		// otherwise. After mode 1, updateZoneSelection copies the plot's zone flags back into CC.
		if (bFirst && CC.heedLink!=null) { // don't optimize unless we are linked to heed

			CC.debugOut("Optimize for heed");
			plot2d.calcZones(CC.startMonthChoice+1,CC.endMonthChoice+1,
					CC.singleDayChoice+1,CC.singleHourChoice+1,
					CC.startHourChoice+1,CC.endHourChoice+1,1);
			bFirst=false; 
			CC.bOptimize=true;
			           CC.debugOut("nSelected "+CC.nSelected);
			 updateZoneSelection();																			
			 for (int i=0; i<16; i++) if (CC.bZoneSelection[i]) CC.debugOut(" selected "+i+" "+CC.zonePer[i]);
		} else {
			CC.debugOut("no Optimize");
			plot2d.calcZones(CC.startMonthChoice+1,CC.endMonthChoice+1,
				CC.singleDayChoice+1,CC.singleHourChoice+1,
				CC.startHourChoice+1,CC.endHourChoice+1,0);
				for (int i=0; i<16; i++) if (CC.bZoneSelection[i]) CC.debugOut(" selected "+i+" "+CC.zonePer[i]);
		}
		// The intro now quotes the computed comfort. For example, 87.46 reads "87.5% of the hours
		// will be Comfortable."
		if (CC.buildingType == 0) {
		introduction=intro1[1]+formatString0(CC.comfortPer,1,true)+intro1[2]+intro[0];
		introduction+=intro[1]+intro[2]+"";
		} else {
			if (CC.b2030Link) {
				introduction=intro1[1]+formatString0(CC.comfortPer,1,true)+intro1[2]+introNR[0];
				introduction+=introNR[1]+introNR[2]+"";				
			} else {
				introduction=intro1[1]+formatString0(CC.comfortPer,1,true)+intro1[2]+introNR0[0]+introNR0[1];			
			}			
		}
		introText.setText(introduction);
		// Runs after calcZones so that the new scores use the fresh CC.zonePer.
		reset();
	}

	/**
	 * Copies the 16 zone flags from plot2d into CC and counts them. Example: with nZones 16 and 12
	 * selected, bModStrategy becomes true.
	 */
	public void updateZoneSelection() {
		int nSelected=0;
		for (int i=0; i<=15; i++) { // copy the zone selection back from the plot
			CC.bZoneSelection[i]=plot2d.getZoneSelection(i);
			if (CC.bZoneSelection[i]) nSelected++;				
		}
		CC.nSelected=nSelected;				
		if (CC.nSelected<nZones) CC.bModStrategy=true;
		else CC.bModStrategy=false;
	}

	@Override
	public void reset() {
		// May be null before the panel is displayable. getMaxLine then returns 0 and no font
		// shrinking happens.
		Graphics g=getGraphics();
		String fontFamily = dialogFont.getFamily();
		Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize());
		// Scores are rebuilt from zero on each call, so bonuses and penalties from earlier calls
		// never accumulate.
		for (int i=0; i<nGuides; i++) {
			guideOrder[i]=i;
		}
		for (int i=0; i<nGuides; i++) {
			guideScore[i]=0f;
			for (int j=0; j<nZones; j++) {
				guideScore[i]+=guideWeight[i][j]*CC.zonePer[j];
			}
		}
		// look for large amounts of extreme zones and weight the matching guideline
		float[] extra=new float[6];
		// whichGuide holds 1-based guideline numbers paired with the extra slots. Only the single
		// largest extra earns a bonus, and the strict > keeps the first on ties.
		int[] whichGuide={51,39,50,35,42,59};
		extra[0]=CC.zonePer[2];
		extra[1]=CC.zonePer[2]+CC.zonePer[3];
		extra[2]=CC.zonePer[4];
		extra[3]=CC.zonePer[6];
		extra[4]=CC.zonePer[7];
		extra[5]=CC.zonePer[14];
		float maxE=0f; int j=-1;
		for (int i=0; i<6; i++) {
			if (extra[i]>maxE) {maxE=extra[i]; j=i;}
		}
		// 25000f/100 adds 250. Example: extra {1,3,0.5,0,0,0} picks j=1, so guideline 39 (index
		// 38) gains 250.
		if (maxE>=2f) {
			guideScore[whichGuide[j]-1]+=+25000f/100;
		}
		// At most one of index 0 or index 23 gets the 250 bonus. Zone 9 wins only if it beats zone
		// 10 and reaches 2.
		if (CC.zonePer[9]>CC.zonePer[10] && CC.zonePer[9]>=2f) {
			guideScore[0]+=25000f/100;
		} else if (CC.zonePer[10]>=2f) {
			guideScore[23]+=25000f/100;
		}
		// look for groups of related guidelines where one should be preferred
		// over the others. The guidelines with the highest scores in a group are
		// kept and the rest are moved lower in the list.
		int[] glazID={10,20,30}; float[] score=new float[8];
		for (int i=0; i<glazID.length; i++) {
			score[i]=guideScore[glazID[i]-1];
		}
		// With l=1 only the group's top scorer keeps its score; every other member loses 2000.
		maxSub(glazID,score,glazID.length,1);
		int[] massID={1,21,24,51}; 
		for (int i=0; i<massID.length; i++) {
			score[i]=guideScore[massID[i]-1];
		}
		maxSub(massID,score,massID.length,1);
		int[] pitchID={13,45,55};
		for (int i=0; i<pitchID.length; i++) {
			score[i]=guideScore[pitchID[i]-1];
		}
		maxSub(pitchID,score,pitchID.length,1);
		int[] floorID={9,33};
		for (int i=0; i<floorID.length; i++) {
			score[i]=guideScore[floorID[i]-1];
		}
		maxSub(floorID,score,floorID.length,1);
		int[] n1957ID={19,57};
		for (int i=0; i<n1957ID.length; i++) {
			score[i]=guideScore[n1957ID[i]-1];
		}
		maxSub(n1957ID,score,n1957ID.length,1);
		// Groups overlap (57 and 28 appear twice), so one guideline can be penalized twice, losing
		// 4000.
		int[] n2857ID={28,57};
		for (int i=0; i<n2857ID.length; i++) {
			score[i]=guideScore[n2857ID[i]-1];
		}
		maxSub(n2857ID,score,n2857ID.length,1);
		int[] n2837ID={28,37};
		for (int i=0; i<n2837ID.length; i++) {
			score[i]=guideScore[n2837ID[i]-1];
		}
		maxSub(n2837ID,score,n2837ID.length,1);
		int[] tradID={61,62,63,64,65,66,67,68};
		for (int i=0; i<tradID.length; i++) {
			score[i]=guideScore[tradID[i]-1];
		}
		// The traditional group keeps its two best at full score.
		maxSub(tradID,score,tradID.length,2);
		
		for (int i=0; i<tradID.length; i++) {
		}
		
		// Sorting after all bonuses and penalties sets the final order and updates CC.
		sortGuideLines();
		// when the guidelines at index 18 and 29 are both displayed, demote index 29
		for (int i=0; i<nDisplay; i++) {
			if (guideOrder[i]==18) {
				for (int k=0; k<nDisplay; k++) {
					if (guideOrder[k]==29) {
						guideScore[19]=guideScore[29];
						guideScore[29]-=2000f;
						sortGuideLines();
					}
				}
			}
		}
		// shrink the font until the longest guideline fits the label width
		int l=getMaxLine(g,smallFont);
		for (int k=1; (l>guideLabel[0].getWidth() && k<dialogFont.getSize()) ; k++,l=getMaxLine(g,smallFont)) {
			smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()-k);
		}
		
		// Rows are relabeled from the new order, and palette buttons are re-enabled only where
		// CC.guideURL has an entry.
		for (int i=0; i<nDisplay; i++) {
			IDLabel[i].setText(guideID[guideOrder[i]]);
			guideLabel[i].setText(guideLines[guideOrder[i]]);
			guideLabel[i].setFont(smallFont);
			if (CC.guideURL[guideOrder[i]]==null) {
				p2030Label[i].setText("");
				p2030Label[i].setEnabled(false);
			} else {
				p2030Label[i].setText("2030 Palette");
				p2030Label[i].setEnabled(true);
			}
		}
		// getGraphics hands back a fresh context, so it is released here.
		if (g!=null) g.dispose();
	}  // reset

	/**
	 * Partial selection sort of id and score together in descending order. After it, id[0..l-1]
	 * hold the group's best. Example: floorID {9,33} with scores {100,300} becomes {33,9}, and
	 * guideline 9 (index 8) loses 2000.
	 */
	private void maxSub(int[] id,float[] score,int n,int l) { // look for largest score in group
		for (int i=0; i<n-1; i++) {
			int k=i;
			for (int j=i+1; j<n; j++) {
				if (score[j]>score[k]) k=j;
			}
			if (k!=i) {
				float s=score[i];
				score[i]=score[k];
				score[k]=s;
				int d=id[i];
				id[i]=id[k];
				id[k]=d;
			}
		}
		for (int i=l; i<n; i++) { // set bottom guidelines to lower score for sort
			guideScore[id[i]-1]-=2000f;
		}
	}

	public void upDate() {
	}

	public void restoreDefault() {
	}

	public void recalc() {
	}
	
	/**
	 * Shown only when CC.heedLink is set, and only once.
	 */
	public void initialPopup1() {
		if (CC.heedLink==null) return;
		if (bFirstPopup) {
			JOptionPane.showMessageDialog(this, "See how many Design Strategies you can eliminate and still keep the maximum\n"+
					"number of the hours comfortable.  In other words try to simplify your building.\n"+
					"To maximize the passive performance first temporarily remove the last two design \n"+
					"strategies.  Click on a Design Strategy to subtract from or add to your building.\n\n"+
					"If you wish Climate Consultant to pick the best set of design strategies as a\n"+
					"starting point, select the \"Show Best Set of Design Strategies\" box at the bottom of the\n"+
					"legend panel."							
					,"Modify Design Strategies",JOptionPane.INFORMATION_MESSAGE );
			bFirstPopup=false;
		}
	}
		
	@Override
	public void initialPopup() {
		// Each check is independent, so several warning dialogs can appear one after another.
		if (CC.nSelected==16) {
			JOptionPane.showMessageDialog(this, "One building probably cannot incorporate all 16 Design Strategies. Click \"Back\" \n"+
					"to return to the Psychrometric Chart and click \"Show Best Set of Design Strategies\" \n" +
					"or select your own set of strategies to describe your building.\n\n"+
					"To create the best Passive building, remove Cooling and Heating from the bottom\n"+
					"of the Strategies list, then adjust the remaining strategies to maximize comfort\n"+
					"hours.  Then replace Cooling and Heating."
				,"WARNING: All 16 Design Strategies Selected",JOptionPane.WARNING_MESSAGE );
		}
		if (CC.nSelected==1 && (CC.comfortChoice+CC.addChoice)!=3) {
			JOptionPane.showMessageDialog(this, "If only the Comfort Zone is selected on the Psychrometric Chart then the\n"+
					"Design Guidelines cannot describe an actual building.  Click \"Back\" to return\n" +
					"to the Psychrometric Chart and click \"Show Best Set of Design Strategies\"\n" +
					"or select your own set of strategies to describe your building.\n\n"+
					"To create the best Passive building, remove Cooling and Heating from the bottom\n"+
					"of the Strategies list, then adjust the remaining strategies to maximize comfort\n"+
					"hours.  Then replace Cooling and Heating."
				,"WARNING: Only the Comfort Zone is Selected",JOptionPane.WARNING_MESSAGE );
		}
		// Hour choices run 0..23 and month choices 0..11; anything narrower than the full range
		// triggers the warning.
		if ((CC.startHourChoice>0 || CC.endHourChoice<23)) {
			JOptionPane.showMessageDialog(this, "The following set of Design Guidelines is not based on comfort for all hours\n"+
					"of the year.  To describe a building comfortable for all hours of the year,\n" +
					"return to the Psychrometric Chart and check \"All Hours\"."
					,"WARNING: Not All Hours of the Year Considered",JOptionPane.WARNING_MESSAGE );
		}
		if ((CC.startMonthChoice>0 || CC.endMonthChoice<11)) {
			JOptionPane.showMessageDialog(this, "The following set of Design Guidelines is not based on comfort for all months\n"+
					"of the year.  To describe a building comfortable for all months of the year,\n" +
					"return to the Psychrometric Chart and check \"All Months\"."
					,"WARNING: Not All Months of the Year Considered",JOptionPane.WARNING_MESSAGE );
		}	

		// Comfort is recomputed with mode 0 and the current selection, so the under-95% warning
		// quotes a fresh value.
		if (CC.nSelected>1 && CC.nSelected<16) {
			plot2d=new newPsychroPlot(CC.temperature,CC.relativeHumidity);
			plot2d.setZoneSelection(CC.bZoneSelection,CC.nSelected);
			plot2d.calcZones(CC.startMonthChoice+1,CC.endMonthChoice+1,
					CC.singleDayChoice+1,CC.singleHourChoice+1,
					CC.startHourChoice+1,CC.endHourChoice+1,0);
			if (CC.comfortPer<95f) {
				JOptionPane.showMessageDialog(this, "The following set of Guidelines describes a building that is only comfortable\n"+
						"for "+formatString0(CC.comfortPer,1,true)+"% of the year.  Click \"Next\" to "+
						"return to the Psychrometric Chart\n"+
						"and check \"Show Best Set of Design Strategies\" or select your own set of\n" +
						"strategies that produce closer to 100% comfortable hours.\n\n"+
						"To create the best Passive building, remove Cooling and Heating from the bottom\n"+
						"of the Strategies list, then adjust the remaining strategies to maximize comfort\n"+
						"hours.  Then replace Cooling and Heating."
					,"WARNING: Less than 95% of the Year Comfortable",JOptionPane.WARNING_MESSAGE );
			}
		}
		
		// The options map to returns 0, 1 and 2. Closing the dialog returns -1, which leaves the
		// link flag unchanged.
		if (CC.bFirstGLPanel) {
				Object[] options= {"Yes","No","Tell Me More!"};
				int n=JOptionPane.showOptionDialog(this, 
			    "Do you want to link to Palette 2030 for passive design ideas related to selected guidelines?",
				"Link to Palette 2030",JOptionPane.YES_NO_CANCEL_OPTION, 
				JOptionPane.QUESTION_MESSAGE,null,options,options[2]);
				// Cleared before the answer is handled, so the question is never asked again,
				// whatever the answer.
				CC.bFirstGLPanel=false;
				if (n==0) { // "Yes"
					CC.b2030Link=true;
					CC.mainParent.button2030.setSelected(true);
					if (CC.buildingType == 0) {
					introText.setText(intro1[0]+intro[0]+intro[1]+intro[2]+"");
					} else {
						introText.setText(intro1[0]+introNR[0]+introNR[1]+introNR[2]+""); 					
					}
				} else if (n==1) { // "No"					
					CC.b2030Link=false;
					CC.mainParent.button2030.setSelected(false);
				} else if (n==2) { // "Tell Me More!"
					// Index 0 links and index 1 declines. The wording differs only in how the link
					// is reached for each building type.
					String[] options2= {"YES link","Do not want to link!"};
					if (CC.buildingType == 1) {
						n=JOptionPane.showOptionDialog(this, 
								"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding principles, information,\n" +
								"and resources \u2013 or Swatches \u2013 for the planning and design of sustainable and resilient built environments.\n\n"+
								"If you indicate you wish to link to the 2030 Palette, clicking on a guideline will open a browser window and connect\n"+						 
								"you to the supporting 2030 Palette Swatch.\n\n"
							,"Link to Palette 2030",JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,null,options2,options2[1]); 												
					} else {
					n=JOptionPane.showOptionDialog(this, 
						"The 2030 Palette (2030palette.com) is a free educational platform containing a set of guiding principles, information,\n" +
						"and resources \u2013 or Swatches \u2013 for the planning and design of sustainable and resilient built environments.\n\n"+
						"If you indicate you wish to link to the 2030 Palette, a button (\"Link to 2030 Palette\") will appear at the bottom of\n"+						 
						"each Guideline sketch where there is a supporting 2030 Palette Swatch. Clicking on this button will open\n" +
						"a browser window and connect you to the appropriate 2030 Palette examples.\n\n"
					,"Link to Palette 2030",JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,null,options2,options2[1]);
					}
					if (n==0)  {// "Yes"
						CC.b2030Link=true;
						CC.mainParent.button2030.setSelected(true);
						if (CC.buildingType == 0) {
							introText.setText(intro1[0]+intro[0]+intro[1]+intro[2]+"");
						} else {
							introText.setText(intro1[0]+introNR[0]+introNR[1]+introNR[2]+"");
						}
					} else if (n==1) {	 // "No"
						CC.b2030Link=false;
						CC.mainParent.button2030.setSelected(false);
					}
				}
		}
	}

	/**
	 * Restores the intro without a computed percentage, choosing the non-residential text by the
	 * current link flag.
	 */
	@Override
	public void restart() {
		if (CC.buildingType == 0) {
			introText.setText(intro1[0]+intro[0]+intro[1]+intro[2]+"");
		} else {
			if (CC.b2030Link) 
				introText.setText(intro1[0]+introNR[0]+introNR[1]+introNR[2]+"");
			else introText.setText(intro1[0]+introNR0[0]+introNR0[1]+"");  
		}
	}
} // guidePanel2030
