/*
 * Static helpers for 3-component vector arithmetic on double and float arrays, plus text
 * renderings of numeric, byte and string arrays. The arithmetic methods write into a
 * caller-supplied result array and return that same array, so calls nest without allocating. The
 * three-point cross product, for example, feeds two subtractions straight into the component cross
 * product, and the normal routines then scale that result in place by the reciprocal of its
 * length. The arithmetic reads and writes only indices 0 to 2. The 2-D toString forms render each
 * row through the matching 1-D form.
 */
package heed.plot3d.util;

/**
 * Has only static members and keeps no state of its own, so callers interact only through the
 * arrays they pass in.
 */
public class VectorMath {
	
	/**
	 * Dimension index for common x components
	 */
	public static final int I = 0;
	/**
	 * Dimension index for common y components
	 */
	public static final int J = 1;
	/**
	 * Dimension index for common z components
	 */
	public static final int K = 2;
	
	/**
	 * Add vectors upv = u + v
	 * @param upv u+v
	 * @param u
	 * @param v
	 * @return u+v
	 */
	public final static double[] vec3Add(double[] upv,double[] u,double[] v) {
		// Each component reads index i of u and v before writing index i of upv, so upv may be the
		// same array as u or v.
		upv[0] = u[0]+v[0];
		upv[1] = u[1]+v[1];
		upv[2] = u[2]+v[2];
		return upv;
	}
	/**
	 * Add vectors upv = u + v
	 * @param upv u+v
	 * @param u
	 * @param v
	 * @return u+v
	 */
	public final static float[] vec3Add(float[] upv,float[] u,float[] v) {
		upv[0] = u[0]+v[0];
		upv[1] = u[1]+v[1];
		upv[2] = u[2]+v[2];
		return upv;
	}
	/**
	 * Add vectors u += v
	 * @param u
	 * @param v
	 * @return u
	 */
	public final static double[] vec3AddTo(double[] u,double[] v) {
		// Updates u in place and returns it; passing the same array for u and v doubles it.
		u[0] += v[0];
		u[1] += v[1];
		u[2] += v[2];
		return u;
	}
	/**
	 * Add vectors u += v
	 * @param u
	 * @param v
	 * @return u
	 */
	public final static float[] vec3AddTo(float[] u,float[] v) {
		u[0] += v[0];
		u[1] += v[1];
		u[2] += v[2];
		return u;
	}
	/**
	 * Subtract vectors umv = u - v
	 * @param umv u-v
	 * @param u
	 * @param v
	 * @return u-v
	 */
	public final static double[] vec3Sub(double[] umv,double[] u,double[] v) {
		// Per-component order makes aliasing allowed here too; vec3Sub(x, x, x) sets x to zero.
		umv[0] = u[0]-v[0];
		umv[1] = u[1]-v[1];
		umv[2] = u[2]-v[2];
		return umv;
	}
	/**
	 * Subtract vectors umv = u - v
	 * @param umv u-v
	 * @param u
	 * @param v
	 * @return u-v
	 */
	public final static float[] vec3Sub(float[] umv,float[] u,float[] v) {
		umv[0] = u[0]-v[0];
		umv[1] = u[1]-v[1];
		umv[2] = u[2]-v[2];
		return umv;
	}
	/**
	 * Subtract vectors u -= v
	 * @param u
	 * @param v
	 * @return u
	 */
	public final static double[] vec3SubFrom(double[] u,double[] v) {
		// vec3SubFrom(u, u) zeroes u, since each component is read before it is written.
		u[0] -= v[0];
		u[1] -= v[1];
		u[2] -= v[2];
		return u;
	}
	/**
	 * Subtract vectors u -= v
	 * @param u
	 * @param v
	 * @return u
	 */
	public final static float[] vec3SubFrom(float[] u,float[] v) {
		u[0] -= v[0];
		u[1] -= v[1];
		u[2] -= v[2];
		return u;
	}
	/**
	 * Multiply vector um = u * m
	 * @param um u * m
	 * @param u
	 * @param m
	 * @return u * m
	 */
	public final static double[] vec3Mul(double[] um,double[] u,double m) {
		um[0] = u[0]*m;
		um[1] = u[1]*m;
		um[2] = u[2]*m;
		return um;
	}
	/**
	 * Multiply vector um = u * m
	 * @param um u * m
	 * @param u
	 * @param m
	 * @return u * m
	 */
	public final static float[] vec3Mul(float[] um,float[] u,double m) {
		// The product is formed in double because m is double, then rounded back to float once per
		// component.
		um[0] = (float)(u[0]*m);
		um[1] = (float)(u[1]*m);
		um[2] = (float)(u[2]*m);
		return um;
	}
	/**
	 * Multiply vector u *= m
	 * @param u
	 * @param m
	 * @return u * m
	 */
	public final static double[] vec3MulBy(double[] u,double m) {
		// Scales u in place, so every other holder of this array sees the new values.
		u[0] *= m;
		u[1] *= m;
		u[2] *= m;
		return u;
	}
	/**
	 * Multiply vector u *= m
	 * @param u
	 * @param m
	 * @return u * m
	 */
	public final static float[] vec3MulBy(float[] u,double m) {
		// Same in-place scaling, with each product taken in double and cast back to float.
		u[0] = (float)(u[0]*m);
		u[1] = (float)(u[1]*m);
		u[2] = (float)(u[2]*m);
		return u;
	}
	/**
	 * Divide vector udd = u / d
	 * @param udd u / d
	 * @param u
	 * @return u / d
	 */
	public final static double[] vec3Div(double[] udd,double[] u,double d) {
		// The reciprocal is taken once and multiplied in, so results can differ in the last bit
		// from true division. A d of zero makes the factor Infinity, turning nonzero components
		// into ±Infinity and zero components into NaN.
		d = 1.0 / d;
		udd[0] = u[0]*d;
		udd[1] = u[1]*d;
		udd[2] = u[2]*d;
		return udd;
	}
	/**
	 * Divide vector udd = u / d
	 * @param udd u / d
	 * @param u
	 * @return u / d
	 */
	public final static float[] vec3Div(float[] udd,float[] u,double d) {
		// Same reciprocal approach, with the factor kept in double and each product cast to float.
		d = 1.0 / d;
		udd[0] = (float)(u[0]*d);
		udd[1] = (float)(u[1]*d);
		udd[2] = (float)(u[2]*d);
		return udd;
	}
	/**
	 * Divide vector u /= d
	 * @param u
	 * @param d
	 * @return u / d
	 */
	public final static double[] vec3DivBy(double[] u,double d) {
		// In-place form of vec3Div; the parameter d is reused to hold its reciprocal.
		d = 1.0 / d;
		u[0] *= d;
		u[1] *= d;
		u[2] *= d;
		return u;
	}
	/**
	 * Divide vector u /= d
	 * @param u
	 * @param d
	 * @return u / d
	 */
	public final static float[] vec3DivBy(float[] u,double d) {
		// The reciprocal stays in double even though u holds floats, and each scaled component is
		// rounded once.
		d = 1.0 / d;
		u[0] = (float)(u[0]*d);
		u[1] = (float)(u[1]*d);
		u[2] = (float)(u[2]*d);
		return u;
	}
	
