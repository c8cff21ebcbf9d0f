/*
 * Checks Validator.validate for each rule name. MAIL needs name@domain ending in a dotted suffix;
 * for NAME, four letters pass and three fail; MOBILE passes 10 digits and fails 9 or 11; PASSWORD
 * passes one character and fails the empty string. An unknown rule name returns false.
 */
package com.ralbero.causelist.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void mailNeedsNameAtDomainDotLetterSuffix() {
        assertTrue(Validator.validate("a.b-c_d@mail.com", Validator.MAIL));
        // Upper case, hyphens and digits in the domain and a two-part suffix are all accepted.
        assertTrue(Validator.validate("a@Mail.Example-2.co.in", Validator.MAIL));
        // Without a dot suffix the address fails.
        assertFalse(Validator.validate("a@mail", Validator.MAIL));
        // A space in the name part fails.
        assertFalse(Validator.validate("a b@mail.com", Validator.MAIL));
    }

    @Test
    public void lengthRulesForNameMobileAndPassword() {
        assertTrue(Validator.validate("Anna", Validator.NAME));
        assertFalse(Validator.validate("Ann", Validator.NAME));
        assertTrue(Validator.validate("9876543210", Validator.MOBILE));
        assertFalse(Validator.validate("987654321", Validator.MOBILE));
        assertFalse(Validator.validate("98765432101", Validator.MOBILE));
        assertTrue(Validator.validate("x", Validator.PASSWORD));
        assertFalse(Validator.validate("", Validator.PASSWORD));
        // An unknown rule name fails the value instead of letting it through.
        assertFalse(Validator.validate("anything", "UNKNOWN"));
    }
}
