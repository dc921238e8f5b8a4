/*
 * Builds and runs the south-side control and legend panel for a psychrometric plot; the partner
 * panel passed in is cast to newPsychroPanel. Its Swing controls cover the comfort model, the
 * plotted variable, hourly versus daily min/max plotting, an hour range, a month, day or hour
 * span, and two strategy checkboxes. Every listener branch updates one of the int or boolean
 * choice fields and then calls changeInput. changeInput stores the raw choices in CC.psTime and
 * sends a normalised time window to partnerPanel.setInput. The choice fields start from CC.psTime,
 * so a new instance or a reset reopens on the last stored span. paintLegend draws either a colour
 * key for the twelve months or the plotted variable's range bins with the percentages the partner
 * computed.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Uses months, tempRadio, tempChoice, width, the compound borders, centerStringH and rightJustify
 * from legendPanel. It is registered as the listener for every control it creates, so one
 * actionPerformed and one itemStateChanged dispatch on the event source.
 */
public class newPsychroLegend extends legendPanel implements ActionListener,ItemListener
{
    /**
     * Holds the comfort-model selector. It is shown only when CC.comfortChoice is 3; see update
     * and reset.
     */
    JPanel modelPanel;
    /**
     * Index 0 is "All Hours" and index 1 is "Select Hours", matching hourChoice 0 and 1.
     */
    JRadioButton []hourRadio = new JRadioButton[2];
    ButtonGroup hourGroup;
    /**
     * hourChoice, the hour indices and the month and day indices below all start from CC.psTime,
     * so the controls reopen on the stored span.
     */
    int hourChoice = CC.psTime.hourChoice;
    int startHourChoice = CC.psTime.startHourChoice;
    int endHourChoice = CC.psTime.endHourChoice;
    JComboBox startHour,endHour;
    /**
     * Holds 24 labels where index i names clock hour i+1. Index 11 is "noon" and index 23 is "12
     * a.m.".
     */
    String []hours;

    /**
     * The five radios map to monthChoice 0 to 4: all months, a month range, one month, one day and
     * one hour. Each step down enables more of the single-month, day and hour controls.
     */
    JRadioButton []monthRadio = new JRadioButton[5];
    ButtonGroup monthGroup;
    /**
     * Used directly as an index into monthRadio, so it must stay within 0 to 4.
     */
    int monthChoice = CC.psTime.monthChoice;
    JLabel singleDayLabel,singleHourLabel;
    JRadioButton []plotRadio = new JRadioButton[2];
    ButtonGroup plotGroup;
    JButton next1,next2,next3,next4;

    /**
     * The single-month, single-day and single-hour indices are zero-based. singleDay's items are
     * rebuilt whenever the single month changes.
     */
    JComboBox startMonth,endMonth,singleMonth,
        singleDay,singleHour,plotVar;
    JCheckBox checkStrategy,checkOptimize;
    boolean bOptimize = false;
    boolean bStrategy = true;
    /**
     * varChoice indexes this array and partnerPanel's varRange, varLabel and varLabelM. Index 0
     * selects the comfort legend, and index 2 selects the radiation legend with its "Night Time"
     * row.
     */
    String []vars =
        {"COMFORT INDOORS",
            "DRY-BULB TEMP",
            "GLOBAL HORIZ RADIATION",
            "SKY COVER",
            "WIND SPEED"};
    /**
     * In daily min/max mode (iplot 2), the plot list is cut down to this single entry.
     */
    String []vars1 =
        {"DRY-BULB TEMP"};
    /**
     * Index into vars. It is 0 after construction and after reset, which selects the two-row
     * comfort legend.
     */
    int varChoice = 0;
    /**
     * monthR, monthG and monthB hold one RGB triple per month index 0 to 11. paintLegend uses them
     * for the month key in daily min/max mode.
     */
    int monthR[] =
        {102,102,102,204,102,255,255,255,255,204,102,0};
    int monthG[] =
        {153,255,255,255,255,255,204,153,102,51,51,0};
    int monthB[] = // bluish
        {255,255,153,153,0,0,0,0,0,102,153,255};
    /**
     * Day counts per month index, with February fixed at 28. They size the singleDay list and set
     * where next2 wraps.
     */
    int nDays[] = {31,28,31,30,31,30,31,31,30,31,30,31};
    //
    // what is chosen in various places
    //
    int startMonthChoice = CC.psTime.startMonthChoice;
    /**
     * endMonthChoice must be 11 or less; changeInput replaces both month ends when monthChoice is
     * not 1.
     */
    int endMonthChoice = CC.psTime.endMonthChoice;
    int singleMonthChoice = CC.psTime.singleMonthChoice;
    int singleDayChoice = CC.psTime.singleDayChoice;
    int singleHourChoice = CC.psTime.singleHourChoice;
    String []days;
    // order for a better presentation
    int zoneOrder[] = {0,1,3,2};
    // comfort models to choose from
    String []models =
        {"ADAPTIVE COMFORT ONLY",
            "PLUS California Energy Code",
            "PLUS ASHRAE Standard 55",
            "PLUS ASHRAE Handbook, 2005"};
    /**
     * The combo's index and addChoice are mapped through zoneOrder {0,1,3,2}. That table swaps 2
     * and 3 and is its own inverse, so the same table converts in both directions. For example,
     * addChoice 2 selects index 3, and picking index 3 gives back addChoice 2.
     */
    JComboBox modelVar;
    /**
     * A value of 0 means adaptive comfort only; at 0, checkOptimize is disabled.
     */
    int addChoice = CC.addChoice;
    /**
     * Line height plus 5 px, recomputed on every paintLegend call from the current font metrics.
     */
    int sHeight;
    /**
     * 1 means hourly and 2 means daily min/max. The value iplot-1 indexes plotRadio.
     */
    int iplot = 1;
    /**
     * The same object as the inherited partnerPanel, typed so that plot2d.perPoints can be read.
     */
    newPsychroPanel psychroPartner;

