/*
 * Checks RegExUtil.checkPhoneNum on mobile numbers and IDCard.IDCardValidate on ID card numbers,
 * each with one accepted sample and refused ones.
 */
package com.obletia.digestiondoctor.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obletia.digestiondoctor.utils.IDCard;
import com.obletia.digestiondoctor.utils.RegExUtil;

import org.junit.Test;

public class AccountRulesTest {

    @Test
    public void mobileNumbers() {
        assertTrue(RegExUtil.checkPhoneNum("13800000001"));
        // Ten digits instead of eleven is refused, as is a leading 2 in the next sample.
        assertFalse(RegExUtil.checkPhoneNum("1380000000"));
        assertFalse(RegExUtil.checkPhoneNum("23800000001"));
    }

    @Test
    public void idCardNumbers() {
        assertTrue(IDCard.IDCardValidate("110105199003071239"));
        // Only the final character differs from the accepted number above.
        assertFalse("wrong check digit", IDCard.IDCardValidate("110105199003071238"));
        assertFalse("wrong length", IDCard.IDCardValidate("11010519900307123"));
        // The birth date digits here read 1990-02-30, a day that does not exist.
        assertFalse("no such birthday", IDCard.IDCardValidate("110105199002301234"));
    }
}
