/*
 * Runs the main application window: a card layout with a title panel, a content panel that swaps
 * between five setup positions and eighteen chart panels, Back/Next buttons, and menus that jump
 * straight to any screen. Weather data comes from an EPW file, a project file or the ccdata.txt
 * resume file through readWeather. setWeatherData then fills the shared static data items in CC
 * and derives comfort values, and the content panel is restarted. Navigation state is
 * currentPanel: -5 to -1 for setup screens, and 0 to 17 as positions in panelOrder. Closing writes
 * the resume file, offers to save a project, then shows an exit dialog.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

//**********************************************************************************************
public class mainFrame extends JFrame implements ActionListener,ItemListener,WindowListener {
  public boolean bUnitsChanged = false;
  /**
   * Null means no weather is loaded. In that state the save prompts on close and open are skipped,
   * and readWeather shows a chooser instead of re-reading the current file.
   */
  public File wFile = null; // weather file
  /**
   * Last weather file that was picked or read. readWeather and readProject copy it back into wFile
   * when a chooser is cancelled or a project fails to load, so the previous data stays selected.
   */
  public File saveFile = null; // weather file
  /**
   * Passed to CC.write with each save. It is set by opening a project, by CC.pFileName from the
   * resume file, or by the first approved save dialog while it is still null.
   */
  public File pFile = null;  // pro file

  /**
   * Both fonts are built in jbInit at 12 points (plain and bold) from findBestFont, and passed to
   * every panel and dialog created here.
   */
  public Font plainFont;
  public Font dialogFont;

 // order in which the chart panels are stepped through
 int panelOrder[] ={
     0,
     15,
     1,
     13,
     2,
     3,
     14,
     5,
     6,
     7,
     8,
     9,
     10,
     11,
     16,
     12,
     17,
     4
 };
 /**
  * Maps a panel number back to its position in panelOrder and is filled in jbInit. setButtons uses
  * it so Back and Next continue from a panel chosen in the menu; for example, panelOrder[1] is 15,
  * so inverseOrder[15] is 1.
  */
 int inverseOrder[];
 /**
  * Shows the screen heading plus location, latitude line and data source. readWeather updates the
  * last three after each successful read.
  */
 titlePanel TitlePanel;


 // panel order:
 //    0-- temperature
 //    1-- radiation
 //    2-- sky cover
 //    3-- wind velocity
 //    4-- snowDepth
 //    5-- drybulb x humidity
 //    6-- drybulb x dew point
 //    7-- sun shading
 //    8-- sun chart
 //    9-- time table
 //    10-- 3D
 //    11-- psych
 //    12-- wind wheel
 //    13-- illumination
 //    14-- ground temperature
 //    15-- diurnal average
 //    16-- guide
 //    17-- custom plot

 String dataTitles[] = {
   "TEMPERATURE RANGE",
   "RADIATION RANGE",
   "SKY COVER RANGE",
   "WIND VELOCITY RANGE",
   "SNOW DEPTH RANGE",
   "DRY BULB  X  RELATIVE HUMIDITY",
   "DRY BULB  X  DEW POINT",
   "SUN SHADING CHART",
   "SUN CHART",
   "TIMETABLE PLOT",
   "3D CHARTS",
   "PSYCHROMETRIC CHART",
   "WIND WHEEL",
   "ILLUMINATION RANGE",
   "GROUND TEMPERATURE (MONTHLY AVERAGE)",
   "MONTHLY DIURNAL AVERAGES",
   "DESIGN GUIDELINES",
   "CUSTOM PLOT"
 };



 /**
  * One status line per panel number, shown under the chart by setMessage and setButtons. jbInit
  * blanks every entry, then sets hints for panels 1 and 8 to 12.
  */
 String messages[] = new String[dataTitles.length]; // top level of messages

 // Help set stuff



 String helpTitles[] = { // numbers match dataTitles with six more topics added at start
   "Instructions",
     "Select_Project_Option",
     "Open_EPW_File",
     "Weather_Data_Summary",
     "Comfort_Model",
     "Criteria",
     "Temperature_Range",
     "Radiation_Range",
     "Sky_Cover",
     "Wind_Velocity",
     "Snow_Depth_Chart",
     "Dry_Bulb_vs_Relative_Humidity",
     "Dry_Bulb_vs_Dew_Point",
     "Sun_Shading_Chart",
     "Sun_Chart",
     "Timetable_Plot",
     "3D_Charts",
     "Psychrometric_Chart",
     "Wind_Wheel",
     "Illumination_Range",
     "Ground_Temp_Chart",
     "Diurnal_Averages",
     "Design_Guidelines",
     "Custom_Plot",
     "Start_New_Project"
 };
 
 /**
  * -5 start screen, -4 instructions, -3 project option or weather summary, -2 comfort model, -1
  * criteria; 0 to 17 are indices into panelOrder, not panel numbers. The start value -5 matches
  * the first screen shown.
  */
 int currentPanel = -5;
 /**
  * actionPerformed copies currentPanel here before a Back/Next move and redraws only when the two
  * differ. setButtons keeps the two equal after a menu jump.
  */
 int savePanel = -5;

 /**
  * Becomes true after the first successful weather read. From then on, stepping back to position
  * -3 shows the weather summary instead of the project option screen, which would clear wFile.
  */
 boolean bWeather = false;

 /**
  * bottomPanel holds buttonPanel (panel tools plus Back and Next) at the east and messagePanel
  * with the hint label in the centre.
  */
 JPanel buttonPanel;
 JPanel messagePanel;
 JLabel messageLabel;
 JPanel bottomPanel;

 JButton back;
 JButton next;

 JButton recalc;
 JButton restore;
 JButton obstructions;
 JButton matrix;
 JCheckBox button2030;
 JButton plotSetup;

 /**
  * The custom plot dialog is built on the first Setup Plot click and reused afterwards. cpdlg
  * stays null until then, so every caller checks it before hiding or showing it.
  */
 boolean bFirstPlotDlg = true;
 customPlotDialog cpdlg;

 contentPanel content;
 progressDialog pDialog;
 JPanel contentPane;

 BorderLayout borderLayout1 = new BorderLayout();
 private CardLayout cardManager;  // manages main content pane
 /**
  * centerPane holds the cards Blank (prePanel) and main (mainPanel). cardManager.last selects main
  * because it is added last.
  */
 private JPanel prePanel, centerPane, mainPanel;

 JMenuBar jMenuBar1 = new JMenuBar();
 JMenu jMenuFile = new JMenu();
 JMenuItem jMenuFileDownload = new JMenuItem();
 JMenuItem jMenuFileInst = new JMenuItem();
 JMenuItem jMenuFileOpen = new JMenuItem();
 JMenuItem jMenuFileProjectOpen = new JMenuItem();
 JMenuItem jMenuFileSaveAs = new JMenuItem();
 JMenuItem jMenuFileSave = new JMenuItem();
   JMenu jMenuFileType = new JMenu(); // building type
   /**
    * The index matches CC.buildingType: 0 Residential, 1 Small Non-Residential. actionPerformed
    * matches event sources against each slot.
    */
   public JRadioButtonMenuItem jRadioBuildingType[] = new JRadioButtonMenuItem[2];
   ButtonGroup typeGroup = new ButtonGroup();  // btype

   JMenu jMenuFileUnits = new JMenu(); // units type
   /**
    * The index matches CC.iMetric: 0 Imperial, 1 Metric. Picking one re-reads the weather in the
    * new units.
    */
   public JRadioButtonMenuItem jRadioUnits[] = new JRadioButtonMenuItem[2];
   ButtonGroup     unitsGroup = new ButtonGroup();  // units

   JMenu jMenuFilePrintSelection = new JMenu(); // printing selection
   /**
    * The chosen index is stored in iPrint, which jMenuPrint_actionPerformed reads to pick the
    * component to print.
    */
   JRadioButtonMenuItem jRadioPrintSelection[] = new JRadioButtonMenuItem[2];
   ButtonGroup     selectionGroup = new ButtonGroup();


 JMenu jMenuFilePrint = new JMenu();
 JMenuItem jMenuPrintClip = new JMenuItem();
 JMenuItem jMenuPrintPNG = new JMenuItem();
 JMenuItem jMenuPrintBMP = new JMenuItem();
 JMenuItem jMenuPrintPageSetup = new JMenuItem();
 JMenuItem jMenuPrint = new JMenuItem();
 JMenuItem jMenuFileTerms = new JMenuItem();
 JMenuItem jMenuFileExit = new JMenuItem();
   
 JMenu jMenuCD = new JMenu();
 JMenuItem jMenuCDComfortZone = new JMenuItem();
 JMenuItem jMenuCDCriteria = new JMenuItem();
 JMenuItem jMenuCDData = new JMenuItem();
 JMenuItem jMenuCDBackground = new JMenuItem();
 JMenuItem jMenuCDOutputData = new JMenuItem();
 JMenu jMenu2D;

 JMenuItem jMenu2DTemp = new JMenuItem();
 JMenuItem jMenu2DRad = new JMenuItem();
 JMenuItem jMenu2DDiurnal = new JMenuItem();
 JMenuItem jMenu2DIllum = new JMenuItem();
 JMenuItem jMenu2DSkyCover = new JMenuItem();
 JMenuItem jMenu2DWindSpeed = new JMenuItem();
 JMenuItem jMenu2DSnowDepth = new JMenuItem();
 JMenuItem jMenu2DGroundTemp = new JMenuItem();
 JMenuItem jMenu2DTempHumid = new JMenuItem();
 JMenuItem jMenu2DDryWet = new JMenuItem();
 JMenuItem jMenuSunShading = new JMenuItem();
 JMenuItem jMenuSun = new JMenuItem();
 JMenuItem jMenuPsychro1 = new JMenuItem();
 JMenuItem jMenuGuide = new JMenuItem();
 JMenuItem jMenuWW = new JMenuItem();
 JMenuItem jMenu3D = new JMenuItem();
 JMenuItem jMenuTT = new JMenuItem();
 JMenuItem jMenuUserPlot = new JMenuItem();
 JMenu jMenuHelp = new JMenu();
 JMenuItem jMenuHelpItem = new JMenuItem();
 JMenuItem jMenuHelpAbout = new JMenuItem();
 JToolBar jToolBar = new JToolBar();
 JButton jButton1 = new JButton();
 JButton jButton2 = new JButton();
 JButton jButton3 = new JButton();
 /**
  * Toolbar icons are loaded from resources next to this class; getResource returns null when a
  * file is not found.
  */
 ImageIcon image1 = new ImageIcon(mainFrame.class.getResource("openFile.png"));
 ImageIcon image2 = new ImageIcon(mainFrame.class.getResource("closeFile.png"));
 ImageIcon image3 = new ImageIcon(mainFrame.class.getResource("help.png"));
 JLabel statusBar = new JLabel();
 PrintSample printOut = new PrintSample();
 /**
  * Null when the help set could not be loaded. Every navigation step checks it before changing the
  * current help topic.
  */
 HelpBroker hb;
 
 String city=" ";
 String state=" ";
 String country=" ";
 String latitude=" ";
 String longitude=" ";
 String elevation = " ";
 String location = " ";
 String dataSource = " ";

 /**
  * 0 prints the whole main panel; 1 prints only the graph of the chart in view, or the content
  * panel on setup screens.
  */
 public int iPrint = 0;  // print flag

 /**
  * Builds the whole window through jbInit. Any exception from setup is printed, and the
  * constructor returns normally.
  */
 public mainFrame() {
   try {
     // closing is handled in windowClosing
     this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
     // set this to avoid having JPopupMenu take the foreground which causes
     // JFileChooser to be hidden on click
     JPopupMenu.setDefaultLightWeightPopupEnabled(false);
     // Registering the frame as its own listener makes windowOpened and windowClosing run. Closing
     // depends on this because the default close operation does nothing.
     this.addWindowListener(this);

    jbInit();
   }
   catch(Exception e) {
     e.printStackTrace();
   }
 }
 
 /**
  * Runs once the frame is first shown, after jbInit, so the link-file messages from
  * initialHeedPopup appear over a visible window.
  */
 public void windowOpened(WindowEvent e) { // after jb init done
   System.out.println("Opened " + e);
        initialHeedPopup();
 }
 /**
  * Empty handlers required by WindowListener.
  */
 public void windowActivated(WindowEvent e) {}
 public void windowIconified(WindowEvent e) {}
 public void windowDeiconified(WindowEvent e) {}
 public void windowDeactivated(WindowEvent e) {}
 
 /**
  * Writes the CC state and the project file reference to fileName. On an IOException the user
  * is told, and the method returns without the success message.
  */
 public void WriteTextFile(String fileName){
     PrintWriter out = null;
     try{
      FileWriter outFile =new FileWriter(fileName);
      if (outFile != null) {
        out = new PrintWriter(outFile);
        // CC.write puts the shared state and the pFile reference into the writer. close flushes
        // the PrintWriter, so the text reaches the file only once close is called.
        CC.write(out, pFile);
        out.close();
      }
    }catch (java.io.IOException exc) {
          CC.debugOut("Can't write project file");
          JOptionPane.showMessageDialog(this,"Can't write file "+fileName+".","File Error",JOptionPane.ERROR_MESSAGE);
          return;
    }
    // Success is reported only to the debug output; the user sees a dialog only on failure.
    CC.debugOut("Your project file has been written");
 }
 
 /**
  * The close box does nothing by itself because of DO_NOTHING_ON_CLOSE, so this method decides
  * what happens. An unsaved custom plot can call off the close and jump to panel 17. Otherwise,
  * with weather loaded, the resume file is written and a project save is offered before the exit
  * dialog.
  */
 public void windowClosing(WindowEvent e) {
   int res;
   System.out.println("Closing");
   if(CC.bSavePlot) {
    res = JOptionPane.showConfirmDialog(null,"Warning -- your current Custom Plot has not been saved.\nDo you wish to return to the Custom Plot panel to save your plot?","WARNING - CUSTOM PLOT NOT SAVED",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
    if(res == JOptionPane.YES_OPTION ) {
      // setButtons moves to panel 17, the custom plot, at position 16. That is the last position
      // Next reaches, so Next is disabled and Enter goes to Back.
      setButtons(dataTitles[17],17);
      plotSetup.setVisible(true);
      next.setEnabled(false);
      this.getRootPane().setDefaultButton(back);
      if(cpdlg != null) {
        cpdlg.setVisible(true);
      }
      // Returning here leaves the window open, because nothing else closes it.
      return;
    }
  }
   // With no weather loaded there is nothing to resume, so the resume write and the save prompt
   // are skipped.
   if(wFile != null) {
         String path = null;
         // On macOS the resume file goes to a path from CCMacUtils, elsewhere to the working
         // directory. readWeather(0) reads ccdata.txt from the same place.
         if(CCMacUtils.isMacOSX()) {
           path = CCMacUtils.getResumePath();
         } else {
           path = System.getProperty("user.dir");
         }
         WriteTextFile(path + System.getProperty("file.separator") + "ccdata.txt");
          // Only Yes or No is offered, so the close cannot be cancelled at this point, unlike the
          // File > Exit route.
          res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_OPTION );
         if(res == JOptionPane.YES_OPTION) {
          saveAs();
         }
         // The debug writer is closed only in this branch. When no weather was loaded it stays
         // open into the exit dialog.
         if(CC.debugOut != null) {
          CC.debugOut("closing debug file in windowClosing");
          CC.debugOut.close();
         }
      }   
    // Type 0 marks the close-box route. The Exit menu and the macOS quit handler pass 1, and the
    // Terms menu passes 2.
    exitDialog(0);

 }
 public void windowClosed(WindowEvent e) {
   System.out.println("Closed");
 }

 //Component initialization
 private void jbInit() throws Exception  {

     // jbInit builds fonts, menus, toolbar, cards and buttons in that order and wires each menu
     // item to its adapter. When CC.heedLink is set, the link file is read and checked first; the
     // method then ends by loading the named weather file and opening the design guidelines.
     if(CC.heedLink != null) { // we have a link to HEED
       System.out.println("CCHEEDLINK "+CC.heedLink);

        int returnCode = CC.readHeedLink(CC.heedLink);

        // The limits must lie between 65 and 95, with low not above high. For example, low 68 and
        // high 78 pass, while low 60, or low 80 with high 75, stop the program. A return code of 1
        // means the link file itself could not be read.
        if (returnCode == 1 || CC.HEEDComfortHigh > 95 || CC.HEEDComfortLow < 65 || CC.HEEDComfortLow > CC.HEEDComfortHigh )
        {
           if(returnCode == 1)
            JOptionPane.showMessageDialog(this,
                             "Error reading HEED to Climate Consultant link file.","Link File Error",
                               JOptionPane.ERROR_MESSAGE);
           else
            JOptionPane.showMessageDialog(this,
                             "This Scheme from HEED cannot be run in Climate Consultant because " +  "\n" +
                              "the Comfort Low or Comfort High Temperatures are out of the range "+"\n"+ 
                             "65 degrees F to 95 degrees F.","HEED-Climate Consultant Link Error",
                               JOptionPane.ERROR_MESSAGE);           
           // The single-instance lock is released before System.exit; a failure to release is only
           // printed.
           try {
             // close the lock
             CC.singleApplicationInstanceLock.release();
           } catch (IOException e) {
             System.out.println("Warning can't release lock");
           }
           System.exit(0);
        }

      // The validated limits are handed to CC before any data is read, so the comfort settings are
      // in place for readWeather below.
      CC.setHeedComfort(CC.HEEDComfortHigh,CC.HEEDComfortLow);       

    }

    // On macOS, sample data is prepared and a quit handler is installed that mirrors File > Exit.
    // It writes the resume file, offers a save where Cancel stops the quit, then runs
    // exitDialog(1).
    if (CCMacUtils.isMacOSX()) {
      CCMacUtils.prepareSampleData();

      CCMacQuitListener.listenWith(new CCMacQuitChecker() {
        public final boolean shouldQuit() {
          int res;
          
          if(wFile != null) {
            WriteTextFile(new File(CCMacUtils.getResumeFolder(), "ccdata.txt").getPath());

            res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_CANCEL_OPTION );
            if(res == JOptionPane.CANCEL_OPTION || res == JOptionPane.CLOSED_OPTION) {
              // Returning false tells the quit listener not to quit. Cancel or closing the prompt
              // keeps the application running with nothing changed.
              return false;
            } else if(res == JOptionPane.YES_OPTION ) {
              saveAs();
            }
          }

          // Every path that reaches this point returns false, so the quit listener never ends the
          // process here.
          exitDialog(1);

          // we want to keep this process running
          return false;
        }
      });
    }


   int i;
   // panelOrder must list each panel number 0 to 17 exactly once. A repeated number would
   // overwrite one slot and leave another at 0, which would send that panel to position 0.
   inverseOrder = new int[panelOrder.length];
   // set up inverse order array
   for(i=0;i<panelOrder.length;i++) {
     inverseOrder[panelOrder[i]] = i;
   }
 
  // CC.mainParent and defaultColor are set before CC.initCC runs. The radio buttons further down
  // index arrays by CC.buildingType and CC.iMetric, so those must hold 0 or 1 by then.
  CC.readLogo();

   CC.mainParent = this;
   CC.defaultColor = getBackground();
   CC.initCC();

   // determine main font and sizes

   String bf = findBestFont();

   // The size is fixed at 12. The screen resolution read below is only printed.
   int fontSize = 12;

