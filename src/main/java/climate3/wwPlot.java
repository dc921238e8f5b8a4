/*
 * Draws a circular wind chart in which the compass is split into 36 ten-degree pie pieces. Each
 * piece stacks, from the centre outward, minimum, average and maximum speed polygons, a humidity
 * band, a temperature band and an outer frequency polygon. The constructor fixes the chart size
 * and drawPie loads the data for a frame. paint then derives the centre, radii and scales in
 * initialValues and the scale methods before drawing anything. The legend methods reuse those
 * radii, scales, inc and label, so they give meaningful output only after paint has run.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

public class wwPlot 
{
		/**
		 * Pie pieces in direction order; paint reads indexes 0 to 35, so the array needs at least
		 * 36 entries.
		 */
		PiePiece[] PP;
		
		int appw, apph;
		int xc, yc;
		/**
		 * r1 is the outer edge of the speed area, r2 = r1 + r1/3 bounds the humidity ring, r3 = r2
		 * + r1/3 bounds the temperature ring, and r0 is where the highest speed lands.
		 */
		int r0, r1, r2, r3, r4;
		
		int width, height;
		
		/**
		 * Pixels per unit: scaleF per hour count, scaleP per percent of hours, scaleS per speed
		 * unit.
		 */
		float scaleF, scaleP, scaleS;
		float minTemp, maxTemp;
		
		int frequencyHigh, percentHigh;
		float maxPieSpeed;

		WindChartBase wcb;

		symbol NorthArrow;
		
		/**
		 * paint prints this month text above the chart at y = 80; the other two strings are only
		 * read and written through the accessors.
		 */
		public String animMonthString = "";
		public String animMonthDayString = "";
		public String animDayString = "";

		static Color less12 = new Color(0, 0, 100);                                        
	    static Color from12To16 = new Color(0, 0, 165);
		static Color from16To20 = new Color(0, 0, 255);
		static Color from20To24 = new Color(0, 255, 255);
		static Color from24To28 = new Color(255, 0, 0);
		static Color from28To32 = new Color(205, 0, 0);
		static Color from32To36 = new Color(155, 0, 0);
		static Color from36To40 = new Color(105, 0, 0);
		static Color more40 = new Color(55, 0, 0);
	
		static Color [] temps = {less12, from12To16,from16To20, from20To24, from24To28, from28To32, from32To36, from36To40, more40};

		/**
		 * Chosen in initialValues by unit system; paint reads tempRange[k+1] for every k below
		 * CC.colorLevel.length, so it needs at least one more entry than colorLevel.
		 */
		public float [] tempRange;

		static Color less30 = new Color(255, 255, 0);
		static Color from30To70 = new Color(125, 200, 0);
		static Color more70 = new Color(0, 150, 0);
		
		/**
		 * A humidity of 30 or below takes rh[0], up to and including 70 takes rh[1], and anything
		 * higher takes rh[2].
		 */
		public int [] humidRange = {30, 70};
		
		String label;
		/**
		 * inc is the speed ring step chosen in paint (5, or 2 when metric); drawOnePiece reuses it
		 * for its own ring labels.
		 */
		int inc;
		int panelWidth, charH;
		
	static Color [] rh = {less30, from30To70, more70};
		
	/**
	 * The north arrow is centred in the strip between width and panelWidth; for example, width 600
	 * and panelWidth 800 put it at x = 700.
	 */
	public wwPlot (PiePiece [] PP, int w, int h, int wLeft)
	{
		this.PP = PP;
		width = w;
		height = h;
		panelWidth = wLeft;
		NorthArrow = new symbol (width+(panelWidth-width)/2, 40, 20,20);
	}

	/**
	 * Only stores the frame data; nothing is drawn until paint.
	 */
	public void drawPie (PiePiece [] PP, float minTemp, float maxTemp, int frequencyHigh, int percentHigh, float maxPieSpeed)
	{
		this.PP = PP;
		this.minTemp = minTemp;
		this.maxTemp = maxTemp;
		this.frequencyHigh = frequencyHigh;
		this.percentHigh = percentHigh;
		this.maxPieSpeed = maxPieSpeed;
	}
	
	public void paint (Graphics g, Font dialogFont, boolean bFreq)
	{
	    // Must run first, because the scales and every radius used below come from the geometry it
	    // sets.
	    initialValues(g, dialogFont);

	    Graphics2D g2d = (Graphics2D)g;  // Create G2
		g2d.setColor(Color.white);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    
	    NorthArrow.paint(g2d, 1, Color.black, false);
	    
	    float[] dashes = {10};                                       // Dashed line
	    g2d.setStroke(new BasicStroke (1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.0f, dashes, 0.0f));

	    calculateFrequencyScale();
	    
	    Font oldFont = g2d.getFont();
		
	    g2d.setFont(dialogFont);
	    centerStringH(g, animMonthString, width+(panelWidth-width)/2, 80);	    			// print it
	    g2d.setFont(oldFont);
	    
	    // Rings every 10% from 0 up to percentHigh at radius r3 + c*scaleP; with percentHigh 30
	    // there are rings at 0, 10, 20 and 30. Ring 0 also fills a white disc of radius r3 as the
	    // chart background.
	    if (bFreq)
	    {
		    for (int c=0; c<=percentHigh; c+=10)
		    {
		    	    	
		    	circle circleF = new circle (xc,yc,r3 + Math.round(c*scaleP));	
		    	
		    	if (c==0)
		    	{
		    		g.setColor(Color.white);
		            circleF.fillCircle(g);
		    	}
	    		g.setColor(Color.darkGray);
	    		circleF.draw(g);       			    	
		    	
	    		int cH = g.getFontMetrics().getAscent();		
	    		g.drawString(c+"%", (xc-6), yc+r3+Math.round(c*scaleP)+cH);
		    }
	    }
	    else
	    {
	    	    circle circleF = new circle (xc,yc,r3);	
    	        g.setColor(Color.white);
		        circleF.fillCircle(g);
		        g.setColor(Color.darkGray);
	    	
	    }
		int l = g.getFontMetrics(dialogFont).stringWidth("WEST");
		Font saveFont = g.getFont();							// font on entry
		g.setFont(dialogFont);
		// WEST and EAST sit just outside the outermost frequency ring, 5 px away, with WEST
		// shifted left by its own width.
		g.drawString("WEST", xc-r3-Math.round(percentHigh*scaleP)-l-5, yc);
		g.drawString("EAST", xc+r3+Math.round(percentHigh*scaleP)+5, yc);
		g.setFont(saveFont);

		g2d.setStroke(new BasicStroke (1));

		g.setColor(Color.black);

	    calculateSpeedScale();

	    inc = 5;
	    if (CC.bMetric) 
			inc = 2;

	    
	    // Speed zero lies on circle r1, and faster speeds move toward the centre. For example, r1
	    // = 100, r0 = 20 and maxPieSpeed 20 give scaleS = 4, so the 10 ring is at radius 60.
	    for (int cS=0; cS<maxPieSpeed; cS+=inc)
	    {
	    		g.setColor(Color.gray);
		    	circle circleS = new circle (xc,yc,r1-Math.round(cS*scaleS));	
		    	circleS.draw(g);
	    		g.setColor(Color.black);
		    	g.drawString(""+cS, xc-5, yc-r1+Math.round(cS*scaleS));
		    	g.drawString(""+cS, xc-5, yc+r1-Math.round(cS*scaleS));
			    // Rings above round(maxPieSpeed) - 2 are relabelled with the unit; with
			    // maxPieSpeed 21 and step 2, b = 19, so only ring 20 reads "20 m/s". label is also
			    // read later by drawOnePiece.
			    int b = Math.round(maxPieSpeed)-2;
			    label = "mph";
				if (CC.bMetric) 
					label = "m/s";
				if (cS>b)
				{
					g.drawString (cS+" "+ label, xc-5, yc-r1+Math.round(cS*scaleS));
			    	g.drawString (cS+" "+ label, xc-5, yc+r1-Math.round(cS*scaleS));
				}

	    	g.setColor(Color.gray);
	    }
	    
	    g.setColor(Color.black);
		  
		
		// calculate frequency
		
		int totalHours = 0;
		
		for (int i=0; i<36; i++)
		{
			totalHours += PP[i].numberOfHours;
		}
		
		for (int i=0; i<36; i++)
		{
			// Pieces with no hours are skipped entirely, so their sector stays empty.
			if (PP != null && PP[i].numberOfHours > 0)
			{ 							
				g.setColor(new Color (220, 170, 0));

				// The share of hours is rounded to a whole percent before scaling; 50 of 1000
				// hours gives 5%, so the polygon reaches r3 + 5*scaleP.
				FreqPolygon fp = new FreqPolygon (xc, yc, i, (int)(Math.round((float)PP[i].numberOfHours/(float)(totalHours)*100)*scaleP)+r3, r3);
				if (bFreq)
				    fp.drawFrequency(g);

				// Maximum is drawn before average and minimum, so the smaller, lower-speed
				// polygons are painted over the larger ones.
				g.setColor(new Color (255, 120, 0));
				SpeedPolygon spMax = new SpeedPolygon (xc, yc, i, r1-PP[i].maximumwindSpeed*scaleS, r1, r2);
				spMax.drawSpeed(g);

				g.setColor(new Color (255, 160, 0));
				SpeedPolygon spAvg = new SpeedPolygon (xc, yc, i, r1-Math.round(PP[i].averageWindSpeed*scaleS), r1, r2);
				spAvg.drawSpeed(g);
	
				g.setColor(new Color (255, 200, 0));
				SpeedPolygon spMin = new SpeedPolygon (xc, yc, i, r1-Math.round(PP[i].minimumWindSpeed*scaleS), r1, r2);
				spMin.drawSpeed(g);
		
				// draw center
				g2d.setStroke(new BasicStroke (1.5f));
				// Each piece i covers a 10-degree arc centred on direction i*10, filled one
				// pixel-wide arc per radius from r1 to r2.
				for (int fill = r1; fill < r2; fill++)
				{
					g2d.setColor(new Color (215, 215, 215));
					g2d.drawArc(xc-fill, yc-fill, fill*2 , fill*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
				}

	
				g2d.setColor(Color.black);

					// draw average humidity band
					for (int j = r1; j < (int)(PP[i].averageHumidity/(float)100*(float)(r2-r1))+r1 ;j++)
					{
					
						// The band grows outward from r1 by averageHumidity percent of (r2 - r1).
						// With r1 = 100, r2 = 133 and humidity 60, j runs from 100 to 118 in
						// rh[1].
						if (PP[i].averageHumidity <= humidRange[0]) 
						{
							g2d.setColor(rh[0]);
						}
						else
						{
							if (PP[i].averageHumidity > humidRange[0] && PP[i].averageHumidity <= humidRange[1]) 
								{
									g2d.setColor(rh[1]);
								}
								else
								{
									g2d.setColor(rh[2]);
								}
						}
						
						g2d.drawArc(xc-j, yc-j, j*2 , j*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
						g2d.setColor(Color.black);

					}			

					// draw temperature band background
					for (int fill = r2; fill < r3; fill++)
					{
						// Background for the whole temperature ring, later partly covered by the
						// coloured band.
						g2d.setColor(new Color (200, 200, 200));
						g2d.drawArc(xc-fill, yc-fill, fill*2 , fill*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
					}

					

					// draw average temperature band
					g2d.setColor(Color.black);
					int rlast = (int)((float)tempPercentage(PP[i].averageTemperature)/100.0f*(float)(r3-r2));
					// The band length is tempPercentage of (r3 - r2), measured from r2. A
					// temperature below minTemp gives an empty band, and one above maxTemp extends
					// past r3.
					for (int j = r2; j < (int)((float)tempPercentage(PP[i].averageTemperature)/100.0f*(float)(r3-r2))+r2 ;j++)
					{
						
						// Picks the bin with tempRange[k] <= t < tempRange[k+1]; if no bin
						// matches, the colour stays black from the previous step.
						for ( int k = 0; k < CC.colorLevel.length; k++ )
						{
							if ( PP[i].averageTemperature >= tempRange[k] && PP[i].averageTemperature < tempRange[k+1] )
							{
								g2d.setColor(CC.colorLevel[k]);
							}
						}
						
						g2d.drawArc(xc-j, yc-j, j*2 , j*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
						g2d.setColor(Color.black);
					}



					g2d.setStroke(new BasicStroke (1));

			}
		}
		
		// draw wind chart base
		wcb = new WindChartBase(xc, yc, r0, r1, r2, r3);
		// Drawn after all the pieces so its outlines lie on top of the filled sectors.
		wcb.drawWindChartBase(g);

		g2d.setStroke(new BasicStroke (0.5f));
		// Draws the explanatory legend piece in the side strip with radius 260, as a 16-degree arc
		// starting at 262 degrees, which points straight down.
		drawOnePiece(g, width+(panelWidth-width)/2, yc, 260, 262, 16, dialogFont);
	}
	
	/**
	 * Draws a sample piece for direction 180 using the current scales, with maximum, average and
	 * minimum speeds set to 1/2, 2/6 and 1/6 of maxPieSpeed.
	 */
	public void drawPiePieceLegend(Graphics g, int xc, int yc)
	{
	    Graphics2D g2d = (Graphics2D)g;  // Create G2

		g.setColor(new Color (220, 170, 0));
		int i = 18;
		FreqPolygon fp = new FreqPolygon (xc, yc, i, (int)(frequencyHigh*scaleF)+r3, r3);
	    fp.drawFrequency(g);

		g.setColor(new Color (255, 120, 0));
		SpeedPolygon spMax = new SpeedPolygon (xc, yc, i, r1-Math.round(maxPieSpeed/2*scaleS), r1, r2);
		spMax.drawSpeed(g);

		g.setColor(new Color (255, 160, 0));
		SpeedPolygon spAvg = new SpeedPolygon (xc, yc, i, r1-Math.round(maxPieSpeed*2/6*scaleS), r1, r2);
		spAvg.drawSpeed(g);

		g.setColor(new Color (255, 200, 0));
		SpeedPolygon spMin = new SpeedPolygon (xc, yc, i, r1-Math.round(maxPieSpeed/6*scaleS), r1, r2);
		spMin.drawSpeed(g);

						// draw center
						int fill = 0;
						// Arc diameter fill + 2*r1 means radius r1 + fill/2, so the grey centre
						// spans about 50 px beyond r1. The humidity sample below fills half of
						// that span.
						for (fill = 0; fill < 100; fill++)
						{
							g.setColor(new Color (215, 215, 215));
							g.drawArc(xc-(fill+r1*2)/2, yc-(fill+r1*2)/2, fill+r1*2 , fill+r1*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
						}

						for (int j = 0; j < 50 ;j++)
						{
														
							g.setColor(rh[1]);							
							g.drawArc(xc-(j+r1*2)/2, yc-(j+r1*2)/2, j+r1*2, j+r1*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);

						}			
								
		g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke(2));
		fill = 0;
		g2d.drawArc(xc-(fill+r1*2)/2, yc-(fill+r1*2)/2, fill+r1*2 , fill+r1*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);

		g2d.setStroke(new BasicStroke (1));

		// draw average temperature band

		for (fill = 0; fill < 100; fill++)
		{
			g.setColor(new Color (200, 200, 200));
			g.drawArc(xc-(fill+r2*2)/2, yc-(fill+r2*2)/2, fill+r2*2 , fill+r2*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
		}

		for (int j = 0; j < 50 ;j++)
		{
			
			g.setColor(CC.colorLevel[2]);	
			g.drawArc(xc-(j+r2*2)/2, yc-(j+r2*2)/2, j+r2*2, j+r2*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);

		}
		
		g.setColor(Color.black);
		

		g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke(2));
		fill = 0;
		g2d.drawArc(xc-(fill+r2*2)/2, yc-(fill+r2*2)/2, fill+r2*2 , fill+r2*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
		fill = 99;
		g2d.drawArc(xc-(fill+r2*2)/2, yc-(fill+r2*2)/2, fill+r2*2 , fill+r2*2, SpeedPolygon.windDirectionCorrection(i*10)-5, 10);
		
					// Only theta 265 and 275 run, drawing the two radial edges of the sector from
					// r1 to r3.
					for(int theta = 265; theta < 280; theta += 10)
			        {
			            int m = (int)(r1 * Math.sin(theta*Math.PI/180.0));
			            int n = (int)(r1 * Math.cos(theta*Math.PI/180.0));
			            int p = (int)(r3 * Math.cos(theta*Math.PI/180.0));
			            int q = (int)(r3 * Math.sin(theta*Math.PI/180.0));
				        g2d.drawLine(xc + n, yc - m, xc + p, yc - q);
			        }				    
	}

	/**
	 * Fills a thin wedge from the apex to two points, adding 2 px at the far end so it stays
	 * visible, then outlines only its two long sides.
	 */
	public void triangle (Graphics g, int xc, int yc, int x1, int y1, int x2, int y2, Color c)
	{
		Polygon p = new Polygon();
		p.addPoint(xc,yc);
		p.addPoint(x1,y1);
		p.addPoint(x1,y1+2);
		p.addPoint(x2,y2+2);
		p.addPoint(x2,y2);
		p.addPoint(xc,yc);
		g.setColor(c);
		g.fillPolygon(p);
		g.setColor(Color.black);
		g.drawLine(xc,yc,x1,y1);
		
		g.drawLine(xc,yc,x2,y2);
	}
	
	/**
	 * Draws an enlarged single piece as a labelled key. With r = 260, the radii are r1 = 117, r2 =
	 * 169 and r3 = 221.
	 */
	public void drawOnePiece(Graphics g, int xc, int yc, int r, int startAng, int angle, Font dialogFont)
	{
		Graphics2D g2d = (Graphics2D)g;
	    int sHeight = g.getFontMetrics().getAscent();

		int r1 = (int)(0.45*r);
		int r2 = (int)(0.65*r);
		int r3 = (int)(0.85*r);
		
		// The sector edges sit (180 - angle)/2 degrees from horizontal, 82 degrees for angle 16.
		// At r1 that gives a = 16 and b = 115, measured downward because screen y increases
		// downward.
		int a1 = getXoffset(r1, (180-angle)/2);
		int b1 = getYoffset(r1, (180-angle)/2);

		int a12 = getXoffset(r1+(r2-r1)/2, (180-angle)/2);
		int b12 = getYoffset(r1+(r2-r1)/2, (180-angle)/2);

		int a2 = getXoffset(r2, (180-angle)/2);
		int b2 = getYoffset(r2, (180-angle)/2);

		int a23 = getXoffset(r2+(r3-r2)/2, (180-angle)/2);
		int b23 = getYoffset(r2+(r3-r2)/2, (180-angle)/2);

		int a3 = getXoffset(r3, (180-angle)/2);
		int b3 = getYoffset(r3, (180-angle)/2);
		
	    float dashPattern[] = {10, 5, 10, 5};                     // Dash pattern
	    g2d.setStroke(new BasicStroke (1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashPattern, 0.0f));
		
		g2d.setColor(Color.black);
		int ang = 20;
		
		// The dashed frequency marks are at r + 10, labelled 20%, and halfway back toward r3,
		// labelled 10%. With r = 260 these are radii 270 and 246.
		int r4 = r + 10;

		// 10%-20% arc section
		g2d.drawArc(xc-r4, yc-r4, 2*r4, 2*r4, 270-ang/2, ang+5);
		int xOff = getXoffset(r4, (180-ang)/2);
		int yOff = getYoffset(r4, (180-ang)/2);
		rightJustify(g, "20%", xc-xOff, yc + yOff);

		int dif = r4-r3;
		
		// 5%-10% arc section
		g2d.drawArc(xc-(r4-dif/2), yc-(r4-dif/2), 2*(r4-dif/2), 2*(r4-dif/2), 270-ang/2, ang+5);
		xOff = getXoffset(r4-dif/2, (180-ang)/2);
		yOff = getYoffset(r4-dif/2, (180-ang)/2);
		rightJustify(g, "10%", xc-xOff, yc + yOff);

		g2d.setStroke(new BasicStroke (1));

		// Six speed arcs step inward by r1/8 and are labelled i*inc; with r1 = 117 the step is 14
		// px and the mph labels run 0 to 25. Single digits are padded with a space.
		int rinc = r1/8;
		for (int i = 0; i < 6; i++)
		{
			g2d.drawArc(xc-(r1-i*rinc), yc-(r1-i*rinc), 2*(r1-i*rinc), 2*(r1-i*rinc), 270, 20);
			xOff = getXoffset(r1-i*rinc, 70);
			yOff = getYoffset(r1-i*rinc, 70);
			if (i*inc >= 10)
				g.drawString(""+i*inc, xc + xOff, yc+yOff);
			else
				g.drawString(" "+i*inc, xc + xOff, yc+yOff);
		}

		// draw RH %
		g.drawLine(xc-a1, yc+b1, xc-a1-a1, yc+b1);
		// The left leaders mark the RH ring at r1, its midpoint and r2; the right leaders below
		// mark the temperature ring at r2, its midpoint and r3.
		rightJustify(g, "0% ", xc-a1-a1-3, yc+b1+sHeight/3);

		g.drawLine(xc-a12, yc+b12, xc-a1-a1, yc+b12);
		rightJustify(g, "AVG ", xc-a1-a1-3, yc+b12+sHeight/3);

		g.drawLine(xc-a2, yc+b2, xc-a1-a1, yc+b2);
		rightJustify(g, "100%",xc-a1-a1-3, yc+b2+sHeight/3);

		g.drawLine(xc+a2, yc+b2, xc+a2+a1, yc+b2);
		g.drawString("MIN", xc+a2+a1+3, yc+b2+sHeight/3);

		g.drawLine(xc+a23, yc+b23, xc+a2+a1, yc+b23);
		g.drawString("AVG", xc+a2+a1+3, yc+b23+sHeight/3);

		g.drawLine(xc+a3, yc+b3, xc+a2+a1, yc+b3);
		g.drawString("MAX", xc+a2+a1+3, yc+b3+sHeight/3);
	
		g.setFont(dialogFont);
	    sHeight = g.getFontMetrics().getAscent();

		// draw wind speed legend
		triangle(g, xc, yc+r1/4,  xc+a1, yc+b1, xc-a1, yc+b1, new Color (255, 120, 0));
		// The triangle apexes at r1/4, r1/2 and 3r1/4 below the centre mirror the chart, where a
		// higher speed reaches closer to the centre.
		g.drawLine(xc, yc+r1/4, xc+3*a1, yc+r1/4);
		g.drawString("WIND ", xc+3*a1+1, yc+r1/4-sHeight*3);
		g.drawString("SPEED ", xc+3*a1-5, yc+r1/4-sHeight*2);
		g.drawString("("+label+")", xc+3*a1-2, yc+r1/4-sHeight);
		g.setColor(new Color (255, 120, 0));	
		g.drawString("MAX", xc+3*a1+3, yc+r1/4+sHeight/2);

		triangle(g, xc, yc+r1/2,  xc+a1, yc+b1, xc-a1, yc+b1, new Color (255, 160, 0));
		g.drawLine(xc, yc+r1/2, xc+3*a1, yc+r1/2);
		g.setColor(new Color (255, 160, 0));	
		g.drawString("AVG", xc+3*a1+3, yc+r1/2+sHeight/2);

		triangle(g, xc, yc+r1*3/4,  xc+a1, yc+b1, xc-a1, yc+b1, new Color (255, 200, 0));
		g.drawLine(xc, yc+r1*3/4, xc+3*a1, yc+r1*3/4);
		g.setColor(new Color (255, 200, 0));
		g.drawString("MIN", xc+3*a1+3, yc+r1*3/4+sHeight/2);
		
		// draw hours triangle
		Polygon p = new Polygon();
		// The trapezoid spans from the r3 sector edges out to r + 10 and shows the frequency
		// polygon.
		p.addPoint(xc-a3, yc+b3);
		p.addPoint(xc+a3, yc+b3);
		p.addPoint(xc+a3*2/3, yc+r+10);
		p.addPoint(xc-a3*2/3, yc+r+10);
		p.addPoint(xc-a3, yc+b3);
		g.setColor(new Color (220, 170, 0));
		g.fillPolygon(p);
		g.setColor(Color.black);
		g.drawPolygon(p);
		
		centerStringH(g,"HOURS", xc,yc+r-(r-r3)/2);

		// draw center
		int fill = 0;
		// Fills the same layers as a chart piece: a grey centre with half in rh[1], then a grey
		// temperature ring with half in colorLevel[2].
		for (fill = r1; fill < r2; fill++)
		{
			g.setColor(new Color (215, 215, 215));
			g.drawArc(xc-fill, yc-fill, fill*2 , fill*2, startAng, angle);
		}

		dif = r2-r1;
		for (fill = r1; fill < r1+dif/2; fill++)
		{
			g.setColor(rh[1]);							
			g.drawArc(xc-fill, yc-fill, fill*2 , fill*2, startAng, angle);
		}			
		
		for (fill = r2; fill < r3; fill++)
		{
			g.setColor(new Color (200, 200, 200));
			g.drawArc(xc-fill, yc-fill, fill*2 , fill*2, startAng, angle);
		}

		dif = r3-r2;
		for (fill = r2; fill < r2+dif/2; fill++)
		{
			g.setColor(CC.colorLevel[2]);
			g.drawArc(xc-fill, yc-fill, fill*2 , fill*2, startAng, angle);
		}

		g.setColor(Color.black);
		// dif now holds r3 - r2, and both labels sit dif/2 beyond the start of their ring.
		centerStringH(g, "RH",   xc,yc+r1+dif/2);
		centerStringH(g, "TEMP", xc,yc+r2+dif/2);
		

		g2d.setStroke(new BasicStroke(2));
		g2d.setColor(Color.black);

		g2d.drawArc(xc-r1, yc-r1, 2*r1, 2*r1, startAng, angle);
		g2d.drawArc(xc-r2, yc-r2, 2*r2, 2*r2, startAng, angle);
		g2d.drawArc(xc-r3, yc-r3, 2*r3, 2*r3, startAng, angle);

		g2d.drawLine(xc-a1, yc+b1, xc-a3, yc+b3);
		g2d.drawLine(xc+a1, yc+b1, xc+a3, yc+b3);
	}
	
	public int getXoffset (int r, int angle)
	{
		// Results are truncated toward zero by the int cast.
		return (int)(r*Math.cos(angle*Math.PI/180.0));
	}
	
	public int getYoffset (int r, int angle)
	{
		return (int)(r*Math.sin(angle*Math.PI/180.0));
	}
	

	/**
	 * Centres the string horizontally; adding a third of the ascent lowers the baseline so the
	 * text sits roughly centred on y.
	 */
	public void centerStringH(Graphics g, String s, int x, int y)
	{
	    int sWidth = g.getFontMetrics().stringWidth(s);
	    int sHeight = g.getFontMetrics().getAscent();
		g.drawString(s, x-sWidth/2, y+sHeight/3);
	}

	/**
	 * Returns the left x at which s must start so that it ends at x.
	 */
	public int rightJustify(Graphics g, String s, int x)
	{
		int xL = 0;
	    int sWidth = g.getFontMetrics().stringWidth(s);
	    xL = x-sWidth;
        return xL;
	}

	public void rightJustify(Graphics g, String s, int x, int y)
	{
	    int xL = rightJustify(g, s, x);
		g.drawString(s, xL, y);
	}
	
	private void calculateSpeedScale()
	{
		  // Maps maxPieSpeed onto the r1 - r0 pixels. A zero maximum gives an infinite float
		  // rather than an exception, and the speed ring loop then draws nothing.
		  scaleS = (float)(r1-r0)/(maxPieSpeed);  // in terms of pixels per speed unit
	}
	
	private void calculateFrequencyScale()
	{
		// Each guard leaves the previous scale in place when its bound is zero.
		if (frequencyHigh > 0) 
		{
			// The space outside r3 is up to half the smaller side, less a text line. For 600x400
			// with charH 20 and r3 = 132, that is 48 px, so percentHigh 30 gives scaleP = 1.6.
			scaleF = ((float)(Math.min(apph, appw)/2-charH-r3)/(float)frequencyHigh);
		}
		
		if (percentHigh > 0) 
		{
			scaleP = ((float)(Math.min(apph, appw)/2-charH-r3)/(float)percentHigh);
		}
	}

	private void initialValues(Graphics g, Font dialogFont)
	{
		appw = width;
		apph = height;

		int l = g.getFontMetrics(dialogFont).stringWidth("WEST");
		
		charH = g.getFontMetrics(dialogFont).getHeight()+5;
		
		// The centre is moved right by 10 px plus the width of "WEST" so the left label fits.
		xc = (appw)/2+10+l;
		yc = (apph)/2;
		
		r0 = Math.min(apph, appw)/30;
		// Every radius scales with the smaller chart side, so the rings stay inside for any aspect
		// ratio.
		r1 = (int)(Math.min(apph, appw)/5.0f);	// inter wind plot circle radius
		r2 = r1+r1/3;	// internal humidity circle radius
		r3 = r2+r1/3;	// temperature plot circle radius
		r4 = r3+10;		// outside circle radius

		if (CC.bMetric)
		{
			tempRange = CC.wwtempLevelsM;
		}
		else
		{
			tempRange = CC.wwtempLevels;
		}
	}


	/**
	 * Gives the linear position of avgTemp between minTemp and maxTemp as a rounded percent; with
	 * minTemp 0 and maxTemp 40, a value of 10 gives 25.
	 */
	public int tempPercentage (float avgTemp)
	{
		float z = (avgTemp - minTemp) * 100 /  (maxTemp - minTemp);
		int r = Math.round(z);
		return r;
	}

	public String getAnimDayString() {
		return animDayString;
	}

	public String getAnimMonthString() {
		return animMonthString;
	}

	public void setAnimDayString(String animDayString) {
		this.animDayString = animDayString;
	}

	public void setAnimMonthString(String animMonthString) {
		this.animMonthString = animMonthString;
	}

	public String getAnimMonthDayString() {
		return animMonthDayString;
	}

	public void setAnimMonthDayString(String animMonthDayString) {
		this.animMonthDayString = animMonthDayString;
	}

	

}
