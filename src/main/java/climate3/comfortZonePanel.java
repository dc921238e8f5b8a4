/*
 * Shows the comfort models as four radio buttons, each followed by a read-only description, and
 * passes a new selection to CC. zoneOrder maps a button's position to a model index, so the
 * on-screen order differs from the index order of zoneLabel and zoneText. Each paint re-selects
 * the button for CC.comfortChoice and may shrink the description font to fit. Each newly selected
 * button updates CC when the model differs and then restarts the criteria panel, when one was
 * given, and the parent.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class comfortZonePanel extends JPanel implements ItemListener, ActionListener {
    
    //declare fonts and variables
    protected Font dialogFont;
    protected Font plainFont;
    protected Font midFont;
    protected Font largeFont;
    protected Font titleFont; 
	String fontFamily;
    
    //declare panels and objects
    JPanel centerPanel;
    JPanel radioPanel;
    contentPanel parent;
    criteriaPanel5 critPanel;
    //declare everything else
    JRadioButton[] zoneRadio = new JRadioButton[4];
    /**
     * Indexed by model number: 0 is the 2013 code, 1 the pre-2005 handbook, 2 Standard 55 and 3
     * adaptive. CC.comfortChoice uses the same numbering, since itemStateChanged compares it with
     * zoneOrder values.
     */
    String[]zoneLabel = {"California Energy Code Comfort Model, 2013 (DEFAULT)", "ASHRAE Handbook of Fundamentals Comfort Model up through 2005", "ASHRAE Standard 55 and Current Handbook of Fundamentals Model", "Adaptive Comfort Model in ASHRAE Standard 55-2010"};
    String[]zoneText = {
"For the purpose of sizing residential heating and cooling systems the indoor Dry Bulb Design Conditions should be between 68\u00B0F (20\u00B0C) to 75\u00B0F (23.9\u00B0C).  " +
"No Humidity limits are specified in the Code, so 80% Relative Humidity and 66\u00B0F (18.9\u00B0C) Wet Bulb is used for the upper limit and 27\u00B0F (-2.8\u00B0C) Dew Point is used for the lower limit " +
"(but these can be changed on the Criteria screen).", 
"For people dressed in normal winter clothes, Effective Temperatures of 68\u00B0F (20\u00B0C) to " +
"74\u00B0F (23.3\u00B0C) (measured at 50% relative humidity), which means the temperatures decrease slightly as humidity rises. " +
"The upper humidity limit is 64\u00B0F (17.8\u00B0C) Wet Bulb and a lower Dew Point of 36F (2.2\u00B0C).  If people are dressed in light weight " +
"summer clothes then this comfort zone shifts 5\u00B0F (2.8\u00B0C) warmer.", 
"Thermal comfort is based on dry bulb temperature, clothing level (clo), metabolic activity (met), " +
"air velocity, humidity, and mean radiant temperature.  Indoors it is assumed that mean radiant temperature is close to dry bulb temperature.  " +
"The zone in which most people are comfortable is calculated using the PMV (Predicted Mean Vote) model.  In residential settings people adapt clothing to " +
"match the season and feel comfortable in higher air velocities and so have wider comfort range than in buildings with centralized HVAC systems.", 
"In naturally ventilated spaces where occupants can open and close windows, their thermal response will depend in part on the outdoor climate, and may have " +
"a wider comfort range than in buildings with centralized HVAC systems.  This model assumes occupants adapt their clothing to thermal conditions, and are sedentary (1.0 to 1.3 met).  " +
"There must be no mechanical Cooling System, but this method does not apply if a Mechanical Heating System is in operation."};
    
    JTextArea[]zoneTextArea = new JTextArea[5];
    ButtonGroup zoneGroup;
    /**
     * Button position i shows model zoneOrder[i], so the second button is Standard 55 (model 2)
     * and the third is the pre-2005 handbook (model 1). Swapping only 1 and 2 makes the array its
     * own inverse, which paintComponent relies on to go from a model back to its button.
     */
    int[] zoneOrder = new int[]{0, 2, 1, 3};
    
 //constructor
    public comfortZonePanel(contentPanel parent, criteriaPanel5 cP,  Font df, Font pf) {
        this.parent = parent;
        critPanel = cP;
        dialogFont = df;    
        plainFont = pf; 
        
        fontFamily = dialogFont.getFamily();
        // midFont is replaced later by paintComponent when the text overflows, so its size is not
        // fixed after construction.
        midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + 4);      
        largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() +  6);      
        titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 12); 
   
        //Draw Panel Border  
        Border etchedBorder = BorderFactory.createEtchedBorder();
        Border emptyBorder = BorderFactory.createEmptyBorder(10, 20, 10, 20);
        Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
        setBorder(compound);
        Color bg = getBackground();
        setLayout(new BorderLayout() );  //major panel
        
        centerPanel = new JPanel();  //all-purpose panel for text, etc
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS)); 
        JLabel titleLabel = new JLabel("COMFORT MODELS:"); 
        titleLabel.setFont(largeFont);
        titleLabel.setHorizontalAlignment(JLabel.LEFT);  //contents internal
        titleLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);  //surrounding box
        titleLabel.setBackground(bg);
        centerPanel.add(titleLabel);
        
        centerPanel.add(Box.createRigidArea(new Dimension(0, 5)));  //space

        JTextArea par1 = new JTextArea();
        par1.setAlignmentX(JTextArea.LEFT_ALIGNMENT);
        par1.setBackground(bg);
        par1.setFont(midFont);
        par1.setEditable(false);
        par1.setLineWrap(true); 
        par1.setWrapStyleWord(true);
        par1.append("Human Thermal comfort can be defined primarily by dry bulb temperature and humidity, although different sources have " +
"slightly different definitions.  Select the model you wish to use:");
        centerPanel.add(par1);
        // The title and intro paragraph sit in the north region; paintComponent measures this
        // panel's height when checking for overflow.
        add(BorderLayout.NORTH, centerPanel);
  
        //panel of radio buttons
        radioPanel = new JPanel();
        radioPanel.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 10));
        zoneGroup = new ButtonGroup();    
        radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.PAGE_AXIS)); 
        // All buttons join one ButtonGroup, so selecting one deselects the previous one; that
        // deselection fires an item event, which itemStateChanged ignores.
        for(int i=0; i<zoneRadio.length; i++){
               
            zoneRadio[i] = new JRadioButton(zoneLabel[zoneOrder[i]]);
            zoneRadio[i].setBackground(bg);
            zoneRadio[i].setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
            zoneRadio[i].setFont(largeFont);
            radioPanel.add(zoneRadio[i]);
            zoneRadio[i].addItemListener(this);//add ItemListener to Radio Buttons
            zoneGroup.add(zoneRadio[i]);
            zoneTextArea[i] = new JTextArea();
            zoneTextArea[i].setAlignmentX(JTextArea.LEFT_ALIGNMENT);
            zoneTextArea[i].setBackground(bg);
            zoneTextArea[i].setFont(midFont);
            zoneTextArea[i].setEditable(false);
            zoneTextArea[i].setLineWrap(true); 
            zoneTextArea[i].setWrapStyleWord(true);
            // Each description uses the same zoneOrder index as its button, so it stays under the
            // matching label.
            zoneTextArea[i].append(zoneText[zoneOrder[i]]);
            radioPanel.add(zoneTextArea[i]); 
            

        }

        add(BorderLayout.CENTER, radioPanel);
 
}

    
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // Maps a model to its button: CC.comfortChoice 1 gives zoneOrder[1] = 2, the third button,
        // whose label is zoneLabel[zoneOrder[2]] = zoneLabel[1]. Values outside 0 to 3 would index
        // past the array. If that button was not yet selected, setSelected fires itemStateChanged,
        // which finds no model change but still runs both restarts.
        zoneRadio[zoneOrder[CC.comfortChoice]].setSelected(true);
        
        // Adds the heading panel's height to the heights of every button and description, so the
        // total can be compared with the panel's own height.
        int ch = centerPanel.getHeight();
        int rh = 0;
        for(int i=0; i<zoneRadio.length; i++){
            rh = rh + zoneRadio[i].getHeight() + zoneTextArea[i].getHeight();
        }
        int h = getHeight();
        System.out.println("ch rh "+(ch+rh)+" h "+h);
        // When the title plus the model list is taller than the panel, the description font drops
        // by 2 points. Each later paint that still overflows drops it again, down to 8 points, and
        // it never grows back.
        if(ch+rh>h && midFont.getSize()>8){
            midFont = new Font(fontFamily, Font.PLAIN, midFont.getSize()-2);
            for(int i=0; i<zoneRadio.length; i++){
                zoneTextArea[i].setFont(midFont);
            }
                    rh = 0;
        for(int i=0; i<zoneRadio.length; i++){
            rh = rh + zoneRadio[i].getHeight() + zoneTextArea[i].getHeight();
        }
        return;
        }
        
    }      
    

    public void actionPerformed(ActionEvent e){

    }

    public void itemStateChanged(ItemEvent e){   //RADIO BUTTONS
        if(e.getStateChange() != ItemEvent.SELECTED) return; //ignore the deselected button
        //find the clicked button
         for (int i=0; i<zoneRadio.length; i++){  
            if(e.getSource()==zoneRadio[i]){ //comfort model radio button clicked
                // CC.changeComfortZone runs only on a real change, so re-selecting the current
                // model, as paintComponent does, leaves CC untouched.
                if(zoneOrder[i] != CC.comfortChoice){ //different model selected
                    CC.changeComfortZone(zoneOrder[i]);
                }
            }     
         }
            // Both restarts run once for each newly selected button.
            if(critPanel!=null) critPanel.restart();
            // parent is used without a null check, so the panel needs a non-null contentPanel.
            parent.restart();
    
    }

    
    
    
}  //end panel class
