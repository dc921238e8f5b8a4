/*
 * Holds the text of an about box as display lines plus the data that groups them: nSentence gives
 * how many consecutive lines form each paragraph, and paraTitle carries optional headings by
 * paragraph index. The constructor only fills headings, so paraTitle is complete once an instance
 * exists.
 */
package climate3;

import java.awt.Font;

public class aboutPanel {

   /**
    * Each element is one display line, not one sentence: lines break mid-sentence, and adjacent
    * literals joined with + form a single element. The 21 elements are grouped in order by
    * nSentence, whose counts also sum to 21 (5+2+3+2+5+2+2), so adding or removing a line needs a
    * matching change to the counts.
    */
   String[] sentence = {
      "Climate Consultant 5.4 was " +
      "developed by Dana Marsh and Grant Porter of the Westbrook Energy Design",
      "Tools Group with technical support from Luis Ortega and Sam Fielding " +
      "(3-D charts are based on software",
      "developed by Sam Fielding).  Graphics for the Design Guidelines " +
      "were drawn by Chris Rowan, LEED AP.",
      "Westbrook 2008.  The Psychrometric Chart Tutorial was written in Flash by " +
      "Priya Nandakumar and is ",
      "available on www.westbrook.example/energy-design-tools.",
      "Prior versions of Climate Consultant were developed with Omar " +
      "Haddad, Felix Brandt, Ravi Kapoor, ",
      "Mei-Ling Chen, Nico Ramos, Paul Whitfield, and Jin H. Park.",
      "Development of Climate Consultant 3 and 4 was supported by grants " +
      "from the University of California",
      "Energy Institute (UCEI).  Prior versions of Climate Consultant were " +
      "supported by the Westbrook",
      "Academic Senate, the University Energy Research Group, and by Southern California Edison.",
      "This version of Climate Consultant 5 was developed with support " +
      "from the California Energy Commission",
      "PIER Program (Public Interest Energy Research) which is funded by California Utility Ratepayers.",
      "Since 1974, when work on all our various Energy Design Tools began, " +
      "dozens of graduate students in",
      "the Westbrook Department of Architecture have been employed as Research Assistants.  " +
      "We deeply appreciate",
      "the unique contribution of each one of them.  " +
      "In some cases we were also able to help support their",
      "Thesis Projects.  The Bibliography at www.westbrook.example/energy-design-tools " +
      "shows that many of them",
      "have jointly-authored technical papers describing our various Energy Design Tools.",
      "Climate Consultant is based on theoretical work by Elias Varga and Grant Porter, " +
      "and is intended",
      "to support the book Climatic Building Design by Henry Cole and Martin Shaw.",
      "Please let us know what you think of Climate Consultant 5, " +
      "or if you have any problems or questions.",
      "You can reach us at energy.design.tools@westbrook.example.",
   };

   // number of sentences per paragraph
   int[] nSentence = {5, 2, 3, 2, 5, 2, 2};
   // number of paragraphs
   int nPara = nSentence.length;
   // paragraph title
   String[] paraTitle = new String[6];

   public aboutPanel(Font df, Font pf) {
      // Starting at 3, the first title goes to index 3 and j becomes 4.
      int j = 3;
      paraTitle[j++] = "ACKNOWLEDGEMENTS";
      // This bare increment skips index 4 and leaves it null, so the next title lands at index 5;
      // indices 0 to 2 also stay null.
      j++;
      paraTitle[j++] = "FEEDBACK";

   }

}