	/**
	 * Compute dot product of the given vectors
	 * @param a
	 * @param b
	 * @return dot product
	 */
	static final double dotProduct(double[] a, double[] b) {
		// Package-private, unlike the public arithmetic, so only code in this package can call it.
		return a[0]*b[0] + a[1]*b[1] + a[2]*b[2];
	}
	/**
	 * Compute dot product of the given vectors
	 * @param a
	 * @param b
	 * @return dot product
	 */
	static final float dotProduct(float[] a, float[] b) {
		// Multiplies and sums in float, unlike the float cross product, which works in double.
		return a[0]*b[0] + a[1]*b[1] + a[2]*b[2];
	}

	/**
	 * Compute cross product: uxv = u cross v
	 * @param uxv u cross v = normal to plane
	 * @param u
	 * @param v
	 * @return u cross v
	 */
	public final static double[] crossProduct(double[] uxv, double[] u, double[] v) {
		// All six inputs are copied to locals before any write, so uxv may be the same array as u
		// or v; otherwise writing uxv[0] first would change inputs the later components still
		// need. Example: u=(0,1,0), v=(1,0,0) gives (0,0,-1).
		final double ui = u[I], uj = u[J], uk = u[K], vi = v[I], vj = v[J], vk = v[K];
		uxv[0] = uj*vk - uk*vj;
		uxv[1] = uk*vi - ui*vk;
		uxv[2] = ui*vj - uj*vi;
		return uxv;
	}
	/**
	 * Compute cross product: uxv = u cross v
	 * @param uxv u cross v = normal to plane
	 * @param u
	 * @param v
	 * @return u cross v
	 */
	public final static float[] crossProduct(float[] uxv, float[] u, float[] v) {
		// Components are widened to double, so each difference of products is formed in double and
		// rounded to float once.
		final double ui = u[I], uj = u[J], uk = u[K], vi = v[I], vj = v[J], vk = v[K];
		uxv[0] = (float)(uj*vk - uk*vj);
		uxv[1] = (float)(uk*vi - ui*vk);
		uxv[2] = (float)(ui*vj - uj*vi);
		return uxv;
	}

