/*
 * Builds a non-modal dialog for choosing a California climate zone, either by clicking the map
 * (calImagePanel calls setZone) or by looking up a ZIP code through climateZoneData.matchZipCode.
 * Both paths store the zone as text in z and enable OPEN FILE. OPEN FILE builds a CZnnRV2.epw path
 * in a platform-dependent directory and writes it to CC.EPWFileName. If that file exists, it is
 * handed to CC.mainParent to read and the dialog closes. If the map image cannot be loaded, jbInit
 * returns before any components or zoneData are created.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class calZoneDialog extends JDialog implements ActionListener,
		ItemListener, MouseListener {
	BufferedImage calImage;
	calImagePanel imageP;
	JPanel rightPanel, inputPanel;
	JTextField zipCode, zoneNumber;
	/**
	 * Zone number as text, set by a successful search or by setZone and parsed when OPEN FILE is
	 * pressed.
	 */
	String z;
	JButton openButton, cancelButton, searchButton;
	Font dialogFont, midFont;
	int xPos, yPos, click = 0;
	/**
	 * The same factor is used for both axes, for the panel's preferred size and for the panel's
	 * drawing and click scaling.
	 */
	float factor = 0.9f; // scale applied to the map image
	int calZone;
	climateZoneData zoneData;

	public calZoneDialog(JFrame parent, Font df, Font pf) {
		super(parent);
		dialogFont = df;
		midFont = pf;
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// Exceptions from jbInit are printed and swallowed, so the dialog can still be shown
			// partly built.
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle("Select California Climate Zone");
		calImage = null;
		try {
			// The resource is resolved relative to mainFrame's package. A missing resource leaves
			// calImage null without a message; only an IOException shows the dialog box.
			URL guideURL = mainFrame.class
					.getResource("building_climate_zones.gif");
			if (guideURL != null) {
				calImage = ImageIO.read(guideURL);
			}
		} catch (IOException e) {
			System.out.println("ERROR READING CLIMATE ZONE IMAGE ");
			JOptionPane.showMessageDialog(null,
					"Error reading climate zone image ",
					"No Climate Zone Image", JOptionPane.INFORMATION_MESSAGE);
		}

		// Returning here leaves the dialog with no content, and zoneData stays null.
		if (calImage == null) {
			return;
		}

		Border etchedCellBorder = BorderFactory.createEtchedBorder();
		Border emptyCellBorder = BorderFactory.createEmptyBorder(20, 20, 200, 20);
		Border compoundCell = BorderFactory.createCompoundBorder(
				etchedCellBorder, emptyCellBorder);

		getContentPane().setLayout(new BorderLayout());

		imageP = new calImagePanel(this, calImage, factor, factor, dialogFont);
		imageP.setPreferredSize(new Dimension(
				(int)(calImage.getWidth()*factor), (int)(calImage.getHeight()*factor)));
		getContentPane().add("West", imageP);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.setBorder(compoundCell);
		JTextArea par1 = new JTextArea();
		par1.setBackground(Color.white);
		par1.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 15,
				5, 5)));
		par1.setFont(midFont);
		// The text area is sized from one sample sentence: its width plus 25, and 7 line heights
		// plus 15, so the wrapped paragraph fits.
		int charH = par1.getFontMetrics(midFont).getHeight();
		int textWidth = par1.getFontMetrics(midFont).stringWidth(
		"Select California Climate Zone by clicking");
		par1.setPreferredSize(new Dimension(textWidth + 25, 7 * charH + 15));
		par1.setEditable(false);
		par1.setLineWrap(true);
		par1.setWrapStyleWord(true);
		par1
				.append("Select a California Climate Zone by clicking a zone number on the map "
						+ "or by entering your ZIP Code in the box below and clicking SEARCH.  When the "
						+ "correct zone number is displayed click OPEN FILE and the requested EPW "
						+ "data file will open automatically. ");
		rightPanel.add("North", par1);

		inputPanel = new JPanel();
		// The 3x3 grid fills row by row: the ZIP row, the zone row, then two blank labels that
		// push CANCEL under the other buttons.
		inputPanel.setLayout(new GridLayout(3, 3, 10, 10));
		inputPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 15,
				5, 15)));
		inputPanel.add(new JLabel("Enter ZIP Code: "));
		zipCode = new JTextField("", 5);
		zipCode.setHorizontalAlignment(SwingConstants.LEFT);
		// Pressing Enter here fires actionPerformed with zipCode as the source, which matches none
		// of its branches; only SEARCH runs the lookup.
		zipCode.addActionListener(this);
		zipCode.setEditable(true);
		inputPanel.add(zipCode);
		searchButton = new JButton("SEARCH");
		searchButton.addActionListener(this);
		inputPanel.add(searchButton);

		inputPanel.add(new JLabel("Climate Zone: "));
		zoneNumber = new JTextField("", 2);
		zoneNumber.setHorizontalAlignment(SwingConstants.LEFT);
		zoneNumber.addActionListener(this);
		// Read-only: it is filled only by a search or a map click.
		zoneNumber.setEditable(false);
		inputPanel.add(zoneNumber);
		openButton = new JButton("OPEN FILE");
		// Kept disabled until a zone is chosen, so z is set whenever OPEN FILE can be pressed.
		openButton.setEnabled(false);
		openButton.addActionListener(this);
		inputPanel.add(openButton);

		inputPanel.add(new JLabel(""));
		inputPanel.add(new JLabel(""));
		cancelButton = new JButton("CANCEL");
		cancelButton.addActionListener(this);
		inputPanel.add(cancelButton);
		inputPanel.setPreferredSize(new Dimension(textWidth + 25, 3
				* (charH + 15)));
		inputPanel.setSize(new Dimension(inputPanel.getPreferredSize().width,
				inputPanel.getPreferredSize().height));

		rightPanel.add("South", inputPanel);

		getContentPane().add("East", rightPanel);

		setResizable(false);

		zoneData = new climateZoneData();

	}

	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource() == searchButton) {
			String zip = zipCode.getText();
			String match = zoneData.matchZipCode(zip);
			// Only the exact string "error" counts as a failed lookup; any other returned value is
			// shown as the zone.
			if (match.equals("error")) {
				JOptionPane.showMessageDialog(this,
						"Invalid ZIP Code, try again.", "Error",
						JOptionPane.ERROR_MESSAGE);
			} else {
				z = match;
				zoneNumber.setText(z);
				openButton.setEnabled(true);
			}

		} else if (actionEvent.getSource() == openButton) {
			String path = null;
            File wFile = null;
			// On macOS the climate file directory comes from CCMacUtils; elsewhere the working
			// directory is used.
			if (CCMacUtils.isMacOSX()) {
				path = CCMacUtils.getClimatePath();
				CC.debugOut("getClimatePath " + path);
			} else {
				path = System.getProperty("user.dir");
			}
			// The zone is zero-padded to two digits: z "3" gives CZ03RV2.epw and "12" gives
			// CZ12RV2.epw. parseInt needs z to hold only digits.
			int zoneNum = Integer.parseInt(z);
			String textZone = z;
			if (zoneNum < 10) {
				textZone = "0" + z;
			}
			// CC.EPWFileName is overwritten before the existence check, so it keeps the new name
			// even when the file is missing.
			CC.EPWFileName = path + System.getProperty("file.separator")
					+ "CZ" + textZone + "RV2.epw";
			CC.debugOut("EPW File Name " + CC.EPWFileName);
			wFile = null;
			wFile = new File(CC.EPWFileName);
			if (wFile.exists()) {
				CC.mainParent.wFile = wFile;
				CC.mainParent.readWeather(3, true);
				dispose();
			} else {
				JOptionPane.showMessageDialog(this, "File does not exist: "
						+ CC.EPWFileName, "Error", JOptionPane.ERROR_MESSAGE);
						// When the file is missing, the dialog stays open with the zone cleared
						// and OPEN FILE disabled until a new zone is chosen.
						zoneNumber.setText("");
						openButton.setEnabled(false);
			}
		} else if (actionEvent.getSource() == cancelButton) {
			dispose();
		}
	}

	public void itemStateChanged(ItemEvent e) {
	};

	/**
	 * Called by calImagePanel when a marker is clicked. The ZIP field is cleared so it does not
	 * show a code unrelated to the clicked zone.
	 */
	public void setZone(int zone) {
		calZone = zone;
		z = "" + calZone;
		zoneNumber.setText("" + calZone);
		openButton.setEnabled(true);
		zipCode.setText("");
	}

	public void mouseClicked(MouseEvent me) {
		click++;
		xPos = me.getX();
		yPos = me.getY();
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}
