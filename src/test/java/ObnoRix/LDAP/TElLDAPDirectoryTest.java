/*
 * Runs the LDAP client and retrievers against an in-memory directory on a loopback port chosen at
 * start. Setup seeds person entries for searches, plus entries holding a CRL and a CA certificate
 * from test resources, each in DER and in PEM, and one unparseable CRL. It then registers the LDAP
 * factories in the shared managers. Tests cover URL searches with attribute lists, scopes and
 * filters, splitting, connection failure, and retrieval by URI and by directory name.
 */
package ObnoRix.LDAP;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import java.util.Base64;

import ObnoRix.Base.*;

import com.unboundid.ldap.listener.*;

import org.junit.jupiter.api.*;

class TElLDAPDirectoryTest
{
	static String Base;
	static final TSBGeneralName URI = TSBGeneralName.gnUniformResourceIdentifier;
	
	@BeforeAll
	static void start() throws Exception
	{
		InMemoryDirectoryServerConfig Config = new InMemoryDirectoryServerConfig("dc=example");
		// With no schema, entries can carry any attributes, such as eve without cn or top entries
		// holding CRLs.
		Config.setSchema(null);
		// Port 0 lets the system choose; Base is built from the actual port once the server is
		// listening.
		Config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
		InMemoryDirectoryServer Server = new InMemoryDirectoryServer(Config);
		byte[] CRL = TElLDAPDirectoryTest.class.getResourceAsStream("/crl.der").readAllBytes();
		byte[] CA = TElLDAPDirectoryTest.class.getResourceAsStream("/ca.der").readAllBytes();
		Server.add("dn: dc=example", "objectClass: domain");
		Server.add("dn: cn=bob,dc=example", "objectClass: person", "cn: bob", "sn: Smith", "mail: b@example");
		Server.add("dn: cn=eve,dc=example", "objectClass: person", "sn: Jones");
		Server.add("dn: cn=der,dc=example", "objectClass: top", binary("certificateRevocationList", CRL));
		Server.add("dn: cn=pem,dc=example", "objectClass: top", binary("authorityRevocationList", pem("X509 CRL", CRL)));
		// Not a CRL, so both load attempts fail.
		Server.add("dn: cn=bad,dc=example", "objectClass: top", binary("certificateRevocationList", "no CRL".getBytes()));
		Server.add("dn: cn=ca,dc=example", "objectClass: top", binary("cACertificate", CA));
		Server.add("dn: cn=user,dc=example", "objectClass: top", binary("userCertificate", pem("CERTIFICATE", CA)));
		Server.startListening();
		Base = "ldap://127.0.0.1:" + Server.getListenPort() + "/";
		SBLDAPCRL.registerLDAPCRLRetrieverFactory();
		SBLDAPCertRetriever.registerLDAPCertificateRetrieverFactory();
	}
	
	static String binary(String Attr, byte[] Value)
	{
		// A double colon marks a base64 value in LDIF.
		return Attr + ";binary:: " + Base64.getEncoder().encodeToString(Value);
	}
	
	static byte[] pem(String Label, byte[] DER)
	{
		return ("-----BEGIN " + Label + "-----\n" + Base64.getMimeEncoder().encodeToString(DER) + "\n-----END " + Label + "-----\n").getBytes();
	}
	
	static String closedServer() throws Exception
	{
		// Takes a free port and releases it on return, so a connection there is expected to be
		// refused.
		try (ServerSocket Socket = new ServerSocket(0))
		{
			return "ldap://127.0.0.1:" + Socket.getLocalPort();
		}
	}
	
	static TElLDAPResponse search(String Rest)
	{
		return new TElLDAPCRLRetriever().searchURL(Base + Rest);
	}
	
	static String value(TElLDAPResponse Resp, String Attr)
	{
		return new String(((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType(Attr).getValue(0).getValue());
	}
	
	static TElLDAPCRLRetriever crlRetriever(TSBGeneralName NameType, String Location)
	{
		return (TElLDAPCRLRetriever)SBCRLStorage.crlManagerAddRef().findCRLRetriever(NameType, Location, null);
	}
	
	@Test
	void searchReturnsTheAskedAttributesOrFilteredEntries()
	{
		// The requested names are in upper case; cn was not requested and so is absent.
		TElLDAPResponse Resp = search("cn=bob,dc=example?SN,mail");
		assertEquals(1, Resp.getCount());
		assertEquals("Smith", value(Resp, "sn"));
		assertEquals("b@example", value(Resp, "mail"));
		assertNull(((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType("cn"));
		Resp = search("dc=example??sub?(sn=Smith)");
		assertEquals(1, Resp.getCount());
		assertEquals("bob", value(Resp, "cn"));
		// %7C is '|'; under one-level scope, bob matches by sn and eve is a person without mail,
		// giving 2.
		assertEquals(2, search("dc=example??one?(%7C(sn=Smith)(&(objectClass=person)(!(mail=*))))").getCount());
	}
	
	@Test
	void splitKeepsTheLastTokenBeforeSkippedCharacters()
	{
		TElStringList[] List = {new TElStringList()};
		// The trailing space is skipped, and the second token comes out as "b".
		SBLDAPSClient.split("a, b ", ',', new char[] {' '}, List);
		assertEquals("b", List[0].getString(1));
	}
	
	@Test
	void bindToClosedPortRaises()
	{
		// The refused connection surfaces as EElLDAPSClientError rather than as an IOException.
		assertThrows(EElLDAPSClientError.class, () -> new TElLDAPCRLRetriever().searchURL(closedServer()));
	}
	
	@Test
	void crlLoadsDERThenPEMElseNull()
	{
		for (String DN : new String[] {"cn=der,dc=example", "cn=pem,dc=example"})
			assertEquals(3, crlRetriever(URI, Base + DN).getCRL(null, null, URI, Base + DN).getCount());
		// The retriever found for Base can fetch from another DN; the unparseable value gives
		// null.
		assertNull(crlRetriever(URI, Base).getCRL(null, null, URI, Base + "cn=bad,dc=example"));
		// No registered factory accepts an http URL, so the lookup gives null.
		assertNull(crlRetriever(URI, "http://example/crl"));
	}
	
	@Test
	void crlDirectoryNameTriesEachServer() throws Exception
	{
		TSBGeneralName NameType = TSBGeneralName.gnDirectoryName;
		TElLDAPCRLRetriever Retriever = crlRetriever(NameType, "cn=der,dc=example");
		// The closed server comes first, so getting the CRL shows that a failing server is passed
		// over for the next one.
		Retriever.getServerList().add(closedServer());
		Retriever.getServerList().add(Base);
		assertEquals(3, Retriever.getCRL(null, null, NameType, "cn=der,dc=example").getCount());
	}
	
	@Test
	void certificateLoadsDERThenPEM()
	{
		for (String DN : new String[] {"cn=ca,dc=example", "cn=user,dc=example"})
			assertEquals("O=Example, CN=Example CA", SBCertRetriever.certificateRetrieverManagerAddRef()
				.findCertificateRetriever(URI, Base + DN, null).retrieveCertificate(URI, Base + DN).getSubjectName());
	}
}
