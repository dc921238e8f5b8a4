package climate3;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class climateConsultant
{
	boolean packFrame = false;

	//Construct the application
	public climateConsultant()
	{
		mainFrame frame = new mainFrame();
		frame.setSize(1024, 820);
		//Validate frames that have preset sizes
		//Pack frames that have useful preferred size info, e.g. from their
		// layout
		if (packFrame)
		{
			frame.pack();
		}
		else
		{
			frame.validate();
		}

		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		System.out.println("screensize "+screenSize.width+" "+screenSize.height);
		GraphicsConfiguration gc = frame.getGraphicsConfiguration();
		Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		System.out.println("insets "+screenInsets.top+" "+screenInsets.bottom);

		Dimension frameSize = frame.getSize();
		int frameWidth = frameSize.width;
		System.out.println("frame size "+frameSize.width+" "+frameSize.height);
		// Example: a 1920x1080 screen with insets of 0 top and 40 bottom and a 1024x820 frame
		// gives x 448 and y (1080-40-0-820)/2 = 110.
		int frameX = ((screenSize.width - frameSize.width)/2);
		//Center within the screen insets so it is not covered by the taskbar
		int frameY = (screenSize.height - screenInsets.bottom - screenInsets.top - frameSize.height)/2; 
		// A frame taller than the usable height is shrunk to fit it and placed at the top.
		if (frameSize.height > (screenSize.height - screenInsets.bottom - screenInsets.top))
		{
			frameSize.height = screenSize.height - screenInsets.bottom - screenInsets.top; 
			frameY = 0;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width ; 
			frameX = 0;
		}
		System.out.println("frame size after"+frameSize.width+" "+frameSize.height);
		frame.setSize(frameSize.width,frameSize.height);

		frame.setLocation(frameX, frameY);
		frame.setVisible(true);
	} //climateConsultant

	public void maximize(mainFrame frame)
	{
		// OR-ing keeps the frame's other state bits.
		int state = frame.getExtendedState(); // get set of bits

		// Turn maximized bits on.
		state |= Frame.MAXIMIZED_BOTH;

		// Set the maximized state.
		frame.setExtendedState(state);
	}

	//Main method
	public static void main(String[] args)
	{
		final File dataDirectory = new File(System.getProperty("java.io.tmpdir"));
		// A null lock means another instance holds it, and that case exits at once.
		CC.singleApplicationInstanceLock = SingleApplicationInstanceLock.tryLock(dataDirectory);
		
		//check to see if single instance already open
		if (CC.singleApplicationInstanceLock == null)
		{
			JOptionPane.showMessageDialog(null,"An instance of Climate Consultant is already running.  You must close\n"
					+"Climate Consultant if you wish to open a new instance.",
					"Only One Instance Allowed",JOptionPane.WARNING_MESSAGE);
			System.exit(0);
		}
		
		//check for command line arguments from HEED:
		//the arguments after -HEED or -heed are joined into the HEED link
		
		int n=args.length;
		System.out.println("n arguments"+n);
		if (n==0)
		{
			System.out.println("no arguments");
			CC.heedLink = null;
		}
		else
		{
			// Any argument makes heedLink non-null; without a -HEED or -heed flag it stays empty.
			CC.heedLink = "";
			boolean bStart=false;
			for (String s: args) 
			{
			    System.out.println(s);
			    // Appended before the flag check, so the flag itself is left out while each later
			    // token is added with a leading space.
			    if (bStart) CC.heedLink += (" "+s);
			    if (s.compareTo("-HEED")==0 || s.compareTo("-heed")==0)
			    {
			    	System.out.println("bstart");
			    	bStart = true;
			    }
			}
			// Strip the leading space left by the first appended token.
			while (CC.heedLink.startsWith(" "))
				CC.heedLink = CC.heedLink.substring(1);
			System.out.println("ARG"+CC.heedLink);
		}
		// The look and feel is set on the event thread before the frame is built so its components
		// use it; if setting it fails, the default stays.
		SwingUtilities.invokeLater(new Runnable()
									{
			public void run()
			{
				try
				{
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				new climateConsultant();
			}
									});
	}
}
