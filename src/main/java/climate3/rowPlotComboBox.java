/*
 * Builds one row of four linked combo boxes (variable, statistic, color, line style) and turns the
 * selections into a plotItem. The variable box lists only CC.dataList entries whose data exists,
 * and varChoices maps each box index to a 1-based data index. Rows form a chain through nextRow: a
 * first row that picks a variable narrows the variable lists of every later row to the same scale
 * type, and on a scale change the user confirms it clears those rows. The statistic labels depend
 * on statChoices, which changeStatChoices reads when a variable is picked, so setStatChoices has
 * to come first. setRowChoices goes the other way, putting a stored plotItem back into the boxes.
 */
package climate3;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////
public class rowPlotComboBox extends JPanel implements ActionListener
{
	/**
	 * plotBox is sized from this value in declaration order, so declaring it below plotBox would
	 * leave the array with length zero.
	 */
	int nBoxes = 4;
	boolean bFirstRow = false;
	int iAxis = 0;
	/**
	 * Following row in the chain; limitVariables and resetRows walk this link until they reach
	 * null.
	 */
	rowPlotComboBox nextRow = null;
	/**
	 * Row whose variable box is enabled when this first row gets a variable; it is used only when
	 * non-null.
	 */
	rowPlotComboBox nextAxis = null;

	plotComboBox[] plotBox = new plotComboBox[nBoxes];
	/**
	 * Picks the statistic label set: 0 time series, 1 hourly, 2 daily, 3 monthly (the default). It
	 * is also copied into each plotItem.
	 */
	int statChoices = 3;

	/**
	 * Color used when box 2 is on CUSTOM; it starts black and changes only through the chooser or
	 * setRowChoices.
	 */
	Color customColor = Color.black;
	boolean bSet = false;
	boolean bSetup = true;

	/**
	 * Maps a variable-box index to a 1-based CC.dataList index, with slot 0 for NONE, so the array
	 * needs one slot more than the list. nChoices is one past the last filled slot.
	 */
	public int[] varChoices = new int[CC.dataList.length+1];
	public int nChoices;

	int scaleType = 0;

	String[] freqLabel = {"Hourly","Daily","Monthly"};

	/**
	 * Static so getStatLabel can read them without an instance; statChoices selects which array
	 * box 1 shows.
	 */
	static String[] timeSeriesLabel = {"All Hours"};
	static String[] hourlyLabel = {"Hourly Average","Hourly Low","Hourly High","All Days"};
	static String[] dailyLabel = {"Daily Average","Daily Low","Daily High","All Hours"};
	/**
	 * Repeats monthlyLabel and adds the two Design entries, so indices 0 to 4 give the same text
	 * in both arrays.
	 */
	static String[] monthlyLabelDB = {"Average Daily","Average Daily Low",
		"Average Daily High","Recorded Low","Recorded High","Design Low","Design High"};
	static String[] monthlyLabel = {"Average Daily","Average Daily Low",
		"Average Daily High","Recorded Low","Recorded High"};

	/**
	 * colorLabel and colorOption are parallel, so a box-2 index picks the Color at the same
	 * position. Index 12 is CUSTOM, and getPlotItem replaces its black placeholder with
	 * customColor.
	 */
	String[] colorLabel = { "BLACK","BLUE","RED","GREEN","YELLOW","CYAN","DARK GRAY","GRAY","LIGHT GRAY",
		"MAGENTA","ORANGE","PINK","CUSTOM"};
	Color[] colorOption = {Color.black,Color.blue,Color.red,Color.green,Color.yellow,Color.cyan,
		Color.darkGray,Color.gray,Color.lightGray,Color.magenta,Color.orange,Color.pink,Color.black};

	String[] plotLabel = {"THIN LINE","MEDIUM LINE","THICK LINE","POINT","AREA"};

