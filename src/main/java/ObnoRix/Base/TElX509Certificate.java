/*
 * Wraps a Java X509Certificate. loadFromBuffer passes on only input starting with the DER SEQUENCE
 * byte 0x30, and loadFromBufferPEM lets the X.509 CertificateFactory read DER or PEM, leaving the
 * passphrase unused; getSubjectName needs a successful load first.
 */
package ObnoRix.Base;

import java.io.ByteArrayInputStream;
import java.security.cert.*;

import org.freepascal.rtl.TObject;

public class TElX509Certificate extends TObject
{
	protected X509Certificate FCertificate;
	
	// DER only: 0 on success, 1 otherwise
	public int loadFromBuffer(byte[] Buffer)
	{
		return Buffer.length > 0 && Buffer[0] == 0x30 ? loadFromBufferPEM(Buffer, "") : 1;
	}
	
	public int loadFromBufferPEM(byte[] Buffer, String Passphrase)
	{
		try
		{
			FCertificate = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Buffer));
			return 0;
		}
		catch (Exception E)
		{
			return 1;
		}
	}
	
	public String getSubjectName()
	{
		return FCertificate.getSubjectX500Principal().toString();
	}
}
