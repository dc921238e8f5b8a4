/*
 * Draws one month-by-hour chart of radiation and temperature, made of twelve month cells each
 * split into 24 hourly steps. paint first lays down the comfort bands, then the inherited grid,
 * then makes two passes over the three radiation series (global horizontal, direct normal,
 * diffuse). The first pass also draws the dry bulb and wet bulb hourly means and, when the hourly
 * flag is set, every day's dry bulb value. The second pass adds a thin black outline of each
 * radiation curve. Radiation maps onto maxValue and interval, temperature onto maxValue2 and
 * interval2, after conversion to English units when CC.bMetric is false.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

// extension of grid for Month Charts
// - Radiation
// - Temperature

public class radtempGrid extends grid {
	
	int avgChoice;
	
	/**
	 * Rad holds global horizontal, direct normal and diffuse in that order; Temp holds dry bulb,
	 * then wet bulb.
	 */
	dataItem[] Rad = new dataItem[3];
	dataItem[] Temp = new dataItem[2];
	
	Color cRad[] = new Color[3];
	
	boolean bDisplayHourly;
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
    // Constructor
	
    public radtempGrid(	dataItem data1, dataItem data2, dataItem data5,
    					dataItem data3, dataItem data4, 
						Font drf, int x1,int y1, int w, int h, int rows, int cols,
						int minV, int maxV, int minV2, int maxV2,
						Color b, Color f,
						int avgChoice, boolean bDisplayHourly
						) {
		
		// parent
		
		super( drf, x1, y1, w, h, rows, cols, minV, maxV, minV2, maxV2, b, f );
		
		// local
		
		Rad[0] = data5;
		Rad[1] = data1;
		Rad[2] = data2;

		Temp[0] = data3;
		Temp[1] = data4;
		
		this.avgChoice = avgChoice;
		this.bDisplayHourly = bDisplayHourly;
		
	}
	
	// recalculate a direct, diffuse or global rad value
    private float scale( float value ) {
    	if ( CC.bMetric ) {
    		return value;
    	} else {
    		return value * 0.317f;
    	}
    }

	// convert a temperature value (C to F when not metric)
    private float scaleTemp( float value ) {
    	if ( CC.bMetric ) {
    		return value;
    	} else {
    		// Converts Celsius to Fahrenheit, so 20 becomes 68.
    		return value*9.0f/5.0f + 32.0f;
    	}
    }

    // ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
    // paint - draw the grid
    
	public void paint( Graphics g ) {
  	
		g.setColor(backGround);
		g.fillRect(xLeft, yTop, width, height);

      	Graphics2D g2 = (Graphics2D) g;
       	
	    RenderingHints renderHints =
	     			new RenderingHints( RenderingHints.KEY_ANTIALIASING,
	                     				RenderingHints.VALUE_ANTIALIAS_ON );
	     			renderHints.put( RenderingHints.KEY_RENDERING,
	                     				RenderingHints.VALUE_RENDER_QUALITY );
	    g2.setRenderingHints( renderHints );
	    
		Color lightLightGray = new Color(220,220,220);
		g2.setColor(Color.lightGray);
		if ( CC.comfortChoice==1 ||
			 CC.comfortChoice==2 ) {
			g2.setColor(lightLightGray);
		}

		// paint low-high range backing
		// - use highest of for PMV backing

		if ( CC.comfortChoice != 3 ) {
			// Pixel offsets use cellHeight/interval2 as pixels per temperature unit. With
			// maxValue2 60, an upper limit of 26, cellHeight 20 and interval2 5, the band top
			// lands 136 pixels below yTop.
			g2.fillRect( xLeft, yTop+Math.round( (maxValue2-scaleTemp( CC.comfortHighM ))*cellHeight/interval2 ), 
						(int) (cellWidth*12f),
						Math.round( (scaleTemp( CC.comfortHighM )-scaleTemp( CC.comfortLowM ))*cellHeight/interval2 ));
			
			g2.setColor(Color.lightGray);
			if ( CC.comfortChoice==1 || CC.comfortChoice==2 ) {
				
				float winterHigh;
				// The PMV winter limit is indexed by CC.iMetric and is not passed through
				// scaleTemp.
				if ( CC.comfortChoice==1 ) {
					winterHigh = scaleTemp( CC.comfortHighT[1] );
				} else {  // pmv
					winterHigh = CC.comfortHighestWPMV[CC.iMetric];
				}
				
				g2.fillRect( xLeft, yTop+Math.round( (maxValue2-winterHigh)*cellHeight/interval2 ), 
							(int) (cellWidth*12f),
							Math.round( (winterHigh-scaleTemp( CC.comfortLowM ))*cellHeight/interval2 ));
				
			}
			
		}

		// Grid
		
		super.paint(g);
		
  		g2.setStroke( new BasicStroke( 4 ) );
  		
	  	int x = xLeft;
	  	int y = yTop;
	  	
	  	Color avgColor = CC.avgColor;
	  	Color outColor = CC.outColor;
	  	
		// Direct normal is half transparent so the diffuse bars drawn after it still show through.
		cRad[1] = new Color( 255, 255, 0, 150 );
		cRad[0] = new Color( 0, 255, 0 );
		cRad[2] = CC.colorLevel[2];
		
		Color background = new Color( 255, 255, 0, 100 );
		
	  	int xPoint[] = new int[20];
	  	
	  	// adaptive - first get the comfort points
	  	
		for ( int i=0; i<12; i++ ) {
			
			xPoint[i] = x + 2 +  (int) ( i * cellWidth );
			
			// adaptive background

			if ( CC.comfortChoice==3 ) {
				// The adaptive band is drawn for a month only when its 30-day minimum is below its
				// maximum. Low is 15.3 + 0.31 × min and high is 20.3 + 0.31 × max, each widened by
				// one degree below 85 % acceptability. For min 10 and max 20 the band is 18.4 to
				// 26.5, or 17.4 to 27.5 at 80 %.
				if ( CC.temperature.month[i].min30Ave < CC.temperature.month[i].max30Ave ) {
					float lowDryBulb = (15.3f + 0.31f * CC.temperature.month[i].min30Ave );
					if ( CC.adaptiveAcceptLimits < 85.0f ) {
						lowDryBulb -= 1.0f;
					}
					float highDryBulb = (20.3f + 0.31f * CC.temperature.month[i].max30Ave );
					if ( CC.adaptiveAcceptLimits < 85.0f ) {
						highDryBulb += 1.0f;
					}

					g2.setColor(Color.lightGray);
					int xP = xPoint[i];
					
					g2.fillRect( xP, y+Math.round( (maxValue2-scaleTemp( highDryBulb ))*cellHeight/interval2 ), 
							(int) cellWidth,
							Math.round( (scaleTemp( highDryBulb )-scaleTemp( lowDryBulb ))*cellHeight/interval2 ));
				}

			}
		}
			
		Color col = avgColor;
		int yPLast = y+height;
		int yPLastT = 0;
		// Each month cell is split into 24 hourly steps; a 48-pixel cell gives 2 pixels per hour.
		float xInc = cellWidth/24.0f;
		
		// Average Radiation
		
		for ( int l=0; l<3; l++ ) {
		
			float xPLast = xPoint[0];
			boolean bFirst = true;			
			for ( int i=0; i<12; i++ ) {
					float xP = xPoint[i];
					bFirst = true;
			
					for ( int h=0; h<24; h++ ) {
						
						// instantaneous temperature data
						
						if ( (l==0) && bDisplayHourly ) {
							
							g2.setStroke( new BasicStroke( (float) Math.ceil( xInc ) ) );
							g2.setColor( new Color( 153, 204, 255, 255 ) );
							
							int yPLastTemp = 0;
							for ( int d=0; d<Temp[0].month[i].numDays; d++ ) {
								
								int yPointTemp = y+Math.round( (maxValue2-scaleTemp( Temp[l].month[i].day[d].hour[h].value ))*cellHeight/interval2 );
								if ( d>0 ) {
									g2.drawLine( (int) xP, yPLastTemp, (int) xP, yPointTemp );
								}
								
								yPLastTemp = yPointTemp;
							}
						}

						g2.setColor(cRad[l]);
						int yPointAve = y+Math.round( (maxValue-scale( Rad[l].month[i].aveHour[h] ))*cellHeight/interval );
						
						// global - line
						
						if ( l==0 ) {
							g2.setStroke( new BasicStroke( 4 ) );
							// No segment is drawn from a point on the baseline or when the level
							// is unchanged; yPLast carries over from one month to the next.
							if ( yPLast != y+height && yPLast != yPointAve ) {								
								g2.drawLine( (int) xPLast, yPLast, (int) xP, yPointAve );
							}
						}
						
						// direct, diffuse - solid

						if ( l >= 1 ) {
							g2.setStroke( new BasicStroke( 3 ) );
							g2.setColor(cRad[l]);
							// Direct and diffuse are drawn as vertical bars up from the baseline,
							// skipped when they are within one pixel of it.
							if ( Math.abs(y+height-yPointAve) > 1 ) {
								g2.drawLine( (int) xP, y+height, (int) xP, yPointAve );
							}
						}

						// temperature line

						g2.setStroke( new BasicStroke( 2 ) );
						// Only dry bulb (l 0) and wet bulb (l 1) have mean curves. bFirst is reset
						// for each month, so these curves break between months, and although
						// yPLastT is shared by both series, bFirst keeps it from linking them.
						if ( l < 2 ) {
							int yPointAveT = y+Math.round( (maxValue2-scaleTemp( Temp[l].month[i].aveHour[h] ))*cellHeight/interval2 );
							
							if ( l == 0 ) {
								g.setColor( CC.colorLevel[3] );
							} else {
								g.setColor( CC.colorLevel[4] );
							}
							
							if ( !bFirst ) {
								g2.drawLine( (int) xPLast, yPLastT, (int) xP, yPointAveT );
							}
							
							yPLastT = yPointAveT;
						}
						
						bFirst = false;
						xPLast = xP;
						yPLast = yPointAve;
						xP += xInc;
					}
				}
			
			col = outColor;
		}
		
		// darker highlights
		
		yPLast = y+height;
		yPLastT = 0;
		for ( int l=0; l<3; l++ ) {
			
			float xPLast = xPoint[0];
			boolean bFirst = true;			
			for ( int i=0; i<12; i++ ) {
					float xP = xPoint[i];
				
					for ( int h=0; h<24; h++ ) {						
						
						g2.setColor(Color.black);
						g2.setStroke( new BasicStroke( 1 ) );
						int yPointAve = y+Math.round( (maxValue-scale( Rad[l].month[i].aveHour[h] ))*cellHeight/interval );
						// Here bFirst is reset only once per series, so the outline joins each
						// month's last hour to the next month's first hour.
						if ( !bFirst ) {
							g2.drawLine( (int) xPLast, yPLast, (int) xP, yPointAve );
						}
						
						bFirst = false;
						xPLast = xP;
						yPLast = yPointAve;
						xP += xInc;
						
					}
				}
			
			col = outColor;
		}

		g2.setStroke( new BasicStroke( 1 ) );
		g2.setColor( Color.black );
		// Closing baseline across all twelve months, drawn last so it covers the bar ends.
		g2.drawLine( xLeft, y+height, xLeft + (int) ( cellWidth * 12f), y+height );
		
	} // end of paint - Graphics
  
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥

	private void jbInit() throws Exception {
	} // end of jbInit

} // end of class radtempGrid
