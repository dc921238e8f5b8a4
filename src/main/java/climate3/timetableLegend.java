/*
 * Legend and control panel for the timetable plot. A combo box picks the plotted variable, radio
 * buttons pick monthly or daily data and, for wind speed in imperial units, mph or fpm, and every
 * change goes through changeInput to the partner timetablePanel before a repaint. paintLegend
 * draws one colored square per range level and records its bounds in colorSquare. The mouse
 * handlers hit-test those bounds to open a color chooser or a reset popup, and both write into
 * CC.colorLevel. A child input panel for tilt, bearing and ground reflectance is visible only for
 * tilted surface radiation; its edits update CC fields and upDateSurfaceRad recomputes hourly
 * surface radiation for every day of the year.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

/**  legend panel for the timetable plot
 */

public class timetableLegend extends legendPanel implements ActionListener,
												ItemListener, MouseListener{
timetablePanel partnerPanel;	  // corresponding timetablePanel
JPanel unitPanel = new JPanel();		// panel for units
childInputPanel paramPanel;		// panel for surface radiation
/**
 * Per legend level: x, y and side length of its square; rebuilt on every paintLegend and null
 * until the first paint, so mouse handlers bail out before then.
 */
int[][] colorSquare;
/**
 * Index of the square last hit by a mouse handler, or -1; the popup's reset action reads it.
 */
int choice;
final JPopupMenu popup;
JRadioButton[] monthRadio = new JRadioButton[2];
ButtonGroup monthGroup;
/**
 * 0 selects monthly averages, 1 daily data; starts on daily.
 */
int monthChoice = 1;
JComboBox plotVar;
/**
 * Index order defines varChoice: 4 is wind speed, 5 to 7 are radiation, 7 is tilted surface
 * radiation.
 */
String vars[]={"DRY BULB TEMP","WET BULB TEMP","WET BULB DEPRESSION","RELATIVE HUMIDITY","WIND SPEED",
		"GLOBAL HORIZ RADIATION","DIRECT NORMAL RADIATION","TILTED SURFACE RADIATION",
        "GLOBAL HORIZ ILLUMINATION","DIRECT NORMAL ILLUMINATION","SKY COVER"};
int varChoice = 0;
/**
 * Line pitch in paintLegend: font height plus 5 pixels.
 */
int sHeight;		// string height

	// constructor for timetableLegend
public timetableLegend(Font df, Font pf, graph2DPanel pp) {
	super(df, pf, pp);
	// pp must be a timetablePanel, or the cast throws ClassCastException.
	this.partnerPanel = (timetablePanel) pp;
	this.setLayout(new BorderLayout());
	JPanel bigSouthPanel = new JPanel();
	bigSouthPanel.setLayout(new BorderLayout(5,1));
	JPanel northPanel = new JPanel();
	JPanel middlePanel = new JPanel();
//  set up panel for surface radiation calcs
	int nRows = 6;
	paramPanel = new childInputPanel(this, dialogFont,
		plainFont,"Tilted Surface Radiation:", nRows,0);
	paramPanel.setOuterBorder(3,5,3,7,true);

	paramPanel = new childInputPanel(this, dialogFont,
		plainFont,"Tilted Surface Radiation:", nRows,0);
	paramPanel.setOuterBorder(3,5,3,7,true);
	// Input fields sit at rows 0, 2 and 4 with a label row after each, matching nRows = 6 and the
	// indices used by changeField and getValue.
	paramPanel.addInputField("Tilt degrees from Horizontal",CC.tiltAng,0F,90F);
	paramPanel.addLabelField("(Vertical = 90°)");
	// The bearing reference depends on hemisphere; upDateSurfaceRad adds 180 degrees for southern
	// latitudes to match.
	if(CC.latitude>=0F) {
		paramPanel.addInputField("Bearing degrees from South",CC.FACINX,-180F,180F);
		paramPanel.addLabelField("(South = 0°,West = +90°)");
		}
	else {
		paramPanel.addInputField("Bearing degrees from North",CC.FACINX,-180F,180F);
		paramPanel.addLabelField("(North = 0°,East = +90°)");
		}
	paramPanel.addInputField("% Ground Reflectance",CC.RFX*100F,0F,100F);
	paramPanel.addLabelField("(20% = grass)");
	middlePanel.add("North",paramPanel);
	// varChoice is 0 here, so the panel starts hidden; actionPerformed toggles it later.
	if(varChoice == 7) paramPanel.setVisible(true);
	else paramPanel.setVisible(false);

	middlePanel.setBackground(Color.white);
	middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));
	JPanel varPanel = new JPanel();
	varPanel.setLayout(new GridLayout(3,1));
	varPanel.setBorder(compound5);
	varPanel.setBackground(Color.white);
	JLabel plotLabel = new JLabel("PLOT:");
	plotLabel.setHorizontalAlignment(JLabel.RIGHT);
	varPanel.add(plotLabel);
	plotVar = new JComboBox<String>(vars);
	plotVar.setOpaque(false);
	plotVar.addActionListener(this);
	plotVar.setSelectedIndex(0);
	varPanel.add(plotVar);
	createRadioPanel(" mph"," fpm");
	varPanel.add(tempPanel);
	// Shown by paintComponent only for wind speed in imperial units.
	tempPanel.setVisible(false);	// turned ON if varChoice = 4
	middlePanel.add("Center",varPanel);
	
	JPanel monthPanel = new JPanel();
	monthPanel.setLayout(new GridLayout(1,2));
	monthPanel.setBackground(Color.white);
	monthPanel.setBorder(compound5);
	monthGroup = new ButtonGroup();
	monthRadio[0] = new JRadioButton("Monthly Avg");
	monthRadio[1] = new JRadioButton("Daily");

	
	for(int i=0;i<2;i++) {
		monthRadio[i].setBackground(Color.white);
		monthRadio[i].addItemListener(this);
		monthGroup.add(monthRadio[i]);
		}
	monthPanel.add(monthRadio[0]);
	monthPanel.add(monthRadio[1]);
	// Selecting the button fires itemStateChanged, so changeInput already reaches partnerPanel
	// during construction.
	monthRadio[monthChoice].setSelected(true);

	middlePanel.add("South", monthPanel);

	bigSouthPanel.add("North", middlePanel);
	this.add("South", bigSouthPanel);
	this.addMouseListener(this);		// to choose legend colors
	
	popup = new JPopupMenu();
	JMenuItem menuItem = new JMenuItem("Reset to Default");
	menuItem.addActionListener(
			new ActionListener() {
			   public void actionPerformed(ActionEvent e) {
			      // choice was set by the mouse handler that opened the popup, so only that level
			      // returns to its default color.
			      CC.colorLevel[choice] = CC.defaultColorLevel[choice];
			      changeInput();
			   }
			});
	popup.add(menuItem);
	
	Dimension dimPanel = bigSouthPanel.getPreferredSize();
	// Preferred width is at least 220 pixels; height stays at 100.
	setPreferredSize(new Dimension(Math.max(220,dimPanel.width+20), 100));
	}   // end constructor for timetableLegend

