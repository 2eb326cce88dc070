// Stand-in for the accessor interface Realm's annotation processor generates (io.realm) for bean.PushMessageBean.
package io.realm;

import java.util.Date;

public interface com_obletia_digestiondoctor_bean_PushMessageBeanRealmProxyInterface {

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$pushMessage();

    void realmSet$pushMessage(String pushMessage);

    Date realmGet$pushTime();

    void realmSet$pushTime(Date pushTime);

    String realmGet$type();

    void realmSet$type(String type);
}
