/*
 * Opens the in-game menu with soft key 1 during the story and checks that Options and About each
 * return to it. Continue resumes on the same card, and leaving for the main menu clears the
 * current card.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class InGameMenuTest {
   @Test
   public void theSoftKeyOpensTheGameMenuWhoseEntriesReturnToIt() throws Exception {
      Game.startStory();
      Game.press(Game.FIRE);
      Game.key(Display.softKey1);
      Game.waitFor("Continue");
      Game.waitUntil(() -> !GameScreen.stopRequested);
      assertTrue(Game.paint().pictures.contains(Display.backBuffer)); // over the scene

      Game.choose("Options");
      Game.waitFor("OK");
      Game.press(Game.FIRE);
      Game.choose("About");
      Game.waitFor("Card Story");
      Game.press(Game.FIRE);
      Game.choose("Continue");
      // Continue counts as done only on screen 10 once the transition has ended.
      Game.waitUntil(() -> Display.screenId == 10 && !Transition.transitionActive);
      assertTrue(Game.drawn("High on the cliff stands a dark lighthouse."));
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("The lighthouse door is locked."));

      Game.key(Display.softKey1);
      Game.choose("Go to main menu");
      Game.waitFor("Start");
      assertNull(GameScreen.currentCard);
   }
}
