/*
 * Builds a read-only table of monthly climate means from the shared static data in CC. Each row is
 * one quantity and each column is one month, with a unit label on the right. fillData reads CC
 * into the integer matrix, converting to English units unless CC.bMetric is set. The constructor
 * lays out the grid once from that matrix. restart refills the matrix and only rewrites the
 * existing cells and unit labels, so it must follow the constructor and any change to CC.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Three side-by-side columns are laid out by BorderLayout (row names west, values center, units
 * east). Each is a GridLayout with dataName.length rows, so row i lines up across all three.
 */
public class dataPanel extends JPanel {

	/**
	 * Element 0 is the header row, so data row r of the matrix belongs to dataName[r+1]. The last
	 * entry gets a ground-temperature suffix appended in the constructor.
	 */
	String[]dataName = { "MONTHLY MEANS",
		"Global Horiz Radiation (Avg Hourly)",
		"Direct Normal Radiation (Avg Hourly)",
		"Diffuse Radiation (Avg Hourly)",
		"Global Horiz Radiation (Max Hourly)",
		"Direct Normal Radiation (Max Hourly)",
		"Diffuse Radiation (Max Hourly)",
		"Global Horiz Radiation (Avg Daily Total)",
		"Direct Normal Radiation (Avg Daily Total)",
		"Diffuse Radiation (Avg Daily Total)",
		"Global Horiz Illumination (Avg Hourly)",
		"Direct Normal Illumination (Avg Hourly)",
		"Dry Bulb Temperature (Avg Monthly)",
		"Dew Point Temperature (Avg Monthly)",
		"Relative Humidity (Avg Monthly)",
		"Wind Direction (Monthly Mode)",
		"Wind Speed (Avg Monthly)",
		"Ground Temperature" } ;
	JLabel[] dataLabel;

