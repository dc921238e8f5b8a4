package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

/** A saved custom plot: its name and its upper (p1) and lower (p2) plots, either may be null. */
public class doublePlot {
    String name;
    customPlot p1, p2;

    public doublePlot() {
    }

    public doublePlot(String name, customPlot p1, customPlot p2) {
        this.name = name;
        this.p1 = p1 == null ? null : new customPlot(p1);
        this.p2 = p2 == null || p2.nItems == 0 ? null : new customPlot(p2);
    }

    /** Name, then the number of plots (0..2), then each plot. Returns 0 when read, -1 on an error. */
    public int read(BufferedReader fr) {
        try {
            name = fr.readLine();
            int n = CC.getInteger(fr.readLine(), 1);
            if (name == null) return -1;
            if (n > 0) { p1 = new customPlot(1); if (p1.read(fr) != 0) return -1; }
            if (n > 1) { p2 = new customPlot(2); if (p2.read(fr) != 0) return -1; }
            return 0;
        } catch (IOException ex) {
            return -1;
        }
    }

    public void write(PrintWriter output) {
        output.println(name);
        output.println(p1 == null ? 0 : p2 == null ? 1 : 2);
        if (p1 != null) p1.write(output);
        if (p1 != null && p2 != null) p2.write(output);
    }

    public void fillDataPointers() {
        if (p1 != null) p1.fillDataPointers();
        if (p2 != null) p2.fillDataPointers();
    }

    public void print() {
        CC.debugOut("custom plot " + name);
        if (p1 != null) p1.print();
        if (p2 != null) p2.print();
    }
}