// use same size regardless now

   int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();


   System.out.println("mainframe init fontSize "+fontSize+" screenres "+screenRes);

   // findBestFont returns null when none of its names passes haveFont; Arial is then requested by
   // name.
   if(bf != null) {
         plainFont = new Font(bf, Font.PLAIN, fontSize);
         dialogFont = new Font(bf, Font.BOLD, fontSize);
   } else {
         plainFont = new Font("Arial", Font.PLAIN, fontSize);
         dialogFont = new Font("Arial", Font.BOLD, fontSize);
   }


   // The content pane is also stored in CC.contentPane, so code outside this class can reach it.
   contentPane = (JPanel) this.getContentPane();

   CC.contentPane = contentPane;
   contentPane.setLayout(new BorderLayout());

   // Screen size and insets are only printed; the frame is always set to 800 by 600.
   Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
   GraphicsConfiguration gc = getGraphicsConfiguration();
   Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
   int w = dim.width;
   int h = dim.height;
   System.out.println(" screen width "+w+" screen height "+h);
   System.out.println(" insets bottom "+screenInsets.bottom);

   this.setSize(new Dimension(800, 600));


   // The title's build text comes from the climate3/release bundle. A missing key throws
   // MissingResourceException and a non-numeric daynum throws NumberFormatException; either ends
   // jbInit, and the constructor prints it.
   ResourceBundle res = ResourceBundle.getBundle("climate3/release");
   String build = res.getString("strings.build");
   String year = res.getString("strings.year");
   String month = res.getString("strings.month");
   int day = Integer.parseInt(res.getString("strings.daynum"));
   String buildHead = "(Build "+build+", "+month+" "+day+", "+year+")";

   this.setTitle("Climate Consultant 6.0 "+buildHead);

   statusBar.setText(" ");
   jMenuFile.setText("File");
   jMenuFileInst.setText("Instructions");
   jMenuFileInst.addActionListener(new mainFrame_jMenuFileInst_ActionAdapter(this));
   // File items that act on loaded weather or a project start disabled. readWeather enables them
   // after the first successful read.
   jMenuFileDownload.setText("Change Weather Data");
   jMenuFileDownload.addActionListener(new mainFrame_jMenuFileDownload_ActionAdapter(this));
   jMenuFileDownload.setEnabled(false);
   jMenuFileOpen.setText("Open Existing Project...");
   jMenuFileOpen.addActionListener(new mainFrame_jMenuFileOpen_ActionAdapter(this));
   jMenuFileOpen.setEnabled(false);
   jMenuFileProjectOpen.setText("Start New Project");
   jMenuFileProjectOpen.setEnabled(false);
   jMenuFileProjectOpen.addActionListener(new mainFrame_jMenuFileProjectOpen_ActionAdapter(this));
   jMenuFileSaveAs.setText("Save Project As...");
   jMenuFileSaveAs.addActionListener(new mainFrame_jMenuFileSaveAs_ActionAdapter(this));
   jMenuFileSaveAs.setEnabled(false);
   jMenuFileSave.setText("Save Project...");
   jMenuFileSave.addActionListener(new mainFrame_jMenuFileSave_ActionAdapter(this));
   jMenuFileSave.setEnabled(false);

   jMenuFileType.setText("Change Building Type");
   jMenuFileType.setEnabled(false);
   // Both building-type items report to actionPerformed. The ButtonGroup keeps exactly one of them
   // selected.
   jRadioBuildingType[0] = new JRadioButtonMenuItem("Residential");
   jRadioBuildingType[0].addActionListener(this);
   typeGroup.add(jRadioBuildingType[0]);
   jMenuFileType.add(jRadioBuildingType[0]);

   jRadioBuildingType[1] = new JRadioButtonMenuItem("Small Non-Residential");
   jRadioBuildingType[1].addActionListener(this);
   typeGroup.add(jRadioBuildingType[1]);
   jMenuFileType.add(jRadioBuildingType[1]);

   // An index outside 0 or 1 in CC.buildingType would throw ArrayIndexOutOfBoundsException here.
   jRadioBuildingType[CC.buildingType].setSelected(true);
 
   jMenuFileUnits.setText("Change Units");

  jMenuFileUnits.setEnabled(false);
   
   jRadioUnits[0] = new JRadioButtonMenuItem("Imperial");
   jRadioUnits[0].addActionListener(this);
   unitsGroup.add(jRadioUnits[0]);
   jMenuFileUnits.add(jRadioUnits[0]);

   jRadioUnits[1] = new JRadioButtonMenuItem("Metric");
   jRadioUnits[1].addActionListener(this);
   unitsGroup.add(jRadioUnits[1]);
   jMenuFileUnits.add(jRadioUnits[1]);

   // Like the building type, CC.iMetric must be 0 or 1 at this point.
   jRadioUnits[CC.iMetric].setSelected(true);


   // set up printing selections

   jMenuFilePrintSelection.setText("Print Selection");

   // Print selection items also report to actionPerformed, which stores the chosen index in
   // iPrint.
   jRadioPrintSelection[0] = new JRadioButtonMenuItem("Print Full Window");
   jRadioPrintSelection[0].addActionListener(this);
   selectionGroup.add(jRadioPrintSelection[0]);

   jRadioPrintSelection[1] = new JRadioButtonMenuItem("Print Graphic Panel Only");
   jRadioPrintSelection[1].addActionListener(this);
   selectionGroup.add(jRadioPrintSelection[1]);
 
   // default is the full window
   jRadioPrintSelection[iPrint].setSelected(true);

   jMenuFilePrint.setText("Print");
   jMenuPrintClip.setText("Print to Clipboard");
   jMenuPrintClip.addActionListener(new mainFrame_jMenuPrintClip_ActionAdapter(this));
   jMenuPrintPNG.setText("Print to PNG File (newer Browsers)...");
   jMenuPrintPNG.addActionListener(new mainFrame_jMenuPrintPNG_ActionAdapter(this));
   jMenuPrintBMP.setText("Print to BMP File...");
   jMenuPrintBMP.addActionListener(new mainFrame_jMenuPrintBMP_ActionAdapter(this));
   jMenuPrintPageSetup.setText("Page Setup...");
   jMenuPrintPageSetup.addActionListener(new mainFrame_jMenuPrintPageSetup_ActionAdapter(this));
   jMenuPrint.setText("Print...");
   jMenuPrint.addActionListener(new mainFrame_jMenuPrint_ActionAdapter(this));

   jMenuFileTerms.setText("Terms of Use...");
   jMenuFileTerms.addActionListener(new mainFrame_jMenuFileTerms_ActionAdapter(this));
   jMenuFileExit.setText("Exit");
   jMenuFileExit.addActionListener(new mainFrame_jMenuFileExit_ActionAdapter(this));

   jMenuCDOutputData.setText("Export Weather Data...");
   jMenuCDOutputData.addActionListener(new mainFrame_jMenuCDOutputData_ActionAdapter(this));
   jMenuCDOutputData.setEnabled(false);
   
   jMenuCD.setText("Criteria");
   // Outside macOS the whole Criteria menu stays disabled until weather loads. On macOS only its
   // items are disabled, through the individual setEnabled calls below.
   if(!CCMacUtils.isMacOSX()) {
     jMenuCD.setEnabled(false);
   }

   jMenuCDComfortZone.setText("Select Comfort Model");
   jMenuCDComfortZone.addActionListener(new mainFrame_jMenuCDComfortZone_ActionAdapter(this));
   
   jMenuCDCriteria.setText("Set Criteria");
   jMenuCDCriteria.addActionListener(new mainFrame_jMenuCDCriteria_ActionAdapter(this));
   
   jMenuCDData.setText("Weather Data Summary");
   jMenuCDData.addActionListener(new mainFrame_jMenuCDData_ActionAdapter(this));
   
   
   jMenuCDBackground.setText("Set Background Color for Psychrometric Chart...");
   jMenuCDBackground.addActionListener(new mainFrame_jMenuCDBackground_ActionAdapter(this));

   
   jMenuCDComfortZone.setEnabled(false);
   jMenuCDCriteria.setEnabled(false);
   jMenuCDBackground.setEnabled(false);
   jMenuCDData.setEnabled(false);


   jMenu2D = new JMenu();
   jMenu2D.setText("Charts");
   // Same rule for the Charts menu: on macOS the menu stays enabled and enable2DMenu disables each
   // item instead.
   if(!CCMacUtils.isMacOSX()) {
     jMenu2D.setEnabled(false);
   }
   jMenu2DTemp.setText("Temperature Range");
   jMenu2DTemp.addActionListener(new mainFrame_jMenu2DTemp_ActionAdapter(this));
   jMenu2DRad.setText("Radiation Range");
   jMenu2DRad.addActionListener(new mainFrame_jMenu2DRad_ActionAdapter(this));
   jMenu2DDiurnal.setText("Monthly Diurnal Averages");
   jMenu2DDiurnal.addActionListener(new mainFrame_jMenu2DDiurnal_ActionAdapter(this));
   jMenu2DIllum.setText("Illumination Range");
   jMenu2DIllum.addActionListener(new mainFrame_jMenu2DIllum_ActionAdapter(this));
   jMenu2DSkyCover.setText("Sky Cover Range");
   jMenu2DSkyCover.addActionListener(new mainFrame_jMenu2DSkyCover_ActionAdapter(this));
   jMenu2DWindSpeed.setText("Wind Velocity Range");
   jMenu2DWindSpeed.addActionListener(new mainFrame_jMenu2DWindSpeed_ActionAdapter(this));
   jMenu2DSnowDepth.setText("Snow Depth Range");
   jMenu2DSnowDepth.addActionListener(new mainFrame_jMenu2DSnowDepth_ActionAdapter(this));
   jMenu2DGroundTemp.setText("Ground Temperature");
   jMenu2DGroundTemp.addActionListener(new mainFrame_jMenu2DGroundTemp_ActionAdapter(this));
   jMenu2DTempHumid.setText("Dry Bulb x Relative Humidity");
   jMenu2DTempHumid.addActionListener(new mainFrame_jMenu2DTempHumid_ActionAdapter(this));
   jMenu2DDryWet.setText("Dry Bulb x Dew Point");
   jMenu2DDryWet.addActionListener(new mainFrame_jMenu2DDryWet_ActionAdapter(this));
   jMenuSunShading.setText("Sun Shading Chart");
   jMenuSunShading.addActionListener(new mainFrame_jMenuSunShading_ActionAdapter(this));
   jMenuSun.setText("Sun Chart");
   jMenuSun.addActionListener(new mainFrame_jMenuSun_ActionAdapter(this));
   jMenuPsychro1.setText("Psychrometric Chart");
   jMenuPsychro1.addActionListener(new mainFrame_jMenuPsychro1_ActionAdapter(this));
   jMenuGuide.setText("Design Guidelines");
   jMenuGuide.addActionListener(new mainFrame_jMenuGuide_ActionAdapter(this));
   jMenuWW.setText("Wind Wheel");
   jMenuWW.addActionListener(new mainFrame_jMenuWW_ActionAdapter(this));
   jMenu3D.setText("3DCharts");
   jMenu3D.addActionListener(new mainFrame_jMenu3D_ActionAdapter(this));
   jMenuTT.setText("Time Table Plot");
   jMenuTT.addActionListener(new mainFrame_jMenuTT_ActionAdapter(this));
   jMenuUserPlot.setText("Custom Plot");
   jMenuUserPlot.addActionListener(new mainFrame_jMenuUserPlot_ActionAdapter(this));

   // Every chart item starts disabled; readWeather calls enable2DMenu(true) after a successful
   // read.
   enable2DMenu(false);
       
   jMenuHelp.setText("Help");
   jMenuHelp.setEnabled(true);
   jMenuHelpItem.setText("User Help");
   // The help set is located through the class loader. A null result disables help and shows a
   // message.
   HelpSet hs = getHelpSet("climate3.hs");
   if (hs == null) {
     System.out.println("help set is null");
     JOptionPane.showMessageDialog(null,
			       "User Help is disabled.","HELP DISABLED",
			       JOptionPane.ERROR_MESSAGE);
   } else {
     System.out.println(" help set is not null");
   }
   if (hs != null) {
     hb = hs.createHelpBroker();
  	 // The help item opens the topic whose ID is set on it with CSH.setHelpIDString. Navigation
  	 // code updates that ID, so Help opens the page for the screen in view, starting with
  	 // Instructions.
  	 CSH.setHelpIDString(jMenuHelpItem,helpTitles[0]);
	   jMenuHelpItem.addActionListener(new CSH.DisplayHelpFromSource(hb));
   } else {
     hb = null;
     // Without a help set the whole Help menu, About included, is disabled.
     jMenuHelp.setEnabled(false);
   }
   jMenuHelpAbout.setText("About");
   jMenuHelpAbout.addActionListener(new mainFrame_jMenuHelpAbout_ActionAdapter(this));
   jMenuBar1.add(jMenuFile);
   jMenuFile.add(jMenuFileInst);
   jMenuFile.add(jMenuFileProjectOpen);
   jMenuFile.add(jMenuFileOpen);
   jMenuFile.add(jMenuFileDownload);
   jMenuFile.add(jMenuFileType);
   jMenuFile.add(jMenuFileUnits);
   jMenuFile.addSeparator();
   jMenuFile.add(jMenuFileSaveAs);
   jMenuFile.add(jMenuFileSave);
   jMenuFile.add(jMenuCDOutputData);
   jMenuFile.addSeparator();
   jMenuFile.add(jMenuFilePrintSelection);
    jMenuFilePrintSelection.add(jRadioPrintSelection[0]);
    jMenuFilePrintSelection.add(jRadioPrintSelection[1]);
   jMenuFile.add(jMenuFilePrint);
     jMenuFilePrint.add(jMenuPrintClip);
     jMenuFilePrint.add(jMenuPrintPNG);
     jMenuFilePrint.add(jMenuPrintBMP);
     jMenuFilePrint.addSeparator();
     jMenuFilePrint.add(jMenuPrintPageSetup);
     jMenuFilePrint.add(jMenuPrint);
   jMenuFile.addSeparator();
   jMenuFile.add(jMenuFileTerms);
   // Exit is added only outside macOS; there, the quit handler installed above covers quitting.
   if(!CCMacUtils.isMacOSX()) {
     jMenuFile.add(jMenuFileExit);
   }
   jMenuBar1.add(jMenuCD);
   jMenuCD.add(jMenuCDData);
   jMenuCD.add(jMenuCDComfortZone);
   jMenuCD.add(jMenuCDCriteria);
   jMenuCD.add(jMenuCDBackground);
   jMenuBar1.add(jMenu2D);
   jMenu2D.add(jMenu2DTemp);
   jMenu2D.add(jMenu2DDiurnal);
   jMenu2D.add(jMenu2DRad);
   jMenu2D.add(jMenu2DIllum);
   jMenu2D.add(jMenu2DSkyCover);
   jMenu2D.add(jMenu2DWindSpeed);
   jMenu2D.add(jMenu2DSnowDepth);
   jMenu2D.add(jMenu2DGroundTemp);
   jMenu2D.add(jMenu2DTempHumid);
   jMenu2D.add(jMenu2DDryWet);
   jMenu2D.add(jMenuSunShading);
   jMenu2D.add(jMenuSun);
   jMenu2D.add(jMenuTT);
   jMenu2D.add(jMenu3D);
   jMenu2D.add(jMenuPsychro1);
   jMenu2D.add(jMenuGuide);
   jMenu2D.add(jMenuWW);
   jMenu2D.add(jMenuUserPlot);
   
   jMenuBar1.add(jMenuHelp);
   jMenuHelp.add(jMenuHelpItem);
   jMenuHelp.add(jMenuHelpAbout);

  this.setJMenuBar(jMenuBar1);

  jButton1.setIcon(image1);
  jButton1.setToolTipText("Open File");
  jButton2.setIcon(image2);
  jButton2.setToolTipText("Close File");
  jButton3.setIcon(image3);
  jButton3.setToolTipText("Help");
  jToolBar.add(jButton1);
  jToolBar.add(jButton2);
  jToolBar.add(jButton3);

  // create card manager
  cardManager = new CardLayout();
  centerPane = new JPanel();
  centerPane.setLayout(cardManager);
  
  prePanel = new JPanel();
  prePanel.setBackground(Color.lightGray);
  prePanel.setBorder(BorderFactory.createEtchedBorder());
  
  // The Blank card is the first and only card until main is added below, so it is shown during
  // setup.
  centerPane.add(prePanel,"Blank");
  cardManager.first(centerPane);


   mainPanel = new JPanel();
   mainPanel.setLayout(new BorderLayout());

   // location, latitude and dataSource still hold single spaces here; readWeather replaces the
   // texts after a file is read.
   TitlePanel = new titlePanel(dialogFont,location,latitude,dataSource);
   // The content panel gets the frame width (800 after setSize above) and the panel count and
   // titles, so it can build one panel per entry of dataTitles.
   content = new contentPanel(dialogFont,plainFont,getWidth(),dataTitles.length,dataTitles);

   mainPanel.add(TitlePanel,BorderLayout.NORTH);
   mainPanel.add(content,BorderLayout.CENTER);

   bottomPanel = new JPanel();
   bottomPanel.setLayout(new BorderLayout());
   
   buttonPanel = new JPanel();
   buttonPanel.setLayout(new FlowLayout());
   buttonPanel.setBorder(BorderFactory.createEmptyBorder(2,10,2,10));
   
   // The panel tools all start hidden. Navigation shows recalc and restore only on the criteria
   // screen and plotSetup only on panel 17, and hideButtons hides them all again.
   matrix = new JButton("Edit Matrix");
   matrix.addActionListener(this);
   buttonPanel.add(matrix);
   matrix.setVisible(false);

   button2030 = new JCheckBox("Link to 2030 Palette");
   button2030.addItemListener(this);

   buttonPanel.add(button2030);
   button2030.setVisible(false);

   restore = new JButton("Restore Default Values");
   restore.addActionListener(this);
   buttonPanel.add(restore);
   restore.setVisible(false);
   recalc = new JButton("Recalculate");
   recalc.addActionListener(this);
   buttonPanel.add(recalc);
   recalc.setVisible(false);  

   plotSetup = new JButton("Setup Plot");
   plotSetup.addActionListener(this);
   buttonPanel.add(plotSetup);
   plotSetup.setVisible(false);

   // Back is disabled at the start because position -5 has nothing before it.
   back = new JButton("Back");
   back.setEnabled(false);
   back.addActionListener(this);
   
   // trap left arrow
   back.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "doLeftArrow");

   next = new JButton("Next");
   next.addActionListener(this);

   buttonPanel.add(back);
   buttonPanel.add(next);
   bottomPanel.add(buttonPanel,BorderLayout.EAST);


   // Enter activates the root pane's default button. The code points it at Next while moving
   // forward and at Back at the end or after stepping backward.
   this.getRootPane().setDefaultButton(next);
   // Every message starts as a single space, so panels without a hint show an empty line rather
   // than null.
   for(i=0;i<dataTitles.length;i++) {
     messages[i] = " ";
   }
   // The indices are panel numbers: 1 radiation, 8 sun chart, 9 timetable, 10 3D, 11
   // psychrometric, 12 wind wheel.
   messages[1] = "Hit ENTER to replot if you change Tilted Surface Radiation parameters.";
   messages[8] = "Click on arrows to increase or decrease gnomon height.";
   messages[9] = "Select colored squares on LEGEND to change plot colors (see Help).";
   messages[10] = "Drag mouse to rotate graph.  Select colored squares on LEGEND to change plot colors (see Help).";
   messages[11] = "Click on Design Strategy to select or deselect.";
   messages[12] = "Start \"Animation\" to see monthly plots or select the \"One Month\" option and cycle through months by clicking \"Next Month\".";
   messagePanel = new JPanel();
   messageLabel = new JLabel("");
   messageLabel.setFont(dialogFont);
   messagePanel.add(messageLabel);
   bottomPanel.add(messagePanel,BorderLayout.CENTER);

   mainPanel.add(bottomPanel, BorderLayout.SOUTH);

   centerPane.add(mainPanel, "main");
   contentPane.add(centerPane, BorderLayout.CENTER);    

   TitlePanel.setDataTitle("CLIMATE CONSULTANT 6.0 ");
   
   // Switches from the Blank card to main now that mainPanel has been added.
   cardManager.last(centerPane);  // show main content
   


    // heed case --- need epw file name and initialize
   if(CC.heedLink != null) {
     // The weather name from the link file must be at least 4 characters for substring(0,4). A
     // name starting with ZONE must reach 7, because characters 5 and 6 become the zone number.
     System.out.println("CCHEED FILE NAME:"+CC.HEEDEPWFile+" "+CC.HEEDEPWFile.substring(0,4));
    // For example, ZONE 03 becomes CZ03RV2.EPW, in the climate folder on macOS or in the working
    // directory elsewhere.
    if(CC.HEEDEPWFile.substring(0,4).compareTo("ZONE") == 0){
        String nZone = CC.HEEDEPWFile.substring(5,7);
        String path = null;
        if(CCMacUtils.isMacOSX()) {
          path = CCMacUtils.getClimatePath();
        } else {
          path = System.getProperty("user.dir");
        }
        
        System.out.println(path + System.getProperty("file.separator") + "CZ" + nZone + "RV2.EPW");
        
        CC.HEEDEPWFile = path + System.getProperty("file.separator") + "CZ" + nZone + "RV2.EPW";
    }

    // wFile is set before readWeather, so type 4 below skips every chooser and reads this file
    // directly.
    wFile  = new File(CC.HEEDEPWFile);
    CC.initParamHEED();

     // bRestart false restarts only content panels 7 and 8 rather than all of them.
     this.readWeather(4,false); // already have file
     // Position 14 holds panel 16, the design guidelines, so the linked start opens there. This
     // replaces the -3 that readWeather set.
     currentPanel = 14;

     // The same title variants as in actionPerformed apply: five comfort-titled panels, and panel
     // 16 with its criteria, strategy and optimise flags.
     int cPanel = panelOrder[currentPanel];
     if( cPanel == 11 || cPanel == 0 || cPanel == 15 || cPanel ==  5 || cPanel == 6) {
       TitlePanel.setDataTitle(dataTitles[cPanel],CC.comfortTitle[CC.comfortChoice],false);
     } else if(cPanel == 16) {
				TitlePanel.setDataTitle(dataTitles[cPanel],CC.comfortTitle[CC.comfortChoice],CC.bModCriteria,CC.bModStrategy,CC.bOptimize);
     } else {
  				TitlePanel.setDataTitle(dataTitles[cPanel]);
     }
    	content.setPanel(cPanel);
	    setMessage(cPanel,messages[cPanel]);	    
	
      if(hb != null) {
        // Panel help topics start at index 6, so panel 16 uses helpTitles[22], Design_Guidelines.
        CSH.setHelpIDString(jMenuHelpItem,helpTitles[cPanel+6]);
      	hb.setCurrentID(helpTitles[cPanel + 6]);
      }

  } // end of heed processing

} // end of jbInit

 
/**
 * Turns every chart menu item on or off together. The shown callers are jbInit with false and
 * readWeather with true after a successful read.
 */
