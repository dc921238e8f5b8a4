/*
 * Builds a header panel with up to three title lines on the left and a site description on the
 * right, in one of two layouts picked by the constructor. The six-argument constructor builds a
 * city, state, country, latitude, longitude and elevation grid; the four-argument one builds a
 * location, latitude/longitude and data source grid in larger fonts. Both stack dataTitle1,
 * dataTitle and dataTitle2 top to bottom on the west side. The setters only replace label text, so
 * each must target labels the chosen constructor created: location and data source exist only in
 * the second layout, and city, state, country, longitude and elevation only in the first. The
 * setDataTitle overloads decide which title lines carry text and sometimes switch fonts.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

//======================================================================
public class titlePanel extends JPanel {
//======================================================================
     JLabel city;
     JLabel state;
     JLabel country;
     JLabel location;
     JLabel dataSource;
     JLabel latitude;
     JLabel longitude;
     JLabel elevation;
     /**
      * Middle title line; dataTitle1 sits above it and dataTitle2 below.
      */
     JLabel dataTitle;
     JLabel dataTitle1;
     JLabel dataTitle2;
     /**
      * gbLayout and gbConstraints serve the east grid in both layouts; the West pair is created
      * only by the second constructor, so addComponentWest can be used only there.
      */
     private GridBagLayout gbLayout;
     private GridBagLayout gbLayoutWest;
     private GridBagConstraints gbConstraints;
     private GridBagConstraints gbConstraintsWest;
     Font dialogFont;
     /**
      * Both constructors create midFont, but only the second creates mid0Font and bigFont; all use
      * the dialog family, two or four points larger.
      */
     Font midFont;
     Font mid0Font;
     Font bigFont;
     /**
      * Indexed by CC.startMonthChoice and CC.endMonthChoice, so both must lie in 0-11.
      */
     String[] monthLabel = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

// major panel type 1
    public titlePanel(Font dialogFont, String cityS, String stateS, String countryS, String latitudeS,
            String longitudeS, String elevationS) {
         // Builds the six-field layout; the string arguments become the starting value texts.
         this.dialogFont = dialogFont;
         city = new JLabel(cityS);
         state = new JLabel(stateS);
         country = new JLabel(countryS);
         latitude = new JLabel(latitudeS);
         longitude = new JLabel(longitudeS);
         elevation = new JLabel(elevationS);
         this.setLayout(new BorderLayout());
         Border raisedbevel = BorderFactory.createRaisedBevelBorder();
         Border etchedBorder = BorderFactory.createEtchedBorder();
         // The compound border puts the bevel outside, the etch inside, and then 10 pixels of left
         // and right padding around the contents.
         Border emptyBorder = BorderFactory.createEmptyBorder(0, 10, 0, 10);
         Border compound = BorderFactory.createCompoundBorder(
              BorderFactory.createCompoundBorder(raisedbevel, etchedBorder), emptyBorder);
         this.setBorder(compound);

// west panel
         JPanel westPanel = new JPanel();
         // Three equal rows for the title lines, filled top to bottom in the order they are added.
         westPanel.setLayout(new GridLayout(3, 1));
         dataTitle1 = new JLabel("    SUB LABEL");
         dataTitle1.setFont(dialogFont);
         westPanel.add(dataTitle1);
         dataTitle = new JLabel("MAIN LABEL  ");
         String fontFamily = dialogFont.getFamily();
         // The main title is bold and two points larger than the dialog font, while the two sub
         // labels keep the dialog font.
         midFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+2);
         dataTitle.setFont(midFont);
         westPanel.add(dataTitle);
         dataTitle2 = new JLabel("    SUB LABEL");
         dataTitle2.setFont(dialogFont);
         westPanel.add(dataTitle2);
         this.add(westPanel, BorderLayout.WEST);

