/*
 * Stores one push notification as a Realm record with an id, the message text, its time and a type
 * string. Each public getter and setter goes through the matching realmGet$ or realmSet$ method. A
 * Realm proxy subclass that overrides those methods reads and writes the database, while a plain
 * unmanaged instance just uses the fields.
 */
package com.obletia.digestiondoctor.bean;

import io.realm.RealmObject;
import io.realm.com_obletia_digestiondoctor_bean_PushMessageBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * 推送消息存储的实体类，是一个RealmObject
 */
public class PushMessageBean extends RealmObject
        implements com_obletia_digestiondoctor_bean_PushMessageBeanRealmProxyInterface {

    /**
     * When the instance is a Realm proxy, it attaches its Realm context here, before any accessor
     * runs.
     */
    public PushMessageBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPushMessage() {
        return realmGet$pushMessage();
    }

    public void setPushMessage(String pushMessage) {
        realmSet$pushMessage(pushMessage);
    }

    public Date getPushTime() {
        return realmGet$pushTime();
    }

    public void setPushTime(Date pushTime) {
        realmSet$pushTime(pushTime);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * On an unmanaged object these return the field directly. Reading the public field instead of
     * calling an accessor would skip a proxy's database read.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$pushMessage() {
        return pushMessage;
    }

    @Override
    public Date realmGet$pushTime() {
        return pushTime;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$pushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    @Override
    public void realmSet$pushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    public String id;

    public String pushMessage;

    public Date pushTime;

    public String type;

}