private void enable2DMenu(boolean bOn)
{
  jMenu2DTemp.setEnabled(bOn);
  jMenu2DRad.setEnabled(bOn);
  jMenu2DDiurnal.setEnabled(bOn);
  jMenu2DIllum.setEnabled(bOn);
  jMenu2DSkyCover.setEnabled(bOn);
  jMenu2DWindSpeed.setEnabled(bOn);
  jMenu2DSnowDepth.setEnabled(bOn);
  jMenu2DGroundTemp.setEnabled(bOn);
  jMenu2DTempHumid.setEnabled(bOn);
  jMenu2DDryWet.setEnabled(bOn);
  jMenuSunShading.setEnabled(bOn);
  jMenuSun.setEnabled(bOn);
  jMenuPsychro1.setEnabled(bOn);
  jMenuGuide.setEnabled(bOn);
  jMenuWW.setEnabled(bOn);
  jMenu3D.setEnabled(bOn);
  jMenuTT.setEnabled(bOn);
  jMenuUserPlot.setEnabled(bOn);
}
 
  /**
   * Does nothing without a link file. Otherwise it warns when the link's latitude and the weather
   * file's differ by more than one degree (e.g. 34.0 against 35.5), then explains the design
   * guidelines screen.
   */
  public void initialHeedPopup() {
      if(CC.heedLink == null) return;
      
      if(Math.abs(CC.userLatitude - CC.latitude) > 1) {
             JOptionPane.showMessageDialog(this,
                   "The Latitude from HEED does not match the Latitude"+
                "\nin the EPW file which takes precedence.","Latitude Warning",
                  JOptionPane.WARNING_MESSAGE );           
      }
      
      JOptionPane.showMessageDialog(null,
			   "This list of customized Design Guidelines is based on a set of Best Design Strategies"+
		"\nfor maximizing the number of comfortable hours.  You can view and modify the selection of"+
		"\nstrategies by clicking the \"Back\" button at the bottom of this window which will take"+
		"\nyou to the Psychrometric Chart.  There you can click on a Design Strategy to subtract from"+
		"\nor add to your building and then view a new set of appropriate Design Guidelines by returning"+
		"\nto this screen (select \"Next\" at the bottom of the Psychrometric Chart)."+
		"\n"+
		"\nYou can also navigate Climate Consultant with the \"Back\" and \"Next\" buttons to see further"+
		"\ngraphic analysis of this climate."+
		"\n"+
		"\nBe sure to click on any Guideline to see a sketch of how this Guideline applies."
          ,"Design Strategies",
                               JOptionPane.INFORMATION_MESSAGE);
  }
 
 /**
  * Storing the text lets later visits to panel i show it again. The null check covers calls made
  * before jbInit creates the label.
  */
 public void setMessage(int i,String message) {
   messages[i] = message;
   if(messageLabel != null) {
         messageLabel.setText(messages[i]);
   }
 }

 
 // checkbox handler
 public void itemStateChanged(ItemEvent e) {
   // Either state restarts panel 16, so the guidelines are rebuilt with the new CC.b2030Link
   // value.
   if(e.getSource() == button2030) {
     if(e.getStateChange() == ItemEvent.SELECTED) {
	       CC.b2030Link = true;
	       content.restart(16);
     } else {
       CC.b2030Link = false;
	       content.restart(16);
     }
   }
 }
 