/** paintComponent */
@Override
public void paintComponent(Graphics g) {
	super.paintComponent(g);
	// The mph/fpm toggle only applies to wind speed shown in imperial units.
	if(varChoice == 4 && !CC.bMetric) tempPanel.setVisible(true);
	else tempPanel.setVisible(false);
	Graphics2D g2 = (Graphics2D)g;
	paintLegend(g2);
// put current data input in surface radiation data panel
	paramPanel.changeField("Tilt degrees from Horizontal", 0, CC.tiltAng);
	if(CC.latitude>=0F) {
		paramPanel.changeField("Bearing degrees from South", 2, CC.FACINX);
		paramPanel.changeLabelField("(South = 0°,West = +90°)", 3);		}
	else {
		paramPanel.changeField("Bearing degrees from North", 2, CC.FACINX);
		paramPanel.changeLabelField("(North = 0°,East = +90°)", 3);		}
	paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100F);
	}
/** paint the part of the panel not controlled by the contained panel(unitPanel) */
public void paintLegend(Graphics2D g) {
	final int barWidth=10, border=5;
	g.setFont(dialogFont);
	int x = width/4;
	int charH = g.getFontMetrics().getAscent();
	sHeight = g.getFontMetrics().getHeight()+5;
	// y is the baseline of the variable name; the white box starts one line above it and is 7.5
	// lines tall.
	int y=4*sHeight;

	g.setColor(Color.white);
	g.fillRect(border,y-sHeight,width-2*border,(int)(7.5*sHeight));
	g.setColor(Color.gray);
	g.drawRect(border,y-sHeight,width-2*border,(int)(7.5*sHeight));
	// display variable to be plotted and color LEVEL
	g.setColor(Color.black);
	centerStringH(g,vars[varChoice], width/2,y);
	if(CC.bMetric)	centerStringH(g,"("+partnerPanel.varLabelM[varChoice]+")", width/2,y+sHeight-2);
	else if(varChoice == 4 && tempChoice == 1) centerStringH(g,"(fpm)", width/2, y+sHeight-2);
	else centerStringH(g,"("+partnerPanel.varLabel[varChoice]+")",width/2, y+sHeight-2);
	int sf=1;	// scale factor for imperial
	// 1 mph is 88 feet per minute, so a 5 mph bound is labelled 440.
	if(varChoice == 4 && tempChoice == 1) sf = 88;	 // scale factor for wind speeds in fpm
	// create color square and label for each level
	colorSquare=null;
	// Leaving colorSquare null when there is no partner makes every mouse handler return early.
	if(partnerPanel==null) return;
	colorSquare = new int[partnerPanel.nRange][3];
	for(int i=0;i<partnerPanel.nRange;i++) {
		g.setColor(CC.colorLevel[i]);
		rightJustify(g, partnerPanel.perPoints[i]+"%", x+barWidth*2,y+(i+2)*sHeight);
	 	int xPoint = x + barWidth*3;
		// With barWidth 10 the square's left edge is x+28 and its side is 12; its top is half the
		// ascent plus 5 above the baseline, so it sits beside the text.
		g.fillRect(xPoint-barWidth/5,y+(i+2)*sHeight-charH/2-barWidth/2,barWidth+2,barWidth+2);
		g.setColor(Color.black);
		g.drawRect(xPoint-barWidth/5,y+(i+2)*sHeight-charH/2-barWidth/2,barWidth+2,barWidth+2);
		// The stored bounds equal the drawn rectangle, which is the area a click must hit.
		colorSquare[i][0] = xPoint-barWidth/5;
		colorSquare[i][1] = y+(i+2)*sHeight-charH/2-barWidth/2;
		colorSquare[i][2] = barWidth+2;
		g.setColor(Color.black);
		int sw=g.getFontMetrics().stringWidth("555555");
		// Level 0 shows "< upper bound", or Night Time for radiation variables 5 to 7; level 4
		// shows "> lower bound"; the rest show "low - high", each scaled by sf and rounded up.
		if(i==0) {
			if(varChoice == 5 || varChoice == 6 || varChoice == 7)
        		centerStringH(g,"      Night Time",
        				xPoint+5+3+sw, y+(i+2)*sHeight);
			else centerStringH(g,"< "+(int)Math.ceil(sf*partnerPanel.varRange[varChoice][i+1]), xPoint+5+3+sw, y+(i+2)*sHeight);
			}
		else if(i==4) centerStringH(g,
				"> "+(int)Math.ceil(sf*partnerPanel.varRange[varChoice][i]),
				xPoint+5+3+sw, y+(i+2)*sHeight);
		else  {
			// Offsets based on the width of "555555" keep the numbers on both sides of " - "
			// aligned in columns.
			centerStringH(g,""+(int)Math.ceil(sf*partnerPanel.varRange[varChoice][i]), xPoint+5+6+sw/2, y+(i+2)*sHeight);
			g.drawString(" - ", xPoint+5+3+sw, y+(i+2)*sHeight);
			centerStringH(g,""+(int)Math.ceil(sf*partnerPanel.varRange[varChoice][i+1]),
		xPoint+5+1+sw+g.getFontMetrics().stringWidth(" - ")+sw/2, y+(i+2)*sHeight);
			}
		}
	}
