/*
 * Straight line y = a + slope·X, built from an intercept and slope or from a slope through a
 * point. intersection returns the Y where two lines meet: y=1+2X and y=4−X give 3.
 */
package climate3;

public class linear
	{
	float slope,a;
	public linear( float a, float b)
		{
		this.a=a;
		slope=b;
		}
	public linear(float b, float X, float Y)
		{
		slope=b;
		a=Y-b*X;
		}
	public float getY(float X)
		{
		return(a+slope*X);
		}
	public float getX(float Y)
		{
		return((Y-a)/slope);
		}
	public float intersection(linear l2)
		{
		return((a*l2.slope-l2.a*slope)/(l2.slope-slope));
		}
	public float getSlope()
		{
		return(slope);
		}
	}
