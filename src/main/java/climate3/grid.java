/*
 * Draws a chart grid in a rectangle whose top-left corner is xLeft, yTop, split into nRows by
 * nCols cells, together with the text placed around it. The constructors and setMinMax fix the
 * cell sizes and one or two value axes, each running from a maximum on the top line down by a
 * fixed interval per row. paint draws the lines, and the other methods place month, hour, day and
 * scale labels, axis titles and tick values against the same cell geometry through the centring
 * and right-justifying helpers. move shifts the whole grid without changing the cell sizes.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

//	handles grid drawing for data charts


public class grid {
    protected int xLeft;      /**  x position  */
    protected int yTop;       /**  y position  */
    protected int nRows;      /**  number of rows in grid  */
    protected int nCols;      /**  number of columns in grid */
	/**
	 * Pixel size of the drawing area; the cell sizes are these divided by nCols and nRows.
	 */
	protected int width;
	protected int height;
    protected int maxValue;    /** largest value */
    protected int minValue;    /** lowest value */
    /**
     * Value change between adjacent horizontal lines; the hash mark methods count down from
     * maxValue by this step.
     */
    protected int interval;  /** y vertical */
    /**
     * Second value axis, read only by hashMarksRightAlt and hashMarksRightRight.
     */
    protected int maxValue2;    /** largest value */
    protected int minValue2;    /** lowest value */
    protected int interval2;  /** y vertical */
	protected Color backGround;
	protected Color foreGround;
	
	/**
	 * Kept as floats and multiplied by the index when drawing, so rounding error does not build up
	 * across rows or columns.
	 */
	protected float cellWidth, cellHeight;

	protected Font dialogFont;
	
	protected boolean bVertical = true;
	protected boolean bHorizontal = true;
	
	/**
	 * Indexed directly by the label methods, so any month index must be 0 to 11.
	 */
	String[] months = 
		{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
				 "Nov", "Dec"};

    public grid(Font df, int x , int y ,
    		int w, int h, int rows , int cols , 
    		int minV , int maxV ,
    		Color b , Color f)

    {
        xLeft = x;
        yTop = y;
        nRows = rows;
        nCols = cols;
        backGround = b;
        foreGround = f; 
        dialogFont = df;

        maxValue = maxV;
        minValue = minV;
        width = w;
        height = h;
        
        // Integer division truncates: with minV 0, maxV 100 and 6 rows the interval is 16, and the
        // tick values run 100, 84, ... down to 4 rather than 0. setMinMax instead rounds the
        // interval up.
        interval = (maxValue - minValue) / nRows;
        // w is turned into a float before the division, for example 500 / 12 gives 41.67,
        // not 41.0.
        cellWidth = (float)w / nCols;
        cellHeight = (float)h / nRows;
	}

    public grid(Font df, int x , int y ,
    		int w, int h, int rows , int cols , 
    		Color b , Color f)

    {
        xLeft = x;
        yTop = y;
        nRows = rows;
        nCols = cols;
        backGround = b;
        foreGround = f; 
        dialogFont = df;

        width = w;
        height = h;
        
        // minValue and maxValue still hold their default of zero here, so interval is 0 until
        // setMinMax is called.
        interval = (maxValue - minValue) / nRows;
        cellWidth = (float)w / nCols;
        cellHeight = (float)h / nRows;
	}

    public grid(Font df, int x , int y ,
    		int w, int h, int rows , int cols , 
    		int minV , int maxV ,
    		int minV2 , int maxV2 ,
    		Color b , Color f)

    {
        xLeft = x;
        yTop = y;
        nRows = rows;
        nCols = cols;
        backGround = b;
        foreGround = f; 
        dialogFont = df;

        maxValue = maxV;
        minValue = minV;
        maxValue2 = maxV2;
        minValue2 = minV2;
        width = w;
        height = h;
        
        interval = (maxValue - minValue) / nRows;
        // Each axis gets its own interval over the same number of rows.
        interval2 = (maxValue2 - minValue2) / nRows;
        cellWidth = (float)w / nCols;
        cellHeight = (float)h / nRows;
	}

    public void setMinMax(int minV, int maxV, int minV2, int maxV2)
    {
        maxValue = maxV;
        minValue = minV;
        maxValue2 = maxV2;
        minValue2 = minV2;
    	
    	// Rounds the interval up and then raises the maximum so the rows divide the range exactly:
    	// 0 to 100 over 6 rows gives interval 17 and a top of 102.
    	interval = (int)Math.ceil((float)(maxValue - minValue) / nRows);
    	maxValue = minValue + nRows * interval;
    	
    	// Same rounding for the second axis, which shares nRows.
    	interval2 = (int)Math.ceil((float)(maxValue2 - minValue2) / nRows);
    	maxValue2 = minValue2 + nRows * interval2;
    }

    public void setMinMax(int minV, int maxV)
    {
        maxValue = maxV;
        minValue = minV;
        
     	// Same rounding as the four-argument version, for the first axis only.
     	interval = (int)Math.ceil((float)(maxValue - minValue) / nRows);
    	maxValue = minValue + nRows * interval;
    }

    public void paint(Graphics g) 
    {
         Graphics2D g2 = (Graphics2D) g;

         g2.setColor(foreGround);
         
         if (bHorizontal)
	         for (int i = 0, x = xLeft; i <= nRows; i++) 
	         {
	        	 // Draws nRows + 1 lines so both the top and bottom edges are included.
	        	 int y = yTop + (int)(i * cellHeight);
		         g2.drawLine(x , y , x + width , y);
	         }

         if (bVertical)
	         for (int i = 0, y = yTop ; i <= nCols ; i++) 
	         {
	        	 // Likewise nCols + 1 vertical lines, including both side edges.
	        	 int x = xLeft + (int)(i * cellWidth);
		         g2.drawLine(x , y , x , y + height );
	         }
	}
