package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import main.Main;

public final class ScenarioLoader {

    /**
     * Get a Card Frame from Vector.
     *
     * @param  index index of the frame
     *
     * @return the frame
     */
    public static Card getFrame(int index) {
        return (Card) frames.elementAt((index));
    }

    /**
     * Get first frame.
     *
     * @return first frame
     */
    public static Card getFirstFrame() {
        return (Card) frames.firstElement();
    }

    /**
     * Loads "scenario.txt" file into memory.
     */
    public static void load() {
        parseScenario("/scenario.txt");
    }

    /**
     * Set a state for frame.
     *
     * @param   index  index of frame
     * @param   state  new state
     */
    public static void setFrameState(int index, int state) {
        frameState[index] = state;
    }

    /**
     * Get a state for frame.
     *
     * @param   index  index of frame
     *
     * @return  state of frame
     */
    public static int getFrameState(int index) {
        return frameState[(index)];
    }

    public static void resetFrameStates() {
        frameState = new int[frames.size()];
    }

    /**
     * Total number of frames.
     *
     * @return number of frames
     */
    public static int frameCount() {
        return frames.size();
    }

    /**
     * Parse a *.txt file and build Frames into memory.
     *
     * @param url   internal URL (/filename)
     */
    private static void parseScenario(String url) {

        String s = null;
        InputStream is;

        is = Main.currentMidlet.getClass().getResourceAsStream(url);
        if (is == null) {
            Display.showError("Scenario file missing!");
            return;
        }


        LineReader lr = null;
        try {
          lr = new LineReader(is);
        } catch (Throwable e) {
            Display.showError("Scenario file missing!");
            return;
        }

        frames = new Vector(100);
        try {
            while (true) {
                s = lr.readLine();
                if (s.length() == 0) {
                    continue;
                }

                // header
                int index = Integer.parseInt(s.substring(1, 4));

                if ((frames.size() > index) && (frames.elementAt(index) != null)) {
                    Display.showError("Frame " + index + " already exists!");
                    break;
                }


                char kind = s.charAt(5);
                char type =     s.charAt(6);

                int    arrays    =    (s.charAt(8) - '0');
                int    actions = arrays;
                switch (type) {
                    case 'A' : {
                        actions = 2 * arrays + 1;
                        arrays += 2;
                    } break;

                    case 'J' : {
                        actions = arrays + 1;
                        actions += 1;
                        arrays++;
                    } break;

                    case 'C' : {
                        actions = arrays + 1;
                    } break;
                }

                // creating frame
                Card frame =
                      new Card(index, kind, type, arrays, actions);

                for (int i = 0; i < (arrays * 2); i++) {
                    frame.states[i] =
                          (int) s.charAt(10 + i) - (int) 'A';
                }

                for (int i = 0; i < actions; i++) {
                    frame.params[i] =
                          Integer.parseInt(s.substring((arrays * 2) + 11 + i * 4,
                                                       (arrays * 2) + 14 + i * 4));
                }

                // reading texts
                for (int i = 0; i < arrays; i++) {

                    String pairOfStrings = lr.readLine();

                    if (type == 'I') {
                        frame.rows[i] = Fonts.regularFont.wrapLines(
                              Fonts.charset.encode(pairOfStrings), 344, Fonts.spaceCodes,
                              Fonts.newlineCode);
                        continue;
                    }

                    int linewidth = 344;
                    if (arrays > 1) {
                        if (type == 'V' || type == 'D' || type == 'C' || type == 'J') {
                            linewidth = 360 - Display.arrowImage.getWidth() - 12;
                        }
                    }
                    if (arrays > 3 && type == 'A') {
                        linewidth = 360 - Display.arrowImage.getWidth() - 12;
                    }

                    int[] l1 = Fonts.charset.encode(
                          pairOfStrings.substring(0, pairOfStrings.indexOf('#')));
                    int[] l2 = Fonts.charset.encode(
                          pairOfStrings.substring(pairOfStrings.indexOf('#') + 1));

                    frame.rows[i] = Fonts.regularFont.wrapLines(l1, linewidth, Fonts.spaceCodes,
                                                                         Fonts.newlineCode);
                    frame.altRows[i] = Fonts.regularFont.wrapLines(l2, 344, Fonts.spaceCodes,
                                                                        Fonts.newlineCode);

                }

                if (frames.size() < (index + 1)) {
                    frames.setSize(index + 1);
                }
                frames.setElementAt(frame, index);
            } // parsing
        } catch (EOFException e) {
        } catch (NumberFormatException NFE) {
            NFE.printStackTrace();
            Display.showError("Can't parse some numbers at\\" + s);
        } catch (StringIndexOutOfBoundsException SIOOBE) {
            SIOOBE.printStackTrace();
            Display.showError("Can't parse header at\\" + s);
        } catch (IOException IOE) {
            IOE.printStackTrace();
            Display.showError("Can't read frame at\\" + s);
        } catch (Exception E) {
            E.printStackTrace();
            Display.showError("Unknown error.\\" + E.getMessage());
        } finally {
            try {
                lr.close();
            } catch (IOException e) {
            }
        }
    }

    private static Vector frames = null;
    private static int[] frameState;
}
