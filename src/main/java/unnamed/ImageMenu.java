/*
 * Shows a left/right pager of images loaded as /gmg_1.png, /gmg_2.png and so on, each with a
 * wrapped, scrollable description and an optional URL opened through platformRequest. readFlags
 * must run before applyMenuConfig, because showAtMenu is only set there; applyMenuConfig then adds
 * a more-games entry to both carousel menus and reads the pane mode and link. loadItems fills the
 * parallel images, descriptions, itemLines and urls arrays, and paint, updateScroll and handleKey
 * all index them with currentItem. FIRE leaves to a screen id saved in Display.history, or to the
 * music menu when the history is empty.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Main;

public final class ImageMenu 
{
  /**
   * Set only by readFlags from GMG-Show-At-Menu, and it decides whether applyMenuConfig does
   * anything.
   */
  private static boolean showAtMenu = false;
  public static boolean showAtStartup = false;
  public static boolean disableLogo = false;
  private static boolean disableButtons = false;
  /**
   * 1 means Link, 2 Image and 3 Full, as parsed from GMG-Menu-Mode; 0 means the property was
   * missing or unrecognised.
   */
  public static int menuMode = 0;
  private static String linkUrl = null;
  
  /**
   * While loadItems runs it counts loaded images; afterwards it is the index shown, kept within 0
   * to descriptions.length - 1 by the arrow keys.
   */
  private static int currentItem = 0;
  private static Image[] images = null;
  private static Image buttonIcon  = null;
  private static String[] descriptions = null;
  private static int [][][] itemLines = null;
  private static String [] urls = null;
  
  private static int visibleCount = 0;
  /**
   * Pixel height of the wrapped lines that do not fit in the description area; it is 0 when every
   * line fits.
   */
  public static int scrollMax = 0;
  /**
   * Subtracted from the description's y in paint, so a more negative value moves the text down.
   */
  public static int scrollOffset = 0;
  public static int scrollSpeed = 1;
  public static int gap = 4;
  
  public static void applyMenuConfig() 
  {
    if (!showAtMenu)
      return;
      
    // Add menu option
    int mainItems[][] = new int[CarouselMenu.mainItems.length + 1][];
    int mainIcons[] = new int[CarouselMenu.mainItems.length + 1];
    // Copies every entry except the last, so the new more-games entry (icon 9) lands second to
    // last and the old last entry stays last; the five main items become start, options,
    // instructions, about, more games, exit.
    for (int i = 0; i < CarouselMenu.mainItems.length - 1; i ++)
    {
      mainItems[i] = CarouselMenu.mainItems[i];
      mainIcons[i] = CarouselMenu.mainIcons[i];
    }
    mainItems[mainItems.length-2] = CarouselMenu.moreGamesText;
    mainIcons[mainIcons.length-2] = 9;
    mainItems[mainItems.length-1] = CarouselMenu.mainItems[CarouselMenu.mainItems.length - 1];
    mainIcons[mainIcons.length-1] = CarouselMenu.mainIcons[CarouselMenu.mainIcons.length - 1];
    CarouselMenu.mainItems = mainItems;
    CarouselMenu.mainIcons = mainIcons;
    
    // Add menu option
    int altItems[][] = new int[CarouselMenu.altItems.length + 1][];
    int altIcons[] = new int[CarouselMenu.altItems.length + 1];
    for (int i = 0; i < CarouselMenu.altItems.length - 1; i ++)
    {
      altItems[i] = CarouselMenu.altItems[i];
      altIcons[i] = CarouselMenu.altIcons[i];
    }
    altItems[altItems.length-2] = CarouselMenu.moreGamesText;
    altIcons[altIcons.length-2] = 9;
    altItems[altItems.length-1] = CarouselMenu.altItems[CarouselMenu.altItems.length - 1];
    altIcons[altIcons.length-1] = CarouselMenu.altIcons[CarouselMenu.altIcons.length - 1];
    CarouselMenu.altItems = altItems;
    CarouselMenu.altIcons = altIcons;
    
    // Get pane mode
    String mode;
    // A missing or unknown mode leaves menuMode at 0, and the error below then shows the raw
    // value, printed as "null" when the property is absent.
    if ((mode = Main.currentMidlet.getAppProperty("GMG-Menu-Mode")) != null)
    {
      if (mode.equals("Link"))
      {
        menuMode = 1;
      }
      else if (mode.equals("Image"))
      {
        menuMode = 2;
      }
      else if (mode.equals("Full"))
      {
        menuMode = 3;
      }
      else
      {
        menuMode = 0;
      }
    }
    else
    {
      menuMode = 0;
    }
    
    if (menuMode == 0)
    {
      Display.showError("GMG-Menu-Mode error.\\Unknown mode: " + mode);
      return;
    }
    else if (menuMode == 1)
    {
      String url = null;
      if ((url = Main.currentMidlet.getAppProperty("GMG-Link-URL")) != null
          && url.startsWith("http://"))
      {
        linkUrl = url;
      }
      else
      {
        Display.showError("GMG-Link-URL error.\\Empty or incorect URL.\\" + url);
        return;
      }
    }
    
  }
  
  // Read flags
  public static void readFlags() 
  {
    String value;
    
    // Each flag is set only by the exact value "true" and is never cleared here, so calling again
    // cannot turn a flag off.
    if ((value = Main.currentMidlet.getAppProperty("GMG-Show-At-Menu")) != null && value.equals("true"))
    {
      showAtMenu = true;
    }
    
    if ((value = Main.currentMidlet.getAppProperty("GMG-Show-At-Startup")) != null && value.equals("true"))
    {
      showAtStartup = true;
    }
  
    if ((value = Main.currentMidlet.getAppProperty("GMG-Disable-Logo")) != null && value.equals("true"))
    {
      disableLogo = true;
    }

    if ((value = Main.currentMidlet.getAppProperty("GMG-Disable-Buttons")) != null && value.equals("true"))
    {
      disableButtons = true;
    }
  }
  
  public static void releaseImages()
  {
    // Dropping these references lets System.gc reclaim the image memory; paint and updateScroll
    // need loadItems to run again before they touch images.
    buttonIcon  = null;
    if (images != null)
    {
      for (int i = 0; i < images.length; i ++)
      {
        images[i] = null;
      }
      images = null;
    }
    System.gc();
  }
  
  public static void loadItems() 
  {
    SplashScreen.progress = 0;
    currentItem = 0;
    images = new Image[5];
    boolean stop = false;
    // The loop stops at the first image that fails to load. Because the array has five slots, a
    // sixth image throws on the store, is caught below and ends the loop, so the pager holds at
    // most five items.
    while (!stop)
    {
      try
      {
        if (Draw.tryLoadImage("/gmg_" + (currentItem + 1) + ".png") != null)
        {
          images[currentItem] = Draw.tryLoadImage("/gmg_" + (currentItem + 1) + ".png");
          currentItem++;
        }
        else
        {
          stop = true;
        }
      }
      catch (Throwable t)
      {
        System.out.println("catched: " + currentItem);
        stop = true;
      }
    }

    // Throw error if no images
    if (currentItem == 0)
    {
      Display.showError("GMG Error.\\No GMG images.");
      return;
    }

    // Load arrows
    if (Display.arrowImage == null)
    {
      Display.arrowImage  = Draw.loadImage("/arrows.png");
    }
    
    // Load icon
    buttonIcon = Draw.loadImage("/gmgi.png");
    
    // Set loading mode
    Display.canvas.runOperation(5);

    // Get descriptions
    descriptions = new String[currentItem];
    itemLines = new int[currentItem][][];
    urls = new String[currentItem];
    // Item i reads the GMG-Item-(i+1) properties, so the 1-based keys line up with the image file
    // numbers.
    for (int i = 0; i < currentItem; i++)
    {
      descriptions[i] = Main.currentMidlet.getAppProperty("GMG-Item-" + (i + 1) + "-Desc");
      urls[i] = Main.currentMidlet.getAppProperty("GMG-Item-" + (i + 1) + "-URL");

      if (descriptions[i] == null) 
      {
        // A missing description becomes a single space so that encode and wrapLines get a non-null
        // string.
        descriptions[i] = " ";
      }
      
      // The wrap width leaves room for the button halves; a 40-pixel-wide icon gives 360 - 60 =
      // 300 pixels.
      itemLines[i] = Fonts.titleFont.wrapLines(
        Fonts.charset.encode(
          descriptions[i]
        ), 
        360 - 3 * buttonIcon.getWidth() / 2, 
        Fonts.spaceCodes, Fonts.newlineCode
      );
    }
    
    // Set mode
    currentItem = 0;
    SplashScreen.progress = 100;
    
    // Remember the saved index for returning
    if (Display.savedScreenId > 0)
    {
      Display.history.addElement(new Integer(Display.savedScreenId));
    }
    
    // Must follow the arrays above, since it reads images[0] and itemLines[0].
    updateScroll();

    Display.canvas.runOperation(4, 12);
  }
  
  private static void updateScroll() 
  {
    // The description area is three quarters of the height the image leaves free; for a 184-high
    // image and 15-pixel lines, area 150 gives 10 visible rows, and 14 wrapped lines give
    // scrollMax 60 and scrollOffset -30 - 60 = -90.
    int areaHeight = 3 * (384 - images[currentItem].getHeight()) / 4;
    visibleCount = areaHeight / Fonts.titleFont.lineHeight;
    scrollMax = Math.max(itemLines[currentItem].length - visibleCount, 0) * Fonts.titleFont.lineHeight;
    scrollOffset = - scrollMax / 2 - 4 * Fonts.titleFont.lineHeight;
  }
  
    
  public static void paint(Graphics g) 
  {
    if (!Transition.drawSlide(g))
    {
      return;
    }
    
    g.drawImage(
      images[currentItem], 
      180, 
      192,
      Graphics.HCENTER | Graphics.VCENTER
    );

    // The arrows are drawn only when there is another item to move to, using the left and right
    // halves of arrowImage.
    if (descriptions.length > 1)
    {
      Draw.drawRegion(
        g,
        Display.arrowImage,
        CarouselMenu.itemPadding + CarouselMenu.arrowOffset,
        192 - Fonts.titleFont.lineHeight,
        Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2,
        0, 0
      );
      Draw.drawRegion(
        g,
        Display.arrowImage,
        360 - CarouselMenu.itemPadding - CarouselMenu.arrowOffset - Display.arrowImage.getWidth() / 2,
        192 - Fonts.titleFont.lineHeight,
        Display.arrowImage.getWidth() / 2, Display.arrowImage.getHeight() / 2,
        Display.arrowImage.getWidth() / 2, 0
      );
    }
    
    // Draw icon in corner
    if (!disableButtons)
    {
      Draw.drawRegion(
        g,
        buttonIcon,
        2,
        384 - buttonIcon.getHeight() - 2,
        buttonIcon.getWidth() / 2, buttonIcon.getHeight(),
        0, 0
      );
            
      // The right-hand button is drawn only when the current item has a non-empty URL for soft key
      // 2 to open.
      if (urls[currentItem] != null && !urls[currentItem].equals(""))
      {
        Draw.drawRegion(
          g,
          buttonIcon,
          360 - buttonIcon.getWidth() / 2 - 2,
          384 - buttonIcon.getHeight() - 2,
          buttonIcon.getWidth() / 2, buttonIcon.getHeight(),
          buttonIcon.getWidth() / 2, 0
        );
      }
    }
    
    // Clip to the description area
    g.clipRect(
      buttonIcon.getWidth() / 2 + 4, 
      (384 - images[currentItem].getHeight()) / 4 + images[currentItem].getHeight(),
      360 - 2 * (buttonIcon.getWidth() / 2 + 4),
      3 * (384 - images[currentItem].getHeight()) / 4
    );
    
    // Draw the description there, scrolled
    Draw.drawText(g, itemLines[currentItem], 180,
      (384 - images[currentItem].getHeight()) / 4 + images[currentItem].getHeight()
        + 3 * (384 - images[currentItem].getHeight()) / 8 - scrollOffset,
      Fonts.titleFont, true, 0);
    
    Transition.drawBars(g);
  }

  public static void handleKey(int keyCode) 
  {
    // Soft key 2 matches either the raw code or the game action. The URL is opened on its own
    // thread so the key handler does not wait on platformRequest, and a SecurityException is
    // dropped silently. There is no return, so the same key is still tested against FIRE, LEFT and
    // RIGHT below.
    if (keyCode == Display.softKey2 || Display.canvas.getGameAction(keyCode) == Display.softKey2) 
    {
      new Thread()
      {
        public final void run()
        {
          try
          {
            Main.currentMidlet.platformRequest(ImageMenu.getUrls()[ImageMenu.getCurrentItem()]);
          }
          catch (SecurityException e)
          {
            // Ignored
          }
          catch (Throwable t)
          {
            Display.showError("Error launching WAP browser.\\ \\" + t.getMessage() + "\\" + t.toString());
          }
        }
      }.start();
    }
    
    if (Display.canvas.getGameAction(keyCode) == Canvas.FIRE) 
    {
      // With nothing saved in the history, FIRE goes to the music menu with the splash image as
      // background; otherwise it reopens the saved screen id.
      if (Display.history.empty())
      {
        Display.bottomImage = SplashScreen.splashImage;
        CarouselMenu.enterMusicMenu(); 
        return;
      }
      else 
      {
        Display.canvas.runOperation(
          4,
          ((Integer)(Display.history.pop())).intValue()
        );
      }
    }
    
    // Take left/right arrow key
    if (Display.canvas.getGameAction(keyCode) == Canvas.LEFT) 
    {
      // The index wraps around: with three items, LEFT from 0 goes to 2 and RIGHT from 2 goes to
      // 0. updateScroll then recomputes the scroll values for the new image and text.
      currentItem --;
      if (currentItem < 0)
      {
        currentItem = descriptions.length - 1;
      }
      
      updateScroll();
      Display.canvas.repaint();
      return;
    }

    if (Display.canvas.getGameAction(keyCode) == Canvas.RIGHT) 
    {
      currentItem ++;
      if (currentItem > descriptions.length - 1)
      {
        currentItem = 0;
      }
      updateScroll();
      Display.canvas.repaint();
      return;
    }
  }
  
  public static void openUrl()
  {
    // Opens linkUrl, which applyMenuConfig sets only in Link mode, on a separate thread; a
    // SecurityException is ignored and other failures are shown with their message.
    new Thread()
    {
      public final void run()
      {
        try
        {
          Main.currentMidlet.platformRequest(ImageMenu.getLinkUrl());
        }
        catch (SecurityException e)
        {
          // Ignored
        }
        catch (ConnectionNotFoundException e)
        {
          e.printStackTrace();
          Display.showError("ConnectionNotFoundException\\" + e.getMessage());
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          Display.showError(e.getMessage());
        }
      }
    }.start();
  }
  
  // Getters    
  public static String [] getUrls()
  {
    return urls;
  }
  
  public static int getCurrentItem()
  {
    return currentItem;
  }

  public static String getLinkUrl()
  {
    return linkUrl;
  }

}
