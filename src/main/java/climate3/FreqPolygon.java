package climate3;

import java.awt.Graphics;
import java.awt.Polygon;

/** The wind wheel's 10-degree sector for one direction, reaching out from r3 to radius r. */
public class FreqPolygon {
    int xc, yc, r, r3;
    int PiePieceNo; // sector direction in degrees (piece number * 10)

    public FreqPolygon(int xc, int yc, int PiePieceNo, int r, int r3) {
        this.xc = xc;
        this.yc = yc;
        this.PiePieceNo = PiePieceNo * 10;
        this.r = r;
        this.r3 = r3;
    }

    public void drawFrequency(Graphics g) {
        Polygon p = new Polygon();
        int a = SpeedPolygon.windDirectionCorrection(PiePieceNo);
        for (int da : new int[] {-5, 5}) p.addPoint(x(r, a + da), y(r, a + da));
        for (int da : new int[] {5, -5}) p.addPoint(x(r3, a + da), y(r3, a + da));
        g.fillPolygon(p);
    }

    private int x(int radius, int angle) { return xc + (int) (radius * Math.cos(angle * Math.PI / 180)); }

    private int y(int radius, int angle) { return yc - (int) (radius * Math.sin(angle * Math.PI / 180)); }
}
