package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BranchTest {
   @Test
   public void visitsPickTheRowAndTheBranchFollowsTheEarlierChoice() throws Exception {
      Game.startStory();
      Game.press(Game.FIRE);
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("The lighthouse door is locked."));
      // the beach: the lighthouse a second time shows its second row
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("You are back at the lighthouse door."));
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
      Game.shoot(true);
      Game.press(Game.FIRE, Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("The rope holds and you climb in through the window."));
      // no key from the shed: the branch's (-) row is skipped to its first target
      Game.press(Game.FIRE, Game.FIRE);
      assertTrue(Game.drawn("A boat takes you home."));
      // The card that ends the story has kind 'E'. FinishTest shows that the finish screen follows
      // this card.
      assertEquals('E', GameScreen.currentCard.kind);
   }
}
