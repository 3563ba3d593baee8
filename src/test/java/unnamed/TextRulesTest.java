/*
 * Checks the text helpers after one game start shared by every test: code packing, line wrapping,
 * index wrapping and reading of the configuration. The wrap helper encodes a string and wraps it
 * with the regular font at a pixel width, using the space and newline codes, then decodes each
 * line.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRulesTest {
   @BeforeClass
   public static void start() throws Exception {
      Game.start();
   }

   private static String[] wrap(String text, int width) {
      int[][] lines = Fonts.regularFont.wrapLines(Fonts.charset.encode(text), width, Fonts.spaceCodes, Fonts.newlineCode);
      String[] wrapped = new String[lines.length];
      for (int i = 0; i < lines.length; i++) {
         wrapped[i] = Fonts.charset.decode(lines[i]);
      }
      return wrapped;
   }

   @Test
   public void theCharsetPacksFourCodesAnIntFirstLowest() {
      // Five codes need two ints. The first holds a to d with a in the lowest byte, and the second
      // holds only e.
      int[] codes = Fonts.charset.encode("abcde");
      assertEquals(2, codes.length);
      assertEquals(Fonts.charset.encode("a")[0], codes[0] & 0xFF);
      assertEquals(Fonts.charset.encode("e")[0], codes[1]);
      assertEquals("abcde", Fonts.charset.decode(codes));
      // The space, newline and bold codes decode to a space, a backslash and a star.
      assertEquals(" \\*", Fonts.charset.decode(new int[] {Fonts.spaceCodes[0], Fonts.newlineCode, Fonts.boldCode}));
      assertEquals("Bold", Fonts.charset.decode(Font.trimPrefix(Fonts.charset.encode("*Bold"), 1)));
   }

   @Test
   public void linesWrapAtSpacesWithinTheWidthAndBreakAtBackslashes() {
      // The backslash forces a break, and width 360 leaves room for the rest.
      assertArrayEquals(new String[] {"one two", "three"}, wrap("one two\\three", 360));
      javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, 0, 0);
      int width = font.stringWidth("one two");
      assertArrayEquals(new String[] {"one two", "three"}, wrap("one two three", width));
      // One pixel less than the width of "one two" no longer fits both words on one line.
      assertArrayEquals(new String[] {"one", "two", "three"}, wrap("one two three", width - 1));
      // A word wider than the width stays whole on its own line.
      assertArrayEquals(new String[] {"unbreakable"}, wrap("unbreakable", 10));
      // Empty text still yields one empty line.
      assertArrayEquals(new String[] {""}, wrap("", 360));
   }

   @Test
   public void wrapIndexIsNeverNegative() {
      // wrapIndex maps any index into 0 to n-1. With n 5, both -1 and -6 give 4, and 7 gives 2.
      assertEquals(4, Draw.wrapIndex(-1, 5));
      assertEquals(4, Draw.wrapIndex(-6, 5));
      assertEquals(2, Draw.wrapIndex(7, 5));
   }

   @Test
   public void theConfigurationIsReadAsKeyEqualsValue() throws Exception {
      Properties conf = new Properties();
      conf.load(Game.class.getResourceAsStream("/conf.txt"));
      // Each value loaded by the game must equal the number under its key in conf.txt.
      assertEquals(Integer.parseInt(conf.getProperty("KEY_SOFTKEY1")), Display.softKey1);
      assertEquals(Integer.parseInt(conf.getProperty("MENU_FIELD_HEIGHT")), CarouselMenu.fieldHeight);
      assertEquals(Integer.parseInt(conf.getProperty("WINNING_AREA_RADIUS")), Meter.limit);
   }
}
