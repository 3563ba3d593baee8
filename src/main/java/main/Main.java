/*
 * Starts the game once: on its own thread it shows the full-screen canvas, the logo and then the
 * splash, and loads pictures, fonts, configuration, scenario and settings while raising the splash
 * progress. When everything is loaded it flags loading as done and starts the carousel menu loop.
 * Pausing stops the music, and destroying saves the settings.
 */
package main;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Display;
import unnamed.Draw;
import unnamed.Fonts;
import unnamed.GameScreen;
import unnamed.ImageMenu;
import unnamed.ResourceLoader;
import unnamed.ScenarioLoader;
import unnamed.SettingsMusic;
import unnamed.SplashScreen;

/**
 * The MIDlet: shows the canvas and loads the game on a thread of its own.
 */
public final class Main extends MIDlet {
   /**
    * Set on the first start; the other classes reach the MIDlet through it to open resources and
    * the platform display.
    */
   public static Main currentMidlet;

   protected void startApp() {
      // A resume after pauseApp calls startApp again; without this return it would build a second
      // canvas and load everything again.
      if (currentMidlet == this) {
         return; // resumed after a pause
      }
      currentMidlet = this;
      new Thread() {
         public final void run() {
            try {
               load();
            } catch (InterruptedException e) {
            }
         }
      }.start();
   }

   protected void pauseApp() {
      SettingsMusic.stopMusic();
   }

   public void destroyApp(boolean unconditional) {
      SettingsMusic.saveSettings();
   }

   private void load() throws InterruptedException {
      // The canvas must be set before the first refresh, because refresh repaints Display.canvas.
      javax.microedition.lcdui.Display.getDisplay(this).setCurrent(Display.canvas = new Display());
      ImageMenu.readFlags();
      SplashScreen.logoImage = Draw.loadImage("/logo.png");
      Display.refresh();
      Display.waitFrame(SplashScreen.logoDuration);
      SplashScreen.splashImage = Draw.loadImage("/splash.png");
      SplashScreen.splashReady = true;

      // the loaders measure the arrows
      Display.arrowImage = Draw.loadImage("/arrows.png");
      step();
      Display.iconsImage = Draw.loadImage("/icons.png");
      Display.stateImage = Draw.loadImage("/states.png");
      Display.sideImage = Draw.loadImage("/side.png");
      Display.aimImage = Draw.loadImage("/aim.png");
      Display.resultImage = Draw.loadImage("/hit.png");
      GameScreen.missImage = Draw.loadImage("/miss.png");
      // One overlay per item bit, so nine pictures, item_0.png to item_8.png.
      Display.itemImages = new Image[Draw.flagBits.length];
      for (int i = 0; i < Display.itemImages.length; i++) {
         Display.itemImages[i] = Draw.loadImage("/item_" + i + ".png");
      }
      step();
      Fonts.load();
      step();
      ResourceLoader.load();
      ResourceLoader.loadConfig();
      step();
      ImageMenu.applyMenuConfig();
      ResourceLoader.clear();
      step();
      ScenarioLoader.load();
      ScenarioLoader.resetFrameStates();
      step();
      SettingsMusic.loadSettings();
      SettingsMusic.loadMusic();
      SplashScreen.progress = 100;
      Display.loadingDone = true;
      Display.refresh();
      // Operation 9 starts the carousel menu loop on a thread of its own.
      Display.canvas.runOperation(9);
   }

   /**
    * Six steps of 15 bring the progress to 90; the end of load then sets it to 100.
    */
   private static void step() {
      SplashScreen.progress += 15;
      Display.refresh();
   }
}