// east panel
         JPanel eastPanel = new JPanel();
         gbLayout = new GridBagLayout();
         eastPanel.setLayout(gbLayout);
         gbConstraints = new GridBagConstraints();
         // BOTH makes each label fill its cell; every later addComponent call reuses this one
         // constraints object.
         gbConstraints.fill = GridBagConstraints.BOTH;

         JLabel cityText = new JLabel("City:");
         JLabel stateText = new JLabel("State:");
         JLabel countryText = new JLabel("Country:   ");
         JLabel latitudeText = new JLabel("      Latitude:   ");
         JLabel longitudeText = new JLabel("      Longitude:   ");
         JLabel elevationText = new JLabel("      Elevation:   ");

         cityText.setFont(dialogFont);
         stateText.setFont(dialogFont);
         countryText.setFont(dialogFont);
         latitudeText.setFont(dialogFont);
         longitudeText.setFont(dialogFont);
         elevationText.setFont(dialogFont);
         city.setFont(dialogFont);
         state.setFont(dialogFont);
         country.setFont(dialogFont);
         latitude.setFont(dialogFont);
         longitude.setFont(dialogFont);
         elevation.setFont(dialogFont);

         // Arguments are row then column. Row 0 holds city and longitude, row 1 state and
         // latitude, and row 2 country and elevation, with captions in columns 0 and 2 and values
         // in columns 1 and 3.
         addComponent(eastPanel, cityText,   0, 0, 1, 1);
         addComponent(eastPanel, city,       0, 1, 1, 1);
         addComponent(eastPanel, longitudeText,  0, 2, 1, 1);
         addComponent(eastPanel, longitude,  0, 3, 1, 1);
         addComponent(eastPanel, stateText,  1, 0, 1, 1);
         addComponent(eastPanel, state,      1, 1, 1, 1);
         addComponent(eastPanel, latitudeText,   1, 2, 1, 1);
         addComponent(eastPanel, latitude,   1, 3, 1, 1);
         addComponent(eastPanel, countryText,2, 0, 1, 1);
         addComponent(eastPanel, country,    2, 1, 1, 1);
         addComponent(eastPanel, elevationText,  2, 2, 1, 1);
         addComponent(eastPanel, elevation,  2, 3, 1, 1);
         this.add(eastPanel, BorderLayout.EAST);
    }

//==============
// major panel type 2
    public titlePanel(Font dialogFont, String location, String latitude, String dataSource) {
         // Builds the three-field layout; here the latitude label holds a combined
         // latitude/longitude text.
         this.dialogFont = dialogFont;
         this.location = new JLabel(location);
         this.latitude = new JLabel(latitude);
         this.dataSource = new JLabel(dataSource);
         this.setLayout(new BorderLayout());
         Border raisedbevel = BorderFactory.createRaisedBevelBorder();
         Border etchedBorder = BorderFactory.createEtchedBorder();
         Border emptyBorder = BorderFactory.createEmptyBorder(0, 10, 0, 10);
         Border compound = BorderFactory.createCompoundBorder(
              BorderFactory.createCompoundBorder(raisedbevel, etchedBorder), emptyBorder);
         this.setBorder(compound);
         String fontFamily = dialogFont.getFamily();
         midFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+2);
         mid0Font = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+2);
         // Three sizes are derived from the dialog font: bold +2, plain +2 and bold +4.
         bigFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+4);

// west panel
         JPanel westPanel = new JPanel();
         gbLayoutWest = new GridBagLayout();
         westPanel.setLayout(gbLayoutWest);
         gbConstraintsWest = new GridBagConstraints();
         gbConstraintsWest.fill = GridBagConstraints.BOTH;
         // The title lines start as blank text until a setDataTitle call fills them.
         dataTitle1 = new JLabel("  ");
         dataTitle1.setFont(bigFont);
         addComponentWest(westPanel, dataTitle1, 0, 0, 1, 1);
         dataTitle = new JLabel("  ");
         dataTitle.setFont(bigFont);
         addComponentWest(westPanel, dataTitle, 1, 0, 1, 1);
         dataTitle2 = new JLabel("   ");
         dataTitle2.setFont(midFont);
         addComponentWest(westPanel, dataTitle2, 2, 0, 1, 1);
         this.add(westPanel, BorderLayout.WEST);

