/*
 * Builds the side panel that controls a chart panel and draws its key. Combo boxes, radio buttons
 * and a check box choose the plotted variable, the plot type, the hour range, the month range and
 * whether design strategies are shown. Each selection event updates plain int and boolean fields,
 * and changeInput then passes the whole set to the partner panel's setInput together with this
 * legend. paintLegend draws a key that depends on that state: a month colour key for the daily
 * min/max plot, coloured value ranges with percentages for a numeric variable, or a
 * comfortable/not comfortable pair. reset puts every control and field back to its starting choice
 * and sends the defaults once more.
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
 * Relies on legendPanel for the fonts, borders, month labels, temperature radios and partnerPanel.
 * The gPanel passed in must also be a psychroPanel, because the constructor casts it.
 */
public class psychroLegend extends legendPanel implements ActionListener, ItemListener
{

    /**
     * Index 0 is All Hours and index 1 is Selected Hours; hourChoice records which one is on.
     */
    JRadioButton[] hourRadio = new JRadioButton[2];
    ButtonGroup hourGroup;
    int hourChoice = 0;
    /**
     * Hour indices 0 to 23 into hours. The defaults cover the whole day and are what All Hours
     * restores.
     */
    int startHourChoice = 0;
    int endHourChoice = 23;
    JComboBox startHour,endHour;
    String[] hours;

    /**
     * Index 0 is All Months, 1 is Selected Months and 2 is Single Month, matching monthChoice.
     */
    JRadioButton[] monthRadio = new JRadioButton[3];
    ButtonGroup monthGroup;
    int monthChoice = 0;

    /**
     * Index 0 is Hourly and index 1 is Daily Min/Max, selected as iplot - 1.
     */
    JRadioButton[] plotRadio = new JRadioButton[2];
    ButtonGroup plotGroup;


    JButton next1,next2,next3;
    JComboBox startMonth,endMonth,singleMonth;
    JComboBox plotVar;
    JCheckBox checkStrategy;
    boolean bStrategy=true;
    /**
     * Hourly plot variables. The position in this list is varChoice, which also indexes the
     * partner's varLabel, varLabelM and varRange, so the order must stay in step with them.
     */
    String[] vars = {"COMFORT","DRY-BULB TEMP","GLOBAL HORIZ RADIATION",
    "SKY COVER","WIND SPEED"};
    /**
     * The only variable offered for the daily min/max plot.
     */
    String[] vars1 = {"DRY-BULB TEMP"};
    int varChoice=0;
    /**
     * One RGB colour per month, index 0 to 11 read across the three arrays and drawn as the month
     * key when iplot is not 1. All three arrays need twelve entries.
     */
    int[] monthR = {102, 102, 102, 204, 102, 255, 255, 255, 255, 204, 102, 0};
    int[] monthG = {153, 255, 255, 255, 255, 255, 204, 153, 102, 51, 51, 0};
    int[] monthB = {255, 255, 153, 153, 0, 0, 0, 0, 0, 102, 153, 255};
    /**
     * Month indices 0 to 11. All Months means 0 through 11, and a single month sets both ends to
     * the same index.
     */
    int startMonthChoice=0;
    int endMonthChoice=11;
    int singleMonthChoice=0;
          /**
           * Line step in pixels, the font height plus 5, recomputed on each paintLegend.
           */
          int sHeight;
    /**
     * 1 for the hourly plot and 2 for daily min/max; plotRadio[iplot - 1] relies on it being one
     * of these.
     */
    int iplot=1;
    psychroPanel psychroPartner;


