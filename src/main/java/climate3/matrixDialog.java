/*
 * Lets the user edit a 68 by 16 matrix of guideline weights, one row per guideline and one column
 * per climate zone, and see a score per guideline. Weights and scores are copied from CC into
 * local arrays, calcScore recomputes scores from the local weights and CC.zonePer, and sortMatrix
 * redraws the table either in guideline order or by descending score. The index and index1 arrays
 * translate between table rows and guideline numbers, and the bNew flag keeps tableChanged from
 * echoing the dialog's own cell writes back into guideWeight. OK writes the table back to
 * CC.guideWeight; the file buttons read and write .mat weight files.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class matrixDialog extends JDialog implements ActionListener, TableModelListener {
	/**
	 * When true, every cell write prints the value and the whole table to the console.
	 */
	private boolean DEBUG = false;
	/**
	 * True while rows are ordered by score; the Sort button toggles it and Restore Default and
	 * Calc Score keep the current mode.
	 */
	private boolean bSort = false;
	/**
	 * Last matrix file chosen, preselected in the next file chooser.
	 */
	File mFile = null;
	JButton OK;
	JButton Cancel;
	JButton Default;
	JButton ReadF;
	JButton SaveF;
	JButton Sort;
	JButton reCalc;
	JTable table;
	// index maps row number to guideline number, index1 maps guideline number to row number
	int index[] = new int[68];
	int index1[] = new int[68];
	
	/**
	 * Guideline indices, 0-based, listed by descending score after sortGuideLines.
	 */
	int guideOrder[] = new int[68];
	/**
	 * Score per guideline, indexed by guideline number minus one, not by table row.
	 */
	float guideScore[] = new float[68];
	/**
	 * Working copy of the weights indexed by guideline, then zone; edits reach it through
	 * tableChanged, and CC.guideWeight changes only on OK.
	 */
	int guideWeight[][] = new int[68][16];
	/**
	 * Starts true because the constructor fills the table after registering the listener.
	 */
	boolean bNew = true;

	public matrixDialog(JFrame parent) {
		super(parent);
		setTitle(CC.matrixDialogTitle);
		getContentPane().setLayout(new BorderLayout());
		table = new JTable(new MyTableModel());
		table.setPreferredScrollableViewportSize(new Dimension(800, 400));
		table.setFillsViewportHeight(true);
		table.setCellSelectionEnabled(true);
		table.getModel().addTableModelListener(this);

		// Identity mapping at first: row i shows guideline i+1, labelled "G1" to "G68" in column
		// 0, with the rounded score in column 17.
		for (int i=0; i< 68; i++) {
			index[i] = i;
			index1[i] = i;
			table.setValueAt("G"+(i+1), i, 0);
			for (int j=1; j< 17; j++) {
				// Integer objects matter here: getColumnClass reports the class of row 0's value,
				// so these columns pick up the Integer editor registered below.
				table.setValueAt(new Integer(CC.guideWeight[i][j-1]), i, j);
				guideWeight[i][j-1] = CC.guideWeight[i][j-1];
			}
			table.setValueAt(new Integer(Math.round(CC.guideScore[i])), i, 17);
			guideScore[i] = CC.guideScore[i];
		}
		bNew = false;
		
		JScrollPane scrollPane = new JScrollPane(table);
		table.setDefaultEditor(Integer.class, new IntegerEditor(-100, 100));

		add(scrollPane, BorderLayout.NORTH);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		OK = new JButton("OK");
		OK.addActionListener(this);
		buttonPanel.add(OK);

		Cancel = new JButton("Cancel");
		Cancel.addActionListener(this);
		buttonPanel.add(Cancel);

		Default = new JButton("Restore Default");
		Default.addActionListener(this);
		buttonPanel.add(Default);

		ReadF = new JButton("Read Matrix");
		ReadF.addActionListener(this);
		buttonPanel.add(ReadF);

		SaveF = new JButton("Save Matrix");
		SaveF.addActionListener(this);
		buttonPanel.add(SaveF);

		Sort = new JButton("Sort");
		Sort.addActionListener(this);
		buttonPanel.add(Sort);

		reCalc = new JButton("Calc Score");
		reCalc.addActionListener(this);
		buttonPanel.add(reCalc);

		add(BorderLayout.SOUTH, buttonPanel);

		// disable readMat button if zero files to show
		String path = System.getProperty("user.dir");
		if(countMAT(path)==0) ReadF.setEnabled(false);
	}

	/**
	 * Backs the table with a 68 by 18 grid: column 0 the label, columns 1 to 16 the zone weights,
	 * column 17 the score.
	 */
	class MyTableModel extends AbstractTableModel {
		private String[] columnNames = {"GL", "1", "2", "3", "4", "5", "6", "7", "8", "9", 
			            "10", "11", "12", "13", "14", "15", "16", "SC"};
		private Object[][] data = new Object[68][18];

		public int getColumnCount() {
			return columnNames.length;
		}
		public int getRowCount() {
			return data.length;
		}
		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/**
		 * Derives each column's class from its row-0 value, which makes the class depend on what
		 * is stored there.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only the label column is locked; edits to the score column are allowed but tableChanged
		 * ignores columns above 16.
		 */
		public boolean isCellEditable(int row, int col) {
			if(col<1)return false;
			else return true;
		}

		public void setValueAt(Object value, int row, int col) {
			if (DEBUG) {
				System.out.println("Setting value at " + row + "," + col
						+ " to " + value + " (an instance of " 
						+ value.getClass() + ")");
			}

			data[row][col] = value;
			// Notifies listeners, so programmatic writes also reach tableChanged and must be
			// guarded by bNew.
			fireTableCellUpdated(row, col);

			if (DEBUG) {
				System.out.println("New value of data:");
				printDebugData();
			}
		}

		private void printDebugData() {
			int numRows = getRowCount();
			int numCols = getColumnCount();

			for (int i=0; i < numRows; i++) {
				System.out.print("    row " + i + ":");
				for (int j=0; j < numCols; j++) {
					System.out.print("  " + data[i][j]);
				}
				System.out.println();
			}
			System.out.println("--------------------------");
		}
	}

	/**
	 * Maps the edited row to its guideline through index, and column c to zone c-1; for example,
	 * if row 0 shows G12 then index[0] is 11 and an edit in column 3 sets guideWeight[11][2].
	 */
	public void tableChanged(TableModelEvent e) {
		if(bNew) return;  // during table load
		int row = e.getFirstRow();
		int column = e.getColumn();
		if (column > 16)  return;
		guideWeight[index[row]][column-1] = (Integer)table.getValueAt(row, column);
	}

	// sort the n guidelines by score, descending, keep the top l
	// and lower the scores of the rest by 1000
	private void maxSub(int id[], float score[], int n, int l) {
		// Selection sort that swaps id and score together so each id keeps its score; ids are
		// 1-based guideline numbers. For ids {10, 20, 30} with scores 5, 40, 12 the order becomes
		// 20, 30, 10, and with l = 1 guidelines 30 and 10 each lose 1000 from guideScore, not from
		// the local score array.
		for (int i=0; i<n-1; i++) {
			int k=i;
			for (int j=i+1; j<n; j++) {
				if(score[j]>score[k])k=j;
			}
			if(k!=i){
				float s = score[i];
				score[i] = score[k];
				score[k] = s;
				int d = id[i];
				id[i] = id[k];
				id[k] = d;
			}
		}
		for (int i=l; i<n; i++) {
			guideScore[id[i]-1] -= 1000.;
		}

	}

	public void calcScore () {
		// Base score is the sum of weight times zone percentage; for example, weights 3 and 2 on
		// zones at 20 and 10 percent give 3*20 + 2*10 = 80.
		for (int i=0; i<68; i++) {
			guideOrder[i] = i;
			guideScore[i] = 0.0f;
			for (int j=0; j<16; j++) {
				guideScore[i] += guideWeight[i][j]*CC.zonePer[j];
			}
		}
		// HOT guidelines and %
		float extra[] = new float[6];
		int whichGuide[] = new int[]{51, 39, 50, 35, 42, 59};
		extra[0] = CC.zonePer[2];
		extra[1] = CC.zonePer[2]+CC.zonePer[3];
		extra[2] = CC.zonePer[4];
		extra[3] = CC.zonePer[6];
		extra[4] = CC.zonePer[7];
		extra[5] = CC.zonePer[14];
		// Picks the largest of the six percentages; the strict comparison keeps the earliest on
		// ties, and if all are zero j stays -1 but maxE is below 2 so it is never used.
		float maxE = 0.0f;
		int j= -1;
		for (int i=0; i<6; i++) {
			if(extra[i]>maxE) {
				maxE = extra[i];
				j = i;
			}
		}
		if(maxE>=2.0f) { 
			guideScore[whichGuide[j]-1] += 250.0f;
		}
		// A 250 bonus goes to guideline 1 when zone 9's share beats zone 10's and is at least 2,
		// otherwise to guideline 24 when zone 10's share is at least 2.
		if(CC.zonePer[9]>CC.zonePer[10] && CC.zonePer[9]>=2.0f ) guideScore[0] += 250.0f;
		else if (CC.zonePer[10]>=2.0f) guideScore[23] += 250.0f;
		// similar glazing systems
		int glazID[] = new int[] {10, 20, 30};
		// Scratch array sized for the largest group, the eight guidelines 61 to 68; each group
		// reloads it from guideScore, so a cut from an earlier group affects the next comparison.
		float score[] = new float[8];
		for (int i=0; i<glazID.length; i++) {
			score[i] = guideScore[glazID[i]-1];
		}
		maxSub(glazID, score, glazID.length, 1);

		// similar mass floor systems
		int massID[] = new int[] {1, 21, 24, 51};
		for (int i=0; i<massID.length; i++) {
			score[i] = guideScore[massID[i]-1];
		}
		maxSub(massID, score, massID.length, 1);

		// higher pitched roofs
		int pitchID[] = new int[] {13, 45, 55};
		for (int i=0; i<pitchID.length; i++) {
			score[i] = guideScore[pitchID[i]-1];
		}
		maxSub(pitchID, score, pitchID.length, 1);

		// floors 
		int floorID[] = new int[] {9, 33};
		for (int i=0; i<floorID.length; i++) {
			score[i] = guideScore[floorID[i]-1];
		}
		maxSub(floorID, score, floorID.length, 1);

		// types of mass roofs 
		int n1957ID[] = new int[] {19, 57};
		// Guidelines 57 and 28 each sit in two of these groups, so either can be cut twice, 2000
		// in all.
		for (int i=0; i<n1957ID.length; i++) {
			score[i] = guideScore[n1957ID[i]-1];
		}
		maxSub(n1957ID, score, n1957ID.length, 1);

		// types of mass roofs 
		int n2857ID[] = new int[] {28, 57};
		for (int i=0; i<n2857ID.length; i++) {
			score[i] = guideScore[n2857ID[i]-1];
		}
		maxSub(n2857ID, score, n2857ID.length, 1);

		// types of mass walls 
		int n2837ID[] = new int[] {28, 37};
		for (int i=0; i<n2837ID.length; i++) {
			score[i] = guideScore[n2837ID[i]-1];
		}
		maxSub(n2837ID, score, n2837ID.length, 1);
		// keep the top two of guidelines 61 to 68
		int tradID[] = new int[] {61, 62, 63, 64, 65, 66, 67, 68};
		for (int i=0; i<tradID.length; i++) {
			score[i] = guideScore[tradID[i]-1];
		}
		maxSub(tradID, score, tradID.length, 2);
		for (int i=0; i<tradID.length; i++) {
		}
		// guideOrder was reset to identity at the top of this method before sorting.
		sortGuideLines();
		// if guidelines 19 and 30 are both in the top 20, give guideline 20
		// the score of guideline 30 and push guideline 30 down
		for (int i=0; i<20; i++) {
			// guideOrder holds 0-based indices, so 18 is guideline 19, 29 is guideline 30, and
			// guideScore[19] belongs to guideline 20.
			if(guideOrder[i] == 18) {
				for (int k=0; k<20; k++ ) {
					if (guideOrder[k] == 29) {
						guideScore[19] = guideScore[29];
						guideScore[29] -= 2000.;
					}
				}
			}
		}

	}

	public void sortGuideLines() {
		// order guidelines by score, descending
		for (int i = 0; i < guideOrder.length-1; i++) {
			// Exchange sort of guideline indices by descending score; 68 entries make the
			// quadratic cost negligible.
			for (int j = i+1; j < guideOrder.length; j++) {
				if (guideScore[guideOrder[i]] < guideScore[guideOrder[j]]) {
					int iSave = guideOrder[i];
					guideOrder[i] = guideOrder[j];
					guideOrder[j] = iSave;
				}
			}
		}

	}

	public void sortMatrix(boolean bSort) {

		// The parameter shadows the bSort field; bNew is raised so the cell rewrites below do not
		// flow back into guideWeight.
		bNew = true;
		// order rows by score, descending, or restore guideline order
		if (bSort) {
			for (int i=0; i<68-1; i++) {
				for (int j=i+1; j<68; j++) {
					if(guideScore[index[i]]<guideScore[index[j]]) {
						int k = index[j];
						index[j] = index[i];
						index[i] = k;
					}
				}
			}
			// create index1 array of index arrays	
			for (int i=0; i<68; i++) {
				// index1 is the inverse of index: if guideline 5 ranks first, index[0] is 4 and
				// index1[4] is 0.
				index1[index[i]] = i;
			}
		}
		else {
			for (int i=0; i<68; i++) {
				index[i] = i;
				index1[i] = i;
			}
		}
		// Rewrites every row from the arrays through index, so weights survive any reordering.
		for (int i=0; i<68; i++) {
			table.setValueAt("G"+(index[i]+1), i, 0);
			for (int j=1; j<17; j++) {
				table.setValueAt(new Integer(guideWeight[index[i]][j-1]), i, j);
			}
			table.setValueAt(new Integer(Math.round(guideScore[index[i]])), i, 17);
		}
		bNew = false;
	}

	public void actionPerformed(ActionEvent e) {

		// Cancel leaves CC.guideWeight untouched and drops the local edits.
		if (e.getSource()==Cancel) {
			dispose();
		} else if (e.getSource()==OK) {
			// Copies through index, so the table's current row order does not matter.
			for (int i=0; i<68; i++) {
				for (int j=0; j<16; j++) {
					CC.guideWeight[index[i]][j] = (Integer)table.getValueAt(i, j+1);
				}
			}
			dispose();
			return;
		} else if (e.getSource()==Default) {
			bNew = true;
			// The table row i gets the defaults of guideline index[i] while guideWeight is filled
			// by guideline number, so both end up consistent in either sort mode.
			for (int i=0; i<68; i++) {
				for (int j=1; j<17; j++) {
					table.setValueAt(new Integer(CC.guideWeightDefault[index[i]][j-1]),i,j);
					guideWeight[i][j-1] = CC.guideWeightDefault[i][j-1];
				}
			}
			calcScore();
			for (int i=0; i<68; i++) {
				table.setValueAt( new Integer(Math.round(guideScore[index[i]])),i,17);
			}
			// re-sort
			sortMatrix(bSort);
			bNew = false;
			// The title is stored in CC as well, so it is kept for the next dialog that reads it.
			CC.matrixDialogTitle = "Default Matrix";
			setTitle(CC.matrixDialogTitle);
			return;
		} else if (e.getSource()==reCalc) {
			bNew = true;
			// Recomputes from guideWeight, which already holds any cell edits, then re-sorts in
			// the current mode.
			calcScore();
			for (int i=0; i<68; i++) {
				table.setValueAt( new Integer(Math.round(guideScore[index[i]])),i,17);
			}
			// re-sort
			sortMatrix(bSort);
			bNew = false;
			return;
		} else if (e.getSource()==Sort) {

			if (bSort) {
				sortMatrix(false);
				Sort.setText("Sort");
				bSort = false;
			} else {
				sortMatrix(true);
				Sort.setText("unSort");
				bSort = true;
			}
		} else if (e.getSource()==ReadF) {
			String path = System.getProperty("user.dir");
			JFileChooser fc = new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setSelectedFile(mFile);
			ExampleFileFilter filter = new ExampleFileFilter("mat", "CC Guideline Weight files");
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Open Climate Consultant Matrix File: Double click on any file that ends in .mat");
			fc.setPreferredSize(new Dimension(850, 400));

			int res = fc.showOpenDialog(this);
			if (res == JFileChooser.APPROVE_OPTION) {
				mFile = fc.getSelectedFile();
				String name = mFile.getAbsolutePath();
				String fName = mFile.getName();
				// CC.readGuideLines is given the chosen path, and the loop then copies
				// CC.guideWeight into the table, returning to guideline order with a blank score
				// column until scores are recomputed.
				CC.readGuideLines(name);
				bNew = true;
				for (int i=0; i<68; i++) {
					index[i] = i;
					index1[i] = i;
					table.setValueAt("G"+(i+1), i, 0);
					for (int j=1; j<17; j++) {
						table.setValueAt(new Integer(CC.guideWeight[i][j-1]), i, j);
						guideWeight[i][j-1] = CC.guideWeight[i][j-1];
					}
					table.setValueAt(" ", i, 17);
				}
				CC.debugOut("matrix File Name "+name);
				CC.matrixDialogTitle = fName;
				setTitle(CC.matrixDialogTitle);
				// recalculate scores based on new matrix
				calcScore();
				for (int i=0; i<68; i++) {
					table.setValueAt(new Integer(Math.round(guideScore[i])), i, 17);
				}
				Sort.setText("Sort");
				bSort = false;
				bNew = false;
				return;
			} else if(res == JFileChooser.CANCEL_OPTION) {
				return;
			}
		} else if (e.getSource()==SaveF) {
			String path = System.getProperty("user.dir");
			JFileChooser fc = new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setSelectedFile(mFile);
			ExampleFileFilter filter = new ExampleFileFilter("mat", "CC Guidelines Matrix files");
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Save Climate Consultant Guideline Weight Matrix File");
			fc.setPreferredSize(new Dimension(850, 400));

			int res = fc.showSaveDialog(this);
			String name, fName;
			if (res == JFileChooser.APPROVE_OPTION) {

				File tempName = fc.getSelectedFile();
				name = tempName.getAbsolutePath();
				fName = tempName.getName();
				int pos1 = name.length(); // one plus pointer to last filename string position

				// Appends the extension only when the name doesn't already end in "mat" in any
				// case: "weights" becomes "weights.mat", while "format" is kept as is.
				if (!name.toLowerCase().endsWith("mat")) {
					name = name.concat(".mat");
					CC.debugOut("save as name " + name);
				}

				PrintWriter output=null;
				try {
					FileWriter outFile = new FileWriter (name);
					output = new PrintWriter ( outFile );
					String line = "";
					// Writes 68 lines of 16 space-separated weights in guideline order; index1[i]
					// is the table row that currently shows guideline i.
					for (int i=0; i<68; i++) {
						line = "";
						for (int j=0; j<16; j++) {
							line += (Integer)table.getValueAt( index1[i], j+1) + " ";
						}
						output.println(line);
					}
					output.close();
					ReadF.setEnabled(true);
                    System.out.println("save matrix File Name " + fName);
					// The title uses the name as chosen, without any extension appended above.
					CC.matrixDialogTitle = fName;
					setTitle(CC.matrixDialogTitle);
				} catch ( IOException ie ) {
					CC.debugOut("Can't write matrix file");
					JOptionPane.showMessageDialog(this, "Can't write matrix file " + name, "Save Matrix", JOptionPane.ERROR_MESSAGE);
					return;
				}
			} else if(res == JFileChooser.CANCEL_OPTION) {
				return;
			}
		}
	}
	
	/**
	 * Counts regular files in the given directory whose names end in "mat" in any case; a path
	 * that is not a directory gives zero.
	 */
	public int countMAT(String userdir) {
		int countFiles = 0;
		File f = new File(userdir);
		if (f.isDirectory()) {
			String fileName;
			CC.debugOut("directory "+f.getName());
			String path = f.getPath();
		    String[] files = f.list();
		    for (int i=0;i<files.length;i++) {
		        File f2 = new File(path,files[i]);
		        if (f2.isFile()) {
		        	fileName = f2.getName();
		         	if (fileName.toLowerCase().endsWith("mat")) {
			        	CC.debugOut("file "+fileName);
			        	countFiles++;
			        }
		        }
		    }
		} else {
			CC.debugOut("not directory "+f.getName());
		}
		return countFiles;
	}
}
