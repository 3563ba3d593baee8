/*
 * Checks the carousel main menu. A press sets the target index at once, while the current index
 * follows only after the slide. LEFT from the first entry wraps to the last, index 4, and Start
 * opens the first story card.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MainMenuTest {
   @Test
   public void scrollsWithAnimationWrapsAroundAndStartsTheGame() throws Exception {
      Game.start();
      Game.toMainMenu();
      Game.press(Game.RIGHT);
      assertEquals(1, CarouselMenu.targetIndex);
      assertEquals(0, CarouselMenu.currentIndex); // the frames slide before the entry settles
      Game.waitFor("Options");
      Game.waitUntil(() -> CarouselMenu.currentIndex == 1);

      Game.press(Game.LEFT);
      Game.waitUntil(() -> CarouselMenu.currentIndex == 0);
      Game.press(Game.LEFT);
      Game.waitFor("Exit");
      Game.waitUntil(() -> CarouselMenu.currentIndex == 4);

      Game.choose("Start");
      Game.waitUntil(() -> Display.screenId == 10 && !Transition.transitionActive);
      assertTrue(Game.drawn("A storm threw your boat onto a rocky island."));
   }
}
