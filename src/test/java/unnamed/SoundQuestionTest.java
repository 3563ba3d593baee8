/*
 * Checks the sound question after the splash. Music is preselected on when nothing is saved, LEFT
 * and RIGHT switch the choice, and FIRE on Music on starts the player and opens the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundQuestionTest {
   @Test
   public void choosingMusicOnStartsTheMusicAndOpensTheMainMenu() throws Exception {
      Game.start();
      Game.key(0);
      Game.waitFor("Music on"); // nothing saved yet: music on
      Game.press(Game.LEFT);
      Game.waitFor("Music off");
      assertEquals(Player.REALIZED, SettingsMusic.player.getState());
      Game.press(Game.RIGHT);
      Game.waitFor("Music on");
      Game.press(Game.FIRE);
      Game.waitFor("Start");
      assertTrue(SettingsMusic.musicOn);
      assertEquals(Player.STARTED, SettingsMusic.player.getState());
   }
}
