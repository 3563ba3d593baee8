/*
 * Paints the startup sequence. A logo on white shows until the splash image is ready, then the
 * splash appears with loading text and a progress bar. A press prompt replaces them once progress
 * reaches 100 and Display.loadingDone is set. update hands control to the next menu only when
 * progress is exactly 100 and the splash is ready; it makes the splash the bottom image and drops
 * the logo.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

public final class SplashScreen {

    public static void paint(Graphics graphics) {
        System.gc();
        if (splashReady && splashImage != null) {
            graphics.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            // From progress 100 on, the loading text and bar are no longer drawn, even before
            // loadingDone is set.
            if (progress >= 100) {
                if (Display.loadingDone) {
                    graphics.setColor(Colors.colorWhite);
                    // With no second line, the single prompt is centred vertically on 192;
                    // otherwise the two lines sit just above and just below 192.
                    if (pressSecondLine == null || pressSecondLine.length == 0) {
                        Draw.drawText(graphics, pressFirstLine,
                              180, 192 - (Fonts.regularFont.lineHeight / 2) + 1,
                              Graphics.TOP | Graphics.HCENTER, Colors.colorBlack, Fonts.currentFont);
                    } else {
                        Draw.drawText(graphics, pressFirstLine,
                              180, 192 - Fonts.regularFont.lineHeight + 1,
                              Graphics.TOP | Graphics.HCENTER, Colors.colorBlack, Fonts.currentFont);
                        Draw.drawText(graphics, pressSecondLine,
                              180, 192 + 1,
                              Graphics.TOP | Graphics.HCENTER, Colors.colorBlack, Fonts.currentFont);
                    }
                }
                return;
            }
            graphics.setColor(Colors.colorWhite);
            Draw.drawText(graphics, loadingText, 180, 192,
                           Graphics.HCENTER | Graphics.BOTTOM, Colors.colorBlack, Fonts.currentFont);
            graphics.setColor(Colors.colorBlack);
            graphics.drawRect(180 - barHalfWidth - 1, 192 + barHeight + 1,
                  2 * (barHalfWidth + 2) - 3,
                  barHeight + 1);
            graphics.setColor(Colors.colorWhite);
            graphics.drawRect(180 - barHalfWidth - 2, 192 + barHeight - 1 + 1,
                  2 * (barHalfWidth + 2) - 1,
                  barHeight + 3);
            // Fill width scales linearly: barHalfWidth 100 and progress 40 give 40 * 200 / 100 =
            // 80 pixels.
            graphics.fillRect(180 - barHalfWidth,
                              192 + barHeight - 1 + 2 + 1,
                              (progress * 2 * barHalfWidth) / 100,
                              barHeight);
        } else if (!ImageMenu.showAtStartup || !ImageMenu.disableLogo) {
            if (logoImage != null) {
                graphics.setColor(Colors.colorWhite);
                graphics.fillRect(0, 0, 360, 384);
                graphics.drawImage(logoImage, 180, 192, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    public static void update() {
        if (progress == 100 && splashReady) {
            Display.introDone = true;
            logoImage = null;
            Display.bottomImage = splashImage;
            // If the application property "GMG-Show-At-Startup" equals "true", the image menu
            // opens. A missing or different value reopens the music menu instead.
            String startupValue = Main.currentMidlet.getAppProperty("GMG-Show-At-Startup");
            if (startupValue != null && startupValue.equals("true")) {
                ImageMenu.loadItems();
            } else {
                CarouselMenu.reopenMusicMenu();
            }
        }
    }

    public static int[] loadingText;
    public static int[] pressFirstLine = null;
    public static int[] pressSecondLine = null;
    public static int barHalfWidth;
    public static int barHeight;
    public static int logoDuration = 1500;
    public static boolean splashReady = false;
    public static int progress = 0;
    public static Image splashImage = null;
    public static Image logoImage = null;
}
