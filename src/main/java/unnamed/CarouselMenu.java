/*
 * Runs a horizontal icon carousel used for the main menu, the in-game menu and the music question,
 * all sharing this static state. An enter method stages the item texts, icons and menu kind, then
 * requests canvas operation 4 with argument 3. layoutItems wraps the staged labels and makes that
 * menu live. After that, handleKey moves the target index or acts on the selected item by
 * comparing its text array by reference. runLoop eases the scroll offset toward the target each
 * frame and animates the arrows, and paint draws frames, selection box, label and arrows.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class CarouselMenu {
   public static int visibleItems      = 3;
   public static int itemWidth;
   public static int fieldHeight;
   public static int borderColor;
   public static int scrollDivisor    = 6;
   public static int minScrollStep    = 4;
   public static int textMargin;
   public static int iconsPosition;
   public static int frameDelay;
   public static int openingSpeed;
   public static int closingSpeed;
   public static int openingMinSpeed;
   public static int arrowMovementStep;
   public static int itemPadding      = 3;

   // Menu texts whose identity decides the action taken on selection
   public static int[] startText;
   public static int[] instructionsText;
   public static int[] aboutText;
   public static int[] exitText;
   public static int[] continueText;
   public static int[] optionsText;
   public static int[] goToMainText;
   public static int[] arcadeText;
   public static int[] debug1Text;
   public static int[] debug2Text;
   public static int[] musicOnText;
   public static int[] musicOffText;

   // 1 main menu, 2 game menu, 3 music question
   private static int menuKind        = 0;
   /**
    * Kind chosen by the last enter method; it becomes menuKind only when layoutItems runs.
    */
   private static int pendingMenuKind = 0;
   /**
    * Both indices may leave the item range while scrolling; they are wrapped back into range once
    * the carousel settles, or on selection.
    */
   public static int currentIndex   = 0;
   public static int targetIndex    = 0;
   /**
    * Selection to apply at the next layoutItems call; -1 keeps the current position.
    */
   private static int initialIndex   = -1;

   /**
    * These live arrays are filled by layoutItems and read by paint and handleKey, while items and
    * icons hold the staged menu until then.
    */
   private static int[][] itemLabels    = null;
   private static int[][] itemActions   = null;
   private static int[][] itemSubLabels = null;
   private static int[]   itemIcons     = null;
   private static int[][] items         = null;
   private static int[]   icons         = null;

   public static boolean running       = false;
   public static boolean exitRequested = false;

   /**
    * Horizontal gap between frames; one frame pitch is itemWidth plus this gap.
    */
   private static int itemStride;
   /**
    * Pixel shift of the strip from rest at currentIndex; paint subtracts it, so a positive value
    * slides frames left toward higher indices.
    */
   private static int scrollOffset    = 0;

   public static int arrowOffset      = 0;
   public static int arrowStep;
   public static int dimColor      = 2105376;
   public static int colorStep     = 1052688;
   public static int arrowMovementSize;
   public static int frameColor = dimColor;
   private static int frameColorStep = colorStep;

   public static int[][] mainItems;
   public static int[]   mainIcons;
   public static int[][] altItems;
   public static int[]   altIcons;
   public static int[][] gameMenuItems;
   public static int[]   gameMenuIcons;
   public static int[][] musicItems;
   public static int[]   musicIcons;
   public static int[]   moreGamesText;

   public static void reopenMusicMenu() {
      enterMusicMenu();
   }

   public static void enterMainMenu(boolean resetIndex) {
      Display.loading = true;

      // The splash image is used once and then cleared, so later entries load the title image
      // instead.
      if (SplashScreen.splashImage != null) {
         Display.bottomImage = SplashScreen.splashImage;
         SplashScreen.splashImage = null;
      } else {
         Display.bottomImage = Draw.loadImage("/title.png");
      }

      pendingMenuKind = 1;

      if (Display.altLayout) {
         items = altItems;
         icons = altIcons;
      } else {
         items = mainItems;
         icons = mainIcons;
      }

      // Spreads the leftover width of the 360-pixel screen evenly: with itemWidth 100 and three
      // visible items the gap is (360 - 300) / 3 = 20.
      itemStride = (360 - itemWidth * visibleItems) / visibleItems;
      GameScreen.missed = false;

      // Without a reset the previous selection is kept.
      if (resetIndex) {
         initialIndex = 0;
      }

      Display.canvas.runOperation(4, 3);
      Display.loading = false;
   }

   public static void enterGameMenu(boolean resetIndex) {
      // Pushes the current screen so the continue action can pop it and return there.
      Display.history.addElement(new Integer(Display.screenId));

      if (resetIndex) {
         initialIndex = 0;
      }

      pendingMenuKind = 2;
      items        = gameMenuItems;
      icons        = gameMenuIcons;
      GameScreen.stopRequested = true;
      Display.canvas.runOperation(4, 3);
   }

   public static void enterMusicMenu() {
      if (SettingsMusic.musicOn) {
         initialIndex = 1;
      } else {
         initialIndex = 0;
      }

      pendingMenuKind = 3;
      items        = musicItems;
      icons        = musicIcons;
      // Uses the icon image height in place of itemWidth when computing the gap.
      itemStride   = (360 - Display.iconsImage.getHeight() * visibleItems) / visibleItems;
      Display.canvas.runOperation(4, 3);
   }

   public static void paint(Graphics g) {
      if (!Transition.drawSlide(g)) {
         return;
      }

      // Centers the selected frame on the 360-pixel width.
      int baseX = 180 - itemWidth / 2;
      int baseY = 192 - fieldHeight + iconsPosition;

      if (menuKind == 3) {
         // For the music question, clips the icons to the band the transition has revealed around
         // y = 192, never larger than the frame plus its border.
         g.setClip(baseX - 2, Math.max(baseY - 2, 192 - Transition.slideCurrent + 1),
                   itemWidth + 4, Math.min(Display.iconsImage.getHeight() + 4, 2 * Transition.slideCurrent - 1));
      }

      // Draw the visible carousel frames plus one extra on each side
      for (int offset = -(visibleItems / 2) - 1; offset <= visibleItems / 2 + 1; offset++) {
         // With three visible items the offset runs from -2 to 2, so frames sliding in during a
         // scroll are already drawn; each source x is the item's icon number times itemWidth in
         // the icon strip.
         Draw.drawRegion(g, Display.iconsImage,
                        baseX + offset * (itemWidth + itemStride) - scrollOffset,
                        baseY, itemWidth, Display.iconsImage.getHeight(),
                        itemIcons[Draw.wrapIndex(offset + currentIndex, itemLabels.length)] * itemWidth, 0);
      }

      // Draw selection rectangle (two nested rectangles for highlight effect)
      if (menuKind == 3) {
         // Widens the clip to the full width so the box, label and arrows still stay inside the
         // revealed band.
         g.setClip(0, 192 - Transition.slideCurrent + 1, 360, 2 * Transition.slideCurrent - 1);
      }

      g.drawRect(baseX - 4, baseY - 4, itemWidth + 7, Display.iconsImage.getHeight() + 7);
      g.drawRect(baseX - 3, baseY - 3, itemWidth + 5, Display.iconsImage.getHeight() + 5);

      int labelY = 192 + fieldHeight - textMargin;

      // The label follows targetIndex, so the text changes as soon as a key is pressed, before the
      // scroll finishes.
      if (itemSubLabels[Draw.wrapIndex(targetIndex, itemLabels.length)] != null
          && itemSubLabels[Draw.wrapIndex(targetIndex, itemLabels.length)].length != 0) {
         // Two-line label
         Fonts.largeBoldFont.drawText(g, itemLabels[Draw.wrapIndex(targetIndex, itemLabels.length)],
                                      180, labelY - Fonts.largeBoldFont.lineHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
         Fonts.largeBoldFont.drawText(g, itemSubLabels[Draw.wrapIndex(targetIndex, itemLabels.length)],
                                      180, labelY + Fonts.largeBoldFont.lineHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
      } else {
         Fonts.largeBoldFont.drawText(g, itemLabels[Draw.wrapIndex(targetIndex, itemLabels.length)],
                                      180, labelY, Graphics.HCENTER | Graphics.BOTTOM);
      }

      // Scroll arrows on left and right edges
      int arrowY = labelY - (Fonts.largeBoldFont.lineHeight / 2 + Display.arrowImage.getHeight() / 4);

      // Each arrow comes from the top half of the arrow image, the left one from its left half and
      // the right one from its right half, and both move inward by arrowOffset.
      Draw.drawRegion(g, Display.arrowImage, itemPadding + arrowOffset,
                     arrowY, Display.arrowImage.getWidth() / 2,
                     Display.arrowImage.getHeight() / 2, 0, 0);
      Draw.drawRegion(g, Display.arrowImage, 360 - itemPadding - arrowOffset
                     - Display.arrowImage.getWidth() / 2, arrowY,
                     Display.arrowImage.getWidth() / 2,
                     Display.arrowImage.getHeight() / 2,
                     Display.arrowImage.getWidth() / 2, 0);

      Transition.drawBars(g);
   }

   public static void handleKey(int keyCode) {
      if (Transition.transitionActive) {
         return;
      }

      // Ignores presses once the target is a full lap or more away from the current index, which
      // bounds how far input can run ahead.
      if (Math.abs(currentIndex - targetIndex) >= itemLabels.length) {
         return;
      }

      switch (Display.canvas.getGameAction(keyCode)) {
         case Canvas.LEFT: // scroll left
            // In the music question the current index moves with the target, so the selection
            // jumps without scrolling; other menus move only the target and let runLoop scroll.
            if (menuKind == 3) {
               targetIndex = --currentIndex;
            } else {
               targetIndex--;
            }
            break;

         case Canvas.RIGHT: // scroll right
            if (menuKind == 3) {
               targetIndex = ++currentIndex;
            } else {
               targetIndex++;
            }
            break;

         case Canvas.FIRE: // select
            // Selection is accepted only after the carousel has settled.
            if (currentIndex != targetIndex) {
               return;
            }

            currentIndex = targetIndex = Draw.wrapIndex(currentIndex, itemLabels.length);

            // Actions are matched by reference against the original text arrays, which is why
            // itemActions keeps the unwrapped items rather than the wrapped labels.
            if (itemActions[currentIndex] == startText) {
               GameScreen.resetScene(true);
               break;
            }

            if (itemActions[currentIndex] == arcadeText) {
               GameScreen.flagMask = GameScreen.savedFlags;
               GameScreen.startScene(GameScreen.savedCardId);
               break;
            }

            if (itemActions[currentIndex] == debug1Text) {
               GameScreen.startScene(53);
               break;
            }

            if (itemActions[currentIndex] == debug2Text) {
               GameScreen.startScene(60);
               break;
            }

            if (itemActions[currentIndex] == continueText) {
               // Returns to the screen pushed by enterGameMenu, then runs operation 6.
               Display.canvas.runOperation(4, ((Integer) Display.history.pop()).intValue());
               Display.canvas.runOperation(6);
               break;
            }

            if (itemActions[currentIndex] == aboutText) {
               ScrollList.open(4);
               break;
            }

            if (itemActions[currentIndex] == instructionsText) {
               ScrollList.open(5);
               break;
            }

            if (itemActions[currentIndex] == optionsText) {
               OptionsMenu.open();
               break;
            }

            if (itemActions[currentIndex] == goToMainText) {
               GameScreen.resetState();
               // Clearing altLayout makes enterMainMenu pick mainItems.
               Display.altLayout = false;
               enterMainMenu(true);
               break;
            }

            if (itemActions[currentIndex] == exitText) {
               exitRequested = true;
               Display.canvas.runOperation(99);
               break;
            }

            if (itemActions[currentIndex] == musicOffText) {
               SettingsMusic.musicOn = false;
               Display.quitFlag = true;
               enterMainMenu(true);
               break;
            }

            if (itemActions[currentIndex] == musicOnText) {
               SettingsMusic.musicOn = true;
               Display.quitFlag = true;
               Display.canvas.runOperation(10);
               enterMainMenu(true);
               break;
            }

            if (itemActions[currentIndex] == moreGamesText) {
               // Only modes 1, 2 and 3 act; any other mode leaves this selection without effect.
               if (ImageMenu.menuMode == 1) {
                  ImageMenu.openUrl();
               } else if (ImageMenu.menuMode == 2 || ImageMenu.menuMode == 3) {
                  ImageMenu.loadItems();
               }
            }
      }
   }

   public static void runLoop() throws InterruptedException {
      // Only one loop runs at a time; a second call returns at once.
      if (running) {
         return;
      }

      running       = true;
      arrowStep     = arrowMovementStep;
      arrowOffset   = 0;
      exitRequested = false;

      // Loops until the exit action sets exitRequested.
      while (!exitRequested) {
         // Smooth horizontal scroll toward target index
         if (Display.screenId == 3 && (targetIndex != currentIndex || scrollOffset != 0)) {
            // Direction is the sign of the index gap, or, when the index is reached but an offset
            // remains, the sign that brings the offset back to zero.
            int direction = 1;

            if (targetIndex != currentIndex) {
               direction = (targetIndex - currentIndex) / Math.abs(targetIndex - currentIndex);
            } else if (scrollOffset != 0) {
               direction = -scrollOffset / Math.abs(scrollOffset);
            }

            // The step is the remaining distance divided by scrollDivisor, but at least
            // minScrollStep, so the scroll eases out. With pitch 120, one item to go and offset 0,
            // the first step is 20, the next is 16 (from 100 remaining), and it stays at 4 once
            // fewer than 24 pixels remain.
            int step = direction * Math.max(Math.abs(
                           ((targetIndex - currentIndex) * (itemWidth + itemStride) - scrollOffset)
                           / scrollDivisor), minScrollStep);

            scrollOffset += step;

            // Each full pitch travelled moves into currentIndex and the remainder is kept: offset
            // 124 with pitch 120 gives one more index and offset 4.
            if (Math.abs(scrollOffset) >= Math.abs(itemWidth + itemStride)) {
               currentIndex += scrollOffset / (itemWidth + itemStride);
               scrollOffset -= scrollOffset / (itemWidth + itemStride) * (itemWidth + itemStride);

               // On arrival the indices are wrapped into range and any overshoot is dropped.
               if (currentIndex == targetIndex) {
                  currentIndex = Draw.wrapIndex(currentIndex, itemLabels.length);
                  targetIndex  = currentIndex;
                  scrollOffset = 0;
               }
            } else if (currentIndex == targetIndex && scrollOffset * direction > 0) {
               scrollOffset = 0;
            }
         }

         // Advances the ImageMenu scroll every frame whatever screen is shown, wrapping past half
         // of scrollMax plus gap lines back to -scrollMax/2 minus four line heights.
         ImageMenu.scrollOffset += ImageMenu.scrollSpeed;

         if (ImageMenu.scrollOffset > ImageMenu.scrollMax / 2
                                      + ImageMenu.gap * Fonts.titleFont.lineHeight) {
            ImageMenu.scrollOffset = -ImageMenu.scrollMax / 2 - Fonts.titleFont.lineHeight * 4;
         }

         stepScroll();
         Display.canvas.repaint();
         Thread.sleep(frameDelay);
      }

      // Clears both flags so a later call can start the loop again.
      running       = false;
      exitRequested = false;
   }

   /**
    * Moves the arrows and frameColor together and reverses both when arrowOffset reaches 0 or
    * arrowMovementSize, so they oscillate in step.
    */
   private static void stepScroll() {
      arrowOffset += arrowStep;
      frameColor  += frameColorStep;

      // Reverse when scroll hits limits
      if (arrowOffset <= 0 || arrowOffset >= arrowMovementSize) {
         arrowStep      = -arrowStep;
         frameColorStep = -frameColorStep;
      }
   }

   public static void layoutItems() {
      // A pending start index is consumed once.
      if (initialIndex >= 0) {
         currentIndex = targetIndex = initialIndex;
         initialIndex = -1;
      }

      itemLabels    = new int[items.length][];
      itemSubLabels = new int[items.length][];

      // Word-wrap each label and keep up to two lines
      for (int i = 0; i < items.length; i++) {
         // Wrap width is the space between the arrows at their widest swing: the screen minus both
         // arrow travels, both paddings, the two half-width arrows and 4 pixels. Lines after the
         // second are dropped.
         int[][] wrapped = Fonts.largeBoldFont.wrapLines(items[i],
                           360 - arrowMovementSize * 2 - itemPadding * 2 - Display.arrowImage.getWidth() - 4,
                           Fonts.spaceCodes, Fonts.newlineCode);

         if (wrapped.length == 1) {
            itemLabels[i]    = wrapped[0];
            itemSubLabels[i] = null;
         } else {
            itemLabels[i]    = wrapped[0];
            itemSubLabels[i] = wrapped[1];
         }
      }

      // menuKind changes only here, so paint and handleKey treat the previous menu until layout
      // runs.
      itemActions = items;
      itemIcons   = icons;
      menuKind = pendingMenuKind;
   }
}
