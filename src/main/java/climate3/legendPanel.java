/*
 * Base legend panel: paintComponent draws a spaced "L E G E N D" heading centred across the top,
 * and the create methods build two-button radio groups whose selection is kept as an index. Every
 * button reports to itemStateChanged, which stores tempChoice or otherChoice and then calls the
 * changeInput hook. changeInput, restart, reset and changeData are empty here. A create method
 * must run before paintTempPanel, paintFitToDataPanel or resetTempChoice, because those index into
 * tempRadio.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class legendPanel extends JPanel implements ItemListener
{
String[] months ={"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
String degree = "\u00B0";
JRadioButton[] tempRadio = new JRadioButton[2];
ButtonGroup tempGroup;
JRadioButton[] choiceRadio = new JRadioButton[2];
ButtonGroup choiceGroup;
/**
 * Index of the selected button in tempRadio, 0 or 1. It is a field, so it survives rebuilding the
 * panel and the rebuilt group reselects the same button.
 */
int tempChoice=0;
/**
 * Same as tempChoice but for choiceRadio; it is only read or changed once createChoicePanelNew has
 * set choicePanel.
 */
int otherChoice=0;
JPanel tempPanel;
JPanel choicePanel;

protected Font dialogFont ;
protected Font plainFont ;

/**
 * Refreshed from the component size on each paint.
 */
protected int width,height;

graph2DPanel partnerPanel;

Border raisedbevel;
Border etchedBorder;
Border loweredbevel;
Border emptyBorder;
Border compound;
Border emptyBorder5;
Border emptyBorder0;
Border emptyBorder00;
Border compound5;
Border compound0;
Border compound00;

public legendPanel(Font df, Font pf, graph2DPanel pp)
{
dialogFont=df;
plainFont=pf;
partnerPanel=pp;

raisedbevel = BorderFactory.createRaisedBevelBorder();
etchedBorder = BorderFactory.createEtchedBorder();
loweredbevel = BorderFactory.createLoweredBevelBorder();

emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
// Outer frame of this panel: an etched outline around a lowered bevel, then 5 pixels of padding
// left and right.
compound = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(etchedBorder, loweredbevel),emptyBorder);
emptyBorder5 = BorderFactory.createEmptyBorder(5,5,5,5);
emptyBorder0 = BorderFactory.createEmptyBorder(0,5,5,5);
emptyBorder00 = BorderFactory.createEmptyBorder(0,5,0,5);
// The compound5, compound0 and compound00 variants put an etched line around 5-pixel padding on
// all sides, on all but the top, or on left and right only.
compound5 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder5);
compound0 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder0);
compound00 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder00);