//Main application widget action performed   
public void actionPerformed(ActionEvent actionEvent) {
    // Handles every radio item and button that registered this frame. Radio items and panel tools
    // return early, while Back and Next move currentPanel one step and redraw the screen only when
    // the position changed.
    int i;
    int cPanel;

    // A new building type flags CC.bFirstGLPanel and sets the high design percentile: 0.01 for
    // residential, 0.005 otherwise. Statistics are not recomputed here; the value is used at the
    // next calc_all in setWeatherData.
    for(i=0;i<=1;i++) {
      if(actionEvent.getSource() == jRadioBuildingType[i]) {
         CC.bFirstGLPanel = true;
         CC.buildingType = i;
         if(i== 0) CC.designHighPer = 0.01f;
         else CC.designHighPer = 0.005f;
         return;
      }
    }
           

    // wFile is already set when units change, so readWeather skips the chooser and reparses the
    // same file with bRestart true, rebuilding every panel in the new units.
    for(i=0;i<=1;i++) {
      if(actionEvent.getSource() == jRadioUnits[i]) {
        CC.iMetric = i;
        CC.bMetric = false;
        if (CC.iMetric == 1 ) CC.bMetric = true;
        readWeather(2,true);
        return;
      }
    }
    
    // printout options
    for(i=0;i<=1;i++) {
      // Only the choice is stored; jMenuPrint_actionPerformed reads iPrint when a print command
      // runs.
      if(actionEvent.getSource() == jRadioPrintSelection[i]) {
        iPrint = i;
        return;
      }
    }
    
    if(actionEvent.getSource() == restore) {
      content.restoreCriteriaPanel();
      return;
    }
    if(actionEvent.getSource() == recalc) {
      content.recalcCriteriaPanel();
      return;
    }
    if(actionEvent.getSource() == plotSetup) {
      // Calling getDataPanel(17) first makes sure panel 17 and its legend exist before the dialog
      // is built from that legend.
      content.getDataPanel(17);  // force setup before dialog created
      if(bFirstPlotDlg){
        cpdlg = new customPlotDialog(content.getDataPanel(17).legend,dialogFont,plainFont);
      }
      bFirstPlotDlg = false;
      Dimension dlgSize = cpdlg.getPreferredSize();
      Dimension frmSize = CC.mainParent.getSize();
      
      Point loc = CC.mainParent.getLocation();
      // The dialog's left edge sits at the frame's horizontal centre, and it is centred
      // vertically. For example, a frame 800x600 at (100,50) with a 400-high dialog places it at
      // (500,150), beside the chart.
      cpdlg.setLocation(frmSize.width / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
      cpdlg.setModal(false);
      cpdlg.pack();
      cpdlg.setVisible(true);      
      return;
    }
    // No return follows this modal dialog. The code below therefore runs with a source that is
    // neither Back nor Next: currentPanel is unchanged and nothing is redrawn, but both buttons
    // are enabled and the message is blanked.
    if(actionEvent.getSource() == matrix) {
      matrixDialog dlg = new matrixDialog(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = CC.mainParent.getSize();
      
      Point loc = getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
      dlg.setModal(true);
      dlg.pack();
      dlg.show();
    }
    // Each remaining click re-enables both buttons; the end positions further down disable them
    // again.
    next.setEnabled(true);
    back.setEnabled(true);
    messageLabel.setText(messages[0]);  // Blank
    
    savePanel = currentPanel;
    if (actionEvent.getSource() == back)  {
      if(cpdlg != null) {  // make sure plot dialog box is closed
            cpdlg.setVisible(false);
      }
      // updateCriteriaPanel runs before moving off the criteria screen in either direction.
      if(currentPanel ==  -1) {
        content.updateCriteriaPanel();
      }
      // Back stops at -5. From there Enter points at Next, so pressing it moves forward again.
      if (currentPanel > -5 )   {
          currentPanel--;
          this.getRootPane().setDefaultButton(back);
      } else {
          this.getRootPane().setDefaultButton(next);
      }
    }
    else if (actionEvent.getSource() == next)  {
	    if(currentPanel ==  -1) {
        content.updateCriteriaPanel();
      }
      // Next stops at position 17, dataTitles.length-1; beyond that Enter is pointed at Back.
      if(currentPanel < dataTitles.length-1) {
        currentPanel++;
            this.getRootPane().setDefaultButton(next);
      } else {
        this.getRootPane().setDefaultButton(back);
      }
    }
    // Recalculate and Restore belong only to the criteria screen and are hidden everywhere else.
    if(currentPanel != -1) {
	      recalc.setVisible(false);
	      restore.setVisible(false);
	  }
    // A redraw happens only on a real move, so repeated clicks at either end leave the screen as
    // it is.
    if(currentPanel !=  savePanel) {
        // Stepping redraws positions 0 to 16. Position 17 (panel 4, snow depth) is reached only
        // through setButtons from the Charts menu.
        if(currentPanel >=0 && currentPanel < dataTitles.length-1) {

          // Position to panel number, e.g. position 3 gives panel 13 (illumination) and position
          // 14 gives panel 16 (guidelines).
          cPanel = panelOrder[currentPanel];
          // Panels 11, 0, 15, 5 and 6 show the comfort model in the title. Panel 16 also shows the
          // criteria, strategy and optimise flags.
          if( cPanel == 11 || cPanel == 0 || cPanel == 15 || cPanel ==  5 || cPanel == 6)  {

            TitlePanel.setDataTitle(dataTitles[cPanel],CC.comfortTitle[CC.comfortChoice],false);
          } else if(cPanel == 16) {
				TitlePanel.setDataTitle(dataTitles[cPanel],CC.comfortTitle[CC.comfortChoice],CC.bModCriteria,CC.bModStrategy,CC.bOptimize);
            matrix.setVisible(false);
				} else {
  				TitlePanel.setDataTitle(dataTitles[cPanel]);
          }
          // Matrix and 2030 buttons are hidden on every panel except 16, and Setup Plot is shown
          // only on panel 17.
          if(cPanel != 16) {
            matrix.setVisible(false);
            button2030.setVisible(false);
          }
          if(cPanel != 17) {
              plotSetup.setVisible(false);
          } else {
              plotSetup.setVisible(true);
          }
          
    	    content.setPanel(cPanel);
  	    setMessage(cPanel,messages[cPanel]);	    
  
          // Panel help topics start at index 6 of helpTitles, e.g. panel 0 uses Temperature_Range.
          if(hb != null) {
            CSH.setHelpIDString(jMenuHelpItem,helpTitles[cPanel+6]);
          	hb.setCurrentID(helpTitles[cPanel + 6]);
          }
         // Lets the content panel show its first-visit message for this panel.
         content.initialPopup(cPanel);
        }
	    // -2 is the comfort model screen, help topic 4.
	    if(currentPanel == -2)     {
	      TitlePanel.setDataTitle("COMFORT MODEL");
          if(hb != null) {
	      	CSH.setHelpIDString(jMenuHelpItem,helpTitles[4]);
	      	hb.setCurrentID(helpTitles[4]);
          }
	      content.setPanel("zone");
          this.getRootPane().setDefaultButton(next);
        }
	    // Without weather, -3 is the project option screen. wFile is cleared and both navigation
	    // buttons hidden, so the user must pick an option on that screen to go on.
	    if ( currentPanel == -3)   {
          if (!bWeather) {
	        wFile = null;
	        TitlePanel.setDataTitle("SELECT PROJECT OPTION");
          if(hb != null) {        
  	       CSH.setHelpIDString(jMenuHelpItem,helpTitles[1]);
	       	 hb.setCurrentID(helpTitles[1]);
          }
	       	content.setPanel("scale");
	       	back.setVisible(false);
	       	next.setVisible(false);
	       	next.setEnabled(false);
	       	back.setEnabled(false);
          } else{
            TitlePanel.setDataTitle("WEATHER DATA SUMMARY");
	       content.setPanel("data");
           if(hb != null) {        
  	       CSH.setHelpIDString(jMenuHelpItem,helpTitles[3]);
	       hb.setCurrentID(helpTitles[3]);
           }
          }
	    } 
	    // -4 is the instructions screen; Enter goes to Next.
	    if(currentPanel == -4)      {
	      TitlePanel.setDataTitle("INSTRUCTIONS");
          if(hb != null) {
  	      CSH.setHelpIDString(jMenuHelpItem,helpTitles[0]);
	        hb.setCurrentID(helpTitles[0]);
          }
	      content.setPanel("intro");
          this.getRootPane().setDefaultButton(next);
        }
	    // At -5 Back is disabled again, since it was re-enabled above.
	    if(currentPanel == -5)     {
	      TitlePanel.setDataTitle("CLIMATE CONSULTANT 6.0 ");
          if(hb != null) {        
	      	CSH.setHelpIDString(jMenuHelpItem,helpTitles[0]);
	      	hb.setCurrentID(helpTitles[0]);
          }
	      content.setPanel("first");
	      back.setEnabled(false);
          this.getRootPane().setDefaultButton(next);
	    }
	    // Position 16 holds panel 17, the custom plot, the last screen Next reaches. Next is
	    // disabled and Enter goes to Back.
	    if(currentPanel ==  dataTitles.length-2)  {
	      next.setEnabled(false);
          this.getRootPane().setDefaultButton(back);
        }
	    // The criteria title names the active unit system. changeCriteriaPanel refreshes the
	    // screen before setPanel shows it, and only recalc and restore stay visible.
	    if(currentPanel ==  -1)   {
	      if (CC.bMetric) TitlePanel.setDataTitle("CRITERIA: (Metric Units)");
	      else TitlePanel.setDataTitle("CRITERIA: (Imperial Units)");
          if(hb != null) {
	      	CSH.setHelpIDString(jMenuHelpItem,helpTitles[5]);
	      	hb.setCurrentID(helpTitles[5]);
          }
	       	content.changeCriteriaPanel();
	        content.setPanel("criteria");
	        recalc.setVisible(true);
	        restore.setVisible(true);
	        matrix.setVisible(false);        
	        button2030.setVisible(false);
            plotSetup.setVisible(false);
        }
	    
    }
}
 
  // exit dialog with choice of when
   void exitDialog(int type) {
     // Centres a modal termsDialog on the frame. For example, a frame 800x600 at (100,50) with a
     // 400x300 dialog gives (300,200); show blocks until the dialog closes.
     CC.debugOut("exit dialog");
     termsDialog dlg = new termsDialog(this,dialogFont,plainFont,type);
     Dimension dlgSize = dlg.getPreferredSize();
     Dimension frmSize = getSize();
     Point loc = getLocation();
     dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
     dlg.setModal(true);
     dlg.pack();
     dlg.show();    
   }
  /**
   * Same sequence as windowClosing, but the save prompt offers Cancel, which stops the exit, and
   * the exit dialog gets type 1.
   */
  void jMenuFileExit_actionPerformed(ActionEvent actionEvent) {
	
      int res;
      
      if(CC.bSavePlot) {
        res = JOptionPane.showConfirmDialog(null,"Warning -- your current Custom Plot has not been saved.\nDo you wish to return to the Custom Plot panel to save your plot?","WARNING - CUSTOM PLOT NOT SAVED",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
          if(res == JOptionPane.YES_OPTION ) {
                setButtons(dataTitles[17],17);
                plotSetup.setVisible(true);
                next.setEnabled(false);
                this.getRootPane().setDefaultButton(back);
                if(cpdlg != null) {
                  cpdlg.setVisible(true);
                }
                return;
          }
      }

 
      if(wFile != null) {
         String path = null;
         if(CCMacUtils.isMacOSX()) {
           path = CCMacUtils.getResumePath();
         } else {
           path = System.getProperty("user.dir");
         }

         WriteTextFile(path + System.getProperty("file.separator") + "ccdata.txt");
          res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_CANCEL_OPTION );
         if(res == JOptionPane.YES_OPTION) {
           saveAs();
         } else if(res == JOptionPane.CANCEL_OPTION) {
           return;
         }
        }
      
        exitDialog(1);
  }
  
  /** A project file that can't be read is reported, and the weather file in use stays, as on a cancel. */
  private boolean readProject(String fileName) {
    if(CC.read(fileName)) return true;
    wFile = saveFile;
    JOptionPane.showMessageDialog(this,"Can't read project file "+fileName+".","File Error",JOptionPane.ERROR_MESSAGE);
    return false;
  }

/* get weather data -- type 0=resume file, 1=project file, 2=epw file, 3 or more=weather file already set */
  public void readWeather(int fileType,boolean bRestart ) {
    // changeCriteriaPanel runs first, before any file is chosen, even when the read is later
    // cancelled.
    int returnVal;
    content.changeCriteriaPanel();
    CC.debugOut(System.getProperty("java.version"));
    
    // A chooser appears only when wFile is null. With wFile already set, every type reads that
    // file directly, and only types 3 and up record its path in CC.EPWFileName.
    if ( wFile == null){
      // Type 2 asks for an EPW file; CC.EPWFileName and saveFile follow the choice.
      if (fileType == 2 )   {
        CC.debugOut("File Type 2");
        if(CCMacUtils.isMacOSX()) {
          
          wFile = CCMacUtils.getClimateFileChoice(this);
          
          // A cancelled macOS chooser returns null; saveFile is restored so the previous weather
          // stays selected.
          if(wFile == null) {
            wFile = saveFile;
            return;
          } else {
            CC.EPWFileName = wFile.getAbsolutePath();
            CC.debugOut("EPW File Name " + CC.EPWFileName);
            saveFile = wFile;
          }
        } else {

          String path = System.getProperty("user.dir");
          JFileChooser fc = new JFileChooser(path);
          fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
          fc.setAcceptAllFileFilterUsed(false);
          // Add a epw filter
          ExampleFileFilter filter = new ExampleFileFilter( "epw", "EPW files");
          fc.addChoosableFileFilter(filter);
                  fc.setDialogTitle("Open EPW Weather File: Double click on any file that ends in .epw");
                  fc.setPreferredSize(new Dimension(850,400));
          returnVal = fc.showOpenDialog(content);
          // JFileChooser.ERROR_OPTION matches neither branch, so wFile stays null and the read
          // below is skipped.
          if (returnVal == JFileChooser.APPROVE_OPTION) {
             wFile = fc.getSelectedFile();
             CC.EPWFileName = wFile.getAbsolutePath();
             saveFile = wFile;
             CC.debugOut("EPW File Name " + CC.EPWFileName);
          }else if (returnVal == JFileChooser.CANCEL_OPTION) {
             wFile = saveFile;
             return;
          }
        }
      } else if (fileType == 1)  {
        CC.debugOut("file type 1");
        if(CCMacUtils.isMacOSX()) {

          pFile = CCMacUtils.getProjectFileChoice(this, false, null);
          
          if(pFile == null) {
            wFile = saveFile;
            return;
          } else {
            // On failure readProject has already restored wFile and shown the error. On success
            // CC.EPWFileName holds the weather file named in the project.
            if(!readProject(pFile.getAbsolutePath())) return; // includes epw name
            CC.debugOut("project File Name " + pFile.getAbsolutePath());
            wFile = new File(CC.EPWFileName);
            CC.debugOut("EPW File Name " + CC.EPWFileName);
            saveFile = wFile;
          }
          
        } else {
          String path = System.getProperty("user.dir");
            JFileChooser fc = new JFileChooser(path);
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setAcceptAllFileFilterUsed(false);
            // Add a cc5 filter
            ExampleFileFilter filter = new ExampleFileFilter( "cc5", "CC Project files");
            fc.addChoosableFileFilter(filter);
            fc.setDialogTitle("Open Climate Consultant Project File: Double click on any file that ends in .cc5");
            fc.setPreferredSize(new Dimension(850,400));
            returnVal = fc.showOpenDialog(content);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
               // pFile is assigned only after the project is read, so a failed read keeps the
               // previous project reference.
               if(!readProject(fc.getSelectedFile().getAbsolutePath())) return;
               pFile  = fc.getSelectedFile();
               CC.debugOut("project File Name " + pFile .getAbsolutePath());
               wFile = new File(CC.EPWFileName);
               CC.debugOut("EPW File Name " + CC.EPWFileName);
               saveFile = wFile;
            }else if (returnVal == JFileChooser.CANCEL_OPTION) {
              wFile = saveFile;
              return;
            }
         }
      } else if(fileType == 0){

        // Type 0 reads ccdata.txt, the resume file written when the window closes, from the same
        // folder.
        String path = null;
        if(CCMacUtils.isMacOSX()) {
          path = CCMacUtils.getResumePath();
        } else {
          path = System.getProperty("user.dir");
        }

        if(!readProject(path + System.getProperty("file.separator") + "ccdata.txt")) return;
        // The resume file may name no project; pFile is then left as it was.
        if(CC.pFileName != null){
          pFile = new File(CC.pFileName);
        }
        wFile = new File(CC.EPWFileName); 
        CC.debugOut("ccdata EPW File Name " + CC.EPWFileName);
        saveFile = wFile;
      }
    }
    // wFile is null here only after an unanswered chooser; nothing is read then.
    if(wFile != null) {
         // Types 3 and up come with wFile set by the caller, so its path becomes the recorded EPW
         // name.
         if (fileType >= 3 ) {
             CC.EPWFileName = wFile.getAbsolutePath();
             CC.debugOut("EPW File Name " + fileType + " " + CC.EPWFileName);
             saveFile = wFile;
         }
         CC.debugOut("Reading EPW File " + wFile.getAbsolutePath());
         // The wait cursor is set before parsing and restored on both the null-data path and the
         // success path.
         ReadEPW reader = new ReadEPW(wFile.getAbsolutePath());
         this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  
         EPWData data = reader.read();

         // A null result means the file could not be parsed. Data from the previous file is left
         // as it was.
         if(data == null) {    
           this.setCursor(Cursor.getDefaultCursor());
          return;
         }
         // put lat lon into param
         LocationData ld = new LocationData();
         // The LocationData created just above is replaced by the one from the file.
         ld = data.getLocationData();
         CC.latitude = ld.getLatitude();
         // Latitudes within 23.45 degrees either side of the equator set CC.bTropics, e.g. 10.5
         // gives true and -30.0 false.
         if(CC.latitude <= 23.45 && CC.latitude >= -23.45)
            CC.bTropics = true;
         else
            CC.bTropics = false;
         CC.longitude = ld.getLongitude();
         // The time zone in hours times 15 gives degrees of longitude, e.g. zone -8 gives 120.
         CC.LSM = Math.abs(ld.getTimeZone()*15.0f);
         CC.location = ld.getCity()+", "+ld.getState()+", "+ld.getCountry();
         String elevUnits = " ft";
         if(CC.bMetric) elevUnits = " m";

         // Location text is city, state and country separated by commas.
         TitlePanel.setLocation(""+CC.location);
         String latDir = " North, ";
         if (ld.getLatitude() < 0.0f) latDir = " South, " ;
         String longDir = " East, ";
         if (ld.getLongitude() < 0.0f) longDir = " West, ";
         // could substitute the degree symbol
        TitlePanel.setLatitude("<html>"+ Math.abs(ld.getLatitude()) + "&#176" + latDir + Math.abs(ld.getLongitude()) + "&#176" + longDir +"<b>  Time Zone from Greenwich </b>"+ (int)ld.getTimeZone()+"</html>" );
       // Elevation is shown in the current units, truncated to whole units, e.g. 100 m shows as
       // 328 ft in Imperial.
       TitlePanel.setDataSource("<html>" + ld.getSource() + " &nbsp &nbsp  " + ld.getWMO() + "  WMO Station Number,  " + "<b>Elevation</b> "+ (int)scaleDistance(ld.getElevation()) + elevUnits + "</html>"); 
        
         // CC.elevation must be set before setWeatherData, which passes it to CC.calcPressure for
         // each record.
         CC.elevation = ld.getElevation();

         // setWeatherData returns false on every path, so the success branch below always runs.
         boolean bFileError = this.setWeatherData(data); // returns true if we found a problem
          
         if(!bFileError) {
           content.changePrePanel();
           // bRestart true rebuilds every content panel; false restarts only panels 7 and 8.
           if(bRestart) {
             content.restart();
          } else {
             content.restart(7);
             content.restart(8);
          }
          content.resetLegend();
          cardManager.last(centerPane);

          TitlePanel.setDataTitle("WEATHER DATA SUMMARY");
                if(hb != null) {
              CSH.setHelpIDString(jMenuHelpItem,helpTitles[3]);
              hb.setCurrentID(helpTitles[3]);
           }
          bWeather = true;
          // Reads land on the weather summary at -3. bWeather is now true, so Back/Next treat -3
          // as the summary from here on.
          currentPanel = -3;
          back.setVisible(true);
          next.setVisible(true);
          back.setEnabled(true);
          next.setEnabled(true);

	        // On first success the menus disabled in jbInit are enabled; outside macOS that
	        // includes the whole Criteria and Charts menus.
	        if(!CCMacUtils.isMacOSX()) {
            jMenuCD.setEnabled(true);
          }
    	    jMenuCDComfortZone.setEnabled(true);
          jMenuCDCriteria.setEnabled(true);
          jMenuCDBackground.setEnabled(true);
          jMenuCDData.setEnabled(true);

          if(!CCMacUtils.isMacOSX()) {
            jMenu2D.setEnabled(true);
          }
          enable2DMenu(true);

          jMenuFileType.setEnabled(true);  // allow to change building type and units -- first read only
          jMenuFileUnits.setEnabled(true);
          jMenuFileSaveAs.setEnabled(true);
          jMenuFileOpen.setEnabled(true);
          jMenuFileProjectOpen.setEnabled(true);
          jMenuFileDownload.setEnabled(true);
          jMenuFileSave.setEnabled(true);
          jMenuCDOutputData.setEnabled(true);
          hideButtons();
          this.setCursor(Cursor.getDefaultCursor());
          messageLabel.setText("");

         }
       }
  }
        
  /**
   * Hides every panel tool and the custom plot dialog. Callers then show what their screen needs,
   * e.g. jMenuCDCriteria shows recalc and restore again.
   */
  void hideButtons() {
    recalc.setVisible(false);
    restore.setVisible(false);
    matrix.setVisible(false);        
    button2030.setVisible(false);
    plotSetup.setVisible(false);
    if(cpdlg != null) {
      cpdlg.setVisible(false);
    }
  }
  
  /**
   * Offers to save the current project first. An unsaved custom plot can redirect
   * to panel 17 instead. wFile is then cleared, so readWeather(1) always shows the project
   * chooser.
   */
  void jMenuFileOpen_actionPerformed(ActionEvent actionEvent) {
   
    int res = 0;
    if (wFile != null){
      res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_CANCEL_OPTION );
      if(res == JOptionPane.YES_OPTION){
        // The unsaved-plot warning comes only after the user chose to save. Answering Yes abandons
        // the open and shows panel 17.
        if(CC.bSavePlot) {
          int res1 = JOptionPane.showConfirmDialog(null,"Warning -- your current Custom Plot has not been saved.\nDo you wish to return to the Custom Plot panel to save your plot?","WARNING - CUSTOM PLOT NOT SAVED",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
          if(res1 == JOptionPane.YES_OPTION ) {
                setButtons(dataTitles[17],17);
                plotSetup.setVisible(true);
                next.setEnabled(false);
                this.getRootPane().setDefaultButton(back);
                if(cpdlg != null) {
                  cpdlg.setVisible(true);
                }
                return;
          }
        }
        saveAs();
      } else if(res == JOptionPane.CANCEL_OPTION){
      return;
    }
    }
    messageLabel.setText("");
    wFile = null;
    if(hb != null) {
      CSH.setHelpIDString(jMenuHelpItem,helpTitles[2]);
      hb.setCurrentID(helpTitles[2]);
    }
    // Plots from the old project are cleared before the read. Afterwards, if CC.bCustomPlots is
    // set, the dialog's Retrieve button is enabled again.
    if(cpdlg != null) {
      cpdlg.clearPlots();
      System.out.println("Clearing custom plot dialog");
    }
    this.readWeather(1,true);
    if(CC.bCustomPlots && cpdlg != null) {
      cpdlg.RetrieveButton.setEnabled(true);
    }
    
  }
  /**
   * Starts a new project with the same save prompt as opening one. The user then chooses between
   * fresh settings and the most recent decisions, and the units screen is shown with wFile
   * cleared, so the next read opens a chooser.
   */
  void jMenuFileProjectOpen_actionPerformed(ActionEvent actionEvent) {
    messageLabel.setText("");
    int res = 0;
    if (wFile != null){
      res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_CANCEL_OPTION );
      if(res == JOptionPane.YES_OPTION) {
        if(CC.bSavePlot) {
          int res1 = JOptionPane.showConfirmDialog(null,"Warning -- your current Custom Plot has not been saved.\nDo you wish to return to the Custom Plot panel to save your plot?","WARNING - CUSTOM PLOT NOT SAVED",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
          if(res1 == JOptionPane.YES_OPTION ) {
                setButtons(dataTitles[17],17);
                plotSetup.setVisible(true);
                next.setEnabled(false);
                this.getRootPane().setDefaultButton(back);
                if(cpdlg != null) {
                  cpdlg.setVisible(true);
                }
                return;
          }
        }
        saveAs();
      } else if(res == JOptionPane.CANCEL_OPTION) {
        return;
      }
    }
    res = JOptionPane.showConfirmDialog(null,"Do you want to start fresh with new design decisions?\n A NO, indicates you wish to continue with your most recent design decisions.","DESIGN DECISIONS",JOptionPane.YES_NO_CANCEL_OPTION);
    if( res == JOptionPane.CANCEL_OPTION) {
      return;
    }
    back.setEnabled(false);
    // Yes resets all parameters with CC.initParam and clears custom plots; No only calls
    // CC.initStrategy.
    if(res == JOptionPane.YES_OPTION ) {
      CC.initParam(); // reset alternatives and strategies
      if(cpdlg != null) {
        cpdlg.clearPlots();
      }      
    } else {
       CC.initStrategy();
    }

    TitlePanel.setDataTitle("");
    TitlePanel.setDataTitle("SELECT WEATHER DATA");
    CSH.setHelpIDString(jMenuHelpItem,helpTitles[24]);
    wFile = null;
    // The units and scale screens are reset before the units screen is shown, and both navigation
    // buttons are hidden.
    content.setPanel("units");
    content.resetUnitsPanel(0);
    content.resetScalePanel();
    back.setVisible(false);
    next.setVisible(false);
  }

 // save the current project
   void saveAs() {
      // Asks for a file and writes the project through WriteTextFile; a cancelled dialog writes
      // nothing. pFile is set only when it was null, so a later save under another name leaves
      // pFile at the first file.
      if(CCMacUtils.isMacOSX()) {
        
        String fileName = null;
        if(pFile != null) {
          fileName = pFile.getName();
        }
        
        File tempName = CCMacUtils.getProjectFileChoice(this, true, fileName);
        if(pFile == null) {
          pFile = tempName;
        }
        
        if (tempName != null) {
          String name = tempName.getAbsolutePath();

          WriteTextFile(name);
        }
      } else {
        String path = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(path);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setSelectedFile(pFile);
        fc.setAcceptAllFileFilterUsed(false);
        // Add a cc5 filter
        ExampleFileFilter filter = new ExampleFileFilter( "cc5", "CC Project files");
        fc.addChoosableFileFilter(filter);
        fc.setDialogTitle("Save Climate Consultant Project File");
        fc.setPreferredSize(new Dimension(850,400));
        int returnVal = fc.showSaveDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
          File tempName = fc.getSelectedFile();
          // pFile takes the file as chosen, before .cc5 is added to the written name.
          if(pFile == null){
            pFile = tempName;
          }
          String name = tempName.getAbsolutePath();
          int len = name.length();
          // .cc5 is appended unless the name already ends in cc5 in any letter case, e.g. site1
          // becomes site1.cc5 while Site1.CC5 stays as it is.
          if(!name.toLowerCase().endsWith("cc5")) { // add the cc5 extension
            name = name.concat(".cc5");
            CC.debugOut("save as name " + name);
          }
          WriteTextFile(name);
        }
      }
   }
   
