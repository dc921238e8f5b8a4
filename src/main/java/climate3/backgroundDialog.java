/*
 * Shows a modal dialog for choosing a white or black plot background. The choice is written
 * straight into the shared static CC.iBackground whenever a radio button's state changes, so OK
 * only closes the dialog and there is no separate apply or cancel step. The starting selection is
 * read from CC.iBackground when the dialog is built.
 */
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class backgroundDialog extends JDialog implements ItemListener {
	JRadioButton[] backgroundRadio = new JRadioButton[2];
	ButtonGroup backgroundGroup;
	int backgroundChoice = CC.iBackground;
	JButton OKButton = new JButton();

	public backgroundDialog(JFrame parent, Font dialogFont) {
		// Modal: showing the dialog blocks the caller until OK disposes it.
		super(parent, true);
		getContentPane().setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
		Border backgroundBorder = BorderFactory.createCompoundBorder(
				etchedBorder, emptyBorder);
		topPanel.setBorder(emptyBorder);
		topPanel.setLayout(new BorderLayout());

		JPanel backgroundPanel = new JPanel();
		backgroundPanel.setLayout(new GridLayout(2, 1));
		backgroundPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(), BorderFactory
						.createEmptyBorder(5, 10, 10, 10)));
		backgroundPanel.setBackground(Color.white);

		JLabel backgroundTitle = new JLabel("PLOT BACKGROUND COLOR:");
		backgroundTitle.setHorizontalAlignment(SwingConstants.LEFT);
		backgroundTitle.setFont(dialogFont);
		backgroundPanel.add(backgroundTitle);

		JPanel mButtonPanel = new JPanel();
		mButtonPanel.setLayout(new GridLayout(1, 2));
		mButtonPanel.setBackground(Color.white);
		backgroundGroup = new ButtonGroup();
		backgroundRadio[0] = new JRadioButton("White");
		backgroundRadio[1] = new JRadioButton("Black");

		// Index 0 is White and 1 is Black; that index is the value stored in CC.iBackground. The
		// bound of 1 matches the two-element array.
		for (int i = 0; i <= 1; i++) {
			backgroundRadio[i].setBackground(Color.white);
			mButtonPanel.add(backgroundRadio[i]);
			backgroundRadio[i].addItemListener(this);
			// The group keeps the two buttons mutually exclusive, which makes the stored index
			// well defined.
			backgroundGroup.add(backgroundRadio[i]);
		}
		// The item listener is already registered here, so this preselection also fires
		// itemStateChanged and writes the same value back to CC.iBackground.
		backgroundRadio[backgroundChoice].setSelected(true);
		backgroundPanel.add(mButtonPanel);
		topPanel.add("North", backgroundPanel);

		JPanel buttonPanel = new JPanel();

		OKButton.setText("OK");
		buttonPanel.add(OKButton);

		topPanel.add("South", buttonPanel);
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backgroundDialog.this.setVisible(false);
				backgroundDialog.this.dispose();
			}
		});

		getContentPane().add(topPanel, BorderLayout.NORTH);

		setTitle("Set Plot Background Color");
		pack();
	}

	/**
	 * The state change is not checked, so a deselect event also writes its button's index. The
	 * final value depends on the newly selected button's event arriving after the deselected
	 * one's.
	 */
	public void itemStateChanged(ItemEvent e) {
		for (int i = 0; i <= 1; i++) {
			if (e.getSource() == backgroundRadio[i]) {
				backgroundChoice = i;
				CC.iBackground = i;
			}
		}
	}
}
