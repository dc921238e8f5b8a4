/*
 * Rounds floats to the nearest multiple of a step, the quantum, for single values and for flat or
 * nested arrays, either overwriting the arrays or filling copies; the step is given directly or
 * computed as base raised to precision.
 */
package heed.plot3d.util;

import java.util.Arrays;

/**
 * Value quantization helper.
 */
public class Quantizer {

  private volatile float quantum;

  public final float quantum() {
    return quantum;
  }

  public final void setQuantum(final float quantum) {
    this.quantum = quantum;
  }

  public final void setPrecision(final float base, final float precision) {
    setQuantum((float) Math.pow(base, precision));
  }

  public final float quantize(float value) {
    // Reading the volatile field once keeps the divide and the multiply on the same step, even if
    // another thread changes it between them.
    final float quantum = quantum();
    // Ties round to even: with quantum 0.25, the value 0.375 is 1.5 steps, which rounds to 2 and
    // gives 0.5.
    return (float) (Math.rint(value / quantum) * quantum);
  }

  public final float[] quantizeInPlace(final float[] values) {
    for (int i = 0; i < values.length; i++) {
      values[i] = quantize(values[i]);
    }
    return values;
  }

  public final float[][] quantizeInPlace(final float[][] values) {
    for (float[] vs : values) {
      quantizeInPlace(vs);
    }
    return values;
  }

  public final float[] quantize(final float[] values) {
    return quantizeInPlace(Arrays.copyOf(values, values.length));
  }

  public final float[][] quantize(final float[][] values) {
    final float[][] result = new float[values.length][];

    int r = 0;

    for (float[] vs : values) {
      result[r++] = quantize(vs);
    }

    return result;
  }

  public Quantizer(float quantum) {
    setQuantum(quantum);
  }

  public Quantizer(float base, float precision) {
    setPrecision(base, precision);
  }

}
