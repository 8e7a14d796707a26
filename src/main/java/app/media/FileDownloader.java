package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * All state is static: each constructor call overwrites currentItem and context for every caller,
 * and both must be set before downloadFile or shareFile runs.
 */
public class FileDownloader {

    // Defining Variables and Stuff
    public static MediaItem currentItem;
    public static Context context;
    public static File targetFile;

    public FileDownloader(MediaItem currentItem, Context context) {
        this.currentItem = currentItem;
        this.context = context;
    }


    /**
     * True only if the package manager finds the package; a missing package gives false, never
     * null.
     */
    public static Boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This Method Downloads the Current MediaItem to the user Gallery
     *
     * @param pathToDownload - Raw path to download to
     */
    public static void downloadFile(String pathToDownload) throws IOException {
        // Creating a new Dir using the raw path specified
        File downloadDir = new File(pathToDownload);
        //Checking The Dir, If Doesn't Exist We Create That
        if (downloadDir.exists() == false) {
            downloadDir.mkdirs();
        }
        // Target file inside that dir, named after the current item
        targetFile = new File(downloadDir + File.separator + currentItem.name);
        // Checking If Trying to Download a Downloaded File
        if (targetFile.exists()) {
            // An existing file with the same name is never overwritten; nothing is copied.
            Toast.makeText(context, "File Already Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            // A copy failure removes the partial file and tells the user, so the steps below run
            // only after a full copy.
            try {
                // Trying Copy a File
                copyFile(currentItem.file, targetFile);
            } catch (IOException e) {
                //Show the Error
                e.printStackTrace();
                targetFile.delete();
                Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Show That Download Successful
            Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();
            //Refresh Downloaded Directory For Adding The File
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast lets gallery apps list the new file without a full rescan.
            intent.setData(Uri.fromFile(targetFile));
            context.sendBroadcast(intent);
        }
    }

    /**
     * This Method Shares the Current MediaItem to other Apps
     *
     * @param pathToDownload - Raw path to Downloaded Media in (user Gallery)
     */
    public static void shareFile(String pathToDownload) {
        // Creating a new Dir using the raw path specified
        File downloadDir = new File(pathToDownload);
        // Target file inside that dir, named after the current item
        targetFile = new File(downloadDir + File.separator + currentItem.name);
        // Only a file already copied by downloadFile into the same directory under the item's name
        // can be shared.
        if (targetFile.exists()) {
            // Get URI of file
            Uri uri = Uri.fromFile(targetFile);
            // Intent :- Action Send
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Support for android nougat (7.0) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Temp Permission For URI to avoid SecurityException in sharing.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", targetFile));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // For APIs lower than Nougat
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // Check if any Activity available to resolve this Intent and shares.
            if (share.resolveActivity(context.getPackageManager()) != null) {
                // The resolveActivity check avoids ActivityNotFoundException when no app accepts
                // the share.
                context.startActivity(Intent.createChooser(share, "Share Image using"));
            } else {
                Toast.makeText(context, "No application found to open this file.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "File not Download", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This Method Copies a File to a specific DIR
     *
     * @param sourceFile - Location of the Original File
     * @param targetFile - Location of the Target File
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        // targetFile must have a parent path; getParentFile returns null otherwise.
        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();

        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        // FileOutputStream truncates the target, so an existing file is fully replaced by the
        // source bytes. Both channels are closed even when opening or the transfer throws.
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(targetFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }
}
