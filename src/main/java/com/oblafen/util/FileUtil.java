/*
 * Reads a whole file as UTF-8 text into one String. readFile opens the stream and readStream
 * consumes and closes it. Both return an empty string when the file is missing or the encoding is
 * unavailable.
 */
package com.oblafen.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileUtil {

    private static String readStream(InputStream in) {
        BufferedReader reader = null;
        String ret = "";
        try {
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return ret;
        }
        String line = "";
        StringBuffer buffer = new StringBuffer("");
        // The flag puts "\n" only between lines, so a trailing line break is dropped. For example,
        // "a\nb\n" reads back as "a\nb".
        boolean flag = false;
        try {
            while ((line = reader.readLine()) != null) {
                if (flag) {
                    buffer.append("\n");
                }
                buffer.append(line);
                flag = true;
            }
        } catch (IOException e) {
            // If an I/O error occurs partway through, the text read so far is still returned.
            e.printStackTrace();
        } finally {
            // release the underlying stream
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        ret = buffer.toString();
        return ret;
    }

    public static String readFile(String filePath) {
        String ret = "";
        try {
            InputStream fis = new FileInputStream(filePath);
            // readStream closes the stream in its finally block, so no close is needed here.
            ret = readStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
