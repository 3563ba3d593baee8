package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import main.Main;

/**
 * Runs the real MIDlet in MicroEmulator's headless host, in this JVM (one game a JVM),
 * sends keys to its canvas and records what the canvas draws.
 */
final class Game {
   /**
    * These are the MIDP Canvas game actions. press turns them into key codes with getKeyCode.
    */
   static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

   // starts the game with these JAD lines and waits for "press a key"
   static void start(String... jadLines) throws Exception {
      launch(jadLines);
      waitUntil(() -> Display.loadingDone);
   }

   static void launch(String... jadLines) throws IOException {
      File jad = File.createTempFile("game", ".jad");
      jad.deleteOnExit();
      FileWriter out = new FileWriter(jad);
      // MIDlet-1 names main.Main. The extra lines become application properties, such as the GMG
      // ones.
      out.write("MIDlet-Name: Game\nMIDlet-Vendor: unnamed\nMIDlet-Version: 1.0.0\nMIDlet-1: Game,,main.Main\n");
      for (String line : jadLines) {
         out.write(line + "\n");
      }
      out.close();
      // The screen is 360 x 384, so GameStartTest's side pixel at x 356 is 4 in from the right
      // edge.
      Headless.main(new String[] {"--quiet", "--usesystemclassloader", "--resizableDevice", "360", "384",
            "--propertiesjad", jad.getPath(), "main.Main"});
   }

   // a resource of the test's own, found before the game's
   static File shadow(String name, String text) throws IOException {
      File file = new File(Game.class.getResource("/").getPath(), name);
      // Callers still delete the file as soon as the game has read it. deleteOnExit covers only a
      // JVM that exits normally.
      file.deleteOnExit();
      FileWriter out = new FileWriter(file);
      out.write(text);
      out.close();
      return file;
   }

   // from the splash, through the sound question, to the main menu
   static void toMainMenu() throws Exception {
      // Key code 0 is no game key, and the splash accepts any key.
      key(0);
      waitFor("Music on");
      press(FIRE);
      waitFor("Start");
   }

   // from the splash to the first card of the story
   static void startStory() throws Exception {
      start();
      toMainMenu();
      press(FIRE);
      waitUntil(() -> Display.screenId == 10 && !Transition.transitionActive);
   }

   static void press(int... gameActions) throws InterruptedException {
      for (int action : gameActions) {
         // getKeyCode maps each game action to this device's key code, the same mapping the game's
         // handlers see.
         key(Display.canvas.getKeyCode(action));
      }
   }

   // stops the sweeping bar across, then down: in the target's middle or far from it
   static void shoot(boolean hit) throws InterruptedException {
      for (int i = 0; i < 2; i++) {
         // A hit waits until the bar is within 1 of the centre, and a miss until it is more than 4
         // past Meter.limit.
         waitUntil(() -> Meter.active && (hit ? Math.abs(Meter.sweepPosition) <= 1
                                              : Math.abs(Meter.sweepPosition) > Meter.limit + 4));
         paint();
         press(FIRE);
      }
   }

   // the color of a pixel of the scene, or of a picture of the game
   static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // getRGB gives ARGB. The mask drops alpha so that pixels of the scene and of a picture
      // compare by colour alone.
      return rgb[0] & 0xFFFFFF;
   }

   static int pixel(String picture, int x, int y) throws IOException {
      return pixel(Image.createImage(picture), x, y);
   }

   static void key(int keyCode) throws InterruptedException {
      // keyPressed is called on the test thread, so a handler's work is done when this returns.
      // Operations 4, 6 and 9 are the exception, as they start their own threads.
      Display.canvas.keyPressed(keyCode);
   }

   // chooses the carousel entry with this label
   static void choose(String label) throws Exception {
      waitUntil(() -> Display.screenId == 3 && !Transition.transitionActive);
      for (int i = 0; !drawn(label); i++) {
         // The test fails after at most nine RIGHT presses.
         if (i > 8) {
            throw new AssertionError("no " + label + " in the carousel");
         }
         press(RIGHT);
         // This waits for the slide to settle so that the next drawn check reads the new entry.
         waitUntil(() -> CarouselMenu.currentIndex == CarouselMenu.targetIndex);
      }
      press(FIRE);
   }

   // waits until the canvas draws this text and no band moves: read in this order, a band
   // that has only begun to open is not taken for one that has finished
   static Recorder waitFor(String text) throws InterruptedException {
      waitUntil(() -> drawn(text) && !Transition.transitionActive);
      return paint();
   }

   static void waitUntil(BooleanSupplier condition) throws InterruptedException {
      // Polls every 20 ms, and after 15 s fails with whatever the canvas draws at that moment.
      long end = System.currentTimeMillis() + 15000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out; the canvas draws " + paint().texts);
         }
         Thread.sleep(20);
      }
   }

   // the text of the alert shown, null when none
   static String alert() {
      Object shown = javax.microedition.lcdui.Display.getDisplay(Main.currentMidlet).getCurrent();
      // Only an Alert counts. The canvas itself gives null.
      return shown instanceof Alert ? ((Alert) shown).getString() : null;
   }

   static boolean drawn(String text) {
      return paint().texts.contains(text);
   }

   static Recorder paint() {
      Recorder recorder = new Recorder();
      // Paints on the test thread into a Recorder rather than onto the screen, so the drawing can
      // be read back.
      Display.canvas.paint(recorder);
      return recorder;
   }

   // records the strings and pictures that one paint draws
   static final class Recorder extends Graphics {
      final Vector<String> texts = new Vector<String>();
      final Vector<javax.microedition.lcdui.Font> fonts = new Vector<javax.microedition.lcdui.Font>();
      final Vector<Integer> ys = new Vector<Integer>();
      final Vector<Image> pictures = new Vector<Image>();
      private javax.microedition.lcdui.Font font;
      private int color;

      public void drawString(String text, int x, int y, int anchor) {
         // Each text is kept once, with the font and y of its first drawing. An index into texts
         // therefore also finds its entry in fonts and ys.
         if (!texts.contains(text)) {
            texts.add(text);
            fonts.add(font);
            ys.add(y);
         }
      }

      public void setFont(javax.microedition.lcdui.Font font) {
         this.font = font;
      }

      public void drawImage(Image image, int x, int y, int anchor) {
         // Every picture drawn is added, repeats included, so tests can count the arrows.
         pictures.add(image);
      }

      public void drawRegion(Image image, int srcX, int srcY, int width, int height,
                             int transform, int x, int y, int anchor) {
         pictures.add(image);
      }

      public void setColor(int color) {
         this.color = color;
      }

      public int getColor() {
         return color;
      }

      /**
       * The drawing calls that no test reads do nothing.
       */
      public void setClip(int x, int y, int width, int height) {
      }

      public void clipRect(int x, int y, int width, int height) {
      }

      public void drawLine(int x1, int y1, int x2, int y2) {
      }

      public void drawRect(int x, int y, int width, int height) {
      }

      public void fillRect(int x, int y, int width, int height) {
      }

      public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      }

      public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      }
   }
}
