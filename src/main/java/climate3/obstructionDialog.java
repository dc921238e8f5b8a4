/*
 * Edits the shading obstructions for eleven compass directions, one row each, and the height of
 * the lowest edge of the collector or sill. It works directly on the shared CC arrays at index
 * dir. The constructor snapshots that data, then jbInit builds the grid of labels, type choices
 * and height, distance and angle fields from it. actionPerformed handles every event: a type
 * change resets its row through modifyRow, Enter in a field stores its value at once, Clear
 * empties everything, OK validates and completes the data, and Cancel or closing the window
 * restores the snapshot.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class obstructionDialog extends JDialog implements ActionListener {
  /**
   * Labels for rows 0-10, running ENE through S to WNW. dirLabelS runs WSW through N to ESE, so
   * rows 0-2 of each list name the same bearings as rows 8-10 of the other, which the tropics copy
   * on OK relies on.
   */
  String [] dirLabel={"ENE","E","ESE","SE","SSE","S","SSW","SW","WSW","W","WNW"};
  String [] dirLabelS={"WSW","W","WNW","NW","NNW","N","NNE","NE","ENE","E","ESE"};
  /**
   * Eleven direction rows; this count indexes every per-row array and CC.shadingObstructions[dir].
   */
  int nRows=dirLabel.length;
  JLabel [] obsDir=new JLabel[dirLabel.length];
  /**
   * The index in this list is the obstruction type code stored in CC and used to index inputBlock
   * and defaultHeight, so all three must keep 14 entries in the same order.
   */
  String [] obsList={"none","Small Tree (existing not mature)","Small Tree (existing mature)","Small Tree (planned)","Medium Tree (existing not mature)",
                     "Medium Tree (existing mature)","Medium Tree (planned)","Large Tree (existing not mature)","Large Tree (existing mature","Large Tree (planned)",
					 "Neighboring Structure (distance, height)","Neighboring Structure (measured angle)","Attached Obstruction (distance, height)","Attached Obstruction (measured angle)"};
  // per obstruction type: whether height, distance and angle input is blocked
  boolean [][] inputBlock={{true,true,true},{false,false,true},{false,false,true},{false,false,true},{false,false,true},{false,false,true},
                         {false,false,true},{false,false,true},{false,false,true},{false,false,true},{false,false,true},{true,true,false},{false,false,true},{true,true,false}};
  /**
   * Preset height written into the height field when a tree type is chosen, in feet and converted
   * for metric display; zero means no preset.
   */
  float [] defaultHeight={0,20,20,20,35,35,35,50,50,50,0,0,0,0};
  JTextField   lowerEdgeHeight;
  JComboBox  []  obsChoice=new JComboBox  [dirLabel.length];
  JTextField []  obsHeight=new JTextField [nRows];
  JTextField []  obsDist=new JTextField [nRows];
  JTextField []  obsAngle=new JTextField [nRows];
  JPanel panel1;
  JPanel panel2;
  JPanel panel3;
  JPanel panel5;
  JPanel [] colPanel=new JPanel[5];
  Font dialogFont;
  Font plainFont;

  JButton button1=new JButton();
  JButton button2=new JButton();
  JButton button3=new JButton();
  JFrame   parent;
 
  /**
   * Separate copies of this direction's rows taken in the constructor; Cancel writes them back, so
   * they must not be the live CC entries.
   */
  obstructionType [] saveObs=new obstructionType[nRows];
  float saveLowerEdgeHeight;

  /**
   * Feet-to-meters factor: in metric mode, feet values are multiplied by it for display and typed
   * lower edge heights are divided by it before storing.
   */
  float meter=0.304801f;
  boolean bcheckDir;
  /**
   * Selects which of the two obstruction sets in CC this dialog edits: 1 when bcheckDir is set,
   * else 0.
   */
  int dir;
