/*
 * Draws a wind wheel of speed and direction data for a chosen month range, a single day or a
 * single hour, and animates through months, days or hours on a background thread. run advances
 * startMonth, startDay and startHour every 1.1 seconds and requests a repaint; paintComponent
 * reads those fields, refills a Pie from the CC data series and hands it to a wwPlot for drawing.
 * The animate field is the stop signal shared between the threads: startAnimate starts a thread,
 * stopAnimate clears the field and the loop then exits. The first paint fixes the wheel's scale
 * limits from a whole-year fill.
 */
package climate3;

import java.awt.Font;
import java.awt.Graphics;

public class windWheelPanel extends graph2DPanel implements Runnable {
    
    /**
     * Volatile so the animation thread sees the null written by stopAnimate on another thread.
     */
    private volatile Thread animate = null;
    /**
     * -1 while idle; 1 animates by day, 2 by hour, and any other value passed to startAnimate by
     * month.
     */
    int animateChoice = -1;
    boolean bSuspend = false;
    boolean bDaily = false, bFirst = true;
    /**
     * Scale limits copied from Pie after the whole-year fill and reused for every later wheel.
     */
    float wheelLow, wheelHigh, maxPieSpeed;
    int frequencyHigh;
    
    int startMonthChoice, endMonthChoice, startHourChoice,
        endHourChoice;
    /**
     * Working position that the animation advances and paintComponent draws; the Choice fields
     * keep the chosen range to restart from.
     */
    int startMonth, endMonth, startDay, startHour, timePeriod;
    Pie yearPie;
    public wwPlot ww;
    String[] months = {"JANUARY", "FEBRUARY", "MARCH",
        "APRIL", "MAY", "JUNE", "JULY",
        "AUGUST", "SEPTEMBER", "OCTOBER",
        "NOVEMBER", "DECEMBER"};
    
