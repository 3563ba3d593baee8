/*
 * Six FIRE presses reach the item card, which sets the flag mask to 3.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemsTest {
   @Test
   public void theItemCardSetsTheMaskAndItsOverlaysAreDrawn() throws Exception {
      Game.startStory();
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("Carry them up to the lighthouse"));
      assertEquals(3, GameScreen.flagMask);
      for (int item = 0; item < 3; item++) {
         // Mask 3 has bits 0 and 1 set, so only items 0 and 1 should match their own image two
         // pixels inside each item spot.
         int scene = Game.pixel(Display.backBuffer, Colors.itemX[item] + 2, Colors.itemY[item] + 2);
         assertEquals(item < 2, scene == Game.pixel("/item_" + item + ".png", 2, 2));
      }
   }
}
