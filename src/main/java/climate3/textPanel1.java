/*
 * Draws the same paragraphs and headings as textPanel but without the title, for panels whose
 * title is shown elsewhere. It reuses the parent's fields, fonts and getMaxLine, and overrides the
 * height estimate and painting. Body text begins two line heights from the top instead of below a
 * title. The heading font stays plain here, and painting does not first call the superclass paint.
 */
package climate3;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class textPanel1 extends textPanel
{

     public textPanel1(Font df, Font pf,String Title,
		     String sent[],int nSent[],int nP,String pTitle[],
		     int midOffset, int largeOffset, int titleOffset
	) {
            super(df,pf,Title,sent,nSent,nP,pTitle,midOffset,largeOffset,titleOffset);
         
	} // textPanel1()
	
	/**
	 * Same sum as the parent but with two body lines of top space in place of 1.5 title heights;
	 * with charH 15, 19 lines, 5 paragraphs and one heading: 30+285+60+15 = 390.
	 */
	public int getMaxHeight(Graphics g) {
	    int k=0;
	    int maxH=0;
	    int titleH = g.getFontMetrics(titleFont).getHeight(); 
	    int charH = g.getFontMetrics(midFont).getHeight();
	    int i;
	    k=0;
	    for (i=0; i<nPara-1;i++) 
	       if (paraTitle[i]!=null) k++;
	    
		 
	       
            maxH=2*charH+sentence.length*charH+((nPara-1)*charH+k*charH);
            return maxH;
	}
		  
       

	public void paintComponent(Graphics g)
	{
		 String	fontFamily = dialogFont.getFamily();
                midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+midOffset);
                largeFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+largeOffset);
                titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+titleOffset);


		 int h =  getHeight();
		 int w =  getWidth();

		  int maxL=getMaxLine(g);
		  
		  int titleH = g.getFontMetrics(titleFont).getHeight(); 
		  int charH = g.getFontMetrics(midFont).getHeight();

		  
		  int maxH = getMaxHeight(g);
                  
		 // The one-step shrink by 3 points matches the parent's; the title font is still rebuilt
		 // although no title is drawn.
		 if  (maxL>w || maxH>h) {
	
	      		 midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+midOffset-3);
                         largeFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+largeOffset-3);
                         titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+titleOffset-3);

			maxL=getMaxLine(g);
			titleH = g.getFontMetrics(titleFont).getHeight(); 
			charH = g.getFontMetrics(midFont).getHeight();

			maxH=2*charH+sentence.length*charH+(nPara-1)*2*charH; 
			
		 }

		 g.setFont(titleFont);
		 int x=(w- maxL)/2;
		 // With y at 0 the first baseline falls 2*charH from the panel's top edge.
		 int y=0;
		 
                  // draw the paragraphs, no title
		  
  		 g.setFont(midFont);
		 charH = g.getFontMetrics().getHeight();
		 y+=2*charH;
		 int k=0;
		 for (int j=0; j<nPara;j++) {
		    for (int i=0; i<nSentence[j];i++)  {
			  g.drawString(sentence[k],x,y+i*charH);
		          k++;
		    }
		    y+=(int)((nSentence[j]+0.5f)*charH);
		    if (j<nPara-1) {
			    if (paraTitle[j]!=null) {
				   g.setFont(largeFont);
				   g.drawString(paraTitle[j],x,y);
				   y+=(int)(1.5*charH);
			    }
		    }
		    g.setFont(midFont);
		 }
		  
            this.setPreferredSize(new Dimension(maxL+40, 500));

	} // paintComponent

}// class textPanel1
