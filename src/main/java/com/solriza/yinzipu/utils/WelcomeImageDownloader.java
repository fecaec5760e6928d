/*
 * Downloads one image with HTTP GET and writes it to resourcePath/launcher/Welcome.jpg, replacing
 * any earlier copy. The call blocks on the network, so it must run off the Android main thread.
 * Every error is printed and swallowed, and a failed transfer can leave a partial file behind.
 */
package com.solriza.yinzipu.utils;

import com.solriza.yinzipu.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WelcomeImageDownloader {
    private FileOutputStream outputStream;
    private String launcherDir = AppConstants.resourcePath+ "/launcher/";
    public void downloadWelcomeImage(final String urlString){

        try {

            URL url = new URL(urlString);
            HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            // The 5 s limit covers only connecting; no read timeout is set.
            urlConnection.setConnectTimeout(5000);
            InputStream inputStream=urlConnection.getInputStream();
            File dirFile=new File(launcherDir);
            if(!dirFile.exists()){
                // mkdir creates only the last directory, so resourcePath must already exist.
                dirFile.mkdir();
            }
            // The file name is fixed, so every call overwrites the previous image.
            File file=new File(launcherDir+"Welcome.jpg");

            outputStream =new FileOutputStream(file);
            byte[] buffer =new byte[1024];
            int len=0;
            while ((len=inputStream.read(buffer))!=-1){
                outputStream.write(buffer,0,len);
            }
            inputStream.close();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(outputStream!=null){
                try {
                    outputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