// east panel
         JPanel eastPanel = new JPanel();
         gbLayout = new GridBagLayout();
         eastPanel.setLayout(gbLayout);
         gbConstraints = new GridBagConstraints();
         gbConstraints.fill = GridBagConstraints.BOTH;

         JLabel locationText = new JLabel("LOCATION: ");
         JLabel latitudeText = new JLabel("Latitude/Longitude:   ");
         JLabel dataSourceText = new JLabel("Data Source: ");

         locationText.setFont(bigFont);
         latitudeText.setFont(midFont);
         dataSourceText.setFont(midFont);
         this.location.setFont(bigFont);
         this.latitude.setFont(mid0Font);
         this.dataSource.setFont(mid0Font);

         // Captions sit in column 0 and values in column 1, one field per row.
         addComponent(eastPanel, locationText,  0, 0, 1, 1);
         addComponent(eastPanel, this.location, 0, 1, 1, 1);
         addComponent(eastPanel, latitudeText,  1, 0, 1, 1);
         addComponent(eastPanel, this.latitude, 1, 1, 1, 1);
         addComponent(eastPanel, dataSourceText,2, 0, 1, 1);
         addComponent(eastPanel, this.dataSource, 2, 1, 1, 1);
         this.add(eastPanel, BorderLayout.EAST);
    }

//=========

    private void addComponent(JPanel p, Component c, int row, int col, int w, int h) {
      // Row maps to gridy and col to gridx, the reverse of the argument order. Reusing the shared
      // constraints works because GridBagLayout.setConstraints stores a copy.
      gbConstraints.gridx = col;
      gbConstraints.gridy = row;
      gbConstraints.gridwidth = w;
      gbConstraints.gridheight = h;
      gbLayout.setConstraints(c, gbConstraints);
      p.add(c);
   }
//-----------
   private void addComponentWest(JPanel p, Component c, int row, int col, int w, int h) {
      // Works like addComponent, but for the west grid of the second layout.
      gbConstraintsWest.gridx = col;
      gbConstraintsWest.gridy = row;
      gbConstraintsWest.gridwidth = w;
      gbConstraintsWest.gridheight = h;
      gbLayoutWest.setConstraints(c, gbConstraintsWest);
      p.add(c);
   }
