/*
 * Fixed storage locations: the hidden .Statuses folders of three app variants under the external
 * storage root, and matching save folders under the public Pictures directory. All values are
 * built once, when the class loads.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

//Whatsapp Paths
public class StoragePaths {

    /**
     * Because this is computed at class load, a later change to the external storage root is not
     * reflected here.
     */
    public static final File whatsappStatusDir =
            new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");


    public static final String whatsappPicsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WhatsApp Status Pro Dir/Media/WhatsApp";

    /**
     * This is the same path as whatsappPicsPath, given as a File; the other two save folders exist
     * only as strings.
     */
    public static final File whatsappPicsDir =   new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WhatsApp Status Pro Dir/Media/WhatsApp");


    public static final File gwaStatusDir =
            new File(Environment.getExternalStorageDirectory() + File.separator + "GWAActivity/Media/.Statuses");


    public static final String gwaPicsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WhatsApp Status Pro Dir/Media/GWAActivity";


    public static final File waBusinessStatusDir =
            new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");


    public static final String waBusinessPicsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "WhatsApp Status Pro Dir/Media/WhatsAppBusiness";




}
