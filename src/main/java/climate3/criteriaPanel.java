/*
 * Shows and edits the design-strategy criteria of a climate analysis as a Swing panel of titled
 * groups, one per strategy zone, and keeps the CC fields behind them in step. The constructor
 * builds each group from current CC values; afterwards changeData stores one edited row, or upDate
 * pulls every row at once, and both recompute derived values, refresh the other unit slot through
 * upDateUnits and reset the plot levels. restart writes CC values and unit-specific labels back
 * into the rows, and restoreDefault copies the *default fields over the current values before
 * doing the same. Each dual-unit criterion is a two-slot array, index 0 Fahrenheit-based and index
 * 1 metric, addressed through CC.iMetric, with CC.bMetric choosing the conversion direction. The
 * wet-bulb limits come from the psychrometric routines at the end, which work in Fahrenheit and
 * psia.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Both listener callbacks below are empty, so the work happens in the constructor and the public
 * methods that store, recompute and redisplay criteria.
 */
public class criteriaPanel extends JPanel implements ItemListener, ActionListener
{
	/**
	 * Fonts handed to every dataInputPanel built in the constructor; dialogFont also styles the
	 * panel title.
	 */
	protected Font dialogFont, plainFont;

	/**
	 * Only the parent's background colour is used, for the title strip.
	 */
	contentPanel parent;
	JButton restoreButton;
	
	
	
	dataInputPanel designPanel;
	doubleInputPanel plotPanel;
	
	dataInputPanel comfortPanel;
	dataInputPanel sunShadePanel;
	dataInputPanel thermalMassPanel;
	dataInputPanel hthermalMassPanel;
	dataInputPanel natVentPanel;
	dataInputPanel fanVentPanel;
	dataInputPanel heatGainPanel;
	dataInputPanel humidPanel;
	dataInputPanel passSolarPanelL;
	dataInputPanel passSolarPanelH;
	dataInputPanel windPanel;
		
	dataInputPanel evapPanel;
	dataInputPanel evap2Panel;
	
	/**
	 * Wet-bulb limits of the comfort zone in the current display units, written by the four
	 * comfort calculations and shown only through evapPanel's two fixed rows. As float fields they
	 * hold 0 until one of those calculations runs.
	 */
	float maxWBT, minWBT;
	
	/**
	 * Row labels addressed by index below; a unit suffix from CC is appended where the value has
	 * units. Several labels repeat (10 to 13, 20 and 22, 17 and 30) so each group can use its own
	 * index.
	 */
	String[] criteriaName = {"DEFAULT Low Temperature ",
														"DEFAULT High Temperature ", 
														"Outdoor DESIGN LOW Temperature as % of Hours Below",
														"Outdoor DESIGN HIGH Temperature as % of Hours Above",
														"Comfort Low - Min. Comfort Dry Bulb Temp ",
														"Comfort High - Max. Comfort Dry Bulb Temp, up to 50% RH ",
														"Min. Dew Point Temperature ",
														"Max. Relative Humidity (measured at Min. Comfort Temp) (%)",
														"Min. Dry Bulb Temperature when Need for Shading Begins ",
														"Min. Global Horiz. Radiation when Need for Shading Begins ",
														"Max. Dry Bulb Temperature Difference above Comfort High ",
														"Min. Nighttime Temperature Difference below Comfort High ",
														"Max. Dry Bulb Temperature Difference above Comfort High ",
														"Min. Nighttime Temperature Difference below Comfort High ",
														"Min. Velocity to Effect Comfort ",
														"Max. Comfortable Velocity ",
														"Max. Relative Humidity (%)",
														"Max. Wet Bulb Temperature ",
														"Max. Dry Bulb Temperature Difference Below Comfort Low ",
														"Dew Point Temperature below which Humidification is Needed ",
														"Min. Beam Radiation for 10" + "\u00B0" + " F Temperature Rise ",
														"Thermal Time Lag for Low Mass Buildings (hours) ",
														"Min. Beam Radiation for 10" + "\u00B0" + " F Temperature Rise ",
														"Thermal Time Lag for High Mass Buildings (hours)",
														"Min.Velocity above which Wind Protection is Desirable ",
														"Min. Dry Bulb Temperature Difference Below Comfort Low  ",
														"Max. Wet Bulb set by Max. Comfort Zone Wet Bulb ",
														"Min. Wet Bulb set by Min. Comfort Zone Wet Bulb ",
														"Comfort Low - Min. Comfort Effective Temp @ 50% RH ",
														"Comfort High - Max. Comfort Effective Temp @ 50% RH ",
														"Max. Wet Bulb Temperature ",
														"Summer Comfort Zone shifted by this Temperature ",
														"Max. Dew Point Temperature ",
														"Max. Relative Humidity (%) between Comfort Low and + 4" + "\u00B0" + " F DB ",
														"Min. Relative Humidity (%)",
														"Increase in comfort temperature limit ",
														"Max. Mechanical Ventilation Velocity ",
														"% Efficiency of Indirect Stage",
														"Terrain Category to modify Wind Speed (2=suburban)"};
	/**
	 * Used instead of labels 20 and 22 whenever CC.iMetric is not 0, because those labels state
	 * the temperature rise in Fahrenheit.
	 */
	String criteriaNameM = "Min. Beam Radiation for 5.56" + "\u00B0" + "C Temperature Rise ";
	/**
	 * Metric counterpart of label 33, chosen for the Olgyay comfort group when CC.bMetric is set.
	 */
	String comfortNameM = "Max. Relative Humidity (%) between Comfort Low and + 2.2" + "\u00B0" + " C DB";
	
	/**
	 * Group titles indexed by CC.comfortChoice, so that choice must lie in 0 to 3 or the
	 * constructor and restart throw ArrayIndexOutOfBoundsException.
	 */
	String[] comfortTitle = {"1. COMFORT ZONE: California Energy Code", 
													 "1. COMFORT ZONE: ASHRAE 2005 Handbook", 
													 "1. COMFORT ZONE: ASHRAE Standard 55", 
													 "1. COMFORT ZONE: Olgyay's Bioclimatic Chart"};
													 
