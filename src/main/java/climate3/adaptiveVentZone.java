/*
 * Marks an adaptive ventilation zone on a psychrometric plot and counts the hours inside it. calc
 * sets zoneOutline between a low and a high dry-bulb bound, from zero humidity up to the value at
 * 100 RH; draw and countPoints read that outline, so calc must run first, and all three do nothing
 * while bZoneSelection is false. countPoints also checks the day's monthly average and the hour's
 * temperature against adaptive limits.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class adaptiveVentZone extends designZone
{
   public adaptiveVentZone(newPsychroPlot plot, 
                           int zoneNumber,
                           Color zoneColor,
                           int iz)
   {
      super(plot, zoneNumber, zoneColor, 0);
   }

   public void calc()
   {
      if(!bZoneSelection)
	     return;

      float lowDryBulb = CC.adaptiveMinOperativeTemp[CC.iMetric];
      float highDryBulb = CC.adaptiveMaxOperativeTemp[CC.iMetric];
	  
      zoneOutline = new GeneralPath();
      float temp = calculate.scaleF(lowDryBulb);
	  float RH = 100f;
	  double PWS=calculate.calcPWS(temp);
      double PW=calculate.calcPW(PWS, RH);
      double wRatio=calculate.calcHumidRatio(PW); 
	  float wRatio8=(float)wRatio;
      temp = calculate.scaleF(highDryBulb);
	  RH = 100f;
	  PWS=calculate.calcPWS(temp);
      PW=calculate.calcPW(PWS, RH);
      wRatio=calculate.calcHumidRatio(PW); 
	  float wRatio9=(float)wRatio;
      // Corners are added in the order bottom-left, top-left, top-right, bottom-right; draw relies
      // on this order, and the top edge is a straight chord rather than the saturation curve.
      zoneOutline.moveTo(lowDryBulb, 0.f);
      zoneOutline.lineTo(lowDryBulb, wRatio8);
      zoneOutline.lineTo(highDryBulb, wRatio9);
      zoneOutline.lineTo(highDryBulb, 0.f);
      zoneOutline.closePath();
   }

   public void draw(Graphics2D g2)
   {
      if(!bZoneSelection)
         return;

      Color c = zoneColor;
      float[]        x1;
      float[]        y1;
      float[]        theData;
      int            i;
      int            theType;

      // The outline yields five segments, four points and then a close; the close index is skipped
      // but still counted, so points 0 to 3 hold the corners.
      x1 = new float[9];
      y1 = new float[9];
      theData = new float[6];
      i = 0;
      PathIterator theIterator = zoneOutline.getPathIterator(null);
      while ( !theIterator.isDone() )
      {
         theType = theIterator.currentSegment( theData );
         if ( theType != PathIterator.SEG_CLOSE )
         {
            x1[i] = theData[0];
            y1[i] = theData[1];
         }
         i++;
         theIterator.next();
      }
      // Only the two vertical sides are drawn, and the zone number sits at the top-left corner.
      plot.drawThickLine(g2, x1[0], y1[0], x1[1], y1[1], 4, c);
      plot.drawThickLine(g2, x1[2], y1[2], x1[3], y1[3], 4, c);
      plot.drawTextBold(g2, ""+zoneNumber, x1[1], y1[1],
                        c, 6, 8, 0);
   }

   public boolean countPoints(int m, int d, int h, float temp, 
                                            float wRatio, dataItem TEMP)
   {
      if(!bZoneSelection)
         return(false);

      if ( zoneOutline.contains(temp, wRatio) 
               &&
           TEMP.month[m-1].day[d-1].monthlyAve >= 
		          CC.adaptiveMinOutdoorTemp[1] 
               && 
           TEMP.month[m-1].day[d-1].monthlyAve <= 
		          CC.adaptiveMaxOutdoorTemp[1]
         )
	  {
          // The band is 8.2 wide and moves with the monthly average: an average of 70 after
          // scaleMtoF gives 71.79 to 79.99, and the hour's value must lie within it, both ends
          // included.
          float lowTemp = 49.779F + 
		    				  (0.31442F * 
								calculate.scaleMtoF(TEMP.month[m-1].day[d-1].monthlyAve) );
          float highTemp = 57.979F + 
		    				  (0.31442F * 
								calculate.scaleMtoF(TEMP.month[m-1].day[d-1].monthlyAve) );	  
		  float tmp = calculate.scaleMtoF(
		              TEMP.month[m-1].day[d-1].hour[h-1].value);
		  if (tmp >= lowTemp &&
		     tmp <= highTemp )
		  {
			zoneCount++;
	        CC.comfort.month[m-1].day[d-1].hour[h-1].value = 1.f;
            return(true);
		  }
		  else
		     return(false);
	  }
	  else
         return(false);
   }
}
