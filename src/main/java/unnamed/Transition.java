/*
 * Animates a horizontal band that opens from and closes to the screen middle. slideIn grows
 * slideHeight toward slideTarget and slideOut shrinks it to 0, repainting and sleeping on each
 * step. During painting, drawSlide draws the back buffer and bottomImage clipped to the band, and
 * drawBars draws the band's edge lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Transition {
  public static int slideHeight = 0;
  public static int slideCurrent = 0;
  public static int slideFullHeight = -1;
  public static int slideTarget = -1;
  public static boolean transitionActive = false;

   public static boolean drawSlide(Graphics g) {
      if(Display.backBuffer != null) {
         g.drawImage(Display.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
      }

    // With no band open, only the back buffer is drawn and false is returned.
    if(slideHeight <= 0) {
        return false;
    }
    g.setColor(CarouselMenu.borderColor);
    slideCurrent = slideHeight;
    // only the band around the screen middle is drawn
    g.setClip(0, 192 - slideCurrent, 360, 2 * slideCurrent);
    g.drawImage(Display.bottomImage, 0, 0, 0);
    return true;
   }

   public static void drawBars(Graphics g) {
      // Resets the clip to the full 360 by 384 area; the bottom line sits at 192 + slideCurrent -
      // 1 to stay inside the band.
      g.setClip(0, 0, 360, 384);
      g.setColor(Colors.colorBlack);
      int top = 192 - slideCurrent;
      int bottom = 192 + slideCurrent;
      g.drawLine(0, top, 360, top);
      g.drawLine(0, bottom - 1, 360, bottom - 1);
   }

   public static void slideIn() throws InterruptedException {
      while(slideHeight < slideTarget) {
         // Each step is slideTarget / openingSpeed but at least openingMinSpeed, and the last step
         // is clamped to slideTarget.
         int step = Math.max(slideTarget / CarouselMenu.openingSpeed, CarouselMenu.openingMinSpeed);
         slideHeight += step;
         slideHeight = Math.min(slideHeight, slideTarget);
         Display.canvas.repaint();
         Thread.sleep(CarouselMenu.frameDelay);
      }

   }

   public static void slideOut() throws InterruptedException {
      if(slideTarget < 0) {
         slideTarget = slideHeight;
      }

      while(slideHeight > 0) {
         // Each step is a fixed slideFullHeight / closingSpeed, and the height is clamped at 0.
         int step = slideFullHeight / CarouselMenu.closingSpeed;
         slideHeight -= step;
         slideHeight = Math.max(slideHeight, 0);
         Display.canvas.repaint();
         Thread.sleep(CarouselMenu.frameDelay);
      }
   }
}
