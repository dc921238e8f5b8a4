/*
 * Builds a "Custom Plot Manager" dialog where the user picks one or two plots and, for each,
 * climate variables and a data frequency. The constructor first fills the parallel data and
 * scaleType arrays from CC's series and clears every bCheckVar flag; only then does jbInit build
 * the widgets. Each PLOT tab gets its own column of checkboxes and frequency radio buttons,
 * indexed [row][plot]. The combo box shows or hides the PLOT 2 tab through enable, and Done
 * disposes the dialog. The static scale converts a stored metric value into the imperial units
 * listed in units unless CC.bMetric is set.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class customPlotDialog1 extends JDialog implements ActionListener, ItemListener
{
	JPanel leftPanel, rightPanel;
	JPanel mainPanel;
	JPanel bottomPanel;
	JPanel topPanel;
	JTabbedPane tabbedPane;
	JPanel[] varPanel = new JPanel[2];
	JPanel[] freqPanel = new JPanel[2];
	JButton PlotButton = new JButton();
	JButton CancelButton = new JButton();
	JComboBox numberBox;
	/**
	 * Number of plots shown, 1 or 2; it is kept equal to the combo box index plus one.
	 */
	int nPlots = 1;
	String[] numberString = {"  1  ", "  2  "};
	/**
	 * Indexed [variable][plot]: the first index follows varName, the second picks the PLOT 1 or
	 * PLOT 2 tab.
	 */
	JCheckBox[][] var = new JCheckBox[14][2];
	/**
	 * Indexed [freqDataLabel position][plot], the same way as var.
	 */
	JRadioButton[][] freqRadio = new JRadioButton[14][2];
	ButtonGroup freqGroup;
	String[] varName = {
		"Dry Bulb Temp",
		"Wet Bulb Temp",
		"Wet Bulb Depression",
		"Dew Point Temp",
		"Relative Humidity",
		"Global Horizontal Radiation",
		"Direct Normal Radiation",
		"Diffuse Radiation",
		"Global Horizontal Illumination",
		"Direct Normal Illumination",
		"Wind Speed",
		"Wind Direction",
		"Sky Cover",
		"Tilted Surface Radiation"
	};
	String[] freqDataLabel = {
		"Value",
		"Average",
		"Low",
		"High",
		"Average",
		"Low",
		"High",
		"Average Daily",
		"Average Daily Low",
		"Average Daily High",
		"Recorded Low",
		"Recorded High",
		"Design Low (Dry Bulb Temp Only)",
		"Design High (Dry Bulb Temp Only)"
	};
	/**
	 * Parallel to varName, as are data, scaleType, units and metricUnits, so all must keep the same
	 * order and length.
	 */
	Boolean[][] bCheckVar = new Boolean[varName.length][2];
	int freqChoice = 0;
	/**
	 * Filled by the constructor from CC's series so that data[i] is the series named varName[i].
	 */
	private dataItem[] data = new dataItem[varName.length];
	/**
	 * Holds the code that scale() uses to convert data[i] for display.
	 */
	private int[] scaleType = new int[varName.length];
	String[] units = { "degrees F", "degrees F", "degrees F", "degrees F", "percent", "(Btu/sq.ft)", "(Btu/sq.ft)", 
		"(Btu/sq.ft)", "footcandles", "footcandles", "mph", "degrees", "percent", "(Btu/sq.ft)" };
	String[] metricUnits = { "degrees C", "degrees C", "degrees C", "degrees C", "percent", "(Wh/sq.m)", "(Wh/sq.m)", 
		"(Wh/sq.m)", "lux", "lux", "ms", "degrees", "percent", "(Wh/sq.m)" };


	/**
	 * The fonts passed in are not used here. bCheckVar must be cleared before jbInit, because
	 * jbInit reads it to set each checkbox's initial state.
	 */
	public customPlotDialog1(JFrame parent, Font df, Font pf){
		super(parent);
		// scale types as used by scale(): 0 none, 1 temperature, 2 radiation, 4 velocity, 5 illumination
		data[0] = CC.temperature;
		scaleType[0] = 1;
		data[1] = CC.wetBulb;
		scaleType[1] = 1;
		data[2] = CC.depression;
		scaleType[2] = 1;
		data[3] = CC.dewPoint;
		scaleType[3] = 1;
		data[4] = CC.relativeHumidity;
		scaleType[4] = 0;
		data[5] = CC.totalHorizRad;
		scaleType[5] = 2;
		data[6] = CC.directNormalRad;
		scaleType[6] = 2;
		data[7] = CC.diffuseRad;
		scaleType[7] = 2;
		data[8] = CC.globalHorIllum;
		scaleType[8] = 5;
		data[9] = CC.directNormalIllum;
		scaleType[9] = 5;
		data[10] = CC.windSpeed;
		scaleType[10] = 4;
		data[11] = CC.windDirection;
		scaleType[11] = 0;
		data[12] = CC.totalSkyCover;
		scaleType[12] = 0;
		data[13] = CC.totalSurfaceRad;
		scaleType[13] = 2;
		// Boolean elements default to null, and setSelected would fail to unbox a null, so every
		// flag is set to false here.
		for (int i=0; i<bCheckVar.length; i++){
			for(int j=0; j<2; j++){
				bCheckVar[i][j] = false;
			}
		}
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// Any exception from building the UI is only printed, which leaves the dialog partly
			// built but still constructed.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}


	private void jbInit() throws Exception {
		setTitle("Custom Plot Manager");
		Border etchedCellBorder = BorderFactory.createEtchedBorder();
		Border emptyCellBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		Border compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);	 
		getContentPane().setLayout(new BorderLayout());
		topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());
		topPanel.setBorder(compoundCell);
		topPanel.setBackground(Color.white);
		topPanel.add(new JLabel("Number of Plots: "));
		numberBox = new JComboBox(numberString);
		// Maps the plot count to a combo index: count 1 selects index 0, "  1  ".
		numberBox.setSelectedIndex(nPlots-1);
		numberBox.addActionListener(this);
		topPanel.add(numberBox);
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1,2));
		leftPanel = new JPanel();
		leftPanel.setLayout(new GridLayout(1,2));
		leftPanel.setBorder(compoundCell);
		leftPanel.setBackground(Color.white);
		TitledBorder title0;
		JLabel[] varLabel = new JLabel[2];
		for (int i=0; i<2; i++) {
			varLabel[i] = new JLabel("SELECT VARIABLES:");
			varLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
		}
		for(int i=0;i<2;i++)
		{
			varPanel[i] = new JPanel();
			// Fourteen rows, one for each varName entry.
			varPanel[i].setLayout(new GridLayout(14,1));
			title0 = BorderFactory.createTitledBorder("SELECT VARIABLES");
			varPanel[i].setBorder(title0);
			varPanel[i].setBackground(Color.white);
		}
		for(int i=0;i<varName.length;i++)
		{
			for (int j=0; j<2; j++)
			{
				var[i][j] = new JCheckBox(varName[i]);
				var[i][j].addItemListener(this);
				var[i][j].setBackground(Color.white);
				// Every flag is false at this point, so all checkboxes start unchecked.
				var[i][j].setSelected(bCheckVar[i][j]);
				varPanel[j].add(var[i][j]);
			}
		}
		rightPanel = new JPanel();
		rightPanel.setLayout(new GridLayout(1,2));
		rightPanel.setBorder(compoundCell);
		rightPanel.setBackground(Color.white);	
		// One group holds the radio buttons of both tabs, all 28 of them, so selecting any one
		// clears the selected one on the other tab too.
		freqGroup = new ButtonGroup();
		for (int i=0; i<freqDataLabel.length; i++)
		{
			for(int j=0; j<2; j++)
			{
				freqRadio[i][j] = new JRadioButton (freqDataLabel[i]);
				freqRadio[i][j].setBackground(Color.white);
				freqRadio[i][j].addItemListener(this);
				freqGroup.add(freqRadio[i][j]); 
			}
		}
		TitledBorder title1;
		JLabel[] varLabelF = new JLabel[2];
		for (int i=0; i<2; i++) {
			varLabelF[i] = new JLabel("SELECT DATA:");
			varLabelF[i].setHorizontalAlignment(SwingConstants.LEFT);
		}
		// one row per radio button plus the Hourly, Daily and Monthly headings
		for(int i=0;i<2;i++)
		{
			freqPanel[i] = new JPanel();
			// With 14 labels this gives 17 rows.
			freqPanel[i].setLayout(new GridLayout(
				freqDataLabel.length + 3,
				1));
			title1 = BorderFactory.createTitledBorder("SELECT DATA");
			freqPanel[i].setBorder(title1);
			freqPanel[i].setBackground(Color.white);
			freqPanel[i].add(new JLabel("Hourly"));
		}
		for (int i=0; i<freqDataLabel.length; i++)
		{
			for(int j=0; j<2; j++)
			{
				// Headings go in before a button is added. Positions 0–3 fall under Hourly, 4–6
				// under Daily and 7–13 under Monthly.
				if (i == 4) {
					freqPanel[j].add(new JLabel("Daily"));
				}
				if (i == 7) {
					freqPanel[j].add(new JLabel("Monthly"));
				}
				freqPanel[j].add(freqRadio[i][j]);
			}
		}
		leftPanel.add(varPanel[0]);
		leftPanel.add(freqPanel[0]);
		rightPanel.add(varPanel[1]);
		rightPanel.add(freqPanel[1]);	  
		tabbedPane = new JTabbedPane();
		tabbedPane.add("PLOT 1", leftPanel);
		tabbedPane.add("PLOT 2", rightPanel);
		// nPlots is 1 at this point, so the PLOT 2 tab is removed right after it is added.
		if(nPlots==1)enable(false);
		else enable(true);

		bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout());
		PlotButton.setText("Plot Data");
		PlotButton.addActionListener(this);
		bottomPanel.add(PlotButton);
		CancelButton.setText("Done");
		CancelButton.addActionListener(this);
		bottomPanel.add(CancelButton);

		getContentPane().add("North", topPanel);
		getContentPane().add("Center", tabbedPane);
		getContentPane().add("South", bottomPanel);	
		setResizable(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == numberBox){
			System.out.println("Action Event number box");
			// Index 0 gives 1 plot and index 1 gives 2.
			nPlots = numberBox.getSelectedIndex()+1;
			if(nPlots==1)
				{enable(false);}
			else{enable(true);}
		}
		else if (e.getSource() == PlotButton) {System.out.println("Action Event plot button");}
		else if (e.getSource() == CancelButton){
			System.out.println("Action Event cancel button");
			this.dispose();
		}
	}


	/**
	 * Adding again when PLOT 2 is already shown does not duplicate it, because JTabbedPane removes
	 * a component's existing tab before inserting it. This replaces Component.enable(boolean),
	 * which setEnabled delegates to, so setEnabled on the dialog toggles the tab.
	 */
	public void enable(boolean state){
		// Hides or restores the PLOT 2 tab; removing is skipped when the second tab is absent.
		if(!state){if(tabbedPane.getTabCount() > 1)tabbedPane.remove(1);}
		else{tabbedPane.add("PLOT 2", rightPanel);}
	}

	public void itemStateChanged(ItemEvent e)
	{
	}

	public static float scale(float x, int scaleItem) {
		// In metric mode the value passes through unchanged, so callers supply metric values
		// (metricUnits) and get imperial ones (units) otherwise.
		if(CC.bMetric) return x;
		if(scaleItem == 1) { 
			// Example: 20 with type 1 gives 20*9/5+32 = 68.
			return(x * 9.0F/5.0F + 32.0F);
		}
		// Example: 100 with type 2 gives 31.7.
		if(scaleItem == 2) return(x * 0.3170F);
		if(scaleItem == 4) return(x * 2.236932f);
		if(scaleItem == 5) return(x * 0.092902F);
		// Type 0 and any unlisted code, such as 3, return x unchanged.
		return(x);
	}
}