//	end paint

    public void setVertical(boolean bV)
    {
    	bVertical = bV;
    }

    public void setHorizontal(boolean bH)
    {
    	bHorizontal = bH;
    }

    public void drawYLabels(Graphics g, String[] s, Color c) 
    {
         Graphics2D g2 = (Graphics2D) g;
         
         g2.setFont(dialogFont);

         g2.setColor(c);
         
         // Labels sit 2 pixels right of the grid and are nudged 2 pixels up; s needs at least
         // nRows + 1 entries, top line first.
         int xPosition = xLeft + width + 2;
         int yPosition = yTop ;
         for (int i = 0; i < nRows + 1; i++) 
         {
        	 int xL = xPosition ;
	         centerStringV(g2, s[i], xL, yPosition + (int)(i * cellHeight) - 2);
         }

	}
//	end drawYLabels

    public void drawYHours(Graphics g, Color c) 
    {
         Graphics2D g2 = (Graphics2D) g;
         
         g2.setFont(dialogFont);
         g2.setColor(c);
         
         // Room for a two-digit hour is reserved so the right-justified numbers line up, with the
         // a.m. or p.m. suffix placed 6 pixels further right.
         int sWidth = g.getFontMetrics().stringWidth("12");
         int xPosition = xLeft + width + sWidth + 6;
         int yPosition = yTop ;
         int h = 0;
         String ampm = "a.m.", after = "";
         
         // Labels rise by 2 hours per line. With 12 rows they read 0 a.m. to 10 a.m., 12 noon, 2
         // p.m. to 10 p.m., then 12 p.m.: the first 12 switches the suffix to p.m., and any hour
         // past 12 wraps back to 2.
         for (int i = 0; i < nRows + 1; i++) 
         {
        	 int xL = rightJustify(g2, h+"", xPosition);
        	 centerStringV(g2, h+"", xL, yPosition + (int)(i * cellHeight) - 2);
        	 after = ampm;
        	 if (h == 12 && ampm.compareTo("a.m.") == 0)
        	 {
        		 after = "noon";
        		 ampm = "p.m.";
        	 }
        	 centerStringV(g2, after, xPosition + 6, yPosition + (int)(i * cellHeight) - 2);
        	 h += 2;
        	 if (h > 12) h = 2;
         }

	}
