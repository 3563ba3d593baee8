package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

/**
 * The game's canvas, and the state that its screens share.
 */
public final class Display extends Canvas {
   public static Display canvas;

   // 0 splash, 3 carousel, 5 help or about, 6 options, 10 game, 12 GMG, 89 finish
   public static int screenId = 0;
   // the screen that the loading operation left
   public static int savedScreenId = 0;
   public static Stack history = new Stack();

   public static int softKey1;
   public static int softKey2;

   public static boolean loadingDone = false;
   public static boolean introDone = false;
   public static boolean altLayout = false;
   public static boolean loading = false;
   public static boolean quitFlag = false;
   public static boolean sceneDirty = false;

   // the 2 x 2 arrows: left, right over up, down
   public static Image arrowImage;
   // the menu icon strip
   public static Image iconsImage;
   // the row-state icon strip, square cells
   public static Image stateImage;
   // the picture behind the band
   public static Image bottomImage;
   // the game scene
   public static Image backBuffer;
   // the card picture
   public static Image cardImage;
   // the side overlay, drawn on every scene
   public static Image sideImage;
   // the aiming overlay
   public static Image aimImage;
   // the result picture
   public static Image resultImage;
   // the item overlays, one for each item bit
   public static Image[] itemImages;

   public Display() {
      setFullScreenMode(true);
   }

   /**
    * A screen id with no case here, such as an unknown one, paints nothing.
    */
   protected void paint(Graphics g) {
      switch (screenId) {
         case 0: SplashScreen.paint(g); break;
         case 3: CarouselMenu.paint(g); break;
         case 5: ScrollList.paint(g); break;
         case 6: OptionsMenu.paint(g); break;
         case 10: GameScreen.paintScene(g); break;
         case 12: ImageMenu.paint(g); break;
         case 89: FinishScreen.paint(g); break;
      }
   }

   /**
    * Keys go to the screen named by screenId. The splash ignores the key code, so any key moves it
    * on.
    */
   protected void keyPressed(int keyCode) {
      try {
         switch (screenId) {
            case 0: SplashScreen.update(); break;
            case 3: CarouselMenu.handleKey(keyCode); break;
            case 5: ScrollList.handleKey(keyCode); break;
            case 6: OptionsMenu.handleKey(keyCode); break;
            case 10: GameScreen.handleKey(keyCode); break;
            case 12: ImageMenu.handleKey(keyCode); break;
            case 89: FinishScreen.handleKey(keyCode); break;
         }
      } catch (InterruptedException e) {
      }
   }

   public void runOperation(int operation) {
      // Operations that take no screen id pass 0.
      runOperation(operation, 0);
   }

   /**
    * Runs an operation: 4 change to screen id, 5 loading, 6 game loop, 9 menu loop,
    * 10 music on, 11 music off, 99 exit. 4, 6 and 9 run on a thread of their own.
    */
   public void runOperation(final int operation, final int id) {
      switch (operation) {
         case 5:
            // Loading keeps the screen it leaves and shows the splash. It returns at once and
            // starts no thread.
            savedScreenId = screenId;
            screenId = 0;
            refresh();
            return;
         case 10: SettingsMusic.restartMusic(); return;
         case 11: SettingsMusic.stopMusic(); return;
         case 99:
            // destroyApp(true) saves the settings before notifyDestroyed ends the MIDlet. ExitTest
            // reads those settings back.
            Main.currentMidlet.destroyApp(true);
            Main.currentMidlet.notifyDestroyed();
            return;
      }
      // Operations 4, 6 and 9 block while they animate or loop, so they get their own thread and
      // the key and event threads stay free.
      new Thread() {
         public final void run() {
            try {
               if (operation == 4) {
                  changeScreen(id);
               } else if (operation == 6) {
                  GameScreen.runLoop();
               } else if (operation == 9) {
                  CarouselMenu.runLoop();
               }
            } catch (InterruptedException e) {
            }
         }
      }.start();
   }

   private static void changeScreen(int id) throws InterruptedException {
      // This stays true from the start of the slide-out to the end of the slide-in. The tests wait
      // for it to drop before they read a screen.
      Transition.transitionActive = true;
      Transition.slideOut();
      if (screenId == 12) {
         // ImageMenu's pictures are released only after its slide-out has finished and before
         // screenId moves on.
         ImageMenu.releaseImages();
      }
      screenId = id;
      if (id == 3) {
         // The carousel lays out its entries before the band slides in over them.
         CarouselMenu.layoutItems();
      }
      // Screens without a band, such as 0 and 10, give 0 here.
      Transition.slideTarget = Transition.slideFullHeight = bandHeight(id);
      Transition.slideIn();
      Transition.transitionActive = false;
      // altLayout is set only when the finish screen is reached with a saved card (savedCardId >=
      // 0). This method never clears it.
      if (id == 89 && GameScreen.savedCardId >= 0) {
         altLayout = true;
      }
      refresh();
   }

   // half the height of the band that the screen draws in, 0 for none
   private static int bandHeight(int id) {
      switch (id) {
         case 3: return CarouselMenu.fieldHeight;
         case 5: return ScrollList.fieldHeight;
         case 6: return OptionsMenu.fieldHeight;
         case 12: return 192;
         case 89: return FinishScreen.fieldHeight;
      }
      return 0;
   }

   // an alert over the canvas; \ breaks the line
   public static void showError(String message) {
      System.out.println(message);
      // "" + message turns a null message into the text "null" instead of throwing.
      Alert alert = new Alert(null, ("" + message).replace('\\', '\n'), null, AlertType.ERROR);
      alert.setTimeout(Alert.FOREVER);
      // With setCurrent(alert, canvas), the canvas comes back once the alert is dismissed. With
      // FOREVER as the timeout, the alert waits for the user.
      javax.microedition.lcdui.Display.getDisplay(Main.currentMidlet).setCurrent(alert, canvas);
   }

   // the host's event thread repaints: MicroEmulator 2.0.4 can fail a repaint asked from another thread
   public static void refresh() {
      javax.microedition.lcdui.Display.getDisplay(Main.currentMidlet).callSerially(new Runnable() {
         public final void run() {
            canvas.repaint();
         }
      });
   }

   public static void waitFrame(int milliseconds) throws InterruptedException {
      Thread.sleep(milliseconds);
   }
}
