/*
 * Holds every fixed-function parameter of one OpenGL light and sends them to GL in apply(). Array
 * parameters are copied when set and again when read, so no caller array is shared with the stored
 * state. The shorter constructors fill in defaults and chain down to the full one, which stores
 * everything through the setters.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.VectorMath;

import java.util.Arrays;

/**
 * Represent an openGL light.
 */
public class DefaultLight implements Light {
   /**
    * Ambient color is opaque black for every light built with default colors.
    */
   private static final float[] DEFAULT_AMBIENT = new float[] { 0.0f, 0.0f, 0.0f, 1.0f };

   /**
    * Black diffuse and specular colors, used for every light except GL_LIGHT0.
    */
   private static final float[] DEFAULT_DIFFUSE_SPECULAR = new float[] { 0.0f, 0.0f, 0.0f, 1.0f };

   /**
    * White diffuse and specular colors, used only for GL_LIGHT0. These match OpenGL's own
    * per-light defaults.
    */
   private static final float[] DEFAULT_DIFFUSE_SPECULAR_0 = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };

   /**
    * A w of 0 makes this a directional light shining along the z axis.
    */
   private static final float[] DEFAULT_POSITION = new float[] { 0.0f, 0.0f, 1.0f, 0.0f };

   /**
    * A cutoff of 180 means there is no spot cone, so light spreads in all directions.
    */
   private static final float DEFAULT_SPOT_CUTOFF = 180.0f;

   private static final float DEFAULT_SPOT_EXPONENT = 0.0f;

   private static final float[] DEFAULT_SPOT_DIRECTION = new float[] { 0.0f, 0.0f, -1.0f };

   private static final float DEFAULT_CONSTANT_ATTENUATION = 1.0f;

   private static final float DEFAULT_LINEAR_ATTENUATION = 0.0f;

   private static final float DEFAULT_QUADRATIC_ATTENUATION = 0.0f;

   /**
    * A GL light enum such as GL_LIGHT0, passed straight to glEnable and glLight.
    */
   private final int lightID;

   private volatile boolean enabled;

   private volatile float[] ambient;

   private volatile float[] diffuse;

   private volatile float[] specular;

   private volatile float[] position;

   private volatile float spotCutoff;

   private volatile float spotExponent;

   private volatile float[] spotDirection;

   private volatile float constantAttenuation;

   private volatile float linearAttenuation;

   private volatile float quadraticAttenuation;

   public final int lightID() {
      return lightID;
   }

   public boolean isEnabled() {
      return enabled;
   }

   /**
    * Each getter returns a fresh copy, so changing the result does not change the light.
    */
   public float[] ambient() {
      return Arrays.copyOf(ambient, ambient.length);
   }

   public float[] diffuse() {
      return Arrays.copyOf(diffuse, diffuse.length);
   }

   public float[] specular() {
      return Arrays.copyOf(specular, specular.length);
   }

   public float[] position() {
      return Arrays.copyOf(position, position.length);
   }

   public float spotCutoff() {
      return spotCutoff;
   }

   public float spotExponent() {
      return spotExponent;
   }

   public float[] spotDirection() {
      return Arrays.copyOf(spotDirection, spotDirection.length);
   }

   public float constantAttenuation() {
      return constantAttenuation;
   }

   public float linearAttenuation() {
      return linearAttenuation;
   }

   public float quadraticAttenuation() {
      return quadraticAttenuation;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Setters copy their argument. A null array throws NullPointerException from Arrays.copyOf.
    */
   public final void setAmbient(float[] ambient) {
      this.ambient = Arrays.copyOf(ambient, ambient.length);
   }

   public final void setDiffuse(float[] diffuse) {
      this.diffuse = Arrays.copyOf(diffuse, diffuse.length);
   }

   public final void setSpecular(float[] specular) {
      this.specular = Arrays.copyOf(specular, specular.length);
   }

   public final void setPosition(float[] position) {
      this.position = Arrays.copyOf(position, position.length);
   }

   public final void setSpotDirection(float[] spotDirection) {
      this.spotDirection = Arrays.copyOf(spotDirection, spotDirection.length);
   }

   public final void setSpotExponent(float spotExponent) {
      this.spotExponent = spotExponent;
   }

   public final void setSpotCutoff(float spotCutoff) {
      this.spotCutoff = spotCutoff;
   }

   public final void setConstantAttenuation(float constantAttenuation) {
      this.constantAttenuation = constantAttenuation;
   }

   public final void setLinearAttenuation(float linearAttenuation) {
      this.linearAttenuation = linearAttenuation;
   }

   public final void setQuadraticAttenuation(float quadraticAttenuation) {
      this.quadraticAttenuation = quadraticAttenuation;
   }

   @Override
   public final void apply(GL2 gl) {
      // Every call resends all parameters. OpenGL transforms position and spot direction by the
      // modelview matrix current at this call, so calling it before or after the camera transform
      // gives different lighting.
      if (isEnabled()) {
         gl.glEnable(lightID);
         gl.glLightfv(lightID, GL2.GL_AMBIENT, ambient(), 0);
         gl.glLightfv(lightID, GL2.GL_DIFFUSE, diffuse(), 0);
         gl.glLightfv(lightID, GL2.GL_SPECULAR, specular(), 0);
         gl.glLightfv(lightID, GL2.GL_POSITION, position(), 0);
         gl.glLightf(lightID, GL2.GL_SPOT_CUTOFF, spotCutoff());
         gl.glLightf(lightID, GL2.GL_SPOT_EXPONENT, spotExponent());
         gl.glLightfv(lightID, GL2.GL_SPOT_DIRECTION, spotDirection(), 0);
         gl.glLightf(lightID, GL2.GL_CONSTANT_ATTENUATION, constantAttenuation());
         gl.glLightf(lightID, GL2.GL_LINEAR_ATTENUATION, linearAttenuation());
         gl.glLightf(lightID, GL2.GL_QUADRATIC_ATTENUATION, quadraticAttenuation());
      }
      else {
         // A disabled light only gets glDisable, and its stored parameters are not sent.
         gl.glDisable(lightID);
      }
   }

   /**
    * Goes through the setters so that every array argument is copied.
    */
   public DefaultLight(int lightID, boolean enabled, float[] ambient, float[] diffuse, float[] specular, float[] position, float spotCutoff, float spotExponent, float[] spotDirection, float constantAttenuation, float linearAttenuation, float quadraticAttenuation) {
      this.lightID = lightID;
      setEnabled(enabled);
      setAmbient(ambient);
      setDiffuse(diffuse);
      setSpecular(specular);
      setPosition(position);
      setSpotCutoff(spotCutoff);
      setSpotExponent(spotExponent);
      setSpotDirection(spotDirection);
      setConstantAttenuation(constantAttenuation);
      setLinearAttenuation(linearAttenuation);
      setQuadraticAttenuation(quadraticAttenuation);
   }

   public DefaultLight(int lightID, boolean enabled, float[] ambient, float[] diffuse, float[] specular, float[] position) {
      this(lightID, enabled, ambient, diffuse, specular, position, DEFAULT_SPOT_CUTOFF, DEFAULT_SPOT_EXPONENT, DEFAULT_SPOT_DIRECTION, DEFAULT_CONSTANT_ATTENUATION, DEFAULT_LINEAR_ATTENUATION, DEFAULT_QUADRATIC_ATTENUATION);
   }

   /**
    * The same array is passed as diffuse and specular, but each setter copies it, so the two
    * fields do not share storage.
    */
   private DefaultLight(int lightID, boolean enabled, float[] diffuseSpecular) {
      this(lightID, enabled, DEFAULT_AMBIENT, diffuseSpecular, diffuseSpecular, DEFAULT_POSITION);
   }

   public DefaultLight(int lightID, boolean enabled) {
      // Example: DefaultLight(GL_LIGHT1, true) is enabled but has black ambient, diffuse and
      // specular colors, so it adds no light until its colors are set.
      this(lightID, enabled, lightID == GL2.GL_LIGHT0 ? DEFAULT_DIFFUSE_SPECULAR_0 : DEFAULT_DIFFUSE_SPECULAR);
   }

   /**
    * An enabled GL_LIGHT0 with white diffuse and specular colors and the default position.
    */
   public DefaultLight() {
      this(GL2.GL_LIGHT0, true);
   }

   @Override
   public String toString() {
      return super.toString() + "[lightID=" + lightID + ",enabled=" + enabled + ",ambient=" + VectorMath.toString(ambient) + ",diffuse=" + VectorMath.toString(diffuse) + ",specular=" + VectorMath.toString(specular) + ",position=" + VectorMath.toString(
            position) + ",spotCutoff=" + spotCutoff + ",spotExponent=" + spotExponent + ",spotDirection=" + VectorMath.toString(spotDirection) + ",constantAttenuation=" + constantAttenuation + ",linearAttenuation=" + linearAttenuation + ",quadraticAttenuation=" + quadraticAttenuation + "]";
   }
}
