/*
 * Shows the key for the two-dimensional temperature plot and lets the user pick the design high
 * and design low percentages. The constructor builds two radio groups of three choices each, both
 * mapped through designPercent, and places them above the temperature panel from legendPanel.
 * paintComponent draws the key and resyncs the high group with CC.designHighPer. itemStateChanged
 * routes each radio event: a temperature choice goes to the partner graph through setInput, while
 * a design choice writes the percentage into CC, recomputes the design values on CC.temperature
 * and repaints the partner.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

/*>

**	Legend panel for the 2D temperature plot, with design high/low choices
**
**> */

public class tempLegend extends legendPanel implements ItemListener
{
  
  // private data

  JRadioButton[] highRadio = new JRadioButton[3];
  JRadioButton[] lowRadio = new JRadioButton[3];
  ButtonGroup highGroup, lowGroup;
  String[] highText = {"  1% of Hours Above", " .5% of Hours Above", "  0% of Hours Above"};
  String[] lowText = {"  1% of Hours Below", " .5% of Hours Below", "  0% of Hours Below"};
  /**
   * Shared by both groups: radio index i in either group means designPercent[i], so index 0 is 1%,
   * 1 is 0.5% and 2 is 0%; the order must match highText and lowText.
   */
  float[]  designPercent = {0.01f,	0.005f,	0.0f};
  int highChoice = 0;
  
  /**
   * Indexed by CC.buildingType, so that value must be 0 or 1 wherever the titles are built.
   */
  String typeText[] = {"Residential", "Non-Residential"};
  int lowChoice = 2;
  JLabel[] titleType = new JLabel[2];
  
