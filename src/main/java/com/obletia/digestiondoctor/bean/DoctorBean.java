/*
 * An empty class with no fields. Because it implements Serializable, it can be placed in a Bundle
 * or an Intent.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class DoctorBean implements Serializable {
}
