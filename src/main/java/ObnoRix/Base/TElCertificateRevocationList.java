/*
 * Wraps a Java X509CRL. loadFromBuffer accepts only input whose first byte is 0x30, the DER
 * SEQUENCE tag, while loadFromBufferPEM hands any bytes to the X.509 CertificateFactory, which
 * reads DER or PEM; the passphrase is unused.
 */
package ObnoRix.Base;

import java.io.ByteArrayInputStream;
import java.security.cert.*;

import org.freepascal.rtl.TObject;

public class TElCertificateRevocationList extends TObject
{
	protected X509CRL FCRL;
	
	// DER only: 0 on success, 1 otherwise
	public int loadFromBuffer(byte[] Buffer)
	{
		return Buffer.length > 0 && Buffer[0] == 0x30 ? loadFromBufferPEM(Buffer, "") : 1;
	}
	
	public int loadFromBufferPEM(byte[] Buffer, String Passphrase)
	{
		try
		{
			FCRL = (X509CRL)CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(Buffer));
			return 0;
		}
		catch (Exception E)
		{
			return 1;
		}
	}
	
	public int getCount()
	{
		// Needs a successful load first; a CRL with no revoked entries reports 0.
		return FCRL.getRevokedCertificates() == null ? 0 : FCRL.getRevokedCertificates().size();
	}
}