  public tempLegend(Font defaultFont, Font plainFont,
			   graph2DPanel partner)
  {
     super(defaultFont, plainFont, partner);

	 setLayout(new BorderLayout());
	 
	// Building type 1 starts with the 0.5% high instead of 1%; paintComponent later overrides this
	// from CC.designHighPer.
	if (CC.buildingType == 1) highChoice = 1;

	JPanel southPanel = new JPanel();
	southPanel.setLayout(new BorderLayout());
	
	JPanel designPanel = new JPanel();
	
	// Eight rows: one title and three radios for the high group, then the same for the low group.
	designPanel.setLayout(new GridLayout(8, 1));
	designPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder, 
									 BorderFactory.createEmptyBorder(0, 5, 0, 5)));
	designPanel.setBackground(Color.white);
	titleType[0] = new JLabel("DESIGN HIGH:  " + typeText[CC.buildingType]);
	designPanel.add(titleType[0]);
	highGroup = new ButtonGroup();
	for (int i = 0; i < highText.length; i++)
	{
	  highRadio[i] = new JRadioButton(highText[i]);
      highRadio[i].setBackground(Color.white);
	  highRadio[i].addItemListener(this);
	  designPanel.add(highRadio[i]);
	  highGroup.add(highRadio[i]);
	}
    // Selecting here fires itemStateChanged, but the button index equals the current choice, so no
    // design values are recomputed.
    highRadio[highChoice].setSelected(true);
	titleType[1] = new JLabel("DESIGN LOW:  " + typeText[CC.buildingType]);
	designPanel.add(titleType[1]);
	lowGroup = new ButtonGroup();
	for (int i = 0; i < lowText.length; i++)
	{
	  lowRadio[i] = new JRadioButton(lowText[i]);
      lowRadio[i].setBackground(Color.white);
	  lowRadio[i].addItemListener(this);
	    designPanel.add(lowRadio[i]);
	  lowGroup.add(lowRadio[i]);
	}
    lowRadio[lowChoice].setSelected(true);
	
	southPanel.add("North", designPanel);
	// createTempPanel comes from legendPanel and fills tempPanel, which must exist before it is
	// added below the design choices.
	createTempPanel();
	southPanel.add("South", tempPanel);
	add("South", southPanel);
	
	Dimension dimPanel = southPanel.getPreferredSize();
	System.out.println("templegend temp width " + dimPanel.width);
	// Width is at least 200 pixels, otherwise 20 more than the stacked choices need; the height of
	// 100 is only a preferred value for the layout.
	setPreferredSize(new Dimension(Math.max(200, dimPanel.width + 20), 100));
    System.out.println("templegend width " + getPreferredSize().width);

  }
  
  /**
   * Converts a Celsius value to the display unit: unchanged when CC.bMetric is set, otherwise
   * Fahrenheit, so 20 becomes 20 * 9 / 5 + 32 = 68.
   */
  private float scale(float value)
  {
	if (CC.bMetric)
	{
	  return value;
	}
	else
	{
	  return value * 9 / 5 + 32;
	}
  }
    
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);	
	Graphics2D g2 = (Graphics2D) g;

	paintLegend(g2, CC.temperature);
	paintTempPanel();
	
    // The high choice follows CC.designHighPer, which the building type and the defaults also set.
	for (int i = 0; i < designPercent.length; i++)
	  if (designPercent[i] == CC.designHighPer) highChoice = i;
	// Exact float comparison against the three presets; if CC.designHighPer matches none,
	// highChoice keeps its last value. The choice is set before setSelected so the selection event
	// for that button sees no change.
	highRadio[highChoice].setSelected(true);
	// Titles are rebuilt on every paint so a change to CC.buildingType made elsewhere shows up
	// here.
	titleType[0].setText("DESIGN HIGH:  " + typeText[CC.buildingType]);
	titleType[1].setText("DESIGN LOW:  " + typeText[CC.buildingType]);

  }

  /**
   * Draws a sample of the plot's bar for one day, with labels right-justified to the left of the
   * bar at xPoint = width - 40. Rows are sHeight apart, the font height plus 5, starting at y = 3
   * * sHeight; e.g. a font height of 15 gives sHeight 20, so the white box starts at 40 and is 9 *
   * 20 = 180 tall, or 240 for comfort choices 1 and 2 and 200 for choice 3. Nothing is drawn
   * without temperature data.
   */
  public void paintLegend(Graphics2D g, dataItem temperature)
  {
    int barWidth = 20;
    int border = 20;
    
    if (temperature == null) return;
	
    g.setFont(dialogFont);
	
    // width, height are size of panel
	
    int x = width / 2;
	int charH = g.getFontMetrics().getAscent();
    int sHeight = g.getFontMetrics().getHeight() + 5;
    int y = 3 * sHeight;
    int rHeight = 9 * sHeight;
    if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
		rHeight = 12 * sHeight;
    if (CC.comfortChoice == 3)
		rHeight = 10 * sHeight;
	  
    g.setColor(Color.white);
    g.fillRect(border - 10, y - sHeight, width - 2 * (border - 10), 
		       rHeight);
    g.setColor(Color.gray);
    g.drawRect(border - 10, y - sHeight, width - 2 * (border - 10), 
		       rHeight);
    g.setColor(Color.black);
	int xPoint = width - border - barWidth;
	// Text baselines sit 2 pixels above each row, and the swatches are shifted up by half the
	// ascent so they line up with the text.
	int yText = y - 2;
    rightJustify(g,"RECORDED HIGH - ", xPoint - barWidth, yText);
    // Recorded extremes are marked by 4-pixel circles rather than bar segments.
    g.drawOval(xPoint - 2, y - charH / 2 - 2, 4, 4);
    rightJustify(g,"DESIGN HIGH - ", xPoint - barWidth, yText + sHeight);
    g.setColor(CC.outColor);
    // The outColor swatch for the design high and the avgColor swatch for the average high are
    // outlined together; the same pair repeats for mean and average low, and a final outline spans
    // the whole bar from design high to average low.
    g.fillRect(xPoint - barWidth / 2, y + sHeight - charH / 2, barWidth, sHeight);
    g.setColor(Color.black);
    rightJustify(g,"AVERAGE HIGH - ", xPoint - barWidth, yText + 2 * sHeight);
    g.setColor(CC.avgColor);
    g.fillRect(xPoint - barWidth / 2, y + 2 * sHeight - charH / 2, barWidth, sHeight - 3);
    g.setColor(Color.black);
    g.drawRect(xPoint - barWidth / 2, y + sHeight - charH / 2, barWidth, 2 * sHeight - 3);
    rightJustify(g,"MEAN - ", xPoint - barWidth, yText + 3 * sHeight);
    g.setColor(CC.avgColor);
    g.fillRect(xPoint - barWidth / 2, y + 3 * sHeight - charH / 2 + 3, barWidth, sHeight - 3);
    g.setColor(Color.black);
    rightJustify(g,"AVERAGE LOW - ", xPoint - barWidth, yText + 4 * sHeight);
    g.setColor(CC.outColor);
    g.fillRect(xPoint - barWidth / 2, y + 4 * sHeight - charH / 2, barWidth, sHeight);
    g.setColor(Color.black);
    g.drawRect(xPoint - barWidth / 2, y + 3 * sHeight - charH / 2 + 3, barWidth, 2 * sHeight - 3);
    g.drawRect(xPoint - barWidth / 2, y + sHeight - charH / 2, barWidth, 4 * sHeight);
    rightJustify(g,"DESIGN LOW - ", xPoint - barWidth, yText + 5 * sHeight);
    rightJustify(g,"RECORDED LOW - ", xPoint - barWidth, yText + 6 * sHeight);
    g.drawOval(xPoint - 2, y + 6 * sHeight - charH / 2 - 2, 4, 4);
    rightJustify(g,"COMFORT ZONE ", xPoint - barWidth, yText + (int) (7.5 * sHeight));
	// Comfort choices 1 and 2 show separate summer and winter swatches plus the humidity note;
	// other choices show one light gray swatch on the comfort zone row.
	if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
	{
	  rightJustify(g,"SUMMER ", xPoint - barWidth, yText + (int) (8.5 * sHeight));
      rightJustify(g,"WINTER ", xPoint - barWidth, yText + (int) (9.5 * sHeight));
      g.setColor(new Color(220, 220, 220));
	  g.fillRect(xPoint - barWidth / 2, y + 8 * sHeight - charH / 2, barWidth, sHeight);
      g.setColor(Color.lightGray);
	  g.fillRect(xPoint - barWidth / 2, y + 9 * sHeight - charH / 2, barWidth, sHeight);
      g.setColor(Color.darkGray);
      centerStringH(g, "(At 50% Relative Humidity)", width / 2, yText + (int) (10.5 * sHeight));
	}
	else
	{
      g.setColor(Color.lightGray);
	  g.fillRect(xPoint - barWidth / 2, y + 7 * sHeight - charH / 2, barWidth, sHeight);
	}
	g.setColor(Color.black);
	if (CC.comfortChoice == 3)
	{
      // Choice 3 adds the rounded acceptability percentage, such as 80 for 80.0.
      centerStringH(g, "(Acceptability Limits " + Math.round(CC.adaptiveAcceptLimits) + "%)", x, yText + (int) (8.75 * sHeight));
	}
  }
  
  public void changeInput()
  {
	partnerPanel.setInput(tempChoice);
  }
  
  /**
   * A temperature radio event updates tempChoice and returns at once. For a design radio the new
   * index is compared with the stored one, and only a real change writes CC.designHighPer or
   * CC.designLowPer, recomputes the design values with design_high_all or design_low_all and
   * repaints the partner; an event for the button already chosen falls through without effect.
   */
  public void itemStateChanged(ItemEvent e)
  {
	// note that Radio buttons are exclusive, so option being
	// unselected will be ignored.
      
	for (int i = 0; i < tempRadio.length; i++)
	{
	  if (e.getSource()==tempRadio[i])
	  {
		tempChoice = i;
		changeInput();
		return;
	  }
	}
	
    int oldHighChoice = highChoice;
	for (int i = 0; i < highRadio.length; i++)
	{
	  if (e.getSource()==highRadio[i])
	  {
	    highChoice = i;
	    if (highChoice != oldHighChoice)
	    {
		  // The percentage is stored before the recompute, and the recompute happens before the
		  // repaint, so the graph draws the new design values.
		  CC.designHighPer = designPercent[i];
		  CC.temperature.design_high_all(CC.designHighPer);
		  partnerPanel.repaint();
		  return;
	    }
	  }
	}
	
    int oldLowChoice = lowChoice;
	for (int i = 0; i < lowRadio.length; i++)
	{
	  if (e.getSource()==lowRadio[i])
	  {
	    lowChoice = i;
	    if (lowChoice != oldLowChoice)
	    {
		  CC.designLowPer = designPercent[i];
		  CC.temperature.design_low_all(CC.designLowPer);
		  partnerPanel.repaint();
		  return;
	    }
	  }
	}
  }

  public void reset()
  {
	// Restores the default temperature choice in legendPanel and pushes it to the partner graph so
	// both agree.
	resetTempChoice();
	partnerPanel.setInput(tempChoice);
  }
  
}
