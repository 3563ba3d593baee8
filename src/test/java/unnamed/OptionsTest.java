/*
 * Drives the Options screen from the main menu. It toggles the sound and checks the music player
 * state, holds the volume within 1 to 10, then leaves with OK back to screen 3.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class OptionsTest {
   @Test
   public void togglesTheSoundSetsTheVolumeAndReturnsToTheMenu() throws Exception {
      Game.start();
      Game.toMainMenu();
      Game.choose("Options");
      Game.waitFor("OK");
      Game.press(Game.UP);
      Game.press(Game.RIGHT);
      Game.waitFor("Sound: Off");
      assertEquals(Player.PREFETCHED, SettingsMusic.player.getState());
      Game.press(Game.LEFT);
      Game.waitFor("Sound: On");
      assertEquals(Player.STARTED, SettingsMusic.player.getState());

      Game.press(Game.UP);
      Game.press(Game.RIGHT);
      Game.waitFor("Volume: 6");
      // Ten RIGHT presses from 6 would reach 16, so the shown value must stop at 10.
      for (int i = 0; i < 10; i++) {
         Game.press(Game.RIGHT);
      }
      Game.waitFor("Volume: 10");
      // Twelve LEFT presses from 10 would reach -2, so the value must stop at 1.
      for (int i = 0; i < 12; i++) {
         Game.press(Game.LEFT);
      }
      Game.waitFor("Volume: 1");

      Game.press(Game.DOWN);
      Game.press(Game.DOWN);
      Game.press(Game.FIRE);
      Game.waitFor("Options");
      assertEquals(3, Display.screenId);
   }
}
