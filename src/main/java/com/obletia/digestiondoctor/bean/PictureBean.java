/*
 * Empty Serializable type with no fields, so its instances carry no data.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
}
