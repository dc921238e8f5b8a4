/*
 * Builds a modal dialog that lets the user choose, for the left and right y-axis of a customPlot,
 * between fitting the scale to the data and entering fixed minimum and maximum bounds. The
 * constructor reads each axis's current auto-scale flag and bounds from the chart, using the
 * metric or non-metric arrays depending on CC.bMetric. Radio selections drive itemStateChanged,
 * which enables or disables that axis's bound fields. OK validates every fixed bound and then
 * writes the choices back to the chart in both unit systems. Cancel closes without touching the
 * chart.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class yAxisDialog extends JDialog implements ItemListener,ActionListener{

	
	/**
	 * Indexed [axis][choice]: axis 0 is left and 1 is right; choice 0 is fit-to-data and 1 is
	 * set-scale, matching the values held in scaleChoice.
	 */
	JRadioButton[][] scaleRadio = new JRadioButton[2][2];
	JTextField[] inputMin = new JTextField[2]; 
	JTextField[] inputMax = new JTextField[2];
	JLabel[] labelMin = new JLabel[2]; 
    JLabel[] labelMax = new JLabel[2]; 
    ButtonGroup[] scaleGroup = new ButtonGroup[2];
	int[] scaleChoice = new int[2];
	JPanel[] axisPanel = new JPanel[2];
	/**
	 * Shared with the caller, so OK changes its flags and bound arrays in place.
	 */
	customPlot chart;
	JButton OKButton = new JButton();
    JButton cancelButton = new JButton();

	
	public yAxisDialog(JFrame parent, Font dialogFont, customPlot chart ){
		super( parent, true);
		
		this.chart = chart;

		getContentPane().setLayout( new BorderLayout() );
	

		JPanel topPanel = new JPanel();
		Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 5, 10);
		BorderFactory.createCompoundBorder( etchedBorder, emptyBorder);
		topPanel.setBorder( emptyBorder );
		topPanel.setLayout( new BorderLayout() );
		
		JPanel backgroundPanel = new JPanel();
		backgroundPanel.setLayout( new GridLayout(1, 2));
		backgroundPanel.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(5, 5, 5, 5) ));
		backgroundPanel.setBackground( Color.white );
		
		/*
		 * two panels: left and right axis
		 */
		String[] tAxis = {"LEFT AXIS", "RIGHT AXIS"};
		for(int j = 0; j < 2; j++){
			axisPanel[j] = new JPanel();
			// Six rows hold the two radio buttons, then the minimum label and field, then the
			// maximum label and field, in the order they are added below.
			axisPanel[j].setLayout( new GridLayout( 6, 1) );
			TitledBorder title = BorderFactory.createTitledBorder( tAxis[j]);
			axisPanel[j].setBorder( title );
			
			axisPanel[j].setBackground( Color.white);
		}
		
		
		/*
		 *  right now there are two radio buttons
		 */
		for( int j = 0; j < 2; j++){
			// An auto-scaled axis starts on choice 0, so its bound fields open disabled.
			if( chart.bAutoScale[ j ] ){
				scaleChoice[j] = 0;
			}
			else{
				scaleChoice[j] = 1;
			}
			
			scaleGroup[j] = new ButtonGroup();
			
			scaleRadio[j][0] = new JRadioButton("Fit Scale to Data");
			
			scaleRadio[j][1] = new JRadioButton("Set Scale");
			
			labelMin[j] = new JLabel("Mininum (" + chart.getAxisLabel(j) + ")");
			labelMax[j] = new JLabel("Maximum (" + chart.getAxisLabel(j) + ")");
			inputMin[j] = new JTextField();
			// The field shows the bound in whichever unit system CC.bMetric selects; the other
			// array is derived on OK.
			if( CC.bMetric)
				inputMin[j].setText( String.valueOf( chart.minVM[j] ) );
			else
				inputMin[j].setText( String.valueOf( chart.minV[j] ) );
			
			inputMin[j].addActionListener( this);
			inputMax[j] = new JTextField();
			if( CC.bMetric)
				inputMax[j].setText( String.valueOf( chart.maxVM[j] ) );
			else
				inputMax[j].setText( String.valueOf( chart.maxV[j] ) );
			inputMax[j].addActionListener( this);
			
		}
	
		
		// Choice is the outer loop, but each panel still receives its fit button before its set
		// button.
		for( int i = 0; i <= 1; i++){
			for( int j = 0; j < 2; j++){
				scaleRadio[j][i].setBackground( Color.white );
				axisPanel[j].add( scaleRadio[j][i] );
				scaleRadio[j][i].addItemListener( this );
				scaleGroup[j].add( scaleRadio[j][i] );
			
			}
		}
		
		// The item listener is already attached, so this selection fires itemStateChanged, which
		// stores the same choice again.
		scaleRadio[0][ scaleChoice[0] ].setSelected(true);
		scaleRadio[1][ scaleChoice[1] ].setSelected(true);	
		
		for( int j = 0; j < 2; j++)
			axisPanel[j].add( labelMin[j] );
		
		for( int j = 0; j < 2; j++)
			axisPanel[j].add( inputMin[j] );
		
		for( int j = 0; j < 2; j++)
			axisPanel[j].add( labelMax[j] );
		
		for( int j = 0; j < 2; j++)
			axisPanel[j].add( inputMax[j] );
		
		for( int j = 0; j < 2; j++){
			if(scaleChoice[j]==0 )
				setEnabled(j, false);
		}
		
		backgroundPanel.add( axisPanel[ 0 ] );
		// Both axis panels are always built and their choices are written back on OK, but the
		// right one is shown only for a two-axis chart.
		if( chart.nAxis == 2)
			backgroundPanel.add( axisPanel[ 1 ] );
		topPanel.add("North", backgroundPanel);
		
		JPanel buttonPanel = new JPanel();
		
		OKButton.setText("OK");
		buttonPanel.add( OKButton );		
		OKButton.addActionListener( this );
		
		cancelButton.setText("Cancel");
		buttonPanel.add( cancelButton);
		cancelButton.addActionListener(this);		
		
		topPanel.add("South", buttonPanel);
		
		getContentPane().add( topPanel, "North");
		
		setTitle("Set Y-Axis Scale");
		pack();
		
	}
	
	/**
	 * The handler ignores whether the event is a select or a deselect. When the choice changes,
	 * the ButtonGroup deselects the old button before selecting the new one, so the last event
	 * leaves scaleChoice on the chosen button.
	 */
	public void itemStateChanged( ItemEvent e ){
		for( int j = 0; j < 2; j++){
			for( int i = 0; i <= 1; i++){
				if( e.getSource() == scaleRadio[j][i]){
					scaleChoice[j] = i;
					
					if( scaleChoice[j] == 0 )
						setEnabled( j, false);
					else
						setEnabled( j, true);
				}
			}
		}
	}
	
	/**
	 * Overloads Component.setEnabled with an axis index, and toggles only that axis's labels and
	 * fields.
	 */
	public void setEnabled(int j, boolean btrue){
		
		labelMin[j].setEnabled( btrue);
		labelMax[j].setEnabled( btrue);
		
		inputMin[j].setEnabled( btrue );
		inputMax[j].setEnabled( btrue );
		
	}
	
	public void actionPerformed(ActionEvent actionEvent) {
		
		// action on click Cancel
		if(actionEvent.getSource() == cancelButton)
		{
			setVisible(false);
			dispose();
		}
		
		// action on click OK
		if(actionEvent.getSource() == OKButton)
		{
			// Every set-scale bound is parsed before anything in the chart is written.
			for(int j=0;j<=1;j++)
			{
				if(scaleChoice[j] != 0)
				{
					try {
						Float.valueOf(inputMin[j].getText());
						Float.valueOf(inputMax[j].getText());
					} catch (NumberFormatException ex) {
						JOptionPane.showMessageDialog(this, "You must enter a number.", "ERROR", JOptionPane.ERROR_MESSAGE);
						// Returning here leaves the dialog open and the chart untouched, so the
						// user can correct the field.
						return;
					}
				}
			}
			
			for(int j=0;j<=1;j++)
			{
				if(scaleChoice[j] == 0)
					chart.bAutoScale[j] = true;
				else
					chart.bAutoScale[j] = false; 
			}
			
			for( int j = 0; j < 2; j++){
				// Uses the flag just copied from scaleChoice, so auto-scaled axes keep their
				// previous stored bounds.
				if(chart.bAutoScale[j] == false)
				{
					String s = inputMin[j].getText();
					float value = Float.valueOf(s);
					int ivalue = Math.round(value);
					
					if(CC.bMetric)
					{
						// The value is rounded before it is stored and converted, so
						// 20.7 is stored as 21.
						chart.minVM[j] = ivalue;
						// For example, with metric display and axisType 1, an entered 10 is stored
						// in minVM as 10, and scale returns 10 * 9 / 5 + 32 = 50, which is stored
						// in minV.
						chart.minV[j] = Math.round(scale(ivalue,chart.axisType[j],false));
					}else{
						chart.minV[j] = ivalue;
						chart.minVM[j] = Math.round(scale(ivalue,chart.axisType[j],true));
					}
					
					s = inputMax[j].getText();
					value = Float.valueOf(s);
					ivalue = Math.round(value);
					if(CC.bMetric)
					{
						chart.maxVM[j] = ivalue;
						chart.maxV[j] = Math.round(scale(ivalue,chart.axisType[j] ,false));
					}
					else{
						chart.maxV[j] = ivalue;
						chart.maxVM[j] = Math.round(scale(ivalue,chart.axisType[j],true));
					}
				}
			}
			setVisible(false);
			dispose();
			return;
		}
			
		// Pressing Enter in a bound field replaces its text with the value rounded to an integer,
		// so the field already shows what OK will store.
		for(int j = 0; j<2; j++)
		{
			if( actionEvent.getSource() == inputMin[j])
			{
				
				String s = inputMin[j].getText();
				float value = Float.valueOf(s);
				int ivalue = Math.round(value); // round to integer
				
				inputMin[j].setText(String.valueOf(ivalue));
				
			}else if(actionEvent.getSource() == inputMax[j])
			{
				String s = inputMax[j].getText();
				float value = Float.valueOf(s);
				int ivalue = Math.round(value); // round to integer
				inputMax[j].setText(String.valueOf(ivalue));
			}
		}
	}		
	
	/*
	 * converts a value between imperial and metric units depending on the axis type;
	 * bMetric true converts to metric, false converts to imperial
	 */
	private float scale(float value,int scaleType,boolean bMetric)
	{

		// Returned unchanged by any type that reaches the default branch, so an unlisted axis type
		// converts to 0.
		float scaledValue = 0.0f;
		// Every listed type except 1 is a pure scale factor: the metric direction divides by the
		// factor and the other direction multiplies, so the two branches are inverses before
		// rounding. Type 1 adds an offset as well; for example, 50 converts to (50 - 32) * 5 / 9 =
		// 10, and 10 converts back to 50.
		if(bMetric)
		{
			switch(scaleType)
			{
				case 0:
				case 6:
					// Types 0 and 6 pass the value through unchanged in both directions.
					scaledValue=value;
					break;
				case 1: // Fahrenheit to Celsius
					scaledValue=(value - 32.0f) * 5.0f / 9.0f;
					break;
				case 2:
					scaledValue=value / 0.317f;
					break;
				case 3:
					scaledValue=value / 0.0929f;
					break;
				case 4:
					scaledValue=value / 2.236932f;
					break;
				case 5:
					scaledValue=value / 0.3937f;
					break;
				case 8: // temperature difference
					scaledValue = value* 5.0f / 9.0f;
					break;
				default:
					System.out.println("scaleType " + scaleType + " shouldn not happen");
						break;
			}
		}else{
			switch(scaleType)
			{
				case 0:
				case 6:
					scaledValue=value;
					break;
				case 1: // Celsius to Fahrenheit
					scaledValue=value * 9.0f / 5.0f + 32.0f;
					break;
				case 2:
					scaledValue=value * 0.317f;
					break;
				case 3:
					scaledValue=value * 0.0929f;
					break;
				case 4:
					scaledValue=value * 2.236932f;
					break;
				case 5:
					scaledValue=value * 0.3937f;
					break;
				case 8: // temperature difference
					// Unlike case 1 this applies only the ratio with no 32 offset, so a span of 10
					// becomes 18.
					scaledValue = value * 9.0f / 5.0f;
					break;
				default:
					System.out.println("scaleType " + scaleType + " shouldn not happen");
						break;
			}	
		}
		return scaledValue;
	}
}
