/*
 * Draws the legend beside the radiation and temperature chart and holds the controls that change
 * what that chart shows. The constructor builds a checkbox for showing every hour's dry bulb value
 * and adds the inherited temperature panel below it. paintComponent redraws a title, a temperature
 * box and a radiation box, and their units, row count and comfort-zone keys follow the global
 * settings in CC. Checkbox and temperature radio changes pass through itemStateChanged into
 * changeInput, which hands the temperature choice and the hourly flag to the partner panel; reset
 * restores both and pushes them the same way.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class radTempLegend extends legendPanel implements ItemListener {
	
	/**
	 * Unit captions are indexed by iM: entry 0 is for metric units, entry 1 for English units.
	 */
	String[] radLabel = { "(Wh/sq.m)", "(Btu/sq.ft)" };
	String[] tempLabel = { "(degrees C)", "(degrees F)" };
	
	JCheckBox checkStrategy;
	/**
	 * Mirrors the checkbox and is the flag sent to the partner panel; it starts true, so every
	 * hour's dry bulb value is shown.
	 */
	boolean bDisplayHourly = true;
	/**
	 * Unit index, recomputed from CC.bMetric on each paintLegend call.
	 */
	int iM = 0;
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// Constructor
	public radTempLegend( Font df, Font pf, graph2DPanel pp ) {
		
		super(df, pf, pp);
		
		// set up layout
		
		setLayout( new BorderLayout() );

		// ------------ create controls below legend ------------------------------
				
		JPanel southPanel = new JPanel();
		southPanel.setLayout( new BorderLayout() );
		
		// display strategies
		JPanel calcPanel = new JPanel();
		calcPanel.setLayout( new GridLayout(2,1) );
		calcPanel.setBorder( compound00 );
		calcPanel.setBackground( Color.white );
		
		checkStrategy = new JCheckBox( "Display Dry Bulb Temp" );
		checkStrategy.addItemListener( this );
		checkStrategy.setBackground( Color.white );
		// The listener is registered first, so moving the box from its default unselected state to
		// true fires itemStateChanged, and with it changeInput, while the constructor is still
		// running.
		checkStrategy.setSelected( bDisplayHourly );
		calcPanel.add( checkStrategy );

		JLabel hourLabel = new JLabel( "(all hours)" );
		hourLabel.setHorizontalAlignment( SwingConstants.CENTER );
		calcPanel.add( hourLabel );

		southPanel.add( "Center", calcPanel );
		
		// temperature scale
		createTempPanel();
		
		// createTempPanel must run before this line, because it is what builds tempPanel.
		southPanel.add( "South", tempPanel );
		add( "South", southPanel );
		
		// set overall dimensions
		
		Dimension dimPanel = tempPanel.getPreferredSize();		
		// Width is 200 pixels or the temperature panel's width plus 20, whichever is larger; a
		// 230-pixel panel gives 250. Height is fixed at 100.
		setPreferredSize( new Dimension( Math.max( 200, dimPanel.width+20 ), 100 ) );

	} // end of Constructor

	// recalculate a direct, diffuse or global rad value
    private float scale( float value ) {
    	if ( CC.bMetric ) {
    		return value;
    	} else {
    		// For English output, radiation is multiplied by 0.317, the factor from Wh per square
    		// metre to Btu per square foot, so 1000 becomes 317.
    		return value * 0.317F;
    	}
    }

	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// paintComponent, override
    public void paintComponent( Graphics g ) {
        
    	super.paintComponent(g);
       	Graphics2D g2 = (Graphics2D) g;
        // The legend reads its series straight from CC, so every repaint reflects the current data
        // set.
        paintLegend( g2, CC.directNormalRad, CC.totalHorizRad, CC.temperature, CC.wetBulb );
        paintTempPanel();
        
	} // end of paintComponent
    
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// draw Legend and Color Key
    public void paintLegend( Graphics2D g,
			dataItem rad1, dataItem rad2, dataItem temp1, dataItem temp2 ) {
        
    	int barWidth = 10;
    	int border = 10;
    	
		// Without both radiation series nothing is drawn, not even the boxes and titles; the
		// temperature arguments are not checked.
		if ( rad1 == null || rad2 == null ) return;
    			
		// starting points, etc.
		iM = 0;
		if ( ! CC.bMetric ) iM = 1;
		
		g.setFont( dialogFont );
		
		// major elements - vertical center
		
		int x = width/2;
		int charH = g.getFontMetrics().getAscent();
		int sHeight = g.getFontMetrics().getHeight()+5;  // line spacing
		// Baseline of the first temperature line: one eighth of the height down plus three line
		// spacings, with the title two spacings above it.
		int y = (height/8) + 3*sHeight;
		
		// main title
		
		String fontFamily = dialogFont.getFamily();
		Font largeFont = new Font( fontFamily, Font.BOLD, dialogFont.getSize()+4 );
		g.setFont( largeFont );
		centerStringH( g, "HOURLY AVERAGES", x, y-2*sHeight );
		g.setFont( dialogFont );
		
		// temperature box
		
		float m1 = 5.5f;
		// m1 is the temperature box height in line spacings: 5.5 by default, 8.5 for comfortChoice
		// 1 or 2 to fit the summer and winter rows, and 6.5 for choice 3 to fit the acceptability
		// line. m2 is where the radiation box starts below y. The temperature box ends at
		// y+(m1-1)*sHeight, which leaves half a line of gap: with sHeight 20 and m1 5.5, the first
		// box ends at y+90 and the second starts at y+100.
		if ( CC.comfortChoice==1 || CC.comfortChoice==2 ) m1 = 8.5f;
		if ( CC.comfortChoice == 3 ) m1 = 6.5f;
		float m2 = m1-0.5f;
		
		g.setColor( Color.white );
		g.fillRect( border, y-sHeight, width-2*border, (int) (m1*sHeight) );
		
		g.setColor( Color.gray );
		g.drawRect( border, y-sHeight, width-2*border, (int) (m1*sHeight) );
		
		// radiation box
		
		g.setColor( Color.white );
		g.fillRect( border, y+(int)(m2*sHeight), width-2*border, (int) (4.5*sHeight) );
		
		g.setColor( Color.gray );
		g.drawRect( border, y+(int)(m2*sHeight), width-2*border, (int) (4.5*sHeight) );
		
		g.setColor( Color.white );
		
		// prepare for text display
		
		g.setColor( Color.black );

		// temperature - 

		int yText = y-2;
		int xPoint = width-border-3*barWidth;

		centerStringH( g, "TEMPERATURE: " + tempLabel[iM], border+(width-2*border)/2, yText );
		
			// mean lines
			
			g.setStroke( new BasicStroke(3.0f ) );
			g.setColor( CC.colorLevel[3] );  // dry bulb
			// The key line is raised by half the ascent so it lines up with the middle of the
			// capitals sitting on the baseline.
			g.drawLine( border+20, yText+sHeight-charH/2, border+50, yText+sHeight-charH/2 );
			g.setColor( Color.black );
			g.drawString( "DRY BULB MEAN", border+55, yText+sHeight );
			
			g.setColor( CC.colorLevel[4]);  // wet bulb
			g.drawLine( border+20, yText+2*sHeight-charH/2, border+50, yText+2*sHeight-charH/2 );
			g.setColor( Color.black );
			g.drawString( "WET BULB MEAN", border+55, yText+2*sHeight );

		// instantaneous dry bulb
		
		g.drawString( "DRY BULB (all hours)", border+55, yText+3*sHeight );
		Color lightBlue = new Color( 153, 204, 255 );
		g.setColor( lightBlue );
		// Swatches are three quarters of the ascent tall and sit on the text baseline.
		g.fillRect( border+20, yText+3*sHeight-(3*charH/4), 30, (3*charH/4) );
		
		// comfort zones
		
		if ( CC.comfortChoice == 0 || CC.comfortChoice == 3 ) {
			g.setColor( Color.lightGray );
			g.fillRect( border+20, yText+4*sHeight-(3*charH/4), 30, (3*charH/4) );
			g.setColor( Color.black );
			g.drawString( "COMFORT ZONE ", border+55, yText+4*sHeight );
		}
		
		if ( CC.comfortChoice == 1 || CC.comfortChoice == 2 ) {
			
			g.setColor( Color.black );
			g.drawString( "COMFORT ZONE ", border+20, yText+4*sHeight );

			Color lightLightGray = new Color( 220, 220, 220 );
			
			g.setColor( lightLightGray );
			g.fillRect( border+20, yText+5*sHeight-(3*charH/4), 30, (3*charH/4) );
			g.setColor( Color.black );
			g.drawString( "SUMMER ", border+55, yText+5*sHeight );
			
			g.setColor( Color.lightGray );
			g.fillRect( border+20, yText+6*sHeight-(3*charH/4), 30, (3*charH/4) );
			g.setColor( Color.black );
			g.drawString( "WINTER ", border+55, yText+6*sHeight );
			
			g.setColor( Color.darkGray );
			centerStringH( g, "(At 50% Relative Humidity)", width/2, yText+7*sHeight );
		}
		
		if ( CC.comfortChoice == 3 ) {
			// Choice 3 puts the acceptability percentage on row 5, the extra row that its 6.5 box
			// height allows.
			g.drawString( "(Acceptability Limits "+Math.round(CC.adaptiveAcceptLimits)+"%)",
						border+20, yText+5*sHeight );
		}
		
		// radiation
		
		Color[] cRad = new Color[3];
		// Same colour order as the grid uses: 0 is global horizontal, 1 is direct normal, 2 is
		// diffuse.
		cRad[1] = new Color( 255, 255, 0 );
		cRad[0] = new Color( 0, 255, 0 );
		cRad[2] = CC.colorLevel[2];
		
		// Moving down one line puts the radiation title one line below the top edge of the
		// radiation box.
		y += 1*sHeight;
		yText += 1*sHeight;
		
		centerStringH( g, "RADIATION: " + radLabel[iM], border+(width-2*border)/2, y+(int)(m2*sHeight) );

		// global horizontal radiation
		
		g.setColor( cRad[0] );
		// m2 is always a whole number (5, 6 or 8), so casting m2+1 to int does not shift the row.
		g.fillRect( border+20, yText+(int)(m2+1)*sHeight-(3*charH/4), 30, (3*charH/4) );
		g.setColor( Color.black );
		g.setStroke( new BasicStroke(1.0f ) );
		g.drawRect( border+20, yText+(int)(m2+1)*sHeight-(3*charH/4), 30, (3*charH/4) );

		g.drawString( "GLOBAL HORIZ ", border+55, yText+(m2+1)*sHeight );
		
		// direct normal radiation
		
		g.setStroke( new BasicStroke(3.0f ) );
		g.setColor( cRad[1] );
		g.fillRect( border+20, yText+(int)(m2+2)*sHeight-(3*charH/4), 30, (3*charH/4) );
		g.setColor( Color.black );
		g.setStroke( new BasicStroke(1.0f ) );
		g.drawRect( border+20, yText+(int)(m2+2)*sHeight-(3*charH/4), 30, (3*charH/4) );

		g.drawString( "DIRECT NORMAL ", border+55, yText+(int)(m2+2)*sHeight );
		
		// diffuse solar radiation
		
		g.setStroke( new BasicStroke(3.0f ) );
		g.setColor( cRad[2] );
		g.fillRect( border+20, yText+(int)(m2+3)*sHeight-(3*charH/4), 30, (3*charH/4) );
		g.setColor( Color.black );
		g.setStroke( new BasicStroke(1.0f ) );
		g.drawRect( border+20, yText+(int)(m2+3)*sHeight-(3*charH/4), 30, (3*charH/4) );

		g.drawString( "DIFFUSE ", border+55, yText+(int)(m2+3)*sHeight );
		
		// return to thin line weight
		
		g.setStroke( new BasicStroke(1.0f ) );
		
	} // end of paintLegend
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// respond to CheckBox changes
    public void itemStateChanged( ItemEvent e ) {
        // Only the checkbox changes the hourly flag; the two inherited radio buttons set
        // tempChoice to 0 or 1.
        if ( e.getSource() == checkStrategy ) {
            if ( e.getStateChange() == ItemEvent.SELECTED ) {
            	bDisplayHourly = true;
            } else {
            	bDisplayHourly = false;
            }
        } else if ( e.getSource() == tempRadio[0] ) {
        	tempChoice = 0;
            
        } else if ( e.getSource() == tempRadio[1] ) {
        	tempChoice = 1;
        }
        
        // Every event, including one from any other source, ends by forwarding the current state.
        changeInput();
    } // end itemStateChanged
   
    // ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// notify partner of change
	public void changeInput() {
			
		// Sends both settings to the partner panel, then repaints the legend so it shows the same
		// state.
		partnerPanel.setInput( tempChoice, bDisplayHourly );
		repaint();
	
   }  // end of changeInput
	
	// ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥
	// reset
	public void reset() {
			
	   	// reset
	   	
		resetTempChoice();
		bDisplayHourly = true;
		// If the box was cleared, this fires itemStateChanged and a first forward; if it was
		// already selected no event fires, so the explicit setInput below is what makes sure the
		// partner is updated.
		checkStrategy.setSelected( bDisplayHourly );
		
	   	partnerPanel.setInput( tempChoice, bDisplayHourly );
	   	repaint();
		
	} // end of reset
	
} // end of class radTempLegend
