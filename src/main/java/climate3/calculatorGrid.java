/*
 * Draws a shading calculator for one window direction, with bearings from -90 to +90 degrees
 * across and altitude 0 to 90 up. It shows curves of constant overhang angle, grey regions shaded
 * by an overhang and two side fins, and a draggable handle for each. The handle methods change the
 * shared CC arrays indexed by dir, while move shifts the whole drawing sideways and adds up the
 * pixels in xBear. paint turns that offset into winBear and rebuilds the overhang polygon, which
 * countPointsUnshaded then uses with the fin bearings to tally sun hours by comfort level, so
 * paint must run before a count can include overhang shading.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**Grid showing shadingObs from obstructions/fins/etc for a single azimuth.*/
public class calculatorGrid extends scatterPlot
{
	int[] yCoord, xCoord;
	grid calcGrid;
	symbol arrow, triLeft, triRight, circle0, circleL, circleR;
	int circleSize;
	int xBear;  //accumulated horizontal offset in pixels

	/**
	 * Index into the CC per-direction arrays (fins, overhang, obstructions, window bearing) for
	 * the direction this grid edits.
	 */
	int dir;
	/**
	 * Window bearing offset in degrees, set from xBear on each paint and used to shift both the
	 * fin tests and the hit polygon.
	 */
	float winBear;
	/**
	 * Copies of the CC fin bearings for dir, refreshed at each paint; countPointsUnshaded reads
	 * these copies, not CC.
	 */
	float leftFinBear, rightFinBear;
	/**
	 * Hit-test outline of the overhang shade in hundredths of a degree; null until the first
	 * paint.
	 */
	Polygon overHang;

	public calculatorGrid(
			Font font,
			int x,
			int y,
			int width,
			int height,
			int rows,
			int cols,
			int minXV,
			int maxXV,
			int minYV,
			int maxYV,
			Color background,
			Color foreground,
			int dir)
	{
		super(
				font,
				x,
				y,
				width,
				height,
				minXV,
				maxXV,
				minYV,
				maxYV,
				background,
				foreground);
			/*maxXV and minXV in degrees from -90 to +90 */

		//for drawing squashed half circles
		yCoord =
			new int[] {
				0,
				55,
				70,
				75,
				78,
				79,
				80,
				0,
				35,
				54,
				63,
				67,
				69,
				70,
				0,
				25,
				41,
				51,
				56,
				58,
				60,
				0,
				17,
				30,
				40,
				46,
				49,
				50,
				0,
				12,
				23,
				31,
				36,
				39,
				40,
				0,
				8,
				16,
				22,
				26,
				29,
				30,
				0,
				5,
				10,
				14,
				17,
				19,
				20,
				0,
				2,
				5,
				7,
				8,
				9,
				10,
				};
		xCoord = new int[] { 90, 75, 60, 45, 30, 15, 0 };
		xBear = 0;
		this.dir = dir;
		leftFinBear = CC.leftFinBear[dir];
		rightFinBear = CC.rightFinBear[dir];
		//create grid
		calcGrid =
			new grid(
					font,
					x,
					y,
					width,
					height,
					rows,
					cols,
					minYV,
					maxYV,
					background,
					foreground);

		//setup
		circleSize = (int)calcGrid.getCellWidth() / 4;
		int arrowWidth = (int)calcGrid.getCellWidth();
		int arrowHeight = arrowWidth * 2 / 3;

		// Handles sit 4 px below the plot, with the arrow at the centre and a triangle at each
		// edge; all three drag the window bearing.
		arrow =
			new symbol(
					x + width / 2,
					y + height + 4,
					arrowWidth,
					arrowHeight);
		triLeft =
			new symbol(
					x,
					y + height + 4,
					(int)calcGrid.getCellWidth() / 2,
					(int)calcGrid.getCellWidth() / 3);
		triRight =
			new symbol(
					x + width,
					y + height + 4,
					(int)calcGrid.getCellWidth() / 2,
					(int)calcGrid.getCellWidth() / 3);
		// Altitude 90 maps to the top edge, so with scaleY 2 an overhang altitude of 60 puts the
		// handle 60 px below y.
		int c0y = y + (int)((90.f - CC.overHangAlt[dir]) * scaleY);
		circle0 =
			new symbol(x + width / 2, c0y, circleSize, circleSize);
		// Bearing -90 lies at the left edge, so a left fin at -45 with scaleX 2 gives x + 90.
		int cXl = x + (int)((CC.leftFinBear[dir] + 90) * scaleX);
		circleL =
			new symbol(cXl, y + height, circleSize, circleSize);
		// Measured back from the right edge, where +90 lies, so a right fin at 45 with scaleX 2
		// gives x + width - 90.
		int cXr =
			x
			+ width
			- (int)((90.f - CC.rightFinBear[dir]) * scaleX);
		circleR =
			new symbol(cXr, y + height, circleSize, circleSize);
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g); //draw axes
		arrow.paint(g, 0, Color.black, false);

