/*
 * Changes the options and exits from the carousel, then checks that the menu loop stops, the
 * MIDlet ends and the saved settings read back.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import main.Main;

public class ExitTest {
   @Test
   public void exitStopsTheMenuSavesTheSettingsAndEndsTheMidlet() throws Exception {
      Game.start();
      Game.toMainMenu();
      Game.choose("Options");
      Game.waitFor("OK");
      Game.press(Game.UP);
      Game.press(Game.RIGHT);
      Game.press(Game.UP);
      Game.press(Game.RIGHT);
      Game.waitFor("Volume: 6");
      Game.press(Game.UP);
      Game.press(Game.FIRE);
      Game.choose("Exit");
      Game.waitUntil(() -> !CarouselMenu.running);
      Game.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != Main.currentMidlet);

      // the next start reads them back
      SettingsMusic.musicOn = true;
      // Other values are set first, so the assertions prove that loadSettings read the saved ones.
      SettingsMusic.volume = 1;
      SettingsMusic.loadSettings();
      assertFalse(SettingsMusic.musicOn);
      assertEquals(6, SettingsMusic.volume);
   }
}
