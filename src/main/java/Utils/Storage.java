/*
 * Creates the app's folders on external storage from the paths in Const, writes one HTML log file
 * per day that starts with a table header, and copies or deletes files. Each verify method creates
 * its folder only when it is missing, so it can be called before every write without harm.
 * verifyLogFile calls verifyLogPath first, so the log folder exists before the file is created.
 * Most failures are printed or logged instead of being rethrown.
 */
package Utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Storage {

    /**
     * mkdirs also creates missing parent folders. Its boolean result is not checked, so a failed
     * creation surfaces only when a later write into the folder fails.
     */
    public static void verifyDataPath() throws IOException {
        File f = new File(Const.DIR_DATA);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static void verifyLogPath() throws IOException {
        File f = new File(Const.DIR_LOG);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static void verifyUserPath() throws IOException {
        File f = new File(Const.DIR_USER);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static File verifyLogFile() throws IOException {
        // The name carries the day in the device's default time zone, so all calls on the same day
        // share one file and the next day starts a new one.
        String fileName = "PDHK_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".html";
        File f = new File(Const.DIR_LOG + "/" + fileName);

        FileOutputStream fis = null;
        Storage.verifyLogPath();
        // The header is written only when the file is newly created. An existing file is returned
        // untouched, so each file gets its header exactly once.
        if (!f.exists()) {
            f.createNewFile();

            f = new File(Const.DIR_LOG + "/" + fileName);
            fis = new FileOutputStream(f);
            StringBuilder sb = new StringBuilder();
            sb.append("<TABLE style=\"width:100%;border=1px\" cellpadding=2 cellspacing=2 border=1>");
            sb.append("<TR><TD style=\"width:30%\"><B>Date n Time</B></TD><TD style=\"width:20%\"><B>Title</B></TD><TD style=\"width:50%\"><B>Description</B></TD></TR>");
            fis.write(sb.toString().getBytes());
        }
        // fis is non-null only on the path that wrote the header, so this closes just that stream.
        if (fis != null) {
            fis.close();
        }
        return f;
    }


    public static void verifyFilePath() throws IOException {
        try {
            File f = new File(Const.DATA_PATH);
            if (!f.exists()) {
                // Logs the target path before creating it; any exception here is logged and not
                // propagated despite the throws clause.
                Log.print(String.valueOf(Storage.class), Const.DATA_PATH);
                f.mkdirs();
            }
        } catch (Exception e) {
            Log.error("Storage.Class ::: veirfyDataPath():::", e);
            Log.print(e);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Neither stream is closed,
     * so the caller owns both, and any exception silently ends the copy with only part of the data
     * written.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = is.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                os.write(buffer, 0, count);
            }
        } catch (Exception e) {
        }
    }

    public static void clearLog() {
        try {
            // listFiles returns null when the folder is missing; the resulting exception is caught
            // and logged, so clearing a folder that is absent does nothing else.
            File[] file = new File(Const.DIR_LOG).listFiles();
            for (int i = 0; i < file.length; i++) {
                File f = new File(Const.DIR_LOG, file[i].getName());
                f.delete();
            }
        } catch (Exception e) {
            Log.error(String.valueOf(Storage.class) + " :: clearLog :: ", e);
        }
    }

    public static void delete(String f) throws IOException {
        File file = new File(f);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Only DIR_DATA is ensured before opening dest, so dest must lie in a folder that already
     * exists. The loop stops when read returns zero or less.
     */
    public static void copy(String src, String dest) {

        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            // make sure the data directory exists
            verifyDataPath();

            in = new FileInputStream(src);
            out = new FileOutputStream(dest);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Each stream is closed and nulled on success so the finally block does not close it
            // again. After an exception, finally closes whichever stream is still open and ignores
            // errors from close.
            in.close();
            in = null;

            out.close();
            out = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                }
            }
        }
    }

}
