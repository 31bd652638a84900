/*
 * Checks that the installed APK has not been changed. checkTask copies the APK into app storage,
 * renames the copy to .zip and unzips it. It then RSA-decrypts META-INF/SPECIAL.EN with a private
 * key loaded from native code and compares the result with the digest of MANIFEST.MF. A match is
 * logged as success. Each failure is logged with a negative code through reportError, which also
 * calls onError on every registered Callback. Temporary copies are deleted at the start of each
 * run and again in a finally block.
 */
package com.fenvetix.foundation.security;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.answers.CustomEvent;
import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.encryption.newapi.RSAEncrypt;
import com.fenvetix.foundation.fabric.LKLAnswers;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Integrity {
    /**
     * This is the installed package path, which is the file being checked.
     */
    final String              apkPath;
    final String              filesDir;
    /**
     * Synchronized so callbacks can be added while checkTask iterates on another thread.
     */
    public final List         callbacks = Collections.synchronizedList(new ArrayList());
    Context                   context;
    /**
     * A cached thread pool that is created here and exposed for running work such as checkTask.
     */
    public final ExecutorService executor;


    public Integrity(final Context context) {
        this.executor = Executors.newCachedThreadPool();
        this.apkPath = context.getPackageCodePath();
        this.filesDir = context.getFilesDir().getPath();
        this.context = context;
    }

    /**
     * Empty input returns "" without reporting an error. An exception reports -6 and also returns
     * "", so checkTask then reports -1 as well.
     */
    private String decrypt(final String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            PrivateKey privateKey = RSAEncrypt.loadPrivateKey(FenvetixNative.getReinforcePrivateKey());
            byte[] decryptBytes = RSAEncrypt.decrypt(Base64.decode(content.getBytes(), 2), privateKey);
            if (decryptBytes != null) {
                return new String(decryptBytes, "UTF-8");
            }
        } catch (Exception e) {
            reportError(-6);
        }
        return "";
    }

    /**
     * The error is logged first, then onError is called on each non-null callback in list order.
     */
    private void reportError(final int error) {
        logEvent("InvokeError", MessageFormat.format("code={0}", Integer.valueOf(error)));

        if (this.callbacks != null) {
            for (int i = 0; i < this.callbacks.size(); i++) {
                Callback callback = (Callback) this.callbacks.get(i);
                if (callback != null) {
                    callback.onError();
                }
            }
        }
    }

    public interface Callback {
        void onError();
    }

    // 校验安装包：比对 MANIFEST.MF 的摘要与 SPECIAL.EN 中解密出的内容
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                // If listing fails, the resulting exception is caught by the outer handler and
                // reported as -7.
                final File[] tempFiles = (new File(Integrity.this.filesDir)).listFiles();
                int tempCount = tempFiles.length;

                for (int i = 0; i < tempCount; ++i) {
                    File tempFile = tempFiles[i];
                    // This removes temp* folders left by earlier runs, which unzip names "temp"
                    // plus a millisecond timestamp.
                    if (tempFile.getName().startsWith("temp")) {
                        boolean deleteFlag = FileUtil.deleteRecursively(tempFile.getPath());
                        Integrity.logEvent("DeleteTemp", MessageFormat.format("result={0}",
                                new Object[] {Boolean.valueOf(deleteFlag)}));
                    }
                }

                // The check works on a copy so that the rename and unzip never touch the installed
                // file.
                String copyApkPath = Integrity.this.filesDir.concat("/copyApp.apk");

                try {
                    File apkFile = new File(Integrity.this.apkPath);
                    File copyApkFile = new File(copyApkPath);
                    // The nested finally blocks close both streams even when the copy throws. An
                    // IOException is reported as -4.
                    BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(apkFile));

                    try {
                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(copyApkFile));
                        try {
                            IOUtils.copyStream(inputStream, outputStream);
                        } finally {
                            IOUtils.closeQuietly(outputStream);
                        }
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                } catch (IOException e) {
                    Integrity.this.reportError(-4);
                    return;
                }

                File copyApp = new File(copyApkPath);
                String copyPath = Integrity.this.filesDir.concat("/copyApp.zip");
                File copyZip = new File(copyPath);
                // renameTo returns false instead of throwing, and that case is reported as -5.
                boolean renameFlag = copyApp.renameTo(copyZip);
                if (renameFlag) {
                    // The timestamp gives each run its own extraction folder.
                    String decompressPath = Integrity.this.filesDir.concat("/temp" + System.currentTimeMillis());
                    FileUtil.unzip(copyZip, decompressPath);
                    File[] metaFiles = (new File(decompressPath + "/META-INF")).listFiles();
                    int metaCount = metaFiles.length;
                    String contentSign = null;

                    // If SPECIAL.EN is absent, contentSign stays null, decrypt returns "", and the
                    // check reports -1.
                    for (int i = 0; i < metaCount; ++i) {
                        File file = metaFiles[i];
                        if (file.getName().equals("SPECIAL.EN")) {
                            contentSign = FileUtil.readText(file);
                        }
                    }

                    try {
                        String expectedDigest = Integrity.this.decrypt(contentSign);
                        if (TextUtils.isEmpty(expectedDigest)) {
                            Integrity.this.reportError(-1);
                            return;
                        }

                        String manifestPath = decompressPath + "/META-INF/MANIFEST.MF";
                        String manifestDigest = Digest.fileDigest(new File(manifestPath));
                        if (TextUtils.isEmpty(manifestDigest)) {
                            Integrity.this.reportError(-2);
                            return;
                        }

                        // The comparison ignores case and strips newlines from the decrypted text,
                        // so a digest stored in upper case with a trailing line break still
                        // matches.
                        if (manifestDigest.equalsIgnoreCase(expectedDigest.replace("\n", ""))) {
                            Integrity.logEvent("InvokeSuccess", "success");
                            if (Integrity.this.callbacks != null) {
                                for (int i = 0; i < Integrity.this.callbacks.size(); ++i) {
                                    Integrity.this.callbacks.get(i);
                                }
                            }
                        } else {
                            Integrity.this.reportError(-3);
                        }
                    } finally {
                        // This runs on every exit from the check, including the early returns for
                        // -1 and -2, and logs whether each delete succeeded.
                        boolean copyAppFlag = FileUtil.deleteRecursively(copyApp);
                        boolean copyZipFlag = FileUtil.deleteRecursively(copyZip);
                        boolean decompressPathFlag = FileUtil.deleteRecursively(decompressPath);
                        Integrity.logEvent("DeleteCopyApp", MessageFormat.format("result={0}",
                                new Object[] {Boolean.valueOf(copyAppFlag)}));
                        Integrity.logEvent("DeleteRenameApp", MessageFormat.format("result={0}",
                                new Object[] {Boolean.valueOf(copyZipFlag)}));
                        Integrity.logEvent("DeleteDecompressPath",
                                MessageFormat.format("result={0}", new Object[] {Boolean.valueOf(decompressPathFlag)}));
                    }
                } else {
                    Integrity.this.reportError(-5);
                }
            } catch (Exception e) {
                Integrity.this.reportError(-7);
            }

        }
    };
    
    /**
     * Each call sends one analytics event named "Integrity" with a single attribute, id = content.
     */
    static void logEvent(final String id, final String content) {
        CustomEvent customEvent = new CustomEvent("Integrity");
        customEvent.putCustomAttribute(id, content);
        LKLAnswers.getInstance().logEvent(customEvent);
    }
}
