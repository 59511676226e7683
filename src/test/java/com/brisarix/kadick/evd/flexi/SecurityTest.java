/*
 * Checks the login cryptography against EvdSecurity, which decrypts values and computes the
 * expected signatures. prepareKeys fills a UserKey with two encrypted keys and the day's
 * signature; Security round-trips text with a given key; and isValidSignature accepts only the
 * current day's server value.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.UserKey;
import com.brisarix.kadick.evd.flexi.utils.Security;
import com.brisarix.kadick.evd.flexi.utils.SecurityWrapper;

import org.junit.Test;

import evdstub.EvdSecurity;

/** The login keys and signatures that the login job rests on. */
public class SecurityTest extends AppTestBase {

    @Test
    public void loginKeysDecryptWithTheControlKey() {
        LoginSession session = LoginSession.getInstance();
        // The serial number set here ends up at the front of key2, followed by the app version and
        // location, joined by "~".
        session.setSerialNo("SN-42");
        UserKey key = new UserKey();
        key.setUserName("retailer1");
        key.setPassword("Secret123");

        SecurityWrapper.getInstance().prepareKeys(key);

        // key1 puts the password first, then the user name, separated by "~".
        assertEquals("Secret123~retailer1", EvdSecurity.decrypt(key.getKey1()));
        assertEquals("SN-42~" + session.getAppVersion() + "~" + session.getCompleteLocation(),
                EvdSecurity.decrypt(key.getKey2()));
        assertEquals(EvdSecurity.localSignature(EvdSecurity.today()), key.getSignature());
    }

    @Test
    public void theAesHelperDecryptsWhatItEncryptsAndGivesNullForAnythingElse() {
        String key = "1234567891234567";
        assertEquals("Secret123~retailer1", Security.decrypt(Security.encrypt("Secret123~retailer1", key), key));
        // Input that isn't valid ciphertext gives null rather than throwing.
        assertNull(Security.decrypt("abc", key));
    }

    @Test
    public void onlyTheDaysServerSignatureIsValid() {
        SecurityWrapper wrapper = SecurityWrapper.getInstance();
        int today = EvdSecurity.serverSignature(EvdSecurity.today());

        assertTrue(wrapper.isValidSignature(today));
        // Both a value off by one and yesterday's signature are rejected.
        assertFalse(wrapper.isValidSignature(today + 1));
        assertFalse(wrapper.isValidSignature(EvdSecurity.serverSignature(EvdSecurity.today().minusDays(1))));
    }
}