		triRight.paint(g, 2, Color.black, false);
		triLeft.paint(g, 2, Color.black, false);

		circle0.paint(g, 3, Color.black, false);
		circleL.paint(g, 3, Color.black, false);
		circleR.paint(g, 3, Color.black, false);

		Graphics2D g2 = (Graphics2D)g;
		// Turns the pixels the drawing has been moved into degrees; this offset shifts the hit
		// polygon built below.
		winBear = xBear / scaleX;
		//draw curves of constant overhang altitude

		int count = 0;
		float lastX = 0.f;
		float lastY = 0.f;
		for (int alt = 10; alt <= 80; alt += 10)
		{
			// Reset for each altitude so that no segment joins the end of one curve to the start
			// of the next.
			count = 0;
			for (int bear = 90; bear >= 0; bear -= 5)
			{
				// Apparent altitude of an overhang edge with angle alt seen at this bearing: at
				// bear 0 it equals alt, and for alt 45 at bear 60, atan(1 × 0.5) gives about 26.6
				// degrees.
				float y =
					(float)(
							Math.atan(
									Math.tan(
											alt * Math.PI / 180.)
									* Math.cos(
											bear * Math.PI / 180.))
							* 180.
							/ Math.PI);
				if (count > 0)
				{
					drawDoubleLine(
							g2,
							bear,
							y,
							lastX,
							lastY,
							Color.black);
					// Mirrors the segment to negative bearings, since the curve depends only on
					// cos(bear).
					drawDoubleLine(
							g2,
							-bear,
							y,
							-lastX,
							lastY,
							Color.black);
				}
				lastX = bear;
				lastY = y;
				count++;
			}
		}

		//create region bounded by overhang angle and shade from left and right fins
		/* Now draw shadow representing shading from overhang */
		float overHangAlt = CC.overHangAlt[dir];
		// Reloads the fin bearings from CC so that drags made since the last paint take effect
		// here and in countPointsUnshaded.
		leftFinBear = CC.leftFinBear[dir];
		rightFinBear = CC.rightFinBear[dir];

		// 40 points are enough while the fins span at most 180 degrees: going from 90 down to -90
		// in 5-degree steps gives 37 samples, plus 3 closing points.
		float[] shadeX1 = new float[40];
		float[] shadeY1 = new float[40];
		count = 0;
		// Samples the curve from the right fin leftward; if rightFinBear is below leftFinBear, no
		// samples are added and only the closing points remain.
		for (float bear = rightFinBear;
				bear >= leftFinBear;
				bear -= 5)
		{
			float y =
				(float)(
						Math.atan(
								Math.tan(overHangAlt * Math.PI / 180.)
								* Math.cos(bear * Math.PI / 180.))
						* 180.
						/ Math.PI);
			shadeX1[count] = bear;
			shadeY1[count] = y;
			count++;
		}
		//add to edges of shadow point at fins
		shadeX1[count] = leftFinBear;
		// The 5-degree steps seldom land on the left fin, so its own curve point is added; for
		// right 30 and left -42, sampling stops at -40.
		shadeY1[count] =
			(float)(
					Math.atan(
							Math.tan(overHangAlt * Math.PI / 180.)
							* Math.cos(leftFinBear * Math.PI / 180.))
					* 180.
					/ Math.PI);
		// Closes the outline along the top of the plot at 90 degrees, from the left fin back to
		// the right fin.
		shadeX1[count + 1] = leftFinBear;
		shadeY1[count + 1] = 90.f;
		shadeX1[count + 2] = rightFinBear;
		shadeY1[count + 2] = 90.f;

