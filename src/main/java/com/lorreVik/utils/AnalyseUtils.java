/*
 * Builds lists of files on the device's external storage, grouped by kind (images, video, audio,
 * documents, APKs, empty folders and everything else), and turns each into an AnalyseModel holding
 * name, path, byte length and a readable size. Two sources feed these lists: recursive walks of
 * Environment.getExternalStorageDirectory() that classify files by name suffix, and MediaStore
 * queries that return paths the media index already knows. Each public model-building method calls
 * one collector and then passes each length through getFileSize to format it. All methods are
 * static and keep no shared state, and the walks run on the calling thread, so their cost grows
 * with the number of files on storage.
 */
package com.lorreVik.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorreVik.extras.Constants;
import com.lorreVik.models.AnalyseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/*
 * AnalyseUtils class is used get filepath list for specified category and getfile size.
 * */

public class AnalyseUtils {

    /* getAllFileList method used to get all selected file list*/
    public static ArrayList<AnalyseModel> getAllFileList(Activity mContext, int type) {
        // The list is filled in the order the collector returned its files; nothing here sorts it
        // or removes duplicates.
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        List<File> items;
        // getEmptyFolders appends to this list and returns the same list, so items and
        // emptyFolders refer to one object in that branch.
        ArrayList<File> emptyFolders = new ArrayList<>();
        // Empty folders are gathered into emptyFolders. Every other type goes through the suffix
        // tests of getAll.
        if (type == Constants.FLD_EMPTY_FOLDER) {
            // The result holds folders, not files, and each one goes through the same model
            // building as any file below.
            items = getEmptyFolders(Environment.getExternalStorageDirectory(), emptyFolders);
        } else {
            // A type matching none of the constants tested in getAll still walks the whole tree,
            // but it returns an empty list.
            items = getAll(Environment.getExternalStorageDirectory(), type);
        }
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            File file = new File(items.get(i).getAbsolutePath());
            file.length();
            // The long length is widened to double and later autoboxed to Double for getFileSize;
            // a file that no longer exists has length 0, which formats as "0.0B".
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            // Name and path come from the same File, so the name is the last segment of the path.
            am.setPath(items.get(i).getAbsolutePath());
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /* getAll method recursively collects the files of the given category below parentDir*/
    public static List<File> getAll(File parentDir, int type) {
        // Each call builds its own list, and the parent merges the child's result with addAll. The
        // final order is depth-first, in the order listFiles reports entries, and File does not
        // promise that order is sorted.
        ArrayList<File> inFiles = new ArrayList<File>();
        // listFiles gives null when parentDir is not a directory or cannot be read; the null check
        // below then skips it and it adds nothing.
        File[] files = parentDir.listFiles();
        if (files != null) {
            if (files.length > 0) {

                for (File file : files) {
                    if (file.isDirectory()) {
                        // Directories are never added themselves; only their non-directory
                        // contents are tested.
                        inFiles.addAll(getAll(file, type));
                    } else {
                        if (type == Constants.FLD_IMAGES) {
                            // The image test uses contains, not endsWith, and accepts only
                            // all-lower or all-upper spellings, so "trip.jpg.bak" counts as an
                            // image while "trip.Jpg" does not.
                            if (file.getName().contains(".jpg") || file.getName().contains(".JPG")
                                    || file.getName().contains(".jpeg") || file.getName().contains(".JPEG")
                                    || file.getName().contains(".png") || file.getName().contains(".PNG")
                                    || file.getName().contains(".gif") || file.getName().contains(".GIF")
                                    || file.getName().contains(".bmp") || file.getName().contains(".BMP")) {
                                inFiles.add(file);
                            }
                        } else if (type == Constants.FLD_VIDEO) {
                            // This uses the same contains rule.
                            if (file.getName().contains(".webm") || file.getName().contains(".mkv") ||
                                    file.getName().contains(".flv") || file.getName().contains(".vob") ||
                                    file.getName().contains(".ogv") || file.getName().contains(".ogg") ||
                                    file.getName().contains(".drc") || file.getName().contains(".avi") ||
                                    file.getName().contains(".gifv") || file.getName().contains(".mov") ||
                                    file.getName().contains(".mng") || file.getName().contains(".qt") ||
                                    file.getName().contains(".wmv") || file.getName().contains(".yuv") ||
                                    file.getName().contains(".rm") || file.getName().contains(".rmvb") ||
                                    file.getName().contains(".asf") || file.getName().contains(".amv") ||
                                    file.getName().contains(".mp4") || file.getName().contains(".m4p") ||
                                    file.getName().contains(".mpg") || file.getName().contains(".mp2") ||
                                    file.getName().contains(".mpeg") || file.getName().contains(".mpe") ||
                                    file.getName().contains(".mpv") || file.getName().contains(".m2v") ||
                                    file.getName().contains(".m4v") || file.getName().contains(".svi") ||
                                    file.getName().contains(".3gp") || file.getName().contains(".3g2") ||
                                    file.getName().contains(".f4v") || file.getName().contains(".f4p") ||
                                    file.getName().contains(".f4a") || file.getName().contains(".f4b") ||
                                    file.getName().contains(".nsv") || file.getName().contains(".mxf")) {
                                // Because matching is by substring, short patterns also catch
                                // longer names: "show.rmvb" matches ".rm" before ".rmvb" is tried,
                                // and "x.qtfile" matches ".qt". Either way the file is added once,
                                // because || stops at the first hit.
                                inFiles.add(file);
                            }
                        } else if (type == Constants.FLD_APK) {
                            // APKs need an exact lower-case ".apk" ending, so "app.APK" is
                            // skipped; getAllApks applies the same test.
                            if (file.getName().endsWith(".apk")) {
                                inFiles.add(file);
                            }

                        } else if (type == Constants.FLD_AUDIO) {
                            // The audio tests use endsWith and are case sensitive, so "song.MP3"
                            // is not matched. ".3gp", ".ogg", ".webm" and ".m4p" also appear in the
                            // video test, so such a file is listed under both audio and video.
                            if (file.getName().endsWith(".3gp") || file.getName().endsWith(".aa")
                                    || file.getName().endsWith(".aac") || file.getName().endsWith(".aax")
                                    || file.getName().endsWith(".act") || file.getName().endsWith(".aiff")
                                    || file.getName().endsWith(".amr") || file.getName().endsWith(".ape")
                                    || file.getName().endsWith(".au") || file.getName().endsWith(".awb")
                                    || file.getName().endsWith(".dct") || file.getName().endsWith(".dss")
                                    || file.getName().endsWith(".gsm") || file.getName().endsWith(".iklax")
                                    || file.getName().endsWith(".ivs") || file.getName().endsWith(".m4a")
                                    || file.getName().endsWith(".m4b") || file.getName().endsWith(".m4p")
                                    || file.getName().endsWith(".mmf") || file.getName().endsWith(".mp3")
                                    || file.getName().endsWith(".mpc") || file.getName().endsWith(".msv")
                                    || file.getName().endsWith(".ogg") || file.getName().endsWith(".oga")
                                    || file.getName().endsWith(".mogg") || file.getName().endsWith(".opus")
                                    || file.getName().endsWith(".ra") || file.getName().endsWith(".rm")
                                    || file.getName().endsWith(".raw") || file.getName().endsWith(".sln")
                                    || file.getName().endsWith(".tta") || file.getName().endsWith(".vox")
                                    || file.getName().endsWith(".wav") || file.getName().endsWith(".wma")
                                    || file.getName().endsWith(".wv") || file.getName().endsWith(".webm")
                                    || file.getName().endsWith(".8svx") || file.getName().endsWith(".dvf")
                                    || file.getName().endsWith(".flac")) {
                                inFiles.add(file);
                            }

                        } else if (type == Constants.FLD_DOC) {
                            // This is the same suffix list as getAllDocFiles. ".PDF" is the only
                            // upper-case form tested, so "report.DOCX" is not taken as a document.
                            if (file.getName().endsWith(".txt") || file.getName().endsWith(".rtf")
                                    || file.getName().endsWith(".csv") || file.getName().endsWith(".doc")
                                    || file.getName().endsWith(".docx") || file.getName().endsWith(".xls")
                                    || file.getName().endsWith(".xlsx") || file.getName().endsWith(".ppt")
                                    || file.getName().endsWith(".pptx") || file.getName().endsWith(".xlt")
                                    || file.getName().endsWith(".xltx") || file.getName().endsWith(".pdf")
                                    || file.getName().endsWith(".PDF")
                                    || file.getName().endsWith(".java")) {
                                inFiles.add(file);
                            }

                        } else if (type == Constants.FLD_OTHER) {
                            // Other is the complement of the five category tests. Each image,
                            // document, audio, APK and video pattern is repeated here negated,
                            // with the same contains or endsWith rule, so a file lands here
                            // exactly when none of those tests would take it. For example,
                            // "notes.rmd" is not other because it contains ".rm" and the video
                            // test takes it, while "data.bin" passes every check and is added. If
                            // a category list changes, its negation here must change with it, or
                            // files will show up in both groups or in neither.
                            if (!file.getName().contains(".jpg")
                                    && !file.getName().contains(".JPG")
                                    && !file.getName().contains(".jpeg")
                                    && !file.getName().contains(".JPEG")
                                    && !file.getName().contains(".png")
                                    && !file.getName().contains(".PNG")
                                    && !file.getName().contains(".gif")
                                    && !file.getName().contains(".GIF")
                                    && !file.getName().contains(".bmp")
                                    && !file.getName().contains(".BMP")
                                    && !file.getName().endsWith(".txt")
                                    && !file.getName().endsWith(".rtf")
                                    && !file.getName().endsWith(".csv")
                                    && !file.getName().endsWith(".doc")
                                    && !file.getName().endsWith(".docx")
                                    && !file.getName().endsWith(".xls")
                                    && !file.getName().endsWith(".xlsx")
                                    && !file.getName().endsWith(".ppt")
                                    && !file.getName().endsWith(".pptx")
                                    && !file.getName().endsWith(".xlt")
                                    && !file.getName().endsWith(".xltx")
                                    && !file.getName().endsWith(".pdf")
                                    && !file.getName().endsWith(".PDF")
                                    && !file.getName().endsWith(".java")
                                    && !file.getName().endsWith(".3gp") // audio
                                    && !file.getName().endsWith(".aa")
                                    && !file.getName().endsWith(".aac")
                                    && !file.getName().endsWith(".aax")
                                    && !file.getName().endsWith(".act")
                                    && !file.getName().endsWith(".aiff")
                                    && !file.getName().endsWith(".amr")
                                    && !file.getName().endsWith(".ape")
                                    && !file.getName().endsWith(".au")
                                    && !file.getName().endsWith(".awb")
                                    && !file.getName().endsWith(".dct")
                                    && !file.getName().endsWith(".dss")
                                    && !file.getName().endsWith(".gsm")
                                    && !file.getName().endsWith(".iklax")
                                    && !file.getName().endsWith(".ivs")
                                    && !file.getName().endsWith(".m4a")
                                    && !file.getName().endsWith(".m4b")
                                    && !file.getName().endsWith(".m4p")
                                    && !file.getName().endsWith(".mmf")
                                    && !file.getName().endsWith(".mp3")
                                    && !file.getName().endsWith(".mpc")
                                    && !file.getName().endsWith(".msv")
                                    && !file.getName().endsWith(".ogg")
                                    && !file.getName().endsWith(".oga")
                                    && !file.getName().endsWith(".mogg")
                                    && !file.getName().endsWith(".opus")
                                    && !file.getName().endsWith(".ra")
                                    && !file.getName().endsWith(".rm")
                                    && !file.getName().endsWith(".raw")
                                    && !file.getName().endsWith(".sln")
                                    && !file.getName().endsWith(".tta")
                                    && !file.getName().endsWith(".vox")
                                    && !file.getName().endsWith(".wav")
                                    && !file.getName().endsWith(".wma")
                                    && !file.getName().endsWith(".wv")
                                    && !file.getName().endsWith(".webm")
                                    && !file.getName().endsWith(".8svx")
                                    && !file.getName().endsWith(".dvf")
                                    && !file.getName().endsWith(".flac")
                                    && !file.getName().endsWith(".apk") // apk
                                    && !file.getName().contains(".webm") // video
                                    && !file.getName().contains(".mkv") &&
                                    !file.getName().contains(".flv") &&
                                    !file.getName().contains(".vob") &&
                                    !file.getName().contains(".ogv") &&
                                    !file.getName().contains(".ogg") &&
                                    !file.getName().contains(".drc") &&
                                    !file.getName().contains(".avi") &&
                                    !file.getName().contains(".gifv") &&
                                    !file.getName().contains(".mov") &&
                                    !file.getName().contains(".mng") &&
                                    !file.getName().contains(".qt") &&
                                    !file.getName().contains(".wmv") &&
                                    !file.getName().contains(".yuv") &&
                                    !file.getName().contains(".rm") &&
                                    !file.getName().contains(".rmvb") &&
                                    !file.getName().contains(".asf") &&
                                    !file.getName().contains(".amv") &&
                                    !file.getName().contains(".mp4") &&
                                    !file.getName().contains(".m4p") &&
                                    !file.getName().contains(".mpg") &&
                                    !file.getName().contains(".mp2") &&
                                    !file.getName().contains(".mpeg") &&
                                    !file.getName().contains(".mpe") &&
                                    !file.getName().contains(".mpv") &&
                                    !file.getName().contains(".m2v") &&
                                    !file.getName().contains(".m4v") &&
                                    !file.getName().contains(".svi") &&
                                    !file.getName().contains(".3gp") &&
                                    !file.getName().contains(".3g2") &&
                                    !file.getName().contains(".f4v") &&
                                    !file.getName().contains(".f4p") &&
                                    !file.getName().contains(".f4a") &&
                                    !file.getName().contains(".f4b") &&
                                    !file.getName().contains(".nsv") &&
                                    !file.getName().contains(".mxf")
                                    && !file.getName().contains(".jpg") // image
                                    && !file.getName().contains(".JPG")
                                    && !file.getName().contains(".jpeg")
                                    && !file.getName().contains(".JPEG")
                                    && !file.getName().contains(".png")
                                    && !file.getName().contains(".PNG")
                                    && !file.getName().contains(".gif")
                                    && !file.getName().contains(".GIF")
                                    && !file.getName().contains(".bmp")
                                    && !file.getName().contains(".BMP")) {
                                inFiles.add(file);
                            }
                        }
                    }
                }
            }
        }
        // An empty or unreadable directory yields an empty list, never null.
        return inFiles;
    }

    /*getEmptyFolders method used get empty folder list from the device*/
    public static List<File> getEmptyFolders(File parentDir, List<File> inFiles) {
        // A folder counts as empty only if it has no entries of any kind, hidden files included. A
        // folder whose only children are empty folders is not added itself, although those
        // children are.
        if (parentDir.listFiles() != null) {
            File[] files = parentDir.listFiles();
            if (files.length == 0) {
                // parentDir itself can be added, so an empty storage root produces a list that
                // holds the root.
                inFiles.add(parentDir);
            }

            // For a folder just added, files is empty and this loop body never runs.
            for (File file : files) {
                if (file.isDirectory()) {
                    getEmptyFolders(file, inFiles);
                }
            }
        }
        // The method returns the same list object that was passed in, after appending to it.
        return inFiles;
    }


    /*getFileSize method used here to get file size*/

    public static String getFileSize(Double length) {
        // The method picks the largest unit whose upper bound the length does not exceed, in steps
        // of 1024. It rounds to two decimals by scaling by 100, rounding to a long and dividing
        // back. A null length fails on unboxing inside the try, so null is returned.
        String size = null;
        try {
            // The bounds include their top value, so exactly 1024 bytes stays in bytes and prints
            // "1024.0B"; String.valueOf on a double always shows a decimal point.
            if (length <= 1024) {
                size = String.valueOf(length).concat("B");
            } else if (length > 1024 && length <= 1048576) {
                // Example: 1536 bytes gives 1536/1024 = 1.5, times 100 = 150, rounded to 150, over
                // 100 = 1.5, shown as "1.5KB". For 1500 bytes, 1.46484 times 100 is 146.48, which
                // rounds to 146, shown as "1.46KB".
                double d = (double) (Math.round((length / 1024) * 100)) / 100;
                size = String.valueOf(d).concat("KB");
            } else if (length > 1048576 && length <= 1048576 * 1024) {
                // 1048576 * 1024 is computed in int arithmetic as 1073741824, which still fits in
                // an int, so the megabyte upper bound is exact when it is compared as a double.
                double d = (double) (Math.round((length / 1048576) * 100)) / 100;
                size = String.valueOf(d).concat("MB");
            } else {
                // Every length above that bound is shown in gigabytes, since there is no larger
                // unit; 3221225472 bytes gives "3.0GB".
                double d = (double) (Math.round((length / (1048576 * 1024)) * 100)) / 100;
                size = String.valueOf(d).concat("GB");
            }
        } catch (Exception e) {
            // The callers in this file pass an autoboxed primitive double, which is never null, so
            // this branch is not reached from them.
            System.out.println("File not found : " + e.getMessage() + e);
        }
        return size;
    }

    /**
     * Formats like getFileSize, but each bound excludes its top value, so a unit starts exactly at
     * its own power of 1024. For example, 1024 bytes gives "1.0KB" here and "1024.0B" in
     * getFileSize, and 1048576 bytes gives "1.0MB" here and "1024.0KB" there.
     */
    public static String getFileSizes(Double length) {
        String size = null;
        try {
            // Lengths below 1024, including 0 and negative values, print as bytes; 512 gives
            // "512.0B".
            if (length < 1024) {
                size = String.valueOf(length).concat("B");
            } else if (length >= 1024 && length < 1048576) {
                double d = (double) (Math.round((length / 1024) * 100)) / 100;
                size = String.valueOf(d).concat("KB");
            } else if (length >= 1048576 && length < 1048576 * 1024) {
                // Example: 5767168 bytes is 5.5 times 1048576, shown as "5.5MB".
                double d = (double) (Math.round((length / 1048576) * 100)) / 100;
                size = String.valueOf(d).concat("MB");
            } else {
                double d = (double) (Math.round((length / (1048576 * 1024)) * 100)) / 100;
                size = String.valueOf(d).concat("GB");
            }
        } catch (Exception e) {
            // A null length also ends here through unboxing, and the method returns null.
            System.out.println("File not found : " + e.getMessage() + e);
        }
        return size;
    }

    /*getAllImageData method used to get selected image file data*/

    public static ArrayList<AnalyseModel> getAllImageData(Activity mContext) {
        // Builds models from getAllImageFiles, which returns plain path strings, so the name is
        // cut from the path instead of taken from a File.
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        ArrayList<String> items;
        items = getAllImageFiles(mContext);
        for (int i = 0; i < items.size(); i++) {
            // lastIndexOf gives -1 when the path has no "/", and adding 1 makes the cut start at
            // 0, so the whole string becomes the name; "/sdcard/DCIM/a.jpg" gives "a.jpg".
            String name = items.get(i).substring(items.get(i).lastIndexOf("/") + 1);
            File file = new File(items.get(i));
            // A file that was removed after the scan has length 0 and shows as "0.0B".
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            am.setPath(items.get(i));
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /*getAllImageFiles method used to get images file path list from the device*/

    public static ArrayList<String> getAllImageFiles(Activity mContext) {
        Uri uri;
        Cursor cursor;
        String PathOfImage = null;

        // MediaStore only tells which folders hold indexed images. The files are then found by
        // listing those folders, so an image the index missed is still found if it sits next to an
        // indexed one.
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // DATA holds the absolute file path, and it is read below as column 0 because it is the
        // only column projected.
        String[] projection = {MediaStore.MediaColumns.DATA};
        // A TreeSet drops repeated folders, since many images share one folder, and keeps the
        // folders sorted, so each folder is listed once and in path order.
        SortedSet<String> dirList = new TreeSet<String>();
        ArrayList<String> imagePaths = new ArrayList<String>();
        String[] directories = null;
        if (uri != null) {

            // managedQuery lets the Activity manage the cursor, and it is not closed here.
            cursor = mContext.managedQuery(uri, projection, null, null, null);
        } else {
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    PathOfImage = cursor.getString(0);
                    // Cuts off the last "/" and the file name, so
                    // "/storage/emulated/0/DCIM/Camera/a.jpg" becomes
                    // "/storage/emulated/0/DCIM/Camera".
                    PathOfImage = PathOfImage.substring(0, PathOfImage.lastIndexOf("/"));

                    try {
                        dirList.add(PathOfImage);

                    } catch (Exception e) {

                    }

                } while (cursor.moveToNext());

                // directories is filled only when the cursor had at least one row; otherwise
                // dirList stays empty and the loop below never reads the null array.
                directories = new String[dirList.size()];
                dirList.toArray(directories);
            }
        }

        // Only the direct entries of each folder are examined; deeper subfolders are not walked.
        for (int i = 0; i < dirList.size(); i++) {
            File directory = new File(directories[i]);
            File[] entries = directory.listFiles();
            if (entries != null) {
                for (File imagePath : entries) {
                    try {
                        if (imagePath.isDirectory()) {
                            imagePath.listFiles();
                        }
                        // The same contains-based image test as in getAll is applied to every
                        // entry of the folder.
                        if (imagePath.getName().contains(".jpg")
                                || imagePath.getName().contains(".JPG")
                                || imagePath.getName().contains(".jpeg")
                                || imagePath.getName().contains(".JPEG")
                                || imagePath.getName().contains(".png")
                                || imagePath.getName().contains(".PNG")
                                || imagePath.getName().contains(".gif")
                                || imagePath.getName().contains(".GIF")
                                || imagePath.getName().contains(".bmp")
                                || imagePath.getName().contains(".BMP")) {
                            // Paths come out grouped by folder in sorted folder order; within a
                            // folder they follow listFiles order.
                            imagePaths.add(imagePath.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        // A failure on one entry is printed, and the loop moves on to the next
                        // entry.
                        e.printStackTrace();
                    }
                }
            }
        }
        // The list is empty when there is no cursor, the query has no rows, or none of the folders
        // can be listed.
        return imagePaths;
    }

    /*getAllAudioFiles method used to get audio file list from the device*/


    public static ArrayList<AnalyseModel> getAllAudioFiles(Activity mContext) {
        // Audio models come from the storage walk getAudioFiles(File), not from the MediaStore
        // overload getAudioFiles(Activity); the File argument picks that overload.
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        List<File> items;
        items = getAudioFiles(Environment.getExternalStorageDirectory());
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            File file = new File(items.get(i).getAbsolutePath());
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            am.setPath(items.get(i).getAbsolutePath());
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /*getAudioFiles method used to get audio file path from the device*/

    public static ArrayList<String> getAudioFiles(Activity mContext) {
        // DATA is looked up by name with getColumnIndexOrThrow, so its position in the projection
        // does not matter.
        String DATA = MediaStore.Files.FileColumns.DATA;
        ArrayList<String> list = new ArrayList<>();

        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,                  // 0
                MediaStore.Files.FileColumns.DISPLAY_NAME,         // 1
                MediaStore.Files.FileColumns.DATA                // 2
        };

        ContentResolver contentResolver = mContext.getContentResolver();
        // Returns the external audio paths known to the media index, with no extension filter,
        // unlike the suffix walk in getAudioFiles(File).
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Rows are added in cursor order, and duplicates are kept.
                        list.add((cursor.getString(cursor.getColumnIndexOrThrow(DATA))));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure, including a missing DATA column, is printed, and the paths collected so
            // far are returned.
            e.printStackTrace();
        }
        return list;
    }

    /*getAllVideoFiles method used to get video files list from the device*/

    public static ArrayList<AnalyseModel> getAllVideoFiles(Activity mContext) {
        // As in getAllImageData, each name is the part of the path string after the last "/".
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        ArrayList<String> items;
        // Video models come from the media index, not from the walk in getAll, so the
        // contains-based video extension list plays no part here.
        items = getVideoFiles(mContext);
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).substring(items.get(i).lastIndexOf("/") + 1);
            File file = new File(items.get(i));
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            am.setPath(items.get(i));
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /*getVideoFiles method used to get video files path list from device*/

    public static ArrayList<String> getVideoFiles(Activity mContext) {
        // A HashSet drops repeated paths but keeps no order, so the order of the returned list is
        // unspecified.
        HashSet<String> videoList = new HashSet<String>();
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Media.DISPLAY_NAME};
        // A null cursor makes moveToFirst throw; that exception is caught and printed, and an
        // empty list is returned.
        Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        try {
            cursor.moveToFirst();
            do {
                // The path column is found by name, so its position in the projection does not
                // matter.
                videoList.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)));
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed also when the device has no videos and getString threw on the empty cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copies the set into a new ArrayList so callers get a list they can index.
        return new ArrayList<>(videoList);
    }

