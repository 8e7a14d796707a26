package app.media;

import android.graphics.Bitmap;

import java.io.File;

// This Class Includes a File, Thumbnail(Of the File), Boolean defining if a file is Video or not, Boolean Defining if the file is hidden or not.

public class MediaItem {
    public final File file;
    public final String name;
    /**
     * Not set by the constructor; stays null until assigned.
     */
    public Bitmap thumbnail;
    public Boolean isVideo;
    public Boolean isHidden;

    public MediaItem(final File file, final String name, final String filePath) {
        this.file = file;
        this.name = name;
        // Extension match is case-sensitive: "clip.mp4" counts as video, "CLIP.MP4" does not.
        isVideo=((file.getName().endsWith(".mp4")|| file.getName().endsWith(".avi")|| file.getName().endsWith(".mkv")|| file.getName().endsWith(".3gp"))? true : false);
        isHidden=((file.getName().endsWith(".nomedia"))? true : false);
    }
}
