/*
 * Keeps lighting state in volatile fields so a write on one thread is seen by others, and loads
 * that state into a GL2 context. The state is an on/off flag, the light-model options and a
 * fixed-size array of Light slots. init records whether GL 1.2 is available and applies the state
 * once. willDraw saves the lighting attribute group and reapplies the state before a draw, and
 * didDraw restores it, so those two calls must come in pairs. The ambient color is copied on the
 * way in and on the way out, so callers never hold the stored array.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.VectorMath;

import java.util.Arrays;

/**
 * {@code LightingDelegate} implementation providing default lighting on/off,
 * OpenGL lighting model, and specification of the set of lights in the scene
 * as well.
 */
public class DefaultLightingDelegate
         implements LightingDelegate {

    // === CONSTANTS ===================================================================

    private static final boolean DEFAULT_LIGHT_MODEL_SEPARATE_SPECULAR_COLOR = false;
    private static final boolean DEFAULT_LIGHT_MODEL_LOCAL_VIEWER = false;
    private static final boolean DEFAULT_LIGHT_MODEL_TWO_SIDED = false;
    /**
     * RGBA ambient color. The field below starts out sharing this static array; it is only read,
     * since the getter copies it and the setter replaces the reference.
     */
    private static final float[] DEFAULT_LIGHT_MODEL_AMBIENT = { 0.2f, 0.2f, 0.2f, 1.0f };

    // === INSTANCE VARIABLES ==========================================================

    private volatile boolean _lightingEnabled;
    private volatile boolean _lightModelLocalViewer = DEFAULT_LIGHT_MODEL_LOCAL_VIEWER;
    private volatile boolean _lightModelTwoSided = DEFAULT_LIGHT_MODEL_TWO_SIDED;
    private volatile boolean _lightModelSeparateSpecularColor = DEFAULT_LIGHT_MODEL_SEPARATE_SPECULAR_COLOR;
    private volatile float[] _lightModelAmbient = DEFAULT_LIGHT_MODEL_AMBIENT;
    /**
     * One slot per light index, sized by maxLights in the constructor; a null slot means no light
     * at that index.
     */
    private volatile Light[] _lights;

    /**
     * Not volatile and false until init runs, so the color-control setting is not sent before
     * init.
     */
    private boolean _haveGL12;

    // === LightingDelegate =================================, . , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    public boolean isLightingEnabled() {
        return _lightingEnabled;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLightModelLocalViewer() {
        return _lightModelLocalViewer;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLightModelSeparateSpecularColor() {
        return _lightModelSeparateSpecularColor;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLightModelTwoSided() {
        return _lightModelTwoSided;
    }

    /**
     * {@inheritDoc}
     *
     * The underlying implementation returns a copy of the internal buffer each
     * call.
     */
    public float[] lightModelAmbient() {
        return Arrays.copyOf(_lightModelAmbient, _lightModelAmbient.length);
    }

    /**
     * {@inheritDoc}
     */
    public Light light(final int index) {
        return _lights[index];
    }

    /**
     * {@inheritDoc}
     */
    public final void setLightingEnabled(boolean enabled) {
        _lightingEnabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    public final void setLightModelLocalViewer(boolean localViewer) {
        _lightModelLocalViewer = localViewer;
    }

    /**
     * {@inheritDoc}
     */
    public final void setLightModelSeparateSpecularColor(boolean separate) {
        _lightModelSeparateSpecularColor = separate;
    }

    /**
     * {@inheritDoc}
     */
    public final void setLightModelTwoSided(boolean twoSided) {
        _lightModelTwoSided = twoSided;
    }

    /**
     * {@inheritDoc}
     */
    public final void setLightModelAmbient(float[] ambient) {
        // The caller's array is copied, so later changes to it have no effect here; a null
        // argument makes Arrays.copyOf throw NullPointerException.
        _lightModelAmbient = Arrays.copyOf(ambient, ambient.length);
    }

    /**
     * {@inheritDoc}
     *
     * Note that applying a new set of lights does not turn on lighting;
     * internally light state and other lighting state are separate.
     */
    public final void setLight(final int index, final Light light) {
        // The index must be in [0, maxLights) or the array access throws; passing null empties the
        // slot.
        _lights[index] = light;
    }

    // === PRIVATE ============================================ , . , . , . , . , ======

    private void applyLighting(final GL2 gl) {
        // When lighting is off, only GL_LIGHTING is disabled; the light model and lights are not
        // sent.
        if (isLightingEnabled()) {
            gl.glEnable(GL2.GL_LIGHTING);
            gl.glLightModeli(GL2.GL_LIGHT_MODEL_LOCAL_VIEWER, isLightModelLocalViewer() ? 1 : 0);
            // GL_LIGHT_MODEL_COLOR_CONTROL belongs to OpenGL 1.2, so it is set only when init
            // found 1.2 support.
            if (_haveGL12) {
                gl.glLightModeli(GL2.GL_LIGHT_MODEL_COLOR_CONTROL, isLightModelSeparateSpecularColor() ? GL2.GL_SEPARATE_SPECULAR_COLOR : GL2.GL_SINGLE_COLOR);
            }
            gl.glLightModeli(GL2.GL_LIGHT_MODEL_TWO_SIDE, isLightModelTwoSided() ? 1 : 0);
            // lightModelAmbient() hands over a fresh copy, read from offset 0.
            gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, lightModelAmbient(), 0);
            // Slots are applied in index order; each non-null light is given the context through
            // its own apply.
            for (final Light light : _lights) {
                if (light != null) {
                    light.apply(gl);
                }
            }
        } else {
            gl.glDisable(GL2.GL_LIGHTING);
        }
    }

    // === DrawingDelegate ==================================== , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    @Override
    public final void init(final GL2 gl,
                           final OpenGLInfo info,
                           final boolean forNewContext) {
        Logger.entering("forNewContext: {0}", forNewContext); //$NON-NLS-1$
        // Must be set before applyLighting so the GL 1.2 check sees the current context.
        _haveGL12 = info.isHaveGL12();
        applyLighting(gl);
        Logger.exiting();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deinit(final GL2 gl) {
        Logger.entering();
        Logger.exiting();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void willDraw(final GL2 gl) {
        // Pushing before applying lets didDraw's glPopAttrib bring back the lighting state that
        // was in effect before this draw.
        gl.glPushAttrib(GL2.GL_LIGHTING_BIT);
        applyLighting(gl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void didDraw(final GL2 gl) {
        // Pops the attribute group pushed in willDraw; each willDraw needs exactly one didDraw.
        gl.glPopAttrib();
    }

    /**
     * Sole constructor.
     */
    DefaultLightingDelegate(final int maxLights,
                            final boolean enabled) {
        // The number of light slots is fixed here and never changes.
        _lights = new Light[maxLights];
        setLightingEnabled(enabled);
    }

    private String lightsString() {
        if (_lights == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder("["); //$NON-NLS-1$
        // Puts a comma before every element except the first; for example, two slots with the
        // second empty print as "[<light>,null]".
        boolean appending = false;
        for (final Light light : _lights) {
            if (appending) {
                builder.append(","); //$NON-NLS-1$
            } else {
                appending = true;
            }
            builder.append(light);
        }
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return super.toString()
                 + "[lightingEnabled=" + _lightingEnabled //$NON-NLS-1$
                 + ",lightModelLocalViewer=" + _lightModelLocalViewer //$NON-NLS-1$
                 + ",lightModelSeparateSpecularColor=" + _lightModelSeparateSpecularColor //$NON-NLS-1$
                 + ",lightModelTwoSided=" + _lightModelTwoSided //$NON-NLS-1$
                 + ",lightModelAmbient=" + VectorMath.toString(_lightModelAmbient) //$NON-NLS-1$
                 + ",lights=" + lightsString() //$NON-NLS-1$
                 + "]"; //$NON-NLS-1$
    }
}
