package climate3;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Passes itself as the first argument to each dataInputPanel it builds, alongside the two fonts.
 */
public class criteriaPanel5 extends JPanel implements ItemListener,ActionListener {	

	/**
	 * Fonts handed to every dataInputPanel; dialogFont's family and size also produce the bold
	 * strategy title font, two points larger.
	 */
	protected Font dialogFont;
	protected Font plainFont; 
	/**
	 * Holds the two-column grid of zone panels; it never scrolls horizontally, so restart fits its
	 * width through setPreferredSize.
	 */
	public JScrollPane scrollCritPanel;
	/**
	 * Cleared on the first restart call, which stores the scroll pane's preferred size at that
	 * moment in preferDefault as the natural size used for later resizing.
	 */
	boolean bFirst = true;
	Dimension preferDefault;
	JPanel centerPanel;
	JPanel midCenterPanel;
	/**
	 * Supplies the background colour of the title strip and, in restart, the width and height
	 * available to the scroll pane.
	 */
	contentPanel parent;
	JButton restoreButton;
	/**
	 * Shows designStrategyTitle for the current CC.comfortChoice; restart refreshes the text so a
	 * changed choice appears.
	 */
	JLabel midCenterTitle;
	dataInputPanel designPanel;
	doubleInputPanel plotPanel;
	/**
	 * Cards named "0" to "3": the 2013, 2005 and PMV comfort panels and an empty panel; the show
	 * calls build these names from integer choices, so the numbering must stay as it is.
	 */
	JPanel comfortHolder;
	CardLayout comfortManager;
	/**
	 * 2013-model comfort card; row indices 0 low, 1 high, 2 humidity, 3 max wet bulb, 4 min dew
	 * point, as used by getValue, changeField, setMinMax and changeData offset 1.
	 */
	dataInputPanel comfortPanel;
	/**
	 * 2005-model card; rows 0 low and 1 high as effective temperatures, 2 max wet bulb, 3 min dew
	 * point, 4 summer shift, and fixed rows 5 to 7 for clothing and activity.
	 */
	dataInputPanel comfortPanel1;
	/**
	 * PMV card; rows 0 winter clo, 1 summer clo and 2 met are editable, rows 3 to 7 show values
	 * read from CC after the PMV calculation.
	 */
	dataInputPanel comfortPanel2;
	/**
	 * Card "3", eight empty rows, shown when Adaptive is chosen with no added comfort model.
	 */
	dataInputPanel comfortPanel3;	
	dataInputPanel sunShadePanel;
	dataInputPanel thermalMassPanel;
	dataInputPanel hthermalMassPanel;
	/**
	 * Cards "0" plain, "1" PMV and "2" adaptive for the natural ventilation zone.
	 */
	JPanel natVentHolder;
	CardLayout natVentManager;
	/**
	 * Rows 0 terrain, 1 min velocity (fixed), 2 max velocity, 3 temperature reduction (fixed), 4
	 * max humidity, 5 max wet bulb.
	 */
	dataInputPanel natVentPanel;
	/**
	 * Same first three rows as natVentPanel, but the max velocity is fixed and only terrain, row
	 * 0, is read back.
	 */
	dataInputPanel natVentPanelPMV;
	/**
	 * Rows 0 acceptability limit, 1 min and 2 max mean outdoor temperature, 3 min and 4 max
	 * operative temperature, then a label row.
	 */
	dataInputPanel natVentPanelAdaptive;	
	dataInputPanel fanVentPanel;
	dataInputPanel heatGainPanel;
	dataInputPanel humidPanel;
	dataInputPanel dehumidPanel;
	dataInputPanel passSolarPanelL;
	dataInputPanel passSolarPanelH;
	dataInputPanel windPanel;
	dataInputPanel evapPanel;
	dataInputPanel evap2Panel;
	/**
	 * Wet-bulb limits shown as fixed rows in evapPanel, in the active display unit; the
	 * calcComfortWetBulb methods overwrite both, and the constructor sets them to 0 for Adaptive
	 * alone.
	 */
	float maxWBT;
	float minWBT;
	/**
	 * Row labels looked up by position, as the trailing index comments show; units are appended
	 * where they are used, so inserting an entry shifts every later index referenced below.
	 */
	String [] criteriaName ={
		"DEFAULT Low Temperature ",
		"DEFAULT High Temperature ", 
		"Outdoor DESIGN LOW Temperature as % of Hours Below",
		"Outdoor DESIGN HIGH Temperature as % of Hours Above",
		"Comfort Low - Min. Comfort Dry Bulb Temp ", //4
		"Comfort High - Max. Comfort Dry Bulb Temp, up to 50% RH ", //5
		"Min. Dew Point Temperature ", //6
		"Max. Relative Humidity (measured at Min. Comfort Temp) (%)", //7
		"Min. Dry Bulb Temperature when Need for Shading Begins ",
		"Min. Global Horiz. Radiation when Need for Shading Begins ",
		"Max. Outdoor Temperature Difference above Comfort High ",
		"Min. Nighttime Temperature Difference below Comfort High ",
		"Max. Outdoor Temperature Difference above Comfort High ",
		"Min. Nighttime Temperature Difference below Comfort High ",
		"Min. Indoor Velocity to Effect Indoor Comfort ",//14
		"Max. Comfortable Velocity (per ASHRAE Std. 55) ",
		"Max. Relative Humidity (%)",//16
		"Max. Wet Bulb Temperature ",//17
		"Balance Point Temperature below which Heating is Needed ",
		"Dew Point Temperature below which Humidification is Needed ",
		"Min. South Window Radiation for 10\u00b0 F Temperature Rise ", //20
		"Thermal Time Lag for Low Mass Buildings (hours) ", //21
		"Min. South Window Radiation for 10\u00b0 F Temperature Rise ", //22
		"Thermal Time Lag for High Mass Buildings (hours)", //23
		"Velocity above which Wind Protection is Desirable ", //24
		"Dry Bulb Temperature Above or Below Comfort Zone  ", //25
		"Max. Wet Bulb set by Max. Comfort Zone Wet Bulb ",//26
		"Min. Wet Bulb set by Min. Comfort Zone Wet Bulb ",//27
		"Comfort Low - Min. Comfort Effective Temp @ 50% RH ",//28
		"Comfort High - Max. Comfort Effective Temp @ 50% RH ",//29
		"Max. Wet Bulb Temperature ",//30
		"Summer Comfort Zone shifted by this Temperature ",//31
		"Max. Dew Point Temperature ",//32
		"Max. Relative Humidity (%) between Comfort Low and + 4\u00b0 F DB ",//33
		"Min. Relative Humidity (%)",//34
		"Max. Perceived Temperature Reduction ",//35
		"Max. Mechanical Ventilation Velocity ",//36
		"% Efficiency of Indirect Stage",//37
		"Terrain Category to modify Wind Speed (2=suburban)",//38
		"Winter Clothing Indoors (1.0 Clo=long pants,sweater)",//39
		"Summer Clothing Indoors (.5 Clo=shorts,light top)",//40
		"Activity Level Daytime (1.1 Met=sitting,reading)",//41
		"Predicted Percent of People Satisfied (100 - PPD)",//42
    	"Comfort Lowest Winter Temp calculated by PMV model", //43
    	"Comfort Highest Winter Temp calculated by PMV model", //44
    	"Comfort Highest Summer Temp calculated by PMV model", //45
    	"Maximum Humidity calculated by PMV model (%)",//46
    	"Estimated Indoor Temperature Reduction from Shading Windows", //47
    	"% Acceptability Limits (80% or 90%)",//48
		"Max Mean Monthly Outdoor DB Temp in this Climate (92.3\u00b0 F or less)", //49
		"Min Mean Monthly Outdoor DB Temp in this Climate (50\u00b0 F or more)", //50
    	"(Air Velocity is controlled by opening and closing windows)", //51
		"Clo: occupants choice, assumed between .5 to 1.2",//52
		"Met: sedentary, assumed between 1.0 and 1.3" //53
    };
    
	/**
	 * Metric replacements for labels whose text embeds a Fahrenheit figure; a 10 °F rise equals
	 * 5.56 °C. The constructor and restart pick criteriaNameM, criteria49M and criteria50M when
	 * CC.iMetric is not 0.
	 */
	String criteriaNameM = "Min. South Window Radiation for 5.56\u00b0C Temperature Rise ";
	String comfortNameM = "Max. Relative Humidity (%) between Comfort Low and + 2.2\u00b0 C DB";
	String criteria49M = "Maximum Mean Monthly Outdoor DB Temp (33.5\u00b0 C or less)";
	String criteria50M = "Minimum Mean Monthly Outdoor DB Temp (10\u00b0 C or less)";
	
	/**
	 * Indexed by iSwitch, which is comfortChoice for choices 0 to 2 and comfortChoice plus
	 * addChoice for Adaptive, so 3 is Adaptive alone and 4 to 6 repeat the first three titles for
	 * an added model.
	 */
	String [] comfortTitle = {
		"1. COMFORT: (using California Energy Code Model)",
		"1. COMFORT: (using ASHRAE Handbook through 2005 Model)",
		"1. COMFORT: (using ASHRAE Standard 55)",
		"1. COMFORT:",
		"1. COMFORT: (using California Energy Code Model)",
		"1. COMFORT: (using ASHRAE Handbook through 2005 Model)",
		"1. COMFORT: (using ASHRAE Standard 55)",
	};
	
	/**
	 * Indexed directly by CC.comfortChoice, so that value must lie in 0 to 3.
	 */
	String [] designStrategyTitle = {
		"California Energy Code Comfort Model, 2013 (select Help for definitions)",
		"ASHRAE Handbook of Fundamentals Comfort Model, through 2005 (select Help for definitions)",
		"ASHRAE Standard 55, current Handbook of Fundamentals Comfort Model (select Help for definitions)",
		"Adaptive Comfort Model in ASHRAE 55-2010 (select Help for definitions)",
	};
	
	/**
	 * Builds the layout once: a title strip over a scroll pane holding left and right columns of
	 * zone panels. Values, limits and units come from CC at the active CC.iMetric, and derived
	 * numbers such as wet-bulb limits, velocity temperature reductions and operative temperatures
	 * are computed before the fixed rows that show them are added.
	 */
	public criteriaPanel5  (contentPanel parent,Font df,Font pf) {

		this.parent = parent;
		dialogFont = df;
		plainFont = pf;
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
		Border compound = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
		// Etched outline with five pixels of padding; the bare etchedBorder is reused on both
		// columns.
		setBorder(compound);
		
        setLayout(new FlowLayout());
        
	    // centerPanel puts the strategy title in its center region and the scroll pane to the
	    // south.
	    centerPanel = new  JPanel();	
	    centerPanel.setLayout(new BorderLayout());

	    //----------------------------------------------
		//Middle Panel - Design Strategy Title
		//----------------------------------------------
        
        midCenterPanel = new JPanel();
        midCenterPanel.setBorder(BorderFactory.createCompoundBorder(
        						BorderFactory.createEtchedBorder(),
        						BorderFactory.createEmptyBorder(3,5,3,5)));
        midCenterPanel.setLayout(new GridLayout(1,1));
        midCenterPanel.setBackground(parent.getBackground());
        // Adding "" yields a String; the same lookup is repeated in restart.
        midCenterTitle = new JLabel(designStrategyTitle[CC.comfortChoice]+"");
        midCenterTitle.setHorizontalAlignment(JLabel.LEFT);
		String fontFamily = dialogFont.getFamily(); 
		// Bold dialog font two points larger for the strategy title.
		Font midFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+2);
		midCenterTitle.setFont(midFont);
		midCenterPanel.add(midCenterTitle);
		centerPanel.add("Center",midCenterPanel);
		
	    //----------------------------------------------
		//Bottom Center Panel - Left Panel ,Right Panel
		//----------------------------------------------
		JPanel bottomCenterPanel = new JPanel();
	    // Two equal columns: zones 1 to 6 on the left, 7 to 14 on the right.
	    bottomCenterPanel.setLayout(new GridLayout(1,2));
	    
		//Left Panel
		JPanel leftPanel = new JPanel();
        // Vertical stacking keeps the zone panels in numbered order from top to bottom.
        leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
	    leftPanel.setBackground(Color.white);
	    leftPanel.setBorder(etchedBorder);

		//Right Panel
		JPanel rightPanel = new JPanel();
	    rightPanel.setBackground(Color.white);
        rightPanel.setLayout(new BoxLayout(rightPanel,BoxLayout.Y_AXIS));
	    rightPanel.setBorder(etchedBorder);
	    
	    //Comfort
	    comfortHolder = new JPanel();
        comfortManager = new CardLayout();
        comfortHolder.setLayout(comfortManager); 
	    
		// After the title come the row count, here the eight rows added below, and the offset that
		// changeData switches on, 1 for comfort.
		comfortPanel = new dataInputPanel(this,dialogFont,plainFont,comfortTitle[0],8,1);		
		comfortPanel.setOuterBorder(3,5,3,5,false);
		// Ranges cross-link: the low field's maximum is the current high and the high field's
		// minimum the current low, keeping low at or below high; upDate, restart and changeData
		// renew these bounds.
		comfortPanel.addInputField(criteriaName[4]+CC.tempUnits[CC.iMetric],
			CC.comfortLowT[CC.iMetric],CC.comfortLowTMin[CC.iMetric],
				CC.comfortHighT[CC.iMetric]);
			comfortPanel.addInputField(criteriaName[5]+CC.tempUnits[CC.iMetric],
			CC.comfortHighT[CC.iMetric],CC.comfortLowT[CC.iMetric],
				CC.comfortHighTMax[CC.iMetric]);
		comfortPanel.addInputField(criteriaName[7],CC.comfortHumid,
			CC.comfortHumidMin,CC.comfortHumidMax);
		comfortPanel.addInputField(criteriaName[30]+CC.tempUnits[CC.iMetric],
			CC.comfortMaxWetBulb[CC.iMetric],CC.comfortMaxWetBulbMin[CC.iMetric],
				CC.comfortMaxWetBulbMax[CC.iMetric]);
		comfortPanel.addInputField(criteriaName[6]+CC.tempUnits[CC.iMetric],
			CC.comfortLowDewPt[CC.iMetric],CC.comfortLowDewPtMin[CC.iMetric],
				CC.comfortLowDewPtMax[CC.iMetric]);
		// Empty rows fill this card out to the eight rows it was created with.
		comfortPanel.addEmptyField("");
		comfortPanel.addEmptyField("");
		comfortPanel.addEmptyField("");
		// The card name must match the strings built from comfortChoice or addChoice-1 in the show
		// calls.
		comfortHolder.add(comfortPanel,"0");
			
		comfortPanel1 = new dataInputPanel(this,dialogFont,plainFont,comfortTitle[1],8,1);
		comfortPanel1.setOuterBorder(3,5,3,5,false);
		comfortPanel1.addInputField(criteriaName[28]+CC.effectiveTempUnits[CC.iMetric],
			CC.comfortLowT[CC.iMetric],CC.comfortLowTMin[CC.iMetric],
				CC.comfortHighT[CC.iMetric]);
		comfortPanel1.addInputField(criteriaName[29]+CC.effectiveTempUnits[CC.iMetric],
			CC.comfortHighT[CC.iMetric],CC.comfortLowT[CC.iMetric],
				CC.comfortHighTMax[CC.iMetric]);
		comfortPanel1.addInputField(criteriaName[30]+CC.tempUnits[CC.iMetric],
			CC.comfortMaxWetBulb[CC.iMetric],CC.comfortMaxWetBulbMin[CC.iMetric],
				CC.comfortMaxWetBulbMax[CC.iMetric]);
		comfortPanel1.addInputField(criteriaName[6]+CC.tempUnits[CC.iMetric],
			CC.comfortLowDewPt[CC.iMetric],CC.comfortLowDewPtMin[CC.iMetric],
				CC.comfortLowDewPtMax[CC.iMetric]);
		comfortPanel1.addInputField(criteriaName[31]+CC.effectiveTempUnits[CC.iMetric],
			CC.comfortSummerShiftT[CC.iMetric],CC.comfortSummerShiftTMin[CC.iMetric],
				CC.comfortSummerShiftTMax[CC.iMetric]);
		// In the 2005 model clothing and activity are shown but not editable; the PMV card makes
		// the same values editable.
		comfortPanel1.addFixedField(criteriaName[39],CC.comfortWinterClo);
		comfortPanel1.addFixedField(criteriaName[40],CC.comfortSummerClo);
		comfortPanel1.addFixedField(criteriaName[41],CC.comfortMet);
		comfortHolder.add(comfortPanel1,"1");
		
