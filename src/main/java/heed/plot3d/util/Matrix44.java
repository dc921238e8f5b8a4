/*
 * Builds, combines and applies 4x4 transforms held in flat 16-element double or float arrays.
 * apply reads entry column*4 + row, so each group of four consecutive entries holds the
 * coefficients for one input component, and entries 12–14 meet the vertex w. Builders come in
 * three layers: ones that overwrite a caller's array, ones that allocate through matrixd or
 * matrixf and delegate, and degree or radian variants that work out sine and cosine and pass them
 * down. The translate, scale and rotate family builds a temporary matrix and folds it into the
 * caller's array with the two-argument mult, so the new transform reaches a vertex before the
 * existing one. No state is shared: every method touches only the arrays passed in or ones it
 * allocates.
 */
package heed.plot3d.util;

/** Utilities for 16-element arrays used as 4x4 matrices. */
public class Matrix44 {
	
	/** Base of a matrix index to reference the row,column element of matrix {@code mat}. To compute the index for value
	 * {@code m_rc}, where {@code r} is the row and {@code c} is the column,<br/>
	 * <code>m_rc=mat[r*ROW_LEN + c]</code>.
	 */
	public final static int ROW_LEN = 4, MATRIX_LEN = ROW_LEN * ROW_LEN;
	
