/*
 * Builds file locations for pictures and videos under a folder named after the app inside the
 * public Pictures directory, writes bitmaps as JPEG, and copies files and folder trees. Media
 * paths follow <Pictures>/<app name>/Media/Images or Media/Video, with a separate Settings folder;
 * new names come from the current time in milliseconds, sometimes with an IMG- or VID- prefix. The
 * path helpers create missing folders but never the file itself, and getFileUri turns a path into
 * a Uri through convertFileToURI. Most methods catch exceptions and return "" or null;
 * copyDirectory throws IOException instead.
 */
package com.vuforia.samples.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pkpopup.nurseryterm.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static final String DIR_MEDIA = "Media";
    public static final String DIR_IMAGES = "Images";
    public static final String DIR_VIDEO = "Video";
    public static final String DIR_SETTINGS = "Settings";
    private static final String IMAGE_EXTENSION = ".jpg";
    private static final String VIDEO_EXTENSION = ".mp4";
    private static final String IMAGE_NAME_PREFIX = "IMG-";
    private static final String VIDEO_NAME_PREFIX = "VID-";
    /**
     * Single shared instance, created on the first getInstance call; it holds no state besides the
     * log tag.
     */
    private static FileUtils fileUtils;
    private String TAG = FileUtils.class.getName();

    public static FileUtils getInstance() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }

    /**
     * To save bitmap
     *
     * @param context    context
     * @param bitmap     target bitmap
     * @param folderName folder name to store image
     * @return string of file path
     */
    public String saveBitmap(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable String folderName) {
        // Stays "" when anything fails, so callers should treat an empty path as no file written.
        String path = "";
        try {
            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));
            File dir;
            // A null or empty folderName saves straight into the app folder; "Scans" gives
            // <Pictures>/<app>/Scans/IMG-<ms>.jpg.
            if (folderName == null || folderName.length() <= 0) {
                dir = new File("" + rootDir);
            } else {
                dir = new File(rootDir + File.separator + folderName);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = IMAGE_NAME_PREFIX
                    + String.valueOf(System.currentTimeMillis())
                    + IMAGE_EXTENSION;
            File file = new File(dir, fileName);

            // A file with the same millisecond name is removed first so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            // A null bitmap writes nothing, yet the path is still returned.
            if (bitmap != null) {
                // JPEG at quality 90; the stream is closed whether or not compress or flush throws.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                }
            }
            path = file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    /**
     * Keeps the text before the last dot only when the first dot is past position 0:
     * "photo.v2.jpg" gives "photo.v2", while "name" and ".nomedia" both give "".
     */
    public String removeExtensionFromFileName(String fullName) {
        if (fullName != null && fullName.indexOf(".") > 0) {
            fullName = fullName.substring(0, fullName.lastIndexOf('.'));
        } else {
            fullName = "";
        }
        return fullName;
    }

    public String saveBitmapWithURI(Context context, @NonNull Bitmap bitmap, Uri uri) {
        String path = "";
        try {
            if (bitmap != null) {
                // The new name is the URI's last path segment without its extension, so
                // ".../IMG-1.jpg" is saved as Media/Images/IMG-1.jpg; an empty name makes
                // createFile use the current time.
                String name = removeExtensionFromFileName(new File(uri.getPath()).getName());
                // A null from createFile makes the stream constructor throw, which is caught, so
                // the method returns "".
                File file = createFile(context, MEDIA_TYPE.PICTURE, name);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                }
                path = file.getPath();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    /**
     * to save bitmap
     *
     * @param fileName target file name
     * @param bitmap   target bitmap
     * @return String of path
     */
    public String saveBitmapWithPath(@NonNull Bitmap bitmap, String fileName) {
        // fileName is a full path and its parent folder is not created, so a missing folder makes
        // the write throw and the method return "".
        File file = null;
        try {
            file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            if (bitmap != null) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                }
            }
            return file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * to get path of media file and create them if not exit
     *
     * @param context context
     * @param type    Enum type(Picture,Video)
     * @return file uri
     */
    public Uri getFileUri(Context context, MEDIA_TYPE type) {
        // Returns a Uri for a file that does not exist yet, named only by time with no prefix,
        // such as Media/Video/<ms>.mp4; null on failure.
        try {
            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));
            File mediaDir = new File(rootDir + File.separator + DIR_MEDIA);

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }

            String typeDirName = "";
            String fileExtension = "";
            // No default branch is needed because both MEDIA_TYPE values are handled.
            switch (type) {
                case PICTURE:
                    typeDirName = DIR_IMAGES;
                    fileExtension = IMAGE_EXTENSION;
                    break;
                case VIDEO:
                    typeDirName = DIR_VIDEO;
                    fileExtension = VIDEO_EXTENSION;
                    break;
            }
            File dir = new File(mediaDir + File.separator
                    + typeDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = String.valueOf(System.currentTimeMillis())
                    + fileExtension;
            File savedFile = new File(dir, fileName);
            return convertFileToURI(context, savedFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Uri convertFileToURI(Context context, File file) {
        Uri uri;
        // From Android N on, a content Uri comes from FileProvider under this fixed authority;
        // getUriForFile throws when no provider with that authority covers the file's folder,
        // while older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.pkpopup.rhymesseries2.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * fileName is given without an extension, which is added here: "scan" as PICTURE gives
     * Media/Images/scan.jpg, and a null or blank name uses the current time. Nothing is created on
     * disk, and null is returned on failure.
     */
    public File createFile(Context context, MEDIA_TYPE type, String fileName) {
        File savedFile = null;
        try {
            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));
            File mediaDir = new File(rootDir + File.separator + DIR_MEDIA);

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }

            String typeDirName = "";
            String fileExtension = "";
            switch (type) {
                case PICTURE:
                    typeDirName = DIR_IMAGES;
                    fileExtension = IMAGE_EXTENSION;
                    break;
                case VIDEO:
                    typeDirName = DIR_VIDEO;
                    fileExtension = VIDEO_EXTENSION;
                    break;
            }
            File dir = new File(mediaDir + File.separator
                    + typeDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (fileName == null || fileName.trim().length() <= 0) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            savedFile = new File(dir, fileName + fileExtension);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return savedFile;
    }

    /*
        to get path of a new media file in the settings folder and create the folder if it does not exist
    */
    public String getFilePathForSettings(Context context, MEDIA_TYPE type) {
        String filePath = null;
        try {

            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));

            File mediaDir = new File(rootDir + File.separator
                    + DIR_SETTINGS);

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }

            String fileExtension = "";
            String filePrefix = "";
            switch (type) {
                case PICTURE:
                    filePrefix = IMAGE_NAME_PREFIX;
                    fileExtension = IMAGE_EXTENSION;
                    break;
                case VIDEO:
                    filePrefix = VIDEO_NAME_PREFIX;
                    fileExtension = VIDEO_EXTENSION;
                    break;
            }

            String fileName = (filePrefix
                    + String.valueOf(System.currentTimeMillis()) + fileExtension);
            File savedFile = new File(mediaDir, fileName);
            filePath = savedFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filePath;
    }

    /**
     * to create folder and return file path of media file while saving in folder
     *
     * @param context context
     * @param type    media type
     * @return file path
     */
    public String getFilePath(Context context, MEDIA_TYPE type) {
        String filePath = null;
        try {
            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));

            File mediaDir = new File(rootDir + File.separator
                    + DIR_MEDIA);

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }

            String typeDirName = "";
            String fileExtension = "";
            String filePrefix = "";
            switch (type) {
                case PICTURE:
                    typeDirName = DIR_IMAGES;
                    filePrefix = IMAGE_NAME_PREFIX;
                    fileExtension = IMAGE_EXTENSION;
                    break;
                case VIDEO:
                    typeDirName = DIR_VIDEO;
                    filePrefix = VIDEO_NAME_PREFIX;
                    fileExtension = VIDEO_EXTENSION;
                    break;
            }
            File dir = new File(mediaDir + File.separator
                    + typeDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = (filePrefix
                    + String.valueOf(System.currentTimeMillis()) + fileExtension);
            File savedFile = new File(dir, fileName);
            filePath = savedFile.getAbsolutePath();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return filePath;
    }

    /**
     * to get the directory for the given media type, creating it if it does not exist
     *
     * @param context context
     * @param type    media type
     * @return directory path, or null on failure
     */
    public String getFileDirPath(Context context, MEDIA_TYPE type) {
        String filePath = null;
        try {

            File rootDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));

            File mediaDir = new File(rootDir + File.separator
                    + DIR_MEDIA);

            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }

            String typeDirName = "";
            switch (type) {
                case PICTURE:
                    typeDirName = DIR_IMAGES;
                    break;
                case VIDEO:
                    typeDirName = DIR_VIDEO;
                    break;
            }
            File dir = new File(mediaDir + File.separator
                    + typeDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            filePath = dir.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filePath;
    }

    /**
     * to copy file from one directory to another
     *
     * @param sourceFileName source path
     * @param targetFileName target path
     * @return path of the target
     */
    public String copyFile(String sourceFileName, String targetFileName) {
        // The streams are closed on every path; a failure returns "".
        File targetFile = new File(targetFileName);
        // An existing target is truncated and overwritten, and its parent folder is not created,
        // so a missing folder ends in "".
        try (InputStream in = new FileInputStream(sourceFileName);
             OutputStream out = new FileOutputStream(targetFile.getAbsoluteFile())) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read reports end of stream with -1.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return targetFile.getAbsolutePath();

        } catch (FileNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * To copy from one directory to another
     *
     * @param source source directory
     * @param target target directory
     * @throws IOException throws IO Exception
     */
    public void copyDirectory(File source, File target) throws IOException {
        // Recurses through the tree: folders are recreated with mkdir and files are copied byte
        // for byte, overwriting any target. Example: source a/{x.txt, b/y.txt} gives target/x.txt
        // and target/b/y.txt. I/O errors are thrown to the caller.
        if (source.isDirectory()) {
            if (!target.exists())
                target.mkdir();

            String[] files = source.list();
            // Each child, file or folder, goes back through this method with its matching name
            // under target.
            for (int i = 0; i < source.listFiles().length; i++) {
                File src = new File(source, files[i]);
                File dest = new File(target, files[i]);
                copyDirectory(src, dest);
            }

        } else {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                int length;
                while ((length = in.read(buf)) > 0) {
                    out.write(buf, 0, length);
                }
            }

        }
    }

    /**
     * Enum to get type of Media files to get pre-define path
     */
    public static enum MEDIA_TYPE {
        /**
         * Selects the subfolder, name prefix and extension in the path helpers: PICTURE means
         * Images, IMG- and .jpg; VIDEO means Video, VID- and .mp4.
         */
        PICTURE, VIDEO
    }
}
