/*
 * Extracts a zip archive into the fixed resource directory on a background thread and reports
 * progress along the way. It first publishes the archive's total uncompressed size, then a running
 * byte count as each entry is written. The task's bytesWritten field is shared with the inner
 * output stream, which adds to it on every write. When extraction ends without failure or
 * cancellation, the caller-supplied time value is saved so that the update is not repeated.
 */
package com.solriza.yinzipu.utils;

import android.os.AsyncTask;

import com.solriza.yinzipu.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class UnzipTask extends AsyncTask<Void, Integer, Long> {
    private final File zipFile;
    private final File targetDir;
    /**
     * Saved under "updateTime" only after a successful run.
     */
    private String timeValue;
    /**
     * Running total across every entry of the archive, never reset per entry, so each progress
     * value covers the whole extraction so far.
     */
    private int bytesWritten = 0;

    public UnzipTask(File zipFile,String timeValue) {
        // The destination is not a parameter; each task extracts into AppConstants.resourcePath.
        this.targetDir = AppConstants.resourcePath;
        this.zipFile = zipFile;
        this.timeValue=timeValue;
    }

    protected Long doInBackground(Void... args) {
        return unzip();
    }

    protected void onPostExecute(Long result) {
        onUnzipFinished(result);
    }

    /**
     * Records the time only when not cancelled and unzip did not fail (it returns -1 then), so a
     * failed update is tried again.
     */
    protected void onUnzipFinished(Long value) {
        // A readable archive whose entries are all skipped or are directories returns 0, which
        // still counts as success here.
        if (!isCancelled() && value >= 0) {
            PreferenceUtils.putValue("updateTime", timeValue);
            IconFontManager.getInstance();
        }
    }

    /**
     * Returns bytes extracted from accepted entries, or -1 if the zip cannot be opened or an entry
     * fails. Exceptions are printed, not rethrown, so files extracted earlier stay in place.
     */
    private long unzip() {
        ZipFile archive = null;
        long uncompressedSize = 0;
        try {
            archive = new ZipFile(zipFile);
            uncompressedSize = totalSize(archive);
            // This first update carries two values (0 and the total size); later updates from the
            // stream carry only the running byte count.
            publishProgress(0, (int) uncompressedSize);
            // from here on only the bytes actually extracted are counted
            uncompressedSize = 0;

            // The trailing separator keeps a sibling such as "/data/res2/x" from passing a prefix
            // test against "/data/res"; an entry named "../x" resolves to "/data/x" and fails the
            // test.
            String targetRoot = targetDir.getCanonicalPath() + File.separator;
            Enumeration zipFileEntries = archive.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                if(!entry.isDirectory()){
                    String currentEntry = entry.getName();
                    File destFile = new File(targetDir, currentEntry);
                    // skip entries that would be written outside the target directory
                    if (!destFile.getCanonicalPath().startsWith(targetRoot)) {
                        continue;
                    }
                    File destinationParent = destFile.getParentFile();

                    if (!destinationParent.exists()) {
                        // Nested entry paths such as "a/b/c.png" need their parent folders created
                        // before the stream can be opened.
                        destinationParent.mkdirs();
                    }
                    // Writing through this subclass is what drives the progress updates;
                    // copyStream closes it along with its buffered wrapper.
                    ProgressFileOutputStream fos = new ProgressFileOutputStream(destFile);
                    int entrySize = copyStream(archive.getInputStream(entry), fos);
                    uncompressedSize += entrySize;

                    fos.close();
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            uncompressedSize = -1;
        } catch (IOException e) {
            e.printStackTrace();
            uncompressedSize = -1;
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return uncompressedSize;
    }

    private long totalSize(ZipFile zipFile) {
        long totalSize = 0;

        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // getSize() is -1 when the archive does not record a size, so such entries are left
            // out rather than lowering the total.
            if (entry.getSize() >= 0) {
                totalSize += entry.getSize();
            }
        }
        return totalSize;
    }

    /**
     * Inner class so it can update the task's bytesWritten and call publishProgress from the
     * worker thread.
     */
    private final class ProgressFileOutputStream extends FileOutputStream {

        public ProgressFileOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            // BufferedOutputStream hands data down in chunks of up to 8192 bytes, so progress is
            // published roughly once per chunk, not per byte.
            bytesWritten += byteCount;
            publishProgress(bytesWritten);
        }
    }

    /**
     * Closes both streams, including the caller's output. An IOException is passed on, so a
     * broken entry stops the extraction.
     */
    private int copyStream(InputStream in, OutputStream out) throws IOException {
        // The count is of bytes read from the entry, which equals bytes written when no exception
        // occurs.
        byte[] buffer = new byte[8192];
        int len, totalCount = 0;
        BufferedInputStream bin = new BufferedInputStream(in, 8192);
        BufferedOutputStream bout = new BufferedOutputStream(out, 8192);
            try {
                while ((len = bin.read(buffer, 0, buffer.length)) != -1) {
                    bout.write(buffer, 0, len);
                    totalCount += len;
                }
                bout.flush();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                try {
                    bout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        return totalCount;
    }

}
