/*
 * Reads key=value text resources into one shared table, then copies parsed numbers and encoded
 * texts into static fields of the menu, options, help, meter, hint, finish, splash and key
 * classes. load must run before loadConfig. clear empties the table and drops it, so loadConfig
 * needs a fresh load after that. Missing or malformed keys are reported through Display.showError
 * and yield 0 or null, and loading continues.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import main.Main;

/**
 * This class is responsible for fetching resources from file and loading them 
 * into the game.  
 */
public final class ResourceLoader 
{
  /**
   * Hash table to store the keys read from the file.
   */
  private static Hashtable properties = new Hashtable();
	
  public static void load()
  {
    // The language file is read first, so a key repeated in /conf.txt or /about.txt overrides its
    // value.
    loadFile("/lang.txt");
  }
  
  /**
   * Loads the text resources available in the specified resource file,
   * followed by /conf.txt and /about.txt.
   * <p>
   * The text resources are lines of the form key=value.
   */
  private static void loadFile(String fileName)
  {
    // A new table discards keys from any earlier load; within this load, put lets a later line
    // replace an earlier one with the same key.
    properties = new Hashtable();
    
    String [] files = { fileName, "/conf.txt", "/about.txt" };

    for (int i = 0; i < files.length; i ++) 
    {
      try 
      {
        String s;	
        LineReader reader = new LineReader(Main.currentMidlet.getClass().getResourceAsStream(files[i]));
        while ((s = reader.readLine()) != null) 
        {
          // Lines that are empty or have no '=' are skipped.
          if (s.length() <= 0 || s.indexOf('=') < 0) 
          {
            continue;
          }
          // The key is the text before the first '=' and the value is everything after it,
          // untrimmed, so "a=b=c" gives key "a" and value "b=c".
          properties.put(
            s.substring(0, s.indexOf('=')),
            s.substring(s.indexOf('=') + 1)
          );
        }
        // A failure in one file is reported and the loop goes on to the next file.
        reader.close();
      }
      catch (UnsupportedEncodingException e) 
      {
        Display.showError("Wrong encoding for reading text file!!");
      }
      catch (EOFException e)
      {
        // Reaching the end of the file is not an error.
      }
      catch (IOException e) 
      {
        Display.showError("IOExeption reading text file!!");
      }
      catch (Exception e) 
      {
        Display.showError("Another exceprion reading text file!!");
      }
    }
  }
  
