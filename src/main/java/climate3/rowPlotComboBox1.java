/*
 * Row panel with five boxes (variable, frequency, statistic, color, line style), where the
 * frequency box decides which statistic labels the third box shows. It builds the variable list by
 * filtering CC.dataList to entries with data and recording 1-based indices in varChoices, and it
 * chains to rows of the four-box class through nextRow. A first row narrows later rows to its
 * exact scaleType and asks before a scale change clears them. getPlotItem and setRowChoices
 * convert between the boxes and a plotItem that carries frequency and statistic as separate
 * indices.
 */
package climate3;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////
public class rowPlotComboBox1 extends JPanel implements ActionListener
{
	int nBoxes = 5;
	boolean bFirstRow = false;
	int iAxis = 0;
	/**
	 * Later rows belong to the four-box class, so limitVariables and resetRows edit that class's
	 * fields and boxes.
	 */
	rowPlotComboBox nextRow = null;
	plotComboBox[] plotBox = new plotComboBox[nBoxes];

	/**
	 * Maps a box index to a 1-based CC.dataList index, with 0 for NONE; nChoices is one past the
	 * last filled slot.
	 */
	public int[] varChoices = new int[CC.dataList.length + 1];
	public int nChoices;

	int scaleType = 0;

	String[] freqLabel = {"Hourly","Daily","Monthly"};
	/**
	 * Statistic lists for frequencies 0, 1 and 2. The frequency handler puts the matching list
	 * into box 2, so a stored iValue only has meaning together with its iFreq.
	 */
	String[] hourlyLabel = {"Value","Average","Low","High"};
	String[] dailyLabel = {"Average","Low","High"};
	String[] monthlyLabel = {"Average","Recorded Low","Recorded High",
		"Average Daily","Average Daily Low","Average Daily High",
		"Design Low (Dry Bulb Temp Only)","Design High (Dry Bulb Temp Only)"
	};

	/**
	 * colorLabel and colorOption are parallel: twelve presets and no custom entry.
	 */
	String[] colorLabel = { "BLACK","BLUE","RED","GREEN","YELLOW","CYAN","DARK GRAY","GRAY","LIGHT GRAY",
		"MAGENTA","ORANGE","PINK"};
	Color[] colorOption = {Color.black,Color.blue,Color.red,Color.green,Color.yellow,Color.cyan,
		Color.darkGray,Color.gray,Color.lightGray,Color.magenta,Color.orange,Color.pink};

	String[] plotLabel = {"THIN LINE","MEDIUM LINE","THICK LINE","POINT","AREA"};