this.setBorder(compound);
}
public void createTempPanel()
{
tempPanel= new JPanel();
Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
tempPanel.setBorder(compound);
tempPanel.setBackground(Color.white);
tempPanel.setLayout(new GridLayout(3,1));
JLabel tempLabel = new JLabel("TEMPERATURE RANGE:");
tempLabel.setHorizontalAlignment(SwingConstants.LEFT);
tempPanel.add(tempLabel);
tempGroup = new ButtonGroup();
// Shows the default range rounded to whole degrees Fahrenheit, e.g. 32.4 and 99.6 give " 32 to 100
// °F"; paintTempPanel rewrites it from CC.bMetric.
String s = " "+Math.round(CC.defaultLow)+" to "+Math.round(CC.defaultHigh)+" \u00b0F";
tempRadio[0]= new JRadioButton(s);
tempRadio[1]= new JRadioButton(" Fit to Data");
for(int i=0; i<=1; i++)
	{
	tempRadio[i].setBackground(Color.white);
	tempPanel.add(tempRadio[i]);
	// The listener is attached before the group's initial setSelected below, so building the panel
	// already fires itemStateChanged and so changeInput.
	tempRadio[i].addItemListener(this);
	tempGroup.add(tempRadio[i]);
	}
tempRadio[tempChoice].setSelected(true);
}
public void createTempPanel2()
{
tempPanel= new JPanel();
Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
tempPanel.setBorder(compound);
tempPanel.setBackground(Color.white);
// Two rows: the label, then both buttons side by side in a 1×2 sub-panel, instead of the three
// stacked rows of createTempPanel.
tempPanel.setLayout(new GridLayout(2,1));
JLabel tempLabel = new JLabel("TEMPERATURE RANGE:");
tempLabel.setHorizontalAlignment(SwingConstants.LEFT);
tempPanel.add(tempLabel);
JLabel blankLabel = new JLabel(" ");
JPanel tempChoicePanel=new JPanel();
tempChoicePanel.setLayout(new GridLayout(1,2));
tempGroup = new ButtonGroup();
String s = " "+Math.round(CC.defaultLow)+" to "+Math.round(CC.defaultHigh)+" \u00b0F";
tempRadio[0]= new JRadioButton(s);
tempRadio[1]= new JRadioButton(" Fit to Data");
for(int i=0; i<=1; i++)
	{
	tempRadio[i].setBackground(Color.white);
	tempChoicePanel.add(tempRadio[i]);
	tempRadio[i].addItemListener(this);
	tempGroup.add(tempRadio[i]);
	}
tempRadio[tempChoice].setSelected(true);
tempPanel.add(tempChoicePanel);
}
public void createChoicePanel(String choice1, String choice2)
{
// Reuses tempPanel, tempRadio and tempChoice, so this plot choice replaces any temperature panel
// and shares its saved index.
tempPanel= new JPanel();
Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
tempPanel.setBorder(compound);
tempPanel.setBackground(Color.white);
tempPanel.setLayout(new GridLayout(2,2));
JLabel tempLabel = new JLabel("PLOT:");
tempLabel.setHorizontalAlignment(SwingConstants.LEFT);
tempPanel.add(tempLabel);
JLabel blankLabel = new JLabel("");
blankLabel.setHorizontalAlignment(SwingConstants.LEFT);
// The empty label fills the second cell of the 2×2 grid so that both buttons share the bottom row.
tempPanel.add(blankLabel);
tempGroup = new ButtonGroup();
tempRadio[0]= new JRadioButton(choice1);
tempRadio[1]= new JRadioButton(choice2);
for(int i=0; i<=1; i++)
	{
	tempRadio[i].setBackground(Color.white);
	tempPanel.add(tempRadio[i]);
	tempRadio[i].addItemListener(this);
	tempGroup.add(tempRadio[i]);
	}
tempRadio[tempChoice].setSelected(true);
}
public void createChoicePanelNew(String choice1, String choice2)
{
// Uses its own panel, buttons, group and index, so this choice can exist alongside a temperature
// panel.
choicePanel =new JPanel();
Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
choicePanel.setBorder(compound);
choicePanel.setBackground(Color.white);
choicePanel.setLayout(new GridLayout(2,2));
JLabel tempLabel = new JLabel("PLOT:");
tempLabel.setHorizontalAlignment(SwingConstants.LEFT);
choicePanel.add(tempLabel);
JLabel blankLabel = new JLabel("");
blankLabel.setHorizontalAlignment(SwingConstants.LEFT);
choicePanel.add(blankLabel);
choiceGroup = new ButtonGroup();
choiceRadio[0]= new JRadioButton(choice1);
choiceRadio[1]= new JRadioButton(choice2);
for(int i=0; i<=1; i++)
	{
	choiceRadio[i].setBackground(Color.white);
	choicePanel.add(choiceRadio[i]);
	choiceRadio[i].addItemListener(this);
	choiceGroup.add(choiceRadio[i]);
	}
choiceRadio[otherChoice].setSelected(true);
}
public void createRadioPanel(String choice1, String choice2)
{
tempPanel= new JPanel();
// Padding only and no title row; the two buttons sit side by side.
tempPanel.setBorder(emptyBorder0);
tempPanel.setBackground(Color.white);
tempPanel.setLayout(new GridLayout(1,2));

tempGroup = new ButtonGroup();
tempRadio[0]= new JRadioButton(choice1);
tempRadio[1]= new JRadioButton(choice2);
for(int i=0; i<=1; i++)
	{
	tempRadio[i].setBackground(Color.white);
	tempPanel.add(tempRadio[i]);
	tempRadio[i].addItemListener(this);
	tempGroup.add(tempRadio[i]);
	}
tempRadio[tempChoice].setSelected(true);
}
public void paintTempPanel()
{
// Rewrites only the fixed-range button. When CC.bMetric is true the label uses CC.defaultLowM and
// CC.defaultHighM with °C, otherwise the Fahrenheit values.
if (CC.bMetric)
	{
	String s = " "+Math.round(CC.defaultLowM)+" to "+Math.round(CC.defaultHighM)+" \u00b0C";
	tempRadio[0].setText(s);
	}
else
	{
	String s = " "+Math.round(CC.defaultLow)+" to "+Math.round(CC.defaultHigh)+" \u00b0F";
	tempRadio[0].setText(s);
	}
}
public void createFitToDataPanel(String title, float defaultLow, float defaultHigh, String unitsLabel)
{
tempPanel= new JPanel();

Border emptyBorder = BorderFactory.createEmptyBorder(0,5,0,5);
Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);

