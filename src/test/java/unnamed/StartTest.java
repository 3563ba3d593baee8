/*
 * Launches the game and checks the splash. The logo is drawn before the splash is ready, the
 * loading progress only grows and ends at 100, and then a key leads to the sound question.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class StartTest {
   @Test
   public void showsTheLogoThenFillsTheLoadingBarThenAsksForAKey() throws Exception {
      Game.launch();
      Game.waitUntil(() -> Display.canvas != null && SplashScreen.logoImage != null);
      assertFalse(SplashScreen.splashReady);
      assertTrue(Game.paint().pictures.contains(SplashScreen.logoImage));

      Vector<Integer> progress = new Vector<Integer>();
      // Only distinct progress values are recorded, so polling the same value twice does not break
      // the strictly increasing check.
      Game.waitUntil(() -> {
         if (SplashScreen.splashReady && !progress.contains(SplashScreen.progress)) {
            progress.add(SplashScreen.progress);
         }
         return Display.loadingDone;
      });
      for (int i = 1; i < progress.size(); i++) {
         assertTrue(progress.get(i) > progress.get(i - 1));
      }
      assertEquals(100, SplashScreen.progress);
      assertTrue(Game.drawn("Press any key"));

      Game.key(Display.canvas.getKeyCode(Game.FIRE));
      Game.waitFor("Music on");
   }
}
