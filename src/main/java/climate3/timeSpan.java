/*
 * Holds the time ranges chosen for a plot: an hour and a month selector, inclusive start and end
 * bounds for each, and a single month, day and hour for graphs of one moment. Values are
 * zero-based, so the default ranges 0–23 and 0–11 cover a whole day and a whole year. write and
 * read save and load the first eight values one per line in the same fixed order, so the two
 * methods must be changed together.
 */
package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class timeSpan {
   public int hourChoice = 0;  // specific hour, etc
   public int startHourChoice = 0;
   public int endHourChoice = 23;
   public int monthChoice = 0;  // specific month
   public int startMonthChoice = 0;
   public int endMonthChoice = 11;


   public int singleMonthChoice = 0;  // for single time graphs
   public int singleDayChoice = 0;
   public int singleHourChoice = 0;
   public void initParam() {
      hourChoice = 0;  // specific hour
      startHourChoice = 0;
      endHourChoice = 23;
      monthChoice = 0;  // specific month
      startMonthChoice = 0;
      endMonthChoice = 11;
      singleMonthChoice = 0;
      singleDayChoice = 0;
      singleHourChoice = 0;
   }

   /**
    * This overload leaves singleHourChoice as it was.
    */
   public void setTimeSpan(int hourChoice,int startHourChoice, int endHourChoice,
            int monthChoice, int startMonthChoice, int endMonthChoice,
            int singleMonthChoice, int singleDayChoice) {
      this.hourChoice = hourChoice;
      this.startHourChoice  = startHourChoice;
      this.endHourChoice  = endHourChoice;
      this.monthChoice = monthChoice;
      this.startMonthChoice = startMonthChoice;
      this.endMonthChoice = endMonthChoice;
      this.singleMonthChoice = singleMonthChoice;
      this.singleDayChoice = singleDayChoice;
   }

   public void setTimeSpan(int hourChoice,int startHourChoice, int endHourChoice,
            int monthChoice, int startMonthChoice, int endMonthChoice,
            int singleMonthChoice, int singleDayChoice, int singleHourChoice) {
      this.hourChoice = hourChoice;
      this.startHourChoice  = startHourChoice;
      this.endHourChoice  = endHourChoice;
      this.monthChoice = monthChoice;
      this.startMonthChoice = startMonthChoice;
      this.endMonthChoice = endMonthChoice;
      this.singleMonthChoice = singleMonthChoice;
      this.singleDayChoice = singleDayChoice;
      this.singleHourChoice = singleHourChoice;

   }



   /**
    * Writes eight lines and leaves out singleHourChoice, so that value is not stored in the file.
    */
   public void write(PrintWriter output) {
      output.println(""+hourChoice);
      output.println(""+startHourChoice);
      output.println(""+endHourChoice);
      output.println(""+monthChoice);
      output.println(""+startMonthChoice);
      output.println(""+endMonthChoice);
      output.println(""+singleMonthChoice);
      output.println(""+singleDayChoice);
   }
   /**
    * Reads the eight lines that write produces, in the same order. If an IOException occurs, the
    * error is logged, fields read before it keep their new values, and the rest keep their old
    * ones.
    */
   public void read(BufferedReader fr) {
      try {

         this.hourChoice = CC.getInteger(fr.readLine(),1);
         this.startHourChoice  = CC.getInteger(fr.readLine(),1);
         this.endHourChoice  = CC.getInteger(fr.readLine(),1);
         this.monthChoice = CC.getInteger(fr.readLine(),1);
         this.startMonthChoice = CC.getInteger(fr.readLine(),1);
         this.endMonthChoice = CC.getInteger(fr.readLine(),1);
         this.singleMonthChoice = CC.getInteger(fr.readLine(),1);
         this.singleDayChoice = CC.getInteger(fr.readLine(),1);
      } catch (IOException ex) {
         CC.debugOut("Error reading time span from file "+ex);
      }
   }
}