tempPanel.setBorder(compound);

tempPanel.setBackground(Color.white);
tempPanel.setLayout(new GridLayout(3,1));
JLabel tempLabel = new JLabel(title);
tempLabel.setHorizontalAlignment(SwingConstants.LEFT);
tempPanel.add(tempLabel);
tempGroup = new ButtonGroup();
// Same layout as createTempPanel with a caller-supplied title, range and units: 0, 50.5 and "mph"
// give " 0 to 51 mph", since Math.round rounds halves up.
String s = " "+Math.round(defaultLow)+" to "+Math.round(defaultHigh)+" " + unitsLabel;
tempRadio[0]= new JRadioButton(s);
tempRadio[1]= new JRadioButton(" Fit to Data");
for(int i=0; i<=1; i++)
	{
	tempRadio[i].setBackground(Color.white);
	tempPanel.add(tempRadio[i]);
	tempRadio[i].addItemListener(this);
	tempGroup.add(tempRadio[i]);
	}
tempRadio[tempChoice].setSelected(true);
}
public void paintFitToDataPanel(float defaultLow, float defaultHigh, String unitsLabel)
{
	String s = " "+Math.round(defaultLow)+" to "+Math.round(defaultHigh)+" " + unitsLabel;
	tempRadio[0].setText(s);
}
public void paintComponent(Graphics g)
{
super.paintComponent(g);
Graphics2D g2 = (Graphics2D) g ;
width=this.getWidth();
height=this.getHeight();
String fontFamily=this.dialogFont.getFamily();
// Heading font: the dialog family, bold, six points larger than the dialog font.
Font largeFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+6);
g2.setFont(largeFont);

int x=this.getWidth()/2;
// Baseline at 1.5 line heights, e.g. 30 pixels for a 20-pixel line, which leaves half a line of
// space above the letters.
centerStringH(g2,"L E G E N D",x,(int)(1.5*g2.getFontMetrics().getHeight()));
}
public void centerStringH(Graphics2D g, String s, int x, int y)
{
int xL=0;
int sWidth=g.getFontMetrics().stringWidth(s);
int sHeight=g.getFontMetrics().getHeight();
// Starts the string half its width left of x, so an 80-pixel string centred on 100 starts at 60.
// Integer division drops an odd pixel.
xL=x-(sWidth/2);;
g.drawString(s,xL,y);
}
public void centerStringV(Graphics2D g, String s, int x, int y)
{
int sWidth=g.getFontMetrics().stringWidth(s);
int sHeight=g.getFontMetrics().getAscent();
// Moves the baseline down by half the ascent so the letters straddle y: ascent 12 and y 50 give
// baseline 56.
int yL=y+(sHeight/2);
g.drawString(s,x,yL);
}
public int rightJustify(Graphics2D g, String s, int x)
{
int xL=0;
int sWidth=g.getFontMetrics().stringWidth(s);
// Left edge that makes the string end exactly at x.
xL=x-sWidth;
return xL;
}
public void rightJustify(Graphics2D g, String s, int x, int y)
{
int xL=rightJustify(g,s,x);
g.drawString(s,xL,y);
}
public void changeInput()
{
}
public void changeInput(customPlot[] newPlot, int nPlots)
{
}
public void itemStateChanged(ItemEvent e)
{
// A click delivers the old button's deselect event first and then the new button's select event.
// The index therefore ends on the new button, and changeInput runs twice.
if ( e.getSource() == tempRadio[ 0 ] ) tempChoice = 0;
else if ( e.getSource() == tempRadio[ 1 ] ) tempChoice = 1;
// choiceRadio is only compared once createChoicePanelNew has built it.
if (choicePanel != null)
{
if ( e.getSource() == choiceRadio[ 0 ] ) otherChoice = 0;
else if ( e.getSource() == choiceRadio[ 1 ] ) otherChoice = 1;
}
changeInput();
}
public void restart()
{
}
public void reset()
{
}
public void resetTempChoice()
	{
	tempChoice=0;
	// setSelected fires item events, so a reset also reaches changeInput.
	tempRadio[tempChoice].setSelected(true);
	// Without the separate plot choice, only the temperature index is reset.
	if (choicePanel == null) return;
	otherChoice=0;
	choiceRadio[otherChoice].setSelected(true);
	}
public void changeData(int offset, int i, float value)
{
}
}//legendPanel
