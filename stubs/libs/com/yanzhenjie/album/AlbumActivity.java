package com.yanzhenjie.album;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Album image picker's screen: a list (built in code) of the .jpg, .jpeg and .png
 * files under the external Pictures and DCIM directories, newest first. A tap hands the file to
 * the pending result action and closes; back calls the pending cancel action.
 */
public class AlbumActivity extends Activity {
    /** Pending actions of the last Album request (actions cannot travel in an Intent). */
    static Action<ArrayList<AlbumFile>> resultAction;
    static Action<String> cancelAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<AlbumFile> result = new ArrayList<>();
            result.add(new AlbumFile(images.get(position).getAbsolutePath()));
            Action<ArrayList<AlbumFile>> action = resultAction;
            resultAction = null;
            cancelAction = null;
            finish();
            if (action != null) {
                action.onAction(result);
            }
        });
        setContentView(list);
    }

    private static void collect(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Action<String> action = cancelAction;
        resultAction = null;
        cancelAction = null;
        super.onBackPressed();
        if (action != null) {
            action.onAction("cancelled");
        }
    }
}
