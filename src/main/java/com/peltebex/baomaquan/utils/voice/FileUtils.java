package com.peltebex.baomaquan.utils.voice;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 录音分段文件的存放、合并与删除。文件放在外部存储的 com/peltebex/baomaquan/Recorder 目录下
 * （与专家回答页的录音目录相同）。
 */
public class FileUtils {

    /** AMR 文件头 "#!AMR\n" 的长度，合并时除第一段外都要去掉 */
    private static final int AMR_HEADER_LENGTH = 6;

    /** 合并后的文件名 */
    private static final String MERGED_FILE_NAME = "merged.amr";

    private final File director;

    /**
     * @param type 0 为语音录音目录 Recorder；其他值放在 Recorder/type 子目录下
     */
    public FileUtils(int type) {
        File base = new File(Environment.getExternalStorageDirectory(), "com/peltebex/baomaquan/Recorder");
        director = type == 0 ? base : new File(base, String.valueOf(type));
        if (!director.exists()) {
            director.mkdirs();
        }
    }

    /**
     * 存放录音文件的目录
     */
    public String getFileDirector() {
        return director.getPath();
    }

    /**
     * 按顺序把 fileNames 中的各段 AMR 录音接成一个文件 merged.amr：保留第一段的文件头，
     * 后面各段去掉文件头再接上。不存在的段跳过。
     */
    public void mergeAudioFiles(List<String> fileNames) throws IOException {
        File merged = new File(director, MERGED_FILE_NAME);
        OutputStream out = new FileOutputStream(merged);
        try {
            boolean first = true;
            byte[] buffer = new byte[4096];
            for (String name : fileNames) {
                File part = new File(director, name);
                if (!part.exists()) {
                    continue;
                }
                InputStream in = new FileInputStream(part);
                try {
                    if (!first) {
                        long skipped = 0;
                        while (skipped < AMR_HEADER_LENGTH) {
                            long s = in.skip(AMR_HEADER_LENGTH - skipped);
                            if (s <= 0) break;
                            skipped += s;
                        }
                    }
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    first = false;
                } finally {
                    in.close();
                }
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 删除 fileNames 中的各段文件
     */
    public void deleteFiles(List<String> fileNames) {
        for (String name : fileNames) {
            File file = new File(director, name);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
