/*
 * Decides at startup whether to warn that the device is below minimum requirements. It reads total
 * memory from /proc/meminfo and the cpu0 maximum clock from sysfs, both through readProcFileValue,
 * and reads a stored preference for showing the warning. If memory is at least 1000 MB and the
 * clock could be read, or the preference is off, it finishes at once with result code 1. Otherwise
 * it shows a non-cancelable warning dialog with a checkbox and starts a countdown that is given
 * that dialog.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralvitec.disneymagickingdoms.GLUtils.LowProfileListener;
import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CheckMinimumRequirementsActivity extends Activity {
    /**
     * Created by showWarningDialog and kept on the activity, which is the object each dialog
     * listener is constructed with.
     */
    CheckBox checkBox;
    String prefsName = "MainActivityPrefs";
    String showAgainKey = "CanShowWarningDialogAgain";
    /**
     * Total run of the countdown started with the dialog, in milliseconds; it ticks every 1000 ms.
     */
    private long dialogTimeoutMs = 7000;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkRequirements();
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus, for example after the
        // dialog closes.
        if (hasFocus) {
            LowProfileListener.ActivateImmersiveMode(this);
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void checkRequirements() {
        // The value is in megabytes; -1 on failure also counts as below the limit.
        float totalMemory = readTotalMemoryMb();
        int maxCpuFreq = readMaxCpuFreq();
        // Defaults to true when nothing is stored under this key in the MainActivityPrefs file, so
        // the warning can appear.
        boolean canShowWarningDialogAgain = SUtils.getPreferenceBoolean(this, this.showAgainKey, true, this.prefsName);
        // For example, 2000 MB with a clock of 1800000 passes, while 900 MB or a clock of -1 leads
        // to the dialog; a stored false skips the dialog whatever the probes returned.
        if (!(totalMemory < 1000.0f) && maxCpuFreq >= 0 || !canShowWarningDialogAgain) {
            // Result code 1 is set only on this path; the dialog path sets no result here.
            setResult(1);
            finish();
            return;
        }
        showWarningDialog();
    }

    public void showWarningDialog() {
        LinearLayout lay = new LinearLayout(this);
        this.checkBox = new CheckBox(this);
        this.checkBox.setText(R.string.not_reach_minimum_requirements_warning_not_show_again);
        lay.addView(this.checkBox);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(lay).setTitle(R.string.not_reach_minimum_requirements_warning_title).setMessage(R.string.not_reach_minimum_requirements_warning_content).setCancelable(true).setOnKeyListener(new BackKeyFinishListener(this)).setPositiveButton(R.string.not_reach_minimum_requirements_warning_continue, new RequirementsDialogClickListener(this)).setOnDismissListener(new DismissListener(this));
        AlertDialog dialog = alert.create();
        // This is applied to the created dialog after the builder's setCancelable(true), so false
        // wins: back presses and outside touches don't cancel it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Started after show(), with the dialog itself, a 7000 ms total and a 1000 ms interval.
        new MinimumRequirementsCountdown(this, this.dialogTimeoutMs, 1000L, dialog).start();
    }

    // value in megabytes; -1 when the size can't be read
    private float readTotalMemoryMb() {
        // Example: "MemTotal:    2048000 kB" yields "2048000 kB", and 2048000 / 1024 gives 2000
        // MB.
        String memInfo = readProcFileValue("/proc/meminfo", "MemTotal", ":");
        // Stays -1 when the value has neither unit, which includes the empty string returned when
        // the file can't be opened.
        float totalMemory = -1.0f;
        if (memInfo.contains("kB")) {
            totalMemory = Float.parseFloat(memInfo.substring(0, memInfo.indexOf("kB")).trim()) / 1024.0f;
        } else if (memInfo.contains("MB")) {
            totalMemory = Float.parseFloat(memInfo.substring(0, memInfo.indexOf("MB")).trim());
        }
        return totalMemory;
    }

    // -1 when the frequency can't be read
    private int readMaxCpuFreq() {
        try {
            // The file holds a single number, such as 1800000; an empty keyword makes the reader
            // return the last non-empty line.
            return Integer.parseInt(readProcFileValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // Without a keyword the last non-empty line is returned; an empty line ends the read with "".
    private String readProcFileValue(String filePath, String keyword, String separator) {
        RandomAccessFile reader;
        String line = "";
        String lastLine = "";
        try {
            reader = new RandomAccessFile(filePath, "r");
        } catch (IOException e) {
            e.printStackTrace();
            // A file that can't be opened gives the empty string, which both callers turn into -1.
            return line;
        }
        try {
            while (true) {
                line = reader.readLine();
                if (line != null) {
                    if (keyword.equals("")) {
                        if (!line.equals("")) {
                            lastLine = line;
                            continue;
                        }
                    } else if (line.contains(keyword)) {
                        // Cuts keyword-length characters from the start of the line, which assumes
                        // the keyword begins the line.
                        String afterKeyword = line.substring(keyword.length());
                        // If the separator is missing, indexOf returns -1 and the +1 makes the
                        // start 0, so the whole remainder is kept.
                        line = afterKeyword.substring(afterKeyword.indexOf(separator) + 1).trim();
                    } else {
                        // If no line matches by end of file, this remembered line is what gets
                        // returned.
                        lastLine = line;
                        continue;
                    }
                } else {
                    // End of file: falls back to the last remembered line.
                    line = lastLine;
                }
                reader.close();
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }
}