    /**
     * iplot_ must be 1 or 2. It picks plotRadio[iplot_ - 1] and chooses between the long vars list
     * and the one-entry vars1 list for the variable combo.
     */
    public psychroLegend(Font dFont,Font pFont,  graph2DPanel gPanel,int iplot_)
    {


        super(dFont,  pFont, gPanel);
        psychroPartner = (psychroPanel)gPanel;
        iplot = iplot_;

        hours = new String[24];
        int i;
        // Index h is the hour starting at h o'clock: 0 is "12 a.m.", 12 is "noon" and 13 is "1
        // p.m.". The range 0 through 23 covers the whole day.
        for(i=0;i<12;i++)
        {
            // i+12 is summed as an int before the text is joined, so index 0 reads 12 a.m. and
            // index 12 starts as 12 p.m.
            if(i==0) {hours[i]=i+12+" a.m."; hours[i+12]=i+12+" p.m.";}
            else {hours[i]=i+" a.m."; hours[i+12]=i+" p.m.";}
            // Replaces the 12 p.m. label just set for index 12.
            if(i==0) hours[i+12] = "noon";
            if(i==23) hours[i] = "midnight";
        }

        setLayout(new BorderLayout());
                 JPanel bigSouthPanel=new JPanel();
                 bigSouthPanel.setLayout(new BorderLayout(5,1));
                 JPanel eastPanel=new JPanel();

                 JPanel middlePanel=new JPanel();
                 JPanel plotPanel=new JPanel();
                 middlePanel.setBackground(Color.white);
                 middlePanel.setLayout(new BoxLayout(middlePanel ,BoxLayout.Y_AXIS));
                 JPanel varPanel=new JPanel();
                 varPanel.setLayout(new BorderLayout());
                 varPanel.setBorder(compound5);
                 varPanel.setBackground(Color.white);
                 JLabel plotLabel=new JLabel("PLOT:");
                 plotLabel.setHorizontalAlignment(SwingConstants.LEFT);

                 varPanel.add("Center",plotLabel);

                 // The combo list follows the starting plot type, so a legend opened for the daily
                 // plot lists only DRY-BULB TEMP.
                 if(iplot == 1) plotVar=new JComboBox(vars);
                 else plotVar=new JComboBox(vars1);
                 plotVar.setOpaque(false);
                 // The listener is attached before the first selection is set, so that selection
                 // already reaches actionPerformed and changeInput.
                 plotVar.addActionListener(this);
                 plotVar.setSelectedIndex(varChoice);
                 varPanel.add("East",plotVar);
                 middlePanel.add(varPanel);


                plotPanel.setLayout(new GridLayout(1,2));
                plotPanel.setBackground(Color.white);
                plotPanel.setBorder(compound0);
                // Matches the variable row's preferred size so the two rows take the same space in
                // the vertical box.
                plotPanel.setPreferredSize(varPanel.getPreferredSize());
                plotGroup=new ButtonGroup();
                plotRadio[0]=new JRadioButton("Hourly");
                plotRadio[1] = new JRadioButton("Daily Min/Max");
                for(i=0;i<2;i++)
                {
                    plotRadio[i].setBackground(Color.white);
                    plotRadio[i].addItemListener(this);
                    plotGroup.add(plotRadio[i]);
                }
                plotPanel.add(plotRadio[0]);
                plotPanel.add(plotRadio[1]);

                // Comes after plotVar exists, because selecting a plot radio runs
                // itemStateChanged, which refills plotVar.
                plotRadio[iplot - 1].setSelected(true);

                middlePanel.add(plotPanel);


                 JPanel hourPanel=new JPanel();
                 startHour=new JComboBox(hours);
                 startHour.setOpaque(false);
                 endHour=new JComboBox(hours);
                 endHour.setOpaque(false);
                 hourPanel.setLayout(new GridLayout(2,1));
                 hourPanel.setBackground(Color.white);
                 hourPanel.setBorder(compound0);
                 hourGroup=new ButtonGroup();
                 hourRadio[0]=new JRadioButton("All Hours");
                 hourRadio[1] = new JRadioButton("Selected Hours");
                 for(i=0;i<2;i++)
                 {
                     hourRadio[i].setBackground(Color.white);
                     hourRadio[i].addItemListener(this);
                     hourGroup.add(hourRadio[i]);
                 }
                 JPanel hourRadioPanel=new JPanel();
                 hourRadioPanel.setBackground(Color.white);
                 hourRadioPanel.setLayout(new GridLayout(1,2));
                 hourRadioPanel.add(hourRadio[0]);
                 hourRadioPanel.add(hourRadio[1]);
                 // Selecting All Hours runs its itemStateChanged branch, which disables startHour
                 // and endHour, so both combos must already exist at this point.
                 hourRadio[0].setSelected(true);
                 hourPanel.add(hourRadioPanel);

                 JPanel selectedHourPanel=new JPanel();
                 selectedHourPanel.setBorder(new EmptyBorder(3, 10, 3, 0));
                 selectedHourPanel.setLayout(new GridLayout(1,3));
                 selectedHourPanel.setBackground(Color.white);
                 startHour.addActionListener(this);
                 endHour.addActionListener(this);
                 startHour.setSelectedIndex(startHourChoice);
                 endHour.setSelectedIndex(endHourChoice);
                 selectedHourPanel.add(startHour);
                 JLabel throughLabel=new JLabel("through");
                 throughLabel.setBackground(Color.white);
                 throughLabel.setHorizontalAlignment(SwingConstants.CENTER);
                 selectedHourPanel.add(throughLabel);
                 selectedHourPanel.add(endHour);
                 hourPanel.add(selectedHourPanel);
                 middlePanel.add(hourPanel);
                 // The hour combos stay disabled until Selected Hours is chosen.
                 startHour.setEnabled(false);
                 endHour.setEnabled(false);

                 JPanel monthPanel=new JPanel();
                 startMonth=new JComboBox(months);
                 startMonth.setOpaque(false);
                 endMonth=new JComboBox(months);
                 endMonth.setOpaque(false);
                 singleMonth=new JComboBox(months);
                 singleMonth.setOpaque(false);
                 next1=new JButton("Next Month");
                 next1.setOpaque(false);
                 // Four rows: the All/Selected radios, the start-through-end month combos, the
                 // Single Month radio, and the single-month combo with its Next Month button.
                 monthPanel.setLayout(new GridLayout(4,1));
                 monthPanel.setBackground(Color.white);
                 monthPanel.setBorder(compound0);
                 monthGroup=new ButtonGroup();
                 monthRadio[0]=new JRadioButton("All Months");
                 monthRadio[1] = new JRadioButton("Selected Months");
                 monthRadio[2] = new JRadioButton("Single Month");
                 for(i=0;i<3;i++)
                 {
                     monthRadio[i].setBackground(Color.white);
                     monthRadio[i].addItemListener(this);
                     monthGroup.add(monthRadio[i]);
                 }
                 JPanel monthRadioPanel=new JPanel();
                 monthRadioPanel.setBackground(Color.white);
                 monthRadioPanel.setLayout(new GridLayout(1,2));
                 monthRadioPanel.add(monthRadio[0]);
                 monthRadioPanel.add(monthRadio[1]);
                 monthPanel.add(monthRadioPanel);

                 JPanel selectedMonthPanel=new JPanel();
                 selectedMonthPanel.setBorder(new EmptyBorder(3, 10, 3, 0));
                 selectedMonthPanel.setLayout(new GridLayout(1,3));
                 selectedMonthPanel.setBackground(Color.white);
                 startMonth.addActionListener(this);
                 endMonth.addActionListener(this);
                 startMonth.setSelectedIndex(startMonthChoice);
                 endMonth.setSelectedIndex(endMonthChoice);
                 selectedMonthPanel.add(startMonth);
                 JLabel through=new JLabel("through");
                 through.setBackground(Color.white);
                 through.setHorizontalAlignment(SwingConstants.CENTER);
                 selectedMonthPanel.add(through);
                 selectedMonthPanel.add(endMonth);
                 monthPanel.add(selectedMonthPanel);

                monthPanel.add(monthRadio[2]);

                 JPanel singleMonthPanel=new JPanel();
                 singleMonthPanel.setBorder(new EmptyBorder(3, 10, 3, 0));
                 singleMonthPanel.setLayout(new BorderLayout(5,1));
                 singleMonthPanel.setBackground(Color.white);
                 singleMonth.addActionListener(this);
                 singleMonth.setSelectedIndex(singleMonthChoice);
                 singleMonthPanel.add("West",singleMonth);
                  startMonth.setEnabled(false);
                  endMonth.setEnabled(false);
                  singleMonth.setEnabled(false);
                  next1.addActionListener(this);
                  next1.setEnabled(false);
                  singleMonthPanel.add("Center",next1);
                  // Placed after next1 is built, because the All Months handler this triggers
                  // calls next1.setEnabled.
                  monthRadio[monthChoice].setSelected(true);
                  monthPanel.add(singleMonthPanel);
                  middlePanel.add(monthPanel);
                  bigSouthPanel.add("North",middlePanel);


            // createTempPanel builds the inherited tempPanel, which must exist before it is added
            // below.
            createTempPanel();
            bigSouthPanel.add("Center",tempPanel);
            JPanel calcPanel=new JPanel();
                 calcPanel.setLayout(new GridLayout(1,1));
                 calcPanel.setBorder(compound00);
                 calcPanel.setBackground(Color.white);
                 checkStrategy=new JCheckBox("Display Design Strategies");
                 checkStrategy.addItemListener(this);
                 checkStrategy.setBackground(Color.white);
                 // A new check box starts unchecked, so setting it to true fires itemStateChanged
                 // and sets bStrategy through the listener as well.
                 checkStrategy.setSelected(bStrategy);
                 calcPanel.add(checkStrategy);
                 bigSouthPanel.add("South",calcPanel);

            add("South",bigSouthPanel);

            Dimension dimPanel=bigSouthPanel.getPreferredSize();
            // Width is the controls' preferred width plus 20, but at least 200: a 250-pixel
            // control stack asks for 270 and a 150-pixel one asks for 200. The requested height is
            // fixed at 100.
            setPreferredSize(new Dimension(Math.max(200,dimPanel.width+20),100));
    }

