package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/** timetableGrid is the color patterned month by hour grid plot panel */
public class timetableGrid extends grid {
float[][] data;
float plotRange[];
int plotType;

/** constructor for XY grid graph */
public timetableGrid(float data[][], float varRange[], Font font, int x, int y,
		int w, int h, int rows, int cols, int minV, int maxV,
		Color backColor, Color foreColor, int iPlot) {
	super(font, x, y, w, h, rows, cols, minV, maxV, backColor, foreColor);
	this.data=data;
	this.plotRange=varRange;
	this.plotType=iPlot;
	}
/** scale to metric or imperial */
private float scale(float value) {
	if (CC.bMetric) return value;
	return (9f/5f)*value+32f;  // C to F
	}
/** draws the colored grid, sunrise and sunset lines, then the axes */
@Override
public void paint(Graphics g) {
	Graphics2D g2 = (Graphics2D)g;
	g2.setColor(backGround);
	g2.fillRect(xLeft, yTop,width,height);
	int xMax=xLeft, yMax=yTop;
	int xPoint[] = new int[20];	// x position of each month column
	for(int j=0;j<12;j++) xPoint[j] = xMax + (int)(j*cellWidth);
	int days[]={31,29,31,30,31,30,31,31,30,31,30,31};	// number of days per month

	int barWidth = (int)(cellWidth);
	Color c=Color.gray;
	if (plotType ==0) {  for(int i=0;i<12;i++)	{  	// i = month
		for(int j=0;j<24;j++)	{  			// j = hour
			int yPoint=yMax+(int)(j*cellHeight/2.0F);
			float value = data[i][j];
			// The last range that holds value wins, and a value in no range keeps the previous
			// cell's color. plotRange needs colorLevel.length+1 bounds.
			for(int k=0;k<CC.colorLevel.length;k++)	// k = data range
				if (value>=plotRange[k] && value<plotRange[k+1]) c = CC.colorLevel[k];
			g2.setColor(c);
			g2.fillRect(xPoint[i],yPoint, barWidth, (int)(cellHeight/2.0F));
			}
		}
	}
	else {int i=0;  // actual data
		for(int m=0;m<12;m++)	{
			// Day strips are at least one pixel wide. For example, cellWidth 62 over 31 days gives
			// 2.
			float fbarWidth = Math.max(cellWidth/CC.temperature.month[m].numDays,1f);
			for(int d=0;d<CC.temperature.month[m].numDays;d++) {
				// Draws 25 bands per day so each hour line is the center of a band. Band 0 repeats
				// hour 23 at half height to fill the top edge, and band 24 is half height at the
				// bottom.
				for(int h=0;h<=24;h++)	{
					int yPoint=yMax+(int)(h*cellHeight/2.0F);
					float value;
					if(h==0) value = data[i][23]; else value = data[i][h-1];
					for(int k=0;k<CC.colorLevel.length;k++) // k = data range
						if (value>=plotRange[k] && value<plotRange[k+1]) c = CC.colorLevel[k];
					g2.setColor(c);
					// Shifts each band up a quarter cell so it straddles its hour line. For
					// example, cellHeight 20 gives 10-pixel bands, with hour 1 spanning yMax+5 to
					// yMax+15.
					int y=yPoint-(int)(cellHeight/4.0F);
					if(h==0) y = yMax;
					int height = (int)(cellHeight/2.0f);
					if(h==0 || h==24) height = Math.round(height/2.0F);
					g2.fillRect(xPoint[m]+(int)(d*fbarWidth),y,Math.round(fbarWidth), height);
					}
				i++;
				}
			}
		}
	
	angles angle = new angles(CC.latitude);
	g2.setColor(Color.yellow);
	for(int m=0;m<12;m++)	{
		float fbarWidth = Math.max(cellWidth/CC.temperature.month[m].numDays,1f);
		for(int d=0;d<CC.temperature.month[m].numDays;d++) {
			angle.calc(m+1,d+1,1F);
			for(int h=0;h<24;h++)	{
				int yPoint=yMax+(int)(angle.sunris*cellHeight/2.0F);
				g2.fillRect(xPoint[m]+(int)(d*fbarWidth),yPoint,Math.round(fbarWidth), 4);
				yPoint=yMax+(int)(angle.sunset*cellHeight/2.0F);
				g2.fillRect(xPoint[m]+(int)(d*fbarWidth),yPoint,Math.round(fbarWidth), 4);
				}
			}
		}
	angle.calc(1,1,1F);
	g2.setFont(dialogFont);
	g2.setColor(Color.black);
	int xL = rightJustify(g2,"Sunrise",xPoint[0]-6);
	centerStringV(g2,"Sunrise", xL, yMax+(int)(angle.sunris*cellHeight/2.0F));
	xL = rightJustify(g2,"Sunset",xPoint[0]-6);
	centerStringV(g2,"Sunset", xL, yMax+(int)(angle.sunset*cellHeight/2.0F));
	// The axes are drawn last so they sit over the colored cells.
	super.paint(g);	// draw axes
	}	// end paint
}	// end timetableGrid
