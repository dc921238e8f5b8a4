/*
 * Vector of doublePlot objects with its own plot count, which addEntry, deleteEntry and deleteAll
 * keep in step. write emits that count and then each plot. read appends n plots and stops at the
 * first that fails, leaving the earlier ones in the list. fillDataPointers must follow a read so
 * each plot resolves its data references.
 */
package climate3;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class plotList extends Vector {
     /**
      * Changed only by addEntry, deleteEntry and deleteAll; plain Vector add or remove calls, and
      * replaceEntry, leave it unchanged.
      */
     public int nPlots=0;

    public plotList(int len,int inc){
        super(len,inc);
    }

    public void deleteEntry(doublePlot P){
        removeElement(P);
        nPlots--;
    }
    
    public void deleteAll(){
        removeAllElements();
        nPlots=0;
    }
    
    public void addEntry(doublePlot P){
        addElement(P);
        nPlots++;
    }
    public void replaceEntry(doublePlot pOld,doublePlot pNew){
        // indexOf gives -1 when pOld is absent, and setElementAt then throws
        // ArrayIndexOutOfBoundsException.
        setElementAt(pNew,indexOf(pOld));
    }
   
    /**
     * Counts elements in order and returns the one at position index; past the end it prints a
     * message and returns null.
     */
    public doublePlot getPlot( int index ){
        doublePlot P;
        int i=0;
        Enumeration e = elements();
        while( e.hasMoreElements() ){
            P = ( doublePlot ) e.nextElement();
            if( i == index )
                return P;
            i++;
        }
        System.out.println("cannot find plot:  "+index);
        return null;
    }
    /**
     * Returns the first plot whose name matches exactly, or null after printing a message.
     */
    public doublePlot getPlot( String name ){
        doublePlot P;
        Enumeration e= elements();
        while( e.hasMoreElements() ){
            P = ( doublePlot ) e.nextElement();
            if( P.name.compareTo(name)==0)
                return P;
        }
        System.out.println("cannot find plot:  "+name);
        return null;
    }
    
    public int read(int n,BufferedReader fr){
        for(int i=0;i<n;i++){
            doublePlot P=new doublePlot();
            if( P.read(fr)!=0){
                CC.debugOut("Error reading custom Plots");
                return -1;
            }
            addEntry(P);
        }
        return 0;
    }
    public void fillDataPointers(){
        doublePlot P;
        Enumeration e= elements();
        while( e.hasMoreElements() ){
            P = ( doublePlot ) e.nextElement();
            P.fillDataPointers();
        }
    }
    public void write(PrintWriter output){
        doublePlot P;
        Enumeration e= elements();
        // Both branches print the count; with zero plots nothing follows it.
        if(nPlots==0){
            output.println(nPlots+"");
            return;
        }
        output.println(nPlots+"");
        while( e.hasMoreElements() ){
            P = ( doublePlot ) e.nextElement();
            P.write(output);
        }
    }
    public void print(){
        doublePlot P;
        Enumeration e= elements();
        while( e.hasMoreElements() ){
            P = ( doublePlot ) e.nextElement();
            P.print();
        }
    }
}