/** ActionListener for JComboBox */
public void actionPerformed(ActionEvent e) {
	if(e.getSource() != plotVar) return;
	if (e.getSource()==plotVar) varChoice = plotVar.getSelectedIndex();
	// The parameter panel and the ENTER hint apply only to tilted surface radiation; other choices
	// get the color hint instead.
	if(varChoice ==7) paramPanel.setVisible(true); else paramPanel.setVisible(false);
	if(varChoice ==7) CC.mainParent.setMessage(9,
			"Hit ENTER to replot if you change Tilted Surface Radiation parameters.");
	else CC.mainParent.setMessage(9,"Select colored squares on LEGEND to change plot colors (see Help).");
	changeInput();
	}

/** ItemListener for month and unit radio Buttons */
public void itemStateChanged(ItemEvent e) {
	// The event's state is not checked: the deselected button's event comes before the selected
	// one's, so the last call leaves the chosen value.
	if(e.getSource()==monthRadio[0]) {monthChoice = 0; }				//  monthly
	else if(e.getSource()==monthRadio[1]) { monthChoice = 1; } 			//  daily
	else if(e.getSource()==tempRadio[0])  {  tempChoice=0; }
	else if(e.getSource()==tempRadio[1])  {  tempChoice=1; }
	changeInput();
	}
