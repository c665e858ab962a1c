/*
 * The bookmark list, kept between runs in the module's preferences. Row i holds [0] the path or
 * URL, [1] the description and [2] the cache path (or null).
 */
package org.jpedal.pdf.plugins.netbeans.settings;

import java.io.File;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class PDFSettings {

    /** This module's own version, compared with the one in the version file. */
    private static final String VERSION = "3.76b54";
    private static final String CHECK_KEY = "checkForUpdates";

    /** Whether BookmarkPopup reads the version file; kept with the settings. */
    public static boolean checkForUpdates = prefs().getBoolean(CHECK_KEY, false);

    private static Preferences prefs() {
        return NbPreferences.forModule(PDFSettings.class);
    }

    public int getFileCount() {
        return prefs().getInt("count", 0);
    }

    public String getValue(int row, int col) {
        return prefs().get(row + "." + col, null);
    }

    public void setValue(int row, String value, int col) {
        if (value == null) {
            prefs().remove(row + "." + col);
        } else {
            prefs().put(row + "." + col, value);
        }
    }

    public void addPDFFile(String path, String description, String cache) {
        int row = getFileCount();
        setValue(row, path, 0);
        setValue(row, description, 1);
        setValue(row, cache, 2);
        prefs().putInt("count", row + 1);
    }

    /** Removes the first row with this path and its cached copy; the rows after it move up one. */
    public void deletePDFFile(String path) {
        int count = getFileCount();
        for (int row = 0; row < count; row++) {
            if (path.equals(getValue(row, 0))) {
                String cache = getValue(row, 2);
                if (cache != null) {
                    new File(cache).delete();
                }
                for (int next = row + 1; next < count; next++) {
                    for (int col = 0; col < 3; col++) {
                        setValue(next - 1, getValue(next, col), col);
                    }
                }
                for (int col = 0; col < 3; col++) {
                    setValue(count - 1, null, col);
                }
                prefs().putInt("count", count - 1);
                return;
            }
        }
    }

    public static void resetValuesToDefaultValues() {
        try {
            prefs().clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        prefs().putBoolean(CHECK_KEY, checkForUpdates);
    }

    /** True when availableVersion (e.g. "3.77b2") is newer than this module's version. */
    public static boolean checkForUpdates(String availableVersion) {
        String[] mine = VERSION.split("\\D+");
        String[] theirs = availableVersion.trim().split("\\D+");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            long a = i < mine.length ? Long.parseLong(mine[i]) : 0;
            long b = i < theirs.length && !theirs[i].isEmpty() ? Long.parseLong(theirs[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }
}
