/*
 * Writes SDK logs and binary data files under an app storage root, and builds the timestamped
 * names they use. init must run first to set the external and internal roots; getDir resolves each
 * subdirectory, creating it, and returns null when external storage isn't mounted or the directory
 * can't be made. saveLog writes on the caller's thread and rotates at 10,000,000 bytes, the data
 * and raw-data writers queue work on one shared background thread, and saveAuthData starts a
 * thread per call in internal storage. Write and read failures are printed, not thrown.
 */
package io.mega.megablelib;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UtilsFile {
    /**
     * Set by init to the app's external files directory; while empty, getDir falls back to the
     * public external storage root.
     */
    static String ROOT_DIR = "";
    /**
     * Internal files directory set by init; only saveAuthData writes there.
     */
    static String LOCAL_ROOT_DIR = "";
    private static final String TAG = UtilsFile.class.getSimpleName();
    private static final String DIR_LOG = "megaBle/log";
    private static final String DIR_DATA = "megaBle/data";
    public static final String DIR_RAW_DATA = "megaBle/rawData";
    private static final String FILE_NAME_LOG = "log.txt";
    /**
     * One worker thread shared by saveDataToSD and saveRawDataToSD, so writes from both run one at
     * a time in submission order and never interleave within a file.
     */
    private static final ExecutorService DATA_WRITER = Executors.newSingleThreadExecutor();

    /**
     * 获取DAT数据文件名，例如ble_18_02_02_12_00_01.bin
     * @return
     */
    public static String getDataFileName()
    {
        // These names carry the time only to the second, so two calls in the same second give the
        // same name and, written without append, the later file replaces the earlier.
        return "ble_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".bin";
    }

    /**
     * 获取BR文件名称，例如ble_BR_18_02_02_12_00_01.dat
     * @return
     */
    public static String getBRFileName()
    {
        return "ble_BR_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".dat";
    }

    /**
     * 获取HRV文件名称,例如ble_HRV_18_02_02_12_00_01.dat
     * @return
     */
    public static String getHrvFileName()
    {
        return "ble_HRV_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".dat";
    }

    /**
     * 获取GLU文件名称,例如ble_GLU_18_02_02_12_00_01.dat
     * @return
     */
    public static String getGluFileName()
    {
        return "ble_GLU_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".dat";
    }

    /**
     * 获取生原数据文件名，例如raw_18_02_02_12_00_01.dat
     * @return
     */
    public static String getRawDataFileName()
    {
        return "raw_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date())+".dat";
    }

    /**
     * 获取日常数据文件名，例如ble_daily_18_02_02_12_00_01.bin
     * @return
     */
    public static String getDailyDataFileName(){
        return "ble_daily_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".bin";
    }

    /**
     * init, must call
     * @param context
     */
    public static void init(Context context) {
        // Must run before the save methods so getDir uses the app-specific external root rather
        // than the public fallback.
        ROOT_DIR = context.getExternalFilesDir("/").getAbsolutePath();
        LOCAL_ROOT_DIR = context.getFilesDir().getAbsolutePath();
    }

    /**
     * save log
     * @param log   log
     */
    public static void saveLog(String log) {
        File saveFile;
        File dir = getDir(DIR_LOG);
        if (dir == null)  {
            return;
        } else {
            saveFile = new File(dir, FILE_NAME_LOG);
        }

        // A missing file is created; at 10,000,000 bytes or more the current log is renamed to a
        // timestamped log_ name and a fresh log.txt is written, otherwise the text is appended.
        // All of this runs on the caller's thread.
        if (!saveFile.exists()) {
            save(saveFile, log, false);
        } else {
            if (saveFile.length() >= 10000000) {
                renameFileTo(dir, saveFile);
                save(saveFile, log, false);
            } else {
                save(saveFile, log, true);
            }
        }
    }

    /**
     * Returns at once. Writes run in call order on a background thread, so the file may not be complete yet and
     * failures are only printed. With append false, an existing file is replaced.
     */
    public static void saveDataToSD(final byte[] bytes, final String filename, final boolean append) {
        // The directory is resolved on the caller's thread; when storage is unavailable the bytes
        // are dropped with only a debug log.
        final File dir = getDir(DIR_DATA);
        if (dir == null) {
            return;
        }
        DATA_WRITER.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                RandomAccessFile raf = null;
                try {
                    File file = new File(dir, filename);
                    MLog.d(TAG, "prepared file path: " + file.getCanonicalPath());
                    if (append)
                    {
                        // Mode "rw" creates the file if missing, and seeking to its current length
                        // turns the write into an append.
                        raf = new RandomAccessFile(file, "rw");
                        long pos = file.length();
                        raf.seek(pos);
                        raf.write(bytes);
                    }
                    else
                    {
                        fos = new FileOutputStream(file);
                        fos.write(bytes);
                        fos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes whichever of the two streams was opened; the other stays null.
                    try {
                        if (raf != null)
                            raf.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same queue and drop rule as saveDataToSD, but under the raw-data directory and appending
     * through FileOutputStream's append flag.
     */
    public static void saveRawDataToSD(final byte[] bytes, final String filename, final boolean append) {
        final File dir = getDir(DIR_RAW_DATA);
        if (dir == null) {
            return;
        }
        DATA_WRITER.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    File file = new File(dir, filename);
                    MLog.d(TAG, "prepared file path: " + file.getCanonicalPath());
                    fos = new FileOutputStream(file, append);
                    fos.write(bytes);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Always overwrites filename under LOCAL_ROOT_DIR, without the mount check getDir applies.
     * Each call starts its own thread, so two calls for the same file have no guaranteed order and
     * the last to finish wins.
     */
    public static void saveAuthData(final byte[] bytes, final String filename)
    {
        final File dir = new File(LOCAL_ROOT_DIR);

        new Thread(new Runnable() {
            @Override
            public void run()
            {
                FileOutputStream fos = null;

                try {
                    File file = new File(dir, filename);
                    MLog.d(TAG, "prepared file path: " + file.getCanonicalPath());
                    fos = new FileOutputStream(file, false);
                    fos.write(bytes);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Renaming frees the log.txt name so the following write starts a new file.
     */
    private static void renameFileTo(File dir, File fileFrom) {
        File newFileTo = new File(dir, getNewLogName());
        fileFrom.renameTo(newFileTo);
    }

    public static String getNewLogName() {
        return "log_"+ new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date())+".txt";
    }

    /**
     * Text is encoded with the platform default charset; append false truncates an existing file.
     */
    private static void save(File file, String text, boolean append) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file, append);
            fos.write(text.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)  {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getRawDataDir()
    {
        return getDir(DIR_RAW_DATA);
    }


    private static File getDir(String dir) {
        // Any state other than MEDIA_MOUNTED, including read-only, yields null, so every caller
        // skips its write.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            MLog.d(TAG, "SD卡不存在或者不可读写");
            return null;
        }
        File dirResult;
        if (TextUtils.isEmpty(ROOT_DIR)) {
            dirResult = new File(Environment.getExternalStorageDirectory(), dir);
        } else {
            dirResult = new File(ROOT_DIR, dir);
        }
        // mkdirs also creates missing parents; reaching the null below means the directory neither
        // exists nor could be created.
        if (dirResult.exists() || dirResult.mkdirs()) {
            return dirResult;
        }
        MLog.d(TAG, "SD卡不存在或者不可读写");
        return null;
    }

    /**
     * Lines are joined without separators, so a file "a\nb" reads as "ab"; a null or missing file
     * gives null, and a read error returns whatever was read before it.
     */
    public static String read(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String getSDKClientAuthName()
    {

        // Fixed names with no timestamp, so each save under either name replaces the previous
        // file.
        return "mega_ble_sdk_client_auth.txt";
    }

    public static String getAuthFileName()
    {
        return "mega_ble_auth.txt";
    }
}
