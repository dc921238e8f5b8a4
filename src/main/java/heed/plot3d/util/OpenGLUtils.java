/*
 * Thin wrappers around the GL2 buffer object calls, plus a framebuffer completeness check that
 * logs the status under a caller-supplied label. No GL state is held between calls: each method
 * takes the GL2 to act on, and the context behind it must be current. Buffer calls follow GL's own
 * sequence: names are generated, bound to a target, filled with data, and a mapped buffer must be
 * unmapped for the same target before it is used again. The constructor stores an OpenGLInfo
 * reference.
 */
package heed.plot3d.util;

import com.jogamp.opengl.GL2;

import heed.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * OpenGL utils.
 */
class OpenGLUtils {
    private final OpenGLInfo openGlInfo;
    public final void genBuffers(final GL2 gl, final int n, final int[] buffers, final int offset) {
        // The array must have room for offset plus n entries; the generated names are written
        // starting at offset.
        gl.glGenBuffers(n, buffers, offset);
    }
    public final void bindBuffer(final GL2 gl, final int target, final int buffer) {
        gl.glBindBuffer(target, buffer);
    }
    public final void bufferData(final GL2 gl, final int target, final int size, final Buffer data, final int usage) {
        // Acts on whichever buffer is currently bound to the target, so bindBuffer must come
        // first.
        gl.glBufferData(target, size, data, usage);
    }
    public final ByteBuffer mapBuffer(final GL2 gl, final int target, final int access) {
        // The returned ByteBuffer views the buffer bound to the target and should be used only
        // until unmapBuffer is called for that same target.
        return gl.glMapBuffer(target, access);
    }
    public final void unmapBuffer(final GL2 gl, final int target) {
        gl.glUnmapBuffer(target);
    }

    /**
     * Checks the status of the current framebuffer and logs it, as a warning
     * if it is not {@code GL_FRAMEBUFFER_COMPLETE}.
     *
     * @param printMsg identifier of the framebuffer used in the logged message
     * @return the value returned by {@code glCheckFramebufferStatus}
     */
    public final int checkFramebuffer(final GL2 gl, final String printMsg) {
        // Queries the GL_FRAMEBUFFER target, which covers whatever framebuffer is currently bound,
        // so callers should bind the framebuffer they want checked first. A complete status is
        // logged at config level and every other status as a warning; an unlisted code is logged
        // with its numeric value, so each possible value produces exactly one message.
        final int completeness = gl.glCheckFramebufferStatus(GL2.GL_FRAMEBUFFER);
        switch (completeness) {
            case GL2.GL_FRAMEBUFFER_COMPLETE:
                Logger.config("Framebuffer " + printMsg + ": COMPLETE");
                break;
            case GL2.GL_FRAMEBUFFER_UNSUPPORTED:
                Logger.warning("Framebuffer " + printMsg + ": UNSUPPORTED");
                break;
            case GL2.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
                Logger.warning("Framebuffer " + printMsg + ": INCOMPLETE_ATTACHMENT");
                break;
            case GL2.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
                Logger.warning("Framebuffer " + printMsg + ": INCOMPLETE_MISSING_ATTACHMENT");
                break;
            case GL2.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER:
                Logger.warning("Framebuffer " + printMsg + ": INCOMPLETE_DRAW_BUFFER");
                break;
            case GL2.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER:
                Logger.warning("Framebuffer " + printMsg + ": INCOMPLETE_READ_BUFFER");
                break;
            case GL2.GL_FRAMEBUFFER_INCOMPLETE_MULTISAMPLE:
                Logger.warning("Framebuffer " + printMsg + ": INCOMPLETE_MULTISAMPLE");
                break;
            default:
                Logger.warning("Framebuffer " + printMsg + ": UNKNOWN STATUS: " + completeness);
                break;
        }
        return completeness;
    }
    public OpenGLUtils(final OpenGLInfo openGlInfo) {
        this.openGlInfo = openGlInfo;
    }
}
