/*
 * Plain XLog file writer; the new-file hook only defers to the parent behaviour.
 */
package com.misanix.common.log_config;

import com.elvishew.xlog.printer.file.writer.SimpleWriter;

import java.io.File;

public class CustomWriter extends SimpleWriter {

    @Override
    public void onNewFileCreated(File file) {
        super.onNewFileCreated(file);
    }
}
