/*
 * Draws the end-of-game screen on the 360-wide layout and waits for FIRE to drop the finished card
 * and return to the main menu. A title row is drawn above the finish text only for a real card;
 * otherwise the finish text alone sits around the middle line at y 192.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class FinishScreen 
{
  public static int fieldHeight;
  public static int margin;
  public static int[]finishText;

  public static void paint(Graphics g) 
  {
    if (!Transition.drawSlide(g))
    {
      return;
    }
    
    int y;
    // No title is drawn for a missing card, or for a card whose first row starts with the first
    // code of the encoded "(-)".
    if (GameScreen.currentCard == null || GameScreen.currentCard.rows[0][0][0] == Fonts.charset.encode("(-)")[0])
    {
      y = 192 + Fonts.largeBoldFont.lineHeight/2;
    }
    else
    {
      Fonts.largeBoldFont.drawText(g, GameScreen.currentCard.rows[0][0], 
        180, 
        192 - fieldHeight + margin,
        Graphics.HCENTER | Graphics.TOP
      );
      y = 192 + fieldHeight - margin;
    }
    
    Fonts.largeBoldFont.drawText(g, finishText, 
      180, 
      y,
      Graphics.HCENTER | Graphics.BOTTOM
    );
    
    Transition.drawBars(g);
  }

  public static void handleKey(int keyCode) 
  {
    if (Transition.transitionActive) 
    {
      return;
    }

    switch (Display.canvas.getGameAction(keyCode)) 
    {
      case Canvas.FIRE:
        GameScreen.stopRequested = true;
        GameScreen.currentCard = null;
        GameScreen.cardActive = false;
        Display.cardImage = null;
        System.gc();
        CarouselMenu.enterMainMenu(true);
        break;
    }
  }
}
