/*
 * Shows a modal dialog where the user picks Imperial or Metric units. The pick is written straight
 * into CC.iMetric and CC.bMetric as soon as a radio button changes, and the owning mainFrame is
 * marked through bUnitsChanged. The NEXT button, which is also the default button for Enter, only
 * hides and disposes the dialog, so closing applies nothing further.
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

//////////////////////////////////////////////////////////////////////////
public class scaleDialog extends JDialog implements ItemListener
{
	JRadioButton[] measureRadio = new JRadioButton[2];
	ButtonGroup measureGroup;
	/**
	 * Radio index 0 is Imperial and 1 is Metric; CC.iMetric must hold 0 or 1 because it indexes
	 * measureRadio.
	 */
	int measureChoice = CC.iMetric;

	JButton OKButton = new JButton();
	mainFrame parent;

	/////////////////////////////////////////////////////////////////////////
	public scaleDialog(JFrame parent, Font dialogFont)
	{
		super(parent,true);
		// The frame must be a mainFrame or the cast throws; the field keeps it so bUnitsChanged
		// can be set.
		parent = this.parent = (mainFrame)parent;
		getContentPane().setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(10,10,5,10);
		Border compoundBorder = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
		topPanel.setBorder(emptyBorder);
		topPanel.setLayout(new BorderLayout());

		JPanel measurePanel = new JPanel();
		measurePanel.setLayout(new GridLayout(2,1));
		measurePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
			BorderFactory.createEmptyBorder(5,10,10,10)));
		measurePanel.setBackground(Color.white);
		JLabel measureTitle = new JLabel("MEASUREMENT SCALE:");
		measureTitle.setHorizontalAlignment(SwingConstants.LEFT);
		measureTitle.setFont(dialogFont);
		measurePanel.add(measureTitle);
		JPanel mButtonPanel = new JPanel();
		mButtonPanel.setLayout(new GridLayout(1,2));
		mButtonPanel.setBackground(Color.white);
		measureGroup = new ButtonGroup();
		measureRadio[0] = new JRadioButton("Imperial");
		measureRadio[1] = new JRadioButton("Metric");

		for(int i=0; i <= 1; i++) {
			measureRadio[i].setBackground(Color.white);
			mButtonPanel.add(measureRadio[i]);
			measureRadio[i].addItemListener(this);
			measureGroup.add(measureRadio[i]);
		}
		// The listeners are already attached, so this fires itemStateChanged, but the index equals
		// CC.iMetric and nothing changes.
		measureRadio[measureChoice].setSelected(true);
		measurePanel.add(mButtonPanel);
		topPanel.add("North",measurePanel);

		JPanel buttonPanel = new JPanel();
		OKButton.setText("NEXT");
		getRootPane().setDefaultButton(OKButton);
		buttonPanel.add(OKButton);

		topPanel.add("South",buttonPanel);

		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				dispose();
			}
		});
		getContentPane().add(topPanel,BorderLayout.NORTH);
		setTitle("Set Measurement Scale");
		pack();
	}
	/////////////////////////////////////////////////////////////////////////
	public void itemStateChanged(ItemEvent e)
	{
		// An event from a button whose index already equals CC.iMetric changes nothing, so only a
		// real switch updates the shared flags and marks the parent.
		for(int i = 0;i <= 1; i++) {
			if(e.getSource() == measureRadio[i]) {
				measureChoice = i;
				if(i != CC.iMetric) {
					CC.bMetric = false;
					if(measureChoice == 1) CC.bMetric = true;
					CC.iMetric = i;
					parent.bUnitsChanged = true;
				}
			}
		}
	}
	/////////////////////////////////////////////////////////////////////////
}
