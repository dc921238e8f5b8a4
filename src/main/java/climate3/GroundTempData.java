package climate3;

/** Monthly ground temperatures (degrees C) at each depth (m) of an EPW file's GROUND TEMPERATURES line. */
public class GroundTempData {
    private int nDepths = 0;
    private float[] depths = new float[0];
    private float[][] groundTemp = new float[0][12];

    public void setnDepths(int n) {
        nDepths = Math.max(n, 0);
        depths = new float[nDepths];
        groundTemp = new float[nDepths][12];
    }

    public int getnDepths() { return nDepths; }

    public void setDepths(int i, float depth) { depths[i] = depth; }

    public float getDepths(int i) { return depths[i]; }

    public void setGroundTemp(int i, int month, float temp) { groundTemp[i][month] = temp; }

    public float getGroundTemp(int i, int month) { return groundTemp[i][month]; }
}