    /**
     * Draws the key first, then lets paintTempPanel update the inherited temperature panel.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;

        paintLegend(g2);
        paintTempPanel();

     }

    /**
     * Chooses one of three keys from iplot and varChoice. The first text baseline is at 3*sHeight,
     * and a white box starts one line above it with a gray outline.
     */
    public void paintLegend(Graphics2D g)
    {
        int border=10;
        g.setFont(dialogFont);
        int x,y,i;
        x=width/4;
        int charH;
        charH=g.getFontMetrics().getAscent();
                sHeight=g.getFontMetrics().getHeight()+5;

        y=3*sHeight;


        g.setColor(Color.white);
        // Any iplot other than 1 gets the month key and returns before the variable key is drawn.
        if(iplot != 1)
        {
            // month colour key for the daily min/max plot
            x=width/2;
            y=3*sHeight;
            g.fillRect(25,y-sHeight,width-50,(int)(6.5* sHeight));
            g.setColor(Color.gray);
            g.drawRect(25,y-sHeight,width-50,(int)(6.5*sHeight));
            g.setColor(Color.black);
            int xPoint,swidth;

            // The width of one month label, with months[9] as the sample, plus 20 sets how far
            // left of centre the left column starts. The right column starts 10 pixels right of
            // centre.
            swidth = g.getFontMetrics().stringWidth("  " + months[9]);
            swidth = swidth + 10 + 10;
            // Six rows, with months 0 to 5 on the left and 6 to 11 on the right, each in its own
            // colour from monthR, monthG and monthB.
            for(i=0;i<6;i++)
            {
                g.setColor(new Color(monthR[i],monthG[i],monthB[i]));
                xPoint = x-swidth;
                // The 10-pixel dot is centred on xPoint and half an ascent above the baseline, so
                // it sits level with the label text.
                g.fillOval(xPoint-5, y + i*sHeight-charH/2-5,10,10);
                g.drawOval(xPoint-5, y + i*sHeight-charH/2-5,10,10);
                g.setColor(Color.black);
                g.drawString("  " + months[i],xPoint+5, y+i*sHeight);

                g.setColor(new Color(monthR[i+6],monthG[i+6],monthB[i+6]));
                xPoint = x+10;
                g.fillOval(xPoint-5, y + i*sHeight-charH/2-5,10,10);
                g.drawOval(xPoint-5, y + i*sHeight-charH/2-5,10,10);
                g.setColor(Color.black);
                g.drawString("  " + months[i+6],xPoint+5, y+i*sHeight);
            }

            return;
         }

         // A numeric variable, any index above 0, gets one coloured swatch per value range, with
         // the share of points that fall in that range.
         if(varChoice > 0)
         {
             g.fillRect(border,y-sHeight,width-2*border,(int)(6.5* sHeight));
             g.setColor(Color.gray);
             g.drawRect(border,y-sHeight,width-2*border,(int)(6.5*sHeight));
             g.setColor(Color.black);
             // The unit in brackets comes from varLabelM when CC.bMetric is set, and otherwise
             // from varLabel.
             if(CC.bMetric) centerStringH(g,vars[varChoice]+" ("+partnerPanel.varLabelM[varChoice]+")",width/2,y);
             else centerStringH(g,vars[varChoice]+" ("+partnerPanel.varLabel[varChoice]+")",width/2,y);
             // Moving y up one line puts row i at y+(i+2)*sHeight, so row 0 sits one line below
             // the title: with sHeight 20, the title is at 60 and row 0 at 80.
             y-=sHeight;
             int xPoint,sw,above,below;
             for(i=0;i<partnerPanel.nRange;i++)
             {
                 g.setColor(CC.colorLevel[i]);
                 // Percentages are drawn only once the partner has a plot2d. Its perPoints entry i
                 // goes with range i and is right-aligned at x+20.
                 if(psychroPartner.plot2d!=null) rightJustify(g,psychroPartner.plot2d.perPoints[i]+"%",x+20,y+(i+2)*sHeight);
                 xPoint=x+30;
                 g.fillRect(xPoint-2, y + (i+2)*sHeight-charH/2-5,12,12);
                 g.setColor(Color.black);
                 g.drawRect(xPoint-2, y + (i+2)*sHeight-charH/2-5,12,12);

                  g.setColor(Color.black);
                  // sw, the width of four digits, spaces the number columns so the labels line up
                  // from row to row.
                  sw=g.getFontMetrics().stringWidth("5555");
                  // The first range is open below and the i == 4 range is open above; the others
                  // print both bounds, all rounded up by Math.ceil. For example, with
                  // varRange[varChoice][1] = 10.2 and [2] = 20, row 0 reads < 11 and row 1 reads
                  // 11 - 20.
                  if(i == 0)
                      centerStringH(g,"< "+(int)Math.ceil(partnerPanel.varRange[varChoice][i+1])+"",xPoint+5+3+sw,y+(i+2)*sHeight);

               else  if(i == 4)
                      centerStringH(g,"> "+(int)Math.ceil(partnerPanel.varRange[varChoice][i])+"",xPoint+5+3+sw,y+(i+2)*sHeight);
                  else
                  {

                      above = (int)Math.ceil(partnerPanel.varRange[varChoice][i]);
                      below = (int)Math.ceil(partnerPanel.varRange[varChoice][i+1]);

                      // The lower bound is centred half a column in. The dash starts after a full
                      // column, and the upper bound is centred half a column past the dash.
                      centerStringH(g,""+above+"",xPoint+5+6+sw/2,y+(i+2)*sHeight);
                      g.drawString(" - ",xPoint+5+3+sw,y+(i+2)*sHeight);
                      centerStringH(g,""+below+"",xPoint+5+1+sw+ g.getFontMetrics().stringWidth(" - ")+sw/2,y+(i+2)*sHeight);
                  }
              }



         }

         else
         {
            // COMFORT, index 0, needs only the title and two rows, hence the 3.5-line box.
            g.fillRect(border,y-sHeight,width-2*border,(int)(3.5* sHeight));
             g.setColor(Color.gray);
             g.drawRect(border,y-sHeight,width-2*border,(int)(3.5*sHeight));
              g.setColor(Color.black);
             centerStringH(g,vars[varChoice],width/2,y);
              y-=sHeight;
              g.setColor(new Color(0,102,0));
               // perPoints[0] is the comfortable share, shown with the dark green swatch;
               // perPoints[1], on the next row, goes with red.
               if(psychroPartner.plot2d!=null) rightJustify(g,psychroPartner.plot2d.perPoints[0]+"%",x+20,y+2*sHeight);
              int xPoint=x+30;
               g.fillRect(xPoint-2, y + 2*sHeight-charH/2-5,12,12);
                   g.setColor(Color.black);
                   g.drawRect(xPoint-2, y + 2*sHeight-charH/2-5,12,12);
                   g.setColor(Color.black);
                   g.drawString("COMFORTABLE",xPoint+15,y+2*sHeight);

               g.setColor(Color.RED);
               if(psychroPartner.plot2d!=null) rightJustify(g,psychroPartner.plot2d.perPoints[1]+"%",x+20,y+3*sHeight);
              xPoint=x+30;
               g.fillRect(xPoint-2, y + 3*sHeight-charH/2-5,12,12);
                   g.setColor(Color.black);
                   g.drawRect(xPoint-2, y + 3*sHeight-charH/2-5,12,12);
                   g.drawString("NOT COMFORTABLE",xPoint+15,y+3*sHeight);


         }

    }


