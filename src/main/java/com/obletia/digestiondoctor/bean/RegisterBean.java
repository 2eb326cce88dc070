/*
 * Holds two public strings, doctorId and doctorToken, with no logic.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 注册返回的实体类
 */
public class RegisterBean {


    public String doctorId;
    public String doctorToken;

}
