/*
 * Classifies file names by lower-cased extension to pick a list icon.
 */
package com.calvevan.yfoo.fastCloud.util;

import com.calvevan.yfoo.fastCloud.R;

import java.util.Arrays;
import java.util.List;

public class FileUtils {

    public static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "rmvb", "rm", "flv", "mov", "wmv", "ts", "m4v", "3gp", "webm", "mpg", "mpeg");

    /**
     * The lower-case text after the last dot of the name, or "" when there is none.
     */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, e.g. "a.b/c" gives ""; "Movie.MKV"
        // gives "mkv" and "x." gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    public static boolean isVideo(String name) {
        return VIDEO.contains(getExtension(name));
    }

    public static int getFileIcon(String name) {
        if (isVideo(name)) return R.drawable.ic_file_video;
        // Video is tested first, so only non-video names reach the torrent check.
        if (getExtension(name).equals("torrent")) return R.drawable.ic_dl_torrent;
        return R.drawable.ic_file;
    }
}
