// Stand-in for com.artifex.mupdfdemo.MuPDFActivity of MuPDF (no registry serves it). It opens the
// file that its intent's data names and shows the file's name in a TextView built in code; it
// does not render the PDF's pages.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView nameView = new TextView(this);
        nameView.setGravity(Gravity.CENTER);
        setContentView(nameView);

        Uri uri = getIntent().getData();
        String path = uri != null ? uri.getPath() : null;
        if (path == null) {
            nameView.setText("没有文件");
            return;
        }
        File file = new File(path);
        try {
            new FileInputStream(file).close();
            nameView.setText(file.getName());
        } catch (IOException e) {
            nameView.setText("无法打开 " + file.getName());
        }
    }
}
