// Stand-in for Hyphenate chat (com.hyphenate.chat) EMMessage: a text message (to, time, text), Parcelable so
// the app can pass messages in Intents.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMMessage implements Parcelable {

    private String to;
    private long msgTime;
    private String text;

    private EMMessage() {
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeString(text);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.text = in.readString();
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
