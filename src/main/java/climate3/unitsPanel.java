/*
 * Builds the opening screen where the user picks a building type, a unit system and a source of
 * weather data. Each choice is written straight into the shared static settings in CC and into the
 * matching radio buttons of the main frame. The constructor lays out the sections and preselects
 * radio buttons from CC.buildingType and CC.iMetric. Because the listeners are already attached,
 * that preselection runs itemStateChanged during construction, so CC.mainParent must already
 * exist. Clicks in actionPerformed hand control to the parent frame's readWeather, to a
 * climate-zone dialog, or to a weather-file installer whose callback sets the frame's weather file
 * before reading it. upDate switches between the full form and a reduced form with a single NEXT
 * button.
 */
package climate3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class unitsPanel extends JPanel implements ItemListener, ActionListener {
// GUI CLASS: unitsPanel
//   Purpose: This panel is used to gather overall information for the analysis
//            in CC: units, building type, weather file
//            calls the readWeather method in the mainframe parent class
    String path;
    /**
     * Index 0 is Imperial and index 1 is Metric, so the index is the same value stored in
     * CC.iMetric.
     */
    JRadioButton [] measureRadio = new JRadioButton[2];
    /**
     * Index 0 is Residential and index 1 is Small Non-Residential, matching the value stored in
     * CC.buildingType.
     */
    JRadioButton [] typeRadio = new JRadioButton[2];
    ButtonGroup measureGroup, typeGroup;
    /**
     * Both initial choices are later used as array indexes, so CC.iMetric and CC.buildingType must
     * be 0 or 1 when the panel is built.
     */
    int measureChoice  = CC.iMetric;
    int typeChoice  = CC.buildingType;
    JButton OKButton = new JButton();
    JButton downLoadButton = new JButton();
    JButton calZoneButton = new JButton();
    /**
     * Cast to mainFrame whenever a weather file is read, so it must be a mainFrame at runtime.
     */
    JFrame parent;
    Font dialogFont, midFont,  largeFont;
    String  fontFamily;
    JPanel centerPanel, buttonPanel;

  public unitsPanel(JFrame parent, Font dialogFont) {
    this.parent = parent;
    this.dialogFont = dialogFont;
    Border etchedBorder = BorderFactory.createEtchedBorder();
    // The 40-pixel top gap sits inside the outer etched outline; the inner sections reuse the
    // compound border built next, with 5 and 10 pixel padding.
    Border emptyBorder = BorderFactory.createEmptyBorder(40, 0, 0, 0);
    Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
    setBorder(compound);
    etchedBorder = BorderFactory.createEtchedBorder();
    emptyBorder = BorderFactory.createEmptyBorder(5, 10, 10, 10);
    compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
    JPanel typePanel = new JPanel();
    typePanel.setLayout(new GridLayout(2,1));
    typePanel.setBorder(compound);
    typePanel.setBackground(Color.white);
    JLabel typeTitle = new JLabel("SELECT BUILDING TYPE:");
    typeTitle.setHorizontalAlignment(SwingConstants.LEFT);
    typeTitle.setFont(dialogFont);
    typePanel.add(typeTitle);
    JPanel typeButtonPanel = new JPanel();
    typeButtonPanel.setLayout(new GridLayout(1,2));
    typeButtonPanel.setBorder(etchedBorder);
    typeButtonPanel.setBackground(Color.white);
    typeGroup = new ButtonGroup();
    typeRadio[0] = new JRadioButton("Residential");
    typeRadio[1] = new JRadioButton("Small Non-Residential");
    for(int i =0; i <=1; i++) {
      typeRadio[i].setBackground(Color.white);
      typeButtonPanel.add(typeRadio[i]);
      // The listener is attached before the stored type is preselected, so that preselection
      // already reaches itemStateChanged.
      typeRadio[i].addItemListener(this);
      typeGroup.add(typeRadio[i]);
    }
    typePanel.add(typeButtonPanel);
    //add panel for metric and imperial choice
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridLayout(2,1));
    topPanel.setBorder(compound);
    topPanel.setBackground(Color.white);
    JLabel measureTitle = new JLabel("SELECT UNITS:");
    measureTitle.setHorizontalAlignment(SwingConstants.LEFT);
    measureTitle.setFont(dialogFont);
    topPanel.add(measureTitle);
    // Selecting the stored type fires itemStateChanged here, which rewrites CC.buildingType and
    // CC.designHighPer and selects the main frame's matching radio button.
    typeRadio[typeChoice].setSelected(true);
    JPanel mButtonPanel = new JPanel();
    mButtonPanel.setLayout(new GridLayout(1,2));
    mButtonPanel.setBorder(etchedBorder);
    mButtonPanel.setBackground(Color.white);
    measureGroup = new ButtonGroup();
    measureRadio[0] = new JRadioButton("Imperial");
    measureRadio[1] = new JRadioButton("Metric");
    for(int i =0; i <=1; i++) {
        measureRadio[i].setBackground(Color.white);
        mButtonPanel.add(measureRadio[i]);
        measureRadio[i].addItemListener(this);
        measureGroup.add(measureRadio[i]);
    }
    // Likewise fires itemStateChanged for the stored unit index, so CC.bMetric and CC.iMetric are
    // set to agree with it.
    measureRadio[measureChoice].setSelected(true);
    topPanel.add(mButtonPanel);
    fontFamily = dialogFont.getFamily();
    // Bold and two points above the dialog font, e.g. 12 becomes 14; used by the three weather
    // buttons.
    largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+2);
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(4,1));
    buttonPanel.setBorder(compound);
    buttonPanel.setBackground(Color.white);
    JLabel buttonTitle = new JLabel("SELECT WEATHER DATA:");
    buttonTitle.setHorizontalAlignment(SwingConstants.LEFT);
    buttonTitle.setFont(dialogFont);
    buttonPanel.add(buttonTitle);
    calZoneButton.setText("Select California Climate Zone Data File");
    calZoneButton.setFont(largeFont);
    calZoneButton.addActionListener(this);
    calZoneButton.isDefaultButton();
    buttonPanel.add(calZoneButton);
    OKButton.setText("Open Existing EPW Weather Data File");
    OKButton.setFont(largeFont);
    OKButton.addActionListener(this);
    buttonPanel.add(OKButton);
    downLoadButton.setText("Download New EPW Weather Data File");
    downLoadButton.setFont(largeFont);
    downLoadButton.addActionListener(this);
    buttonPanel.add(downLoadButton);
    path = null;
        // path is where downloaded files would go: the resume path on macOS and the working
        // directory elsewhere. A null path changes both the download button's label and what its
        // click does.
        if (CCMacUtils.isMacOSX()) {
       path = CCMacUtils.getResumePath();
    }
    else {
        path= System.getProperty("user.dir");
    }
    //no write directory: the EPW file has to be downloaded outside of CC
    if (path==null) {
        // The click handler tests the same null path and opens the web site instead of the
        // installer.
        downLoadButton.setText("Go to Energy Plus Web Site");
        CC.debugOut("User doesn't have access to write directory, download and save EPW file outside of CC");
    }
    topPanel.setSize(new Dimension(200, topPanel.getPreferredSize().height));
    JPanel combinedPanel = new JPanel();
    combinedPanel.setLayout(new BoxLayout(combinedPanel, BoxLayout.LINE_AXIS));
    combinedPanel.add(Box.createHorizontalGlue());
    combinedPanel.add(topPanel);
    combinedPanel.add(Box.createHorizontalGlue());
    JPanel bigPanel = new JPanel();
    bigPanel.setLayout(new BoxLayout(bigPanel, BoxLayout.Y_AXIS));
    //add message about getting the weather file
    centerPanel = new JPanel();
    getBackground();
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
    centerPanel.setBorder(BorderFactory.createEmptyBorder(40, 0, 0, 0));
    JTextArea par1 = new JTextArea();
    par1.setBackground(Color.white);
    par1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(5, 15, 5, 5)));
    midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+3);
    par1.setFont(midFont);
    // Width fits the sample sentence plus 25 pixels and height fits six lines plus 15, so with a
    // line height of 18 the area is 123 pixels tall; word wrapping fills that box.
    int charH = par1.getFontMetrics(midFont).getHeight();
    int k = par1.getFontMetrics(midFont).stringWidth("weather data, see Help on the menu above");
    par1.setPreferredSize(new Dimension(k+25, 6*charH+15));
    par1.setEditable(false);
    par1.setLineWrap(true);
    par1.setWrapStyleWord(true);
    // The message matches the behaviour the download button has for this path.
    if (path != null) {
        par1.append("If you want to download and install a new weather "+
        "data file from the Energy Plus web site, select the Download New EPW Weather Data File button.  "+
        "Once the data file has been successfully downloaded and installed, it will open automatically. ");
    }
    else {
        par1.append("EPW weather data files can be downloaded from the EnergyPlus web site.  Once "+
        "you have downloaded and extracted the .EPW file for your desired location, you can select "+
        "it when you choose the Open Existing EPW Weather File button.");
    }
    centerPanel.add(par1);
    bigPanel.add(typePanel);
    bigPanel.add(topPanel);
    bigPanel.add(buttonPanel);
    bigPanel.add(centerPanel);
    add(bigPanel, "North");
  }

   /**
    * Each button is found by comparing the event source with its field; the checks are separate
    * ifs, and a source matches at most one.
    */
   public void actionPerformed(ActionEvent e) {
        if (e.getSource()==calZoneButton) {
            // Dialog text is bold and four points above the dialog font.
            Font textFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+4);
            calZoneDialog calZoneDlg = new calZoneDialog(CC.mainParent, dialogFont, textFont);
            Dimension dlgSize = calZoneDlg.getPreferredSize();
            Dimension frmSize = CC.mainParent.getSize();
            Point loc = CC.mainParent.getLocation();
            // Centres the dialog over the main frame from its preferred size, because it is not
            // packed yet: an 800-wide frame at x=100 with a 400-wide dialog gives 200 + 100 = 300.
            calZoneDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);
            // Modeless, so this panel stays usable while the zone dialog is open.
            calZoneDlg.setModal(false);
            calZoneDlg.pack();
            calZoneDlg.show();
        }
        // Opens an existing file through readWeather with argument 2; the download path below uses
        // 3 after it has set the file itself.
        if(e.getSource() == OKButton) {
            ((mainFrame)parent).readWeather(2, true);
        }
        if(e.getSource() == downLoadButton) {
            WeatherDataInstaller installer = new WeatherDataInstaller();
            boolean bInstalled = false; // Weather file installed?

            // The installer calls weatherDataFileInstalled once a weather file is in place. The
            // file is stored on the main frame before readWeather runs, so the read sees the new
            // file.
            FileInstalledNotificationDelegate delegate = new FileInstalledNotificationDelegate() {

                public void weatherDataFileInstalled(File file) {
                    Logger.finer("Installed: {0}", file);

                    ((mainFrame)parent).wFile = file;
                    ((mainFrame)parent).readWeather(3, true);
                }

                public void textFileInstalled(File file) {
                    // We don't care. Only weather files are relevant here.
                }

            };
            // Any exception from opening the page or the installer dialog is caught and ignored,
            // so a failed attempt leaves the panel as it was.
            try{
                // Files go to the climate folder on macOS and to the working directory elsewhere.
                // With no writable directory the button leads to the web site instead.
                if (path == null) {
                    URLHandler.openURL(EnergyPlusEPWDataProvider.siteURL());
                }
                else if(CCMacUtils.isMacOSX()){
                    installer.showDialog(parent, CCMacUtils.getClimateFolder(), delegate);
                }
                else{
                    installer.showDialog(parent, new File(System.getProperty("user.dir")), delegate);
                }
            }
            catch(RuntimeException ex) {
            }
            catch(Exception ex) {
            }
        }

    }

   /**
    * Runs for every item event on the four radio buttons, selection or deselection alike, because
    * the state change is not checked; only the loop whose array holds the source has any effect.
    */
   public void itemStateChanged(ItemEvent e) {
        for(int i =0; i<=1; i++) {
            if (e.getSource()==typeRadio[i]) {
                typeChoice = i;
                CC.buildingType = i;
                // Keeps the main frame's building-type buttons in step with this panel.
                CC.mainParent.jRadioBuildingType[i].setSelected(true);
                if(i == 0) {
                    // Index 0 sets CC.designHighPer to 0.01 and index 1 sets it to 0.005.
                    CC.designHighPer = 0.01f;      //res building
                }
                else {
                    CC.designHighPer = 0.005f;     //small non-res building
                }
            }
        }
        for(int i =0; i<=1; i++) {
            if (e.getSource()==measureRadio[i]) {
                measureChoice = i;
                CC.mainParent.jRadioUnits[i].setSelected(true);
                // bMetric is true only for index 1, Metric; iMetric keeps the raw index.
                CC.bMetric=false;
                if (measureChoice==1) {
                    CC.bMetric=true;
                }
                CC.iMetric=i;
            }
        }
   }

   /**
    * First re-reads CC.iMetric so the unit buttons show a change made elsewhere; if that selects a
    * different button, itemStateChanged runs again and writes the same value back.
    */
   public void upDate(int i) {
        measureChoice = CC.iMetric;
        measureRadio[measureChoice].setSelected(true);
        // Argument 1 hides the help text, the download button and the climate-zone button and
        // relabels OKButton as NEXT, which still calls readWeather(2, true). Any other value
        // restores the full form.
        if(i ==1) {
            OKButton.setText("NEXT");
            centerPanel.setVisible(false);
            downLoadButton.setVisible(false);
            calZoneButton.setVisible(false);
        }
        else {
            OKButton.setText("Open Existing EPW Weather Data File");
            centerPanel.setVisible(true);
            downLoadButton.setVisible(true);
            calZoneButton.setVisible(true);
        }
   }
}