// save a project
  void jMenuFileSaveAs_actionPerformed(ActionEvent actionEvent) {

    messageLabel.setText("");
    saveAs();
  }
   
  // save the current project
    void save() {
      // Same steps as saveAs: a dialog appears on every call and starts on pFile when one is set.
      if(CCMacUtils.isMacOSX()) {
        
        String fileName = null;
        if(pFile != null) {
          fileName = pFile.getName();
        }
        
        File tempName = CCMacUtils.getProjectFileChoice(this, true, fileName);
        if(pFile == null) {
          pFile = tempName;
        }
        
        if (tempName != null) {
          String name = tempName.getAbsolutePath();

          WriteTextFile(name);
        }
      } else {
        String path = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(path);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setSelectedFile(pFile);
        fc.setAcceptAllFileFilterUsed(false);
        // Add a cc5 filter
        ExampleFileFilter filter = new ExampleFileFilter( "cc5", "CC Project files");
        fc.addChoosableFileFilter(filter);
        fc.setDialogTitle("Save Climate Consultant Project File");
        fc.setPreferredSize(new Dimension(850,400));
        int returnVal = fc.showSaveDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
          File tempName = fc.getSelectedFile();
          if(pFile == null){
            pFile = tempName;
          }
          String name = tempName.getAbsolutePath();
          int len = name.length();
          if(!name.toLowerCase().endsWith("cc5")) { // add the cc5 extension
            name = name.concat(".cc5");
            CC.debugOut("save as name " + name);
          }
          WriteTextFile(name);
        }
      }
    }
  
  
  // save a project
    void jMenuFileSave_actionPerformed(ActionEvent actionEvent) {
      
      // Clears the hint line before the save dialog.
      messageLabel.setText("");
      save();
    }

    
  /**
   * Jumps to -4 from the menu and makes both navigation buttons usable, since they may have been
   * hidden on the project screens.
   */
  void jMenuFileInst_actionPerformed(ActionEvent actionEvent) {
    back.setVisible(true);
    next.setVisible(true);
    back.setEnabled(true);
    next.setEnabled(true);
    this.getRootPane().setDefaultButton(next);
    // show the instruction panel
    content.setPanel("intro");
    hideButtons();
    messageLabel.setText("");
    TitlePanel.setDataTitle("INSTRUCTIONS");
    currentPanel = -4;
  }

  /**
   * Changing weather first offers a save, then shows the units screen with wFile cleared.
   * CC.bChangeWeather is set and the old EPW name is kept in CC.saveEPWFileName. An active
   * optimisation is turned off and the strategies flagged as modified.
   */
  void jMenuFileDownload_actionPerformed(ActionEvent actionEvent) {
    messageLabel.setText("");
    int res = 0;
    if (wFile != null){
      res = JOptionPane.showConfirmDialog(null,"Do you want to save your current project (i.e. weather station with design decisions) to a file?","SAVE PROJECT",JOptionPane.YES_NO_CANCEL_OPTION );
      if(res == JOptionPane.YES_OPTION) {
        if(CC.bSavePlot) {
          int res1 = JOptionPane.showConfirmDialog(null,"Warning -- your current Custom Plot has not been saved.\nDo you wish to return to the Custom Plot panel to save your plot?","WARNING - CUSTOM PLOT NOT SAVED",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
          if(res1 == JOptionPane.YES_OPTION ) {
                setButtons(dataTitles[17],17);
                plotSetup.setVisible(true);
                next.setEnabled(false);
                this.getRootPane().setDefaultButton(back);
                if(cpdlg != null) {
                  cpdlg.setVisible(true);
                }
                return;
          }
        }
        saveAs();
      }
      else if(res == JOptionPane.CANCEL_OPTION) {
        return;
      }
    }
    back.setEnabled(false);
    TitlePanel.setDataTitle("");  // clear data
    TitlePanel.setDataTitle("SELECT WEATHER DATA");
    CSH.setHelpIDString(jMenuHelpItem,helpTitles[2]);    
    wFile = null;
    if (CC.bOptimize) {  // optimize off and strategies on
				CC.bOptimize = false;
				CC.bModStrategy = true;
    }		
         CC.bChangeWeather = true;
          CC.saveEPWFileName = CC.EPWFileName;
         content.setPanel("units");
         content.resetUnitsPanel(0);
         content.resetScalePanel();
         back.setVisible(false);
         next.setVisible(false);
         hideButtons();
  }

  /**
   * Shows the weather selection screen. It passes through the blank panel, hides the panel tools
   * and navigation, and sets help topic 24.
   */
  void setUnitsPanel() {
      back.setEnabled(false);
      content.setPanel("blank");
      hideButtons();
      messageLabel.setText("");
      if(hb != null) {
         CSH.setHelpIDString(jMenuHelpItem,helpTitles[24]);
         hb.setCurrentID(helpTitles[24]);
      }
      TitlePanel.setDataTitle("");  // clear data
      TitlePanel.setDataTitle("SELECT WEATHER DATA");
      content.setPanel("units");
      back.setVisible(false);
      next.setVisible(false);
 }
 /**
  * Same as setUnitsPanel, except that the units screen is reset with 1 rather than the 0 used by
  * the new-project and change-weather routes.
  */
 void jMenuFileUnits_actionPerformed(ActionEvent actionEvent) {
      back.setEnabled(false);
      content.setPanel("blank");
      hideButtons();
      messageLabel.setText("");
      if(hb != null) {
         CSH.setHelpIDString(jMenuHelpItem,helpTitles[23]);
         hb.setCurrentID(helpTitles[23]);
      }
      TitlePanel.setDataTitle("");  // clear data
      TitlePanel.setDataTitle("SELECT UNITS");
      content.resetUnitsPanel(1);
      content.setPanel("units");
      back.setVisible(false);
      next.setVisible(false);
 }
 
 /**
  * Shared handler for Print, Page Setup and the three print-to-file items; their adapters all
  * forward here and the source picks the action. iPrint chooses between the whole main panel and,
  * on chart positions, only that panel's graph2D.
  */
 void jMenuPrint_actionPerformed(ActionEvent actionEvent) {
   
    // file names for the panels before the charts (currentPanel -5 to -1)
    String firstTitles[] ={
      "CC_Introduction",
      "CC_Instructions",
      "CC_Weather_Data",
      "CC_Comfort_Model",
      "CC_Criteria",
     };
   
   // Print and Page Setup go through printOut; the clipboard, PNG and BMP items use
   // HEED_PrintToFile.
   if (actionEvent.getSource() == jMenuPrint) {
     
     if(iPrint == 0) {
       // print full screen
       printOut.doPrint("CC","Climate Consultant",mainPanel);
     } else { // print graphic only
       // Setup screens (negative positions) have no graph, so the content panel is printed
       // instead.
       if(currentPanel >= 0   ) {
         // if graphic plot print the plot only
         int cPanel = panelOrder[currentPanel];
         printOut.doPrint("CC","Climate Consultant",content.getDataPanel(cPanel).graph2D);
         
       } else {  // everything else default print panel
         printOut.doPrint("CC","Climate Consultant",content);
       }
     }
   } else if (actionEvent.getSource() == jMenuPrintPageSetup) {
     printOut.doPageSetup();

   } else { // print to file options
    // main case for getting print to work on high resolution screens
    int scaleFactor = 1;

    // On macOS the capture is scaled by the content scale factor; elsewhere it stays at 1.
    if(CC.isMacOSX())
    scaleFactor = HEED_PrintToFile.macOSXContentScaleFactor();
   if (actionEvent.getSource() == jMenuPrintClip) {
     if(iPrint == 0) {
       HEED_PrintToFile.doPrintToClipboard(mainPanel,scaleFactor); 
     } else {
       if(currentPanel >= 0   ) {
         // if graphic plot print the plot only
         int cPanel = panelOrder[currentPanel];
         HEED_PrintToFile.doPrintToClipboard(content.getDataPanel(cPanel).graph2D,scaleFactor);
       } else {  // everything else default print panel
         HEED_PrintToFile.doPrintToClipboard(content,scaleFactor);
       }
     }
   } else if (actionEvent.getSource() == jMenuPrintPNG) {
       try {

         int cPanel=0;
         String fileName = "";
         // The file name comes from the chart title, e.g. CC_SUN CHART, or from firstTitles for
         // positions -5 to -1.
         if(currentPanel >= 0) {
           cPanel = panelOrder[currentPanel];
           fileName = "CC_"+dataTitles[cPanel];
         } else { // -5 to -1
             fileName = firstTitles[currentPanel+5]; // -4+5 = 1 
         }
 
         if(iPrint == 0) {
           HEED_PrintToFile.doPrintToPNGFile(mainPanel,scaleFactor,fileName,this,CC.isMacOSX()); 
         } else {
           if(currentPanel >= 0   ) {
             // if graphic plot print the plot only
             HEED_PrintToFile.doPrintToPNGFile(content.getDataPanel(cPanel).graph2D,scaleFactor,fileName,this,CC.isMacOSX());
           } else {  // everything else default print panel
             HEED_PrintToFile.doPrintToPNGFile(content,scaleFactor,fileName,this,CC.isMacOSX());
           }
         }
       } catch (IOException e) {
           System.out.println("problem printing to PNG file");
           JOptionPane.showMessageDialog(this,"Problem printing to PNG file.","Print Error",JOptionPane.ERROR_MESSAGE);
       }
   } else if (actionEvent.getSource() == jMenuPrintBMP) {

       int cPanel=0;
       String fileName = "";
       // Same naming rule as the PNG branch above.
       if(currentPanel >= 0) {
         cPanel = panelOrder[currentPanel];
         fileName = "CC_"+dataTitles[cPanel];
       } else { // -5 to -1
          fileName = firstTitles[currentPanel+5]; // -4+5 = 1 
       }
       
       try {
           
           if(iPrint == 0) {
             HEED_PrintToFile.doPrintToBMPFile(mainPanel,scaleFactor,fileName,this,CC.isMacOSX());
           } else {
             if(currentPanel >= 0   ) {
               // if graphic plot print the plot only
               HEED_PrintToFile.doPrintToBMPFile(content.getDataPanel(cPanel).graph2D,scaleFactor,fileName,this,CC.isMacOSX());
             } else {  // everything else default print panel
               HEED_PrintToFile.doPrintToBMPFile(content,scaleFactor,fileName,this,CC.isMacOSX());
             }
           }
       } catch (IOException e) {
           System.out.println("problem printing to BMP file");
           JOptionPane.showMessageDialog(this,"Problem printing to BMP file.","Print Error",JOptionPane.ERROR_MESSAGE);
       }
 
    }
  }
 }
 
   /**
    * Shows the terms with type 2, the value used for the plain menu view.
    */
   void jMenuFileTerms_actionPerformed(ActionEvent actionEvent) {
     termsDialog dlg = new termsDialog(this,dialogFont,plainFont,2);
     Dimension dlgSize = dlg.getPreferredSize();
     Dimension frmSize = getSize();
     Point loc = getLocation();
     dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
     dlg.setModal(true);
     dlg.pack();
     dlg.show();    
   }

  /**
   * Jumps to -2; helpTitles[-2+6] is Comfort_Model.
   */
  void jMenuCDComfortZone_actionPerformed(ActionEvent actionEvent) {

      TitlePanel.setDataTitle("COMFORT MODEL");
      content.setPanel("zone");
      currentPanel = -2;
    if(hb != null) {
      CSH.setHelpIDString(jMenuHelpItem,helpTitles[currentPanel+6]);
      hb.setCurrentID(helpTitles[currentPanel + 6]);
    }
    back.setEnabled(true);
    back.setVisible(true);
    next.setEnabled(true);
    next.setVisible(true);
  
    hideButtons();
    this.getRootPane().setDefaultButton(next);
    messageLabel.setText(messages[0]);

 }
 /**
  * Jumps to -1; helpTitles[5] is Criteria. changeCriteriaPanel refreshes the screen before it is
  * shown.
  */
 void jMenuCDCriteria_actionPerformed(ActionEvent actionEvent) {

    if (CC.bMetric)
      TitlePanel.setDataTitle("CRITERIA: (Metric Units)");
    else
      TitlePanel.setDataTitle("CRITERIA: (Imperial Units)");
    content.changeCriteriaPanel();
    content.setPanel("criteria");
    currentPanel =  -1;
    if(hb != null) {
      CSH.setHelpIDString(jMenuHelpItem,helpTitles[currentPanel+6]);
      hb.setCurrentID(helpTitles[currentPanel + 6]);
    }
    back.setVisible(true);
    next.setVisible(true);
    back.setEnabled(true);
    next.setEnabled(true);
    this.getRootPane().setDefaultButton(next);
    hideButtons();
    recalc.setVisible(true);
    restore.setVisible(true);
    messageLabel.setText(messages[0]);
 }
 /**
  * Jumps to -3 with weather loaded, so the summary appears; helpTitles[3] is Weather_Data_Summary.
  */
 void jMenuCDData_actionPerformed(ActionEvent actionEvent) {
   TitlePanel.setDataTitle("WEATHER DATA SUMMARY"); 
   content.setPanel("data");
   currentPanel = -3;
    
   if(hb != null) {
     CSH.setHelpIDString(jMenuHelpItem,helpTitles[currentPanel+6]);
     hb.setCurrentID(helpTitles[currentPanel + 6]);
   }
   
   back.setEnabled(true);
   next.setEnabled(true);
   
   back.setVisible(true);
   next.setVisible(true);
   
   hideButtons();
   this.getRootPane().setDefaultButton(next);
   messageLabel.setText(messages[0]);
 }
 
 /**
  * Builds the export dialog and centres it on the frame with the same formula as exitDialog.
  */
 void jMenuCDOutputData_actionPerformed(ActionEvent actionEvent) {
     dataOutDialog dataOutDlg = new dataOutDialog(CC.mainParent,dialogFont,plainFont);
     Dimension dlgSize = dataOutDlg.getPreferredSize();
     Dimension frmSize = CC.mainParent.getSize();
     Point loc = CC.mainParent.getLocation();
     dataOutDlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
 }
 
 /**
  * Jumps straight to panel iPanel (a panel number, not a position). It sets the title variant and
  * help topic and moves currentPanel to the panel's position, so Back/Next continue from there.
  * For example, iPanel 12 sets currentPanel to 15, so Next then shows position 16, panel 17.
  */
 public void setButtons(String title,int iPanel)   {
   if( iPanel == 11 || iPanel == 0 || iPanel == 15 || iPanel ==  5 || iPanel == 6){
       TitlePanel.setDataTitle(title,CC.comfortTitle[CC.comfortChoice],false);
    } else if(iPanel == 16) {
      TitlePanel.setDataTitle(title,CC.comfortTitle[CC.comfortChoice],CC.bModCriteria,CC.bModStrategy,CC.bOptimize);
       } else {
	TitlePanel.setDataTitle(title);      
   }
   
   if(cpdlg != null) {  // make sure plot dialog box is closed
         cpdlg.setVisible(false);
   }
   content.setPanel(iPanel);
   currentPanel = inverseOrder[iPanel];
   savePanel = currentPanel;  
   back.setVisible(true);
   next.setVisible(true);
   back.setEnabled(true);
   next.setEnabled(true);
   
   hideButtons();
   this.getRootPane().setDefaultButton(next);
   messageLabel.setText(messages[iPanel]);
   if(hb != null)  {
     	CSH.setHelpIDString(jMenuHelpItem,helpTitles[iPanel+6]);
     	hb.setCurrentID(helpTitles[iPanel + 6]);
   }
   
   content.initialPopup(iPanel);
 }
 
 /**
  * The content panel is repainted after show returns, so a colour chosen in the dialog is drawn.
  */
 void jMenuCDBackground_actionPerformed(ActionEvent actionEvent) {
  backgroundDialog bDialog = new backgroundDialog(this,dialogFont);
  bDialog.setLocation(this.getX()+250,this.getY()+250);
  bDialog.show();
  content.repaint();
 }
 
 /**
  * Each chart menu handler passes a title and panel number to setButtons; the numbers follow the
  * panel list near the top of the class.
  */
 void jMenu2DTemp_actionPerformed(ActionEvent actionEvent) {
   setButtons("TEMPERATURE RANGE",0);
 }
 void jMenu2DRad_actionPerformed(ActionEvent actionEvent) {
   setButtons("RADIATION RANGE",1);
 }
 void jMenu2DDiurnal_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[15],15);
 }
 void jMenu2DIllum_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[13],13);
 }
 void jMenu2DSkyCover_actionPerformed(ActionEvent actionEvent) {
   setButtons("SKY COVER RANGE",2);
 }
 void jMenu2DWindSpeed_actionPerformed(ActionEvent actionEvent) {
   setButtons("WIND VELOCITY RANGE",3);
 }
 void jMenu2DSnowDepth_actionPerformed(ActionEvent actionEvent) {
   setButtons("SNOW DEPTH RANGE",4);
 }
 void jMenu2DGroundTemp_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[14],14);
 }
 void jMenu2DTempHumid_actionPerformed(ActionEvent actionEvent) {
   setButtons("DRY BULB  X  RELATIVE HUMIDITY",5);
 }
 void jMenu2DDryWet_actionPerformed(ActionEvent actionEvent) {
   setButtons("DRY BULB  X  DEW POINT",6);
 }
 void jMenuSunShading_actionPerformed(ActionEvent actionEvent) {
   setButtons("SUN SHADING CHART",7);
 }
 void jMenuSun_actionPerformed(ActionEvent actionEvent) {
   setButtons("SUN CHART",8);
 }
 void jMenuTT_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[9],9);
 }
 void jMenu3D_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[10],10);
 }
 void jMenuPsychro1_actionPerformed(ActionEvent actionEvent) {
   setButtons("PSYCHROMETRIC CHART",11);
 }
  void jMenuGuide_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[16],16);
 }
 void jMenuPsychro2_actionPerformed(ActionEvent actionEvent) {
   setButtons("PSYCHROMETRIC CHART: DAILY MAX AND MIN",12);
 }
 void jMenuWW_actionPerformed(ActionEvent actionEvent) {
   setButtons("WIND WHEEL",12);
 }
 /**
  * Panel 17 also shows Setup Plot, disables Next and points Enter at Back, as the unsaved-plot
  * paths do.
  */
 void jMenuUserPlot_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[17],17);
   plotSetup.setVisible(true);
   next.setEnabled(false);
	 this.getRootPane().setDefaultButton(back);
 }
 void jMenu3DWetBulb_actionPerformed(ActionEvent actionEvent) {
   setButtons(dataTitles[13],13);
 }

 /**
  * Font.getFont(String) reads the system property awt.font.<name>, so a name passes only when such
  * a property is set, not merely because the font is installed.
  */
 private boolean haveFont(String name) {
 if (Font.getFont("awt.font." + name) == null) {
   return false;
 }
 return true;
 }
 
 /**
  * Returns the first name haveFont accepts in the order shown, or null when none does.
  */
 private String findBestFont()
 {
   //check for different fonts
   String fn;

   fn = "Lucida Grande";
   if (haveFont(fn)) return fn;

   fn = "Helvetica";
   if (haveFont(fn)) return fn;
   fn = "Geneva";
   if (haveFont(fn)) return fn;
   fn = "Arial";
   if (haveFont(fn)) return fn;

   return null;
  }

 /* rounds to increment and up or down depending on dir*/
 public float roundTo(float value,int n,int dir) {
       // Rounds to a whole number, divides by n with integer truncation, steps one multiple in
       // direction dir and scales back. For example, 87.3 with n 10 and dir +1 gives 90, 23.6 with
       // dir -1 gives 10, and -7 with dir -1 gives -10.
       value = (Math.round(value)/n + dir)*n;
       return value;
  }
  
 /* if the flag is true return the value unchanged, otherwise scale it from C to F*/  
  public  float scale(float value,boolean bMetric) {
   // For example, 20 C gives 68 F and -40 C gives -40 F.
   if(bMetric)
     return value;
   else
     return 9.0F*value/5F + 32.0F;
  
  }
  
 /* for metric units return the value unchanged, otherwise scale it from meters to feet*/  
 public  float scaleDistance(float value) {
   // Reads CC.bMetric rather than a parameter; e.g. 100 m gives 328.08 ft.
   if (CC.bMetric)
     return value;
   else
     return 3.280833F*value;
  }
  
 /**
  * Fills the shared CC data items hour by hour from the parsed records and checks that dates run
  * in order. It derives wet bulb, depression, tilted-surface radiation and three PMV series, then
  * computes statistics and plot levels for each item. Every return is false.
  */
 private boolean setWeatherData(EPWData epwData) {
  float temp;
  float dewPoint;
  float windSpeed, windDirection;
  int humidity;
  float thRad;
  float dnRad;
  float diffuseRad;
  int skyCover;
  int illum;
  int norillum;
  float snowDepth;
  int snowDays;
  int pressure;
  
  float[] minLevel = new float[6];
  float[] minLevelM = new float[6];
  
  // ground temperatures
  GroundTempData gtd = new GroundTempData();
  // A file without ground data keeps the empty GroundTempData created above.
  if(epwData.getGroundTempData() != null)
    gtd = epwData.getGroundTempData();
  // Zero depths leave CC.groundTemp null.
  int nDepth  = gtd.getnDepths();
  if(nDepth != 0) {
    CC.groundTemp = new dataItem[nDepth];
    for(int i=0;i<nDepth;i++){
      // Each depth gets twelve monthly values before its averages are computed.
      CC.groundTemp[i] = new dataItem(gtd.getDepths(i),"degrees F","degrees C",1,"Ground Temp");
      for(int m1=0;m1<12;m1++)
        CC.groundTemp[i].setValue(m1,gtd.getGroundTemp(i, m1));
      CC.groundTemp[i].calc_monthly_ave();
    }
  } else
    CC.groundTemp = null;
    
  // Weather records in file order. The data items below are created anew on every read, so values
  // from a previous file are dropped.
  ArrayList data = epwData.getWeatherData();     
  // create master data sets
   CC.temperature = new dataItem(-34.444443F,60.00F,"degrees F","degrees C",1,"Dry Bulb Temp");
   // Temperatures are stored in C, and setScaleParm(1.8, 32) gives the F view, e.g. 20 C shows as
   // 68 F. Depression further down uses offset 0 because it is a difference.
   CC.temperature.setScaleParm(1.8f,32.0f);
   CC.wetBulb = new dataItem(-34.444443F,60.00F,"degrees F","degrees C",1,"Wet Bulb Temp");
   CC.wetBulb.setScaleParm(1.8f,32.0f);
   CC.depression = new dataItem(0.00f,0.00f,"degrees F","degrees C",8,"Wet Bulb Depression");
   CC.depression.setScaleParm(1.8f,0.0f);
   CC.dewPoint = new dataItem(-17.777779F,37.777780F,"degrees F","degrees C",1,"Dew Point");
   CC.dewPoint.setScaleParm(1.8f,32.0f);
   CC.directNormalRad = new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Direct Normal Radiation");
   CC.directNormalRad.setSunRiseSet();
   CC.totalHorizRad = new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Total Horiz Radiation");
   CC.totalHorizRad.setSunRiseSet();
   CC.diffuseRad = new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Diffuse Radiation");
   CC.diffuseRadDaily = new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Diffuse Radiation Daily");

   CC.diffuseRad.setSunRiseSet();
   CC.totalSurfaceRad= new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Tilted Surface Radiation");
   CC.totalSurfaceRad.setSunRiseSet();
   CC.totalSurfaceRadDaily = new dataItem(0.00f,1577.2871f,"Btu/sq.ft", "Wh/sq.m", 2,"Tilted Surface Radiation Daily");
   
   CC.directNormalRadDaily = new dataItem(0.00f,15772.87f,"Btu/sq.ft", "Wh/sq.m", 2,"Direct Normal Radiation Daily");
   CC.totalHorizRadDaily = new dataItem(0.00f,15772.87f,"Btu/sq.ft", "Wh/sq.m", 2,"Total Horizontal Radiation Daily");

   CC.globalHorIllum = new dataItem(0.00f,200000.0f, "footcandles", "lux", 3,"Global Horiz Illumination");
   CC.globalHorIllum.setSunRiseSet();
   CC.directNormalIllum = new dataItem(0.00f,200000.0f,"footcandles", "lux", 3,"Direct Normal Illiumination");
   CC.directNormalIllum.setSunRiseSet();
   CC.totalSkyCover = new dataItem(0.00f,100.0F,"percent", "percent", 0,"Sky Cover");
   CC.windSpeed = new dataItem(0.00f,26.82245F,"mph", "m/s", 4,"Wind Speed");
   CC.windDirection = new dataItem(0.00f,360.0F,"degrees", "degrees", 6,"Wind Direction");
   CC.relativeHumidity = new dataItem(0.00f,100.0F,"percent", "percent", 0,"Relative Humidity");
   
   // Snow depth arrives in cm, as the comments further down note.
   CC.snowDepth = new dataItem(0.0F,20.0f,0.0f,50.0f, "inches", "cms", 5,"Snow Depth");
   CC.snowDays = new dataItem(0.0F,365.0f,"days","days", 0,"Snow Days");
   CC.pressure = new dataItem(0.0F,100.0f," "," ", 0,"Pressure");
   CC.winterPMV = new dataItem(0.0F,100.0f," "," ", 0,"Winter PMV");
   CC.summerPMV = new dataItem(0.0F,100.0f," "," ", 0,"Summer PMV");
   CC.fanForcedPMV = new dataItem(0.0F,100.0f," "," ", 0,"Fan Forced PMV");
   
   CC.comfort = new dataItem(0.0F,1.0f," "," ", 0,"Comfort");
   
   // Built from the current tilt and facing settings, so totalSurfaceRad reflects whatever
   // CC.tiltAng, CC.FACINX and CC.RFX hold when the file is read. In the southern hemisphere the
   // bearing is entered relative to north, as in radLegend.
   insol INSOL = new insol(CC.tiltAng,CC.FACINX+(CC.latitude<0f ? 180f : 0f),CC.RFX); // for calculation of solar on surface
   // Counts the first decimal digit of each dry-bulb value, e.g. 21.5 counts in slot 5. Negative
   // temperatures give a negative digit and are not counted.
   int []remainder = new int[10];
   for(int ii=0;ii<10;ii++) {
     remainder[ii]=0;
   }

   int [] maxDays = {31,28,31,30,31,30,31,31,30,31,30,31}; // no feb 29
   // M, D and H hold the month, day and hour expected next, starting at 1 January hour 1; each
   // accepted record must match them.
   int M = 1;
   int D = 1;
   int H = 1;

   int month=0,day=0,hour=0;

 for(int i=0;i<data.size();i++) {
   WeatherData wd;
   wd = (WeatherData)data.get(i);
   
   month = wd.getMonth();
   day = wd.getDay();
   hour = wd.getHour();       

   // 29 February records are skipped without advancing M, D and H, and the warning appears once,
   // at their hour 1.
   if(month == 2 && day == 29) {
     if(hour == 1)
       JOptionPane.showMessageDialog(this,
                        "The EPW File has an extra day in February (the 29th)."+
                "  Climate Consultant ignores this day for calculations."  ,
                        "Warning -- Leap Year",
                        JOptionPane.WARNING_MESSAGE);
   }
   else
   {
     // A mismatch shows an error and calls exitDialog(0); the loop does not stop here.
     if ( M != month || D != day || H != hour) {
           JOptionPane.showMessageDialog(this,
                   "Illegal Month, Day or Hour on data record:  Month "+month+" Day "+day+
                                        " Hour "+hour+".  "+"Climate Consultant is closing."  ,
                           "Error - Invalid EPW File",
                           JOptionPane.ERROR_MESSAGE);
           this.exitDialog(0);

       }
     temp = wd.getdryBulbTemp();
     dewPoint = wd.getDewPoint();
     windSpeed = wd.getWindSpeed();
     windDirection = wd.getWindDirection();
     humidity  = wd.getRelativeHumidity();
     thRad =  wd.getGlobalHorizontalRadiation();
     dnRad =  wd.getDirectNormalRadiation();
     diffuseRad =  wd.getDiffuseHorizontalRadiation();
     skyCover = wd.getTotalSkyCover();
     illum = wd.getGlobalHorizontalIlluminance();
     norillum = wd.getDirectNormalIlluminance();
     snowDepth = wd.getSnowDepth(); // in cm
     snowDays = wd.getSnowDays();
     pressure = wd.getAtmosphericStationPressure();
     // Truncation toward zero gives the fraction's first digit: 21.5 gives itemp 21 and irem 5.
     int itemp = (int) temp;
     float rem = temp - itemp;
     int irem = (int)(rem * 10);

     if(irem >= 0 && irem <= 9)
       remainder[irem]++;

      // Wet bulb is computed in F from the dry bulb (converted from C) and the humidity, then
      // stored back in C.
      float wBulb = CC.scaleToC(CC.calcWetBulb(CC.scaleToF(temp),humidity)); // deg C
      
      CC.calcPressure(CC.elevation);
      
      // Record fields are 1-based and the data items 0-based, e.g. 1 January hour 1 goes to
      // [0][0][0].
      CC.temperature.setValue(month-1,day-1,hour-1,temp);
      CC.wetBulb.setValue(month-1,day-1,hour-1,wBulb); // deg C
      CC.depression.setValue(month-1,day-1,hour-1,temp - wBulb);
      CC.dewPoint.setValue(month-1,day-1,hour-1,dewPoint);
      CC.directNormalRadDaily.setValue(month-1,day-1,hour-1,dnRad);
      CC.directNormalRad.setValue(month-1,day-1,hour-1,dnRad);
      CC.totalHorizRadDaily.setValue(month-1,day-1,hour-1,thRad);
      CC.totalHorizRad.setValue(month-1,day-1,hour-1,thRad);
      CC.diffuseRadDaily.setValue(month-1,day-1,hour-1,diffuseRad);
      CC.diffuseRad.setValue(month-1,day-1,hour-1,diffuseRad);
      // The tilted-surface calculation takes the 1-based date and hour directly.
      float totSurRad = INSOL.calcTotSurRad(month,day,hour);
      CC.totalSurfaceRad.setValue(month-1,day-1,hour-1,totSurRad);
      CC.totalSurfaceRadDaily.setValue(month-1,day-1,hour-1,totSurRad);

      // Multiplying by 10 fills the 0 to 100 percent item, e.g. 7 becomes 70.
      CC.totalSkyCover.setValue(month-1,day-1,hour-1,skyCover*10);
      CC.windSpeed.setValue(month-1,day-1,hour-1,windSpeed);
      CC.relativeHumidity.setValue(month-1,day-1,hour-1,humidity);
      CC.globalHorIllum.setValue(month-1,day-1,hour-1,illum);
      CC.directNormalIllum.setValue(month-1,day-1,hour-1,norillum);
      CC.windDirection.setValue(month-1,day-1,hour-1,windDirection);

      CC.snowDepth.setValue(month-1,day-1,hour-1,snowDepth); // cm
      CC.snowDays.setValue(month-1,day-1,hour-1,snowDays);
      CC.pressure.setValue(month-1,day-1,hour-1,pressure);

      // These are read back from the data items, so the comfort model uses the stored values.
      float tempC = CC.temperature.getValue(month-1,day-1,hour-1);
      float RH = CC.relativeHumidity.getValue(month-1,day-1,hour-1);
      
      windSpeed = CC.windSpeed.month[month-1].day[day-1].hour[hour-1].value;

			// Station wind is rescaled by two power-law factors: terrainThickness[3]/stationHeight
			// raised to terrainExp[3], then buildingHeight/terrainThickness[t] raised to
			// terrainExp[t], with t the natural ventilation terrain index. The result can be above
			// or below the station speed.
			float modWindSpeed0 = (float) (windSpeed*Math.pow((double) CC.terrainThickness[3] / CC.stationHeight, CC.terrainExp[3])* Math.pow((double) CC.buildingHeight / CC.terrainThickness[(int)CC.natVentTerrain], CC.terrainExp[(int)CC.natVentTerrain]));
			float modWindSpeed = modWindSpeed0;
			
		// Indoor speed for the winter model is capped at 0.2; modWindSpeed0 keeps the uncapped
		// value for the summer retries.
		if (modWindSpeed > .2f)
			modWindSpeed = .2f;
			
			
		// Winter PMV uses winter clothing, the capped speed and the same dry-bulb value passed
		// twice.
		float PMV = CC.calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0.0, tempC, tempC, modWindSpeed, RH, 0);
		CC.winterPMV.setValue(month-1,day-1,hour-1,PMV);
		
		float imptemp = temp*9.0f/5.0f + 32.0f;
		
		// if hot and modWindSpeed0 > .2 then raise the wind speed limit step by step until PMV <= .5
		PMV = CC.calc_pmv_ppd( CC.comfortSummerClo, CC.comfortMet, 0.0, tempC, tempC, modWindSpeed, RH, 0);
		// When summer PMV is above 0.5 and the uncapped speed exceeds 0.2, caps of 0.3, 0.4 and so
		// on up to 1.6 are tried until PMV falls to 0.5 or below. The speed used never exceeds
		// modWindSpeed0, so with 0.25 every try gives the same result.
		if(PMV > .5 && modWindSpeed0 > .2f) {
		  float limit = .3f;
			while(limit <= 1.6f && PMV > .5)	{
			  modWindSpeed = modWindSpeed0;
				if(modWindSpeed > limit)
					modWindSpeed = limit;
  				PMV = CC.calc_pmv_ppd( CC.comfortSummerClo, CC.comfortMet, 0.0, tempC, tempC, modWindSpeed, RH, 0);
  				limit +=  .1;
				} 
		  }
    	    CC.summerPMV.setValue(month-1,day-1,hour-1,PMV);

    			
		// fixed value fan forced ventilation .8 m/s
			PMV = CC.calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0.0,tempC,tempC,.8f,RH, 0);
    		CC.fanForcedPMV.setValue(month-1,day-1,hour-1,PMV);

      // After hour 24 the expected day advances. After the month's last day in maxDays the month
      // advances, so 28 February hour 24 is followed by 1 March hour 1.
      H++;
      if ( H > 24)  {
        H = 1;
        D++;
        if(D > maxDays[M-1]) {
          D = 1;
          M++;
        }
      }
     }          // end of test for 29 Feb
    } // end of for loop
    // The last record must be 31 December hour 24. A missing day leaves the last record's date,
    // e.g. 12/30/24, and an empty list leaves 0/0/0; both show the error and call exitDialog(0).
    if(month != 12 || day != 31 || hour != 24) {
      System.out.println("LAST MONTH "+month+" DAY "+day+" HOUR "+hour);
      JOptionPane.showMessageDialog(this,
        "The EPW File is missing the final day in December.  The file can be fixed by adding 24 hours of" +
        "\nweather data for December 31 at the end of the file.  The easiest way is to copy the data for" +
        "\nDecember 30 and change the date.  Climate Consultant is closing."   ,
                        "Error - Invalid EPW File",
                        JOptionPane.ERROR_MESSAGE);
                this.exitDialog(0);

    }

