/*
 * Shows a text screen. If no file named "456" exists in the external storage root, it creates the
 * file, marks it writable and displays its absolute path together with the boolean returned by
 * mkdir() on the same path. An IOException from creation is only printed, and the text is still
 * set.
 */
package com.prinetra.main;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.widget.TextView;

import app.base.ui.BaseActivity;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import java.io.File;
import java.io.IOException;

public class TextActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.aaaaaaaaatext);
        TextView textTv=findViewById(ViewIds.text_tv);
        File file=new File(Environment.getExternalStorageDirectory(),"456");
        if (!file.exists()){
            try {
                file.createNewFile();
                file.setWritable(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            textTv.setText("创建路径："+file.getAbsolutePath()+"     "+file.mkdir());
        }
    }
}
