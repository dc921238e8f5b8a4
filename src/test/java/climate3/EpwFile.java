package climate3;

import java.io.File;
import java.io.PrintWriter;

/**
 * Test helper: writes a small made-up EPW file (8 header lines, 8,760 hourly rows). Dry bulb is
 * 10 C in January rising by 1 C a month, plus the hour of day / 2 (so 10.5 C at 1 am on Jan 1);
 * dew point is dry bulb less 5 C, relative humidity 50 % plus the hour, wind 3 m/s from 90 degrees.
 */
final class EpwFile {
    private EpwFile() {
    }

    static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    static double dryBulb(int month, int hour) {
        return 9 + month + hour / 2.0;
    }

    static File write(File f) throws Exception {
        return write(f, "37.50");
    }

    /** The same file at another latitude, e.g. "-33.90" for the southern hemisphere. */
    static File write(File f, String latitude) throws Exception {
        try (PrintWriter out = new PrintWriter(f)) {
            out.println("LOCATION,Testville,TS,TST,Made up,999999," + latitude + ",-122.00,-8.0,10.0");
            out.println("DESIGN CONDITIONS,0");
            out.println("TYPICAL/EXTREME PERIODS,0");
            out.println("GROUND TEMPERATURES,1,0.5,,,,11,12,13,14,15,16,17,18,19,20,21,22");
            out.println("HOLIDAYS/DAYLIGHT SAVINGS,No,0,0,0");
            out.println("COMMENTS 1,made up for tests");
            out.println("COMMENTS 2,");
            out.println("DATA PERIODS,1,1,Data,Sunday, 1/ 1,12/31");
            for (int m = 1; m <= 12; m++) {
                for (int d = 1; d <= DAYS[m - 1]; d++) {
                    for (int h = 1; h <= 24; h++) {
                        double t = dryBulb(m, h);
                        int sun = h >= 7 && h <= 18 ? 100 * (6 - Math.abs(12 - h)) : 0;
                        out.printf(java.util.Locale.ROOT, "1999,%d,%d,%d,60,?9?9?9?9E0?9?9?9?9?9?9?9?9?9?9?9?9?9?9?9*9*9?9?9?9,"
                                + "%.1f,%.1f,%d,101325,%d,%d,300,%d,%d,%d,%d,%d,%d,0,90,3.0,5,3,20,77777,9,999999999,"
                                + "10,0.1,%d,88,0.2,0,0%n",
                                m, d, h, t, t - 5, 50 + h, sun, sun, sun, sun / 2, sun / 2, sun * 110, sun * 100, sun * 50,
                                m == 1 ? 2 : 0);
                    }
                }
            }
        }
        return f;
    }
}