		// Trimmed to the count + 3 points actually filled.
		float[] shadeX = new float[count + 3];
		float[] shadeY = new float[count + 3];
		for (int i = 0; i < count + 3; i++)
		{
			shadeX[i] = shadeX1[i];
			shadeY[i] = shadeY1[i];
		}

		//convert to hundredths of a degree for the hit-test polygon
		int[] shadeXint = new int[shadeX.length];
		int[] shadeYint = new int[shadeY.length];
		for (int i = 0; i < shadeX.length; i++)
		{
			// Shifted by winBear so the bearings match the sun bearings tested in
			// countPointsUnshaded; AWT Polygon takes ints, so scaling by 100 keeps 0.01-degree
			// resolution.
			shadeXint[i] =
				(int)((shadeX[i] + winBear) * 100.f);
			shadeYint[i] = (int)(shadeY[i] * 100.f);
		}
		overHang =
			new Polygon(shadeXint, shadeYint, shadeXint.length);

		// No overhang shade is drawn at 90 degrees, though the hit polygon above is still built.
		if (overHangAlt < 90.f)
		    fillThickShape(
			g2,
			shadeX,
			shadeY,
			1,
			new Color(50, 50, 50, 50),
			new Color(50, 50, 50, 50));

		float[] finX = new float[4];
		float[] finY = new float[4];

		// Left fin shade is a rectangle over the full altitude, from the fin bearing out to -180,
		// past the left end of the axis range.
		finX[0] = finX[3] = leftFinBear;
		finY[0] = finY[1] = 0.f;
		finX[1] = finX[2] = -180.f;
		finY[2] = finY[3] = 90.f;
		fillThickShape(
				g2,
				finX,
				finY,
				1,
				new Color(50, 50, 50, 50),
				new Color(50, 50, 50, 50));

		// Right fin shade, mirrored out to +180.
		finX[0] = finX[3] = rightFinBear;
		finY[0] = finY[1] = 0.f;
		finX[1] = finX[2] = 180.f;
		finY[2] = finY[3] = 90.f;
		fillThickShape(
				g2,
				finX,
				finY,
				1,
				new Color(50, 50, 50, 50),
				new Color(50, 50, 50, 50));

