/*
 * Clears app data and caches in two ways. One way deletes the files under a package's data
 * directory through a package context. The other calls PackageManager storage methods found by
 * reflection. The per-package paths take a package name or a list of AppInfoModel, build a context
 * with createPackageContext and pass it to clearApplicationData, which walks the directory with
 * deleteDir. The storage-freeing methods take no package, ask for a size of storage to be freed,
 * and return nothing, printing stack traces on failure.
 */
package com.lorreVik.utils;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lorreVik.models.AppInfoModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CacheUtils {

    /**
     * Runs "pm clear" for the package, then deletes the entries of its data dir through a package
     * context. A package that is not installed is left alone.
     */
    public static void clearCacheForSingle(Context mContext, String packageName) {
        // Set first in the try, so after an IOException from exec it still holds the package
        // context used below.
        Context appCtx = null;
        try {
            appCtx = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            int pkgUid = mContext.getPackageManager().getApplicationInfo(packageName, 0).uid;

            // exec starts a separate "pm clear" process and does not wait for it. The file
            // deletion below may run while that process is still going.
            Runtime.getRuntime().exec("pm clear " + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }

        clearApplicationData(appCtx);
    }

    /**
     * For each model, builds its package context and empties its data dir with
     * clearApplicationData. No "pm clear" is run on this path.
     */
    public static void ClearChaeForAll(Context mContext, ArrayList<AppInfoModel> appInfoModels) {
        Context appCtx = null;
        String packageName = null;
        for (AppInfoModel appInfoModel : appInfoModels) {
            packageName = appInfoModel.getAppPackageName();

            try {
                appCtx = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                // Without its own context this app is skipped, so no other app's data is touched.
                e.printStackTrace();
                continue;
            }

            clearApplicationData(appCtx);
        }
    }

    /**
     * The data dir is taken as the parent of the context's cache dir, and each entry in it except
     * "lib" is deleted. For example, with entries cache, files and lib, the first two go.
     */
    public static void clearApplicationData(Context mContext) {
        if (mContext.getCacheDir() != null) {
            File cache = mContext.getCacheDir();
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                // list returns null if the directory cannot be read, and then nothing is deleted.
                if (children != null) {
                    for (String s : children) {
                        if (!s.equals("lib")) {
                            deleteDir(new File(appDir, s));
                            Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. The first child that fails stops the walk with false and leaves the rest.
     * A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * getDeclaredMethod looks only at the runtime class itself, and setAccessible allows a
     * non-public method to be called. The observer passed is null, so completion is not reported
     * back.
     */
    public static void ClearCacheForAll(Context mContext) {
        PackageManager pm = mContext.getPackageManager();

        try {
            long desiredFreeStorage = Long.MAX_VALUE; // Request for all
            // available cache to be
            // cleaned !
            Class[] typeArgs = new Class[2];
            typeArgs[0] = Long.TYPE;
            typeArgs[1] = Class.forName("android.content.pm.IPackageDataObserver");
            Method methodFreeStorageAndNotify = pm.getClass()
                    .getDeclaredMethod("freeStorageAndNotify", typeArgs);
            methodFreeStorageAndNotify.setAccessible(true);
            methodFreeStorageAndNotify.invoke(mContext.getPackageManager(), desiredFreeStorage, null);
            return;
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (IllegalAccessException IAE) {
            IAE.printStackTrace();

        }

    }

    /**
     * Calls the first declared method named freeStorage, whatever its parameters, with a target
     * size and a null second argument. Any failure, including wrong argument types, is caught and
     * printed.
     */
    public static void freeStorage(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorage")) {
                try {
                    // 1024*1024*1024 = 1073741824 fits in an int and is widened to long.
                    long desiredStorage = 1024 * 1024 * 1024;
                    m.invoke(pm, desiredStorage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * An observer whose completion callback does nothing. It only gives freeStorageAndNotify a
     * non-null observer.
     */
    public static class CachePackageDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
        }

    }

    /**
     * Logs each declared method name up to the first freeStorageAndNotify. It then calls that
     * method for Long.MAX_VALUE bytes with an inline observer that logs the package name on
     * completion.
     */
    public static void clearCachessss(Context mContext, String packageName) {
        PackageManager pm = mContext.getPackageManager();

        Method[] methods = pm.getClass().getDeclaredMethods();

        for (int i = 0; i < methods.length; i++) {
            Log.e("", "methods1: " + methods[i].getName());
            if (methods[i].getName().equals("freeStorageAndNotify")) {
                try {

                    methods[i].invoke(pm, Long.MAX_VALUE, new IPackageDataObserver() {

                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded)
                                throws RemoteException {
                            Log.d("data", packageName);

                        }

                        @Override
                        public IBinder asBinder() {
                            Log.d("data", "");
                            return null;
                        }
                    });

                    Log.v("MyApp", "called invoke()");
                } catch (Exception e) {
                    Log.e("", "clearCache: " + e.getMessage());
                    e.printStackTrace();
                }
                // break stops at the first match, so the call is made at most once even if
                // overloads share the name.
                break;
            }
        }

    }

    /**
     * Same request as clearSystemCache, but found with getMethod, so only a public method matches,
     * and an observer instance is passed instead of null.
     */
    public static void freeSystemStorage(Context mActivity) {
        CachePackageDataObserver mClearCacheObserver = new CachePackageDataObserver();
        PackageManager mPM = mActivity.getPackageManager();
        Method mFreeStorageAndNotify = null;
        try {
            mFreeStorageAndNotify = mPM.getClass().getMethod("freeStorageAndNotify",
                    new Class[]{
                            java.lang.Long.TYPE, IPackageDataObserver.class
                    });

            try {
                mFreeStorageAndNotify.invoke(mPM, Long.MAX_VALUE, mClearCacheObserver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * The same call as ClearCacheForAll: the declared freeStorageAndNotify, made accessible and
     * invoked for Long.MAX_VALUE bytes with no observer.
     */
    public static void clearSystemCache(Context mContext) {

        PackageManager pm = mContext.getPackageManager();

        try {

            Method mFreeStorageAndNotify =
                    pm.getClass()
                            .getDeclaredMethod(
                                    "freeStorageAndNotify",
                                    new Class[]{
                                            Long.TYPE,
                                            Class.forName("android.content.pm.IPackageDataObserver")});

            mFreeStorageAndNotify.setAccessible(true);

            mFreeStorageAndNotify.invoke(mContext.getPackageManager(), Long.MAX_VALUE, null);

        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
    }

    /**
     * Runs "pm clear" for the given context's own package and does not wait for the process.
     */
    private void deleteAppData(Context mContext) {
        try {
            String packageName = mContext.getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear " + packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