		comfortPanel2 = new dataInputPanel(this,dialogFont,plainFont,comfortTitle[2],8,1);
		comfortPanel2.setOuterBorder(3,5,3,5,false);
		comfortPanel2.addInputField(criteriaName[39],CC.comfortWinterClo,
			CC.comfortWinterCloMin,CC.comfortWinterCloMax);
		comfortPanel2.addInputField(criteriaName[40],CC.comfortSummerClo,
			CC.comfortSummerCloMin,CC.comfortSummerCloMax);
		comfortPanel2.addInputField(criteriaName[41],CC.comfortMet,
			CC.comfortMetMin,CC.comfortMetMax);
		// Rows 3 to 7 are results that restart and changeData refresh after the PMV calculation.
		comfortPanel2.addFixedField(criteriaName[42],CC.comfortPerSat);
    	comfortPanel2.addFixedField(criteriaName[43]+CC.effectiveTempUnits[CC.iMetric],CC.comfortLowestPMV);	
    	comfortPanel2.addFixedField(criteriaName[44]+CC.effectiveTempUnits[CC.iMetric],CC.comfortHighestWPMV[CC.iMetric]);
    	comfortPanel2.addFixedField(criteriaName[45]+CC.effectiveTempUnits[CC.iMetric],CC.comfortHighestPMV);		
    	comfortPanel2.addFixedField(criteriaName[46],CC.comfortMaxHumidPMV);
		comfortHolder.add(comfortPanel2,"2");

		comfortPanel3 = new dataInputPanel(this,dialogFont,plainFont,comfortTitle[3],8,1);
		comfortPanel3.setOuterBorder(3,5,3,5,false);
		// Adaptive alone has no comfort inputs on this card, so it holds eight empty rows.
		for (int i=0;i<8;i++){
			comfortPanel3.addEmptyField("");
		}
		comfortHolder.add(comfortPanel3,"3");

		// With Adaptive and an added model (addChoice 1 to 3) the card is addChoice-1, e.g.
		// addChoice 2 shows card "1", the 2005 model; otherwise it is comfortChoice, so Adaptive
		// alone shows card "3". restart repeats this rule.
		if (CC.comfortChoice>=3 && CC.addChoice!=0){
			comfortManager.show(comfortHolder,(CC.addChoice-1)+"");
		}
		else {
			comfortManager.show(comfortHolder,CC.comfortChoice+"");
		}
		leftPanel.add(comfortHolder);
		
		// Offset 2; its temperature threshold is kept at comfort low for the 2013 model or comfort
		// low plus the summer shift for the 2005 model by upDate and changeData.
		sunShadePanel = new dataInputPanel(this,dialogFont,plainFont,
			"2. SUN SHADING ZONE: (Defaults to Comfort Low)",2,2);
		sunShadePanel.setOuterBorder(3,5,3,5,false);
		sunShadePanel.addInputField(criteriaName[8]+CC.tempUnits[CC.iMetric],
			CC.shadeLowT[CC.iMetric],CC.shadeLowTMin[CC.iMetric],CC.shadeLowTMax[CC.iMetric]);
		sunShadePanel.addInputField(criteriaName[9]+CC.radUnits[CC.iMetric],
			CC.shadeLowRad[CC.iMetric],CC.shadeLowRadMin[CC.iMetric],CC.shadeLowRadMax[CC.iMetric]);
		leftPanel.add(sunShadePanel);	
		
		// Thermal mass zones use offsets 3 and 4; both rows are temperature differences, converted
		// between units without the 32 offset in upDateUnits.
		thermalMassPanel = new dataInputPanel(this,dialogFont,plainFont,
			"3. HIGH THERMAL MASS ZONE:",2,3);
		thermalMassPanel.setOuterBorder(3,5,3,5,false);
		thermalMassPanel.addInputField(criteriaName[10]+CC.tempUnits[CC.iMetric],
			CC.thermalMassMaxTDif[CC.iMetric],CC.thermalMassMaxTDifMin[CC.iMetric],
				CC.thermalMassMaxTDifMax[CC.iMetric]);
		thermalMassPanel.addInputField(criteriaName[11]+CC.tempUnits[CC.iMetric],
			CC.thermalMassMinTDif[CC.iMetric],CC.thermalMassMinTDifMin[CC.iMetric],
				CC.thermalMassMinTDifMax[CC.iMetric]);
	
		hthermalMassPanel = new dataInputPanel(this,dialogFont,plainFont,
			"4. HIGH THERMAL MASS WITH NIGHT FLUSHING ZONE: ",2,4);
		hthermalMassPanel.setOuterBorder(3,5,3,5,false);
		hthermalMassPanel.addInputField(criteriaName[12]+CC.tempUnits[CC.iMetric],
			CC.thermalMassFMaxTDif[CC.iMetric],CC.thermalMassFMaxTDifMin[CC.iMetric],
				CC.thermalMassFMaxTDifMax[CC.iMetric]);
		hthermalMassPanel.addInputField(criteriaName[13]+CC.tempUnits[CC.iMetric],
			CC.thermalMassFMinTDif[CC.iMetric],CC.thermalMassFMinTDifMin[CC.iMetric],
				CC.thermalMassFMinTDifMax[CC.iMetric]);
		leftPanel.add(thermalMassPanel);		
		leftPanel.add(hthermalMassPanel);
		
