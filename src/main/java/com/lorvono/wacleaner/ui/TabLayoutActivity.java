/*
 * Reads the category name, size, path and category from the launching Intent and shows the first
 * two in the header. On first creation only, it puts a FileListFragment for the category's folder
 * into fileListContainer.
 */
package com.lorvono.wacleaner.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.media.cleaner.R;

/**
 * Opened from a row of CleanerMainActivity: shows the category's name and size and hosts the
 * FileListFragment that lists, sorts and deletes its files.
 */
public class TabLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_layout);
        ((TextView) findViewById(R.id.txtCategoryName)).setText(getIntent().getStringExtra("categoryName"));
        ((TextView) findViewById(R.id.txtFolderSize)).setText(getIntent().getStringExtra("folderSize"));
        // The rows pass a category's Sent folder; the fragment lists the category folder, Sent
        // included.
        String path = getIntent().getStringExtra("pathname");
        // A path such as /x/Images/Sent becomes /x/Images, and a path without the suffix passes
        // unchanged; the pathname extra must be present.
        if (path.endsWith("/Sent")) {
            path = path.substring(0, path.length() - "/Sent".length());
        }
        // After a recreation the fragment manager restores the existing fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fileListContainer, FileListFragment.newInstance(getIntent().getStringExtra("category"), path))
                    .commit();
        }
    }
}