    /*getAllApkFiles method used to get all apk file list from the device*/

    public static ArrayList<AnalyseModel> getAllApkFiles(Activity mContext) {
        // Produces the same models as getAllFileList with FLD_APK, but uses the dedicated walk
        // getAllApks.
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        List<File> items;
        items = getAllApks(Environment.getExternalStorageDirectory());
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            File file = new File(items.get(i).getAbsolutePath());
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            am.setPath(items.get(i).getAbsolutePath());
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /*getAllApks method used to get apk file from the device*/

    public static List<File> getAllApks(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        // listFiles returns null for a folder that cannot be listed; it contributes nothing.
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Child results are merged with addAll, which gives depth-first order.
                inFiles.addAll(getAllApks(file));
            } else {
                // The test is case-sensitive, so "x.APK" is skipped.
                if (file.getName().endsWith(".apk")) {
                    inFiles.add(file);
                }

            }
        }
        return inFiles;
    }

    /**
     * Builds document models from getAllDocFiles over the whole external storage, formatting each
     * size with getFileSize.
     */
    public static ArrayList<AnalyseModel> getAllDocumentsFiles(Activity mContext) {
        ArrayList<AnalyseModel> list = new ArrayList<AnalyseModel>();
        List<File> items;
        items = getAllDocFiles(Environment.getExternalStorageDirectory());
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getName();
            File file = new File(items.get(i).getAbsolutePath());
            double length = file.length();
            String size = getFileSize(length);
            AnalyseModel am = new AnalyseModel();
            am.setName(name);
            am.setPath(items.get(i).getAbsolutePath());
            am.setLength(length);
            am.setSize(size);
            list.add(am);
        }
        return list;
    }

    /**
     * Recursively collects documents with the same suffix list as the FLD_DOC branch of getAll.
     * The check uses endsWith, so "a.pdf.tmp" is not taken.
     */
    public static List<File> getAllDocFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        // listFiles returns null for a folder that cannot be listed; it contributes nothing.
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getAllDocFiles(file));
            } else {
                // Only ".pdf" also has an upper-case form; the other extensions match in lower
                // case only, so "Memo.TXT" is skipped.
                if (file.getName().endsWith(".txt") || file.getName().endsWith(".rtf")
                        || file.getName().endsWith(".csv") || file.getName().endsWith(".doc")
                        || file.getName().endsWith(".docx") || file.getName().endsWith(".xls")
                        || file.getName().endsWith(".xlsx") || file.getName().endsWith(".ppt")
                        || file.getName().endsWith(".pptx") || file.getName().endsWith(".xlt")
                        || file.getName().endsWith(".xltx") || file.getName().endsWith(".pdf")
                        || file.getName().endsWith(".PDF")
                        || file.getName().endsWith(".java")) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    /**
     * Recursively collects audio files under parentDir with the same case-sensitive endsWith list
     * as the FLD_AUDIO branch of getAll.
     */
    public static List<File> getAudioFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        // listFiles returns null for a folder that cannot be listed; it contributes nothing.
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getAudioFiles(file));
            } else {
                // endsWith keeps short patterns from matching too much: "clip.rmvb" does not end
                // with ".rm", and "x.aac" matches ".aac" but not ".aa".
                if (file.getName().endsWith(".3gp") || file.getName().endsWith(".aa")
                        || file.getName().endsWith(".aac") || file.getName().endsWith(".aax")
                        || file.getName().endsWith(".act") || file.getName().endsWith(".aiff")
                        || file.getName().endsWith(".amr") || file.getName().endsWith(".ape")
                        || file.getName().endsWith(".au") || file.getName().endsWith(".awb")
                        || file.getName().endsWith(".dct") || file.getName().endsWith(".dss")
                        || file.getName().endsWith(".gsm") || file.getName().endsWith(".iklax")
                        || file.getName().endsWith(".ivs") || file.getName().endsWith(".m4a")
                        || file.getName().endsWith(".m4b") || file.getName().endsWith(".m4p")
                        || file.getName().endsWith(".mmf") || file.getName().endsWith(".mp3")
                        || file.getName().endsWith(".mpc") || file.getName().endsWith(".msv")
                        || file.getName().endsWith(".ogg") || file.getName().endsWith(".oga")
                        || file.getName().endsWith(".mogg") || file.getName().endsWith(".opus")
                        || file.getName().endsWith(".ra") || file.getName().endsWith(".rm")
                        || file.getName().endsWith(".raw") || file.getName().endsWith(".sln")
                        || file.getName().endsWith(".tta") || file.getName().endsWith(".vox")
                        || file.getName().endsWith(".wav") || file.getName().endsWith(".wma")
                        || file.getName().endsWith(".wv") || file.getName().endsWith(".webm")
                        || file.getName().endsWith(".8svx") || file.getName().endsWith(".dvf")
                        || file.getName().endsWith(".flac")) {
                    inFiles.add(file);
                }
            }
        }
        // Returns the matches in depth-first order; directories are never included.
        return inFiles;
    }
}
