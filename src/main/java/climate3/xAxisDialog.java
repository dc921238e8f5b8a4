package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that picks an all-months or single-month x-axis. Changes go to the chart as soon as
 * a radio button changes, not when OK is pressed.
 */
public class xAxisDialog extends JDialog
implements ItemListener {
    
    JRadioButton[] monthRadio = new JRadioButton[2];
    ButtonGroup monthGroup;
    int monthChoice;
    customPlot chart;
    JButton OKButton = new JButton();
    
    public xAxisDialog(
        JFrame parent, Font dialogFont, customPlot chart
    ) {
        super(parent, true);
        this.chart = chart;
        // In this context, "this" refers to dialog box.
        getContentPane().setLayout(new BorderLayout());
        // Use a secondary panel to insure layout
        JPanel topPanel = new JPanel();
        Border etchedBorder = BorderFactory.createEtchedBorder();
        Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
        Border compoundBorder = BorderFactory.createCompoundBorder(etchedBorder,
            emptyBorder);
        topPanel.setBorder(emptyBorder);
        topPanel.setLayout(new BorderLayout());
        // Create a panel for background color only
        JPanel backgroundPanel = new JPanel();
        backgroundPanel.setLayout(new GridLayout(1, 1));
        backgroundPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)
            ));
        backgroundPanel.setBackground(Color.white);
        JPanel mButtonPanel = new JPanel();
        TitledBorder title;
        title = BorderFactory.createTitledBorder("X-AXIS");
        mButtonPanel.setBorder(title);
        mButtonPanel.setLayout(new GridLayout(1, 2));
        mButtonPanel.setBackground(Color.white);
        monthGroup = new ButtonGroup();
        monthRadio[0] = new JRadioButton("All Months");
        monthRadio[1] = new JRadioButton("Single Month");
        // A for loop can reduce the code required to
        // handle each radio button
        for (int i = 0; i <= 1; i++) {
            monthRadio[i].setBackground(Color.white);
            // Reuse lines of code inside of the for loop,
            // and so you don't have to get two lines right
            mButtonPanel.add(monthRadio[i]);
            monthRadio[i].addItemListener(this);
            monthGroup.add(monthRadio[i]);
        }
        if (chart.bOneMonth) {
            monthChoice = 1;
        } else {
            monthChoice = 0;
        }
        monthRadio[monthChoice].setSelected(true);
        // Single month is unavailable with more than two statistics
        if (chart.statChoices > 2) {
            monthRadio[1].setEnabled(false);
        }
        backgroundPanel.add(mButtonPanel);
        topPanel.add("North", backgroundPanel);
        JPanel buttonPanel = new JPanel();
        OKButton.setText("OK");
        buttonPanel.add(OKButton);
        topPanel.add("South", buttonPanel);
        // Set up event listening
        OKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK only closes the dialog; the choice has already been written to the chart.
                setVisible(false);
                dispose();
            }
        } );
        getContentPane().add(topPanel, "North");
        setTitle("Set X-Axis Scale");
        pack();
    } // constructor
    
    // Event-handling method from ItemListener interface
    public void itemStateChanged(ItemEvent e) {
        // Events from the current choice (its first selection and its deselection) change nothing.
        for (int i = 0; i <= 1; i++) {
            if (e.getSource() == monthRadio[i] && i != monthChoice) {
                monthChoice = i;
                if (i == 0) {
                    chart.bOneMonth = false;
                    chart.startMonth = 0;
                    chart.stopMonth = 11;
                } else {
                    chart.bOneMonth = true;
                    // A single-month axis always starts at the first month.
                    chart.startMonth = 0;
                    chart.stopMonth = 0;
                }
            }
        }
    }
}
