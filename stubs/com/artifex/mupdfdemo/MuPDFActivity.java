// Stand-in for com.artifex.mupdfdemo.MuPDFActivity of MuPDF (no registry serves it). It opens the
// file that its intent's data names and shows the file's name in a TextView built in code; it
// does not render the PDF's pages.
package com.artifex.mupdfdemo;

import android.app.Activity;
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

        File file = new File(getIntent().getData().getPath());
        try {
            new FileInputStream(file).close();
            nameView.setText(file.getName());
        } catch (IOException e) {
            nameView.setText("无法打开 " + file.getName());
        }
    }
}
