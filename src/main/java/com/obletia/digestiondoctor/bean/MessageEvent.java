package com.obletia.digestiondoctor.bean;

/** EventBus event carrying a message text (the personal info has changed). */
public class MessageEvent {
    private String string;

    /**
     * Posted by MyReceiver for each push, carrying the push text.
     */
    public MessageEvent(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
