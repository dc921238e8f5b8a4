/*
 * Paints a block of text lines grouped into paragraphs, with a bold title on top and optional
 * headings between paragraphs. The constructor derives the body, heading and title fonts from the
 * dialog font's family and size plus three offsets. getMaxLine and getMaxHeight measure the text
 * so an owner can size the panel before display. paintComponent rebuilds the fonts, falls back to
 * fonts 3 points smaller once if the text is wider or taller than the panel, then draws line by
 * line and resets the preferred size.
 */
package climate3;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class textPanel extends JPanel
{
     public Font dialogFont;
     public Font plainFont;
     public Font largeFont;
     public  Font titleFont;
     public Font midFont;
     public int midOffset, largeOffset, titleOffset;

     String sentence[];
     int nSentence[];
     int nPara;
     String paraTitle[];
     String title;
     public textPanel(Font df, Font pf,String Title,
		     String sent[],int nSent[],int nP,String pTitle[],
		     int midOffset, int largeOffset, int titleOffset
	)
    {
            dialogFont = df;
            title = Title;
            sentence = sent;
            nSentence = nSent;
            nPara = nP;
            paraTitle= pTitle;
            this.midOffset= midOffset;
             this.largeOffset= largeOffset;
            this.titleOffset= titleOffset;
            
            String fontFamily = dialogFont.getFamily();
            midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+midOffset);
            largeFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+largeOffset);
            titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+titleOffset);
            plainFont = pf;


            Border etchedBorder = BorderFactory.createEtchedBorder();
            Border emptyBorder= BorderFactory.createEmptyBorder(40,50,50,60);
            Border compound = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
		

            setBorder(compound);
        
		setLayout(new FlowLayout());
	} // textPanel()
        

        /**
         * Widest line in the body font; the title is not measured, so a longer title can exceed
         * this width.
         */
        public int getMaxLine(Graphics g) {
	    int k=0;
	    int maxL=0;
	    for (int i=0; i<sentence.length; i++) {
		   k=g.getFontMetrics(midFont).stringWidth(sentence[i]);
		   if (k>maxL) maxL=k;
		
		}
            return maxL;
	}
		  
        /**
         * Height estimate: 1.5 title heights plus one body line per sentence, one extra line per
         * paragraph break and one per non-null heading among the first nPara-1; with titleH 20,
         * charH 15, 19 lines, 5 paragraphs and one heading this gives 30+285+60+15 = 390.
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
	    
		 
	       
            maxH=(int)(1.5*titleH)+sentence.length*charH+((nPara-1)*charH+k*charH);
            return maxH;
	}
		  
       

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
         
		String	fontFamily = dialogFont.getFamily();
                // Fonts are rebuilt on every paint so a size drop from an earlier paint does not
                // stay once the panel is big enough again; the heading font is bold here but plain
                // from the constructor.
                midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+midOffset);
                largeFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+largeOffset);
                titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+titleOffset);


		 int h =  getHeight();
		 int w =  getWidth();

		  int maxL=getMaxLine(g);
		  
		  int titleH = g.getFontMetrics(titleFont).getHeight(); 
		  int charH = g.getFontMetrics(midFont).getHeight();

		  
		  int maxH = getMaxHeight(g);
                  
		 // Only one step down is tried; if the text still does not fit it is drawn anyway and
		 // clipped.
		 if  (maxL>w || maxH>h) {
	
	      		 midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+midOffset-3);
                         largeFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+largeOffset-3);
                         titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+titleOffset-3);

			maxL=getMaxLine(g);
			titleH = g.getFontMetrics(titleFont).getHeight(); 
			charH = g.getFontMetrics(midFont).getHeight();

			maxH=(int)(1.5*titleH)+2*charH+sentence.length*charH+(nPara-1)*2*charH; 
			
		 }

		 // draw title
		 g.setFont(titleFont);
		 // Centres the widest line, and every line starts at that same x so the block stays
		 // left-aligned.
		 int x=(w- maxL)/2;
		 int y=(int)(1.5*titleH);
		 g.drawString(title,x,y);
		 
                  // draw other strings
		  
  		 g.setFont(midFont);
		 charH = g.getFontMetrics().getHeight();
		 // The first body baseline sits two body lines below the title baseline.
		 y+=2*charH;
		 int k=0;
		 for (int j=0; j<nPara;j++) {
		    for (int i=0; i<nSentence[j];i++)  {
			  g.drawString(sentence[k],x,y+i*charH);
		          k++;
		    }
		    // After a paragraph of n lines the baseline moves n+0.5 lines; with 4 lines and charH
		    // 15 that is (int)67.5 = 67 pixels.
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
		  
            // Each paint resets the preferred size to the widest line plus 40 by a fixed height of
            // 500, replacing the size the owner set.
            this.setPreferredSize(new Dimension(maxL+40, 500));

	} // paintComponent

}// class textPanel
