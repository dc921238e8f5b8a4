/*
 * A modal dialog with no owner, a border layout and a fixed title, packed around empty content.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

public class criteriaDialog extends JDialog{
    public criteriaDialog(){
        super((Frame)null, true);
        getContentPane().setLayout(new BorderLayout());
        setTitle("SABA Block Parameters");   
        pack();
    }
}
