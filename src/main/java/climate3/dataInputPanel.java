/*
 * Builds a white panel of up to nrows labelled number rows, with text fields in a west column,
 * labels in a center column, and a one- or two-line title above. The add methods append rows in
 * order, sharing the nFields counter and the per-row arrays, and drop any row past nrows. When an
 * editable field gets Enter or loses focus, its text is parsed and checked against that row's min
 * and max. An accepted value goes to the criteriaPanel5 parent's changeData with this panel's
 * offset and the row index; a rejected one restores and resends the last accepted value and shows
 * an error dialog. The change and set methods let callers rewrite values, labels and field states
 * later, rounding any value they show to one decimal.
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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class dataInputPanel extends JPanel implements ActionListener, FocusListener {
	
	JPanel inputPanel, labelPanel, titlePanel;
	
	JLabel titleLabel, titleLabel2;
	
	/**
	 * Row i of inputField, labelField and the value arrays all describe the same row; entries past
	 * nFields stay null or 0.
	 */
	JTextField[] inputField;
	
	String[] errorMessage;
	
	/**
	 * Kept unrounded, so setDefault can return it exactly while showing a rounded copy.
	 */
	float[] defaultValue;
	
	float[] minValue;
	
	float[] maxValue;
	
	/**
	 * Last value accepted by a listener or written by a set or change method; a rejected entry is
	 * reverted to it.
	 */
	float[] currentValue;
	
	JLabel[] labelField;
	
	/**
	 * Index of the last row added, so -1 means no rows and nFields+1 is the row count.
	 */
	int nFields = -1;
	
	int maxFields, offset;
	
	Font dialogFont, plainFont;
	
	criteriaPanel5 parent;
	
	// constructor
	
	public dataInputPanel() {}
	
	public dataInputPanel(JPanel parent, Font df, Font pf, String title, int nrows, int offset) {
		this.parent = (criteriaPanel5)parent;
		this.offset = offset;
		dialogFont = df;
		// Row labels use the component's own font, one point smaller when S5LAFUtils.isMacOSXLAF()
		// returns true.
		plainFont = getFont();
		if (S5LAFUtils.isMacOSXLAF())
			plainFont = getFont().deriveFont(getFont().getSize()-1.0f);
		setBackground(Color.white);		
		maxFields = nrows;
		setLayout(new BorderLayout(5,2));
		titlePanel = new JPanel();
		titlePanel.setLayout(new GridLayout(1,1));
		titleLabel = new JLabel(title);
		titleLabel.setFont(dialogFont);
		titleLabel.setBackground(Color.white);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);		
	    titlePanel.add(titleLabel);
	    titlePanel.setBackground(Color.white);
	    add(titlePanel,BorderLayout.NORTH);
		inputPanel = new JPanel();
		// Both columns use GridLayout(nrows,1), so the field in row i lines up with the label in
		// row i only if every add method puts exactly one component in each column.
		inputPanel.setLayout(new GridLayout(nrows,1));
		inputPanel.setBackground(Color.white);
		inputField = new JTextField[nrows];
		defaultValue = new float[nrows];
		minValue = new float[nrows];
		maxValue = new float[nrows];
		currentValue = new float[nrows];
		errorMessage = new String[nrows];
		// Filled with empty strings so every entry is non-null before setErrorMessage is called.
		for (int i=0; i<nrows; i++) errorMessage[i]="";
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(nrows,1));
		labelPanel.setBackground(Color.white);
		labelField = new JLabel[nrows];
		// The field column takes its preferred width in WEST and the labels get the remaining
		// width in CENTER.
		add(inputPanel,BorderLayout.WEST);
		add(labelPanel, BorderLayout.CENTER);
	}
	
	/// constructor with 2 titles
	
	public dataInputPanel(JPanel parent, Font df, Font pf, String title, String title2, int nrows, int offset) {
		this.parent = (criteriaPanel5)parent;
		this.offset = offset;
		dialogFont = df;
		plainFont = getFont();
		if (S5LAFUtils.isMacOSXLAF())
			plainFont = getFont().deriveFont(getFont().getSize()-1.0f);
		setBackground(Color.white);		
		maxFields = nrows;
		setLayout(new BorderLayout(5,2));
		titlePanel = new JPanel();
		// Two grid rows hold the two title labels; the rest of the build matches the one-title
		// constructor.
		titlePanel.setLayout(new GridLayout(2,1));
		titleLabel = new JLabel(title);
		titleLabel.setFont(dialogFont);
		titleLabel.setBackground(Color.white);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);		
	    titlePanel.add(titleLabel);
	    titleLabel2 = new JLabel(title2);
		titleLabel2.setFont(dialogFont);
		titleLabel2.setBackground(Color.white);
		titleLabel2.setHorizontalAlignment(SwingConstants.LEFT);		
	    titlePanel.add(titleLabel2);
	    titlePanel.setBackground(Color.white);
	    add(titlePanel,BorderLayout.NORTH);
		inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(nrows,1));
		inputPanel.setBackground(Color.white);
		inputField = new JTextField[nrows];
		defaultValue = new float[nrows];
		minValue = new float[nrows];
		maxValue = new float[nrows];
		currentValue = new float[nrows];
		errorMessage = new String[nrows];
		for (int i=0; i<nrows; i++) errorMessage[i]="";
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(nrows,1));
		labelPanel.setBackground(Color.white);
		labelField = new JLabel[nrows];
		add(inputPanel,BorderLayout.WEST);
		add(labelPanel, BorderLayout.CENTER);
	}
	
	// set outer border
	
	public void setOuterBorder(int top, int right, int bottom, int left, boolean bEtched) {
		// With bEtched the etched line is the outer border and the empty padding sits inside it.
		Border emptyB = BorderFactory.createEmptyBorder(top, right, bottom, left);
		if (bEtched)
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),emptyB));
		else
			setBorder(emptyB);
	}
	
	// add input field
	
	public void addInputField(String fLabel, float value) {
		// Once nrows rows exist the call is silently ignored; with nrows=3, after three adds
		// nFields is 2 and 2>=2 returns.
		if (nFields>=maxFields-1) return;
		nFields++;
		// minValue and maxValue keep their initial 0 here, so the listeners accept only 0 until
		// setMinMax gives this row a range.
		defaultValue[nFields] = value;
		inputField[nFields] = new JTextField(""+value, 5);
		inputField[nFields].setHorizontalAlignment(SwingConstants.RIGHT);
		inputField[nFields].addActionListener(this);
		inputField[nFields].addFocusListener(this);
		inputField[nFields].setEditable(true);
		inputPanel.add(inputField[nFields]);
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelField[nFields].setFont(plainFont);
		labelPanel.add(labelField[nFields]);
	}
	
	// add input field with min and max values
	
	public void addInputField(String fLabel, float value, float minV, float maxV) {
		if (nFields>=maxFields-1) return;
		nFields++;
		defaultValue[nFields] = value;
		minValue[nFields] = minV;
		maxValue[nFields] = maxV;
		currentValue[nFields] = value;
		inputField[nFields] = new JTextField(""+value, 5);
		inputField[nFields].setHorizontalAlignment(SwingConstants.RIGHT);
		inputField[nFields].addActionListener(this);
		inputField[nFields].addFocusListener(this);
		inputField[nFields].setEditable(true);
		inputPanel.add(inputField[nFields]);
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelField[nFields].setFont(plainFont);
		labelPanel.add(labelField[nFields]);
	}
	
	public void addEmptyField(String fLabel) {
		if (nFields>=maxFields-1) return;
		nFields++;
		// A grey, read-only field with no listeners, so its text is never checked or sent to the
		// parent.
		inputField[nFields] = new JTextField(" ", 5);
		inputField[nFields].setHorizontalAlignment(SwingConstants.RIGHT);
		inputField[nFields].setBackground(Color.lightGray);
		inputField[nFields].setEditable(false);
		inputPanel.add(inputField[nFields]);
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelField[nFields].setFont(plainFont);
		labelPanel.add(labelField[nFields]);
	}
	
	// change label of a field
	
	public void changeLabelField(String fLabel, int iField) {
		// No bounds check: iField must be a row that has a label, or this throws.
		labelField[iField].setText(fLabel);
	}
	
	// add label box with no input value
	
	public void addLabelField(String fLabel) {
		if (nFields>=maxFields-1) return;
		nFields++;
		// A blank label fills the field column so later rows stay aligned; inputField at this
		// index stays null, so value and field-state methods must not be used on this row.
		inputPanel.add(new JLabel("  "));
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelField[nFields].setFont(plainFont);
		labelPanel.add(labelField[nFields]);
	}
	
	// add fixed field
	
	public void addFixedField(String fLabel, float value) {
		if (nFields>=maxFields-1) return;
		nFields++;
		inputField[nFields] = new JTextField(""+value, 5);
		inputField[nFields].setHorizontalAlignment(SwingConstants.RIGHT);
		// Read-only and without listeners, so the shown value is display only and is not stored in
		// defaultValue or currentValue.
		inputField[nFields].setBackground(Color.lightGray);
		inputField[nFields].setEditable(false);
		inputPanel.add(inputField[nFields]);
		labelField[nFields] = new JLabel(fLabel);
		labelField[nFields].setHorizontalAlignment(SwingConstants.LEFT);
		labelField[nFields].setBackground(Color.white);
		labelField[nFields].setFont(plainFont);
		labelPanel.add(labelField[nFields]);
	}
	
	// non-numeric text gives NaN, so it is treated like an out-of-range value
	float typedValue(int iField) {
		// Any parse failure becomes NaN, and every comparison with NaN is false, so the listener
		// takes the reject branch.
		try {
			return getValue(iField);
		} catch (NumberFormatException ex) {
			return Float.NaN;
		}
	}
	
	// action performed
	
	public void actionPerformed(ActionEvent e) {
		// Rows added by addLabelField have a null field and never match the event source.
		for (int i=0; i<=nFields; i++) {
			if (e.getSource()==inputField[i]) {
				float value = typedValue(i);
				// Both bounds are inclusive; with min 0 and max 5, 5.0 is accepted and 5.01 is
				// rejected.
				if (value>=minValue[i] && value<=maxValue[i]) {
					parent.changeData(offset, i, value);
					currentValue[i] = value;
				}
				else {
					System.out.println("Illegal value -- must be between "+minValue[i]+" and "+maxValue[i]+" " +currentValue[i]);
					// Restores the text to the last accepted value rounded to one decimal, then
					// resends that value so the parent matches what is shown.
					setValue(i,currentValue[i]);
					parent.changeData(offset, i, currentValue[i]);
					// Bounds are shown to one decimal; a minimum of 0.25 gives Math.round(2.5)=3
					// and prints as 0.3.
					JOptionPane.showMessageDialog(null, "Illegal value -- must be between "+(Math.round(10*minValue[i])/10.0f)+" and "+(Math.round(10*maxValue[i])/10.0f), "ERROR", JOptionPane.ERROR_MESSAGE);		
				}
			}
		}
	}
	
	// focus listeners
	public void focusGained(FocusEvent e) {}
	
	/**
	 * Runs the same check as actionPerformed, so leaving a field also commits or rejects its text,
	 * and pressing Enter then leaving can send the same value to the parent twice.
	 */
	public void focusLost(FocusEvent e) {
		for (int i=0; i<=nFields; i++) {
			if (e.getSource()==inputField[i]) {
				float value = typedValue(i);
				if (value>=minValue[i] && value<=maxValue[i]) {
					parent.changeData(offset, i, value);
					currentValue[i] = value;
				}
				else {
					System.out.println("Focus Illegal value -- must be between "+minValue[i]+" and "+maxValue[i]+" " +currentValue[i]);
					setValue(i,currentValue[i]);
					parent.changeData(offset, i, currentValue[i]);
					JOptionPane.showMessageDialog(null, "Illegal value -- must be between "+(Math.round(10*minValue[i])/10.0f)+" and "+(Math.round(10*maxValue[i])/10.0f), "ERROR", JOptionPane.ERROR_MESSAGE);		
				}
			}
		}
	}

	// methods to get values, reset and change fields
	
	public float getValue(int iField) {
		String s = inputField[iField].getText();
		// Throws NumberFormatException on text that is not a number; only the listeners catch it
		// through typedValue.
		float value = Float.valueOf(s).floatValue();
		return value;
	}
	
	public void setValue(int iField, float value) {
		// Rounds to one decimal: 2.46 gives Math.round(24.6)=25 and is stored and shown as 2.5.
		int ivalue=Math.round(10*value);
		value=ivalue/10.0f;
		currentValue[iField] = value;
		inputField[iField].setText(""+value);		
	}
	
	public void setMinMax(int iField, float minV, float maxV) {
		minValue[iField] = minV;
		maxValue[iField] = maxV;
	}
	
	/**
	 * Shows and stores the rounded default but returns the exact one; a default of 1.26 shows 1.3
	 * and returns 1.26.
	 */
	public float setDefault(int iField) {
		int ivalue=Math.round(10*defaultValue[iField]);
		float value=ivalue/10.0f;
		currentValue[iField] = value;
		inputField[iField].setText(""+value);
		return defaultValue[iField];
	}

	public void setErrorMessage(String message, int iField) {
		errorMessage[iField] = message;
	}
	
	public void changeField(String label, int iField, float value) {
		int ivalue=Math.round(10*value);
		value=ivalue/10.0f;
		currentValue[iField] = value;
		inputField[iField].setText(""+value);
		labelField[iField].setText(label);
		// Turns the row back into a white, enabled, editable field, undoing changeFixedField or
		// changeToEmptyField.
		inputField[iField].setBackground(Color.white);
		inputField[iField].setEnabled(true);
		inputField[iField].setEditable(true);	
	}
	
	public void changeFixedField(String label, int iField, float value) {
		int ivalue=Math.round(10*value);
		value=ivalue/10.0f;
		currentValue[iField] = value;
		inputField[iField].setText(""+value);
		labelField[iField].setText(label);
		inputField[iField].setBackground(Color.lightGray);
		// Stays enabled but read-only, so its text is not greyed out while the user cannot edit
		// it.
		inputField[iField].setEnabled(true);
		inputField[iField].setEditable(false);
	}
	
	public void changeToEmptyField(int iField) {
		inputField[iField].setText("");
		inputField[iField].setBackground(Color.lightGray);
		// Disabled fields get no focus, so focusLost never checks the blank text.
		inputField[iField].setEnabled(false);
		inputField[iField].setEditable(false);
	}
	
	public void changeEmptyField(String label, int iField) {
		labelField[iField].setText(label);
		// Only the text and label change; the field's colour, enabled and editable states stay as
		// they were.
		inputField[iField].setText("");
	}
	
	public void changeTitle(String label) {
		titleLabel.setText(label);
	}
}
