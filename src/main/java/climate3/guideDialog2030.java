/*
 * Shows a modal dialog with a guideline's image, its word-wrapped caption and a row holding a link
 * button, a CLOSE button and a credit line. The owning panel builds it once, then calls
 * showNewGuideline to swap in another guideline's ID, text, image and URL without making a new
 * window. The CLOSE button hides and disposes the dialog. The link button shows the dialog's
 * swingBrowser and loads whatever URL, ID and text are stored in the fields when it is clicked.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class guideDialog2030 extends JDialog implements ActionListener {
	JButton OKButton = new JButton();
	JButton button2030 = new JButton();
	JTextArea caption;
	imagePanel imageP;
	guidePanel2030 stepParent;
	JLabel copyright;
	/**
	 * These three fields describe the guideline now on screen; actionPerformed reads them at click
	 * time, so showNewGuideline must replace all three together.
	 */
	String guideURL;
	String guideID;
	String guideLines;
	/**
	 * Created in the constructor and reused afterwards; actionPerformed and showNewGuideline
	 * dereference it without a null check.
	 */
	swingBrowser browser = null;
	
	public guideDialog2030 (JFrame parent, guidePanel2030 sp, Font df, String gID, String gLines, BufferedImage gImage, String gURL) {
		// The true argument makes the dialog modal, so a caller's setVisible(true) blocks until
		// the dialog is hidden.
		super (parent, true);
		stepParent = sp;
		guideURL = gURL;
		guideID = gID;
		guideLines = gLines;
		Border raisedBevelBorder = BorderFactory.createEtchedBorder();
		Border loweredBevelBorder = BorderFactory.createLoweredBevelBorder();
		this.getContentPane().setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		
		imageP = new imagePanel(gImage);
		// The preferred height is 30 pixels less than the image height, so a 400x300 image asks
		// for 400x270.
		imageP.setPreferredSize(new Dimension(gImage.getWidth(), gImage.getHeight()-30));
		topPanel.add("North", imageP);
						
		JPanel titlePanel = new JPanel();	
		titlePanel.setLayout(new GridLayout(1,1));
		titlePanel.setBorder(BorderFactory.createEmptyBorder(0,30,0,20));
		titlePanel.setBackground(Color.white);
		String fontFamily = df.getFamily();
		Font largeFont = new Font(fontFamily, Font.BOLD, df.getSize() + 4);	
		Font smallFont = new Font(fontFamily, Font.PLAIN, df.getSize() -2 );
		
		caption = new JTextArea(gLines);
		caption.setEditable(false);
		caption.setFont(largeFont);
		caption.setLineWrap(true);
		caption.setWrapStyleWord(true);
		// topPanel has not been laid out yet, so its width is 0 here; only the 50-pixel height
		// matters, and the Center region stretches the width.
		titlePanel.setPreferredSize(new Dimension(topPanel.getWidth(), 50));
		titlePanel.add(caption);
		topPanel.add("Center", titlePanel);
	
		JPanel buttonPanel = new JPanel();	
		buttonPanel.setBackground(Color.white);
		OKButton.setText("CLOSE");
		button2030.setText("Link to ");
		button2030.setIcon(CC.icon2030);
		button2030.setHorizontalTextPosition(SwingConstants.LEADING);
		// Makes Enter activate CLOSE; showNewGuideline sets it again for each new guideline.
		this.getRootPane().setDefaultButton(OKButton);
	
		copyright = new JLabel(" Copyright (c) 2008, 2014 Sample Design Foundation");
		copyright.setFont(smallFont);
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10,20));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(button2030);
		// The link button is added to the panel even when hidden, so showNewGuideline can make it
		// visible later without rebuilding the row.
		if (gURL == null || CC.b2030Link == false)
			button2030.setVisible(false);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(OKButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPanel.add(copyright);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));

		topPanel.add("South", buttonPanel);
		button2030.addActionListener(this);
		OKButton.addActionListener(this);
		this.getContentPane().add(topPanel, "Center");
		this.setTitle("Design Guideline " + gID);
		// The field initialiser has just set browser to null, so this branch runs for every new
		// dialog.
		if (browser == null) {
			browser = new swingBrowser();
			System.out.println("Creating new browser in guide dialog");
		}
	}
	public void actionPerformed(ActionEvent e) {
		// Hiding the browser as well keeps it from staying open after the dialog goes away.
		if (e.getSource() == OKButton) {
			setVisible(false);
			dispose();
			browser.setVisible(false);
		}	
		if (e.getSource() == button2030) {
			browser.setVisible(true);
			browser.loadURL(guideURL, guideID, guideLines);
		}
	}
	/**
	 * Reuses the open dialog for another guideline; the link button's visibility is recomputed
	 * because the previous guideline may have had a URL and this one not.
	 */
	public void showNewGuideline(String gID, String gLines, BufferedImage gImage, String gURL) {
		guideURL = gURL;
		guideID = gID;
		guideLines = gLines;
		if (gURL != null && CC.b2030Link == true)
			button2030.setVisible(true);
		else
			button2030.setVisible(false);
		this.setTitle("Design Guideline " + gID);
		imageP.setImage(gImage);
		imageP.repaint();
		caption.setText(gLines);
		this.getRootPane().setDefaultButton(OKButton);
		// Hides any page still showing from the previous guideline until the link button is
		// pressed again.
		browser.setVisible(false);
	}
}