// update all stats and levels
   CC.temperature.calc_all(CC.designLowPer,CC.designHighPer);
   CC.temperature.calc_daily_monthly_ave();


   // Dry bulb above and wet bulb here use the design low and high percentiles; CC.designHighPer is
   // 0.01 or 0.005 depending on the building type.
   CC.wetBulb.calc_all(CC.designLowPer,CC.designHighPer);
   CC.depression.calc_all();

   // F levels come from CC.tempLevels, with slots 2 and 3 replaced by the comfort limits.
   for(int i=0;i<=5;i++)
     minLevel[i]=CC.tempLevels[i];
   minLevel[2] = CC.comfortLow;
   minLevel[3] = CC.comfortHigh;
   
 // metric temp levels
  for(int i=0;i<=5;i++)
     minLevelM[i] = (CC.tempLevels[i]-32.0F)*5.0F/9.0F;
   // Metric levels use (F-32)*5/9, e.g. 32 F gives 0 C. The metric comfort limits are rounded to
   // one decimal, e.g. 20.46 gives 20.5.
   minLevelM[2] = Math.round(CC.comfortLowM * 10.0F)/10.0F;
   minLevelM[3] = Math.round(CC.comfortHighM * 10.0F)/10.0F;

   CC.temperature.setPlotLevels(minLevel,minLevelM);
   String []labels = {"Below 32","32 to Comfort","Comfort Zone","Comfort to 100","Above 100"};
   CC.temperature.setPlotLabels(labels);

   CC.wetBulb.setPlotLevels(minLevel,minLevelM);
   // Depression levels are differences, so they convert with 5/9 and no offset, e.g. 9 F gives 5
   // C.
   for(int i=0;i<=5;i++)
     minLevelM[i] = CC.depLevels[i]*5.0f/9.0f;
   CC.depression.setPlotLevels(CC.depLevels,minLevelM);

   // Chart limits in F: an annual low of -3.2 C is 26.24 F, which rounds to 26 and gives 10, and a
   // high of 35.6 C gives 100. In C the same values give -5 and 40.
   CC.fitLow = roundTo(scale(CC.temperature.getannualLow(1.0F),false),10,-1);
   CC.fitHigh = roundTo(scale(CC.temperature.getannualHigh(1.0F),false),10,+1);
   CC.fitLowM = roundTo(CC.temperature.getannualLow(1.0F),5,-1);
   CC.fitHighM = roundTo(CC.temperature.getannualHigh(1.0F),5,+1);

   
   CC.dewPoint.calc_all();

   CC.directNormalRad.calc_all();
   CC.totalHorizRad.calc_all();
   CC.diffuseRad.calc_all();
   CC.totalSurfaceRad.calc_all();
   // The daily items are computed with the flag true, unlike their hourly counterparts.
   CC.directNormalRadDaily.calc_all(true);
   CC.diffuseRadDaily.calc_all(true);
   CC.totalSurfaceRadDaily.calc_all(true);
   CC.totalHorizRadDaily.calc_all(true);

   // Dividing by 0.317 turns the Btu/sq.ft levels into Wh/sq.m, e.g. 100 gives about 315.5.
   for(int i=0;i<=5;i++)
     minLevelM[i]=CC.radLevels[i]/0.317f;
   CC.totalHorizRad.setPlotLevels(CC.radLevels,minLevelM);
   CC.totalHorizRad.setPlotLabels();
   CC.directNormalRad.setPlotLevels(CC.radLevels,minLevelM);
   CC.directNormalRad.setPlotLabels();
   CC.totalSurfaceRad.setPlotLevels(CC.radLevels,minLevelM);
   CC.totalSurfaceRad.setPlotLabels();
    // total sky cover

   CC.totalSkyCover.calc_all();
   // Sky cover is in percent in both unit systems, so the same levels serve both.
   CC.totalSkyCover.setPlotLevels(CC.skyLevels,CC.skyLevels);
   CC.totalSkyCover.setPlotLabels();