    public windWheelPanel(Font df, Font pf) {
        super(df, pf);
        startDay = startHour = timePeriod = 0;
        startMonthChoice = 0;
        // Created but not started; startAnimate calls start.
        animate = new Thread(this);
        startMonth = startMonthChoice;
        endMonthChoice = 11;
        endMonth = endMonthChoice;
        startHourChoice = startHour = 0;
        endHourChoice = 23;
    } // windWheelPanel constructor
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The wheel gets three quarters of the width: an 800-pixel panel gives wwPlot 600.
        int w = getWidth(), h = getHeight(),
            wiScale = w/4;
        // On the first paint, or after restart, fills all twelve months and keeps the static Pie
        // limits, so later month, day and hour views are drawn against the year's range.
        if (bFirst) {
            yearPie = new Pie(CC.temperature, CC.relativeHumidity, CC.windSpeed,
                CC.windDirection);
            yearPie.fill(0, 11, startHourChoice, endHourChoice);
            wheelLow = Pie.wheelLow;
            wheelHigh = Pie.wheelHigh;
            maxPieSpeed = Pie.maxPieSpeed;
            frequencyHigh = Pie.frequencyHigh;
            bFirst = false;
        }
        yearPie = new Pie(CC.temperature, CC.relativeHumidity, CC.windSpeed,
            CC.windDirection);
        // The hourly view needs both timePeriod 1 and hour animation; otherwise timePeriod 1 or
        // day animation gives one day over the chosen hours, and timePeriod 0 the month range.
        if (timePeriod == 1 && animateChoice == 2) { // hourly chart
            yearPie.fillHour(startMonth, startDay, startHour);
        } else if (timePeriod == 1 || animateChoice == 1) { // daily chart
            yearPie.fill(startMonth, startDay, startDay, startHourChoice,
                endHourChoice);
        } else if (timePeriod == 0) { // monthly chart
            yearPie.fill(startMonth, endMonth, startHourChoice, endHourChoice);
        }
        ww = new wwPlot(yearPie.PP, w - wiScale, h, w);
        if (animateChoice == 2) {
            String date = months[startMonth] + " " + (startDay + 1);
            // startHour is a 0-based index shown as the hour it ends on: 0 reads 1 A.M., 11 reads
            // 12 P.M., 12 reads 1 P.M., 23 reads 12 A.M.
            if (startHour < 11) {
                date = date + ":  " + (startHour + 1) + " A.M.";
            } else if (startHour == 11) {
                date = date + ":  12 P.M.";
            } else if (startHour == 23) {
                date = date + ":  12 A.M.";
            } else {
                date = date + ":  " + (startHour - 11) + " P.M.";
            }
            ww.setAnimMonthString(date);
        } else if (animateChoice == 1 || timePeriod == 1) {
            ww.setAnimMonthString(months[startMonth] + " " + (startDay + 1));
        } else {
            if (startMonth == endMonth) {
                ww.setAnimMonthString(months[startMonth]);
            } else {
                ww.setAnimMonthString(months[startMonth] + " - " +
                    months[endMonth]);
            }
        }
        ww.drawPie(yearPie.PP, wheelLow, wheelHigh, frequencyHigh,
            Pie.percentHigh, maxPieSpeed);
        // A non-positive aveHigh for wind direction is treated as no data, and a message replaces
        // the wheel.
        if (CC.windDirection.aveHigh <= 0.0f) {
            centerStringH(g, "NO WIND DIRECTION DATA GIVEN", w/2, h/2);
        } else {
            if (animateChoice == 2) {
                // Hourly animation passes false as the last paint argument; every other view
                // passes true.
                ww.paint(g, dialogFont, false);
            } else {
                ww.paint(g, dialogFont, true);
            }
        }
    } // paintComponent method
    
    /**
     * Stores the new range and moves the working position to its start; startHour is left as it
     * was.
     */
    public void setInput(int startMonthChoice, int endMonthChoice,
    int dayChoice, int startHourChoice, int endHourChoice) {
        this.startMonthChoice = startMonthChoice;
        this.endMonthChoice = endMonthChoice;
        this.startHourChoice = startHourChoice;
        this.endHourChoice = endHourChoice;
        startMonth = startMonthChoice;
        endMonth = endMonthChoice;
        startDay = dayChoice;
        repaint();
    } // setInput method
    
    public void run() {
        // h0 and m0 count steps without wrapping so the end test is a plain comparison: months 10
        // to 1 give me = 13, hours 20 to 4 give eh = 28.
        int h0 = startHourChoice, m0 = startMonth, me = endMonthChoice;
        if (me < m0) me = me + 12;
        int d0 = startDay, eh = endHourChoice;
        if (endHourChoice < startHourChoice) eh = eh + 24;
        Thread thisThread = Thread.currentThread();
        // Thread intends to run until another object tells it to stop
        while (animate == thisThread) {
            // While paused the frame is neither redrawn nor advanced, but the loop keeps sleeping
            // and checking for a stop.
            if (!bSuspend) {
                // Thread must tell Java to run paintComponent
                // method again.
                repaint(); // only affects plot area panel
            }
            // Delay for a specified time
            try {
                Thread.sleep(1100);
            } catch (InterruptedException e) { }
            // A stop during the sleep exits here before the position moves.
            if (animate != thisThread) {
                return;
            }
            if (!bSuspend) {
                if (animateChoice == 2) {
                    startHour++;
                    h0++;
                    // Past hour 23 moves to the next day, and past the month's last day, taken
                    // from CC.temperature, to day 0 of the next month, wrapping December to
                    // January.
                    if (startHour > 23) {
                        startHour = startHour - 24;
                        startDay++;
                        if (startDay > 
                        CC.temperature.month[startMonth].numDays - 1) {
                            startDay = 0;
                            startMonth = (startMonth + 1) % 12;
                        }
                    }
                    // After the last chosen hour, returns to the starting hour, day and month, so
                    // one run of hours from the start replays.
                    if (h0 > eh) {
                        startHour = startHourChoice;
                        h0 = startHourChoice;
                        startDay = d0;
                        startMonth = m0;
                    }
                } else if (animateChoice == 1) {
                    startDay++;
                    if (startDay > CC.temperature.month[startMonth].numDays - 1) {
                        startMonth = (startMonth + 1) % 12;
                        m0++;
                        // Past the last chosen month restarts from the first; endMonth then
                        // follows startMonth so each frame covers only that month.
                        if (m0 > me) {
                            startMonth = startMonthChoice;
                            m0 = startMonthChoice;
                        }
                        endMonth = startMonth;
                        startDay = 0;
                    }
                } else {
                    // Advance animation by one month
                    startMonth = (startMonth + 1) % 12;
                    m0++;
                    if (m0 > me) {
                        startMonth = startMonthChoice;
                        m0 = startMonthChoice;
                    }
                    // endMonth equal to startMonth makes each frame a single-month wheel.
                    endMonth = startMonth;
                }
            } // !bSuspend
        } // animate == thisThread
    } // run method
    
    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
    
    /**
     * Rewinds to the first chosen month, and to day 0 or the first chosen hour for day or hour
     * animation, before starting the thread; a new Thread is made only after stopAnimate has
     * cleared the old one.
     */
    public void startAnimate(int choice) {
        animateChoice = choice;
        // Start animation at first chosen month
        startMonth = startMonthChoice;
        if (animateChoice == 1) {
            startDay = 0;
        } else if (animateChoice == 2) {
            startHour = startHourChoice;
        }
        endMonth = startMonth;
        bSuspend = false;
        if (animate == null) {
            animate = new Thread(this);
        }
        animate.start();
    } // startAnimate method
    
    public void pauseAnimate(boolean bPause) {
        // Animation thread skips updates while bSuspend is set
        if (bPause) {
            bSuspend = true;
        } else {
            bSuspend = false;
        }
    } // pauseAnimate method
    
    public void stopAnimate() {
        // Clearing animate ends the run loop at its next check; restoring the month range and
        // setting animateChoice to -1 return paint to the static chart.
        animate = null;
        bSuspend = false;
        startMonth = startMonthChoice;
        endMonth = endMonthChoice;
        animateChoice = -1;
        repaint();
    } // stopAnimate method
    
    public void restart() {
        // The next paint refills the whole year and recomputes the scale limits from the current
        // data.
        bFirst = true;
    }
    
} // windWheelPanel class