    /**
     * Copies the new index of whichever combo or button fired into its field and always ends with
     * changeInput, so the partner sees every change.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource()==plotVar)
        {
           varChoice=plotVar.getSelectedIndex();
        }
        else if(e.getSource()==startHour)
        {
           startHourChoice=startHour.getSelectedIndex();

        }
        else if(e.getSource()==endHour)
        {
           endHourChoice=endHour.getSelectedIndex();

        }
        else if(e.getSource()==startMonth)
        {
           startMonthChoice=startMonth.getSelectedIndex();

        }
        else if(e.getSource()==endMonth)
        {
           endMonthChoice=endMonth.getSelectedIndex();

        }
        else if(e.getSource()==singleMonth)
        {
           // A single month is passed on as a range that starts and ends at that month.
           singleMonthChoice=singleMonth.getSelectedIndex();
           startMonthChoice=singleMonthChoice;
           endMonthChoice=singleMonthChoice;
        }
        else if (e.getSource() == next1)
        {
            singleMonthChoice++;
            // Next Month wraps from index 11 back to 0.
            if (singleMonthChoice > 11) singleMonthChoice = 0;
            // Setting the combo's index fires its own action event, which runs the singleMonth
            // branch and changeInput before this call returns.
            singleMonth.setSelectedIndex(singleMonthChoice);
            startMonthChoice = singleMonthChoice;
            endMonthChoice = singleMonthChoice;
          
        }

        changeInput();

    }


    /**
     * Item events arrive for deselection as well as selection, and only the strategy branch checks
     * which one it is. A radio switch can therefore run two branches and call changeInput for
     * each.
     */
    public void itemStateChanged(ItemEvent e)
    {

         if(e.getSource()==tempRadio[0])
         {
            tempChoice=0;
          }
         else if(e.getSource()==tempRadio[1])
         {
             tempChoice=1;
         }

         else if(e.getSource()==checkStrategy)
         {
             // bStrategy mirrors the check box state.
             if(e.getStateChange() == ItemEvent.SELECTED) bStrategy=true;
             else bStrategy=false;

         }
         else if(e.getSource()==hourRadio[0])
         {
            // All Hours forces the full 0 to 23 range but leaves the combo selections alone, so
            // switching back to Selected Hours restores them.
            hourChoice=0;
            startHourChoice=0;
            endHourChoice=23;
            startHour.setEnabled(false);
            endHour.setEnabled(false);
         }
         else if(e.getSource()==hourRadio[1])
         {
             hourChoice=1;
             startHour.setEnabled(true);
             endHour.setEnabled(true);
             // Reads the combos back so an earlier selected range returns.
             startHourChoice=startHour.getSelectedIndex();
             endHourChoice=endHour.getSelectedIndex();

         }
         else if(e.getSource()==monthRadio[0])
         {
            // All Months forces the full 0 to 11 range and disables the range, single-month and
            // Next Month controls.
            monthChoice=0;
            startMonthChoice=0;
            endMonthChoice=11;
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
            singleMonth.setEnabled(false);
            next1.setEnabled(false);

         }
         else if(e.getSource()==monthRadio[1])
         {
            monthChoice=1;
            startMonth.setEnabled(true);
            startMonthChoice=startMonth.getSelectedIndex();
            endMonth.setEnabled(true);
            endMonthChoice=endMonth.getSelectedIndex();
            singleMonth.setEnabled(false);
            next1.setEnabled(false);

         }

         else if(e.getSource()==monthRadio[2])
         {
            monthChoice=2;
            singleMonth.setEnabled(true);
            next1.setEnabled(true);
            // Single Month collapses the range to the month shown in singleMonth.
            singleMonthChoice=singleMonth.getSelectedIndex();
            startMonthChoice=singleMonthChoice;
            endMonthChoice=singleMonthChoice;
            startMonth.setEnabled(false);
            endMonth.setEnabled(false);
         }

         else if(e.getSource()==plotRadio[0])
         {
            // The hourly plot offers all of vars, so the rebuilt list matches what varChoice
            // indexes in the partner's arrays.
            iplot=1;
            plotVar.removeAllItems();
            for(int i=0;i<vars.length;i++) plotVar.addItem(vars[i]);
         }

         else if(e.getSource()==plotRadio[1])
         {
            // The daily min/max plot offers only vars1.
            iplot=2;
            plotVar.removeAllItems();
            for(int i=0;i<vars1.length;i++) plotVar.addItem(vars1[i]);
         }
        changeInput();

    }

