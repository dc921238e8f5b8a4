/*
 * Draws the fixed parts of a polar wind chart centred at (xc, yc) and the wedge segments plotted
 * on it. drawWindChartBase draws four circles of radii r0 to r3 and 36 radial lines from radius r1
 * to r3, one every 10 degrees starting at 5. fillPolygons and drawPolygons fill or outline a
 * 10-degree wedge between two radii around a given angle, using the same centre. Angles run
 * counterclockwise from the positive x axis, because y offsets are subtracted from yc.
 * drawNorthArrow is static and draws at a fixed spot.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;

public class WindChartBase{
	//This is the base class for the wind chart
    //It draws a simple chart (call with drawWindChartBase) decorated with axis, intervals, and tick marks
    //Set the parameters here to draw the chart larger/smaller, centered in the correct location
    int xc;
    int yc;
    /**
     * Radii of the four circles; the radial lines span r1 to r3.
     */
    int r0;
    int r1;
    int r2;
    int r3;
    /**
     * Loop counter of drawWindChartBase kept as a field; after a call it holds 365.
     */
    int theta;
    /**
     * Last polygon built by fillPolygons or drawPolygons.
     */
    Polygon p;
    /**
     * Set from the Graphics passed to drawWindChartBase; the width-2 stroke stays on that Graphics
     * after the call.
     */
    Graphics2D g2d;
    GeneralPath pieces;
   
    /**
     * Leaves the centre and all radii at zero.
     */
    public WindChartBase(){}
    public WindChartBase(int xcc, int ycc, int rr0, int rr1, int rr2, int rr3){
    	//The chart is drawn centered at xc, yc
    	xc = xcc;	yc = ycc;	r0 = rr0;	r1 = rr1;	r2 = rr2;	r3 = rr3;
    }
    /**
     * Example: theta 5 with r1 40 and r3 100 gives a line from (xc+39, yc-3) to (xc+99, yc-8),
     * since the casts truncate 39.8, 3.5, 99.6 and 8.7. The Graphics must be a Graphics2D or the
     * cast throws ClassCastException.
     */
    public void drawWindChartBase(Graphics g){ //This draws the very simple chart in the correct position and color
        g2d=(Graphics2D)g;
        g2d.setStroke(new BasicStroke(2));
        
        circle c0=new circle(xc,yc,r0);
        c0.draw(g);
        
        circle c1=new circle(xc,yc,r1);
        c1.draw(g);
        
        circle c2=new circle(xc,yc,r2);
        c2.draw(g);
        
        circle c3=new circle(xc,yc,r3);
        c3.draw(g);    
        for(theta=5;theta<360;theta=theta+10){
            int m=(int)(r1*Math.sin(theta*Math.PI/180));
            int n=(int)(r1*Math.cos(theta*Math.PI/180));
            int p=(int)(r3*Math.cos(theta*Math.PI/180));
            int q=(int)(r3*Math.sin(theta*Math.PI/180));
            g.drawLine(xc+n,yc-m,xc+p,yc-q);       
        }       
    }
    
    /**
     * Corners lie at THETA+5 and THETA-5 degrees on radius2 and radius1, joined outer, inner,
     * inner, outer. Example: THETA 90, radius1 50 and radius2 100 give (xc-8, yc-99), (xc-4,
     * yc-49), (xc+4, yc-49) and (xc+8, yc-99), a wedge pointing straight up. Colour c1 stays set
     * on g afterwards.
     */
    public void fillPolygons(Graphics g, int THETA, float radius1, float radius2, Color c1){//draw day fill patterns
    	
    	int m0, n0, m, n, z, m2, n2, m3, n3;
        
        m0=(int)(radius1*Math.sin((THETA+5)*Math.PI/180));
        n0=(int)(radius1*Math.cos((THETA+5)*Math.PI/180));
        m=(int)(radius1*Math.sin((THETA-5)*Math.PI/180));
        n=(int)(radius1*Math.cos((THETA-5)*Math.PI/180));       
        
        z=(int)(Math.random()*100)+250; 
       
        m2=(int)(radius2*Math.sin((THETA+5)*Math.PI/180));
        n2=(int)(radius2*Math.cos((THETA+5)*Math.PI/180));
        m3=(int)(radius2*Math.sin((THETA-5)*Math.PI/180));
        n3=(int)(radius2*Math.cos((THETA-5)*Math.PI/180));      
        int[] a={xc+n2,xc+n0,xc+n,xc+n3};
        int[] b={yc-m2,yc-m0,yc-m,yc-m3};
        p=new Polygon(); 
        for(int i=0;i<a.length;i++){
            p.addPoint(a[i],b[i]);
        }
        
        g.setColor(c1);
        g.fillPolygon(p);
    }
    
    /**
     * Builds the same corners as fillPolygons but draws only the outline.
     */
    public void drawPolygons(Graphics g, int THETA, float radius1, float radius2, Color c1){//draw day fill patterns
    	
    	int m0, n0, m, n, m2, n2, m3, n3;        
        m0=(int)(radius1*Math.sin((THETA+5)*Math.PI/180));
        n0=(int)(radius1*Math.cos((THETA+5)*Math.PI/180));
        m=(int)(radius1*Math.sin((THETA-5)*Math.PI/180));
        n=(int)(radius1*Math.cos((THETA-5)*Math.PI/180));               
        m2=(int)(radius2*Math.sin((THETA+5)*Math.PI/180));
        n2=(int)(radius2*Math.cos((THETA+5)*Math.PI/180));
        m3=(int)(radius2*Math.sin((THETA-5)*Math.PI/180));
        n3=(int)(radius2*Math.cos((THETA-5)*Math.PI/180));
        int[] a={xc+n2,xc+n0,xc+n,xc+n3};
        int[] b={yc-m2,yc-m0,yc-m,yc-m3};
        p=new Polygon();        
        for(int i=0;i<a.length;i++){
            p.addPoint(a[i],b[i]);
        }        
        g.setColor(c1);
        g.drawPolygon(p);
    }
    
      /**
       * Ignores the chart centre and draws at fixed coordinates: a black filled triangle with its
       * tip at (20, 5), the letter N below it and a 29-pixel circle drawn from (5, 5). The colour
       * is left black.
       */
      public static void drawNorthArrow(Graphics g){
        Polygon North=new Polygon();
        North.addPoint(5,20);
        North.addPoint(20, 5);
        North.addPoint(35, 20);
        g.setColor(Color.black);
        g.fillPolygon(North);
        g.drawString("N",15, 30);
        g.drawOval(5, 5, 29, 29);      
    }
}
