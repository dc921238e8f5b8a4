/*
 * Describes one data series of a custom plot: which CC.dataList entry it shows, its outline and
 * fill colours and flags, its plot type, and its frequency, value and axis settings. The
 * constructors resolve the name from dataIndex, so the index must be inside CC.dataList. Saving
 * stores the data name, not the index. After read, fillDataPointer must be called to turn that
 * name back into dataIndex.
 */
package climate3;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class plotItem {
    int dataIndex;
    String dataName;
    Color cOut=Color.black,cFill=Color.black;
    boolean bOut=true,bFill=false;
    int plotType=0;
    int iFreq=0;
    int iValue=0;
    int axis=0;
        
    public plotItem(){
    }
       
    public plotItem(int dataIndex,int plotType, int axis, Color cOut,Color cFill,boolean bOut,boolean bFill){
        this.dataIndex=dataIndex;
        this.dataName=CC.dataList[dataIndex].name;
        this.plotType=plotType;
        this.axis=axis;
        this.cOut=cOut;
        this.cFill=cFill;
        this.bOut=bOut;
        this.bFill=bFill;     
    }
    public plotItem(int dataIndex,int plotType, int axis,Color cOut){
        this.dataIndex=dataIndex;
        this.dataName=CC.dataList[dataIndex].name;
        this.plotType=plotType;
        this.axis=axis;
        this.cOut=cOut;
    }
    public plotItem(int dataIndex,int axis,int iFreq,int iValue,Color cOut,int plotType){
        this.dataIndex=dataIndex;
        this.dataName=CC.dataList[dataIndex].name;
        this.axis=axis;
        this.iFreq=iFreq;
        this.iValue=iValue;
        this.cOut=cOut;
        this.plotType=plotType;
    }
    /**
     * The name is looked up again from CC.dataList at the copied index rather than taken from
     * pI1.dataName.
     */
    public plotItem(plotItem pI1){
        this.dataIndex=pI1.dataIndex;
        this.dataName=CC.dataList[dataIndex].name;
        this.cOut=pI1.cOut;
        this.cFill=pI1.cFill;
        this.bOut=pI1.bOut;
        this.bFill=pI1.bFill;
        this.plotType=pI1.plotType;
        this.iFreq=pI1.iFreq;
        this.iValue=pI1.iValue;
        this.axis=pI1.axis;
    }
    /**
     * True only when iFreq is 1 or 2 and iValue is 3.
     */
    public boolean allHours(){
         if(iFreq>=1 && iFreq<=2 && iValue==3)
            return true;
         else 
             return false;   
    }
    
    /**
     * Writes ten lines in the order read consumes them: the name, outline RGB, fill RGB, bOut and
     * bFill as 1 or 0, plotType, iFreq, iValue and axis. The name comes from CC.dataList, not from
     * dataName.
     */
    public void write(PrintWriter output){
        output.println(CC.dataList[dataIndex].name);
        output.println(cOut.getRed()+" "+cOut.getGreen()+" "+cOut.getBlue());
        output.println(cFill.getRed()+" "+cFill.getGreen()+" "+cFill.getBlue());
        if(bOut)
            output.println("1");
        else 
            output.println("0");
        if(bFill)
            output.println("1");
        else 
            output.println("0");
        output.println(plotType);
        output.println(iFreq);
        output.println(iValue);
        output.println(axis);
   }   
    
    /**
     * Expects one line of three space-separated integers; returns null after an IOException, which
     * read treats as failure.
     */
    public Color readColor(BufferedReader fr){
        try{
            String line=fr.readLine();
            int r=CC.getInteger(line,1);
            int g=CC.getInteger(line,2);
            int b=CC.getInteger(line,3);
            Color c=new Color(r,g,b);
            return c;
        } catch (IOException ex) {
            CC.debugOut("Error reading color from custom plot ile "+ex);
        }
        return null;
    }

    /**
     * Returns 0 on success and -1 on any read failure; dataIndex is not touched here.
     */
    public int read(BufferedReader fr){
        try{
            dataName=fr.readLine();
            if((cOut=readColor(fr))==null)
                return -1;
            if((cFill=readColor(fr))==null)
                return -1;
            bOut=CC.getBoolean(fr.readLine(),1);
            bFill=CC.getBoolean(fr.readLine(),1);
            plotType=CC.getInteger(fr.readLine(),1);
            iFreq=CC.getInteger(fr.readLine(),1);
            iValue=CC.getInteger(fr.readLine(),1);
            axis=CC.getInteger(fr.readLine(),1);
            return 0;
        } catch (IOException ex) {
            CC.debugOut("Error reading customPlot from file "+ex);
            System.out.println("error reading plot item "+ex);
        }
        return -1;
    }
    
    /**
     * Linear search for an exact name match; if no entry matches, dataIndex keeps whatever value
     * it had.
     */
    public void fillDataPointer(){
        for(int i=0;i<CC.dataList.length;i++){
            int j=dataName.compareTo(CC.dataList[i].name);
            if(j==0){
                dataIndex=i;
                break;
            }
        }
    } 
    
}