/** change the input for this legend and call paint  */
public void changeInput() {
	// The partner rebuilds its plot from the three choices; repaint then redraws the legend labels
	// for the new variable.
	partnerPanel.setInput(monthChoice, varChoice, tempChoice);
	repaint();
	}
/** resets panel to initial setting	 */
public void reset(){
	monthChoice = 1;
	varChoice = 0;
	plotVar.setSelectedIndex(0);
	monthRadio[monthChoice].setSelected(true);
	monthChoice = 1;
	varChoice = 0;
	}	// end reset()

/* recalc solar surface radiation     */
 public void upDateSurfaceRad() {
	float add=0F;
	// Southern bearings are measured from north, so 180 is added to give insol a south-based
	// bearing; for example, 0 (north) becomes 180.
	if(CC.latitude<0F) add = 180F;
	insol INSOL = new insol(CC.tiltAng,CC.FACINX+add,CC.RFX);
	// insol takes 1-based month, day and hour; the stores are indexed from 0.
	for (int month=1; month<=12; month++) {
		for (int day=1; day<=CC.temperature.month[month-1].numDays; day++) {
			for (int hour=1; hour<=24; hour++) {
				float totSurRad = INSOL.calcTotSurRad(month,day,hour);
				CC.totalSurfaceRad.setValue(month-1,day-1,hour-1,totSurRad);
				CC.totalSurfaceRadDaily.setValue(month-1,day-1,hour-1,totSurRad);
				}   // next hour
			} 	// next day
		}	// next month
	// Daily and monthly aggregates can only be derived after every hourly value is filled, so this
	// follows the loops.
	CC.totalSurfaceRad.calc_all();  // calculate daily and monthly values 
	CC.totalSurfaceRadDaily.calc_all(true);
  }		// end upDateSurfaceRad()

/** set current value after <ENTER> is hit 		 */
public void upDate() {
	// Rows 0, 2 and 4 hold the inputs; the reflectance percent becomes a fraction, so 20 becomes
	// 0.2.
	CC.tiltAng=paramPanel.getValue(0);
	CC.FACINX=paramPanel.getValue(2);
	CC.RFX=paramPanel.getValue(4)/100F;
	upDateSurfaceRad();
	}
/** reset data to default values */
public void restoreDefault() {
	// Defaults are a horizontal surface, bearing 0 and 20% ground reflectance.
	CC.tiltAng=0F;
	CC.FACINX=0F;
	CC.RFX=0.2f;	// grass
	upDateSurfaceRad();
	restart();
	}
