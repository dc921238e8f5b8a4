/*
 * Shows one labelled number field beside its label and, on Enter, passes the parsed number
 * straight to the criteriaPanel parent as changeData(row+offset, value), with no range check. The
 * constructor builds the empty layout, addInputField adds the single row, and changeField lets the
 * parent rewrite it with the value rounded to one decimal.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class dataInputPanelOne extends JPanel implements ActionListener {
	
	JPanel inputPanel, labelPanel;
	
	JTextField[] inputField;
	
	JLabel[] labelField;
	
	int nFields = -1;
	
	int maxFields, offset;
	
	Font dialogFont, plainFont;
	
	criteriaPanel parent;
	
	public dataInputPanelOne(JPanel parent, Font df, Font pf, int offset) {
		this.parent = (criteriaPanel)parent;
		this.offset = offset;
		dialogFont = df;
		// Row labels are not given a font in addInputField, so plainFont is set but not applied.
		plainFont = df;
		setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
		setBackground(Color.white);
		int nrows=1;		
		maxFields = nrows;
		setLayout(new BorderLayout(5,2));
		inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(1,1));
		inputPanel.setBackground(Color.white);
		inputField = new JTextField[nrows];
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(nrows,1));
		labelPanel.setBackground(Color.white);
		labelField = new JLabel[nrows];
		add(inputPanel,BorderLayout.WEST);
		add(labelPanel, BorderLayout.CENTER);
	}
	
	public void addInputField(String fLabel, float value) {
		// nrows is fixed at 1, so only the first call adds a row and later calls are ignored.
		if (nFields>=maxFields-1) return;
		nFields++;
		inputField[nFields] = new JTextField(""+value, 6);
		inputField[nFields].setHorizontalAlignment(SwingConstants.RIGHT);
		inputField[nFields].addActionListener(this);
		inputPanel.add(inputField[nFields]);
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelPanel.add(labelField[nFields]);
	}
	
	public void actionPerformed(ActionEvent e) {
		for (int i=0; i<=nFields; i++) {
			if (e.getSource()==inputField[i]) {
				String s = inputField[i].getText();
				// Non-numeric text is rejected with a beep, and the parent is not called.
				float value;
				try {
					value = Float.valueOf(s).floatValue();
				} catch (NumberFormatException ex) {
					java.awt.Toolkit.getDefaultToolkit().beep();
					inputField[i].selectAll();
					return;
				}
				// The parent gets a single combined index, offset plus row, unlike the
				// three-argument call in dataInputPanel.
				parent.changeData(i+offset, value);
			}
		}
	}

	public void changeField(String label, int iField, float value) {
		// Rounds to one decimal before display; 3.14 gives Math.round(31.4)=31 and shows 3.1.
		int ivalue=Math.round(10*value);
		value=ivalue/10.0f;
		inputField[iField].setText(""+value);
		labelField[iField].setText(label);
	}
}
