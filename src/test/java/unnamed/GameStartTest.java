/*
 * Checks the first card's scene: its text, the hint, the state icon, no arrows, and the card
 * picture and side overlay copied into the back buffer.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameStartTest {
   @Test
   public void theBandClosesOntoTheFirstCardWithItsPictureTextAndIcon() throws Exception {
      Game.startStory();
      Game.Recorder scene = Game.paint();
      assertTrue(scene.texts.contains("A storm threw your boat onto a rocky island."));
      assertTrue(scene.texts.contains("Press FIRE to read on")); // hint 0
      assertTrue(scene.pictures.contains(Display.stateImage));
      assertFalse(scene.pictures.contains(Display.arrowImage)); // no choice here
      assertEquals(Game.pixel("/a.png", 100, 100), Game.pixel(Display.backBuffer, 100, 100));
      // Column 4 of side.png lands at column 356 of the 360-pixel-wide screen.
      assertEquals(Game.pixel("/side.png", 4, 100), Game.pixel(Display.backBuffer, 356, 100));
   }
}
