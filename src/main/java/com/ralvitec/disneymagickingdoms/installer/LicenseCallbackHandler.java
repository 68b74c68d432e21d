/*
 * Receives the three callbacks of a licensing check for GameInstaller. In a, it stores the current
 * time in ExpansionPrefs and removes every download component whose name starts with "main" or
 * "patch". It then builds one expansion component per index of the response object, updating
 * components with the same name or appending new ones, and finally calls GameInstaller.access$6700
 * with 2. b and c only choose an installer dialog to show.
 */
package com.ralvitec.disneymagickingdoms.installer;

import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;
import com.ralvitec.disneymagickingdoms.installer.utils.DownloadComponent;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LicenseCallbackHandler implements com.google.android.vending.licensing.j {
    final GameInstaller installer;
    final com.google.android.vending.licensing.b response;

    LicenseCallbackHandler(GameInstaller gameInstaller, com.google.android.vending.licensing.b policy) {
        this.installer = gameInstaller;
        this.response = policy;
    }

    public void a(int i) {
        Iterator iterator;
        // Stored in seconds, not milliseconds.
        SUtils.setPreference("TimeStamp", Long.valueOf(System.currentTimeMillis() / 1000), "ExpansionPrefs");
        // Drop the previously known expansion files; they are rebuilt from the response below.
        Iterator staleIterator = this.installer.downloadComponents.iterator();
        while (staleIterator.hasNext()) {
            DownloadComponent downloadComponent = (DownloadComponent) staleIterator.next();
            if (downloadComponent.getName().startsWith("patch") || downloadComponent.getName().startsWith("main")) {
                staleIterator.remove();
            }
        }
        // Saved file names are cleared only when response.b() is positive, so a zero count keeps
        // the old entries.
        if (this.response.b() > 0) {
            SUtils.removePreference("mainFileName", "ExpansionPrefs");
            SUtils.removePreference("patchFileName", "ExpansionPrefs");
        }
        for (int i2 = 0; i2 < this.response.b(); i2++) {
            String fileName = "";
            String version = "";
            // The unescaped dot matches any one character: group 1 is the word before it and group
            // 2 is one to three digits after it.
            Pattern pattern = Pattern.compile("(\\w+).(\\d{1,3})");
            try {
                // Example: for "main.12.obb", group 1 is "main" and group 2 is "12", so the name
                // is saved under mainFileName with version "12".
                Matcher matcher = pattern.matcher(this.response.b(i2));
                if (matcher.find()) {
                    fileName = this.response.b(i2);
                    version = matcher.group(2);
                }
                // If find failed, group throws IllegalStateException, which is swallowed; no
                // preference is written, and fileName and version stay empty.
                SUtils.setPreference(matcher.group(1) + "FileName", this.response.b(i2), "ExpansionPrefs");
            } catch (Exception e) {
            }
            long fileSize = this.response.c(i2);
            boolean found = false;
            iterator = this.installer.downloadComponents.iterator();
            while (iterator.hasNext()) {
                DownloadComponent downloadComponent2 = (DownloadComponent) iterator.next();
                // Matching uses the whole string, not just group 1, and has no break, so every
                // component with that name is updated.
                if (downloadComponent2.getName().equals(fileName)) {
                    downloadComponent2.setUrl(this.response.a(i2));
                    downloadComponent2.setSize(fileSize);
                    downloadComponent2.setFileName(this.response.b(i2));
                    downloadComponent2.setVersion(version);
                    downloadComponent2.setExpansion(true);
                    found = true;
                }
            }
            // A component is appended only when none matched, built from the same response values.
            if (!found) {
                this.installer.downloadComponents.add(new DownloadComponent(false, this.response.a(i2), fileName, version, this.response.b(i2), fileSize, true));
            }
        }
        GameInstaller.access$6700(this.installer, 2);
    }

    public void b(int i) {
        // Codes 256 and 291 share dialog 5, and 561 shows dialog 3; any other code shows nothing.
        switch (i) {
            case 256:
            case 291:
                this.installer.showDialog(5);
                break;
            case 561:
                this.installer.showDialog(3);
                break;
            default:
                break;
        }
    }

    public void c(int i) {
        // The code argument is ignored; dialog 4 is shown for every value.
        this.installer.showDialog(4);
    }
}