		// Must run before evapPanel is built, since its fixed rows copy maxWBT and minWBT at that
		// moment. For Adaptive the nested switch picks the added model; Adaptive alone has no
		// wet-bulb limits, so both are 0.
		switch(CC.comfortChoice){
		case 0:
			calcComfortWetBulb(CC.comfortLowT[CC.iMetric],CC.comfortHighT[CC.iMetric],
			CC.comfortLowDewPt[CC.iMetric],CC.comfortHumid);  //2013 Model
			break;
		case 1:
		   	// The 2005 model raises the low dry bulb by 0.5 °F and the max wet bulb by 4 °F, which
		   	// scaleMdif turns into 0.28 °C and 2.22 °C in metric.
		   	calcComfortWetBulb2005(CC.comfortLowT[CC.iMetric]+scaleMdif(0.5f),
		   	CC.comfortLowDewPt[CC.iMetric],
			CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f)); //2005 Model
       		break;
		case 2:
		   	calcComfortWetBulb_PMV(); //PMV Model		   	
		   	break;
		case 3: //Adaptive
			switch (CC.addChoice){
			case 0: //Adaptive selected
				minWBT = 0;
				maxWBT = 0;
				break;
			case 1: //2013 Model
				calcComfortWetBulb(CC.comfortLowT[CC.iMetric],CC.comfortHighT[CC.iMetric],
				CC.comfortLowDewPt[CC.iMetric],CC.comfortHumid);  
				break;
			case 2: //2005 Model
		   		calcComfortWetBulb2005(CC.comfortLowT[CC.iMetric]+scaleMdif(0.5f),
		   		CC.comfortLowDewPt[CC.iMetric],
				CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f)); //2005 Model
				break;
			case 3: //PMV
			   	calcComfortWetBulb_PMV(); //PMV Model
				break;
			}			
			break;			
		} //end switch
		
		// Offset -1 has no case in changeData; these two rows only display limits derived from the
		// comfort zone.
		evapPanel = new dataInputPanel(this,dialogFont,plainFont,
			"5. DIRECT EVAPORATIVE COOLING ZONE: (Defined by Comfort Zone)",2,-1);
		evapPanel.setOuterBorder(3,5,3,5,false);
		evapPanel.addFixedField(criteriaName[26]+CC.tempUnits[CC.iMetric],maxWBT);
		evapPanel.addFixedField(criteriaName[27]+CC.tempUnits[CC.iMetric],minWBT);
		leftPanel.add(evapPanel);

		// Row count 1 matches the single efficiency input; offset 6 is its case in changeData.
		evap2Panel = new dataInputPanel(this,dialogFont,plainFont,
			"6. TWO-STAGE EVAPORATIVE COOLING ZONE:",1,6);
		evap2Panel.setOuterBorder(3,5,3,5,false);
		evap2Panel.addInputField(criteriaName[37],CC.evap2CoolPerEff,
			CC.evap2CoolPerEffMin,CC.evap2CoolPerEffMax);
		leftPanel.add(evap2Panel);
	
		bottomCenterPanel.add(leftPanel);
				
		//Right Panel contents
		natVentHolder = new JPanel();
        natVentManager = new CardLayout();
        natVentHolder.setLayout(natVentManager); 

		// Plain card for the 2013 and 2005 models; all three natural ventilation cards share
		// offset 7, and changeData tells them apart by CC.comfortChoice.
		natVentPanel = new dataInputPanel(this,dialogFont,plainFont,    		 
			"7. NATURAL VENTILATION COOLING ZONE:",6,7);
		natVentPanel.setOuterBorder(3,5,3,5,false);
		natVentPanel.addInputField(criteriaName[38],CC.natVentTerrain,
			CC.natVentTerrainMin,CC.natVentTerrainMax);
		// Shown as fixed, though upDate still reads row 1 back.
		natVentPanel.addFixedField(criteriaName[14]+CC.indoorVelocityUnits[CC.iMetric],
			CC.natVentWindVelocity[CC.iMetric]);
		natVentPanel.addInputField(criteriaName[15]+CC.indoorVelocityUnits[CC.iMetric],
			CC.natVentMaxVelocity[CC.iMetric],CC.natVentMaxVelocityMin[CC.iMetric],
				CC.natVentMaxVelocityMax[CC.iMetric]);
		// Computes CC.natVentTIncrease first so the fixed row added next shows a current value.
		calcNatVentTIncrease();
		natVentPanel.addFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],
			CC.natVentTIncrease[CC.iMetric]);
		natVentPanel.addInputField(criteriaName[16],CC.natVentMaxHumid,
			CC.natVentMaxHumidMin,CC.natVentMaxHumidMax);
		natVentPanel.addInputField(criteriaName[17]+CC.tempUnits[CC.iMetric],
			CC.natVentMaxWetBulb[CC.iMetric],
			CC.natVentMaxWetBulbMin[CC.iMetric],
				CC.natVentMaxWetBulbMax[CC.iMetric]);
		
		natVentHolder.add(natVentPanel,"0");		
		
		natVentPanelPMV = new dataInputPanel(this,dialogFont,plainFont,    		 
			"7. NATURAL VENTILATION COOLING ZONE:",6,7);
		natVentPanelPMV.setOuterBorder(3,5,3,5,false);
		natVentPanelPMV.addInputField(criteriaName[38],CC.natVentTerrain,
			CC.natVentTerrainMin,CC.natVentTerrainMax);
		natVentPanelPMV.addFixedField(criteriaName[14]+CC.indoorVelocityUnits[CC.iMetric],CC.natVentWindVelocity[CC.iMetric]);
		natVentPanelPMV.addFixedField(criteriaName[15]+CC.indoorVelocityUnits[CC.iMetric],CC.natVentMaxVelocity[CC.iMetric]);
		// Three empty rows fill the PMV card out to the six rows it was created with.
		natVentPanelPMV.addEmptyField("");
		natVentPanelPMV.addEmptyField("");
		natVentPanelPMV.addEmptyField("");
		
		natVentHolder.add(natVentPanelPMV,"1");

		natVentPanelAdaptive = new dataInputPanel(this,dialogFont,plainFont,    		 
			"7. ADAPTIVE COMFORT USING NATURAL VENTILATION:",6,7);
		natVentPanelAdaptive.setOuterBorder(3,5,3,5,false);
		// The only adaptive input; upDate snaps whatever is entered to 80 or 90.
		natVentPanelAdaptive.addInputField(criteriaName[48],
			CC.adaptiveAcceptLimits, CC.adaptiveAcceptLimitsMin,
				CC.adaptiveAcceptLimitsMax);
    	// The Fahrenheit label embeds a °F limit, so metric runs use the separate criteria50M
    	// text; the maximum row below follows the same split.
    	if (CC.iMetric==0){
			natVentPanelAdaptive.addFixedField(criteriaName[50],
				CC.adaptiveMinOutdoorTemp[CC.iMetric]);
		}
		else{
			natVentPanelAdaptive.addFixedField(criteria50M,
				CC.adaptiveMinOutdoorTemp[CC.iMetric]);
		}
    	if (CC.iMetric==0){
			natVentPanelAdaptive.addFixedField(criteriaName[49],
				CC.adaptiveMaxOutdoorTemp[CC.iMetric]);
		}
		else{
			natVentPanelAdaptive.addFixedField(criteria49M,
				CC.adaptiveMaxOutdoorTemp[CC.iMetric]);
		}
		// Called before the operative temperature rows are added, and again in restart, upDate and
		// changeData when adaptive values change.
		CC.calcOperativeTemp();
		natVentPanelAdaptive.addFixedField(
			"Comfort Low - Min Operative Temp in this Climate "+
			CC.tempUnits[CC.iMetric],
			CC.adaptiveMinOperativeTemp[CC.iMetric]);
		natVentPanelAdaptive.addFixedField(
			"Comfort High - Max Operative Temp in this Climate "+
			CC.tempUnits[CC.iMetric],
			CC.adaptiveMaxOperativeTemp[CC.iMetric]);			
		natVentPanelAdaptive.addLabelField(criteriaName[51]);			
		
		natVentHolder.add(natVentPanelAdaptive,"2");
				
		// Same rule as in restart: comfortChoice 0 and 1 share card "0", PMV (2) shows "1" and
		// Adaptive (3) shows "2".
		if (CC.comfortChoice<=1){
			natVentManager.show(natVentHolder,"0");
		}
		else {
			natVentManager.show(natVentHolder,(CC.comfortChoice-1)+"");
		}
		rightPanel.add(natVentHolder);
		
		fanVentPanel = new dataInputPanel(this,dialogFont,plainFont,
			"8. FAN-FORCED VENTILATION COOLING ZONE:",3,8);
		fanVentPanel.setOuterBorder(3,5,3,5,false);
		fanVentPanel.addInputField(criteriaName[36]+CC.fanForcedVelocityUnits[CC.iMetric],
			CC.fanForcedMaxVelocity[CC.iMetric],
			CC.fanForcedMaxVelocityMin[CC.iMetric],CC.fanForcedMaxVelocityMax[CC.iMetric]);
		// Computed before the fixed row so it reflects the stored fan velocity.
		calcFanForcedTIncrease();
		fanVentPanel.addFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],
			CC.fanForcedTIncrease[CC.iMetric]);
		fanVentPanel.addLabelField("(Min Vel, Max RH, Max WB match Natural Ventilation)");		
		rightPanel.add(fanVentPanel);

		heatGainPanel = new dataInputPanel(this,dialogFont,plainFont,
			"9. INTERNAL HEAT GAIN ZONE (lights, people, equipment):",1,9);
		heatGainPanel.setOuterBorder(3,5,3,5,false);
		heatGainPanel.addInputField(criteriaName[18]+CC.tempUnits[CC.iMetric],
			CC.intHeatGainBalancePt[CC.iMetric],
			CC.intHeatGainBalancePtMin[CC.iMetric],CC.intHeatGainBalancePtMax[CC.iMetric]);
 		rightPanel.add(heatGainPanel);

		passSolarPanelL = new dataInputPanel(this,dialogFont,plainFont,
			"10. PASSIVE SOLAR DIRECT GAIN LOW MASS ZONE:",2,10);
		passSolarPanelL.setOuterBorder(3,5,3,5,false);
		// In metric the radiation label switches to criteriaNameM, which states the rise in
		// Celsius; passSolarPanelH below does the same.
		if (CC.iMetric==0){
			passSolarPanelL.addInputField(criteriaName[20]+CC.radUnits[CC.iMetric],
				CC.passSolarRadLM[CC.iMetric],CC.passSolarRadLMMin[CC.iMetric],CC.passSolarRadLMMax[CC.iMetric]);		
		}
		else{
			passSolarPanelL.addInputField(criteriaNameM+CC.radUnits[CC.iMetric],
				CC.passSolarRadLM[CC.iMetric],CC.passSolarRadLMMin[CC.iMetric],CC.passSolarRadLMMax[CC.iMetric]);		
		}
		passSolarPanelL.addInputField(criteriaName[21],
			CC.passSolarTCLM,CC.passSolarTCLMMin,CC.passSolarTCLMMax);
 		
		passSolarPanelH = new dataInputPanel(this,dialogFont,plainFont,
			"11. PASSIVE SOLAR DIRECT GAIN HIGH MASS ZONE:",2,11);
		passSolarPanelH.setOuterBorder(3,5,3,5,false);
		if (CC.iMetric==0){
			passSolarPanelH.addInputField(criteriaName[22]+CC.radUnits[CC.iMetric],
				CC.passSolarRadHM[CC.iMetric],CC.passSolarRadHMMin[CC.iMetric],CC.passSolarRadHMMax[CC.iMetric]);		
		}
		else{
			passSolarPanelH.addInputField(criteriaNameM+CC.radUnits[CC.iMetric],
				CC.passSolarRadHM[CC.iMetric],CC.passSolarRadHMMin[CC.iMetric],CC.passSolarRadHMMax[CC.iMetric]);		
		}
		passSolarPanelH.addInputField(criteriaName[23],
			CC.passSolarTCHM,CC.passSolarTCHMMin,CC.passSolarTCHMMax);
	
		rightPanel.add(passSolarPanelL);
		rightPanel.add(passSolarPanelH);

		windPanel = new dataInputPanel(this,dialogFont,plainFont,
			"12. WIND PROTECTION OF OUTDOOR SPACES:",2,12);
		windPanel.setOuterBorder(3,5,3,5,false);
		windPanel.addInputField(criteriaName[24]+CC.windUnits[CC.iMetric],
			CC.windMinVelocity[CC.iMetric],CC.windMinVelocityMin[CC.iMetric],CC.windMinVelocityMax[CC.iMetric]);		
		windPanel.addInputField(criteriaName[25]+CC.tempUnits[CC.iMetric],
			CC.windDBTDif[CC.iMetric],CC.windDBTDifMin[CC.iMetric],CC.windDBTDifMax[CC.iMetric]);		
		rightPanel.add(windPanel);

		// Humidification and dehumidification get no rows and offset -1; their titles say they
		// follow the comfort zone.
		humidPanel = new dataInputPanel(this,dialogFont,plainFont,
			"13. HUMIDIFICATION ZONE: (defined by and below Comfort Zone)",1,-1);
		humidPanel.setOuterBorder(3,5,3,5,false);
		rightPanel.add(humidPanel);

		dehumidPanel = new dataInputPanel(this,dialogFont,plainFont,
			"14. DEHUMIDIFICATION ZONE: (defined by and above Comfort Zone)",1,-1);
		dehumidPanel.setOuterBorder(3,5,3,5,false);
		rightPanel.add(dehumidPanel);
	
		bottomCenterPanel.add(rightPanel);
		
		// Vertical bar as needed and no horizontal bar, so restart controls the viewport width
		// through the preferred size.
		scrollCritPanel =  new JScrollPane(bottomCenterPanel, 
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
		centerPanel.add("South",scrollCritPanel);

		add("North",centerPanel);

	}

    @Override
	public void actionPerformed(ActionEvent e){
		
	}	
	
	@Override
	public void itemStateChanged(ItemEvent e){

	}	
	
	/**
	 * Derives the perceived temperature reduction from the maximum velocity stored at index 0,
	 * then converts that difference for index 1 by 5/9 with no 32 offset. Callers that take a
	 * metric velocity refresh index 0 first for this reason.
	 */
	public void calcNatVentTIncrease(){	
		// A velocity of 0 or less would make the logarithm undefined, so both results become 0.
		if (CC.natVentMaxVelocity[0]<=0){
			CC.natVentTIncrease[0] = CC.natVentTIncrease[1] = 0;
		}
		else {
			// Grows with the logarithm of velocity relative to 40, e.g. 80 gives ln 2 / 0.3052883
			// = 2.27 and 1.26 at index 1; velocities between 0 and 40 give a negative value.
			CC.natVentTIncrease[0]=(float)(Math.log(CC.natVentMaxVelocity[0])-
							Math.log(40.0))/0.3052883f;
			CC.natVentTIncrease[1] = CC.natVentTIncrease[0]*5.0f/9.0f;
		}
	}
	
	/**
	 * Same logarithmic form with its own divisor; velocities up to 40 give 0, so the result is
	 * never negative. For 160, ln 4 / 0.25672 = 5.40, and 3.00 at index 1.
	 */
	public void calcFanForcedTIncrease(){	
		if (CC.fanForcedMaxVelocity[0]<=40.0){
			CC.fanForcedTIncrease[0] = CC.fanForcedTIncrease[1] = 0;
		}
		else {
			CC.fanForcedTIncrease[0]=(float)(Math.log(CC.fanForcedMaxVelocity[0])-
							Math.log(40.0))/0.25672f;
			CC.fanForcedTIncrease[1] = CC.fanForcedTIncrease[0]*5.0f/9.0f;
		}			
	}
	
	/**
	 * Builds six plot levels in Fahrenheit and six in Celsius from CC.tempLevels, swaps levels 2
	 * and 3 for the current comfort low and high, and hands both arrays to the temperature and
	 * wet-bulb series.
	 */
	public void setTempPlotLevels(){
		// Nothing to update until CC.temperature exists.
		if (CC.temperature == null ) return;
		
		float [] minLevel = new float[6];
		
		for (int i=0;i<=5;i++) {
			minLevel[i] = CC.tempLevels[i];
		}
		minLevel[2] = CC.comfortLow;
		minLevel[3] = CC.comfortHigh;
		
		float [] minLevelM = new float[6];
		
		for (int i=0;i<=5;i++) {
			// Every level is converted from Fahrenheit, e.g. 86 gives 30.
			minLevelM[i] = (CC.tempLevels[i]-32.0f)*5.0f/9.0f;
		}
		// Comfort limits are rounded to one decimal, e.g. 20.27 becomes round(202.7) / 10 = 20.3.
		minLevelM[2] =Math.round(CC.comfortLowM*10.0f)/10.0f;
		minLevelM[3] =Math.round(CC.comfortHighM*10.0f)/10.0f;

		CC.temperature.setPlotLevels(minLevel,minLevelM);
		CC.wetBulb.setPlotLevels(minLevel,minLevelM);	
		
	    // Copies the comfort band into CC.wwtempLevels and CC.wwtempLevelsM so they match the
	    // plots.
	    for (int i=2;i<=3;i++){
	    	CC.wwtempLevels[i] = minLevel[i];
	    	CC.wwtempLevelsM[i] = minLevelM[i];
		}
	}

	/**
	 * Reads the panels into CC, then writes values, ranges and derived numbers back; restart must
	 * come second because it displays what upDate stored.
	 */
	public void recalc()
	{
		upDate();
		restart();
	}
		
	//restart from resizing
	@Override
	public void paintComponent(Graphics g){
				
		// Normal painting happens before restart adjusts sizes and field contents.
		super.paintComponent(g);		
		
		// restart runs on every paint, so its resize check and panel refresh, including the hourly
		// PMV loop when that model is active, repeat with each repaint.
		restart();
	}

	/**
	 * Fits the scroll pane to the parent, shows the cards for the current choices and rewrites the
	 * panels from CC; for Adaptive alone, zone rows outside natural ventilation are emptied.
	 * Wet-bulb limits, velocity reductions, PMV results and operative temperatures are recomputed
	 * here, and setTempPlotLevels refreshes the plots.
	 */
	public void restart(){
		int w = parent.getWidth();
		// Height left after the title strip and a 10-pixel margin.
		int h = parent.getHeight()-10-midCenterPanel.getHeight();
		
		Dimension pSize = scrollCritPanel.getPreferredSize();
		// The size seen on the first call becomes the natural size of the two columns for later
		// calls.
		if (bFirst){
			bFirst = false;
			preferDefault = pSize;
		}
		int pw = preferDefault.width;
		
		// Skips resizing while the parent or the scroll pane still has zero width or height, e.g.
		// before layout has run.
		if (Math.min(w,pSize.width)*Math.min(h,pSize.height)!= 0){
			// When the natural height exceeds the space, the as-needed vertical bar appears, so 20
			// pixels are added to the width for it.
			if (preferDefault.height>h){
				pw = preferDefault.width+20;
			}
			// Never asks for more than the parent offers or than the natural size, e.g. natural
			// 800 by 900 in a 1000 by 600 parent gives 820 by 600.
			scrollCritPanel.setPreferredSize(new Dimension(Math.min(w,pw),Math.min(h,preferDefault.height)));
		}
			
		midCenterTitle.setText(designStrategyTitle[CC.comfortChoice]+"");
		
		// Same card rules as the constructor, applied again so a new choice takes effect.
		if (CC.comfortChoice>=3 && CC.addChoice!=0){
			comfortManager.show(comfortHolder,(CC.addChoice-1)+"");
		}
		else {
			comfortManager.show(comfortHolder,CC.comfortChoice+"");
		}

		if (CC.comfortChoice<=1){
			natVentManager.show(natVentHolder,"0");
		}
		else {
			natVentManager.show(natVentHolder,(CC.comfortChoice-1)+"");
		}

		// Folds both choices into one case number: 0 to 2 for the plain models, 3 for Adaptive
		// alone and 4 to 6 for Adaptive with the 2013, 2005 or PMV model, e.g. comfortChoice 3
		// with addChoice 2 gives 5. upDate and changeData use the same folding.
		int iSwitch = 0;
		if (CC.comfortChoice<3){
			iSwitch = CC.comfortChoice;
		}
		else {
			iSwitch = CC.comfortChoice+CC.addChoice;
		}
		// Only comfortPanel takes the new title, which shows when iSwitch is 0 or 4 and that card
		// is visible.
		comfortPanel.changeTitle(comfortTitle[iSwitch]);

		// Each plain model shares a case with its Adaptive add-on: 0 and 4 fill the 2013 card, 1
		// and 5 the 2005 card, 2 and 6 the PMV card; iSwitch 3 touches no comfort card.
		switch(iSwitch){
		case 0:		
		case 4:		
			comfortPanel.changeField(criteriaName[4]+CC.tempUnits[CC.iMetric],0,CC.comfortLowT[CC.iMetric]);   							
			comfortPanel.changeField(criteriaName[5]+CC.tempUnits[CC.iMetric],1,CC.comfortHighT[CC.iMetric]);   							
			comfortPanel.changeField(criteriaName[7],2,CC.comfortHumid);	
			comfortPanel.changeField(criteriaName[30]+CC.tempUnits[CC.iMetric],3,CC.comfortMaxWetBulb[CC.iMetric]);  
			comfortPanel.changeField(criteriaName[6]+CC.tempUnits[CC.iMetric],4,CC.comfortLowDewPt[CC.iMetric]);
			// Bounds are set after the values so each range reflects the values just written,
			// keeping low at or below high.
			comfortPanel.setMinMax(3,CC.comfortMaxWetBulbMin[CC.iMetric],CC.comfortMaxWetBulbMax[CC.iMetric]);	    					
			comfortPanel.setMinMax(1,CC.comfortLowT[CC.iMetric],CC.comfortHighTMax[CC.iMetric]);		    					
			comfortPanel.setMinMax(0,CC.comfortLowTMin[CC.iMetric],CC.comfortHighT[CC.iMetric]);		
			comfortPanel.setMinMax(4,CC.comfortLowDewPtMin[CC.iMetric],CC.comfortLowDewPtMax[CC.iMetric]);	
			// Recomputes maxWBT and minWBT for the evapPanel rows written further down.
			calcComfortWetBulb(CC.comfortLowT[CC.iMetric],CC.comfortHighT[CC.iMetric],
			CC.comfortLowDewPt[CC.iMetric],CC.comfortHumid);  //2013 Model
			break;
		case 1:
		case 5:
			comfortPanel1.changeField(criteriaName[28]+CC.effectiveTempUnits[CC.iMetric],0,CC.comfortLowT[CC.iMetric]);  							
		
				comfortPanel1.changeField(criteriaName[29]+CC.effectiveTempUnits[CC.iMetric],1,CC.comfortHighT[CC.iMetric]);   							
			comfortPanel1.setMinMax(1,CC.comfortLowT[CC.iMetric],CC.comfortHighTMax[CC.iMetric]);		    					
			comfortPanel1.setMinMax(0,CC.comfortLowTMin[CC.iMetric],CC.comfortHighT[CC.iMetric]);		

			comfortPanel1.changeField(criteriaName[30]+CC.tempUnits[CC.iMetric],2,CC.comfortMaxWetBulb[CC.iMetric]);
			comfortPanel1.setMinMax(2,CC.comfortMaxWetBulbMin[CC.iMetric],CC.comfortMaxWetBulbMax[CC.iMetric]);
				
			comfortPanel1.changeField(criteriaName[6]+CC.tempUnits[CC.iMetric],3,CC.comfortLowDewPt[CC.iMetric]);
			comfortPanel1.setMinMax(3,CC.comfortLowDewPtMin[CC.iMetric],CC.comfortLowDewPtMax[CC.iMetric]);	
	

			comfortPanel1.changeField(criteriaName[31]+CC.effectiveTempUnits[CC.iMetric],4,CC.comfortSummerShiftT[CC.iMetric]);
			comfortPanel1.setMinMax(4,CC.comfortSummerShiftTMin[CC.iMetric],CC.comfortSummerShiftTMax[CC.iMetric]);
			comfortPanel1.changeFixedField(criteriaName[39],5,CC.comfortWinterClo);
			comfortPanel1.changeFixedField(criteriaName[40],6,CC.comfortSummerClo);
			comfortPanel1.changeFixedField(criteriaName[41],7,CC.comfortMet);
			calcComfortWetBulb2005(CC.comfortLowT[CC.iMetric]+scaleMdif(0.5f),
		   	CC.comfortLowDewPt[CC.iMetric],
			CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f)); //2005 Model
			break;
		case 2:
		case 6:
			// upDatePMV runs before CC.calcPMVModelParam, and both before rows 3 to 7 are filled
			// from CC.
			upDatePMV();
			CC.calcPMVModelParam();
			comfortPanel2.changeField(criteriaName[39],0,CC.comfortWinterClo);
			comfortPanel2.changeField(criteriaName[40],1,CC.comfortSummerClo);
			comfortPanel2.changeField(criteriaName[41],2,CC.comfortMet);	
			comfortPanel2.changeFixedField(criteriaName[42],3,CC.comfortPerSat);
 	    	comfortPanel2.changeFixedField(criteriaName[43]+CC.effectiveTempUnits[CC.iMetric],4,CC.comfortLowestPMV);	
 	    	comfortPanel2.changeFixedField(criteriaName[44]+CC.effectiveTempUnits[CC.iMetric],5,CC.comfortHighestWPMV[CC.iMetric]);
 	    	comfortPanel2.changeFixedField(criteriaName[45]+CC.effectiveTempUnits[CC.iMetric],6,CC.comfortHighestPMV);		
 	    	comfortPanel2.changeFixedField(criteriaName[46],7,CC.comfortMaxHumidPMV);		
			calcComfortWetBulb_PMV();
			break;
		}	
		// Comfort low and high may have changed above, so the plot levels follow.
		setTempPlotLevels();
		
		// Adaptive alone: shading, thermal mass and evaporative rows become empty instead of
		// showing values.
		if (CC.comfortChoice==3 && CC.addChoice==0){
			
			sunShadePanel.changeToEmptyField(0);
			sunShadePanel.changeToEmptyField(1);

			thermalMassPanel.changeToEmptyField(0);
			thermalMassPanel.changeToEmptyField(1);

			hthermalMassPanel.changeToEmptyField(0);
			hthermalMassPanel.changeToEmptyField(1);			
			
			evapPanel.changeToEmptyField(0);
			evapPanel.changeToEmptyField(1);

			evap2Panel.changeToEmptyField(0);

		}
		else {
			
			// Otherwise each row gets its label in the current unit, its stored value and its
			// range again, which also restores rows emptied by an earlier Adaptive-alone pass.
			sunShadePanel.changeField(criteriaName[8]+CC.tempUnits[CC.iMetric],0,CC.shadeLowT[CC.iMetric]);
			sunShadePanel.setMinMax(0,CC.shadeLowTMin[CC.iMetric],CC.shadeLowTMax[CC.iMetric]);
			sunShadePanel.changeField(criteriaName[9]+CC.radUnits[CC.iMetric],1,CC.shadeLowRad[CC.iMetric]);
			sunShadePanel.setMinMax(1,CC.shadeLowRadMin[CC.iMetric],CC.shadeLowRadMax[CC.iMetric]);
			
			thermalMassPanel.changeField(criteriaName[10]+CC.tempUnits[CC.iMetric],0,CC.thermalMassMaxTDif[CC.iMetric]);
			thermalMassPanel.setMinMax(0,CC.thermalMassMaxTDifMin[CC.iMetric],CC.thermalMassMaxTDifMax[CC.iMetric]);
			thermalMassPanel.changeField(criteriaName[11]+CC.tempUnits[CC.iMetric],1,CC.thermalMassMinTDif[CC.iMetric]);
			thermalMassPanel.setMinMax(1,CC.thermalMassMinTDifMin[CC.iMetric],CC.thermalMassMinTDifMax[CC.iMetric]);

			hthermalMassPanel.changeField(criteriaName[12]+CC.tempUnits[CC.iMetric],0,CC.thermalMassFMaxTDif[CC.iMetric]);
			hthermalMassPanel.setMinMax(0,CC.thermalMassFMaxTDifMin[CC.iMetric],CC.thermalMassFMaxTDifMax[CC.iMetric]);
			hthermalMassPanel.changeField(criteriaName[13]+CC.tempUnits[CC.iMetric],1,CC.thermalMassFMinTDif[CC.iMetric]);
			hthermalMassPanel.setMinMax(1,CC.thermalMassFMinTDifMin[CC.iMetric],CC.thermalMassFMinTDifMax[CC.iMetric]);

			// Shows the maxWBT and minWBT computed in the comfort switch above.
			evapPanel.changeFixedField(criteriaName[26]+CC.tempUnits[CC.iMetric],0,maxWBT);
			evapPanel.changeFixedField(criteriaName[27]+CC.tempUnits[CC.iMetric],1,minWBT);

			evap2Panel.changeField(criteriaName[37],0,CC.evap2CoolPerEff);
			
		}
		
		// Refreshes the card that was shown: comfortChoice 0 and 1 share natVentPanel, 2 uses
		// natVentPanelPMV, 3 natVentPanelAdaptive.
		switch(CC.comfortChoice){
			case 0:
			case 1:
    			natVentPanel.changeField(criteriaName[38],0,CC.natVentTerrain);
    			natVentPanel.changeFixedField(criteriaName[14]+CC.indoorVelocityUnits[CC.iMetric],1,CC.natVentWindVelocity[CC.iMetric]);
				natVentPanel.changeField(criteriaName[15]+CC.indoorVelocityUnits[CC.iMetric],2,CC.natVentMaxVelocity[CC.iMetric]);
				natVentPanel.setMinMax(2,CC.natVentMaxVelocityMin[CC.iMetric],CC.natVentMaxVelocityMax[CC.iMetric]);
	    		// The reduction depends on the velocity just written, so it is recomputed before
	    		// row 3 is set.
	    		calcNatVentTIncrease();
	    		natVentPanel.changeFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],3,CC.natVentTIncrease[CC.iMetric]);	
				natVentPanel.changeField(criteriaName[16],4,CC.natVentMaxHumid);
				natVentPanel.changeField(criteriaName[17]+CC.tempUnits[CC.iMetric],5,CC.natVentMaxWetBulb[CC.iMetric]);
    			natVentPanel.setMinMax(5,CC.natVentMaxWetBulbMin[CC.iMetric],CC.natVentMaxWetBulbMax[CC.iMetric]);	    		
			break;
			case 2:
    			natVentPanelPMV.changeField(criteriaName[38],0,CC.natVentTerrain);
    			natVentPanelPMV.changeFixedField(criteriaName[14]+CC.indoorVelocityUnits[CC.iMetric],1,CC.natVentWindVelocity[CC.iMetric]);
				natVentPanelPMV.changeFixedField(criteriaName[15]+CC.indoorVelocityUnits[CC.iMetric],2,CC.natVentMaxVelocity[CC.iMetric]);

	    		break;
	    		
			case 3:
    			natVentPanelAdaptive.changeField(criteriaName[48],
				0,CC.adaptiveAcceptLimits);
		    	// Row 2 holds the maximum and row 1 the minimum, matching the order they were
		    	// added in the constructor.
		    	if (CC.iMetric==0){
	    			natVentPanelAdaptive.changeFixedField(criteriaName[49],
	    				2,CC.adaptiveMaxOutdoorTemp[CC.iMetric]);
				}
				else {
	    			natVentPanelAdaptive.changeFixedField(criteria49M,
	    				2,CC.adaptiveMaxOutdoorTemp[CC.iMetric]);
				}
    			 
			if (CC.iMetric==0){
				natVentPanelAdaptive.changeFixedField(criteriaName[50],
					1,CC.adaptiveMinOutdoorTemp[CC.iMetric]);
			}
			else {
				natVentPanelAdaptive.changeFixedField(criteria50M,
					1,CC.adaptiveMinOutdoorTemp[CC.iMetric]);
			}
				// Recomputed before rows 4 and 3 show the operative range.
				CC.calcOperativeTemp();
				natVentPanelAdaptive.changeFixedField(
					"Comfort High - Max Operative Temp in this Climate "+
					CC.tempUnits[CC.iMetric],
					4,CC.adaptiveMaxOperativeTemp[CC.iMetric]);
				natVentPanelAdaptive.changeFixedField(
					"Comfort Low - Min Operative Temp in this Climate "+
					CC.tempUnits[CC.iMetric],
					3,CC.adaptiveMinOperativeTemp[CC.iMetric]);
			
	    		break;			
		}
				
		// Adaptive alone empties the fan, heat gain, passive solar and wind rows; the fan
		// reduction is still computed so CC.fanForcedTIncrease stays current.
		if (CC.comfortChoice==3 && CC.addChoice==0){
		
			fanVentPanel.changeToEmptyField(0);
	    	calcFanForcedTIncrease();
			fanVentPanel.changeToEmptyField(1);
			heatGainPanel.changeToEmptyField(0);
			passSolarPanelL.changeToEmptyField(0);
			passSolarPanelL.changeToEmptyField(1);
			passSolarPanelH.changeToEmptyField(0);
			passSolarPanelH.changeToEmptyField(1);
			windPanel.changeToEmptyField(0);
			windPanel.changeToEmptyField(1);
					
		}
		else {
	    	// Restores labels, values and ranges for the right-hand zones, choosing metric
	    	// radiation labels by CC.iMetric.
	    	fanVentPanel.changeField(criteriaName[36]+CC.fanForcedVelocityUnits[CC.iMetric],0,CC.fanForcedMaxVelocity[CC.iMetric]);
	    	fanVentPanel.setMinMax(0,CC.fanForcedMaxVelocityMin[CC.iMetric],CC.fanForcedMaxVelocityMax[CC.iMetric]);
	    	calcFanForcedTIncrease();
			fanVentPanel.changeFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],1,CC.fanForcedTIncrease[CC.iMetric]);
		
			heatGainPanel.changeField(criteriaName[18]+CC.tempUnits[CC.iMetric],0,CC.intHeatGainBalancePt[CC.iMetric]);
			heatGainPanel.setMinMax(0,CC.intHeatGainBalancePtMin[CC.iMetric],CC.intHeatGainBalancePtMax[CC.iMetric]);
	
			if (CC.iMetric==0){
				passSolarPanelL.changeField(criteriaName[20]+CC.radUnits[CC.iMetric],0,CC.passSolarRadLM[CC.iMetric]);
				passSolarPanelL.setMinMax(0,CC.passSolarRadLMMin[CC.iMetric],CC.passSolarRadLMMax[CC.iMetric]);
			}
			else {
				passSolarPanelL.changeField(criteriaNameM+CC.radUnits[CC.iMetric],0,CC.passSolarRadLM[CC.iMetric]);
				passSolarPanelL.setMinMax(0,CC.passSolarRadLMMin[CC.iMetric],CC.passSolarRadLMMax[CC.iMetric]);
			}
			passSolarPanelL.changeField(criteriaName[21],1,CC.passSolarTCLM);
	
			if (CC.iMetric==0){
				passSolarPanelH.changeField(criteriaName[22]+CC.radUnits[CC.iMetric],0,CC.passSolarRadHM[CC.iMetric]);
				passSolarPanelH.setMinMax(0,CC.passSolarRadHMMin[CC.iMetric],CC.passSolarRadHMMax[CC.iMetric]);
			}
			else {
				passSolarPanelH.changeField(criteriaNameM+CC.radUnits[CC.iMetric],0,CC.passSolarRadHM[CC.iMetric]);
				passSolarPanelH.setMinMax(0,CC.passSolarRadHMMin[CC.iMetric],CC.passSolarRadHMMax[CC.iMetric]);
			}
			passSolarPanelH.changeField(criteriaName[23],1,CC.passSolarTCHM);
	
			windPanel.changeField(criteriaName[24]+CC.windUnits[CC.iMetric],0,CC.windMinVelocity[CC.iMetric]);
			windPanel.setMinMax(0,CC.windMinVelocityMin[CC.iMetric],CC.windMinVelocityMax[CC.iMetric]);
			windPanel.changeField(criteriaName[25]+CC.tempUnits[CC.iMetric],1,CC.windDBTDif[CC.iMetric]);
			windPanel.setMinMax(1,CC.windDBTDifMin[CC.iMetric],CC.windDBTDifMax[CC.iMetric]);
		}
		
	}
	
	/**
	 * Copies the criteria from the active unit index into the other one: with CC.bMetric set,
	 * index 1 is the source and index 0 is rebuilt, otherwise index 0 is the source. Only the
	 * fields listed here are synchronised.
	 */
	public void upDateUnits(){
		if (CC.bMetric){
			// Absolute temperatures use 9/5 plus 32, e.g. 20 °C becomes 68 °F.
			CC.defaultLowT[0] = CC.defaultLowT[1]*9.0f/5.0f+32.0f;
			CC.defaultHighT[0] = CC.defaultHighT[1]*9.0f/5.0f+32.0f;
			CC.comfortLowT[0] = CC.comfortLowT[1]*9.0f/5.0f+32.0f;
			CC.comfortHighT[0] = CC.comfortHighT[1]*9.0f/5.0f+32.0f;
			CC.shadeLowT[0] = CC.shadeLowT[1]*9.0f/5.0f+32.0f;
			CC.shadeLowTdefault[0] = CC.shadeLowTdefault[1]*9.0f/5.0f+32.0f;
			CC.comfortLowDewPt[0] = CC.comfortLowDewPt[1]*9.0f/5.0f+32.0f;
			CC.comfortMaxWetBulb[0] = CC.comfortMaxWetBulb[1]*9.0f/5.0f+32.0f;
			// Shifts and differences convert by the ratio alone, so a 2 °C shift becomes 3.6 °F,
			// not 35.6.
			CC.comfortSummerShiftT[0] = CC.comfortSummerShiftT[1]*9.0f/5.0f;
			CC.comfortMaxDewPt[0] = CC.comfortMaxDewPt[1]*9.0f/5.0f+32.0f;
			// Each radiation and velocity factor here is the inverse of the one in the other
			// branch, so a round trip returns the starting value up to float rounding.
			CC.shadeLowRad[0] = CC.shadeLowRad[1]*0.317f;
			CC.thermalMassMaxTDif[0] = CC.thermalMassMaxTDif[1]*9.0f/5.0f;
			CC.thermalMassMinTDif[0] = CC.thermalMassMinTDif[1]*9.0f/5.0f;
			CC.thermalMassFMaxTDif[0] = CC.thermalMassFMaxTDif[1]*9.0f/5.0f;
			CC.thermalMassFMinTDif[0] = CC.thermalMassFMinTDif[1]*9.0f/5.0f;
			CC.natVentMaxVelocity[0] = CC.natVentMaxVelocity[1]*196.84998f;
			CC.natVentMaxWetBulb[0] = CC.natVentMaxWetBulb[1]*9.0f/5.0f+32.0f;
			CC.adaptiveMaxOutdoorTemp[0] = CC.adaptiveMaxOutdoorTemp[1]*9.0f/5.0f+32.0f;
			CC.adaptiveMinOutdoorTemp[0] = CC.adaptiveMinOutdoorTemp[1]*9.0f/5.0f+32.0f;
			
			CC.fanForcedMaxVelocity[0] = CC.fanForcedMaxVelocity[1]*196.84998f;
			CC.intHeatGainBalancePt[0] = CC.intHeatGainBalancePt[1]*9.0f/5.0f+32.0f;
			CC.passSolarRadLM[0] = CC.passSolarRadLM[1]*0.317f;
			CC.passSolarRadHM[0] = CC.passSolarRadHM[1]*0.317f;
			CC.windMinVelocity[0] = CC.windMinVelocity[1]/0.44704f;
			CC.windDBTDif[0] = CC.windDBTDif[1]*9.0f/5.0f;
		}
		else {  //Change to Metric Units
			// Reverse direction: Fahrenheit values at index 0 become Celsius at index 1, e.g. 77
			// °F gives 25 °C.
			CC.defaultLowT[1] = (CC.defaultLowT[0]-32.0f)*5.0f/9.0f;
			CC.defaultHighT[1] = (CC.defaultHighT[0]-32.0f)*5.0f/9.0f;
			CC.comfortLowT[1] = (CC.comfortLowT[0]-32.0f)*5.0f/9.0f;
			CC.comfortHighT[1] = (CC.comfortHighT[0]-32.0f)*5.0f/9.0f;
			CC.shadeLowT[1] = (CC.shadeLowT[0]-32.0f)*5.0f/9.0f;
			CC.shadeLowTdefault[1] = (CC.shadeLowTdefault[0]-32.0f)*5.0f/9.0f;
			CC.comfortLowDewPt[1] = (CC.comfortLowDewPt[0]-32.0f)*5.0f/9.0f;
			CC.comfortMaxWetBulb[1] = (CC.comfortMaxWetBulb[0]-32.0f)*5.0f/9.0f;
			CC.comfortSummerShiftT[1] = CC.comfortSummerShiftT[0]*5.0f/9.0f;
			CC.comfortMaxDewPt[1] = (CC.comfortMaxDewPt[0]- 32.0f)*5.0f/9.0f;
			CC.shadeLowRad[1] = CC.shadeLowRad[0]/0.317f;
			CC.thermalMassMaxTDif[1] = CC.thermalMassMaxTDif[0]*5.0f/9.0f;
			CC.thermalMassMinTDif[1] = CC.thermalMassMinTDif[0]*5.0f/9.0f;
			CC.thermalMassFMaxTDif[1] = CC.thermalMassFMaxTDif[0]*5.0f/9.0f;
			CC.thermalMassFMinTDif[1] = CC.thermalMassFMinTDif[0]*5.0f/9.0f;
			CC.natVentMaxVelocity[1] = CC.natVentMaxVelocity[0]/196.84998f;
			CC.natVentMaxWetBulb[1] = (CC.natVentMaxWetBulb[0]-32.0f)*5.0f/9.0f;
			CC.adaptiveMaxOutdoorTemp[1] = (CC.adaptiveMaxOutdoorTemp[0]-32.0f)*5.0f/9.0f;
			CC.adaptiveMinOutdoorTemp[1] = (CC.adaptiveMinOutdoorTemp[0]-32.0f)*5.0f/9.0f;

			CC.fanForcedMaxVelocity[1] = CC.fanForcedMaxVelocity[0]/196.84998f;
			CC.intHeatGainBalancePt[1] = (CC.intHeatGainBalancePt[0]-32.0f)*5.0f/9.0f;
			CC.passSolarRadLM[1] = CC.passSolarRadLM[0]/0.317f;
			CC.passSolarRadHM[1] = CC.passSolarRadHM[0]/0.317f;
			CC.windMinVelocity[1] = CC.windMinVelocity[0]*0.44704f;
			CC.windDBTDif[1] = CC.windDBTDif[0]*5.0f/9.0f;

		}
	}
	
	/**
	 * Fills CC.winterPMV, CC.summerPMV and CC.fanForcedPMV for every hour of the year from the
	 * hourly temperature, humidity and wind in CC. It needs CC.temperature, CC.relativeHumidity
	 * and CC.windSpeed loaded, and CC.natVentTerrain must be a valid index into the terrain arrays
	 * because it is cast to int.
	 */
	public void upDatePMV(){
		float RH,PMV,tempC,windSpeed,modWindSpeed,modWindSpeed0;
		for (int month=1;month<=12;month++){
			// Counters are 1-based and every lookup subtracts 1; the day count of each month comes
			// from CC.temperature.
			for (int day=1;day<=CC.temperature.month[month-1].numDays;day++){
				for (int hour = 1;hour<=24;hour++){
					tempC = CC.temperature.getValue(month-1,day-1,hour-1);
					RH = CC.relativeHumidity.getValue(month-1,day-1,hour-1);
					windSpeed = CC.windSpeed.month[month-1].day[day-1].hour[hour-1].value;
					//Wind speed at building height for the terrain (0.2 max)
    				modWindSpeed0 = (float)(windSpeed
    						*Math.pow((double)CC.terrainThickness[3]/CC.stationHeight,CC.terrainExp[3])
    						*Math.pow((double)CC.buildingHeight/CC.terrainThickness[(int)CC.natVentTerrain],
    								CC.terrainExp[(int)CC.natVentTerrain]));
			    	
					// The station wind is rescaled by two power-law factors, from the station
					// height to CC.terrainThickness[3] and from the chosen terrain's thickness to
					// the building height; modWindSpeed0 keeps the uncapped result for the summer
					// search.
					modWindSpeed = modWindSpeed0;
					if (modWindSpeed > 0.2f) modWindSpeed = 0.2f;
					//PMV of occupant in winter
					PMV = CC.calc_pmv_ppd(CC.comfortWinterClo,CC.comfortMet,0., tempC, tempC, modWindSpeed, RH, 0.);
					// Winter PMV uses winter clothing at the capped speed.
					CC.winterPMV.setValue(month-1,day-1,hour-1,PMV);	
					
					//PMV of occupant in summer
					PMV = CC.calc_pmv_ppd(CC.comfortSummerClo,CC.comfortMet,0.,tempC, tempC, modWindSpeed, RH, 0.);
					// Extra air movement is tried only when summer PMV exceeds 0.5 and the local
					// wind can go above 0.2.
					if (PMV > 0.5 && modWindSpeed0 > 0.2f){
						float limit = 0.3f;
						// Raises the speed cap in 0.1 steps from 0.3 toward 1.6 and stops at the
						// first cap that brings PMV to 0.5 or below; once the cap passes
						// modWindSpeed0 the speed stops changing, so the last PMV computed is
						// kept.
						while (limit <= 1.6f && PMV > 0.5f) {
							modWindSpeed = modWindSpeed0;
							if (modWindSpeed > limit) modWindSpeed = limit;							
							//PMV of occupant in summer
							PMV = CC.calc_pmv_ppd(CC.comfortSummerClo,CC.comfortMet,0,tempC, tempC, modWindSpeed, RH, 0);
							limit = (float)(limit + 0.1);
						}
					}
					
					CC.summerPMV.setValue(month-1,day-1,hour-1,PMV);	
					//fan forced PMV of occupant in summer
					PMV = CC.calc_pmv_ppd(CC.comfortSummerClo,CC.comfortMet,0.,tempC, tempC, 0.8f, 
							RH, 0.);
					// The fan-forced PMV ignores the site wind and uses a fixed speed of 0.8.
					CC.fanForcedPMV.setValue(month-1,day-1,hour-1,PMV);
				}			
			}	
		}	
	}
		
	/**
	 * Reads the editable panels into CC at the active unit index, updates the paired Fahrenheit
	 * and Celsius comfort fields and re-derives the values that depend on them, then flags whether
	 * criteria differ from defaults and syncs units. Panels emptied for Adaptive alone are not
	 * read.
	 */
	public void upDate(){
		
		int iSwitch = 0;
		if (CC.comfortChoice<3){
			iSwitch = CC.comfortChoice;
		}
		else {
			iSwitch = CC.comfortChoice+CC.addChoice;
		}
		//Comfort Low Temp
		switch(iSwitch){
		case 0:
		case 4:
	   		// Comfort low from the 2013 card; the shading threshold and its default follow it.
	   		CC.comfortLowT[CC.iMetric] = comfortPanel.getValue(0);
			CC.shadeLowT[CC.iMetric] = CC.comfortLowT[CC.iMetric];
			CC.shadeLowTdefault[CC.iMetric] = CC.comfortLowT[CC.iMetric];
			// CC.comfortLow holds Fahrenheit and CC.comfortLowM Celsius; the active unit is copied
			// and the other derived, e.g. 20 °C gives 68 °F.
			if (CC.bMetric) {
    			CC.comfortLowM = CC.comfortLowT[CC.iMetric];
    			CC.comfortLow=CC.comfortLowM*9.0f/5.0f+32.0f;
			}
			else{
    			CC.comfortLow = CC.comfortLowT[CC.iMetric];
    			CC.comfortLowM=(CC.comfortLow-32.0f)*5.0f/9.0f;	
			}

			
			// Moves the high field's lower bound to the new low before the high value is read
			// back.
			comfortPanel.setMinMax(1,CC.comfortLowT[CC.iMetric],
				CC.comfortHighTMax[CC.iMetric]);
	   		CC.comfortHighT[CC.iMetric] = comfortPanel.getValue(1);
			if (CC.bMetric) {
    	    	CC.comfortHighM = CC.comfortHighT[CC.iMetric];
    			CC.comfortHigh=CC.comfortHighM*9.0f/5.0f+32.0f;
			}
			else{
    			CC.comfortHigh = CC.comfortHighT[CC.iMetric];
    			CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
			}
			// The low field's upper bound becomes the new high.
			comfortPanel.setMinMax(0,CC.comfortLowTMin[CC.iMetric],
				CC.comfortHighT[CC.iMetric]);
			
			CC.comfortMaxWetBulb[CC.iMetric] = comfortPanel.getValue(3);
				
			CC.comfortLowDewPt[CC.iMetric] = comfortPanel.getValue(4);

			CC.comfortHumid = comfortPanel.getValue(2);
 		
			// The natural ventilation humidity range starts at the comfort humidity, and a stored
			// maximum below it is raised, e.g. comfort 80 lifts a natural ventilation 60 to 80.
			CC.natVentMaxHumidMin = CC.comfortHumid;
			natVentPanel.setMinMax(4,CC.natVentMaxHumidMin,100);
			
			if (CC.comfortHumid>CC.natVentMaxHumid){
				CC.natVentMaxHumid = CC.comfortHumid;
				natVentPanel.changeField(criteriaName[16],4,CC.natVentMaxHumid);
			}				
			break;
		case 1:
		case 5:
	   		CC.comfortLowT[CC.iMetric] = comfortPanel1.getValue(0);
			comfortPanel1.setMinMax(1,CC.comfortLowT[CC.iMetric],
				CC.comfortHighTMax[CC.iMetric]);
				
			// The summer shift is read first because the 2005 shading threshold is comfort low
			// plus that shift, e.g. 68 + 2 = 70.
			CC.comfortSummerShiftT[CC.iMetric] = comfortPanel1.getValue(4);
			CC.shadeLowT[CC.iMetric] = CC.comfortLowT[CC.iMetric]+CC.comfortSummerShiftT[CC.iMetric];
			CC.shadeLowTdefault[CC.iMetric] = CC.shadeLowT[CC.iMetric];
			
			if (CC.bMetric) {
    			CC.comfortLowM = CC.comfortLowT[CC.iMetric];
    			CC.comfortLow=CC.comfortLowM*9.0f/5.0f+32.0f;
			}
			else{
    			CC.comfortLow = CC.comfortLowT[CC.iMetric];
    			CC.comfortLowM=(CC.comfortLow-32.0f)*5.0f/9.0f;	
			}

	   		CC.comfortHighT[CC.iMetric] = comfortPanel1.getValue(1);
			comfortPanel1.setMinMax(0,CC.comfortLowTMin[CC.iMetric],
				CC.comfortHighT[CC.iMetric]);
			
			// Comfort high in the 2005 model is the entered high plus the summer shift, while
			// CC.comfortHighT keeps the unshifted entry.
			if (CC.bMetric) {
    			CC.comfortHighM = CC.comfortHighT[CC.iMetric]+
    				CC.comfortSummerShiftT[CC.iMetric];
    			CC.comfortHigh=CC.comfortHighM*9.0f/5.0f+32.0f;
			}
			else{
    			CC.comfortHigh = CC.comfortHighT[CC.iMetric]+
    				CC.comfortSummerShiftT[CC.iMetric];
    			CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
			}

			CC.comfortMaxWetBulb[CC.iMetric] = comfortPanel1.getValue(2);
			// Same 4-degree addition as is passed to calcComfortWetBulb2005 just below.
			maxWBT = CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f);
				
			CC.comfortLowDewPt[CC.iMetric] = comfortPanel1.getValue(3);
	   			
			calcComfortWetBulb2005(CC.comfortLowT[CC.iMetric]+scaleMdif(0.5f),
		   	CC.comfortLowDewPt[CC.iMetric],
			CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f)); //2005 Model
			break;
		case 2:	
		case 6: 
			// PMV inputs are read first because the hourly PMV and the model parameters use them.
			CC.comfortWinterClo = comfortPanel2.getValue(0);
			CC.comfortSummerClo = comfortPanel2.getValue(1);
			CC.comfortMet = comfortPanel2.getValue(2);
			upDatePMV();
			CC.calcPMVModelParam();
			calcComfortWetBulb_PMV();
			// The PMV results replace the stored comfort range and its defaults in both units, so
			// criteriaChanged does not count them as edits.
			CC.comfortLowT[0] = CC.comfortLowTdefault[0] = CC.comfortLow;
			CC.comfortLowT[1] = CC.comfortLowTdefault[1] = CC.comfortLowM;
			CC.comfortHighT[0] = CC.comfortHighTdefault[0] = CC.comfortHigh;
			CC.comfortHighT[1] = CC.comfortHighTdefault[1] = CC.comfortHighM;
			// The shading threshold comes from CC.comfortLowestSPMV, converted for the other unit.
			if (CC.bMetric) {
				CC.shadeLowT[1] = CC.shadeLowTdefault[1] = CC.comfortLowestSPMV;
				CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV*9.0f/5.0f+32.0f;
			}	
			else{
				CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV;
				CC.shadeLowT[1] = CC.shadeLowTdefault[1] = 
					(CC.comfortLowestSPMV-32.0f)*5.0f/9.0f;
			}
			break;
		}		

		// Skipped for Adaptive alone, whose rows restart left empty.
		if (CC.comfortChoice!=3||CC.addChoice!=0){
			//Solar Radiation for shading
			CC.shadeLowRad[CC.iMetric] = sunShadePanel.getValue(1);
				    	 
			//Differential Temp High and Low Mass
			CC.thermalMassMaxTDif[CC.iMetric] = thermalMassPanel.getValue(0);
			CC.thermalMassMinTDif[CC.iMetric] = thermalMassPanel.getValue(1);
			CC.thermalMassFMaxTDif[CC.iMetric] = hthermalMassPanel.getValue(0);
			CC.thermalMassFMinTDif[CC.iMetric] = hthermalMassPanel.getValue(1);
			
			//Evap. Cooling 2 Stage
			CC.evap2CoolPerEff = evap2Panel.getValue(0);
		}
    	
    	// Reads the natural ventilation card that matches CC.comfortChoice.
    	switch(CC.comfortChoice){
    	case 0:
    	case 1:
    		CC.natVentTerrain = natVentPanel.getValue(0);
    		CC.natVentWindVelocity[CC.iMetric] = natVentPanel.getValue(1);
    		CC.natVentMaxVelocity[CC.iMetric] = natVentPanel.getValue(2);
    		calcNatVentTIncrease();
    		CC.natVentMaxHumid = natVentPanel.getValue(4);
    		CC.natVentMaxWetBulb[CC.iMetric] = natVentPanel.getValue(5);
    		break;
    	case 2:
    		CC.natVentTerrain = natVentPanelPMV.getValue(0);
    		break;
    	case 3:
    		CC.adaptiveAcceptLimits = natVentPanelAdaptive.getValue(0);
    		// Snaps the acceptability limit: 85 or less becomes 80, above 85 becomes 90, e.g. 87
    		// gives 90.
    		if (CC.adaptiveAcceptLimits<=85.0f){
    			CC.adaptiveAcceptLimits=80; 	
    		}
    		else {
    			CC.adaptiveAcceptLimits=90; 	
    		}
			// The operative range follows the snapped limit and is shown in rows 4 and 3.
			CC.calcOperativeTemp();
			natVentPanelAdaptive.changeFixedField(
				"Comfort High - Max Operative Temp in this Climate "+
				CC.tempUnits[CC.iMetric],
				4,CC.adaptiveMaxOperativeTemp[CC.iMetric]);
				
			natVentPanelAdaptive.changeFixedField(
				"Comfort Low - Min Operative Temp in this Climate "+
				CC.tempUnits[CC.iMetric],
				3,CC.adaptiveMinOperativeTemp[CC.iMetric]);
				
    		break;    			
    	}

		if (CC.comfortChoice!=3||CC.addChoice!=0){
			//fan-forced ventilation zone 
    		CC.fanForcedMaxVelocity[CC.iMetric] = fanVentPanel.getValue(0);
   			calcFanForcedTIncrease();

			//internal heat gain zone   			
   			CC.intHeatGainBalancePt[CC.iMetric] = heatGainPanel.getValue(0);
    	    				    	 
			//passive solar direct gain zones	
			CC.passSolarRadLM[CC.iMetric] = passSolarPanelL.getValue(0);
			CC.passSolarTCLM = passSolarPanelL.getValue(1);
	
			CC.passSolarRadHM[CC.iMetric] = passSolarPanelH.getValue(0);
			CC.passSolarTCHM = passSolarPanelH.getValue(1);
	
			//wind protection zone		
			CC.windMinVelocity[CC.iMetric] = windPanel.getValue(0);
			CC.windDBTDif[CC.iMetric] = windPanel.getValue(1);
		}		
		// The flag is recomputed from scratch, and a modified set is then copied into the other
		// unit index.
		CC.bModCriteria = criteriaChanged();
		
		if (CC.bModCriteria) upDateUnits();
		
		// Comfort low and high may have changed, so the plots follow.
		setTempPlotLevels();
		
	}
		
	/**
	 * Puts the criteria back to their default fields at the active unit index, recomputes values
	 * that depend on them, converts to the other unit and refreshes the panels through restart;
	 * bModCriteria ends false.
	 */
	public void restoreDefault(){
		CC.bChangeData = true;
		CC.bModCriteria = false;
		//Defaults Low and High
			CC.defaultLowT[CC.iMetric] = CC.defaultLowTDefault[CC.iMetric];
			// The paired default is derived and moved away from zero to a multiple of 10 °F or 5
			// °C by roundTo, e.g. -5 °C gives 23 °F and then 30.
			if (CC.bMetric){
				CC.defaultLowM = CC.defaultLowT[CC.iMetric];
				CC.defaultLow = CC.defaultLowM*9.0f/5.0f+32.0f;
				CC.defaultLow = roundTo(CC.defaultLow,10);
			}
			else {
				CC.defaultLow = CC.defaultLowT[CC.iMetric];
				CC.defaultLowM = (CC.defaultLow - 32.0f)*5.0f/9.0f;
				CC.defaultLowM = roundTo(CC.defaultLowM,5);
			}	
				
    		CC.defaultHighT[CC.iMetric] = CC.defaultHighTDefault[CC.iMetric];
			if (CC.bMetric){
				CC.defaultHighM = CC.defaultHighT[CC.iMetric];
				CC.defaultHigh = CC.defaultHighM*9.0f/5.0f+32.0f;
				CC.defaultHigh = roundTo(CC.defaultHigh,10);
			}
			else {
				CC.defaultHigh = CC.defaultHighT[CC.iMetric];
				CC.defaultHighM = (CC.defaultHigh - 32.0f)*5.0f/9.0f;
				CC.defaultHighM = roundTo(CC.defaultHighM,5);
			}	
			
		// calc_all runs after each percentage reset; the second call is the one made with both
		// percentages at their defaults.
		CC.designLowPer = CC.designLowPerdefault;
		if (CC.temperature!=null){
			CC.temperature.calc_all(CC.designLowPer,CC.designHighPer);
		}
		CC.designHighPer = CC.designHighPerdefault;		
		if (CC.temperature!=null){
			CC.temperature.calc_all(CC.designLowPer,CC.designHighPer);
		}
    	
		//Comfort Ranges
    	CC.comfortLowT[CC.iMetric] = CC.comfortLowTdefault[CC.iMetric];
		if (CC.bMetric){
			CC.comfortLowM = CC.comfortLowT[CC.iMetric];
			CC.comfortLow = CC.comfortLowM*9.0f/5.0f+32.0f;
		}
		else {
			CC.comfortLow = CC.comfortLowT[CC.iMetric];
			CC.comfortLowM = (CC.comfortLow - 32.0f)*5.0f/9.0f;
		}	

    	CC.comfortHighT[CC.iMetric] = CC.comfortHighTdefault[CC.iMetric];
    	CC.comfortSummerShiftT[CC.iMetric] = CC.comfortSummerShiftTdefault[CC.iMetric];
		   		
		// Shading threshold: comfort low when comfortChoice is 0 or addChoice is 1, comfort low
		// plus the summer shift when comfortChoice is 1 or addChoice is 2; other choices leave it
		// unchanged here.
		if (CC.comfortChoice==0||CC.addChoice==1){
			CC.shadeLowT[CC.iMetric] = CC.shadeLowTdefault[CC.iMetric] =
				CC.comfortLowT[CC.iMetric];		
		}
		else if (CC.comfortChoice==1||CC.addChoice==2){
			CC.shadeLowT[CC.iMetric] = CC.shadeLowTdefault[CC.iMetric] =
				CC.comfortLowT[CC.iMetric]+CC.comfortSummerShiftT[CC.iMetric];
		}
		if (CC.bMetric){
			CC.comfortHighM = CC.comfortHighT[CC.iMetric];
			CC.comfortHigh = CC.comfortHighM*9.0f/5.0f+32.0f;
		}
		else {
			CC.comfortHigh = CC.comfortHighT[CC.iMetric];
			CC.comfortHighM = (CC.comfortHigh - 32.0f)*5.0f/9.0f;
		}	
		// The same tests decide whether the summer shift is added to comfort high.
		if (CC.comfortChoice==1||CC.addChoice==2){   			
			if (CC.bMetric){
				CC.comfortHighM = CC.comfortHighT[CC.iMetric]
					+CC.comfortSummerShiftT[CC.iMetric];
				CC.comfortHigh = CC.comfortHighM*9.0f/5.0f+32.0f;
			}	
			else {
				CC.comfortHigh = CC.comfortHighT[CC.iMetric]
					+CC.comfortSummerShiftT[CC.iMetric];
				CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
			}
		}
		
		// Clothing and activity are reset before the PMV block so its calculation uses the
		// defaults.
		CC.comfortWinterClo = CC.comfortWinterClodefault;
		CC.comfortSummerClo = CC.comfortSummerClodefault;	
		CC.comfortMet = CC.comfortMetdefault;			

		//-------- PMV METHOD ---------
		if (CC.comfortChoice==2||CC.addChoice==3){
			// For PMV the computed range overwrites the comfort values and their defaults, as in
			// upDate.
			upDatePMV();
			CC.calcPMVModelParam();
			calcComfortWetBulb_PMV();
			CC.comfortLowT[0] = CC.comfortLowTdefault[0] = CC.comfortLow;
			CC.comfortLowT[1] = CC.comfortLowTdefault[1] = CC.comfortLowM;
			CC.comfortHighT[0] = CC.comfortHighTdefault[0] = CC.comfortHigh;
			CC.comfortHighT[1] = CC.comfortHighTdefault[1] = CC.comfortHighM;
			if (CC.bMetric) {
				CC.shadeLowT[1] = CC.shadeLowTdefault[1] = CC.comfortLowestSPMV;
				CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV*9.0f/5.0f+32.0f;
			}	
			else{
				CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV;
				CC.shadeLowT[1] = CC.shadeLowTdefault[1] = 
					(CC.comfortLowestSPMV-32.0f)*5.0f/9.0f;
			}
		}
		
		//-----------------------------------------
		setTempPlotLevels();
		
		// These resets follow setTempPlotLevels, which reads only comfort low and high.
		CC.comfortLowDewPt[CC.iMetric] = CC.comfortLowDewPtdefault[CC.iMetric];
		CC.comfortMaxWetBulb[CC.iMetric] = CC.comfortMaxWetBulbdefault[CC.iMetric];
		CC.comfortSummerShiftT[CC.iMetric] = CC.comfortSummerShiftTdefault[CC.iMetric];
		CC.comfortHumid = CC.comfortHumiddefault;
    	
		// Shows the current maxWBT and minWBT; restart at the end recomputes them for the active
		// model.
		if (CC.comfortChoice!=3||CC.addChoice!=0){
			evapPanel.changeFixedField(criteriaName[26]+CC.tempUnits[CC.iMetric],0,maxWBT);
			evapPanel.changeFixedField(criteriaName[27]+CC.tempUnits[CC.iMetric],1,minWBT);
		}
			
		//EvapPanel 2 Stage
		CC.evap2CoolPerEff = CC.evap2CoolPerEffdefault;
		
		//Shading Solar Radiation 
		CC.shadeLowRad[CC.iMetric] = CC.shadeLowRaddefault[CC.iMetric]; 
			    	 
		//Differential Temp High and Low Mass
		CC.thermalMassMaxTDif[CC.iMetric] = 
			CC.thermalMassMaxTDifdefault[CC.iMetric];
		CC.thermalMassMinTDif[CC.iMetric] = 
			CC.thermalMassMinTDifdefault[CC.iMetric];
		CC.thermalMassFMaxTDif[CC.iMetric] = 
			CC.thermalMassFMaxTDifdefault[CC.iMetric];
		CC.thermalMassFMinTDif[CC.iMetric] = 
			CC.thermalMassFMinTDifdefault[CC.iMetric];
    	
		//Natural Ventilation
		CC.natVentTerrain = CC.natVentTerraindefault;
		CC.natVentWindVelocity[CC.iMetric] = 
			CC.natVentWindVelocitydefault[CC.iMetric];
		CC.natVentMaxVelocity[CC.iMetric] = 
			CC.natVentMaxVelocitydefault[CC.iMetric];
		calcNatVentTIncrease();	
		CC.natVentMaxHumid = CC.natVentMaxHumiddefault;
		// The natural ventilation humidity floor follows the restored comfort humidity.
		CC.natVentMaxHumidMin = CC.comfortHumid;
		CC.natVentMaxWetBulb[CC.iMetric] = 
			CC.natVentMaxWetBulbdefault[CC.iMetric];
		
		//Adaptive in NatVentPanel
		CC.adaptiveAcceptLimits = CC.adaptiveAcceptLimitsdefault;
   			
		//Fan-forced ventilation
		CC.fanForcedMaxVelocity[CC.iMetric] = CC.fanForcedMaxVelocitydefault[CC.iMetric];
   		calcFanForcedTIncrease();
		//Internal heat gain
		CC.intHeatGainBalancePt[CC.iMetric] = CC.intHeatGainBalancePtdefault[CC.iMetric];
    	    				    	 

		//Passive solar direct gain for low thermal mass
		CC.passSolarRadLM[CC.iMetric] = CC.passSolarRadLMdefault[CC.iMetric];
		CC.passSolarTCLM = CC.passSolarTCLMdefault;
	
		//Passive solar direct gain for high thermal mass
		CC.passSolarRadHM[CC.iMetric] = CC.passSolarRadHMdefault[CC.iMetric];
		CC.passSolarTCHM = CC.passSolarTCHMdefault;
	
		//Wind protection zone
		CC.windMinVelocity[CC.iMetric] = CC.windMinVelocitydefault[CC.iMetric];
		CC.windDBTDif[CC.iMetric] = CC.windDBTDifdefault[CC.iMetric];
    	
		// Syncs the other unit index before restart redraws the panels.
		upDateUnits();
		restart();
		// Cleared again after restart, so the restored state reads as unmodified.
		CC.bModCriteria = false;
	
	}	
	
	/**
	 * Copies newV into oldV position by position for oldV's length; newV must be at least as long,
	 * or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setValues(float [] oldV, float [] newV){
		for (int i=0;i<oldV.length;i++) {
			oldV[i] = newV[i];
		}
	}
	
   	/**
   	 * Truncates value/n toward zero and then steps one multiple further from zero, e.g. 73.4 with
   	 * n 10 gives 80 and -3.2 with n 5 gives -5; an exact multiple such as 70 also moves up, to 80.
   	 */
   	public float roundTo(float value, int n){
   		if (value < 0.0f) {
   			value = ((int)(value/n) - 1)*n;
   		}
   		else {
   			value = ((int)(value/n) + 1)*n;
   		}  		
   		return value;
   	}
 
   	/**
   	 * Checks that the stored maximum wet bulb fits between comfort low and high at the comfort
   	 * humidity; if not, it computes the wet bulb at the nearer limit and shows a warning dialog.
   	 * With bChange true the computed value replaces the stored one and comfortPanel row 3; with
   	 * false only the warning appears.
   	 */
   	public void testWetBulb(boolean bChange){
   		float comfortMaxWetBulb;
   		float temp;
		// Finds the dry bulb at which CC.comfortHumid gives the maximum wet bulb, in Fahrenheit,
		// starting the search at comfort high.
		temp = calcTemp(CC.comfortHumid,calculate.scaleF(CC.comfortMaxWetBulb[CC.iMetric]),CC.comfortHigh);
		// Results within 0.1 degree of either limit are accepted.
		if ((temp < CC.comfortLow - 0.1) || (temp > CC.comfortHigh + 0.1) ) {
			float tempLimit;
			if (temp < CC.comfortLow - 0.1) {
				tempLimit = CC.comfortLow;
			}
			else {
				tempLimit = CC.comfortHigh;
			}
			
			// Wet bulb at the limit temperature and comfort humidity through the calculate
			// helpers, converted back to the display unit.
			double PWS = calculate.calcPWS(tempLimit);
			double PW = calculate.calcPW(PWS,CC.comfortHumid);
			double wRatio = calculate.calcHumidRatio(PW);
			comfortMaxWetBulb = calculate.scaleM(calculate.calcWetBulb(tempLimit,wRatio));
			if (bChange) {
				CC.comfortMaxWetBulb[CC.iMetric] = comfortMaxWetBulb;
				comfortPanel.changeField(criteriaName[30]+CC.tempUnits[CC.iMetric],
					3,CC.comfortMaxWetBulb[CC.iMetric]);
				JOptionPane.showMessageDialog(null,
					"Maximum Wet Bulb Temperature is inconsistent with other Comfort Zone criteria.\n Maximum Wet Bulb Temperature has been modified.",
					"WARNING",JOptionPane.WARNING_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(null,
					"Maximum Wet Bulb Temperature is inconsistent with other Comfort Zone criteria.\n Maximum Wet Bulb Temperature will be modified on plot.",
					"WARNING",JOptionPane.WARNING_MESSAGE);
			}
		}
	}
    	
	/**
	 * Applies one edited value: offset selects the zone panel by the number it was built with, and
	 * i is the row within it. Comfort edits then re-derive the 2005 or PMV results and the
	 * evapPanel rows, and every edit refreshes the modified flag, the unit copy and the plot
	 * levels.
	 */
	public void changeData(int offset,int i,float value){
		
		// Set for any edit, whether or not the value differs from its default.
		CC.bChangeData = true;
		
		switch(offset){
		// Comfort rows mean different fields per model, so i is read under the 2013 or 2005 layout
		// when either model is active, alone or added to Adaptive, and under the PMV layout
		// otherwise.
		case 1:
			//comfortPanel
			if (CC.comfortChoice<=1 || 
					(CC.comfortChoice==3 && (CC.addChoice==1 || CC.addChoice==2))){
				switch(i){
					case 0:    			
				    	CC.comfortLowT[CC.iMetric] = value;
						sunShadePanel.changeField(criteriaName[8]+CC.tempUnits[CC.iMetric],0,CC.shadeLowT[CC.iMetric]);
    		    		// The high field's lower bound follows the new low.
    		    		comfortPanel.setMinMax(1,CC.comfortLowT[CC.iMetric],CC.comfortHighTMax[CC.iMetric]);
						if (CC.bMetric) {
							CC.comfortLowM = value;
							CC.comfortLow=CC.comfortLowM*9.0f/5.0f+32.0f;
						}
						else{
							CC.comfortLow = value;
							CC.comfortLowM=(CC.comfortLow-32.0f)*5.0f/9.0f;	
						}
						break;
					case 1:    			
				    	CC.comfortHighT[CC.iMetric] = value;
			    		// The low field's upper bound follows the new high.
			    		comfortPanel.setMinMax(0,CC.comfortLowTMin[CC.iMetric],
			    			CC.comfortHighT[CC.iMetric]);
			    		// Only the 2013 model, alone or added to Adaptive, stores the value as
			    		// comfort high unchanged; the 2005 model adds the summer shift.
			    		if (CC.comfortChoice==0||CC.addChoice==1){
							if (CC.bMetric) {
								CC.comfortHighM = value;
								CC.comfortHigh=CC.comfortHighM*9.0f/5.0f+32.0f;
							}
							else{
								CC.comfortHigh = value;
								CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
							}
						}
						else {
			    			if (CC.bMetric) {
			    				CC.comfortHighM = value+CC.comfortSummerShiftT[CC.iMetric];
			    				CC.comfortHigh=CC.comfortHighM*9.0f/5.0f+32.0f;
			    			}
			    			else{
			    				CC.comfortHigh = value+CC.comfortSummerShiftT[CC.iMetric];
			    				CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
			    			}
						}
						break;
					case 2:
						// Row 2 is humidity on the 2013 card but the max wet bulb on the 2005
						// card, matching the order the rows were added.
						if (CC.comfortChoice==0||CC.addChoice==1){
			    			CC.comfortHumid = value;
			    			CC.natVentMaxHumidMin = CC.comfortHumid;
			    			natVentPanel.setMinMax(4,CC.natVentMaxHumidMin,100);
			    			// Raises the natural ventilation maximum humidity when the new comfort
			    			// humidity exceeds it, after moving its floor to the comfort humidity.
			    			if (CC.comfortHumid>CC.natVentMaxHumid){
			    				CC.natVentMaxHumid = CC.comfortHumid;
			    				natVentPanel.changeField(criteriaName[16],4,CC.natVentMaxHumid);
			    			}
			    		}
						else if (CC.comfortChoice==1||CC.addChoice==2){
			    			CC.comfortMaxWetBulb[CC.iMetric] = value;
						}			    			
						break;    			
					case 3:
			    		if (CC.comfortChoice==0||CC.addChoice==1){
			    			CC.comfortMaxWetBulb[CC.iMetric] = value;
							// On the 2013 card the new wet bulb is checked against comfort low and
							// high and replaced, with a warning, if it falls outside.
							testWetBulb(true);
						}
						else if (CC.comfortChoice==1||CC.addChoice==2){
			    			CC.comfortLowDewPt[CC.iMetric] = value;
						}
						break;
					case 4:
			    		if (CC.comfortChoice==0||CC.addChoice==1){
			    			CC.comfortLowDewPt[CC.iMetric] = value;
						}		
			    		else if (CC.comfortChoice==1||CC.addChoice==2){
							// On the 2005 card a new shift also moves comfort high, which is the
							// entered high plus the shift.
							CC.comfortSummerShiftT[CC.iMetric] = value;
			    			if (CC.bMetric) {
			    				CC.comfortHighM = CC.comfortHighT[CC.iMetric]+
			    					CC.comfortSummerShiftT[CC.iMetric];
			    				CC.comfortHigh=CC.comfortHighM*9.0f/5.0f+32.0f;
			    			}
			    			else{
			    				CC.comfortHigh = CC.comfortHighT[CC.iMetric]+
			    					CC.comfortSummerShiftT[CC.iMetric];
			    				CC.comfortHighM=(CC.comfortHigh-32.0f)*5.0f/9.0f;	
			    			}
						}		
						break;
					} //end switch
					
					//sunShadePanel follows the comfort low
					if (CC.comfortChoice==0||CC.addChoice==1){
						CC.shadeLowT[CC.iMetric] = CC.shadeLowTdefault[CC.iMetric] =
							CC.comfortLowT[CC.iMetric];		
					}
					else if (CC.comfortChoice==1||CC.addChoice==2){
						CC.shadeLowT[CC.iMetric] = CC.shadeLowTdefault[CC.iMetric] =
							CC.comfortLowT[CC.iMetric]+CC.comfortSummerShiftT[CC.iMetric];
					}
			}
			else  { 
				// Under PMV only the clothing and activity rows are stored; Adaptive alone has
				// nothing to store here.
				if (CC.comfortChoice==2
					||(CC.comfortChoice==3&&(CC.addChoice==3))){
		    		switch(i){
		    		case 0:
		    			CC.comfortWinterClo = value;
		    			break;
		    		case 1:
		    			CC.comfortSummerClo = value;
		    			break;
		    		case 2:
		    			CC.comfortMet = value;
		    			break;
		    		}
		
				}
				if (CC.comfortChoice==3&&(CC.addChoice==0)){
				}
			}
			
			break;
		//sunShadePanel
		case 2:
		    // Shading edits go straight to CC without touching the comfort values.
		    switch(i){
			case 0:
				CC.shadeLowT[CC.iMetric] = value;				
				break;
		   	case 1:
		   		CC.shadeLowRad[CC.iMetric] = value;
		   		break;
		    }
		    break;	    
		//thermalMassPanel
		case 3:
	        switch(i){
			case 0:
				CC.thermalMassMaxTDif[CC.iMetric] = value;
			    break;
			case 1:
				CC.thermalMassMinTDif[CC.iMetric] = value;
			}			
			break;
							  
		//hthermalMassPanel
		case 4:
		    switch(i){
			case 0:
				CC.thermalMassFMaxTDif[CC.iMetric] = value;
			    break;
			case 1:
				CC.thermalMassFMinTDif[CC.iMetric] = value;
			}
			break;	
			
		//evap2Panel
		case 6:
			CC.evap2CoolPerEff = value;
			break;
			
		//natural ventilation panels
		case 7:
			// Row meaning depends on the card: the full plain card for comfortChoice 0 or 1,
			// terrain only for PMV, the acceptability limit for Adaptive.
			if (CC.comfortChoice<2){	
				switch(i){
				case 0:
					CC.natVentTerrain = value;
					break;
				case 1:
					CC.natVentWindVelocity[CC.iMetric] = value;
					break;
				case 2:
					CC.natVentMaxVelocity[CC.iMetric] = value;
					// calcNatVentTIncrease reads index 0, so a metric entry refreshes the
					// Fahrenheit-side velocity first.
					if (CC.bMetric) CC.natVentMaxVelocity[0] = value*196.84998f;
					calcNatVentTIncrease();
					// Row 3 shows the recomputed reduction immediately.
					natVentPanel.changeFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],
						3,CC.natVentTIncrease[CC.iMetric]);
					break;
				case 4:
					CC.natVentMaxHumid = value;
					break;    			
				case 5:
					CC.natVentMaxWetBulb[CC.iMetric] = value;
					break;
				}
			}
			else if (CC.comfortChoice==2) { //PMV
				switch(i){
				case 0:
					CC.natVentTerrain = value;
					break;
				}	
			}
			else if (CC.comfortChoice==3) { //Adaptive
		    	switch(i){
		    	case 0:
		    		CC.adaptiveAcceptLimits = value;
					// The raw entry is stored here; upDate later snaps it to 80 or 90.
					CC.calcOperativeTemp();
					natVentPanelAdaptive.changeFixedField(
						"Comfort High - Max Operative Temp in this Climate "+
						CC.tempUnits[CC.iMetric],
						4,CC.adaptiveMaxOperativeTemp[CC.iMetric]);
							
					natVentPanelAdaptive.changeFixedField(
						"Comfort Low - Min Operative Temp in this Climate "+
						CC.tempUnits[CC.iMetric],
						3,CC.adaptiveMinOperativeTemp[CC.iMetric]);
		    		break;
				}
			}	
		    break;
		    
		//fanVentPanel
		case 8:
			CC.fanForcedMaxVelocity[CC.iMetric] = value; 
			// Same index-0 refresh as the natural ventilation velocity, here for
			// calcFanForcedTIncrease.
			if (CC.bMetric) CC.fanForcedMaxVelocity[0] = value*196.84998f;
			calcFanForcedTIncrease();
	    	// The reduction row is not written while Adaptive alone has emptied the fan panel.
	    	if (CC.comfortChoice==3&&CC.addChoice==0){}
	    	else {
	    		fanVentPanel.changeFixedField(criteriaName[35]+CC.tempUnits[CC.iMetric],
					1,CC.fanForcedTIncrease[CC.iMetric]);
	    	}
			break;

		//heatGainPanel
		case 9:
			CC.intHeatGainBalancePt[CC.iMetric] = value; 
			break;
					    
		//passSolarPanelL
		case 10:
			switch(i){
			case 0:
				CC.passSolarRadLM[CC.iMetric] = value;
			    break;
			case 1:
				CC.passSolarTCLM = value;
			}
			break;
						    
		//passSolarPanelH
		case 11:
			switch(i){
			case 0:
				CC.passSolarRadHM[CC.iMetric] = value;
			    break;
			case 1:
				CC.passSolarTCHM = value;
			}
			break;
						    
		//windPanel
		case 12:
			switch(i){
			case 0:
				CC.windMinVelocity[CC.iMetric] = value;
			    break;
			case 1:
				CC.windDBTDif[CC.iMetric] = value;
			}
			break;
		}			
		
		//Actions when Changing Data
		
		if (offset==1){
			int iSwitch = 0;
			if (CC.comfortChoice<3){
				iSwitch = CC.comfortChoice;
			}
			else {
				iSwitch = CC.comfortChoice+CC.addChoice;
			}
			// The 2013 model has no case here; restart recomputes its wet-bulb limits.
			switch(iSwitch){
			case 1:	
			case 5:
				calcComfortWetBulb2005(CC.comfortLowT[CC.iMetric]+scaleMdif(0.5f),
			   	CC.comfortLowDewPt[CC.iMetric],
				CC.comfortMaxWetBulb[CC.iMetric]+scaleMdif(4.0f)); //2005 Model
				break;
			case 2:
			case 6:
				// As in upDate, the PMV results overwrite comfort low, high and their defaults in
				// both units, the shading threshold follows CC.comfortLowestSPMV, and rows 3 to 7
				// of the PMV card are refreshed.
				upDatePMV();
				CC.calcPMVModelParam();
				calcComfortWetBulb_PMV();
				CC.comfortLowT[0] = CC.comfortLowTdefault[0] = CC.comfortLow;
				CC.comfortLowT[1] = CC.comfortLowTdefault[1] = CC.comfortLowM;
				CC.comfortHighT[0] = CC.comfortHighTdefault[0] = CC.comfortHigh;
				CC.comfortHighT[1] = CC.comfortHighTdefault[1] = CC.comfortHighM;
				if (CC.bMetric) {
					CC.shadeLowT[1] = CC.shadeLowTdefault[1] = CC.comfortLowestSPMV;
					CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV*9.0f/5.0f+32.0f;
				}	
				else{
					CC.shadeLowT[0] = CC.shadeLowTdefault[0] = CC.comfortLowestSPMV;
					CC.shadeLowT[1] = CC.shadeLowTdefault[1] = 
						(CC.comfortLowestSPMV-32.0f)*5.0f/9.0f;
				}
				sunShadePanel.changeField(criteriaName[8]+CC.tempUnits[CC.iMetric],0,CC.shadeLowT[CC.iMetric]);
				
				comfortPanel2.changeFixedField(criteriaName[42],3,CC.comfortPerSat);
 	    		comfortPanel2.changeFixedField(criteriaName[43]+CC.effectiveTempUnits[CC.iMetric],4,CC.comfortLowestPMV);	
 	    		comfortPanel2.changeFixedField(criteriaName[44]+CC.effectiveTempUnits[CC.iMetric],5,CC.comfortHighestWPMV[CC.iMetric]);
 	    		comfortPanel2.changeFixedField(criteriaName[45]+CC.effectiveTempUnits[CC.iMetric],6,CC.comfortHighestPMV);		
 	    		comfortPanel2.changeFixedField(criteriaName[46],7,CC.comfortMaxHumidPMV);		
				
				break;
			}
			
			// evapPanel rows are written unless Adaptive alone has emptied them.
			if (CC.comfortChoice==3&&CC.addChoice==0){
			}
			else {
				evapPanel.changeFixedField(criteriaName[26]+CC.tempUnits[CC.iMetric],0,maxWBT);
				evapPanel.changeFixedField(criteriaName[27]+CC.tempUnits[CC.iMetric],1,minWBT);
			}
		}
		
		// The previous flag is kept so a return to defaults still copies values into the other
		// unit index.
		boolean bWasModified = CC.bModCriteria;
		CC.bModCriteria = criteriaChanged();
				
		if (CC.bModCriteria || bWasModified) upDateUnits();		
		
		setTempPlotLevels();
		
    }

	/**
	 * Searches for the dry-bulb temperature at which air at the given relative humidity has the
	 * given wet bulb, starting from startTemp. Each pass computes the wet bulb at the current
	 * guess through the calculate helpers and shifts the guess by the error, for at most 50
	 * passes; if the error never drops below 0.00001 it prints a message and returns the last
	 * guess.
	 */
	public static float calcTemp(float RH, float wetBulb, float startTemp){

		float temp = startTemp;
		
    	int k = 0;
		double wRatio = 0;
		
		int check = 0;
		
		while ((check == 0) && (k < 50)){
	
			double PWS = calculate.calcPWS(temp);
			double PW = calculate.calcPW(PWS,RH);
			wRatio = calculate.calcHumidRatio(PW);
			float WBT = calculate.calcWetBulb(temp,wRatio);
    	
		
			if (Math.abs(WBT - wetBulb) < 0.00001) {
				check = 1;
			}
			else {
				// A computed wet bulb 2 degrees above the target lowers the guess by 2 degrees.
				temp = (temp-(WBT - wetBulb));
				k++;
			}
		}
	
		if (check == 0) {
			System.out.println("did not converge");
		}
		return temp;
	}
	
	/**
	 * Sets the 2013-model wet-bulb limits at the site pressure: minWBT is the wet bulb at comfort
	 * low for air holding the moisture of saturation at the minimum dew point, maxWBT the wet bulb
	 * at comfort low at the comfort humidity. Inputs are in the display unit, converted to
	 * Fahrenheit for the calculation and back.
	 */
	private void calcComfortWetBulb(float lowDryBulb, float highDryBulb, 
		float minDewPoint, float comfortRH){

		// Site pressure from CC.elevation feeds the humidity-ratio and wet-bulb calls.
		float P = calcPressure(CC.elevation);
		float temp = scaleF(minDewPoint);
		
		// Saturation at the dew point temperature gives that dew point's humidity ratio.
		float RH = 100;	
		double PWS = calcPWS(temp);
		double PW = calcPW(PWS,RH);
		double wRatio = calcHumidRatio(PW,P);
		minWBT = calcWetBulb(scaleF(lowDryBulb),P,(float)wRatio);
		minWBT = scaleM(minWBT);
		
		temp = scaleF(lowDryBulb);
		RH = comfortRH;
		PWS = calcPWS(temp);
		PW = calcPW(PWS,RH);
		wRatio = calcHumidRatio(PW,P);
		maxWBT = calcWetBulb(temp,P,(float)wRatio);
		maxWBT = scaleM(maxWBT);
	}
	
	/**
	 * minWBT is found as in calcComfortWetBulb; maxWBT is the passed maximum, already in the
	 * display unit.
	 */
	private void calcComfortWetBulb2005(float lowDryBulb, float minDewPoint, 
		float maxWetBulb){

		float P = calcPressure(CC.elevation);
		float temp = scaleF(minDewPoint);
		float RH = 100;	
		double PWS = calcPWS(temp);
		double PW = calcPW(PWS,RH);
		double wRatio = calcHumidRatio(PW,P);
		minWBT = calcWetBulb(scaleF(lowDryBulb),P,(float)wRatio);
		minWBT = scaleM(minWBT);
		
		//Max wet bulb is taken as given
		maxWBT = maxWetBulb;
	}

	/**
	 * Builds the line wRatio = intercept + slope × dryBulb through the humidity ratio at dryBulb
	 * and rh and through wRatio1 at dryBulb + delta.
	 */
	private linear calcLine1(float dryBulb, float delta, float rh, float wRatio1){
		float P = calcPressure(CC.elevation);
		double PWS = calcPWS(dryBulb);
		double PW = calcPW(PWS,rh);
		double wRatio2 = calcHumidRatio(PW,P);		
		float slope = (float)(wRatio1 - wRatio2)/delta;
		float intercept = (float)wRatio2-slope*dryBulb;
		linear line = new linear(intercept,slope);
		return line;
	}

	/**
	 * Scans dry bulb from 30 to 90 °F in 0.1 steps, at a humidity ratio of 0.012 and in dry air,
	 * recording for winter and summer clothing the first temperature where PMV reaches -0.5 and,
	 * after it, the first where PMV reaches 0.5. maxWBT comes from the summer upper limit at 0.012
	 * and minWBT from the winter lower limit in dry air.
	 */
	private void calcComfortWetBulb_PMV(){
		float temp;
		float RH;
		float startTemp = 30;
		float stopTemp = 90;				
		float minWinterTemp = 0,maxWinterTemp=0,minWinterTemp0 = 0,maxWinterTemp0=0;
		float minSummerTemp = 0,maxSummerTemp=0,minSummerTemp0 = 0,maxSummerTemp0=0;

		double wRatio;
		double PW,PWS;
		// Air speed passed to every PMV call in this scan.
		double v = 0.2;
		float PMV;

		temp = startTemp;
		while (temp <=stopTemp ) 
		{
		
			//--------------- humidity ratio 0.012 ------------------
			wRatio = 0.012;
			PW = calculate.calcPW(wRatio);
			PWS = calculate.calcPWS(temp);
			RH = calculate.calcRH(PWS,PW);

			PMV = CC.calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, 
				calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0);
				
			// A recorded value of 0.01 or less means not yet found, since every limit starts at 0;
			// once found it is not overwritten. Values are recorded in the display unit.
			if (PMV>=-0.5 && minWinterTemp<=0.01f){    
				if(CC.bMetric){
					minWinterTemp = calculate.scaleFtoM(temp);
				}
				else {
					minWinterTemp = temp;
				}
			}
		
			// The upper limit is looked for only after the lower one has been found.
			if (minWinterTemp > 0.01f && maxWinterTemp<=0.01f && PMV>=0.5){    
				if(CC.bMetric){
					maxWinterTemp = calculate.scaleFtoM(temp);
				}
				else {
					maxWinterTemp = temp;
				}
			}	
			
			PMV = CC.calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, 
				calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0);
				
			if (PMV>=-0.5 && minSummerTemp<=0.01f){    
				if(CC.bMetric){
					minSummerTemp = calculate.scaleFtoM(temp);
				}
				else {
					minSummerTemp = temp;
				}
			}
		
			if (minSummerTemp > 0.01f && maxSummerTemp<=0.01f && PMV>=0.5){    
				if(CC.bMetric){
					maxSummerTemp = calculate.scaleFtoM(temp);
				}
				else {
					maxSummerTemp = temp;
				}
			}

			//-------------- dry air --------------------------------------
			wRatio = 0.0;
			PW = calculate.calcPW(wRatio);
			PWS = calculate.calcPWS(temp);
			RH = calculate.calcRH(PWS,PW);
			

			PMV = CC.calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, 
				calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0);
				
			if (PMV>=-0.5 && minWinterTemp0<=0.01f){    
				if(CC.bMetric){
					minWinterTemp0 = calculate.scaleFtoM(temp);
				}
				else {
					minWinterTemp0 = temp;
				}
			}
		
			if (minWinterTemp0 > 0.01f && maxWinterTemp0<=0.01f && PMV>=0.5){    
				if(CC.bMetric){
					maxWinterTemp0 = calculate.scaleFtoM(temp);
				}
				else {
					maxWinterTemp0 = temp;
				}
			}		
			PMV = CC.calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, 
				calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0);
				
			if (PMV>=-0.5 && minSummerTemp0<=0.01f){    
				if(CC.bMetric){
					minSummerTemp0 = calculate.scaleFtoM(temp);
				}
				else {
					minSummerTemp0 = temp;
				}
			}
		
			if (minSummerTemp0 > 0.01f && maxSummerTemp0<=0.01f && PMV>=0.5){    
				if(CC.bMetric){
					maxSummerTemp0 = calculate.scaleFtoM(temp);
				}
				else {
					maxSummerTemp0 = temp;
				}
			}	
			//--------------------------------
			temp += 0.1f;
		}

		// scaleF turns a metric result back into Fahrenheit for the wet-bulb call, and scaleM
		// returns to the display unit.
		maxWBT = calculate.calcWetBulb(scaleF(maxSummerTemp),0.012); //summer temp at humidity ratio 0.012
		maxWBT = scaleM(maxWBT);
		minWBT = calculate.calcWetBulb(scaleF(minWinterTemp0),0.0);
		minWBT = scaleM(minWBT);
				
		
	}

	private void calcComfortWetBulb_55(float lowDryBulb, float highDryBulb, 
		float minDewPoint, float maxDewPoint, float tempShift){

		float P = calcPressure(CC.elevation);
		float temp = scaleF(minDewPoint);
		float RH = 100;	

		double PWS = calcPWS(temp);
		double PW = calcPW(PWS,RH);
		double wRatio = calcHumidRatio(PW,P);
		float wRatio1 = (float)wRatio;

		temp = scaleF(maxDewPoint);	
		PWS = calcPWS(temp);
		PW = calcPW(PWS,RH);
		wRatio = calcHumidRatio(PW,P);
		float wRatio4 = (float)wRatio;
			
		linear l1 = calcLine1(scaleF(lowDryBulb),3.0f,50.0f,wRatio1);
		scaleM(l1.getX(wRatio4));
	
		float comfortTemp1 = lowDryBulb+scaleMdif(3.0f);
		
		temp = scaleF(highDryBulb);
		PWS = calcPWS(temp);
		PW = calcPW(PWS,50.0f); 
		wRatio = calcHumidRatio(PW,P);
		
		linear l3 = new linear(l1.slope,scaleF(highDryBulb),(float)wRatio);
		float comfortTemp4 = scaleM(l3.getX(wRatio4));
		float comfortTemp6 = comfortTemp4+tempShift;
		 
		maxWBT = calcWetBulb(scaleF(comfortTemp6),P,wRatio4);
		maxWBT = scaleM(maxWBT);
		
		minWBT = calcWetBulb(scaleF(comfortTemp1),P,wRatio1);
		minWBT = scaleM(minWBT);

	}
	
	private void calcComfortWetBulb_Olgyay(float lowDryBulb, float highDryBulb, 
		float minRH, float maxRH){

		float P = calcPressure(CC.elevation);
		float temp = scaleF(lowDryBulb);
		
		float RH = minRH;	
		double PWS = calcPWS(temp);
		double PW = calcPW(PWS,RH);
		double wRatio = calcHumidRatio(PW,P);
		float wRatio1 = (float)wRatio;
	
		RH = maxRH;
		float comfortTemp2 = lowDryBulb+scaleMdif(4.0f);
		temp = scaleF(comfortTemp2);
		PWS = calcPWS(temp);
		PW = calcPW(PWS,RH);
		wRatio = calcHumidRatio(PW,P);
		float wRatio3 = (float)wRatio;
		 
		maxWBT = calcWetBulb(temp,P,wRatio3);
		maxWBT = scaleM(maxWBT);
		minWBT = calcWetBulb(scaleF(lowDryBulb),P,wRatio1);
		minWBT = scaleM(minWBT);

	}

	/**
	 * Display unit to Fahrenheit when metric is active, e.g. 20 gives 68; Fahrenheit input passes
	 * through.
	 */
	private float scaleF(float value){   		
   		if (CC.bMetric) return (value*9.0f/5.0f+32.0f);
   		return value; 
   	}
   	
	/**
	 * Fahrenheit to the display unit, e.g. 68 gives 20 in metric.
	 */
	private float scaleM(float value){   		
   		if (CC.bMetric) return (value-32.0f)*5.0f/9.0f;
   		return value; 
   	}
   	
	/**
	 * For differences: no 32 offset, so 4 becomes 2.22 in metric.
	 */
	private float scaleMdif(float value){   		
   		if (CC.bMetric) return value*5.0f/9.0f;
   		return value; 
   	}
   		

	//CALC functions----------------------------------------
	//P (pressure) = 14.695657 psi at 0 ft altitude and standard temperature
	//T = temperature F
	//RH (Relative Humidity) = %
	
    public float calcPressure(float altitude)
    {
		// Sea-level pressure scaled by a power of altitude in feet, e.g. 5000 gives about 12.23
		// psi; altitude 0 returns the sea-level value.
		float P = 14.695657f*(float)Math.pow(1-0.0000068753*altitude,5.2559);
		return P;
    }		
    
	/**
	 * Saturation pressure as the exponential of a polynomial plus a logarithm in absolute
	 * temperature, with one constant set below 32 °F and another at or above it.
	 */
	public double calcPWS(float temp)
    {
    	//constants
    	double C1 = -10214.16462;
	    double C2 = -4.89350301;
	    double C3 = -0.00537657944;
	    double C4 = 1.92023769e-7;
	    double C5 = 3.55758316e-10;
	    double C6 = -9.03446883e-14;
	    double C7 = 4.1635019;
	   	double C8 = - 10440.39708;
		double C9 = -11.2946496;
		double C10 = -.027022355;
		double C11 = .00001289036;
		double C12 = -.000000002478068;
		double C13 = 6.5459673;
	
	    double PWS;
	    // Adding 459.67 turns Fahrenheit into Rankine.
	    float T = temp+459.67f;
	    if (temp < 32) {
		    PWS = Math.exp(C1/(T)+C2+C3*(T)+C4*(T)*(T)
		    			+C5*(T)*(T)*(T)+C6*(T)*(T)*(T)*(T)
						+C7*Math.log(T));
		}
		else  {
	    	PWS = Math.exp(C8/T+C9+C10*T+C11*T*T+C12*T*T*T+C13*Math.log(T));
		}
	    
		return PWS;
	}

	/**
	 * Partial vapour pressure as a share of saturation, e.g. RH 50 halves PWS.
	 */
	public double calcPW(double PWS, float RH)
    {
    	double PW = PWS*(RH/100.0f);
    	return PW;
    }
    
	/**
	 * Humidity ratio from vapour and total pressure; PW must stay below P, or the result is
	 * negative or undefined.
	 */
	public double calcHumidRatio(double PW, float P)
    {
	  	double wRatio = .62198*PW/(P-PW);
	  	return wRatio;
    }
    
   	/**
   	 * Finds the wet bulb by moving a trial temperature FT down from the dry bulb and comparing the
   	 * humidity ratio it implies with wRatio, within 0.00005. A ratio too high steps FT down by
   	 * 1/counter; a ratio too low increments counter and steps back up, so steps shrink after each
   	 * overshoot. If counter reaches 50 first, 999 is returned.
   	 */
   	public float calcWetBulb(float temp,float P, double wRatio)
   	{
    	int counter = 1;
   		// 999 marks no result yet and ends the loop once replaced.
   		float WBT = 999;
   		double PWS,WS,WW,DIFFW;
    	float FT = temp;
   	 
   		do 
   		{
       		PWS = calcPWS(FT);
   	  		// Saturation humidity ratio at the trial temperature.
   	  		WS = .62198*(PWS/(P-PWS));
       		// Humidity ratio implied by dry bulb temp with trial wet bulb FT.
       		WW = ((1093-(0.556)*(FT))*WS-0.24*(temp-FT))/(1093+0.444*(temp)-FT);
   	      	DIFFW = wRatio-WW;	       	  
   	     	if (DIFFW < -0.00005) {
   	        	FT =FT - 1.0f/counter;	            
       	 	}
       	 	else if (DIFFW > 0.00005) {
				counter++;      	 		
   	        	FT = FT + 1.0f/(counter-1) - 1/counter;
   	      	}
   			else {
       	      WBT = FT;
       	 	}
        }
   	  	while (WBT == 999 && counter <50);

   	  	return WBT;
   	}
   	
	/**
	 * Returns true at the first criterion whose active-unit value differs from its default field,
	 * using exact float comparison, so a value re-entered equal to its default counts as
	 * unchanged. Clothing, activity and summer shift values are not compared.
	 */
	public boolean criteriaChanged(){
			
		if (CC.defaultLowT[CC.iMetric]!=CC.defaultLowTDefault[CC.iMetric]){
				return true;
			}
			
		if (CC.defaultHighT[CC.iMetric]!=CC.defaultHighTDefault[CC.iMetric]){
				return true;
			}
	
		if (CC.designLowPer!=CC.designLowPerdefault){
					return true;
		}
	
		if (CC.designHighPer!=CC.designHighPerdefault){
				return true;
		}
	
	
		if (CC.comfortLowT[CC.iMetric]!=CC.comfortLowTdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.comfortHighT[CC.iMetric]!=CC.comfortHighTdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.comfortLowDewPt[CC.iMetric]!=CC.comfortLowDewPtdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.comfortHumid!=CC.comfortHumiddefault){
				return true;
		}
	
		if (CC.comfortMaxWetBulb[CC.iMetric]!=CC.comfortMaxWetBulbdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.shadeLowT[CC.iMetric]!=CC.shadeLowTdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.shadeLowRad[CC.iMetric]!=CC.shadeLowRaddefault[CC.iMetric]){
				return true;
		}
	
	 	//Differential Temp High and Low Mass
		if (CC.thermalMassMaxTDif[CC.iMetric]!=
				CC.thermalMassMaxTDifdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.thermalMassMinTDif[CC.iMetric]!=
				CC.thermalMassMinTDifdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.thermalMassFMaxTDif[CC.iMetric]!=
				CC.thermalMassFMaxTDifdefault[CC.iMetric]){
				return true;
		}
	
	 	if (CC.thermalMassFMinTDif[CC.iMetric]!=
	 			CC.thermalMassFMinTDifdefault[CC.iMetric]){
				return true;
		}
		
		//EvapPanel 2 Stage
		if (CC.evap2CoolPerEff != CC.evap2CoolPerEffdefault){
			return true;
		}
	
		//Natural Ventilation
		if (CC.natVentTerrain!=CC.natVentTerraindefault){
				return true;
		}
	
		if (CC.natVentWindVelocity[CC.iMetric]!=
				CC.natVentWindVelocitydefault[CC.iMetric]){
				return true;
		}
		
		if (CC.natVentMaxVelocity[CC.iMetric]!=
				CC.natVentMaxVelocitydefault[CC.iMetric]){
				return true;
		}
	
		if (CC.natVentMaxHumid!=CC.natVentMaxHumiddefault){
				return true;
		}
		
		if (CC.natVentMaxWetBulb[CC.iMetric]!=
				CC.natVentMaxWetBulbdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.adaptiveAcceptLimits!=CC.adaptiveAcceptLimitsdefault){
				return true;
		}
	
		//Fan-forced ventilation
		if (CC.fanForcedMaxVelocity[CC.iMetric]!=CC.fanForcedMaxVelocitydefault[CC.iMetric]){
				return true;
		}
	
		//Internal heat gain
		if (CC.intHeatGainBalancePt[CC.iMetric]!=CC.intHeatGainBalancePtdefault[CC.iMetric]){
				return true;
		}
	
	
		//Passive solar direct gain for low thermal mass
		if (CC.passSolarRadLM[CC.iMetric]!=CC.passSolarRadLMdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.passSolarTCLM!=CC.passSolarTCLMdefault){
				return true;
		}
	
		//Passive solar direct gain for high thermal mass
		if (CC.passSolarRadHM[CC.iMetric]!=CC.passSolarRadHMdefault[CC.iMetric]){
				return true;
		}
	
		if (CC.passSolarTCHM!=CC.passSolarTCHMdefault){
				return true;
		}
	
		//Wind protection zone
		if (CC.windMinVelocity[CC.iMetric]!=CC.windMinVelocitydefault[CC.iMetric]){
				return true;
		}
	
		if (CC.windDBTDif[CC.iMetric]!=CC.windDBTDifdefault[CC.iMetric]){
				return true;
		}
			
		return false;
	}
	
}
