package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Main;

/**
 * The game's font: its resource names the style and size of the platform
 * font that draws and measures the glyphs.
 */
public final class Font {
   public int lineHeight;
   private javax.microedition.lcdui.Font font;

   public Font(String resource) throws IOException {
      LineReader reader = new LineReader(Main.currentMidlet.getClass().getResourceAsStream(resource));
      String style = reader.readLine(); // "<style> <size>", lcdui's values
      reader.close();
      int space = style.indexOf(' ');
      font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL,
            Integer.parseInt(style.substring(0, space)), Integer.parseInt(style.substring(space + 1)));
      lineHeight = font.getHeight();
   }

   public void drawText(Graphics g, int[] codes, int x, int y, int anchor) {
      g.setFont(font);
      g.drawString(Fonts.charset.decode(codes), x, y, anchor);
   }

   /**
    * Splits the text into lines no wider than width, at the separators,
    * and at each newlineCode.
    */
   public int[][] wrapLines(int[] codes, int width, int[] separators, int newlineCode) {
      String text = Fonts.charset.decode(codes);
      String breaks = Fonts.charset.decode(separators);
      char newline = Fonts.charset.decode(new int[] {newlineCode}).charAt(0);
      Vector lines = new Vector();
      int lineStart = 0;
      int lineEnd = 0;
      for (int i = 0; i <= text.length(); i++) {
         boolean end = i == text.length() || text.charAt(i) == newline;
         if (end || breaks.indexOf(text.charAt(i)) >= 0) {
            if (lineEnd > lineStart && font.substringWidth(text, lineStart, i - lineStart) > width) {
               lines.addElement(text.substring(lineStart, lineEnd));
               lineStart = lineEnd + 1;
            }
            lineEnd = i;
            if (end) {
               lines.addElement(text.substring(lineStart, i));
               lineStart = lineEnd = i + 1;
            }
         }
      }
      int[][] wrapped = new int[lines.size()][];
      for (int i = 0; i < wrapped.length; i++) {
         wrapped[i] = Fonts.charset.encode((String) lines.elementAt(i));
      }
      return wrapped;
   }

   // the text without its first n characters
   public static int[] trimPrefix(int[] codes, int n) {
      return Fonts.charset.encode(Fonts.charset.decode(codes).substring(n));
   }
}
