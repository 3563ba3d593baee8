/*
 * Holds the music switch and volume, stores them as one record in the "Settings" record store and
 * drives a looping MIDI Player built from /melody.mid. loadSettings reads the boolean and then the
 * int, and saveSettings deletes and rewrites the store in the same order. The player calls need
 * loadMusic to have built the player first, while turnMusicOn and turnMusicOff only pass operation
 * codes to the canvas.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import main.Main;

public final class SettingsMusic {
  // sound switch
  public static boolean musicOn = false;
  public static Player player = null;
  /**
   * Volume scale; setVolume multiplies by 10, so the default of 5 gives level 50.
   */
  public static int maxVolume = 10;
  public static int volume = maxVolume / 2;

   /**
    * Any failure, including a missing store, since it is opened without create, falls back to
    * music on and half volume. It also clears the saved card and the scene flag.
    */
   public static void loadSettings() {
      try {
         RecordStore store = RecordStore.openRecordStore("Settings", false);
         byte[] record = store.getRecord(1);
         ByteArrayInputStream input = new ByteArrayInputStream(record);
         DataInputStream data = new DataInputStream(input);
         musicOn = data.readBoolean();
         volume = data.readInt();
         data.close();
         store.closeRecordStore();
      } catch (Throwable e) {
         musicOn = true;
         Display.sceneDirty = false;
         GameScreen.savedCardId = -1;
         volume = maxVolume / 2;
      }

   }

   public static void saveSettings() {
      try {
         // Deleting first leaves the store with a single record, so loadSettings finds it as
         // record 1; a missing store only prints the exception.
         RecordStore.deleteRecordStore("Settings");
      } catch (Throwable e) {
            e.printStackTrace();
      }

      try {
         RecordStore store = RecordStore.openRecordStore("Settings", true);
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         DataOutputStream data = new DataOutputStream(output);
         data.writeBoolean(musicOn);
         data.writeInt(volume);
         data.flush();
         store.addRecord(output.toByteArray(), 0, output.toByteArray().length);
         data.close();
         store.closeRecordStore();
      } catch (Throwable e) {
            e.printStackTrace();
      }
   }

   public static void turnMusicOn() {
      Display.canvas.runOperation(10);
   }

   public static void turnMusicOff() {
      Display.canvas.runOperation(11);
   }

  public static void loadMusic() {
      createPlayer();
  }

   private static void createPlayer() {
      try {
         // The player loops without end through setLoopCount(-1) after realize. A load failure
         // shows an error with the exception message and skips setting the volume.
         player = Manager.createPlayer(Main.currentMidlet.getClass().getResourceAsStream("/melody.mid"), "audio/midi");
         if (player == null) {
            musicOn = false;
            return;
         }
         player.realize();
         player.setLoopCount(-1);
      } catch (Throwable e) {
            e.printStackTrace();
         Display.showError(new StringBuffer().append("Can't load music file!\\").append(e.getMessage()).toString());
         return;
      }

      setVolume(volume);
   }

   /**
    * If start fails, the player is closed, rebuilt and started once more, and a second failure is
    * ignored.
    */
   public static void restartMusic() {
      try {
         player.start();
         setVolume(volume);
      } catch (Exception e) {
         player.close();
         System.gc();
         createPlayer();
         try {
            player.start();
            setVolume(volume);
         } catch (Throwable retryError) {
         }
      }
   }

   public static void stopMusic() {
      try {
         player.stop();
      } catch (Exception e) {
      }
   }

   public static void setVolume(int volume) {
      SettingsMusic.volume = volume;
      try {
         VolumeControl control;
         if ((control = (VolumeControl)player.getControl("VolumeControl")) != null) {
            control.setLevel(SettingsMusic.volume * 10);
         }
      } catch (Throwable e) {
      }
   }
}
