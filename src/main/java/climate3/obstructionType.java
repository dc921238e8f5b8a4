/*
 * Holds one obstruction record: an integer type code, a height, a distance and an angle in
 * degrees. Height and distance are always stored in the non-metric unit. The setters and getters
 * convert through the meter factor only when CC.bMetric is set. calcAngle derives the angle from
 * the stored height and distance. write and read move the raw stored values as one space-separated
 * line, so a saved file does not depend on the unit setting active when it was written.
 */
package climate3;

import java.io.PrintWriter;

public class obstructionType {
    int type=0;
    float height=0;
    float distance=0;
    float angle=0;
    /**
     * Conversion factor between the stored unit and metric input or output: a metric value is
     * divided by it on the way in and multiplied by it on the way out.
     */
    float meter=0.304801f;
    
    public obstructionType(){
        type=0;
        height=0;
        distance=0;
        angle=0;
    }
    public void initParam(){
        type=0;
        height=0;
        distance=0;
        angle=0;
    }
    public obstructionType(int in_type,float in_height,float in_distance, float in_angle){
        type=in_type;
        height=in_height;
        distance=in_distance;
        angle=in_angle;
    }
    public void setValues(int in_type,float in_height,float in_distance, float in_angle){
        type=in_type;
        height=in_height;
        distance=in_distance;
        angle=in_angle;
    }
    
    public void clear(){
        type=0;
        height=0;
        distance=0;
        angle=0;
    }
    
    public void setType(int in_type){
        type=in_type;
    }
    public void setHeight(float in_height){
        if(CC.bMetric)
            height=in_height/meter;
        else 
            height=in_height;
    }
    public void setDistance(float in_distance){
        if(CC.bMetric)
            distance=in_distance/meter;
        else
            distance=in_distance;
    }
    public void setAngle(float in_angle){
        angle=in_angle;
    }
    public int getType(){
        return type;
    }
    public float getHeight(){
        if(CC.bMetric)
            return height*meter;
        else
            return height;
    }
    public float getDistance(){
        if(CC.bMetric)
            return distance*meter;
        else 
            return distance;
    }
    public float getAngle(){
        return angle;
    }

    /**
     * lowerEdgeHeight is compared with the stored height, so it must be in the stored unit. For
     * example, with type 12, height 10 and distance 10, the result is atan(1), which is 45
     * degrees; any other type subtracts the lower edge first. A negative difference or a distance
     * of zero or less gives 0.
     */
    public void calcAngle(float lowerEdgeHeight) {
    	if (distance > 0.0f) {
            if (type == 12)  // measured from zero height
                angle = (float)(Math.atan(height/distance)*180.0/Math.PI);
    		else { // subtract lower edge height
    			float h = (height - lowerEdgeHeight);
    			if (h < 0.0f)
                    angle = 0.0f;
                else	
                    angle = (float)(Math.atan((height-lowerEdgeHeight)/distance)*180.0/Math.PI);
    		}
            
    	} else 
                angle = 0.0f;
    }
    /**
     * Only types 11 and 13 report that no angle is needed; every other type code, including
     * unknown ones, returns true.
     */
    public boolean needAngle() {
    	if ((type == 11) || (type==13))
                return false;
    	else
                return true;
    }

    /**
     * Writes the fields in the order type, height, distance, angle, which is the field order read
     * expects.
     */
    public void write(PrintWriter output){
        output.println(type+" "+height+" "+distance+" "+angle);
    }
    public void read(String line ){
    	type=CC.getInteger(line,1);
    	height=CC.getFloat(line,2);
    	distance=CC.getFloat(line,3);
    	angle=CC.getFloat(line,4);
    }
}
