/*
 * Walks the Instructions screen, checking the bold heading, the scrolling and the arrow icons,
 * then opens About. The arrows helper counts how often the arrow image appears in one recorded
 * paint, so one arrow means only one scroll direction is open and two mean both are.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class HelpAboutTest {
   /**
    * Compares each drawn picture by identity with Display.arrowImage.
    */
   private static int arrows(Game.Recorder drawn) {
      int count = 0;
      for (Object picture : drawn.pictures) {
         count += picture == Display.arrowImage ? 1 : 0;
      }
      return count;
   }

   @Test
   public void instructionsScrollWithBoldHeadingsAndAboutDropsTheAppSpec() throws Exception {
      Game.start();
      Game.toMainMenu();
      Game.choose("Instructions");
      Game.Recorder top = Game.waitFor("How to play");
      assertEquals(Font.STYLE_BOLD, top.fonts.get(top.texts.indexOf("How to play")).getStyle());
      // The line after the heading must be plain, so the bold style does not carry over.
      assertEquals(Font.STYLE_PLAIN, top.fonts.get(top.texts.indexOf("How to play") + 1).getStyle());
      assertEquals(1, arrows(top)); // down only

      // Three DOWN presses reach the end of the text, so the heading is gone and only the up arrow
      // remains.
      Game.press(Game.DOWN);
      Game.press(Game.DOWN);
      Game.press(Game.DOWN);
      Game.Recorder bottom = Game.paint();
      assertFalse(bottom.texts.contains("How to play"));
      assertTrue(bottom.texts.contains("The left soft key opens the game menu."));
      assertEquals(1, arrows(bottom)); // up only
      Game.press(Game.UP);
      assertEquals(2, arrows(Game.paint()));

      Game.press(Game.FIRE);
      Game.waitFor("Instructions");
      Game.choose("About");
      Game.Recorder about = Game.waitFor("Card Story");
      assertTrue(about.texts.contains("An illustrated story told in cards."));
      // No drawn About line may still contain the %% marker.
      assertFalse(about.texts.toString().contains("%%"));
   }
}
