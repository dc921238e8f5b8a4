package climate3;

import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** Table cell editor that accepts only whole numbers from min to max. */
public class IntegerEditor extends DefaultCellEditor {
	private final int min, max;

	public IntegerEditor(int min, int max) {
		super(new JTextField());
		this.min = min;
		this.max = max;
		((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
	}

	public Object getCellEditorValue() {
		return Integer.valueOf(((JTextField) getComponent()).getText().trim());
	}

	public boolean stopCellEditing() {
		try {
			int v = Integer.parseInt(((JTextField) getComponent()).getText().trim());
			if (v < min || v > max) throw new NumberFormatException();
		} catch (NumberFormatException e) {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return super.stopCellEditing();
	}
}
