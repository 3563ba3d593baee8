/*
 * Plays to the arcade and misses once, to see the miss card lead back to the same arcade with its
 * item bit kept. Then it hits and follows the story to its end, where the branch follows the
 * earlier visit to the shed.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArcadeTest {
   @Test
   public void aMissGoesToTheMissCardWhichGoesBackAndAHitGoesToTheChoicesTarget() throws Exception {
      Game.startStory();
      // the shed, then the lighthouse a second time
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.RIGHT, Game.FIRE, Game.FIRE,
                 Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("Throw the rope up to the window"));
      Game.press(Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("Aim and press FIRE"));
      // The flag mask already holds bit 1 when the arcade is reached.
      assertEquals(1, GameScreen.flagMask);
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("Press FIRE to stop the bar inside the target")); // hint 3
      assertFalse(Meter.active);
      Game.press(Game.FIRE);

      Game.shoot(false);
      // The miss picture's pixel shows 46 pixels up and to the left of the spot where the hit
      // picture's pixel shows.
      assertEquals(Game.pixel("/miss.png", 2, 2), Game.pixel(Display.backBuffer, 180 - 46, 192 - 46));
      assertEquals(Game.pixel("/hit.png", 2, 2), Game.pixel(Display.backBuffer, 180, 192));
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("Try again"));
      Game.press(Game.FIRE, Game.FIRE); // 999: back to the arcade, the same choice
      assertTrue(Game.drawn("Aim and press FIRE"));
      // The retry keeps the item bit.
      assertEquals(1, GameScreen.flagMask);

      Game.press(Game.FIRE);
      Game.shoot(true);
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("It worked!"));
      Game.press(Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("The rope holds and you climb in through the window."));
      Game.press(Game.FIRE, Game.FIRE); // the branch follows the visit to the shed
      assertTrue(Game.drawn("The key from the shed opens the lamp room."));
      Game.press(Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("The lighthouse shines again."));
   }
}
