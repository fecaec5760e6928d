/*
 * Downloads one file on the AsyncTask background thread into AppConstants.resourcePath, named
 * after the last segment of the URL path. It then starts an UnzipTask with that file and
 * updateTime from onPostExecute, on the UI thread, but only if the task was not cancelled and some
 * bytes were copied. Progress is published first as (0, contentLength) and then as the running
 * byte total after every write. doInBackground and onPostExecute only forward to the protected
 * runDownload and onDownloadFinished, which subclasses can override.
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ResourceDownloadTask extends AsyncTask<Void, Integer, Long> {

    private final String tag="DownLoadResourceUtil";
    private URL url;
    private String fileName;
    private File targetFile;
    private ProgressFileOutputStream outputStream;
    private int downloadedBytes=0;
    private String updateTime;


    /**
     * A URL whose path is /pack/res.zip saves to resourcePath/res.zip. On a malformed URL the
     * exception is printed and url, fileName and targetFile stay null.
     */
    public ResourceDownloadTask(String urlString,String updateTime){
        try {
            url=new URL(urlString);
            fileName=new File(url.getFile()).getName();
            targetFile=new File(AppConstants.resourcePath+"/",fileName);
            this.updateTime=updateTime;
        }catch (MalformedURLException e){
            e.printStackTrace();
        }
    }



    @Override
    protected Long doInBackground(Void... params) {
        return runDownload(params);
    }

    protected Long runDownload(Void... params){
        return download();
    }

    @Override
    protected void onPostExecute(Long result) {
        onDownloadFinished(result);
    }

    protected void onDownloadFinished(Long result){
        // A failed or broken download gives 0 and is not unpacked.
        if(!isCancelled() && result > 0){
            new UnzipTask(targetFile,updateTime).execute();

        }
    }




    /**
     * Returns the number of bytes copied, or 0 after an IOException, and a result of 0 skips the
     * unzip. contentLength can be -1 when the server does not send a length.
     */
    private long download (){
        int result=0;
        URLConnection urlConnection=null;
        try{
            urlConnection=url.openConnection();
            int contentLength=urlConnection.getContentLength();
            outputStream=new ProgressFileOutputStream(targetFile);
            publishProgress(0,contentLength);
            InputStream inputStream=urlConnection.getInputStream();
            result=copyStream(inputStream,outputStream);
            outputStream.close();
        }catch (IOException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies in 8 KB chunks and always closes both buffered streams. An IOException is printed and
     * rethrown to download, which then returns 0.
     */
    private int copyStream(InputStream source, OutputStream target) throws IOException {
        byte[] buffer=new byte[8192];
        int size=0;
        int total=0;
        BufferedInputStream bis=new BufferedInputStream(source,8192);

        BufferedOutputStream bos=new BufferedOutputStream(target,8192);

        try{
            while ((size=bis.read(buffer,0,buffer.length)) != -1){
                bos.write(buffer,0,size);
                total+=size;
            }
            bos.flush();
        }catch (IOException e){
            e.printStackTrace();
            throw e;
        }finally {
            try{
                bos.close();
            }catch (IOException e){
                e.printStackTrace();
            }
            try{
                bis.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return total;

    }


    /**
     * Each write to the file adds to downloadedBytes and publishes the new total. Because writes
     * come through the 8 KB buffer, progress updates about once per chunk.
     */
    private final class ProgressFileOutputStream extends FileOutputStream{
        public ProgressFileOutputStream (File file) throws  FileNotFoundException{
            super(file);
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer,byteOffset,byteCount);
            downloadedBytes+=byteCount;
            publishProgress(downloadedBytes);
        }
    }


}