//Construct the dialog


  public obstructionDialog(JFrame parent, Font dialogFace, Font plainFace, boolean bcheckDir ){
    super(parent);
    this.bcheckDir=bcheckDir;
    dir=0;
	if(bcheckDir) dir=1;
    dialogFont=dialogFace;
	plainFont=plainFace;
    this.parent=parent;
	for(int i=0;i<nRows;i++) {
	  // The snapshot is taken before jbInit, so no event can have changed the shared rows yet.
	  saveObs[i]=new obstructionType(CC.shadingObstructions[dir][i].type,
	                                 CC.shadingObstructions[dir][i].height,
									 CC.shadingObstructions[dir][i].distance,
									 CC.shadingObstructions[dir][i].angle);
    }
	saveLowerEdgeHeight=CC.lowerEdgeHeight[dir];

    try  {
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Closing the window is a Cancel.
      this.addWindowListener(new WindowAdapter() {
        // Routes a window close through the Cancel branch, so the snapshot is restored before
        // disposal.
        public void windowClosing(WindowEvent e) { button2.doClick(); }
      });
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization

  private void jbInit() throws Exception  {
    this.setTitle("Shading Obstruction Input");
	
	Border etchedCellBorder = BorderFactory.createEtchedBorder();
	Border   emptyCellBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	Border               cell = BorderFactory.createCompoundBorder(
                 etchedCellBorder, emptyCellBorder);

    this.getContentPane().setLayout(new BorderLayout());
	
	panel1 = new JPanel();
    panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
	panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
	for(int i=0;i<5;i++) {
	  colPanel[i] = new JPanel();
      // Two header cells plus eleven direction rows fill 13 of the 14 grid rows, keeping the five
      // columns aligned row by row.
      colPanel[i].setLayout(new GridLayout(14,1,1,1));
	  panel1.add(colPanel[i]);
    }

	colPanel[0].add(new JLabel(" "));
	colPanel[0].add(new JLabel(" Shading     "));
    for(int i=0;i<nRows;i++) {
	  // North of the equator outside the tropics uses dirLabel, and south of it uses dirLabelS. In
	  // the tropics the two sets always get opposite lists: dir 0 gets dirLabel when latitude is
	  // at least 0, and dir 1 gets it when latitude is negative.
	  if((CC.latitude>=0F && !CC.bTropics) || (CC.latitude>=0F && CC.bTropics && !bcheckDir) || (CC.latitude<0F && CC.bTropics && bcheckDir)) obsDir[i]=new JLabel(dirLabel[i]);
	  else obsDir[i]=new JLabel(dirLabelS[i]);
	  obsDir[i].setBorder(cell);
	  colPanel[0].add(obsDir[i]);
    }

	colPanel[1].add(new JLabel("  "));
	colPanel[1].add(new JLabel(" Obstruction Type"));
	for(int i=0;i<nRows;i++) {
	  obsChoice[i]=new JComboBox(obsList);
	  obsChoice[i].setOpaque(false);
	  obsChoice[i].addActionListener(this);
	  // The listener is already attached, so this may fire actionPerformed, but the index equals
	  // the stored type, so that handler leaves the row alone.
	  obsChoice[i].setSelectedIndex(CC.shadingObstructions[dir][i].type);
	  colPanel[1].add(obsChoice[i]);
	}
    JLabel label;
	label=new JLabel("Height of");
	label.setHorizontalAlignment(SwingConstants.CENTER);
	label.setVerticalAlignment(SwingConstants.BOTTOM);
	colPanel[2].add(label);
	colPanel[2].add(new JLabel("Obstruction", SwingConstants.CENTER));
    for(int i=0;i<nRows;i++) {
	  obsHeight[i]=new JTextField("",8);
	  obsHeight[i].setHorizontalAlignment(SwingConstants.RIGHT);
      obsHeight[i].addActionListener(this);
	  obsHeight[i].setOpaque(true);
	  int j=CC.shadingObstructions[dir][i].type;
	  // Blocked fields are shown black and left empty. Open fields show the stored value only when
	  // it is positive, rounded to hundredths, e.g. 12.3456 becomes 1234.56, rounds to 1235 and
	  // shows as 12.35.
	  if(inputBlock[j][0]) obsHeight[i].setBackground(Color.black);
      else {
	    obsHeight[i].setBackground(Color.white);
		if(CC.shadingObstructions[dir][i].height>0) {
		  int ivalue = Math.round(CC.shadingObstructions[dir][i].getHeight()*100F);
          float value=((float)ivalue)/100F;
	   	  obsHeight[i].setText(""+value);
	    }
      }
	  colPanel[2].add(obsHeight[i]);
    }
	label=new JLabel("Horizontal");
	label.setHorizontalAlignment(SwingConstants.CENTER);
	label.setVerticalAlignment(SwingConstants.BOTTOM);
	colPanel[3].add(label);
	colPanel[3].add(new JLabel("Distance", SwingConstants.CENTER));
    for(int i=0;i<nRows;i++) {
	  obsDist[i]=new JTextField("",8);
	  obsDist[i].setHorizontalAlignment(SwingConstants.RIGHT);
      obsDist[i].addActionListener(this);
	  obsDist[i].setOpaque(true);
	  int j=CC.shadingObstructions[dir][i].type;
	  if(inputBlock[j][1]) obsDist[i].setBackground(Color.black);
      else {
	    obsDist[i].setBackground(Color.white);
		if(CC.shadingObstructions[dir][i].distance>0) {
		  int ivalue = Math.round(CC.shadingObstructions[dir][i].getDistance()*100F);
          float value=((float)ivalue)/100F;
		  obsDist[i].setText(""+value);
	     }
      }
	  colPanel[3].add(obsDist[i]);
    }
	label=new JLabel("Shading");
	label.setHorizontalAlignment(SwingConstants.CENTER);
	label.setVerticalAlignment(SwingConstants.BOTTOM);
	colPanel[4].add(label);
	colPanel[4].add(new JLabel("Angle", SwingConstants.CENTER));
	for(int i=0;i<nRows;i++) {
	  obsAngle[i]=new JTextField("",8);
	  obsAngle[i].setHorizontalAlignment(SwingConstants.RIGHT);
      obsAngle[i].addActionListener(this);
	  obsAngle[i].setOpaque(true);
	  int j=CC.shadingObstructions[dir][i].type;
	  if(inputBlock[j][2]) obsAngle[i].setBackground(Color.black);
      else {
	    obsAngle[i].setBackground(Color.white);
		if(CC.shadingObstructions[dir][i].angle>0) {
	      // Unlike height and distance, the angle is shown as stored, without rounding.
	      obsAngle[i].setText(""+CC.shadingObstructions[dir][i].angle);
	  }
      }
	  colPanel[4].add(obsAngle[i]);
    }

    panel5 = new JPanel();
	panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
	panel5.setBorder(BorderFactory.createEmptyBorder(0, 40, 10, 40));
    if(CC.bMetric)	 panel5.add(new JLabel("Height of lowest edge of solar array or window sill from ground (meters):     "));
	else  panel5.add(new JLabel("Height of lowest edge of solar array or window sill from ground (feet):       "));
	if(CC.bMetric) {
		// The stored value is in feet, so metric display multiplies by meter and rounds, e.g. 10
		// ft gives 3.04801, then 304.801, then 305, shown as 3.05 m.
		int ivalue = Math.round(CC.lowerEdgeHeight[dir]*meter*100F);
		  float value=((float)ivalue)/100F;
		lowerEdgeHeight=new JTextField(""+value,8);
	} else {
		int ivalue = Math.round(CC.lowerEdgeHeight[dir]*100F);
		  float value=((float)ivalue)/100F;
		lowerEdgeHeight=new JTextField(""+value,8);
	}
	lowerEdgeHeight.addActionListener(this);
	lowerEdgeHeight.requestFocus();
	lowerEdgeHeight.setHorizontalAlignment(SwingConstants.RIGHT);
	panel5.add(lowerEdgeHeight);

	panel3 = new JPanel();
	// One grid row per instruction line, six in all.
	panel3.setLayout(new GridLayout(6,1));
	panel3.setBorder(BorderFactory.createEmptyBorder(0, 40, 10, 40));
    JLabel instruct1=new JLabel(" First input the Height of the lowest edge of the solar collector or the window sill");
	JLabel instruct2=new JLabel(" above the ground. Then for each compass direction input the Height above the ground");
	JLabel instruct3=new JLabel(" and Horizontal Distance of obstructions like trees or neighboring buildings. For");
	JLabel instruct4=new JLabel(" obstructions Attached to the building, like chimneys or wing walls, input the Height");
	JLabel instruct5=new JLabel(" above the sill or lower edge of the collector, and Horizontal Distance. As an option");
	JLabel instruct6=new JLabel(" you can input the Shading Angle measured from the sill to the top of the obstruction.");
	panel3.add(instruct1);
	panel3.add(instruct2);
	panel3.add(instruct3);
	panel3.add(instruct4);
	panel3.add(instruct5);
	panel3.add(instruct6);
	JPanel panel4 = new JPanel();
	panel4.setLayout(new BorderLayout());
	panel4.add("North",panel5);
	panel4.add("Center",panel3);

    panel2 = new JPanel();
	panel2.setLayout(new FlowLayout());
    button3.setText("Clear");
	button3.addActionListener(this);
    panel2.add(button3);
    button1.setText("OK");
    button1.addActionListener(this);
    panel2.add(button1);
    button2.setText("Cancel");
	button2.addActionListener(this);
    panel2.add(button2);
    panel4.add("South",panel2);
	
    // Direction grid on top; lower edge input, instructions and buttons stacked below.
    this.getContentPane().add(panel1, BorderLayout.NORTH);
	this.getContentPane().add(panel4, BorderLayout.SOUTH);
	
	this.setResizable(false);    
  }
  
  /**
   * Resets row i after its type changes, reading the new type from CC rather than from the combo
   * box. Blocked fields go black and empty and open ones go white. A tree type gets its preset
   * height, distance and angle text is always cleared, and focus is requested for the next field
   * to fill.
   */
  public void modifyRow(int i) {
    // Skips rows whose text fields have not been created yet.
    if(obsHeight[i]==null || obsDist[i]==null || obsAngle[i]==null) return;
	obsHeight[i].setOpaque(true);
	int j=CC.shadingObstructions[dir][i].type;
		// For type 0, as after Clear, also puts the combo box back to "none".
		if(j==0) obsChoice[i].setSelectedIndex(0);
		if(inputBlock[j][0]) {
			obsHeight[i].setBackground(Color.black);
			obsHeight[i].setText("");
		} else {
			obsHeight[i].setBackground(Color.white);
			if(defaultHeight[j]>0) {
			  float defHeight=defaultHeight[j];
			  if(CC.bMetric) {
		         // Example: the Medium Tree preset of 35 ft gives 35 × 0.304801 = 10.668 m, shown
		         // as 10.67.
		         int ivalue = Math.round(defHeight*meter*100F);
                 float value=((float)ivalue)/100F;
			     obsHeight[i].setText(""+value);
			  } else {
			     int ivalue = Math.round(defHeight*100F);
                 float value=((float)ivalue)/100F;
		         obsHeight[i].setText(""+value);
			  }
			} else obsHeight[i].requestFocus();
		}
		if(inputBlock[j][1]) {
			obsDist[i].setBackground(Color.black);
			obsDist[i].setText("");
		} else {
			obsDist[i].setBackground(Color.white);
			obsDist[i].setText("");
			// Focus moves to distance when height is blocked or already filled by a preset;
			// otherwise the height field, asked for focus above, keeps it.
			if(inputBlock[j][0] || defaultHeight[j]>0) obsDist[i].requestFocus();
		}
		if(inputBlock[j][2]) {
			obsAngle[i].setBackground(Color.black);
			obsAngle[i].setText("");
		} else {
			obsAngle[i].setBackground(Color.white);
			obsAngle[i].setText("");
			// Only types 11 and 13 leave the angle open, so this focus request applies only to
			// them.
			obsAngle[i].requestFocus();
		}
  }

  //Tells the user and returns false when the field's text is not a number
  private boolean hasNumber(JTextField field) {
    // Float.valueOf also throws on empty text, so an empty field counts as not a number here.
    try {
      Float.valueOf(field.getText());
      return true;
    } catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this,"You must enter a number.", "ERROR - DATA INPUT REQUIRED", JOptionPane.ERROR_MESSAGE );
      field.requestFocus();
      return false;
    }
  }

  //Handles the buttons, the obstruction type choices and the text fields
  public void actionPerformed(ActionEvent e)
  {

	  boolean bEmpty=false;
	  boolean bHeightOK=true;
	  
	// Enter in any text field with non-numeric text stops here after the error dialog, so the
	// branches below can parse without catching.
	if (e.getSource() instanceof JTextField && !hasNumber((JTextField)e.getSource())) return;
	if (e.getSource() == button1)
    {
	  // Every non-empty field of a row with a type is checked before anything is written, so a bad
	  // entry aborts without touching CC; empty fields are handled below as missing input.
	  for (int i=0;i<nRows;i++)
	    for (JTextField field : new JTextField[] {obsHeight[i],obsDist[i],obsAngle[i]})
	      if(obsChoice[i].getSelectedIndex()>0 && field.getText().length()>0 && !hasNumber(field)) return;
	  if(!hasNumber(lowerEdgeHeight)) return;
	  for (int i=0;i<nRows;i++){ 
	    // The type is written into the shared data before the row is checked. A failed check
	    // therefore leaves earlier rows already changed, and only Cancel undoes that.
	    int type=CC.shadingObstructions[dir][i].type=obsChoice[i].getSelectedIndex();
		if(type>0) {
		  String s=obsHeight[i].getText();
		  // A field counts as missing only when it is open for this type and empty, e.g. a
		  // Neighboring Structure (distance, height) row with a height but no distance sets
		  // bEmpty.
		  if(inputBlock[type][0] || s.length()>0) {
			  if(s.length()>0) {
				float value=Float.valueOf(s).floatValue();
			    CC.shadingObstructions[dir][i].setHeight(value);
				// Type 12 is skipped because attached obstruction heights are entered above the
				// sill, not from the ground. The comparison uses the lower edge height already in
				// CC, because the typed one is stored only further down.
				if(type!=12 && CC.shadingObstructions[dir][i].height<CC.lowerEdgeHeight[dir]) bHeightOK=false;
			  }
		  } else bEmpty=true;
		  s=obsDist[i].getText();
		  if(inputBlock[type][1] || s.length()>0) {
			  if(s.length()>0) {
				float value=Float.valueOf(s).floatValue();
			    CC.shadingObstructions[dir][i].setDistance(value);
			  }
		  } else bEmpty=true;
		  s=obsAngle[i].getText();
		  if(inputBlock[type][2] || s.length()>0) {
			  if(s.length()>0) {
				float value=Float.valueOf(s).floatValue();
			    CC.shadingObstructions[dir][i].angle=value;
			  }
		  } else bEmpty=true;
		} else CC.shadingObstructions[dir][i].clear();
	  }
	  String s=lowerEdgeHeight.getText();
	  float value=Float.valueOf(s).floatValue();
	  // Metric input is converted back to feet, e.g. 3.05 / 0.304801 ≈ 10.01 ft.
	  if(CC.bMetric) CC.lowerEdgeHeight[dir]=value/meter;
	  else CC.lowerEdgeHeight[dir]=value;
	  // On missing input the dialog stays open, but the values above are already written to CC.
	  if(bEmpty) {
	    JOptionPane.showMessageDialog(null,"You must enter a horizontal distance and height, or the Shading Angle, for each Obstruction.", "ERROR - DATA INPUT REQUIRED", JOptionPane.ERROR_MESSAGE );
	  } else {
		// n starts at 0, which equals JOptionPane.OK_OPTION, so without a height warning the code
		// goes straight on. Choosing Cancel in the warning keeps the dialog open.
		int n=0;
		if(!bHeightOK) {
		  n = JOptionPane.showConfirmDialog(null,"Obstruction Height is less than the height of lowest edge of solar array or window sill.","WARNING - OBSTRUCTION HEIGHT",JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
		}
		if(n==JOptionPane.OK_OPTION) {
		for (int i=0;i<nRows;i++) 
	      if(CC.shadingObstructions[dir][i].needAngle()) CC.shadingObstructions[dir][i].calcAngle(CC.lowerEdgeHeight[dir]);
		// In the tropics the two sets share the east and west bearings, so the matching rows are
		// mirrored into the other set; see dirLabel for the row mapping.
		if(CC.bTropics) {
		  int otherDir;
		  int thisDir;
          if(dir==0) {
		    otherDir=1;
			thisDir=0;
		  } else {
		    otherDir=0;
		    thisDir=1;		    
		  }
		  // copy the rows shared by both directions: rows 0-2 of one map to rows 8-10 of the other
		  for (int i=0;i<3;i++) {
		    CC.shadingObstructions[otherDir][i+8].setValues(CC.shadingObstructions[thisDir][i].type, CC.shadingObstructions[thisDir][i].height, CC.shadingObstructions[thisDir][i].distance, CC.shadingObstructions[thisDir][i].angle);
		    // After the copy, the angle is recomputed with the other set's own lower edge height,
		    // since each set keeps its own.
		    if(CC.shadingObstructions[thisDir][i].needAngle()) CC.shadingObstructions[otherDir][i+8].calcAngle(CC.lowerEdgeHeight[otherDir]);
		    CC.shadingObstructions[otherDir][i].setValues(CC.shadingObstructions[thisDir][i+8].type, CC.shadingObstructions[thisDir][i+8].height, CC.shadingObstructions[thisDir][i+8].distance, CC.shadingObstructions[thisDir][i+8].angle);
		    if(CC.shadingObstructions[thisDir][i+8].needAngle()) CC.shadingObstructions[otherDir][i].calcAngle(CC.lowerEdgeHeight[otherDir]);
		  }
		}
		dispose();
	  }
	}
  }
  else if (e.getSource() == button2)
  {
    // Restores only this set. The other set changes only on a completed OK, so it needs no
    // restore.
    for (int i=0;i<nRows;i++) CC.shadingObstructions[dir][i].setValues(saveObs[i].type,saveObs[i].height,saveObs[i].distance,saveObs[i].angle);
	CC.lowerEdgeHeight[dir]=saveLowerEdgeHeight;
    dispose();
  }
		    
	// Clear resets every row and the lower edge height, both in CC and on screen, and leaves the
	// dialog open.
	if (e.getSource() == button3)
    {
	  for (int i=0;i<nRows;i++){
	    CC.shadingObstructions[dir][i].clear();
		this.modifyRow(i);
	  }
	  float value=0F;
	  CC.lowerEdgeHeight[dir]=value;
		int ivalue = Math.round(value*100F);
       value=((float)ivalue)/100F;
	  // Zero passes through the rounding unchanged and shows as "0.0".
	  lowerEdgeHeight.setText(""+value);
	}
	else if (e.getSource() == lowerEdgeHeight)
	{
	  // Enter here stores the value in feet at once and redisplays the typed value rounded to
	  // hundredths in the user's units.
	  String s=lowerEdgeHeight.getText();
	  float value=Float.valueOf(s).floatValue();
	  if(CC.bMetric) CC.lowerEdgeHeight[dir]=value/meter;
	  else CC.lowerEdgeHeight[dir]=value;
	  int ivalue = Math.round(value*100F);
       value=((float)ivalue)/100F;
	  lowerEdgeHeight.setText(""+value);
	}
	else  {
	  // Any other source is matched against each row's combo box and fields.
	  for (int i=0;i<nRows;i++){ 
	    if(e.getSource()==obsChoice[i]) {
		  // Only a real change of type resets the row, so reselecting the same type keeps the
		  // typed values.
		  if(obsChoice[i].getSelectedIndex()!=CC.shadingObstructions[dir][i].type) {
		     CC.shadingObstructions[dir][i].type=obsChoice[i].getSelectedIndex();
			 modifyRow(i);
		  }
		}
      	else if (e.getSource() == obsHeight[i])
		{
		  String s=obsHeight[i].getText();
		  float value=Float.valueOf(s).floatValue();
		  // setHeight receives the unrounded value; only the field text is rounded. Focus then
		  // moves on to distance.
		  CC.shadingObstructions[dir][i].setHeight(value);
		  int ivalue = Math.round(value*100F);
          value=((float)ivalue)/100F;
		  obsHeight[i].setText(""+value);
		  obsDist[i].requestFocus();
		}
      	else if (e.getSource() == obsDist[i])
		{
		  String s=obsDist[i].getText();
		  float value=Float.valueOf(s).floatValue();
		  // As with height, the distance is stored unrounded and only the text is rounded.
		  CC.shadingObstructions[dir][i].setDistance(value);
		  int ivalue = Math.round(value*100F);
          value=((float)ivalue)/100F;
		  obsDist[i].setText(""+value);
		}
      	else if (e.getSource() == obsAngle[i])
		{
		  String s=obsAngle[i].getText();
		  float value=Float.valueOf(s).floatValue();
		  // The angle is written straight to the field, with no setter, and its text is rounded to
		  // hundredths.
		  CC.shadingObstructions[dir][i].angle=value;
		  int ivalue = Math.round(value*100F);
          value=((float)ivalue)/100F;
		  obsAngle[i].setText(""+value);
		}
      }
	}
  }
}
