/*
 * A Swing panel that stacks every screen of the program in one CardLayout and switches between
 * them by card name. The constructor builds the fixed cards "blank", "nodata", "first", "intro",
 * "scale", "units", "zone" and "criteria", plus one content2DPanel for each name in the supplied
 * array, and then shows "first". Callers flip cards through the setPanel overloads or
 * changePrePanel, which also close dialogs and animation owned by the 2D panels at indexes 16, 7
 * and 12, so those calls need at least 17 data panels. The other methods pass reset, restart,
 * popup and update calls on to the data, criteria, scale and units panels.
 */
package climate3;

import java.awt.CardLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class contentPanel extends JPanel{
    private CardLayout cardManager;
    private dataPanel displayDataPanel;
    private JPanel prePanel;
    private introPanel intPanel;
    private newFirstPanel fPanel;
    private criteriaPanel5 critPanel;
    private scalePanel scPanel;
    private unitsPanel unPanel;
    private noDataPanel ndPanel;
    private comfortZonePanel zonePanel;
    /**
     * One 2D panel per data view, at the same index as its card name in panelName; that index is
     * the value given to setPanel(int).
     */
    private content2DPanel[] datapanel;
    /**
     * Card names for the 2D panels; the constructor and the reset and restart loops index
     * datapanel by position in this array.
     */
    private String[] panelName;
    Font dialogFont;
    Font plainFont;
    
    public contentPanel(Font dialog, Font plain, int frameWidth, int nPanels,
    String[] pName){
        
        datapanel = new content2DPanel[nPanels];
        panelName = pName;

        dialogFont = dialog;
        plainFont = plain;
            	
        cardManager = new CardLayout();
        setLayout(cardManager);

        prePanel = new JPanel();
        prePanel.setBorder(BorderFactory.createEtchedBorder());
        // Empty etched card registered as "blank"; no method here shows it, but setPanel(String)
        // can reach it by name.
        add(prePanel, "blank");
        
        ndPanel = new noDataPanel(dialogFont, plainFont);
        add(ndPanel, "nodata");
        
        // first window
        fPanel = new newFirstPanel(dialogFont, plainFont);
        add(fPanel, "first");
                
        // Intro Bubble Diagram Panel
        intPanel = new introPanel(dialogFont, plainFont); 
        add(intPanel, "intro");
        
        // Scale Panel
        scPanel = new scalePanel(CC.mainParent, dialogFont);
        add(scPanel, "scale");
        
        // Units Panel
        unPanel = new unitsPanel(CC.mainParent, dialogFont);
        add(unPanel, "units");

        // Comfort Criteria Panel
        critPanel = new criteriaPanel5(this, dialog, plain);
        // The zone panel is handed the criteria panel, so the criteria panel must be built first.
        zonePanel = new comfortZonePanel(this, critPanel, 
        	dialog, plain);
        add(zonePanel, "zone");
        add(critPanel, "criteria");
        
        //2D data panels
        for ( int i = 0; i < nPanels; i++){
            datapanel[i] = new content2DPanel(dialog, plain, 
            frameWidth, i);
            // Each 2D panel is registered under its panelName entry, which is how setPanel(int)
            // finds it by index.
            add(datapanel[i], panelName[i]);
        }

        cardManager.show(this, "first");
    }

    /**
     * Shows the 2D panel at index iP, or "nodata" when iP is 16 and the humidity range is empty:
     * an annual high of zero or below, or a high equal to the low (45 and 45). Does nothing
     * without relative humidity data or for a negative index; otherwise it also closes the guide
     * and sun-shade dialogs and stops the wind wheel animation.
     */
    public void setPanel(int iP){
    // show 2D panel based on type and index of element time/index
        if (CC.relativeHumidity==null) return;
        if (iP >= 0){
 		    if ((iP==16)&&((CC.relativeHumidity.annualHigh<=0F)||
		    	(CC.relativeHumidity.annualHigh==CC.relativeHumidity.annualLow)))
 		    	cardManager.show(this, "nodata");
 		    else {
 		    	cardManager.show(this, panelName[iP]);
 		    	// Repaints so the newly shown panel draws with current data.
 		    	datapanel[iP].repaint();
 		    }
            disposeGuideDialog();
            disposeSunShadeDialog();
            stopAnimate();
        }
    }
    
   /**
    * Hides and disposes the dialog of the guide graph in 2D panel 16 when one exists; the cast
    * needs that panel's graph to be a guidePanel.
    */
   private void disposeGuideDialog(){
     guidePanel gP = (guidePanel) datapanel[16].graph2D;
     if(gP.dlg!=null){
       gP.dlg.setVisible(false);
   	   gP.dlg.dispose();
     }
   }
   
   /**
    * Closes the sun-shade legend dialog of 2D panel 7 and clears its reference, so a second call
    * finds null and does nothing.
    */
   public void disposeSunShadeDialog(){
     sunShadeLegend gP = (sunShadeLegend) datapanel[7].legend;
     if(gP.sunDlg!=null){
       gP.sunDlg.setVisible(false);
   	   gP.sunDlg.dispose();
   	   gP.sunDlg=null;
     }
   }

   /**
    * Stops the wind wheel legend animation on 2D panel 12.
    */
   private void stopAnimate(){
     windWheelLegend wL = (windWheelLegend)datapanel[12].legend;
     wL.stopAnimate();
   }


    /**
     * Shows the named card, ignoring null, then closes the guide dialog and stops the animation
     * even when no card changed; the sun-shade dialog stays open.
     */
    public void setPanel(String pName){
        if (pName != null)
        cardManager.show(this, pName);
        disposeGuideDialog();
        stopAnimate();
    }
    
    /**
     * Null slots are skipped, but an index outside the array throws.
     */
    public void reset(int i){
        if (datapanel[i] != null)
        datapanel[i].reset();
    }
    
    public void reset(){
    // resets all data pages, does not disturb criteria selections
        for (int i = 0; i < panelName.length; i++){
            if (datapanel[i] != null)
            datapanel[i].reset();
        }
    }
    
    public void restart(){
        for (int i = 7; i < panelName.length; i++){
        // skip the first 7 panels
            if (datapanel[i] != null)
            datapanel[i].restart();
        }
    }
    
    public void restart(int i){
        if (datapanel[i] != null)
        datapanel[i].restart();
    }
    
    /**
     * Unlike reset and restart, the popup and legend calls do not skip null slots.
     */
    public void initialPopup(int i){
        datapanel[i].initialPopup();
    }
    
    public void exitPopup(int i){
        datapanel[i].exitPopup();
    }
    
    public void resetLegend(){
        for (int i = 0; i < datapanel.length; i++){
            datapanel[i].resetLegend();
        }
    }
    
    /**
     * Each call builds a fresh dataPanel under "data", and displayDataPanel keeps the newest one
     * for changeDataPanel.
     */
    public void changePrePanel(){
    // builds the data panel and shows it
    	displayDataPanel = new dataPanel(dialogFont, plainFont);
        add(displayDataPanel, "data");
    	cardManager.show(this, "data");
        disposeGuideDialog();
        stopAnimate();
    }
    
    public void changeDataPanel(){
        // Does nothing until changePrePanel has built the data panel.
        if (displayDataPanel==null) return;
        displayDataPanel.restart();
    }
    
    public void changeCriteriaPanel(){
    // restart the comfort criteria panel
        if (critPanel==null) return;
        critPanel.restart();
    }
    
    public void updateCriteriaPanel(){
        if (critPanel==null) return;
        critPanel.upDate();
    }
    
     public void restoreCriteriaPanel(){
        if (critPanel==null) return;
        critPanel.restoreDefault();
    }
    
    public void recalcCriteriaPanel(){
        if (critPanel==null) return;
        critPanel.recalc();
    }
    
    public void resetScalePanel(){
        if (scPanel==null) return;
        scPanel.upDate();
    }
    
    public void resetUnitsPanel(int i){
        if (unPanel==null) return;
        unPanel.upDate(i);
    }
    
    public content2DPanel getDataPanel(int i){
        return datapanel[i];
    }
}
