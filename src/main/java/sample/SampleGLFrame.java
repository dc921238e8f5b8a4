/*
 * Window of the 3D plot demo; closing it ends the program.
 */
package sample;

import javax.swing.JFrame;

final class SampleGLFrame extends JFrame {

    SampleGLFrame(final SampleGLPanel sampleGLPanel) {
        super("heed.plot3d Sample");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(sampleGLPanel);
        pack();
        setLocationRelativeTo(null);
    }
}