  public static void loadConfig()
  {
    /*
     * Section: Fields and borders.
     */
    CarouselMenu.fieldHeight = getInt("MENU_FIELD_HEIGHT");
    CarouselMenu.borderColor = getInt("MENU_FIELD_BORDER_COLOR");
    CarouselMenu.textMargin = getInt("MENU_TEXT_MARGIN");

    
    /*
     * Section: Logos and icons.
     */
    CarouselMenu.iconsPosition = getInt("MENU_ICONS_POSITION");

    
    /*
     * Section: Menu animations.
     */
    CarouselMenu.frameDelay = getInt("MENU_ANIMATION_BASE_INTERVAL");
    CarouselMenu.openingSpeed = getInt("MENU_ANIMATION_OPENING_SPEED");
    CarouselMenu.closingSpeed = getInt("MENU_ANIMATION_CLOSING_SPEED");
    CarouselMenu.openingMinSpeed = getInt("MENU_ANIMATION_OPENING_MIN_SPEED");

    
    /*
     * Section: Slots.
     */
    CarouselMenu.itemWidth = getInt("MENU_ICONS_WIDTH");
    getInt("MENU_ICONS_SMALL_WIDTH");
    CarouselMenu.arrowMovementSize = getInt("MENU_ARROW_MOVEMENT_SIZE");
    CarouselMenu.arrowMovementStep = getInt("MENU_ARROW_MOVEMENT_STEP");
    
    
    /*
     * Section: Standard menu text.
     */
    CarouselMenu.startText = Fonts.charset.encode(getString("TEXT_MENU_MAIN_START"));
    CarouselMenu.instructionsText = Fonts.charset.encode(getString("TEXT_MENU_INSTRUCTIONS"));
    CarouselMenu.aboutText = Fonts.charset.encode(getString("TEXT_MENU_ABOUT"));
    CarouselMenu.exitText = Fonts.charset.encode(getString("TEXT_MENU_EXIT"));
    CarouselMenu.continueText = Fonts.charset.encode(getString("TEXT_MENU_CONTINUE"));
    CarouselMenu.optionsText = Fonts.charset.encode(getString("TEXT_MENU_OPTIONS"));
    CarouselMenu.goToMainText = Fonts.charset.encode(getString("TEXT_MENU_GOTO_MAIN"));
    CarouselMenu.arcadeText = Fonts.charset.encode(getString("TEXT_MENU_ARCADE"));
    CarouselMenu.debug1Text = Fonts.charset.encode("DEBUG 1");
    CarouselMenu.debug2Text = Fonts.charset.encode("DEBUG 2");
    CarouselMenu.musicOnText = Fonts.charset.encode(getString("TEXT_MUSIC_ON"));
    CarouselMenu.musicOffText = Fonts.charset.encode(getString("TEXT_MUSIC_OFF"));
    CarouselMenu.moreGamesText = Fonts.charset.encode(getString("TEXT_MENU_GET_MORE_GAMES"));
    // Each item array pairs index by index with its icon array, so the two must keep the same
    // length and order; ImageMenu.applyMenuConfig may later insert a more-games entry before the
    // last one.
    CarouselMenu.mainItems = new int[][]{
      CarouselMenu.startText, CarouselMenu.optionsText, CarouselMenu.instructionsText,  
      CarouselMenu.aboutText, CarouselMenu.exitText
    };
    CarouselMenu.mainIcons = new int[]{
      0, 3, 1, 2, 5
    };
    CarouselMenu.altItems = new int[][]{
      CarouselMenu.arcadeText, CarouselMenu.startText, CarouselMenu.optionsText, CarouselMenu.instructionsText, 
      CarouselMenu.aboutText, CarouselMenu.exitText
    };
    CarouselMenu.altIcons = new int[]{
      6, 0, 3, 1, 2, 5
    };
    CarouselMenu.gameMenuItems = new int[][]{
      CarouselMenu.continueText, CarouselMenu.optionsText, CarouselMenu.instructionsText, 
      CarouselMenu.aboutText, CarouselMenu.goToMainText
    };
    CarouselMenu.gameMenuIcons = new int[]{
      6, 3, 1, 2, 4
    };
    CarouselMenu.musicItems = new int[][]{
      CarouselMenu.musicOffText, CarouselMenu.musicOnText
    };
    CarouselMenu.musicIcons = new int[]{
      8, 7
    };

    
    /*
     * Section: Options menu.
     */
    OptionsMenu.volumeLabel = getString("OPTION_TEXT_MUSIC");
    getString("OPTION_TEXT_SOUND");
    OptionsMenu.toggleLabel = getString("OPTION_TEXT_ENABLE_SOUND");
    OptionsMenu.backLabel = getString("OPTION_TEXT_OK");
    getString("OPTION_TEXT_OFF");
    OptionsMenu.onText = getString("OPTION_TEXT_YES");
    OptionsMenu.offText = getString("OPTION_TEXT_NO");
    OptionsMenu.items = new String[]{
      OptionsMenu.backLabel, OptionsMenu.toggleLabel, OptionsMenu.volumeLabel
    };
    OptionsMenu.rowGap = 6;
    // This is half the block height: three items, a gap of 6 and 20-pixel lines give (3 * 26 + 12)
    // / 2 = 45.
    OptionsMenu.fieldHeight = (
      OptionsMenu.items.length * (
        Fonts.largeBoldFont.lineHeight + OptionsMenu.rowGap
      ) + OptionsMenu.rowGap * 2
    ) / 2;
    

    /*
     * Section: Help panel.
     */
    ScrollList.fieldHeight = getInt("HELP_FIELD_HEIGHT");
    ScrollList.textWidth = getInt("HELP_TEXT_WIDTH");
    getInt("ABOUT_FIELD_HEIGHT");
    
    // Display.arrowImage must already be loaded. The wrap width is TEXT_WIDTH percent of 360 minus
    // half the arrow width, so 80 and a 32-wide arrow give 288 - 16 = 272.
    ScrollList.helpLines = Fonts.currentFont.wrapLines(
      Fonts.charset.encode(getString("help.text")), 
      360 * (ScrollList.textWidth) / 100 - Display.arrowImage.getWidth() / 2,
      Fonts.spaceCodes,
      Fonts.newlineCode
    );
    // Rows that fit in the doubled field height; fieldHeight is then recomputed to fit that whole
    // number of rows exactly. For example, 100 with 18-pixel lines and a gap of 2 gives 10 rows.
    ScrollList.visibleRows = ScrollList.fieldHeight * 2 / (Fonts.currentFont.lineHeight + ScrollList.itemGap);
    ScrollList.fieldHeight = ((Fonts.currentFont.lineHeight + ScrollList.itemGap) * ScrollList.visibleRows 
      + ScrollList.baseOffset * 2 + 1) / 2 + 1;
    
    // Remove application-specific text
    String aps = "%%app-spec%%";
    String res = getString("ABOUT_TEXT");
    int indexOf = -1;
    // Only the first occurrence of the marker is removed: "Ver%%app-spec%% 1" becomes "Ver 1".
    if ((indexOf = res.indexOf(aps)) != -1)
    {
      res = res.substring(0,indexOf) + res.substring(indexOf+aps.length(), res.length());
    }
    ScrollList.aboutLines = Fonts.currentFont.wrapLines(Fonts.charset.encode(res), 360 * (ScrollList.textWidth) / 100 - Display.arrowImage.getWidth() / 2,
      Fonts.spaceCodes,
      Fonts.newlineCode
    );

    
    /*
     * Section: Meter.
     */
    Meter.xOffset = getInt("ARCADE_ARROW_OFFSET_X");
    Meter.yOffset = getInt("ARCADE_ARROW_OFFSET_Y");
    Meter.amplitude = getInt("ARCADE_ARROW_MOVEMENT_SIZE");
    Meter.tick = getInt("ARCADE_ARROW_MOVEMENT_SPEED");
    Meter.period = getInt("ARCADE_ARROW_MOVEMENT_STEP");
    Meter.limit = getInt("WINNING_AREA_RADIUS");
    // Must come after all six Meter fields above are set.
    Meter.computePositions();
	
    
    /*
     * Section: Hints.
     */
    TextPanel.hints = new int[getInt("HINTS_COUNT")][];
    for (int i = 0; i < TextPanel.hints.length; i++)
    {
      TextPanel.hints[i] = Fonts.charset.encode(getString("HINT_TEXT_" + i));
    }

    
    /*
     * Section: Game finish.
     */
    FinishScreen.fieldHeight = getInt("FINISH_FIELD_HEIGHT");
    FinishScreen.margin = getInt("FINISH_MARGIN");
    FinishScreen.finishText = Fonts.charset.encode(getString("FINISH_END_TEXT"));
      
    
    /*
     * Section: Splash screen.
     */
    SplashScreen.loadingText = Fonts.charset.encode(getString("LOGO_TEXT_LOADING"));
    int[][] lines;
    // The press text is wrapped to 342 pixels; only its first two lines are kept, and the second
    // only when wrapping produced one.
    SplashScreen.pressFirstLine = (lines = Fonts.currentFont.wrapLines(Fonts.charset.encode(getString("LOGO_TEXT_PRESS")), 
      342, 
      Fonts.spaceCodes,
      Fonts.newlineCode
    ))[0];
    if (lines.length > 1)
    {
      SplashScreen.pressSecondLine = lines[1];
    }
    else
    {
      getHexInt("LOGO_BAR_COLOR");
    }
    
    SplashScreen.barHalfWidth = getInt("LOGO_BAR_WIDTH");
    SplashScreen.barHeight = getInt("LOGO_BAR_HEIGHT");
    getInt("LOGO_BAR_POS");
    getInt("LOGO_TEXT_POS");
    
    
    /*
     * Section: Keys.
     */
    Display.softKey1 = getInt("KEY_SOFTKEY1");
    // ImageMenu.handleKey compares keys against this value to open an item's URL.
    Display.softKey2 = getInt("KEY_SOFTKEY2");
    getInt("KEY_SOFTKEY3");
  }

