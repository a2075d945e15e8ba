/*
 * Builds the picker's entry list for one directory by reusing the list from prepareEntries: index
 * 0 is left untouched, later slots are overwritten in place by matching children, extra matches
 * are appended, and unused old slots are trimmed. fileSortType serves as the directory path; a
 * blank path or unreadable directory returns the prepared list unchanged.
 */
package app.files.picker;

import common.FileUtils;
import fileinfo.FileInfoUtils;
import listing.FileListBase;
import model.FileEntry;
import ui.BodyFragment;

import java.io.File;
import java.util.List;

/**
 * 列出目录下的文件
 */
public final class DirectoryLister extends FileListBase {
    /**
     * Every field of a reused entry is rewritten, including selected, checked and marked reset to
     * false, so nothing from the previous listing survives.
     */
    @Override
    public List<FileEntry> listFiles(BodyFragment fragment, String fileSortType, List<FileEntry> keepFiles, List<String> extensions) {
        final List<FileEntry> fileEntries = prepareEntries(fileSortType, keepFiles);

        // position counts reusable slots after index 0: a prepared list of 4 gives 3, an empty
        // list gives -1 so every match is appended and nothing is trimmed.
        final int position = fileEntries.size() - 1;

        // 路径为空或只含空白字符时不列出
        boolean isBlank = true;
        if (fileSortType != null) {
            for (int j = 0; j < fileSortType.length(); j++) {
                if (!Character.isWhitespace(fileSortType.charAt(j))) {
                    isBlank = false;
                    break;
                }
            }
        }
        final File directory = isBlank ? null : new File(fileSortType);
        if (directory == null) return fileEntries;

        // 获取目录下所有子项
        final File[] files = directory.listFiles();
        // File.listFiles returns null when the path is not a directory or cannot be read, so the
        // prepared list comes back untrimmed.
        if (files == null) return fileEntries;

        // 处理列表
        int count = 0;
        for (int i = 0; i < files.length; i++) {

            // 获取文件后缀名
            final String extension = FileUtils.getExtension(files[i]);

            // Directories pass the filter even when extensions are given, so subfolders stay
            // listed.
            final boolean isDirectory = files[i].isDirectory();

            // 判断是否需要添加该文件
            if (extensions == null || extensions.size() == 0 || extensions.contains(extension) || isDirectory) {

                // 在原列表上替换数据（第一项保留，从第二项开始复用）
                if (count < position) {
                    // count + 1 skips index 0.
                    final FileEntry fileEntry = fileEntries.get(count + 1);
                    fileEntry.path = files[i].getAbsolutePath();
                    fileEntry.name = files[i].getName();// 设置文件名称
                    fileEntry.directory = files[i].isDirectory();
                    fileEntry.extension = extension;
                    fileEntry.primaryDetail = FileInfoUtils.getDetailPair(files[i])[0];
                    fileEntry.secondaryDetail = FileInfoUtils.getDetailPair(files[i])[1];
                    fileEntry.selected = false;
                    fileEntry.checked = false;
                    fileEntry.lastModified = files[i].lastModified();
                    fileEntry.size = files[i].length();
                    fileEntry.description = FileInfoUtils.describe(files[i]);
                    fileEntry.marked = false;
                    fileEntry.type = typeResolver.resolve(files[i].isDirectory(), extension);
                } else {
                    // 向剩余列表添加数据
                    final FileEntry fileEntry = new FileEntry();
                    fileEntry.path = files[i].getAbsolutePath();
                    fileEntry.name = files[i].getName();// 设置文件名称
                    fileEntry.directory = files[i].isDirectory();
                    fileEntry.extension = extension;
                    fileEntry.primaryDetail = FileInfoUtils.getDetailPair(files[i])[0];
                    fileEntry.secondaryDetail = FileInfoUtils.getDetailPair(files[i])[1];
                    fileEntry.selected = false;
                    fileEntry.checked = false;
                    fileEntry.lastModified = files[i].lastModified();
                    fileEntry.size = files[i].length();
                    fileEntry.description = FileInfoUtils.describe(files[i]);
                    fileEntry.marked = false;
                    fileEntry.type = typeResolver.resolve(files[i].isDirectory(), extension);

                    // With 4 prepared entries and 5 matches, slots 1 to 3 are reused and 2 entries
                    // appended, giving 6.
                    fileEntries.add(fileEntry);
                }

                count++;
            }

        }

        // 移除本次未复用的多余旧项
        if (count < position) {
            // With 4 prepared entries and 2 matches, slot 3 is removed, leaving 3.
            fileEntries.subList(count + 1, fileEntries.size()).clear();
        }

        return fileEntries;
    }
}
