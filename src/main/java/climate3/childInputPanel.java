/*
 * Builds a titled panel of numeric input rows and checks each entry against its row's range when
 * Enter is pressed or the field loses focus. Accepted values are stored in currentValue and passed
 * to the legend panel through changeData, together with this panel's offset and the row index.
 * Rejected entries restore the previous value, send it to the legend again and show an error
 * dialog.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**Creates an input panel for data entry that reports changes to a legend panel*/
public class childInputPanel
	extends dataInputPanel
	implements ActionListener, FocusListener
{

	/**
	 * Receives every accepted or restored value; the inherited parent field is set to null below.
	 */
	legendPanel newParent;
	public childInputPanel(
			legendPanel parent,
			Font font,
			Font plainFontArg,
			String title,
			int nrows,
			int offset)
	{
		newParent = parent;
		this.parent = null;
		// Sent as the first argument of every changeData call.
		this.offset = offset;
		dialogFont = font;
		plainFont = getFont();
		// The Mac look and feel gets a row font one point smaller.
		if (S5LAFUtils.isMacOSXLAF())
		{
			plainFont = getFont().deriveFont(getFont().getSize()-1f);
		}
		setBackground(Color.white);

		maxFields = nrows;

		setLayout(new BorderLayout(5, 2));
		titlePanel = new JPanel();
		titlePanel.setLayout(new GridLayout(1, 1));
		titleLabel = new JLabel(title);
		titleLabel.setFont(dialogFont);
		titleLabel.setBackground(Color.white);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titlePanel.add(titleLabel);
		titlePanel.setBackground(Color.white);
		add(titlePanel, BorderLayout.NORTH);
		inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(nrows, 1));
		inputPanel.setBackground(Color.white);

		// The per-row arrays are sized here, but this constructor does not create the text fields
		// or labels.
		inputField = new JTextField[nrows];
		defaultValue = new float[nrows];
		minValue = new float[nrows];
		maxValue = new float[nrows];
		currentValue = new float[nrows];
		errorMessage = new String[nrows];

		labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(nrows, 1));
		labelPanel.setBackground(Color.white);

		labelField = new JLabel[nrows];

		//create the Panels
		add(inputPanel, BorderLayout.WEST);
		add(labelPanel, BorderLayout.CENTER);
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Checks rows 0 through nFields inclusive and acts on the one that fired.
		for (int i = 0; i <= nFields; i++)
		{
			if (e.getSource() == inputField[i])
			{
				float value = typedValue(i);
				// Written as a negated range test so that a NaN typed value is also rejected.
				if (!(value >= minValue[i] && value <= maxValue[i]))
				//if illegal value
				{
					// Restores the last good value and sends it again so that the legend matches
					// what the field shows.
					setValue(i, currentValue[i]);
					newParent.changeData(offset, i, currentValue[i]);
					JOptionPane.showMessageDialog(
							null,
							"Illegal value -- must be between "
							+ minValue[i]
							                         + " and "
							                         + maxValue[i]
							                                    + ".",
							                                    "ERROR",
							                                    JOptionPane.ERROR_MESSAGE);
				}
				else //legal input value
				{
					newParent.changeData(offset, i, value);
					currentValue[i] = value;
				}
			}
		}
	}

	/**
	 * Nothing to do here; checking happens when focus leaves.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{

	}

	@Override
	public void focusLost(FocusEvent e)
	{
		// Same check as actionPerformed, so leaving a field cannot leave an out-of-range value in
		// it.
		for (int i = 0; i <= nFields; i++)
		{
			if (e.getSource() == inputField[i])
			{
				float value = typedValue(i);
				if (!(value >= minValue[i] && value <= maxValue[i]))
				{
					//illegal value
					setValue(i, currentValue[i]);
					newParent.changeData(offset, i, currentValue[i]);
					JOptionPane.showMessageDialog(
							null,
							"Illegal value -- must be between "
							+ minValue[i]
							                         + " and "
							                         + maxValue[i],
							                         "ERROR",
							                         JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					newParent.changeData(offset, i, value);
					currentValue[i] = value;
				}
			}
		}

	}

}
