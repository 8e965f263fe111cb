// Replacement for the chat service's options here: holds the settings the app makes.
package com.easemob.chat;

public class EMChatOptions {
    boolean acceptInvitationAlways;
    boolean noticeBySound;

    public void setAcceptInvitationAlways(boolean accept) {
        acceptInvitationAlways = accept;
    }

    public void setNoticeBySound(boolean sound) {
        noticeBySound = sound;
    }
}
