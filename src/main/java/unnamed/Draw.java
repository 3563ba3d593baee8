package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw {
   // the item bits, one for each item overlay
   public static final int[] flagBits = {1, 2, 4, 8, 16, 32, 64, 128, 256};

   // draws the width x height region at (srcX, srcY) of the image with its top left at (x, y)
   public static void drawRegion(Graphics g, Image image, int x, int y,
                                 int width, int height, int srcX, int srcY) {
      g.drawRegion(image, srcX, srcY, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
   }

   // one line in the current color, outlined in outlineColor
   public static void drawText(Graphics g, int[] codes, int x, int y, int anchor,
                               int outlineColor, Font font) {
      if (codes == null) {
         return; // the texts are not loaded yet
      }
      int color = g.getColor();
      g.setColor(outlineColor);
      for (int dx = -1; dx <= 1; dx++) {
         for (int dy = -1; dy <= 1; dy++) {
            font.drawText(g, codes, x + dx, y + dy, anchor);
         }
      }
      g.setColor(color);
      font.drawText(g, codes, x, y, anchor);
   }

   // a block of lines, centred on y, each gap pixels below the line height
   public static void drawText(Graphics g, int[][] lines, int x, int y, Font font,
                               boolean centred, int gap) {
      int top = y - lines.length * (font.lineHeight + gap) / 2;
      for (int i = 0; i < lines.length; i++) {
         font.drawText(g, lines[i], x, top + i * (font.lineHeight + gap),
                       Graphics.TOP | (centred ? Graphics.HCENTER : Graphics.LEFT));
      }
   }

   public static Image loadImage(String name) {
      Image image = tryLoadImage(name);
      if (image == null) {
         Display.showError("Can't load image " + name);
      }
      return image;
   }

   public static Image tryLoadImage(String name) {
      try {
         return Image.createImage(name);
      } catch (Exception e) {
         return null;
      }
   }

   // i modulo n, never negative
   public static int wrapIndex(int i, int n) {
      return (i % n + n) % n;
   }
}