    /**
     * The constructor's setSelectedIndex and setSelected calls fire this object's own listeners,
     * and each of those runs changeInput while later controls are still null. That is why several
     * listener branches test for null before touching singleHour, checkOptimize or hourRadio.
     */
    public newPsychroLegend(Font dialogFont,Font plainFont,
        graph2DPanel partnerPanel,int iplot)
    {
        super(dialogFont,plainFont,partnerPanel);
// game-plan:  legend is south panel
        psychroPartner = (newPsychroPanel)partnerPanel;
        this.iplot = iplot;
        hours = new String[24];
        // Each pass fills an a.m. slot and the matching p.m. slot 12 places later. The i == 11
        // pass then overwrites both with "noon" and "12 a.m.".
        for (int i=0; i<12; i++)
        {
            if (i == 11)
            {
                hours[i] = (i+1)+" p.m.";
                hours[i+12] = (i+1)+" a.m.";
                }
            else
            {
                hours[i] = (i+1)+" a.m.";
                hours[i+12] = (i+1)+" p.m.";
                }
            if (i == 11)
            {
                hours[i] = "noon";
                hours[i+12] = "midnight";
                hours[i+12] = "12 a.m.";
                }
            }

        setLayout(new BorderLayout());
        JPanel bigSouthPanel = new JPanel();
        bigSouthPanel.setLayout(new BorderLayout(5,1));
        JPanel southPanel = new JPanel();

        JPanel middlePanel = new JPanel();

        JPanel plotPanel = new JPanel();

        middlePanel.setBackground(Color.white);
        middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));

