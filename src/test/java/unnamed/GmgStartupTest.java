/*
 * Checks that with GMG shown at startup, a key on the splash leads to the GMG pictures before the
 * sound question.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GmgStartupTest {
   @Test
   public void thePicturesComeAfterTheSplashThenTheSoundQuestion() throws Exception {
      Game.start("GMG-Show-At-Startup: true", "GMG-Item-1-Desc: First");
      // Any key passes the splash prompt, so code 0 is enough.
      Game.key(0);
      Game.Recorder pictures = Game.waitFor("First");
      assertEquals(12, Display.screenId);
      assertEquals(5, pictures.pictures.size()); // the band, the picture, two arrows, the back icon
      // FIRE leaves the pictures.
      Game.press(Game.FIRE);
      Game.waitFor("Music on");
   }
}
