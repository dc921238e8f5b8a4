/*
 * Holds a camera's rotation angles in degrees (tilt, pan, roll), its position offsets (truck,
 * pedestal, dolly) and a zoom factor, and builds a 4x4 matrix from them only when it is asked for.
 * Each setter stores a value only if it differs from the current one, marks the cached matrix
 * stale and tells the optional delegate. The next cameraMatrix() call rebuilds the matrix, fires
 * matrixChanged and returns a copy. The relative methods add deltas to the current values, except
 * zoom, which multiplies. Matrix rebuilding and reading are synchronized, and the individual
 * values are volatile, so reads from other threads see the latest value.
 */
package heed.plot3d;

import heed.plot3d.util.Matrix44;

import java.util.Arrays;

/**
 * Represent a camera. Dolly always starts at 0 (no camera-relative Z depth) at time of
 * instantiation.
 */
public class DefaultCamera implements Camera {
   /**
    * Each per-value callback runs right after that value is stored. matrixChanged runs later, only
    * when a stale matrix is actually rebuilt, so several setter calls lead to at most one
    * matrixChanged.
    */
   public interface Delegate {
      void matrixChanged(DefaultCamera c);

      void tiltChanged(DefaultCamera c);

      void panChanged(DefaultCamera c);

      void rollChanged(DefaultCamera c);

      void truckChanged(DefaultCamera c);

      void pedestalChanged(DefaultCamera c);

      void dollyChanged(DefaultCamera c);

      void zoomChanged(DefaultCamera c);
   }

   private static final float DEFAULT_ZOOM = 1.0f;

   private final Delegate _delegate;

   /**
    * Cached matrix owned by this instance and rebuilt in place. Callers only ever receive copies
    * of it.
    */
   private final float[] _cameraMatrix;

   private volatile float _tilt;

   private volatile float _pan;

   private volatile float _roll;

   private volatile float _truck;

   private volatile float _pedestal;

   private volatile float _dolly;

   private volatile float _zoom;

   /**
    * False means the cached matrix is stale. It starts false, so the first cameraMatrix() call
    * builds the matrix.
    */
   private volatile boolean _valid;

   /**
    * The delegate may be null. Zoom starts at 1 and every other value at 0, so the first matrix
    * built is the identity.
    */
   public DefaultCamera(Delegate delegate) {
      _delegate = delegate;
      _cameraMatrix = Matrix44.identityf();
      _zoom = DEFAULT_ZOOM;
   }

   public DefaultCamera() {
      this(null);
   }

   /**
    * The steps run in a fixed order: zoom scale, then translation, then rotations about z, y and
    * x. Matrix products do not commute, so reordering them changes the camera transform. The
    * delegate is notified while the lock is still held.
    */
   protected synchronized void validateCameraMatrix() {
      if (!_valid) {
         Matrix44.loadIdentity(_cameraMatrix);
         Matrix44.scale(_cameraMatrix, _zoom, _zoom, 1);
         Matrix44.translate(_cameraMatrix, _truck, _pedestal, _dolly);
         Matrix44.zAxisRotateDegrees(_cameraMatrix, _roll);
         Matrix44.yAxisRotateDegrees(_cameraMatrix, _pan);
         Matrix44.xAxisRotateDegrees(_cameraMatrix, _tilt);
         _valid = true;
         if (_delegate != null) {
            _delegate.matrixChanged(this);
         }
      }
   }

   protected synchronized void invalidateCameraMatrix() {
      _valid = false;
   }

   @Override
   public float tilt() {
      return _tilt;
   }

   @Override
   public float pan() {
      return _pan;
   }

   @Override
   public float roll() {
      return _roll;
   }

   @Override
   public float truck() {
      return _truck;
   }

   @Override
   public float pedestal() {
      return _pedestal;
   }

   @Override
   public float dolly() {
      return _dolly;
   }

   @Override
   public float zoom() {
      return _zoom;
   }

   @Override
   public synchronized float[] cameraMatrix() {
      validateCameraMatrix();
      // A copy is returned so that callers cannot alter the cache behind the valid flag.
      return Arrays.copyOf(_cameraMatrix, _cameraMatrix.length);
   }

   public final void setTilt(float tilt) {
      // Equal values change nothing and notify no one. NaN never equals itself, so setting NaN
      // always counts as a change.
      if (_tilt != tilt) {
         _tilt = tilt;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.tiltChanged(this);
         }
      }
   }

   public final void setPan(float pan) {
      if (_pan != pan) {
         _pan = pan;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.panChanged(this);
         }
      }
   }

   public final void setRoll(float roll) {
      if (_roll != roll) {
         _roll = roll;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.rollChanged(this);
         }
      }
   }

   public final void setTruck(float truck) {
      if (_truck != truck) {
         _truck = truck;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.truckChanged(this);
         }
      }
   }

   public final void setPedestal(float pedestal) {
      if (_pedestal != pedestal) {
         _pedestal = pedestal;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.pedestalChanged(this);
         }
      }
   }

   public final void setDolly(float dolly) {
      if (_dolly != dolly) {
         _dolly = dolly;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.dollyChanged(this);
         }
      }
   }

   public final void setZoom(float zoom) {
      if (_zoom != zoom) {
         _zoom = zoom;
         invalidateCameraMatrix();
         if (_delegate != null) {
            _delegate.zoomChanged(this);
         }
      }
   }

   public final void tilt(float tilt) {
      setTilt(_tilt + tilt);
   }

   public final void pan(float pan) {
      setPan(_pan + pan);
   }

   public final void roll(float roll) {
      setRoll(_roll + roll);
   }

   public final void truck(float truck) {
      setTruck(_truck + truck);
   }

   public final void pedestal(float pedestal) {
      setPedestal(_pedestal + pedestal);
   }

   public final void dolly(float dolly) {
      setDolly(_dolly + dolly);
   }

   /**
    * Multiplicative: zoom(2) at zoom 1.5 gives 3. Once zoom reaches 0, later calls to zoom(float)
    * cannot move it away from 0.
    */
   public final void zoom(float zoom) {
      setZoom(_zoom * zoom);
   }

   /**
    * Pan comes from the x/z offset between the camera and the target, and tilt from the y/z
    * offset. Roll is left unchanged. For a camera at (0,0,10) and a target at (10,0,0): dx=-10 and
    * dz=10, so pan is atan2(-10,10), which is -45 degrees, and tilt is atan2(0,10), which is 0.
    */
   public void lookAt(float x, float y, float z) {
      float dx = _truck - x;
      float dy = _pedestal - y;
      float dz = _dolly - z;
      setPan((float)Math.toDegrees(Math.atan2(dx, dz)));
      setTilt((float)Math.toDegrees(Math.atan2(dy, dz)));
   }

   /**
    * Each of the three setters notifies the delegate on its own, so one move can produce up to
    * three callbacks.
    */
   public void lookFrom(float x, float y, float z) {
      setTruck(x);
      setPedestal(y);
      setDolly(z);
   }

   @Override
   public String toString() {
      return super.toString() + "[tilt=" + _tilt + ",pan=" + _pan + ",roll=" + _roll + ",truck=" + _truck + ",pedestal=" + _pedestal + ",dolly=" + _dolly + ",zoom=" + _zoom + "]";
   }
}
