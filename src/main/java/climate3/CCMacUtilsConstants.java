/*
 * Groups the dialog titles, filter extensions and default file names for OS X file dialogs. The
 * values match the literals written inline in CCMacUtils.
 */
package climate3;

class CCMacUtilsConstants {

	static final String OPEN_EPW_FILE_DIALOG_TITLE = "Open EPW Climate File";
	static final String SAVE_EPW_FILE_DIALOG_TITLE = "Save EPW Climate File";
	static final String OPEN_PROJECT_FILE_DIALOG_TITLE = "Open Project File";
	static final String SAVE_PROJECT_FILE_DIALOG_TITLE = "Save Project File";
	static final String SAVE_CSV_FILE_DIALOG_TITLE = "Export Weather Data to CSV File";

	static final String EPW_FILTER_EXT = ".epw";
	static final String CC5_FILTER_EXT = ".cc5";
	static final String CSV_FILTER_EXT = ".csv";

	static final String DEFAULT_EPW_FILENAME = "My EPW File.epw";
	static final String DEFAULT_CC5_PROJECT_FILENAME = "My Project.cc5";
	static final String DEFAULT_CSV_PROJECT_FILENAME = "My CSV File.csv";
	
	static {
		// Prints a line to standard error once, when the class is initialized. Reading these
		// compile-time constant fields does not by itself trigger that initialization.
		System.err.println("CCMacUtilsConstants <clinit>");
	}
	
}
