/*
 * Modal dialog that shows one design guideline: an image, a caption and a row of buttons for
 * closing, opening the guideline link in a swingBrowser window, and printing. The print button
 * opens a popup menu on mouse press. Its items and the buttons are all handled in actionPerformed,
 * which compares the event source. Printing and file export use topPanel, so the output holds the
 * image and caption but not the buttons. showNewGuideline lets the same dialog and browser be
 * reused for another guideline.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class guideDialog extends JDialog implements ActionListener {

    JButton OKButton = new JButton();
    JButton button2030 = new JButton();
    JButton printButton = new JButton();
    JTextArea caption;
    imagePanel imageP;
    guidePanel stepParent;
    JLabel copyright;
    /**
     * These hold the guideline now shown; the link button and the export file name read them, and
     * showNewGuideline replaces them.
     */
    String guideURL, guideID, guideLines;
    /**
     * Field initializers run before the constructor body, so the null check there always creates
     * the browser, once per dialog.
     */
    swingBrowser browser = null;

    JPopupMenu popup;
    JMenuItem jMenuPrintClip, jMenuPrintPNG, jMenuPrintBMP, jMenuPrintPageSetup, jMenuPrint;
    JPanel topPanel;
    PrintSample printOut = new PrintSample();

    public guideDialog(JFrame parent, 
            guidePanel stepParent, 
            Font dialogFont, 
            String guideID, 
            String guideLines, 
            BufferedImage guideImage, 
            String guideURL) {

        // The true argument makes the dialog modal to its parent frame.
        super(parent, true);

        // Save caller
        this.stepParent = stepParent;

        this.guideURL = guideURL;
        this.guideID = guideID;
        this.guideLines = guideLines;

        BorderFactory.createEtchedBorder();
        BorderFactory.createLoweredBevelBorder();

        getContentPane().setLayout(new BorderLayout());
        
        // Print panel
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        
        imageP = new imagePanel(guideImage);
        // The image area is 30 px shorter than the image itself.
        imageP.setPreferredSize(new Dimension(guideImage.getWidth(), guideImage.getHeight()-30));
        topPanel.add("North", imageP);
        
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new GridLayout(1, 1));
        titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 30, 10, 20));
        titlePanel.setBackground(Color.white);

        String fontFamily = dialogFont.getFamily();
        Font largeFont = new Font(fontFamily, Font.BOLD, (dialogFont.getSize() + 4));
        Font smallFont = new Font(fontFamily, Font.PLAIN, (dialogFont.getSize() - 2));

        caption = new JTextArea(guideLines);
        caption.setEditable(false);
        caption.setFont(largeFont);
        caption.setLineWrap(true);
        caption.setWrapStyleWord(true);
        // topPanel has not been laid out yet, so its width here is 0; the width in the center
        // region comes from the BorderLayout.
        titlePanel.setPreferredSize(new Dimension(topPanel.getWidth(), 60));
        titlePanel.add(caption);
        topPanel.add("Center", titlePanel);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(Color.white);

        OKButton.setText("Close");
        printButton.setText("Print");
        button2030.setText("Link to ");
        button2030.setIcon(CC.icon2030);
        button2030.setHorizontalTextPosition(SwingConstants.LEADING);

        // Enter triggers Close.
        getRootPane().setDefaultButton(OKButton);

        copyright = new JLabel(" Copyright (c) 2008, 2014 Sample Foundation");
        copyright.setFont(smallFont);

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(button2030);
        // The link button stays visible only when there is a URL and CC.b2030Link is set;
        // showNewGuideline applies the same rule again.
        if ((guideURL != null) && (CC.b2030Link)) {
        } else {
            button2030.setVisible(false);
        }
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(printButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(OKButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(copyright);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

        // Listeners
        button2030.addActionListener(this);
        OKButton.addActionListener(this);

        // Mouse popup listener for the print menu
        MouseListener popupListener = new PopupListener();
        printButton.addMouseListener(popupListener);

        getContentPane().add(topPanel, BorderLayout.CENTER);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Set this once
        setTitle("Design Guideline " + guideID);

        if ((browser == null)) {
            browser = new swingBrowser();
            System.out.println("Creating new browser in guide dialog");
        }

        // Pop-up menu
        popup = new JPopupMenu();
        jMenuPrintClip = new JMenuItem("Print to Clipboard");
        jMenuPrintPNG = new JMenuItem("Print to PNG File (newer Browsers)...");
        jMenuPrintBMP = new JMenuItem("Print to BMP File...");
        jMenuPrintPageSetup = new JMenuItem("Page Setup...");
        jMenuPrint = new JMenuItem("Print...");

        jMenuPrintClip.addActionListener(this);
        jMenuPrintPNG.addActionListener(this);
        jMenuPrintBMP.addActionListener(this);
        jMenuPrintPageSetup.addActionListener(this);
        jMenuPrint.addActionListener(this);
        popup.add(jMenuPrintClip);
        popup.add(jMenuPrintPNG);
        popup.add(jMenuPrintBMP);
        popup.addSeparator();
        popup.add(jMenuPrintPageSetup);
        popup.add(jMenuPrint);

    }

    // Listener
    public void actionPerformed(ActionEvent e) {

        // Closing also hides the browser, so no link window is left open after the dialog is
        // disposed.
        if (e.getSource() == OKButton) {
            this.setVisible(false);
            this.dispose();
            browser.setVisible(false);
        }

        // The browser is made visible before the guideline page is loaded into it.
        if (e.getSource() == button2030) {
            browser.setVisible(true);
            browser.loadURL(guideURL, guideID, guideLines);
        }

        // Clipboard and file exports use a scale factor of 1, except on macOS, where
        // HEED_PrintToFile supplies it; printing and page setup do not use it.
        int scaleFactor = 1;
        if (CC.isMacOSX()) scaleFactor = HEED_PrintToFile.macOSXContentScaleFactor();

        // Button events fall through every branch of this chain without matching, so only menu
        // items reach it.
        if (e.getSource() == jMenuPrint) {

            // Printer
            printOut.doPrint("CC", "Climate Consultant", topPanel);

        } else if (e.getSource() == jMenuPrintPageSetup) {
            
            printOut.doPageSetup();

        } else if (e.getSource() == jMenuPrintClip) {
            
            HEED_PrintToFile.doPrintToClipboard(topPanel, scaleFactor);

        } else if (e.getSource() == jMenuPrintPNG) {
            
            try {
                // The file name base is "CC_Guideline_" plus guideID, e.g. "CC_Guideline_12". A
                // failure is logged and shown to the user, and the dialog stays open.
                HEED_PrintToFile.doPrintToPNGFile(topPanel, scaleFactor, "CC_Guideline_" + guideID, CC.mainParent, CC.isMacOSX());
            } catch (IOException ioe) {
                System.out.println("problem printing to PNG file");
                JOptionPane.showMessageDialog(this, "Problem printing to PNG file. The file may not have been saved.", "Print to PNG", JOptionPane.ERROR_MESSAGE);
            }

        } else if (e.getSource() == jMenuPrintBMP) {
            
            try {
                // Same handling as PNG, with the same file name base.
                HEED_PrintToFile.doPrintToBMPFile(topPanel, scaleFactor, "CC_Guideline_" + guideID, CC.mainParent, CC.isMacOSX());
            } catch (IOException ioe) {
                System.out.println("problem printing to BMP file");
                JOptionPane.showMessageDialog(this, "Problem printing to BMP file. The file may not have been saved.", "Print to BMP", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // Update contents and title
    public void showNewGuideline(String guideID, String guideLines, BufferedImage guideImage, String guideURL) {
        
        this.guideURL = guideURL;
        this.guideID = guideID;
        this.guideLines = guideLines;

        // Link visibility follows the same rule as in the constructor, now for the new URL.
        if ((guideURL != null) && (CC.b2030Link)) {
            button2030.setVisible(true);
        } else {
            button2030.setVisible(false);
        }

        setTitle("Design Guideline " + guideID);
        imageP.setImage(guideImage);
        imageP.repaint();
        caption.setText(guideLines);
        // The default button is set again, so Enter still triggers Close for the new guideline.
        getRootPane().setDefaultButton(OKButton);
        // The browser is hidden, so the previous guideline's page is not left on screen.
        browser.setVisible(false);
    }

    /**
     * Shows the print menu when any mouse button is pressed on the print button, at the press
     * point; releases do nothing.
     */
    class PopupListener extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
        }

        private void maybeShowPopup(MouseEvent e) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

}