    /**
     * Every handler and reset passes the selections to the partner through here. It sends the
     * inherited tempChoice, the variable index, the month and hour ranges as indices, the strategy
     * flag, the plot type and this legend.
     */
    public void changeInput()
    {
        partnerPanel.setInput(tempChoice,varChoice,startMonthChoice,endMonthChoice,startHourChoice,endHourChoice,
                                 bStrategy,iplot,this);

    }

    /**
     * Restores the starting choices: the full day, all months, the first month, the hourly plot,
     * the first variable and strategies shown.
     */
    public void reset()
    {
        iplot=1;
        hourChoice=0;
        startHourChoice=0;
        endHourChoice=23;
        monthChoice=0;
        startMonthChoice=0;
        endMonthChoice=11;
        singleMonthChoice=0;
        bStrategy=true;
        varChoice=0;
        // Index 0 is valid whether the combo currently holds vars or vars1, and the plotRadio
        // selection below then refills the list.
        plotVar.setSelectedIndex(varChoice);
        startHour.setSelectedIndex(startHourChoice);
        endHour.setSelectedIndex(endHourChoice);
        startMonth.setSelectedIndex(startMonthChoice);
        endMonth.setSelectedIndex(endMonthChoice);
        singleMonth.setSelectedIndex(singleMonthChoice);
        startHour.setEnabled(false);
        endHour.setEnabled(false);
        startMonth.setEnabled(false);
        endMonth.setEnabled(false);
        singleMonth.setEnabled(false);
        next1.setEnabled(false);
        // Selecting the radios runs their itemStateChanged branches, which also reset the enabled
        // states and, for the plot radio, the variable list.
        hourRadio[hourChoice].setSelected(true);
        monthRadio[monthChoice].setSelected(true);
        plotRadio[iplot - 1].setSelected(true);
        checkStrategy.setSelected(bStrategy);

        // the selection calls above fire listeners that change the choices, so set them again
        hourChoice=0;
        startHourChoice=0;
        endHourChoice=23;
        monthChoice=0;
        startMonthChoice=0;
        endMonthChoice=11;
        singleMonthChoice=0;
        bStrategy=true;
        varChoice=0;


        // The temperature choice is reset by the inherited resetTempChoice before the final call
        // sends all the defaults.
        resetTempChoice();
        changeInput();

    }

}