	/** Offsets of the components of a 4-element vector. */
	public final static int X_INDEX = 0, Y_INDEX = 1, Z_INDEX = 2, W_INDEX = 3;
	
	
	/**
	 * Returns a fresh all-zero array of MATRIX_LEN entries, not an identity. The builders that
	 * take such an array either call loadIdentity first or write all 16 entries themselves.
	 */
	public static double[] matrixd() {
		return new double[MATRIX_LEN];
	}
	
	
	/**
	 * Float twin of matrixd, with the same zero-filled starting contents.
	 */
	public static float[] matrixf() {
		return new float[MATRIX_LEN];
	}
	
	
	/**
	 * Clears every entry before setting the diagonal because the caller's array may still hold an
	 * earlier transform. An array shorter than 16 throws ArrayIndexOutOfBoundsException partway
	 * through, after some entries have already been zeroed.
	 */
	public static double[] loadIdentity(double[] mat) {
		for (int i = 0; i < MATRIX_LEN; i++)
			mat[i] = 0;
		
		// Indices 0, 5, 10 and 15 are the diagonal; each is 5 more than the last, since column*4 +
		// row with row equal to column steps by 5.
		mat[15] = mat[10] = mat[5] = mat[0] = 1;
		
		// Returning the array it was given lets calls nest, as identityd does with
		// loadIdentity(matrixd()).
		return mat;
	}
	
	
	/**
	 * Float twin of the double loadIdentity, in the same order: zero all 16, then set the four
	 * diagonal entries to 1.
	 */
	public static float[] loadIdentity(float[] mat) {
		for (int i = 0; i < MATRIX_LEN; i++)
			mat[i] = 0;
		
		mat[15] = mat[10] = mat[5] = mat[0] = 1;
		
		return mat;
	}
	
	
	/**
	 * Allocates a zero array and turns it into the identity; the caller owns the new array.
	 */
	public static double[] identityd() {
		final double mat[] = matrixd();
		
		return loadIdentity(mat);
	}
	
	
	/**
	 * Same as identityd for floats, written as one nested call.
	 */
	public static float[] identityf() {
		return loadIdentity(matrixf());
	}
	
	
	/**
	 * Copies exactly the first MATRIX_LEN entries of src into dst, and entries past 16 in either
	 * array are left alone. Passing the same array as both arguments does nothing, since each
	 * entry is copied onto itself.
	 */
	public static double[] load(double[] dst, double[] src) {
		for (int i = 0; i < MATRIX_LEN; i++)
			dst[i] = src[i];
		
		return dst;
	}
	
	
	/**
	 * Float-to-float copy with the same 16-entry bound as the double version.
	 */
	public static float[] load(float[] dst, float[] src) {
		for (int i = 0; i < MATRIX_LEN; i++)
			dst[i] = src[i];
		
		return dst;
	}
	
	
	/**
	 * Each float widens to double exactly, so this direction loses no precision.
	 */
	public static double[] load(double[] dst, float[] src) {
		for (int i = 0; i < MATRIX_LEN; i++)
			dst[i] = src[i];
		
		return dst;
	}
	
	
	public static float[] load(float[] dst, double[] src) {
		// Narrowing cast: a double beyond float range becomes infinity, and other values round to
		// the nearest float.
		for (int i = 0; i < MATRIX_LEN; i++)
			dst[i] = (float) src[i];
		
		return dst;
	}
	
	
	public static double[] translation(double[] mat, double x, double y, double z) {
		// Resets to identity first so only the three offsets differ from identity, whatever mat
		// held before.
		Matrix44.loadIdentity(mat);
		
		// Entries 12, 13 and 14 are the coefficients apply multiplies by vertex w. A point with w
		// = 1 is shifted and a direction with w = 0 is not; for example translation(1, 2, 3) maps
		// (0, 0, 0, 1) to (1, 2, 3, 1).
		mat[12] = x;
		mat[13] = y;
		mat[14] = z;
		
		return mat;
	}
	
	
	public static float[] translation(float[] mat, float x, float y, float z) {
		// Float twin, in the same order: reset to identity, then write the offsets into 12–14.
		Matrix44.loadIdentity(mat);
		
		mat[12] = x;
		mat[13] = y;
		mat[14] = z;
		
		return mat;
	}
	
	
	public static double[] translation(double x, double y, double z) {
		// The allocating double form; its double parameters make it the overload that
		// translate(double[], ...) reaches.
		final double[] mat = matrixd();
		
		return translation(mat, x, y, z);
	}
	
	
	public static float[] translation(float x, float y, float z) {
		// The allocating float form, reached by translate(float[], ...).
		final float[] mat = matrixf();
		
		return translation(mat, x, y, z);
	}
	
	
	public static double[] scaling(double[] mat, double x, double y, double z) {
		// Same reset-then-write pattern as translation, applied to the diagonal. For example
		// scaling(2, 3, 4) maps (1, 1, 1, 1) to (2, 3, 4, 1), and a zero factor collapses that
		// axis to 0.
		Matrix44.loadIdentity(mat);
		
		mat[0] = x;
		mat[5] = y;
		mat[10] = z;
		
		return mat;
	}
	
	
	public static float[] scaling(float[] mat, float x, float y, float z) {
		// Float twin: identity first, then the three factors at 0, 5 and 10, leaving 15 at 1.
		Matrix44.loadIdentity(mat);
		
		mat[0] = x;
		mat[5] = y;
		mat[10] = z;
		
		return mat;
	}
	
	
	public static double[] scaling(double x, double y, double z) {
		// Allocates a new double matrix for scale(double[], ...) to fold in.
		final double[] mat = matrixd();
		
		return scaling(mat, x, y, z);
	}
	
	
	public static float[] scaling(float x, float y, float z) {
		// Allocates a new float matrix for scale(float[], ...) to fold in.
		final float[] mat = matrixf();
		
		return scaling(mat, x, y, z);
	}
	
	
	/** <p>
	 * Set the matrix ({@code mat}) to a rotation about an axis given by a vector ({@code x, y, z}) by given
	 * angle by computed sine ({@code sine}) and cosine ({@code cosine}).
	 * <pre>
	 * a is the angle of rotation about the axis.
	 * n.x,n.y,n.z is a vector in the direction about which to rotation.
	 * Assuming cosine=cos(a) and sine=sin(a)
	 *
	 * (rx*n.x*n.x+cosine) (rx*n.x*n.y-n.z*sine) (rx*n.z*n.x+n.y*sine) 0
	 * (rx*n.x*n.y+n.z*sine) (rx*n.y*n.y+cosine) (rx*n.y*n.z-n.x*sine) 0
	 * (rx*n.z*n.x-n.y*sine) (rx*n.y*n.z+n.x*sine) (rx*n.z*n.z+cosine) 0
	 * 0 0 0 1
	 *
	 * where rx=(1-cosine)
	 *
	 * This is a right handed rotation.
	 * </pre>
	 * 
	 * @param mat
	 *            to set
	 * @param sine
	 *            Sine of the computed angle radians
	 * @param cosine
	 *            Cosine of the computed angle radians
	 * @param x
	 *            of rotation vector
	 * @param y
	 *            of rotation vector
	 * @param z
	 *            of rotation vector
	 * @return the set {@code mat} */
	public static double[] rotation(double[] mat, double sine, double cosine, double x, double y, double z) {
		// Products are computed once and reused because each off-diagonal pair shares a term:
		// mat[1] and mat[4] both start from xy*oc and differ only in the sign of z*s. The axis is
		// used as passed, not normalized, so the entries match a pure rotation only for a
		// unit-length (x, y, z).
		final double s = sine, c = cosine, oc = 1.0 - c; // oneMinusC = 1 - c
		final double xx = x * x, yy = y * y, zz = z * z;
		final double xy = x * y, yz = y * z, zx = x * z;
		
		// loadIdentity supplies entries 3, 7, 11 and 12–15, so only the nine 3x3 entries below
		// need writing.
		Matrix44.loadIdentity(mat);
		
		// Worked case: axis (0, 0, 1) at 90 degrees gives s = 1, c = 0, oc = 1. That yields mat[0]
		// = 0, mat[1] = 1, mat[4] = -1, mat[5] = 0 and mat[10] = 1, and apply then maps (1, 0, 0,
		// 1) to (0, 1, 0, 1).
		mat[0] = xx * oc + c;
		// apply reads mat[1] as the x coefficient of the y output, which is why +z*s sits here and
		// -z*s at mat[4].
		mat[1] = xy * oc + z * s;
		mat[2] = zx * oc - y * s;
		
		mat[4] = xy * oc - z * s;
		mat[5] = yy * oc + c;
		mat[6] = yz * oc + x * s;
		
		mat[8] = zx * oc + y * s;
		mat[9] = yz * oc - x * s;
		mat[10] = zz * oc + c;
		
		return mat;
	}
	
	
	public static float[] rotation(float[] mat, double sine, double cosine, double x, double y, double z) {
		// The whole calculation stays in double and each entry is narrowed once when stored, so
		// float callers get one rounding per entry.
		final double s = sine, c = cosine, oc = 1.0 - c; // oneMinusC = 1 - c
		final double xx = x * x, yy = y * y, zz = z * z;
		final double xy = x * y, yz = y * z, zx = x * z;
		
		Matrix44.loadIdentity(mat);
		
		mat[0] = (float) (xx * oc + c);
		mat[1] = (float) (xy * oc + z * s);
		mat[2] = (float) (zx * oc - y * s);
		
		mat[4] = (float) (xy * oc - z * s);
		mat[5] = (float) (yy * oc + c);
		mat[6] = (float) (yz * oc + x * s);
		
		mat[8] = (float) (zx * oc + y * s);
		mat[9] = (float) (yz * oc - x * s);
		mat[10] = (float) (zz * oc + c);
		
		return mat;
	}
	
	
	/**
	 * Allocates, then delegates; double axis components select this over the float-axis overload
	 * below.
	 */
	public static double[] rotation(double sine, double cosine, double x, double y, double z) {
		double[] mat = matrixd();
		
		return rotation(mat, sine, cosine, x, y, z);
	}
	
	
	/**
	 * Float axis components make this the overload that rotationRadians(double, float, float,
	 * float) reaches, so it returns float[].
	 */
	public static float[] rotation(double sine, double cosine, float x, float y, float z) {
		float[] mat = matrixf();
		
		return rotation(mat, sine, cosine, x, y, z);
	}
	
	
	/** Set a matrix ({@code mat}) as a rotation about an axis whose direction is given by 3-vector ({@code x, y, z}) by
	 * given angle {@code a} radians (compute sine and cosine {@code a}).
	 * <pre>
	 * a is the angle (radians) of rotation about the axis.
	 * n.x,n.y,n.z is a vector in the direction about which to rotation.
	 * Assuming cosine=cos(a) and sine=sin(a)
	 *
	 * (rx*n.x*n.x+cosine) (rx*n.x*n.y-n.z*sine) (rx*n.z*n.x+n.y*sine) 0
	 * (rx*n.x*n.y+n.z*sine) (rx*n.y*n.y+cosine) (rx*n.y*n.z-n.x*sine) 0
	 * (rx*n.z*n.x-n.y*sine) (rx*n.y*n.z+n.x*sine) (rx*n.z*n.z+cosine) 0
	 * 0 0 0 1
	 *
	 * where rx=(1-cosine)
	 *
	 * This is a right handed rotation.
	 * </pre>
	 * @param mat
	 *            to set as a rotation matrix
	 * @param a
	 *            rotation angle in radians
	 * @param x
	 *            direction of rotation axis
	 * @param y
	 *            direction of rotation axis
	 * @param z
	 *            direction of rotation axis
	 * @return the set {@code mat} */
	public static double[] rotation(double[] mat, double a, double x, double y, double z) {
		// With a = 0, sine is 0 and cosine 1, so oc is 0 and every 3x3 entry reduces to identity,
		// whatever the axis.
		final double sine = Math.sin(a);
		final double cosine = Math.cos(a);
		
		return rotation(mat, sine, cosine, x, y, z);
	}
	
	
	/**
	 * Set a matrix ({@code mat}) as a rotation about the axis ({@code x, y, z}) by angle {@code a} radians.
	 * @param mat
	 *            to set as a rotation matrix
	 * @param a
	 *            rotation angle in radians
	 * @return the set {@code mat}
	 */
	public static float[] rotation(float[] mat, float a, float x, float y, float z) {
		// The float angle widens to double for Math.sin and Math.cos; the six-argument call then
		// resolves to the overload that takes float[] plus doubles.
		final double sine = Math.sin(a);
		final double cosine = Math.cos(a);
		
		return rotation(mat, sine, cosine, x, y, z);
	}
	
	
	/** <p>
	 * Set matrix to a rotation about the X axis by computed {@code sine} and {@code cosine} of desired angle with
	 * <pre>
	 * [0][0]=1
	 * [0][1]=0
	 * [0][2]=0
	 * [0][3]=0
	 *
	 * [1][0]=0
	 * [1][1]=cosine
	 * [1][2]=sine
	 * [1][3]=0
	 *
	 * [2][0]=0
	 * [2][1]=-sine
	 * [2][2]=cosine
	 * [2][3]=0
	 *
	 * [3][0]=0
	 * [3][1]=0
	 * [3][2]=0
	 * [3][3]=1
	 * </pre> */
	public static double[] xAxisRotation(double[] mat, double sine, double cosine) {
		// Only four entries differ from identity; the first row and column stay as identity, so x
		// components pass through unchanged.
		Matrix44.loadIdentity(mat);
		
		// mat[6] is the y coefficient of the z output. At 90 degrees (sine 1, cosine 0), apply
		// maps (0, 1, 0, 1) to (0, 0, 1, 1), the same as rotation with axis (1, 0, 0), whose
		// mat[6] reduces to x*s.
		mat[5] = cosine;
		mat[6] = sine;
		
		mat[9] = -sine;
		mat[10] = cosine;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix to a rotation about the X axis by computed {@code sine} and {@code cosine} of desired angle with
	 * <pre>
	 * [0][0]=1
	 * [0][1]=0
	 * [0][2]=0
	 * [0][3]=0
	 *
	 * [1][0]=0
	 * [1][1]=cosine
	 * [1][2]=sine
	 * [1][3]=0
	 *
	 * [2][0]=0
	 * [2][1]=-sine
	 * [2][2]=cosine
	 * [2][3]=0
	 *
	 * [3][0]=0
	 * [3][1]=0
	 * [3][2]=0
	 * [3][3]=1
	 * </pre> */
	public static float[] xAxisRotation(float[] mat, double sine, double cosine) {
		// Float twin: trigonometric values arrive as double and are narrowed once per entry.
		Matrix44.loadIdentity(mat);
		
		mat[5] = (float) cosine;
		mat[6] = (float) sine;
		
		mat[9] = (float) -sine;
		mat[10] = (float) cosine;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix to a rotation about the Y axis by computed {@code sine} and {@code cosine} of desired angle with:
	 * <pre>
	 * [0][0]
	 * [0][1]=0
	 * [0][2]
	 * [0][3]=0
	 *
	 * [1][0]=0
	 * [1][1]=1
	 * [1][2]=0
	 * [1][3]=0
	 *
	 * [2][0]
	 * [2][1]=0
	 * [2][2]=cosine
	 * [2][3]=0
	 *
	 * [3][0]=0
	 * [3][1]=0
	 * [3][2]=0
	 * [3][3]=1
	 *
	 * where:
	 *
	 * [0][0] = cosine
	 * [0][2] = -sine
	 * [2][0] = sine
	 * [2][2] = cosine
	 * </pre> */
	public static double[] yAxisRotation(double[] mat, double sine, double cosine) {
		// The negative sine sits at mat[2], the x coefficient of the z output, the opposite place
		// from the x and z axis cases. It matches rotation with axis (0, 1, 0), whose mat[2]
		// reduces to -y*s; at 90 degrees (0, 0, 1, 1) maps to (1, 0, 0, 1).
		Matrix44.loadIdentity(mat);
		
		mat[0] = cosine;
		mat[2] = -sine;
		
		mat[8] = sine;
		mat[10] = cosine;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix to a rotation about the Y axis by computed {@code sine} and {@code cosine} of desired angle with:
	 * <pre>
	 * [0][0]
	 * [0][1]=0
	 * [0][2]
	 * [0][3]=0
	 *
	 * [1][0]=0
	 * [1][1]=1
	 * [1][2]=0
	 * [1][3]=0
	 *
	 * [2][0]
	 * [2][1]=0
	 * [2][2]=cosine
	 * [2][3]=0
	 *
	 * [3][0]=0
	 * [3][1]=0
	 * [3][2]=0
	 * [3][3]=1
	 *
	 * where:
	 *
	 * [0][0] = cosine
	 * [0][2] = -sine
	 * [2][0] = sine
	 * [2][2] = cosine
	 * </pre> */
	public static float[] yAxisRotation(float[] mat, double sine, double cosine) {
		// Float twin of the y axis builder, casting each double value as it stores it.
		Matrix44.loadIdentity(mat);
		
		mat[0] = (float) cosine;
		mat[2] = (float) -sine;
		
		mat[8] = (float) sine;
		mat[10] = (float) cosine;
		
		return mat;
	}
	
	
	/** Set matrix to a rotation about the Z axis by computed {@code sine} and {@code cosine} of desired angle with
	 * values:
	 * <pre>
	 * [0][0] = cosine
	 * [0][1] = sine
	 * [0][2] = 0
	 * [0][3] = 0
	 *
	 * [1][0] = -sine
	 * [1][1] = cosine
	 * [1][2] = 0
	 * [1][3] = 0
	 *
	 * [2][0] = 0
	 * [2][1] = 0
	 * [2][2] = 1
	 * [2][3] = 0
	 *
	 * [3][0] = 0
	 * [3][1] = 0
	 * [3][2] = 0
	 * [3][3] = 1
	 * </pre> */
	public static double[] zAxisRotation(double[] mat, double sine, double cosine) {
		// Matches rotation with axis (0, 0, 1): mat[1] = sine and mat[4] = -sine, so z passes
		// through and the x-y plane turns counterclockwise as seen from +z.
		Matrix44.loadIdentity(mat);
		
		mat[0] = cosine;
		mat[1] = sine;
		
		mat[4] = -sine;
		mat[5] = cosine;
		
		return mat;
	}
	
	
	/** Set matrix to a rotation about the Z axis by computed {@code sine} and {@code cosine} of desired angle with
	 * values:
	 * <pre>
	 * [0][0] = cosine
	 * [0][1] = sine
	 * [0][2] = 0
	 * [0][3] = 0
	 *
	 * [1][0] = -sine
	 * [1][1] = cosine
	 * [1][2] = 0
	 * [1][3] = 0
	 *
	 * [2][0] = 0
	 * [2][1] = 0
	 * [2][2] = 1
	 * [2][3] = 0
	 *
	 * [3][0] = 0
	 * [3][1] = 0
	 * [3][2] = 0
	 * [3][3] = 1
	 * </pre> */
	public static float[] zAxisRotation(float[] mat, double sine, double cosine) {
		// Float twin of the z axis builder, with the same four entries narrowed.
		Matrix44.loadIdentity(mat);
		
		mat[0] = (float) cosine;
		mat[1] = (float) sine;
		
		mat[4] = (float) -sine;
		mat[5] = (float) cosine;
		
		return mat;
	}
	
	
	/**
	 * The d and f suffixes choose the result type because both forms take the same two doubles, so
	 * overloading alone could not tell them apart.
	 */
	public static double[] xAxisRotationd(double sine, double cosine) {
		double[] mat = matrixd();
		
		return xAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Float form of the allocating x axis builder, reached by xAxisRotate(float[], ...).
	 */
	public static float[] xAxisRotationf(double sine, double cosine) {
		float[] mat = matrixf();
		
		return xAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Allocates a double matrix for the y axis builder.
	 */
	public static double[] yAxisRotationd(double sine, double cosine) {
		double[] mat = matrixd();
		
		return yAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Allocates a float matrix for the y axis builder.
	 */
	public static float[] yAxisRotationf(double sine, double cosine) {
		float[] mat = matrixf();
		
		return yAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Allocates a double matrix for the z axis builder.
	 */
	public static double[] zAxisRotationd(double sine, double cosine) {
		double[] mat = matrixd();
		
		return zAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Allocates a float matrix for the z axis builder.
	 */
	public static float[] zAxisRotationf(double sine, double cosine) {
		float[] mat = matrixf();
		
		return zAxisRotation(mat, sine, cosine);
	}
	
	
	/** Compute a rotation about the axis given by a direction vector ({@code x, y, z}) by the angle {@code radians},
	 * using the sine and cosine of {@code radians}.
	 * 
	 * @param radians
	 *            to go about axis
	 * @param x
	 *            direction of rotation axis
	 * @param y
	 *            direction of rotation axis
	 * @param z
	 *            direction of rotation axis
	 * @return new rotation matrix */
	public static double[] rotationRadians(double radians, double x, double y, double z) {
		// Computes sine and cosine once and passes them down, so the general builder never sees
		// the angle itself; allocation happens in the five-argument rotation.
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return rotation(sine, cosine, x, y, z);
	}
	
	
	/** Compute a rotation about the axis given by a direction vector ({@code x, y, z}) by the angle {@code radians},
	 * using the sine and cosine of {@code radians}.
	 * 
	 * @param radians
	 *            to go about axis
	 * @param x
	 *            direction of rotation axis
	 * @param y
	 *            direction of rotation axis
	 * @param z
	 *            direction of rotation axis
	 * @return new rotation matrix */
	public static float[] rotationRadians(double radians, float x, float y, float z) {
		// Same path, but the float axis selects the float-returning rotation overload.
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return rotation(sine, cosine, x, y, z);
	}
	
	
	/**
	 * Overwrites the caller's mat instead of allocating; all 16 entries are reset by the x axis
	 * builder.
	 */
	public static double[] xAxisRotationRadians(double[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return xAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Float-array form; the trigonometry still runs in double.
	 */
	public static float[] xAxisRotationRadians(float[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return xAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Overwrites mat with a y axis rotation built from the radians.
	 */
	public static double[] yAxisRotationRadians(double[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return yAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Float-array form of the y axis radian builder.
	 */
	public static float[] yAxisRotationRadians(float[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return yAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Overwrites mat with a z axis rotation built from the radians.
	 */
	public static double[] zAxisRotationRadians(double[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return zAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Float-array form of the z axis radian builder.
	 */
	public static float[] zAxisRotationRadians(float[] mat, double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return zAxisRotation(mat, sine, cosine);
	}
	
	
	/**
	 * Allocating radian forms chain radians to sine and cosine, then to the d or f allocating
	 * builder.
	 */
	public static double[] xAxisRotationRadiansd(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return xAxisRotationd(sine, cosine);
	}
	
	
	/**
	 * Float result from a double angle; the f suffix picks the float allocator.
	 */
	public static float[] xAxisRotationRadiansf(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return xAxisRotationf(sine, cosine);
	}
	
	
	/**
	 * Allocating double y axis rotation from radians.
	 */
	public static double[] yAxisRotationRadiansd(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return yAxisRotationd(sine, cosine);
	}
	
	
	/**
	 * Allocating float y axis rotation from radians.
	 */
	public static float[] yAxisRotationRadiansf(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return yAxisRotationf(sine, cosine);
	}
	
	
	/**
	 * Allocating double z axis rotation from radians.
	 */
	public static double[] zAxisRotationRadiansd(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return zAxisRotationd(sine, cosine);
	}
	
	
	/**
	 * Allocating float z axis rotation from radians.
	 */
	public static float[] zAxisRotationRadiansf(double radians) {
		double sine = Math.sin(radians);
		double cosine = Math.cos(radians);
		
		return zAxisRotationf(sine, cosine);
	}
	
	
	public static double[] rotationDegrees(double degrees, double x, double y, double z) {
		// Degrees become radians, then go through the radian chain. 180 degrees gives
		// Math.sin(Math.PI) of about 1.2e-16, not 0, so entries that would be exact zeros can hold
		// tiny values.
		double radians = Math.toRadians(degrees);
		
		return rotationRadians(radians, x, y, z);
	}
	
	
	public static float[] rotationDegrees(double degrees, float x, float y, float z) {
		// Float axis form of the degree path; it ends in the float-returning rotation.
		double radians = Math.toRadians(degrees);
		
		return rotationRadians(radians, x, y, z);
	}
	
	
	public static double[] xAxisRotationDegrees(double[] mat, double degrees) {
		// Converts, then overwrites mat through the radian form.
		double radians = Math.toRadians(degrees);
		
		return xAxisRotationRadians(mat, radians);
	}
	
	
	public static float[] xAxisRotationDegrees(float[] mat, double degrees) {
		// Float-array degree form for the x axis.
		double radians = Math.toRadians(degrees);
		
		return (xAxisRotationRadians(mat, radians));
	}
	
	
	public static double[] yAxisRotationDegrees(double[] mat, double degrees) {
		// Double-array degree form for the y axis.
		double radians = Math.toRadians(degrees);
		
		return (yAxisRotationRadians(mat, radians));
	}
	
	
	public static float[] yAxisRotationDegrees(float[] mat, double degrees) {
		// Float-array degree form for the y axis.
		double radians = Math.toRadians(degrees);
		
		return yAxisRotationRadians(mat, radians);
	}
	
	
	public static double[] zAxisRotationDegrees(double[] mat, double degrees) {
		// Double-array degree form for the z axis.
		double radians = Math.toRadians(degrees);
		
		return zAxisRotationRadians(mat, radians);
	}
	
	
	public static float[] zAxisRotationDegrees(float[] mat, double degrees) {
		// Float-array degree form for the z axis.
		double radians = Math.toRadians(degrees);
		
		return zAxisRotationRadians(mat, radians);
	}
	
	
	public static double[] xAxisRotationDegrees(double degrees) {
		// Allocating degree form; a double argument picks this and yields double[].
		double radians = Math.toRadians(degrees);
		
		return xAxisRotationRadiansd(radians);
	}
	
	
	public static float[] xAxisRotationDegrees(float degrees) {
		// A float argument picks this overload instead of the double one above and yields float[].
		double radians = Math.toRadians(degrees);
		
		return xAxisRotationRadiansf(radians);
	}
	
	
	public static double[] yAxisRotationDegrees(double degrees) {
		// Allocating double y axis rotation from degrees.
		double radians = Math.toRadians(degrees);
		
		return yAxisRotationRadiansd(radians);
	}
	
	
	public static float[] yAxisRotationDegrees(float degrees) {
		// Allocating float y axis rotation from degrees.
		double radians = Math.toRadians(degrees);
		
		return yAxisRotationRadiansf(radians);
	}
	
	
	public static double[] zAxisRotationDegrees(double degrees) {
		// Allocating double z axis rotation from degrees.
		double radians = Math.toRadians(degrees);
		
		return zAxisRotationRadiansd(radians);
	}
	
	
	public static float[] zAxisRotationDegrees(float degrees) {
		// Allocating float z axis rotation from degrees.
		double radians = Math.toRadians(degrees);
		
		return zAxisRotationRadiansf(radians);
	}
	
	
	public static double[] ortho(double[] mat, double left, double right, double bottom, double top, double zNear,
			double zFar) {
		// Same result as orthographic; it only forwards.
		return orthographic(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	public static float[] ortho(float[] mat, float left, float right, float bottom, float top, float zNear, float zFar) {
		// Float form of the forwarding name.
		return orthographic(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	public static double[] orthographic(double[] mat, double left, double right, double bottom, double top, double zNear,
			double zFar) {
		// Writes all 16 entries, so no identity reset is needed and a zero array from matrixd is a
		// valid target.
		double deltaX = right - left; // xMax - xMin
		double deltaY = top - bottom; // yMax - yMin
		double deltaZ = zFar - zNear; // zMax - zMin
		
		// Maps left..right onto -1..1. For example left 0, right 4 gives mat[0] = 0.5 and mat[12]
		// = -1, so x = 0 goes to -1 and x = 4 goes to 1.
		mat[0] = 2 / deltaX; // diag[0] [0][0]
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = 2 / deltaY; // diag[1] [1][1]
		mat[6] = 0;
		mat[7] = 0;
		
		mat[8] = 0;
		mat[9] = 0;
		// The z scale is negative so that z = -zNear maps to -1 and z = -zFar to +1. With zNear 1
		// and zFar 3, mat[10] = -1 and mat[14] = -2, so z = -1 becomes -1 and z = -3 becomes 1.
		mat[10] = 2 / -deltaZ; // diag[2] [2][2]
		mat[11] = 0;
		
		// Entries 12–14 recenter the box. Equal bounds on an axis make that delta zero, and the
		// floating-point division then gives infinite or NaN entries instead of throwing.
		mat[12] = (right + left) / -deltaX;
		mat[13] = (top + bottom) / -deltaY;
		mat[14] = (zFar + zNear) / -deltaZ;
		mat[15] = 1;
		
		return mat;
	}
	
	
	public static float[] orthographic(float[] mat, float left, float right, float bottom, float top, float zNear,
			float zFar) {
		// Float twin computed entirely in float; the integer literals 2 and -2 are promoted to
		// float.
		float deltaX = right - left; // xMax - xMin
		float deltaY = top - bottom; // yMax - yMin
		float deltaZ = zFar - zNear; // zMax - zMin
		
		mat[0] = 2 / deltaX; // diag[0] [0][0]
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = 2 / deltaY; // diag[1] [1][1]
		mat[6] = 0;
		mat[7] = 0;
		
		mat[8] = 0;
		mat[9] = 0;
		mat[10] = -2 / deltaZ; // diag[2] [2][2]
		mat[11] = 0;
		
		// The minus is applied to the sum before dividing here, giving the same values as the
		// double form's division by -deltaX.
		mat[12] = -(right + left) / deltaX;
		mat[13] = -(top + bottom) / deltaY;
		mat[14] = -(zFar + zNear) / deltaZ;
		mat[15] = 1;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix ({@code mat}) to a perspective matrix (right-handed) using given boundaries values.
	 * <p>
	 * The perspective frustum view boundary matrix, with {@code r=right: l=left: t=top: b=bottom: f=far: n=near}:
	 * <ul>
	 * <li>p00=2n/(r-l); p01=0; p02=(r+l)/(r-l); p03=0;
	 * <li>p10=0; p11=2n/(t-b); p12=(t+b)/(t-b); p13=0;
	 * <li>p20=0; p21=0; p22=-(f+n)/(f-n); p23=-2(f\times n)/(f-n)
	 * <li>p30=0; p31=0; p32=-1; p33=0;
	 * </ul>
	 * @param mat
	 * @param left
	 * @param right
	 * @param bottom
	 * @param top
	 * @param near
	 * @param far
	 * @return the set {@code mat} */
	public static double[] perspective(double[] mat, double left, double right, double bottom, double top, double near,
			double far) {
		double deltaX = right - left; // xMax - xMin
		double deltaY = top - bottom; // yMax - yMin
		// deltaZ is near - far, which is negative when near < far; this carries the minus signs of
		// the depth terms into the divisor.
		double deltaZ = near - far; // near - far
		
		// Both diagonal numerators are 2*near, so a larger near plane narrows the same left..right
		// span into a wider field.
		double diagX = near * 2; // diag[0] [0][0]
		double diagY = near * 2; // diag[1] [1][1]
		
		mat[0] = diagX / deltaX;
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = diagY / deltaY;
		mat[6] = 0;
		mat[7] = 0;
		
		// Entries 8 and 9 are the z coefficients of the x and y outputs; for a symmetric frustum
		// (left = -right, bottom = -top) they are 0.
		mat[8] = (right + left) / deltaX;
		mat[9] = (top + bottom) / deltaY;
		mat[10] = (far + near) / deltaZ;
		// mat[11] = -1 makes output w equal to -z, so the divide by w shrinks points farther along
		// negative z.
		mat[11] = -1;
		
		mat[12] = 0;
		mat[13] = 0;
		// Worked case: left -1, right 1, bottom -1, top 1, near 1, far 3 give mat[10] = -2 and
		// mat[14] = -3. Then z = -1 yields z' = -1 and w' = 1, a depth of -1, and z = -3 yields z'
		// = 3 and w' = 3, a depth of 1.
		mat[14] = 2.0 * far * near / deltaZ;
		// mat[15] = 0 keeps the input w out of the output w entirely.
		mat[15] = 0;
		
		return mat;
	}
	
	
	public static float[] perspective(float[] mat, float left, float right, float bottom, float top, float near,
			float far) {
		// Float twin that stays in float throughout; the 2.0f literal keeps the last term in
		// float.
		float deltaX = right - left; // xMax - xMin
		float deltaY = top - bottom; // yMax - yMin
		float deltaZ = near - far; // near - far
		
		float diagX = near * 2; // diag[0] [0][0]
		float diagY = near * 2; // diag[1] [1][1]
		
		mat[0] = diagX / deltaX;
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = diagY / deltaY;
		mat[6] = 0;
		mat[7] = 0;
		
		mat[8] = (right + left) / deltaX;
		mat[9] = (top + bottom) / deltaY;
		mat[10] = (far + near) / deltaZ;
		mat[11] = -1;
		
		mat[12] = 0;
		mat[13] = 0;
		mat[14] = 2.0f * far * near / deltaZ;
		mat[15] = 0;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix ({@code mat}) to a perspective matrix from a field of view, in column major order.
	 *
	 * @param mat
	 *            to set
	 * @param fieldOfView
	 *            angle in degrees
	 * @param aspectRatio
	 *            of Width/Height
	 * @param near
	 *            clipping distance
	 * @param far
	 *            clipping distance
	 * @return result */
	public static double[] perspective(double[] mat, double fieldOfView, double aspectRatio, double near, double far) {
		// Half the field of view goes to tan because it spans from the view axis to one edge. 90
		// degrees gives tan of about 1, so focalLength is about 1, and aspect 2 then gives mat[0]
		// of about 0.5; a field of view of 0 makes tangent 0 and focalLength infinite.
		double radians = Math.toRadians(fieldOfView / 2.0);
		double tangent = Math.tan(radians);
		double focalLength = 1.0 / tangent;
		double deltaZ = near - far;
		
		// Dividing the x scale by width/height compresses x on wider viewports so that x and y
		// units match on screen.
		mat[0] = focalLength / aspectRatio;
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = focalLength; // perspective scale y
		mat[6] = 0;
		mat[7] = 0;
		
		mat[8] = 0;
		mat[9] = 0;
		// Same depth terms as the frustum overload, with deltaZ = near - far.
		mat[10] = (near + far) / deltaZ; // z
		mat[11] = -1.0; // w
		
		mat[12] = 0;
		mat[13] = 0;
		mat[14] = 2.0 * near * far / deltaZ;
		mat[15] = 0;
		
		return mat;
	}
	
	
	/** <p>
	 * Set matrix ({@code mat}) to a perspective matrix from a field of view, in column major order:
	 * <ul>
	 * <li>row: [0][0]... [0][3]</li>
	 * <li>row: [1][0]... [1][3]</li>
	 * <li>row: [2][0]... [2][3]</li>
	 * <li>row: [3][0]... [3][3]</li>
	 * </ul>
	 * are corresponding column major order written as:
	 *
	 * <pre>
	 * [[f/a,0,0,0], [0,f,0,0],[0,0,(n+f)/d,-1],[0,0,2nf/d,0]]
	 * where:
	 * f=1/(tan(FOV/2)):
	 * n=near clipping distance:
	 * f=far clipping distance:
	 * d=n-f:
	 * a=aspect ratio: (Width/Height)
	 * </pre>
	 * @param mat
	 *            to set
	 * @param fieldOfView
	 *            angle in degrees
	 * @param aspectRatio
	 *            of Width/Height
	 * @param near
	 *            clipping distance
	 * @param far
	 *            clipping distance
	 * @return resultant matrix */
	public static float[] perspective(float[] mat, float fieldOfView, float aspectRatio, float near, float far) {
		// The trigonometry and divisions run in double, but near + far and 2.0f * near * far are
		// formed in float before being divided by the double deltaZ.
		double radians = Math.toRadians(fieldOfView / 2.0f);
		double tangent = Math.tan(radians);
		double focalLength = 1.0 / tangent;
		double deltaZ = near - far;
		
		mat[0] = (float) (focalLength / aspectRatio);
		mat[1] = 0;
		mat[2] = 0;
		mat[3] = 0;
		
		mat[4] = 0;
		mat[5] = (float) focalLength; // perspective scale y
		mat[6] = 0;
		mat[7] = 0;
		
		mat[8] = 0;
		mat[9] = 0;
		mat[10] = (float) ((near + far) / deltaZ); // z
		mat[11] = -1.0f; // w
		
		mat[12] = 0;
		mat[13] = 0;
		mat[14] = (float) (2.0f * near * far / deltaZ);
		mat[15] = 0;
		
		return mat;
	}
	
	
	public static double[] ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
		// Allocating ortho; it forwards to the allocating orthographic.
		return orthographic(left, right, bottom, top, zNear, zFar);
	}
	
	
	public static float[] ortho(float left, float right, float bottom, float top, float zNear, float zFar) {
		// Float form of the allocating ortho.
		return orthographic(left, right, bottom, top, zNear, zFar);
	}
	
	
	public static double[] orthographic(double left, double right, double bottom, double top, double zNear, double zFar) {
		// Gives orthographic a fresh array; every entry is overwritten there.
		final double mat[] = matrixd();
		
		return orthographic(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	public static float[] orthographic(float left, float right, float bottom, float top, float zNear, float zFar) {
		// Float form; every entry of the new array is overwritten.
		final float mat[] = matrixf();
		
		return orthographic(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	public static double[] perspective(double left, double right, double bottom, double top, double zNear, double zFar) {
		// Allocates for the frustum form; the six parameters after mat keep it apart from the
		// field-of-view overload.
		final double mat[] = matrixd();
		
		return perspective(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	public static float[] perspective(float left, float right, float bottom, float top, float zNear, float zFar) {
		// Float form of the allocating frustum builder.
		final float mat[] = matrixf();
		
		return perspective(mat, left, right, bottom, top, zNear, zFar);
	}
	
	
	/** <p>
	 * Create a perspective matrix from a field of view, in column major order:
	 *
	 * <pre>
	 * [[f/a,0,0,0], [0,f,0,0],[0,0,(n+f)/d,-1],[0,0,2nf/d,0]]
	 * where:
	 * f=1/(tan(FOV/2)):
	 * n=near clipping distance:
	 * f=far clipping distance:
	 * d=n-f:
	 * a=aspect ratio: (Width/Height)
	 * </pre>
	 * @param fieldOfView
	 *            angle in degrees
	 * @param aspectRatio
	 *            of Width/Height
	 * @param near
	 *            clipping distance
	 * @param far
	 *            clipping distance
	 * @return resultant matrix */
	public static double[] perspective(double fieldOfView, double aspectRatio, double near, double far) {
		// Four arguments select the field-of-view overload rather than the six-argument frustum
		// one.
		final double mat[] = matrixd();
		
		return perspective(mat, fieldOfView, aspectRatio, near, far);
	}
	
	
	public static float[] perspective(float fieldOfView, float aspectRatio, float near, float far) {
		// Float form of the allocating field-of-view builder.
		final float mat[] = matrixf();
		
		return perspective(mat, fieldOfView, aspectRatio, near, far);
	}
	
	
	/** Compute from {@code matA} and {@code matB} the matrix product, which in standard row-major matrix multiplication
	 * pattern would be {@code [matB][matA]}, but with column major storage, must be multiplied in the reverse order as
	 * {@code [matA][matB]}. */
	public static double[] mult(double[] matAB, double[] matA, double[] matB) {
		// For block a0 = 4i and position j, matAB[4i+j] is the sum over k of matA[4i+k] *
		// matB[4k+j]. Read through apply, the result applies matA to a vertex first and matB after
		// it. matAB must be an array separate from both inputs, because matAB entries are written
		// while the same block of matA and all of matB are still being read.
		for (int a0 = 0; a0 < MATRIX_LEN; a0 += ROW_LEN) {
			final int a1 = a0 + 1, a2 = a0 + 2, a3 = a0 + 3; // Precompute indexes of the rest of the row.
			
			// Example: with matA = translation(1, 0, 0) and matB = scaling(2, 2, 2), block a0 = 12
			// gives matAB[12] = 1 * 2 = 2, so the origin maps to (2, 0, 0, 1): it is translated
			// first, then scaled.
			matAB[a0] = matA[a0] * matB[0] + matA[a1] * matB[4] + matA[a2] * matB[8] + matA[a3] * matB[12];
			matAB[a1] = matA[a0] * matB[1] + matA[a1] * matB[5] + matA[a2] * matB[9] + matA[a3] * matB[13];
			matAB[a2] = matA[a0] * matB[2] + matA[a1] * matB[6] + matA[a2] * matB[10] + matA[a3] * matB[14];
			matAB[a3] = matA[a0] * matB[3] + matA[a1] * matB[7] + matA[a2] * matB[11] + matA[a3] * matB[15];
		}
		
		return matAB;
	}
	
	
	/** Compute from {@code matA} and {@code matB} the matrix product, which in standard row-major matrix multiplication
	 * pattern would be {@code [matB][matA]}, but with column major storage, must be multiplied in the reverse order as
	 * {@code [matA][matB]}. */
	public static float[] mult(float[] matAB, float[] matA, float[] matB) {
		// Float twin; the same rule that matAB be separate from matA and matB applies.
		for (int a0 = 0; a0 < MATRIX_LEN; a0 += ROW_LEN) {
			final int a1 = a0 + 1, a2 = a0 + 2, a3 = a0 + 3; // Precompute indexes of the rest of the row.
			
			matAB[a0] = matA[a0] * matB[0] + matA[a1] * matB[4] + matA[a2] * matB[8] + matA[a3] * matB[12];
			matAB[a1] = matA[a0] * matB[1] + matA[a1] * matB[5] + matA[a2] * matB[9] + matA[a3] * matB[13];
			matAB[a2] = matA[a0] * matB[2] + matA[a1] * matB[6] + matA[a2] * matB[10] + matA[a3] * matB[14];
			matAB[a3] = matA[a0] * matB[3] + matA[a1] * matB[7] + matA[a2] * matB[11] + matA[a3] * matB[15];
		}
		
		return matAB;
	}
	
	
	/** Compute from {@code matA} and {@code matB} the matrix product, which in standard row-major matrix multiplication
	 * pattern would be {@code [matB][matA]}, but with column major storage, must be multiplied in the reverse order as
	 * {@code [matA][matB]}. The result is stored in {@code matA}. */
	public static double[] postMult(double[] matA, double[] matB) {
		// Computes the same product as the three-argument mult but stores it in matA. Each result
		// block depends only on the same block of matA plus all of matB, so keeping the four sums
		// in t0–t3 makes writing back correct; matB must still be a different array, because it is
		// read again in later blocks.
		for (int a0 = 0; a0 < MATRIX_LEN; a0 += ROW_LEN) {
			final int a1 = a0 + 1, a2 = a0 + 2, a3 = a0 + 3; // Precompute indexes of the rest of the row.
			
			final double t0 = matA[a0] * matB[0] + matA[a1] * matB[4] + matA[a2] * matB[8] + matA[a3] * matB[12];
			final double t1 = matA[a0] * matB[1] + matA[a1] * matB[5] + matA[a2] * matB[9] + matA[a3] * matB[13];
			final double t2 = matA[a0] * matB[2] + matA[a1] * matB[6] + matA[a2] * matB[10] + matA[a3] * matB[14];
			final double t3 = matA[a0] * matB[3] + matA[a1] * matB[7] + matA[a2] * matB[11] + matA[a3] * matB[15];
			
			// The write-back waits until all four sums exist; storing t0 earlier would change
			// matA[a0] before t1–t3 read it.
			matA[a0] = t0;
			matA[a1] = t1;
			matA[a2] = t2;
			matA[a3] = t3;
		}
		
		return matA;
	}
	
	
	/** Compute from {@code matA} and {@code matB} the matrix product, which in standard row-major matrix multiplication
	 * pattern would be {@code [matB][matA]}, but with column major storage, must be multiplied in the reverse order as
	 * {@code [matA][matB]}. The result is stored in {@code matA}. */
	public static float[] postMult(float[] matA, float[] matB) {
		// Float twin of postMult, with the same in-place rule.
		for (int a0 = 0; a0 < MATRIX_LEN; a0 += ROW_LEN) {
			final int a1 = a0 + 1, a2 = a0 + 2, a3 = a0 + 3; // Precompute indexes of the rest of the row.
			
			final float t0 = matA[a0] * matB[0] + matA[a1] * matB[4] + matA[a2] * matB[8] + matA[a3] * matB[12];
			final float t1 = matA[a0] * matB[1] + matA[a1] * matB[5] + matA[a2] * matB[9] + matA[a3] * matB[13];
			final float t2 = matA[a0] * matB[2] + matA[a1] * matB[6] + matA[a2] * matB[10] + matA[a3] * matB[14];
			final float t3 = matA[a0] * matB[3] + matA[a1] * matB[7] + matA[a2] * matB[11] + matA[a3] * matB[15];
			
			matA[a0] = t0;
			matA[a1] = t1;
			matA[a2] = t2;
			matA[a3] = t3;
		}
		
		return matA;
	}
	
	
	/** <p>
	 * Set matA[] to the product of matA[] and matB[] by alternate (reverse order) matrix multiplication for column major
	 * ordered matrices in comparison to conventional row major order.
	 * <p>
	 * Since OpenGL stores matrix data in compatible column-major format, the simple approach is to apply the
	 * {@code [matA][matB]} order for matrix multiplication to produce the correct order result without switching the
	 * matrix values and doing the multiplication so they render properly in OpenGL.
	 * <p>
	 * Algebraically, this is equivalent to matrix multiplication in reverse order, but with the same results if you
	 * flip the matrices for two matrix products.
	 * <p>
	 * <b>Note</b>, this will produce the transpose of the conventional row-major {@code [matB][matA]} matrix
	 * multiplication, which is equivalent to multiply with the reverse order:
	 *
	 * <pre>
	 * matA[] * matB[] = transpose(transpose(matB[])*transpose(matA[]))
	 *
	 * where transpose(mat[]) and mat are both column:major ordered.
	 * </pre>
	 * @param matA
	 *            and product result
	 * @return {@code matA} */
	public static double[] mult(double[] matA, double[] matB) {
		// For each position j it gathers matA[j], matA[j+4], matA[j+8] and matA[j+12] before
		// overwriting them, so the product can go back into matA. Each new matA[4i+j] is the sum
		// over k of matB[4i+k] * matA[4k+j]; read through apply, matB acts on a vertex first and
		// the old matA after it, the reverse of the three-argument mult.
		for (int index = 0; index < 4; ++index) {
			final int index4 = index + 4, index8 = index + 8, index12 = index + 12;
			final double matARow0 = matA[index];
			final double matARow1 = matA[index4];
			final double matARow2 = matA[index8];
			final double matARow3 = matA[index12];
			
			// Example: with matA = translation(1, 0, 0) and matB = scaling(2, 2, 2), j = 0 gathers
			// 1, 0, 0, 1, giving tmp0 = 2 and tmp12 = 1. apply then maps (1, 0, 0, 1) to (3, 0, 0,
			// 1): the point is scaled, then translated.
			final double tmp0 = matB[0] * matARow0 + matB[1] * matARow1 + matB[2] * matARow2 + matB[3] * matARow3;
			final double tmp4 = matB[4] * matARow0 + matB[5] * matARow1 + matB[6] * matARow2 + matB[7] * matARow3;
			final double tmp8 = matB[8] * matARow0 + matB[9] * matARow1 + matB[10] * matARow2 + matB[11] * matARow3;
			final double tmp12 = matB[12] * matARow0 + matB[13] * matARow1 + matB[14] * matARow2 + matB[15] * matARow3;
			
			// matB must be a different array from matA, because all of matB is read on every pass
			// while matA changes.
			matA[index] = tmp0;
			matA[index4] = tmp4;
			matA[index8] = tmp8;
			matA[index12] = tmp12;
		}
		
		return matA;
	}
	
	
	/** <p>
	 * Set matA[] to the product of matA[] and matB[] by alternate (reverse order) matrix multiplication for column major
	 * ordered matrices in comparison to conventional row major order.
	 * <p>
	 * Since OpenGL stores matrix data in compatible column-major format, the simple approach is to apply the
	 * {@code [matA][matB]} order for matrix multiplication to produce the correct order result without switching the
	 * matrix values and doing the multiplication so they render properly in OpenGL.
	 * <p>
	 * Algebraically, this is equivalent to matrix multiplication in reverse order, but with the same results if you
	 * flip the matrices for two matrix products.
	 * <p>
	 * <b>Note</b>, this will produce the transpose of the conventional row-major {@code [matB][matA]} matrix
	 * multiplication, which is equivalent to multiply with the reverse order:
	 *
	 * <pre>
	 * matA[] * matB[] = transpose(transpose(matB[])*transpose(matA[]))
	 *
	 * where transpose(mat[]) and mat are both column:major ordered.
	 * </pre>
	 * @param matA
	 *            and product result
	 * @return {@code matA} */
	public static float[] mult(float[] matA, float[] matB) {
		// Float twin of the in-place mult, with the same gather-then-write order.
		for (int index = 0; index < 4; ++index) {
			final int index4 = index + 4, index8 = index + 8, index12 = index + 12;
			final float matARow0 = matA[index];
			final float matARow1 = matA[index4];
			final float matARow2 = matA[index8];
			final float matARow3 = matA[index12];
			
			final float tmp0 = matB[0] * matARow0 + matB[1] * matARow1 + matB[2] * matARow2 + matB[3] * matARow3;
			final float tmp4 = matB[4] * matARow0 + matB[5] * matARow1 + matB[6] * matARow2 + matB[7] * matARow3;
			final float tmp8 = matB[8] * matARow0 + matB[9] * matARow1 + matB[10] * matARow2 + matB[11] * matARow3;
			final float tmp12 = matB[12] * matARow0 + matB[13] * matARow1 + matB[14] * matARow2 + matB[15] * matARow3;
			
			matA[index] = tmp0;
			matA[index4] = tmp4;
			matA[index8] = tmp8;
			matA[index12] = tmp12;
		}
		
		return matA;
	}
	
	
	/**
	 * Folds a temporary translation in with the two-argument mult, so the shift acts on vertices
	 * before whatever mat already held. Starting from identity, translate(mat, 1, 2, 3) then
	 * scale(mat, 2, 2, 2) maps (1, 0, 0, 1) to (3, 2, 3, 1).
	 */
	public static double[] translate(double[] mat, double x, double y, double z) {
		final double transl[] = translation(x, y, z);
		
		return mult(mat, transl);
	}
	
	
	/**
	 * Allocates a temporary 16-entry array on every call before folding it into mat.
	 */
	public static float[] translate(float[] mat, float x, float y, float z) {
		final float transl[] = translation(x, y, z);
		
		return mult(mat, transl);
	}
	
	
	public static double[] scale(double[] mat, double x, double y, double z) {
		// Folds a temporary scaling matrix into mat, so the scaling applies to vertices before
		// mat's earlier transform.
		final double scale[] = scaling(x, y, z);
		
		return mult(mat, scale);
	}
	
	
	public static float[] scale(float[] mat, float x, float y, float z) {
		// Float form; the temporary matrix is allocated per call.
		final float scale[] = scaling(x, y, z);
		
		return mult(mat, scale);
	}
	
	
	public static double[] rotate(double[] mat, double sine, double cosine, double x, double y, double z) {
		// Builds the general axis rotation from the given sine and cosine and folds it into mat;
		// the axis is not normalized here either.
		final double rotation[] = rotation(sine, cosine, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] rotate(float[] mat, double sine, double cosine, float x, float y, float z) {
		// Float axis components route to the float rotation overload, so the temporary matrix
		// matches mat's type.
		final float rotation[] = rotation(sine, cosine, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] xAxisRotate(double[] mat, double sine, double cosine) {
		// Each axis rotate variant allocates its rotation and then folds it in with the in-place
		// mult.
		double[] rotation = xAxisRotationd(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] xAxisRotate(float[] mat, double sine, double cosine) {
		// Float form for the x axis from sine and cosine.
		float[] rotation = xAxisRotationf(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] yAxisRotate(double[] mat, double sine, double cosine) {
		// Double form for the y axis from sine and cosine.
		double[] rotation = yAxisRotationd(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] yAxisRotate(float[] mat, double sine, double cosine) {
		// Float form for the y axis from sine and cosine.
		float[] rotation = yAxisRotationf(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] zAxisRotate(double[] mat, double sine, double cosine) {
		// Double form for the z axis from sine and cosine.
		double[] rotation = zAxisRotationd(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] zAxisRotate(float[] mat, double sine, double cosine) {
		// Float form for the z axis from sine and cosine.
		float[] rotation = zAxisRotationf(sine, cosine);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] rotateRadians(double[] mat, double radians, double x, double y, double z) {
		// The radian path is rotationRadians, then sine and cosine, then the five-argument
		// rotation, then the fold into mat.
		double[] rotation = rotationRadians(radians, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] rotateRadians(float[] mat, float radians, float x, float y, float z) {
		// The float radians widen to double; the float axis still selects the float-returning
		// overload.
		float[] rotation = rotationRadians(radians, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] xAxisRotateRadians(double[] mat, double radians) {
		// Folds an x axis rotation in radians into mat.
		double[] rotation = xAxisRotationRadiansd(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] xAxisRotateRadians(float[] mat, float radians) {
		// Float form; the float angle widens before the trigonometry.
		float[] rotation = xAxisRotationRadiansf(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] yAxisRotateRadians(double[] mat, double radians) {
		// Folds a y axis rotation in radians into mat.
		double[] rotation = yAxisRotationRadiansd(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] yAxisRotateRadians(float[] mat, float radians) {
		// Float form of the y axis radian fold.
		float[] rotation = yAxisRotationRadiansf(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] zAxisRotateRadians(double[] mat, double radians) {
		// Folds a z axis rotation in radians into mat.
		double[] rotation = zAxisRotationRadiansd(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] zAxisRotateRadians(float[] mat, float radians) {
		// Float form of the z axis radian fold.
		float[] rotation = zAxisRotationRadiansf(radians);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] rotateDegrees(double[] mat, double degrees, double x, double y, double z) {
		// The degree path converts the angle, builds the rotation and folds it in, so the rotation
		// acts on vertices before mat's earlier transforms.
		double[] rotation = rotationDegrees(degrees, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] rotateDegrees(float[] mat, float degrees, float x, float y, float z) {
		// Float form; the float axis keeps the temporary matrix in float.
		float[] rotation = rotationDegrees(degrees, x, y, z);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] xAxisRotateDegrees(double[] mat, double degrees) {
		// Folds an x axis rotation in degrees into mat.
		double[] rotation = xAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] xAxisRotateDegrees(float[] mat, float degrees) {
		// The float degrees select the float-returning xAxisRotationDegrees(float).
		float[] rotation = xAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] yAxisRotateDegrees(double[] mat, double degrees) {
		// Folds a y axis rotation in degrees into mat.
		double[] rotation = yAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] yAxisRotateDegrees(float[] mat, float degrees) {
		// Float form of the y axis degree fold.
		float[] rotation = yAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	public static double[] zAxisRotateDegrees(double[] mat, double degrees) {
		// Folds a z axis rotation in degrees into mat.
		double[] rotation = zAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	public static float[] zAxisRotateDegrees(float[] mat, float degrees) {
		// Float form of the z axis degree fold.
		float[] rotation = zAxisRotationDegrees(degrees);
		
		return mult(mat, rotation);
	}
	
	
	/** Apply the matrix to a 4-element vertex and store the 4-element result. */
	public static void apply(double[] matrix, double[] vertex, double[] result) {
		// Each output reads the entries at its row index plus multiples of four, so entries 12–14
		// meet vertex[3]. All four results go into locals before any store, so vertex and result
		// may be the same array.
		double x = matrix[0] * vertex[0] + matrix[4] * vertex[1] + matrix[8] * vertex[2] + matrix[12] * vertex[3];
		double y = matrix[1] * vertex[0] + matrix[5] * vertex[1] + matrix[9] * vertex[2] + matrix[13] * vertex[3];
		double z = matrix[2] * vertex[0] + matrix[6] * vertex[1] + matrix[10] * vertex[2] + matrix[14] * vertex[3];
		double w = matrix[3] * vertex[0] + matrix[7] * vertex[1] + matrix[11] * vertex[2] + matrix[15] * vertex[3];
		
		result[0] = x;
		result[1] = y;
		result[2] = z;
		result[3] = w;
	}
	
	
	/** Apply the matrix to a 4-element vertex and store the 4-element result. */
	public static void apply(double[] matrix, float[] vertex, float[] result) {
		// Float vertex values widen to double, the sums run in double, and each output is narrowed
		// once.
		double x = matrix[0] * vertex[0] + matrix[4] * vertex[1] + matrix[8] * vertex[2] + matrix[12] * vertex[3];
		double y = matrix[1] * vertex[0] + matrix[5] * vertex[1] + matrix[9] * vertex[2] + matrix[13] * vertex[3];
		double z = matrix[2] * vertex[0] + matrix[6] * vertex[1] + matrix[10] * vertex[2] + matrix[14] * vertex[3];
		double w = matrix[3] * vertex[0] + matrix[7] * vertex[1] + matrix[11] * vertex[2] + matrix[15] * vertex[3];
		
		result[0] = (float) x;
		result[1] = (float) y;
		result[2] = (float) z;
		result[3] = (float) w;
	}
	
	
	/** Apply the matrix to a 4-element vertex and store the 4-element result. */
	public static void apply(float[] matrix, float[] vertex, float[] result) {
		// All-float arithmetic, so each product and sum rounds to float along the way.
		float x = matrix[0] * vertex[0] + matrix[4] * vertex[1] + matrix[8] * vertex[2] + matrix[12] * vertex[3];
		float y = matrix[1] * vertex[0] + matrix[5] * vertex[1] + matrix[9] * vertex[2] + matrix[13] * vertex[3];
		float z = matrix[2] * vertex[0] + matrix[6] * vertex[1] + matrix[10] * vertex[2] + matrix[14] * vertex[3];
		float w = matrix[3] * vertex[0] + matrix[7] * vertex[1] + matrix[11] * vertex[2] + matrix[15] * vertex[3];
		
		result[0] = x;
		result[1] = y;
		result[2] = z;
		result[3] = w;
	}
	
	
	/** Applies a matrix column major multiplication to each coordinate vector. */
	public static void apply(double[] matrix, double[][] vertex, double[][] result) {
		// The loop runs over vertex.length rows; result needs at least that many rows of at least
		// 4 entries, and result[k] may be the same array as vertex[k].
		for (int k = 0; k < vertex.length; k++) {
			Matrix44.apply(matrix, vertex[k], result[k]);
		}
	}
	
	
	/** Applies a matrix column major multiplication to each coordinate vector. */
	public static void apply(double[] matrix, float[][] vertex, float[][] result) {
		// Double matrix with float vertices; each row goes through the mixed single-vertex apply.
		for (int k = 0; k < vertex.length; k++)
			Matrix44.apply(matrix, vertex[k], result[k]);
	}
	
	
	/** Applies a matrix column major multiplication to each coordinate vector. */
	public static void apply(float[] matrix, float[][] vertex, float[][] result) {
		// All-float batch form, one single-vertex apply per row.
		for (int k = 0; k < vertex.length; k++)
			Matrix44.apply(matrix, vertex[k], result[k]);
	}
	
	
	public static final String toString(final double[] mat, String fmt, String indent) {
		// A null matrix yields the text "null" instead of throwing; otherwise the output opens
		// with indent, "[", a line separator and indent again.
		if (mat == null)
			return "null";
		
		final StringBuilder str =
				new StringBuilder(String.format("%s[%n%s ", indent, indent));
		
		// Calls VectorMath.toString with starts 0, ROW_LEN, 2*ROW_LEN and 3*ROW_LEN, one call per
		// output line, each starting at a stored group of four entries.
		str.append(VectorMath.toString(mat, 0, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, ROW_LEN, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, 2 * ROW_LEN, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, 3 * ROW_LEN, ROW_LEN, fmt));
		// No line separator comes before this closing part, so indent and "]" follow the last
		// group on the same line.
		str.append(String.format("%s]", indent));
		
		return str.toString();
	}
	
	
	public static final String toString(final float[] mat, String fmt, String indent) {
		// Float form with the same layout and the same null handling.
		if (mat == null)
			return "null";
		
		final StringBuilder str =
				new StringBuilder(String.format("%s[%n%s ", indent, indent));
		
		str.append(VectorMath.toString(mat, 0, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, ROW_LEN, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, 2 * ROW_LEN, ROW_LEN, fmt));
		str.append(String.format("%n%s ", indent));
		str.append(VectorMath.toString(mat, 3 * ROW_LEN, ROW_LEN, fmt));
		str.append(String.format("%s]", indent));
		
		return str.toString();
	}
	
	
}