	/**
	 * SQRT( x^2 + y^2 + z^2 )
	 * @param x
	 * @param y
	 * @param z
	 * @return sqrt( x^2 + y^2 + z^2 )
	 */
	public static double hypot3(double x, double y, double z) {
		// The squares are summed directly, so a component above about 1.3e154 makes the sum
		// Infinity; an all-zero input gives 0.
		return Math.sqrt(x*x + y*y + z*z);
	}
	/**
	 * SQRT( x^2 + y^2 + z^2 )
	 * @param x
	 * @param y
	 * @param z
	 * @return sqrt( x^2 + y^2 + z^2 )
	 */
	public static float hypot3(float x, float y, float z) {
		// x*x + y*y + z*z is evaluated in float before widening for Math.sqrt, so components above
		// about 1.8e19 already overflow to Infinity.
		return (float)Math.sqrt(x*x + y*y + z*z);
	}
	/**
	 * SQRT( x^2 + y^2 + z^2 )
	 * @param vec
	 * @return sqrt( x^2 + y^2 + z^2 )
	 */
	public static double hypot3(double[] vec) {
		return hypot3(vec[0],vec[1],vec[2]);
	}
	/**
	 * SQRT( x^2 + y^2 + z^2 )
	 * @param vec
	 * @return sqrt( x^2 + y^2 + z^2 )
	 */
	public static float hypot3(float[] vec) {
		return hypot3(vec[0],vec[1],vec[2]);
	}
	
	/**
	 * Normalize vector
	 * @param v
	 * @return vector / |vector|
	 */
	public final static double[] normalize(double[] v) {
		// Scales in place; a zero-length vector makes invHypot Infinity and all three components
		// NaN, since 0 times Infinity is NaN.
		final double invHypot = 1 / hypot3(v);
		v[0] *= invHypot;
		v[1] *= invHypot;
		v[2] *= invHypot;
		return v;
	}
	/**
	 * Normalize vector
	 * @param v
	 * @return vector / |vector|
	 */
	public final static float[] normalize(float[] v) {
		final float invHypot = 1 / hypot3(v);
		v[0] *= invHypot;
		v[1] *= invHypot;
		v[2] *= invHypot;
		return v;
	}

