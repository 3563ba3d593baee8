/*
 * Gives up after a miss so that the end card opens the finish screen with the story's last text.
 * It then chooses Arcade there and checks that the arcade restarts with an empty flag mask.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class FinishTest {
   @Test
   public void theEndCardOpensTheFinishThenTheMenuCanReplayTheArcade() throws Exception {
      Game.startStory();
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.RIGHT, Game.FIRE, Game.FIRE,
                 Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
      Game.shoot(false);
      Game.press(Game.FIRE, Game.RIGHT, Game.FIRE, Game.FIRE); // give up
      Game.press(Game.FIRE);
      Game.Recorder finish = Game.waitFor("The End");
      assertTrue(finish.texts.contains("A boat takes you home."));
      assertEquals(89, Display.screenId);

      // FIRE on the finish screen leads to the menu that offers Arcade.
      Game.press(Game.FIRE);
      Game.waitFor("Arcade");
      Game.press(Game.FIRE);
      Game.waitUntil(() -> Display.screenId == 10 && !Transition.transitionActive);
      assertTrue(Game.drawn("Throw the rope up to the window"));
      assertEquals(0, GameScreen.flagMask); // as the arcade was first reached
   }
}
