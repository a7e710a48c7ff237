/*
 * Reads a file into the set of its lines that are not blank.
 */
package device.signals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public abstract class LineFileReader {
    // Collects the non-blank lines of the file as they are written
    public static Set<String> readLines(File file) throws IOException {
        // A HashSet, so duplicate lines collapse into one and the file order is not kept.
        HashSet lines = new HashSet();
        // Decodes with the platform default charset, because no charset is given.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        try {
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    String trimmed = line.trim();
                    if (!trimmed.isEmpty()) {
                        // Trimming is used only for the blank test; the line is stored untrimmed,
                        // so "a" and " a" stay separate entries.
                        lines.add(line);
                    }
                } else {
                    bufferedReader.close();
                    return lines;
                }
            }
        } catch (Throwable error) {
            // On any failure the reader is still closed, and a close error is attached as
            // suppressed so that the first error is the one thrown.
            try {
                bufferedReader.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }
}