//	end drawYHours

    public void centerStringH(Graphics2D g, String s, int x, int y) {
        // Centres the string on x; y is its baseline.
        int sWidth = g.getFontMetrics().stringWidth(s);
        int sHeight = g.getFontMetrics().getHeight();

        g.drawString(s, x - (sWidth/2), y);
    }
    
    public void centerStringV(Graphics2D g, String s, int x, int y) {
        int sWidth = g.getFontMetrics().stringWidth(s);
        // Lowering the baseline by half the ascent centres the text vertically on y, with x as its
        // left edge.
        int sHeight = g.getFontMetrics().getAscent();

        g.drawString(s, x , y + sHeight / 2);
    }

    public int rightJustify(Graphics2D g, String s, int x) {

    	int xL = 0;
           int sWidth = g.getFontMetrics().stringWidth(s);
    	
            // Returns the x at which the string must start so that it ends at x.
            xL = x - sWidth;
         
        return(xL);
    }
    

    public void writeDays(Graphics g, int nDays) {
         Graphics2D g2 = (Graphics2D) g;
         g2.setFont(dialogFont);
         g2.setColor(foreGround);

         // Labels come from months, so nDays must be at most 12; positions step from the left edge
         // by the whole-pixel width / nDays.
         int inc = (int)((float)width / nDays);
         int xPosition = xLeft;
         
         for (int i = 0; i < nDays; i++) 
        	 centerStringH(g2, months[i], xPosition + i * inc,
        			 yTop + height + g2.getFontMetrics().getHeight());

    }
//	end writeDays


    public void writeMonths(Graphics g) {
         Graphics2D g2 = (Graphics2D) g;
         g2.setFont(dialogFont);

         g2.setColor(foreGround);
         // Starts at the centre of the first cell so each month label is centred in its own
         // column, one text line below the grid.
         int xPosition = xLeft + (int)(cellWidth / 2.0f);

         for (int i = 0; i < months.length; i++) {
        	centerStringH(g2, months[i], xPosition + (int)(i * cellWidth),
        			 yTop + height + g2.getFontMetrics().getHeight());
         }

    }
//	end writeMonths



    public void writeMonths(Graphics g, int d) {
         Graphics2D g2 = (Graphics2D) g;
         g2.setFont(dialogFont);

         g2.setColor(foreGround);
         int xPosition = xLeft + (int)(cellWidth / 2.0f);

         for (int i = 0; i < months.length; i++) {
        	// d sets how many text lines below the grid the labels sit.
        	centerStringH(g2, months[i], xPosition + (int)(i * cellWidth),
        			 yTop + height + d * g2.getFontMetrics().getHeight());
         }

    }
//	end writeMonths

    public void writeMonths(Graphics g, int d, int iMonth) {
         Graphics2D g2 = (Graphics2D) g;
         g2.setFont(dialogFont);

         g2.setColor(foreGround);
         int xPosition = xLeft + (int)(cellWidth / 2.0f);

         // Draws only the month iMonth, at the centre of the first cell whatever the index.
         for (int i = iMonth; i < iMonth + 1; i++) {
        	centerStringH(g2, months[i], xPosition,
        			 yTop + height + d * g2.getFontMetrics().getHeight());
         }

    }
