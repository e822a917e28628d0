/*
 * Binds the settings views and shows the saved push choice, the combined size of the internal and
 * external cache directories, and the version name. onClick(View) handles the push toggle and the
 * about, feedback and upgrade rows. The no-argument onClick empties both cache directories and
 * shows the new size. Push is stored through PreferenceStore as "1" or "0".
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;

import java.io.File;
import java.util.Locale;

/** Settings: push on/off, the cache's size and clearing it, about, feedback, version, upgrade check. */
public class SettingsActivity extends AppCompatActivity {
    Toolbar toolBar;
    Switch pushToggle;
    TextView cacheSize;
    RelativeLayout cacheLayout;
    RelativeLayout about;
    RelativeLayout feedback;
    TextView versionTv;
    RelativeLayout checkUpgrade;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore.init(this);
        setContentView(R.layout.shell_activity_settings);
        unbinder = new SettingsActivity_ViewBinding(this, getWindow().getDecorView());
        toolBar.setNavigationOnClickListener(new SettingsActivityBackClickListener(this));
        // A setting that was never saved reads as "1", so push starts switched on.
        pushToggle.setChecked("1".equals(PreferenceStore.get("push", "1")));
        cacheSize.setText(formatSize(cacheBytes()));
        versionTv.setText(getString(R.string.shell_version, versionName()));
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.push_toggle) {
            // Read after the click has toggled the switch, so this is the new state that gets
            // saved.
            boolean on = pushToggle.isChecked();
            PreferenceStore.save("push", on ? "1" : "0");
            Toast.makeText(this, on ? R.string.shell_push_on : R.string.shell_push_off, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.about) {
            new AlertDialog.Builder(this).setTitle(R.string.shell_app_name)
                    .setMessage(getString(R.string.shell_about_text, versionName()))
                    .setPositiveButton(android.R.string.ok, null).show();
        } else if (id == R.id.feedback) {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shell_feedback_subject));
            // Started only when some app handles mailto:, so a device without a mail app gets a
            // toast instead of an ActivityNotFoundException.
            if (mail.resolveActivity(getPackageManager()) != null) {
                startActivity(mail);
            } else {
                Toast.makeText(this, R.string.shell_no_mail_app, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.checkUpgrade) {
            // Only shows a toast; no version lookup happens here.
            Toast.makeText(this, R.string.shell_latest_version, Toast.LENGTH_SHORT).show();
        }
    }

    /** Clears the cache (cacheLayout). */
    public void onClick() {
        // The false argument keeps the cache directories themselves and removes only what is
        // inside them; a null external directory is skipped.
        delete(getCacheDir(), false);
        delete(getExternalCacheDir(), false);
        cacheSize.setText(formatSize(cacheBytes()));
        Toast.makeText(this, R.string.shell_cache_cleared, Toast.LENGTH_SHORT).show();
    }

    private long cacheBytes() {
        return size(getCacheDir()) + size(getExternalCacheDir());
    }

    /**
     * Returns a recursive total in bytes; null or missing gives 0, and a directory whose listing
     * fails counts as 0.
     */
    private static long size(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    private static void delete(File f, boolean self) {
        if (f == null) {
            return;
        }
        // For a plain file listFiles is null, so only the self step below applies.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c, true);
            }
        }
        if (self) {
            // The result is not checked, so a directory whose children could not all be removed
            // stays.
            f.delete();
        }
    }

    /**
     * The unit steps are at 1024: 512 gives "512B", 1536 gives "1.5KB", 5242880 gives "5.0MB", and
     * 1048575 shows as "1024.0KB" after rounding. Locale.US keeps the decimal point a dot.
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
    }

    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A missing version name or a failed lookup yields an empty string, so the version
            // text still formats.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
