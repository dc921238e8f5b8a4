/*
 * Read-only, transparent text area for dialog instructions, using the option-pane message font and
 * an 8-pixel empty margin on every side.
 */
package climate3;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

class InstructionTextArea extends DialogTextArea {
	private static final int INSTRUCTION_TEXT_MARGIN = 8;

	InstructionTextArea(
		final String text,
		final int row,
		final int column) {
		super(text, row, column);
		this.setFont(UIManager.getFont("OptionPane.messageFont"));
		this.setEditable(false);
		this.setOpaque(false);
		this.setBorder(BorderFactory.createEmptyBorder(
			INSTRUCTION_TEXT_MARGIN,
			INSTRUCTION_TEXT_MARGIN,
			INSTRUCTION_TEXT_MARGIN,
			INSTRUCTION_TEXT_MARGIN
		));
	}
}
