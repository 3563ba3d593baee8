/*
 * Keeps the hint texts and the index of the hint to draw, and paints a hint as word-wrapped lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextPanel {
   public static int hintIndex = -1;
   public static boolean[] hintShown = new boolean[10];
   public static int[][] hints;

   public static void showHint(int index) {
      hintIndex = index;
   }

   // Word-wraps the text at the given index and draws it centered around (180, 192).
   public static void paintLines(Graphics graphics, int index) {
      // A negative index, such as the initial -1, draws nothing.
      if (index >= 0) {
         int[][] lines = Fonts.regularFont.wrapLines(hints[index],
                         324, Fonts.spaceCodes, Fonts.newlineCode);

         for (int line = 0; line < lines.length; line++) {
            graphics.setColor(Colors.colorWhite);
            // The block starts half its height above y = 192, so it is vertically centered.
            Draw.drawText(graphics, lines[line],
                    180, 192 - lines.length * Fonts.regularFont.lineHeight / 2
                    + line * Fonts.regularFont.lineHeight,
                    Graphics.TOP | Graphics.HCENTER, Colors.colorBlack, Fonts.currentFont);
         }
      }
   }
}