//-----------

   public void setCity(String value) {
      // Replaces only the text; the font and grid position stay as the constructor set them.
      city.setText(value);
   }

   public void setState(String value) {
      state.setText(value);
   }

   public void setCountry(String value) {
      country.setText(value);
   }

   public void setLocation(String value) {
      location.setText(value);
   }

   public void setDataSource(String value) {
      dataSource.setText(value);
   }

   public void setLongitude(String value) {
      longitude.setText(value);
   }

   public void setLatitude(String value) {
      latitude.setText(value);
   }

   public void setElevation(String value) {
      elevation.setText(value);
   }

   /**
    * Updates the three value labels of the second layout in one call.
    */
   public void setLabels(String location, String latitude, String dataSource) {
      this.location.setText(location);
      this.latitude.setText(latitude);
      this.dataSource.setText(dataSource);
   }

   /**
    * Updates all six value labels of the first layout; the longitude argument comes before
    * latitude.
    */
   public void setLabels(String city, String state, String country, String
longitude, String latitude, String elevation) {
      this.city.setText(city);
      this.state.setText(state);
      this.country.setText(country);
      this.longitude.setText(longitude);
      this.latitude.setText(latitude);
      this.elevation.setText(elevation);
   }

   /**
    * Shows the title alone on the middle line in bigFont and blanks the other two lines, undoing
    * any earlier switch to midFont.
    */
   public void setDataTitle(String dT) {
      dataTitle.setFont(bigFont);
      dataTitle.setText(dT);
      dataTitle1.setText(" ");
      dataTitle2.setText(" ");
   }

   /**
    * Joins title and subtitle with ": ", so "Temperature" and "Hourly" give "Temperature: Hourly"
    * on the middle line.
    */
   public void setDataTitle(String dT, String sT) {
      dataTitle.setFont(bigFont);
      dataTitle.setText(dT + ": " + sT);
      dataTitle1.setText(" ");
      dataTitle2.setText(" ");
   }

   public void setDataTitle(String dT, String sT, boolean bConcat) {
      dataTitle.setFont(bigFont);
      // When false, the title goes on the top line and the subtitle on the middle line, indented
      // by four spaces.
      if (bConcat) {
        dataTitle.setText(dT + ": " + sT);
        dataTitle2.setText(" ");
        dataTitle1.setText(" ");
      } else {
        dataTitle1.setText(dT);
        dataTitle.setText("    " + sT);
        dataTitle2.setText(" ");
      }
   }

   public void setDataTitle(String dT, boolean bModCriteria, boolean bModStrategy) {
      dataTitle.setText(" ");
      dataTitle1.setText(" ");
      dataTitle2.setText(" ");
      // Appends the month span: start and end both 2 give " (MAR only)", 0 and 11 give " (for the
      // Full Year)", and 5 and 7 give " (JUN through AUG only)".
      if (CC.startMonthChoice == CC.endMonthChoice)
        dT = dT + " (" + monthLabel[CC.startMonthChoice] + " only)";
      else if (CC.startMonthChoice == 0 && CC.endMonthChoice == 11)
        dT = dT + " (for the Full Year)";
      else
        dT = dT + " (" + monthLabel[CC.startMonthChoice] + " through "+monthLabel[CC.endMonthChoice]+" only)";
      // With no modifications, the one-argument overload shows the suffixed title on the middle
      // line. Otherwise the title moves to the top line, and the middle line in midFont names what
      // the user modified. When both apply, the strategies note drops to the bottom line.
      if (!bModCriteria && !bModStrategy)
        setDataTitle(dT);
      else if (bModCriteria && bModStrategy) {
        dataTitle1.setText(dT);
        dataTitle.setFont(midFont);
        dataTitle.setText("    User Modified Criteria");
        dataTitle2.setText("    User Modified Design Strategies");
      } else if (bModCriteria) {
        dataTitle1.setText(dT);
        dataTitle.setFont(midFont);
        dataTitle.setText("    User Modifed Criteria");
      } else {
        dataTitle1.setText(dT);
        dataTitle.setFont(midFont);
        dataTitle.setText("    User Modifed Design Strategies");
      }
   }

  /**
   * Unlike the other overloads, this one leaves dataTitle's font unchanged, so the middle line
   * keeps whichever font the previous call set.
   */
  public void setDataTitle(String dT, String sT, boolean bModCriteria, boolean bModStrategy, boolean bOptimize) {
    String sM = "";
    dataTitle.setText(" ");
    dataTitle1.setText(" ");
    dataTitle2.setText(" ");
      // Same month-span suffix as the three-argument overload.
      if (CC.startMonthChoice == CC.endMonthChoice)
        dT = dT + " (" + monthLabel[CC.startMonthChoice] + " only)";
      else if (CC.startMonthChoice == 0 && CC.endMonthChoice == 11)
        dT = dT + " (for the Full Year)";
      else
        dT = dT + " (" + monthLabel[CC.startMonthChoice] + " through "+monthLabel[CC.endMonthChoice]+" only)";
    dataTitle1.setText(dT);
    dataTitle.setText("    " + sT);
    // The strategy phrase is decided by bOptimize first, then bModStrategy, and the criteria
    // phrase follows. For example, bOptimize false, bModStrategy true and bModCriteria false give
    // "User Modified Design Strategies, Default Criteria".
    if (bOptimize)
        sM = "Best Set of Design Strategies, ";
    else
    if (bModStrategy)
          sM = "User Modified Design Strategies, ";
    else
          sM = "All Design Strategies, ";
    if (bModCriteria)
          sM += "User Modified Criteria";
    else
          sM += "Default Criteria";
    // The bottom line switches to midFont here, and the other overloads never undo this because
    // they change only its text.
    dataTitle2.setFont(midFont);
    dataTitle2.setText(sM);
  }
}
