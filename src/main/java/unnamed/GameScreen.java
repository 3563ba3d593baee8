/*
 * Runs the in-game card view as a static state machine. It moves through scenario cards from
 * ScenarioLoader, draws each card's picture into a back buffer and paints a rounded dialog over it
 * with one text row and optional side arrows. resetScene or startScene set up the scene and call
 * advanceCard, which runs runPhase to pick the next card or the next step of the arcade sequence
 * (phase 1, 5, 2, 3, 4) and then skips placeholder rows. handleKey turns key presses into row
 * changes or advances, and paintScene renders everything from the shared static fields. runLoop
 * repeats either a meter sweep during phases 2 and 3 or a color and arrow animation tick until
 * stopRequested is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {
  // upper bound of the pulsing dialog fill color
  public static int colorHigh = 0xFFFFFF;
  // lower bound of the pulsing dialog fill color, also the plain dialog fill
  public static int colorLow = 0xCCCCFF;
  // dialog fill for rows with a state from 1 to 8
  public static int colorMid = 0xFFCCCC;
  //white color
  public static int colorWhite = 0xFFFFFF;
  // step of the fill color pulse
  public static int colorStep = 0x050500;
  // margin on left and right of dialog
  public static int marginPx = 1;
  // step of the arrow animation
  public static int shakeSpeed = 50;
  // maximum arrow offset, in hundredths of a pixel
  public static int shakeLimit = 500;

  // current dialog fill color while pulsing
  private static int fillColor;
  // fill color step per tick
  private static int fillStep;
  /**
   * Horizontal arrow offset in hundredths of a pixel, kept between 0 and shakeLimit by
   * tickAnimation; paintScene divides it by 100, so 250 moves each arrow 2 pixels inward.
   */
  private static int shakeOffset = 0;

  public static Card currentCard = null;
  /**
   * Signed change of shakeOffset per tick; tickAnimation flips its sign at either bound.
   */
  private static int shakeStep;
  /**
   * Id of the card left by the last enterCard call, used as the target when enterCard is given
   * 999.
   */
  private static int lastCardId = 0;
  /**
   * 0 hides the dialog, 1 shows the card's rows, and 2 shows its alternate rows, whose states are
   * read offset by count; the resets set -1.
   */
  private static int viewState = 0;
  /**
   * Index of the shown row; it indexes rows, currentCard.states and currentCard.params alike.
   */
  public static int selectedIndex = 0;
  /**
   * Encoded dialog text, one entry per row and each row a list of lines; it points at either
   * currentCard.rows or currentCard.altRows.
   */
  private static int[][][] rows = null;
  /**
   * True while a card of kind 'A' runs its phase sequence in runPhase.
   */
  private static boolean inArcade = false;
  /**
   * Set by enterCard when it resolves 999, and consumed once by runPhase.
   */
  private static boolean pendingJump = false;
  /**
   * Outcome of Meter.isCentered, stored at phase 3 and read at phase 4.
   */
  private static boolean lastResult = false;
  public static Image missImage = null;
  /**
   * Arcade step: runPhase moves it 1, 5, 2, 3, 4; -1 means no arcade sequence.
   */
  public static int phase = -1;

  /**
   * Set at phase 3 when the meter is not centered; drawScene then draws missImage at phase 4.
   */
  public static boolean missed = false;
  /**
   * Index into currentCard.params of the next card to enter, or -1 to use selectedIndex instead;
   * arcade phase 1 sets it to 2 * selectedIndex + 2.
   */
  private static int pendingCard = -1;
  /**
   * Dialog height in pixels, recomputed on every paintScene.
   */
  private static int rowHeight = 0;
  /**
   * Id of the picture held in Display.cardImage; -1 makes the next drawScene reload it.
   */
  private static int currentImageId = -1;

  /**
   * Id of the first 'A' card reached since the last resetScene, with savedFlags holding flagMask
   * at that moment; -1 means none yet.
   */
  public static int savedCardId = -1;

  public static int savedFlags = -1;

  // set to make the game loop stop
  public static boolean stopRequested = false;
  /**
   * Bit set that drawScene tests against Draw.flagBits to choose which item images it overlays;
   * runPhase loads it from card params.
   */
  public static int flagMask;
  public static boolean cardActive = false;
  /**
   * Extra pixels added below each text line and twice more to the dialog height.
   */
  public static int lineGap = 0;
  public static int textOffset = -1;
  public static int rowPadding = 5;

   /**
    * Restarts the pulse and arrow animations from their start values, clears the frame state of
    * every 'V' card and enters the next card. With restart true, currentCard is cleared so
    * runPhase starts at ScenarioLoader.getFirstFrame, and all frame states are reset.
    */
   public static void resetScene(boolean restart) {
      fillStep = colorStep;
      fillColor = colorHigh;
      shakeStep = shakeSpeed;
      shakeOffset = 0;
      Display.sceneDirty = false;
      savedCardId = -1;
      savedFlags = -1;
      currentImageId = -1;

      Card frame;
      for(int index = 0; index < ScenarioLoader.frameCount(); ++index) {
          frame = ScenarioLoader.getFrame(index);
          if (frame.kind == 'V') {
              ScenarioLoader.setFrameState(index, 0);
          }
      }

      Display.canvas.runOperation(4, 10);
      if (restart) {
         currentCard = null;
         viewState = -1;
         currentImageId = 0;
         ScenarioLoader.resetFrameStates();
      }

      advanceCard();
      Display.canvas.runOperation(6);
   }

   /**
    * Replaces currentCard with a new card of kind 'I' whose first param is targetCard, then resets
    * without clearing currentCard, so runPhase can later enter targetCard through params.
    */
   public static void startScene(int targetCard) {
      currentCard = new Card(0, 0, 'I', 1, 1);
      currentCard.params[0] = targetCard;
      currentImageId = -1;
      resetScene(false);
   }

   public static void paintScene(Graphics g) {
      Meter.applyInput();
      g.drawImage(Display.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
      if (rows != null) {
         // A 2-line row with lineHeight 14, lineGap 0 and rowPadding 5 gives 2 * 14 + 5 = 33
         // pixels, so the dialog starts 33 pixels above the bottom.
         rowHeight = rows[selectedIndex].length * (Fonts.regularFont.lineHeight + lineGap) + rowPadding + 2 * lineGap;
      } else {
         rowHeight = 0;
      }

      int canvasHeight = Display.canvas.getHeight();
      int dialogTop = canvasHeight - rowHeight;
      if (inArcade && TextPanel.hintIndex < 0) {
         Meter.paint(g);
      }

      // The dialog is hidden during meter phases 2 and 3 and whenever viewState is 0.
      if (phase != 2 && phase != 3 && viewState != 0) {
         int arrowsShown = 0;
            // Arrows go on D, C, J or V cards with more than one row in view 1, or on any card at
            // phase 1 with count above 3; the next check takes J and V cards out again.
            if (viewState == 1 && (currentCard.kind == 'D' || currentCard.kind == 'C' || currentCard.kind == 'J' || currentCard.kind == 'V') && currentCard.count > 1 || viewState == 1 && phase == 1 && currentCard.count > 3) {
               arrowsShown = 1;
            }
        if (viewState == 1 && (currentCard.kind == 'J' || currentCard.kind == 'V')) {
            arrowsShown = 0;
        }

         if (viewState == 1) {
             if(currentCard.states[selectedIndex] >= 0) {
                 // The state tile's source x is the image height times the state, so state 2
                 // starts two tile widths in.
                 Draw.drawRegion(g, Display.stateImage, 5, dialogTop - 1 - Display.stateImage.getHeight(), Display.stateImage.getHeight(), Display.stateImage.getHeight(), Display.stateImage.getHeight() * currentCard.states[selectedIndex], 0);
             }
            if (arrowsShown != 0) {
               g.setColor(fillColor);
            } else if(currentCard.states[selectedIndex] >= 0) {
               g.setColor(colorLow);
            } else {
               g.setColor(colorWhite);
            }
         } else if (viewState == 2 && currentCard.states[selectedIndex + currentCard.count] >= 0)
             Draw.drawRegion(g, Display.stateImage, 5, dialogTop - 1 - Display.stateImage.getHeight(), Display.stateImage.getHeight(), Display.stateImage.getHeight(), Display.stateImage.getHeight() * currentCard.states[selectedIndex + currentCard.count], 0);


         // The final fill comes from the shown row's state, offset by count in view 2. State 0
         // pulses when arrows show, else uses colorLow; 1 to 8 use colorMid; anything else, such
         // as -1, uses white.
         switch (currentCard.states[selectedIndex + (viewState == 2 ? currentCard.count : 0)]) {
             case 0:
                 if (arrowsShown != 0) {
                     g.setColor(fillColor);
                 } else {
                     g.setColor(colorLow);
                 }
                 break;
             case 1:
             case 2:
             case 3:
             case 4:
             case 5:
             case 6:
             case 7:
             case 8:
                 g.setColor(colorMid); break;
             default:
                 g.setColor(colorWhite);
                 break;
         }

         // A fill, then a white outline and a black outline one pixel inside it, give the dialog a
         // two-tone border.
         g.fillRoundRect(0, dialogTop - 1, Display.canvas.getWidth() - 1, rowHeight, 12, 12);
         g.setColor(Colors.colorWhite);
         g.drawRoundRect(0, dialogTop - 1, Display.canvas.getWidth() - 1, rowHeight, 12, 12);
         g.setColor(Colors.colorBlack);
         g.drawRoundRect(1, dialogTop, Display.canvas.getWidth() - 1 - 2, rowHeight - 2, 12, 12);
         g.setColor(Colors.colorBlack);
         if (rows != null) {
            // Text is centered between the dialog top and the screen bottom, shifted by
            // textOffset.
            Draw.drawText(g, rows[selectedIndex], Display.canvas.getWidth() / 2, (canvasHeight + dialogTop + textOffset) / 2, Fonts.regularFont, true, lineGap);
         }


         if (arrowsShown != 0) {
            // Both arrows come from arrowImage, the left one from source x 0 and the right one
            // from half its width. Each moves toward the text by shakeOffset / 100.
            Draw.drawRegion(g, Display.arrowImage, marginPx + shakeOffset / 100 + 1, (canvasHeight + dialogTop) / 2 - Display.arrowImage.getHeight() / 4 - 1, Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2, 0, 0);
            Draw.drawRegion(g, Display.arrowImage, Display.canvas.getWidth() - marginPx - Display.arrowImage.getWidth() / 2 - shakeOffset / 100, (canvasHeight + dialogTop) / 2 - Display.arrowImage.getHeight() / 4 - 1, Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2, Display.arrowImage.getWidth() / 2, 0);
         }
      }

      TextPanel.paintLines(g, TextPanel.hintIndex);
   }

   /**
    * While hint 3 shows, any key closes it, puts the meter sweep at -Meter.limit - 1, redraws and
    * restarts the meter. Otherwise FIRE advances, LEFT and RIGHT cycle rows where allowed, and
    * other non-direction keys can re-show hint 1. Soft key 1, with either sign, opens the game
    * menu.
    */
   public static void handleKey(int keyCode) throws InterruptedException {
       if (TextPanel.hintIndex == 3) {
         Meter.sweepPosition = -Meter.limit - 1;

         TextPanel.hintIndex = -1;
         drawScene(currentCard.imageId, true);
         Meter.active = true;
       } else {
          TextPanel.hintIndex = -1;
          if(keyCode != Display.softKey1 && keyCode != -Display.softKey1) {
             if(Display.canvas.getGameAction(keyCode) == Canvas.FIRE) {
                advanceCard();
                return;
             }

             int maxIndex = -1;
             if ((currentCard.kind == 'D' || currentCard.kind == 'C') && viewState == 1) {
                maxIndex = currentCard.count;
             }

            // At arcade phase 1 the range given to Draw.wrapIndex is count - 2, for example 3 when
            // count is 5, which keeps the last two rows out of the cycle.
            if (currentCard.kind == 'A' && phase == 1 && viewState == 1) {
               maxIndex = currentCard.count - 2;
            }

            if (maxIndex > 0) {
               switch(Display.canvas.getGameAction(keyCode)) {
                  case Canvas.LEFT:
                     --selectedIndex;
                     selectedIndex = Draw.wrapIndex(selectedIndex, maxIndex);
                     // If the new row is a placeholder, skipEmptyRow advances the card and no
                     // repaint is needed here.
                     if(skipEmptyRow()) {
                        return;
                     }

                     Display.canvas.repaint();
                     return;
                  case Canvas.RIGHT:
                     ++selectedIndex;
                     selectedIndex = Draw.wrapIndex(selectedIndex, maxIndex);
                     if(skipEmptyRow()) {
                        return;
                     }

                     Display.canvas.repaint();
                     return;
               }
            }

             // Arcade cards ignore every other key.
             if (currentCard.kind == 'A') {
                 return;
             }

             int action = Display.canvas.getGameAction(keyCode);
             if (action != Canvas.UP && action != Canvas.DOWN && action != Canvas.LEFT && action != Canvas.RIGHT) {
                 // Hint 1 is re-shown only outside view 1 or on cards with at most one row.
                 if (viewState != 1 || currentCard.rows.length <= 1) {
                     TextPanel.hintShown[1] = false;
                     TextPanel.showHint(1);
                     Display.canvas.repaint();
                 }
                 return;
             }

             return;

          } else {
             CarouselMenu.enterGameMenu(true);
          }
       }
   }

   /**
    * Stops runLoop through stopRequested and clears the card, arcade and selection state; unlike
    * resetScene it enters no new card.
    */
   public static void resetState() {
      stopRequested = true;
      currentCard = null;
      currentImageId = -1;
      inArcade = false;
      viewState = -1;
      phase = -1;
      pendingCard = -1;
      selectedIndex = 0;
      cardActive = false;
      missed = false;
   }

   /**
    * Runs one runPhase step and prints and swallows an interruption of its sleeps. A placeholder
    * row then triggers another advance, recursing until a row with text is reached; 'E' cards are
    * checked only in view 1.
    */
   private static void advanceCard() {
      try {
         runPhase();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      if(currentCard.kind != 'E' || viewState == 1) {
         skipEmptyRow();
      }
   }

   // rows holding only the "(-)" placeholder are skipped
   private static boolean skipEmptyRow() {
    // Compares the first encoded character of the row's first line with the first character of the
    // placeholder; meter phases 2 and 3 never skip.
    if(rows != null && phase != 2 && phase != 3 && rows[selectedIndex][0][0] == Fonts.charset.encode("(-)")[0]) {
        advanceCard();
        return true;
    }
    return false;
   }

   private static void runPhase() throws InterruptedException {
       // While the meter sweeps in phase 2 or 3, an advance does nothing unless Meter.active is
       // set.
       if(phase != 2 && phase != 3 || Meter.active) {
           // A card first shows its rows in view 1, and the next advance switches to its alternate
           // rows and stops here, so most cards take two advances; 'E' cards and arcade phase 5
           // skip this step.
           if(viewState == 1 && phase != 5 && currentCard.kind != 'E') {
               viewState = 2;
               rows = currentCard.altRows;
               Display.canvas.repaint();
               return;
           }

           if(inArcade) {
               // Phase 1 to 5: row i takes params[2i+1] as flagMask and params[2i+2] as its next
               // card, so row 1 uses params 3 and 4. The frame state stores i+1 so a later visit
               // can preselect the row, and the dialog moves to row rows.length - 2.
               if(phase == 1) {
                   phase = 5;
                   viewState = 1;
                   rows = currentCard.rows;
                   flagMask = currentCard.params[2 * selectedIndex + 1];
                   ScenarioLoader.setFrameState(currentCard.id, selectedIndex + 1);
                   pendingCard = 2 * selectedIndex + 2;
                   selectedIndex = rows.length - 2;
                   drawScene(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               // Phase 5 to 2 starts the meter, except the first time, when hint 3 is shown and
               // the meter stays off until handleKey closes the hint.
               if(phase == 5) {
                   phase = 2;
                   Meter.active = true;
                   if (!TextPanel.hintShown[3]) {
                       TextPanel.showHint(3);
                       TextPanel.hintShown[3] = true;
                       Meter.active = false;
                   }

                   viewState = 2;
                   rows = currentCard.altRows;
                   drawScene(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               // Phase 2 to 3: the meter is stopped and the frame painted at once, then after 700
               // ms the swept position is copied to Meter.yDeflection and the meter restarts.
               if(phase == 2) {
                   Meter.active = false;
                   Display.canvas.repaint();
                   Display.canvas.serviceRepaints();
                   viewState = 2;
                   Thread.sleep(700L);
                   phase = 3;
                   Meter.yDeflection = Meter.sweepPosition;
                   drawScene(currentCard.imageId, false);
                   Meter.active = true;
                   return;
               }

               // Phase 3 to 4: after a 350 ms pause Meter.isCentered decides the result, and row
               // count - 2 is shown with drawScene adding the result images.
               if (phase == 3) {
                   Meter.active = false;
                   Display.canvas.repaint();
                   Display.canvas.serviceRepaints();
                   Thread.sleep(350L);
                   if(Meter.isCentered()) {
                       lastResult = true;
                       missed = false;
                   } else {
                       lastResult = false;
                       missed = true;
                   }

                   phase = 4;
                   viewState = 2;
                   selectedIndex = currentCard.count - 2;
                   rows = currentCard.altRows;
                   drawScene(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               // On a hit, phase 4 shows the last row and leaves the arcade. On a miss the arcade
               // is left with pendingCard cleared and selectedIndex 0, and control falls through
               // so params[0] is entered below.
               if (phase == 4) {
                   if(lastResult) {
                       selectedIndex = currentCard.count - 1;
                       viewState = 1;
                       rows = currentCard.rows;
                       inArcade = false;
                       Display.sceneDirty = false;
                       Display.canvas.repaint();
                       return;
                   }

                   inArcade = false;
                   if(lastResult) {
                       phase = -1;
                   }

                   pendingCard = -1;
                   Display.sceneDirty = false;
                   selectedIndex = 0;
                   viewState = 1;
               }
           }

           if (currentCard == null) {
               currentCard = ScenarioLoader.getFirstFrame();
               viewState = 1;
               missed = false;
           } else if(!inArcade) {
               // 'E' cards only switch to their alternate rows and return after runOperation(4,
               // 89).
               if(currentCard.kind == 'E') {
                   rows = currentCard.altRows;
                   viewState = 2;
                   Display.canvas.runOperation(4, 89);
                   return;
               }

               if (currentCard.kind == 'J') {
                   // A 'J' card targets the frame state s of the card in params[0] and enters
                   // params[s + 1]; s = 0 enters params[1].
                   pendingCard = ScenarioLoader.getFrameState(currentCard.params[0]) + 1;
               }
               if (pendingCard > 0) {
                   enterCard(currentCard.params[pendingCard]);
                   pendingCard = -1;
                   if (currentCard.kind != 'A' && phase == 4) {
                       phase = -1;
                   }
               } else {
                   if (!inArcade && currentCard.kind != 'A' && phase == 4) {
                       phase = -1;
                   }
                   enterCard(currentCard.params[selectedIndex]);
               }
               // After a jump back by 999, an 'A' card restarts its arcade at phase 1 and recurses
               // through advanceCard. It preselects the row stored in its frame state. Any other
               // card moves on once more to params[selectedIndex] without enterCard.
               if(pendingJump) {
                   pendingJump = false;
                   if(currentCard.kind == 'A') {
                       inArcade = true;
                       viewState = 2;
                       phase = 1;
                       if(ScenarioLoader.getFrameState(currentCard.id) > 0) {
                           selectedIndex = ScenarioLoader.getFrameState(currentCard.id) - 1;
                       }
                       advanceCard();
                       return;
                   }
                   currentCard = ScenarioLoader.getFrame(currentCard.params[selectedIndex]);
               }
           }
           if (!inArcade) {
               viewState = 1;
               if (currentCard.kind != 'J' && currentCard.kind != 'V') {
                   // Hint 2 is shown once, on the first card with several rows; otherwise hint 0
                   // is shown once. J and V cards show no hint.
                   if (!TextPanel.hintShown[2] && currentCard.rows.length > 1) {
                       TextPanel.showHint(2);
                       TextPanel.hintShown[2] = true;
                   } else if (!TextPanel.hintShown[0]) {
                       TextPanel.showHint(0);
                       TextPanel.hintShown[0] = true;
                   }
               }

               // Reaching an 'A' card enters arcade phase 1; the first such card since resetScene
               // is remembered together with the current flagMask.
               if (currentCard.kind == 'A') {
                   inArcade = true;
                   phase = 1;
                   viewState = 1;
                   cardActive = true;
                   if (savedCardId < 0) {
                       savedCardId = currentCard.id;
                       savedFlags = flagMask;
                       Display.sceneDirty = false;
                   }
               }

               // J cards show the row equal to the referenced frame state, and V cards show their
               // own state clamped to count - 1, so a V card with count 3 and state 5 shows row 2.
               if (currentCard.kind == 'J') {
                   selectedIndex = ScenarioLoader.getFrameState(currentCard.params[0]);
               } else if (currentCard.kind == 'V') {
                   selectedIndex = ScenarioLoader.getFrameState(currentCard.id);
                   if (selectedIndex >= currentCard.count) {
                       selectedIndex = currentCard.count - 1;
                   }
               } else {
                   selectedIndex = 0;
               }
               if (currentCard.kind == 'C') {
                   // The flag mask sits at params[count], just past the per-row targets that
                   // enterCard takes from params[selectedIndex].
                   flagMask = currentCard.params[currentCard.count];
                   cardActive = true;
                   drawScene(currentCard.imageId, true);
               }
           }
           rows = currentCard.rows;
           drawScene(currentCard.imageId, false);
           Display.canvas.repaint();
       }
   }

   /**
    * Stores the leaving row as index + 1 in the old card's frame state; 'A' cards are excluded
    * because phase 1 stores theirs. It then switches currentCard, and a different image clears
    * cardActive, so item overlays stop.
    */
   private static void enterCard(int newCardId) {
       if(currentCard.kind != 'A') {
           ScenarioLoader.setFrameState(currentCard.id, selectedIndex + 1);
       }

       // 999 jumps back to the previous card
       if(newCardId == 999) {
           newCardId = lastCardId;
           pendingJump = true;
       }

       lastCardId = currentCard.id;
       currentCard = ScenarioLoader.getFrame(newCardId);
       if(currentCard.imageId != currentImageId) {
           cardActive = false;
       }

   }

   /**
    * Runs on the calling thread: phases 2 and 3 call Meter.sweep, and other states call
    * tickAnimation, which sleeps for frameDelay. resetState ends the loop, and stopRequested is
    * cleared again on exit.
    */
   public static void runLoop() throws InterruptedException {
      System.out.println("OP_GAME started");
      stopRequested = false;

      while(true) {
         if(stopRequested) {
            stopRequested = false;
            System.out.println("    OP_GAME stopped");
            return;
         }

         if(phase == 2 || phase == 3) {
            Meter.sweep();
         } else {
            tickAnimation();
         }
      }
   }

   /**
    * In view 1, fillColor moves between colorLow and colorHigh and shakeOffset between 0 and
    * shakeLimit, each reversing at its bounds. Adding 0x050500 raises red and green by 5 each, so
    * 0xCCCCFF becomes 0xD1D1FF. A shakeOffset of 480 plus 50 is clamped to 500, and the step
    * becomes -50.
    */
   private static void tickAnimation() throws InterruptedException {
    if (viewState == 1) {
        fillColor += fillStep;
        if (fillColor <= colorLow) {
            fillColor = colorLow;
            fillStep = -fillStep;
        }
        if (fillColor >= colorHigh) {
            fillColor = colorHigh;
            fillStep = -fillStep;
        }
        shakeOffset += shakeStep;
        if (shakeOffset < 0) {
           shakeOffset = 0;
           shakeStep = -shakeStep;
        }

        if (shakeOffset > shakeLimit) {
           shakeOffset = shakeLimit;
           shakeStep = -shakeStep;
        }

        Display.canvas.repaint();
    } else {
       // In phases 2 and 3 no sleep is taken here; other views fall through to the frame delay.
       if(phase == 2) {
          return;
       }

       if(phase == 3) {
          return;
       }
    }

    Thread.sleep(CarouselMenu.frameDelay);
   }

   /**
    * Renders the card picture into the back buffer. A new image id reloads the picture and forces
    * a redraw. A redraw draws, in this order, the picture, the flagged item overlays during arcade
    * phases or while cardActive, the result images at phase 4 and the aim image while sweeping.
    * sideImage is drawn at the right edge on every call.
    */
   private static void drawScene(int newImageId, boolean redraw) {
      // Only a mutable image provides a Graphics, so a missing or immutable buffer is replaced by
      // a screen-sized one.
      if(Display.backBuffer == null || !Display.backBuffer.isMutable()) {
         Display.backBuffer = Image.createImage(Display.canvas.getWidth(), Display.canvas.getHeight());
      }

      // '@' keeps the current image
      if(newImageId == '@') {
         newImageId = currentImageId;
      }

      if(currentImageId != newImageId) {
         // Dropping the old picture and requesting garbage collection first lets it be freed
         // before the new one loads.
         Display.cardImage = null;
         redraw = true;
         System.gc();
         // The id is used as a character, so id 65 loads /A.png.
         Display.cardImage = Draw.loadImage("/" + (char)newImageId + ".png");
         currentImageId = currentCard.imageId;
      }

      Graphics graphics = Display.backBuffer.getGraphics();
      if(redraw) {
         graphics.drawImage(Display.cardImage, 0, 0, 0);
         if(phase == 4 || phase == 2 || phase == 3 || phase == 1 || phase == 5 || cardActive) {
            for(int index = 0; index < Colors.itemX.length; ++index) {
               // Item i is drawn at (itemX[i], itemY[i]) when its Draw.flagBits bit is set in
               // flagMask.
               if((flagMask & Draw.flagBits[index]) > 0) {
                  graphics.drawImage(Display.itemImages[index], Colors.itemX[index], Colors.itemY[index], 0);
               }
            }
         }

         if(phase == 4) {
            if(missed && missImage != null) {
               graphics.drawImage(missImage, Display.canvas.getWidth() / 2, Display.canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            if (Display.resultImage != null) {
               graphics.drawImage(Display.resultImage, Display.canvas.getWidth() / 2, Display.canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
         }

         if(inArcade && (phase == 2 || phase == 3) && Display.aimImage != null && TextPanel.hintIndex < 0) {
            graphics.drawImage(Display.aimImage, 0, 0, Graphics.TOP | Graphics.LEFT);
         }
      }

      graphics.drawImage(Display.sideImage, Display.canvas.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
   }
}