	String[]monthName = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
				"JUL", "AUG", "SEP", "OCT", "NOV", "DEC"} ;
	JLabel[] monthLabel;
				
	/**
	 * One unit label per data row (17 here), filled by fillData from each dataItem. scaleName
	 * holds English units and scaleNameM metric units.
	 */
	String[]scaleName = new String[dataName.length-1];

	String[]scaleNameM = new String[dataName.length-1];
	JLabel[] scaleLabel;

	// Create the data matrix
	int[][] dataMatrix = new int[dataName.length-1][12];
	/**
	 * Indexed [data row][month 0..11]. Row 16 uses 999 to mean no ground temperature, and such
	 * cells are shown blank.
	 */
	JTextField[][] dataField = new JTextField[dataName.length-1][12];

	protected Font dialogFont;
	protected Font plainFont;

	public dataPanel(Font dialogBoldFont, Font dialogPlainFont) {

		dialogFont = dialogBoldFont;
		// The header label uses the bold family enlarged by 4 points.
		Font boldFont=new Font(dialogFont.getFamily(), Font.BOLD, dialogFont.getSize()+4);
		plainFont = dialogPlainFont;
 
		Border mainBorder = BorderFactory.createEtchedBorder();
		Border labelBorder = BorderFactory.createEmptyBorder(
			10, 5, 10, 10);
		Border mainLabelBorder = BorderFactory.createCompoundBorder(
			mainBorder, labelBorder);
		setBorder(mainLabelBorder);

		Border cellBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(
			0, 5, 0, 5);
		Border mainCellBorder = BorderFactory.createCompoundBorder(
			cellBorder, emptyBorder);

		// Create the panel
		setLayout(new BorderLayout());

		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));
		leftPanel.setLayout(new GridLayout(dataName.length, 1));
	

		// The suffix is added before the labels are built, so it is the text the west column
		// shows.
		if(CC.groundTemp==null) {
			dataName[dataName.length-1] += "(Not Available)"; 
		} else dataName[dataName.length-1] += " (Avg Monthly of " + CC.groundTemp.length + " Depths)";

		dataLabel = new JLabel[dataName.length];	
			// Create and add the row labels to the table
		for ( int ii=0; ii<dataName.length; ii++) {
			dataLabel[ii]=new JLabel(dataName[ii]);
			dataLabel[ii].setBorder(mainCellBorder);
			if (ii==0) {
				dataLabel[ii].setFont(boldFont);
			} else {
				dataLabel[ii].setFont(dialogFont);
			}
			leftPanel.add(dataLabel[ii]);
		}
		add("West", leftPanel);
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new GridLayout(dataName.length, 12));

		monthLabel = new JLabel[monthName.length];
		for ( int im=0; im<monthName.length; im++) {
			monthLabel[im]=new JLabel(monthName[im]);
			monthLabel[im].setBorder(cellBorder);
			monthLabel[im].setFont(dialogFont);
			monthLabel[im].setHorizontalAlignment(SwingConstants.CENTER);
			centerPanel.add(monthLabel[im]);
		}

		// This second append changes only dataName, after dataLabel already copied its text, so
		// the displayed label keeps the first suffix.
		if(CC.groundTemp==null) {
			dataName[dataName.length-1] += "(Not Available)"; 
		} else dataName[dataName.length-1] += "(Avg of " + CC.groundTemp.length + " depths)";

		// Now fill the Matrix with data
		fillData();

		Border raisedBorder = BorderFactory.createRaisedBevelBorder();
		for ( int i=0; i<dataName.length-1; i++) {
			for ( int j=0; j<12; j++) {
				// The first 12 cells of centerPanel were the month headers, so these 17 rows of 12
				// fill the remaining grid rows in order.
				dataField[i][j] = new JTextField(""+dataMatrix[i][j]);
				dataField[i][j].setBackground(Color.white);
				// Illumination rows 9 and 10 are blanked when the unscaled monthly average is at
				// most 0.0001, so months without illumination data show no number.
				if(i==9&&CC.globalHorIllum.month[j].getave(1.0f)<=0.0001f) {
					dataField[i][j].setText("  ");
				}
				if(i==10&&CC.directNormalIllum.month[j].getave(1.0f)<=0.0001f) {
					dataField[i][j].setText("  ");
				}
				// Blank any empty ground temp data
				if(i==dataName.length-2&&dataMatrix[i][j]==999) dataField[i][j].setText("  ");
				dataField[i][j].setHorizontalAlignment(SwingConstants.CENTER);
				dataField[i][j].setBorder(cellBorder);
				dataField[i][j].setEditable(false);
				centerPanel.add(dataField[i][j]);
			}
		}
		add("Center", centerPanel);

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new GridLayout(dataName.length, 1));
	
		// Has one more slot than scaleName because slot 0 is a blank spacer aligned with the
		// header row.
		scaleLabel = new JLabel[scaleName.length+1];
		scaleLabel[0]=new JLabel(" ");
		rightPanel.add(scaleLabel[0]);

		for ( int ii=0; ii<scaleName.length; ii++) {
			if(CC.bMetric) {
				scaleLabel[ii+1]=new JLabel(scaleNameM[ii]);
			} else { 
				scaleLabel[ii+1]=new JLabel(scaleName[ii]);
			}
			rightPanel.add(scaleLabel[ii+1]);
		}
		add("East", rightPanel);
	}

	/**
	 * Leaves temperatures as they are in metric mode, otherwise applies the Celsius-to-Fahrenheit
	 * formula, e.g. 20 becomes 20*9/5+32 = 68.
	 */
	private float scale(float sF) {
		if(CC.bMetric) {
			return sF;
		} else {
			return sF*9.0f/5.0f+32.0f;
		}
	}

	public void fillLabels(int i, dataItem data) {
			this.scaleName[i]=data.scaleLabel;
			this.scaleNameM[i]=data.scaleLabelM;
	}

	/**
	 * Rows 0–2 and 3–5 read the same three items (averages versus record highs), so they share
	 * unit labels. The ground-temperature label comes from the first depth only.
	 */
	public void fillData() {

		fillLabels(0, CC.totalHorizRad);
		fillLabels(1, CC.directNormalRad);
		fillLabels(2,	CC.diffuseRad);
		fillLabels(3,	CC.totalHorizRad);
		fillLabels(4,	CC.directNormalRad);
		fillLabels(5,	CC.diffuseRad);
		fillLabels(6,	CC.totalHorizRadDaily);
		fillLabels(7,	CC.directNormalRadDaily);
		fillLabels(8,	CC.diffuseRadDaily);
		fillLabels(9,	CC.globalHorIllum);
		fillLabels(10,	CC.directNormalIllum);
		fillLabels(11,	CC.temperature);
		fillLabels(12,	CC.dewPoint);
		fillLabels(13,	CC.relativeHumidity);
		fillLabels(14,	CC.windDirection);
		fillLabels(15, CC.windSpeed);
		if(CC.groundTemp==null) {
			scaleName[16]="";	
			scaleNameM[16]="";	
		}
		else {
			fillLabels(16, CC.groundTemp[0]);
		}
		// Every value is truncated to int when stored, so fractions are dropped rather than
		// rounded.
		for(int m=0;m<12;m++) {
			// scale daily radiation totals to English units when not metric
				if(CC.bMetric) {
					dataMatrix[6][m]=(int)CC.totalHorizRadDaily.month[m].getave(1.0f);
					dataMatrix[7][m]=(int)CC.directNormalRadDaily.month[m].getave(1.0f);
					dataMatrix[8][m]=(int)CC.diffuseRadDaily.month[m].getave(1.0f);
				} else {
					dataMatrix[6][m]=(int)CC.totalHorizRadDaily.month[m].getave(.317f);
					dataMatrix[7][m]=(int)CC.directNormalRadDaily.month[m].getave(.317f);
					dataMatrix[8][m]=(int)CC.diffuseRadDaily.month[m].getave(.317f);
				}
				// scale hourly radiation to English units when not metric
				if(CC.bMetric) {
					dataMatrix[0][m]=(int)CC.totalHorizRad.month[m].getave(1.0f);
					dataMatrix[1][m]=(int)CC.directNormalRad.month[m].getave(1.0f);
					dataMatrix[2][m]=(int)CC.diffuseRad.month[m].getave(1.0f);
					dataMatrix[3][m]=(int)CC.totalHorizRad.month[m].getrecordHigh(1.0f);
					dataMatrix[4][m]=(int)CC.directNormalRad.month[m].getrecordHigh(1.0f);
					dataMatrix[5][m]=(int)CC.diffuseRad.month[m].getrecordHigh(1.0f);
				} else {
					dataMatrix[0][m]=(int)CC.totalHorizRad.month[m].getave(.317f);
					dataMatrix[1][m]=(int)CC.directNormalRad.month[m].getave(.317f);
					dataMatrix[2][m]=(int)CC.diffuseRad.month[m].getave(.317f);
					dataMatrix[3][m]=(int)CC.totalHorizRad.month[m].getrecordHigh(.317f);
					dataMatrix[4][m]=(int)CC.directNormalRad.month[m].getrecordHigh(.317f);
					dataMatrix[5][m]=(int)CC.diffuseRad.month[m].getrecordHigh(.317f);
				}
				if(CC.bMetric) {
					dataMatrix[9][m]=(int)CC.globalHorIllum.month[m].getave(1.0f);
					dataMatrix[10][m]=(int)CC.directNormalIllum.month[m].getave(1.0f);
				} else {
					dataMatrix[9][m]=(int)CC.globalHorIllum.month[m].getave(.09290f);
					dataMatrix[10][m]=(int)CC.directNormalIllum.month[m].getave(.09290f);
				}
				dataMatrix[11][m]=(int)scale(CC.temperature.month[m].getave(1.0f));
				dataMatrix[12][m]=(int)scale(CC.dewPoint.month[m].getave(1.0f));
				dataMatrix[13][m]=(int)CC.relativeHumidity.month[m].getave(1.0f);
				// The mode is asked of the month's wind direction with the wind-speed item passed
				// along; the result is stored unscaled in either unit mode.
				dataMatrix[14][m]=(int)CC.windDirection.month[m].getMode(m, CC.windSpeed);
				if(CC.bMetric) {
					dataMatrix[15][m]=(int)CC.windSpeed.month[m].getave(1.0f);
				} else {
					dataMatrix[15][m]=(int)CC.windSpeed.month[m].getave(2.2369320f);
				}
				if(CC.groundTemp!=null) {
					float gTemp=0.0f;
					for(int i=0;i<CC.groundTemp.length;i++) {
						// Each depth is truncated to int before summing, e.g. depths at 10.6 and
						// 12.9 add as 10+12 = 22, giving 22/2 = 11.
						gTemp+=(int)scale(CC.groundTemp[i].month[m].getave(1.0f));
					}
					gTemp/=CC.groundTemp.length;
					dataMatrix[16][m]=(int)gTemp;
				} else {
					// Sentinel read by the constructor and restart to blank the cell.
					dataMatrix[16][m]=999;
				}
		}
	}

	/**
	 * Re-reads CC and updates text in place. It relies on dataField and scaleLabel already created
	 * by the constructor and does not rebuild rows or row names.
	 */
	public void restart() {
		fillData();
		for ( int i=0; i<dataName.length-1; i++) {
			for ( int j=0; j<12; j++) {
				dataField[i][j].setText(""+dataMatrix[i][j]);
				if(i==9&&CC.globalHorIllum.month[j].getave(1.0f)<=0.0001f) {
					dataField[i][j].setText("  ");
				}
				if(i==10&&CC.directNormalIllum.month[j].getave(1.0f)<=0.0001f) {
					dataField[i][j].setText("  ");
				}
				// Blank any empty ground temp data
				if(i==dataName.length-2&&dataMatrix[i][j]==999) dataField[i][j].setText("  ");
			}
		}
		for ( int i=0; i<scaleName.length; i++) {
			if(CC.bMetric) {
				scaleLabel[i+1].setText(scaleNameM[i]);
			} else {
				scaleLabel[i+1].setText(scaleName[i]);
			}
		}
	}
}
