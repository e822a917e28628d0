/*
 * Lets the user pick up to MAX pictures to send. findPictures gathers the paths once, in onCreate.
 * It reads the media store newest first, then scans the DCIM and Pictures folders, and drops
 * duplicates. The grid shows every path. A tap toggles that picture in sendList, which both the
 * check boxes and the send button's count read. The send click is handed this activity, so it can
 * reach the package-visible sendList and progressBar.
 */
package com.lornetec.live800lib.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornetec.live800lib.ui.entily.PhotoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavitec.read.a03.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks up to MAX pictures of the device (the media store, else the DCIM and Pictures folders).
 * Send (PhotoResultClickListener) returns them as thumbnails with result code 2.
 */
public class ShowPhotoActivity extends Activity {

    /**
     * Caps sendList: with nine picked, toggle refuses another, and the send label shows this
     * number as the total.
     */
    static final int MAX = 9;

    /**
     * Left package-visible like sendList, so other classes of this package can reach it.
     */
    View progressBar;
    /**
     * Holds the picks in the order tapped. PhotoEntity has no equals, so contains and remove match
     * by identity. That works because photos is built once and the same instances are reused.
     */
    final List<PhotoEntity> sendList = new ArrayList<>();
    private final List<PhotoEntity> photos = new ArrayList<>();
    private Button send;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liv_activity_show_photo);
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        progressBar = findViewById(R.id.liv_photo_progress);
        send = findViewById(R.id.liv_photo_send);
        send.setOnClickListener(new PhotoResultClickListener(this));
        findViewById(R.id.liv_photo_back).setOnClickListener(v -> finish());
        for (String path : findPictures()) {
            photos.add(new PhotoEntity(path));
        }
        // Set once, because photos is never reloaded while the screen is open.
        findViewById(R.id.liv_photo_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.liv_photo_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.liv_photo_item, parent, false);
                }
                PhotoEntity photo = photos.get(position);
                ImageView image = view.findViewById(R.id.liv_photo_image);
                // The tag records which path this recycled image view already shows. Rebinding the
                // same cell after each toggle's notifyDataSetChanged then skips a reload, and a
                // new path swaps the tag and loads the file.
                if (!photo.getPath().equals(image.getTag())) {
                    image.setTag(photo.getPath());
                    ImageLoader.getInstance().displayImage("file://" + photo.getPath(), image);
                }
                ((CheckBox) view.findViewById(R.id.liv_photo_check)).setChecked(sendList.contains(photo));
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        showCount();
    }

    /**
     * Removing always works. Adding is refused with a toast once MAX are picked, so a tenth tap
     * only shows the message. Both cases refresh the grid and the button.
     */
    private void toggle(PhotoEntity photo) {
        if (sendList.contains(photo)) {
            sendList.remove(photo);
        } else if (sendList.size() < MAX) {
            sendList.add(photo);
        } else {
            Toast.makeText(this, getString(R.string.liv_photo_max, MAX), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        // Send stays disabled until something is picked; the label is given the count and MAX,
        // e.g. 3 and 9.
        send.setEnabled(!sendList.isEmpty());
        send.setText(getString(R.string.liv_photo_send, sendList.size(), MAX));
    }

    private List<String> findPictures() {
        // A LinkedHashSet keeps first-found order, with the store's rows before the scanned ones,
        // and drops a path that both the store and the scan return.
        Set<String> found = new LinkedHashSet<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with a null path and rows whose file no longer exists.
                if (path != null && new File(path).isFile()) found.add(path);
            }
        } catch (RuntimeException e) {
            // no media store here: the folders below still count
        }
        // Each folder is searched three levels deep; a missing folder just adds nothing.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        return new ArrayList<>(found);
    }

    private static void scan(File dir, Set<String> found, int depth) {
        // A null dir, a plain file or an unreadable folder all leave files null, which ends this
        // branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // At depth 0 a folder is not entered and falls through to the suffix test. Files match
            // on a case-insensitive name suffix only.
            if (file.isDirectory() && depth > 0) {
                scan(file, found, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                found.add(file.getAbsolutePath());
            }
        }
    }
}
