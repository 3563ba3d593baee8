/*
 * Each readLine call pulls characters from a UTF-8 reader until a newline or the end of the
 * stream, dropping carriage returns, and close releases that reader.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Reads UTF-8 text line by line.
 */
public final class LineReader {
   private Reader reader;

   public LineReader(InputStream input) throws UnsupportedEncodingException {
      reader = new InputStreamReader(input, "UTF-8");
   }

   // the next line without its end; EOFException when there is none
   public String readLine() throws IOException {
      StringBuffer line = new StringBuffer();
      int c;
      while ((c = reader.read()) != '\n') {
         if (c < 0) {
            // A last line without a newline is still returned, so a file ending in a newline ends
            // with EOFException on the following call.
            if (line.length() == 0) {
               throw new EOFException();
            }
            break;
         }
         // Every '\r' is skipped, wherever it appears.
         if (c != '\r') {
            line.append((char) c);
         }
      }
      return line.toString();
   }

   public void close() throws IOException {
      reader.close();
   }
}