//	end writeMonths
    
    public void writeMonths(Graphics g, int d, int iMonth, String label) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(dialogFont);

        g2.setColor(foreGround);
        int xPosition = xLeft + (int)(cellWidth / 2.0f);

        for (int i = iMonth; i < iMonth + 1; i++) {
       	// label is appended directly after the month abbreviation.
       	centerStringH(g2, months[i] + label, xPosition,
       			 yTop + height + d * g2.getFontMetrics().getHeight());
    }

}
//	end writeMonths
   public void writeMonths(Graphics g, Color c) 
    {
    	// Swaps in the given color for this call only and restores the field afterwards.
    	Color tempColor = foreGround;
    	foreGround = c;
    	writeMonths(g)  ;
    	foreGround = tempColor;
    }

	public void writeXScale(Graphics g, int minXV, int maxXV, int incXV)
	{
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(dialogFont);

        g2.setColor(foreGround);
        // Number of whole steps between minXV and maxXV; incXV must be nonzero, or the integer
        // division throws.
        int n = (maxXV - minXV) / incXV;
        float xInc = (float)width / n;
        int value = minXV;
        for (int i = 0; i <= n; i++) 
        {
       	// Absolute values are printed, so -40 to 40 by 20 gives n = 4 and reads 40, 20, 0, 20, 40.
       	centerStringH(g2, Math.abs(value)+ "" , xLeft + (int)(i * xInc),
       			 yTop + height + g2.getFontMetrics().getHeight());
       	value += incXV;
        }
			
	}
   
    public void writeHours(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(dialogFont);

        g2.setColor(foreGround);
        int xPosition = xLeft;
        // Hours per column by integer division: 12 columns give 2, so the labels run 0, 2, ... 24
        // across the nCols + 1 vertical lines.
        int inter = 24 / nCols;
        int hour = 0;
        
        for (int i = 0; i <= nCols; i++) 
        {
           	centerStringH(g2, hour + "" , xPosition + (int)(i * cellWidth),
           			 yTop + height + g2.getFontMetrics().getHeight());
           	hour += inter;
        }
    }
//	end writeHours

    public void labelAxisLeft(Graphics g, String axisLabel) {
        Graphics2D g2 = (Graphics2D) g;
       		// Uses the font and color already set on g, centred on the left edge 10 pixels above
       		// the grid.
       		centerStringH(g2, axisLabel, xLeft, yTop - 10);

       }

    public void labelAxisRight(Graphics g, String axisLabel) {
        Graphics2D g2 = (Graphics2D) g;
      		centerStringH(g2, axisLabel, xLeft + width, yTop - 10);
      }
       
	public void centerStringV90(Graphics graphics, String s, float inc)
	{
        Graphics2D g = (Graphics2D) graphics;

        int sWidth = g.getFontMetrics().stringWidth(s);
        int sHeight = g.getFontMetrics().getAscent();
        int charWidth = g.getFontMetrics().charWidth('3');
        // Places the text right of the grid, beyond three digit widths plus the ascent, which
        // becomes the text's horizontal extent after rotation; adding half the string width to iy
        // centres it vertically.
        int ix = xLeft + width + 3 * charWidth + sHeight;
        int iy = yTop + height / 2 + sWidth / 2;

		    g.translate(ix, iy);
		    // A quarter-turn anticlockwise makes the text read bottom to top; the rotate and
		    // translate are undone in reverse order to leave g as it was.
		    g.rotate(-Math.PI/2);
		    g.drawString(s, 0, 0);
		    g.rotate(Math.PI/2);
		    g.translate(-ix, -iy);

	}
//	end centerStringV90

    public void hashMarks(Graphics g) {
         Graphics2D g2 = (Graphics2D) g;
         
         g2.setFont(dialogFont);
         g2.setColor(foreGround);
         
         // Counts down from maxValue by interval, one value per horizontal line, each
         // right-justified 5 pixels left of the grid.
         int MaxV = maxValue;
         int xPosition = xLeft - 5;
         int yPosition = yTop ;
				
         for (int i = 0; i < nRows + 1; i++) 
         {
        	 int xL = rightJustify(g2, MaxV + "", xPosition);
        	 centerStringV(g2, MaxV + "", xL, yPosition + (int)(i * cellHeight) );
        	 MaxV -= interval;
         }

	}
