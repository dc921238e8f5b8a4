package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Draws the path of the shadow tip of a vertical gnomon across the chosen months, with each point
 * coloured by that hour's temperature from the data track.
 */
public class sunPlot extends scatterPlot
{
  // dataItem containing the weather data track...
  dataItem temp;
  // Height in pixels on graph of the gnomon height...
  int gnomonHigh;
  // Polygons to identify the gnomon increment and decrement buttons...
  public Polygon upArrow;
  public Polygon downArrow;
  // Vertical pixel offset to the Gnomon base...
  float gnomonY = 60.0f;
  // Vertical pixel value for the center line of the display...
  float midY;
  // northArrow symbol...
  symbol NorthArrow;

  public sunPlot(dataItem data, Font df, int x1, int y1, int w, int h, float minXV, float maxXV, float minYV, float maxYV, int gHigh, Color b, Color f)
  {
    // initialize the scatterPlot portion...
    super(df, x1, y1, w, h, minXV, maxXV, minYV, maxYV, b, f);
    
    // save the weather dataItem track...
    temp = data;
    
    // compute the center-line for the sun track graph
    midY = (float)((maxYV - minYV)/2.0);
    
    // save the initial gnomon height...
    gnomonHigh = gHigh;
    
    // save the NorthArrow symbol...
    NorthArrow = new symbol(x1 + w/2, y1 + 40, 20, 20);
  }

  private float scale(float value)
  {
    if (CC.bMetric)
      return(value);

    // Converts Celsius to Fahrenheit, for example 25 becomes 77. Metric values pass through
    // unchanged.
    return(value*9.0F/5.0F + 32.0F);
  }
  
  // method to change the gnomon height...
  
  @Override
  public void changeData(int gHigh)
  {
    // Only stores the height; the plot changes on the next paint.
    gnomonHigh = gHigh;
  }
  
  @Override
  public int getData()
  {
    return(gnomonHigh);
  }
  