// choose model (if comfort level is bottom line)
        modelPanel = new JPanel();
        modelPanel.setLayout(new BorderLayout());
        modelPanel.setBorder(compound5);
        modelPanel.setBackground(Color.white);
        JLabel modelLabel = new JLabel("MODEL:");
        modelLabel.setHorizontalAlignment(SwingConstants.LEFT);
        modelPanel.add(BorderLayout.CENTER,modelLabel);
        modelVar = new JComboBox(models);
        modelVar.setOpaque(false);
        modelVar.addActionListener(this);
        // setSelectedIndex fires actionPerformed, which calls CC.changeAddZone with the current
        // addChoice before checkOptimize exists. The null test in that branch covers this.
        modelVar.setSelectedIndex(zoneOrder[addChoice]);
        modelPanel.add(BorderLayout.EAST,modelVar);

        middlePanel.add(modelPanel);
        modelPanel.setVisible(false);

        JPanel varPanel = new JPanel();
        varPanel.setLayout(new BorderLayout());
        varPanel.setBorder(compound5);
        varPanel.setBackground(Color.white);
        JLabel plotLabel = new JLabel("PLOT:");
        plotLabel.setHorizontalAlignment(SwingConstants.LEFT);
        varPanel.add(BorderLayout.CENTER,plotLabel);
        // The combo starts with all five variables in hourly mode, or only dry-bulb temperature in
        // daily min/max mode.
        if (iplot == 1)
            plotVar = new JComboBox(vars);
        else
            plotVar = new JComboBox(vars1);
        plotVar.setOpaque(false);
        plotVar.addActionListener(this);
        plotVar.setSelectedIndex(0);
        varPanel.add(BorderLayout.EAST,plotVar);

        middlePanel.add(varPanel);

        plotPanel.setLayout(new GridLayout(1,2));
        plotPanel.setBackground(Color.white);
        plotPanel.setBorder(compound00);
        // The radio row gets the same preferred height and width as the PLOT row above it.
        plotPanel.setPreferredSize(varPanel.getPreferredSize());
        plotGroup = new ButtonGroup();
        plotRadio[0] = new JRadioButton("Hourly");
        plotRadio[1] = new JRadioButton("Daily Min/Max");
        for (int i=0; i<2; i++)
        {
            plotRadio[i].setBackground(Color.white);
            plotRadio[i].addItemListener(this);
            plotGroup.add(plotRadio[i]);
            }
        plotPanel.add(plotRadio[0]);
        plotPanel.add(plotRadio[1]);
        // Selecting here fires itemStateChanged while hourRadio is still empty. That is why the
        // plotRadio branches test hourRadio[1] for null.
        plotRadio[iplot-1].setSelected(true);

        middlePanel.add(plotPanel);

        JPanel hourPanel = new JPanel();
        startHour = new JComboBox(hours);
        startHour.setOpaque(false);
        endHour = new JComboBox(hours);
        endHour.setOpaque(false);
        hourPanel.setLayout(new GridLayout(2,1));
        hourPanel.setBackground(Color.white);
        hourPanel.setBorder(compound0);

        hourGroup = new ButtonGroup();
        hourRadio[0] = new JRadioButton("All Hours");
        hourRadio[1] = new JRadioButton("Select Hours");
        for (int i=0; i<2; i++)
        {
            hourRadio[i].setBackground(Color.white);
            hourRadio[i].addItemListener(this);
            hourGroup.add(hourRadio[i]);
            }
        JPanel hourRadioPanel = new JPanel();
        hourRadioPanel.setBackground(Color.white);
        hourRadioPanel.setLayout(new GridLayout(1,2));
        hourRadioPanel.add(hourRadio[0]);
        hourRadioPanel.add(hourRadio[1]);

        hourPanel.add(hourRadioPanel);

        JPanel selectedHourPanel = new JPanel();
        selectedHourPanel.setLayout(new GridLayout(1,3));
        selectedHourPanel.setBackground(Color.white);
        startHour.addActionListener(this);
        endHour.addActionListener(this);
        // These calls fire actionPerformed before singleHour is created at construction, so the
        // hour branches check singleHour for null.
        startHour.setSelectedIndex(startHourChoice);
        endHour.setSelectedIndex(endHourChoice);
        selectedHourPanel.add(startHour);
        JLabel throughLabel = new JLabel("through");
        throughLabel.setBackground(Color.white);
        throughLabel.setHorizontalAlignment(SwingConstants.CENTER);
        selectedHourPanel.add(throughLabel);
        selectedHourPanel.add(endHour);

        hourPanel.add(selectedHourPanel);

        middlePanel.add(hourPanel);

        // The range combos start disabled because "All Hours" is selected below. Only the
        // hourRadio[1] branch or reset enables them.
        startHour.setEnabled(false);
        endHour.setEnabled(false);

        JPanel monthPanel = new JPanel();
        startMonth = new JComboBox(months);
        startMonth.setOpaque(false);
        endMonth = new JComboBox(months);
        endMonth.setOpaque(false);
        singleMonth = new JComboBox(months);
        singleMonth.setOpaque(false);
        next1 = new JButton("Next");
        next1.setOpaque(false);
        next2 = new JButton("Next");
        next2.setOpaque(false);
        next3 = new JButton("Next");
        next3.setOpaque(false);
        // The day list is sized from the stored month. For example, a stored month index of 1
        // gives 28 entries, "   1" through "   28".
        days = new String[nDays[singleMonthChoice]];
        for (int i=0; i<days.length; i++)
            days[i] = "   "+(i+1);
        singleDay = new JComboBox(days);
        singleDay.setOpaque(false);
        singleDayLabel = new JLabel(" "+(singleDayChoice+1)+"   ");
        singleHour = new JComboBox(hours);
        singleHour.setOpaque(false);
        singleHourLabel = new JLabel(" "+(singleHourChoice+1)+"   ");

        monthPanel.setLayout(new BoxLayout(monthPanel, BoxLayout.Y_AXIS));
        monthPanel.setBackground(Color.white);
        monthPanel.setBorder(compound0);

        monthGroup = new ButtonGroup();
        monthRadio[0] = new JRadioButton("All Months");
        monthRadio[1] = new JRadioButton("Select Months");
        monthRadio[2] = new JRadioButton("1 Month");
        monthRadio[3] = new JRadioButton("1 Day");
        monthRadio[4] = new JRadioButton("1 Hour");
        for (int i=0; i<monthRadio.length; i++)
        {
            monthRadio[i].setBackground(Color.white);
            monthRadio[i].addItemListener(this);
            monthGroup.add(monthRadio[i]);
            }
        JPanel monthRadioPanel = new JPanel();
        monthRadioPanel.setBackground(Color.white);
        monthRadioPanel.setBorder(new EmptyBorder(0,0,0,0));
        monthRadioPanel.setLayout(new GridLayout(1,2));
        monthRadioPanel.add(monthRadio[0]);
        monthRadioPanel.add(monthRadio[1]);

        monthPanel.add(monthRadioPanel);

        JPanel selectedMonthPanel = new JPanel();
        selectedMonthPanel.setLayout(new GridLayout(4,3,0,1));
        selectedMonthPanel.setBackground(Color.white);
        startMonth.addActionListener(this);
        endMonth.addActionListener(this);
        startMonth.setSelectedIndex(startMonthChoice);
        endMonth.setSelectedIndex(endMonthChoice);
        selectedMonthPanel.add(startMonth);
        JLabel through = new JLabel("through");
        through.setBackground(Color.white);
        through.setHorizontalAlignment(SwingConstants.CENTER);
        selectedMonthPanel.add(through);
        selectedMonthPanel.add(endMonth);

        monthPanel.add(selectedMonthPanel);

        JPanel singleMonthPanel = new JPanel();
        singleMonthPanel.setBorder(new EmptyBorder(5,0,0,0));
        singleMonthPanel.setLayout(new BorderLayout(5,0));
        singleMonthPanel.setBackground(Color.white);

        selectedMonthPanel.add(monthRadio[2]);
        singleMonth.addActionListener(this);
        singleMonth.setSelectedIndex(singleMonthChoice);
        singleMonthPanel.add(BorderLayout.CENTER,singleMonth);
        selectedMonthPanel.add(singleMonth);
        startMonth.setEnabled(false);
        endMonth.setEnabled(false);
        singleMonth.setEnabled(false);
        next1.addActionListener(this);
        next1.setEnabled(false);
        selectedMonthPanel.add(next1);
        // This must follow the creation of singleDay, singleHour and next1 to next3, because the
        // monthRadio branch that fires here enables or selects them.
        monthRadio[monthChoice].setSelected(true);

        JPanel singleDayPanel = new JPanel();
        singleDayPanel.setBorder(new EmptyBorder(5,0,0,0));
        singleDayPanel.setLayout(new BorderLayout(5,0));
        singleDayPanel.setBackground(Color.white);

        selectedMonthPanel.add(monthRadio[3]);
        singleDay.addActionListener(this);
        singleDay.setSelectedIndex(singleDayChoice);
        selectedMonthPanel.add(singleDay);
        next2.addActionListener(this);
        selectedMonthPanel.add(next2);

        JPanel singleHourPanel = new JPanel();
        singleHourPanel.setBorder(new EmptyBorder(5,0,0,0));
        singleHourPanel.setLayout(new BorderLayout(5,0));
        singleHourPanel.setBackground(Color.white);

        selectedMonthPanel.add(monthRadio[4]);
        singleHour.addActionListener(this);
        singleHour.setSelectedIndex(singleHourChoice);
        selectedMonthPanel.add(singleHour);
        next3.addActionListener(this);
        selectedMonthPanel.add(next3);

        // The panel always opens in "All Hours"; the listener then sets hourChoice and
        // singleHourChoice to 0. In daily min/max mode, "Select Hours" is disabled because that
        // mode uses all hours.
        hourRadio[0].setSelected(true);
        if (iplot == 2) hourRadio[1].setEnabled(false);

        middlePanel.add(monthPanel);

        bigSouthPanel.add(BorderLayout.NORTH,middlePanel);
        // Builds the inherited temperature panel (tempPanel and tempRadio) that sits between the
        // time controls and the checkboxes.
        createTempPanel2();
        bigSouthPanel.add(BorderLayout.CENTER,tempPanel);

        JPanel calcPanel = new JPanel();
        // room for two lines of checkboxes
        calcPanel.setLayout(new GridLayout(2,1));
        // The two checkboxes map to bStrategy and bOptimize, which changeInput passes to
        // partnerPanel.setInput.
        calcPanel.setBorder(compound00);
        calcPanel.setBackground(Color.white);
        checkStrategy = new JCheckBox("Display Design Strategies");
        checkStrategy.addItemListener(this);
        checkStrategy.setBackground(Color.white);
        checkStrategy.setSelected(bStrategy);
        calcPanel.add(checkStrategy);
        checkOptimize = new JCheckBox("Show Best set of Design Strategies");
        checkOptimize.addItemListener(this);
        checkOptimize.setBackground(Color.white);
        checkOptimize.setSelected(bOptimize);
        calcPanel.add(checkOptimize);
        bigSouthPanel.add(BorderLayout.SOUTH,calcPanel);

        add(BorderLayout.SOUTH,bigSouthPanel);
        Dimension dimPanel = bigSouthPanel.getPreferredSize();
        // The preferred width is the content width plus 20, but never less than 200. The height of
        // 100 is only a preferred value for the enclosing layout.
        setPreferredSize(new Dimension(Math.max(200,dimPanel.width + 20),100));
        }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // Reads CC.bOptimize on every repaint, so a change made elsewhere shows in the checkbox.
        // If the state differs, setSelected fires itemStateChanged, which calls changeInput.
        bOptimize = CC.bOptimize;
        checkOptimize.setSelected(bOptimize);
        paintLegend(g2);
        paintTempPanel();
        }
    /**
     * Draws inside the inherited width. Row baselines are multiples of sHeight, starting at
     * 3*sHeight for the title.
     */
    public void paintLegend(Graphics2D g)
    {
        int border = 10;

        g.setFont(dialogFont);
        // In hourly mode, percentages are right-aligned at x+20 and swatches start at x+30.
        int x = width/4;
        int charH = g.getFontMetrics().getAscent();
        sHeight = g.getFontMetrics().getHeight()+5;
        int y = 3*sHeight;

        g.setColor(Color.white);
//  month colors for the daily min/max plot
        if (iplot != 1)
        {
            x = width/2;
            y = 3*sHeight;
            g.fillRect(25,y-sHeight,width-50,(int)(6.5*sHeight));
            g.setColor(Color.gray);
            g.drawRect(25,y-sHeight,width-50,(int)(6.5*sHeight));
            g.setColor(Color.black);
            int swidth = g.getFontMetrics().stringWidth("  "+months[9]);
            // gap for ovals is 10
            swidth += 10+10; //  apparent displacement for each month
            for (int i=0; i<6; i++)
            {
                g.setColor(new Color(monthR[i],monthG[i],monthB[i]));
                int xPoint = x-swidth;
                // The oval is 10 px and is centred about half a character height above the text
                // baseline, so it lines up with the month name.
                g.fillOval(xPoint-5,y+i*sHeight-charH/2-5,10,10);
                g.drawOval(xPoint-5,y+i*sHeight-charH/2-5,10,10);
                g.setColor(Color.black);
                g.drawString("  "+months[i],xPoint+5,y+i*sHeight);

                g.setColor(new Color(monthR[i+6],monthG[i+6],monthB[i+6]));
                xPoint = x+10;
                g.fillOval(xPoint-5,y+i*sHeight-charH/2-5,10,10);
                g.drawOval(xPoint-5,y+i*sHeight-charH/2-5,10,10);
                g.setColor(Color.black);
                g.drawString("  "+months[i+6],xPoint+5,y+i*sHeight);
                }
            return;
            }
        // Range legend for variables other than comfort. The title carries the metric or imperial
        // unit label, and each of partnerPanel.nRange rows shows a percentage, a coloured swatch
        // and that bin's bounds.
        if (varChoice > 0)
        {
            g.fillRect(border,y-sHeight,width-2*border,(int)(6.5*sHeight));
            g.setColor(Color.gray);
            g.drawRect(border,y-sHeight,width-2*border,(int)(6.5*sHeight));
            g.setColor(Color.black);
            if (CC.bMetric)
                centerStringH(g,vars[varChoice]+" ("+partnerPanel.varLabelM[varChoice]+")",width/2,y);
            else
                centerStringH(g,vars[varChoice]+" ("+partnerPanel.varLabel[varChoice]+")",width/2,y);
            // Pulling y back one line puts row i at y+(i+2)*sHeight. Row 0 therefore lands one
            // line below the title, at 4*sHeight.
            y -= sHeight;
            for (int i=0; i<partnerPanel.nRange; i++)
            {
                g.setColor(CC.colorLevel[i]);
                // Percentages are drawn only once the partner has a plot2d; until then, only the
                // swatches and bounds appear.
                if (psychroPartner.plot2d != null)
                    rightJustify(g,psychroPartner.plot2d.perPoints[i]+"%",x+20,y+(i+2)*sHeight);
                int xPoint = x+30;
                // For GLOBAL HORIZ RADIATION, the first bin gets a white swatch and the label
                // "Night Time" instead of a bound.
                if (i == 0 && varChoice == 2) g.setColor(Color.WHITE);
                g.fillRect(xPoint-2,y+(i+2)*sHeight-charH/2-5,12,12);
                g.setColor(Color.black);
                g.drawRect(xPoint-2,y+(i+2)*sHeight-charH/2-5,12,12);
                g.setColor(Color.black);
                int sw = g.getFontMetrics().stringWidth("555555");
                // Row 0 shows "< upper bound", row 4 shows "> lower bound", and the other rows
                // show "lower - upper", all rounded up. For example, with varRange[v] = {x, 50,
                // 60, ...}, row 0 reads "< 50" and row 1 reads "50 - 60".
                if (i == 0)
                {
                    if (varChoice == 2)
                        centerStringH(g,  "   Night Time",
                                xPoint+5+3+sw,y+(i+2)*sHeight);
                    else
                        centerStringH(g,"< "+(int)Math.ceil(partnerPanel.varRange[varChoice][i+1]),xPoint+5+3+sw,y+(i+2)*sHeight);
                    }
                else if (i == 4)
                    centerStringH(g,"> "+(int)Math.ceil(partnerPanel.varRange[varChoice][i]),xPoint+5+3+sw,y+(i+2)*sHeight);
                else
                {
                    centerStringH(g,""+(int)Math.ceil(partnerPanel.varRange[varChoice][i]),xPoint+5+6+sw/2,y+(i+2)*sHeight);
                    g.drawString(" - ",xPoint+5+3+sw,y+(i+2)*sHeight);
                    centerStringH(g,""+(int)Math.ceil(partnerPanel.varRange[varChoice][i+1]),
                            xPoint+5+1+sw+g.getFontMetrics().stringWidth(" - ")+sw/2,y+(i+2)*sHeight);
                    }
                }
            }
        else
            {
            // uComfortable,Comfortable
            g.fillRect(border,y-sHeight,width-2*border,(int)(3.5*sHeight));
            // Comfort legend with two rows: the rounded perPoints[0] shown as comfortable in dark
            // green, and perPoints[1] shown as not comfortable in red.
            g.setColor(Color.gray);
            g.drawRect(border,y-sHeight,width-2*border,(int)(3.5*sHeight));
            g.setColor(Color.black);
            centerStringH(g,vars[varChoice],width/2,y);
            y -= sHeight;
            g.setColor(new Color(0,102,0));
            if (psychroPartner.plot2d != null)
                rightJustify(g,Math.round(psychroPartner.plot2d.perPoints[0])+"%",x+20,y+2*sHeight);
            int xPoint = x+30;
            g.fillRect(xPoint-2,y+2*sHeight-charH/2-5,12,12);
            g.setColor(Color.black);
            g.drawRect(xPoint-2,y+2*sHeight-charH/2-5,12,12);
            g.setColor(Color.black);
            g.drawString("COMFORTABLE",xPoint+15,y+2*sHeight);
            g.setColor(Color.RED);
            if (psychroPartner.plot2d != null)
                rightJustify(g,Math.round(psychroPartner.plot2d.perPoints[1])+"%",x+20,y+3*sHeight);
            xPoint = x+30;
            g.fillRect(xPoint-2,y+3*sHeight-charH/2-5,12,12);
            g.setColor(Color.black);
            g.drawRect(xPoint-2,y+3*sHeight-charH/2-5,12,12);
            g.drawString("NOT COMFORTABLE",xPoint+15,y+3*sHeight);
            }
        }

    /**
     * Every branch ends in changeInput, including those for events fired by this method's own
     * setSelectedIndex calls. Such a call fires the target combo's branch, which runs changeInput,
     * and then this call runs it again.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == plotVar)
        {
            varChoice = plotVar.getSelectedIndex();
            }
        else if (e.getSource() == modelVar)
        {
        	
        	// The combo index is converted back through zoneOrder before the global add-zone
        	// choice is changed.
        	addChoice = zoneOrder[modelVar.getSelectedIndex()];
        	
            CC.changeAddZone(addChoice);
            bOptimize = CC.bOptimize;
            // checkOptimize is null when this branch fires from the constructor's initial model
            // selection.
            if (checkOptimize != null)
            {
                // Optimisation can only be toggled when a code model is added to adaptive comfort
                // (addChoice above 0).
                if (addChoice > 0) checkOptimize.setEnabled(true);
                else
                {
                    checkOptimize.setEnabled(false);
                    }
                checkOptimize.setSelected(bOptimize);
                }
            }
        else if (e.getSource() == startHour)
        {
            startHourChoice = startHour.getSelectedIndex();
            // Keeps the single hour inside the selected range. For example, with start moved to 8
            // and single hour 5, the single hour becomes 8.
            if (singleHourChoice < startHourChoice)
            {
                singleHourChoice = startHourChoice;
                if (singleHour != null)
                    singleHour.setSelectedIndex(singleHourChoice);
                }
            }

        else if (e.getSource() == endHour)
        {
            endHourChoice = endHour.getSelectedIndex();
            // This is the mirror clamp at the top of the range. For example, with end moved to 17
            // and single hour 20, the single hour becomes 17.
            if (singleHourChoice > endHourChoice)
            {
                singleHourChoice = endHourChoice;
                if (singleHour != null)
                    singleHour.setSelectedIndex(singleHourChoice);
                }
            }
        else if (e.getSource() == startMonth)
        {
            startMonthChoice = startMonth.getSelectedIndex();
            }
        else if (e.getSource() == endMonth)
        {
            endMonthChoice = endMonth.getSelectedIndex();
            }
        else if (e.getSource() == singleMonth)
        {
            // Rebuilds the day list for the new month's length while keeping the chosen day where
            // it still exists.
            singleMonthChoice = singleMonth.getSelectedIndex();
            days = new String[nDays[singleMonthChoice]];
            // removeAllItems and addItem fire singleDay's own action branch, which overwrites
            // singleDayChoice, so the day is saved first and restored afterwards.
            int keptDay = singleDayChoice;
            singleDay.removeAllItems();
            for (int i=0; i<days.length; i++)
            {
                days[i] = "   "+(i+1);
                singleDay.addItem(days[i]);
                }
            singleDayChoice = keptDay;
            // A day that does not exist in the new month falls back to day 1. For example, index
            // 30 (the 31st) in January becomes 0 when February (28 days) is chosen.
            if (singleDayChoice >= days.length) singleDayChoice = 0;
            singleDay.setSelectedIndex(singleDayChoice);
            }
        else if (e.getSource() == next1)
        {
            // next1 steps the month forward and wraps from December (11) to January (0). The
            // setSelectedIndex call then runs the singleMonth branch, which rebuilds the days.
            singleMonthChoice += 1;
            if (singleMonthChoice > 11)
            {
                singleMonthChoice = 0;
                }
            singleMonth.setSelectedIndex(singleMonthChoice);
            }
        else if (e.getSource() == singleDay)
        {
            singleDayChoice = singleDay.getSelectedIndex();
            }
        else if (e.getSource() == next2)
        {
            singleDayChoice += 1;
            // Wraps past the last day of the current month. For example, in April (30 days) index
            // 29 steps to 30, which is 30 or more, so it becomes 0.
            if (singleDayChoice >= nDays[singleMonthChoice])
            {
                singleDayChoice = 0;
                }
            singleDay.setSelectedIndex(singleDayChoice);
            }
        else if (e.getSource() == singleHour)
        {
            singleHourChoice = singleHour.getSelectedIndex();
            }
        else if (e.getSource() == next3)
        {
            singleHourChoice += 1;
            // In "Select Hours" mode, stepping past the end hour wraps back to the start hour. For
            // example, with a range of 8 to 17 and single hour 17, the step gives 18, which
            // becomes 8.
            if (hourChoice == 1 && singleHourChoice > endHourChoice)
            {
                singleHourChoice = startHourChoice;
                }
            // In "All Hours" mode, the hour wraps from 23 to 0.
            if (hourChoice == 0 && singleHourChoice > 23)
            {
                singleHourChoice = 0;
                }
            singleHour.setSelectedIndex(singleHourChoice);
            }
        changeInput();
        }

    /**
     * Radio branches do not test getStateChange, so a branch runs for deselection as well as
     * selection. The checkbox branches do read the new state.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getSource() == tempRadio[0])
            tempChoice = 0;
        else if (e.getSource() == tempRadio[1])
            tempChoice = 1;
        else if (e.getSource() == checkStrategy)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                bStrategy = true;
                }
            else
            {
                bStrategy = false;
                }
            }
        else if (e.getSource() == checkOptimize)
        {
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                bOptimize = true;
                }
            else
            {
                bOptimize = false;
                }
            }
        else if (e.getSource() == hourRadio[0])
        {
            // "All Hours" disables the range combos and moves the single hour to index 0.
            hourChoice = 0;
            startHour.setEnabled(false);
            endHour.setEnabled(false);
            singleHourChoice = 0;
            singleHour.setSelectedIndex(singleHourChoice);
            }
        else if (e.getSource() == hourRadio[1])
        {
            // "Select Hours" re-reads both range combos and starts the single hour at the range
            // start.
            hourChoice = 1;
            startHour.setEnabled(true);
            endHour.setEnabled(true);
            startHourChoice = startHour.getSelectedIndex();
            endHourChoice = endHour.getSelectedIndex();
            singleHourChoice = startHourChoice;
            singleHour.setSelectedIndex(singleHourChoice);
            }
        else if (e.getSource() == monthRadio[0])
        {
            // Each monthRadio branch sets its own monthChoice and then enables only the controls
            // that mode uses. The range combos are used by mode 1, singleMonth and next1 by modes
            // 2 and up, the day controls by 3 and up, and the hour controls by 4.
            singleDay.setSelectedIndex(singleDayChoice);
            singleDay.setEnabled(false);
            singleHour.setSelectedIndex(singleHourChoice);
            singleHour.setEnabled(false);
            monthChoice = 0;
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            singleMonth.setEnabled(false);
            next1.setEnabled(false);
            next2.setEnabled(false);
            next3.setEnabled(false);
            }
        else if (e.getSource() == monthRadio[1])
        {
            singleDay.setSelectedIndex(singleDayChoice);
            singleDay.setEnabled(false);
            singleHour.setSelectedIndex(singleHourChoice);
            singleHour.setEnabled(false);
            // Re-reading the range combos picks up edits made while they were disabled.
            monthChoice = 1;
            startMonth.setEnabled(true);
            startMonthChoice = startMonth.getSelectedIndex();
            endMonth.setEnabled(true);
            endMonthChoice = endMonth.getSelectedIndex();

            singleMonth.setEnabled(false);
            next1.setEnabled(false);
            next2.setEnabled(false);
            next3.setEnabled(false);
            }
        else if (e.getSource() == monthRadio[2])
        {
            singleDay.setSelectedIndex(singleDayChoice);
            singleDay.setEnabled(false);
            singleHour.setSelectedIndex(singleHourChoice);
            singleHour.setEnabled(false);
            // One-month mode keeps the day and hour controls disabled, so changeInput sends -1 for
            // both.
            monthChoice = 2;
            singleMonth.setEnabled(true);
            next1.setEnabled(true);
            next2.setEnabled(false);
            next3.setEnabled(false);
            singleMonthChoice = singleMonth.getSelectedIndex();
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            }
        else if (e.getSource() == monthRadio[3])
        {
            // One-day mode adds the day combo and next2 on top of the month controls.
            monthChoice = 3;
            singleHour.setEnabled(false);
            next3.setEnabled(false);
            next2.setEnabled(true);
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            singleMonth.setEnabled(true);
            next1.setEnabled(true);
            singleDay.setEnabled(true);
            singleDay.setSelectedIndex(singleDayChoice);
            }
        else if (e.getSource() == monthRadio[4])
        {
            // One-hour mode enables every single-selection control, including the hour combo and
            // next3.
            monthChoice = 4;
            next3.setEnabled(true);
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            singleMonth.setEnabled(true);
            next1.setEnabled(true);
            singleDay.setEnabled(true);
            singleDay.setSelectedIndex(singleDayChoice);
            next2.setEnabled(true);
            singleHour.setEnabled(true);
            singleHour.setSelectedIndex(singleHourChoice);
            next3.setEnabled(true);
            }
        else if (e.getSource() == plotRadio[0])
        {
            // Back to hourly: restores the full variable list and allows "Select Hours" again. The
            // null test covers the constructor call made before hourRadio exists.
            iplot = 1;
            plotVar.removeAllItems();
            for (int i=0; i<vars.length; i++)
                plotVar.addItem(vars[i]);
            if (hourRadio[1] != null)
                hourRadio[1].setEnabled(true);
            }
        else if (e.getSource() == plotRadio[1])
        {
            // Daily min/max allows only dry-bulb temperature and all hours. hourChoice is set
            // before the radio so that changeInput sees all hours even when hourRadio is still
            // null.
            iplot = 2;
            plotVar.removeAllItems();
            for (int i=0; i<vars1.length; i++)
                plotVar.addItem(vars1[i]);
            hourChoice = 0;
            if (hourRadio[1] != null)
            {
                hourRadio[0].setSelected(true);
                hourRadio[1].setEnabled(false);
                startHour.setEnabled(false);
                endHour.setEnabled(false);
                }
            }
        changeInput();
        }

    /**
     * Stores the raw choices, then turns the mode flags into concrete bounds for the partner. -1
     * means "not restricted" for the day and hour.
     */
    public void changeInput()
    {
        // CC.psTime is what the field initialisers and resetTimeSpan read back, so this call keeps
        // the stored span and the controls in sync.
        CC.psTime.setTimeSpan(hourChoice,startHourChoice,endHourChoice,monthChoice,startMonthChoice,
            endMonthChoice,singleMonthChoice,singleDayChoice,singleHourChoice);
        int dayChoice = singleDayChoice;
        // A day is passed only for the 1 Day and 1 Hour modes (monthChoice 3 or more).
        if (monthChoice < 3) dayChoice = -1;
        int sHourChoice = singleHourChoice;
        // A single hour is passed only in 1 Hour mode (monthChoice 4).
        if (monthChoice != 4) sHourChoice = -1;
        int startMonthC = startMonthChoice;
        int endMonthC = endMonthChoice;
        // All months becomes the range 0 to 11. For example, monthChoice 3 with singleMonthChoice
        // 6 and singleDayChoice 14 sends months 6 to 6, day 14 and hour -1.
        if (monthChoice == 0)
        {
            startMonthC = 0;
            endMonthC = 11;
            }
        if (monthChoice >= 2)
            startMonthC = endMonthC = singleMonthChoice;
        int startHourC = startHourChoice;
        int endHourC = endHourChoice;
        // All hours becomes the range 0 to 23, whatever the range combos hold.
        if (hourChoice == 0)
        {
            startHourC = 0;
            endHourC = 23;
            }
        // Passes this object so the partner can call back into the legend.
        partnerPanel.setInput(tempChoice,varChoice,
            startMonthC,endMonthC,dayChoice,sHourChoice,startHourC,endHourC,
            bStrategy,bOptimize,iplot,this);
        }
    /**
     * Reloads only the choice fields from CC.psTime. It does not touch any control or call
     * changeInput.
     */
    public void resetTimeSpan()
    {
        hourChoice = CC.psTime.hourChoice;
        startHourChoice = CC.psTime.startHourChoice;
        endHourChoice = CC.psTime.endHourChoice;
        monthChoice = CC.psTime.monthChoice;
        startMonthChoice = CC.psTime.startMonthChoice;
        singleDayChoice = CC.psTime.singleDayChoice;
        singleHourChoice = CC.psTime.singleHourChoice;
        endMonthChoice = CC.psTime.endMonthChoice;
        singleMonthChoice = CC.psTime.singleMonthChoice;
        }
    /**
     * Re-syncs with global settings. The model panel is visible only for comfortChoice 3, and its
     * combo selection runs actionPerformed, which reapplies CC.changeAddZone and changeInput.
     */
    public void update()
    {
        bOptimize = CC.bOptimize;
        if (CC.comfortChoice == 3)
        {
        	modelPanel.setVisible(true);
			addChoice = CC.addChoice;
			modelVar.setSelectedIndex(zoneOrder[addChoice]);
        }
        else modelPanel.setVisible(false);
    	checkOptimize.setSelected(bOptimize);
    	// The optimise box is disabled only when adaptive comfort stands alone (comfortChoice 3
    	// with addChoice 0).
    	if (CC.comfortChoice == 3 &&
            CC.addChoice == 0) checkOptimize.setEnabled(false);
        else checkOptimize.setEnabled(true);
    }
    
    /**
     * Restores the controls from the stored time span and defaults.
     */
    public void reset()
    {
        // Unlike update, this never hides the model panel.
        if (CC.comfortChoice == 3)
            modelPanel.setVisible(true);
        iplot = 1;
        // The setSelectedIndex and setSelected calls below fire the listeners, which overwrite
        // choice fields. For example, a radio branch resets singleHourChoice, and a month change
        // rebuilds the day list.
        resetTimeSpan();
        bStrategy = true;
        bOptimize = CC.bOptimize;
        varChoice = 0;
        plotVar.setSelectedIndex(0);
        startHour.setSelectedIndex(startHourChoice);
        endHour.setSelectedIndex(endHourChoice);
        startMonth.setSelectedIndex(startMonthChoice);
        endMonth.setSelectedIndex(endMonthChoice);
        singleMonth.setSelectedIndex(singleMonthChoice);
        singleDay.setSelectedIndex(singleDayChoice);
        if (hourChoice == 0)
        {
            startHour.setEnabled(false);
            endHour.setEnabled(false);
            }
        else
        {
            startHour.setEnabled(true);
            endHour.setEnabled(true);
            }
        if (monthChoice == 1)
        {
            startMonth.setEnabled(true);
            endMonth.setEnabled(true);
            }
        else
        {
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            }
        if (monthChoice >= 2)
        {
            singleMonth.setEnabled(true);
            next1.setEnabled(true);
            }
        else
        {
            singleMonth.setEnabled(false);
            next1.setEnabled(false);
            }
        if (monthChoice >= 3)
        {
            next2.setEnabled(true);
            singleDay.setEnabled(true);
            }
        else
        {
            next2.setEnabled(false);
            singleDay.setEnabled(false);
            }
        // Selecting the radios runs their branches, which set the enabled states and may change
        // singleHourChoice again.
        hourRadio[hourChoice].setSelected(true);
        monthRadio[monthChoice].setSelected(true);
        plotRadio[iplot-1].setSelected(true);
        checkStrategy.setSelected(bStrategy);
        checkOptimize.setSelected(bOptimize);
        if (CC.comfortChoice == 3 &&
            CC.addChoice == 0) checkOptimize.setEnabled(false);
        else checkOptimize.setEnabled(true);
        // Reloading the stored span and defaults a second time undoes whatever the listeners above
        // changed, so the final changeInput sends exactly the stored values.
        resetTimeSpan();
        bStrategy = true;
        bOptimize = CC.bOptimize;
        varChoice = 0;
        resetTempChoice();
        
        // Pushes the restored span and defaults to CC.psTime and the partner.
        changeInput();
        }
    }
