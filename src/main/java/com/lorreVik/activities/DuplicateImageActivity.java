/*
 * Finds duplicate images on external storage and shows them grouped in sets. onCreate reads the
 * OPTION and SELECTED_PATH extras and checks storage permission, then shows a progress dialog and
 * starts a worker thread that calls getAllImageFiles. That method collects candidate files from
 * the DCIM Camera folder, the whole storage root or the chosen folder, then calls DuplicateImages.
 * DuplicateImages pairs files of equal byte length whose downsampled bitmaps match, filling
 * allSampleData and sumOfImagesLists. It then posts a handler message to dismiss the dialog and
 * binds the results, or the not-found view, on the UI thread. Parallel doc/pdf helpers compare
 * files byte by byte instead.
 */
package com.lorreVik.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreVik.R;
import com.lorreVik.adapters.RecyclerViewSectionAdapter;
import com.lorreVik.adapters.RecyclerViewSectionAdapter2;
import com.lorreVik.models.ChildDataDocxModel;
import com.lorreVik.models.ChildDataModel;
import com.lorreVik.models.DataModel;
import com.lorreVik.utils.DividerItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DuplicateImageActivity extends AppCompatActivity {
    private RecyclerView my_recycler_view;
    /**
     * OPTION value that makes onCreate read SELECTED_PATH; FileExplorerActivity sends the same
     * string, and getAllImageFiles matches it case-insensitively.
     */
    public static final String SELECT_FOLDER = "Select Folder";
    private ProgressDialog pd;
    /**
     * Request code that onRequestPermissionsResult switches on to resume the scan.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_MEDIA = 104;

    private static final String TAG = "DuplicateImageActivity";
    /**
     * OPTION values for the camera-folder scan and the whole-storage scan, compared with
     * equalsIgnoreCase.
     */
    public static final String CAMERA = "Camera";
    public static final String FULL_SCAN = "Full Scan";
    private LinearLayout lin_footer, rel_not_found;
    /**
     * Rebuilt by each getAllImageFiles call and passed to DuplicateImages as the same list object,
     * so that method's removals shrink this field too.
     */
    List<File> imagesFileList;
    private TextView tv_dup_found;
    /**
     * Message code the worker sends through handle once grouping finishes.
     */
    public static final int FETCHING_IMAGES_COMPLETED = 300;
    /**
     * Built with no Looper during activity construction, so it runs on the main thread and can
     * dismiss the dialog for the worker.
     */
    private Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==  FETCHING_IMAGES_COMPLETED){
                        if(pd != null && pd.isShowing())
                                pd.dismiss();
            }
        }
    };
    /**
     * One DataModel per duplicate set, created in onCreate, appended by the worker thread and read
     * on the UI thread after the scan.
     */
    List<DataModel> allSampleData;
    private Toolbar toolbar;
    /**
     * option picks the scan source; selected_path is set only for Select Folder and is empty for
     * the other options.
     */
    String option,selected_path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_image);
        init();
        allSampleData = new ArrayList<DataModel>();

        Intent i= getIntent();
        if(i != null){
            // The extras come from the launching activity; only the Select Folder option carries a
            // path.
            option  =   i.getExtras().getString("OPTION");
           if(option.equalsIgnoreCase(SELECT_FOLDER)) {
               selected_path = i.getExtras().getString("SELECTED_PATH");
           }else{
               // An empty path makes the Select Folder branch of getAllImageFiles skip its scan,
               // though it is not reached for the other options anyway.
               selected_path = "";
           }
        }
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The scan starts at once only if both checks report granted; otherwise it waits for the
        // permission callback.
        if (readPermission == PackageManager.PERMISSION_GRANTED &&  writePermission == PackageManager.PERMISSION_GRANTED) {
            // The dialog is shown on the UI thread before the worker starts; the worker later ends
            // it through handle.
            showProgress(getResources().getString(R.string.progress_text));
            // The walk and the bitmap decoding run off the main thread, because they can take long
            // on a full storage scan.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    /**this code will fetch all image files for the chosen option*/
                    getAllImageFiles(option);
                }
            }).start();
        } else {
            // The user's answer arrives in onRequestPermissionsResult with
            // MY_PERMISSIONS_REQUEST_READ_MEDIA.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_MEDIA);
        }

    }
    // to initialize  whole class variables and layout
    public void init() {
        // init must run after setContentView, because every findViewById here looks up the
        // inflated layout.
        toolbar  = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        lin_footer  = (LinearLayout)findViewById(R.id.lin_footer);
        rel_not_found  = (LinearLayout) findViewById(R.id.rel_not_found);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        tv_dup_found    = (TextView) findViewById(R.id.tv_dup_found);

        // add divider line in list
        my_recycler_view.addItemDecoration(new DividerItemDecoration(this, null));
        // A vertical list; the adapters bound after the scan supply the set headers and rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        my_recycler_view.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_MEDIA:
                // Only the first grant result is checked; on a grant the same dialog-plus-worker
                // sequence as onCreate runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showProgress(getResources().getString(R.string.progress_text));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            /**this code will fetch all image files for the chosen option*/
                            getAllImageFiles(option);
                        }
                    }).start();
                }
                else {
                    // On a refusal nothing is scanned and no dialog is shown.
                    Toast.makeText(this, "No permission granted!!", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
    /**
     * Replaces pd on each call; handle and the empty-result branch dismiss whichever dialog is
     * current.
     */
    private void showProgress(String message) {
        pd = new ProgressDialog(this);
        pd.setIcon(R.mipmap.ic_launcher);
        pd.setTitle("Please wait...");
        pd.setMessage(message);
        // Non-cancelable so the user cannot close the dialog while the worker is still filling the
        // lists.
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * input in 'directory' path from where to search files in cellphone and
     * return all files including nested folder contain.
     */
    private static  List<File>  getAllDocFiles(File directory) {
        // Walks the tree depth-first: hidden entries and unreadable ones are skipped silently, and
        // readable directories are recursed into and their results appended.
        List<File> list=new ArrayList<File>();
        File[] fList = directory.listFiles();
        // listFiles is null for a directory the system refuses to list
        if(directory.isDirectory() && fList != null) {
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].isHidden()) {

                }
                else if (fList[i].canRead()) {
                    if (fList[i].isDirectory()) {
                            list.addAll(getAllDocFiles(fList[i]));
                    } else {
                        // .rtf/.doc/.docx match anywhere in the name, so "a.doc.bak" counts, while
                        // PDFs must end in exactly ".pdf" or ".PDF", so "a.Pdf" does not.
                        if((fList[i].getName().contains(".rtf")) || fList[i].getName().contains(".doc") || fList[i].getName().contains(".docx") ||
                                fList[i].getName().endsWith(".PDF") || fList[i].getName().endsWith(".pdf") ){
                            // A linear search over the list built so far, so no equal File is
                            // added twice.
                            if(!list.contains(fList[i])){
                                list.add(fList[i]);
                                Log.e(TAG, "me2: "+fList[i] );
                            }

                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * input from where you want to fetch the images in private variable 'option'
     * return all image files path stored in the given directory.
     */
    private void getAllImageFiles(String option) {
        // Starts empty, so a source that matches no branch or is skipped leaves an empty list.
        imagesFileList=new ArrayList<File>();
        if(option.equalsIgnoreCase(CAMERA)) {
            // The Camera subfolder of the public DCIM directory; cameraImages walks it
            // recursively.
            File cameraDir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/Camera");
            imagesFileList = cameraImages(cameraDir);
            Log.e(TAG, "onCreate: Size of Doc files = "+imagesFileList.size() );
            // Every branch that scans passes its list to DuplicateImages on this same worker
            // thread.
            DuplicateImages(imagesFileList);
        }else  if((option.equalsIgnoreCase(FULL_SCAN))){
            /**fetching all files*/
            // Full Scan walks the whole external storage root recursively.
            imagesFileList = allImages(Environment.getExternalStorageDirectory());
            Log.e(TAG, "onCreate: Size of Full Scan image list = "+imagesFileList.size() );
            DuplicateImages(imagesFileList);
        }else  if(option.equalsIgnoreCase(SELECT_FOLDER)){
            // With an empty path neither the walk nor DuplicateImages runs.
            if(!selected_path.isEmpty()){
                Log.e(TAG, "selected_path from folder explorer: "+selected_path );
                imagesFileList = allImages(new File(selected_path));
                Log.e(TAG, "onCreate: Size of Selected folder image list = "+imagesFileList.size() );
                DuplicateImages(imagesFileList);
            }
        }
    }

    /**
     * input in 'directory' path from where to search files in cellphone and
     * return all files including nested folder contain.
     */
    private static  List<File>  allImages(File directory) {
        // Same depth-first walk as getAllDocFiles, but it keeps image files.
        List<File> list=new ArrayList<File>();
        File[] fList = directory.listFiles();
        // listFiles is null for a directory the system refuses to list
        if(directory.isDirectory() && fList != null) {
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].isHidden()) {

                }
                else if (fList[i].canRead()) {
                    if (fList[i].isDirectory()) {
                        list.addAll(allImages(fList[i]));
                    } else {
                        // Extensions are matched with contains in all-lower or all-upper case
                        // only, so "x.Jpg" is skipped while "x.jpg.txt" is kept.
                        if( fList[i].getName().contains(".jpg")     || fList[i].getName().contains(".JPG")   ||
                            fList[i].getName().contains(".jpeg")     || fList[i].getName().contains(".JPEG") ||
                            fList[i].getName().contains(".png")      || fList[i].getName().contains(".PNG") ||
                            fList[i].getName().contains(".gif")      || fList[i].getName().contains(".GIF") ||
                            fList[i].getName().contains(".bmp")      || fList[i].getName().contains(".BMP")
                            ){
                            if(!list.contains(fList[i])){
                                list.add(fList[i]);
                                Log.e(TAG, "Image files: "+fList[i] );
                            }

                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * Returns true only if both files decode and Bitmap.sameAs finds equal size, config and
     * pixels; any exception, including the NullPointerException from a failed first decode, yields
     * false.
     */
    public static boolean CompareImages(File file1, File file2) {
        try (InputStream is1 = new FileInputStream(file1);
             InputStream is2 = new FileInputStream(file2)) {
            BitmapFactory.Options options=new BitmapFactory.Options();
            // Each dimension is cut to one eighth before comparing, e.g. 4000x3000 decodes to
            // 500x375, which keeps memory low but compares only the reduced images.
            options.inSampleSize = 8;
            options.inPurgeable = true;
            options.inScaled = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is1, null, options);
            is1.close();
            // The same Options object is reused, so both images are decoded at the same 1/8 scale.
            Bitmap bitmap2 = BitmapFactory.decodeStream(is2, null, options);
            is2.close();
            return bitmap.sameAs(bitmap2);
        }
        catch(FileNotFoundException e) { System.out.println(e.getMessage()); }
        catch(Exception e) {  System.out.println(e.getMessage()); }
        return false;
    }
    public static String getFileExt(String s) {
        // Takes the text after the last dot: "/a/b.PDF" gives "PDF"; with no dot lastIndexOf is
        // -1, so the whole string is returned.
        return s.substring(s.lastIndexOf(".") + 1);
    }

    /**
     * This method filter and find out doc/pdf files which are duplicate */
    private void DuplicateDocFiles(final List<File> docFilesList) {
        // An empty or null list goes to the else branch and shows the not-found view.
        if(docFilesList != null && !docFilesList.isEmpty() && docFilesList.size() > 0) {
            for (int i=0;i<docFilesList.size();i++) {
                DataModel parent = new DataModel();
                parent.setHeaderTitle("Set ");
                ArrayList<ChildDataDocxModel> childList = new ArrayList<ChildDataDocxModel>();
                // Each pair i<j is checked once: equal length first, as a cheap filter, then the
                // extension case-insensitively, then the full byte comparison.
                for (int j=i+1 ; j<docFilesList.size();j++) {
                    if(docFilesList.get(i).length() == docFilesList.get(j).length()) {

                        String fileEx_X = getFileExt(docFilesList.get(i).getAbsolutePath());
                        String fileEx_Y = getFileExt(docFilesList.get(j).getAbsolutePath());

                        Log.e(TAG, "Extension: fileEx_X: "+fileEx_X +"fileEx_Y: "+fileEx_Y );
                        if(fileEx_X.equalsIgnoreCase(fileEx_Y)) {
                            try {
                                // Matches are not removed here, so with identical A, B and C, A's
                                // set holds B and C, and B gets its own set holding C.
                                boolean result = CompareFiles(docFilesList.get(i), docFilesList.get(j));
                                if(result){
                                    Log.e(TAG, "After compare,result: " + docFilesList.get(i).getAbsolutePath() + "#" + docFilesList.get(j).getAbsolutePath());
                                    String path2 = docFilesList.get(j).getPath();
                                    ChildDataDocxModel dataModel1=new ChildDataDocxModel();
                                    dataModel1.setPath(path2);
                                    childList.add(dataModel1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A set is kept only if something matched; the original file i is appended last,
                // after its copies.
                if(childList.size() > 0) {
                    ChildDataDocxModel dataModel =new ChildDataDocxModel();
                    dataModel.setPath(docFilesList.get(i).getPath());
                    childList.add(dataModel);
                    parent.setAllDocItemsInSection(childList);
                    allSampleData.add(parent);
                }
            }
            // The handler dismisses the dialog on the main thread, and the adapter is bound only
            // when at least one set was found.
            handle.sendEmptyMessage(FETCHING_IMAGES_COMPLETED);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: "+allSampleData.size() );
                    if(allSampleData.size() > 0){
                        RecyclerViewSectionAdapter2 adapter2 = new RecyclerViewSectionAdapter2(DuplicateImageActivity.this,allSampleData);
                        my_recycler_view.setAdapter(adapter2);
                    }
                }
            });

        } else {
            Log.e(TAG, "else---- " );
            // Reached with an empty list: the dialog is closed and only the not-found layout is
            // left visible.
            if(pd != null && pd.isShowing())
                pd.dismiss();
            lin_footer.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.GONE);
            rel_not_found.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every entry of every set, including each set's original. A file joins one set only, so its
     * size, the "duplicates found" number, counts each file once.
     */
    ArrayList<ChildDataModel> sumOfImagesLists = new ArrayList<ChildDataModel>();
    /**
     * This method filter and find out image files which are duplicate */
    private void DuplicateImages(final List<File> imagesFileList) {
        // Empty or null input takes the else branch, which updates views through runOnUiThread.
        if(imagesFileList != null && !imagesFileList.isEmpty() && imagesFileList.size() > 0) {
            // Counts the sets created so far, giving headers "Set1", "Set2" and so on.
            int cnt = 0;
            for (int i=0;i<imagesFileList.size();i++) {
                DataModel parent = new DataModel();
                ArrayList<ChildDataModel> childList = new ArrayList<ChildDataModel>();
                for (int j=i+1 ; j<imagesFileList.size();j++) {
                    // Files of different byte length are never decoded, so only same-size files
                    // can be reported as duplicates.
                    if(imagesFileList.get(i).length() == imagesFileList.get(j).length()) {

                        boolean result = CompareImages(imagesFileList.get(i), imagesFileList.get(j));
                        if(result){
                            Log.e(TAG, "After compare,result: " + imagesFileList.get(i).getAbsolutePath() + "#" + imagesFileList.get(j).getAbsolutePath());

                            // File.length in bytes, stored as a double for the row.
                            double size_ofFile = getFileSize(imagesFileList.get(j).getAbsolutePath());
                            String resolution = getImageResolution(imagesFileList.get(j).getAbsolutePath());
                            ChildDataModel dataModel1 = new ChildDataModel();
                            dataModel1.setName(imagesFileList.get(j).getPath());
                            dataModel1.setResolution(resolution);
                            dataModel1.setIsSelected(false);
                            dataModel1.setSize(size_ofFile);
                            childList.add(dataModel1);
                            sumOfImagesLists.add(dataModel1);
                            // a file that has joined a set is not compared again
                            imagesFileList.remove(j--);

                        }
                    }
                }
                // With identical A, B and C in that order, B and C are removed while i points at
                // A, giving the set [B, C, A] and leaving neither B nor C to start a set.
                if(childList.size() > 0) {

                    // Index i still points at the original, because only entries after i were
                    // removed.
                    double size_ofFile = getFileSize(imagesFileList.get(i).getAbsolutePath());
                    String resolution = getImageResolution(imagesFileList.get(i).getAbsolutePath());
                    ChildDataModel dataModel =new ChildDataModel();
                    dataModel.setName(imagesFileList.get(i).getPath());
                    dataModel.setResolution(resolution);
                    dataModel.setIsSelected(false);
                    dataModel.setSize(size_ofFile);
                    childList.add(dataModel);
                    sumOfImagesLists.add(dataModel);
                    cnt++;

                    parent.setHeaderTitle("Set"+cnt);
                    parent.setAllItemsInSection(childList);
                    allSampleData.add(parent);
                }
            }
            // The dismiss message and the binding runnable are both handed to the main thread, so
            // no view is touched from the worker.
            handle.sendEmptyMessage(FETCHING_IMAGES_COMPLETED);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "Total sets: " + allSampleData.size());
                    Log.e(TAG, "Total Images: " + sumOfImagesLists.size());

                    if(sumOfImagesLists.size() > 0){
                        // The count includes each set's original, so one set of three identical
                        // images shows 3.
                        tv_dup_found.setText(getResources().getString(R.string.dup_found)+sumOfImagesLists.size());
                    }
                    // Without any set the footer and list are hidden and the not-found layout is
                    // shown.
                    if(allSampleData.size() > 0){
                        lin_footer.setVisibility(View.VISIBLE);
                        my_recycler_view.setVisibility(View.VISIBLE);
                        RecyclerViewSectionAdapter adapter = new RecyclerViewSectionAdapter(DuplicateImageActivity.this,allSampleData);
                        my_recycler_view.setAdapter(adapter);
                    }else{
                        lin_footer.setVisibility(View.GONE);
                        my_recycler_view.setVisibility(View.GONE);
                        rel_not_found.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            Log.e(TAG, "else---- " );
            // called from the worker thread, so views are updated on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed here because this branch sends no
                    // FETCHING_IMAGES_COMPLETED message.
                    if(pd != null && pd.isShowing())
                        pd.dismiss();
                    lin_footer.setVisibility(View.GONE);
                    my_recycler_view.setVisibility(View.GONE);
                    rel_not_found.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * To compare two bytes of
     * two or more files.
     * param1 {file one}
     * param2 {file two}
     * return true for result equal otherwise false */
    public static boolean CompareFiles(File file1, File file2) {
         // Reads both streams one byte at a time in lockstep and stops at the first difference. A
         // shorter file returns -1 where the other still has data, so "ab" vs "abc" is false, and
         // the loop ends true only when both hit -1 together, as for two empty files. Open or read
         // failures return false.
         try (InputStream in1 = new FileInputStream(file1);
              InputStream in2 = new FileInputStream(file2)) {
            Log.e(TAG, "Compare: " + file1.toString()+" vs "+file2.toString() );
            int x;
            int y;
            do {
                 x = in1.read();
                 y = in2.read();
                if (x != y) {
                    return false;
                }
            }while (x != -1);
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * File.length returns 0 for a missing file, so such a path gives 0.0.
     */
    public  double  getFileSize(String filePath) {
        double size = 0.0;
        try {
            size = new File(filePath).length();
            Log.e(TAG, "getFileSize: "+size );
        }
        catch (Exception ex) {
            System.out.println("File not found : " + ex.getMessage() + ex);
        };

        return size;
    }
    /**
     * This method search through all the folders recursively
     * and return the list of images.
     */
    private List<File> cameraImages(File root) {
        // Same walk and extension rules as allImages, but a null root yields an empty list, and an
        // unreadable entry raises an alert instead of being skipped silently.
        List<File> list=new ArrayList<File>();
        if(root != null) {
            File[] fList = root.listFiles();
            if (fList != null) {
                for (int i = 0; i < fList.length; i++) {
                    if (fList[i].isHidden()) {
                    }else{
                        if (fList[i].canRead()) {
                            if (fList[i].isDirectory()) {
                                list.addAll(cameraImages(fList[i]));
                            } else {

                                if( fList[i].getName().contains(".jpg")     || fList[i].getName().contains(".JPG")   ||
                                        fList[i].getName().contains(".jpeg")     || fList[i].getName().contains(".JPEG") ||
                                        fList[i].getName().contains(".png")      || fList[i].getName().contains(".PNG") ||
                                        fList[i].getName().contains(".gif")      || fList[i].getName().contains(".GIF") ||
                                        fList[i].getName().contains(".bmp")      || fList[i].getName().contains(".BMP")
                                        ){
                                    if(!list.contains(fList[i])){
                                        list.add(fList[i]);
                                        Log.e(TAG, "me: "+fList[i] );
                                    }

                                }

                            }

                        }else {
                            // the scan's worker thread cannot show a dialog
                            final String name = fList[i].getName();
                            // One alert is queued per unreadable entry, so several such entries
                            // stack several dialogs.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(DuplicateImageActivity.this)
                                            .setIcon(R.mipmap.ic_launcher)
                                            .setTitle("[" + name + "] folder can't be read!")
                                            .setPositiveButton("OK", null).show();
                                }
                            });
                        }
                    }

                }
            }
        }
        return list;
    }

    /**
     *
     * This method will return the pixel resolution of image file  */

   public String getImageResolution(String imagePath) {
        String resolution = "";
       if(!imagePath.isEmpty() ) {
           BitmapFactory.Options options = new BitmapFactory.Options();
           // Only the header is read, so no pixel memory is allocated; if decoding fails, outWidth
           // and outHeight are -1 and the result reads "-1x-1".
           options.inJustDecodeBounds = true;

           BitmapFactory.decodeFile(imagePath, options);

           resolution = options.outWidth + "x" + options.outHeight;
       }
        return resolution;
    }
}
