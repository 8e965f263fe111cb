// Replacement for the chat service's image message body here (the picture stays a local file).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String fileName;

    public ImageMessageBody(File file) {
        // Only the name is kept; the SDK's body also keeps the local path.
        fileName = file.getName();
    }

    public String getFileName() {
        return fileName;
    }
}