// wind speed
   CC.windSpeed.calc_all();
   // Dividing by 2.236932 turns mph levels into m/s, e.g. 10 gives about 4.47.
   for(int i=0;i<=5;i++)
     minLevelM[i]=CC.windLevels[i]/2.236932f;
   CC.windSpeed.setPlotLevels(CC.windLevels,minLevelM);
   CC.windSpeed.setPlotLabels();

   CC.windDirection.calc_all();
// relative humidity
   CC.relativeHumidity.calc_all();
   CC.relativeHumidity.setPlotLevels(CC.humidLevels,CC.humidLevels);
// illumination
   CC.globalHorIllum.calc_all();   
   // When every illuminance value is the same, the high equals the low; all values are then set to
   // 0 and the statistics recomputed. The same check follows for direct normal illuminance.
   if(CC.globalHorIllum.annualHigh == CC.globalHorIllum.annualLow) {
     CC.globalHorIllum.setValue(0.0f);
     CC.globalHorIllum.calc_all();
   }

   // Footcandle levels times 10 give the lux levels, e.g. 100 gives 1000.
   for(int i=0;i<=5;i++)
     minLevelM[i]=CC.illumLevels[i]*10.0f;
   CC.globalHorIllum.setPlotLevels(CC.illumLevels,minLevelM);
   CC.directNormalIllum.calc_all();
   if(CC.directNormalIllum.annualHigh == CC.directNormalIllum.annualLow) {
     CC.directNormalIllum.setValue(0.0f);
     CC.directNormalIllum.calc_all();
   }
   CC.directNormalIllum.setPlotLevels(CC.illumLevels,minLevelM);