	/**
	 * Compute cross product: ( pt1 - pt2 ) cross ( pt1 - pt3 ) = normal to plane defined by the three points
	 * @param cp ( pt1 - pt2 ) cross ( pt1 - pt3 )
	 * @param pt1 point 1
	 * @param pt2 point 2
	 * @param pt3 point 3
	 * @param scr1 vector scratch
	 * @param scr2 vector scratch
	 * @return ( pt1 - pt2 ) cross ( pt1 - pt3 )
	 */
	public final static double[] crossProduct(double[] cp, double[] pt1, double[] pt2, double[] pt3, double[] scr1, double[] scr2) {
		// Computes (pt3 - pt2) cross (pt1 - pt2). With a = pt1 - pt2 and b = pt3 - pt2, the
		// documented a cross (a - b) reduces to this same b cross a. scr1 is filled before pt1 and
		// pt2 are read for scr2, so scr1 must not be pt1 or pt2. Both scratch arrays keep the edge
		// vectors afterwards. Example: pt1=(1,0,0), pt2=(0,0,0), pt3=(0,1,0) gives scr1=(0,1,0),
		// scr2=(1,0,0) and cp=(0,0,-1).
		return crossProduct(cp, vec3Sub(scr1, pt3, pt2), vec3Sub(scr2, pt1, pt2));
	}
	/**
	 * Compute cross product: ( pt1 - pt2 ) cross ( pt1 - pt3 ) = normal to plane defined by the three points
	 * @param cp ( pt1 - pt2 ) cross ( pt1 - pt3 )
	 * @param pt1 point 1
	 * @param pt2 point 2
	 * @param pt3 point 3
	 * @param scr1 vector scratch
	 * @param scr2 vector scratch
	 * @return ( pt1 - pt2 ) cross ( pt1 - pt3 )
	 */
	public final static float[] crossProduct(float[] cp, float[] pt1, float[] pt2, float[] pt3, float[] scr1, float[] scr2) {
		// Same edge vectors and scratch rule as the double form; the cross product of the float
		// edges is computed in double.
		return crossProduct(cp, vec3Sub(scr1, pt3, pt2), vec3Sub(scr2, pt1, pt2));
	}
	/**
	 * Compute normal: ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )| .  (For points in counterclockwise order, normal is outward.)
	 * @param n ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )|
	 * @param pt1 point 1
	 * @param pt2 point 2
	 * @param pt3 point 3
	 * @param scr1 vector scratch
	 * @param scr2 vector scratch
	 * @return ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )|
	 */
	public final static double[] normal(double[] n, double[] pt1, double[] pt2, double[] pt3, double[] scr1, double[] scr2) {
		// Normalizes the cross product in place inside n. Collinear or coincident points give a
		// zero cross product, so n becomes NaN in every component.
		return normalize(crossProduct(n, pt1, pt2, pt3, scr1, scr2));
	}
	/**
	 * Compute normal: ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )| .  (For points in counterclockwise order, normal is outward.)
	 * @param n ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )|
	 * @param pt1 point 1
	 * @param pt2 point 2
	 * @param pt3 point 3
	 * @param scr1 vector scratch
	 * @param scr2 vector scratch
	 * @return ( ( pt1 - pt2 ) cross ( pt1 - pt3 ) ) / |( pt1 - pt2 ) cross ( pt1 - pt3 )|
	 */
	public final static float[] normal(float[] n, float[] pt1, float[] pt2, float[] pt3, float[] scr1, float[] scr2) {
		// Same chain as the double form, with the length and scaling done in float.
		return normalize(crossProduct(n, pt1, pt2, pt3, scr1, scr2));
	}

	/**
	 * Store normalized cross product of 2 vectors in result array.
	 * */
	public final static void normal(float[] result, float ax, float ay, float az, float bx, float by, float bz) {
		// Writes out a cross b inline with the same component formulas as crossProduct, but in
		// float and without input arrays. result is only written and is not returned; a zero cross
		// product gives NaN components, as normalize does.
		float x = ay*bz - az*by, y = az*bx - ax*bz, z = ax*by - ay*bx;
		final float invHypot = 1 / hypot3(x, y, z);
		result[0] = x*invHypot;
		result[1] = y*invHypot;
		result[2] = z*invHypot;
	}
	