  public void paint(Graphics g, int startMonth, int stopMonth, int dinc)
  {
    Graphics2D g2 = (Graphics2D)g;
    int month, m, day, hour, fraction, inc;
    float alt, bear, scot, x, y, lastx, lasty;
    float temperature;
    float yDec, yJune, xNoon, minTemp, maxTemp;
    Color c;
    boolean bStart;
    
    yJune = 120.0f;
    yDec = 0.0f;
    xNoon = 0.0f;
    
    g2.setColor(backGround);
    g2.fillRect(xLeft, yTop, width, height);

    // draw the plot frame...
    super.paint(g);
    
    // create an angles object with this latitude...
    angles ang = new angles(CC.latitude);
    
    inc = 1;

    // Any startMonth below 1 maps to December in the loops. Only month 0 gives a distinct December
    // before January.
    if (startMonth < 1)
    {
      // March 21 solar angles for the winter heating...
      ang.calc(3, 21, 12.0f);
    }
    else
    {
      // September 21 fall angles...
      ang.calc(9, 21, 12.0f);
    }
    
    alt = ang.getAlt();
    bear = ang.getBearing();
    // Need to convert to the same coordinate system used by java graphics...
    
    // both East and West are 90 degrees, North is 0 degrees...
    bear = (float)(90.0 - bear);
    
    // locate the gnomon base from the equinox noon shadow position...
    scot = (float)(Math.cos(alt*Math.PI/180.0)/Math.sin(alt*Math.PI/180.0));
    // Shadow length is gnomonHigh times the cotangent of altitude: at 30 degrees with a 40 pixel
    // gnomon, 1.732 * 40 gives about 69 pixels.
    x = (float)(scot*gnomonHigh*Math.cos(bear*Math.PI/180.0));
    y = (float)(scot*gnomonHigh*Math.sin(bear*Math.PI/180.0));
    // The base sits on the opposite side of the centre line from the equinox noon shadow, so the
    // equinox noon tip lands exactly on midY in both hemispheres.
    if (CC.latitude < 0.0f)
      gnomonY = midY + y;
    else
      gnomonY = midY - y;
    
    // move through the calendar all year (or part of the year set by
    // startMonth and stopMonth...

    for (month = startMonth; month <= stopMonth; month += inc)
    {
      // adjust the month value to create a continuous range of 1..12...
      if (month < 1)
        m = 12;
      else
        m = month;
      
      // Indexes are zero-based (m-1, day-1, hour-1), so the track must hold numDays days of 24
      // hours for each month. Hour 24 reads index 23.
      for (day = 1; day <= temp.month[m - 1].numDays; day ++)
      {
        lastx = 0.0f;
        lasty = 0.0f;
        bStart = false;
        // Quarter-hour steps run to hour 24.75, but every quarter reads the same hourly
        // temperature.
        for (hour = 1; hour <= 24; hour ++)
        {
          for (fraction = 0; fraction < 4; fraction ++)
          {
            // calculate the sun angles for 1/4 hour increments...
            ang.calc(m, day, hour + 0.25f*fraction);
            
            alt = ang.getAlt();
            bear = ang.getBearing();
            
            // The -0.01 tolerance keeps points with the sun exactly on the horizon.
            if (alt > -0.01f)
            {
              // sun is above the horizon at this time...

              // temperature in the display units...
              temperature = scale(temp.month[m - 1].day[day - 1].hour[hour - 1].value);
              
              // base the color on the temperature to match the conditions
              // bar graph...
              c = Color.blue;

              // Blue at or below the low comfort limit, orange above it, red above the high one.
              // Both comparisons are strict.
              maxTemp = CC.comfortHigh;
              minTemp = CC.comfortLow;
              if (CC.bMetric)
              {
                maxTemp = CC.comfortHighM;
                minTemp = CC.comfortLowM;
              }
              if (temperature > minTemp)
                c = Color.orange;
              if (temperature > maxTemp)
                c = Color.red;

              // Need to convert to the same coordinate system used by java graphics...
    
              bear = (float)(90.0 - bear);
              
              if (CC.latitude < 0.0f)
              {
                // A due-north noon sun gives bear 90, which is flipped to -90 here. This matches
                // how the base was placed from the unflipped equinox angle.
                if (Math.abs(bear - 90.0f) < 0.001)
                  bear = -90.0f;
              }
              // project the shadow of the gnomon tip onto the graph...
              if (Math.abs(alt) < 0.001f)
                scot = 10000.0f;
              else
                scot = (float)(Math.cos(alt*Math.PI/180.0)/Math.sin(alt*Math.PI/180.0));
              // An altitude within 0.001 of zero would divide by sin(0), so the cotangent is
              // capped at 10000. Such points land far from the gnomon.
              x = (float)(scot*gnomonHigh*Math.cos(bear*Math.PI/180.0));
              y = (float)(scot*gnomonHigh*Math.sin(bear*Math.PI/180.0) + gnomonY);

              // Only the 21st gets the black shadow line. Resetting bStart for each day keeps
              // lines from joining separate days.
              if (bStart && day == 21)
              {
                // along with the temperature track, draw a black line to
                // simulate the gnomon shadow...
                drawLine(g2, lastx, lasty, x, y, Color.black);
              }
              
              drawPoint(g2, x, y, 4, c);
              lastx = x;
              lasty = y;
              bStart = true;
            }
          }
        }
      }
    }
    
    // plot the gnomon...
    plotPoint(g2, 0.0f, gnomonY, 8, Color.black);
    plotX(g2, 0.0f, gnomonY, 16, Color.black);
    
    NorthArrow.paint(g2, 1, Color.black, false);

    // draw the gnomon...
    drawThickLine(g2, 0.0f, 10.0f, 0.0f, 10 + gnomonHigh, 8, Color.black);
    // The arrow polygons are rebuilt on every paint, so they stay null until the first paint.
    upArrow = drawFilledArrow(g2, -55.0f, 50.0f, 24.0f, 12.0f, 1, Color.black);
    downArrow = drawFilledArrow(g2, -55.0f, 45.0f, 24.0f, 12.0f, -1, Color.black);
    centerStringH(g2, "GNOMON", -55.0f, 20.0f);
    centerStringH(g2, "HEIGHT", -55.0f, 10.0f);
    
    // yJune starts high and yDec at zero, so the first 11 o'clock point replaces each of them.
    yJune = 1000;
    yDec = 0.0f;
    // now plot the location of the shadow at all of the hours...
    for (month = startMonth; month <= stopMonth; month += inc)
    {
      // adjust the month value to create a continuous range of 1..12...
      if (month < 1)
        m = 12;
      else
        m = month;
      
      lastx = 0.0f;
      lasty = 0.0f;
      bStart = false;
      day = 21;
      for (hour = 1; hour <= 24; hour ++)
      {
        ang.calc(m, day, hour);
        alt = ang.getAlt();
        bear = ang.getBearing();

        if (alt > -0.01f)
        {
          // sun is above the horizon at this time...

          // Need to convert to the same coordinate system used by java graphics...
    
          bear = (float)(90.0 - bear);
              
          if (CC.latitude < 0.0f)
          {
            if (Math.abs(bear - 90.0f) < 0.001)
              bear = -90.0f;
          }
          
          // project the shadow of the gnomon tip onto the graph...
          if (Math.abs(alt) < 0.001f)
            scot = 10000.0f;
          else
            scot = (float)(Math.cos(alt*Math.PI/180.0)/Math.sin(alt*Math.PI/180.0));
          x = (float)(scot*gnomonHigh*Math.cos(bear*Math.PI/180.0));
          y = (float)(scot*gnomonHigh*Math.sin(bear*Math.PI/180.0) + gnomonY);
          drawPoint(g2, x, y, 6, Color.black);
          
          if (hour == 11)
          {
            if (y < yJune)
              yJune = y;
            if (y > yDec)
              yDec = y;
          }
          if (m == 3 || m == 9 || m == 12)
          {
            g2.setFont(dialogFont);
            // xNoon stays 0 if December is outside the range or the noon sun is below the horizon.
            if (hour == 12 && m == 12)
              // put the notation for noon in the December graph only...
              xNoon = x;
            else if (hour != 12)
            {
              // label the other hours...
              if (hour < 12)
                if (hour < 10)
                  drawText(g2, "" + hour, x, y, Color.black, -1, -1);
                else
                  drawText(g2, "" + hour, x, y, Color.black, -2, -1);
              else
                drawText(g2, "" + hour, x, y, Color.black, 0, -1);
            }
          }
          lastx = x;
          lasty = y;
          bStart = true;
        }
      }
    }
     // plot the noon notation on the December graph...
    drawText(g2, "Noon", xNoon, yDec, Color.black, -2, -1);
    
    // label the June and December tracks...
    yJune = Math.min(gnomonY - 30.0f, yJune - 30.0f);
    centerStringH(g2, "JUNE", 0.0f, yJune);
    yDec = Math.max(gnomonY + 30.0f, yDec + 30.0f);
    centerStringH(g2, "DECEMBER", 0.0f, yDec);
  }

}