//	end hashMarks
    
    public void hashMarks_Per(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
        int MaxV = maxValue;
        int sWidth = g2.getFontMetrics(dialogFont).stringWidth(MaxV + "%");
        int xPosition = xLeft - 5;
        int yPosition = yTop ;
        for (int i = 0; i < nRows + 1; i++) 
        {
       	 // Same layout as hashMarks, with a percent sign appended.
       	 int xL = rightJustify(g2, MaxV + "%", xPosition);
       	 centerStringV(g2, MaxV + "%", xL, yPosition + (int)(i * cellHeight));			
       	 MaxV -= interval;
        }

	}
//	end hashMarks_percentage  


    public void hashMarksRight(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
        int MaxV = maxValue;
        int xPosition = xLeft + width + 5;
        int yPosition = yTop ;
        for (int i = 0; i < nRows + 1; i++) 
        {
       	 int xL = xPosition;
       	 // The bottom value is skipped, so only nRows labels are drawn.
       	 if (i < nRows)
       		 centerStringV(g2, ""+ MaxV, xL, yPosition + (int)(i * cellHeight) - 2);
       	 MaxV -= interval;
        }

	}
//	end hashMarksRight   

    public void hashMarksRightAlt(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
        // Uses the second axis values, stepping down by interval2.
        int MaxV = maxValue2;
        int xPosition = xLeft + width + 5;
        int yPosition = yTop ;
        for (int i = 0; i < nRows + 1; i++) 
        {
       	 int xL = xPosition;
       	 centerStringV(g2, ""+ MaxV, xL, yPosition + (int)(i * cellHeight) - 2);
       	 MaxV -= interval2;
        }

	}
//	end hashMarksRightAlt 

    public void hashMarksRightRight(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
        int MaxV = maxValue2;
        // The right edge is set one maximum-value width past the grid so the right-justified
        // numbers line up, and the extra 5 pixels keeps them clear of the grid.
        int xPosition = xLeft +  width + g2.getFontMetrics().stringWidth(""+MaxV);
        int yPosition = yTop ;
        for (int i = 0; i < nRows + 1; i++) 
        {
       	 int xL = rightJustify(g2,""+MaxV, xPosition);
       	centerStringV(g2, ""+MaxV, xL + 5, yPosition + (int)(i * cellHeight) - 2);
       	 MaxV -= interval2;
        }

	}
//	end hashMarksRightRight   

//	middle hatch mark
    public void hashMarksCenter(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        String prefix = "";
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
        int MaxV = maxValue;
        int xPosition = xLeft + width / 2;
        int yPosition = yTop ;
        for (int i = 0; i < nRows + 1; i++) 
        {
       	 int xL = xPosition ;
       	 // Values under 10 get three leading spaces, which shifts the single digit right of where
       	 // it would otherwise be centred.
       	 if (MaxV < 10)	// one digit
       		 prefix = "   ";
       	 else
       		 prefix = "";
       	 centerStringH(g2, prefix+MaxV, xL, yPosition + (int)(i * cellHeight) - 2);
       	 MaxV -= interval;
        }

	}
//	end hashMarksCenter      

    public void xTitle(Graphics g, String title) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
       	// Two text lines below the grid, centred on its width.
       	centerStringH(g2, title,xLeft + width / 2, 
				yTop + height + 2 * g2.getFontMetrics().getHeight());

	}
//	end xTitle   
    
    public void subTitle(Graphics g, String subTitle, int col) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setFont(dialogFont);
        g2.setColor(foreGround);
        
       	// Three text lines below the grid, centred on the line of column col.
       	centerStringH(g2, subTitle,xLeft + (int)(col * cellWidth), 
    			  yTop + height + 3 * g2.getFontMetrics().getHeight());

	}
//	end subTitle   
    
    public float getCellWidth()
    {
    	return cellWidth;
    }

    public float getCellHeight()
    {
    	return cellHeight;
    }
    
    public void move(int deltaX, int deltaY)
    {
    	// Only the origin moves; the size and cell dimensions are unchanged.
    	xLeft += deltaX;
    	yTop += deltaY;
    }
  
}
//	end class grid
