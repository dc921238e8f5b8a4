/*
 * Combo box that keeps a current and a previous selection index as plain ints, set only by
 * callers; setOldChoice snapshots choice so a caller can later tell whether it changed. Replacing
 * or removing the items resets both to 0.
 */
package climate3;

import java.awt.Color;

import javax.swing.JComboBox;

public class plotComboBox extends JComboBox {
    int oldChoice=0;
    int choice=0;
    
public  plotComboBox(Color cBackground,Boolean bEnabled){        
        this.setBackground(cBackground);
        this.setEnabled(bEnabled);
    }
 public  plotComboBox(String[] names,Color cBackground,Boolean bEnabled){    
        super(names);    
        this.setBackground(cBackground);  
        this.setEnabled(bEnabled);
    }
    
    public void setupNames(String[] names){
        this.removeAllItems();
        for(int i=0;i<names.length;i++)
            this.addItem(names[i]);
        oldChoice=0;
        choice=0;
    }
    /**
     * Overrides Container.removeAll so that it clears the list items rather than child components.
     */
    public void removeAll(){
        this.removeAllItems();
        oldChoice=0;
        choice=0;
    }
    public void setOldChoice(){
        oldChoice=choice;
    }
    public void setChoice(int choice){
        this.choice=choice;
    }
    public int getOldChoice(){
        return oldChoice;
    }
    public int getChoice(){
        return choice;
    }
}
