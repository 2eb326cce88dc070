/*
 * Carries a code, a msg and a typed data payload as public fields.
 */
package com.obletia.digestiondoctor.bean;

public class BaseBean<T> {
    public String code;
    public T data;
    public String msg;

}