/** input data from from paramPanel */
public void changeData(int offset, int i, float value) {
	// i is the row index; label rows 1, 3 and 5 have no case. Each value is echoed back into its
	// field before radiation is recomputed and replotted.
	switch(i) {
		case 0:
			CC.tiltAng = value;
			paramPanel.changeField("Tilt degrees from Horizontal", 0, CC.tiltAng);
			break;
		case 2:
			CC.FACINX = value;
			if(CC.latitude>=0F) {
				paramPanel.changeField("Bearing degrees from South", 2, CC.FACINX);
				paramPanel.changeLabelField("(South = 0°,West = +90°)", 3);	
				}
			else {
				paramPanel.changeField("Bearing degrees from North", 2, CC.FACINX);
				paramPanel.changeLabelField("(North = 0°,East = +90°)", 3);	
				}
			break;
		case 4:
			CC.RFX = value/100f;
			paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100F);
			break;
		}
	upDateSurfaceRad();
	changeInput();
	}
/** MouseListener for choosing color  */
public void mouseClicked(MouseEvent me) {
	// Only the left button opens the color chooser; popups are handled in mousePressed and
	// mouseReleased.
	if (me.getButton() != MouseEvent.BUTTON1) return;
	int xPos=me.getX();
	int yPos=me.getY();
	if (colorSquare==null) {
		System.out.println("colorSquare is null");
		return;}
 	choice= -1;
		// The first square whose inclusive bounds contain the point is chosen.
		for (int i=0;i<colorSquare.length && choice<0;i++) {
			if (xPos>=colorSquare[i][0] && xPos<=colorSquare[i][0]+colorSquare[i][2] &&
				yPos>=colorSquare[i][1] && yPos<=colorSquare[i][1]+colorSquare[i][2])
					choice=i;				}
	if (choice<0) { System.out.println("no choice"); }
	else {
		Color newColor = JColorChooser.showDialog(CC.mainParent,"Select Color",
			CC.colorLevel[choice]);
		// showDialog returns null on cancel, leaving the color unchanged.
		if (newColor!=null) {
			CC.colorLevel[choice] = newColor;
			changeInput();
			}
		}
	}	// end mouseClicked(
/** MouseListener for choosing color  */
public void mouseEntered(MouseEvent me) {  }	// end mouseEntered()
/** MouseListener for choosing color  */
public void mousePressed(MouseEvent e) {
	// Press and release both hit-test because platforms differ on which event is the popup
	// trigger; showPopup checks that.
	int xPos=e.getX();
	int yPos=e.getY();
	if (colorSquare==null) {
		System.out.println("colorSquare is null");
		return;}
 	choice= -1;
		for (int i=0;i<colorSquare.length && choice<0;i++) {
			if (xPos>=colorSquare[i][0] && xPos<=colorSquare[i][0]+colorSquare[i][2] &&
				yPos>=colorSquare[i][1] && yPos<=colorSquare[i][1]+colorSquare[i][2])
					choice=i;				}
	if (choice<0) System.out.println("no choice");
	else showPopup(e);
	}
/** MouseListener for choosing color  */
public void mouseReleased(MouseEvent e) {
	int xPos=e.getX();
	int yPos=e.getY();
	if (colorSquare==null) {
		System.out.println("colorSquare is null");
		return;}
 	choice= -1;
		for (int i=0;i<colorSquare.length && choice<0;i++) {
			if (xPos>=colorSquare[i][0] && xPos<=colorSquare[i][0]+colorSquare[i][2] &&
				yPos>=colorSquare[i][1] && yPos<=colorSquare[i][1]+colorSquare[i][2])
					choice=i;				}
	if (choice<0) System.out.println("no choice");
	else showPopup(e);
}
/** MouseListener for choosing color  */
@Override
public void mouseExited(MouseEvent me) {   }	// end mouseExited()
/** shows the reset popup menu on a popup trigger */
private void showPopup(MouseEvent e) {
	// Only a popup-trigger event opens the reset menu at the mouse position.
	if (e.isPopupTrigger()) {
		popup.show(e.getComponent(),e.getX(), e.getY());
		}
	}

/* end class timetableLegend*/
}
