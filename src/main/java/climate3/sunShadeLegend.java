/*
 * Draws the sun/shade chart's legend and builds the controls that steer the chart: plot months,
 * day sampling, and four display checkboxes. Each checkbox's state is kept twice, in a local field
 * and in the matching shared CC flag, and the item handlers set both together. Every control
 * change ends in changeInput, which pushes all current choices to the partner graph panel. The
 * painted legend shows three temperature bands, each with exposed and shaded hour counts read from
 * CC arrays chosen by which checkboxes are on. The obstruction button opens a modal dialog and
 * rescans obstruction types when it closes; reset re-reads everything from CC and resets the
 * partner.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class sunShadeLegend extends legendPanel
                            implements ItemListener, ActionListener {

   /**
    * Index 0 is the December-to-June range and index 1 the June-to-December range; monthChoice
    * holds the index last reported by the month item events.
    */
   JRadioButton[] monthRadio = new JRadioButton[2];
   JLabel[] wssfLabel = new JLabel[2];

   ButtonGroup monthGroup;
   int monthChoice = 0;

   JButton obstructions;

   /**
    * Sampling options in order every day, every 3rd day, every 7th day; dayChoice holds the
    * matching index 0 to 2.
    */
   JRadioButton[] dayRadio = new JRadioButton[3];

   int dayChoice = 0;
   ButtonGroup dayGroup;

   JCheckBox checkGrid;
   JCheckBox checkCalc;
   JCheckBox checkObs;
   JCheckBox checkDir;

   /**
    * Local copies of the shared CC display flags, taken at construction and taken again by reset.
    */
   boolean bcheckGrid = CC.bcheckGrid;
   boolean bcheckCalc = CC.bcheckCalc;
   boolean bcheckObs = CC.bcheckObs;
   boolean bcheckDir = CC.bcheckDir;

   /**
    * Row of CC.shadingObstructions scanned for obstructions: 1 while the opposite-direction box is
    * checked, otherwise 0.
    */
   int dir = 0;
   /**
    * Set by the first paint and cleared by reset, so a checkCalc selection made while building or
    * resetting the panel does not open the shade message dialog.
    */
   boolean bPaint = false;
   /**
    * Legend line spacing, set in paintLegend to the font height plus 5 pixels.
    */
   int sHeight;

   /** Shaded Dialog Box Message  */
   public sunShadeDialog sunDlg = null;

  public sunShadeLegend(Font df, Font pf, graph2DPanel pp) { 
    super(df, pf, pp);

    setLayout(new BorderLayout());

    JPanel southPanel = new JPanel();
       southPanel.setLayout(new BorderLayout());

    JPanel monthPanel = new JPanel();
       Border etchedBorder = BorderFactory.createEtchedBorder();
       Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
       Border compound = BorderFactory.createCompoundBorder(
                         etchedBorder,emptyBorder);
       monthPanel.setBorder(compound);
       monthPanel.setBackground(Color.white);
       monthPanel.setLayout(new GridLayout(5, 1));
       JLabel monthLabel = new JLabel("PLOT MONTHS:");
          monthLabel.setHorizontalAlignment(SwingConstants.LEFT);
          monthPanel.add(monthLabel);
       
       // The labels swap with hemisphere, and latitude 0 counts as northern: north of the equator
       // the December-to-June range is winter/spring; south of it the same range is summer/fall.
       if (CC.latitude >= 0.) {
          wssfLabel[0] = new JLabel("  WINTER SPRING");
          }
       else {
          wssfLabel[0] = new JLabel("  SUMMER FALL");
          }
       wssfLabel[0].setHorizontalAlignment(SwingConstants.LEFT);
       if (CC.latitude >= 0.) {
          wssfLabel[1] = new JLabel("  SUMMER FALL");
          }
       else {
          wssfLabel[1] = new JLabel("  WINTER SPRING");
          }
       wssfLabel[1].setHorizontalAlignment(SwingConstants.LEFT);
      
       monthGroup = new ButtonGroup();
       monthRadio[0] = new JRadioButton("December 21 to June 21");
       monthRadio[1] = new JRadioButton("June 21 to December 21");

       // Each season label goes just before its radio button, giving grid rows heading, label 0,
       // radio 0, label 1, radio 1.
       for (int i = 0; i <= 1; i++) {
          monthRadio[i].setBackground(Color.white);
          monthPanel.add(wssfLabel[i]);
          monthPanel.add(monthRadio[i]);
          monthRadio[i].addItemListener(this);
          monthGroup.add(monthRadio[i]);
          }

       // The listeners are already attached, so this selection fires itemStateChanged, which also
       // calls changeInput.
       monthRadio[monthChoice].setSelected(true);
      
    southPanel.add("Center", monthPanel);

    JPanel dayPanel = new JPanel();
       dayPanel.setLayout(new GridLayout(4, 1));
       dayPanel.setBorder(compound);
       dayPanel.setBackground(Color.white);

       JLabel dayLabel = new JLabel("PLOT SAMPLE DATA:");
          dayLabel.setHorizontalAlignment(SwingConstants.LEFT);
          dayPanel.add(dayLabel);

       dayGroup = new ButtonGroup();
       dayRadio[0] = new JRadioButton("Every day (365 days)");
       dayRadio[1] = new JRadioButton("Every 3rd day (122 days)");
       dayRadio[2] = new JRadioButton("Every 7th day (52 days)");

       for (int i = 0; i <= 2; i++) {
          dayRadio[i].setBackground(Color.white);
          dayPanel.add(dayRadio[i]);
          dayRadio[i].addItemListener(this);
          dayGroup.add(dayRadio[i]);
          }

       dayRadio[monthChoice].setSelected(true);

    southPanel.add("North", dayPanel);

   JPanel calcPanel = new JPanel();
      calcPanel.setLayout(new GridLayout(5, 1));
      calcPanel.setBorder(compound);
      calcPanel.setBackground(Color.white);

      checkGrid = new JCheckBox("Display Grid");
      checkGrid.addItemListener(this);
      checkGrid.setBackground(Color.white);
      checkGrid.setSelected(bcheckGrid);
      
      checkCalc = new JCheckBox("Display Shading Calculator");
      checkCalc.addItemListener(this);
      checkCalc.setBackground(Color.white);
      checkCalc.setSelected(bcheckCalc);

      checkObs = new JCheckBox("Display Obstruction Elevation");
      checkObs.addItemListener(this);
      checkObs.setBackground(Color.white);
      // Any obstruction in row dir with a non-zero type turns the obstruction display on even if
      // CC.bcheckObs is false; the scan never turns it off.
      for (int i = 0; i < CC.shadingObstructions[0].length; i++) {
         if (CC.shadingObstructions[dir][i].getType() != 0) {
            bcheckObs = true;
         }
      }
      checkObs.setSelected(bcheckObs);

      checkDir = new JCheckBox("Display Opposite Direction");
      checkDir.addItemListener(this);
      checkDir.setBackground(Color.white);
      checkDir.setSelected(bcheckDir);
      
      calcPanel.add(checkGrid);
      calcPanel.add(checkCalc);
      calcPanel.add(checkObs);
      
      JPanel obsPanel = new JPanel();
         obsPanel.setLayout(new GridLayout(1,1));
         obsPanel.setBackground(Color.white);
         obstructions = new JButton("Input Obstructions");
         obstructions.setVisible(true);
         obstructions.addActionListener(this);
         obstructions.setOpaque(false);
         obsPanel.add(obstructions);
      calcPanel.add(obsPanel);
      
      calcPanel.add(checkDir);
      // The opposite-direction box is hidden at latitudes beyond 23.45 degrees north or south.
      if (CC.latitude > 23.45 || CC.latitude < -23.45) 
         checkDir.setVisible(false);
      
    southPanel.add("South", calcPanel);
    
  add("South", southPanel);
  Dimension dimPanel = southPanel.getPreferredSize();
  // Width is the south panel's width plus 20, but never under 200; preferred height is 100.
  setPreferredSize(new Dimension(Math.max(200, dimPanel.width + 20), 100));

  pp.setPartner(this);

  }

  /**
   * Fahrenheit conversion unless metric, e.g. 25 becomes 25 * 9 / 5 + 32 = 77.
   */
  private float scale(float value) {
      if (CC.bMetric)
        return (value);
      else
        return (value * 9.f / 5.f + 32.f);
     }

  /**
   * Prefixes one backspace-and-space pair for each digit short of four, e.g. 7 gets three pairs
   * and 250 gets one.
   */
  private String format(int n) {
      String s = "";
      if (n < 1000) s = s + "\b ";
      if (n < 100) s = s + "\b ";
      if (n < 10) s = s + "\b ";
      s = s + n;
      return(s);
  }

  /**
   * Besides painting, syncs the opposite-direction box with CC.bTropics; outside the tropics it
   * also clears the local bcheckDir.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    paintLegend(g2);
	bPaint = true;

	if (CC.bTropics) { 
		checkDir.setVisible(true);
	} else {
		bcheckDir = false;
		checkDir.setVisible(false);
	}
  }

  /**
   * Everything is laid out in sHeight steps: a box from y - sHeight, 11 lines tall, and band
   * titles at y, y + 3.5 sHeight and y + 7 sHeight, each followed by a subtitle and two count
   * lines at 3/4 and 6/4 sHeight below the subtitle.
   */
  public void paintLegend(Graphics2D g) {
    int border = 20;
    
    g.setFont(dialogFont);
    int x = width / 4;
    int charH = g.getFontMetrics().getAscent();
    int charW = g.getFontMetrics().charWidth('4');
    sHeight = g.getFontMetrics().getHeight() + 5;
    // Starting at three line heights puts the box top at 2 * sHeight.
    int y = sHeight * 3;
    g.setColor(Color.white);
    g.fillRect(border, y - sHeight, width - 2 * border, sHeight * 11);
    g.setColor(Color.gray);
    g.drawRect(border, y - sHeight, width - 2 * border, sHeight * 11);
  
    int hoursEx;
    int hoursSh;

    g.setColor(Color.red);
    if (CC.bMetric)
        g.drawString("WARM/HOT  > " + Math.round(CC.comfortHighM) + "\u00b0C", x, y);
    else
        g.drawString("WARM/HOT  > " + Math.round(CC.comfortHigh) + "\u00b0F", x, y);
    // A 4-by-4 marker circle in the band colour sits 10 pixels left of the title, centred on half
    // the text ascent.
    int xPoint = x - 10;
    g.drawOval(xPoint - 2, y - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawString("(SHADE NEEDED)", x, y + sHeight);

    // Shaded hours come from shadedPoints when both calculator and obstructions are on,
    // shadedFinsOverHang for the calculator alone, shadedObs for obstructions alone, and 0
    // otherwise; index 2 is the warm/hot band. Example: total 400 and shaded 150 gives 250
    // exposed; with neither box on, all 400 show as exposed.
    if (bcheckCalc && bcheckObs)
    	hoursSh = CC.shadedPoints[2];
    else if (bcheckCalc)
    	hoursSh = CC.shadedFinsOverHang[2];
    else if (bcheckObs)
    	hoursSh = CC.shadedObs[2];
    else hoursSh = 0;
    hoursEx = CC.totalPoints[2] - hoursSh;
    // Counts are placed by rightJustify at x plus four digit widths, and the captions start half a
    // digit width past that point.
    rightJustify(g, "" + hoursEx, x + 4 * charW, y + sHeight +
        3 * sHeight / 4);
    g.drawString("Hours Exposed", x + (int) (4.5 * charW), y + sHeight +
        3 * sHeight / 4);
    rightJustify(g, "" + hoursSh, x + 4 * charW, y + sHeight +
        6 * sHeight / 4);
    g.drawString("Hours Shaded", x + (int) (4.5 * charW), y + sHeight +
        6 * sHeight / 4);

    // The comfort band uses index 1 and the cool band index 0; both bands use the low comfort
    // temperature as their threshold.
    g.setColor(Color.orange);
    if (CC.bMetric)
        g.drawString("COMFORT  > " + Math.round(CC.comfortLowM) + "\u00b0C", x, y + (int) (3.5 * sHeight));
    else
        g.drawString("COMFORT  > " + Math.round(CC.comfortLow) + "\u00b0F", x, y + (int) (3.5 * sHeight));
    g.drawOval(xPoint - 2, y + (int) (3.5 * sHeight) - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawString("(SHADE HELPS)", x, y + (int) (3.5 * sHeight) + sHeight);

    if (bcheckCalc && bcheckObs)
    	hoursSh = CC.shadedPoints[1];
    else if (bcheckCalc)
    	hoursSh = CC.shadedFinsOverHang[1];
    else if (bcheckObs)
    	hoursSh = CC.shadedObs[1];
    else hoursSh = 0;
    hoursEx = CC.totalPoints[1] - hoursSh;
    rightJustify(g, "" + hoursEx, x + 4 * charW, y + 
        (int) (4.5 * sHeight) + 3 * sHeight / 4);
    g.drawString("Hours Exposed", x + (int) (4.5 * charW), y +
        (int) (4.5 * sHeight) + 3 * sHeight / 4);
    rightJustify(g, "" + hoursSh, x + 4 * charW, y +
        (int) (4.5 * sHeight) + 6 * sHeight / 4);
    g.drawString("Hours Shaded", x + (int) (4.5 * charW), y +
        (int) (4.5 * sHeight) + 6 * sHeight / 4);

    g.setColor(Color.blue);
    if (CC.bMetric)
        g.drawString("COOL/COLD  < " + Math.round(CC.comfortLowM) + "\u00b0C", x, y + 7 * sHeight);
    else
        g.drawString("COOL/COLD  < " + Math.round(CC.comfortLow) + "\u00b0F", x, y + 7 * sHeight);
    g.drawOval(xPoint - 2, y + 7 * sHeight - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawString("(SUN NEEDED)", x, y + 7 * sHeight + sHeight);

    if (bcheckCalc && bcheckObs)
    	hoursSh = CC.shadedPoints[0];
    else if (bcheckCalc)
    	hoursSh = CC.shadedFinsOverHang[0];
    else if (bcheckObs)
    	hoursSh = CC.shadedObs[0];
    else hoursSh = 0;
    hoursEx = CC.totalPoints[0] - hoursSh;
    rightJustify(g, "" + hoursEx, x + 4 * charW, y + 8 * sHeight + 3 * sHeight /
        4);
    g.drawString("Hours Exposed", x + (int) (4.5 * charW), y + 8 * sHeight + 3 *
        sHeight / 4);
    rightJustify(g, "" + hoursSh, x + 4 * charW, y + 8 * sHeight + 6 * sHeight /
        4);
    g.drawString("Hours Shaded", x + (int) (4.5 * charW), y + 8 * sHeight + 6 *
        sHeight / 4);
   }
   
   /**
    * The modal dialog is centred on the main frame, e.g. frame 1000 wide at x = 100 and dialog 400
    * wide gives x = 300 + 100 = 400. Because it is modal, show blocks until it closes; then
    * obstruction types are rescanned and the choices pushed to the partner.
    */
   public void actionPerformed(ActionEvent e) {
       if (e.getSource() == obstructions) {
    	   obstructionDialog dlg = new obstructionDialog(CC.mainParent, dialogFont,
    			   plainFont, bcheckDir);
           Dimension dlgSize = dlg.getPreferredSize();
           Dimension frmSize = CC.mainParent.getSize();
           Point loc = CC.mainParent.getLocation();
           dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                                    (frmSize.height - dlgSize.height) / 2 + loc.y);
           dlg.setModal(true);
           dlg.pack();
           dlg.show();
           
           for (int i = 0; i < CC.shadingObstructions[0].length; i++) {
              if (CC.shadingObstructions[dir][i].getType() != 0) {
                 bcheckObs = true;
              }
           }
           checkObs.setSelected(bcheckObs);
           
           changeInput();
           return;
       }
   }
   
   /**
    * Shown only when CC.bShowShadeMessage is set, as a non-modal dialog near the frame's top-right
    * corner, 20 pixels in from the right edge and 20 pixels down.
    */
   public void showSunShadeDialog() {
	   if (CC.bShowShadeMessage) {
		   sunDlg = new sunShadeDialog(CC.mainParent, dialogFont, plainFont);
		   Dimension dlgSize = sunDlg.getPreferredSize();
		   Dimension frmSize = CC.mainParent.getSize();
		   Point loc = CC.mainParent.getLocation();
		   sunDlg.setLocation(loc.x + frmSize.width - dlgSize.width - 20, loc.y + 20);
		   sunDlg.setModal(false);
		   sunDlg.pack();
		   sunDlg.show();
	   }
   }

  /**
   * Radio events are handled without checking the state change, so a deselection event of the
   * previously chosen button assigns that button's index too; the value left is the one from the
   * last event to arrive. Only month changes and the calculator and obstruction checkboxes
   * repaint.
   */
  public void itemStateChanged(ItemEvent e){

     if (e.getSource() == monthRadio[0]) {
        monthChoice = 0;
        repaint();
        }
     else if (e.getSource() == monthRadio[1]) {
        monthChoice = 1;
        repaint();
        }
     
     if (e.getSource() == dayRadio[0]) {
        dayChoice = 0;
        }
     else if (e.getSource() == dayRadio[1]) {
        dayChoice = 1;
        }
     else if (e.getSource() == dayRadio[2]) {
        dayChoice = 2;
        }
     else if (e.getSource() == checkGrid) {
     	  if ((e.getStateChange() ) == ItemEvent.SELECTED) { 
     		  CC.bcheckGrid = true;
     		  bcheckGrid = true;
     	  }
     	  else {
     		  CC.bcheckGrid = false;
     		  bcheckGrid = false;
     	  }
     }
     else if (e.getSource() == checkCalc) {
    	 if ((e.getStateChange() ) == ItemEvent.SELECTED) {
    		 CC.bcheckCalc = true;
    		 bcheckCalc = true;
    		 CC.mainParent.setMessage(7, "Slide arrow to the direction (bearing angle) window faces. ");
    		 
    		 // The shade message dialog opens only after the legend has painted once.
    		 if (bPaint) showSunShadeDialog();
    		 repaint();
    	 }  else { 
    		 CC.bcheckCalc = false;
    		 bcheckCalc = false;
    		 CC.mainParent.setMessage(7, " ");
    		 // Closes any open shade message dialog and drops the reference, so the next selection
    		 // builds a new one.
    		 if (sunDlg != null) {
    			 sunDlg.dispose();
    			 sunDlg = null;
    		 }
    		 repaint();
    	 }
     }
     else if (e.getSource() == checkObs) {
    	 if ( (e.getStateChange() ) == ItemEvent.SELECTED ) {
    		 CC.bcheckObs = true;
    		 bcheckObs = true;
    		 repaint();
    	 }     // changes CC variables, not partnerPanel variables yet 
    	 else { 
    		 CC.bcheckObs = false;
    		 bcheckObs = false;
    		 repaint();
    	 }
     } else if (e.getSource() == checkDir) {
    	 if ( (e.getStateChange()) == ItemEvent.SELECTED) {
    		 CC.bcheckDir = true;
    		 bcheckDir = true;
    		 dir = 1;
    	 }
    	 else {
    		 CC.bcheckDir = false;
    		 bcheckDir = false;
    		 dir = 0;
    	 }
     }
     
     // Runs for every item event, including radio deselections, so the partner always receives the
     // full current set of choices.
     changeInput(); // change partnerPanel variables
  }
  /**
   * Sends month, sampling, grid, calculator, obstruction and direction choices to the partner
   * panel in that order.
   */
  public void changeInput() {
      partnerPanel.setInput(monthChoice, dayChoice, bcheckGrid, bcheckCalc, bcheckObs, bcheckDir);
  }

  public void reset() {
     // Cleared first so the checkCalc update below cannot open the shade message dialog.
     bPaint = false;
  
     if (CC.latitude >= 0.) {
        wssfLabel[0].setText("  WINTER SPRING");
        }
     else {
        wssfLabel[0].setText("  SUMMER FALL");
        }
     if (CC.latitude >= 0.) {
        wssfLabel[1].setText("  SUMMER FALL");
        }
     else {
        wssfLabel[1].setText("  WINTER SPRING");
        }
        
     monthChoice = 0;
     // Each setSelected below fires itemStateChanged only if it changes the control's state.
     monthRadio[monthChoice].setSelected(true);
     
     bcheckGrid = CC.bcheckGrid;
     bcheckCalc = CC.bcheckCalc;
     bcheckObs = CC.bcheckObs;
     bcheckDir = CC.bcheckDir;
     
     checkGrid.setSelected(bcheckGrid);
     checkCalc.setSelected(bcheckCalc);
     checkObs.setSelected(bcheckObs);
     checkDir.setSelected(bcheckDir);
     changeInput();
     
     // Runs after the choices have been pushed, so the partner is reset with the new inputs in
     // place.
     partnerPanel.resetParm();
     }

 }