	/////////////////////////////////////////////////////////////////////////
	public rowPlotComboBox1(boolean bFirstRow,int iAxis)
	{
		this.bFirstRow = bFirstRow;
		this.iAxis = iAxis;
		setLayout(new GridLayout(1,nBoxes));

		// Unlike the four-box row, the variable box receives bFirstRow whatever the axis.
		plotBox[0] = new plotComboBox(Color.white,bFirstRow);
		varChoices[0] = 0;
		plotBox[0].addItem("NONE");
		int k = 1;
		for(int i=1; i <= CC.dataList.length; i++) {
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
		// Finds the source box by identity; an empty selection is skipped after the old choice is
		// recorded.
		for(int i=0;i<nBoxes;i++) {
			if(evt.getSource() == plotBox[i]) {
				plotBox[i].setOldChoice();
				int oldChoice = plotBox[i].getOldChoice();
				if(plotBox[i].getSelectedIndex() < 0) continue;
				int choice = plotBox[i].getSelectedIndex();
				plotBox[i].setChoice(choice);
				System.out.println(" box "+i+" choice "+choice);
				switch(i)
				{
					case 0:
						// Only a first row with a real variable sets the scale. A declined change
						// restores the previous variable and returns before the other boxes are
						// updated.
						if(bFirstRow && choice > 0) {
							scaleType = CC.dataList[varChoices[choice]-1].scaleType;
		            System.out.println("scale Type "+ scaleType);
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

						// Picking a variable enables the next row's variable box and loads the
						// default lists into the other four boxes, with the statistic box back on
						// the hourly list.
						if(choice > 0) {
							if(nextRow != null) {
								nextRow.enableOne(0,true);
							}
							plotBox[1].setupNames(freqLabel);
							plotBox[2].setupNames(hourlyLabel);
							plotBox[3].setupNames(colorLabel);
							plotBox[4].setupNames(plotLabel);
							enableAll(true);
						}
						break;
					// Example: choosing Monthly (index 2) gives box 2 the eight monthly labels;
					// any other index leaves it alone.
					case 1: // frequency
						switch(plotBox[i].choice)
						{
							case 0:
								plotBox[2].setupNames(hourlyLabel);
								break;
							case 1:
								plotBox[2].setupNames(dailyLabel);
								break;
							case 2:
								plotBox[2].setupNames(monthlyLabel);
								break;
						}
						break;
				}
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public void limitVariables(int scaleType)
	{
		// Unlike the four-box row, matching needs an exactly equal scaleType, with no modulo. A
		// row where nothing matches keeps its earlier nChoices.
		rowPlotComboBox row = nextRow;
		while(row != null) {
			row.plotBox[0].removeAllItems();
			row.plotBox[0].addItem("NONE");
			int k = 1;
			for(int i=0; i < CC.dataList.length; i++) {
				if(CC.dataList[i].scaleType == scaleType && CC.dataList[i].dataExists()) {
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
		// Uses the later row's own nBoxes (four) instead of this row's five, so the loop stays
		// inside that row's array.
		rowPlotComboBox row = nextRow;
		while(row != null) {
			for(int i=0; i < row.nBoxes; i++)
				row.plotBox[i].removeAll();
			row.enableAll(false);
			row = row.nextRow;
		}
	}
	/////////////////////////////////////////////////////////////////////////
	public plotItem getPlotItem()
	{
		// NONE maps to -1, so this must only be called when isFull is true, because the trace line
		// indexes CC.dataList with the result.
		int varChoice = varChoices[plotBox[0].choice] - 1;
		System.out.println("get Plot Item "+ varChoice + " "+ CC.dataList[varChoice].name);
		plotItem p = new plotItem(varChoice,iAxis,plotBox[1].choice,
			plotBox[2].choice, colorOption[plotBox[3].choice],
			plotBox[4].choice);

		return p;
	}
	/////////////////////////////////////////////////////////////////////////
	public void setRowChoices(plotItem p)
	{
			// Box 0 is set first so its handler loads the default lists. Frequency is set next so
			// its handler puts the matching statistic list into box 2 before p.iValue is selected.
			// matchData and matchColor return -1 on no match, which leaves that box without a
			// selection.
			dataItem item = CC.dataList[p.dataIndex];
			int choice = matchData(item.name);
			plotBox[0].setSelectedIndex(choice);
			plotBox[1].setSelectedIndex(p.iFreq);
			plotBox[2].setSelectedIndex(p.iValue);
			choice = matchColor(p.cOut);
			plotBox[3].setSelectedIndex(choice);
			plotBox[4].setSelectedIndex(p.plotType);
	}
	/////////////////////////////////////////////////////////////////////////
	private int matchData(String name)
	{
		// Returns the box index of the name among the current entries, or -1.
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
		// Compares RGB only; alpha is ignored.
		for(int i=0;i < colorOption.length; i++) {
			if((colorOption[i].getRed() == c.getRed()) &&
				(colorOption[i].getGreen() == c.getGreen()) &&
				(colorOption[i].getBlue() == c.getBlue())) { // then colors match
				return i;
			}
		}
		return -1;
	}
	/////////////////////////////////////////////////////////////////////////
	public int getScaleType()
	{
		// Needs a variable to be chosen, just as getPlotItem does.
		return CC.dataList[varChoices[plotBox[0].choice]-1].scaleType;
	}
	/////////////////////////////////////////////////////////////////////////
	public boolean isFull()
	{
		if(plotBox[0].choice > 0) {
			return true;
		}
		return false;
	}
}
