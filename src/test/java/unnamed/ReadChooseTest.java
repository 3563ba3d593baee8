/*
 * Follows the story from its first card. Arrows are ignored on a reading card, any other key shows
 * hint 1, and FIRE turns the card and then moves on. On a choice card LEFT and RIGHT cycle the
 * options before FIRE follows the chosen one.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ReadChooseTest {
   @Test
   public void fireTurnsTheCardAndGoesOnArrowsChangeTheChoice() throws Exception {
      Game.startStory();
      Game.press(Game.UP); // an arrow does nothing here
      assertFalse(Game.drawn("Use LEFT, RIGHT and FIRE"));
      Game.key(Canvas.KEY_STAR); // another key: hint 1
      assertTrue(Game.drawn("Use LEFT, RIGHT and FIRE"));
      Game.press(Game.FIRE);
      Game.Recorder back = Game.paint();
      assertTrue(back.texts.contains("High on the cliff stands a dark lighthouse."));
      assertFalse(back.texts.contains("Use LEFT, RIGHT and FIRE"));
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("The lighthouse door is locked."));

      Game.press(Game.FIRE, Game.FIRE);
      Game.Recorder choice = Game.paint();
      assertTrue(choice.texts.contains("Search the beach"));
      assertTrue(choice.texts.contains("LEFT and RIGHT change your choice")); // hint 2
      assertTrue(choice.pictures.contains(Display.arrowImage));
      // With two options, two RIGHT presses wrap from the beach back to the beach.
      Game.press(Game.RIGHT);
      assertTrue(Game.drawn("Search the shed"));
      Game.press(Game.RIGHT);
      assertTrue(Game.drawn("Search the beach"));
      // LEFT from the beach wraps to the shed, which FIRE then follows.
      Game.press(Game.LEFT, Game.FIRE);
      assertTrue(Game.drawn("The shed is dark and full of junk."));
      Game.press(Game.FIRE);
      assertTrue(Game.drawn("Under the junk lies an old key."));
   }
}
