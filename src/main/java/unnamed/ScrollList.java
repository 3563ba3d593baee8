/*
 * Shows a scrollable list of pre-encoded text lines, either help or about, with arrows when more
 * lines exist above or below. open saves the current screen id on Display.history, and FIRE pops
 * it to return. topIndex stays between 0 and activeList.length - visibleRows, and stays 0 when the
 * list is shorter than visibleRows, so topIndex + j in paint stays inside the array.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollList {

    public static void open(int id) {
        // addElement appends at the same end that pop reads from, so here it acts as a push.
        Display.history.addElement(new Integer(Display.screenId));
        activeList = (id == 5) ? helpLines : aboutLines;
        topIndex = 0;
        Display.canvas.runOperation(4, 5);
    }

    public static void paint(Graphics graphics) {
        if (!Transition.drawSlide(graphics)) {
            return;
        }

        int[] line;

        graphics.setColor(Colors.colorBlack);
        for (int j = 0; (j < visibleRows) && (j < activeList.length); j++) {
            Font font = Fonts.currentFont;
            // A line that starts with the bold code is drawn with boldFont after that code is
            // stripped.
            if ((line = activeList[topIndex + j]) != null && line.length > 0 && (line[0] & 0xff) == Fonts.boldCode) {
                line = Font.trimPrefix(line, 1);
                font = Fonts.boldFont;
            }
            // Row spacing uses the current font's line height even for bold rows.
            int y = (192 - fieldHeight + baseOffset + j * (Fonts.currentFont.lineHeight + itemGap));
            // Rows are drawn only within slideCurrent pixels of 192. With slideCurrent 50, a row
            // is drawn when its bottom passes 142 and its top is above 242.
            if ((y + Fonts.currentFont.lineHeight > 192 - Transition.slideCurrent)
                  && (y < 192 + Transition.slideCurrent)) {
                font.drawText(graphics, line, 180 - Display.arrowImage.getWidth() / 4, y,
                    Graphics.TOP | Graphics.HCENTER);
            }
        }

        if (topIndex > 0) {
            Draw.drawRegion(graphics, Display.arrowImage,
                            360 - Display.arrowImage.getWidth() / 2 - 2,
                      192 - fieldHeight + CarouselMenu.arrowOffset / 2,
                            Display.arrowImage.getWidth() / 2,
                            Display.arrowImage.getHeight() / 2,
                            0, Display.arrowImage.getHeight() / 2);
        }
        if (topIndex < (activeList.length - visibleRows)) {
            Draw.drawRegion(graphics, Display.arrowImage,
                            360 - Display.arrowImage.getWidth() / 2 - 2,
                      192 + fieldHeight - Display.arrowImage.getHeight() / 2 - CarouselMenu.arrowOffset / 2,
                            Display.arrowImage.getWidth() / 2,
                            Display.arrowImage.getHeight() / 2,
                            Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2);
        }

        Transition.drawBars(graphics);
    }

    public static void handleKey(int keyCode) {
        if (Transition.transitionActive) {
            return;
        }

        switch (Display.canvas.getGameAction(keyCode)) {
            case Canvas.FIRE : {
                Display.canvas.runOperation(4, ((Integer) Display.history.pop()).intValue());
            } break;

            case Canvas.UP : {
                if (topIndex > 0) {
                    topIndex--;
                }
                Display.refresh();
            } break;

            case Canvas.DOWN : {
                // With 12 lines and visibleRows 5, topIndex ranges from 0 to 7.
                if (topIndex < (activeList.length - visibleRows)) {
                    topIndex++;
                }
                Display.refresh();
            } break;
        }
    }

    public static int itemGap = 0;
    public static int fieldHeight;
    public static int[][] helpLines = null;
    public static int[][] aboutLines = null;
    public static int[][] activeList = null;
    public static int topIndex = 0;
    public static int visibleRows = 0;
    public static int baseOffset = 1;
    public static int textWidth;
}
