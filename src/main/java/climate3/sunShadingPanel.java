/*
 * Draws a sun-path shading chart and lets the user drag a shading calculator over it. When the
 * panel size changes, or after restart() zeroes the stored size, paintComponent rebuilds an
 * offscreen image of the sun paths for the chosen half year, together with the grid, obstruction
 * overlay and three calculator copies sized to the plot area. Every paint copies that image to the
 * screen, draws the labels and whichever overlays are switched on, then repaints the legend
 * partner. Mouse press picks one calculator handle, drag moves it by the pixel change since the
 * last event, and release drops it.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class sunShadingPanel extends graph2DPanel{
	calculatorGrid calculator;
	calculatorGrid calculator180;
	calculatorGrid calculator180minus;
	obstructionGrid obsElevation;
	sunShadingPlot plot2d;
	/**
	 * Cached background holding the sun-path plot, so the costly plot is redrawn only on a
	 * rebuild.
	 */
	BufferedImage virtualPlot;
	grid overlay;
	int xLast = 0;
	int yLast = 0;
	boolean bArrowGrabbed = false;
	boolean bOverHangGrabbed = false;
	boolean bLeftFinGrabbed = false;
	boolean bRightFinGrabbed = false;

	int borderX;
	int borderY;

	int xRef;
	int yRef;

	int xCalcRef;
	int yCalcRef;

	/**
	 * Zero never equals a real panel size, so the first paint always builds the plot and overlays.
	 */
	int oldW = 0;
	int oldH = 0;
	int width = 0;
	int height = 0;

	int monthChoice = 0;
	int dayChoice = 0;
	boolean bcheckGrid = false;
	boolean bcheckCalc = false;
	boolean bcheckObs = false;
	boolean bcheckDir = false;
	int dir = 0;
	int dayInc = 1;
	
	public int xMove = 0;

	public sunShadingPanel(Font df, Font pf){
		super(df,pf);
		borderY = 10;
		borderX = 10;
		xRef = 2*borderX;
		yRef = 2*borderY;
		xCalcRef = xRef;
		yCalcRef = yRef;
	}

	public void setPartner(legendPanel pp){
		partner = pp;
	}

	public void paintComponent(Graphics g){

		int w;
		int h;
		Graphics2D gg;

		super.paintComponent(g);

		w = getWidth();
		h = getHeight();

		Color back = getBackground();

		//Has the panel been resized
		if(w != oldW || h != oldH){
			// reset plot starting point and width and height
			width = (w - 6*borderX)/16*16;
			height = (h - 8*borderY)/9*9;
			oldW = w;
			oldH = h;
			// The plot spans -120 to 120 degrees over 16 columns, which is 15 degrees per column,
			// and the calculator spans -90 to 90 over 12 columns at the same scale, so a
			// two-column offset lines -90 up with the plot's -90.
			xCalcRef = xRef+(width/16)*2;
			yCalcRef = yRef;
			plot2d = new sunShadingPlot(CC.temperature,dialogFont,
			                            xRef,yRef,width,height,
		      	                        -120.0f,120.0f, 0.0f, 90.0f,
			                            Color.white, Color.black);


			virtualPlot = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
			gg = virtualPlot.createGraphics();
			gg.setColor(back);
			gg.fillRect(0,0,w,h);
			// initialize the background plot
			if(monthChoice == 0)
				plot2d.paint(gg,0,6,dayInc,bcheckDir);
			else
				plot2d.paint(gg,6,12,dayInc,bcheckDir);

			// The calculators and obstructions are rebuilt whenever the size changes, as well as at
			// construction and in restart(), so they match the current plot area.
			obsElevation = new obstructionGrid(dialogFont,
					xRef,yRef,width,height,
					-120.0f,120.0f, 0.0f, 90.0f,
					Color.white, Color.black,dir);
			overlay = new grid(dialogFont,
					xRef,yRef,width,height,
					9,16,0,90,
					Color.white,Color.gray);
			calculator = new calculatorGrid(dialogFont,
					xCalcRef,yRef,(width/16)*12,height,
					9,12,-90,90, 0, 90, Color.white,Color.black,dir);
			calculator180 = new calculatorGrid(dialogFont,
					xCalcRef,yRef,(width/16)*12,height,
					9,12,-90,90,0, 90, Color.white,Color.black,dir);
			// The second and third copies sit a full 360 degrees to either side of the main one,
			// so part of the calculator stays visible when it is dragged past a plot edge.
			calculator.moveTo(-CC.winBear[dir]);
			calculator180.moveTo(360.0f-CC.winBear[dir]);
			calculator180minus = new calculatorGrid(dialogFont,
					xCalcRef,yRef,(width/16)*12,height,
					9,12,-90,90,0, 90, Color.white,Color.black,dir);
			calculator180minus.moveTo(-360.0f-CC.winBear[dir]);
			// Each copy is clipped to the plot rectangle so nothing is drawn into the margins.
			calculator.setClipBounds(xRef, yRef, width, height);
			calculator.setClip();
			calculator180.setClipBounds(xRef, yRef, width, height);
			calculator180.setClip();
			calculator180minus.setClipBounds(xRef, yRef, width, height);
			calculator180minus.setClip();
		}

		// get calculator points[][] into proper format for screen
		if(monthChoice == 0)
			calculator.countPointsUnshaded(0,6);
		else
			calculator.countPointsUnshaded(6,12);

		Graphics2D g2 = (Graphics2D) g;
		// The anchor rectangle matches the image size, so the texture places the cached image
		// exactly once at the origin.
		TexturePaint texture =
			new TexturePaint(virtualPlot,new Rectangle(0,0,w,h));
		Rectangle imageRect =
			new Rectangle(0,0,w,h);
		g2.setPaint(texture);
		g2.fill(imageRect);

		//	paint the grid
		if(bcheckGrid) overlay.paint(g);

		// The scales and titles are drawn even when the grid checkbox is off.
		overlay.hashMarksRight(g);
		overlay.centerStringV90(g,"ALTITUDE ANGLE",1.0f);

		overlay.writeXScale(g,-120,120,30);
		overlay.xTitle(g,"BEARING ANGLE");
		// Outside the tropics the hemisphere alone sets the compass labels; inside the tropics the
		// direction checkbox flips them.
		if(!CC.bTropics){
			if(CC.latitude >= 0){
				overlay.subTitle(g,"EAST",2);
				overlay.subTitle(g,"SOUTH",8);
				overlay.subTitle(g,"WEST",14);
			} else{
				overlay.subTitle(g,"WEST",2);
				overlay.subTitle(g,"NORTH",8);
				overlay.subTitle(g,"EAST",14);
			}
		} else{
			if(((CC.latitude >= 0) && !bcheckDir) ||
			   ((CC.latitude < 0) && bcheckDir)){
				overlay.subTitle(g,"EAST",2);
				overlay.subTitle(g,"SOUTH",8);
				overlay.subTitle(g,"WEST",14);
			} else{
				overlay.subTitle(g,"WEST",2);
				overlay.subTitle(g,"NORTH",8);
				overlay.subTitle(g,"EAST",14);
			}
		}

		//paint the calculator
		if(bcheckCalc){
			calculator.paint(g);
			// sum the area not shaded out
			if(monthChoice == 0)
				calculator.countPointsUnshaded(0,6);
			else
				calculator.countPointsUnshaded(6,12);
			// The copies are only drawn; the unshaded count comes from the main calculator alone.
			calculator180.paint(g);
			calculator180minus.paint(g);
		}

		//paint the buildng obstructions
		if(bcheckObs) obsElevation.paint(g);

		// The partner set through setPartner must be a sunShadeLegend before the first paint, or
		// this cast throws.
		sunShadeLegend pp = (sunShadeLegend) partner;
		pp.repaint();
	}

	/**
	 * Handles are tested in a fixed priority (arrow, overhang, right fin, left fin), so at most
	 * one grab flag is set per press.
	 */
	public void mousePressed(MouseEvent e){
		boolean bCheck = false;
		if(calculator.isArrowGrabbed(e.getX(),e.getY()) ||
			 calculator180.isArrowGrabbed(e.getX(),e.getY())) {
			bArrowGrabbed = true;
			bCheck = true;
		}
		else if(calculator.isOverHangGrabbed(e.getX(),e.getY())) {
			bOverHangGrabbed = true;
			bCheck = true;
		}
		else if(calculator.isRightFinGrabbed(e.getX(),e.getY())) {
			bRightFinGrabbed = true;
			bCheck = true;
		}
		else if(calculator.isLeftFinGrabbed(e.getX(),e.getY())) {
			bLeftFinGrabbed = true;
			bCheck = true;
		}

		// remember the press position for dragging
		if(bCheck){
			xLast = e.getX();
			yLast = e.getY();
		}
	}
	public void mouseDragged(MouseEvent e){
		int xOffset,yOffset;
		int modX,modY;

		// allow calculator to move
		if(bArrowGrabbed || bOverHangGrabbed ||
		   bLeftFinGrabbed || bRightFinGrabbed) {
			// Offsets are measured from the previous event, and xLast/yLast are updated after each
			// move, so every drag step applies only its own increment.
			xOffset = e.getX() - xLast;
			yOffset = e.getY() - yLast;
			// All three copies move together so they stay 360 degrees apart; xMove keeps the total
			// arrow drag until resetParm clears it.
			if(bArrowGrabbed) {
				calculator.move(xOffset);
				calculator.moveBear(xOffset);
				calculator180.move(xOffset);
				calculator180minus.move(xOffset);
				xMove += xOffset;
				xLast = e.getX();
				yLast = e.getY();
			} else { // moving over hangs
				modX = 0;
				modY = 0;
				if(bOverHangGrabbed) {
					modY = calculator.moveOverHang(yOffset);
				} else if (bLeftFinGrabbed) {
					modX = calculator.moveLeftFin(xOffset);
				} else if (bRightFinGrabbed) {
					modX = calculator.moveRightFin(xOffset);
				}
				yLast = e.getY();
				xLast = e.getX();
			}
			repaint();
		}
	}
	public void mouseReleased(MouseEvent e){
		bArrowGrabbed = false;
		bOverHangGrabbed = false;
		bLeftFinGrabbed = false;
		bRightFinGrabbed = false;
	}

	/**
	 * Clearing the stored size makes the next paint rebuild the plot and every overlay.
	 */
	public void restart(){
		oldW = 0;
		oldH = 0;
	}

	public void setInput(int monthChoice, int dayChoice,
                      boolean bcheckGrid, boolean bcheckCalc,
                      boolean bcheckObs, boolean bcheckDir){
		if(monthChoice != this.monthChoice ||
			dayChoice != this.dayChoice)
				restart();
		this.monthChoice = monthChoice;
		this.dayChoice = dayChoice;
		// dayInc sets which days get points (day % dayInc == 0); a dayChoice outside 0 to 2 keeps
		// the previous spacing.
		if(dayChoice == 0) dayInc = 1;
		else if(dayChoice == 1) dayInc = 3;
		else if(dayChoice == 2) dayInc = 7;
		this.bcheckGrid = bcheckGrid;
		this.bcheckCalc = bcheckCalc;
		this.bcheckObs = bcheckObs;
		// dir indexes CC.winBear, so a direction change needs a rebuild to move the calculators to
		// the new bearing.
		if(this.bcheckDir != bcheckDir){
			this.bcheckDir = bcheckDir;
			dir = 0;
			if(bcheckDir) dir = 1;
			restart();
		}
		repaint();
	}
  public void resetParm(){
		xMove = 0;
	}
}
