/*
 * Design zone that counts the hours when sun-driven heating could lift a too-cold hour up to the
 * lower comfort temperature. countPoints is called per hour: it marks qualifying hours in
 * CC.comfort, counts them and tracks the lowest qualifying temperature. draw then uses that
 * minimum to place a dashed vertical line on the psychrometric plot, so it must run after the
 * counting pass.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;

public class passiveSolarZone extends designZone{
    public passiveSolarZone(newPsychroPlot plot,int zoneNumber,Color zoneColor, int iz){
        super(plot,zoneNumber,zoneColor,iz);
   }
    public void draw(Graphics2D g2){
        if(!bZoneSelection) return;
        Color c=zoneColor;
        float temp=minZoneTemp;
        // Nothing is drawn unless some hour below the lower comfort temperature pulled minZoneTemp
        // under it.
        if(minZoneTemp>=CC.comfortLowT[CC.iMetric]) 
            return; 
        // Line top is the saturation humidity ratio (RH 100) at that temperature, so the line
        // spans from zero up to saturation.
        double PWS=calculate.calcPWS(calculate.scaleF(temp));
        float RH=100.f;
        double PW=calculate.calcPW(PWS,RH);
        double wRatio=calculate.calcHumidRatio(PW);
        plot.drawDashedThickLine(g2,temp,0.f,temp,(float)wRatio,4,c);
        
        if(zoneCount>0){
            plot.drawTextBold(g2,""+this.zoneNumber,temp,(float)wRatio,c,6,1,2+iz);
        }
    }
    public boolean countPoints(int m,int d,int h,
                                   float temp,float wRatio){
        // An unselected zone still counts hours unless plot.iPlot is 1.
        if(!bZoneSelection && plot.iPlot==1)
            return false;
        // iz 0 uses the low-mass parameters (passSolarTCLM, passSolarRadLM); any other iz uses the
        // high-mass ones, and the two branches are otherwise identical.
        if(iz==0){
             if(temp<CC.comfortLowT[CC.iMetric]){
                 int hBackLowMass=(int)CC.passSolarTCLM; // no rounding
                 float radback=calculate.scale(CC.directNormalRad.getValue(m-1,d-1,h-1,hBackLowMass),2);
                 float minRiseLowMass=CC.passSolarRadLM[CC.iMetric];
                 if(radback>=minRiseLowMass){  //no rounding
                     // Each whole multiple of the radiation threshold allows a rise of
                     // scaleDifM(10.f). For example, radback of 3.5 times the threshold truncates
                     // to n=3, so temp+3*scaleDifM(10.f) must reach comfortLowT.
                     int n=(int)(radback/minRiseLowMass);
                     if(temp+n*calculate.scaleDifM(10.f)>=CC.comfortLowT[CC.iMetric]){
                         zoneCount++;
                         CC.comfort.month[m-1].day[d-1].hour[h-1].value=1.f;
                         if(temp<minZoneTemp) minZoneTemp=temp;
                         return true;
                     } else
                         return false;
                 } else 
                     return false;
             } else 
                 return false;
        } else{
            if(temp<CC.comfortLowT[CC.iMetric]){
                int hBackHighMass=(int)CC.passSolarTCHM; //no rounding
                float radback=calculate.scale(CC.directNormalRad.getValue(m-1,d-1,h-1,hBackHighMass),2);
                float minRiseHighMass=CC.passSolarRadHM[CC.iMetric];
                if(radback>=minRiseHighMass){  //no rounding
                    int n=(int)(radback/minRiseHighMass);
                    if(temp+n*calculate.scaleDifM(10.f)>=CC.comfortLowT[CC.iMetric]){
                         zoneCount++;
                         CC.comfort.month[m-1].day[d-1].hour[h-1].value=1.f;
                         if(temp<minZoneTemp) minZoneTemp=temp;
                         return true;
                     } else
                         return false;
                } else
                    return false;
            } else 
                return false;
        }
    }
}
