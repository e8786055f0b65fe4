/*
 * Feeds hex-encoded bind responses to TElLDAPBindResponseMessage and checks the decoded result
 * fields, the SASL credentials after a referral, and which error code each kind of bad input
 * raises.
 */
package ObnoRix.LDAP;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class TElLDAPBindResponseMessageTest
{
	static TElLDAPBindResponseMessage decode(String Hex)
	{
		// Decoders take the buffer in a one-element array and parse Size bytes from StartIndex.
		byte[][] Buf = {HexFormat.of().parseHex(Hex)};
		return new TElLDAPBindResponseMessage(Buf, 0, Buf[0].length);
	}
	
	@Test
	void decodesResultAndCredentialsAfterAnyReferral()
	{
		TElLDAPBindResponseMessage Message = decode("3011020101610c0a0100040004008703616263");
		assertTrue(Message.getSuccess());
		assertEquals("abc", Message.getServerSaslCreds());
		// resultCode 10, matchedDN "dc=x", message "no", referral "ldap://h/", serverSaslCreds "z"
		Message = decode("3022020102611d0a010a040464633d7804026e6fa30b04096c6461703a2f2f682f87017a");
		assertFalse(Message.getSuccess());
		assertEquals(10, Message.getResultCode());
		assertEquals("dc=x", Message.getMatchedDN());
		assertEquals("no", Message.getDiagnosticMessage());
		assertEquals("ldap://h/", Message.getReferal().getString(0));
		assertEquals("z", Message.getServerSaslCreds());
	}
	
	@Test
	void otherOperationOrCutShortRaises()
	{
		// The first input must fail with 82, the wrong-operation code, and the second with 81, the
		// parse-failure code.
		assertEquals(82, assertThrows(EElLDAPSClientError.class, () -> decode("300c02010165070a010004000400")).getErrorCode());
		assertEquals(81, assertThrows(EElLDAPSClientError.class, () -> decode("3011020101610c0a01000400")).getErrorCode());
	}
}
