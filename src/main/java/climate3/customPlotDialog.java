/*
 * Provides a dialog for building up to two custom plots, each with a left and a right axis of ten
 * selectable rows, and hands the result to the parent legendPanel. jbInit builds and chains the
 * rows and lays out one tab per plot. User actions arrive through actionPerformed and
 * itemStateChanged. fillNewPlot turns the full rows into the newPlot array and the nPlots count
 * that parent.changeInput receives. fillPanels works the other way, loading newPlot back into the
 * rows after a saved plot is retrieved. Saved plots sit in CC.customPlots under a name, and the
 * dialog sets the CC.bCustomPlots and CC.bSavePlot flags as it goes.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class customPlotDialog extends JDialog implements ActionListener, ItemListener {

  legendPanel parent;    //The parent plot to which we return

  /**
   * These panel arrays are indexed by plot (0 or 1), and axisPanel is then indexed by axis (0
   * left, 1 right).
   */
  JPanel[] plotPanel;
  JPanel bottomPanel;
  JPanel[] topPanel;
  JPanel[] axisGridPanel;
  JPanel[][] axisPanel;
  JTabbedPane tabbedPane;
  JButton PlotButton = new JButton();
  JButton DoneButton = new JButton();
  public JButton RetrieveButton = new JButton();
  JButton SaveButton = new JButton();
  JButton DeleteButton = new JButton();
  JButton ClearButton = new JButton();

  JComboBox numberBox;

  /**
   * Count of plots passed to the parent. fillNewPlot sets it to one more than the index of the
   * last plot with a full row, so it is 0, 1 or 2.
   */
  int nPlots = 1;
  /**
   * Holds one plot per tab, indexed the same way as the rows. fillNewPlot rebuilds both entries
   * from the rows.
   */
  customPlot[] newPlot = new customPlot[2];

  String[] numberString = {"  1  ", "  2  "};

  int[][] nVars = new int[2][2];
  int[][] axisScaleType = new int[2][2];

  /**
   * Indexed [plot][axis][row], with ten rows per axis. jbInit creates each row and links it to the
   * row below it.
   */
  rowPlotComboBox[][][] rowPlot = new rowPlotComboBox[2][2][10];

  /**
   * One Monthly, Daily and Hourly box per plot. bCheckFreq mirrors each box's selected state and
   * is updated in itemStateChanged.
   */
  JCheckBox[][] freqBox = new JCheckBox[2][3];
  boolean[][] bCheckFreq = new boolean[2][3];

  /**
   * Name of the plot last saved or retrieved. Delete looks this name up in CC.customPlots.
   */
  String currentName = "";

  /**
   * Index of the selected tab, kept current by the change listener in jbInit. Clear resets only
   * this plot.
   */
  int plotIndex = 0;

  Border compoundCell;

  /**
   * Creates two empty customPlots numbered 1 and 2 and builds the dialog. Any exception from
   * jbInit is only printed, so the dialog can be left partly built.
   */
  public customPlotDialog(legendPanel parent, Font df, Font pf) {
    this.parent = parent;

    for (int i=0; i<2; i++) {
      newPlot[i] = new customPlot(i+1);

      for (int j=0; j<2; j++) {
        nVars[i][j] = 0;
        axisScaleType[i][j] = 0;
      }
    }

    try {
      // Hiding rather than disposing keeps the rows and their choices for the next time the dialog
      // is shown.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  //Constructor which takes already existing plots
  public customPlotDialog(legendPanel parent, Font df, Font pf, customPlot[] newPlot, int nPlots) {
    this.parent = parent;
    this.newPlot = newPlot;
    this.nPlots = nPlots;

    for (int i=0; i<2; i++) {
      for (int j=0; j<2; j++) {
        nVars[i][j] = 0;
        axisScaleType[i][j] = 0;
      }
    }

    try {
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    this.setTitle("Custom Plot Manager");

    Border etchedCellBorder = BorderFactory.createEtchedBorder();
    Border emptyCellBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);

    getContentPane().setLayout(new BorderLayout());    //Layout main panel

    plotPanel = new JPanel[2];    //Set up panel in which user can define plot
    topPanel = new JPanel[2];
    axisGridPanel = new JPanel[2];
    axisPanel = new JPanel[2][2];

    //Set up rowPlot array
    for (int iPlot=0; iPlot<2; iPlot++) {
      for (int iAxis=0; iAxis<2; iAxis++) {
        for (int row=0; row<10; row++) {
          // Only row 0 of each axis is built with true. The second argument passes the axis index,
          // 0 for left and 1 for right.
          if (row == 0) {
            rowPlot[iPlot][iAxis][row] = new rowPlotComboBox(true, iAxis);
          }
          else {
            rowPlot[iPlot][iAxis][row] = new rowPlotComboBox(false, iAxis);
          }
        }
      }
    }

    //Set up next row identifiers
    for (int iPlot=0; iPlot<2; iPlot++) {
      for (int iAxis=0; iAxis<2; iAxis++) {
        for (int row=1; row<10; row++) {
          // Each row points to the row below it, so row 9 gets no nextRow.
          rowPlot[iPlot][iAxis][row-1].nextRow = rowPlot[iPlot][iAxis][row];
        }
      }
      // For each plot, only the first left-axis row is linked to the first right-axis row.
      rowPlot[iPlot][0][0].nextAxis = rowPlot[iPlot][1][0];
    }

    for (int i=0; i<2; i++) {
      setupPlotPanel(i);
    }

    tabbedPane = new JTabbedPane();
    tabbedPane.add("PLOT 1", plotPanel[0]);
    tabbedPane.add("PLOT 2", plotPanel[1]);

    // enable(true) adds the second plot's tab, and enable(false) removes tab index 1.
    enable(true);

    // Keep track of which plot tab is selected
    ChangeListener changeListener = new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent changeEvent) {
        tabbedPane = (JTabbedPane) changeEvent.getSource();
        plotIndex = tabbedPane.getSelectedIndex();
      }
    };

    tabbedPane.addChangeListener(changeListener);

    //Fill bottom panel
    bottomPanel = new JPanel();
    bottomPanel.setLayout(new FlowLayout());

    //Add plot button
    PlotButton.setText("Display Plot");
    PlotButton.addActionListener(this);
    bottomPanel.add(PlotButton);

    //Add clear button
    ClearButton.setText("Clear Plot");
    ClearButton.addActionListener(this);
    bottomPanel.add(ClearButton);

    //Add retrieve plot button
    RetrieveButton.setText("Retrieve Plot");
    RetrieveButton.addActionListener(this);
    // Retrieve starts disabled when no saved list exists, because its handler reads
    // CC.customPlots.nPlots without a null check.
    if (CC.customPlots == null) {
      RetrieveButton.setEnabled(false);
    }
    bottomPanel.add(RetrieveButton);

    //Add save plot button
    SaveButton.setText("Save Plot");
    SaveButton.addActionListener(this);
    bottomPanel.add(SaveButton);

    //Add delete plot button
    DeleteButton.setText("Delete Plot");
    DeleteButton.addActionListener(this);
    // Delete stays disabled until a plot is saved or retrieved, which is when currentName gets
    // set.
    DeleteButton.setEnabled(false);
    bottomPanel.add(DeleteButton);

    //Add done button
    DoneButton.setText("Done");
    DoneButton.addActionListener(this);
    bottomPanel.add(DoneButton);

    getContentPane().add("Center", tabbedPane);
    getContentPane().add("South", bottomPanel);

    this.setResizable(false);
  }

  private void setupPlotPanel(int i) {

    plotPanel[i] = new JPanel();
    plotPanel[i].setLayout(new BorderLayout());
    plotPanel[i].setBorder(compoundCell);
    plotPanel[i].setBackground(Color.white);

    //North panel
    topPanel[i] = new JPanel();
    topPanel[i].setLayout(new FlowLayout());
    topPanel[i].setBorder(BorderFactory.createEtchedBorder());

    freqBox[i][0] = new JCheckBox("Monthly");
    freqBox[i][1] = new JCheckBox("Daily");
    freqBox[i][2] = new JCheckBox("Hourly");
    topPanel[i].add(new JLabel("Frequency: "));
    for (int j=0; j<3; j++) {
      freqBox[i][j].addItemListener(this);
      topPanel[i].add(freqBox[i][j]);
      bCheckFreq[i][j] = false;
    }
    freqBox[i][0].setSelected(true);
    // Monthly is always ticked and cannot be unticked, so only Daily and Hourly change the stat
    // choices.
    freqBox[i][0].setEnabled(false);

    plotPanel[i].add("North", topPanel[i]);

    //Center panel with two axes
    axisGridPanel[i] = new JPanel();
    axisGridPanel[i].setLayout(new GridLayout(2, 1));
    axisGridPanel[i].setBackground(Color.white);

    for (int j=0; j<2; j++) {
      setupAxisPanel(i,j);
      axisGridPanel[i].add(axisPanel[i][j]);
    }
    plotPanel[i].add("Center", axisGridPanel[i]);
  }

  private void setupAxisPanel(int i, int j) {
    String[] tAxis = {"LEFT AXIS", "RIGHT AXIS"};
    String[] colLabel = {"Variable", "Statistic", "Color", "Plot Type"};
    TitledBorder title = BorderFactory.createTitledBorder(tAxis[j]);

    axisPanel[i][j] = new JPanel();
    axisPanel[i][j].setBorder(title);
    axisPanel[i][j].setBackground(Color.white);
    // Eleven grid rows: one header row followed by the ten rowPlot rows.
    axisPanel[i][j].setLayout(new GridLayout(11, 1));

    JPanel labelPanel = new JPanel();
    // Five columns for four labels, so the last header cell stays empty.
    labelPanel.setLayout(new GridLayout(1, colLabel.length+1));
    labelPanel.setBackground(Color.white);

    for (int k=0; k<colLabel.length; k++) {
      labelPanel.add(new JLabel(colLabel[k]));
    }
    axisPanel[i][j].add(labelPanel);

    for (int k=0; k<10; k++) {
      axisPanel[i][j].add(rowPlot[i][j][k]);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == RetrieveButton) {
      if (CC.customPlots.nPlots != 0) {

        Object[] possibilities = new Object[CC.customPlots.nPlots];
        for (int i = 0; i < CC.customPlots.nPlots; i++) {
          possibilities[i] = CC.customPlots.getPlot(i).name;
        }

        // With a selection array, showInputDialog returns the chosen name, or null if the user
        // cancels.
        String s = (String) JOptionPane.showInputDialog(
            this,
            "Select plot you wish to display:",
            "Retrieve Plot",
            JOptionPane.PLAIN_MESSAGE,
            null,
            possibilities,
            possibilities[0]);

        //If a string was returned, copy over components of contained plot
        if ((s != null) && (s.length() > 0)) {
          doublePlot dPlot = CC.customPlots.getPlot(s);

          if (dPlot != null) {
            if (dPlot.p1 != null) {
              newPlot[0] = new customPlot(dPlot.p1);
            }

            if (dPlot.p2 != null) {
              newPlot[1] = new customPlot(dPlot.p2);
            }
            else {
              // When the saved entry's p2 is null, plot 2 is emptied so the earlier second plot is
              // not shown with the retrieved one.
              newPlot[1].nItems = 0;    //Make sure that plot2 is empty
            }

            // Clearing first keeps rows from the previous plot from surviving where the retrieved
            // plot has fewer rows.
            clearAll();          //First clear all formats
            fillPanels();        //Then use plots to fill panels

            // The result goes to the parent only if the first left-axis row of either plot was
            // filled.
            if (rowPlot[0][0][0].isFull() || rowPlot[1][0][0].isFull()) {
              CC.bCustomPlots = true;
              CC.bSavePlot = false;
              fillNewPlot();
              parent.changeInput(newPlot, nPlots);
              setTitle("Custom Plot Manager (" + s + ")");
              currentName = s;
              DeleteButton.setEnabled(true);
              tabbedPane.setSelectedIndex(0);
            }
          }
        }
      }
      else {
        JOptionPane.showMessageDialog(this, "There are no saved plots.", "Retrieve Plot", JOptionPane.PLAIN_MESSAGE);
      }
    }
    else if (e.getSource() == SaveButton) {

      // Saving needs the first left-axis row of at least one plot to be filled; otherwise the
      // click does nothing.
      if (rowPlot[0][0][0].isFull() || rowPlot[1][0][0].isFull()) {

        String s = null;

        // Loops until a usable name is chosen. Cancel on the name prompt returns without saving,
        // and an empty name asks again. If the name matches a saved one, the user is asked whether
        // to replace it: No asks for a new name and Cancel returns.
        while (s == null) {
          s = JOptionPane.showInputDialog(this, "Please input the title of your plot.", "Plot Title", JOptionPane.QUESTION_MESSAGE);

          if (s == null) {
            return;
          }

          if (s.length() == 0) {
            s = null;
          }

          if ((s != null) && (s.length() > 0)) {    //New string

            //If a plot list has already been initialized, make sure this name is not there yet
            if (CC.customPlots != null) {
              for (int i = 0; i < CC.customPlots.nPlots; i++) {
                // Once No has cleared the name, this check stops any further comparisons in the
                // same pass.
                if (s != null) {
                  doublePlot pOld = CC.customPlots.getPlot(i);

                  if (s.compareTo(pOld.name) == 0) {
                    int n = JOptionPane.showConfirmDialog(this, "You already have a plot saved under this name. "
                                                      + "Do you want to replace the original plot?",
                                                      "Save Plot", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                    if (n == JOptionPane.CANCEL_OPTION) {    //Just exit without saving plot
                      s = null;
                      return;
                    }
                    else if (n == JOptionPane.NO_OPTION) {    //Input new name
                      s = null;
                    }
                    else if (n == JOptionPane.YES_OPTION) {

                      // Yes overwrites the saved entry in place and returns, skipping the addEntry
                      // path below.
                      fillNewPlot();
                      doublePlot dPlot = new doublePlot(s, newPlot[0], newPlot[1]);
                      CC.customPlots.replaceEntry(pOld, dPlot);
                      CC.bSavePlot = false;

                      return;
                    }
                  }
                }
              }
            }
          }
        }

        //If the method has made it this far, then a good string name has been returned
        if (CC.customPlots == null) {
          CC.customPlots = new plotList(1, 1);
        }

        CC.bCustomPlots = true;
        CC.bSavePlot = false;

        fillNewPlot();
        doublePlot dPlot = new doublePlot(s, newPlot[0], newPlot[1]);
        CC.customPlots.addEntry(dPlot);
        setTitle("Custom Plot Manager (" + s + ")");

        currentName = s;
        RetrieveButton.setEnabled(true);
        DeleteButton.setEnabled(true);
      }
    }
    else if (e.getSource() == DeleteButton) {
      if (currentName == null) {    //There really had better be a current plot, since button
        return;     // is only available when plot has been created
      }

      int n = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this plot: " + currentName,
                                        "Delete Plot", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

      if (n == JOptionPane.CANCEL_OPTION) {    //Just exit without deleting plot
        return;
      }
      else if (n == JOptionPane.NO_OPTION) {    //Also exit
        return;
      }
      else if (n == JOptionPane.YES_OPTION) {

        // Finds the saved entry by name, deletes only the first match, then returns.
        for (int i = 0; i < CC.customPlots.nPlots; i++) {
          doublePlot pOld = CC.customPlots.getPlot(i);

          if (currentName.compareTo(pOld.name) == 0) {
            CC.customPlots.deleteEntry(pOld);
            setTitle("Custom Plot Manager");

            clearAll();
            // Rebuilds newPlot from the cleared rows and passes it on, so the parent receives the
            // emptied plots.
            fillNewPlot();
            parent.changeInput(newPlot, nPlots);

            DeleteButton.setEnabled(false);
            if (CC.customPlots.nPlots == 0) {
              RetrieveButton.setEnabled(false);
            }

            CC.bSavePlot = false;

            return;
          }
        }
      }
    }
    else if (e.getSource() == ClearButton) {

      int n = JOptionPane.showConfirmDialog(this, "Are you sure you want to clear this plot ", "Clear Plot",
                                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (n == JOptionPane.CANCEL_OPTION) {    //Just exit without clearing plot
        return;
      }
      else if (n == JOptionPane.NO_OPTION) {    //Also exit
        return;
      }
      else if (n == JOptionPane.YES_OPTION) {

        setTitle("Custom Plot Manager");

        // Clears only the selected tab's rows and sets both of its axes back to auto scale.
        clearAll(plotIndex);
        CC.bSavePlot = false;
        fillNewPlot();
        parent.changeInput(newPlot, nPlots);

        if (CC.customPlots != null) {
          if (CC.customPlots.nPlots == 0) {
            RetrieveButton.setEnabled(false);
          }
        }
      }

    }
    else if ((e.getSource() == PlotButton) || (e.getSource() == DoneButton)) {

      // Once CC.bCustomPlots is set, Plot and Done push the rows even when they are empty, so a
      // cleared plot still reaches the parent. Done then also hides the dialog.
      if (rowPlot[0][0][0].isFull() || rowPlot[1][0][0].isFull() || CC.bCustomPlots) {
        CC.bCustomPlots = true;
        fillNewPlot();
        parent.changeInput(newPlot, nPlots);
      }

      if (e.getSource() == DoneButton) {
        this.setVisible(false);
      }
    }

    else if (e.getSource() == DoneButton) {
      this.setVisible(false);
    }
  }

  /**
   * Resets both plots, pushes the empty result to the parent and disables Retrieve, whether or not
   * any saved plots remain.
   */
  public void clearPlots() {
    this.setTitle("Custom Plot Manager");
    clearAll();
    fillNewPlot();
    parent.changeInput(newPlot, nPlots);
    RetrieveButton.setEnabled(false);
  }

  @Override
  public void itemStateChanged(ItemEvent e) {

  // Encoding of choices: 0 means Daily and Hourly, 1 Hourly only, 2 Daily only and 3 neither.
  // Example: ticking Hourly while Daily is already ticked makes bCheckFreq[i][1] and [i][2] both
  // true, so choices is 0.
  int choices;

  for (int i=0; i<2; i++) {
    for (int j=0; j<3; j++) {
      if (e.getSource() == freqBox[i][j]) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          bCheckFreq[i][j] = true;
        }
        else {
          bCheckFreq[i][j] = false;
        }
        choices = 3;

        if (bCheckFreq[i][1] && bCheckFreq[i][2]) {
          choices = 0;
        }
        else if (bCheckFreq[i][1]) {
          choices = 2;
        }
        else if (bCheckFreq[i][2]) {
          choices = 1;
        }

        // If the first row is filled, the rows change only when choices differs from its current
        // value. An empty first row always takes the new value.
        if (rowPlot[i][0][0].isFull()) {
          if (choices != rowPlot[i][0][0].getStatChoices()) {
            changeStatChoices(i,choices);
          }
        }
        else {
          changeStatChoices(i,choices);
        }

      }
    }
  }
  }

  /**
   * Applies the new choices to all twenty rows of plot i, on both axes.
   */
  private void changeStatChoices(int i, int choices) {

  for (int j=0; j<2; j++) {
    for (int k = 0; k < 10; k++) {
      rowPlot[i][j][k].setStatChoices(choices);
      rowPlot[i][j][k].changeStatChoices();
    }
  }
  }

  public void fillNewPlot() {

    // Reset here and raised inside the loop, so it ends at 0 when no row anywhere is full.
    nPlots = 0;

    for (int i=0; i<2; i++) {
    newPlot[i].clearPlotItems();

    for (int j=0; j<2; j++) {
      for (int k=0; k<10; k++) {
        if (rowPlot[i][j][k].isFull()) {
          if (k == 0) {
            if (j == 0) {
              // statChoices comes from the first left-axis row only.
              newPlot[i].statChoices = rowPlot[i][0][0].getStatChoices();    //Set statChoices based on first (left) panel
            }
            // The axis scale type is taken from the first row of each axis; later rows only add
            // their items.
            newPlot[i].setAxisType(j, rowPlot[i][j][k].getScaleType());
          }
          newPlot[i].addPlotItem(rowPlot[i][j][k].getPlotItem());
          // Example: plot 1 has no full rows and plot 2 has one, so nPlots ends as 2.
          nPlots = i+1;
        }
      }
    }
    }
  }

  public void fillPanels() {
    int k1,k2;

    for (int i=0; i<2; i++) {
      // k1 and k2 count the next free row on the left and right axis. They assume at most ten
      // items per axis.
      k1 = 0;
      k2 = 0;

      if (newPlot[i].nItems > 0) {
        // Both boxes are unticked first, then ticked by the inverse of the itemStateChanged
        // mapping; statChoices 3 leaves both unticked. Each change fires itemStateChanged, which
        // updates bCheckFreq and the rows' stat choices.
        freqBox[i][1].setSelected(false);
        freqBox[i][2].setSelected(false);

        if (newPlot[i].statChoices == 0) {
          freqBox[i][1].setSelected(true);
          freqBox[i][2].setSelected(true);
        }
        else if (newPlot[i].statChoices == 1) {
          freqBox[i][2].setSelected(true);
        }
        else if (newPlot[i].statChoices == 2) {
          freqBox[i][1].setSelected(true);
        }

        // Items go to the axis named in plot.axis, filling that axis's rows from the top in item
        // order.
        for (int k=0; k<newPlot[i].nItems; k++) {
          plotItem plot = newPlot[i].plot[k];
          if (plot.axis == 0) {
            rowPlot[i][0][k1].setRowChoices(plot);
            k1++;
          }
          else {
            rowPlot[i][1][k2].setRowChoices(plot);
            k2++;
          }
        }
      }
    }
  }

  /**
   * Clears only the first row of each axis directly and leaves newPlot alone. clearAll(int), by
   * contrast, also resets auto scaling.
   */
  public void clearAll() {
    rowPlot[0][0][0].clearAll();
    rowPlot[0][1][0].clearAll();
    rowPlot[1][0][0].clearAll();
    rowPlot[1][1][0].clearAll();
    CC.bSavePlot = false;
  }

  public void clearAll(int iPanel) {
    rowPlot[iPanel][0][0].clearAll();
    rowPlot[iPanel][1][0].clearAll();
    newPlot[iPanel].setAutoScale(0,true);
    newPlot[iPanel].setAutoScale(1,true);
  }

  @Override
  public void enable(boolean state) {
    if (!state) {
      tabbedPane.remove(1);
    }
    else {
      tabbedPane.add("PLOT 2", plotPanel[1]);
    }
  }

  /**
   * Returns value unchanged when CC.bMetric is set; otherwise it converts by scaleType. Example:
   * case 1 turns 10 into 10*9/5+32 = 50, while case 8 has no offset and turns 10 into 18. Types
   * not listed, such as 7, print a message and return 0.
   */
  private float scale(float value, int scaleType) {
    if (CC.bMetric) {
      return value;
    }

    float scaledValue = 0f;
    switch (scaleType) {
      case 0:
        scaledValue = value;
        break;
      case 1:
        scaledValue = value * 9f / 5f + 32f;
        break;
      case 2:
        scaledValue = value * .3170f;
        break;
      case 3:
        scaledValue = value * .0929f;
        break;
      case 4:
        scaledValue = value * 2.236932f;
        break;
      case 5:
        scaledValue = value * .3937f;
        break;
      case 6:
        scaledValue = value;
        break;
      case 8:
        scaledValue = value * 9f / 5f;
        break;
      default:
        System.out.println("scaleType " + scaleType + " shouldn not happen");
        break;
    }
    return scaledValue;
  }

}
