/*
 * Draws the legend and controls for a three-dimensional climate plot and passes every selection on
 * to the partner graph3DPanel. The constructor builds the widgets. Each combo box, radio button or
 * popup change updates a choice field and then calls changeInput, which sends the month, variable,
 * unit and shading choices to the partner in one setInput call. paintLegend draws one colored
 * square per value range and records where each square is, so the mouse handlers can find which
 * square was hit. The tilted-surface inputs write into the shared CC settings, and
 * upDateSurfaceRad then recomputes the surface radiation tables from them.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class threeDLegend extends legendPanel implements ActionListener,
   ItemListener, MouseListener  {

   JRadioButton[] monthRadio = new JRadioButton[2];
   JRadioButton[] lightRadio = new JRadioButton[2];
   ButtonGroup lightGroup;
   int lightChoice = 0;
   ButtonGroup monthGroup;
   int monthChoice = 0;
   /**
    * Filled by paintLegend as {x, y, size} for each range and left null until the first paint, so
    * clicks that come before any painting are ignored.
    */
   int[][] colorSquare;  // x, y and size of each legend color square
   /**
    * Index of the legend square hit by the most recent press, release or click; the popup's reset
    * action reads it.
    */
   int choice;
   JComboBox plotVar;
   /**
    * The position in this list is the variable index used everywhere else: 4 is wind speed, 5 to 7
    * are the radiation variables and 7 is tilted surface radiation.
    */
   String[] vars = {"DRY BULB TEMP",
         "WET BULB TEMP","WET BULB DEPRESSION",
         "RELATIVE HUMIDITY",
         "WIND SPEED","GLOBAL HORIZ RADIATION","DIRECT NORMAL RADIATION",
         "TILTED SURFACE RADIATION",
         "GLOBAL HORIZ ILLUMINATION","DIRECT NORMAL ILLUMINATION",
         "SKY COVER"};
   int varChoice = 0;
   JCheckBox scaleToData;
   boolean bScaleToData = false;
   /**
    * One font line height plus 5 pixels of padding, set on each paint and used as the row pitch of
    * the legend.
    */
   int sHeight;
   graph3DPanel partnerPanel;
   childInputPanel paramPanel;

   final JPopupMenu popup;

   public threeDLegend(Font dialogFont, Font plainFont, graph2DPanel
      partner) {
      super(dialogFont, plainFont, partner);

      partnerPanel = (graph3DPanel)partner;

      setLayout(new BorderLayout());


      JPanel bigSouthPanel = new JPanel();
      bigSouthPanel.setLayout(new BorderLayout(5,1));
      new JPanel();

      JPanel middlePanel = new JPanel();

      // surface rad parameter panel

      paramPanel = new childInputPanel(this, dialogFont, plainFont,
           "Tilted Surface Radiation:",6,0);
      paramPanel.setOuterBorder(3,5,3,7,true);
      paramPanel.addInputField("Tilt degrees from Horizontal",CC.tiltAng,
         0,90);
      paramPanel.addLabelField("(Vertical = 90"+degree+")");
      // At or south of the equator (latitude < 0) the bearing is measured from north instead of
      // south; upDateSurfaceRad adds 180 degrees to match.
      if (CC.latitude>=0.) {
         paramPanel.addInputField("Bearing degrees from South",CC.FACINX,
            -180,180);
         paramPanel.addLabelField(
            "(South = 0"+degree+",West = +90"+degree+")");
      } else {
         paramPanel.addInputField("Bearing degrees from North",CC.FACINX,
            -180,180);
         paramPanel.addLabelField(
            "(North = 0"+degree+",East = +90"+degree+")");
      }
      // Reflectance is stored as a fraction but edited as a percent, so 0.2 is shown as 20.
      paramPanel.addInputField("% Ground Reflectance",CC.RFX*100,0,100);
      paramPanel.addLabelField("(20% = grass)");
      middlePanel.add("North", paramPanel);
      if (varChoice == 7) {
         paramPanel.setVisible(true);
      } else {
         paramPanel.setVisible(false);
      }


      middlePanel.setBackground(Color.white);
      middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));


      JPanel varPanel = new JPanel();
      varPanel.setLayout(new GridLayout(3,1));
      varPanel.setBorder(compound5);
      varPanel.setBackground(Color.white);

      JPanel lightPanel = new JPanel();
      lightPanel.setLayout(new BoxLayout(lightPanel, BoxLayout.X_AXIS));
      lightPanel.setBackground(Color.white);


      lightGroup = new ButtonGroup();
      lightRadio[0] = new JRadioButton("Not Shaded");
      lightRadio[1] = new JRadioButton("Shaded");
      for (int i=0; i<2; i++) {
         lightRadio[i].setBackground(Color.white);
         lightRadio[i].addItemListener(this);
         lightGroup.add(lightRadio[i]);
      }
      JLabel plotLabel = new JLabel("PLOT:");
      plotLabel.setHorizontalAlignment(SwingConstants.LEFT);
      lightPanel.add(plotLabel);
      lightPanel.add(lightRadio[0]);
      lightPanel.add(lightRadio[1]);
      lightRadio[lightChoice].setSelected(true);
      varPanel.add(lightPanel);

      plotVar = new JComboBox(vars);
      plotVar.setOpaque(false);
      plotVar.addActionListener(this);

      plotVar.setSelectedIndex(varChoice);
      varPanel.add(plotVar);
      createRadioPanel(" mph", " fpm");
      varPanel.add(tempPanel);
      tempPanel.setVisible(false);

      middlePanel.add("Center",varPanel);

      JPanel monthPanel = new JPanel();
      monthPanel.setLayout(new GridLayout(1,2));
      monthPanel.setBackground(Color.white);
      monthPanel.setBorder(compound0);

      monthGroup = new ButtonGroup();
      monthRadio[0] = new JRadioButton("Monthly Avg");
      monthRadio[1] = new JRadioButton("Daily");
      for (int i=0; i<2; i++) {
         monthRadio[i].setBackground(Color.white);
         monthRadio[i].addItemListener(this);
         monthGroup.add(monthRadio[i]);
      }
      monthPanel.add(monthRadio[0]);
      monthPanel.add(monthRadio[1]);
      monthRadio[monthChoice].setSelected(true);
      middlePanel.add("South",monthPanel);


      bigSouthPanel.add("North",middlePanel);
      add("South",bigSouthPanel);
      Dimension dimPanel = bigSouthPanel.getPreferredSize();
      // The height is fixed at 100, and the width is at least 220 pixels or the controls'
      // preferred width plus 20, whichever is larger.
      setPreferredSize(new Dimension(Math.max(220,dimPanel.width+20),100));
      addMouseListener(this);

      popup = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem("Reset to Default");
      menuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             // Resets only the color of the square that was under the mouse when the popup opened.
             CC.colorLevel[choice] = CC.defaultColorLevel[choice];
             changeInput();
             repaint();
          }
      });
      popup.add(menuItem);

   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      // The mph/fpm choice is offered only for wind speed (index 4) in non-metric units.
      if (varChoice == 4 && !CC.bMetric) {
         tempPanel.setVisible(true);
      } else {
         tempPanel.setVisible(false);
      }
      Graphics2D g2 = (Graphics2D)g;
      paintLegend(g2);
      // The tilted-surface fields are refreshed from CC on every paint, so values that changed
      // elsewhere appear here.
      paramPanel.changeField("Tilt degrees from Horizontal",0,CC.tiltAng);
      if (CC.latitude>=0.) {
         paramPanel.changeField("Bearing degrees from South",2,CC.FACINX);
         paramPanel.changeLabelField(
            "(South = 0"+degree+",West = +90"+degree+")",3);
      } else {
         paramPanel.changeField("Bearing degrees from North",2,CC.FACINX);
         paramPanel.changeLabelField(
            "(North = 0"+degree+",East = +90"+degree+")",3);
      }
      paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100.f);

   }

   public void paintLegend(Graphics2D g) {
      int border = 5;

      g.setFont(dialogFont);
      int x = width/4;
      int charH = g.getFontMetrics().getAscent();
      sHeight = g.getFontMetrics().getHeight()+5;
      // The title sits on the fourth line, and the white box starts one line above it and is 7.5
      // lines tall.
      int y = 4 * sHeight;
      g.setColor(Color.white);
      g.fillRect(border,y-sHeight,width-2*border,(int)(7.5*sHeight));
      g.setColor(Color.gray);
      g.drawRect(border,y-sHeight,width-2*border,(int)(7.5*sHeight));

      g.setColor(Color.black);
      centerStringH(g,vars[varChoice],width/2,y);
      if (CC.bMetric) {
         centerStringH(g,"("+partnerPanel.varLabelM[varChoice]+")",
            width/2,y+sHeight-2);
      } else {
         if (varChoice == 4 && tempChoice == 1) {
            centerStringH(g,"(fpm)",width/2,y+sHeight-2);
         } else {
            centerStringH(g,"("+partnerPanel.varLabel[varChoice]+")",
               width/2,y+sHeight-2);
         }
      }
      // The legend numbers are multiplied by this factor before they are drawn.
      int sf = 1;
      colorSquare = null;
      if (partnerPanel == null) {
         return;
      }
      // Row i is drawn at y+(i+2)*sHeight, which leaves the line under the title free for the
      // units. Each square is 12 pixels wide and starts at x+28.
      colorSquare = new int[partnerPanel.nRange][3];
      for (int i=0; i<partnerPanel.nRange; i++) {
         g.setColor(CC.colorLevel[i]);
         rightJustify(g,partnerPanel.perPoints[i]+"%",x+20,y+(i+2)*sHeight);
         int xPoint = x+30;
         g.fillRect(xPoint-2,y+(i+2)*sHeight-charH/2-5,12,12);
         colorSquare[i][0] = xPoint-2;
         colorSquare[i][1] = y+(i+2)*sHeight-charH/2-5;
         colorSquare[i][2] = 12;
         g.setColor(Color.black);
         g.drawRect(xPoint-2,y+(i+2)*sHeight-charH/2-5,12,12);
         g.setColor(Color.black);
         int sw = g.getFontMetrics().stringWidth("555555");
         // The first row shows only an upper bound and the fifth row only a lower bound. The rows
         // between show a "low - high" pair of values rounded up; for example, bounds 32.4 and 50
         // are drawn as "33 - 50".
         if (i==0) {

            // For the radiation variables (indices 5 to 7) the lowest band is labelled as night
            // time instead of with a bound.
            if (varChoice == 5 || varChoice == 6 || varChoice == 7) {
               centerStringH(g,"      Night Time",xPoint+5+3+sw,
                     y+(i+2)*sHeight);

            } else {
               centerStringH(g,"< "+sf*(int)Math.ceil(
               partnerPanel.varRange[varChoice][i+1]),xPoint+5+3+sw,
               y+(i+2)*sHeight);
            }
         } else if (i==4) {
            centerStringH(g,"> "+sf*(int)Math.ceil(
            partnerPanel.varRange[varChoice][i]),xPoint+5+3+sw,
               y+(i+2)*sHeight);
         } else {
            centerStringH(g,""+sf*(int)Math.ceil(
               partnerPanel.varRange[varChoice][i]),xPoint+5+6+sw/2,
               y+(i+2)*sHeight);
            g.drawString(" - ",xPoint+5+3+sw,y+(i+2)*sHeight);
            centerStringH(g,""+sf*(int)Math.ceil(
               partnerPanel.varRange[varChoice][i+1]),
               xPoint+5+1+sw+g.getFontMetrics().stringWidth(" - ")+sw/2,
               y+(i+2)*sHeight);
         }
      }
   }

   /** Listen to the combo box. */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == plotVar) {
         varChoice = plotVar.getSelectedIndex();
      }
      // The tilt, bearing and reflectance inputs matter only for tilted surface radiation, so they
      // are shown only when that variable is selected.
      if (varChoice==7) {
         paramPanel.setVisible(true);
      } else {
         paramPanel.setVisible(false);
      }
      if (varChoice == 7 ){
         CC.mainParent.setMessage(10,"Hit ENTER to replot if you change Tilted Surface Radiation parameters.   Drag mouse to rotate graph.");
      } else {
         CC.mainParent.setMessage(10,"Drag mouse to rotate graph.  Select colored squares on LEGEND to change plot colors (see Help).");
      }
      changeInput();

      repaint();
   }

   /** Listen to the radio buttons. */
   public void itemStateChanged(ItemEvent e) {
      // Works out which choice field to update from the source of the event; every radio button in
      // the three groups reports here.
      if (e.getSource() == lightRadio[0]) {
         lightChoice = 0;
       } else if (e.getSource() == lightRadio[1]) {
         lightChoice = 1;
       } else if (e.getSource() == monthRadio[0]) {
         monthChoice = 0;
      } else if (e.getSource() == monthRadio[1]) {
         monthChoice = 1;
      } else if (e.getSource() == tempRadio[0]) {
         tempChoice = 0;
       } else if (e.getSource() == tempRadio[1]) {
         tempChoice = 1;
       }
      bScaleToData = true;
      changeInput();

      repaint();
   }
   /**
    * Passes all the current choices to the partner in one call; the fourth argument is always 0.
    */
   public void changeInput(){
      partnerPanel.setInput(monthChoice,varChoice,tempChoice,0,lightChoice);
   }
   /**
    * Setting the widgets below fires this class's own listeners, which write the same choice
    * fields, so the fields are set to zero again afterwards.
    */
   public void reset() {
      lightChoice = 0;
      monthChoice = 0;
      varChoice = 0;
      tempChoice = 0;
      bScaleToData = true;
      plotVar.setSelectedIndex(varChoice);
      monthRadio[monthChoice].setSelected(true);
      lightRadio[lightChoice].setSelected(true);
      tempRadio[tempChoice].setSelected(true);
      monthChoice = 0;
      varChoice = 0;
      lightChoice = 0;
      tempChoice = 0;
      bScaleToData = true;
      // Puts the 3D view back to its starting angles.
      partnerPanel.resetViewAngles(-45,0,45);
   }
   /**
    * Fills both the monthly and the daily tilted-radiation tables for each hour of each day, using
    * the number of days per month taken from the temperature data. The loops count from 1 but the
    * tables are zero-based, so February 28 at hour 24 is stored at (1, 27, 23). calc_all runs only
    * after every value is stored.
    */
   public void upDateSurfaceRad() {
      float add = 0;
      // In the southern hemisphere the bearing is entered relative to north, so 180 degrees is
      // added to turn it into the south-based angle passed to insol.
      if (CC.latitude < 0.) add = 180;
      insol INSOL = new insol(CC.tiltAng, CC.FACINX + add, CC.RFX);
      for (int month=1; month<=12; month++) {
         for (int day=1; day<=CC.temperature.month[month-1].numDays; day++) {
            for (int hour=1; hour<=24;hour++) {
               float totSurRad = INSOL.calcTotSurRad(month, day, hour);
               CC.totalSurfaceRad.setValue(month-1,day-1,hour-1,
                  totSurRad);
               CC.totalSurfaceRadDaily.setValue(month-1,day-1,hour-1,
                  totSurRad);
            }
         }
      }
      CC.totalSurfaceRad.calc_all();
      CC.totalSurfaceRadDaily.calc_all(true);
   }
   /**
    * Reads inputs 0, 2 and 4 back into CC (a reflectance of 20 becomes 0.2) and then recomputes
    * the radiation tables.
    */
   public void upDate() {
      CC.tiltAng = paramPanel.getValue(0);
      CC.FACINX = paramPanel.getValue(2);
      CC.RFX = paramPanel.getValue(4)/100.f;
      upDateSurfaceRad();
   }

   /**
    * Defaults are a horizontal surface facing due south or north with 20% reflectance. The tables
    * are rebuilt before restart runs.
    */
   public void restoreDefault() {
      CC.tiltAng = 0;
      CC.FACINX = 0;
      CC.RFX = .2f;
      upDateSurfaceRad();
      restart();
   }
   /**
    * The field numbers match the order of the input panel (0 tilt, 2 bearing, 4 reflectance). Any
    * other value changes no setting but still recomputes the tables and passes the choices on.
    */
   public void changeData (int offset, int field, float value) {
      switch (field) {
      case 0:
         CC.tiltAng = value;
         paramPanel.changeField("Tilt degrees from Horizontal",0,CC.tiltAng);
         break;
      case 2:
         CC.FACINX = value;
         if (CC.latitude>=0.) {
            paramPanel.changeField("Bearing degrees from South",2,CC.FACINX);
            paramPanel.changeLabelField(
               "(South = 0"+degree+",West = +90"+degree+")",3);
         } else {
            paramPanel.changeField("Bearing degrees from North",2,CC.FACINX);
            paramPanel.changeLabelField(
               "(North = 0"+degree+",East = +90"+degree+")",3);
         }
         break;
      case 4:
         CC.RFX = value/100.f;
         paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100);
         break;
      }
      upDateSurfaceRad();
      changeInput();
   }
   public void mouseClicked(MouseEvent me) {
      int xPos = me.getX();
      int yPos = me.getY();
      if (colorSquare == null) {
         System.out.println("colorSquare is null");
         return;
      }
      // Only a left click opens the color chooser. The hit test includes the edges, so a 12-pixel
      // square accepts 13 pixels in each direction.
      if (me.getButton() != MouseEvent.BUTTON1) {
         return;
      }
      choice = -1;
      for (int i=0; i<colorSquare.length && choice < 0; i++) {
         if (xPos >= colorSquare[i][0] && xPos <= colorSquare[i][0]+colorSquare[i][2] &&
            yPos >= colorSquare[i][1] && yPos <= colorSquare[i][1]+colorSquare[i][2]) {
            choice = i;
         }
      }
      if (choice < 0) {
         System.out.println("no choice");
         return;
      } else {
         Color newColor = JColorChooser.showDialog(CC.mainParent,"Select Color",CC.colorLevel[choice]);
         // A null return means the dialog was cancelled, and the color stays as it was.
         if (newColor !=null) {
            CC.colorLevel[choice] = newColor;
            changeInput();
            repaint();
         }


      }

   }
   public void mouseEntered(MouseEvent me) {}
   /**
    * Whether a mouse event opens a popup depends on the platform: some report it on press and
    * others on release. Both handlers therefore hit-test and leave the decision to showPopup.
    */
   public void mousePressed(MouseEvent e) {
      int xPos = e.getX();
      int yPos = e.getY();
      if (colorSquare == null) {
         System.out.println("colorSquare is null");
         return;
      }
      choice = -1;
      for (int i=0; i<colorSquare.length && choice < 0; i++) {
         if (xPos >= colorSquare[i][0] && xPos <= colorSquare[i][0]+colorSquare[i][2] &&
            yPos >= colorSquare[i][1] && yPos <= colorSquare[i][1]+colorSquare[i][2]) {
            choice = i;
         }
      }
      if (choice < 0) {
         System.out.println("no choice");
         return;
      } else {
         showPopup(e);

      }
   }
   public void mouseReleased(MouseEvent e) {
      int xPos = e.getX();
      int yPos = e.getY();
      if (colorSquare == null) {
         System.out.println("colorSquare is null");
         return;
      }
      choice = -1;
      for (int i=0; i<colorSquare.length && choice < 0; i++) {
         if (xPos >= colorSquare[i][0] && xPos <= colorSquare[i][0]+colorSquare[i][2] &&
            yPos >= colorSquare[i][1] && yPos <= colorSquare[i][1]+colorSquare[i][2]) {
            choice = i;
         }
      }
      if (choice < 0) {
         System.out.println("no choice");
         return;
      } else {
         showPopup(e);

      }

   }
   public void mouseExited(MouseEvent me) {}
   private void showPopup(MouseEvent e) {
        // Shows the menu only for events that the platform reports as popup triggers, so an
        // ordinary left press on a square does not open it.
        if (e.isPopupTrigger()) {
            popup.show(e.getComponent(),
                       e.getX(), e.getY());
        }
   }

}
