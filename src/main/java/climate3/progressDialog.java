/*
 * Standalone frame showing a fixed label over a 0-100 progress bar that also prints its
 * percentage. Callers push progress through updateProgress while the data is read.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class progressDialog extends JFrame{

    public JProgressBar progressBar;
    JPanel midpanel;

    public progressDialog(JFrame parent){

        getContentPane().setLayout(new BorderLayout());
        midpanel=new JPanel();
        midpanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        midpanel.setBackground(Color.white);

        // Two rows: the label above the bar.
        midpanel.setLayout (new GridLayout(2,1));

        JLabel xlabel=new JLabel("Reading weather data");
        xlabel.setHorizontalAlignment(SwingConstants.LEFT);
        xlabel.setForeground(Color.black);
        xlabel.setVisible(true);
        midpanel.add(xlabel);
        midpanel.setEnabled(true);

        progressBar=new JProgressBar(0, 100);
        progressBar.setValue(0);

        progressBar.setStringPainted(true);

        midpanel.add(progressBar);
        // The string constraint "Center" is the same as BorderLayout.CENTER.
        getContentPane().add("Center",midpanel);
        setTitle("Progress...");
        pack();

    }


    public void paintComponent(Graphics g){

         midpanel.setVisible (true);

    }

    /**
     * The bar's range model clamps the value into 0..100, so 150 shows as 100 percent and -5 as 0.
     */
    public void updateProgress(int time){
        progressBar.setValue(time);
        progressBar.setVisible (true);
    }

}
