/*
 * Draws a logo image on the left with six lines of description to its right, the pair centred
 * horizontally as one block. Font sizes derive from the dialog font's size. paintComponent
 * measures the block and, if it exceeds the panel, swaps in smaller fonts. Those smaller fonts
 * replace the fields, so later paints start from them.
 */
package climate3;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class logoPanel extends JPanel
{
protected Font dialogFont ;
protected Font plainFont;
protected Font largeFont;
protected Font titleFont;
protected Font midFont;
String[] sentence = {
	"The objective of Climate Consultant is to show you a variety of graphic",
	"representations of hourly climate data for your chosen location, and to ",
	"help you see visually the unique overall patterns and subtle details that",
	"characterize each different climate that would otherwise be lost in tables",
	"of numbers.  Climate Consultant seeks to translate outdoor conditions to",
	"indoor comfort, so makes generalized assumptions about building design."
	};
/**
 * Number of lines drawn; matches the six entries of sentence.
 */
int nSentence=6;
int xLeft, xRight, yTop, yBottom;

public logoPanel(Font df, Font pf)
{
dialogFont=df;
String fontFamily=this.dialogFont.getFamily();
midFont = new Font(fontFamily,Font.PLAIN,this.dialogFont.getSize()+5);
largeFont = new Font(fontFamily,Font.PLAIN,this.dialogFont.getSize()+6);
titleFont = new Font(fontFamily,Font.BOLD,this.dialogFont.getSize()+12);
plainFont=pf;
System.out.println("logoPanel dialogFont "+dialogFont.getSize());
System.out.println("logoPanel midFont "+midFont.getSize());
}
public int getMaxLine(Graphics g)
{
int k;
int maxL=0;
for (int i=0; i<sentence.length; i++)
	{
	// Measured in midFont whatever g's current font is, since the text is drawn in midFont.
	k=g.getFontMetrics(midFont).stringWidth(sentence[i]);
	if (k>maxL) maxL=k;
	}
return maxL;
}

/**
 * opacity is the alpha, from 0 invisible to 1 opaque; values outside that range make
 * AlphaComposite throw. The ABGR image keeps the alpha channel.
 */
public BufferedImage loadTranslucentImage(BufferedImage loaded, float opacity) {

                BufferedImage aimg = new BufferedImage(loaded.getWidth(),loaded
.getHeight(),
                BufferedImage.TYPE_4BYTE_ABGR);
                Graphics2D g = aimg.createGraphics();
                // SRC_OVER onto the fully transparent new image scales each pixel's alpha by
                // opacity: at 0.5 an opaque pixel comes out half transparent.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
opacity));
                g.drawImage(loaded, null, 0, 0);
                g.dispose();

                return aimg;
 }
 public int calcSize()
 	{
	return 0;
	}
public void paintComponent(Graphics g)
{
super.paintComponent(g);
int h=this.getHeight();
int w=this.getWidth();
int maxL=getMaxLine(g);
int titleH= g.getFontMetrics(titleFont).getHeight();
int charH= g.getFontMetrics(midFont).getHeight();
// The logo is 20 widths of 'C' wide, so it scales with the text; a 10-pixel C gives a 200-pixel
// logo.
int charW=g.getFontMetrics(midFont).charWidth('C');
int imgW=charW;
int maxH=(int)(1.5*titleH)+sentence.length*charH;
int maxH1=1*titleH+20*imgW;
System.out.println("logo panel paint maxH "+maxH+" maxH1 "+maxH1+" h "+h);
// fall back to smaller fonts when the text and logo don't fit
if ((maxL+20*imgW+8>w) || (Math.max(maxH,maxH1)>h))
	{
	String fontFamily=dialogFont.getFamily();
	midFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+2);
	largeFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()+3);
	titleFont = new Font(fontFamily,Font.BOLD,dialogFont.getSize()+9);
	maxL=getMaxLine(g);
	titleH= g.getFontMetrics(titleFont).getHeight();
	charH= g.getFontMetrics(midFont).getHeight();
	charW=g.getFontMetrics(midFont).charWidth('C');
	imgW=charW;
	maxH=(int)(1.5*titleH)+sentence.length*charH;
	}

g.setFont(titleFont);
// Centres logo, 8-pixel gap and longest line as one block: a panel of 1000, text of 500 and logo
// of 200 give x = (1000 − 708) / 2 = 146.
int x=(w-(maxL+20*imgW+8))/2;
int y=1*titleH;	   
// The width-to-height ratio keeps the logo's proportions: a 400×200 image gives scale 2, so a
// 200-pixel-wide logo is drawn 100 high, its top half a title height above y.
float scale=(float)CC.logoImage.getWidth(this)/CC.logoImage.getHeight(this);
int topY=y-titleH+(int)(20*charW/scale);
g.drawImage(CC.logoImage,x,y-(int)(0.5*titleH),x+20*imgW,y-(int)(0.5*titleH)+(int)(20*imgW/scale),0,0,CC.logoImage.getWidth(this),CC.logoImage.getHeight(this), null);

g.setColor(Color.black);
g.setFont(midFont);
System.out.println("logoPanel paint midFont "+midFont.getSize());
charH= g.getFontMetrics().getHeight();
// Each baseline is one midFont line below the previous one, the first one line below y, starting 8
// pixels right of the logo.
for (int i=0; i<nSentence; i++)
	g.drawString(sentence[i],x+20*charW+8,y+(i+1)*charH);
}  

}//logoPanel
