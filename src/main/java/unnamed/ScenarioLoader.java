/*
 * Reads the scenario resource into a Vector of Card frames, each placed at the index given in its
 * header, and keeps a separate int state per frame slot. load must run before the getters and
 * resetFrameStates, because frames stays null until parsing starts. Each frame is one header line
 * followed by one text line per row. The texts are encoded and wrapped with the fonts from Fonts,
 * so those must be loaded first.
 */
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
        return (Card) frames.elementAt(index);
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
        return frameState[index];
    }

    public static void resetFrameStates() {
        // Allocates one zeroed slot per Vector slot, including null gaps left by sparse indices,
        // so state indices match frame indices.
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
            // The loop has no exit test. It ends on a break for a duplicate index or on an
            // exception, and EOFException is treated as the normal end of the file.
            while (true) {
                s = lr.readLine();
                if (s.length() == 0) {
                    continue;
                }

                // header
                int index = Integer.parseInt(s.substring(1, 4));

                // Indices may skip ahead of the Vector size. Only an already filled slot counts as
                // a duplicate; parsing stops there and keeps the earlier frames.
                if ((frames.size() > index) && (frames.elementAt(index) != null)) {
                    Display.showError("Frame " + index + " already exists!");
                    break;
                }


                char imageId = s.charAt(5);
                char kind = s.charAt(6);

                int rowCount = s.charAt(8) - '0';
                int paramCount = rowCount;
                // The digit is adjusted per kind. With digit 2, 'A' gives 4 rows and 5 params, 'J'
                // gives 3 rows and 4 params, and 'C' gives 2 rows and 3 params; any other kind
                // uses 2 for both.
                switch (kind) {
                    case 'A' : {
                        paramCount = 2 * rowCount + 1;
                        rowCount += 2;
                    } break;

                    case 'J' : {
                        paramCount = rowCount + 2;
                        rowCount++;
                    } break;

                    case 'C' : {
                        paramCount = rowCount + 1;
                    } break;
                }

                // creating frame
                Card frame =
                      new Card(index, imageId, kind, rowCount, paramCount);

                // Two state letters per adjusted row start at character 10, with 'A' mapping to 0.
                for (int i = 0; i < (rowCount * 2); i++) {
                    frame.states[i] =
                          s.charAt(10 + i) - 'A';
                }

                // Each parameter is three digits at a stride of four, placed after the states.
                // With 2 rows the first parameter reads characters 15-17 and the next reads 19-21.
                for (int i = 0; i < paramCount; i++) {
                    frame.params[i] =
                          Integer.parseInt(s.substring((rowCount * 2) + 11 + i * 4,
                                                       (rowCount * 2) + 14 + i * 4));
                }

                // reading texts
                for (int i = 0; i < rowCount; i++) {

                    String pairOfStrings = lr.readLine();

                    // Kind 'I' wraps the whole line at width 344 and sets no alt row.
                    if (kind == 'I') {
                        frame.rows[i] = Fonts.regularFont.wrapLines(
                              Fonts.charset.encode(pairOfStrings), 344, Fonts.spaceCodes,
                              Fonts.newlineCode);
                        continue;
                    }

                    int linewidth = 344;
                    // Multi-row frames of kinds V, D, C and J, and 'A' frames with more than three
                    // rows, narrow the text to leave room for the arrow image plus 12 pixels.
                    if (rowCount > 1) {
                        if (kind == 'V' || kind == 'D' || kind == 'C' || kind == 'J') {
                            linewidth = 360 - Display.arrowImage.getWidth() - 12;
                        }
                    }
                    if (rowCount > 3 && kind == 'A') {
                        linewidth = 360 - Display.arrowImage.getWidth() - 12;
                    }

                    // Text before the first '#' is the front and the rest is the back. A line
                    // without '#' makes substring throw StringIndexOutOfBoundsException, which is
                    // reported as a header error.
                    int[] front = Fonts.charset.encode(
                          pairOfStrings.substring(0, pairOfStrings.indexOf('#')));
                    int[] back = Fonts.charset.encode(
                          pairOfStrings.substring(pairOfStrings.indexOf('#') + 1));

                    frame.rows[i] = Fonts.regularFont.wrapLines(front, linewidth, Fonts.spaceCodes,
                                                                         Fonts.newlineCode);
                    frame.altRows[i] = Fonts.regularFont.wrapLines(back, 344, Fonts.spaceCodes,
                                                                        Fonts.newlineCode);

                }

                // setSize grows the Vector with null entries so setElementAt can store at any
                // index.
                if (frames.size() < (index + 1)) {
                    frames.setSize(index + 1);
                }
                frames.setElementAt(frame, index);
            } // parsing
        } catch (EOFException e) {
        } catch (NumberFormatException e) {
            // Each failure stops parsing and reports the last line read; frames already stored are
            // kept.
            e.printStackTrace();
            Display.showError("Can't parse some numbers at\\" + s);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Display.showError("Can't parse header at\\" + s);
        } catch (IOException e) {
            e.printStackTrace();
            Display.showError("Can't read frame at\\" + s);
        } catch (Exception e) {
            e.printStackTrace();
            Display.showError("Unknown error.\\" + e.getMessage());
        } finally {
            try {
                // lr is non-null here because the method returns earlier when the reader cannot be
                // created.
                lr.close();
            } catch (IOException e) {
            }
        }
    }

    private static Vector frames = null;
    private static int[] frameState;
}
