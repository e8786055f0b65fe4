/*
 * Reads the LDAPResult fields from a constructed tag passed in a one-element array. Result code,
 * matched DN and diagnostic message must sit at fields 0 to 2, or error 81 is raised. Field 3 is
 * read as referral URIs only when it is constructed with identifier 0xA3; anything else there,
 * such as SASL credentials, is left alone. getSuccess is true only for code 0.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.*;

import org.freepascal.rtl.TObject;

public class TElLDAPResult extends TObject
{
	protected int FResultCode;
	protected String FMatchedDN;
	protected String FDiagnosticMessage;
	protected TElStringList FReferal = new TElStringList();
	
	public TElLDAPResult(TElASN1ConstrainedTag[] Tag)
	{
		FResultCode = TElLDAPMessage.readInteger(TElLDAPMessage.getContent(Tag[0], 0, 0x0A));
		FMatchedDN = SBUtils.stringOfBytes(TElLDAPMessage.getContent(Tag[0], 1, 4));
		FDiagnosticMessage = SBUtils.stringOfBytes(TElLDAPMessage.getContent(Tag[0], 2, 4));
		TElASN1CustomTag Referral = Tag[0].getField(3);
		if (Referral != null && Referral.checkType((byte)0xA3, true))
			for (int idx = 0; idx < ((TElASN1ConstrainedTag)Referral).getCount(); idx++)
				FReferal.add(SBUtils.stringOfBytes(TElLDAPMessage.getContent((TElASN1ConstrainedTag)Referral, idx, 4)));
	}
	
	public int getResultCode()
	{
		return FResultCode;
	}
	
	public String getMatchedDN()
	{
		return FMatchedDN;
	}
	
	public String getDiagnosticMessage()
	{
		return FDiagnosticMessage;
	}
	
	public TElStringList getReferal()
	{
		return FReferal;
	}
	
	public boolean getHasReferal()
	{
		return FReferal.getCount() > 0;
	}
	
	public boolean getSuccess()
	{
		return FResultCode == 0;
	}
}
