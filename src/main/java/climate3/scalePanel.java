/*
 * Builds the start-up panel where the user picks a unit system and how to begin: continue the
 * previous session, open a saved project file or start a new project. The constructor lays out the
 * controls and then checks the disk. The continue button is disabled when "ccdata.txt" cannot be
 * opened in the resume directory, and the open button is disabled when the project directory holds
 * no files ending in "cc5". Radio selections write CC.bMetric and CC.iMetric. Button clicks call
 * back into the parent frame, which must be a mainFrame, and upDate re-runs the project-file check
 * later.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class scalePanel extends JPanel implements 
              ItemListener, ActionListener
{

  //Radio button panel
  
  JRadioButton[] measureRadio = new JRadioButton[2];
  /**
   * Push buttons indexed 0 = continue previous session, 1 = open saved project file, 2 = start a
   * new project; actionPerformed identifies them by reference against these slots.
   */
  JButton[] dataRadio = new JButton[3];
  
  ButtonGroup measureGroup;
  ButtonGroup dataGroup;
  
  /**
   * Starts from CC.iMetric and is used directly as an index into measureRadio in the constructor,
   * so it must be 0 (Imperial) or 1 (Metric).
   */
  int measureChoice = CC.iMetric;
  /**
   * Last clicked option, 0 to 2, matching the dataRadio indices.
   */
  int dataChoice = 0;
  
  JButton OKButton = new JButton();
  
  /**
   * actionPerformed casts this to mainFrame, so any other frame type throws ClassCastException
   * when a button is clicked.
   */
  JFrame parent;
  Font dialogFont;
  
  /**
   * Stays true until the first new-project click, so the "design decisions" question is skipped
   * that first time and asked on every later new-project click.
   */
  boolean bFirst = true;
  
  public scalePanel(JFrame parent, Font dialogFont)
  {
    this.parent = parent;
    this.dialogFont = dialogFont;

    Border etchedBorder = BorderFactory.createEtchedBorder();
    Border emptyBorder = BorderFactory.createEmptyBorder(40, 20, 20, 20);
    Border compound = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
    setBorder(compound);
    
    JPanel topPanel = new JPanel();
    topPanel.setBackground(Color.white);
    // This etched-plus-15-pixel compound border is what comboTopPanel receives; etchedBorder
    // itself is also shared by both button panels.
    etchedBorder =  BorderFactory.createEtchedBorder();
    emptyBorder = BorderFactory.createEmptyBorder(15, 15, 15, 15);
    compound = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
    topPanel.setLayout(new GridLayout(1, 1));
    
    JLabel measureTitle = new JLabel("SELECT UNITS:");
    measureTitle.setHorizontalAlignment(SwingConstants.LEFT);
    measureTitle.setFont(dialogFont);
    topPanel.add(measureTitle);
    
    JPanel mButtonPanel = new JPanel();
    mButtonPanel.setLayout(new GridLayout(1, 2));
    mButtonPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder,
              BorderFactory.createEmptyBorder(0, 5, 0, 0)));
    mButtonPanel.setBackground(Color.white);
    measureGroup = new ButtonGroup();
    
    measureRadio[0] = new JRadioButton("Imperial");
    measureRadio[1] = new JRadioButton("Metric");
    
    for (int i = 0; i <= 1; i++)
    {
      measureRadio[i].setBackground(Color.white);
      mButtonPanel.add(measureRadio[i]);
      // The listener is attached before the preselection below, so that setSelected call already
      // fires itemStateChanged and sets CC.bMetric and CC.iMetric during construction.
      measureRadio[i].addItemListener(this);
      measureGroup.add(measureRadio[i]);
    }
    measureRadio[measureChoice].setSelected(true);
    
    topPanel.setSize(new Dimension(200, topPanel.getPreferredSize().height));
    mButtonPanel.setSize(new Dimension(200,mButtonPanel.getPreferredSize().height));
        
    JPanel midPanel = new JPanel();
    midPanel.setLayout(new GridLayout(1, 1));
    midPanel.setBackground(Color.white);
    midPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    JLabel dataTitle = new JLabel("SELECT PROJECT OPTION:");
    dataTitle.setHorizontalAlignment(SwingConstants.LEFT);
    dataTitle.setFont(dialogFont);
    midPanel.add(dataTitle);
    midPanel.setSize(new Dimension(200, midPanel.getPreferredSize().height));
    
    //Button panel
    JPanel dButtonPanel = new JPanel();
    dButtonPanel.setLayout(new GridLayout(3, 1, 5, 5));
    dButtonPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder,
              BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    dButtonPanel.setBackground(Color.white);
    dataGroup = new ButtonGroup();
    dataRadio[0] = new JButton("Continue Previous Session");
    dataRadio[1] = new JButton("Open Saved Project File");
    dataRadio[2] = new JButton("Start a New Project");
    
    // Added in the order 0, 2, 1, so "Start a New Project" shows in the middle row while its array
    // index, which actionPerformed relies on, stays 2.
    dButtonPanel.add(dataRadio[0]);
    dButtonPanel.add(dataRadio[2]);
    dButtonPanel.add(dataRadio[1]);
    
    for (int i = 0; i <= 2; i++)
    {
      dataRadio[i].setBackground(Color.white);
      dataRadio[i].addActionListener(this);
      // All three start enabled; the file checks at the end of the constructor may disable slots 0
      // and 1.
      dataRadio[i].setEnabled(true);
      dataGroup.add(dataRadio[i]);
      
    }
    
    dButtonPanel.setSize(new Dimension(200,dButtonPanel.getPreferredSize().height));
        
    JPanel OKPanel = new JPanel();
    OKPanel.setBackground(Color.white);
    OKButton.setText("Next");
    OKButton.setBackground(Color.white);
    final String fontFamily = dialogFont.getFamily();
    // Same family and size as dialogFont but forced to plain style.
    Font largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize());
    OKButton.addActionListener(this);
    OKButton.setFont(largeFont);
    OKPanel.add(OKButton);
    OKPanel.setSize(new Dimension(200, OKPanel.getPreferredSize().height));
      
    JPanel comboTopPanel = new JPanel();
    comboTopPanel.setLayout(new BoxLayout(comboTopPanel, BoxLayout.Y_AXIS));
    comboTopPanel.setBackground(Color.WHITE);
    comboTopPanel.setBorder(compound);
    comboTopPanel.add(midPanel);
    comboTopPanel.add(dButtonPanel);
    comboTopPanel.setSize(new Dimension(200, midPanel.getPreferredSize().height));
    
    JPanel combinedPanel = new JPanel();
    combinedPanel.setLayout(new BoxLayout(combinedPanel, BoxLayout.LINE_AXIS));
    combinedPanel.add(Box.createHorizontalGlue());
    combinedPanel.add(comboTopPanel);
    combinedPanel.add(Box.createHorizontalGlue());
    
    JPanel bigPanel = new JPanel();
    bigPanel.setLayout(new BoxLayout(bigPanel, BoxLayout.Y_AXIS));
    JPanel centerPanel = new JPanel();
    
    getBackground();
  
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
    centerPanel.setBorder(BorderFactory.createEmptyBorder(40, 0, 0, 0));
      
      JTextArea par1 = new JTextArea();
      par1.setBackground(Color.white);
      par1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
           BorderFactory.createEmptyBorder(5, 10, 5, 5)));
      final Font midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+2);
      par1.setFont(midFont);
      
      int charH = par1.getFontMetrics(midFont).getHeight();
      // The width of this sample phrase sets the text box width: preferred width is that width
      // plus 25 and height is four lines plus 15, e.g. a line height of 17 gives 4 * 17 + 15 = 83
      // pixels; word wrapping then breaks the message to fit.
      int k = par1.getFontMetrics(midFont).stringWidth("weather data, see Help on the menu above");
      par1.setPreferredSize(new Dimension(k+25, 4 * charH + 15));
      par1.setEditable(false);
      par1.setLineWrap(true);
      par1.setWrapStyleWord(true);
      par1.append("*If you need to download your own EPW weather data, see Help on the menu above or download READ-EPW from the Climate Consultant web site.");
      centerPanel.add(par1);
    
    bigPanel.add(centerPanel);
    add(comboTopPanel, BorderLayout.NORTH);
    
    // enable the options only if a previous session or saved .cc5 project files exist
    String path  = null;
  	// On macOS the resume file is looked for in CCMacUtils.getResumePath(); elsewhere the working
  	// directory is used.
  	if (CCMacUtils.isMacOSX()) {
  		path  = CCMacUtils.getResumePath();
  	} else {
  		path = System.getProperty("user.dir");
  	}

    BufferedReader fr = null;
    try {
      // The file is opened and closed only to prove it can be read; any IOException, including a
      // missing file, disables the continue button.
      fr = new BufferedReader(new 
        FileReader(path + System.getProperty("file.separator") + "ccdata.txt"));
      fr.close();
    } catch (IOException ex) {
      CC.debugOut("ccdata.txt does not exist " + ex);
      dataRadio[0].setEnabled(false);
    }
    
    path  = null;
  	// Project files on macOS come from a different directory than the resume file; elsewhere both
  	// use the working directory.
  	if (CCMacUtils.isMacOSX()) {
  		path  = CCMacUtils.getProjectPath();
  	} else {
  		path = System.getProperty("user.dir");
  	}

    int iNumFiles = countProjects(path);
    // The constructor only ever disables this button; upDate is what can re-enable it.
    if (iNumFiles == 0)
      dataRadio[1].setEnabled(false);

  }
  
  /**
   * Counts regular files directly inside userdir (no recursion into subdirectories) whose name
   * ends in "cc5" ignoring case, e.g. "home.CC5" counts. Returns 0 for a null path or a path that
   * is not a directory.
   */
  public int countProjects(String userdir)
  {
    int countFiles = 0;
    if (userdir == null)
      return 0;
    File f = new File(userdir);
    if (f == null)
      return 0;
    if (f.isDirectory())
    {
      CC.debugOut("directory " + f.getName()) ;
      String path = f.getPath();
      // list() gives bare names, so each one is joined with the directory path before testing it.
      String[] files = f.list() ;
      for (int i = 0 ; i < files.length ; i++) 
      {
        File f2 = new File(path, files[i]) ;
        if (f2.isFile()) 
        {
          String fileName = f2.getName();
          // No dot is required, so a name like "test_cc5" also counts.
          if (fileName.toLowerCase().endsWith("cc5"))
          {
            CC.debugOut("file " + fileName);
            countFiles++;
          }
        }
      }
        
    }
    else
      CC.debugOut("not directory " + f.getName()) ;
    return countFiles;
  }

  
  /**
   * Slots 0 and 1 store their index in dataChoice and pass it to the parent's readWeather. Slot 2
   * may reset parameters through CC.initParam and then switches the parent to its units panel.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == dataRadio[0]) // continue
    {
        dataChoice = 0;
        CC.debugOut("reading weather data choice " + dataChoice);
        ((mainFrame)parent).readWeather(dataChoice, true);
    }
    if (e.getSource() == dataRadio[1]) // open project file
    {
        dataChoice = 1;
        CC.debugOut("reading weather data choice " + dataChoice);
        ((mainFrame)parent).readWeather(dataChoice, true);
    }
    else if (e.getSource() == dataRadio[2]) // new project
    {
        dataChoice = 2;
        CC.debugOut("reading new file " + dataChoice);
          if (!bFirst)
          {
            // YES resets parameters and NO keeps the current ones, both then moving on; CANCEL
            // returns with nothing changed. Closing the dialog returns CLOSED_OPTION, which
            // matches neither check and so proceeds like NO.
            int res = javax.swing.JOptionPane.showConfirmDialog(null, "Do you want to start fresh with new design decisions?\n A NO, indicates you wish to continue with your most recent design decisions.", "DESIGN DECISIONS", JOptionPane.YES_NO_CANCEL_OPTION);
            if (res == JOptionPane.CANCEL_OPTION)
              return;
            if (res == JOptionPane.YES_OPTION)
              CC.initParam();
          }
          else
          {
            // Cleared here so that every later new-project click gets the confirmation dialog.
            bFirst = false;
            CC.initParam();
          }
        
        ((mainFrame)parent).setUnitsPanel();
    }
    else
      CC.debugOut("Not a good choice for file options");
  }
  

  /**
   * Finds which of the two radio buttons sent the event and mirrors its index into the shared
   * settings.
   */
  public void itemStateChanged(ItemEvent e) 
  {
    
    for (int i = 0; i <= 1; i++)
    {
      if (e.getSource() == measureRadio[i]) 
      {
        measureChoice = i;
        // Reset to false first so that only index 1 (Metric) leaves it true; CC.iMetric then holds
        // the same 0/1 index.
        CC.bMetric = false;

        if (measureChoice == 1)
          CC.bMetric = true;
        CC.iMetric = i;
        
      }
    }

  }
  
  /**
   * Repeats the project-file count so the open button follows files saved or removed since
   * construction, enabling it when at least one exists.
   */
  public void upDate()
  {
    
    String path  = null;
  	if (CCMacUtils.isMacOSX()) {
  		path  = CCMacUtils.getProjectPath();
  	} else {
  		path = System.getProperty("user.dir");
  	}

    int iNumFiles = countProjects(path);
    if (iNumFiles == 0)
      dataRadio[1].setEnabled(false);
    else
      dataRadio[1].setEnabled(true);
  }
  
}
