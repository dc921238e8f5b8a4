/*
 * Paints the radiation and temperature chart as a twelve-month grid. It picks axis ranges from the
 * unit setting and the temperature choice, then hands all drawing to a radtempGrid built fresh on
 * each paint. setInput stores the legend's choices and repaints.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class radtemp2DPanel extends graph2DPanel {
	
	/**
	 * A value of 1 narrows the temperature axis to the rounded fitted comfort range instead of the
	 * fixed one.
	 */
	int tempChoice = 0;
	boolean bDisplayHourly = true;
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// Constructor 
	public radtemp2DPanel( Font df, Font pf ) {
		
		super(df, pf);
    	
	}
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// paintComponent, override
    public void paintComponent( Graphics g ) {
        
    	super.paintComponent(g);
        
    	int w = getWidth();
    	int h = getHeight();
    	
    	int nRows = 10;
    	int nCols = 12;
    	int minV;
    	int maxV;
    	int minV2;
    	int maxV2;
    	
		// Metric uses radiation 0 to 1600 and temperature -20 to 60 over 16 rows; English uses 0
		// to 500 and 10 to 110 over 10 rows.
		if ( CC.bMetric ) {
        	minV = 0;
        	maxV = 1600;
        	minV2 = -20;
        	maxV2 = 60;
        	
        	if ( tempChoice == 1 ) {  // adjust for comfort zone
        		minV2 = Math.round( CC.fitLowM );
        		maxV2 = Math.round( CC.fitHighM );
        	}
       		nRows = 16;
		} else { // English
			minV = 0;
        	maxV = 500;
        	minV2 = 10;
        	maxV2 = 110;
        	
        	if ( tempChoice == 1 ) {  // adjust for comfort zone
        		minV2 = Math.round( CC.fitLow );
        		maxV2 = Math.round( CC.fitHigh );
        	}
        	
        	nRows = 10;
        }
		
		// set up the graph display
		
    	int borderY = 10;
    	int borderX = 20;
    	// Width is split into 14 cells, 12 for the months plus room for the axes; for w 720 that
    	// is 700/14 = 50 pixels. Height keeps two cells beyond the rows, and the plot starts one
    	// cell in from each origin.
    	int cellWidth = (w-1*borderX)/(nCols+2); 
    	int cellHeight = (h-2*borderY)/(nRows+2);
		
		int xRef = borderX + cellWidth;
		int yRef = borderY + cellHeight; 
    	int width = nCols * cellWidth;
    	int height = nRows * cellHeight;
		
		// Argument order matters: total horizontal is passed third but becomes the grid's first
		// radiation series.
		radtempGrid grid2d = new radtempGrid(
                CC.directNormalRad, CC.diffuseRad, CC.totalHorizRad,
				CC.temperature, CC.wetBulb,
				dialogFont, xRef, yRef, width, height, nRows, nCols,
				minV, maxV, minV2, maxV2, Color.white, Color.black,
				tempChoice, bDisplayHourly );
		
		// The grid is painted first so month names, tick marks and axis labels land on top of it.
		grid2d.paint(g);
		grid2d.writeMonths( g );
		grid2d.hashMarks(g);
		grid2d.hashMarksRightAlt(g);
		
		// add small labels
    	
    	grid2d.labelAxisLeft( g, "Radiation" );
    	grid2d.labelAxisRight( g, "Temperature" );

		
	}  // end of paintComponent

	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// Set Input
	public void setInput( int tempChoice, boolean bDisplayHourly ) {
		
		this.tempChoice = tempChoice;
		this.bDisplayHourly = bDisplayHourly;
		
		repaint();
		
	} // end of setInput

} // end of class radtemp2DPanel
