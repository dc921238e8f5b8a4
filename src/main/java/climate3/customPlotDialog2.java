/*
 * Builds a "Custom Plot Manager" dialog that edits up to two custom plots, each with a left and a
 * right axis of ten rowPlotComboBox rows. jbInit creates all 40 rows and links each to the row
 * below it. It then lays out a tab per plot and a header line with the ten rows per axis, and
 * finally fillPanels loads any existing plot items into the rows. Plot Data rebuilds newPlot from
 * the filled rows with fillNewPlot and passes newPlot and nPlots to the parent legendPanel's
 * changeInput. The combo box shows or hides the PLOT 2 tab, and Done disposes the dialog.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class customPlotDialog2 extends JDialog implements ActionListener {
	legendPanel parent;
	JPanel[] plotPanel;
	JPanel bottomPanel;
	JPanel topPanel;
	JPanel[][] axisPanel;
    JTabbedPane tabbedPane;
	JButton PlotButton = new JButton();
	JButton CancelButton = new JButton();
	JComboBox numberBox;
	int nPlots = 1;
	/**
	 * Indexed by plot; an entry stays null until fillNewPlot finds a full row for that plot or a
	 * caller supplies it.
	 */
	customPlot[] newPlot = new customPlot[2];
	String[] numberString = {"  1  ", "  2  "};
	int[][] nVars = new int[2][2];
	int[][] axisScaleType = new int[2][2];
	/**
	 * Indexed [plot][axis][row], where axis 0 is left and 1 is right, with ten rows per axis.
	 */
	rowPlotComboBox[][][] rowPlot = new rowPlotComboBox[2][2][10];
	Border compoundCell;

	public customPlotDialog2(legendPanel parent, Font df, Font pf){
		this.parent = parent;
		for(int i=0; i<2; i++) {
			newPlot[i] = null;
		}
		for(int i=0; i<2; i++) {
			for(int j=0; j<2; j++) {
				nVars[i][j] = 0;
				axisScaleType[i][j] = 0;
			}
		}
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the caller's array itself, so fillNewPlot writes new plots into that same array. It
	 * needs at least two entries, and nPlots must be 1 or 2 for setSelectedIndex.
	 */
	public customPlotDialog2(legendPanel parent, Font df, Font pf, customPlot[] newPlot, int nPlots) {
		this.parent = parent;
		this.newPlot = newPlot;
		this.nPlots = nPlots;
		for(int i=0; i<2; i++) {
			for(int j=0; j<2; j++) {
				nVars[i][j] = 0;
				axisScaleType[i][j] = 0;
			}
		}
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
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
		compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);	 
		getContentPane().setLayout(new BorderLayout());
		System.out.println("nPlots " + nPlots);
		topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());
		topPanel.setBorder(compoundCell);
		topPanel.setBackground(Color.white);
		topPanel.add(new JLabel("Number of Plots: "));
		numberBox = new JComboBox(numberString);
		numberBox.setSelectedIndex(nPlots-1);
		numberBox.addActionListener(this);
		topPanel.add(numberBox);
		plotPanel = new JPanel[2];
		axisPanel = new JPanel[2][2];
		for(int iPlot = 0; iPlot < 2; iPlot++) {
			for(int iAxis = 0; iAxis < 2; iAxis++) {
				for(int row = 0; row < 10; row++) {
                    // Only the first row of each axis gets the true flag. The axis index goes to
                    // every row.
                    if(row == 0)
                         rowPlot[iPlot][iAxis][row] = new rowPlotComboBox(true, iAxis);
                    else
                        rowPlot[iPlot][iAxis][row] = new rowPlotComboBox(false, iAxis);
                }
            }
        }
		// chain each row to the one below it
		for(int iPlot = 0; iPlot < 2; iPlot++) {
			for(int iAxis = 0; iAxis < 2; iAxis++) {
				for(int row = 1; row < 10; row++) {
					// Links run inside one axis only; the last row of each axis keeps whatever
					// nextRow it started with.
					rowPlot[iPlot][iAxis][row - 1].nextRow = rowPlot[iPlot][iAxis][row];
				}
			}
		}
		for(int i=0; i<2; i++) {
			setupPlotPanel(i);
		}
        tabbedPane = new JTabbedPane();
		tabbedPane.add("PLOT 1", plotPanel[0]);
		tabbedPane.add("PLOT 2", plotPanel[1]);
		// A single plot leaves only the PLOT 1 tab.
		if(nPlots==1) enable(false);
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
        // Has to run after the rows exist, since it writes the choices of existing plots into
        // them.
        fillPanels();
        setResizable(false);
	}

	private void setupPlotPanel(int i) {
		plotPanel[i] = new JPanel();
		plotPanel[i].setLayout(new GridLayout(2, 1));
		plotPanel[i].setBorder(compoundCell);
		plotPanel[i].setBackground(Color.white);
		for(int j=0; j<2; j++) {
			setupAxisPanel(i, j);
			plotPanel[i].add(axisPanel[i][j]);
		}
	}

	private void setupAxisPanel(int i, int j) {
		String[] tAxis = {"LEFT AXIS", "RIGHT AXIS"};
		String[] colLabel = {"Variable", "Frequency", "Value", "Color", "Plot Type"};
		TitledBorder title = BorderFactory.createTitledBorder(tAxis[j]);
		axisPanel[i][j] = new JPanel();
		axisPanel[i][j].setBorder(title);
		axisPanel[i][j].setBackground(Color.white);
		// Eleven rows: the column header plus the ten row controls.
		axisPanel[i][j].setLayout(new GridLayout(11, 1));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(1, 5));
		labelPanel.setBackground(Color.white);
		for(int k=0; k<5; k++) {
			labelPanel.add(new JLabel(colLabel[k]));
        }
		axisPanel[i][j].add(labelPanel);
		for(int k=0; k<10; k++) {
			axisPanel[i][j].add(rowPlot[i][j][k]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == numberBox) {
			// Only the combo box's own selection decides the plot count.
			System.out.println("Action Event number box " + e.getID() );
			nPlots = numberBox.getSelectedIndex()+1;
			if(nPlots==1) enable(false);
			else enable(true);
		}
		else if(e.getSource() == PlotButton) {
			fillNewPlot();
			// Sends both plot slots and the count. A slot that has no full row keeps its earlier
			// value, which may be null.
			parent.changeInput(newPlot, nPlots);
		}
		else if (e.getSource() == CancelButton) {
			this.dispose();
		}
	}

	/**
	 * A plot is recreated when any of its rows is full; otherwise newPlot[i] is left as it is.
	 * Each axis type comes from that axis's first row.
	 */
	public void fillNewPlot() {
		for(int i=0; i<2; i++) {
			// Makes sure a plot gets one new customPlot, made at its first full row, on either
			// axis. Later full rows add to that same object.
			boolean created = false;
			for(int j=0; j<2; j++) {
				for(int k=0; k<10; k++) {
					if(rowPlot[i][j][k].isFull()) {
						if(!created) {
							// The plot number given to customPlot is one-based: slot 0 becomes
							// plot 1.
							newPlot[i] = new customPlot(i + 1);
							created = true;
						}
						if(k==0) {
							System.out.println("fill plot i " + i + " j " + j +" k " + k);
							newPlot[i].setAxisType(j, rowPlot[i][j][k].getScaleType());
						}
						newPlot[i].addPlotItem(rowPlot[i][j][k].getPlotItem());
					}
                }
            }
        }
	}

    public void fillPanels() {
        for(int i=0; i<2; i++) {
            // Separate next-row counters for the left (k[0]) and right (k[1]) axes.
            int[] k = {0,0};
            if(newPlot[i]!=null) {
                for(int j=0; j<newPlot[i].nItems; j++) {
                    plotItem plot = newPlot[i].plot[j];
                    // Axis 0 goes to the left rows and any other value to the right. For item axes
                    // 0, 1, 0 this fills left rows 0 and 1 and right row 0. More than ten items on
                    // one axis would run past the rows.
                    if(plot.axis==0){
                        rowPlot[i][0][k[0]].setRowChoices(plot);
                        k[0]++;
                    } else {
                        rowPlot[i][1][k[1]].setRowChoices(plot);
                        k[1]++;
                    }
                }
            }
        }
   }

	public void enable(boolean state){
		if(!state) {
			if(tabbedPane.getTabCount() > 1) tabbedPane.remove(1);
		}
		else tabbedPane.add("PLOT 2", plotPanel[1]);
	}

	private float scale(float x, int scaleItem) {
		if(CC.bMetric) return x;
		// Starts at zero, so an unknown type prints a message and returns 0.
		float xx=0;
		switch(scaleItem) {
			// Example: 10 with type 1 gives 10*9/5+32 = 50.
			case 1: xx =  x * 9.0F/5.0F + 32.0F;
										break;
			case 2:   xx = x * 0.317F;  //Wh/m2
										 break;
			case 3: xx = x * 0.0929F;
										  break;
			case 4:    xx = x * 2.236932F;
										 break;
			case 5:		xx =x * 0.3937F;
										 break;
			// Types 0 and 6 pass through unchanged; types 3 and 5 use different factors from
			// customPlotDialog1's scale.
			case 0:
			case 6:
										xx = x;
										break;
			default: System.out.println("scaleType " + scaleItem + " shouldn not happen");
		}
		return(xx);
	}

}
