/*
 * Draws one wind speed spike on a compass rose: a four-point polygon whose base lies at radius r1
 * around the sector direction, plus and minus five degrees, and whose tip lies windSpeed pixels
 * from the center.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class SpeedPolygon     
{
    int xc,yc;  // center of compass 
    int r1,r2;  // r1 = radius of basic polygon
    int PiePieceNo;  // sector direction in degrees (piece number * 10)
    double windSpeed;
    Polygon speedPoly;  // polygon drawn for the wind speed

// constructor
    public SpeedPolygon(int xc, int yc, int PiePieceNo, double windSpeed, int r1, int r2)     
    {   
        this.xc=xc;
        this.yc=yc;
        this.r1=r1;
        this.r2=r2;
        this.PiePieceNo=PiePieceNo * 10;
        this.windSpeed = windSpeed;
    }
    
    /**
     * Turns a compass bearing, clockwise from north, into a math angle, counterclockwise from
     * east: 0 gives 90, 90 gives 0, 180 gives 270 and 270 gives 180. Bearings 91 to 99 take the
     * first branch, so 95 gives -5, the same direction as 355. Negative input is returned
     * unchanged.
     */
    public static int windDirectionCorrection(int windDirection)
    {
        if ((windDirection >= 0) & (windDirection < 100))
        {
            windDirection = 90 - windDirection;
        }
        else if (windDirection > 90)
        {
            windDirection = 450 - windDirection;
        }
        return windDirection;
    }
    
        public void drawSpeed(Graphics g)
        {
            // Screen y grows downward, so the y offsets are subtracted from yc; the fill uses the
            // caller's current color, and the outline leaves the color set to black.
            int yWindSpeed = (int) (windSpeed * Math.sin(((double) windDirectionCorrection(PiePieceNo) * Math.PI)/180));
            int xWindSpeed = (int) (windSpeed * Math.cos(((double) windDirectionCorrection(PiePieceNo) * Math.PI)/180));
            int yRadiusPlus = (int) (r1 * Math.sin(((windDirectionCorrection(PiePieceNo) + 5) * Math.PI)/180));
            int xRadiusPlus = (int) (r1 * Math.cos(((windDirectionCorrection(PiePieceNo) + 5) * Math.PI)/180));
            int yRadiusMinus = (int) (r1 * Math.sin(((windDirectionCorrection(PiePieceNo) - 5) * Math.PI)/180));
            int xRadiusMinus = (int) (r1 * Math.cos(((windDirectionCorrection(PiePieceNo) - 5) * Math.PI)/180));
            int yRadius = (int) (r1 * Math.sin((windDirectionCorrection(PiePieceNo) * Math.PI)/180));
            int xRadius = (int) (r1 * Math.cos((windDirectionCorrection(PiePieceNo) * Math.PI)/180));
            
            speedPoly = new Polygon();
            
            speedPoly.addPoint(xc + xRadiusPlus, yc - yRadiusPlus);
            speedPoly.addPoint(xc + xWindSpeed, yc - yWindSpeed);
            speedPoly.addPoint(xc + xRadiusMinus, yc - yRadiusMinus);
            speedPoly.addPoint(xc + xRadius, yc - yRadius);
    
            g.fillPolygon(speedPoly);

            g.setColor(Color.black);
            g.drawPolygon(speedPoly);
        }
}