  /**
   * Returns an integer value corresponding to the specified key.
   * @param key  The key to retrieve its value	
   * @return  The integer value corresponding to the specified key.
   */
  private static int getInt(Object key)
  {
    int res;
    try 
    {
      // A missing key makes parseInt fail on null, so it is reported like a malformed value; "12"
      // gives 12, while "0x0C" gives an error and 0.
      res = Integer.parseInt((String) properties.get(key));
    }
    catch (Exception e) 
    {
      Display.showError ("Can't read " + key);
      res = 0;
    }
    return res;
  }

  private static int getHexInt(Object key)
  {
    int res;
    try 
    {
      // Parses base 16 without a prefix, so "FF8800" gives 16746496; a leading "#" or "0x" fails
      // and gives 0.
      res = Integer.parseInt((String) properties.get(key), 16);
    }
    catch (Exception e) 
    {
      Display.showError ("Can't read " + key);
      res = 0;
    }
    return res;
  }

  /**
   * Returns a string value corresponding to the specified key.
   * @param key  The key to retrieve its value	
   * @return  The string value corresponding to the specified key.
   */
  private static String getString(Object key)
  {
    // A missing key is reported and null is returned to the caller.
    String res = (String) properties.get(key);
    if (null == res) 
    {
      Display.showError("Can't read '" + key);
      return null;
    }
    return res;
  }

  /**
   * Removes the table with the loaded keys.
   */
  public static void clear() 
  {
    properties.clear();
    // After this, getInt and getHexInt report every key as unreadable until load runs again.
    properties = null;
  }
}