// snow
   CC.snowDepth.calc_all();  // cm
   CC.snowDays.calc_all();
   CC.pressure.calc_all();
  
   CC.calcPMVModelParam();  // pre calc params constant for speed
   
   // data list for output
   CC.dataList[0] = CC.temperature; 
   // CC.dataList slots 0 to 13, starting with temperature just above, fix the order of items
   // offered for export.
   CC.dataList[1] = CC.wetBulb; 
   CC.dataList[2] = CC.depression;
   CC.dataList[3] = CC.dewPoint; 
   CC.dataList[4] = CC.relativeHumidity; 
   CC.dataList[5] = CC.totalHorizRad; 
   CC.dataList[6] = CC.directNormalRad; 
   CC.dataList[7] = CC.diffuseRad; 
   CC.dataList[8] = CC.globalHorIllum; 
   CC.dataList[9] = CC.directNormalIllum; 
   CC.dataList[10] = CC.windSpeed; 
   CC.dataList[11] = CC.windDirection; 
   CC.dataList[12] = CC.totalSkyCover; 
   CC.dataList[13] = CC.totalSurfaceRad; 

   if(CC.customPlots != null ) 
     CC.customPlots.fillDataPointers();   // fix the pointers to new data

  return false;
 } // end of epw stuff

 /**
  * Centres a modal About box on the frame with the same formula as exitDialog.
  */
 void jMenuHelpAbout_actionPerformed(ActionEvent actionEvent) {
   mainFrame_AboutBox dlg = new mainFrame_AboutBox(this,dialogFont,plainFont);
     Dimension dlgSize = dlg.getPreferredSize();
     Dimension frmSize = getSize();
     Point loc = getLocation();
   dlg. setLocation((frmSize.width - dlgSize.width) / 2 + loc.x , (frmSize.height - dlgSize.height)/ 2 + loc.y);
   dlg.setModal(true);
   dlg.pack();
   dlg.show();
 }

  void jMenuHelp_actionPerformed(ActionEvent actionEvent) {
  }
 
 /**
  * Finds the help set through the class loader. Any exception is printed and null returned, which
  * jbInit treats as help disabled.
  */
 public HelpSet getHelpSet(String helpsetfile) {
   HelpSet hs = null;
   ClassLoader cl = getClass().getClassLoader();
   try {
     URL hsURL = HelpSet.findHelpSet(cl, helpsetfile);
     hs = new HelpSet(null, hsURL);
   } catch (Exception ee) {
     // Say what the exception really is
     System.out.println( "HelpSet: " + ee.getMessage());
     System.out.println("HelpSet: " + helpsetfile +" not found");
   }
   return hs;
 }


/**
 * Each adapter class below forwards one menu item's ActionEvent to the matching handler on the
 * frame given at construction.
 */
class mainFrame_jMenuFileExit_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;
  
    mainFrame_jMenuFileExit_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuFileExit_actionPerformed(actionEvent);
    }
  }

  class mainFrame_jMenuFileOpen_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuFileOpen_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuFileOpen_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuFileProjectOpen_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuFileProjectOpen_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuFileProjectOpen_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuFileSaveAs_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuFileSaveAs_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuFileSaveAs_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuFileSave_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuFileSave_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuFileSave_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuFileInst_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuFileInst_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuFileInst_actionPerformed(actionEvent);
  }
}


  class mainFrame_jMenuFileDownload_ActionAdapter implements java.awt.event.ActionListener  {
    mainFrame adaptee;
    
    mainFrame_jMenuFileDownload_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuFileDownload_actionPerformed(actionEvent);
    }
  }

  class mainFrame_jMenuFileUnits_ActionAdapter implements java.awt.event.ActionListener  {
    mainFrame adaptee;
    
    mainFrame_jMenuFileUnits_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuFileUnits_actionPerformed(actionEvent);
    }
  }

  class mainFrame_jMenuFileTerms_ActionAdapter implements java.awt.event.ActionListener {
     mainFrame adaptee;

     mainFrame_jMenuFileTerms_ActionAdapter(mainFrame adaptee) {
       this.adaptee = adaptee;
     }
     public void actionPerformed(ActionEvent actionEvent) {
       adaptee.jMenuFileTerms_actionPerformed(actionEvent);
     }
   }

 class mainFrame_jMenuPrint_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;

    mainFrame_jMenuPrint_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuPrint_actionPerformed(actionEvent);
    }
  }

  /**
   * The clipboard, PNG, BMP and Page Setup adapters all call jMenuPrint_actionPerformed, which
   * tells them apart by event source.
   */
  class mainFrame_jMenuPrintClip_ActionAdapter implements java.awt.event.ActionListener {
       mainFrame adaptee;
       
       mainFrame_jMenuPrintClip_ActionAdapter(mainFrame adaptee) {
         this.adaptee = adaptee;
       }
       public void actionPerformed(ActionEvent actionEvent) {
         adaptee.jMenuPrint_actionPerformed(actionEvent);
       }
     }
 
  class mainFrame_jMenuPrintPNG_ActionAdapter implements java.awt.event.ActionListener {
      mainFrame adaptee;
      
      mainFrame_jMenuPrintPNG_ActionAdapter(mainFrame adaptee) {
        this.adaptee = adaptee;
      }
      public void actionPerformed(ActionEvent actionEvent) {
        adaptee.jMenuPrint_actionPerformed(actionEvent);
      }
    }

  class mainFrame_jMenuPrintBMP_ActionAdapter implements java.awt.event.ActionListener {
       mainFrame adaptee;
       
       mainFrame_jMenuPrintBMP_ActionAdapter(mainFrame adaptee) {
         this.adaptee = adaptee;
       }
       public void actionPerformed(ActionEvent actionEvent) {
         adaptee.jMenuPrint_actionPerformed(actionEvent);
       }
     }
  
  class mainFrame_jMenuPrintPageSetup_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuPrintPageSetup_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuPrint_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuCDComfortZone_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;

    mainFrame_jMenuCDComfortZone_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuCDComfortZone_actionPerformed(actionEvent);
    }
  }

  class mainFrame_jMenuCDCriteria_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuCDCriteria_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuCDCriteria_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenuCDData_ActionAdapter implements java.awt.event.ActionListener {
   mainFrame adaptee;

   mainFrame_jMenuCDData_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent actionEvent) {
     adaptee.jMenuCDData_actionPerformed(actionEvent);
   }
}

  class mainFrame_jMenuCDOutputData_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;
    
    mainFrame_jMenuCDOutputData_ActionAdapter(mainFrame adaptee) {
         this.adaptee = adaptee;
       }
       public void actionPerformed(ActionEvent actionEvent) {
         adaptee.jMenuCDOutputData_actionPerformed(actionEvent);
       }
     }

  class mainFrame_jMenuCDBackground_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuCDBackground_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuCDBackground_actionPerformed(actionEvent);
  }
}


  class mainFrame_jMenu2DTemp_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DTemp_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DTemp_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DRad_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DRad_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DRad_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DDiurnal_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;

    mainFrame_jMenu2DDiurnal_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenu2DDiurnal_actionPerformed(actionEvent);
    }
  }
  class mainFrame_jMenu2DIllum_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DIllum_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DIllum_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenu2DSkyCover_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DSkyCover_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DSkyCover_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenu2DWindSpeed_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DWindSpeed_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DWindSpeed_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DSnowDepth_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DSnowDepth_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DSnowDepth_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DGroundTemp_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DGroundTemp_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DGroundTemp_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DTempHumid_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DTempHumid_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DTempHumid_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenu2DDryWet_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu2DDryWet_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu2DDryWet_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenuSunShading_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuSunShading_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuSunShading_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenuSun_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuSun_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuSun_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenuPsychro1_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuPsychro1_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuPsychro1_actionPerformed(actionEvent);
  }
}
    class mainFrame_jMenuGuide_ActionAdapter implements java.awt.event.ActionListener {
    mainFrame adaptee;

    mainFrame_jMenuGuide_ActionAdapter(mainFrame adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent actionEvent) {
      adaptee.jMenuGuide_actionPerformed(actionEvent);
    }
  }

  class mainFrame_jMenuPsychro2_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuPsychro2_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuPsychro2_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenuWW_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuWW_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuWW_actionPerformed(actionEvent);
  }
}

  /**
   * The custom plot handler it calls also shows Setup Plot and disables Next.
   */
  class mainFrame_jMenuUserPlot_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuUserPlot_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuUserPlot_actionPerformed(actionEvent);
  }
}

  class mainFrame_jMenu3D_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenu3D_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenu3D_actionPerformed(actionEvent);
  }
}
  class mainFrame_jMenuTT_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuTT_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuTT_actionPerformed(actionEvent);
  }
}
class mainFrame_jMenuHelpAbout_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuHelpAbout_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuHelpAbout_actionPerformed(actionEvent);
  }
}

class mainFrame_jMenuHelp_ActionAdapter implements java.awt.event.ActionListener {
  mainFrame adaptee;

  mainFrame_jMenuHelp_ActionAdapter(mainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent) {
    adaptee.jMenuHelp_actionPerformed(actionEvent);
  }
}

}    // end of main frame
