/*
 * Holds the settings of one custom chart: its plot items, one or two axes with type, autoscale
 * flag and min and max limits kept in both imperial (minV, maxV) and metric (minVM, maxVM) units,
 * and a month range. write and read share a text layout of one value per line, so the println
 * order in write must match the readLine order in read. Only the limits of the unit system chosen
 * by CC.bMetric are stored, and read rebuilds the other set through scale. Items are held in a
 * fixed array, 20 slots in the numbered and copy constructors, and filled through nItems.
 */
package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class customPlot{
    String name;
    public int nItems = 0;
    int statChoices = 3;
    public int nAxis = 1;
    /**
     * Entry 0 is the first axis and entry 1 the second; the type picks the label and the
     * conversion in scale.
     */
    int[] axisType = new int[2];
    boolean[] bAutoScale = { true, true};
    int[] minV = new int[2];
    int[] maxV = new int[2];
    int[] minVM = new int[2];
    int[] maxVM = new int[2];
    boolean bOneMonth = false;
    int startMonth = 0;
    int stopMonth = 11;
    plotItem[] plot;
    /**
     * Imperial and metric labels, listed for axis types 0 to 6 in the same order.
     */
    String scaleLabel[] = {
        "%", "degrees F", "Btu/sq.ft", "footcandles", "mph", "inches", "degrees"
    };
    String scaleLabelM[] = {
        "%", "degrees C", "Wh./sq.m", "lux", "ms", "cm", "degrees"
    };
    
    
    
    /**
     * Keeps the caller's axisType array and sizes plot to exactly nItems, so that array is already
     * full.
     */
    public customPlot(int nItems, int nAxis, int[] axisType){
        this.nItems = nItems;
        this.nAxis = nAxis;
        this.axisType = axisType;
        plot = new plotItem[nItems];
    }
    
    /**
     * Names the plot from its number, so 3 gives "plot3", with room for 20 items.
     */
    public customPlot(int plotNumber){
        name = "plot"+plotNumber;
        plot = new plotItem[20];
    }
    
    public customPlot(customPlot source){
    // makes a copy of the given custom plot
        name = source.name;
        nItems = source.nItems;
        statChoices = source.statChoices;
        nAxis = source.nAxis;
        for (int i = 0; i < 2; i++){
            axisType[i] = source.axisType[i];
            bAutoScale[i] = source.bAutoScale[i];
            minV[i] = source.minV[i];
            maxV[i] = source.maxV[i];
            minVM[i] = source.minVM[i];
            maxVM[i] = source.maxVM[i];
        }
        bOneMonth = source.bOneMonth;
        startMonth = source.startMonth;
        stopMonth = source.stopMonth;
        plot = new plotItem[20];
        for (int i = 0; i < nItems; i++){
        	// Each item gets its own new plotItem, so the copy holds no item objects of the
        	// source.
        	plot[i] = new plotItem(source.plot[i]); 
        }
    }
    
    /**
     * Only resets the counts; old items stay in the array until addPlotItem overwrites them.
     */
    public void clearPlotItems(){
    	nItems = 0;
    	nAxis = 1;
    }
    
    public void setAutoScale(int i, boolean b){
        bAutoScale[i] = b;
    }
    
    /**
     * Stores at the next free slot, so a 20-slot plot holds at most 20 items.
     */
    public void addPlotItem(plotItem plt){
     	plot[nItems] = plt;
     	nItems++;
    }
   
    /**
     * The modulo keeps type 8 in range: 8 % 7 is 1, giving "degrees F" or "degrees C".
     */
    public String getAxisLabel(int whichAxis){
      if(CC.bMetric)
        return scaleLabelM[axisType[whichAxis]%7];
      else
        return scaleLabel[axisType[whichAxis]%7];  
    }
    
    /**
     * Setting any axis above 0 switches to two axes; setting axis 0 leaves nAxis unchanged.
     */
    public void setAxisType(int iAxis, int type){
       axisType[iAxis] = type;
       if(iAxis > 0) nAxis = 2;
    }
    
    public void print(){
    
    }
    
    /**
     * Order is name, item count, statChoices, axis count, then per axis its type, autoscale as 1
     * or 0, min and max, then the one-month flag, start month, stop month and each item.
     */
    public void write(PrintWriter output){
    	output.println(name);
        output.println(((Integer)nItems).toString());
   		output.println(((Integer)statChoices).toString());
		output.println(((Integer)nAxis).toString());
		for (int i = 0; i < nAxis; i++){
        	output.println(((Integer)axisType[i]).toString());
			if (bAutoScale[i])
  		        output.println("1");
  		    else
  		    	output.println("0");
  		    // Only the active unit system's limits are written; read converts them to the other
  		    // system.
  		    if (CC.bMetric) { 
  		    	output.println(((Integer)minVM[i]).toString());
		 		output.println(((Integer)maxVM[i]).toString());
  		    } else {
		 		output.println(((Integer)minV[i]).toString());
		 		output.println(((Integer)maxV[i]).toString());
  		    }
    	}
    	if (bOneMonth)
  		    output.println("1");
  		else
  		    output.println("0");
  		output.println(((Integer)startMonth).toString());
  		output.println(((Integer)stopMonth).toString());
        for (int i = 0; i < nItems; i++){
            plot[i].write(output);  
         }
     }
     
     /**
      * Returns 0 on success and -1 when an item fails or an IOException occurs; fields read before
      * the failure keep their new values.
      */
     public int read(BufferedReader fr){
        try{
        	name = fr.readLine();
            nItems = CC.getInteger(fr.readLine(), 1);
            statChoices = CC.getInteger(fr.readLine(), 1);
            nAxis = CC.getInteger(fr.readLine(), 1);
            for (int i = 0; i < nAxis; i++){
            	axisType[i] = CC.getInteger(fr.readLine(), 1);
         		int ib = CC.getInteger(fr.readLine(), 1);
             	if (ib == 1)
        	    	bAutoScale[i] = true;
         		else
            		bAutoScale[i] = false;
                if (CC.bMetric) {
                	minVM[i] = CC.getInteger(fr.readLine(), 1);
                    // Passing false converts metric to imperial: a metric limit of 20 on a type 1
                    // axis becomes 20*9/5+32 = 68.
                    minV[i] = Math.round(scale(minVM[i], axisType[i], false));
                    maxVM[i] = CC.getInteger(fr.readLine(), 1);
                    maxV[i] = Math.round(scale(maxVM[i], axisType[i], false));
                } else {                
            	 	minV[i] = CC.getInteger(fr.readLine(), 1);
                 	// Passing true converts imperial to metric: 68 on a type 1 axis becomes
                 	// (68-32)*5/9 = 20.
                 	minVM[i] = Math.round(scale(minV[i], axisType[i], true));
            	 	maxV[i] = CC.getInteger(fr.readLine(), 1);
                 	maxVM[i] = Math.round(scale(maxV[i], axisType[i], true));
            	}
            }
         	int ib = CC.getInteger(fr.readLine(), 1);
         	if (ib == 1)
        	    bOneMonth = true;
         	else
            	bOneMonth = false;
         	startMonth = CC.getInteger(fr.readLine(), 1);
         	stopMonth = CC.getInteger(fr.readLine(), 1);
			for (int i = 0; i < nItems; i++){
            	// A new item is made for each slot, so the plot array needs room for nItems.
            	plot[i] = new plotItem();
            	if (plot[i].read(fr) != 0)
	               	return -1;
			}
        } catch(IOException ex){
    		CC.debugOut("Error reading customPlot from file "+ex);
    		return -1;
        }
		return 0;	
	}
		
	public void fillDataPointers(){ 
		for (int i = 0; i < nItems; i++){
        	plot[i].fillDataPointer();
		}
	}
	
	/**
	 * The bMetric parameter shadows CC.bMetric: true divides by the factor to go imperial to
	 * metric, false multiplies to go back. Types 0 and 6 pass through, type 8 converts a
	 * temperature difference without the 32 offset, and any other type prints a message and yields
	 * 0.
	 */
	private float scale(float value, int scaleType, boolean bMetric){
        if (bMetric) {
            switch(scaleType){
                case 0: case 6: //stays same
                    return value;
                case 1: return (value -32F)*5F/9F; //convert F to C
                // Dividing by 0.317 maps 31.7 to 100.
                case 2: return value/.317F;
                case 3: return value/.0929F;
                case 4: return value/2.236932F;
                case 5: return value/.3937F;
                case 8:
                    return (value)*5F/9F;
                default:
                    System.out.println("scaleType "+scaleType+" shouldn not happen");
                    break;
            }
        }
        else {
			switch(scaleType){
                case 0: case 6: //stays same 
                    return value;
				case 1: return value*9F/5F +32F;
                case 2: return value*.317F;
                case 3: return value*.0929F;
                case 4: return value*2.236932F;
                case 5: return value*.3937F;
                case 8:
                    return (value)*9F/5F;
                default:
                    System.out.println("scaleType "+scaleType+" shouldn not happen");
                    break;
            }            
		}
		return 0F;
	}

}
