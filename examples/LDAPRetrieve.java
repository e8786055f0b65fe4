// crl|cert LOCATION [SERVER...]: LOCATION is an LDAP URL, or a directory name joined to each SERVER
import ObnoRix.Base.*;
import ObnoRix.LDAP.*;

public class LDAPRetrieve
{
	/**
	 * Any first argument other than "crl" fetches a certificate; the location is Args[1], and any
	 * further arguments are servers.
	 */
	public static void main(String[] Args)
	{
		TSBGeneralName NameType = Args.length > 2 ? TSBGeneralName.gnDirectoryName : TSBGeneralName.gnUniformResourceIdentifier;
		SBLDAPCRL.registerLDAPCRLRetrieverFactory();
		SBLDAPCertRetriever.registerLDAPCertificateRetrieverFactory();
		// The manager returns a retriever from the first registered factory that accepts this name
		// type and location, else null.
		TElLDAPCRLRetriever CRLs = (TElLDAPCRLRetriever)SBCRLStorage.crlManagerAddRef().findCRLRetriever(NameType, Args[1], null);
		TElLDAPCertificateRetriever Certs = (TElLDAPCertificateRetriever)SBCertRetriever.certificateRetrieverManagerAddRef().findCertificateRetriever(NameType, Args[1], null);
		for (int idx = 2; idx < Args.length; idx++)
		{
			CRLs.getServerList().add(Args[idx]);
			Certs.getServerList().add(Args[idx]);
		}
		if (CRLs == null)
			System.out.println("Not an LDAP location");
		else if (Args[0].equals("crl"))
		{
			TElCertificateRevocationList CRL = CRLs.getCRL(null, null, NameType, Args[1]);
			System.out.println(CRL == null ? "No CRL found" : "Revoked entries: " + CRL.getCount());
		}
		else
		{
			TElX509Certificate Certificate = Certs.retrieveCertificate(NameType, Args[1]);
			System.out.println(Certificate == null ? "No certificate found" : "Subject: " + Certificate.getSubjectName());
		}
	}
}