	/**
	 * Builds the left and right columns of criteria groups. The order of addInputField,
	 * addFixedField and addEmptyField calls in each group fixes the row numbers that restart,
	 * upDate and changeData later pass to changeField and getValue, so a new row must be placed at
	 * the same position in all of them.
	 */
	public criteriaPanel( contentPanel parent, Font df, Font pf )
	{
		super();
		this.parent = parent;
		dialogFont = df;
		plainFont = pf;
		
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder =BorderFactory.createEmptyBorder(5, 5, 5, 5 );
		// Etched line outside with 5 pixels of padding inside; the bare etched border is reused
		// below on both columns.
		Border compound = BorderFactory.createCompoundBorder( etchedBorder, emptyBorder );
				
  	setBorder( compound );	
  	
  	
  	setLayout( new FlowLayout() );
  	
  	// --------------- center panel of criteria panel
  	JPanel centerPanel = new JPanel();
  	centerPanel.setLayout( new BorderLayout( ) );
  	
  	//  : Labels and Titles
    	JPanel midCenterPanel = new JPanel();
    	midCenterPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder( 3,5,3,5 ) ) );
    	// A 1 by 1 grid makes the single title label fill the strip.
    	midCenterPanel.setLayout( new GridLayout( 1, 1) );
    	midCenterPanel.setBackground( parent.getBackground() );

      JLabel midCenterTitle = new JLabel( "DESIGN STRATEGY CRITERIA:" );
      midCenterTitle.setHorizontalAlignment( SwingConstants.LEFT );
      midCenterTitle.setFont( dialogFont );
      midCenterPanel.add( midCenterTitle );

      // BorderLayout places the title in Center; the two criteria columns go to South further
      // down.
      centerPanel.add( "Center", midCenterPanel );
  	
  	
  	//  : bottom panel with left and right columns of zone criteria
    	JPanel bottomCenterPanel = new JPanel();
    	// Two equal-width columns: the left one gets groups 1 to 6, the right one groups 7 to 12.
    	bottomCenterPanel.setLayout( new GridLayout( 1, 2 ) );
    	
    	JPanel leftPanel = new JPanel();
    	leftPanel.setLayout( new BoxLayout( leftPanel, BoxLayout.Y_AXIS ) );
    	leftPanel.setBackground( Color.white );
    	leftPanel.setBorder( etchedBorder );
    	
    	JPanel rightPanel = new JPanel();
    	rightPanel.setBackground( Color.white );
    	rightPanel.setLayout( new BoxLayout( rightPanel, BoxLayout.Y_AXIS ) );
    	rightPanel.setBorder( etchedBorder );
    	
    	// left panel
			// Comfort Zone
	    comfortPanel = new dataInputPanel( this, dialogFont, plainFont, comfortTitle[CC.comfortChoice], 5, 4 );
			comfortPanel.setOuterBorder( 3, 5, 3, 5, false );

			
			// The wet-bulb calculation in each case must run here, before evapPanel is built
			// further down, because evapPanel's fixed rows take maxWBT and minWBT at construction.
			switch (CC.comfortChoice) {
					case 0:   // California Energy Code: 4 data inputs 
							comfortPanel.addInputField( criteriaName[4] + CC.tempUnits[CC.iMetric], CC.comfortLowT[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[5] + CC.tempUnits[CC.iMetric], CC.comfortHighT[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[7], CC.comfortHumid );
							comfortPanel.addInputField( criteriaName[6] + CC.tempUnits[CC.iMetric], CC.comfortLowDewPt[CC.iMetric] );
							// Pads the layout to five rows so restart can call changeEmptyField on
							// row 4.
							comfortPanel.addEmptyField(""); 
							calcComfortWetBulb( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid );
					break;
		 			case 1:  // ASHRAE [2005 Handbook] : 5 data inputs
							comfortPanel.addInputField(  criteriaName[28] + CC.effectiveTempUnits[CC.iMetric], CC.comfortLowT[CC.iMetric] );
							comfortPanel.addInputField(  criteriaName[29] + CC.effectiveTempUnits[CC.iMetric], CC.comfortHighT[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[30] + CC.tempUnits[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[6] + CC.tempUnits[CC.iMetric], CC.comfortLowDewPt[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[31] + CC.effectiveTempUnits[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
							// The 2005 zone works from comfort low plus half a degree and the
							// entered maximum wet bulb plus four degrees, both Fahrenheit offsets
							// converted by scaleMdif, so in metric they are about 0.278 and 2.222.
							calcComfortWetBulb2005( CC.comfortLowT[CC.iMetric] + scaleMdif( 0.5f ), CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric] + scaleMdif( 4.0f ) );
					break;
		 			case 2:  // ASHRAE Standard 55 : 5 data inputs
		 					comfortPanel.addInputField(  criteriaName[28] + CC.effectiveTempUnits[CC.iMetric], CC.comfortLowT[CC.iMetric] );                               
		 					comfortPanel.addInputField(  criteriaName[29] + CC.effectiveTempUnits[CC.iMetric], CC.comfortHighT[CC.iMetric] );                              
							comfortPanel.addInputField(  criteriaName[32] + CC.tempUnits[CC.iMetric], CC.comfortMaxDewPt[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[6] + CC.tempUnits[CC.iMetric], CC.comfortLowDewPt[CC.iMetric] );
							comfortPanel.addInputField( criteriaName[31] + CC.effectiveTempUnits[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
						  calcComfortWetBulb_55( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxDewPt[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
					break;
		 			case 3:  // Olgyay's Bioclimatic Chart: 4 data inputs and an empty row
							comfortPanel.addInputField( criteriaName[4] + CC.tempUnits[CC.iMetric], CC.comfortLowT[CC.iMetric] );   
							comfortPanel.addInputField( criteriaName[5] + CC.tempUnits[CC.iMetric], CC.comfortHighT[CC.iMetric] );
							// Only the label changes with units; the humidity percentage itself is
							// unit-free.
							if (CC.bMetric) {
								comfortPanel.addInputField(comfortNameM, CC.comfortHumid );
							}
							else {
								comfortPanel.addInputField( criteriaName[33], CC.comfortHumid );  
							}
							
							comfortPanel.addInputField(  criteriaName[34], CC.comfortMinHumid  );
							comfortPanel.addEmptyField(""); 
							calcComfortWetBulb_Olgyay( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortMinHumid, CC.comfortHumid );
					break;
			}
				
			leftPanel.add( comfortPanel );
			
			// sun shading Zone
			sunShadePanel = new dataInputPanel( this, dialogFont, plainFont, "2. SUN SHADING ZONE: (Defaults to Comfort Low)", 2, 9 );
			sunShadePanel.setOuterBorder( 3, 5, 3, 5, false );
			
			sunShadePanel.addInputField(  criteriaName[8] + CC.tempUnits[CC.iMetric], CC.shadeLowT[CC.iMetric] );
			sunShadePanel.addInputField(  criteriaName[9] + CC.radUnits[CC.iMetric], CC.shadeLowRad[CC.iMetric]  );
			
			leftPanel.add( sunShadePanel );
			
			// Thermal mass Zone
			thermalMassPanel = new dataInputPanel( this, dialogFont, plainFont, "3. HIGH THERMAL MASS ZONE:", 2, 11 ); 
			thermalMassPanel.setOuterBorder( 3, 5, 3, 5, false );
			
			thermalMassPanel.addInputField(  criteriaName[10] + CC.tempUnits[CC.iMetric], CC.thermalMassMaxTDif[CC.iMetric] );
			thermalMassPanel.addInputField(  criteriaName[11] + CC.tempUnits[CC.iMetric], CC.thermalMassMinTDif[CC.iMetric] );
			
			hthermalMassPanel = new dataInputPanel( this, dialogFont, plainFont, "4. HIGH THERMAL MASS WITH NIGHT FLUSHING ZONE: ", 2, 13 ); 
			hthermalMassPanel.setOuterBorder( 3, 5, 3, 5, false );
			
			hthermalMassPanel.addInputField(  criteriaName[12] + CC.tempUnits[CC.iMetric], CC.thermalMassFMaxTDif[CC.iMetric] );
			hthermalMassPanel.addInputField(  criteriaName[13] + CC.tempUnits[CC.iMetric], CC.thermalMassFMinTDif[CC.iMetric] );
			
			leftPanel.add( thermalMassPanel ); 
			leftPanel.add( hthermalMassPanel ); 
			
			// direct Evap Zone
			evapPanel = new dataInputPanel( this, dialogFont, plainFont, "5. DIRECT EVAPORATIVE COOLING ZONE:", "(Defined by Comfort Zone)",
																			2, -1 );  // type -1 = fixed output variable
			evapPanel.setOuterBorder( 3, 5, 3, 5, false );
			// Shows the maxWBT and minWBT just computed by the comfort switch, already in the
			// current units.
			evapPanel.addFixedField( criteriaName[26] + CC.tempUnits[CC.iMetric], maxWBT );
			evapPanel.addFixedField( criteriaName[27] + CC.tempUnits[CC.iMetric], minWBT );
			leftPanel.add( evapPanel );  
			
			// 2-stage Evap Zone
			evap2Panel = new dataInputPanel( this, dialogFont, plainFont, "6. TWO-STAGE EVAPORATIVE COOLING ZONE:", 1, 30 ); 
			evap2Panel.setOuterBorder( 3, 5, 3, 5, false );
			
			evap2Panel.addInputField(  criteriaName[37], CC.evap2CoolPerEff );
			
			leftPanel.add( evap2Panel ); 
			
			
			// -- add left panel to lower center panel
			bottomCenterPanel.add( leftPanel );
    	// end left panel
    	
    	
    	// begin right panel
			// natural cooling Zone
			natVentPanel = new dataInputPanel( this, dialogFont, plainFont, "7. NATURAL VENTILATION COOLING ZONE:", 6, 15 );
			natVentPanel.setOuterBorder( 3, 5, 3, 5, false );
	
			// Row 0 is the unit-free terrain category; the computed temperature increase sits at
			// row 3, between the velocity rows and the humidity and wet-bulb rows.
			natVentPanel.addInputField(  criteriaName[38], CC.natVentTerrain );  // type terrain category
			natVentPanel.addInputField(  criteriaName[14] + CC.indoorVelocityUnits[CC.iMetric], CC.natVentWindVelocity[CC.iMetric] );
			natVentPanel.addInputField(  criteriaName[15] + CC.indoorVelocityUnits[CC.iMetric], CC.natVentMaxVelocity[CC.iMetric]  );
			// Computes CC.natVentTIncrease from the stored maximum velocity before the fixed row
			// copies it, so the row opens with a current value.
			calcNatVentTIncrease();
			natVentPanel.addFixedField( criteriaName[35] + CC.tempUnits[CC.iMetric], CC.natVentTIncrease[CC.iMetric] );
			natVentPanel.addInputField(  criteriaName[16], CC.natVentMaxHumid );
			natVentPanel.addInputField(  criteriaName[17] + CC.tempUnits[CC.iMetric], CC.natVentMaxWetBulb[CC.iMetric]  );
			
			rightPanel.add( natVentPanel );				
			
			// fan forced cooling Zone
			fanVentPanel = new dataInputPanel( this, dialogFont, plainFont, "7. FAN-FORCED VENTILATION COOLING ZONE:", 2, 21 );
			fanVentPanel.setOuterBorder( 3, 5, 3, 5, false );
	
			fanVentPanel.addInputField(  criteriaName[36] + CC.fanForcedVelocityUnits[CC.iMetric], CC.fanForcedMaxVelocity[CC.iMetric] );
			// Same step for the fan-forced increase shown in the fixed row that follows.
			calcFanForcedTIncrease();
			fanVentPanel.addFixedField( criteriaName[35] + CC.tempUnits[CC.iMetric], CC.fanForcedTIncrease[CC.iMetric] );
			
			rightPanel.add( fanVentPanel );
			
			// heat gain Zone
			heatGainPanel = new dataInputPanel( this, dialogFont, plainFont, "8. INTERNAL HEAT GAIN ZONE:", 1, 23 );
			heatGainPanel.setOuterBorder( 3, 5, 3, 5, false );
			
			heatGainPanel.addInputField(  criteriaName[18] + CC.tempUnits[CC.iMetric], CC.intHeatGainTDif[CC.iMetric] );
			
			rightPanel.add( heatGainPanel );
			
			// Low mass zones
			passSolarPanelL = new dataInputPanel( this, dialogFont, plainFont, "9. PASSIVE SOLAR DIRECT GAIN LOW MASS ZONE:", 2, 24 ); 
			passSolarPanelL.setOuterBorder( 3, 5, 3, 5, false );
			
			// Index 0 uses the Fahrenheit label 20; any other index uses criteriaNameM with the
			// same value slot.
			if (CC.iMetric == 0) {
				passSolarPanelL.addInputField(  criteriaName[20] + CC.radUnits[CC.iMetric], CC.passSolarRadLM[CC.iMetric] );
			} else {
				passSolarPanelL.addInputField(  criteriaNameM + CC.radUnits[CC.iMetric], CC.passSolarRadLM[CC.iMetric] );
			}
			passSolarPanelL.addInputField(  criteriaName[21], CC.passSolarTCLM );
			
			
			// High mass zones
			passSolarPanelH = new dataInputPanel( this, dialogFont, plainFont, "10. PASSIVE SOLAR DIRECT GAIN HIGH MASS ZONE:", 2, 26 ); 
			passSolarPanelH.setOuterBorder( 3, 5, 3, 5, false );
			
			if (CC.iMetric == 0) {
				passSolarPanelH.addInputField(  criteriaName[22] + CC.radUnits[CC.iMetric], CC.passSolarRadHM[CC.iMetric] );
			} else {
				passSolarPanelH.addInputField(  criteriaNameM + CC.radUnits[CC.iMetric], CC.passSolarRadHM[CC.iMetric] );
			}
			passSolarPanelH.addInputField(  criteriaName[23], CC.passSolarTCHM );
			
			rightPanel.add( passSolarPanelL );
			rightPanel.add( passSolarPanelH );
			
			
			// humidification Zone
			humidPanel = new dataInputPanel( this, dialogFont, plainFont, "11. HUMIDIFICATION ZONE:(Defined by Bottom of Comfort Zone)", 1, -1 );
			humidPanel.setOuterBorder( 3, 5, 3, 5, false );
			
			humidPanel.addFixedField(  criteriaName[19] + CC.tempUnits[CC.iMetric], CC.comfortLowDewPt[CC.iMetric] );
			rightPanel.add( humidPanel );
			
		    
		   // wind protection Zone
			windPanel = new dataInputPanel( this, dialogFont, plainFont, "12. WIND PROTECTION ZONE:", 2, 28 );
			windPanel.setOuterBorder( 3, 5, 3, 5, false );
			
			windPanel.addInputField(  criteriaName[24] + CC.windUnits[CC.iMetric], CC.windMinVelocity[CC.iMetric] );
			windPanel.addInputField(  criteriaName[25] + CC.tempUnits[CC.iMetric], CC.windDBTDif[CC.iMetric] );
			
			rightPanel.add( windPanel );

			// -- add right panel to lower center panel
			bottomCenterPanel.add( rightPanel );
			// ---------- end right panel --------
			
    	centerPanel.add( "South", bottomCenterPanel );
  	
	 	this.add( "North", centerPanel );
	}
	// ----------------------- end of constructor ------------	
	
	public void actionPerformed( ActionEvent e )
	{
	}
	
	

	/**
	 * Empty: item events delivered to this listener have no effect.
	 */
	public void itemStateChanged( ItemEvent e )
	{
	}

	
	/**
	 * Reads only slot 0 of the maximum velocity, so that slot must be current even while metric
	 * values are edited; changeData cases 17 and 21 and upDateUnits write it.
	 */
	public void calcNatVentTIncrease()
	{
		// temperature increase (F) from the log of the max. velocity relative to 40; index 1 holds the C difference
		if ( CC.natVentMaxVelocity[0] <= 0.0 )
		{
			// A zero or negative velocity would make Math.log return negative infinity or NaN, so
			// both slots get no increase instead.
			CC.natVentTIncrease[1] = 0.0f;
			CC.natVentTIncrease[0] = CC.natVentTIncrease[1];
		} else {
			// Worked example: 80 gives ln(80/40) = 0.6931, divided by 0.3052883 is about 2.27;
			// exactly 40 gives 0 and anything below 40 a negative increase.
			CC.natVentTIncrease[0] = (float) ( Math.log( CC.natVentMaxVelocity[0] ) - Math.log( 40.0 ) ) /  0.3052883f;
			// A temperature difference, so only the 5/9 scale applies and no 32 offset: 2.27
			// becomes about 1.26.
			CC.natVentTIncrease[1] = ( CC.natVentTIncrease[0] * 5)  / 9;
 
		}
	}
	
	/**
	 * Same form as calcNatVentTIncrease with a smaller divisor: a slot-0 velocity of 80 gives
	 * 0.6931 / 0.25672, about 2.70, and about 1.50 in slot 1.
	 */
	public void calcFanForcedTIncrease()
	{
		// temperature increase (F) from the log of the max. velocity relative to 40; index 1 holds the C difference
		if ( CC.fanForcedMaxVelocity[0] <= 0.0 )
		{
			CC.fanForcedTIncrease[1] = 0.0f;
			CC.fanForcedTIncrease[0] = CC.fanForcedTIncrease[1];
		} else {
			CC.fanForcedTIncrease[0] = (float) ( Math.log( CC.fanForcedMaxVelocity[0] ) - Math.log( 40.0 ) ) / 0.25672f ;
			CC.fanForcedTIncrease[1] = ( CC.fanForcedTIncrease[0] * 5)  / 9;
		}
	}
	
	
	public void setTempPlotLevels()
	{
		// Builds two six-entry level arrays, one from CC.tempLevels as stored and one converted to
		// Celsius, with entries 2 and 3 replaced by comfort low and high.
		float[] minLevel = new float[6];
		
		// CC.tempLevels must hold at least six values.
		for (int i=0; i<=5; i++) minLevel[i] = CC.tempLevels[i];
		// Both comfort slots are read in this method, so the other slot must already be in step
		// through upDateUnits for the two arrays to agree.
		minLevel[2] = CC.comfortLowT[0];
		minLevel[3] = CC.comfortHighT[0];
			
		float[] minLevelM = new float[6];
		
		// Example: a level of 50 becomes 10 and 32 becomes 0.
		for (int i=0; i<=5; i++) minLevelM[i] = ( CC.tempLevels[i] - 32.0f ) * 5.0f / 9.0f;
		// Rounded to one decimal: 20.556 times 10 rounds to 206, giving 20.6.
		minLevelM[2] = Math.round( CC.comfortLowT[1] * 10.0f ) /10.0f;
		minLevelM[3] = Math.round( CC.comfortHighT[1] * 10.0f ) /10.0f;
		
		
		// There is no null check here, unlike the calc_all calls, so CC.temperature and CC.wetBulb
		// must exist before any path that reaches this method.
		CC.temperature.setPlotLevels( minLevel, minLevelM );
		CC.wetBulb.setPlotLevels( minLevel, minLevelM );
		
		// Only entries 2 and 3 are copied into wwtempLevels and wwtempLevelsM; their other entries
		// keep whatever they held.
		for ( int i=2; i<=3; i++ )
		{
			CC.wwtempLevels[i] = minLevel[i];
			CC.wwtempLevelsM[i] = minLevelM[i];
		}
	}
	
	/**
	 * upDate must come first: it moves every row into CC and recomputes the derived values, and
	 * restart then writes those values and the current labels back into the rows.
	 */
	public void recalc( )
	{
		upDate();
		restart();
	}
	
	/**
	 * Rewrites every group's labels and values from CC, so it also serves after a unit switch,
	 * when each label needs the other suffix and each value the other slot.
	 */
	public void restart()
	{
					// comfortChanged
					comfortPanel.changeTitle( comfortTitle[CC.comfortChoice] );
					// Row numbers 0 to 4 here must match the order in which the constructor added
					// rows for the same choice; changing the comfort choice only relabels the
					// existing five rows.
					switch (CC.comfortChoice) {
						case 0:   // California Energy Code: 4 data inputs 
								comfortPanel.changeField( criteriaName[4] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowT[CC.iMetric] );
								comfortPanel.changeField( criteriaName[5] + CC.tempUnits[CC.iMetric], 1, CC.comfortHighT[CC.iMetric] );
			    				comfortPanel.changeField( criteriaName[7], 2, CC.comfortHumid );
								comfortPanel.changeField( criteriaName[6] + CC.tempUnits[CC.iMetric], 3, CC.comfortLowDewPt[CC.iMetric] );
								comfortPanel.changeEmptyField( "", 4 ); 
								calcComfortWetBulb( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid );
						break;
			 			case 1:  // ASHRAE [2005 Handbook] : 5 data inputs
									comfortPanel.changeField( criteriaName[28] + CC.effectiveTempUnits[CC.iMetric], 0, CC.comfortLowT[CC.iMetric] );
									comfortPanel.changeField( criteriaName[29] + CC.effectiveTempUnits[CC.iMetric], 1, CC.comfortHighT[CC.iMetric] );
									comfortPanel.changeField( criteriaName[30] + CC.tempUnits[CC.iMetric], 2, CC.comfortMaxWetBulb[CC.iMetric] );
									comfortPanel.changeField( criteriaName[6] + CC.tempUnits[CC.iMetric], 3, CC.comfortLowDewPt[CC.iMetric] );
									comfortPanel.changeField( criteriaName[31] + CC.effectiveTempUnits[CC.iMetric], 4, CC.comfortSummerShiftT[CC.iMetric] );
									// Same offsets as in the constructor: half a degree above
									// comfort low and four above the entered maximum wet bulb.
									calcComfortWetBulb2005( CC.comfortLowT[CC.iMetric] + scaleMdif( 0.5f ), CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric] + scaleMdif( 4.0f ) );
							break;
			 			case 2:  // ASHRAE Standard 55 : 5 data inputs
			 					comfortPanel.changeField( criteriaName[28] + CC.effectiveTempUnits[CC.iMetric], 0, CC.comfortLowT[CC.iMetric] );
			 					comfortPanel.changeField( criteriaName[29] + CC.effectiveTempUnits[CC.iMetric], 1, CC.comfortHighT[CC.iMetric] );
								comfortPanel.changeField( criteriaName[32] + CC.tempUnits[CC.iMetric], 2, CC.comfortMaxDewPt[CC.iMetric] );
								comfortPanel.changeField( criteriaName[6] + CC.tempUnits[CC.iMetric], 3, CC.comfortLowDewPt[CC.iMetric] );
								comfortPanel.changeField( criteriaName[31] + CC.effectiveTempUnits[CC.iMetric], 4, CC.comfortSummerShiftT[CC.iMetric] );
								calcComfortWetBulb_55( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxDewPt[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
							break;
			 			case 3:  // Olgyay's Bioclimatic Chart: 4 data inputs and an empty row
									comfortPanel.changeField( criteriaName[4] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowT[CC.iMetric] );   
									comfortPanel.changeField( criteriaName[5] + CC.tempUnits[CC.iMetric], 1, CC.comfortHighT[CC.iMetric] );
									if (CC.bMetric) {
										comfortPanel.changeField( comfortNameM, 2, CC.comfortHumid );
									}
									else {
										comfortPanel.changeField( criteriaName[33], 2, CC.comfortHumid );  
									}
									
									comfortPanel.changeField(  criteriaName[34], 3, CC.comfortMinHumid  );
									comfortPanel.changeEmptyField( "", 4 ); 
									calcComfortWetBulb_Olgyay( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortMinHumid, CC.comfortHumid );
							break;
			}
					
					// sun shading Zone
					sunShadePanel.changeField( criteriaName[8] + CC.tempUnits[CC.iMetric], 0, CC.shadeLowT[CC.iMetric] );
					sunShadePanel.changeField( criteriaName[9] + CC.radUnits[CC.iMetric], 1, CC.shadeLowRad[CC.iMetric] );
					
					// high thermal mass zone
					thermalMassPanel.changeField( criteriaName[10] + CC.tempUnits[CC.iMetric], 0, CC.thermalMassMaxTDif[CC.iMetric] );
					thermalMassPanel.changeField( criteriaName[11] + CC.tempUnits[CC.iMetric], 1, CC.thermalMassMinTDif[CC.iMetric] );
					
					// high thermal mass with night flushing zone
					hthermalMassPanel.changeField( criteriaName[12] + CC.tempUnits[CC.iMetric], 0, CC.thermalMassFMaxTDif[CC.iMetric] );
					hthermalMassPanel.changeField( criteriaName[13] + CC.tempUnits[CC.iMetric], 1, CC.thermalMassFMinTDif[CC.iMetric] );
					
					// evap stage 1  zone 
		  		// maxWBT, minWBT have been set
					evapPanel.changeField( criteriaName[26] + CC.tempUnits[CC.iMetric], 0, maxWBT );  
					evapPanel.changeField( criteriaName[27] + CC.tempUnits[CC.iMetric], 1, minWBT );
	
					// two-stage evap zone
					evap2Panel.changeField( criteriaName[37], 0, CC.evap2CoolPerEff );
					
					// natural cooling Zone
					natVentPanel.changeField( criteriaName[38], 0, CC.natVentTerrain );
					natVentPanel.changeField( criteriaName[14] + CC.indoorVelocityUnits[CC.iMetric], 1, CC.natVentWindVelocity[CC.iMetric] );
					natVentPanel.changeField( criteriaName[15] + CC.indoorVelocityUnits[CC.iMetric], 2, CC.natVentMaxVelocity[CC.iMetric] );					
					// Recomputed before row 3 is written so the fixed increase matches the maximum
					// velocity just put in row 2.
					calcNatVentTIncrease();
					natVentPanel.changeField( criteriaName[35] + CC.tempUnits[CC.iMetric], 3, CC.natVentTIncrease[CC.iMetric] );	
					natVentPanel.changeField( criteriaName[16], 4, CC.natVentMaxHumid );
					natVentPanel.changeField( criteriaName[17] + CC.tempUnits[CC.iMetric], 5, CC.natVentMaxWetBulb[CC.iMetric] );
					
					// fan forced cooling Zone	
					fanVentPanel.changeField( criteriaName[36] + CC.fanForcedVelocityUnits[CC.iMetric], 0, CC.fanForcedMaxVelocity[CC.iMetric] );
					// Same ordering for the fan-forced increase in row 1.
					calcFanForcedTIncrease();
					fanVentPanel.changeField( criteriaName[35] + CC.tempUnits[CC.iMetric], 1, CC.fanForcedTIncrease[CC.iMetric] );	
					
					heatGainPanel.changeField( criteriaName[18] + CC.tempUnits[CC.iMetric], 0, CC.intHeatGainTDif[CC.iMetric] );
					
					// Label choice follows the same index rule as in the constructor.
					if (CC.iMetric == 0) {
						passSolarPanelL.changeField( criteriaName[20] + CC.radUnits[CC.iMetric], 0, CC.passSolarRadLM[CC.iMetric] );
					} else {
						passSolarPanelL.changeField(  criteriaNameM + CC.radUnits[CC.iMetric], 0, CC.passSolarRadLM[CC.iMetric] );
					}
					passSolarPanelL.changeField( criteriaName[21], 1, CC.passSolarTCLM );
					
					if (CC.iMetric == 0) {
						passSolarPanelH.changeField( criteriaName[22] + CC.radUnits[CC.iMetric], 0, CC.passSolarRadHM[CC.iMetric] );
					} else {
						passSolarPanelH.changeField(  criteriaNameM + CC.radUnits[CC.iMetric], 0, CC.passSolarRadHM[CC.iMetric] );
					}
					passSolarPanelH.changeField( criteriaName[23], 1, CC.passSolarTCHM );
					
					// humidification Zone changed
					humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowDewPt[CC.iMetric] );
					
					// wind protection Zone
					windPanel.changeField( criteriaName[24] + CC.windUnits[CC.iMetric], 0, CC.windMinVelocity[CC.iMetric] );
					windPanel.changeField( criteriaName[25] + CC.tempUnits[CC.iMetric], 1, CC.windDBTDif[CC.iMetric] );
	}

  /**
   * Copies each dual-unit criterion from the slot of the current units into the other slot, so
   * both slots describe the same setting; single-valued entries such as humidities, terrain,
   * efficiency and time lags are left alone.
   */
  public void upDateUnits()
  {
  	
		if ( CC.bMetric )  // saved units are opposite current units
		{
			// Absolute temperatures convert with the 32 offset: 20 in slot 1 becomes 68 in slot 0.
			CC.defaultLowT[0] = CC.defaultLowT[1] * 9.0f / 5.0f + 32.0f;
			CC.defaultHighT[0] = CC.defaultHighT[1] * 9.0f / 5.0f + 32.0f;
			
			CC.comfortLowT[0] = CC.comfortLowT[1] * 9.0f / 5.0f + 32.0f;
			
			CC.comfortHighT[0] = CC.comfortHighT[1] * 9.0f / 5.0f + 32.0f;
			
			CC.shadeLowT[0] = CC.shadeLowT[1] * 9.0f / 5.0f + 32.0f;
			
			CC.comfortLowDewPt[0] = CC.comfortLowDewPt[1] * 9.0f / 5.0f + 32.0f;
			CC.comfortMaxWetBulb[0] = CC.comfortMaxWetBulb[1] * 9.0f / 5.0f + 32.0f;
			// Shifts and differences convert by scale alone: a 2 degree shift in slot 1 becomes
			// 3.6.
			CC.comfortSummerShiftT[0] = CC.comfortSummerShiftT[1] * 9.0f / 5.0f;
			CC.comfortMaxDewPt[0] = CC.comfortMaxDewPt[1] * 9.0f / 5.0f + 32.0f;

			// Radiation is multiplied by a fixed factor here and divided by the same factor in the
			// other branch, so a round trip returns the value up to float rounding.
			CC.shadeLowRad[0] = CC.shadeLowRad[1] * 0.317f;
			
			
			CC.thermalMassMaxTDif[0] = CC.thermalMassMaxTDif[1] * 9.0f / 5.0f;
			CC.thermalMassMinTDif[0] = CC.thermalMassMinTDif[1] * 9.0f / 5.0f;
			CC.thermalMassFMaxTDif[0] = CC.thermalMassFMaxTDif[1] * 9.0f / 5.0f;
			CC.thermalMassFMinTDif[0] = CC.thermalMassFMinTDif[1] * 9.0f / 5.0f;
			
			// The slot-0 maximum velocity written here is the one calcNatVentTIncrease reads.
			CC.natVentWindVelocity[0] = CC.natVentWindVelocity[1] * 196.84998f;
			CC.natVentMaxVelocity[0] = CC.natVentMaxVelocity[1] * 196.84998f;
			CC.natVentMaxWetBulb[0] = CC.natVentMaxWetBulb[1] * 9.0f / 5.0f + 32.0f;
			
			CC.fanForcedMaxVelocity[0] = CC.fanForcedMaxVelocity[1] * 196.84998f;
			
			CC.intHeatGainTDif[0] = CC.intHeatGainTDif[1] * 9.0f / 5.0f;
			
			CC.passSolarRadLM[0] = CC.passSolarRadLM[1] * 0.317f;
			CC.passSolarRadHM[0] = CC.passSolarRadHM[1] * 0.317f;
			
			// Wind velocity uses its own factor and divides where the other velocities multiply;
			// the other branch multiplies by it, keeping the pair inverse.
			CC.windMinVelocity[0] = CC.windMinVelocity[1] / 0.44704f;
			CC.windDBTDif[0] = CC.windDBTDif[1] * 9.0f / 5.0f;
			
		} else {
			// Example: 68 in slot 0 becomes 20 in slot 1.
			CC.defaultLowT[1] =( CC.defaultLowT[0] - 32.0f) * 5.0f / 9.0f;
			CC.defaultHighT[1] = ( CC.defaultHighT[0] - 32.0f) * 5.0f / 9.0f;
			CC.comfortLowT[1] = ( CC.comfortLowT[0] - 32.0f) * 5.0f / 9.0f;
			CC.comfortHighT[1] = ( CC.comfortHighT[0] - 32.0f) * 5.0f / 9.0f;
			
			CC.shadeLowT[1] = ( CC.shadeLowT[0] - 32.0f) * 5.0f / 9.0f;
			
			CC.comfortLowDewPt[1] = ( CC.comfortLowDewPt[0] - 32.0f) * 5.0f / 9.0f;
			CC.comfortMaxWetBulb[1] = ( CC.comfortMaxWetBulb[0] - 32.0f) * 5.0f / 9.0f;
			// Difference again, no offset: a shift of 3.6 becomes 2.
			CC.comfortSummerShiftT[1] = CC.comfortSummerShiftT[0] * 5.0f / 9.0f;
			CC.comfortMaxDewPt[1] = ( CC.comfortMaxDewPt[0] - 32.0f) * 5.0f / 9.0f;
	
			CC.shadeLowRad[1] = CC.shadeLowRad[0] / 0.317f;
			
			
			CC.thermalMassMaxTDif[1] = CC.thermalMassMaxTDif[0] * 5.0f / 9.0f;
			CC.thermalMassMinTDif[1] = CC.thermalMassMinTDif[0] * 5.0f / 9.0f;
			CC.thermalMassFMaxTDif[1] = CC.thermalMassFMaxTDif[0] * 5.0f / 9.0f;
			CC.thermalMassFMinTDif[1] = CC.thermalMassFMinTDif[0] * 5.0f / 9.0f;
			
			CC.natVentWindVelocity[1] = CC.natVentWindVelocity[0] / 196.84998f;
			CC.natVentMaxVelocity[1] = CC.natVentMaxVelocity[0] / 196.84998f;
			CC.natVentMaxWetBulb[1] = ( CC.natVentMaxWetBulb[0] - 32.0f) * 5.0f / 9.0f;
			
			CC.fanForcedMaxVelocity[1] = CC.fanForcedMaxVelocity[0] / 196.84998f;
			
			
			CC.intHeatGainTDif[1] = CC.intHeatGainTDif[0] * 5.0f / 9.0f;
			
			CC.passSolarRadLM[1] = CC.passSolarRadLM[0] / 0.317f;
			CC.passSolarRadHM[1] = CC.passSolarRadHM[0] / 0.317f;
			
			
			CC.windMinVelocity[1] = CC.windMinVelocity[0] * 0.44704f;
			CC.windDBTDif[1] = CC.windDBTDif[0] * 5.0f / 9.0f;
			
		}
		
	}
	
  /**
   * Reads every input row into the CC slot for the current units, recomputes derived values, then
   * refreshes the other slot and the plot levels. Which comfort rows are read depends on
   * CC.comfortChoice, matching the layout the constructor and restart built.
   */
  public void upDate()
  {
  	// Rows 0 and 1 of the comfort group are comfort low and high in every choice.
  	CC.comfortLowT[CC.iMetric] = comfortPanel.getValue( 0 );
		CC.shadeLowT[CC.iMetric] = CC.comfortLowT[CC.iMetric];
		if ( CC.bMetric )
		{
			// Fahrenheit and Celsius scalars are kept beside the array: in metric, 20 gives
			// comfortLow 68.
			CC.comfortLowM = CC.comfortLowT[CC.iMetric];
			CC.comfortLow = CC.comfortLowM  * 9.0f / 5.0f + 32.0f;
			
		}
		else {
			CC.comfortLow = CC.comfortLowT[CC.iMetric];
			CC.comfortLowM = ( CC.comfortLow - 32.0f) * 5.0f / 9.0f;
		}
		
	
		
   	CC.comfortHighT[CC.iMetric] = comfortPanel.getValue( 1 );
		if ( CC.bMetric )
		{
			CC.comfortHighM = CC.comfortHighT[CC.iMetric];
			CC.comfortHigh = CC.comfortHighM * 9.0f / 5.0f + 32.0f;
		}
		else {
			CC.comfortHigh = CC.comfortHighT[CC.iMetric];
			CC.comfortHighM = ( CC.comfortHigh - 32.0f) * 5.0f / 9.0f;
		}
		
		// Row 2 holds a different quantity per choice (humidity, maximum wet bulb, maximum dew
		// point, humidity), so each case reads only the rows its layout has.
		switch (CC.comfortChoice) {
				case 0:   // California Energy Code: 4 data inputs
						// The humidification group shows this dew point, so it is refreshed as
						// soon as the new value is read.
						CC.comfortLowDewPt[CC.iMetric] = comfortPanel.getValue( 3 );
						humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowDewPt[CC.iMetric] );
						CC.comfortHumid = comfortPanel.getValue( 2 );
						calcComfortWetBulb( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid );
			 	break;
			 	case 1:  // ASHRAE [2005 Handbook] : 5 data inputs
			 			CC.comfortMaxWetBulb[CC.iMetric] = comfortPanel.getValue( 2 );
			 			// Four degrees above the entered maximum wet bulb, the same value
			 			// calcComfortWetBulb2005 receives as its upper limit.
			 			maxWBT = CC.comfortMaxWetBulb[CC.iMetric] + scaleMdif( 4.0f );
			 			CC.comfortLowDewPt[CC.iMetric] = comfortPanel.getValue( 3 );
						humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowDewPt[CC.iMetric] );
						CC.comfortSummerShiftT[CC.iMetric] = comfortPanel.getValue( 4 );
						calcComfortWetBulb2005( CC.comfortLowT[CC.iMetric] + scaleMdif( 0.5f ), CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric] + scaleMdif( 4.0f ) );
					break;
			 	case 2:  // ASHRAE Standard 55 : 5 data inputs
			 			CC.comfortMaxDewPt[CC.iMetric] = comfortPanel.getValue( 2 );
			 			CC.comfortLowDewPt[CC.iMetric] = comfortPanel.getValue( 3 );
			 			humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowDewPt[CC.iMetric] );
						CC.comfortSummerShiftT[CC.iMetric] = comfortPanel.getValue( 4 );
						calcComfortWetBulb_55( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxDewPt[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
			 	break;
			 	case 3:  // Olgyay's Bioclimatic Chart: 4 data inputs
							CC.comfortHumid = comfortPanel.getValue( 2 );
							CC.comfortMinHumid = comfortPanel.getValue( 3 );
							calcComfortWetBulb_Olgyay( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortMinHumid, CC.comfortHumid );
			 	break;
		}
		

		
		// This row is what ends up in shadeLowT, replacing the comfort-low copy made at the top of
		// the method.
		CC.shadeLowT[CC.iMetric] = sunShadePanel.getValue( 0 );
		CC.shadeLowRad[CC.iMetric] = sunShadePanel.getValue( 1 );
		
		CC.thermalMassMaxTDif[CC.iMetric] = thermalMassPanel.getValue( 0 );
		CC.thermalMassMinTDif[CC.iMetric] = thermalMassPanel.getValue( 1 );
		CC.thermalMassFMaxTDif[CC.iMetric] = hthermalMassPanel.getValue( 0 );
		CC.thermalMassFMinTDif[CC.iMetric] = hthermalMassPanel.getValue( 1 );
		
		CC.evap2CoolPerEff = evap2Panel.getValue( 0 );
		
		// Row 3 of this group is the computed increase, so it is skipped and recomputed from the
		// stored velocity instead.
		CC.natVentTerrain = natVentPanel.getValue( 0 );
		CC.natVentWindVelocity[CC.iMetric] = natVentPanel.getValue( 1 );
		CC.natVentMaxVelocity[CC.iMetric] = natVentPanel.getValue( 2 );
		calcNatVentTIncrease();
		CC.natVentMaxHumid = natVentPanel.getValue( 4 );
		CC.natVentMaxWetBulb[CC.iMetric] = natVentPanel.getValue( 5 );
		
		// Row 1 is the fan's computed increase and is likewise not read back.
		CC.fanForcedMaxVelocity[CC.iMetric] = fanVentPanel.getValue( 0 );
		calcFanForcedTIncrease();
		
		CC.intHeatGainTDif[CC.iMetric] = heatGainPanel.getValue( 0 );

		CC.passSolarRadLM[CC.iMetric] = passSolarPanelL.getValue( 0 );
		CC.passSolarTCLM = passSolarPanelL.getValue( 1 );
		CC.passSolarRadHM[CC.iMetric] = passSolarPanelH.getValue( 0 );
		CC.passSolarTCHM = passSolarPanelH.getValue( 1 );
		
		
		CC.windMinVelocity[CC.iMetric] = windPanel.getValue( 0 );
		CC.windDBTDif[CC.iMetric] = windPanel.getValue( 1 );
		
		// The other unit slot is refreshed only when some criterion differs from its default in
		// the current slot; with everything at default it is left as it was.
		CC.bModCriteria = criteriaChanged();
		if ( CC.bModCriteria )
		{
			upDateUnits();
			
		}
		
		// Runs last so the plot levels pick up the comfort low and high just read.
		setTempPlotLevels();
	}
	
	/**
	 * Resets every criterion in the current-unit slot to its default, refreshes derived and
	 * other-slot values, and rewrites the rows through restart; the modified flag is cleared first
	 * and not recomputed here.
	 */
	public void restoreDefault()
	{
		CC.bModCriteria = false;
		
		// default temperatures restore
		CC.defaultLowT[CC.iMetric] = CC.defaultLowTDefault[CC.iMetric];
		if ( CC.bMetric )
		{
			CC.defaultLowM = CC.defaultLowT[CC.iMetric];
			CC.defaultLow = CC.defaultLowM * 9.0f / 5.0f + 32.0f;
			
			// Rounded away from zero to a multiple of 10 by roundTo: -10 in metric gives 14, which
			// becomes 20.
			CC.defaultLow = roundTo( CC.defaultLow, 10 );
		}
		else {
			CC.defaultLow = CC.defaultLowT[CC.iMetric];
			CC.defaultLowM = ( CC.defaultLow - 32.0f) * 5.0f / 9.0f;
			
			// Example: 0 in Fahrenheit gives -17.78, which roundTo turns into -20.
			CC.defaultLowM = roundTo( CC.defaultLowM, 5 );
		}		
		
		CC.defaultHighT[CC.iMetric] = CC.defaultHighTDefault[CC.iMetric];
		if ( CC.bMetric )
		{
			CC.defaultHighM = CC.defaultHighT[CC.iMetric];
			CC.defaultHigh = CC.defaultHighM   * 9.0f / 5.0f + 32.0f;
			
			CC.defaultHigh = roundTo( CC.defaultHigh, 10 );
		}
		else {
			CC.defaultHigh = CC.defaultHighT[CC.iMetric];
			CC.defaultHighM = ( CC.defaultHigh - 32.0f) * 5.0f / 9.0f;
			
			CC.defaultHighM = roundTo( CC.defaultHighM, 5 );
		}
		
		CC.designLowPer = CC.designLowPerdefault;
		// calc_all runs after each percentage reset, and only when CC.temperature exists; the
		// second call sees both percentages at their defaults.
		if (CC.temperature != null )  CC.temperature.calc_all( CC.designLowPer, CC.designHighPer );  // refresh
		
		CC.designHighPer = CC.designHighPerdefault;
		if (CC.temperature != null )  CC.temperature.calc_all( CC.designLowPer, CC.designHighPer );  // refresh
		
		// Comfort Zone default restore
		CC.comfortLowT[CC.iMetric] = CC.comfortLowTdefault[CC.iMetric];
		// The shading threshold starts equal to comfort low here but is set to its own default
		// further down.
		CC.shadeLowT[CC.iMetric] = CC.comfortLowT[CC.iMetric];
		if ( CC.bMetric )
		{
			CC.comfortLowM = CC.comfortLowT[CC.iMetric];
			CC.comfortLow = CC.comfortLowM * 9.0f / 5.0f + 32.0f;
		}
		else {
			CC.comfortLow = CC.comfortLowT[CC.iMetric];
			CC.comfortLowM = ( CC.comfortLow - 32.0f) * 5.0f / 9.0f;
		}
		
		CC.comfortHighT[CC.iMetric] = CC.comfortHighTdefault[CC.iMetric];
		
		if ( CC.bMetric )
		{
			CC.comfortHighM = CC.comfortHighT[CC.iMetric];
			CC.comfortHigh = CC.comfortHighM  * 9.0f / 5.0f + 32.0f;
		}
		else {
			CC.comfortHigh = CC.comfortHighT[CC.iMetric];
			CC.comfortHighM = ( CC.comfortHigh - 32.0f) * 5.0f / 9.0f;
		}
		// Refreshes plot levels as soon as comfort low and high are back at default; it runs again
		// after upDateUnits below, when both slots agree.
		setTempPlotLevels();
		
		CC.comfortLowDewPt[CC.iMetric] = CC.comfortLowDewPtdefault[CC.iMetric];
		humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0,  CC.comfortLowDewPt[CC.iMetric] );
		
		CC.comfortHumid = CC.comfortHumiddefault;
		// Uses the California Energy Code calculation whatever the comfort choice; restart at the
		// end recomputes maxWBT and minWBT with the method of the current choice and rewrites the
		// evap rows.
		calcComfortWetBulb( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid );		
		
		// evap Cooling Zone default restore
		// maxWBT, minWBT have been set		
		evapPanel.changeField( criteriaName[26] + CC.tempUnits[CC.iMetric], 0, maxWBT );  
		evapPanel.changeField( criteriaName[27] + CC.tempUnits[CC.iMetric], 1, minWBT );
		
		CC.evap2CoolPerEff = CC.evap2CoolPerEffdefault;
		
		// sun shading zone default restore
		CC.shadeLowT[CC.iMetric] = CC.shadeLowTdefault[CC.iMetric];
		CC.shadeLowRad[CC.iMetric] = CC.shadeLowRaddefault[CC.iMetric];
		
		// thermal mass zones default restore
		CC.thermalMassMaxTDif[CC.iMetric] = CC.thermalMassMaxTDifdefault[CC.iMetric];
		CC.thermalMassMinTDif[CC.iMetric] = CC.thermalMassMinTDifdefault[CC.iMetric];
		
		CC.thermalMassFMaxTDif[CC.iMetric] = CC.thermalMassFMaxTDifdefault[CC.iMetric];
		CC.thermalMassFMinTDif[CC.iMetric] = CC.thermalMassFMinTDifdefault[CC.iMetric];
		
		CC.natVentTerrain = CC.natVentTerraindefault;
		CC.natVentWindVelocity[CC.iMetric] = CC.natVentWindVelocitydefault[CC.iMetric];
		CC.natVentMaxVelocity[CC.iMetric] = CC.natVentMaxVelocitydefault[CC.iMetric];
		// Velocity defaults change the derived increases, so both are recomputed straight after
		// their velocities are restored.
		calcNatVentTIncrease();
		CC.natVentMaxHumid = CC.natVentMaxHumiddefault;
		CC.natVentMaxWetBulb[CC.iMetric] = CC.natVentMaxWetBulbdefault[CC.iMetric];
		
		CC.fanForcedMaxVelocity[CC.iMetric] = CC.fanForcedMaxVelocitydefault[CC.iMetric];
		calcFanForcedTIncrease();
		
		CC.intHeatGainTDif[CC.iMetric] = CC.intHeatGainTDifdefault[CC.iMetric];
		
		CC.passSolarRadLM[CC.iMetric] = CC.passSolarRadLMdefault[CC.iMetric];
		CC.passSolarTCLM = CC.passSolarTCLMdefault;
		CC.passSolarRadHM[CC.iMetric] = CC.passSolarRadHMdefault[CC.iMetric];
		CC.passSolarTCHM = CC.passSolarTCHMdefault;
		
		
		CC.windMinVelocity[CC.iMetric] = CC.windMinVelocitydefault[CC.iMetric];
		CC.windDBTDif[CC.iMetric] = CC.windDBTDifdefault[CC.iMetric];
		
		// Order matters: the other slot is filled first, the plot levels then read both slots, and
		// restart finally relabels and refills every row.
		upDateUnits();
		setTempPlotLevels();
		restart();
   
	}
	
	/**
	 * Copies newV into oldV element by element; newV must be at least as long as oldV or an
	 * ArrayIndexOutOfBoundsException stops the copy part way.
	 */
	public void setValues( float[] oldV, float[] newV )
	{
		for ( int i=0; i<oldV.length; i++ )
		{
			oldV[i] = newV[i];
		}
	}
	
	/**
	 * Moves a value one step of n past the multiple below it in size: 14 with n 10 gives 20, an
	 * exact 20 gives 30, -4 gives -10. The int cast truncates toward zero before the step is
	 * added.
	 */
	public float roundTo( float value, int n )
	{
		if ( value < 0.0f )
			value = ((int) (value / n) - 1) * n;
		else value = ((int) (value / n) + 1) * n;
		return value;
		
	}

	
	/**
	 * Stores one edited value into CC. Case numbers equal the second integer given to a group's
	 * constructor plus a row offset: the sun-shading group is built with 9 and its two rows are
	 * cases 9 and 10. A number without a case stores nothing but still runs the steps after the
	 * switch.
	 */
	public void changeData( int i, float value ) 
	{ 
		
		switch ( i )
		{
			case 0: // DEFAULT Low Temperature
				CC.defaultLowT[CC.iMetric] = value;
				if ( CC.bMetric )
				{
					CC.defaultLowM = value;
					CC.defaultLow = CC.defaultLowM  * 9.0f / 5.0f + 32.0f;
					// Fahrenheit mirror rounded up to a multiple of 10: 4 C gives 39.2 and then
					// 40.
					CC.defaultLow = roundTo( CC.defaultLow, 10 );
				}
				else {
					CC.defaultLow = CC.defaultLowT[CC.iMetric];
					CC.defaultLowM = ( CC.defaultLow - 32.0f) * 5.0f / 9.0f;
					CC.defaultLowM = roundTo( CC.defaultLowM, 5 );
				}		
			break;
			case 1: // DEFAULT High Temperature
				CC.defaultHighT[CC.iMetric] = value;
				if ( CC.bMetric )
				{
					CC.defaultHighM = value;
					CC.defaultHigh = CC.defaultHighM  * 9.0f / 5.0f + 32.0f;
					CC.defaultHigh = roundTo( CC.defaultHigh, 10 );
				}
				else {
					CC.defaultHigh = value;
					CC.defaultHighM = ( CC.defaultHigh - 32.0f) * 5.0f / 9.0f;
					CC.defaultHighM = roundTo( CC.defaultHighM, 5 );
				}
			break;
			case 2:   // DESIGN LOW %
				// Percent in, fraction stored: 2.5 becomes 0.025.
				CC.designLowPer = value / 100.0f;
				if (CC.temperature != null )  CC.temperature.calc_all( CC.designLowPer, CC.designHighPer );  // refresh
			break;
			case 3:   // DESIGN HIGH %
				CC.designHighPer = value / 100.0f;
				if (CC.temperature != null ) CC.temperature.calc_all( CC.designLowPer, CC.designHighPer );  // refresh
			break;
			case 4:
				CC.comfortLowT[CC.iMetric] = value;
				// The shading threshold follows comfort low, and its row is rewritten so the
				// display agrees.
				CC.shadeLowT[CC.iMetric] = value;
				sunShadePanel.changeField( criteriaName[8] + CC.tempUnits[CC.iMetric], 0, CC.shadeLowT[CC.iMetric] );
				if ( CC.bMetric )
				{
					CC.comfortLowM = value;
					
					CC.comfortLow = CC.comfortLowM * 9.0f / 5.0f + 32.0f;
				}
				else {
					CC.comfortLow = value;
					CC.comfortLowM = ( CC.comfortLow - 32.0f) * 5.0f / 9.0f;
				}		
			break;
			case 5:
				CC.comfortHighT[CC.iMetric] = value;
				if ( CC.bMetric )
				{
					CC.comfortHighM = value;
					CC.comfortHigh = CC.comfortHighM  * 9.0f / 5.0f + 32.0f;
				}
				else {
					CC.comfortHigh = value;
					CC.comfortHighM = ( CC.comfortHigh - 32.0f) * 5.0f / 9.0f;
				}
			break;
			case 6:
				// Row 2 means what the constructor layout gave it: choice 1 maximum wet bulb,
				// choice 2 maximum dew point, choices 0 and 3 a humidity.
				if ( CC.comfortChoice == 1 ) CC.comfortMaxWetBulb[CC.iMetric] = value;
				else if ( CC.comfortChoice == 2 ) CC.comfortMaxDewPt[CC.iMetric] = value;
				else CC.comfortHumid = value;
			break;
			case 7:
				// Row 3 is minimum humidity only for the Olgyay choice; otherwise it is the low
				// dew point, which the humidification row then shows.
				if ( CC.comfortChoice == 3 ) CC.comfortMinHumid = value;
				else CC.comfortLowDewPt[CC.iMetric] = value;
				humidPanel.changeField( criteriaName[19] + CC.tempUnits[CC.iMetric], 0, CC.comfortLowDewPt[CC.iMetric] );	
			break;
			case 9:
				CC.shadeLowT[CC.iMetric] = value;
			break;
			case 10:
				CC.shadeLowRad[CC.iMetric] = value;
			break;
			case 11:
				CC.thermalMassMaxTDif[CC.iMetric] = value;
			break;
			case 12:
				CC.thermalMassMinTDif[CC.iMetric] = value;
			break;
			case 13:
				CC.thermalMassFMaxTDif[CC.iMetric] = value;
			break;
			case 14:
				CC.thermalMassFMinTDif[CC.iMetric] = value;
			break;
			case 15:  // Terrain for wind speed
				CC.natVentTerrain = value;
			break;
			case 16:
				CC.natVentWindVelocity[CC.iMetric] = value;
			break;
			case 17:
				CC.natVentMaxVelocity[CC.iMetric] = value;
				// calcNatVentTIncrease reads only slot 0, so in metric that slot is filled at
				// once: 0.5 becomes about 98.4, giving an increase of about 2.95 and 1.64.
				if ( CC.bMetric ) CC.natVentMaxVelocity[0] = value * 196.84998f;
				calcNatVentTIncrease();
			break;
			case 19:
				CC.natVentMaxHumid = value;
			break;
			case 20:
				CC.natVentMaxWetBulb[CC.iMetric] = value;
			break;
			case 21:
				CC.fanForcedMaxVelocity[CC.iMetric] = value;
				// Same for the fan-forced velocity, whose increase is also computed from slot 0.
				if ( CC.bMetric ) CC.fanForcedMaxVelocity[0] = value * 196.84998f;
				calcFanForcedTIncrease();
			break;
			case 23:
				CC.intHeatGainTDif[CC.iMetric] = value;
			break;
			case 24:
				CC.passSolarRadLM[CC.iMetric] = value;
			break;
			case 25:
				CC.passSolarTCLM = value;
			break;
			case 26:
				CC.passSolarRadHM[CC.iMetric] = value;
			break;
			case 27:
				CC.passSolarTCHM = value;
			break;
			case 28:
				CC.windMinVelocity[CC.iMetric] = value;
			break;
			case 29:
				CC.windDBTDif[CC.iMetric] = value;
			break;
			case 30:
				CC.evap2CoolPerEff = value;
			break;
		}
		
		// Edits to comfort rows 0 to 3 recompute the wet bulbs with the calculation of the
		// selected comfort choice and push them into the fixed evap fields.
		if ( i >= 4 && i <= 7 )
		{
			switch (CC.comfortChoice) {
				case 0:
					calcComfortWetBulb( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid );
				break;
				case 1:
					calcComfortWetBulb2005( CC.comfortLowT[CC.iMetric] + scaleMdif( 0.5f ), CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric] + scaleMdif( 4.0f ) );
				break;
				case 2:
					calcComfortWetBulb_55( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxDewPt[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric] );
				break;
				case 3:
					calcComfortWetBulb_Olgyay( CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortMinHumid, CC.comfortHumid );
				break;
			}
			evapPanel.changeField( criteriaName[26] + CC.tempUnits[CC.iMetric], 0, maxWBT );  
			evapPanel.changeField( criteriaName[27] + CC.tempUnits[CC.iMetric], 1, minWBT );
			
		}
		
		// Recomputed after every edit, so typing a value back to its default clears the flag again
		// when nothing else differs.
		CC.bModCriteria = criteriaChanged();
		// The other unit slot follows every edit, including one typed back to its default.
		upDateUnits();
		
		// Only comfort low and high feed the plot levels, so other edits skip the refresh; it
		// follows upDateUnits because both slots are read.
		if ( i >= 4 && i <= 5 ) setTempPlotLevels();
	}
		
	/**
	 * California Energy Code zone: the low wet bulb combines the comfort-low dry bulb with the
	 * moisture of air at the minimum dew point, and the high wet bulb uses the comfort-low dry
	 * bulb at the comfort humidity. Inputs are in display units; the psychrometric calls work in
	 * Fahrenheit.
	 */
	private void calcComfortWetBulb( float lowDryBulb, float highDryBulb, float minDewPoint, float comfortRH )
	{
		// Calculate MIN COMFORT WET BULB
		float P = calcPressure( CC.elevation );  // pressure( altitude )
		// Saturation at the dew point gives the humidity ratio of any air with that dew point,
		// hence RH 100.
		float temp = scaleF( minDewPoint );
		float RH = 100.0f;
		double PWS = calcPWS( temp );
		double PW = calcPW( PWS, RH );
		double wRatio = calcHumidRatio( PW, P );
		// The Fahrenheit result goes back through scaleM so it matches the displayed units.
		minWBT = calcWetBulb( scaleF( lowDryBulb ), P, (float) wRatio );
		minWBT = scaleM( minWBT );
		
       // Calculate Max ComfortZone WetBulb
		temp = scaleF( lowDryBulb );
		// Same dry bulb, now at the entered comfort humidity, for the upper limit.
		RH = comfortRH;
		PWS = calcPWS( temp );
		PW = calcPW( PWS, RH );

		wRatio = calcHumidRatio( PW, P );
		maxWBT = calcWetBulb( temp, P, (float) wRatio );
		maxWBT = scaleM(  maxWBT );	
	}
	
	// ASHRAE 2005 Handbook comfort zone
	private void calcComfortWetBulb2005( float lowDryBulb, float minDewPoint, float maxWetBulb )
	{
		// Calculate MIN COMFORT WET BULB
		float P = calcPressure( CC.elevation );  // pressure( altitude )
		// The lower limit is found exactly as in calcComfortWetBulb; the caller has already added
		// half a degree to comfort low.
		float temp = scaleF( minDewPoint );
		float RH = 100.0f;
		double PWS = calcPWS( temp );
		double PW = calcPW( PWS, RH );
		double wRatio = calcHumidRatio( PW, P );
		minWBT = calcWetBulb( scaleF( lowDryBulb ), P, (float) wRatio );
		minWBT = scaleM( minWBT );
		
       // Max ComfortZone WetBulb is given directly
		
		maxWBT = maxWetBulb;
	}
	
	private linear calcLine1( float dryBulb, float delta, float rh, float wRatio1 )
	{
		// line through the humidity ratio at dryBulb and rh, with the slope to wRatio1 over the temperature difference delta
		float P = calcPressure( CC.elevation );  // pressure( altitude )
        double PWS = calcPWS( dryBulb );
		double PW = calcPW( PWS, rh );
		double wRatio2 = calcHumidRatio( PW, P );
		 
		// Example: dryBulb 68, delta 3, wRatio2 0.0073 and wRatio1 0.0040 give a slope of -0.0011
		// per degree.
		float slope = (float) ( wRatio1 - wRatio2 ) / delta;
		
		// Intercept at 0 F: 0.0073 + 0.0011 times 68 = 0.0821, so at 71 the line is back at
		// 0.0040, the wRatio1 point.
		float a = (float) wRatio2 - slope * dryBulb;
		
		linear l = new linear( a, slope );
		return l;
	}

			
	// ASHRAE Standard 55 comfort zone
	private void calcComfortWetBulb_55( float lowDryBulb, float highDryBulb, float minDewPoint, float maxDewPoint, float tempShift )
	{
		// Calculate MIN COMFORT WET BULB
		float P = calcPressure( CC.elevation );  // pressure( altitude )
		// Humidity ratios at the minimum and maximum dew points bound this zone from below and
		// above.
		float temp = scaleF( minDewPoint );
		float RH = 100.0f;
		double PWS = calcPWS( temp );
		double PW = calcPW( PWS, RH );
		double wRatio = calcHumidRatio( PW, P );
		float wRatio1 = (float) wRatio;
       // Calculate Max ComfortZone WetBulb
		temp = scaleF( maxDewPoint );
		PWS = calcPWS( temp );
		PW = calcPW( PWS, RH );

		wRatio = calcHumidRatio( PW, P );
		// wRatio4 is the top bound used for both the upper corner temperature and the upper wet
		// bulb.
		float wRatio4 = (float) wRatio;
		
		// 1. 50% RH line at comfort low, sloped over 3 degrees to the min humidity ratio
		linear l1 = calcLine1( scaleF( lowDryBulb ), 3.0f, 50.0f, wRatio1 );
		float comfortTemp3 = scaleM( l1.getX( wRatio4 ) );
		// The lower corner is three degrees above comfort low, converted into display units by
		// scaleMdif.
		float comfortTemp1 = lowDryBulb + scaleMdif( 3.0f );
		
		// 2. parallel line through 50% RH at comfort high, intersected with the max humidity ratio
		temp = scaleF( highDryBulb );
		
		PWS = calcPWS( temp );
		PW = calcPW( PWS, 50.0f );

		wRatio = calcHumidRatio( PW, P );
		// Built from l1's slope through the 50% RH point at comfort high, so it runs parallel to
		// l1.
		linear l3 = new linear( l1.slope, scaleF( highDryBulb ), (float) wRatio );                    
		// l3's getX result at the maximum humidity ratio, turned back into display units by
		// scaleM.
		float comfortTemp4 = scaleM( l3.getX( wRatio4 ) );
		// The summer shift is added in display units, the units of its row.
		float comfortTemp6 = comfortTemp4 + tempShift;

		// The upper wet bulb is taken at the shifted corner and the maximum humidity ratio.
		maxWBT = calcWetBulb( scaleF( comfortTemp6 ), P, wRatio4 );
		maxWBT = scaleM(  maxWBT );
		
		// The lower wet bulb is taken at the three-degree corner and the minimum humidity ratio.
		minWBT = calcWetBulb( scaleF( comfortTemp1 ), P, wRatio1 );
		minWBT = scaleM( minWBT );		
	}
	
	/**
	 * Olgyay zone: both limits are set by relative humidity instead of dew point, the low one at
	 * comfort low and minRH, the high one four degrees above comfort low at maxRH.
	 */
	private void calcComfortWetBulb_Olgyay( float lowDryBulb, float highDryBulb, float minRH, float maxRH )
	{
		// Calculate MIN COMFORT WET BULB
		float P = calcPressure( CC.elevation );  // pressure( altitude )
		float temp = scaleF( lowDryBulb );   // MIN Temp
		float RH = minRH;  // Min RH
		
		double PWS = calcPWS( temp );
		double PW = calcPW( PWS, RH );
		double wRatio = calcHumidRatio( PW, P);
		float wRatio1 = (float) wRatio;
        
	 //		Calculate Max ComfortZone WetBulb at comfort low + 4 F
		RH = maxRH;
		// Four Fahrenheit degrees, about 2.222 in metric: a comfort low of 21 C gives 23.22.
		float comfortTemp2 = lowDryBulb + scaleMdif( 4.0f );
		
		temp = scaleF( comfortTemp2 );
		
		PWS = calcPWS( temp );
		PW = calcPW( PWS, RH );

		wRatio = calcHumidRatio( PW, P  );
		
		float wRatio3 = (float) wRatio;
		// temp is already Fahrenheit here, so it goes in unconverted.
		maxWBT = calcWetBulb( temp, P, wRatio3 );
		maxWBT = scaleM( maxWBT );	
		
		// Low wet bulb at comfort low with the moisture set by the minimum humidity.
		minWBT = calcWetBulb( scaleF( lowDryBulb ), P, wRatio1 );
		minWBT = scaleM( minWBT );
	}
			
	/**
	 * Display value to Fahrenheit for the psychrometric calls: 20 in metric gives 68; imperial
	 * values pass through.
	 */
	private float scaleF( float value )
	{
		if ( CC.bMetric )
		{
			return value * 9.0f / 5.0f + 32.0f;
		}
		else {
			return value;
		}
	}
	
	/**
	 * Fahrenheit back to display units: 68 gives 20 in metric.
	 */
	private float scaleM( float value )
	{
		if ( CC.bMetric )
		{
			return (value - 32.0f) * 5.0f / 9.0f ;
		}
		else {
			return value;
		}
	}
	
	/**
	 * Converts a temperature difference, so no 32 offset: 4 becomes 2.222 in metric.
	 */
	private float scaleMdif( float value )
	{
		if ( CC.bMetric )
		{
			return value * 5.0f / 9.0f;

		}
		else {
			return value;
		}
	}
	
	/**
	 * Every comfort calculation calls this first, so the elevation drives all humidity ratios and
	 * wet bulbs.
	 */
	public float calcPressure( float altitude )
	// -- Pressure( P, in psia) as a Function of Altitude (A, in feet)
    {
        final float StdSeaLevel		= 14.695657f;   // Standard sea level pressure (psia)
        // 0 ft gives 14.695657 psia and 5000 ft about 12.23; altitudes above roughly 145,000 ft
        // make the base negative and Math.pow returns NaN.
        return	StdSeaLevel
        *	(float) Math.pow ( 1.0 - 0.0000068753*altitude, 5.2559);
    }
	
	/**
	 * Takes Fahrenheit even though the correlation is in Rankine; the conversion happens inside.
	 */
	public double calcPWS( float temp )
	//  -- Saturation Pressure PWS (psia) as a Function of Temperature (T, in R (where R=F+459.67))
    {
								// C1-C7 over ice (below 32F), C8-C13 over liquid water
        final double C1 = -10214.16462;
        final double C2 = -4.89350301;
        final double C3 = -0.00537657944;
        final double C4 = 1.92023769e-7;
        final double C5 = 3.55758316e-10;
        final double C6 = -9.03446883e-14;
        final double C7 = 4.1635019;
        final double C8 = -10440.39708;
        final double C9 = -11.2946496;
        final double C10 = -0.027022355;
        final double C11 = 1.289036e-5;
        final double C12 = -2.478068e-9;
        final double C13 = 6.5459673;
        double PWS;
        float T = temp + 459.67f;  // Fahrenheit to Rankine
        
        // The branch tests the Fahrenheit temp, not the Rankine T.
        if ( temp < 32 )  {
		PWS = Math.exp(( C1 / T ) + C2 + ( C3 * T ) + ( C4 * T * T ) +
				 							 ( C5 * T * T * T ) + ( C6 * T * T * T * T ) + ( C7 * Math.log ( T)) );
        }
        else {
        		PWS = Math.exp( ( C8 / T ) + C9 + ( C10 * T )+ ( C11 * T * T ) +
        						( C12 * T * T * T ) + ( C13 * Math.log ( T) ) );
        }
        return PWS;
    }
	
	/**
	 * RH is a percentage: 50 halves the saturation pressure and 100 returns it unchanged.
	 */
	public double calcPW( double PWS, float RH )
	// -- Partial Pressure of Water Vapor in Moist Air: PW (psia)
    {
        double PW = PWS * ( RH / 100.0f );
        return PW;
    }
	
	/**
	 * Example: PW 0.25 at P 14.696 gives 0.62198 x 0.25 / 14.446, about 0.0108; PW equal to P
	 * divides by zero and gives infinity.
	 */
	public double calcHumidRatio( double PW, float P)
	// -- Humidity Ratio: w (lb_water Vapor/lb dry air)
    {
     	final double K	= .62198;   // Ratio of the molecular weight of water vapor to dry air
        double wRatio = K * PW / (P - PW);
        return wRatio;
    }
    
   	/**
   	 * Finds the wet bulb in Fahrenheit by search. FT starts at the dry bulb, where the wet-bulb
   	 * humidity ratio WW equals the saturated ratio, and moves down until WW comes within 0.00005
   	 * of wRatio.
   	 */
   	public float calcWetBulb( float temp, float P, double wRatio )
    {
        // 999 marks "not yet found" and is also the result if the search gives up.
        float WBT		= 999.0f;
        float FT		= temp;
        int counter			= 1;
			do {                //iterative solution for Ft
		        final double K	= .62198;
		        double PWS = calcPWS ( FT );
		        // Saturated humidity ratio at FT, same form as calcHumidRatio.
		        double WS = K * ( PWS / ( P - PWS) );
		        //Calculate the saturated humidity ratio for Temperature = Ft
		        double WW = ((1093 - (0.556 * FT)) * WS  - 0.24 * (temp - FT)) /
					   (1093 + (0.444 * temp) - FT);
		        //Calculate the WetBulb humidity ratio for Tempearture = Ft
		        double DIFFW = wRatio - WW;
		        // WW above the target means FT is still too warm, so it drops by 1/counter, one
		        // whole degree at first.
		        if ( DIFFW < -0.00005 ) {
		            FT = FT - (1.0f / counter);
		        }
		        else if ( DIFFW > 0.00005 )  {
		            // After passing the target, counter grows and FT moves back up by the step
		            // just taken, so later downward steps shrink: 1, then 1/2, then 1/3 and so on.
		            counter = counter + 1;
		            FT = FT + 1.0f / ( counter - 1 ) - 1 / counter ;
		        }
		        else {
		            // Within tolerance: record FT, which ends the loop.
		            WBT = FT;
		        }
			} while ( WBT == 999.0f && counter < 50 );

        // The loop also stops once counter reaches 50, leaving 999 as the result.
        return WBT;
	}

    /**
     * Reports whether any criterion in the current-unit slot differs from its default, returning
     * true at the first difference. Comparison is exact float inequality, so only a value exactly
     * equal to its default counts as unchanged.
     */
    public boolean criteriaChanged()
    {
        if ( CC.defaultLowT[CC.iMetric] != CC.defaultLowTDefault[CC.iMetric] ) return true;
        if ( CC.defaultHighT[CC.iMetric] != CC.defaultHighTDefault[CC.iMetric] ) return true;
        // Percentages are compared as stored fractions, after changeData has divided the entered
        // percent by 100.
        if ( CC.designLowPer != CC.designLowPerdefault ) return true;
				if ( CC.designHighPer != CC.designHighPerdefault ) return true;
				if ( CC.comfortLowT[CC.iMetric] != CC.comfortLowTdefault[CC.iMetric] ) return true;
				if ( CC.comfortHighT[CC.iMetric] != CC.comfortHighTdefault[CC.iMetric] ) return true;
				

				if ( CC.comfortLowDewPt[CC.iMetric] != CC.comfortLowDewPtdefault[CC.iMetric] ) return true;
				if ( CC.comfortHumid != CC.comfortHumiddefault ) return true;
				

				if ( CC.shadeLowT[CC.iMetric] != CC.shadeLowTdefault[CC.iMetric] ) return true;
				if ( CC.shadeLowRad[CC.iMetric] != CC.shadeLowRaddefault[CC.iMetric] ) return true;
				
				if ( CC.thermalMassMaxTDif[CC.iMetric] != CC.thermalMassMaxTDifdefault[CC.iMetric] ) return true;
				if ( CC.thermalMassMinTDif[CC.iMetric] != CC.thermalMassMinTDifdefault[CC.iMetric] ) return true;
	
				if ( CC.thermalMassFMaxTDif[CC.iMetric] != CC.thermalMassFMaxTDifdefault[CC.iMetric] ) return true;
				if ( CC.thermalMassFMinTDif[CC.iMetric] != CC.thermalMassFMinTDifdefault[CC.iMetric] ) return true;
				
				if ( CC.evap2CoolPerEff != CC.evap2CoolPerEffdefault ) return true;
				
				if ( CC.natVentTerrain != CC.natVentTerraindefault ) return true;
				if ( CC.natVentWindVelocity[CC.iMetric] != CC.natVentWindVelocitydefault[CC.iMetric] ) return true;
				if ( CC.natVentMaxVelocity[CC.iMetric] != CC.natVentMaxVelocitydefault[CC.iMetric] ) return true;
				if ( CC.natVentMaxHumid != CC.natVentMaxHumiddefault ) return true;	
				if ( CC.natVentMaxWetBulb[CC.iMetric] != CC.natVentMaxWetBulbdefault[CC.iMetric] ) return true;
				
				if ( CC.fanForcedMaxVelocity[CC.iMetric] != CC.fanForcedMaxVelocitydefault[CC.iMetric] ) return true;
				
				if ( CC.intHeatGainTDif[CC.iMetric] != CC.intHeatGainTDifdefault[CC.iMetric] ) return true;
		 	
				if ( CC.passSolarRadLM[CC.iMetric] != CC.passSolarRadLMdefault[CC.iMetric] ) return true;
				if ( CC.passSolarTCLM != CC.passSolarTCLMdefault ) return true;
				
				
				if ( CC.passSolarRadHM[CC.iMetric] != CC.passSolarRadHMdefault[CC.iMetric] ) return true;
				if ( CC.passSolarTCHM != CC.passSolarTCHMdefault) return true;
				
				if ( CC.windMinVelocity[CC.iMetric] != CC.windMinVelocitydefault[CC.iMetric] ) return true;
				if ( CC.windDBTDif[CC.iMetric] != CC.windDBTDifdefault[CC.iMetric] ) return true;
				
        
        // Every compared value matches its default.
        return false;
    }
    
}
