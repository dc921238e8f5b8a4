package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
 * Base of the chart panels. It holds the plotted data items with their ranges and labels, and
 * listens to its own mouse so that a subclass only overrides the handlers it needs. setInput,
 * restart, reset, resetParm, resetViewAngles and the popups do nothing here; each chart overrides
 * the forms its legend calls.
 */
public class graph2DPanel extends JPanel implements MouseListener, MouseMotionListener {

    String[] monthName = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    protected Font dialogFont;
    protected Font plainFont;

    /** The data items drawn, one per variable choice. */
    dataItem[] plotData;
    int nItems = 5;
    /** Levels of the colour ranges; each row of varRange holds nRange + 1 bounds. */
    int nRange = 5;
    float[][] varRange;
    String[][] rangeLabel;
    String[] varLabel;
    String[] varLabelM;

    legendPanel partner;

    public graph2DPanel(Font df, Font pf) {
        dialogFont = df;
        plainFont = pf;
        setBackground(Color.white);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public void setPartner(legendPanel pp) {
        partner = pp;
    }

    /** x is the centre of the string and y its baseline. */
    public void centerStringH(Graphics g, String s, int x, int y) {
        int sWidth = g.getFontMetrics().stringWidth(s);
        g.drawString(s, x - sWidth / 2, y);
    }

    public void setInput(int choice) {
    }

    public void setInput(int choice, int otherChoice) {
    }

    public void setInput(int tempChoice, boolean bDisplayHourly) {
    }

    public void setInput(int plotChoice, int varChoice, int scaleChoice) {
    }

    public void setInput(int iPlotType, int iVar, int iUnits, int iChange, int iLight) {
    }

    public void setInput(customPlot[] newPlot, int nPlots) {
    }

    public void setInput(int monthChoice, int dayChoice, boolean bcheckGrid, boolean bcheckCalc,
            boolean bcheckObs, boolean bcheckDir) {
    }

    public void setInput(int tempChoice, int varChoice, int startMonthChoice, int endMonthChoice,
            int startHourChoice, int endHourChoice, boolean bStrategy, int iplot, psychroLegend legend) {
    }

    public void setInput(int tempChoice, int varChoice, int startMonthChoice, int endMonthChoice,
            int dayChoice, int hourChoice, int startHourChoice, int endHourChoice, boolean bStrategy,
            boolean bOptimize, int iplot, newPsychroLegend legend) {
    }

    public void restart() {
    }

    public void reset() {
    }

    public void resetParm() {
    }

    public void resetViewAngles(float rotX, float rotY, float rotZ) {
    }

    public void initialPopup() {
    }

    public void exitPopup() {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    /** Rounds value to a multiple of n: down when dir is negative, else up. */
    public float roundTo(float value, int n, int dir) {
        return (float) (dir < 0 ? Math.floor(value / n) : Math.ceil(value / n)) * n;
    }
}
