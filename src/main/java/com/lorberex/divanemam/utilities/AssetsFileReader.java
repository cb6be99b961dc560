/*
 * Reads a text file from the app's assets "texts" folder as UTF-8 and returns its whole content as
 * one string.
 */
package com.lorberex.divanemam.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsFileReader {
    Context context;
    public AssetsFileReader(Context context)
    {
        this.context=context;
    }
    public String readFromAssets(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("texts/"+filename),"UTF-8"));

        try {
            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            StringBuilder stringBuilder=new StringBuilder();
            while (mLine != null) {
                // Every line gets a trailing newline, so the result ends with one even if the file
                // did not, and an empty file gives an empty string.
                stringBuilder.append(mLine+"\n");
               mLine = reader.readLine();
            }
            return stringBuilder.toString();
        } finally {
            // Closing in finally releases the asset stream even when a read throws.
            reader.close();
        }
    }


}
