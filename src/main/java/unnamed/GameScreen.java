package unnamed;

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
  public static int colorDark = 0x050500;
  // margin on left and right of dialog
  public static int marginPx = 1;
  // step of the arrow animation
  public static int pageSpeed = 50;
  // maximum arrow offset, in hundredths of a pixel
  public static int shakeLimit = 500;

  // current dialog fill color while pulsing
  private static int fillColor;
  // fill color step per tick
  private static int fillStep;
  private static int shakeOffset = 0;

  public static Card currentCard = null;
  private static int shakeStep;
  private static int lastCardId = 0;
  private static int viewState = 0;
  public static int selectedIndex = 0;
  private static int[][][] rows = null; private static boolean inDialog = false;
  private static boolean pendingJump = false;
  private static boolean lastResult = false; public static Image backgroundImage = null; public static int phase = -1;

  public static boolean showHint = false;
  private static int pendingCard = -1;
  private static int rowHeight = 0;
  private static int currentImageId = -1;

  public static int savedCardId = -1;

  public static int savedFlags = -1;

  // set to make the game loop stop
  public static boolean running = false; public static int flagMask;
  public static boolean cardActive = false;
  public static int scrollOffset = 0;
  public static int rowOffset = -1;
  public static int rowPadding = 5;

   public static void resetScene(boolean restart) {
      fillStep = colorDark;
      fillColor = colorHigh;
      shakeStep = pageSpeed;
      shakeOffset = 0;
      shakeStep = pageSpeed;
      Display.sceneDirty = false;
      savedCardId = -1;
      savedFlags = -1;
      currentImageId = -1;

      Card frame;
      for(int index = 0; index < ScenarioLoader.frameCount(); ++index) {
          frame = ScenarioLoader.getFrame(index);
          if (frame.kind == 86) {
              ScenarioLoader.setFrameState(index, 0);
          }
      }

      Display.canvas.setScreen(4, 10);
      if (restart) {
         currentCard = null;
         viewState = -1;
         currentImageId = 0;
         ScenarioLoader.resetFrameStates();
      }

      advanceCard();
      Display.canvas.setScreen(6);
   }

   public static void startScene(int targetCard) {
      currentCard = new Card(0, 0, 73, 1, 1);
      currentCard.params[0] = targetCard;
      currentImageId = -1;
      resetScene(false);
   }

   public static void paintScene(Graphics g) {
      Meter.applyInput();
      g.drawImage(Display.backBuffer, 0, 0, 20);
      if (rows != null) {
         rowHeight = rows[selectedIndex].length * (Fonts.regularFont.lineHeight + scrollOffset) + rowPadding + 2 * scrollOffset;
      } else {
         rowHeight = 0;
      }

      int canvasHeight = Display.canvas.getHeight();
      Display.canvas.getWidth();
      int dialogTop = Display.canvas.getHeight() - rowHeight;
      if (inDialog && TextPanel.selectedIndex < 0) {
         Meter.paint(g);
      }

      if (phase != 2 && phase != 3 && viewState != 0) {
         int arrowsShown = 0;
            if (viewState == 1 && (currentCard.kind == 68 || currentCard.kind == 67 || currentCard.kind == 74 || currentCard.kind == 86) && currentCard.count > 1 || viewState == 1 && phase == 1 && currentCard.count > 3) {
               arrowsShown = 1;
            }
        if (viewState == 1 && (currentCard.kind == 74 || currentCard.kind == 86)) {
            arrowsShown = 0;
        }

         if (viewState == 1) {
             if(currentCard.states[selectedIndex] >= 0) {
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


        int i = 0;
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

         g.fillRoundRect(i, dialogTop - i - 1, Display.canvas.getWidth() - 1, rowHeight - i, 12, 12);
         g.setColor(Colors.colorWhite);
         g.drawRoundRect(i, dialogTop - i - 1, Display.canvas.getWidth() - 1, rowHeight - i, 12, 12);
         g.setColor(Colors.colorBlack);
         g.drawRoundRect(i + 1, dialogTop - i, Display.canvas.getWidth() - 1 - 2, rowHeight - i - 2, 12, 12);
         g.setColor(Colors.colorBlack);
         if (rows != null) {
            Draw.drawText(g, rows[selectedIndex], Display.canvas.getWidth() / 2, (canvasHeight + dialogTop + rowOffset) / 2, Fonts.regularFont, true, scrollOffset);
         }


         if (arrowsShown != 0) {
            Draw.drawRegion(g, Display.arrowImage, GameScreen.marginPx + shakeOffset / 100 + 1, (canvasHeight + dialogTop) / 2 - Display.arrowImage.getHeight() / 4 - 1, Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2, 0, 0);
            Draw.drawRegion(g, Display.arrowImage, Display.canvas.getWidth() - GameScreen.marginPx - Display.arrowImage.getWidth() / 2 - shakeOffset / 100, (canvasHeight + dialogTop) / 2 - Display.arrowImage.getHeight() / 4 - 1, Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2, Display.arrowImage.getWidth() / 2, 0);
         }
      }

      TextPanel.paintLines(g, TextPanel.selectedIndex);
   }

   public static void handleKey(int keyCode) throws InterruptedException {
       if (TextPanel.selectedIndex == 3) {
         Meter.sweepPosition = -Meter.limit - 1;

         TextPanel.selectedIndex = -1;
         loadImage(currentCard.imageId, true);
         Meter.active = true;
       } else {
          TextPanel.selectedIndex = -1;
          if(keyCode != Display.softKey1 && keyCode != -Display.softKey1) {
             if(Display.canvas.getGameAction(keyCode) == 8) {
                advanceCard();
                return;
             }

             int maxIndex = -1;
             if ((currentCard.kind == 68 || currentCard.kind == 67) && viewState == 1) {
                maxIndex = currentCard.count;
             }

            if (currentCard.kind == 65 && phase == 1 && viewState == 1) {
               maxIndex = currentCard.count - 2;
            }

            if (maxIndex > 0) {
               switch(Display.canvas.getGameAction(keyCode)) {
                  case 2: // left
                     --selectedIndex;
                     selectedIndex = Draw.wrapIndex(selectedIndex, maxIndex);
                     if(checkAnswer()) {
                        return;
                     }

                     Display.canvas.repaint();
                     return;
                  case 5: // right
                     ++selectedIndex;
                     selectedIndex = Draw.wrapIndex(selectedIndex, maxIndex);
                     if(checkAnswer()) {
                        return;
                     }

                     Display.canvas.repaint();
                     return;
               }
            }

             if (currentCard.kind == 65) {
                 return;
             }

             int action = Display.canvas.getGameAction(keyCode);
             if (action != 1 && action != 6 && action != 2 && action != 5) {
                 if (viewState != 1 || currentCard.rows.length <= 1) {
                     TextPanel.enabledFlags[1] = false;
                     TextPanel.setSelectedIndex(1);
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

   public static void resetState() {
      running = true;
      currentCard = null;
      currentImageId = -1;
      inDialog = false;
      viewState = -1;
      phase = -1;
      pendingCard = -1;
      selectedIndex = 0;
      cardActive = false;
      showHint = false;
   }

   private static void advanceCard() {
      try {
         runPhase();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      if(currentCard.kind != 69 || viewState == 1) {
         checkAnswer();
      }
   }

   // rows holding only the "(-)" placeholder are skipped
   private static boolean checkAnswer() {
    if(GameScreen.rows != null && phase != 2 && phase != 3 && GameScreen.rows[selectedIndex][0][0] == Fonts.charset.encode("(-)")[0]) {
        advanceCard();
        return true;
    }
    return false;
   }

   private static void runPhase() throws InterruptedException {
       if(phase != 2 && phase != 3 || Meter.active) {
           if(viewState == 1 && phase != 5 && currentCard.kind != 69) {
               viewState = 2;
               rows = currentCard.altRows;
               Display.canvas.repaint();
               return;
           }

           if(inDialog) {
               if(phase == 1) {
                   phase = 5;
                   viewState = 1;
                   rows = currentCard.rows;
                   flagMask = currentCard.params[2 * selectedIndex + 1];
                   ScenarioLoader.setFrameState(currentCard.id, selectedIndex + 1);
                   pendingCard = 2 * selectedIndex + 2;
                   selectedIndex = rows.length - 2;
                   loadImage(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               if(phase == 5) {
                   phase = 2;
                   Meter.active = true;
                   if (!TextPanel.enabledFlags[3]) {
                       TextPanel.setSelectedIndex(3);
                       TextPanel.enabledFlags[3] = true;
                       Meter.active = false;
                   }

                   viewState = 2;
                   rows = currentCard.altRows;
                   loadImage(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               if(phase == 2) {
                   Meter.active = false;
                   Display.canvas.repaint();
                   Display.canvas.serviceRepaints();
                   viewState = 2;
                   Thread.sleep(700L);
                   phase = 3;
                   Meter.yDeflection = Meter.sweepPosition;
                   loadImage(currentCard.imageId, false);
                   Meter.active = true;
                   return;
               }

               if (phase == 3) {
                   Meter.active = false;
                   Display.canvas.repaint();
                   Display.canvas.serviceRepaints();
                   Thread.sleep(350L);
                   if(Meter.isCentered()) {
                       lastResult = true;
                       showHint = false;
                   } else {
                       lastResult = false;
                       showHint = true;
                   }

                   phase = 4;
                   viewState = 2;
                   selectedIndex = currentCard.count - 2;
                   rows = currentCard.altRows;
                   loadImage(currentCard.imageId, true);
                   Display.canvas.repaint();
                   return;
               }

               if (phase == 4) {
                   if(lastResult) {
                       selectedIndex = currentCard.count - 1;
                       viewState = 1;
                       rows = currentCard.rows;
                       inDialog = false;
                       Display.sceneDirty = false;
                       Display.canvas.repaint();
                       return;
                   }

                   inDialog = false;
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
               showHint = false;
           } else if(!inDialog) {
               if(currentCard.kind == 69) {
                   rows = currentCard.altRows;
                   viewState = 2;
                   Display.canvas.setScreen(4, 89);
                   return;
               }

               if (currentCard.kind == 74) {
                   pendingCard = ScenarioLoader.getFrameState(currentCard.params[0]) + 1;
               }
               if (pendingCard > 0) {
                   enterCard(currentCard.params[pendingCard]);
                   pendingCard = -1;
                   if (currentCard.kind != 65 && phase == 4) {
                       phase = -1;
                   }
               } else {
                   if (!inDialog && currentCard.kind != 65 && phase == 4) {
                       phase = -1;
                   }
                   enterCard(currentCard.params[selectedIndex]);
               }
               if(pendingJump) {
                   pendingJump = false;
                   if(currentCard.kind == 65) {
                       inDialog = true;
                       viewState = 2;
                       phase = 1;
                       if(ScenarioLoader.getFrameState(GameScreen.currentCard.id) > 0) {
                           selectedIndex = ScenarioLoader.getFrameState(GameScreen.currentCard.id) - 1;
                       }
                       advanceCard();
                       return;
                   }
                   currentCard = ScenarioLoader.getFrame(currentCard.params[selectedIndex]);
               }
           }
           if (!inDialog) {
               viewState = 1;
               if (currentCard.kind != 74 && currentCard.kind != 86) {
                   if (!TextPanel.enabledFlags[2] && currentCard.rows.length > 1) {
                       TextPanel.setSelectedIndex(2);
                       TextPanel.enabledFlags[2] = true;
                   } else if (!TextPanel.enabledFlags[0]) {
                       TextPanel.setSelectedIndex(0);
                       TextPanel.enabledFlags[0] = true;
                   }
               }

               if (currentCard.kind == 65) {
                   inDialog = true;
                   phase = 1;
                   viewState = 1;
                   cardActive = true;
                   if (savedCardId < 0) {
                       savedCardId = currentCard.id;
                       savedFlags = flagMask;
                       Display.sceneDirty = false;
                   }
               }

               if (currentCard.kind == 74) {
                   selectedIndex = ScenarioLoader.getFrameState(currentCard.params[0]);
               } else if (currentCard.kind == 86) {
                   selectedIndex = ScenarioLoader.getFrameState(currentCard.id);
                   if (selectedIndex >= currentCard.count) {
                       selectedIndex = currentCard.count - 1;
                   }
               } else {
                   selectedIndex = 0;
               }
               if (currentCard.kind == 67) {
                   flagMask = currentCard.params[currentCard.count];
                   cardActive = true;
                   loadImage(currentCard.imageId, true);
               }
           }
           rows = currentCard.rows;
           loadImage(currentCard.imageId, false);
           Display.canvas.repaint();
       }
   }

   private static void enterCard(int newCardId) {
       if(currentCard.kind != 65) {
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

   public static void runLoop() throws InterruptedException {
      System.out.println("OP_GAME started");
      running = false;

      while(true) {
         if(running) {
            running = false;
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
       if(phase == 2) {
          return;
       }

       if(phase == 3) {
          return;
       }
    }

    Thread.sleep((long)(CarouselMenu.frameDelay));
   }

   private static void loadImage(int newImageId, boolean z) {
      if(Display.backBuffer == null || !Display.backBuffer.isMutable()) {
         Display.backBuffer = Image.createImage(Display.canvas.getWidth(), Display.canvas.getHeight());
      }

      // 64 keeps the current image
      if(newImageId == 64) {
         newImageId = currentImageId;
      }

      if(currentImageId != newImageId) {
         Display.previousImage = null;
         z = true;
         System.gc();
         Display.previousImage = Draw.loadImage("/" + (char)newImageId + ".png");
         currentImageId = currentCard.imageId;
      }

      Graphics graphics = Display.backBuffer.getGraphics();
      if(z) {
         graphics.drawImage(Display.previousImage, 0, 0, 0);
         if(phase == 4 || phase == 2 || phase == 3 || phase == 1 || phase == 5 || cardActive) {
            for(int index = 0; index < Colors.gradientA.length; ++index) {
               if((flagMask & Draw.flagBits[index]) > 0) {
                  graphics.drawImage(Display.itemImages[index], Colors.gradientA[index], Colors.gradientB[index], 0);
               }
            }
         }

         if(phase == 4) {
            if(showHint && backgroundImage != null) {
               graphics.drawImage(backgroundImage, Display.canvas.getWidth() / 2, Display.canvas.getHeight() / 2, 3);
            }

            if (Display.currentImage != null) {
               graphics.drawImage(Display.currentImage, Display.canvas.getWidth() / 2, Display.canvas.getHeight() / 2, 3);
            }
         }

         if(inDialog && (phase == 2 || phase == 3) && Display.midImage != null && TextPanel.selectedIndex < 0) {
            graphics.drawImage(Display.midImage, 0, 0, 20);
         }
      }

      graphics.drawImage(Display.backgroundImage, Display.canvas.getWidth(), 0, 24);
   }
}