		// The grid is drawn last so that its lines show over the translucent shading.
		calcGrid.paint(g); //draw axes
		calcGrid.hashMarksCenter(g);
	}

	/**
	 * Returns the value unchanged when metric and otherwise converts it to Fahrenheit, so 20
	 * becomes 68.
	 */
	private float scale(float x)
	{
		if (CC.bMetric)
			return x;
		return (9f * x / 5f) + 32f;
	}

	/**Count sun hours by comfort level, and how many of them are shaded by
	 * fins, overhang and obstructions, from startMonth to stopMonth inclusive.*/
	public void countPointsUnshaded(
			int startMonth,
			int stopMonth)
	{
		// Each array is indexed by comfort level 0, 1 or 2; countFinsOver and countObs can both
		// count the same point.
		int count[] = new int[3];
		int countShaded[] = new int[3];
		int countFinsOver[] = new int[3];
		int countObs[] = new int[3];
		for (int i = 0; i < 3; i++)
		{
			count[i] = 0;
			countShaded[i] = 0;
			countFinsOver[i] = 0;
			countObs[i] = 0;
		}

		angles angleCalc = new angles(CC.latitude);
		//first check whether the sun is outside the fins
		//then if not, check for overhang
		float maxTemp = CC.comfortHigh;
		float minTemp = CC.comfortLow;
		// Comfort limits in the same unit that scale() produces.
		if (CC.bMetric)
		{
			maxTemp = CC.comfortHighM;
			minTemp = CC.comfortLowM;
		}
		for (int month = startMonth;
				month <= stopMonth;
				month++)
		{
			int m = month;
			// Month 0 stands for December, so a range of 0 to 2 covers December, January and
			// February.
			if (month < 1)
				m = 12;

			for (int day = 1;
					day <= CC.temperature.month[m - 1].numDays;
					day++)
			{
				for (int hour = 1; hour <= 24; hour++)
				{
					// Runs once with fraction 0, so each hour is sampled at hour - 1, giving times
					// 0 to 23.
					for (int fraction = 0;
							fraction < 1;
							fraction++)
					{
						angleCalc.calc(
								m,
								day,
								hour
								- 1.f
								+ (.25f * fraction));
						float alt =
							angleCalc.getAlt();
						float bear =
							angleCalc.getBearing();
						// South of the equator, each bearing is shifted 180 degrees toward zero:
						// 170 becomes -10, -150 becomes 30, and 0 stays 0.
						if (CC.latitude < 0.f)
						{
							if (bear > 0f)
								bear -= 180.f;
							else
								if (bear < 0f)
									bear +=
										180.f;
						}
						// Only sun above the horizon and within 120 degrees on either side is
						// counted.
						if (alt > 0.f
								&& Math.abs(bear) <= 120)
						{
							float temperature =
								scale(CC.temperature.month[m
								                           - 1].day[day
								                                     - 1].hour[hour
								                                               - 1].value);
							// Level 0 is at or below comfortLow, level 1 runs up to and including
							// comfortHigh, and level 2 is above it.
							int level = 0;
							if (temperature > minTemp)
								level = 1;
							if (temperature > maxTemp)
								level = 2;
							count[level]++;
							boolean bShade = false;
							// The fins shade every bearing at or beyond them, shifted by the
							// window bearing from the last paint.
							if (bear <= leftFinBear + winBear || bear >= rightFinBear + winBear)
							{
								countShaded[level]++;
								countFinsOver[level]++;
								bShade = true;
							}
							else
							//check overhang
							{
								// Null before the first paint, so until then no point counts as
								// overhang-shaded.
								if (overHang != null)
								{
									if (overHang.contains((int)(bear * 100), (int)(alt * 100)))
									{
										countShaded[level]++;
										countFinsOver[level]++;
										bShade = true;
									}
								}
							}
							//find the obstruction sector for this bearing
							int i = 0;
							int index = -1;
							// There are eleven 22.5-degree sectors: anything below -101.25 falls
							// in sector 0, bear 0 in sector 5 (-11.25 to 11.25), and bear 120 in
							// sector 10, so the bearing filter above keeps every counted point
							// inside one sector.
							for (float bAng = -123.75f; bAng <= 101.25f && index < 0; bAng += 22.50f)
							{
								if (bear < bAng + 22.5)
									index = i;
								i++;
							}
							if (index < 0)
								System.out.println("error " + bear);
							else
								if (alt <= CC.shadingObstructions[dir][index].getAngle())
							{
								countObs[level]++;
								// bShade keeps a point shaded both by fins or overhang and by an
								// obstruction from being counted twice in countShaded.
								if (!bShade)
									countShaded[level]++;
							}

						}
					}
				}
			}
		}
		for (int i = 0; i < 3; i++)
		{
			// The tallies replace any earlier results in the shared CC arrays.
			CC.totalPoints[i] = count[i];
			CC.shadedPoints[i] = countShaded[i];
			CC.shadedFinsOverHang[i] = countFinsOver[i];
			CC.shadedObs[i] = countObs[i];
		}
	} //countPoints()

	/**
	 * The arrow and both triangles all grab the window bearing.
	 */
	public boolean isArrowGrabbed(int x, int y)
	{
		if (arrow.isGrabbed(x, y)
				|| triLeft.isGrabbed(x, y)
				|| triRight.isGrabbed(x, y))
			return true;
		return false;
	}

	public boolean isOverHangGrabbed(int x, int y)
	{
		if (circle0.isGrabbedSym(x, y))
		{
			return true;
		}
		return false;
	}

	public boolean isLeftFinGrabbed(int x, int y)
	{
		if (circleL.isGrabbedSym(x, y))
		{
			return true;
		}
		return false;
	}

	public boolean isRightFinGrabbed(int x, int y)
	{
		if (circleR.isGrabbedSym(x, y))
		{
			return true;
		}
		return false;
	}

	/** move overhang by deltay pixels up or down
	  Negative y is up
	  subtract deltay from position*/
	public int moveOverHang(int deltay)
	{
		// Dragging down (positive deltay) lowers the altitude, so deltay 10 with scaleY 2
		// subtracts 5 degrees; past 0 or 90 the value is clamped and the handle snaps to the
		// bottom or top edge instead of following the drag.
		CC.overHangAlt[dir] -= (deltay/scaleY);
		if (CC.overHangAlt[dir] < 0.f)
		{
			CC.overHangAlt[dir] = 0.f;
			circle0.moveTo(xLeft + width / 2, yTop + height);
		}
		else if (CC.overHangAlt[dir] > 90.f)
		{
			CC.overHangAlt[dir] = 90.f;
			circle0.moveTo(xLeft + width / 2, yTop);
		}
		else
			circle0.move(0, deltay);
		// Always 0.
		return 0;
	}

	public int moveLeftFin(int deltax)
	{
		// Only the -90 limit is enforced here; at that limit the handle snaps to the bottom-left
		// corner.
		CC.leftFinBear[dir] += (deltax/scaleX);
		if (CC.leftFinBear[dir] < -90.f)
		{
			CC.leftFinBear[dir] = -90.f;
			circleL.moveTo(xLeft, yTop + height);
		}
		else
			circleL.move(deltax, 0);
		return 0;
	}

	public int moveRightFin(int deltax)
	{
		// Only the +90 limit is enforced here; at that limit the handle snaps to the bottom-right
		// corner.
		CC.rightFinBear[dir] += (deltax/scaleX);
		if (CC.rightFinBear[dir] > 90.f)
		{
			CC.rightFinBear[dir] = 90.f;
			circleR.moveTo(
					xLeft + width,
					yTop + height);
		}
		else
			circleR.move(deltax, 0);
		return 0;
	}

	/** Move window bearing by deltax pixels (left or right)
  Negative deltax is left
   add deltax to position*/
	public void move(int deltax)
	{
		// Shifts this plot's own position, then each part drawn with it, and adds the pixels to
		// xBear so that paint can derive winBear.
		move(deltax, 0);

		calcGrid.move(deltax, 0);
		arrow.move(deltax, 0);
		triRight.move(deltax, 0);
		triLeft.move(deltax, 0);
		circle0.move(deltax, 0);
		circleL.move(deltax, 0);
		circleR.move(deltax, 0);
		xBear += deltax;
	}

	public void moveBear(int deltax)
	{
		// Changes only the stored window bearing; nothing is moved or redrawn.
		CC.winBear[dir] += (deltax/scaleX);
	}

	/** Move left by value degrees, converted to pixels*/
	public void moveTo(int value)
	{
		// Relative, like move: positive degrees shift left, so a value of 10 with scaleX 2 moves
		// 20 px left, and two calls move twice as far.
		int deltax = -(int)(value * scaleX);
		move(deltax);
	}

	public void moveTo(float value)
	{
		int deltax = -(int)(value * scaleX);
		move(deltax);
	}

	public float getWinBear()
	{
		// Value from the most recent paint; move does not change it until the next paint.
		return winBear;
	}

}
