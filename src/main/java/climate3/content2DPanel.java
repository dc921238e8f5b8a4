/*
 * Pairs one graph panel with its legend in a BorderLayout, picked by whichOne from 0 to 17, with
 * the legend on the west and the graph in the centre. Index 16 creates a guidePanel alone and
 * leaves legend null, which is why restart and resetLegend check it. The remaining methods pass
 * restart, reset and popup calls on to the graph and, where present, to the legend.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

public class content2DPanel extends JPanel{
    public graph2DPanel graph2D;
    public legendPanel legend = null;
    
    public content2DPanel(Font df, Font pf, int frameWidth, int whichOne){
        setLayout(new BorderLayout());
        
        //add graph 2D panel

        int w=frameWidth;
        int h= getHeight();
        // whichOne must lie between 0 and 17; any other value leaves graph2D and legend null, and
        // legend.getPreferredSize below would then fail.
        switch(whichOne){
            case 0: graph2D = new temp2DPanel(df, pf);
                legend = new tempLegend(df, pf, graph2D); break;
            case 1: graph2D = new rad2DPanel(df, pf);
                legend = new radLegend(df, pf, graph2D); break;
            case 2: graph2D = new sky2DPanel(df, pf);
                legend = new skyLegend(df, pf, graph2D); break;
            case 3: graph2D = new wind2DPanel(df, pf);
                legend = new windLegend(df, pf, graph2D); break;
            case 4: graph2D = new snow2DPanel(df, pf);
                legend = new snowLegend(df, pf, graph2D); break;
            case 5: graph2D = new temphumid2DPanel(df, pf);
                legend = new temphumidLegend(df, pf, graph2D, "Dry Bulb", "Humidity", false); break;
            case 6: graph2D = new wetdry2DPanel(df, pf);
                legend = new temphumidLegend(df, pf, graph2D, "Dry Bulb", "Dew Point", true); break;
            case 7: graph2D = new sunShadingPanel(df, pf);   
                legend = new sunShadeLegend(df, pf, graph2D); break;
            case 8: graph2D = new sunPanel(df, pf);        
                legend = new sunLegend(df, pf, graph2D); break;
            case 9: graph2D = new timetablePanel(df, pf);   
                // Only the timetable graph is also handed its legend, through setPartner.
                legend = new timetableLegend(df, pf, graph2D); graph2D.setPartner(legend); break;
            case 10: graph2D = new graph3DPanel(df, pf);    
                legend = new threeDLegend(df, pf, graph2D); break;
            case 11: graph2D = new newPsychroPanel(df, pf, 1);
                legend = new newPsychroLegend(df, pf, graph2D, 1); 
                // The psychrometric legend is also stored in the static CC.pLegend.
                CC.pLegend = legend; break;
            case 12: graph2D = new windWheelPanel(df, pf);
                legend = new windWheelLegend(df, pf, graph2D); break;
            case 13: graph2D = new illum2DPanel(df, pf);
                legend = new illumLegend(df, pf, graph2D); break;
            case 14: graph2D = new groundTemp2DPanel(df, pf);
                legend = new groundTempLegend(df, pf, graph2D); break;
            case 15: graph2D = new radtemp2DPanel(df, pf);
                legend = new radTempLegend(df, pf, graph2D); break;
            case 16: graph2D = new guidePanel(df,pf);
            break;
            case 17: graph2D = new multiPlotPanel(df,pf);
                legend = new userPlotLegend(df,pf, graph2D); break;
        }
        Dimension d;
        // Every index except 16 creates a legend, so legend is non-null inside this branch.
        if(whichOne!=16){
            int lw = w/4;
            d = legend.getPreferredSize();
            if(whichOne>=5 && whichOne<=6) lw = w/6;
            lw = Math.max(d.width, lw);
            add(legend, BorderLayout.WEST);
        }
        add(graph2D, BorderLayout.CENTER);
        
    }
        
        
    public void restart(){
        graph2D.restart();
        if(legend!=null) legend.restart();
    }
    
    
    public void reset(){
        // Only the graph is reset here; legends are reset separately through resetLegend.
        graph2D.reset();
    }
    
    public void resetLegend(){
        if(legend!=null) legend.reset();
    }

    public void initialPopup(){
        graph2D.initialPopup();
    }
    
    public void exitPopup(){
        graph2D.exitPopup();
    }
 
    
}//end of content2DPanel Class
