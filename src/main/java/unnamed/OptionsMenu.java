/*
 * Shows the settings list and changes music settings from key input. The volume, toggle and back
 * entries are recognised by reference, so items must hold the very String objects stored in
 * volumeLabel, toggleLabel and backLabel. open saves the current screen id on Display.history, and
 * choosing the back entry pops it and returns there through runOperation(4, id).
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionsMenu {

    public static void open() {
        // Selection resets to the first item, which paint draws as the bottom row.
        selectedIndex = 0;
        Display.history.push(new Integer(Display.screenId));
        Display.canvas.runOperation(4, 6);
        Display.canvas.runOperation(9);
    }

    public static void paint(Graphics graphics) {
        if (!Transition.drawSlide(graphics)) {
            return;
        }
        for (int index = 0; index < items.length; index++) {
            // Rows are stacked upward from the last item. With three items, line height 20 and
            // rowGap 4, index 2 sits at the base position, index 1 sits 24 pixels below it and
            // index 0 sits 48 below it.
            int rowY = 192 - fieldHeight + 3 * rowGap / 2 - 1
                  + (items.length - 1 - index) * (Fonts.largeBoldFont.lineHeight + rowGap);
            String label = items[index];
            if (items[index] == volumeLabel) {
                label = label + ": " + SettingsMusic.volume;
            } else if (items[index] == toggleLabel) {
                if (SettingsMusic.musicOn) {
                    label = label + ": " + onText;
                } else {
                    label = label + ": " + offText;
                }
            }
            Fonts.largeBoldFont.drawText(graphics, Fonts.charset.encode(label),
                                         180, rowY, Graphics.TOP | Graphics.HCENTER);
            if (selectedIndex == index) {
                graphics.setColor(CarouselMenu.frameColor);
                // Two nested rectangles one pixel apart form a double frame around the selected
                // row.
                graphics.drawRect(2, rowY, 355, Fonts.largeBoldFont.lineHeight + 1);
                graphics.drawRect(1, rowY - 1, 357, Fonts.largeBoldFont.lineHeight + 3);
                // Side arrows appear only when the selection is not on index 0, the bottom row.
                if (selectedIndex > 0) {
                    Draw.drawRegion(graphics,
                                    Display.arrowImage,
                              CarouselMenu.itemPadding + CarouselMenu.arrowOffset / 2,
                                    rowY + 1 + Fonts.largeBoldFont.lineHeight / 2 - Display.arrowImage.getHeight() / 4,
                                    Display.arrowImage.getWidth() / 2,
                                    Display.arrowImage.getHeight() / 2,
                                    0, 0);
                    Draw.drawRegion(graphics,
                                    Display.arrowImage,
                              360 - CarouselMenu.itemPadding - CarouselMenu.arrowOffset / 2 - Display.arrowImage.getWidth() / 2,
                                    rowY + 1 + Fonts.largeBoldFont.lineHeight / 2 - Display.arrowImage.getHeight() / 4,
                                    Display.arrowImage.getWidth() / 2,
                                    Display.arrowImage.getHeight() / 2,
                                    Display.arrowImage.getWidth() / 2, 0);
                }
                graphics.setColor(Colors.colorBlack);
            }
        }
        Transition.drawBars(graphics);
    }

    public static void handleKey(int keyCode) {
        // Keys are ignored while a transition runs, so the selection cannot change mid-slide.
        if (Transition.transitionActive) {
            return;
        }

        switch (Display.canvas.getGameAction(keyCode)) {
            case Canvas.UP : {
                // UP increases the index because higher indices are drawn higher on screen;
                // wrapIndex receives the already-incremented value.
                selectedIndex = Draw.wrapIndex(++selectedIndex, items.length);
                Display.refresh();
            } break;

            case Canvas.DOWN : {
                selectedIndex = Draw.wrapIndex(--selectedIndex, items.length);
                Display.refresh();
            } break;

            case Canvas.FIRE : {
                // Only the back entry reacts to FIRE; it pops the screen id saved by open and
                // switches back to that screen.
                if (items[selectedIndex] == backLabel) {
                    Display.canvas.runOperation(4, ((Integer) Display.history.pop()).intValue());
                }
            } break;

            case Canvas.RIGHT : {
                // Volume rises one step at a time up to maxVolume. The toggle flips on either
                // horizontal key, so LEFT and RIGHT act the same for it.
                if (items[selectedIndex] == volumeLabel && SettingsMusic.volume < SettingsMusic.maxVolume) {
                    SettingsMusic.volume++;
                }
                if (items[selectedIndex] == toggleLabel) {
                    SettingsMusic.musicOn = !SettingsMusic.musicOn;
                    if (SettingsMusic.musicOn) {
                        SettingsMusic.turnMusicOn();
                    } else {
                        SettingsMusic.turnMusicOff();
                    }
                }
                Display.refresh();
            } break;

            case Canvas.LEFT : {
                // The lower bound is 1, so the volume cannot be lowered to zero from this menu.
                if (items[selectedIndex] == volumeLabel && SettingsMusic.volume > 1) {
                    SettingsMusic.volume--;
                }
                if (items[selectedIndex] == toggleLabel) {
                    SettingsMusic.musicOn = !SettingsMusic.musicOn;
                    if (SettingsMusic.musicOn) {
                        SettingsMusic.turnMusicOn();
                    } else {
                        SettingsMusic.turnMusicOff();
                    }
                }
                Display.canvas.repaint();
            } break;
        }

        // After any LEFT or RIGHT press, including one that just turned music on, the stored
        // volume is reapplied while music is on. This also runs when the back entry is selected.
        if (SettingsMusic.musicOn) {
            switch (Display.canvas.getGameAction(keyCode)) {
                case Canvas.RIGHT :
                case Canvas.LEFT : {
                    SettingsMusic.setVolume(SettingsMusic.volume);
                } break;
            }
        }
    }

    public static int selectedIndex = 0;
    public static int fieldHeight;
    public static String volumeLabel;
    public static String toggleLabel;
    public static String backLabel;
    public static String onText;
    public static String offText;
    public static String[] items;
    public static int rowGap;
}
