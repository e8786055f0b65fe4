/*
 * Parses an LDAP bind response from a buffer and exposes its result fields and the server SASL
 * credentials. The buffer constructor first lets the inherited loadFromBuffer fill FCode and
 * FOpTag and rejects any code but 0x61. It then builds a TElLDAPResult from the operation tag, and
 * the result getters delegate to it. Credentials are read from a later field of the same tag, and
 * Destroy frees the result before the inherited cleanup.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElASN1ConstrainedTag;
import ObnoRix.Base.TElASN1SimpleTag;
import ObnoRix.Base.TElStringList;

public class TElLDAPBindResponseMessage extends TElLDAPMessage
{
	TElLDAPResult FLDAPResult;
	String FServerSaslCreds;
	
	public final int getResultCode()
	{
		int result = FLDAPResult.getResultCode();
		return result;
	}
	public final String getMatchedDN()
	{
		String result = "";
		result = FLDAPResult.getMatchedDN();
		return result;
	}
	public final String getDiagnosticMessage()
	{
		String result = "";
		result = FLDAPResult.getDiagnosticMessage();
		return result;
	}
	public final TElStringList getReferal()
	{
		TElStringList result = null;
		result = FLDAPResult.getReferal();
		return result;
	}
	public final boolean getHasReferal()
	{
		boolean result = false;
		result = FLDAPResult.getHasReferal();
		return result;
	}
	public final boolean getSuccess()
	{
		boolean result = false;
		result = FLDAPResult.getSuccess();
		return result;
	}
	
	public TElLDAPBindResponseMessage(byte[][] Buf, int StartIndex, int Size)
	{
		TElASN1ConstrainedTag CTag = null;
		TElASN1SimpleTag STag = null;
		int SaslCredsIndex = 0;
		loadFromBuffer(Buf, StartIndex, Size);
		if (FCode != 0x61)
			throw new EElLDAPSClientError("Wrong message content", 82);
		CTag = (TElASN1ConstrainedTag)FOpTag;
		TElASN1ConstrainedTag[] tags = new TElASN1ConstrainedTag[1];
		tags[0] = CTag;
		FLDAPResult = new TElLDAPResult(tags);
		CTag = tags[0];
		// The credentials field comes after the result fields, so it is read at index 3 when there
		// is no referral and at index 4 when there is one.
		if (!FLDAPResult.getHasReferal())
			SaslCredsIndex = 3;
		else
			SaslCredsIndex = 4;
		try
		{
			STag = (TElASN1SimpleTag)((TElASN1ConstrainedTag)FOpTag).getField(SaslCredsIndex);
			// Only a field of tag type 0x87 is taken; otherwise FServerSaslCreds stays null, and
			// getServerSaslCreds then returns null.
			if (STag != null && STag.checkType((byte)(0x87), false))
				FServerSaslCreds = SBUtils.stringOfBytes(STag.getContent());
		}
		catch (Exception _e_)
		{
			// An exception the handler declines is rethrown as EElLDAPSClientError with code 81
			// and the same message; any other exception propagates unchanged.
			if (!SBUtils.defaultExceptionHandler(_e_))
				throw new EElLDAPSClientError(_e_.getMessage(), 81);
			else
				throw _e_;
		}
	}
	
	@Override
	public void Destroy()
	{
		Object[] holder = new Object[1];
		holder[0] = FLDAPResult;
		SBUtils.freeAndNil(holder);
		FLDAPResult = (TElLDAPResult)holder[0];
		super.Destroy();
	}
	
	public String getServerSaslCreds()
	{
		String result = "";
		result = FServerSaslCreds;
		return result;
	}
	
	/**
	 * Leaves FLDAPResult null, so the result getters work only on instances built from a buffer.
	 */
	public TElLDAPBindResponseMessage()
	{
	}
	
	static
	{
		fpc_init_typed_consts_helper();
	}
	
	public TElLDAPBindResponseMessage(int MessageID, int Code)
	{
		super(MessageID, Code);
	}
	
	public static void fpc_init_typed_consts_helper()
	{
	}
	
}