	/**
	 * The flag starts false and is set after the first row, so commas go only between rows. Each
	 * row goes through the formatted 1-D form, so null rows print as "null" and an empty outer
	 * array gives "[]".
	 */
	public final static String toString(double[][] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( double[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(toString(s1,format));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(float[][] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( float[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(toString(s1,format));
		}
		s.append("]");
		return s.toString();
	}
	/**
	 * format is applied to each boxed int, so it needs an integer conversion such as %d; a
	 * floating one such as %f throws IllegalFormatConversionException.
	 */
	public final static String toString(int[][] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( int[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(toString(s1,format));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toString(double[] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( double s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Each value is boxed and passed to String.format with the default locale, so format
			// must hold a conversion that fits a double; "%.2f" turns 1.5 into "1.50".
			s.append(String.format(format,s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(float[] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( float s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(String.format(format,s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(int[] vector, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( int s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(String.format(format,s1));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toString(double[][] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( double[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Rows use the unformatted 1-D form, so elements print as Double.toString gives them.
			s.append(toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(float[][] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( float[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(int[][] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( int[] s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toString(double[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( double s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Double.toString switches to exponent form for large magnitudes, e.g. ten billion
			// prints as 1.0E10.
			s.append(Double.toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(float[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( float s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Float.toString works on the float itself, so 0.1f prints as 0.1 rather than the
			// longer digits its widened double value would show.
			s.append(Float.toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(int[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( int s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(Integer.toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(double[] vector, int first, int last, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		// Despite its name, last is a count: output runs from index first up to first+last
		// exclusive, capped at the array length. Example: length 5, first 1, last 2 prints
		// elements 1 and 2. A last of 0 or 1 still prints element 1, a first at or past the length
		// gives "[]", and a negative first throws ArrayIndexOutOfBoundsException.
		if( vector.length > first ) {
			s.append(String.format(format,vector[first]));
			// The parameter is reused to hold the exclusive end index.
			last = Math.min(first+last,vector.length);
			for( int i=first+1; i<last; i++ ) {
				s.append(",");
				s.append(String.format(format,vector[i]));
			}
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(float[] vector, int first, int last, String format) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		if( vector.length > first ) {
			s.append(String.format(format,vector[first]));
			// Same count-based range as the double form, with each float boxed for String.format.
			last = Math.min(first+last,vector.length);
			for( int i=first+1; i<last; i++ ) {
				s.append(",");
				s.append(String.format(format,vector[i]));
			}
		}
		s.append("]");
		return s.toString();
	}
	public final static String toString(byte[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( byte s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Byte.toString keeps the sign, so a byte with all bits set prints as -1;
			// toUnsignedString prints it as 255.
			s.append(Byte.toString(s1));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toUnsignedString(byte[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		// The loop widens each byte to int with sign extension, and the 0xff mask clears the
		// extended bits, mapping -1 to 255 and leaving 0 to 127 unchanged.
		for( int s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			s.append(Integer.toString(s1 & 0xff));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toHexString(byte[] vector) {
		if( vector == null ) return "null";
		final StringBuilder s = new StringBuilder("[");
		boolean first = false;
		for( int s1 : vector ) {
			if( first )
				s.append(",");
			else
				first = true;
			// Hex digits are lowercase and unpadded, so 10 prints as "a" and -1 as "ff"; values
			// below 16 give a single digit.
			s.append(Integer.toHexString(s1 & 0xff));
		}
		s.append("]");
		return s.toString();
	}
	
	public final static String toString(String[] vector) {
		if( vector == null ) return "null";
		// The quotes open before the loop and close after it, with "\",\"" between elements.
		// Strings are not escaped, and a null element shows as null inside quotes. An empty array
		// yields [""], the same text as an array holding one empty string.
		final StringBuilder s = new StringBuilder("[\"");
		boolean first = false;
		for( String s1 : vector ) {
			if( first )
				s.append("\",\"");
			else
				first = true;
			s.append(s1);
		}
		s.append("\"]");
		return s.toString();
	}
	
}