	/////////////////////////////////////////////////////////////////////////
	public rowPlotComboBox(boolean bFirstRow,int iAxis)
	{
		this.bFirstRow = bFirstRow;
		this.iAxis = iAxis;
		setLayout(new GridLayout(1,nBoxes));

		// Only the axis-0 row passes bFirstRow to the variable box; rows for other axes always
		// pass false.
		if(iAxis == 0)
			plotBox[0] = new plotComboBox(Color.white,bFirstRow);
		else
			plotBox[0] = new plotComboBox(Color.white,false);

		varChoices[0] = 0;
		plotBox[0].addItem("NONE");
		int k = 1;
		// Example: with three entries where only the first and third have data, the box reads
		// NONE, A, C and varChoices becomes {0,1,3} with nChoices 3. If no entry has data,
		// nChoices is not assigned here.
		for(int i=1; i < CC.dataList.length+1; i++) {
			if(CC.dataList[i-1].dataExists()) {
				plotBox[0].addItem(CC.dataList[i-1].name);
				varChoices[k] = i;
				k++;
				nChoices = k;
			}
		}
		for(int i=1; i < nBoxes; i++)
			plotBox[i] = new plotComboBox(Color.white,false);
		for(int i=0; i < nBoxes; i++) {
			plotBox[i].addActionListener(this);
			add(plotBox[i]);
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public void endSetup()
	{
		bSetup = false;
	}
	/////////////////////////////////////////////////////////////////////////
	public void enableOne(int i,boolean bEnable)
	{
			plotBox[i].setEnabled(bEnable);
	}
	/////////////////////////////////////////////////////////////////////////
	public void enableAll(boolean bEnable)
	{
		for(int i=0; i < nBoxes; i++)
			plotBox[i].setEnabled(bEnable);
	}
	/////////////////////////////////////////////////////////////////////////
	public void enableAllButOne(boolean bEnable)
	{
		for(int i=1; i < nBoxes; i++)
			plotBox[i].setEnabled(bEnable);
	}
	/////////////////////////////////////////////////////////////////////////
	public void setUpNames(int i,String[] names)
	{
		plotBox[i].setupNames(names);
	}
	/////////////////////////////////////////////////////////////////////////
	public void setNextRow(rowPlotComboBox nextRow)
	{
		this.nextRow = nextRow;
	}
	/////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent evt)
	{
		// Finds the source box by identity. CC.bSavePlot is raised whenever the selection differs
		// from what getOldChoice returns, and an empty selection (index -1) is skipped before the
		// choice is stored.
		for(int i=0;i<nBoxes;i++) {
			if(evt.getSource() == plotBox[i]) {
				plotBox[i].setOldChoice();
				int oldChoice = plotBox[i].getOldChoice();
				if(oldChoice != plotBox[i].getSelectedIndex()) {
					CC.bSavePlot = true;
				}
				if(plotBox[i].getSelectedIndex() < 0) continue;
				int choice = plotBox[i].getSelectedIndex();
				plotBox[i].setChoice(choice);
				switch(i)
				{
					case 0:
						// Only the first row sets the scale. Picking the first variable narrows
						// the later rows at once. Switching between variables of different
						// scaleType asks first, and a declined change restores both the stored
						// choice and the visible selection, then returns before any other box is
						// touched.
						if(bFirstRow && varChoices[choice] >= 1) {
							scaleType = CC.dataList[varChoices[choice]-1].scaleType;
							if(oldChoice == 0) {
								limitVariables(scaleType);
							}
							if(oldChoice != 0) {
								if(scaleType != CC.dataList[varChoices[oldChoice]-1].scaleType) {
									int n = JOptionPane.showConfirmDialog(this,
										"Your new variable selection will change the axis scale.\n"+
										" This will cancel out other variables currently selected.\n"+
										"Do you wish to continue with this change?","WARNING",JOptionPane.YES_NO_OPTION);
									if(n != JOptionPane.YES_OPTION) {
										plotBox[i].choice = oldChoice;
										plotBox[i].setSelectedIndex(oldChoice);
										return;
									}
									else {
										resetRows();
										limitVariables(scaleType);
									}
								}
							}
						}

						// A real variable enables the next row's variable box (and, for a first
						// row, the next axis's), loads the statistic, color and style lists, and
						// enables the whole row. Choosing NONE leaves the other boxes as they are.
						if(choice > 0) {
							if(bFirstRow) {
								if(nextAxis != null) {
									nextAxis.enableOne(0,true);
								}
							}
							if(nextRow != null) {
								nextRow.enableOne(0,true);
							}
							changeStatChoices();
							plotBox[2].setupNames(colorLabel);
							plotBox[3].setupNames(plotLabel);
							enableAll(true);
						}
						break;
					case 2:
						// Index 12 is CUSTOM. While bSet is true, the selection comes from
						// setRowChoices and the chooser is not opened.
						if(choice == 12) {
							if(!bSet) {
								Color picked = JColorChooser.showDialog(CC.mainParent,"Select Color", customColor);
								if(picked != null)
									customColor = picked;
							}
						}
						break;
				}
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public void limitVariables(int scaleType)
	{
		// Rebuilds the variable box and varChoices of every later row so they hold only entries
		// that have data and whose scaleType matches modulo 7; for example, scale types 1 and 8
		// count as equal. This row is left unchanged, and a row where nothing matches keeps its
		// earlier nChoices.
		rowPlotComboBox row = nextRow;
		while(row != null) {
			row.plotBox[0].removeAllItems();
			row.plotBox[0].addItem("NONE");
			row.varChoices[0] = 0;
			int k = 1;
			for(int i=0; i < CC.dataList.length; i++) {
				if(CC.dataList[i].scaleType%7 == scaleType%7 && CC.dataList[i].dataExists()) {
					row.plotBox[0].addItem(CC.dataList[i].name);
					row.varChoices[k] = i+1;
					k++;
					row.nChoices = k;
				}
			}
			row = row.nextRow;
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public void resetRows()
	{
		// Disables all four boxes of every later row; this row keeps its state.
		rowPlotComboBox row = nextRow;
		while(row != null) {
			for(int i=0; i < nBoxes; i++)
				row.plotBox[i].removeAll();
			row.enableAll(false);
			row = row.nextRow;
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public void clearAll()
	{
		// Rebuilds this row's variable list from every entry with data, as the constructor does,
		// then resets the later rows.
		for(int i=0; i < nBoxes; i++)
			plotBox[i].removeAll();
		varChoices[0] = 0;
		plotBox[0].addItem("NONE");
		int k = 1;
		for(int i=1; i < CC.dataList.length+1; i++) {
			if(CC.dataList[i-1].dataExists()) {
				plotBox[0].addItem(CC.dataList[i-1].name);
				varChoices[k] = i;
				k++;
				nChoices = k;
			}
		}
		resetRows();
	}
	/////////////////////////////////////////////////////////////////////////
	public plotItem getPlotItem()
	{
		// Converts box 0's stored choice to a 0-based CC.dataList index, so NONE gives -1. The
		// item carries statChoices together with box 1's index, which only has meaning against the
		// label set that statChoices selects.
		int varChoice = varChoices[plotBox[0].choice] - 1;
		Color c = colorOption[plotBox[2].choice];
		if(plotBox[2].choice == 12) { // custom color choice
			c = customColor;
		}
		plotItem p = new plotItem(varChoice,iAxis,statChoices,plotBox[1].choice,
			c,plotBox[3].choice);

		return p;
	}
	/////////////////////////////////////////////////////////////////////////
	public void setRowChoices(plotItem p)
	{
			// matchData searches the current varChoices, so after limitVariables only names with
			// the row's scale type are found. An unmatched name gives -1, which clears the
			// selection, and actionPerformed then skips it. Box 0 is set before box 1 so that its
			// handler loads the statistic labels that p.iValue indexes.
			dataItem item = CC.dataList[p.dataIndex];
			int choice;
			if(bFirstRow)
				choice = matchData(item.name);
			else
				choice = matchData(item.name);
			plotBox[0].setSelectedIndex(choice);
			plotBox[1].setSelectedIndex(p.iValue);
			// matchColor falls back to 12 (CUSTOM) when no preset matches, and customColor is then
			// taken from the item so getPlotItem returns the same color.
			choice = matchColor(p.cOut);
			bSet = true;
			plotBox[2].setSelectedIndex(choice);
			bSet = false;
			if(choice == 12) { // then CUSTOM
				customColor = p.cOut;
			}
			plotBox[3].setSelectedIndex(p.plotType);
	}
	/////////////////////////////////////////////////////////////////////////
	public void setStatChoices(int choices)
	{
		statChoices = choices;
	}
	/////////////////////////////////////////////////////////////////////////
	public int getStatChoices()
	{
		return statChoices;
	}
	/////////////////////////////////////////////////////////////////////////
	public void changeStatChoices()
	{
		switch(statChoices)
		{
			case 0:
				plotBox[1].setupNames(timeSeriesLabel);
				break;
			case 1:
				plotBox[1].setupNames(hourlyLabel);
				break;
			case 2:
				plotBox[1].setupNames(dailyLabel);
				break;
			case 3:
				// Only the first CC.dataList entry gets the list with the two extra Design
				// entries; every other variable gets the five-entry list. After any switch the
				// selection goes back to the first label.
				int varChoice = varChoices[plotBox[0].choice] - 1;
				if(varChoice == 0) {
					plotBox[1].setupNames(monthlyLabelDB);
				}
				else {
					plotBox[1].setupNames(monthlyLabel);
				}
				break;
		}
		plotBox[1].setSelectedIndex(0);
	}
	/////////////////////////////////////////////////////////////////////////
	private int matchData0(String name)
	{
		for(int i=0; i < CC.dataList.length; i++) {
			int j = name.compareTo(CC.dataList[i].name);
			if(j == 0) {
				return i+1; // 0 is reserved for NONE
			}
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////////
	private int matchData(String name)
	{
		// Returns the box index, not the data index: it walks slots 1 to nChoices-1 and compares
		// the name of the entry each slot maps to. -1 means the name is not in this row's current
		// list.
		for(int i=1; i < nChoices; i++) {
			int j = name.compareTo(CC.dataList[varChoices[i]-1].name);
			if(j == 0) {
				return i;
			}
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////////
	private int matchColor(Color c)
	{
		// Compares red, green and blue only, so alpha is ignored. Black matches index 0 before the
		// placeholder at 12 is reached, so 12 comes back only when no preset matches.
		for(int i=0;i < colorOption.length; i++) {
			if((colorOption[i].getRed() == c.getRed()) &&
				(colorOption[i].getGreen() == c.getGreen()) &&
				(colorOption[i].getBlue() == c.getBlue())) { // then colors match
				return i;
			}
		}
		return 12; // then CUSTOM
	}
	/////////////////////////////////////////////////////////////////////////
	public int getScaleType()
	{
		// Needs a variable to be chosen, because NONE makes the index -1; isFull reports whether
		// one is chosen.
		return CC.dataList[varChoices[plotBox[0].choice]-1].scaleType;
	}
	/////////////////////////////////////////////////////////////////////////
	public boolean isFull()
	{
		// A row counts as full once its variable box holds anything other than NONE.
		if(plotBox[0].choice > 0) {
			return true;
		}
		return false;
	}
	/////////////////////////////////////////////////////////////////////////
	public static String getStatLabel(int sChoices, int iValue)
	{
		// Static lookup of the label for a stored item's statistic. Monthly always uses
		// monthlyLabelDB, which gives the same text as monthlyLabel for indices 0 to 4. An unknown
		// sChoices returns an empty string, and an out-of-range iValue throws.
		String s="";
		switch(sChoices)
		{
			case 0:
				s = timeSeriesLabel[iValue];
				break;
			case 1:
				s = hourlyLabel[iValue];
				break;
			case 2:
				s = dailyLabel[iValue];
				break;
			case 3:
				s = monthlyLabelDB[iValue];
				break;
		}

		return s;
	}
}
